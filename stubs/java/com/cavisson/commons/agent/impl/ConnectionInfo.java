/*
 * Stand-in for the agent-connection library's address of the peer: host and port (its callers ask for no TLS).
 */
package com.cavisson.commons.agent.impl;

public class ConnectionInfo
{
  private final String host;
  private final int port;

  public ConnectionInfo(String host, int port, boolean secure)
  {
    this.host = host;
    this.port = port;
  }

  public String getHost()
  {
    return host;
  }

  public int getPort()
  {
    return port;
  }

  @Override
  public String toString()
  {
    return host + ":" + port;
  }
}
