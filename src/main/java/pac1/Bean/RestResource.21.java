package pac1.Bean;
import jdbq.velocity.conn.VTConnectionManager;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);
  @Context
  private UriInfo info;


  /*Here code for updating the user note of a Thread Dump Log */

  @GET
  @Path("/updateUserNoteTDLog")
  @Produces("text/plain")
  public String updateUserNote() {
    try {
      String testRun;
      String tierName;
      String serverName;
      String appName;
      String pid;
      String partitionDate;
      String startTime;
      String endTime;
      String timestamp;
      String filePath;
      String userNote;
      MultivaluedMap<String, String> queryparams = info.getQueryParameters();
      testRun = queryparams.getFirst("testRun");
      tierName = queryparams.getFirst("tierName");
      serverName = queryparams.getFirst("serverName");
      appName = queryparams.getFirst("appName");
      pid = queryparams.getFirst("pid");
      partitionDate = queryparams.getFirst("partition");
      startTime = queryparams.getFirst("startTime");
      endTime = queryparams.getFirst("endTime");
      timestamp = queryparams.getFirst("timestamp");
      filePath = queryparams.getFirst("filePath");
      String UserName = queryparams.getFirst("userName");
      userNote = queryparams.getFirst("userNote");
      String index = queryparams.getFirst("index");
      String agentType = queryparams.getFirst("agentType");
      if (null == thrddump) {
        thrddump = new TakeThreadDumpProcessor();
      }
      return thrddump.updateUserNote(testRun, tierName, serverName, appName, pid, partitionDate, startTime, endTime, timestamp, filePath, UserName, userNote, index, agentType);

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "Error while updating UserNote.";
  }

  TakeThreadDumpProcessor thrddump = null;
  String userName = "dbuser";


}
