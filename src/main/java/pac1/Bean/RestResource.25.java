package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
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
  public static HashMap<String, String> PageErrorCodeMap = null;
  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @Context
  private UriInfo info;

  @GET
  @Path("/pageInstance")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getInstance(@Context HttpServletRequest req, @QueryParam("cacheId") String cacheId)
  {

    DrillDownLogger.logDebugLog("RestResource", "Page Instance Case ", "", "", " get Data From DB ... ");
    long startTime = System.currentTimeMillis();
    String res = "";
    String key = "";
    MultivaluedMap<String, String> params = info.getQueryParameters();
    //validate cacheId flag or cacheId

    boolean isValidate = validateField(cacheId);
    if(isValidate)
    {
      generateMapOfInputs(params);
      key = CachingManager.getKeyForCaching(inputCmdMap);

      res = CachingManager.InitCache(key, 713, cacheId);
    }
    if(res != null && !isEmptyString(res))
      return res;

    // getting params
    String testRun = params.getFirst("testRun");
    String startTimeStamp = params.getFirst("startTime");
    String endTimeString = params.getFirst("endTime");
    String object = params.getFirst("object");
    String status = params.getFirst("status");
    String wanenv = params.getFirst("wanenv");
    String limitReq = params.getFirst("limit");
    String offsetReq = params.getFirst("offset");
    String showCount = params.getFirst("showCount");
    String pageName = params.getFirst("pageName");
    String pageIndex = params.getFirst("pageIndex");
    String script = params.getFirst("scriptName");
    String scriptidx = params.getFirst("scriptidx");
    String pageSummaryToInstFlag = params.getFirst("pageSummaryToInstFlag");
    String transactionName = params.getFirst("transactionName");
    String location = params.getFirst("location");
    String browser = params.getFirst("browser");
    String access = params.getFirst("access");
    String ordr = params.getFirst("order");
    String group = params.getFirst("group");
    String resptimeqmode = params.getFirst("resptimeqmode");
    String response_time = params.getFirst("responsetime");
    String phaseIdx = params.getFirst("phaseidx");
    String nsErrorName = params.getFirst("nsErrorName");
    String generatorName = params.getFirst("generatorName");
    String groupName = params.getFirst("groupName");
    String scriptFromGroup = "";
    String generatorid = "";
    String queryId = params.getFirst("queryId");
    // Getting current session
    HttpSession session = req.getSession();
    String sessionId = session.getId();

    if(validateField(generatorName))
    {
      generatorid = getGeneratorId(generatorName, testRun);
    }
    if(validateField(groupName)) {
      HashMap<String, String> groupMap = scriptMapOfGroup(testRun);
      scriptFromGroup = getScriptNameFromMap(groupName, groupMap);
    }

    String procName = "nsi_db_get_obj_instance_data";

    StringBuilder strCmdArgs = new StringBuilder();
    String startTimeInString = "";
    String endTimeInString = "";

    validateField(strCmdArgs, testRun, " --testrun");
    validateField(strCmdArgs, startTimeStamp, " --abs_starttime");
    validateField(strCmdArgs, endTimeString, " --abs_endtime");
    validateField(strCmdArgs, pageName, " --page");
    validateField(strCmdArgs, script, " --script");
    validateField(strCmdArgs, scriptidx, " --scriptidx");
    if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
    {
      validateField(strCmdArgs, getNSErrorCode("1",nsErrorName), " --status"); 
    }
    else
    {
      validateField(strCmdArgs, status, " --status"); 
    }
   
    validateField(strCmdArgs, status, " --status");
    validateField(strCmdArgs, object, " --object");
    validateField(strCmdArgs, wanenv, " --wanenv");
    validateField(strCmdArgs, pageIndex, " --pageidx");
    validateField(strCmdArgs, transactionName, " --trans");
    validateField(strCmdArgs, location, " --location");
    validateField(strCmdArgs, browser, " --browser");
    validateField(strCmdArgs, access, " --access");
    validateField(strCmdArgs, ordr, " --order");
    validateField(strCmdArgs, group, " --group");
    validateField(strCmdArgs, response_time, " --responsetime");
    validateField(strCmdArgs, resptimeqmode, " --resptimeqmode");
    validateField(strCmdArgs, phaseIdx, " --phaseidx");
    validateField(strCmdArgs, generatorid, " --generatorid ");
    validateField(strCmdArgs, scriptFromGroup, " --script ");

    if(validateField(startTimeStamp))
      startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if(validateField(endTimeString))
      endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeString), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strCmdArgs.toString() + " , limit = " + limitReq + " , offset = " + offsetReq);

    DrillDownLogger.logDebugLog("RestResource", "getInstanceData", "", "", "strCmdArgs are = " + strCmdArgs);

    int result = 0;
    int result1 = 0;
    Vector<String> strResult = new Vector<String>();
    Vector<String> strResult1 = new Vector<String>();

    CmdExec m_cmdExec = new CmdExec();
    HashMap<String, Object> m_stHashMap = new HashMap<String, Object>();
    String mesg = "";
    ArrayList<NSPageInstanceDTO> dtoList = new ArrayList();

    try
    {
      if (showCount.equals("false"))
      {
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp, procName, strCmdArgs.toString() + " --limit " + limitReq + " --offset " + offsetReq + " --only_query 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp.size(); i++) {
              mesg = mesg.concat(resrunlTemp.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          if(null != resrunlTemp && resrunlTemp.size() > 0) {
            StringBuilder javaQuery = new StringBuilder();
            javaQuery.setLength(0);
            for(String s : resrunlTemp) {
              javaQuery.append(s);
              javaQuery.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "getPgaeInstance", "Query is: " + javaQuery.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(javaQuery.toString(), userName, strResult, "PageInstance Query", queryId, sessionId);
            DDRQueryLogger.log(5000, testRun, "RestResource", "getPageInstance", "Query output is: " + strResult.toString());
          }

        } else {

          flag = m_cmdExec.getResultByCommand(strResult, procName, strCmdArgs.toString() + " --limit " + limitReq + " --offset " + offsetReq, 0, userName, null);
          logger.debug("boolean result Flag: {}", flag);
          
        }
        if (!flag) {
          for(int i=0; i< strResult.size(); i++)
          {
            mesg = mesg.concat(strResult.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if (null == strResult)
        {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_obj_instance_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
          return ("{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }

        //now we have a strResult which has all the data we need to return; the first row is the header
        HashMap<String, Integer> headerMap = new HashMap<String, Integer>();
        String headerString = strResult.get(0);

        String header[] = headerString.toString().split("\\|");
        for(int i = 0; i < header.length; i++)
        {
          headerMap.put(header[i], i);
        }
        for (int i = 1; i < strResult.size(); i++)
        {
          String value[] = strResult.get(i).toString().split("\\|", -1);
          NSPageInstanceDTO nsDto = new NSPageInstanceDTO(value, headerMap, pageSummaryToInstFlag);
          dtoList.add(nsDto);
        }

        m_stHashMap.put("data", dtoList);
        m_stHashMap.put("startTimeInDateFormat", startTimeInString);
        m_stHashMap.put("endTimeInDateFormat", endTimeInString);
        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 713, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Instance Report....time " + (System.currentTimeMillis() - startTime) + "ms.");

          return result1String;
        }
        return result1String;
      }
      else
      {
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp, procName, strCmdArgs.toString() + " --only_query 1 --get_count 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp.size(); i++) {
              mesg = mesg.concat(resrunlTemp.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          if(null != resrunlTemp && resrunlTemp.size() > 0) {
            StringBuilder s1 = new StringBuilder();
            s1.setLength(0);
            for(String s : resrunlTemp) {
              s1.append(s);
              s1.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "PageInstance", "Query string is: " + s1.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(s1.toString(), userName, strResult1, "PageInstance Count Query");
            DDRQueryLogger.log(5000, testRun, "RestResource", "PageInstance", "Query Output is: " + strResult1.toString());
          }

        } else {

          flag = m_cmdExec.getResultByCommand(strResult1, procName, strCmdArgs.toString() + " --get_count 1", 0, userName, null);
          logger.debug("boolean count Flag: {}", flag);
          
        }
        String number = "";
        if (!flag) {
          for(int i=0; i< strResult1.size(); i++)
          {
            mesg = mesg.concat(strResult1.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if(null != strResult1 && strResult1.size() > 1) 
          number = strResult1.get(1).toString();

        m_stHashMap.put("count", number);
        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 713, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Instance Report....time " + (System.currentTimeMillis() - startTime) + "ms.");

          return result1String;
        }
        return result1String;
      }
    }
    catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", ex);
      return ("{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}");
    }
  }

    @GET
    @Path("/pageFailure")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String getFailureData(@Context HttpServletRequest req, @QueryParam("cacheId") String cacheId)
    {
      DrillDownLogger.logDebugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");    
      long startTime = System.currentTimeMillis();
      String res ="";
      String key = "";
      MultivaluedMap<String, String> params = info.getQueryParameters();
      //validate cacheId flag or cacheId
      boolean isValidate = validateField(cacheId);
      if(isValidate)
      {
        generateMapOfInputs(params);
        key = CachingManager.getKeyForCaching(inputCmdMap);
        res = CachingManager.InitCache(key, 712, cacheId);
      }
      if(res!=null && !isEmptyString(res))
        return res;
      String object = params.getFirst("object");
      String status = params.getFirst("status");
      String testRun = params.getFirst("testRun");
      String objectId = params.getFirst("objectId");
      String pageName = params.getFirst("pageName");
      String startTimeStamp = params.getFirst("startTime");
      String endTime = params.getFirst("endTime");
      String script = params.getFirst("scriptName");
      String phaseIdx = params.getFirst("phaseidx");
      String location = params.getFirst("location");
      String browser = params.getFirst("browser");
      String access = params.getFirst("access");
      String trans = params.getFirst("trans");
      String url = params.getFirst("url");
      String resptimeqmode = params.getFirst("resptimeqmode");
      String generatorName = params.getFirst("generatorName");
      String groupName = params.getFirst("groupName");
      String nsErrorName = params.getFirst("nsErrorName");
      String scriptFromGroup = "";
      String generatorid = "";
      String queryId = params.getFirst("queryId");
      // Getting current session
      HttpSession session = req.getSession();
      String sessionId = session.getId();

      if(validateField(generatorName))
      {
        generatorid = getGeneratorId(generatorName, testRun);
      }
      if(validateField(groupName)) {
        HashMap<String, String> groupMap = scriptMapOfGroup(testRun);
        scriptFromGroup = getScriptNameFromMap(groupName, groupMap);
      }

      String procName = "nsi_db_get_failure_data";

      StringBuilder strCmdArgs = new StringBuilder();
      String startTimeInString = "";
      String endTimeInString = "";

      validateField(strCmdArgs, testRun, " --testrun");
      validateField(strCmdArgs, startTimeStamp, " --abs_starttime");
      validateField(strCmdArgs, endTime, " --abs_endtime");
      validateField(strCmdArgs, pageName, " --page");
      validateField(strCmdArgs, objectId, " --object_id");
      validateField(strCmdArgs, script, " --script");
      validateField(strCmdArgs, object, " --object");
      validateField(strCmdArgs, generatorid, " --generatorid ");
      validateField(strCmdArgs, scriptFromGroup, " --script ");
      validateField(strCmdArgs, phaseIdx, " --phaseidx");
      validateField(strCmdArgs, location, " --location");
      validateField(strCmdArgs, browser, " --browser");
      validateField(strCmdArgs, access, " --access");
      validateField(strCmdArgs, url, " --url");
      validateField(strCmdArgs, resptimeqmode, " --resptimeqmode");
      validateField(strCmdArgs, trans, " --trans");

      if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
      {
        validateField(strCmdArgs, getNSErrorCode("1",nsErrorName), " --status"); 
      }
      else if(validateField(status))
        strCmdArgs.append(" --status " + status);
      else
        strCmdArgs.append(" --status -1");

      if(validateField(startTimeStamp))
        startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      if(validateField(endTime))
        endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      int result = 0;
      Vector<String> strResult = new Vector<String>();
      CmdExec m_cmdExec = new CmdExec();
      HashMap<String, Object> m_stHashMap = new HashMap<String, Object>();
      String mesg = "";
      int totalFailure = 0;
      ArrayList<PageFailureDTO> pageFailureDTOList = new ArrayList();

      try
      {
        if(null == PageErrorCodeMap)
        {
          getErrorCodeMap("1");
        }
        
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp1 = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp1, procName, strCmdArgs.toString() + " --only_query 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp1.size(); i++) {
              mesg = mesg.concat(resrunlTemp1.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          
          if(null != resrunlTemp1 && resrunlTemp1.size() > 0) {
            StringBuilder s2 = new StringBuilder();
            s2.setLength(0);
            for(String s : resrunlTemp1) {
              s2.append(s);
              s2.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "getFailureData", "Query is: " + s2.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(s2.toString(), userName, strResult, " PageFailureData Query", queryId, sessionId);
            DDRQueryLogger.log(5000,testRun, "RestResource", "getFailureData", "Query output is: " +strResult.toString());
          }
          
        } else {

          flag = m_cmdExec.getResultByCommand(strResult, procName, strCmdArgs.toString(), 0, userName, null);
          DrillDownLogger.logDebugLog("RestResource", "executing nsi_db_get_failure_data query", "", "", " boolean result Flag  = " + flag);
        
        }
        if (!flag) {
          for(int i=0; i< strResult.size(); i++)
          {
            mesg = mesg.concat(strResult.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if (null == strResult)
        {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_failure_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
          return ("{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }

        //now we have a strResult which has all the data we need to return; the first row is the header
        HashMap<String, Integer> headerMap = new HashMap<String, Integer>();
        String headerString = strResult.get(0);

        String header[] = headerString.toString().split("\\|");
        for(int i = 0; i < header.length; i++)
        {
          headerMap.put(header[i], i);
        }
        for (int i = 1; i < strResult.size(); i++)
        {
          String value[] = strResult.get(i).toString().split("\\|", -1);
          PageFailureDTO pageFailureDTO = new PageFailureDTO(value, headerMap, getErrorCodeMap("1"));
          totalFailure = totalFailure + Integer.parseInt(pageFailureDTO.getNoOfFailures());
          pageFailureDTOList.add(pageFailureDTO);
        }

        m_stHashMap.put("data", pageFailureDTOList);
        m_stHashMap.put("startTimeInDateFormat", startTimeInString);
        m_stHashMap.put("endTimeInDateFormat", endTimeInString);
        m_stHashMap.put("totalFailure", totalFailure);

        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 712, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Page Failure Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
          return result1String;
        }
        return result1String;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", ex);
        return ("{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}");
      }
    }
}
