package pac1.Bean.acl.dto;

import java.util.HashMap;

/** The sessions of the logged-in users by product key, kept as JSON in the servlet context attribute "userSessionInfo". */
public class UserSessionInfo
{
  private HashMap<String, UniqueUserInfo> hmUniqueUserInfo = new HashMap<String, UniqueUserInfo>();

  public HashMap<String, UniqueUserInfo> getHmUniqueUserInfo()
  {
    return hmUniqueUserInfo;
  }
}
