package pac1.Bean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import jdbq.velocity.conn.VTConnectionManager;

/**
 * Runs the SQL of a drill-down report on the database and gives the result as the tools print it: a header line of
 * column names joined by '|', then one line a row. A running statement is kept under its query id and session so
 * that it can be cancelled.
 */
public class RunJavaQueryForDDR
{
  private static String className = "RunJavaQueryForDDR";
  private static ConcurrentHashMap<String, Statement> runningQueries = new ConcurrentHashMap<String, Statement>();

  public static boolean executeJavaBasedQuery(String query, String userName, Vector<String> outputVector, String queryName)
  {
    return executeJavaBasedQuery(query, userName, outputVector, queryName, null, null);
  }

  public static boolean executeJavaBasedQuery(String query, String userName, Vector<String> outputVector, String queryName, String queryId, String sessionId)
  {
    long startTime = System.currentTimeMillis();
    try (Connection conn = VTConnectionManager.getConnection(userName); Statement st = conn.createStatement())
    {
      st.setQueryTimeout(Integer.parseInt(Config.getIntValue("nd.ddr.queryTimeout", "300")));
      putInMap(queryId, st, sessionId, startTime + "");
      try (ResultSet rs = st.executeQuery(query))
      {
        addResultLines(rs, outputVector);
      }
      DrillDownLogger.logDebugLog(className, "executeJavaBasedQuery", "", "", queryName + " completed in " + (System.currentTimeMillis() - startTime) + " ms.");
      return true;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "executeJavaBasedQuery", "", "", queryName + " failed", e);
      outputVector.add(String.valueOf(e.getMessage()));
      return false;
    }
    finally
    {
      removeFromMap(queryId, sessionId);
    }
  }

  /** Adds a header line of the column labels joined by '|', then one line a row (null as ""). */
  public static void addResultLines(ResultSet rs, Vector<String> outputVector) throws java.sql.SQLException
  {
    ResultSetMetaData metaData = rs.getMetaData();
    int columnCount = metaData.getColumnCount();
    StringBuilder line = new StringBuilder();
    for (int i = 1; i <= columnCount; i++)
      line.append(i > 1 ? "|" : "").append(metaData.getColumnLabel(i));
    outputVector.add(line.toString());
    while (rs.next())
    {
      line.setLength(0);
      for (int i = 1; i <= columnCount; i++)
      {
        String value = rs.getString(i);
        line.append(i > 1 ? "|" : "").append(value == null ? "" : value);
      }
      outputVector.add(line.toString());
    }
  }

  private static String getKey(String queryId, String sessionId)
  {
    return queryId + ":" + sessionId;
  }

  public static void putInMap(String queryId, Statement st, String sessionId, String startTime)
  {
    if (queryId != null)
      runningQueries.put(getKey(queryId, sessionId), st);
  }

  public static void removeFromMap(String queryId, String sessionId)
  {
    if (queryId != null)
      runningQueries.remove(getKey(queryId, sessionId));
  }

  /** Cancels the running query; false when no such query is running. */
  public static boolean cancelJavaBasedQuery(String queryId, String sessionId)
  {
    Statement st = queryId == null ? null : runningQueries.remove(getKey(queryId, sessionId));
    if (st == null)
      return false;
    try
    {
      st.cancel();
      return true;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "cancelJavaBasedQuery", "", "", "Unable to cancel query " + queryId, e);
      return false;
    }
  }
}
