package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test page instance report (nsi_db_get_obj_instance_data --object 1): one page instance. */
public class NSPageInstanceDTO
{
  private String pageName, pageIndex, scriptName, generatorId, location, access, browser, sessionInstance, childIndex;
  private String startTime, responseTime, status;

  public NSPageInstanceDTO(String[] values, HashMap<String, Integer> header, String pageSummaryToInstFlag)
  {
    rptUtilsBean.setFields(this, values, header, "pageName", "pageIndex");
    rptUtilsBean.setFields(this, values, header, URLReportDTO.INSTANCE_COLUMNS);
  }
}
