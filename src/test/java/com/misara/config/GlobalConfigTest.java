/*
 * Checks how a GlobalConfig section is applied when ConfigurationReader processes a whole file.
 * read wraps the given section under the class's key.
 */
package com.misara.config;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class GlobalConfigTest {

    private static void read(String section) {
        ConfigurationReader.processConfigurationFile(
                new StringReader("{\"com.misara.config.GlobalConfig\": " + section + "}"));
    }

    @Test
    public void setsTheFourKeysIgnoresOthersAndKeepsAbsentOnes() {
        read("{\"customerName\": \"Customer\", \"siteName\": \"Site\", \"appName\": \"App\","
                + " \"NQSPrefix\": \"nqs:\"}");
        assertEquals("Customer", GlobalConfig.getCustomerName());
        assertEquals("Site", GlobalConfig.getSiteName());
        assertEquals("App", GlobalConfig.getAppName());
        assertEquals("nqs:", GlobalConfig.getNQSPrefix());

        // Non-string values are expected as text (5 gives "5", JSON null gives "null"). Keys match
        // case-sensitively, so customername is ignored. customerName is absent, so it keeps its
        // earlier value.
        read("{\"siteName\": 5, \"appName\": null, \"customername\": \"other\"}");
        assertEquals("Customer", GlobalConfig.getCustomerName());
        assertEquals("5", GlobalConfig.getSiteName());
        assertEquals("null", GlobalConfig.getAppName());
        assertEquals("nqs:", GlobalConfig.getNQSPrefix());
    }
}
