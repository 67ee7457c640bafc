package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Runs a product tool as "<tool> <args>" through bash (the args come quoted by the caller), the tool found on PATH,
 * and hands back the lines it printed. The mode, user and role of the caller are accepted and not used: every tool
 * runs as the user of this server.
 */
public class CmdExec
{
  private static String className = "CmdExec";

  public boolean getResultByCommand(Vector outputVector, String cmdName, String args, int cmdMode, String userName, String role)
  {
    return getIntResultByCommand(outputVector, cmdName, args, cmdMode, userName, role, null) == 0;
  }

  public Vector getResultByCommand(String cmdName, String args, int cmdMode, String userName, String role)
  {
    Vector outputVector = new Vector();
    if (getIntResultByCommand(outputVector, cmdName, args, cmdMode, userName, role, null) != 0)
      return null;
    return outputVector;
  }

  /** Runs the tool and returns its exit code; the output lines go to outputVector, followed by the error lines on failure. */
  public int getIntResultByCommand(Vector outputVector, String cmdName, String args, int cmdMode, String userName, String role, String tag)
  {
    String command = cmdName + (args == null ? "" : " " + args);
    try
    {
      Log.debugLog(className, "getIntResultByCommand", "", "", "Running command (" + tag + ") : " + command);
      File errFile = File.createTempFile("cmdexec", ".err");
      try
      {
        ProcessBuilder builder = new ProcessBuilder("bash", "-c", command);
        builder.redirectError(errFile);
        Process process = builder.start();
        process.getOutputStream().close();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream())))
        {
          String line;
          while ((line = reader.readLine()) != null)
            outputVector.add(line);
        }
        int exitCode = process.waitFor();
        if (exitCode != 0)
        {
          try (BufferedReader reader = new BufferedReader(new java.io.FileReader(errFile)))
          {
            String line;
            while ((line = reader.readLine()) != null)
              outputVector.add(line);
          }
          Log.errorLog(className, "getIntResultByCommand", "", "", "Command failed with exit code " + exitCode + " : " + command);
        }
        return exitCode;
      }
      finally
      {
        errFile.delete();
      }
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "getIntResultByCommand", "", "", "Exception in running command " + command, e);
      outputVector.add("Error in running command " + cmdName + " : " + e.getMessage());
      return -1;
    }
  }
}
