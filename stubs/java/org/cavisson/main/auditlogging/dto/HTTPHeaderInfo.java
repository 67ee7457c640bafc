/*
 * Stand-in for the audit-logging library's HTTPHeaderInfo: the test run that the current request carries in its
 * "TR" header. Registered as a servlet filter in web.xml, it keeps the header's value for the thread of the request.
 */
package org.cavisson.main.auditlogging.dto;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class HTTPHeaderInfo implements Filter
{
  private static final ThreadLocal<Integer> testRun = ThreadLocal.withInitial(() -> -1);

  /** The test run of the current request, -1 when it carries none. */
  public static int getTR()
  {
    return testRun.get();
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
  {
    String header = ((HttpServletRequest) request).getHeader("TR");
    try
    {
      testRun.set(header != null && header.trim().matches("\\d+") ? Integer.parseInt(header.trim()) : -1);
      chain.doFilter(request, response);
    }
    finally
    {
      testRun.remove();
    }
  }

  @Override
  public void init(FilterConfig filterConfig)
  {
  }

  @Override
  public void destroy()
  {
  }
}
