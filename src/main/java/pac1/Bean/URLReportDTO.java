/*
 * Holds one row of a URL report as raw strings. The constructor fills the fields that the report
 * type names from the row's columns, and setters let the caller add the average and percentage
 * fields later. The report type decides which fields the constructor sets. The getters return
 * whatever was stored, which is null for any field this row's report type did not cover.
 */
package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test URL reports (nsi_db_get_obj_data, nsi_db_get_obj_instance_data, nsi_db_get_url_comp_data,
 * nsi_db_get_failure_data with --object 0): the fields of the report type, read from the columns of the same name.
 */
public class URLReportDTO
{
  /**
   * Set for every report type, before the report type is checked.
   */
  private String urlName, urlIndex;
  // summary
  private String count, success, failures, failurePct, status, errorname;
  /**
   * Percentile and min/avg/max values are kept as the column strings, with no parsing or unit
   * conversion.
   */
  private String min, average, max, median, eighty, ninety, ninetyFive, ninetyNine;
  /**
   * None of the avg-prefixed fields are read from the row; only their setters below assign them.
   */
  private String avgmin, avgaverage, avgmax, avgmedian, avgeighty, avgninety, avgninetyFive, avgninetyNine;
  // instance
  private String scriptName, generatorId, location, access, browser, sessionInstance, childIndex;
  /**
   * Only startTime and responseTime come from the instance columns; their avg counterparts come
   * from setters.
   */
  private String startTime, responseTime, avgstartTime, avgresponseTime;
  // urldetails
  private String dnsLookUp, connectionTime, sslHandshake, requestSendTime, firstByteReceivedTime, contentDownloadTime;
  /**
   * Together with the Pct line below, these are assigned only through setters, since the
   * urldetails branch reads just the raw phase times.
   */
  private String dnsLookUpAvg, connectionTimeAvg, sslHandshakeAvg, requestSendTimeAvg, firstByteReceivedTimeAvg, contentDownloadTimeAvg;
  private String dnsLookUpPct, connectionTimePct, sslHandshakePct, requestSendTimePct, firstByteReceivedTimePct, contentDownloadTimePct;
  // failure
  private String failuretype, numberOfFailures;

  /** The columns of the statistics of an object's instances (summary reports). */
  static final String[] SUMMARY_COLUMNS = {"count", "success", "failures", "failurePct", "status", "min", "average", "max",
      "median", "eighty", "ninety", "ninetyFive", "ninetyNine"};
  /** The columns of one instance of an object (instance reports). */
  static final String[] INSTANCE_COLUMNS = {"scriptName", "generatorId", "location", "access", "browser", "sessionInstance",
      "childIndex", "startTime", "responseTime", "status"};

  /**
   * The header maps a column name to its index in values; the same pair is handed unchanged to
   * every setFields and getField call.
   */
  public URLReportDTO(String[] values, HashMap<String, Integer> header, String reportType)
  {
    rptUtilsBean.setFields(this, values, header, "urlName", "urlIndex");
    // The match ignores case, so "Summary" and "SUMMARY" take this branch. A null or unknown type
    // matches no branch (equalsIgnoreCase(null) is false), which leaves only urlName and urlIndex
    // set.
    if ("summary".equalsIgnoreCase(reportType))
      rptUtilsBean.setFields(this, values, header, SUMMARY_COLUMNS);
    else if ("instance".equalsIgnoreCase(reportType))
      rptUtilsBean.setFields(this, values, header, INSTANCE_COLUMNS);
    else if ("urldetails".equalsIgnoreCase(reportType))
      rptUtilsBean.setFields(this, values, header, "count", "dnsLookUp", "connectionTime", "sslHandshake", "requestSendTime",
          "firstByteReceivedTime", "contentDownloadTime");
    else if ("failure".equalsIgnoreCase(reportType))
    {
      // For failure rows, count is not read; numberOfFailures holds the count instead.
      rptUtilsBean.setFields(this, values, header, "numberOfFailures", "failurePct");
      // The column is named failureType while the field is failuretype, so this value is assigned
      // directly instead of being listed with the same-named columns.
      failuretype = rptUtilsBean.getField(values, header, "failureType");
    }
  }

  /**
   * Each getter returns the stored string, or null when the constructor's branch for this row's
   * report type did not set that field.
   */
  public String getStatus() { return status; }
  public String getMin() { return min; }
  public String getAverage() { return average; }
  public String getMax() { return max; }
  public String getMedian() { return median; }
  public String getEighty() { return eighty; }
  public String getNinety() { return ninety; }
  public String getNinetyFive() { return ninetyFive; }
  public String getNinetyNine() { return ninetyNine; }
  public String getStartTime() { return startTime; }
  public String getResponseTime() { return responseTime; }
  public String getDnsLookUp() { return dnsLookUp; }
  public String getConnectionTime() { return connectionTime; }
  public String getSslHandshake() { return sslHandshake; }
  public String getRequestSendTime() { return requestSendTime; }
  public String getFirstByteReceivedTime() { return firstByteReceivedTime; }
  public String getContentDownloadTime() { return contentDownloadTime; }
  public String getFailuretype() { return failuretype; }

  /**
   * errorname, like the avg fields, is never taken from the row and stays null until this setter
   * is called.
   */
  public void setErrorname(String errorname) { this.errorname = errorname; }
  public void setAvgmin(String avgmin) { this.avgmin = avgmin; }
  public void setAvgaverage(String avgaverage) { this.avgaverage = avgaverage; }
  public void setAvgmax(String avgmax) { this.avgmax = avgmax; }
  public void setAvgmedian(String avgmedian) { this.avgmedian = avgmedian; }
  public void setAvgeighty(String avgeighty) { this.avgeighty = avgeighty; }
  public void setAvgninety(String avgninety) { this.avgninety = avgninety; }
  public void setAvgninetyFive(String avgninetyFive) { this.avgninetyFive = avgninetyFive; }
  public void setAvgninetyNine(String avgninetyNine) { this.avgninetyNine = avgninetyNine; }
  public void setAvgstartTime(String avgstartTime) { this.avgstartTime = avgstartTime; }
  public void setAvgresponseTime(String avgresponseTime) { this.avgresponseTime = avgresponseTime; }
  /**
   * Per-phase averages and percentages for urldetails rows, filled by the caller after
   * construction.
   */
  public void setDnsLookUpAvg(String v) { dnsLookUpAvg = v; }
  public void setConnectionTimeAvg(String v) { connectionTimeAvg = v; }
  public void setSslHandshakeAvg(String v) { sslHandshakeAvg = v; }
  public void setRequestSendTimeAvg(String v) { requestSendTimeAvg = v; }
  public void setFirstByteReceivedTimeAvg(String v) { firstByteReceivedTimeAvg = v; }
  public void setContentDownloadTimeAvg(String v) { contentDownloadTimeAvg = v; }
  public void setDnsLookUpPct(String v) { dnsLookUpPct = v; }
  public void setConnectionTimePct(String v) { connectionTimePct = v; }
  public void setSslHandshakePct(String v) { sslHandshakePct = v; }
  public void setRequestSendTimePct(String v) { requestSendTimePct = v; }
  public void setFirstByteReceivedTimePct(String v) { firstByteReceivedTimePct = v; }
  public void setContentDownloadTimePct(String v) { contentDownloadTimePct = v; }
}
