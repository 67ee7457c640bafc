package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jdbq.velocity.conn.VTConnectionManager;

/**
 * Names of one test run from its tables: the backends (entities) by BackendId, loaded when built, and the SQL
 * statements by SqlIndex, added as they are asked for.
 */
public class NDTestRunMetaData
{
  private static String className = "NDTestRunMetaData";
  private int testRun;
  private ConcurrentHashMap<Integer, String> entityMap = new ConcurrentHashMap<Integer, String>();
  private ConcurrentHashMap<Integer, String> sqlMap = new ConcurrentHashMap<Integer, String>();

  public NDTestRunMetaData(int testRun)
  {
    this.testRun = testRun;
    try
    {
      entityMap = getIdTextMap("SELECT BackendId, BackendName FROM NDBackendMetaData_" + testRun, null);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "NDTestRunMetaData", testRun + "", "", "Unable to load backend names", e);
    }
  }

  public ConcurrentHashMap<Integer, String> getEntityMap()
  {
    return entityMap;
  }

  public ConcurrentHashMap<Integer, String> getSqlMap()
  {
    return sqlMap;
  }

  /** Adds the SQL text of the comma-separated SqlIndex values (e.g. "3, 7") to the SQL map. */
  public void updateSQLMap(String sqlIds)
  {
    try
    {
      sqlMap.putAll(getIdTextMap("SELECT SqlIndex, SqlQuery FROM NDSQLMetaData_" + testRun + " WHERE SqlIndex = ANY(?)", sqlIds));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateSQLMap", testRun + "", "", "Unable to load SQL of ids " + sqlIds, e);
    }
  }

  /**
   * Runs a query of an int id column and a text column into a map (a null text becomes ""). With ids not null
   * (comma-separated ints) the query's one placeholder takes them as an int array.
   */
  public static ConcurrentHashMap<Integer, String> getIdTextMap(String query, String ids) throws Exception
  {
    ConcurrentHashMap<Integer, String> map = new ConcurrentHashMap<Integer, String>();
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson"));
        PreparedStatement ps = conn.prepareStatement(query))
    {
      if (ids != null)
      {
        ArrayList<Integer> idList = new ArrayList<Integer>();
        for (String id : ids.split(","))
        {
          if (!id.trim().equals(""))
            idList.add(Integer.valueOf(id.trim()));
        }
        ps.setArray(1, conn.createArrayOf("integer", idList.toArray()));
      }
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
          map.put(rs.getInt(1), rs.getString(2) == null ? "" : rs.getString(2));
      }
    }
    return map;
  }

  private ArrayList<NDEDDRProperties> ndeList = null;

  /**
   * Reads the NDEs (data centers) of the test run from logs/TR<n>/nd/csv/NDEDDR.csv, one a line:
   * displayName,ndeId,ip,tomcatPort,controllerName,publicIP,publicPort,isCurrent(1|0),protocol,testRun.
   */
  public void loadDCAndRemoteTierInfo(int testRun)
  {
    ArrayList<NDEDDRProperties> list = new ArrayList<NDEDDRProperties>();
    java.util.Vector<String> lines = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/logs/TR" + testRun + "/nd/csv/NDEDDR.csv");
    for (int i = 0; lines != null && i < lines.size(); i++)
    {
      String[] fields = lines.get(i).split(",");
      if (fields.length < 10)
        continue;
      try
      {
        NDEDDRProperties nde = new NDEDDRProperties();
        nde.displayName = fields[0].trim();
        nde.ndeId = Integer.parseInt(fields[1].trim());
        nde.ndeIPAddr = fields[2].trim();
        nde.ndeTomcatPort = fields[3].trim();
        nde.ndeCtrlrName = fields[4].trim();
        nde.pubicIP = fields[5].trim();
        nde.publicPort = fields[6].trim();
        nde.isCurrent = Byte.parseByte(fields[7].trim());
        nde.ndeProtocol = fields[8].trim();
        nde.ndeTestRun = fields[9].trim();
        list.add(nde);
      }
      catch (NumberFormatException e)
      {
        DrillDownLogger.logErrorLog(className, "loadDCAndRemoteTierInfo", testRun + "", "", "Bad NDE line " + (i + 1) + ": " + lines.get(i));
      }
    }
    ndeList = list;
  }

  /** The NDEs of the test run as a JSON list (read at the first call). */
  public String getNDEInfos()
  {
    if (ndeList == null)
      loadDCAndRemoteTierInfo(testRun);
    return new com.google.gson.Gson().toJson(ndeList);
  }
}
