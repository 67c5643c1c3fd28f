package com.misara.config;

import java.util.Map;

/**
 * The reader finds processPayload by name through reflection and never checks for this interface,
 * so implementing it is optional.
 */
public interface ConfigurationProcessorIface {

    /**
     * It is simple interface that will be called by configuration reader
     * when it reach appropriate fragment of JSON payload. Payload would 
     * have to be parsed here in this function.
     * 
     * In your new class this function must be static.
     * 
     * For JSON such as:
     * {
     *      "com.my.package" : {"key" : value}
     * }
     * 
     * ConfigurationReader would call the following function from the com.my.package class:
     * processPayload({"key":value})
     * 
     * @param payload
     */
    public void processPayload(Map payload);
    
}
