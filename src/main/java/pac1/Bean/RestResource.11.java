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
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")

public class RestResource
{

    private static final Logger logger = LogManager.getLogger(RestResource.class);

    private TreeMap<String,String> inputCmdMap;
    String userName = "appuser";
    String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery","1");
    @Context
    private UriInfo info;


public HashMap<String,Object> getHotspotData(MultivaluedMap<String, String> queryParams) {

  HashMap<String,Object>  hotspotMap  = new HashMap<String, Object>();
  
  String strTableName = "ndi_db_get_thread_hotspot_data";
  StringBuilder strCmdArgs = new StringBuilder();

  String testRun          = queryParams.getFirst("testRun");
  String tierId           = queryParams.getFirst("tierId"); 
  String serverId         = queryParams.getFirst("serverId");
  String appId            = queryParams.getFirst("appId");
  String abs_startTime    = queryParams.getFirst("strStartTime");
  String abs_endTime      = queryParams.getFirst("strEndTime");
  String btCategory       = queryParams.getFirst("btCategory");
  String fpInstance       = queryParams.getFirst("flowpathInstance");
  String threadId         = queryParams.getFirst("threadId");
  String tierName         = queryParams.getFirst("tierName");
  String serverName       = queryParams.getFirst("serverName");
  String appName          = queryParams.getFirst("appName");
  String InstanceType     = queryParams.getFirst("instanceType");

  // widen the requested window by five minutes on each side
  String start_time = "NA";
  String end_time = "NA";  
  if(validateField(abs_startTime))
  start_time = Long.parseLong(abs_startTime)-300000+"";
  if(validateField(abs_endTime))
  end_time = Long.parseLong(abs_endTime)+300000+"";

 if (!(validateField(tierId)))
 {
   //get TierServerAppId
   GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
   String tierServerAppId  = getTierServerAppId.getTierServerAppId (testRun, tierName, serverName, appName);
   if(tierServerAppId !=null && ! tierServerAppId.equals("")){
     String[] arrSpanInfo = tierServerAppId.split(":");
     if (arrSpanInfo.length>0){
       tierId = arrSpanInfo[0];
       serverId= arrSpanInfo[1];
       appId = arrSpanInfo[2];
     }
   }
 }
  
  
  // creating command 
  validateField(strCmdArgs,testRun, " --testrun ");
  validateField(strCmdArgs,tierId, " --tierid ");
  validateField(strCmdArgs,serverId, " --serverid ");
  validateField(strCmdArgs,appId, " --appid ");
  validateField(strCmdArgs,start_time, " --abs_startTime ");
  validateField(strCmdArgs,end_time, " --abs_endTime ");
  validateField(strCmdArgs,threadId, " --threadid ");
  if(validateField(InstanceType))
  {
    if(InstanceType.equals("NodeJS"))
      validateField(strCmdArgs,fpInstance, " --fpinstance ");
  }

  DrillDownLogger.logDebugLog("RestResource", "", "", "","Final strCmdArgs are ----  " + strCmdArgs);

  // Execution of the query
  int intStatusIdx = 0, intMsgIdx = 0, inttotalCountIdx = 0;
  int intStartTimeIdx = 0, intendTimeIdx = 0;
  HashMap<String, Integer> threadMap = new HashMap<>();
  ArrayList<HashMap<String, Integer>> dataThreadState = new ArrayList<HashMap<String, Integer>>();
  ArrayList<ASNoGroupingDTO> data  = new ArrayList<ASNoGroupingDTO>(); 
  HashMap<Integer, Integer> stackDepth = new HashMap<Integer, Integer>();
  Vector<String> vecRptData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();
  int intTotalCount = 0;
  String errorMessage = "";
  boolean bolRsltFlag;
  
  if("1".equals(enableJavaQuery)) {
    Vector<String> vecQueries = new Vector<String>();
    bolRsltFlag  = cmdExec.getResultByCommand(vecQueries,strTableName,strCmdArgs.toString()+" --only_query 1",0,userName, null);
    if(!bolRsltFlag) {
      for(int i=0;i<vecQueries.size();i++){
        errorMessage = errorMessage.concat(vecQueries.get(i).toString().trim().replace("'", " "));
      }
      return getErrorData(errorMessage);
    }
    if (null != vecQueries && vecQueries.size() > 0) {
        StringBuilder sbQuery = new StringBuilder();
        sbQuery.setLength(0);
        for (String query1 : vecQueries) {
            sbQuery.append(query1);
            sbQuery.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getHotspotDataEx", " Query is: " + sbQuery.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(sbQuery.toString(), userName, vecRptData, "HotspotDataEx Query");
    DDRQueryLogger.log(5000, testRun, "RestResource", "getHotspotDataEx", " Query OutPut is: " + vecRptData.toString());
    }
   } else {
    bolRsltFlag  = cmdExec.getResultByCommand(vecRptData,strTableName,strCmdArgs.toString(),0,userName, null);
  }

  logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);

   if (!bolRsltFlag) {

      logger.debug("error case.... and cmdargs: {}", strCmdArgs);
 
      logger.debug("getMCT case for error case........ and cmdargs: {}", strCmdArgs);
 
      if (!bolRsltFlag) {

        for (int i = 0; i < vecRptData.size(); i++) {
  
          errorMessage = errorMessage.concat(vecRptData.get(i).toString().trim().replace("'", " "));                    
          
        }
      return getErrorData(errorMessage);
    }
      return null;
    }
   else {

        try {
             
              // Parsing of received Data
                HashMap<String, Integer> dataMap = new HashMap<String,Integer>();

                new ReportData(Integer.parseInt(testRun));

                //Get TestRun Start Time in MilliSecond
                String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
                long testRunStartTimeMilliSec = ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartTime,"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
              
                String[] strTemp =  vecRptData.get(0).toString().split("\\|");   
                for(int arrCount=0; arrCount<strTemp.length;arrCount++)
                {
                  dataMap.put(strTemp[arrCount], arrCount);
                }

                for(int i = 1 ; i < vecRptData.size();i++)
                {
                  String strArrayTemp[] = vecRptData.get(i).toString().split("\\|");

                  if(validateField(strArrayTemp[5]) && validateField(strArrayTemp[6])){
                     long hsentry = Long.parseLong(strArrayTemp[5]);
                     long hsentry1 = Long.parseLong(strArrayTemp[5]);
                     long duration = Long.parseLong(strArrayTemp[6]);
                     hsentry1 += duration;
                     
                     // keep hotspots that overlap the requested window
                     if(hsentry<=Long.parseLong(abs_endTime) && hsentry1 >=Long.parseLong(abs_startTime)){
                      ASNoGroupingDTO arrTemp = new ASNoGroupingDTO(strArrayTemp, dataMap, testRun, testRunStartTimeMilliSec, "FPToHS");
                      data.add(arrTemp);
                      String threadState  = arrTemp.getThreadState();
                      String strStackDepth = arrTemp.getthreadstackdepth();

                      try
                      {
                         int intStackDepth = Integer.parseInt(strStackDepth);
                        if(stackDepth.get(intStackDepth)==null)
                          stackDepth.put(intStackDepth,1);     
                        else{
                          int val = 1;
                          val = stackDepth.get(intStackDepth);
                          val++;
                          stackDepth.put(intStackDepth,val);
                        }
                      }
                       catch(Exception exp){
                         DrillDownLogger.logExceptionLog("RestResource", "",  "", "", "Exception:" ,exp);                                 
                         DrillDownLogger.logExceptionLog("RestResource", " Exception during parsing stack depth ", "", "", "Exception - ", exp);
                      }

                       if(validateField(threadState)){
                          if(threadMap.get(threadState)!=null){
                             int value = 1;
                             value = threadMap.get(threadState);
                             value++;
                             threadMap.put(threadState,value);
                          }
                          else
                          {
                             threadMap.put(threadState,1); 
                           }                 
                       }
                    }
                  else{
                    logger.debug("here hotspot excluded ", hsentry, hsentry1);
                    continue;
                    }
                  }
                  else
                  {
                     logger.debug("Invalid hsentry time or duration ",strArrayTemp[5], strArrayTemp[6]);
                     continue;
                  }
               }
               dataThreadState.add(threadMap);

          if (validateField(abs_startTime))
             hotspotMap.put("startTime", abs_startTime);
          if (validateField(abs_endTime))
             hotspotMap.put("endTime", abs_endTime);
          hotspotMap.put("data", data);
          hotspotMap.put("threadStateCount", dataThreadState);
          hotspotMap.put("stackDepthCount", stackDepth);
          return hotspotMap;
        }
        catch(Exception e)
        {
          DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:" ,e);
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
          return getErrorData(e.getLocalizedMessage());
        }
     }
   }



@GET
@Path("/ASNoGroupingData")
@Compress
@Produces("text/plain")
public String getASNoGroupingData(@QueryParam("cacheId") String cacheId)
{
 long startTime = System.currentTimeMillis();
 
 String cachedData = "";// check if data in cache
 String dataHash = "";
 MultivaluedMap<String, String> queryParams = info.getQueryParameters();
 if(validateField(cacheId))
 {
    generateMapOfInputs(queryParams);
    dataHash = CachingManager.getKeyForCaching(inputCmdMap);
    cachedData = CachingManager.InitCache(dataHash,8,cacheId); 
 }
// if data is already present
  if(null != cachedData && !isEmptyString(cachedData)){
    return cachedData;
  }  
  
  String strTableName = "ndi_db_get_thread_hotspot_data_ex";
  String strCmdArgs = "";
  
  String testRun       = queryParams.getFirst("testRun");
  String tierName      = queryParams.getFirst("tierName");
  String serverName    = queryParams.getFirst("serverName");
  String appName       = queryParams.getFirst("appName");
  String abs_startTime = queryParams.getFirst("strStartTime");
  String endTime       = queryParams.getFirst("strEndTime");
  String searchKeyVal   = queryParams.getFirst("searchKeyVal");
  String stackDepth     = queryParams.getFirst("depth");
  String stSignatureVal = queryParams.getFirst("stSignature");
  String compStVal      = queryParams.getFirst("compst");
  String hsDuration     = queryParams.getFirst("hsDuration");
  String graphId         = queryParams.getFirst("graphId");
  String threadState    = getThreadState(graphId);
  String hsLimit        =  queryParams.getFirst("hsLimit");
  String hsOffset       =  queryParams.getFirst("hsOffset");
 
  String paginationArgs = "";
  if(validateField(testRun)){
    strCmdArgs = " --testrun "+testRun;
  }
 
  if(validateField(tierName)){
    strCmdArgs = strCmdArgs + " --tiername "+tierName;
  }
 
  if(validateField(serverName)){
    if(!serverName.equalsIgnoreCase("Overall"))
      strCmdArgs = strCmdArgs + " --servername "+serverName;
  }
 
  if(validateField(appName)){
    if(!appName.equalsIgnoreCase("Overall"))
      strCmdArgs = strCmdArgs + " --appname "+appName;
  }
 
  if(validateField(abs_startTime)){
    strCmdArgs = strCmdArgs + " --StartTime "+abs_startTime;
  }
 
  if(validateField(endTime)){
    strCmdArgs = strCmdArgs + " --EndTime "+endTime;
  }

  if(validateField(stSignatureVal)){
    strCmdArgs = strCmdArgs + " --stsignature "+ stSignatureVal;
  }

  if(validateField(compStVal)){
    strCmdArgs = strCmdArgs + " --compst "+ compStVal;
  }

  if(validateField(searchKeyVal)){
    strCmdArgs = strCmdArgs + " --stackTraceFilter "+searchKeyVal;
  }

  if(validateField(stackDepth)){
    strCmdArgs = strCmdArgs + " --depth "+stackDepth; 
  }

  if(validateField(hsDuration)){
    strCmdArgs = strCmdArgs + " --comp_duration "+hsDuration;
  }

  if(validateField(threadState)){
    strCmdArgs = strCmdArgs + " --threadstate "+threadState;
  }
  
  if(validateField(hsOffset)){
    paginationArgs = paginationArgs + " --offset "+hsOffset;
  }

  if(validateField(hsLimit)){
    paginationArgs = paginationArgs + " --limit "+hsLimit;
  }  

 DrillDownLogger.logDebugLog("RestResource", "", "", "","Final strCmdArgs are ----  " + strCmdArgs);

  if(validateField(abs_startTime) && validateField(endTime)){
    abs_startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(abs_startTime),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

  boolean bolRsltFlag = false;
  ArrayList<ASNoGroupingDTO> data  = new ArrayList<ASNoGroupingDTO>();
  Vector<String> vecRptData = new Vector<String>();
  Vector<String> totalData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();
  int intStatusIdx = 0;
  int intMsgIdx = 0;
  HashMap<String,Object> hotspotMap  = new HashMap<String, Object>();
  String errorMessage = "";

  bolRsltFlag  = cmdExec.getResultByCommand(totalData, strTableName, strCmdArgs + " --get_count 1", 0, userName, null);
  
  if(!bolRsltFlag){
    DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "","Checking Commnad executed successfully or not. strCmdArgs = " + strCmdArgs);
    for (int i = 0; i < totalData.size(); i++)
        errorMessage = errorMessage.concat(totalData.get(i).toString().trim().replace("'", " "));
    return "{\"Status\":\"" + errorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  String strTotalCount = "0" ;

  if(totalData != null && totalData.size() > 1){
    strTotalCount = totalData.get(1).toString();
  }

  hotspotMap.put("TotalCount", strTotalCount);

  bolRsltFlag  = cmdExec.getResultByCommand(vecRptData, strTableName, strCmdArgs + paginationArgs, 0, userName, null);
 
  DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "","Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);

  if (!bolRsltFlag) {
        logger.debug("getAutoSensorData case for error case.... and cmdargs: {}", strCmdArgs);
        for (int i = 0; i < vecRptData.size(); i++)
        {
          errorMessage = errorMessage.concat(vecRptData.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + errorMessage + "\",\"totalCount\":\"0\",\"data\":\"\",\"startTime\":\"" + abs_startTime + "\" ,\"endTime\":\"" + endTime + "\"}";
  }

  else{
      try{
    
    HashMap<String, Integer> dataMap = new HashMap<String,Integer>();

    new ReportData(Integer.parseInt(testRun));

    //Get TestRun Start Time in MilliSecond
    String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
    long testRunStartTimeMilliSec = ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartTime,"MM/dd/yy HH:mm:ss", TimeZone.getDefault());


       String[] strTemp =  vecRptData.get(0).toString().split("\\,");

       for(int arrCount=0; arrCount<strTemp.length;arrCount++)
       {
          dataMap.put(strTemp[arrCount], arrCount);
       }
   
       for(int i = 1 ; i < vecRptData.size();i++)
       {
          String strArrayTemp[] = vecRptData.get(i).toString().split("\\,");
          ASNoGroupingDTO arrTemp = new ASNoGroupingDTO(strArrayTemp, dataMap, testRun, testRunStartTimeMilliSec);
          data.add(arrTemp);
       } 

       hotspotMap.put("startTime", abs_startTime);
       hotspotMap.put("endTime", endTime);
       hotspotMap.put("data", data);

       Gson gson = new Gson();
       String jsonData = gson.toJson(hotspotMap);
       if(validateField(cacheId))
       {
       CachingManager.saveDataIntoFile(dataHash.hashCode(),jsonData,8,cacheId);
           long time = System.currentTimeMillis()-startTime;
           DrillDownLogger.logDebugLog("RestResource", "", "", "","Data fetched from DB for ASNoGroupingData Report....time "+time + "ms.");
       }
       return jsonData;
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource","", "", "", "Exception:" , e);
      DrillDownLogger.logExceptionLog("RestResource","ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
      return "[]";
    }
  }
}



@GET
@Path("/InsertOrUpdateSignatue")
@Produces("text/plain")

public String changeSignature(){
  
  DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Change Signature method called....");
  MultivaluedMap<String, String> queryParams = info.getQueryParameters();

  String testRun = queryParams.getFirst("testRun");
  String depth = queryParams.getFirst("compDepth");
  String stSignature =  queryParams.getFirst("stSignature"); 
  String displayName =  queryParams.getFirst("displayName"); 
  String strCmd = "ndi_manage_auto_sensor_signature_table";
  String strArg = "";
  String extraDisplayName = queryParams.getFirst("extraDisplayName");

  if(validateField(testRun)){
    strArg = strArg + " --testrun "+testRun ;
  }

  if(validateField(depth)){
    strArg = strArg + " --stdepth "+depth ;
  }

  if(null != stSignature && !stSignature.equals("") && !stSignature.equals("undefined") && null != displayName && !displayName.equals("") && !displayName.equals("undefined")){
     strArg = strArg + " --stsignature "+"\""+stSignature+"\" --displayname \""+displayName+"\" --stacktrace \"-\"";
     if (stSignature.equals(extraDisplayName))
         strArg = strArg + " --new 1 ";
     else if(!stSignature.equals(extraDisplayName))
         strArg = strArg + " --new 0 ";
     }
  
  DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Passing Argument----"+ strArg);
  boolean bolRsltFlag = false;
  Vector<String> vecRptData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();

  bolRsltFlag  = cmdExec.getResultByCommand(vecRptData, strCmd, strArg, 0, userName, null);
  if(!bolRsltFlag){
    DrillDownLogger.logErrorLog("RestResource", "changeSignature", "", "","Error Occured while executing query.........");
    return ("Error While Updating Signature ");
    }
  if(vecRptData == null){
    DrillDownLogger.logDebugLog("RestResource", "","", "", "null case"); 
    return ("Error in updating Stack Trace Signature Name. This may be already saved by another user. Close window and open again");
 }
 else if(vecRptData.size() == 0){
    DrillDownLogger.logErrorLog("RestResource", "changeSignature", "", "","No Data recieved from Shell ndi_manage_auto_sensor_signature_table.");
    return ("Successfully updated for Unique signature :" + displayName);
  }
  else
  {
    DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Successfully updated for Unique signature : " + displayName);
    return ("Successfully updated for Unique signature :" + displayName);
  }
}




}
