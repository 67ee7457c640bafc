package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource
{

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  
  private TreeMap<String, String> inputCmdMap;

  public static HashMap<String, String> SeessionErrorCodeMap = null;
  public static HashMap<String, String> TransactionErrorCodeMap = null;
  public static HashMap<String, String> PageErrorCodeMap = null;
  public static HashMap<String, String> UrlErrorCodeMap = null;
  
  String userName = "ddruser";

  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @Context
  private UriInfo info;
  
  @GET
  @Path("/sessionInstance")
  @Compress
  @Produces("text/plain")
   public String getSessionInstanceData(@Context HttpServletRequest req, @QueryParam("cacheId")String cacheId){
    
    long time = System.currentTimeMillis();
    
    String cachedDataFromFile = "";
    String md5 = "";
    MultivaluedMap<String, String> varMapFrmQueryStr = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(varMapFrmQueryStr);
      md5 = CachingManager.getKeyForCaching(inputCmdMap);
      cachedDataFromFile = CachingManager.InitCache(md5, 707, cacheId);
    }
    
    if(null != cachedDataFromFile && !isEmptyString(cachedDataFromFile))
    {
      return cachedDataFromFile;
    }
    
    Vector outputVector = new Vector(); 
    Vector vecCnt = new Vector(); 
    int i = 0;
    String arrStr[] = null;
    HashMap<String, Object> sessionInstanceMap = new HashMap<String, Object>();
    SessionInstanceDTO instanceDTO;
    String cmdName = "nsi_db_get_obj_instance_data";
    
    StringBuilder cmdArgv = new StringBuilder();
    String testRun = varMapFrmQueryStr.getFirst("testRun");
    String startTime = varMapFrmQueryStr.getFirst("startTime");
    String endTime = varMapFrmQueryStr.getFirst("endTime");
    String vectorName = varMapFrmQueryStr.getFirst("vectorName");
    String vectorMetaData = varMapFrmQueryStr.getFirst("vectorMetaData");
    String grpID = varMapFrmQueryStr.getFirst("groupId");
    String graphIndex = varMapFrmQueryStr.getFirst("graphId"); 
    String graphName = varMapFrmQueryStr.getFirst("graphName");
    String GraphRefTime = varMapFrmQueryStr.getFirst("graphTimeKey");
    String wanEnv = varMapFrmQueryStr.getFirst("wanEnv");
    String script_name = varMapFrmQueryStr.getFirst("scriptName");
    String status = varMapFrmQueryStr.getFirst("strStatus");
    String limit = varMapFrmQueryStr.getFirst("limit");
    String offset = varMapFrmQueryStr.getFirst("offset");
    String showCount = varMapFrmQueryStr.getFirst("showCount");
    String script = varMapFrmQueryStr.getFirst("script");
    String location = varMapFrmQueryStr.getFirst("location");
    String browser = varMapFrmQueryStr.getFirst("browser");
    String access = varMapFrmQueryStr.getFirst("access");
    String order = varMapFrmQueryStr.getFirst("order");
    String respTimeQMode = varMapFrmQueryStr.getFirst("resptimeqmode");
    String respTime = varMapFrmQueryStr.getFirst("responsetime");
    String errorName = varMapFrmQueryStr.getFirst("nsErrorName");
    String generatorName = varMapFrmQueryStr.getFirst("generatorName");
    String groupName = varMapFrmQueryStr.getFirst("groupName");
    String statusName = varMapFrmQueryStr.getFirst("statusName");
    String queryId = varMapFrmQueryStr.getFirst("queryId");
    String sessionId = req.getSession().getId();
    String generatorId = "";
    String scriptName = "";
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun);
    if(validateField(groupName))
     scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    
    String strStartTime = "", strEndTime= "";
    String phase = varMapFrmQueryStr.getFirst("phaseidx");
    String subPhase = varMapFrmQueryStr.getFirst("scriptidx");
    
    //validation
    validateField(cmdArgv, testRun, " --testrun"); 
    cmdArgv.append(" --object 3");
    
    if(validateField(statusName))
      cmdArgv.append(" --status " +status);
    
    else if(validateField(errorName) && !("all".equalsIgnoreCase(errorName)))
      validateField(cmdArgv, getNSErrorCode("3", errorName), " --status");
    
     else if(validateField(status))
        cmdArgv.append(" --status " +status);
    else
         cmdArgv.append(" --status -2");

    
    validateField(cmdArgv, startTime, " --abs_starttime");
    validateField(cmdArgv, endTime, " --abs_endtime");
    validateField(cmdArgv, script_name, " --script");

    validateField(cmdArgv, order, " --order");
    validateField(cmdArgv, respTime, " --responsetime");
    validateField(cmdArgv, respTimeQMode, " --resptimeqmode");
    if(validateField(wanEnv) || (wanEnv != null && wanEnv.trim().equals("NA")))
    {
      cmdArgv.append(" --wanenv " +wanEnv);
    }
    
    if (validateField(startTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (validateField(endTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    validateField(cmdArgv, script, " --script");
    validateField(cmdArgv, location, " --location");
    validateField(cmdArgv, browser, " --browser");
    validateField(cmdArgv, access, " --access");
    validateField(cmdArgv, phase, " --phaseidx");
    validateField(cmdArgv, subPhase, " --scriptidx");
    validateField(cmdArgv, generatorId, " --generatorid ");
    validateField(cmdArgv, scriptName, " --script ");

    CmdExec cmdExec = new CmdExec();
    boolean bolRsltFlag = true;

    boolean bolRsltFlagCount = true;

    if(validateField(showCount)) 
    { 
      StringBuilder queryStr = null;
      String queryString = "";
      Vector queryVector ;
      if ("1".equals(enableJavaQuery)) 
      {  
        queryVector = new Vector();
        bolRsltFlagCount = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv + " --only_query 1 --get_count 1", 0, userName, null);
        
        if(!bolRsltFlagCount)
        {
          for(int idx = 0; idx < queryVector.size(); idx++)
            queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
          queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          
          return queryString;
        }
        if(null != queryVector && queryVector.size() > 0)
        {
          queryStr = new StringBuilder();
          queryStr.setLength(0);
          for(Object obj : queryVector)
          {
            queryStr.append(obj);
            queryStr.append("\n");
          }
          
          DDRQueryLogger.log(10000, testRun,"RestResource","getSessionInstanceData","Query is: "+queryStr.toString());
          bolRsltFlagCount = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, vecCnt, "SessionInstanceData Query");
          DDRQueryLogger.log(5000,testRun,"RestResource","getSessionInstanceData","Query output is: "+vecCnt.toString());          
        }
      }
      else
      {
        bolRsltFlagCount = cmdExec.getResultByCommand(vecCnt, cmdName, cmdArgv.toString() + " --get_count 1", 0, userName, null);
      }
    }
  
    validateField(cmdArgv, limit, " --limit");
    validateField(cmdArgv, offset, " --offset");

    if ("1".equals(enableJavaQuery)) 
    {
      Vector queryVector = new Vector();
      bolRsltFlag = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv.toString() + " --only_query 1", 0, userName, null);
      if (!bolRsltFlag)
      {
        String queryString = "";
        for (int idx = 0; idx < queryVector.size(); idx++)
          queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
        queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";

        return queryString;
      }
      if (null != queryVector && queryVector.size() > 0)
      {
        StringBuilder queryStr = new StringBuilder();
        queryStr.setLength(0);
        for (Object obj : queryVector)
        {
          queryStr.append(obj);
          queryStr.append("\n");
        }
        DDRQueryLogger.log(10000, testRun,"RestResource","getSessionInstanceData","Query is: "+queryStr.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, outputVector, "SessionInstanceData Query",queryId,sessionId);
        DDRQueryLogger.log(5000,testRun,"RestResource","getSessionInstanceData","Query output is: "+outputVector.toString());
      }
     }
    else {
      bolRsltFlag = cmdExec.getResultByCommand(outputVector, cmdName, cmdArgv.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
    }

    if (bolRsltFlag && bolRsltFlagCount)
    {
      try
      {
        HashMap<String, Integer> hmConstantFields = new HashMap<String, Integer>();
        List<SessionInstanceDTO> instanceDTOList = new ArrayList<SessionInstanceDTO>();
        String headerField = "scriptName|location|access|browser|userid|sessionid|childindex|starttime|absstarttime|duration|status";
        String[] headerList = headerField.split("\\|",-1);
        int k = 0;

        // Column name -> index in each output row
        for (String field : headerList)
        {
          hmConstantFields.put(field,k);
          k++;
        }

        // The first output line is skipped
        for (i = 1; i < outputVector.size(); i++)
        {
          arrStr = outputVector.get(i).toString().split("\\|");
          instanceDTO = new SessionInstanceDTO(arrStr,hmConstantFields); 
          instanceDTOList.add(instanceDTO);
        }
        
        String sessionInstaceCount = "0";
        if(vecCnt != null && vecCnt.size() > 1)
          sessionInstaceCount = vecCnt.get(1).toString();
         
        if(validateField(showCount))
          sessionInstanceMap.put("count", sessionInstaceCount);
        sessionInstanceMap.put("data", instanceDTOList); 
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getInstanceData", "", "", "Exception - ", ex);
        return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
      }
    }
    else
    {
      logger.debug("getSessionInstanceData for error case hence returning .... cmdargs: {}",cmdArgv);
      
      String msg = "";
      if(!bolRsltFlag)
      {
        for(int idx = 0; idx < outputVector.size(); idx++)
          msg = msg.concat(outputVector.get(idx).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      else if(validateField(showCount) && !bolRsltFlagCount)
      {
        for(int idx = 0; idx < vecCnt.size(); idx++)
        msg = msg.concat(vecCnt.get(idx).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
    
    sessionInstanceMap.put("strStartTime", strStartTime);
    sessionInstanceMap.put("strEndTime", strEndTime);
    Object sessionInstanceData;
    
    
      Gson g = new Gson();
    sessionInstanceData = g.toJson(sessionInstanceMap);
    
    
    //save response into cache file
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(md5.hashCode(),(String)sessionInstanceData,707, cacheId);
      DrillDownLogger.logDebugLog("RestResource","" , "", "", "Data fetched from DB for Session Instance Report....time "+ (System.currentTimeMillis() - time) +"ms.");
    }
    
    return (String)sessionInstanceData;
  }
  
  @GET
  @Path("/sessionFailure")
  @Compress
  @Produces("text/plain")
  public String getSessionFailureData(@Context HttpServletRequest req, @QueryParam("cacheId")String cacheId){

    
    long time = System.currentTimeMillis();
    
    String cachedDataFromFile = "";
    String md5 = "";
    MultivaluedMap<String, String> varMapFrmQueryStr = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(varMapFrmQueryStr);
      md5 = CachingManager.getKeyForCaching(inputCmdMap);
      cachedDataFromFile = CachingManager.InitCache(md5, 706, cacheId);
    }
    
    if(null != cachedDataFromFile && !isEmptyString(cachedDataFromFile))
    {
      return cachedDataFromFile;
    }
            
    Vector outputVector = new Vector(); 
    int i = 0;
    HashMap<String, Object> sessionFailureMap = new HashMap<String, Object>();
    
    String cmdName = "nsi_db_get_failure_data";
    
    StringBuilder cmdArgv = new StringBuilder();
    String testRun = varMapFrmQueryStr.getFirst("testRun");
    String startTime = varMapFrmQueryStr.getFirst("startTime");
    String endTime = varMapFrmQueryStr.getFirst("endTime");
    String objectType = varMapFrmQueryStr.getFirst("objectType");
    String status = varMapFrmQueryStr.getFirst("status");
    String statusName = varMapFrmQueryStr.getFirst("statusName");
    String script_name = varMapFrmQueryStr.getFirst("scriptName");
    String objId = varMapFrmQueryStr.getFirst("objectId");
    String generatorName = varMapFrmQueryStr.getFirst("generatorName");
    String groupName = varMapFrmQueryStr.getFirst("groupName");
    String errorName = varMapFrmQueryStr.getFirst("nsErrorName");
    String queryId = varMapFrmQueryStr.getFirst("queryId");
    String sessionId = req.getSession().getId();
    String generatorId = "";
    String scriptName = "";
    String strStartTime = "", strEndTime= "";
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun);
    if(validateField(groupName))
     scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    
    //validation
    validateField(cmdArgv, testRun, " --testrun");
    validateField(cmdArgv, startTime, " --abs_starttime");
    validateField(cmdArgv, endTime, " --abs_endtime");
    validateField(cmdArgv, objectType, " --object");
    validateField(cmdArgv, script_name," --script");
    validateField(cmdArgv, objId, " --object_id");
    validateField(cmdArgv, generatorId, " --generatorid ");
    validateField(cmdArgv, scriptName, " --script ");
    
    if(validateField(statusName))
      validateField(cmdArgv, status, " --status");
    else if(validateField(errorName) && !("all".equalsIgnoreCase(errorName)))
      validateField(cmdArgv, getNSErrorCode("3", errorName), " --status");
    else
       validateField(cmdArgv, status, " --status");
    
    
    if (validateField(startTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (validateField(endTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean bolRsltFlag;
    if ("1".equals(enableJavaQuery)) 
    {
      Vector queryVector = new Vector();
      bolRsltFlag = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv.toString() + " --only_query 1", 0, userName, null);
      if (!bolRsltFlag)
      {
        String queryString = "";
        for (int idx = 0; idx < queryVector.size(); idx++)
          queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
        queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";

        return queryString;
      }
      if (null != queryVector && queryVector.size() > 0)
      {
        StringBuilder queryStr = new StringBuilder();
        queryStr.setLength(0);
        for (Object obj : queryVector)
        {
          queryStr.append(obj);
          queryStr.append("\n");
        }
        DDRQueryLogger.log(10000, testRun,"RestResource","getSessionFailureData","Query is: "+queryStr.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, outputVector, "SessionFailureData Query",queryId,sessionId);
        DDRQueryLogger.log(5000,testRun,"RestResource","getSessionFailureData","Query output is: "+outputVector.toString());
      }
    }
    else {
      bolRsltFlag = cmdExec.getResultByCommand(outputVector, cmdName, cmdArgv.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
    }

    if (bolRsltFlag)
    {
      try
      {
        HashMap<String, Integer> hmConstantFields = new HashMap<String, Integer>();
        List<SessionFailureDTO> failureDTOList = new ArrayList<SessionFailureDTO>();
        SessionFailureDTO failureDTO;
        String[] failArr;
        
        if(SeessionErrorCodeMap == null)
          getErrorCodeMap("3");

        String headerField = "failureType|numberOfFailure|status|scriptName";
        String[] headerList = headerField.split("\\|",-1);
        int k = 0;

        // Column name -> index in each output row
        for (String field : headerList)
        {
          hmConstantFields.put(field,k);
          k++;
        }

        // The first output line is skipped
        for (i = 1; i < outputVector.size(); i++)
        {          
          failArr = new String [4];
          failArr[0] = outputVector.get(i).toString().split("\\|")[0];
          failArr[1] = outputVector.get(i).toString().split("\\|")[1];
           DrillDownLogger.logDebugLog("RestResource","" , "", "","length ="+failArr.length);
          if(SeessionErrorCodeMap != null)
          {
            failArr[2]  = SeessionErrorCodeMap.get(failArr[0].trim());
          }
          failArr[3] = script_name;
          failureDTO = new SessionFailureDTO(failArr,hmConstantFields);
          failureDTOList.add(failureDTO);
          DrillDownLogger.logDebugLog("RestResource","" , "", "","sessionFailureDTOList size" + failureDTOList.size());
        }

         sessionFailureMap.put("data", failureDTOList); 
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", ex);
        return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"data\":[]}";
      }
    }else{
      logger.debug("getSessionFailure for error case hence returning ....cmdargs: {}",cmdArgv);
      String msg = "";
      for(int idx = 0; idx < outputVector.size(); idx++)
        msg = msg.concat(outputVector.get(idx).toString().trim().replace("'", " "));
      return "{\"Status\":\"" + msg + "\",\"data\":[]}";
    }
    sessionFailureMap.put("starStartTime", strStartTime);
     sessionFailureMap.put("strEndTime", strEndTime);
    Object sessionFailureData;
    
    Gson g = new Gson();
    sessionFailureData = g.toJson(sessionFailureMap);
    
    //save response into cache file
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(md5.hashCode(),(String)sessionFailureData, 706, cacheId);
      DrillDownLogger.logDebugLog("RestResource","" , "", "","Data fetched from DB for Session Failure Report....time "+ (System.currentTimeMillis() - time) +"ms.");
    }
    return (String)sessionFailureData;
  }

}
