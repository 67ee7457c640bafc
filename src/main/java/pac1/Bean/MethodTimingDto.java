package pac1.Bean;

/**
 * One method of the method timing report (ndi_get_entity_time_ex), read by position:
 * PackageName|ClassName|MethodName|MethodId|Count|SelfTime|WallTime|CPUTime. The type is the report's kind, as asked.
 */
public class MethodTimingDto
{
  private String packageName;
  private String className;
  private String methodName;
  private String methodId;
  private long count;
  private long ST;
  private long WT;
  private long CPU;
  private double percentage;
  private String type;

  public MethodTimingDto(String[] row, String type)
  {
    packageName = row[0];
    className = row[1];
    methodName = row[2];
    methodId = row[3];
    count = Long.parseLong(row[4]);
    ST = Long.parseLong(row[5]);
    WT = Long.parseLong(row[6]);
    CPU = Long.parseLong(row[7]);
    this.type = type;
  }

  public long getST()
  {
    return ST;
  }

  public void setPercentage(double percentage)
  {
    this.percentage = percentage;
  }
}
