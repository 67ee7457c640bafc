package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test session failure report: an error code, its number of sessions, its name and the script. */
public class SessionFailureDTO
{
  private String failureType, numberOfFailure, status, scriptName;

  public SessionFailureDTO(String[] values, HashMap<String, Integer> header)
  {
    rptUtilsBean.setFields(this, values, header, "failureType", "numberOfFailure", "status", "scriptName");
  }
}
