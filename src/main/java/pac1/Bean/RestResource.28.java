package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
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
  String userName = "appuser";

  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  
  @Context 
  private UriInfo info; 


  @GET
  @Path("/sessionDetail")
  @Compress
  @Produces("text/plain")
  // Fetch Session Details Report
  public String getSessionDetailData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();
    String finalStr = "";
    String cahceKey_str = "";
    MultivaluedMap<String, String> queryParams = this.info.getQueryParameters();

    if(validateField(cacheId))
    {
      //Generating Map of all input parameters.
      generateMapOfInputs(queryParams);
      //Generating KEY String by all input parameters.
      cahceKey_str = CachingManager.getKeyForCaching(inputCmdMap);
      //Checking for caching
      finalStr = CachingManager.InitCache(cahceKey_str, 708, cacheId);
    }
    if(null != finalStr && !isEmptyString(finalStr))
      return finalStr;
   
    Vector session = new Vector();
    Vector thinkTime = new Vector();
    HashMap<String, Object> sessionData = new HashMap();
    HashMap<String, Integer> headerIndex = new HashMap();
    ArrayList pageList = new ArrayList();
    String session_ProcedureName = "nsi_db_get_tx_sess_data";
    String thinkTime_ProcedureName = "nsi_db_get_think_time_data";
    StringBuilder cmdArgs = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String startTimeStamp = queryParams.getFirst("startTime");
    String endTimeStamp = queryParams.getFirst("endTime");
    String object = queryParams.getFirst("objectType");
    String status = queryParams.getFirst("status");
    String script = queryParams.getFirst("scriptName");
    String generator = queryParams.getFirst("generatorName");
    String group = queryParams.getFirst("groupName");
    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();

    String strStartTime = "";
    String strEndTime = "";
    String sc = "";
    String generatorID = "";

    if(validateField(generator))
      generatorID = getGeneratorId(generator, testRun);
    if(validateField(group))
      sc = getScriptNameFromMap(group, scriptMapOfGroup(testRun));

    validateField(cmdArgs, testRun, " --testrun");
    validateField(cmdArgs, startTimeStamp, " --abs_starttime");
    validateField(cmdArgs, endTimeStamp, " --abs_endtime");
    validateField(cmdArgs, object, " --object");
    validateField(cmdArgs, status, " --status");
    validateField(cmdArgs, script, " --script");
    validateField(cmdArgs, generatorID, " --generatorid ");
    validateField(cmdArgs, sc, " --script ");
    if(validateField(startTimeStamp))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if(validateField(endTimeStamp))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean sessRsltFlag = false;
    boolean thinkRsltFlag = false;
    int index = 0;
    int i = 0;
    String error = "";

