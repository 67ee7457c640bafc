/*
 * Builds each message as five pipe-separated fields and sends it to one log4j logger named after
 * this class. The level configured for that logger decides whether the debug and info calls
 * produce output.
 */
package pac1.Bean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The drill-down reports' log: class, method, test run, transaction and text, through log4j. */
public class DrillDownLogger
{
  private static final Logger logger = LogManager.getLogger(DrillDownLogger.class);

  /**
   * Null arguments print as "null" and empty ones as empty fields, so every line keeps its four
   * pipes; for example, ("Excel","generateExcel","","","x") gives "Excel|generateExcel|||x".
   */
  private static String format(String className, String methodName, String testRun, String txn, String text)
  {
    return className + "|" + methodName + "|" + testRun + "|" + txn + "|" + text;
  }

  public static void logDebugLog(String className, String methodName, String testRun, String txn, String text)
  {
    logger.debug(format(className, methodName, testRun, txn, text));
  }

  public static void logInfoLog(String className, String methodName, String testRun, String txn, String text)
  {
    logger.info(format(className, methodName, testRun, txn, text));
  }

  public static void logErrorLog(String className, String methodName, String testRun, String txn, String text)
  {
    logger.error(format(className, methodName, testRun, txn, text));
  }

  /**
   * The throwable goes to log4j as its own argument, so its stack trace follows the formatted line
   * at error level.
   */
  public static void logExceptionLog(String className, String methodName, String testRun, String txn, String text, Throwable e)
  {
    logger.error(format(className, methodName, testRun, txn, text), e);
  }
}
