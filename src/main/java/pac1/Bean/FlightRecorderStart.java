package pac1.Bean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Java Flight Recorder of an instance: starts, checks, dumps and stops its recording (named DDR) through the NDC
 * (ndi_send_msg_ex) or directly by process id with the JDK's jcmd, and keeps logs/TR<n>/jfr/jfrDumpInfo.log: a header
 * line, then one '|' separated line a recording file (filePath: the file on the instance's machine; location: the
 * folder of its copy here, "-" when there is none). The UI names a line by its index in the file, the header being 0.
 */
public class FlightRecorderStart
{
  private static final String className = "FlightRecorderStart";
  public static final String JFR_HEADER = "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
  private static final String JFR_LOG = "/jfr/jfrDumpInfo.log";

  /**
   * Runs operation start (cmdArgs: JFR.start options such as "duration=60s settings=profile"), check, dump or stop on
   * the instance, through the NDC when isFromND is "true". dump and stop write the recording to filePath (a .jfr file,
   * or a folder; logs/TR<n>/jfr when not given), gzipped with isCompressed "1" (mode 1), and list it.
   * Returns the recorder's answer, or "Error: ..." .
   */
  public String takeFlightRecording(String testRun, String tierName, String serverName, String instanceId, String ndcPort, String pid, String userName, String filePath, String cmdArgs, String operation, String isFromND, String rowData, String isCompressed, String timeout)
  {
    try
    {
      String op = operation == null ? "" : operation.trim().toLowerCase();
      String jfrDir = new File(TakeThreadDumpProcessor.trDir(testRun) + "/jfr").getAbsolutePath();
      String name = (TakeThreadDumpProcessor.isValid(instanceId) ? instanceId.replaceAll("[^A-Za-z0-9_.-]", "_") : "instance") + "_" + pid + "_" + System.currentTimeMillis() + ".jfr";
      File file = !TakeThreadDumpProcessor.isValid(filePath) ? new File(jfrDir, name) : filePath.trim().endsWith(".jfr") ? new File(filePath.trim()) : new File(filePath.trim(), name);
      boolean compress = "1".equals(isCompressed);
      boolean fromND = "true".equals(isFromND);
      String output, written = file.getPath();
      if (fromND)
      {
        String reply = TakeThreadDumpProcessor.sendToNDC(ndcPort, "flight_recorder", "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceId + ";Pid=" + pid + ";Operation=" + op
            + ";Settings=" + (cmdArgs == null ? "" : cmdArgs.replace(";", " ")) + ";File=" + file + ";Compress=" + (compress ? "1" : "0") + ";Timeout=" + timeout + ";");
        if (TakeThreadDumpProcessor.isError(reply))
          return "Error: " + TakeThreadDumpProcessor.replyField(reply, "Message");
        output = TakeThreadDumpProcessor.replyField(reply, "Output");
        pid = TakeThreadDumpProcessor.replyField(reply, "Pid");
        written = TakeThreadDumpProcessor.replyField(reply, "File");
      }
      else
      {
        if (!pid.trim().matches("\\d+") || !java.util.Arrays.asList("start", "check", "dump", "stop").contains(op))
          return "Error: invalid process id " + pid + " or operation " + operation;
        String args = pid.trim() + " JFR." + op + " name=DDR" + (op.equals("start") && cmdArgs != null ? " " + cmdArgs : "") + (op.equals("dump") || op.equals("stop") ? " filename=" + TakeThreadDumpProcessor.quote(file.getPath()) : "");
        file.getAbsoluteFile().getParentFile().mkdirs();
        Vector out = new Vector();
        boolean status = new CmdExec().getResultByCommand(out, "jcmd", args, 0, "netstorm", null);
        output = String.join(" ", out).replaceFirst("^" + pid.trim() + ":\\s*", "");
        if (!status || output.contains("Exception") || ((op.equals("dump") || op.equals("stop")) && !file.isFile()))
          return "Error: " + output;
        if (compress && (op.equals("dump") || op.equals("stop")))
        {
          written = file.getPath() + ".gz";
          try (java.io.OutputStream gz = new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(written)))
          {
            Files.copy(file.toPath(), gz);
          }
          file.delete();
        }
      }
      if (op.equals("dump") || op.equals("stop"))
      {
        String folder = new File(written).getParent();
        String location = folder.equals(jfrDir) || !fromND ? folder : "-";
        String line = TakeThreadDumpProcessor.orDash(tierName) + "|" + TakeThreadDumpProcessor.orDash(serverName) + "|" + TakeThreadDumpProcessor.orDash(instanceId) + "|" + pid + "|" + TakeThreadDumpProcessor.currentPartition(testRun) + "|"
            + TakeThreadDumpProcessor.now() + "|" + written + "|" + TakeThreadDumpProcessor.orDash(userName) + "|" + (compress ? "1" : "0") + "|" + (fromND ? "ND" : "NS") + "|" + location;
        TakeThreadDumpProcessor.appendLine(TakeThreadDumpProcessor.trDir(testRun) + JFR_LOG, JFR_HEADER, line);
      }
      return output;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "takeFlightRecording", "", "", "Exception - ", e);
      return "Error: " + e.getMessage();
    }
  }

  /** Replaces (or with "" empties) line index of jfrDumpInfo.log; index 0 is the header. */
  public String updateAndRemoveLine(String testRun, String line, String index)
  {
    return TakeThreadDumpProcessor.replaceLine(TakeThreadDumpProcessor.trDir(testRun) + JFR_LOG, index, line);
  }

  /**
   * Removes the local copy (location/name) of the recording of line index. With action "1", or when the copy was the
   * only one (location the folder of filePath), the line goes too; else it becomes line (location "-").
   */
  public String updateAndRemoveJFR(String testRun, String action, String index, String line, String userName, String productKey)
  {
    try
    {
      String logFile = TakeThreadDumpProcessor.trDir(testRun) + JFR_LOG;
      List<String> lines = TakeThreadDumpProcessor.readLines(logFile);
      String[] old = lines.get(Integer.parseInt(index)).split("\\|", -1);
      String[] given = line.split("\\|", -1);
      if (Integer.parseInt(index) < 1 || old.length < 11 || given.length < 11 || !old[6].equals(given[6]))
        return "Error: recording " + (given.length > 6 ? given[6] : "") + " is not at line " + index;
      File remote = new File(old[6]);
      if (TakeThreadDumpProcessor.isValid(old[10]))
        new File(old[10], remote.getName()).delete();
      boolean removeLine = "1".equals(action) || old[10].equals(remote.getParent());
      String status = updateAndRemoveLine(testRun, removeLine ? "" : line, index);
      return status.equals("OK") ? "JFR removed successfully." : status;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateAndRemoveJFR", "", "", "Exception - ", e);
      return "Error: unable to remove the recording of line " + index + ": " + e.getMessage();
    }
  }
}
