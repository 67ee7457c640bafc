/*
 * Caches report responses as files under the work directory: one folder per report or cache id,
 * one file per report type and key hash. getKeyForCaching builds a key string from the request
 * inputs in sorted key order. InitCache creates the folder and returns any cached text for that
 * key, and saveDataIntoFile writes a new response under the same name. Files are named by
 * String.hashCode, so two keys with equal hashes share a file.
 */
package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * A file cache of report responses: <work>/webapps/netstorm/temp/ddrCache/<report or cache id>/<report type>_<key hash>,
 * the key made from the sorted inputs of the request.
 */
public class CachingManager
{
  private static String className = "CachingManager";

  private static File getCacheDir(String reportId)
  {
    // Empty ids and ids with '/' or '..' are refused, which keeps every cache path inside
    // ddrCache; callers then get null or false.
    if (reportId == null || reportId.isEmpty() || reportId.contains("/") || reportId.contains(".."))
      return null;
    return new File(Config.getWorkPath() + "/webapps/netstorm/temp/ddrCache/" + reportId);
  }

  public static String getKeyForCaching(TreeMap<String, String> inputMap)
  {
    StringBuilder key = new StringBuilder();
    // For {a=1, b=2} the key is "a=1&b=2&"; the trailing '&' is part of it, and a null value
    // appears as "null".
    for (Map.Entry<String, String> entry : inputMap.entrySet())
      key.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
    return key.toString();
  }

  public static String InitCache(String key, int reportType, String cacheId)
  {
    File cacheDir = getCacheDir(cacheId);
    if (cacheDir == null)
      return null;
    cacheDir.mkdirs();
    // The caller must save with the hash of the same key string, or this lookup never finds the
    // file.
    return getDataFromFile(key.hashCode(), reportType, cacheId);
  }

  /** The cached response, or null when there is none. */
  public static String getDataFromFile(int keyHash, int reportType, String reportId)
  {
    File cacheDir = getCacheDir(reportId);
    File cacheFile = cacheDir == null ? null : new File(cacheDir, reportType + "_" + keyHash);
    // A missing file is a normal miss and returns null without logging; only read failures are
    // logged.
    if (cacheFile == null || !cacheFile.isFile())
      return null;
    try
    {
      return new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getDataFromFile", "", "", "Unable to read cache file " + cacheFile, e);
      return null;
    }
  }

  public static boolean saveDataIntoFile(int keyHash, String data, int reportType, String reportId)
  {
    File cacheDir = getCacheDir(reportId);
    if (cacheDir == null || data == null)
      return false;
    try
    {
      cacheDir.mkdirs();
      // Files.write replaces an existing file of the same type and hash.
      Files.write(new File(cacheDir, reportType + "_" + keyHash).toPath(), data.getBytes(StandardCharsets.UTF_8));
      return true;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "saveDataIntoFile", "", "", "Unable to write cache of report " + reportId, e);
      return false;
    }
  }

  public static boolean clearDataFromCache(String reportId, String fileName)
  {
    File cacheDir = getCacheDir(reportId);
    if (cacheDir == null || fileName == null || fileName.contains("/"))
      return false;
    // fileName is resolved inside the id folder; delete returns false when the file does not
    // exist.
    return new File(cacheDir, fileName).delete();
  }
}
