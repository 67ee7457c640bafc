/*
 * Stand-in for the agent-connection library's logger, which its user implements.
 */
package com.cavisson.commons.agent.api;

public interface Logger
{
  void debug(String className, String method, String text);

  void error(String className, String method, String text, Throwable e);
}
