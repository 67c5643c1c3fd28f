/*
 * Keeps a static registry of TestManager instances keyed by service ID. processPayload prints the
 * payload and registers one new instance, and getManager looks instances up, using the default ID
 * when given null. A null or unmatched ID shows a Swing message dialog and returns null instead of
 * throwing.
 */
package com.misara.config;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class TestManager {
    private String serviceId;

    private TestManager(){

    }

    /**
     * Both checks run before anything is stored, so a rejected name leaves the registry and the
     * field unchanged.
     */
    private void setServiceId(String serviceId) {
        if(getServiceId()!=null){
            throw new RuntimeException("Setting service ID more than once is not allowed!");
        }
        if(instances.containsKey(serviceId)){
            throw new RuntimeException("Duplicate service ID detected!! Each one must have unique name!!");
        }
        instances.put(serviceId,this);
        this.serviceId = serviceId;
    }   
    public String getServiceId() {
        return serviceId;
        
    }
    
    /**
     * Shared by every instance and filled only through setServiceId.
     */
    private static final Map<String, TestManager> instances = new HashMap<>();
    /**
     * Unless changed, getManager() looks up "N/A" and finds an instance only if one was registered
     * under that name.
     */
    private static String defaultServiceId = "N/A";
    /**
     * Expected to parse a submap with \'name\':\'value\' pairs.
     * @param payload
     */
    public static void processPayload(Map payload){
    System.out.println("payload="+payload);

        TestManager newManager = new TestManager();
        // The ID is fixed, so a second processPayload call in the same process throws from the
        // duplicate check.
        newManager.setServiceId("some_name");
            
    }    
    private static TestManager getByServiceId(String serviceId)
    {
        if (serviceId == null)
        {
            JOptionPane.showMessageDialog(null,"ServiceID cannot be null!");
            return null;
        }
        TestManager manager = instances.get(serviceId);
        if (manager == null)
        {
            JOptionPane.showMessageDialog(null,"ServiceID='" + serviceId +"' did not match any TestManagers!!!");
            return null;
        }
        return manager;
    }      
    public static TestManager getManager(String serviceId){
        if(serviceId == null){
            return TestManager.getByServiceId(TestManager.getDefaultServiceId());
        }else{
            return TestManager.getByServiceId(serviceId);               
        }
    }
    public static TestManager getManager(){
        return getManager(null);        
    }    
    public static String getDefaultServiceId() {
        return defaultServiceId;
    }
    public static void setDefaultServiceId(String defaultServiceId) {
        TestManager.defaultServiceId = defaultServiceId;
    }    
}
