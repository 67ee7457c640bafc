/*
 * Stand-in for the agent-connection library's constants: the connection kinds its callers ask for.
 */
package com.cavisson.commons.agent.api;

public class Constants
{
  public enum ConnectionType
  {
    SOCKET
  }

  public enum ConnectionSubType
  {
    BULKDATA
  }
}
