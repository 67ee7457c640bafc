package pac1.Bean;

/** The metadata of the test runs in use, kept per test run. */
public class NDMetaData
{
  public static ConcurrentLruCache<Integer, NDTestRunMetaData> testRunDataMetaDataMap = new ConcurrentLruCache<Integer, NDTestRunMetaData>(10);

  /** Loads the metadata of the test run afresh and keeps it (replacing an older entry); returns it. */
  public static synchronized NDTestRunMetaData addTestRunEntryIntoMap(int testRun)
  {
    if (testRunDataMetaDataMap == null)
      testRunDataMetaDataMap = new ConcurrentLruCache<Integer, NDTestRunMetaData>(10);
    NDTestRunMetaData metaData = new NDTestRunMetaData(testRun);
    testRunDataMetaDataMap.put(testRun, metaData);
    return metaData;
  }

  /** Exception class ids by the class names asked for, per test run (filled by /ddr/groupExceptionData). */
  public static java.util.concurrent.ConcurrentHashMap<String, java.util.HashMap<String, String>> cachedExceptionMetaData = null;

  /**
   * Whether the agents of the test run are reached outbound, the NDC carrying the commands to their servers:
   * keyword "OUTBOUND_MODE 1" of ndc/conf/ndc.conf, the settings of the NDC that serves the test runs.
   */
  public static boolean getOutboundValue(String testRun)
  {
    try
    {
      for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(Config.getWorkPath(), "ndc/conf/ndc.conf")))
        if (line.trim().matches("OUTBOUND_MODE\\s+1"))
          return true;
    }
    catch (Exception e)
    {
      DrillDownLogger.logDebugLog("NDMetaData", "getOutboundValue", testRun, "", "ndc.conf not read: " + e);
    }
    return false;
  }
}
