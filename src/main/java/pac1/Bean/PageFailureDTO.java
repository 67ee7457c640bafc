package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test page failure report (nsi_db_get_failure_data --object 1): a page's failures of one error. */
public class PageFailureDTO
{
  private String pageName, pageIndex, failureType, errorName, numberOfFailures, failurePct;

  public PageFailureDTO(String[] values, HashMap<String, Integer> header, HashMap<String, String> pageErrMap)
  {
    rptUtilsBean.setFields(this, values, header, "pageName", "pageIndex", "failureType", "numberOfFailures", "failurePct");
    errorName = (pageErrMap == null || pageErrMap.get(failureType) == null) ? "-" : pageErrMap.get(failureType);
  }

  public String getNoOfFailures()
  {
    return numberOfFailures;
  }
}
