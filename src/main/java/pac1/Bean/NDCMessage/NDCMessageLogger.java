/*
 * Implements the logging interfaces of both the agent connection library and the message library,
 * and routes them to one log4j logger. Trace and debug calls go to debug, info and logAlways to
 * info, and warn and error calls to error. The static helpers prefix a timestamp, class and method
 * to the text; their testRun and txnName arguments are accepted but never written. A separate
 * path, writeToFile, appends lines to a plain file with size-based rollover. The protocol and
 * connection code get their instance through getInstance.
 */
package pac1.Bean.NDCMessage;

import com.cavisson.commons.agent.api.Logger;
import com.cavisson.commons.messages.MessageLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.logging.log4j.LogManager;

import pac1.Bean.Config;

public class NDCMessageLogger implements Logger, MessageLogger
{

  private static final String CLASS_NAME = "NDCMessageLogger";
  private static final org.apache.logging.log4j.Logger logger = LogManager.getLogger(NDCMessageLogger.class);
  public static  final String LOG_FILE_DEBUG =  "/ndc_msg_debug.log";
  public static  final String LOG_FILE_ERROR =  "/ndc_msg_error.log";
  public static  final String LOG_FILE_QUERY =  "/ndc_msg_query.log";
  
 
     
  /**
   * Holds the one shared instance, created on the first getInstance call.
   */
  static NDCMessageLogger ndcLogger = null;
  
  /**
   * Private so instances come only from getInstance.
   */
  private NDCMessageLogger() 
  {  
  }

  
 public void debug(String className, String msg, String text) 
 {
    logDebugLog(className, msg, "-", "-", text);
 }

  public void error(String className, String msg, String text)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  /**
   * The throwable is not passed on; only the text reaches the error level.
   */
  public void error(String className, String msg, String text, Throwable e)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  public void info(String className, String msg, String text)
  {
    logInfoLog(className, msg, "-", "-", text);
  }

  public void logAlways(String className, String msg, String text)
  {
    logInfoLog(className, msg, "-", "-", text);
  }

  public void trace(String className, String msg, String text)
  {
    logDebugLog(className, msg, "-", "-", text);
  }

  /**
   * Warnings are logged at error level, not at log4j's warn level.
   */
  public void warn(String className, String msg, String text)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  public void warn(String className, String msg, String text, Throwable e)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  public void logMessageDebug(String className, String msg, String text)
  {
    logDebugLog(className, msg, "-", "-", text);
  }

  public void logMessageError(String className, String msg, String text)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  public void logMessageError(String className, String msg, String text, Throwable e)
  {
    logErrorLog(className, msg, "-", "-", text);
  }

  public void logMessageTrace(String className, String msg, String text)
  {
    logDebugLog(className, msg, "-", "-", text);
  }

   public static void logDebugLog(String className, String method,
      String testRun, String txnName, String txt)
  {
    // The four placeholders take timestamp, class, method and text in that order. The timestamp is
    // computed even when debug is disabled.
    logger.debug("getDateTime():{}, className :{}, method :{},text :{}", getDateTime(),className,method ,txt);
  }
  
   public static void logInfoLog(String className, String method,
      String testRun, String txnName, String txt)
  {
    logger.info("getDateTime():{}, className :{}, method :{},text :{}", getDateTime(),className,method ,txt);
  }

  public static void logErrorLog(String className, String method,
      String testRun, String txnName, String txt)
  {
   logger.error("getDateTime():{}, className :{}, method :{},text :{}", getDateTime(),className,method ,txt);
  }

  /**
   * The logged text is the stack trace, not txt, so a null exception logs an empty text field.
   */
  public static void logExceptionLog(String className, String method,
      String testRun, String txnName, String txt, Exception e)
  {
    StringWriter error = new StringWriter();
    if (e != null)
    {
      e.printStackTrace(new PrintWriter(error));
    }
     logger.error("getDateTime():{}, className :{}, method :{},text :{}", getDateTime(),className,method ,error.toString());
  }

  public static void logQueryLog(String className, String method,
      String testRun, String txnName, String txt)
  {
     
    // Writes to this literal path at level "Debug", so a failed write is reported through log4j.
    writeToFile("/ndc_msg_error.log", "Debug", getDateTime() + "|" + className + "|" + method + "|" + txt);
  }
	    
  /**
   * A new formatter is made per call, giving month/day/four-digit-year then 24-hour time, and no
   * formatter instance is shared between threads.
   */
  public static String getDateTime()
  {
    Calendar cal = Calendar.getInstance();
    String format = "MM/dd/yyyy HH:mm:ss";
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    String currentTime = sdf.format(cal.getTime());
    return currentTime;
  }
  
  /**
   * Appends one line and closes the file, then checks its size. Past the limit, the old ".prev" is
   * deleted and the file is renamed to ".prev"; if the rename fails, the file is truncated in
   * place instead. With the 1048576-byte default, a write that brings the file to 1048600 bytes
   * moves it aside, and the next write starts a new file.
   */
  public static void  writeToFile(String logFile, String logLevel, String message) 
  {
	    try{
	      File debugFile = new File(logFile);
	      FileOutputStream fos = new FileOutputStream(debugFile, true);
	      PrintStream ps = new PrintStream(fos);
	      ps.println(message);
	      
    	ps.close();
	      fos.close();
	      // roll the file over to ".prev" once it grows past the size limit
	      if (debugFile.length() > getMaxLogSize()) 
	      {
	        File prevFile = new File(logFile + ".prev");
	        if (prevFile.exists()) 
	        {
	          prevFile.delete();
	        }
	        if (!debugFile.renameTo(prevFile)) 
	        {
	          fos = new FileOutputStream(debugFile);
	        }
	      	fos.close();
	    }
	   }catch (Exception e){
	      // Only failures for the "Debug" level are reported; failures for other levels are
	      // dropped without a trace.
	      if (logLevel.equals("Debug")) 
	      {
	        logger.error("NDCMessageLogger", "writeToFile", "", "", "Exception - " + e);
	      } 
	  } 
  
  }
  
  /**
   * Reads the limit from config on every call, and 0 selects 1048576 bytes (1 MiB). A non-numeric
   * value throws NumberFormatException, which writeToFile's catch absorbs, skipping rollover for
   * that write.
   */
  public static long getMaxLogSize() 
  {
      long maxLogSize = Long.parseLong(Config.getValue("maxLogSize")); 
        if (maxLogSize == 0L) 
        {
         maxLogSize = 1048576L;
        }
        return maxLogSize;
    }
  
  /**
   * Creates the instance on the first call and returns the same one after that.
   */
  public static NDCMessageLogger getInstance()
  {
    if ( ndcLogger == null)
    {
      ndcLogger = new NDCMessageLogger();
    }
    return ndcLogger;
  }
 
}
