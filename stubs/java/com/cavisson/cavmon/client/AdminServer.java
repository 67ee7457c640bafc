/*
 * Stand-in for the cavmon client library's admin connection to the cavmon agent of a server (port 7891, or through
 * the NDC at ndcIp:ndcPort). The agent is not rebuilt: every server is this machine, so runCommand runs the command
 * here through bash, with the stand-in tools on PATH, and prints its output (stdout and stderr) to the stream;
 * unless the server is ignored, one that is not an address of this machine is refused.
 */
package com.cavisson.cavmon.client;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.concurrent.TimeUnit;

public class AdminServer implements AdminServerInterf
{
  private final String server;
  private final StringBuffer err;
  private int timeout = 0;
  private boolean ignoreServer = false;

  public AdminServer(String server, int port, StringBuffer err, boolean log)
  {
    this.server = server;
    this.err = err;
  }

  public AdminServer(String server, int port, StringBuffer err, boolean log, String ndcIp, int ndcPort)
  {
    this(server, port, err, log);
  }

  /** Seconds the command may run (0: no limit). */
  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void setIgnoreServer(boolean ignore)
  {
    this.ignoreServer = ignore;
  }

  public boolean runCommand(String command, PrintStream out)
  {
    try
    {
      if (!ignoreServer && NetworkInterface.getByInetAddress(InetAddress.getByName(server)) == null)
      {
        err.append("No cavmon agent on ").append(server);
        return false;
      }
      Process p = new ProcessBuilder("bash", "-c", command).redirectErrorStream(true).start();
      try (InputStream in = p.getInputStream())
      {
        in.transferTo(out);
      }
      if (timeout > 0 && !p.waitFor(timeout, TimeUnit.SECONDS))
      {
        p.destroyForcibly();
        err.append("Command timed out on ").append(server);
        return false;
      }
      int rc = p.waitFor();
      if (rc != 0)
        err.append("Command failed on ").append(server).append(" with exit code ").append(rc);
      return rc == 0;
    }
    catch (Exception e)
    {
      err.append("Unable to run the command on ").append(server).append(": ").append(e.getMessage());
      return false;
    }
  }
}
