package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource 
{
  private TreeMap<String, String> inputCmdMap;
  FlightRecorderStart frcObj = null;
  String userName = "appuser";
  @Context
  private UriInfo info;

  @GET
  @Path("/removeJFR")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeJFR()
  {
    try 
    {
      MultivaluedMap<String, String> params = info.getQueryParameters();
   
      String testrun = params.getFirst("testRun");
      String actionText = params.getFirst("removeFile");
      String tierName = params.getFirst("tierName");
      String serverName = params.getFirst("serverName");
      String instanceName = params.getFirst("instanceName");
      String pid = params.getFirst("pid");
      String jfrPrefix = params.getFirst("partition");
      String jfrTimestamp = params.getFirst("timestamp");
      String jfrPath = params.getFirst("filePath");
      String jfrUsername = params.getFirst("userName");
      String flightRecorderMode = params.getFirst("mode");
      String isFrom = params.getFirst("isFrom");
      String index = params.getFirst("index");
      String tierServerLocation = params.getFirst("location");
      String productKey = params.getFirst("productKey");
    
      String duration = "-";
      String dtoLine = tierName + "|" + serverName + "|" +instanceName + "|"+ pid + "|" + jfrPrefix + "|" +jfrTimestamp + "|" +jfrPath+ "|"+ jfrUsername + "|" + flightRecorderMode + "|" + isFrom+ "|" + duration ;

      DrillDownLogger.logInfoLog("RestResource", "removeJFR ", "", "", "Method called. The updatedLine- " + dtoLine);
 
      if(null == frcObj)
        frcObj = new FlightRecorderStart();

      return frcObj.updateAndRemoveJFR(testrun, actionText, index, dtoLine, jfrUsername, productKey);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      return ex.getMessage();
    }
  }
}
