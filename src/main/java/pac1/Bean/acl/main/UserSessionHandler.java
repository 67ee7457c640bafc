package pac1.Bean.acl.main;

import javax.servlet.ServletContext;

import com.google.gson.Gson;

import pac1.Bean.acl.dto.UniqueUserInfo;
import pac1.Bean.acl.dto.UserSessionInfo;

/** Reads and updates the session of one product key in the session registry of the servlet context. */
public class UserSessionHandler
{
  public static String MULTI_DC = ":MDC";
  private static final String USER_SESSION_INFO = "userSessionInfo";

  private String productKey;
  private ServletContext context;
  private UserSessionInfo userSessionInfo = null;

  public UserSessionHandler(String productKey, ServletContext context)
  {
    this.productKey = productKey;
    this.context = context;
  }

  /** The registry, or null when no session was registered yet. */
  public UserSessionInfo fetchUserSessionInfoFromContext()
  {
    Object sessionJson = context.getAttribute(USER_SESSION_INFO);
    userSessionInfo = sessionJson == null ? null : new Gson().fromJson(sessionJson.toString(), UserSessionInfo.class);
    return userSessionInfo;
  }

  private UniqueUserInfo getUserInfo()
  {
    if (userSessionInfo == null)
      fetchUserSessionInfoFromContext();
    if (userSessionInfo == null || userSessionInfo.getHmUniqueUserInfo() == null)
      return null;
    return userSessionInfo.getHmUniqueUserInfo().get(productKey);
  }

  /** Records this request as the session's last access. */
  public void updateLastAccessTimeFlag(String urlPath)
  {
    synchronized (context)
    {
      fetchUserSessionInfoFromContext();
      UniqueUserInfo userInfo = getUserInfo();
      if (userInfo == null)
        return;
      userInfo.setLastAccessTime(System.currentTimeMillis());
      context.setAttribute(USER_SESSION_INFO, new Gson().toJson(userSessionInfo));
    }
  }

  /** True when the product key has a registered session that is not marked for deletion. */
  public boolean isValidSession()
  {
    UniqueUserInfo userInfo = getUserInfo();
    return userInfo != null && !userInfo.isMarkedDel();
  }
}
