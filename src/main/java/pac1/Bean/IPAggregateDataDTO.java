package pac1.Bean;

import java.util.HashMap;
import java.util.Map;

/** The running sums of the calls to one backend, over all calls and per flowpath instance. */
public class IPAggregateDataDTO
{
  String backendID;
  int totalCount;
  double totalRespTime;
  double totalNetworkDelay;
  Map<String, FPData> fpCounters = new HashMap<String, FPData>();

  public void setBackendID(String backendID)
  {
    this.backendID = backendID;
  }

  /** The first call: the sums start from it. */
  public void setFreshCounters(double respTime, String fpInstance, double netTime)
  {
    totalCount = 0;
    totalRespTime = 0;
    totalNetworkDelay = 0;
    fpCounters.clear();
    updateCounters(respTime, fpInstance, netTime);
  }

  public void updateCounters(double respTime, String fpInstance, double netTime)
  {
    totalCount++;
    totalRespTime += respTime;
    totalNetworkDelay += netTime;
    FPData fp = fpCounters.computeIfAbsent(fpInstance, k -> new FPData());
    fp.count++;
    fp.time += respTime;
    fp.totalNetworkDelay += netTime;
  }

  public double getToalNetworkDelay()
  {
    return totalNetworkDelay;
  }
}

/** The calls of one flowpath instance to the backend: their number, summed response time and network delay. */
class FPData
{
  int count;
  double time;
  double totalNetworkDelay;
}
