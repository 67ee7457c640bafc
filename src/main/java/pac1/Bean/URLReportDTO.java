package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test URL reports (nsi_db_get_obj_data, nsi_db_get_obj_instance_data, nsi_db_get_url_comp_data,
 * nsi_db_get_failure_data with --object 0): the fields of the report type, read from the columns of the same name.
 */
public class URLReportDTO
{
  private String urlName, urlIndex;
  // summary
  private String count, success, failures, failurePct, status, errorname;
  private String min, average, max, median, eighty, ninety, ninetyFive, ninetyNine;
  private String avgmin, avgaverage, avgmax, avgmedian, avgeighty, avgninety, avgninetyFive, avgninetyNine;
  // instance
  private String scriptName, generatorId, location, access, browser, sessionInstance, childIndex;
  private String startTime, responseTime, avgstartTime, avgresponseTime;
  // urldetails
  private String dnsLookUp, connectionTime, sslHandshake, requestSendTime, firstByteReceivedTime, contentDownloadTime;
  private String dnsLookUpAvg, connectionTimeAvg, sslHandshakeAvg, requestSendTimeAvg, firstByteReceivedTimeAvg, contentDownloadTimeAvg;
  private String dnsLookUpPct, connectionTimePct, sslHandshakePct, requestSendTimePct, firstByteReceivedTimePct, contentDownloadTimePct;
  // failure
  private String failuretype, numberOfFailures;

  public URLReportDTO(String[] values, HashMap<String, Integer> header, String reportType)
  {
    urlName = rptUtilsBean.getField(values, header, "urlName");
    urlIndex = rptUtilsBean.getField(values, header, "urlIndex");
    if ("summary".equalsIgnoreCase(reportType))
    {
      count = rptUtilsBean.getField(values, header, "count");
      success = rptUtilsBean.getField(values, header, "success");
      failures = rptUtilsBean.getField(values, header, "failures");
      failurePct = rptUtilsBean.getField(values, header, "failurePct");
      status = rptUtilsBean.getField(values, header, "status");
      min = rptUtilsBean.getField(values, header, "min");
      average = rptUtilsBean.getField(values, header, "average");
      max = rptUtilsBean.getField(values, header, "max");
      median = rptUtilsBean.getField(values, header, "median");
      eighty = rptUtilsBean.getField(values, header, "eighty");
      ninety = rptUtilsBean.getField(values, header, "ninety");
      ninetyFive = rptUtilsBean.getField(values, header, "ninetyFive");
      ninetyNine = rptUtilsBean.getField(values, header, "ninetyNine");
    }
    else if ("instance".equalsIgnoreCase(reportType))
    {
      scriptName = rptUtilsBean.getField(values, header, "scriptName");
      generatorId = rptUtilsBean.getField(values, header, "generatorId");
      location = rptUtilsBean.getField(values, header, "location");
      access = rptUtilsBean.getField(values, header, "access");
      browser = rptUtilsBean.getField(values, header, "browser");
      sessionInstance = rptUtilsBean.getField(values, header, "sessionInstance");
      childIndex = rptUtilsBean.getField(values, header, "childIndex");
      startTime = rptUtilsBean.getField(values, header, "startTime");
      responseTime = rptUtilsBean.getField(values, header, "responseTime");
      status = rptUtilsBean.getField(values, header, "status");
    }
    else if ("urldetails".equalsIgnoreCase(reportType))
    {
      count = rptUtilsBean.getField(values, header, "count");
      dnsLookUp = rptUtilsBean.getField(values, header, "dnsLookUp");
      connectionTime = rptUtilsBean.getField(values, header, "connectionTime");
      sslHandshake = rptUtilsBean.getField(values, header, "sslHandshake");
      requestSendTime = rptUtilsBean.getField(values, header, "requestSendTime");
      firstByteReceivedTime = rptUtilsBean.getField(values, header, "firstByteReceivedTime");
      contentDownloadTime = rptUtilsBean.getField(values, header, "contentDownloadTime");
    }
    else if ("failure".equalsIgnoreCase(reportType))
    {
      failuretype = rptUtilsBean.getField(values, header, "failureType");
      numberOfFailures = rptUtilsBean.getField(values, header, "numberOfFailures");
      failurePct = rptUtilsBean.getField(values, header, "failurePct");
    }
  }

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
