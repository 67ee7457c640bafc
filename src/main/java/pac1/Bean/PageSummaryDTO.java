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
    rptUtilsBean.setFields(this, values, header, "pageName", "pageIndex");
    rptUtilsBean.setFields(this, values, header, URLReportDTO.SUMMARY_COLUMNS);
    if (header.containsKey("status"))
      statusName = (pageErrMap == null || pageErrMap.get(status) == null) ? "-" : pageErrMap.get(status);
    else
      status = null;
  }
}
