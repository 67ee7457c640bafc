package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import com.google.gson.Gson;

/**
 * Takes thread and process dumps of the monitored instances, through the NDC (ndi_send_msg_ex) or directly by
 * process id on this machine, and keeps their index logs: logs/TR<n>/td/threadDumpInfo.log and
 * logs/TR<n>/pd/ProcessDumpInfo.log (a header line, then one '|' separated line a dump; the UI names a line by its
 * index in the file, the header being 0).
 * Results of a dump are "Pass:<pid>:<file>" or "Fail:<pid>:<message>".
 */
public class TakeThreadDumpProcessor
{
  private static final String className = "TakeThreadDumpProcessor";
  public static final String TD_HEADER = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType";
  public static final String PD_HEADER = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
  private static final String TD_LOG = "/td/threadDumpInfo.log";
  private static final String PD_LOG = "/pd/ProcessDumpInfo.log";
  /** Heap dumps are listed with the columns of PD_HEADER. */
  private static final String HD_LOG = "/hd/heapDumpInfo.log";
  private static final String GC_LOG = "/gc/gcInfo.log";

  static String trDir(String testRun)
  {
    return Config.getWorkPath() + "/logs/TR" + testRun;
  }

  static boolean isValid(String value)
  {
    return value != null && !value.trim().equals("") && !value.equals("undefined") && !value.equals("null") && !value.equals("NA") && !value.equals("-");
  }

  static String orDash(String value)
  {
    return isValid(value) ? value.replace("|", " ").replace("\n", " ") : "-";
  }

  /** The newest partition (a directory named yyyyMMddHHmmss) of the test run, "-" when it has none. */
  static String currentPartition(String testRun)
  {
    String[] names = new File(trDir(testRun)).list((dir, name) -> name.matches("\\d{14}"));
    if (names == null || names.length == 0)
      return "-";
    java.util.Arrays.sort(names);
    return names[names.length - 1];
  }

  /** The pid out of "1234", "-p 1234" or "1234:instance"; "-" when none is given. */
  static String pidOf(String pidWithInst)
  {
    if (!isValid(pidWithInst))
      return "-";
    String pid = pidWithInst.trim();
    if (pid.startsWith("-p"))
      pid = pid.substring(2).trim().split(" ")[0];
    return pid.split(":")[0];
  }

  static String quote(String arg)
  {
    return "'" + arg.replace("'", "'\\''") + "'";
  }

  /** Sends one nd_control_req to the NDC at ndcPort ("port", ":port", "port:" or "ip:port") and returns its reply. */
  static String sendToNDC(String ndcPort, String action, String fields)
  {
    if (!isValid(ndcPort))
      return "result=Error;Message=NDC port is not set in ndc/conf/ndc.conf;";
    String ip = "127.0.0.1";
    String port = ndcPort.trim();
    if (port.startsWith(":") || port.endsWith(":"))
      port = port.replace(":", "");
    else if (port.indexOf(":") != -1)
    {
      ip = port.split(":")[0];
      port = port.split(":")[1];
    }
    String message = "nd_control_req:action=" + action + ";" + fields + "\n";
    Vector out = new Vector();
    boolean status = new CmdExec().getResultByCommand(out, "ndi_send_msg_ex", quote(ip) + " " + quote(port) + " " + quote(message), 0, "netstorm", null);
    String reply = String.join(" ", out);
    DrillDownLogger.logDebugLog(className, "sendToNDC", "", "", "message = " + message + " reply = " + reply);
    if (!status)
      return "result=Error;Message=Unable to execute command 'ndi_send_msg_ex' " + reply.replace(";", ",") + ";";
    return reply;
  }

  /** The value of key in a reply "k=v;k=v;", "" when absent. */
  static String replyField(String reply, String key)
  {
    int start = reply.indexOf(";" + key + "=");
    if (start == -1)
      return reply.startsWith(key + "=") ? reply.substring(key.length() + 1, reply.indexOf(";")) : "";
    start = start + key.length() + 2;
    int end = reply.indexOf(";", start);
    return end == -1 ? reply.substring(start) : reply.substring(start, end);
  }

  static boolean isError(String reply)
  {
    return !reply.contains("result=Ok;");
  }

  static synchronized void appendLine(String logFile, String header, String line) throws Exception
  {
    File file = new File(logFile);
    file.getParentFile().mkdirs();
    String text = (file.isFile() ? "" : header + "\n") + line + "\n";
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
  }

