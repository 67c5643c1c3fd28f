/*
 * Keeps process-wide static settings that processPayload fills from a map of name/value pairs,
 * while the getters return "N/A", or an empty prefix, until a payload or setter replaces them. All
 * fields are static and shared, so the last value written wins.
 */
package com.misara.config;

import java.util.Iterator;
import java.util.Map;

public class GlobalConfig {

    private static String customerName = "N/A";
    private static String siteName = "N/A";
    private static String appName = "N/A";
    private static String NQSPrefix = "";

    public static String getNQSPrefix() {
        return NQSPrefix;
    }

    public static void setNQSPrefix(String NQSPrefix) {
        GlobalConfig.NQSPrefix = NQSPrefix;
    }

    
    /**
     * Expected to parse a submap with \'name\':\'value\' pairs.
     * @param payload 
     */
    public static void processPayload(Map payload) {
        Iterator<Map.Entry> iterator = payload.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();

            // String.valueOf turns a null key or value into the text "null", and a number such as
            // 5 into "5".
            String varName = String.valueOf(entry.getKey());
            String varValue = String.valueOf(entry.getValue());

            // Keys match case-sensitively and unknown keys are skipped without error, so "appname"
            // changes nothing.
            if (varName.equals("customerName")) {
                setCustomerName(varValue);
            }
            if (varName.equals("siteName")) {
                setSiteName(varValue);
            }
            if (varName.equals("NQSPrefix")) {
                setNQSPrefix(varValue);
            }
            if (varName.equals("appName")) {
                setAppName(varValue);
            }
        }

    }

    public static String getCustomerName() {
        return customerName;
    }

    public static void setCustomerName(String aCustomerName) {
        customerName = aCustomerName;
    }

    public static String getSiteName() {
        return siteName;
    }

    public static void setSiteName(String aSiteName) {
        siteName = aSiteName;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String aAppName) {
        appName = aAppName;
    }

}
