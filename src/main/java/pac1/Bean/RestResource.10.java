package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  private TreeMap<String, String> inputCmdMap;
  String userName = "appuser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  String enableJavaQueryForASStackTrace = Config.getIntValue("nd.ddr.enableJavaQueryForASStackTrace", "0");
  
  
  @Context
  private UriInfo info;
  
  @GET
  @Path("/compareFPQueries")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedFPJSONForQueries(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("cacheId") String cacheId) {
    try {
      DrillDownLogger.logDebugLog("RestResource", "getComparedFPJSONForQueries", "", "", "Comparison of fp queries started....cmdargs " + cmdArgs);

      long startTimeMillis = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";
      
      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
      this.generateMapOfInputs(requestParams);
      //create Cache key by passing map
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      //check if data exists in cache corresponding to cacheKey and majorKey(62)
      dataForHTTP = CachingManager.InitCache(cacheKey, 62, cacheId);
      }
      
      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      final String commandName = "ndi_db_get_sql_timing";
      Vector<String> outPutVec = new Vector<String>();
      CmdExec cmdExec = new CmdExec();
      String[] queryArr = cmdArgs.split(",%%%,");
      int totalQueryCount = queryArr.length;

      int queryInfoCase = 0;

      NDCompareReportProcessor ndcReportProcessorObj = new NDCompareReportProcessor();
      ndcReportProcessorObj.setNumOfQueries(totalQueryCount);

      for (int queryIdx = 0; queryIdx < totalQueryCount; queryIdx++) {
        String[] queryInfoArr = queryArr[queryIdx].split(",");
        String totalArgs = "";
        int urlIdxMarker = 0; //set to 2 when the url index is part of the query
        String spare6, spare7, spare8, spare9, spare10, spare11, spare12, spare13;

        /* Fields missing from the query info stay "NA" */

        String nsTestRun, startTime, endTime, serverId, tierId, applicationId, urlIDX, fpInstanceId;
        nsTestRun = startTime = endTime = serverId = tierId = applicationId = urlIDX = fpInstanceId = spare6 = spare7 = spare8 = spare9 = spare10 = spare11 = spare12 = spare13 = "NA";

        try 
        {
           nsTestRun = queryInfoArr[0];
        } 
        catch(Exception e){};
        try 
        {
           startTime = queryInfoArr[1];
        } 
        catch(Exception e){};
        try 
        {
          endTime = queryInfoArr[2];
        } 
        catch(Exception e){};
        try 
        {
           tierId = queryInfoArr[4];  // $ stands for comma in case of cross tier.
           if(tierId.contains("$"))
             tierId = tierId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          serverId = queryInfoArr[5]; // $ stands for comma in case of cross server.
          if(serverId.contains("$"))
            serverId = serverId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          applicationId = queryInfoArr[6]; // $ stands for comma in case of cross applicationId.
          if(applicationId.contains("$"))
            applicationId = applicationId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          urlIDX = queryInfoArr[3].toString().trim(); // $ stands for comma in case of cross url index.
          if(urlIDX.contains("$"))
            urlIDX = urlIDX.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
           fpInstanceId = queryInfoArr[7];
        } 
        catch(Exception e){};

        if (validateField(nsTestRun))
          totalArgs += " --testrun " + nsTestRun;
        if (validateField(tierId))
          totalArgs += " --tierid " + tierId;
        if (validateField(serverId))
          totalArgs += " --serverid " + serverId;
        if (validateField(applicationId))
          totalArgs += " --appid " + applicationId;
        if (validateField(startTime))
          totalArgs += " --abs_starttime " + startTime;
        if (validateField(endTime))
          totalArgs += " --abs_endtime " + endTime;
        if(validateField(urlIDX) && !urlIDX.equalsIgnoreCase("addBT"))
        {
          totalArgs += " --urlidx " + urlIDX;
          urlIdxMarker = 2;
        }
        if (validateField(fpInstanceId) && !fpInstanceId.equalsIgnoreCase("addBT"))
          totalArgs += " --fpinstance " + fpInstanceId;


        DrillDownLogger.logDebugLog("RestResource", "getComparedJSon", "", "", "Created query commad for query index : " + queryIdx + " command : " + totalArgs);
        cmdExec.getResultByCommand(outPutVec, commandName, totalArgs, 0, userName, null);

        // process the command output of this query into the comparison result
        ndcReportProcessorObj.processQueryResult(outPutVec, (byte) 2, queryIdx, urlIdxMarker);
        outPutVec.clear();
      }

      String jsonData = ndcReportProcessorObj.getCompareResultJSONForDB();
      
      if(validateField(cacheId)) {
    	  CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 62, cacheId);
          DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Compare DB Queries Report....time " + (System.currentTimeMillis() - startTimeMillis) + "ms.");          	  
      }

      return jsonData;

    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","getComparedJSONForQueries","","", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
}
