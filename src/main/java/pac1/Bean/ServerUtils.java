package pac1.Bean;

import java.util.Vector;

/** Runs a ServerUtilsInterface command on a list of servers at once, one thread a server. */
public class ServerUtils
{
  private static final ServerUtils instance = new ServerUtils();

  public static ServerUtils getInstance()
  {
    return instance;
  }

  /**
   * Runs cmd on every server of servers; outputs holds a StringBuffer per server (same position) for its errors.
   * Returns true when the command succeeded on every server within its time-out.
   */
  public boolean runNsuServerCommand(Vector servers, Vector outputs, ServerUtilsInterface cmd)
  {
    Vector<Boolean> statuses = new Vector<Boolean>();
    Thread[] threads = new Thread[servers.size()];
    for (int i = 0; i < threads.length; i++)
    {
      String server = servers.get(i).toString();
      StringBuffer err = i < outputs.size() ? (StringBuffer) outputs.get(i) : new StringBuffer();
      threads[i] = new Thread(() -> cmd.executeCommand(server, err, statuses), "ServerUtils-" + server);
      threads[i].start();
    }
    long timeOut = cmd.getTimeOut();
    long deadline = System.currentTimeMillis() + timeOut;
    try
    {
      for (Thread t : threads)
        // join(0) waits without end, so a server past the shared deadline gets 1 ms
        t.join(timeOut > 0 ? Math.max(1, deadline - System.currentTimeMillis()) : 0);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    boolean allDone = true;
    for (Thread t : threads)
    {
      if (t.isAlive())
      {
        allDone = false;
        t.interrupt();
      }
    }
    return allDone && statuses.size() == servers.size() && !statuses.contains(false);
  }
}
