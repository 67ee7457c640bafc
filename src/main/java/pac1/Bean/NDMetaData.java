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
}
