/*
 * Stand-in for the agent-connection library's exception: the connection cannot be made as asked.
 */
package com.cavisson.commons.agent.impl;

public class ConnectionException extends Exception
{
  public ConnectionException(String message)
  {
    super(message);
  }
}
