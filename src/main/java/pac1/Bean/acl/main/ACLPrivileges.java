package pac1.Bean.acl.main;

import javax.servlet.http.HttpServletRequest;

/** Access helpers of the ACL module. */
public class ACLPrivileges
{
  /** The client's address: the remote address of the connection (any client can send a forwarded-for header). */
  public static String getClientIpAddr(HttpServletRequest request)
  {
    return request.getRemoteAddr();
  }
}
