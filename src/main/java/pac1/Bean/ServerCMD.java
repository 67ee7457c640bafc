/*
 * Runs one fixed command on a given server through an AdminServer client on port 7891 and saves
 * the command's printed output in a per-server .info file under a configured directory. The
 * constructor arguments set the command, the output directory, the timeout and an optional
 * file-name timestamp. The six-argument form also supplies an NDC address and port, which selects
 * the AdminServer constructor that takes them. executeCommand returns the run status and also
 * appends it to a caller's vector; on any exception it logs the error and returns false.
 */
package pac1.Bean;

import com.cavisson.cavmon.client.AdminServer;
import com.cavisson.cavmon.client.AdminServerInterf;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import monitor.common.CmonConfig;

/*
 * This class is used to handle Inbuilt Command execution on the servers.
 */
public class ServerCMD implements ServerUtilsInterface {

  private final String className = "ServerCMD";
  private String outPutPath = "";
  private String commandToExceute = "";
  private int timeOut = 0;
  /**
   * A value of zero or less leaves the timestamp out of the output file name.
   */
  private long fileCreationTimeStamp = 0;

  /**
   * Stays null with the four-argument constructor, which makes executeCommand use the AdminServer
   * constructor without NDC arguments.
   */
  private String ndcIp = null;
  private int ndcPort = -1;

  public ServerCMD(String outPutPath, String commandToExceute, int timeOut, long fileCreationTimeStamp) {
    this.outPutPath = outPutPath;
    this.commandToExceute = commandToExceute;
    this.timeOut = timeOut;
    this.fileCreationTimeStamp = fileCreationTimeStamp;
  }

  public ServerCMD(String outPutPath, String commandToExceute, int timeOut, long fileCreationTimeStamp, String ndcIp, int ndcPort) {
    this.outPutPath = outPutPath;
    this.commandToExceute = commandToExceute;
    this.timeOut = timeOut;
    this.fileCreationTimeStamp = fileCreationTimeStamp;
    this.ndcIp = ndcIp;
    this.ndcPort = ndcPort;
  }

  // Runs the command on the server through AdminServer and writes its output to a .info file.
  @Override
  public boolean executeCommand(String serverIp, StringBuffer err, Vector<Boolean> executionStatuses) {
    Log.debugLogAlways(className, "runNsuServeCommand", "", "", "Method Call Start. command =" + this.commandToExceute + ",outputPath " + "=" + this.outPutPath);
    PrintStream ps = null;
    FileOutputStream output = null;
    try {
      long t1 = System.currentTimeMillis();
      CmonConfig obj = new CmonConfig();
      boolean commonLog = false;
      if (ModuleDebugLevel.commonLogs > 0)
        commonLog = true;
      Log.debugLogAlways(className, "runNsuServeCommand", "", "", "commonLog = " + commonLog);
      AdminServerInterf ap = null;
      if(null != this.ndcIp){
        ap = new AdminServer(serverIp, 7891, err, commonLog,this.ndcIp,this.ndcPort);
      }
      else
        ap = new AdminServer(serverIp, 7891, err, commonLog);
      // A timeout of zero or less keeps the AdminServer's own default.
      if (this.timeOut > 0)
        ap.setTimeout(timeOut);
      ap.setIgnoreServer(true);
      if (fileCreationTimeStamp > 0)
        output = new FileOutputStream(outPutPath + "/" + "server" + serverIp + "" + fileCreationTimeStamp + ".info");
      else
        output = new FileOutputStream(outPutPath + "/" + "server" + serverIp + ".info");
      ps = new PrintStream(output);

      boolean status = ap.runCommand(this.commandToExceute, ps);
      output.flush();
      output.close();
      long t2 = System.currentTimeMillis();
      Log.debugLogAlways(className, "runNsuServeCommand", "", "", "Method Called end."
              + " total time in prosessing =" + (t2 - t1) + ", status = " + status + " err = " + err.toString());
      // The status is recorded only on this success path, so a call that throws adds nothing to
      // the vector.
      if (executionStatuses != null)
        executionStatuses.add(status);
      return status;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "runNsuServeCommand", "", "", "Error in Getting Response Text" + " from ip = " + serverIp + "---->" , ex);
    } finally {
      // Closing ps also closes the file stream under it, so the file is released even when
      // runCommand or the file open throws.
      if (ps != null) {
        ps.flush();
        ps.close();
      }
    }
    return false;
  }

  @Override
  public int getTimeOut() {
    return this.timeOut;
  }
}
