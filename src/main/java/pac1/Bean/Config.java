/*
 * Reads the work directory from NS_WDIR and, on first lookup, parses config.ini into a key-value
 * map that later lookups share. Lines are trimmed, and comment lines and lines with no key before
 * '=' are skipped. A later duplicate key replaces an earlier one, and a missing file gives an
 * empty map.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * The work directory (environment variable NS_WDIR) and the keywords of
 * <work>/webapps/sys/config.ini, lines "key = value" with '#' comments.
 */
public class Config
{
  static HashMap<String, String> configMap = null;

  public static String getWorkPath()
  {
    return System.getenv("NS_WDIR");
  }

  public static synchronized void loadConfigFile()
  {
    HashMap<String, String> map = new HashMap<String, String>();
    File configFile = new File(getWorkPath() + "/webapps/sys/config.ini");
    if (configFile.exists())
    {
      try (BufferedReader reader = new BufferedReader(new FileReader(configFile)))
      {
        String line;
        while ((line = reader.readLine()) != null)
        {
          line = line.trim();
          int index = line.indexOf('=');
          // For example, "=x" has index 0 and is skipped, while "a = b = c" gives key "a" and
          // value "b = c".
          if (line.startsWith("#") || index <= 0)
            continue;
          map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
        }
      }
      catch (Exception e)
      {
        Log.stackTraceLog("Config", "loadConfigFile", "", "", "Exception - ", e);
      }
    }
    // After a read error, the lines read before it are still kept.
    configMap = map;
  }

  public static String getValue(String key)
  {
    if (configMap == null)
      loadConfigFile();
    return configMap.get(key);
  }

  /**
   * Despite the name, this returns the raw text or null; nothing is parsed as a number.
   */
  public static String getIntValue(String key)
  {
    return getValue(key);
  }

  public static String getIntValue(String key, String defaultValue)
  {
    String value = getValue(key);
    return value == null ? defaultValue : value;
  }
}
