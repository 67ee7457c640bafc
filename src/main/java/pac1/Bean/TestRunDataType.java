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
}
