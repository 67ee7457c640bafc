package pac1.Bean;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads the sequence blobs of the new format, which hold the call-outs of a flowpath already aggregated per backend:
 * records joined by '_', each "C<backendId>:<subType>:<count>:<min ms>:<max ms>:<total ms>[:<errors>]" (subType -1:
 * none). The calls of all the blobs read are summed per backend.
 */
public class ParseFlowPathSeqments
{
  private String testRun;
  private LinkedHashMap<Integer, BackendAggData> aggMapForAllBackends = new LinkedHashMap<Integer, BackendAggData>();

  /** The summed calls to one backend. */
  static class BackendAggData
  {
    int backendId;
    int count;
    float min = -1;
    float max;
    double total;
    double avg;
    int errorCount;
    Set<String> fpInstances = new LinkedHashSet<String>();
  }

  public ParseFlowPathSeqments(String testRun)
  {
    this.testRun = testRun;
  }

  /** Adds the records of one blob; the backend ids and sub types (but -1) met go into the two sets. */
  public LinkedHashMap<Integer, BackendAggData> getAggAllCalloutsEx(String seqBlob, String fpInstance, String appId,
      Set<Integer> backendIds, Set<Integer> subTypeIds)
  {
    for (String record : seqBlob.split("_"))
    {
      if (!record.startsWith("C") || record.length() < 2)
        continue;
      String[] parts = record.substring(1).split(":");
      if (parts.length < 6)
      {
        DrillDownLogger.logInfoLog("ParseFlowPathSeqments", "getAggAllCalloutsEx", testRun, "", "Invalid record " + record + " of flowpath " + fpInstance);
        continue;
      }
      int backendId = Integer.parseInt(parts[0]);
      int subType = Integer.parseInt(parts[1]);
      int count = Integer.parseInt(parts[2]);
      float min = Float.parseFloat(parts[3]);
      float max = Float.parseFloat(parts[4]);
      BackendAggData agg = aggMapForAllBackends.get(backendId);
      if (agg == null)
      {
        agg = new BackendAggData();
        agg.backendId = backendId;
        aggMapForAllBackends.put(backendId, agg);
      }
      agg.count += count;
      agg.min = agg.min < 0 ? min : Math.min(agg.min, min);
      agg.max = Math.max(agg.max, max);
      agg.total += Double.parseDouble(parts[5]);
      agg.avg = agg.count == 0 ? 0 : Math.round(agg.total * 100 / agg.count) / 100.0;
      if (parts.length > 6)
        agg.errorCount += Integer.parseInt(parts[6]);
      agg.fpInstances.add(fpInstance);
      backendIds.add(backendId);
      if (subType != -1)
        subTypeIds.add(subType);
    }
    return aggMapForAllBackends;
  }

  public LinkedHashMap<Integer, BackendAggData> getAggMapForAllBackends()
  {
    return aggMapForAllBackends;
  }
}
