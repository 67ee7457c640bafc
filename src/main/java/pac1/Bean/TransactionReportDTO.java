package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test transaction reports (nsi_db_get_obj_data, nsi_db_get_obj_instance_data,
 * nsi_db_get_failure_data with --object 2): the fields of the report type, read from the columns of the same name.
 */
public class TransactionReportDTO
{
  private String object, transactionName, transactionIndex, pagename;
  // summary
  private String count, success, failures, failurePct, status, statusType;
  private String min, average, max, median, eighty, ninety, ninetyFive, ninetyNine;
  // instance
  private String scriptName, generatorId, location, access, browser, sessionInstance, childIndex, txInstance;
  private String startTime, responseTime;
  // failure
  private String failureType, failurevalue, numberOfFailures;

  public TransactionReportDTO()
  {
  }

  public TransactionReportDTO(String[] values, HashMap<String, Integer> header, String reportType)
  {
    transactionName = rptUtilsBean.getField(values, header, "transactionName");
    transactionIndex = rptUtilsBean.getField(values, header, "transactionIndex");
    pagename = header.containsKey("pageName") ? rptUtilsBean.getField(values, header, "pageName") : null;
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
      txInstance = rptUtilsBean.getField(values, header, "txInstance");
      startTime = rptUtilsBean.getField(values, header, "startTime");
      responseTime = rptUtilsBean.getField(values, header, "responseTime");
      status = rptUtilsBean.getField(values, header, "status");
    }
    else if ("failure".equalsIgnoreCase(reportType))
    {
      failureType = rptUtilsBean.getField(values, header, "failureType");
      numberOfFailures = rptUtilsBean.getField(values, header, "numberOfFailures");
      failurePct = rptUtilsBean.getField(values, header, "failurePct");
    }
  }

  public String getStatus() { return status; }
  public void setStatusType(String statusType) { this.statusType = statusType; }
  public String getFailureType() { return failureType; }
  public void setFailurevalue(String failurevalue) { this.failurevalue = failurevalue; }
  public void setObject(String object) { this.object = object; }
  public String getPagename() { return pagename; }
}
