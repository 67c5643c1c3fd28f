package com.misara.config;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 *
 * ConfigReader would load configuration files containing instructions to 
 * specialized classes.
 * 
 * Those files are all JSON format, they would contain json fragment destined for
 * each config manager.
 * 
 * JSON layout:
 * 
 * {
 *     "com.misara.config.GlobalConfig": {
 *          "customerName": "Example Company",
 *          "appName": "ExampleApp"
 *      },
 * 
 *      "com.example.service.ManagerService": {
 *               "services": [
 *                   {
 *                        "svid": "svid-1",
 *                       "nqsBroadcastTopic": "workbench:svid-1",
 *                       "nqsQueryTopic": "svid-1:backend"
 *                   }
 *               ]
 *       }
 *
 * }
 * 
 * ConfigurationReader will iterate though all keys in root level of JSON
 * look for class names and then call static function 'processPayload'
 * and pass payload to it.
 *  
 */
public class ConfigurationReader {
    private static Logger logger = Logger.getLogger(ConfigurationReader.class.getName());
    
    /**
     * Exceptions never escape and any failure, including a missing resource, is only logged. A
     * path starting with '/' resolves from the classpath root; otherwise it resolves relative to
     * this package.
     */
    public static void initialize(String file){
        try{            
            InputStream confFileStream  = ConfigurationReader.class.getResourceAsStream(file);
            if(confFileStream != null){
                logger.info("loading " + file);
                try(Reader reader = new InputStreamReader(confFileStream)){ processConfigurationFile(reader); }
            }else {
                // As a fallback, the directories are dropped and the bare file name is looked up
                // at the classpath root, e.g. "/conf/app.json" becomes "app.json". If that also
                // fails, the null stream makes the reader constructor throw, which the catch below
                // logs.
                String strippedPath = file.substring(file.lastIndexOf('/')+1);
                confFileStream = ConfigurationReader.class.getClassLoader().getResourceAsStream(strippedPath);
                logger.info("loading " + strippedPath);
                try(Reader reader = new InputStreamReader(confFileStream)){ processConfigurationFile(reader); }
            }
        }catch(Exception ex){
            logger.log(Level.SEVERE,"Failed to load "+ file,ex);
        }
    }
    
    public static void processConfigurationFile(Reader input){
        JSONParser parser = new JSONParser();
		try {
			// The root must be a JSON object whose values are objects. Iteration follows the
			// parsed map, not necessarily the order in the file.
			Map<String,Map> json = (Map)parser.parse(input);
            for(Map.Entry<String,Map> en : json.entrySet()){
                String managerClassName = en.getKey();
                Map payload = en.getValue();
                // Each key is handled on its own, so an unknown class or a failing handler is
                // logged and the remaining keys still run.
                try {
                    // try to create class and find static function of interest
                    Class pclass = Class.forName(managerClassName);
                    Method process = pclass.getMethod("processPayload", Map.class);
                    // The receiver is null, so processPayload must be static and take a Map.
                    process.invoke(null, payload);
                } catch (ClassNotFoundException | IllegalAccessException | 
                        NoSuchMethodException | SecurityException | 
                        IllegalArgumentException | InvocationTargetException ex) {
                    logger.log(Level.SEVERE, null, ex);
                }
            }
		}catch(IOException e){
			Logger.getLogger(ConfigurationReader.class.getName()).log(Level.SEVERE,null,e);
		}catch (ParseException ex) {
            Logger.getLogger(ConfigurationReader.class.getName()).log(Level.SEVERE,null,ex);
        }          
    }

    
    public static void main(String[] args){
        try {
            // This only works when the resource is a plain file on disk, not an entry inside a
            // jar.
            File file = new File(ConfigurationReader.class.getClassLoader().getResource("example_app_config.json").getFile());
            try(FileReader reader = new FileReader(file)){ ConfigurationReader.processConfigurationFile(reader); }
        } catch (IOException ex) {
            Logger.getLogger(ConfigurationReader.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
}
