package pac1.Bean;

/**
 * One class of a heap histogram ("num: instances bytes className", as nsi_memory_leakage_int prints it), taken at
 * time (ms), with its share of the heap; compared with the same class of an earlier histogram it gets the growth.
 */
public class MemoryLeakAnalyzerDTO
{
  private String objectName;
  private long objectCount;
  private long objectSize;
  private double countPct;
  private double sizePct;
  private long time;
  private double growthRate;
  private long deltaCount;
  private long deltaSize;
  private String deltaSizeInUnit = "0.00 KB";

  /** fields: a histogram line split on white space (a leading empty field is skipped); heapSize, totalCount: its totals. */
  public MemoryLeakAnalyzerDTO(String[] fields, double heapSize, long totalCount, long time)
  {
    int i = fields[0].isEmpty() ? 1 : 0;
    objectCount = Long.parseLong(fields[i + 1]);
    objectSize = Long.parseLong(fields[i + 2]);
    objectName = fields[i + 3];
    countPct = totalCount > 0 ? Math.round(objectCount * 10000.0 / totalCount) / 100.0 : 0;
    sizePct = heapSize > 0 ? Math.round(objectSize * 10000.0 / heapSize) / 100.0 : 0;
    this.time = time;
  }

  public String getObjectName()
  {
    return objectName;
  }

  /** Growth of the class's size in bytes a second from the earlier histogram to this one (0 when no time passed). */
  public double calculateGrowthRate(MemoryLeakAnalyzerDTO current, MemoryLeakAnalyzerDTO earlier)
  {
    long ms = current.time - earlier.time;
    return ms <= 0 ? 0 : Math.round(calculateDeltaSize(current, earlier) * 100000.0 / ms) / 100.0;
  }

  public long calculateDeltaCount(MemoryLeakAnalyzerDTO current, MemoryLeakAnalyzerDTO earlier)
  {
    return current.objectCount - earlier.objectCount;
  }

  public long calculateDeltaSize(MemoryLeakAnalyzerDTO current, MemoryLeakAnalyzerDTO earlier)
  {
    return current.objectSize - earlier.objectSize;
  }

  /** bytes in unit KB, MB or GB (any other unit: bytes), two decimals and the unit. */
  public String convertInUnit(long bytes, String unit)
  {
    int power = "KB".equals(unit) ? 1 : "MB".equals(unit) ? 2 : "GB".equals(unit) ? 3 : 0;
    return String.format("%.2f %s", bytes / Math.pow(1024, power), power == 0 ? "B" : unit);
  }

  public void setGrowthRate(double growthRate)
  {
    this.growthRate = growthRate;
  }

  public void setDeltaCount(long deltaCount)
  {
    this.deltaCount = deltaCount;
  }

  public long getDeltaSize()
  {
    return deltaSize;
  }

  public void setDeltaSize(long deltaSize)
  {
    this.deltaSize = deltaSize;
  }

  public void setDeltaSizeInUnit(String deltaSizeInUnit)
  {
    this.deltaSizeInUnit = deltaSizeInUnit;
  }
}
