package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test page instance report (nsi_db_get_obj_instance_data --object 1): one page instance. */
public class NSPageInstanceDTO
{
  private String pageName, pageIndex, scriptName, generatorId, location, access, browser, sessionInstance, childIndex;
  private String startTime, responseTime, status;

  public NSPageInstanceDTO(String[] values, HashMap<String, Integer> header, String pageSummaryToInstFlag)
  {
    pageName = rptUtilsBean.getField(values, header, "pageName");
    pageIndex = rptUtilsBean.getField(values, header, "pageIndex");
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
}
