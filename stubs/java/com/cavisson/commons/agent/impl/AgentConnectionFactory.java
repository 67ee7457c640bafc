/*
 * Stand-in for the agent-connection library's factory. Only plain socket connections exist here.
 */
package com.cavisson.commons.agent.impl;

import com.cavisson.commons.agent.api.Connection;
import com.cavisson.commons.agent.api.Constants;
import com.cavisson.commons.agent.api.Logger;

public class AgentConnectionFactory
{
  private static final AgentConnectionFactory factory = new AgentConnectionFactory();

  public static AgentConnectionFactory getInstance()
  {
    return factory;
  }

  /** A new, not yet connected, socket connection that logs through the given logger. */
  public Connection createConnectionInstance(Constants.ConnectionType type, Constants.ConnectionSubType subType, Logger logger)
  {
    return new SocketConnection(logger);
  }
}
