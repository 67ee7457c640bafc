package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Pattern;

/** Helpers of the report pages: files as lines and field splitting. */
public class rptUtilsBean
{
  /** The lines of the file, or null when it cannot be read. */
  public static Vector<String> readFileInVector(String fileName)
  {
    try
    {
      return new Vector<String>(Files.readAllLines(new File(fileName).toPath(), StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      Log.errorLog("rptUtilsBean", "readFileInVector", "", "", "Unable to read file " + fileName + " : " + e);
      return null;
    }
  }

  /** Splits on the separator text, keeping empty fields. */
  public static String[] split(String str, String separator)
  {
    return str.split(Pattern.quote(separator), -1);
  }

  /** The NDC's host and port, loaded by getNDCHostPort. */
  public static String ndcHostIp;
  public static int ndcPort;

  /** Loads ndcHostIp and ndcPort from the PORT line of ndc.conf: "port" (host 127.0.0.1) or "host:port". */
  public static void getNDCHostPort()
  {
    String port = RestResource.getNDCPort();
    ndcHostIp = "127.0.0.1";
    if (port.indexOf(":") > 0 && !port.endsWith(":"))
    {
      ndcHostIp = port.split(":")[0];
      port = port.split(":")[1];
    }
    ndcPort = Integer.parseInt(port.replace(":", ""));
  }
}
