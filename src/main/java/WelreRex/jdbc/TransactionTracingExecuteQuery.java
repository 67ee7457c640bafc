package WelreRex.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import jdbq.velocity.conn.VTConnectionManager;
import pac1.Bean.Config;
import pac1.Bean.DrillDownLogger;
import pac1.Bean.NDMetaData;
import pac1.Bean.NDTestRunMetaData;

/**
 * Metadata lookups on the tables of a test run: BT, application, backend and SQL names and ids. A lookup that finds
 * nothing (or fails, which is logged) gives "-1" for an id, so that an appended "--urlidx -1" matches no flowpath,
 * and "-" for a name or SQL text.
 */
public class TransactionTracingExecuteQuery
{
  private String className = "TransactionTracingExecuteQuery";
  private String testRun;

  public TransactionTracingExecuteQuery(String testRun)
  {
    this.testRun = testRun;
  }

  /** The URLIndex of the BT (business transaction) of that name, or "-1". */
  public String getUrlIndexFromUrlName(int testRun, String urlName)
  {
    return getFirstValue("SELECT URLIndex FROM NDBTMetaData_" + testRun + " WHERE URLName = ? ORDER BY URLIndex", urlName, "-1");
  }

  /** The same as getUrlIndexFromUrlName. */
  public String getURLIdxFromQuery(int testRun, String urlName)
  {
    return getUrlIndexFromUrlName(testRun, urlName);
  }

  /** The AppId of the application of that name (the lowest when several instances share it), or "-1". */
  public String getApplicationIdFromApplicationName(int testRun, String appName)
  {
    return getFirstValue("SELECT AppId FROM NDAppInstance_" + testRun + " WHERE AppName = ? ORDER BY AppId", appName, "-1");
  }

  /** The SQL text of that SqlIndex, or "-". */
  public String getSQLIDString(String sqlId)
  {
    try
    {
      String query = NDTestRunMetaData.getIdTextMap("SELECT SqlIndex, SqlQuery FROM NDSQLMetaData_" + Integer.parseInt(testRun.trim())
          + " WHERE SqlIndex = ANY(?)", sqlId).get(Integer.valueOf(sqlId.trim()));
      return query == null ? "-" : query;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getSQLIDString", testRun, "", "Unable to get SQL of id " + sqlId, e);
      return "-";
    }
  }

  /** {"sqlId": the id as given, "sqlQuery": its SQL text or "-"}. */
  public HashMap getSQLIDMap(String sqlId)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("sqlId", sqlId);
    map.put("sqlQuery", getSQLIDString(sqlId));
    return map;
  }

  /**
   * Names of the comma-separated BackendId values (e.g. "3, 7") that exist; they are also added to the backend map of
   * the test run's cached metadata, if any.
   */
  public ConcurrentHashMap<Integer, String> getBackendName(int testRun, String backendIds)
  {
    try
    {
      ConcurrentHashMap<Integer, String> map = NDTestRunMetaData.getIdTextMap("SELECT BackendId, BackendName FROM NDBackendMetaData_" + testRun
          + " WHERE BackendId = ANY(?)", backendIds);
      NDTestRunMetaData metaData = NDMetaData.testRunDataMetaDataMap == null ? null : NDMetaData.testRunDataMetaDataMap.get(testRun);
      if (metaData != null)
        metaData.getEntityMap().putAll(map);
      return map;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getBackendName", testRun + "", "", "Unable to get backend names of ids " + backendIds, e);
      return new ConcurrentHashMap<Integer, String>();
    }
  }

  /**
   * The name of one backend, from the test run's cached metadata or else the table, or "-". The one backend table
   * names every backend, so the call-out type and backend type select nothing more.
   */
  public String getBackendName(int testRun, int backendId, String callOutType, int backendType)
  {
    NDTestRunMetaData metaData = NDMetaData.testRunDataMetaDataMap == null ? null : NDMetaData.testRunDataMetaDataMap.get(testRun);
    String name = metaData == null ? null : metaData.getEntityMap().get(backendId);
    if (name == null)
      name = getBackendName(testRun, backendId + "").get(backendId);
    return name == null ? "-" : name;
  }

  /** The first column of the first row the query (one text placeholder) gives, or notFound. */
  private String getFirstValue(String query, String value, String notFound)
  {
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson"));
        PreparedStatement ps = conn.prepareStatement(query))
    {
      ps.setString(1, value);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : notFound;
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getFirstValue", testRun, "", "Unable to look up " + value, e);
      return notFound;
    }
  }

  /** The TierId of the tier of that name, or "-1". */
  public String getTierIndexFromTierName(int testRun, String tierName)
  {
    return getFirstValue("SELECT TierId FROM NDTier_" + testRun + " WHERE TierName = ? ORDER BY TierId", tierName, "-1");
  }
  /** The name of a backend sub type (e.g. a Coherence cache operation) of NDBackendSubType_<n>, or "-". */
  public String getBackendSubTypeName(Integer subTypeId)
  {
    try
    {
      String name = NDTestRunMetaData.getIdTextMap("SELECT SubTypeId, SubTypeName FROM NDBackendSubType_" + Integer.parseInt(testRun.trim())
          + " WHERE SubTypeId = ANY(?)", subTypeId + "").get(subTypeId);
      return name == null ? "-" : name;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getBackendSubTypeName", testRun, "", "Unable to get the name of sub type " + subTypeId, e);
      return "-";
    }
  }
}
