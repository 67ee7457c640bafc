package pac1.Bean;

import java.util.HashMap;

/**
 * One page dump of a session, a row of the parsed nsi_db_get_pagedump_data output (PageDumpParser), its fields
 * read from the columns of the same name. The flowpath of the page only shows in ND mode.
 */
public class PageDumpDTO
{
  String childIndex, sessionInstance, userID, scriptName, group, generatorName, pageName, pageIndex, flowName, startTime,
      responseTime, pageStatus, sessionStatus, traceLevel, pageDumpURL, reqFile, repFile, parameterSubstitution,
      flowPathInstance, partition, recordedPageUrl;

  public PageDumpDTO(String[] row, HashMap<String, Integer> colPos, boolean isNDMode)
  {
    rptUtilsBean.setFields(this, row, colPos, "childIndex", "sessionInstance", "userID", "scriptName", "group",
        "generatorName", "pageName", "pageIndex", "flowName", "startTime", "responseTime", "pageStatus", "sessionStatus",
        "traceLevel", "pageDumpURL", "reqFile", "repFile", "parameterSubstitution", "flowPathInstance", "partition",
        "recordedPageUrl");
    if (!isNDMode)
      flowPathInstance = "NA";
  }

  public String getParameterSubstitution()
  {
    return parameterSubstitution;
  }

  public void setParameterSubstitution(String parameterSubstitution)
  {
    this.parameterSubstitution = parameterSubstitution;
  }

  public String getUserID()
  {
    return userID;
  }

  public String getSessionInstance()
  {
    return sessionInstance;
  }

  public String getScriptName()
  {
    return scriptName;
  }

  public String getSessionStatus()
  {
    return sessionStatus;
  }

  public String getGroup()
  {
    return group;
  }
}
