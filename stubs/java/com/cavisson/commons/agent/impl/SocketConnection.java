/*
 * Stand-in for the agent-connection library's socket connection: lines of UTF-8 text over TCP. A read waits at
 * most READ_TIMEOUT_MS, so that a caller polling a silent NDC gets control back.
 */
package com.cavisson.commons.agent.impl;

import com.cavisson.commons.agent.api.Connection;
import com.cavisson.commons.agent.api.Logger;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

class SocketConnection implements Connection
{
  static final int READ_TIMEOUT_MS = 1000;
  private final Logger logger;
  private ConnectionInfo info;
  private Socket socket;
  private BufferedReader in;
  private Writer out;

  SocketConnection(Logger logger)
  {
    this.logger = logger;
  }

  public byte connect(ConnectionInfo info) throws ConnectionException
  {
    this.info = info;
    if (info.getHost() == null || info.getPort() <= 0 || info.getPort() > 65535)
      throw new ConnectionException("No address to connect to: " + info);
    try
    {
      socket = new Socket(info.getHost(), info.getPort());
      socket.setSoTimeout(READ_TIMEOUT_MS);
      in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
      logger.debug("SocketConnection", "connect", "Connected to " + info);
      return 1;
    }
    catch (IOException e)
    {
      logger.error("SocketConnection", "connect", "Cannot connect to " + info, e);
      return -2;
    }
  }

  public void writeLine(String line) throws IOException
  {
    out.write(line + "\n");
    out.flush();
  }

  public String readResponseLine() throws IOException
  {
    try
    {
      return in.readLine();
    }
    catch (SocketTimeoutException e)
    {
      return null;
    }
  }

  public void closeConnection()
  {
    try
    {
      if (socket != null)
        socket.close();
    }
    catch (IOException e)
    {
      logger.error("SocketConnection", "closeConnection", "Cannot close the connection to " + info, e);
    }
  }

  public boolean isConnected()
  {
    return socket != null && !socket.isClosed();
  }

  @Override
  public String toString()
  {
    return "SocketConnection " + info;
  }
}
