package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test user session report (nsi_db_get_user_session_data): one instance of a URL, page,
 * transaction or session (the object: its name and index) run by a virtual user, with its error name.
 */
public class UserSessionsDTO
{
  private String objectName, objectIndex, scriptName, userId, sessionInstance, childIndex, location, access, browser;
  private String startTime, responseTime, status, errorName;

  public UserSessionsDTO(String[] values, HashMap<String, Integer> header, String errorName)
  {
    rptUtilsBean.setFields(this, values, header, "objectName", "objectIndex", "scriptName", "userId", "sessionInstance",
        "childIndex", "location", "access", "browser", "startTime", "responseTime", "status");
    this.errorName = errorName;
  }
}
