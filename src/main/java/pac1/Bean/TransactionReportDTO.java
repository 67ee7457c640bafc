/*
 * Holds one row of a transaction report, filled by column name through rptUtilsBean.setFields from
 * a header map of column indexes. The constructor asks first for name and index, then for the page
 * name, then for the columns of the report type; any other type leaves those fields null. Callers
 * set object, status type and failure value afterwards through the setters.
 */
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

  /**
   * Leaves every field null.
   */
  public TransactionReportDTO()
  {
  }

  public TransactionReportDTO(String[] values, HashMap<String, Integer> header, String reportType)
  {
    rptUtilsBean.setFields(this, values, header, "transactionName", "transactionIndex");
    // Without a pageName column, pagename stays null rather than taking whatever getField returns
    // for a missing column.
    pagename = header.containsKey("pageName") ? rptUtilsBean.getField(values, header, "pageName") : null;
    // The type is matched ignoring case, so "Summary" and "summary" both read the summary columns.
    if ("summary".equalsIgnoreCase(reportType))
      rptUtilsBean.setFields(this, values, header, URLReportDTO.SUMMARY_COLUMNS);
    else if ("instance".equalsIgnoreCase(reportType))
    {
      rptUtilsBean.setFields(this, values, header, URLReportDTO.INSTANCE_COLUMNS);
      // Instance rows also read txInstance, beside the columns they share with URLReportDTO.
      rptUtilsBean.setFields(this, values, header, "txInstance");
    }
    else if ("failure".equalsIgnoreCase(reportType))
      rptUtilsBean.setFields(this, values, header, "failureType", "numberOfFailures", "failurePct");
  }

  public String getStatus() { return status; }
  public void setStatusType(String statusType) { this.statusType = statusType; }
  public String getFailureType() { return failureType; }
  public void setFailurevalue(String failurevalue) { this.failurevalue = failurevalue; }
  public void setObject(String object) { this.object = object; }
  public String getPagename() { return pagename; }
}
