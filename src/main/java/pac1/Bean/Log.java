/*
 * Routes every dashboard message through one log4j logger as a single '|'-joined line of class,
 * method, test run, transaction and text. The four entry points differ only in log level and in
 * whether a Throwable is attached.
 */
package pac1.Bean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The web dashboard's log: class, method, test run, transaction and text, through log4j. */
public class Log
{
  /**
   * Every method shares this logger named after Log, so the log4j settings for this class control
   * all of their output.
   */
  private static final Logger logger = LogManager.getLogger(Log.class);

  private static String format(String className, String methodName, String testRun, String txn, String text)
  {
    // Example: format("A", "run", "5", "", "done") gives "A|run|5||done"; a null argument is
    // joined as the text "null".
    return className + "|" + methodName + "|" + testRun + "|" + txn + "|" + text;
  }

  public static void debugLog(String className, String methodName, String testRun, String txn, String text)
  {
    logger.debug(format(className, methodName, testRun, txn, text));
  }

  /**
   * Logs at INFO, so the text shows whenever INFO is enabled, even when DEBUG is off.
   */
  public static void debugLogAlways(String className, String methodName, String testRun, String txn, String text)
  {
    logger.info(format(className, methodName, testRun, txn, text));
  }

  public static void errorLog(String className, String methodName, String testRun, String txn, String text)
  {
    logger.error(format(className, methodName, testRun, txn, text));
  }

  public static void stackTraceLog(String className, String methodName, String testRun, String txn, String text, Throwable e)
  {
    logger.error(format(className, methodName, testRun, txn, text), e);
  }
}
