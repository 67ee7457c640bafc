/*
 * Stand-in for the message library's logger, which its user implements.
 */
package com.cavisson.commons.messages;

public interface MessageLogger
{
  void logMessageDebug(String className, String method, String text);
}
