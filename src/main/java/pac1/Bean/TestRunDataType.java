package pac1.Bean;

/** How the data of a test run is kept: in one piece, or in partitions (directories logs/TR<n>/<yyyyMMddHHmmss>). */
public class TestRunDataType
{
  public static final int NON_PARTITION_MODE = 0;
  public static final int PARTITION_MODE = 1;

  public static int getTestRunPartitionType(int testRun)
  {
    return PartitionInfoUtils.getPartitions(testRun).isEmpty() ? NON_PARTITION_MODE : PARTITION_MODE;
  }

  /** The time window of a report on the test run: start and end ("MM/dd/yy HH:mm:ss"; NA or empty: the whole run), phase and window key. */
  private String startDateTime;
  private String endDateTime;
  private String phaseName;
  private String hMapKey;

  public TestRunDataType(String startDateTime, String endDateTime, String phaseName, String hMapKey)
  {
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    this.phaseName = phaseName;
    this.hMapKey = hMapKey;
  }

  public String getStartDateTime() { return startDateTime; }
  public String getEndDateTime() { return endDateTime; }
  public String getPhaseName() { return phaseName; }
  public String getHMapKey() { return hMapKey; }
}
