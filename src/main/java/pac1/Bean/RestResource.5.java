package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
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
public class RestResource
{
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  private TreeMap<String, String> inputCmdMap;

  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @Context
  private UriInfo info;

  // This function is used for Backend Hotspot (Dashrb)

  private String handleNewFormatSeqB(ParseFlowPathSeqments parseFlowPathSeqments, String testRun, String ppid,
                                     String seqBlob, String currentFpInst, Set<Integer> backendIds,
                                     Set<Integer> trxsubtypeids)
  {
  	try
  	{
      parseFlowPathSeqments.getAggAllCalloutsEx(seqBlob, currentFpInst, ppid, backendIds, trxsubtypeids);
      DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                  "Completed Handling new formatted SQB for " + currentFpInst + " size " +
                                  parseFlowPathSeqments.getAggMapForAllBackends().size());
    }
    catch(Exception ex)
    {
    }
    return "";
  }

  @GET
  @Path("/backendNameForHotspot")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getBackendData(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId,
                               @QueryParam("serverId") String serverId, @QueryParam("appId") String ppid,
                               @QueryParam("threadId") String threadId, @QueryParam("startTime") String startTime,
                               @QueryParam("hsDuration") String hsduration,
                               @QueryParam("flowpathInstance") String flowpathInstance, // comma separated string
				@QueryParam("strStartTime") String strStartTime, @QueryParam("strEndTime") String strEndTime, @QueryParam("cacheId") String cacheId)
  {
    long st = System.currentTimeMillis();
    String dataFromFileCaching = "";
    String key = "";
    MultivaluedMap queryParams = info.getQueryParameters();

    if (validateField(cacheId)) 
    {
      generateMapOfInputs(queryParams);

      key = CachingManager.getKeyForCaching(inputCmdMap);
      dataFromFileCaching = CachingManager.InitCache(key, 82, cacheId);
    }

    if (null != dataFromFileCaching && !isEmptyString(dataFromFileCaching))
      return dataFromFileCaching; 

		String dataToSend = getHotspotBackendDataJSON(testRun, tierId, serverId, ppid, threadId, startTime, hsduration, flowpathInstance, strStartTime, strEndTime, cacheId);
    if (validateField(cacheId))
    {
      // Saving data into cahced file
      CachingManager.saveDataIntoFile(key.hashCode(), dataToSend, 82, cacheId);
        
      DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                  "Data fetched from DB for Hotspot BackendName....time " + (System.currentTimeMillis() - st) + "ms.");
    }
    return dataToSend;
  }

	public String getHotspotBackendDataJSON (String testRun, String tierId, String serverId, String ppid, String threadId,
																					 String startTime, String hsduration, String flowpathInstance,
																					 String strStartTime, String strEndTime, String cacheId)
  {
    logger.debug("Hotspot Backened Data Json Started ************************");
    String json = "";
    HashMap<String, Object> backendData = null;
		try
    {
			backendData = getHotspotBackendData (testRun, tierId, serverId, ppid, threadId, startTime, hsduration, flowpathInstance, strStartTime, strEndTime, cacheId);

      Gson gson = new Gson();
      if (backendData == null)
			  json = gson.toJson("[]"); 
      else
      {
        json = gson.toJson(backendData);
      }
      return json;
    }
    catch (Exception ex)
    {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);
			return new Gson().toJson(getErrorData(ex.getLocalizedMessage()));
    }
  }

	public HashMap<String, Object> getHotspotBackendData(String testRun, String tierId, String serverId, String ppid,
																											 String threadId, String startTime, String hsduration,
																											 String flowpathInstance,
																											 String strStartTime, String strEndTime, String cacheId)
	{
    long st_milli = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", 
                                                                       TimeZone.getDefault());
    long end_millis = st_milli + Long.parseLong(hsduration);
    long actualEndTime = end_millis;
    end_millis = end_millis + 900000L;  // extend the query end time by 900000 ms

    String st_milliStr = Long.toString(st_milli);
    String end_millisStr = Long.toString(end_millis);
    
  String convertedTestRunStartTime = Scenario.getTestRunStartTime (Integer.parseInt (testRun));
		long testRunStartTimeInLong = ExecutionDateTime.convertFormattedDateToMilliscond (convertedTestRunStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		
    String cmdExec;
    
    long jsEpoch = 0;
    double chartTimeAdjustmentNum = 0;
    String multipleFpInstance = "";
    String testRunCmd = "";
    if( validateField(testRun) )       testRunCmd = testRunCmd + " --testrun " + testRun;
    if( validateField(tierId) )        testRunCmd = testRunCmd + " --tierid " + tierId;
    if( validateField(serverId) )      testRunCmd = testRunCmd + " --serverid " + serverId;
    if( validateField(ppid) )          testRunCmd = testRunCmd + " --appid " + ppid;
    if( validateField(threadId) )      testRunCmd = testRunCmd + " --threadid " + threadId;
    if( validateField(st_milliStr) )    testRunCmd = testRunCmd + " --abs_starttime " + st_milliStr;
    if( validateField(end_millisStr) )  testRunCmd = testRunCmd + " --abs_endtime " + end_millisStr;
    if( validateField(flowpathInstance))
    { 
      testRunCmd = testRunCmd + " --fpinstance " + flowpathInstance;
      if( validateField(strStartTime))
        chartTimeAdjustmentNum = Double.parseDouble(Long.toString(ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, 
                                                                   "MM/dd/yy HH:mm:ss", TimeZone.getDefault())));
                                                                   
                                                                   // convert to epoch as pass from dashboard is formatted date   
       multipleFpInstance = flowpathInstance;                                                                
    }
    testRunCmd = testRunCmd  + " --get_seqbolb 1 ";

    double timeStamp = chartTimeAdjustmentNum;
    
    Vector<String> rs = new Vector<String>();
    CmdExec cmd = new CmdExec();
    cmdExec = "ndi_db_get_flowpath_data";
    String errorMsg = "";
    boolean status = false;

    if("1".equals(enableJavaQuery))
    {
      Vector<String> vCmdParams = new Vector<String>();
      status = cmd.getResultByCommand(vCmdParams, cmdExec, testRunCmd + " --only_query 1", 0, userName, null);
      if (!status)
      {
        for (int i = 0; i < vCmdParams.size(); i++)
        {
          errorMsg =  errorMsg.concat(vCmdParams.get(i).toString().trim().replace("'", " "));
        }
  	final HashMap<String, Object> error = getErrorData (errorMsg);
	return error;
      }
      if (null != vCmdParams && vCmdParams.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         sb.setLength(0);
         for (String aCmdParam : vCmdParams)
         {
           sb.append(aCmdParam);
           sb.append("\n"); 
         }
         DDRQueryLogger.log (10000, testRun, "RestResource", "getBackendData", " Query is: " + sb.toString()); 
         status = RunJavaQueryForDDR.executeJavaBasedQuery(sb.toString(), userName, rs, "BackendData Query");
         DDRQueryLogger.log (5000, testRun, "RestResource", "getBackendData", " Query Output is: " + rs.toString());  
      }
    }
    else
    {
      status = cmd.getResultByCommand (rs, cmdExec, testRunCmd, 0, userName, null);
    }

    String[] colData = null;
    
    BackendHotSpotDTO backendDto = null;

    ArrayList<BackendHotSpotDTO> backendDtos = new ArrayList<BackendHotSpotDTO> ();

    Set<Integer> set = new HashSet<Integer>(); //contains backendIds required to find its title
    // For BackendSubType
    Set<Integer> subTypeIds = new HashSet<Integer> ();

    HashMap<Integer, String> backendNameMapindexWise = new HashMap<Integer, String>();
    HashMap<Integer, String> subTypeNumMap = new HashMap<Integer, String>();
    
    String nameValueStr = "";
    String networkSegment = "";

