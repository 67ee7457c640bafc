/*
 * Carries backend call statistics for one business transaction, filled through setters. It holds a
 * call count with its total, smallest and largest value, and the same total, min, max and average
 * for response time and for network delay.
 */
package pac1.Bean;

/**
 * The calls of one business transaction's flowpaths to one backend (IP): counts and response times of the calls, and
 * the per-flowpath minimum and maximum.
 */
public class BTIPResultDTO
{
  private String backendID;
  /**
   * totalCount sums over all flowpaths, while minCount and maxCount are extremes taken flowpath by
   * flowpath.
   */
  private int totalCount, minCount, maxCount;
  private double totalRespTime, minRespTime, maxRespTime, avgResponseTime;
  private double totalNetworkDelay, minNetworkDelay, maxNetworkDelay, averageNetworkDelay;

  public void setBackendID(String backendID)
  {
    this.backendID = backendID;
  }

  public void setTotalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }

  public void setMinCount(int minCount)
  {
    this.minCount = minCount;
  }

  public void setMaxCount(int maxCount)
  {
    this.maxCount = maxCount;
  }

  public void setTotalRespTime(double totalRespTime)
  {
    this.totalRespTime = totalRespTime;
  }

  public void setMinRespTime(double minRespTime)
  {
    this.minRespTime = minRespTime;
  }

  public void setMaxRespTime(double maxRespTime)
  {
    this.maxRespTime = maxRespTime;
  }

  /**
   * Set separately from totalRespTime and totalCount; nothing here keeps the average equal to
   * total divided by count.
   */
  public void setAvgResponseTime(double avgResponseTime)
  {
    this.avgResponseTime = avgResponseTime;
  }

  public void setTotalNetworkDelay(double totalNetworkDelay)
  {
    this.totalNetworkDelay = totalNetworkDelay;
  }

  public void setMinNetworkDelay(double minNetworkDelay)
  {
    this.minNetworkDelay = minNetworkDelay;
  }

  public void setMaxNetworkDelay(double maxNetworkDelay)
  {
    this.maxNetworkDelay = maxNetworkDelay;
  }

  /**
   * Like avgResponseTime, this is stored as given and not derived from totalNetworkDelay.
   */
  public void setAverageNetworkDelay(double averageNetworkDelay)
  {
    this.averageNetworkDelay = averageNetworkDelay;
  }
}