////////To Run nsi_db_get_tx_sess_data//////////////////////
    if("1".equals(this.enableJavaQuery))
    {
      Vector tempClientSessionVector = new Vector();
      sessRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, session_ProcedureName, cmdArgs.toString() +" --only_query 1", 0, userName, null);
      if(!sessRsltFlag) //if flag is false that means there is an error in executing command
      {
        for(index = 0; index < tempClientSessionVector.size(); index++)
          error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}"; 
      }
      if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
      {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        for(String _cmd : (Vector<String>)tempClientSessionVector)
        {
          builder.append(_cmd);
          builder.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getSessionDetailData","SessionDetailData Query is: " + builder.toString());
        sessRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, session, "SessionDetailData Query",queryId,sessionId); 
        DDRQueryLogger.log(5000, testRun, "RestResource", "getSessionDetailData","SessionDetailData Query output is: " + session.toString());
       
      }
    }
    else
    {
      sessRsltFlag = cmdExec.getResultByCommand(session, session_ProcedureName, cmdArgs.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", sessRsltFlag);
    }


    ////////To Run nsi_db_get_think_time_data/////////////////
    if("1".equals(this.enableJavaQuery))//for Java based Implementation
    {
      Vector tempVector = new Vector();
      thinkRsltFlag = cmdExec.getResultByCommand(tempVector, thinkTime_ProcedureName, cmdArgs.toString() +" --only_query 1", 0, userName, null);
      if(!thinkRsltFlag) //if flag is false that means there is an error in executing command
      {
        for(index = 0; index < tempVector.size(); index++)
          error = error.concat(tempVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      if(null != tempVector && tempVector.size() > 0)
      {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        for(String _cmd : (Vector<String>)tempVector)
        {
          builder.append(_cmd);
          builder.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getSessionDetailData"," Query is: " + builder.toString());
        thinkRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, thinkTime, "thinktime Query");
        DDRQueryLogger.log(5000, testRun, "RestResource", "getSessionDetailData"," think time output is: " + thinkTime.toString());
      }
    }else
    {
      thinkRsltFlag = cmdExec.getResultByCommand(thinkTime, thinkTime_ProcedureName, cmdArgs.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. thinkRsltFlag: {}", thinkRsltFlag);
    }
    ////////////////////////////////////////////////////////////

    if(sessRsltFlag && thinkRsltFlag)
    {
      try
      {
        String[] header = "pageName|pageIndex|total|avgPageResp|".split("\\|");
        index = 0;
        for(String str : header)
          headerIndex.put(str, index++);

        //Calculating Think time data
        String thinkTimeData = "";
        if(thinkTime != null && thinkTime.size() > 1)
          thinkTimeData = thinkTime.get(1).toString().split("\\|")[0];

        //Calculating total data for percentage.
        int sum = 0;
        for( i = 1; i < session.size(); i++)
          sum = sum + Integer.parseInt(session.get(i).toString().split("\\|")[3]);
        sum = sum + Integer.parseInt(thinkTimeData);

        //Calculating percentahe of think time.
        String pctOfThinkTime = rptUtilsBean.calPct(thinkTimeData, sum + "");          

        //Calculating percentage AVG Page.
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Total for pct " + sum);
        for(i = 1; i < session.size(); i++)
        {
          String[] values = session.get(i).toString().split("\\|");
          String pctAvgPage = rptUtilsBean.calPct(values[3], sum + "");
          pageList.add(new SessionDetailDTO(values, headerIndex, pctAvgPage));

        }

        //Adding data in HashMap.
        sessionData.put("data", pageList);
        sessionData.put("thinkTime", thinkTimeData);
        sessionData.put("percentThink", pctOfThinkTime);
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", e);
        return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"thinkTime\":\"0\",\"data\":[]}";
      }
    }
    else
    {
      logger.debug("getSessionDetailData for error case hence returning ....cmdargs: {}", cmdArgs);
      if(!sessRsltFlag){
        for(index = 0; index < session.size(); index++)
          error = error.concat(session.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
      }
      else if(!thinkRsltFlag){
        for(index = 0; index < thinkTime.size(); index++)
          error = error.concat(thinkTime.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
      }
    }
    sessionData.put("strStartTime", strStartTime);
    sessionData.put("strEndTime", strEndTime);
    finalStr = new Gson().toJson(sessionData);

    //****** Saving into CACHE *********
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cahceKey_str.hashCode(), finalStr, 708, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session details Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
    }
    return finalStr;
  }
  
  
  @GET
  @Path("/nsUserSessionReport")
  @Compress
  @Produces("text/plain")
 public String getnsUserSessionsReport(@Context HttpServletRequest request,@QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();
    String finalStr = "";
    String cacheStr = "";
    MultivaluedMap<String, String> queryParams = this.info.getQueryParameters();
    
    if(validateField(cacheId))
    {
    //Generating Map of all input parameters.
    generateMapOfInputs(queryParams);
    //Generating KEY String by all input parameters.
    cacheStr = CachingManager.getKeyForCaching(inputCmdMap);
    //Checking for caching
      finalStr = CachingManager.InitCache(cacheStr, 709, cacheId);
    }
    if(null != finalStr && !isEmptyString(finalStr))
    {
      return finalStr;
    }
 
  String pName = "nsi_db_get_user_session_data";
   
   String testRun = queryParams.getFirst("testRun");
   String hierarchy = queryParams.getFirst("object");
   String startTimeStamp = queryParams.getFirst("startTime");
   String endTimeStamp = queryParams.getFirst("endTime");
   String txname   = queryParams.getFirst("child"); 
   String txSession  = queryParams.getFirst("user");
   String script = queryParams.getFirst("script");
   String page  = queryParams.getFirst("page");
   String urlIndex  = queryParams.getFirst("urlidx"); 
   String limit  = queryParams.getFirst("limit");
   String offset  = queryParams.getFirst("offset");
   String location  = queryParams.getFirst("location");
   String access  = queryParams.getFirst("access");
   String trans = queryParams.getFirst("trans");
   String showCount = queryParams.getFirst("showCount");
   String wanenv = queryParams.getFirst("wanenv");
   String errorName  = queryParams.getFirst("errorName");
   StringBuilder cmdArgs = new StringBuilder();
   
   String strStartTime = "";
   String strEndTime = "";

    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();

   validateField(cmdArgs, testRun, " --testrun ");
   validateField(cmdArgs, hierarchy, " --object ");
   validateField(cmdArgs, startTimeStamp, " --abs_starttime ");
   validateField(cmdArgs, endTimeStamp, " --abs_endtime ");
   validateField(cmdArgs, urlIndex, " --urlidx ");
   validateField(cmdArgs, txname, " --child ");
   validateField(cmdArgs, txSession, " --user ");
   validateField(cmdArgs, script, " --script ");
   validateField(cmdArgs, page, " --page ");
   //Additional Param
   validateField(cmdArgs, limit, " --limit ");
   validateField(cmdArgs, offset, " --offset ");
   validateField(cmdArgs, location, " --location ");
   validateField(cmdArgs, access, " --access ");
   validateField(cmdArgs, trans, " --trans ");
   if(null != wanenv && !wanenv.equals("undefined") && !wanenv.equals("")){
        cmdArgs.append(" --wanenv " + wanenv);
   }
   if(validateField(startTimeStamp))
     strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

   if(validateField(endTimeStamp))
     strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if(validateField(errorName))
    {
      if(!"all".equalsIgnoreCase(errorName))
      {
        String statusName = getNSErrorCode(hierarchy, errorName);
        validateField(cmdArgs, statusName, " --status");
      }
    }
    else
    {
     validateField(cmdArgs, "-2", " --status ");
    }
    
    
    //**********************************************************************
    Vector session = new Vector();
    ArrayList pageList = new ArrayList();
    HashMap<String, String> errorMap = null;
    CmdExec cmdExec = new CmdExec();
    int index = 0;
    String error="";
    HashMap<String, Object> sessionData = new HashMap();
    if (showCount.equals("false"))
    {
        boolean bolRsltFlag;
       if("1".equals(enableJavaQuery))//for Java based Implementation    
       {            
            Vector tempClientSessionVector = new Vector();                
            bolRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, pName, cmdArgs.toString() +" --only_query 1", 0, userName, null);                            
            if(!bolRsltFlag) //if flag is false that means there is an error in executing command
            {                                
                for(index = 0; index < tempClientSessionVector.size(); index++)
                        error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
                return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            }        
            if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
            {
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                for(String _cmd : (Vector<String>)tempClientSessionVector)
                {
                    builder.append(_cmd);
                    builder.append("\n");
                }
                
               DDRQueryLogger.log(10000, testRun, "RestResource", "getnsUserSessionsReport", "Query is: " + builder.toString());
                bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, session, "nsUserSessionsReport Query",queryId,sessionId);
                
                DDRQueryLogger.log(5000, testRun, "RestResource", "getnsUserSessionsReport", "Query output is: " + session.toString()); 
               
            }
       }
       else
       {
            bolRsltFlag = cmdExec.getResultByCommand(session, pName, cmdArgs.toString(), 0, userName, null);
       }
        if(!bolRsltFlag) //if flag is false that means there is an error in executing command
        {
            for(index = 0; index < session.size(); index++)
                    error = error.concat(session.get(index).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
        }

    HashMap<String, Integer> headerIndex = new HashMap();

        try
        {
          String[] header = session.get(0).toString().split("\\|");
          
          if(validateField(hierarchy))
            errorMap = getErrorCodeMap(hierarchy);

          DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + header.toString());
          for(int i = 0; i < header.length; i++)
            headerIndex.put(header[i], i);

          for(int i = 1; i < session.size(); i++)
          {
            String values[] = session.get(i).toString().split("\\|");
            String errorCode = "";
            if(errorMap != null)
              errorCode = errorMap.get(values[9]);
            pageList.add(new UserSessionsDTO(values, headerIndex, errorCode));
          }
        } catch(Exception e) {DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);}
        sessionData.put("data", pageList);
        sessionData.put("strStartTime", strStartTime);
        sessionData.put("strEndTime", strEndTime);
        finalStr = new Gson().toJson(sessionData);

        //**** Saving into Cache **********
        if(validateField(cacheId))
        {
          CachingManager.saveDataIntoFile(cacheStr.hashCode(), finalStr, 709, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for ns User Session Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }
        return finalStr;
      }
    
  else
  {
      Vector sessionCount = new Vector();
      String totalCount = "0";
      try
      {
         //*******************************************************
        boolean bolRsltFlag;
        if("1".equals(enableJavaQuery))//for Java based Implementation
        {
            Vector tempClientSessionVector = new Vector();
            bolRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, pName, cmdArgs.toString() +" --only_query 1 --get_count 1", 0, userName, null);
            if(!bolRsltFlag) //if flag is false that means there is an error in executing command
            {
                for(index = 0; index < tempClientSessionVector.size(); index++)
                        error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
                return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            }        
            if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
            {
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                for(String _cmd : (Vector<String>)tempClientSessionVector)
                {
                    builder.append(_cmd);
                    builder.append("\n");
                }
              DDRQueryLogger.log(10000, testRun, "RestResource", "getnsUserSessionsReport", "Query is: " + builder.toString());
              bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, sessionCount, "nsUserSessionsReport Count Query");
              DDRQueryLogger.log(5000, testRun, "RestResource", "getnsUserSessionsReport", "Query output is: " + sessionCount.toString()); 
            }                        
        }else
        {
            bolRsltFlag = cmdExec.getResultByCommand(sessionCount, pName, cmdArgs.toString() + " --get_count 1", 0, userName, null);
        }
        if(!bolRsltFlag) //if flag is false that means there is an error in executing command
        {
          for(index = 0; index < sessionCount.size(); index++)
                error = error.concat(sessionCount.get(index).toString().trim().replace("'", " "));
          return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        //******************************************************
        if(sessionCount != null && sessionCount.size() > 1){
          totalCount = sessionCount.get(1).toString();
        }
        sessionData.put("totalCount", totalCount);
        finalStr = new Gson().toJson(sessionData);

        //**** Saving into Cache **********
        if(validateField(cacheId))
        {
          CachingManager.saveDataIntoFile(cacheStr.hashCode(), finalStr, 709, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for ns User Session Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }
        return finalStr;
      }
      catch(Exception e){ DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e); return "[]";}
  }
}
}
