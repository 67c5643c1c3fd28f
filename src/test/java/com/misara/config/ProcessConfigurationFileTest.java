/*
 * Checks that processConfigurationFile hands each top-level section to the class its key names,
 * through a static processPayload(Map). Failures must be logged as SEVERE, not thrown. Recorder
 * and Failing are public nested classes, addressed by binary name with $. One stores its payload
 * and the other throws.
 */
package com.misara.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;

import org.json.simple.parser.ParseException;
import org.junit.Test;

public class ProcessConfigurationFileTest {

    /** Stands for a caller's own configuration class. */
    public static class Recorder {
        /**
         * This is static because processPayload is static. It holds only the latest section
         * received.
         */
        static Map received;

        public static void processPayload(Map payload) {
            received = payload;
        }
    }

    public static class Failing {
        public static void processPayload(Map payload) {
            throw new IllegalStateException("refused");
        }
    }

    @Test
    public void eachClassGetsItsSectionAndAFailingKeyIsLoggedAlone() {
        Capture log = Capture.log();
        // There are four keys: a missing class, a throwing handler and two that succeed. The two
        // failures must not keep the other sections from being applied.
        ConfigurationReader.processConfigurationFile(new StringReader("{"
                + "\"com.example.NoSuchClass\": {},"
                + "\"com.misara.config.ProcessConfigurationFileTest$Failing\": {},"
                + "\"com.misara.config.ProcessConfigurationFileTest$Recorder\": {\"key\": \"value\"},"
                + "\"com.misara.config.GlobalConfig\": {\"appName\": \"Reader\"}}"));

        assertEquals(Map.of("key", "value"), Recorder.received);
        assertEquals("Reader", GlobalConfig.getAppName());
        List<LogRecord> severe = log.severe();
        // Two records are expected: ClassNotFoundException for the missing class, and the
        // handler's exception wrapped in InvocationTargetException, as reflective invocation
        // reports it.
        assertEquals(2, severe.size());
        assertTrue(severe.stream().anyMatch(r -> r.getThrown() instanceof ClassNotFoundException));
        assertTrue(severe.stream().anyMatch(r -> r.getThrown() instanceof InvocationTargetException
                && r.getThrown().getCause() instanceof IllegalStateException));
    }

    @Test
    public void malformedJsonIsLoggedNotThrown() {
        Capture log = Capture.log();
        // The object is left unclosed, so the JSON parser raises ParseException.
        ConfigurationReader.processConfigurationFile(new StringReader("{\"com.misara.config.GlobalConfig\": {"));

        assertEquals(1, log.severe().size());
        assertTrue(log.severe().get(0).getThrown() instanceof ParseException);
    }
}