  static synchronized List<String> readLines(String logFile) throws Exception
  {
    return new ArrayList<String>(Files.readAllLines(new File(logFile).toPath(), StandardCharsets.UTF_8));
  }

  /** Replaces the lines of the given indexes by newLine; an empty newLine removes them. */
  private static synchronized String rewriteLines(String logFile, TreeSet<Integer> indexes, String newLine)
  {
    try
    {
      List<String> lines = readLines(logFile);
      for (Integer idx : indexes.descendingSet())
      {
        if (idx < 0 || idx >= lines.size())
          return "Error: no line " + idx + " in " + logFile;
        if (newLine.equals(""))
          lines.remove(idx.intValue());
        else
          lines.set(idx, newLine);
      }
      // a new file renamed over the old one: a reader of the old file (the lists rewrite their header while reading) reads it to its end
      File tmp = new File(logFile + ".tmp");
      Files.write(tmp.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
      Files.move(tmp.toPath(), new File(logFile).toPath(), StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
      return "OK";
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "rewriteLines", "", "", "Exception - ", e);
      return "Error: " + e.getMessage();
    }
  }

  private static String rewriteLine(String logFile, String index, String newLine)
  {
    TreeSet<Integer> indexes = new TreeSet<Integer>();
    indexes.add(Integer.parseInt(index.trim()));
    return rewriteLines(logFile, indexes, newLine);
  }

  static String now()
  {
    return new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date());
  }

  private String recordThreadDump(String testRun, String tierName, String serverName, String instanceName, String pid, String startTime, String endTime, String filePath, String userName, String agentType, String machineType) throws Exception
  {
    String line = orDash(tierName) + "|" + orDash(serverName) + "|" + orDash(instanceName) + "|" + pid + "|" + currentPartition(testRun) + "|" + orDash(startTime) + "|" + orDash(endTime) + "|" + now() + "|" + filePath + "|" + orDash(userName) + "|-|" + (isValid(agentType) ? agentType : "Java") + "|" + orDash(machineType);
    appendLine(trDir(testRun) + TD_LOG, TD_HEADER, line);
    return "Pass:" + pid + ":" + filePath;
  }

  private static String dumpFileName(String instanceName, String pid, String ext)
  {
    return (isValid(instanceName) ? instanceName.replaceAll("[^A-Za-z0-9_.-]", "_") : "instance") + (pid.equals("-") ? "" : "_" + pid) + "_" + System.currentTimeMillis() + ext;
  }

