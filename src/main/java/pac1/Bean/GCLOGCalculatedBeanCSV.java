/*
 * Holds one parsed GC pause. Its fields are package-private and read directly by
 * GCAnalyseFileRead.calculate, with heap sizes in KB and the pause in ms.
 */
package pac1.Bean;

/** One pause of a GC log, as GCAnalyseFileRead reads it: a row of its CSV. */
public class GCLOGCalculatedBeanCSV
{
  String timeStamp;
  double uptimeSec;
  String gcId, gcType, cause;
  long heapBeforeKB, heapAfterKB, heapTotalKB;
  double pauseMs;

  public GCLOGCalculatedBeanCSV(String timeStamp, double uptimeSec, String gcId, String gcType, String cause, long heapBeforeKB, long heapAfterKB, long heapTotalKB, double pauseMs)
  {
    this.timeStamp = timeStamp;
    this.uptimeSec = uptimeSec;
    this.gcId = gcId;
    this.gcType = gcType;
    this.cause = cause;
    this.heapBeforeKB = heapBeforeKB;
    this.heapAfterKB = heapAfterKB;
    this.heapTotalKB = heapTotalKB;
    this.pauseMs = pauseMs;
  }

  public String toCSVLine()
  {
    // Nine values in the order of the CSV header. Commas in the cause become spaces so that a
    // cause cannot add columns.
    return timeStamp + "," + uptimeSec + "," + gcId + "," + gcType + "," + cause.replace(",", " ") + "," + heapBeforeKB + "," + heapAfterKB + "," + heapTotalKB + "," + pauseMs;
  }
}
