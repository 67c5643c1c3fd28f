/*
 * Checks that initialize finds a configuration file by path and loads the customer name from it.
 * customerAfterLoading resets the name to N/A first, so a load that fails shows as N/A.
 */
package com.misara.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitializeTest {

    private static String customerAfterLoading(String path) {
        GlobalConfig.setCustomerName("N/A");
        ConfigurationReader.initialize(path);
        return GlobalConfig.getCustomerName();
    }

    @Test
    public void pathResolvesFromRootOrPackageOrFallsBackToBareName() throws Exception {
        Capture log = Capture.log();
        assertEquals("root", customerAfterLoading("/root.json"));
        assertEquals("package", customerAfterLoading("package.json"));
        // The folder does not exist, so the bare file name is expected to resolve, giving
        // root.json.
        assertEquals("root", customerAfterLoading("/no/such/folder/root.json"));
        assertTrue(log.severe().isEmpty());
        // Both files must be closed after loading. This reads /proc, so it only counts on Linux.
        assertEquals(0, Capture.openHandlesTo("root.json") + Capture.openHandlesTo("package.json"));
    }

    @Test
    public void fileThatIsNowhereIsLoggedAndNothingThrows() {
        Capture log = Capture.log();
        assertEquals("N/A", customerAfterLoading("/no/such/folder/nowhere.json"));
        assertEquals(1, log.severe().size());
        // Exactly one SEVERE record is expected, naming the path it failed on.
        assertEquals("Failed to load /no/such/folder/nowhere.json", log.severe().get(0).getMessage());
    }
}