  /** Takes a thread dump of the instance through the NDC and its agent; pid may be "-" (the agent knows its own). */
  public String takeThreadDumpFromBCIAgent(String testRun, String tierName, String serverName, String instanceName, String startTime, String endTime, String ndcPort, String heapFilePath, String dumpType, String pidWithInst, String loginUserName, String isCompressed, String downloadFile, String blockMode, String forceMode, String timeOut, String extraParams, String agentType)
  {
    String pid = pidOf(pidWithInst);
    if ("0".equals(dumpType))
      return takeHeapDump(testRun, tierName, serverName, instanceName, pid, startTime, endTime, heapFilePath, loginUserName, isCompressed, downloadFile, ndcPort, "Timeout=" + timeOut + ";BlockMode=" + blockMode + ";ForceMode=" + forceMode + ";");
    if (!"1".equals(dumpType))
      return "Fail:" + pid + ":dump type " + dumpType + " is not a thread dump";
    try
    {
      String file = trDir(testRun) + "/td/" + dumpFileName(instanceName, pid, ".txt");
      String fields = "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceName + ";Pid=" + pid + ";File=" + file + ";Compress=" + ("1".equals(isCompressed) ? "1" : "0")
          + ";BlockMode=" + blockMode + ";ForceMode=" + forceMode + ";Timeout=" + timeOut + ";";
      String reply = sendToNDC(ndcPort, "get_thread_dump", fields);
      if (isError(reply))
        return "Fail:" + pid + ":" + replyField(reply, "Message");
      return recordThreadDump(testRun, tierName, serverName, instanceName, replyField(reply, "Pid"), startTime, endTime, replyField(reply, "File"), loginUserName, agentType, replyField(reply, "MachineType"));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "takeThreadDumpFromBCIAgent", "", "", "Exception - ", e);
      return "Fail:" + pid + ":" + e.getMessage();
    }
  }

  /** Takes a thread dump of a process of this machine by its pid with the JDK's jstack. */
  public String takeThreadDump(String testRun, String tierName, String serverName, String instanceName, String pid, String startTime, String endTime, String dumpType, String heapFilePath, String loginUserName)
  {
    if (!"1".equals(dumpType) && !"0".equals(dumpType))
      return "Fail:" + pid + ":dump type " + dumpType + " is not a thread dump";
    if (!isValid(pid) || !pid.trim().matches("\\d+"))
      return "Fail:" + pid + ":invalid process id";
    if ("0".equals(dumpType))
      return takeHeapDump(testRun, tierName, serverName, instanceName, pid.trim(), startTime, endTime, heapFilePath, loginUserName, "0", "0", null, null);
    try
    {
      Vector out = new Vector();
      if (!new CmdExec().getResultByCommand(out, "jstack", "-l " + pid.trim(), 0, "netstorm", null))
        return "Fail:" + pid + ":" + String.join(" ", out);
      File file = new File(trDir(testRun) + "/td/" + dumpFileName(instanceName, pid, ".txt"));
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), (String.join("\n", out) + "\n").getBytes(StandardCharsets.UTF_8));
      return recordThreadDump(testRun, tierName, serverName, instanceName, pid.trim(), startTime, endTime, file.getPath(), loginUserName, "Java", System.getProperty("os.name"));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "takeThreadDump", "", "", "Exception - ", e);
      return "Fail:" + pid + ":" + e.getMessage();
    }
  }

  /** Replaces (or with "" removes) line idx of threadDumpInfo.log; idx 0 is the header. */
  public String updateAndRemoveLineTD(String testRun, String line, String idx)
  {
    return rewriteLine(trDir(testRun) + TD_LOG, idx, line);
  }

  /** Sets the user note of the thread dump of line index. */
  public String updateUserNote(String testRun, String tierName, String serverName, String appName, String pid, String partition, String startTime, String endTime, String timestamp, String filePath, String userName, String userNote, String index, String agentType)
  {
    try
    {
      String logFile = trDir(testRun) + TD_LOG;
      String[] old = readLines(logFile).get(Integer.parseInt(index)).split("\\|", -1);
      if (!old[8].equals(filePath))
        return "Error: thread dump " + filePath + " is not at line " + index;
      String machineType = old.length > 12 ? old[12] : "-";
      String line = tierName + "|" + serverName + "|" + appName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + filePath + "|" + userName + "|" + orDash(userNote) + "|" + orDash(agentType) + "|" + machineType;
      String status = rewriteLine(logFile, index, line);
      return status.equals("OK") ? "User note updated successfully." : status;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateUserNote", "", "", "Exception - ", e);
      return "Error: unable to update the user note of line " + index + ": " + e.getMessage();
    }
  }

  /** Removes the thread dumps of the given lines (comma lists of files and their line indexes), files included. */
  public String RemoveSelectedThreadDump(String testRun, String filePathList, String indexList, String userName, String productKey)
  {
    try
    {
      String logFile = trDir(testRun) + TD_LOG;
      List<String> lines = readLines(logFile);
      String[] files = filePathList.split(",");
      String[] indexes = indexList.split(",");
      if (files.length != indexes.length)
        return "Error: " + files.length + " files but " + indexes.length + " indexes given";
      TreeSet<Integer> remove = new TreeSet<Integer>();
      for (int i = 0; i < files.length; i++)
      {
        int idx = Integer.parseInt(indexes[i].trim());
        if (idx < 1 || idx >= lines.size() || !lines.get(idx).split("\\|", -1)[8].equals(files[i].trim()))
          return "Error: thread dump " + files[i] + " is not at line " + indexes[i];
        remove.add(idx);
      }
      for (String file : files)
        new File(file.trim()).delete();
      String status = rewriteLines(logFile, remove, "");
      return status.equals("OK") ? "Thread dump removed successfully." : status;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "RemoveSelectedThreadDump", "", "", "Exception - ", e);
      return "Error: unable to remove the thread dumps: " + e.getMessage();
    }
  }

  /** Removes one thread dump, its line and its file. */
  public String updateAndRemoveThread(String testRun, String filePath, String index, String userName, String productKey)
  {
    return RemoveSelectedThreadDump(testRun, filePath, index, userName, productKey);
  }

  private static String instanceList(String reply, String none)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    String instances = isError(reply) ? "Unable to get instance process id: " + replyField(reply, "Message") : replyField(reply, "Instances");
    map.put("data", instances.equals("") ? none : instances);
    return new Gson().toJson(map);
  }

  /** {"data":"pid:instance,..."}: the Java processes of the server (this machine), from the JDK's jcmd -l. */
  public static String getInstanceProcessID(String server, String testRun)
  {
    Vector out = new Vector();
    if (!new CmdExec().getResultByCommand(out, "jcmd", "-l", 0, "netstorm", null))
      return instanceList("result=Error;Message=" + String.join(" ", out) + ";", "");
    StringBuilder list = new StringBuilder();
    for (Object row : out)
    {
      String[] parts = row.toString().trim().split("\\s+");
      if (parts.length < 2 || parts[1].endsWith("sun.tools.jcmd.JCmd"))
        continue;
      String main = parts[1].endsWith("javac.launcher.Main") && parts.length > 2 ? parts[2] : parts[1];
      String base = main.substring(main.lastIndexOf("/") + 1);
      String name = base.endsWith(".java") || base.endsWith(".jar") ? base.substring(0, base.lastIndexOf(".")) : base.substring(base.lastIndexOf(".") + 1);
      list.append(list.length() == 0 ? "" : ",").append(parts[0]).append(":").append(name);
    }
    return instanceList("result=Ok;Instances=" + list + ";", "pid is not found on " + server);
  }

  /** {"data":"pid:instance,..."}: the instances of tier/server connected to the NDC. */
  public static String getNDInstanceProcessID(String tierName, String serverName, String ndcPort)
  {
    return getNDInstanceProcessID(tierName, serverName, ndcPort, false);
  }

  /** With isProcess, every process of the server ("pid:command"), for a process dump. */
  public static String getNDInstanceProcessID(String tierName, String serverName, String ndcPort, boolean isProcess)
  {
    String reply = sendToNDC(ndcPort, "get_instance_list", "Tier=" + tierName + ";Server=" + serverName + ";Process=" + (isProcess ? "1" : "0") + ";");
    return instanceList(reply, "pid is not found on " + tierName + ">" + serverName);
  }

  /**
   * Takes a process dump (a core file) of the instance into fileLoc/fileName on its machine, through the NDC when
   * isFromND is "true", else directly with gdb's gcore; with downloadFile "1" the file is brought to logs/TR<n>/pd.
   */
  public String getprocessDumpData(String testRun, String tierName, String serverName, String appName, String startTime, String endTime, String dumpType, String fileLoc, String fileName, String pidWithInst, String isFromND, String loginUserName, String downloadFile, String timeOut, String blockMode, String forceMode, String machineType, String agentType, String ndcPort)
  {
    String pid = pidOf(pidWithInst);
    try
    {
      String pdDir = trDir(testRun) + "/pd";
      String location = isValid(fileLoc) ? fileLoc : pdDir;
      if (!isValid(fileName))
        fileName = dumpFileName(appName, pid, ".core");
      String target = location + "/" + fileName;
      boolean fromND = "true".equals(isFromND);
      if (fromND)
      {
        String reply = sendToNDC(ndcPort, "get_process_dump", "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + appName + ";Pid=" + pid + ";File=" + target + ";Timeout=" + timeOut + ";BlockMode=" + blockMode + ";ForceMode=" + forceMode + ";");
        if (isError(reply))
          return "Fail:" + pid + ":" + replyField(reply, "Message");
        pid = replyField(reply, "Pid");
      }
      else
      {
        if (!pid.matches("\\d+"))
          return "Fail:" + pid + ":invalid process id";
        new File(location).mkdirs();
        Vector out = new Vector();
        if (!new CmdExec().getResultByCommand(out, "gcore", "-o " + quote(target) + " " + pid + " && mv " + quote(target + "." + pid) + " " + quote(target), 0, "netstorm", null))
          return "Fail:" + pid + ":" + String.join(" ", out);
      }
      String filePath = "-";
      if ("1".equals(downloadFile) || location.equals(pdDir))
      {
        new File(pdDir).mkdirs();
        if (!location.equals(pdDir))
          Files.copy(new File(target).toPath(), new File(pdDir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        filePath = pdDir;
      }
      String line = orDash(tierName) + "|" + orDash(serverName) + "|" + orDash(appName) + "|" + pid + "|" + currentPartition(testRun) + "|" + orDash(startTime) + "|" + orDash(endTime) + "|" + now() + "|" + fileName + "|" + filePath + "|" + orDash(loginUserName) + "|" + orDash(dumpType) + "|" + (fromND ? "ND" : "NS") + "|" + location;
      appendLine(trDir(testRun) + PD_LOG, PD_HEADER, line);
      return "Pass:" + pid + ":" + target;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getprocessDumpData", "", "", "Exception - ", e);
      return "Fail:" + pid + ":" + e.getMessage();
    }
  }

  /** Brings location/fileName from the instance's machine into logs/TR<n>/pd; returns that directory or "Error...". */
  public String downLoadProcessDumpFileFromServer(String testRun, String tierName, String serverName, String instanceName, String fileName, String location, String pid, String ndcPort, String partition, String mode, String isFrom)
  {
    if (!isValid(location))
      return "Error: the process dump " + fileName + " is not kept on " + serverName;
    String pdDir = trDir(testRun) + "/pd";
    if ("ND".equals(isFrom))
    {
      String reply = sendToNDC(ndcPort, "download_file", "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceName + ";Location=" + location + "/" + fileName + ";File=" + pdDir + "/" + fileName + ";");
      return isError(reply) ? "Error: " + replyField(reply, "Message") : pdDir;
    }
    try
    {
      new File(pdDir).mkdirs();
      Files.copy(new File(location, fileName).toPath(), new File(pdDir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
      return pdDir;
    }
    catch (Exception e)
    {
      return "Error: unable to copy " + location + "/" + fileName + ": " + e;
    }
  }

  /** Replaces (or with "" removes) line index of ProcessDumpInfo.log; index 0 is the header. */
  public String updateAndRemoveProcessDumpLine(String testRun, String line, String index)
  {
    return rewriteLine(trDir(testRun) + PD_LOG, index, line);
  }

  /**
   * Removes the local copy of the process dump of line index. With removeType "1", or when the instance's machine
   * keeps no other copy (location "-" or the local folder), the line goes too; else it becomes line (filePath "-") and can be fetched again.
   */
  public String updateAndRemoveProcessDump(String testRun, String removeType, String index, String line, String userName, String productKey)
  {
    try
    {
      String logFile = trDir(testRun) + PD_LOG;
      String[] old = readLines(logFile).get(Integer.parseInt(index)).split("\\|", -1);
      String[] given = line.split("\\|", -1);
      if (Integer.parseInt(index) < 1 || !old[8].equals(given[8]))
        return "Error: process dump " + given[8] + " is not at line " + index;
      if (isValid(old[9]))
        new File(old[9], old[8]).delete();
      boolean removeLine = "1".equals(removeType) || !isValid(old[13]) || old[13].equals(old[9]);
      String status = rewriteLine(logFile, index, removeLine ? "" : line);
      return status.equals("OK") ? "Process dump removed successfully." : status;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateAndRemoveProcessDump", "", "", "Exception - ", e);
      return "Error: unable to remove the process dump of line " + index + ": " + e.getMessage();
    }
  }

  /**
   * Takes a heap dump (.hprof) of the instance into heapFilePath on its machine (logs/TR<n>/hd/<name> when none is
   * given): through the NDC when ndcFields is not null, else with the JDK's jcmd on this machine. It is listed in
   * heapDumpInfo.log with its folder there as location and, when it is brought here (downloadFile "1", or taken in
   * logs/TR<n>/hd or directly), the local folder as filePath; with isCompressed "1" (mode 1) that copy is gzipped.
   */
  private String takeHeapDump(String testRun, String tierName, String serverName, String instanceName, String pid, String startTime, String endTime, String heapFilePath, String loginUserName, String isCompressed, String downloadFile, String ndcPort, String ndcFields)
  {
    try
    {
      String hdDir = new File(trDir(testRun) + "/hd").getAbsolutePath();
      File target = isValid(heapFilePath) ? new File(heapFilePath.trim()) : new File(hdDir, dumpFileName(instanceName, pid, ".hprof"));
      if (!target.isAbsolute())
        target = new File(hdDir, heapFilePath.trim());
      String location = target.getParent();
      String isFrom = ndcFields == null ? "NS" : "ND";
      if (ndcFields != null)
      {
        String reply = sendToNDC(ndcPort, "get_heap_dump", "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceName + ";Pid=" + pid + ";File=" + target + ";" + ndcFields);
        if (isError(reply))
          return "Fail:" + pid + ":" + replyField(reply, "Message");
        pid = replyField(reply, "Pid");
      }
      else
      {
        new File(location).mkdirs();
        Vector out = new Vector();
        boolean status = new CmdExec().getResultByCommand(out, "jcmd", pid + " GC.heap_dump " + quote(target.getPath()), 0, "netstorm", null);
        if (!status || !String.join(" ", out).contains("Heap dump file created"))
          return "Fail:" + pid + ":" + String.join(" ", out);
      }
      String mode = "1".equals(isCompressed) ? "1" : "0";
      String fileName = target.getName();
      String filePath = "-";
      if ("1".equals(downloadFile) || location.equals(hdDir) || ndcFields == null)
      {
        filePath = downLoadFileFromServer(fileName, testRun, tierName, serverName, instanceName, ndcPort, location, "-", mode, isFrom, "heapdump");
        if (filePath.startsWith("Error"))
          return "Fail:" + pid + ":" + filePath;
        fileName = fileName + ("1".equals(mode) ? ".gz" : "");
      }
      String line = orDash(tierName) + "|" + orDash(serverName) + "|" + orDash(instanceName) + "|" + pid + "|" + currentPartition(testRun) + "|" + orDash(startTime) + "|" + orDash(endTime) + "|" + now() + "|" + fileName + "|" + filePath + "|" + orDash(loginUserName) + "|" + mode + "|" + isFrom + "|" + location;
      appendLine(trDir(testRun) + HD_LOG, PD_HEADER, line);
      return "Pass:" + pid + ":" + target;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "takeHeapDump", "", "", "Exception - ", e);
      return "Fail:" + pid + ":" + e.getMessage();
    }
  }

  /**
   * Brings location/fileName from the instance's machine (through the NDC when isFrom is "ND") into logs/TR<n>/hd,
   * or logs/TR<n>/jfr for kind "jfr"; with mode "1" the copy is gzipped (fileName.gz). Returns that folder or "Error...".
   */
  public String downLoadFileFromServer(String fileName, String testRun, String tierName, String serverName, String instanceName, String ndcPort, String location, String partition, String mode, String isFrom, String kind)
  {
    if (!isValid(location))
      return "Error: the file " + fileName + " is not kept on " + serverName;
    try
    {
      String dir = new File(trDir(testRun) + ("jfr".equals(kind) ? "/jfr" : "/hd")).getAbsolutePath();
      new File(dir).mkdirs();
      File source = new File(location, fileName);
      File local = new File(dir, fileName);
      boolean same = source.getAbsoluteFile().equals(local);
      if (!same && "ND".equals(isFrom))
      {
        String reply = sendToNDC(ndcPort, "download_file", "Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceName + ";Location=" + source + ";File=" + local + ";");
        if (isError(reply))
          return "Error: " + replyField(reply, "Message");
      }
      else if (!same)
        Files.copy(source.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
      if ("1".equals(mode) && !fileName.endsWith(".gz"))
      {
        try (java.io.OutputStream gz = new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(local.getPath() + ".gz")))
        {
          Files.copy(local.toPath(), gz);
        }
        if (!same)
          local.delete();
      }
      return dir;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "downLoadFileFromServer", "", "", "Exception - ", e);
      return "Error: unable to bring " + location + "/" + fileName + ": " + e;
    }
  }

  /** Replaces line index of logFile by newLine; "" empties it, so that the indexes of the other lines stay. */
  static String replaceLine(String logFile, String index, String newLine)
  {
    return rewriteLine(logFile, index, newLine.equals("") ? " " : newLine);
  }

  /** Replaces (or with "" empties) line index of heapDumpInfo.log; index 0 is the header. */
  public String updateAndRemoveLine(String testRun, String line, String index)
  {
    return replaceLine(trDir(testRun) + HD_LOG, index, line);
  }

  /**
   * Removes the local copy (filePath/fileName) of the heap dump of line index, and what its analysis left beside it
   * (HeapDumpAnalyzer). With removeType "1", an empty line
   * (no copy on the instance's machine) or the copy there being the local one, the line goes too; else it becomes
   * line (filePath "-") and can be fetched again.
   */
  public String updateAndRemoveHeap(String testRun, String removeType, String index, String line, String userName, String productKey)
  {
    try
    {
      String logFile = trDir(testRun) + HD_LOG;
      String[] old = readLines(logFile).get(Integer.parseInt(index)).split("\\|", -1);
      String[] given = line.split("\\|", -1);
      if (Integer.parseInt(index) < 1 || old.length < 14 || (given.length > 8 && !old[8].replaceAll("\\.gz$", "").equals(given[8])))
        return "Error: heap dump " + (given.length > 8 ? given[8] : "") + " is not at line " + index;
      boolean removeLine = "1".equals(removeType) || line.equals("") || !isValid(old[13]) || old[13].equals(old[9]);
      String base = old[8].replaceAll("\\.gz$", "");
      if (isValid(old[9]))
        for (String name : new String[] {old[8], base, base + ".html", base + ".nbcache"})
          org.apache.commons.io.FileUtils.deleteQuietly(new File(old[9], name));
      String status = replaceLine(logFile, index, removeLine ? "" : line);
      return status.equals("OK") ? "Heap dump removed successfully." : status;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateAndRemoveHeap", "", "", "Exception - ", e);
      return "Error: unable to remove the heap dump of line " + index + ": " + e.getMessage();
    }
  }

  /**
   * Removes the GC log files of the given lines of logs/TR<n>/gc/gcInfo.log (columns tierName|serverName|startTime|
   * endTime|timestamp|fileName|filePath|userName|location|partition): comma lists of their paths (filePath/fileName)
   * and line indexes; the files and the lines go.
   */
  public String removeSelectedGcFile(String testRun, String filePathList, String indexList, String userName, String productKey)
  {
    try
    {
      String logFile = trDir(testRun) + GC_LOG;
      List<String> lines = readLines(logFile);
      String[] files = filePathList.split(",");
      String[] indexes = indexList.split(",");
      if (files.length != indexes.length)
        return "Error: " + files.length + " files but " + indexes.length + " indexes given";
      for (int i = 0; i < files.length; i++)
      {
        int idx = Integer.parseInt(indexes[i].trim());
        String[] old = idx < 1 || idx >= lines.size() ? new String[0] : lines.get(idx).split("\\|", -1);
        if (old.length < 7 || !new File(old[6], old[5]).getPath().equals(new File(files[i].trim()).getPath()))
          return "Error: GC file " + files[i] + " is not at line " + indexes[i];
      }
      for (int i = 0; i < files.length; i++)
      {
        new File(files[i].trim()).delete();
        String status = replaceLine(logFile, indexes[i].trim(), "");
        if (!status.equals("OK"))
          return status;
      }
      return "GC file removed successfully.";
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "removeSelectedGcFile", "", "", "Exception - ", e);
      return "Error: unable to remove the GC files: " + e.getMessage();
    }
  }

  /** The columns of gcInfo.log, the GC log files brought from the servers. */
  public static final String GC_HEADER = "tierName|serverName|startTime|endTime|timestamp|fileName|filePath|userName|location|partition";

  /** Brings location/fileName from the server (through the NDC) into logs/TR<n>/gc; returns that folder or "Error...". */
  public String downLoadGCFileFromServer(String fileName, String testRun, String tierName, String serverName, String ndcPort, String location, String partition)
  {
    String dir = new File(trDir(testRun) + "/gc").getAbsolutePath();
    String reply = sendToNDC(ndcPort, "download_file", "Tier=" + tierName + ";Server=" + serverName + ";Location=" + new File(location, fileName) + ";File=" + new File(dir, fileName) + ";");
    return isError(reply) ? "Error: " + replyField(reply, "Message") : dir;
  }

  /** Adds the line of a GC log file brought into filePath to gcInfo.log. */
  public void appendInGCLogFile(String testRun, String tierName, String serverName, String startTime, String endTime, String timestamp, String fileName, String filePath, String userName, String location, String partition) throws Exception
  {
    appendLine(trDir(testRun) + GC_LOG, GC_HEADER, String.join("|", orDash(tierName), orDash(serverName), orDash(startTime), orDash(endTime), orDash(timestamp), fileName, filePath, orDash(userName), orDash(location), orDash(partition)));
  }

  /** Replaces (or with "" empties) line index of gcInfo.log; index 0 is the header. */
  public String updateAndRemoveGcInfo(String testRun, String line, String index)
  {
    return replaceLine(trDir(testRun) + GC_LOG, index, line);
  }

  /** Removes the GC log file gcFile (its path) and its line index of gcInfo.log. */
  public String updateAndRemoveGcLog(String testRun, String gcFile, String index, String userName, String productKey)
  {
    return removeSelectedGcFile(testRun, gcFile, index, userName, productKey);
  }
}
