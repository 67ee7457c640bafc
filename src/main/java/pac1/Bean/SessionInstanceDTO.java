package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test session instance report (nsi_db_get_obj_instance_data --object 3): one session of a virtual
 * user; starttime in ms from the test-run start, absstarttime in ms since the epoch, duration in ms, status its code.
 */
public class SessionInstanceDTO
{
  private String scriptName, location, access, browser, userid, sessionid, childindex, starttime, absstarttime, duration, status;

  public SessionInstanceDTO(String[] values, HashMap<String, Integer> header)
  {
    rptUtilsBean.setFields(this, values, header, "scriptName", "location", "access", "browser", "userid", "sessionid",
        "childindex", "starttime", "absstarttime", "duration", "status");
  }
}
