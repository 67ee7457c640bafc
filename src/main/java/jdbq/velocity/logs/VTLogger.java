/*
 * Writes debug lines of the velocity query module to a log4j logger, one line per call.
 */
package jdbq.velocity.logs;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The velocity query module's log, through log4j. */
public class VTLogger
{
  private static final Logger logger = LogManager.getLogger(VTLogger.class);

  public static void debugLog(String className, String methodName, String testRun, String txn, String text)
  {
    // Fields are joined with '|' in a fixed order (class, method, test run, transaction, text), so
    // the line can be split back into its parts.
    logger.debug(className + "|" + methodName + "|" + testRun + "|" + txn + "|" + text);
  }
}
