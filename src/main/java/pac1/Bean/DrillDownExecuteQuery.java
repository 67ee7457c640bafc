package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jdbq.velocity.conn.VTConnectionManager;

/** Queries of the drill-down reports on the tables of one test run. */
public class DrillDownExecuteQuery
{
  private String testRun;
  private String userName;

  public DrillDownExecuteQuery(String testRun, String userName, DrillDownReportQuery reportQuery)
  {
    this.testRun = testRun;
    this.userName = (userName == null || userName.isEmpty()) ? Config.getIntValue("nd.ddr.user", "cavisson") : userName;
  }

  /**
   * Looks up an error of an object type (ErrorCodes_<testRun>): with field "ErrorName" the error is given by name and
   * its code is returned, otherwise it is given by code and its name is returned; null when there is no such error.
   */
  public String getObjectErrorCodeAndName(String objectType, String error, String field)
  {
    boolean byName = "ErrorName".equals(field);
    String sql = "SELECT " + (byName ? "ErrorCode" : "ErrorName") + " FROM ErrorCodes_" + Integer.parseInt(testRun)
        + " WHERE ObjectType = ? AND " + (byName ? "ErrorName = ?" : "ErrorCode = ?");
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setInt(1, Integer.parseInt(objectType));
      if (byName)
        ps.setString(2, error);
      else
        ps.setInt(2, Integer.parseInt(error));
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : null;
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("DrillDownExecuteQuery", "getObjectErrorCodeAndName", testRun, "", "Unable to look up error " + error, e);
      return null;
    }
  }
}
