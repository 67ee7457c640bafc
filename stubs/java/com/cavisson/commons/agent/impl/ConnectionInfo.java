/*
 * Stand-in for the agent-connection library's address of the peer: host, port and whether TLS is used.
 */
package com.cavisson.commons.agent.impl;

public class ConnectionInfo
{
  private final String host;
  private final int port;
  private final boolean secure;

  public ConnectionInfo(String host, int port, boolean secure)
  {
    this.host = host;
    this.port = port;
    this.secure = secure;
  }

  public String getHost()
  {
    return host;
  }

  public int getPort()
  {
    return port;
  }

  public boolean isSecure()
  {
    return secure;
  }

  @Override
  public String toString()
  {
    return host + ":" + port;
  }
}
