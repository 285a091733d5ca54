/*
 * Static logging facade called by the entity classes. Every logging method here has an empty body,
 * so calls such as error, info or debug produce no output. The flag getters return the static
 * fields below.
 */
package com.drarito.IdReader.ble.batch;

import java.io.IOException;
import java.util.logging.Logger;

/** 
*  日志工具
*/
public class LogHelper {
	 /**
	  * Private and assigned nowhere in this class, so isDebug() returns false and callers skip
	  * their debug-only blocks.
	  */
	 private static boolean isDebug = false;
	 private static boolean isDelay = false;
	 private static boolean isTraceTime= false;

	 private static final Object lockObject = new Object();
	 /**
	  * No code in this class assigns these loggers, so they stay null and isInited() returns
	  * false.
	  */
	 private static volatile Logger instance_info;
	 private static volatile Logger instance_error;
	 private static volatile Logger instance_request;

	    
	 /**
	  * The synchronized block is empty, so this returns instance_info as read, which stays null
	  * here.
	  */
	 public static Logger getLogger(Class className) throws IOException, SecurityException {

		 if (instance_info == null){
		     synchronized (lockObject){
		            
		     }
		 }
		 return instance_info;
	 }
	 
	 private static Logger getInstance() throws IOException, SecurityException {
	        if (instance_info != null) {
	            return instance_info;
	        }

	        synchronized (lockObject) {
	        }
	        return instance_info;
     }
	    
	/**
	 * Checks and returns instance_info, not instance_error.
	 */
	private static Logger getInstance_Error() throws IOException, SecurityException {
	        if (instance_info != null) {
	            return instance_info;
	        }

	        synchronized (lockObject) {
	        }
	        return instance_info;
     }
	    
	 private static Logger getInstance_Request() throws IOException, SecurityException {
		 		return instance_info;
     }

     public static void debug(String message)
     {

     }
	 
	 
     public static void info(String message)
     {
	   
     }
	 
     public static void warn(String message)
     {

     }
	     
	 public static void error(String message)
	 {

	 }
	 
     public static void e(String message, Throwable ex){
     }
	 
	 public static void e(String tag,String message){
	 }
	 
	 public static void e(String tag,String message, Throwable ex){
	 }
 	  
     public static void fata(String message)
     {

     }
	        
     public static boolean isInited(){
	     return (instance_info!=null);
     }

      
     public static void info(String message,Object[] args)
     {
    	 
     }
 
    
     public static boolean isDebug() {
	     return isDebug;
     }

     public static boolean isSAMDelay() {
	     return isDelay;
     }
     public static boolean isTraceTicks(){
         return isTraceTime;
     }
 
     public static void d(String tag, String message)
     {
    	
     }
     
     public static void e(String tag, Object[] args)
     {
    	 
     }
    
     public static void d(String tag, Object[] args)
     {
    	 
     }
    
}
