package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test page summary (nsi_db_get_obj_data --object 1): a page's instances and response-time
 * statistics (ms); with --group status a row a page and status, the status named from the page errors.
 */
public class PageSummaryDTO
{
  private String pageName, pageIndex, count, success, failures, failurePct;
  private String min, average, max, median, eighty, ninety, ninetyFive, ninetyNine;
  private String status, statusName;

  public PageSummaryDTO(String[] values, HashMap<String, Integer> header, String summaryByStatusFlag, String summaryToSessionSummaryFlag, HashMap<String, String> pageErrMap)
  {
    pageName = rptUtilsBean.getField(values, header, "pageName");
    pageIndex = rptUtilsBean.getField(values, header, "pageIndex");
    count = rptUtilsBean.getField(values, header, "count");
    success = rptUtilsBean.getField(values, header, "success");
    failures = rptUtilsBean.getField(values, header, "failures");
    failurePct = rptUtilsBean.getField(values, header, "failurePct");
    min = rptUtilsBean.getField(values, header, "min");
    average = rptUtilsBean.getField(values, header, "average");
    max = rptUtilsBean.getField(values, header, "max");
    median = rptUtilsBean.getField(values, header, "median");
    eighty = rptUtilsBean.getField(values, header, "eighty");
    ninety = rptUtilsBean.getField(values, header, "ninety");
    ninetyFive = rptUtilsBean.getField(values, header, "ninetyFive");
    ninetyNine = rptUtilsBean.getField(values, header, "ninetyNine");
    if (header.containsKey("status"))
    {
      status = rptUtilsBean.getField(values, header, "status");
      statusName = (pageErrMap == null || pageErrMap.get(status) == null) ? "-" : pageErrMap.get(status);
    }
  }
}
