/*
 * Checks TestManager registration through a configuration section, and its lookups. The section is
 * read once per class in @BeforeClass because registering some_name twice is refused, and both
 * tests rely on that first instance. Failed lookups are expected to throw HeadlessException, which
 * shows they try to open a dialog in a headless run.
 */
package com.misara.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.io.StringReader;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class TestManagerTest {
    /**
     * Output printed during the first read, kept for the payload check.
     */
    private static String printed;

    private static void readSection() {
        ConfigurationReader.processConfigurationFile(
                new StringReader("{\"com.misara.config.TestManager\": {\"serviceId\": \"some_name\"}}"));
    }

    @BeforeClass
    public static void registerThroughTheReader() {
        printed = Capture.stdout(TestManagerTest::readSection);
    }

    @Test
    public void sectionRegistersSomeNameOnceAndASecondIsRefusedAndLogged() {
        assertTrue(printed, printed.contains("payload={\"serviceId\":\"some_name\"}"));
        TestManager manager = TestManager.getManager("some_name");
        assertEquals("some_name", manager.getServiceId());

        // This is attached after the first read, so only the duplicate's record is counted.
        Capture log = Capture.log();
        readSection();
        List<LogRecord> severe = log.severe();
        assertEquals(1, severe.size());
        assertEquals("Duplicate service ID detected!! Each one must have unique name!!",
                severe.get(0).getThrown().getCause().getMessage());
        // The first instance stays registered after the refused duplicate.
        assertSame(manager, TestManager.getManager("some_name"));
    }

    @Test
    public void getManagerLooksUpTheDefaultAndAFailedLookupShowsADialog() {
        assertThrows(HeadlessException.class, () -> TestManager.getManager());
        assertThrows(HeadlessException.class, () -> TestManager.getManager("unknown"));

        // With a default id set, the no-argument lookup must return the same instance as a lookup
        // by name.
        TestManager.setDefaultServiceId("some_name");
        assertSame(TestManager.getManager("some_name"), TestManager.getManager());

        // Setting the default back to null makes the no-argument lookup fail again.
        TestManager.setDefaultServiceId(null);
        assertThrows(HeadlessException.class, () -> TestManager.getManager());
    }
}
