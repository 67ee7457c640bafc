/*
 * Stand-in for the agent-connection library's connection: one socket to the NDC carrying one message a line
 * (com.cavisson.commons.messages.NDMessageProtocol gives the line format).
 */
package com.cavisson.commons.agent.api;

import com.cavisson.commons.agent.impl.ConnectionException;
import com.cavisson.commons.agent.impl.ConnectionInfo;
import java.io.IOException;

public interface Connection
{
  /** 1 when connected, -2 when the NDC cannot be reached; ConnectionException when the info names no address. */
  byte connect(ConnectionInfo info) throws ConnectionException;

  void writeLine(String line) throws IOException;

  /** The next line from the NDC, or null when none came within the read time-out or the NDC closed. */
  String readResponseLine() throws IOException;

  void closeConnection();

  boolean isConnected();
}
