/*
 * Runs main with no arguments and checks that it loaded the example file. GlobalConfig should get
 * all four values, and the TestManager section should print its payload and register some_name.
 * Nothing may be logged as SEVERE, and the file must be closed afterwards.
 */
package com.misara.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest {

    @Test
    public void mainHandsEachSectionOfTheExampleFileOn() throws Exception {
        Capture log = Capture.log();
        String printed = Capture.stdout(() -> ConfigurationReader.main(new String[0]));

        assertEquals("Example Company", GlobalConfig.getCustomerName());
        assertEquals("Example Site", GlobalConfig.getSiteName());
        assertEquals("ExampleApp", GlobalConfig.getAppName());
        assertEquals("example:", GlobalConfig.getNQSPrefix());
        assertTrue(printed, printed.contains("payload={\"serviceId\":\"some_name\"}"));
        assertEquals("some_name", TestManager.getManager("some_name").getServiceId());
        assertTrue(log.severe().isEmpty());
        assertEquals(0, Capture.openHandlesTo("example_app_config.json"));
    }
}
