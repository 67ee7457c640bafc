package pac1.Bean.acl.main;

import javax.servlet.http.HttpServletRequest;

/** Access helpers of the ACL module. */
public class ACLPrivileges
{
  /** The client's address: the first of X-Forwarded-For when a proxy set it, else the remote address. */
  public static String getClientIpAddr(HttpServletRequest request)
  {
    String forwardedFor = request.getHeader("X-Forwarded-For");
    if (forwardedFor != null && !forwardedFor.trim().isEmpty())
      return forwardedFor.split(",")[0].trim();
    return request.getRemoteAddr();
  }
}
