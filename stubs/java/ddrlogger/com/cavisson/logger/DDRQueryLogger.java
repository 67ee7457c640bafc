/*
 * Stand-in for the DDR query logger library: logs the queries of a test run through log4j, each text cut to the
 * length the caller gives.
 */
package ddrlogger.com.cavisson.logger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DDRQueryLogger
{
  private static final Logger logger = LogManager.getLogger(DDRQueryLogger.class);

  public static void log(int maxLength, String testRun, String className, String methodName, String text)
  {
    if (text != null && text.length() > maxLength)
      text = text.substring(0, maxLength);
    logger.info("TR" + testRun + "|" + className + "|" + methodName + "|" + text);
  }
}
