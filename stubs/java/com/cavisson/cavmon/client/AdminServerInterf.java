/*
 * Stand-in for the cavmon client library: the calls of a cavmon agent's admin connection that this code makes.
 */
package com.cavisson.cavmon.client;

import java.io.PrintStream;

public interface AdminServerInterf
{
  void setTimeout(int timeout);

  void setIgnoreServer(boolean ignore);

  boolean runCommand(String command, PrintStream out);
}
