package pac1.Bean;

import java.util.Vector;

/** A command that ServerUtils runs on each of a list of servers. */
public interface ServerUtilsInterface
{
  /** Runs the command on the server; errors go to err, the outcome is also added to executionStatuses. */
  boolean executeCommand(String serverIp, StringBuffer err, Vector<Boolean> executionStatuses);

  /** Milliseconds a server is given to finish (0: no limit). */
  int getTimeOut();
}
