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
  @Path("/ASGroupFrameData") 
  @Compress //applying gzip
  @Produces(MediaType.TEXT_PLAIN)
  public String getASGroupFrameData(@QueryParam("cmdArgs") String cmdArgs) {
    MultivaluedMap<String, String> params = info.getQueryParameters();
    String commandName = "ndi_db_get_thread_hotspot_data_ex";
    
    String nsTestRun        = params.getFirst("testRun");
    String tierName         = params.getFirst("tierName");
    String serverName       = params.getFirst("serverName");
    String appName          = params.getFirst("appName");
    String startTime        = params.getFirst("strStartTime");
    String endTime          = params.getFirst("strEndTime");
    String searchKeyVal     = params.getFirst("searchKeyVal");
    String depth            = params.getFirst("depth");
    String avgDuration      = params.getFirst("avgDuration");
    String limit            = params.getFirst("hsLimit");
    String offset           = params.getFirst("hsOffset");

    String totalArgs = " --group stsignature ";

    if(validateField(nsTestRun))
    	totalArgs += " --testrun " + nsTestRun;
    
    if (validateField(tierName)) 
      totalArgs +=  " --tiername " + tierName;

    if (validateField(serverName) && !serverName.equalsIgnoreCase("Overall")) 
      totalArgs +=  " --servername " + serverName;

    if (validateField(appName) && !appName.equalsIgnoreCase("Overall")) 
      totalArgs +=  " --appname " + appName;

    if(validateField(searchKeyVal))
      totalArgs += " --stackTraceFilter " + searchKeyVal;
    
    if(validateField(depth))
      totalArgs += " --depth " + depth;
    
    if(validateField(avgDuration))
      totalArgs += " --comp_avgduration " + avgDuration;

    if (validateField(startTime))
      totalArgs += " --StartTime " + startTime;

    if (validateField(endTime))
      totalArgs += " --EndTime " + endTime;
    
    if (validateField(offset)) 
      totalArgs +=  " --offset " + offset;
    
    if (validateField(limit)) 
      totalArgs +=  " --limit " + limit;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final CMD in case of all frame = "+totalArgs);
  
    Vector<String>outPutVec = new Vector<String>();
    String outputStr[][] = null;
    
    CmdExec execNDIDbHotspotDataCmd = new CmdExec();
    boolean bolRsltFlag = execNDIDbHotspotDataCmd.getResultByCommand(outPutVec, commandName, totalArgs, 0, userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);

    if(bolRsltFlag) {
      ArrayList<ASGroupDTO> asGFRList = new ArrayList<ASGroupDTO>();

      try {
        HashMap<String, Integer> headerFieldIdxMap = new HashMap<String, Integer>();
  
        String[] fieldName = outPutVec.get(0).toString().split("\\,");
        for(int idx = 0; idx < fieldName.length; idx++) {
          headerFieldIdxMap.put(fieldName[idx], idx);
        }
  
        for(int idx = 1; idx < outPutVec.size(); idx++) { // reading from 2nd line onwards.
          String[] dataArr = outPutVec.get(idx).toString().split("\\,");
          asGFRList.add(new ASGroupDTO(dataArr, headerFieldIdxMap));
        } 
        
        if(validateField(startTime) && validateField(endTime)) {
          startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime),  "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        
        //putting time range and rows into Map
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("startTime", startTime);
        dataMap.put("endTime", endTime);
        dataMap.put("data", asGFRList);
  
        String frameJsonList = new Gson().toJson(dataMap);
        return frameJsonList;
      } 
      catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
        DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
        return "[]";
      }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource", "getAutoSensorData", "", "", "error case....cmdargs " + totalArgs);
      String resultData = "";
      for (int idx = 0; idx < outPutVec.size(); idx++) {
        resultData += outPutVec.get(idx).toString().trim().replace("'", " ");
      }
      return "{\"Status\":\"" + resultData + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
  }
  
  @GET
  @Path("/ASStackTraceData")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getASStackTraceData(@QueryParam("cacheId") String cacheId) {
    try {
      long startTime = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";

      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
        this.generateMapOfInputs(requestParams);
        //create Cache key by passing map
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        //check if data exists in cache corresponding to cacheKey and majorKey(81)
        dataForHTTP = CachingManager.InitCache(cacheKey, 81, cacheId);
      }

      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      String jsonData = getASStackTraceDataJSON(requestParams);

      if(validateField(cacheId)) {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 81, cacheId);
        DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Hotspot stack Trace Data Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
      }
      return jsonData;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "","", "Exception - ", e);
      return "NA";
    }
  }

  public String getASStackTraceDataJSON(MultivaluedMap<String, String> params) {
    long startTimeMillis = System.currentTimeMillis();
    logger.debug("StackTrace Json Started *************************************************");
    String resultData = "";
    long arrayIndex = 0l;
    String lineWithTimestamps[] = null;

    try {
      HashMap stacktraceData = getStacktraceData(params);

      String stackTraceJson = null;
      Gson gson = new Gson();

      if(stacktraceData == null) 
        stackTraceJson = gson.toJson("[]");
      else 
        stackTraceJson = gson.toJson(stacktraceData);

      long endTimeMillis = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTimeMillis - startTimeMillis));

      return stackTraceJson;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "","", "Exception - ", e);
      return new Gson().toJson(getErrorData(e.getLocalizedMessage()));
    }
  }
  @SuppressWarnings("unused")
  public HashMap<String, Object> getStacktraceData(MultivaluedMap<String, String> params){

	  HashMap dataMap = new HashMap<String, Object>();

	  String totalArgs = "";
	  String ndTestRun = params.getFirst("testRun");
	  String tierId = params.getFirst("tierId");
	  String serverId = params.getFirst("serverId");
	  String appId = params.getFirst("appId");
	  String threadId = params.getFirst("threadId");
	  String hsTimeInMs = params.getFirst("hsTimeInMs");
	  String hsDiffTimeInMs = params.getFirst("hotSpotDuration");
	  String hotSpotStartAbsTime = params.getFirst("strStartTime");
	  String hotSpotEndAbsTime = params.getFirst("strEndTime");
	  String stackSignature = params.getFirst("stsignature");
	  String depth = params.getFirst("depth");
	  String minDepth = params.getFirst("minDepth");
	  String maxDepth = params.getFirst("maxDepth");
	  String fpInstance = params.getFirst("flowpathInstance");
	  String instanceType = params.getFirst("instanceType");
	  
	  DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getAutoSensorStackTraceData CASE STARTED ....cmdargs " + totalArgs);
		
	  final String commandName = "ndi_db_get_thread_hotspot_thread_dump";
	  ArrayList jsonObjectList__with_tdr = new ArrayList<>();
	  ArrayList downloadJSON = new ArrayList<>();
	  Vector<String> outPutVec = new Vector<String>();
	  String outputStr[][] = null;
	  CmdExec execCmd = new CmdExec();
	  int cmdExitStatusVal = 0;

	  if(validateField(ndTestRun))
		  totalArgs +=  " --testrun " + ndTestRun ;
	  if(validateField(tierId))
		  totalArgs +=  " --TierID " + tierId ;
	  if(validateField(serverId))
		  totalArgs +=  " --ServerID " + serverId ;
	  if(validateField(appId))
		  totalArgs +=  " --AppID " + appId ;
	  if(validateField(threadId))
		  totalArgs +=  " --ThreadId  " + threadId ;
	  if(validateField(hsTimeInMs))
		  totalArgs +=  " --hotspotStartTimestamp " + hsTimeInMs ;
	  if(validateField(stackSignature))
		  totalArgs +=  " --stsignature " + stackSignature ;
	  if(validateField(depth))
		  totalArgs +=  " --depth " + depth  ;
	  if(validateField(minDepth))
		  totalArgs +=  " --min_depth " + minDepth ;
	  if(validateField(maxDepth))
		  totalArgs +=  " --max_depth " + maxDepth ;
	  if(validateField(hsDiffTimeInMs))
		  totalArgs +=  " --hotspotDuration " + hsDiffTimeInMs ;
	  if(validateField(hotSpotStartAbsTime))
		  totalArgs +=  " --abs_startTime " + hotSpotStartAbsTime ;
	  if(validateField(hotSpotEndAbsTime))
		  totalArgs +=  " --abs_endTime " + hotSpotEndAbsTime ;
	  if(validateField(fpInstance) && validateField(instanceType) && instanceType.equals("NodeJS"))
		  totalArgs +=  " --fpinstance " + fpInstance ;

	  Vector<String> resultVector = new Vector<String>();
	  boolean bolRsltFlag = false;

	  //case to generate the query and run it using Java code
	    if("1".equals(enableJavaQuery) && "100".equals(enableJavaQueryForASStackTrace))
		{
		  Vector<String>outputVector = new Vector<String>();
	      bolRsltFlag = execCmd.getResultByCommand(outputVector, commandName, totalArgs.toString() + " --only_query 1", 0, userName, null);  //only generates the query
	      if(!bolRsltFlag) {
	    	  String resultData = "";
	          for(int idx = 0; idx<outputVector.size(); ++idx) {
	            resultData += outputVector.get(idx).toString().trim().replace("'", " ");
	          }
	          return getErrorData(resultData);
	      }
	      
	      if(null != outputVector && outputVector.size() > 0)
		  {
	        StringBuilder query = new StringBuilder();
	        query.setLength(0);
	        for(String str: outputVector)
	           query.append(str).append("\n");
	        
	        DDRQueryLogger.log(10000, ndTestRun, "RestResource", "getASStackTraceData", " Query is: "+query.toString());
	      
	          bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, resultVector, "getASStackTraceData Query");
	      	  if(!bolRsltFlag) {
	      		  String resultData = "";
	              for(int idx = 0; idx<resultVector.size(); ++idx) {
	                resultData += resultVector.get(idx).toString().trim().replace("'", " ");
	              }
	              return getErrorData(resultData);
	      	  }
	      	DDRQueryLogger.log(5000, ndTestRun, "RestResource", "getASStackTraceData", " Query Output is: "+resultVector.toString());
	      }
		
	     if(null != resultVector && resultVector.size() > 1)
	     { //line at index 0 is header and data is at index 1.
	    	String lineData = resultVector.get(1).toString();
	    	resultVector.clear(); //reused for the blob tool output
		   
		     final String commandName1 = "ndu_get_seq_blob_tool";
		     int cmdExitStatusVal1 = 0;
		     String totalArgs1 = "";
		
		     if(validateField(ndTestRun))
		       totalArgs1 += " --testrun " + ndTestRun;
		     if(validateField(appId)) 
		       totalArgs1 += " --appindex " + appId;
		  
		     if(validateField(lineData))                                                 
		       totalArgs1 += " --sequence_blob_information "+ lineData;
		   
		     totalArgs1 += " --file_directory_type \"hs\" ";
		    
		   
		     bolRsltFlag = execCmd.getResultByCommand(resultVector, commandName1, totalArgs1, 0, userName, null);
		     DrillDownLogger.logDebugLog("RestResource", "execute_ndu_get_seq_blob_tool", "","", "Checking Commnad executed successfully or not. = " + bolRsltFlag);
		     if(!bolRsltFlag) {
		         DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + totalArgs1);
		  	     String resultData = "";
		         for(int idx = 0; idx<resultVector.size(); ++idx) {
		            resultData += resultVector.get(idx).toString().trim().replace("'", " ");
		         }
		         return getErrorData(resultData);
		     }
	     }
	  }
	  else { //case to call original query on DB
	    bolRsltFlag = execCmd.getResultByCommand(resultVector, commandName, totalArgs, 0, userName, null);
	  }
	  DrillDownLogger.logDebugLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data", "","", "Checking Commnad executed successfully or not. = " + bolRsltFlag);

	  if(!bolRsltFlag) {
		  DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + totalArgs);
	
		  String resultData = "";
	      for(int idx = 0; idx < resultVector.size(); ++idx) {
	        resultData += resultVector.get(idx).toString().trim().replace("'", " ");
	      }
	      return getErrorData(resultData);
	    }
	  else {
		 int startIdx = 0;

		 try 
		 {
		    String data = "";
		    
		    if(resultVector.size() > 1)
		          startIdx = 1; 

		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "else block index " + startIdx);

		    for (int idx = startIdx; idx < resultVector.size(); idx++) {
		        DrillDownLogger.logDebugLog("RestResource", "", "", "", "for loop " + idx);

		        String resultData = resultVector.get(idx).toString();
		        data = "";
		        StringBuilder inputStringBufr = new StringBuilder();
		        filterNDMethods(resultData, inputStringBufr);
		        resultData = inputStringBufr.toString();
		        //removing last comma
		        resultData = resultData.substring(0, (resultData.length() - 1));
		        HotspotStackTraceJson jsonObj = new HotspotStackTraceJson();
		        jsonObjectList__with_tdr = jsonObj.parseData(resultData, instanceType, hsDiffTimeInMs);
		        downloadJSON = jsonObj.getdownloadJSON();
		    }
		
		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "download json---" + downloadJSON);
	    
		   dataMap.put("treedata", jsonObjectList__with_tdr);
		   dataMap.put("downloadJSON", downloadJSON);
		
	    } catch (Exception e) {
	         DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
	         DrillDownLogger.logExceptionLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data ", "","", "Exception - ", e);
	         return getErrorData(e.getLocalizedMessage());
	      }
	   }
	     return dataMap;
  }
  

  @GET
  @Path("/hotspotDataEX")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getHotspotDataEx(@QueryParam("cacheId") String cacheId) {
    try {
      long startTime = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";

      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
        this.generateMapOfInputs(requestParams);
        //create Cache key by passing map
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        //check if data exists in cache corresponding to cacheKey and majorKey(8)
        dataForHTTP = CachingManager.InitCache(cacheKey, 8, cacheId);
      }

      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      String jsonData = getHotspotDataExJSON(requestParams);

      if(validateField(cacheId)) {
          CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 8, cacheId);
          DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Hotspot Report....time " + (System.currentTimeMillis() - startTime) + "ms.");          	  
      }
      return jsonData;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
      return "NA";
    }
  }

  public String getHotspotDataExJSON(MultivaluedMap<String, String> params) {
    long startTimeMillis = System.currentTimeMillis();
    logger.debug("Group Exception Json Started *************************************************");
    String resultData = "";
    long arrayIndex = 0l;
    String lineWithTimestamps[] = null;

    try {
      HashMap hotspotData = getHotspotData(params);

      String hotspotJson = null;
      Gson gson = new Gson();

      if(hotspotData == null) 
        hotspotJson = gson.toJson("[]");
      else 
        hotspotJson = gson.toJson(hotspotData);

      long endTimeMillis = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTimeMillis - startTimeMillis));

      return hotspotJson;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
      return new Gson().toJson(getErrorData(e.getLocalizedMessage()));
    }
  }
}
