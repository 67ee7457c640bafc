package pac1.Bean;

/** The report data of a test run: making one loads the test run's metadata (tiers, servers, instances, BTs) into the cache. */
public class ReportData
{
  public ReportData(int testRun)
  {
    NDMetaData.addTestRunEntryIntoMap(testRun);
  }
}