//Get aggregate map from Sequence blob

    ParseFlowPathSeqments parseFlowPathSeqments = new ParseFlowPathSeqments(testRun);

    if(!status)
    {
      DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "",
                                  "getFlowpathData for error case hence returning ....cmdargs " + testRunCmd);
    }
    else
    {
      try
      {
        // parsing result
        String headerLine = rs.get(0).toString();
        List<String> headerList = Arrays.asList(headerLine.split("\\|"));
        int fpIndex = headerList.indexOf("StartTime");
        int fpApp = headerList.indexOf("Appid");
        int fpInstIndex = headerList.indexOf("FlowPathInstance");
        int instMapIndex = headerList.indexOf("flowpathsequenceblob");
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "sqbi:: " + instMapIndex);
        
        // rows after the header => flowpath instances
        for (int fpInstRow = 1; fpInstRow < rs.size(); fpInstRow++)
        {
           colData = rs.get(fpInstRow).toString().split("\\|"); //StartTime
          double startTimeInDouble = Double.parseDouble(colData[fpIndex]) + Double.parseDouble(testRunStartTimeInLong + ""); // added with Test run start time
           double endTimeInDouble = Double.parseDouble(actualEndTime + "");
           int fpTimeCompareResult = Double.compare(startTimeInDouble, endTimeInDouble);
          String fpSeqBlob = colData[instMapIndex];

          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Sequence blob value------" + fpSeqBlob);
          String spApp = colData[fpApp];
          String spFpInst = colData[fpInstIndex];
          // handle new format
          DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                      "fp " + spFpInst + " seq " + fpSeqBlob + " appid " + ppid + " tr " + testRun);
          if (null != fpSeqBlob && fpSeqBlob.startsWith("C"))
          {
            handleNewFormatSeqB(parseFlowPathSeqments, testRun, ppid, fpSeqBlob, spFpInst, set, subTypeIds);
         continue;
          }
          // current flowpath start time is greater than transaction end time so continue
          if (fpTimeCompareResult > 0)
          {
            continue;    // this instance is not needed
          }
          double spStartTime = startTimeInDouble;
          multipleFpInstance = multipleFpInstance + "," + spFpInst;
          
          int backendDtoIndex = -1; // for calloutsEX
          if (null == fpSeqBlob || (fpSeqBlob.equals("")))
            continue;

          String blobFormat = "";
          String parts[] = null;
          String percFileName = "";
          long percStartPtr = 0;
          int percRecordCount = 0;

          if (fpSeqBlob.startsWith("B"))
          {
             
              parts = fpSeqBlob.split(":");
              percFileName = parts[1];
              percStartPtr = Long.parseLong(parts[2]);
              percRecordCount = Integer.parseInt(parts[3]);
            
              String fileNamePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + percFileName + "/" +
                                    "nd/sqb/" + spApp;
              DrillDownLogger.logInfoLog("RestResource", "executeQuery", "", "",
                                         "File Path for decompress File: " + fileNamePath);
              fpSeqBlob = decompressFile(fileNamePath, percStartPtr, percRecordCount).trim();

          }
          if (fpSeqBlob.startsWith("A"))
          {
            parts =  fpSeqBlob.split(":");
            percFileName = parts[1];
            percStartPtr = Long.parseLong(parts[2]);
            percRecordCount = Integer.parseInt(parts[3]);
         
            String fileNamePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + percFileName + "/" +
                                  "nd/sqb/" + spApp;
            DrillDownLogger.logInfoLog("RestResource", "executeQuery", "", "",
                                       "File Path for compress File: " + fileNamePath);
            fpSeqBlob = getDataFromFile(fileNamePath, percStartPtr, percRecordCount);
          }

          String[] sqbSplitByUnderscore = fpSeqBlob.split("_");

          for (String each : sqbSplitByUnderscore)
          {  
              double epochStartTime =0, avgTime = 0, maxTime = 0, totalTime = 0;
              int count=0, maxSvrTime =0, minSvrTime =0, cumCount =0;
              double secondsSinceFirstEvent = 0;
              String httpCode = "";

            if ((each.startsWith("T")) || (each.startsWith("E")))
            {
              backendDto = new BackendHotSpotDTO();
              parts = each.split(":");

              // This field is only javaFlow related.
              if (parts.length >= 6)
                secondsSinceFirstEvent = Double.parseDouble(parts[5]);

              double eventStartTime = spStartTime + secondsSinceFirstEvent * 1000; // added with flowpathStartTime
              String eventStartTimeStr = ExecutionDateTime.convertDateTimeStampToFormattedString((long) eventStartTime,
                                                                                                 "MM/dd/yy HH:mm:ss",
                                                                                                 TimeZone.getDefault());

              double backendEventEndTime = eventStartTime + Double.parseDouble(parts[2]);
                
              double tempEventStartTime = eventStartTime;
              String tempBackendEventStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString((long) tempEventStartTime,
                                                                                           "MM/dd/yy HH:mm:ss",
                                                                                           TimeZone.getDefault());

              int eventStartTimeRes = Double.compare(tempEventStartTime, Double.parseDouble(actualEndTime + ""));
              int btEventEndTimeRes = Double.compare(backendEventEndTime, Double.parseDouble(st_milli + ""));
              if(parts.length < 6 || (eventStartTimeRes <= 0 && btEventEndTimeRes >= 0))
              {
                // parts.length above logic for where part.length can be not equal to 6 as we have to show this for javaflow for above logic selected node.
                int backendId = Integer.parseInt(parts[1]);
                // Coherence start
                int subTypeNum = Integer.parseInt(parts[4]);
                if (subTypeNum != -1)
                  subTypeIds.add(subTypeNum);
                //Coherence end
                if (backendId != -1)
                  set.add(backendId);
                backendDto.setBackendId(backendId);
                backendDto.setBackendDuration(Float.parseFloat(parts[2]));
                backendDto.setBackendType(Integer.parseInt(parts[3]));
                 
                backendDto.setBackendSubType(subTypeNum);
                backendDto.setBackendStartTime(eventStartTimeStr);
               
                backendDto.setModifiedBackendStartTime(tempBackendEventStartTime);
                backendDto.setStarttimeInMs((float)eventStartTime);
                backendDto.setFpInstance(colData[9]);
                backendDto.setSeqNumber(parts[0].substring(1));
                  
                //for network segment
                if((each.startsWith("E")) && parts.length >= 9 && Integer.parseInt(parts[3]) == 1)
                {
                  backendDto.setNetworkreq(parts[8]);
                  backendDto.setNetworkres(parts[9]);
                 
                }
                if((each.startsWith("T")) && parts.length >= 8 && Integer.parseInt(parts[3]) == 1)
                {
                  backendDto.setNetworkreq(parts[7]);
                  backendDto.setNetworkres(parts[8]);
                }
                
                if(each.startsWith("E")) backendDto.setErrorCount(true);
             
                backendDtos.add(backendDto); // for new Java based Flow.
              }
            } // if ends for T OR E
            else if ((each.startsWith("c")) || (each.startsWith("C")))
            {
              parts = each.split(":");


              if (parts.length == 6)
                secondsSinceFirstEvent = Double.parseDouble(parts[5]);

              double eventStartTime1 = spStartTime + secondsSinceFirstEvent * 1000; // added with flowpathStartTime
              String eventStartTimeStr1 = ExecutionDateTime.convertDateTimeStampToFormattedString((long) eventStartTime1,
                                                                                                 "MM/dd/yy HH:mm:ss",
                                                                                                 TimeZone.getDefault());

              if (backendDtoIndex == -1)
              {
                //means calloutEx block started
                backendDto = new BackendHotSpotDTO();
     
                backendDto.setBackendId(Integer.parseInt(parts[1]));
                backendDto.setBackendDuration(Float.parseFloat(parts[2]));
                backendDto.setBackendType(Integer.parseInt(parts[3]));
                backendDto.setBackendSubType(Integer.parseInt(parts[4]));
                backendDto.setBackendStartTime(eventStartTimeStr1);
                backendDto.setStarttimeInMs((float)eventStartTime1);
                set.add(Integer.parseInt(parts[1]));
                backendDtoIndex = backendDtos.size(); // calloutBlockStartIndex
                backendDto.setCoherenceCallOuts(new ArrayList<BackendCalloutData>());
                backendDtos.add(backendDto);
              }
              else
              {
                //block started
                ArrayList<BackendCalloutData> childs = backendDtos.get (backendDtoIndex).getCoherenceCallOuts();
                if (parts.length < 5)
                  	{
                  	  DrillDownLogger.logInfoLog ("RestResource", "", "", "", "WARNING :  Invalid format :-  " + parts);
                  	  childs.add (new BackendCalloutData());
                  	}
                else
                { 
                  BackendCalloutData backendCalloutData = new BackendCalloutData();
                  backendCalloutData.setBackendSubType(Integer.parseInt(parts[2]));
                  backendCalloutData.setCount(Integer.parseInt(parts[3]));
                  backendCalloutData.setMin(Float.parseFloat(parts[4]));
                  backendCalloutData.setMax(Float.parseFloat(parts[5]));
                  backendCalloutData.setCumAvg(Double.parseDouble(parts[6]));
                  //add BackendCalloutData to this arraylist
                  childs.add (backendCalloutData);
                }
              }
            } // callout ends
          } // second for ends
        }
      }
      catch (Exception ex)
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Exception in getting Query Result ---- " + ex);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
    }
    if(multipleFpInstance.startsWith(",")) {
      multipleFpInstance = multipleFpInstance.substring (1, multipleFpInstance.length ());
    }
     //for Backend SubType Name
    TransactionTracingExecuteQuery n = new TransactionTracingExecuteQuery(testRun);
    ConcurrentHashMap<Integer, String> backendNameMap = n.getBackendName(Integer.parseInt(testRun), (set.toString()).replace("[", "").replace("]",""));
    
     String name = "";
    for (Integer key3 : subTypeIds)
    {
        name = n.getBackendSubTypeName(key3);
        subTypeNumMap.put(key3, name);
    }

    // Getting backend names
    HashMap<Integer, String> actualBkndName = new HashMap<Integer,String>();
    for (Integer key : set)
    {
      try
      {
        String backendNameValue = backendNameMap.get(key);
        actualBkndName.put(key, backendNameValue);
        String tempNum = TransactionTracing_2.getNameFromPropertiesFile(backendNameValue);
        backendNameMapindexWise.put(key, tempNum);
      }
      catch (Exception e)
      {
      }
    }

    HashMap<String, Object> returningMapData = new HashMap<String, Object>();
    returningMapData.put("actualBackendNameMap", actualBkndName);
    returningMapData.put("renamebackendNameMap", backendNameMapindexWise);
    returningMapData.put("aggDataForBackends", parseFlowPathSeqments.getAggMapForAllBackends());
		returningMapData.put("backendInfoList", backendDtos);
    returningMapData.put("backendSubTypeNameMap", subTypeNumMap);
		returningMapData.put("fpInst", multipleFpInstance);

		return returningMapData;
  }

  
}
