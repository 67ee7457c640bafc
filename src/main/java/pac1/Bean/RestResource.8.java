package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MultivaluedMap;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);
  String userName = "ddruser"; 
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  
  public HashMap<String, Object> getExceptionReport(MultivaluedMap<String, String> queryParams, String requestKey) {
    
    System.currentTimeMillis();
    String commandName = "ndi_db_get_exception_data";
    String cmdArgs = "";
    String testRun = queryParams.getFirst("testRun");
    String flowPathInstance = queryParams.getFirst("flowPathInstance");
    String tierId = queryParams.getFirst("tierid");
    String serverId = queryParams.getFirst("serverid");
    String appId = queryParams.getFirst("appid");
    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String appName = queryParams.getFirst("appName");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String failedQuery = queryParams.getFirst("failedQuery");
    String backendId = queryParams.getFirst("backendid");
    String backendName = queryParams.getFirst("backendName");
    String backendSubType = queryParams.getFirst("backendSubType");
    String exceptionClassId = queryParams.getFirst("exceptionClassId");
    String throwingClassId = queryParams.getFirst("throwingClassId");
    String throwingMethodId = queryParams.getFirst("throwingMethodId");
    String excMsgId = queryParams.getFirst("excMsgId");
    String excCauseId = queryParams.getFirst("excCauseId");
    String excStackTraceId = queryParams.getFirst("excStackTraceId");
    String excStackTraceName = queryParams.getFirst("excStackTraceName");
    String templateName = queryParams.getFirst("templateName");
    String pagination = queryParams.getFirst("pagination");
    String fetchCount = queryParams.getFirst("showCount");
    String seqNo = queryParams.getFirst("seqno");
    String calloutError = queryParams.getFirst("calloutError");
    String urlIdx = queryParams.getFirst("urlIdx");
    String cmdArg = queryParams.getFirst("cmdArgs");
    String nsUrlIndex = queryParams.getFirst("nsUrlIndex");
    String page = queryParams.getFirst("page");
    String pageIndex = queryParams.getFirst("pageIndex");
    String script = queryParams.getFirst("script");
    String trans = queryParams.getFirst("transaction");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String queryId = queryParams.getFirst("queryId");
    String fpExcpJoinFlag = queryParams.getFirst("apiOnly");

    if (validateField(tierId) == false) {
      String tierServerAppId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if (tierServerAppId != null && !tierServerAppId.equals("")) {
        String tierServerApp[] = tierServerAppId.split(":");
        if (tierServerApp.length > 0) {
          tierId = tierServerApp[0];
          serverId = tierServerApp[1];
          appId = tierServerApp[2];
        }
      }
    }
    // variable declarations
    HashMap<String, Object> hmap = new HashMap<String, Object>();
    ArrayList<ExceptionReportDto> data = new ArrayList<ExceptionReportDto>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String timeZoneOffset = "0";
    CmdExec exec = new CmdExec();
    String startTime = "";
    String endTime = "";

    if (validateField(testRun)) {
      cmdArgs = " --testrun " + testRun + " --object 15 --status -2";
    }

    if (validateField(flowPathInstance)) {
      cmdArgs += " --fpinstance " + flowPathInstance;
    }

    if (validateField(tierId)) {
      cmdArgs += " --tierid " + tierId;
    }

    if (validateField(serverId)) {
      cmdArgs += " --serverid " + serverId;
    }

    if (validateField(appId)) {
      cmdArgs += " --appid " + appId;
    }

    if (validateField(strStartTime)) {
      cmdArgs += " --abs_starttime " + strStartTime;
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(strEndTime)) {
      cmdArgs += " --abs_endtime " + strEndTime;
      endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(failedQuery)) {
      cmdArgs += " --error_callout " + failedQuery;
    }

    if (validateField(backendId)) {
      cmdArgs += " --backendid " + backendId;
    } else if (validateField(backendName)) {
      backendId = getBackendID(testRun, backendName);

      if (validateField(backendId)) {
        cmdArgs += " --backendid " + backendId;
      }
    }

    if (validateField(backendSubType)) {
      cmdArgs += " --backend_subtype " + backendSubType;
    }

    // separator characters in the backend name are sent as HTML entities
    if (validateField(backendId) == false && validateField(backendName)) {
      cmdArgs += " --backendname \"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"", "&#034;").replace("\\\\", "&#092;").replace("\n","&#010;") + "\"";
    }

    if (validateField(exceptionClassId)) {
      cmdArgs += " --excclsid " + exceptionClassId;
    }

    if (validateField(throwingClassId)) {
      cmdArgs += " --excthrclsid " + throwingClassId;
    }

    if (validateField(throwingMethodId)) {
      cmdArgs += " --excthrmtdid " + throwingMethodId;
    }

    if (validateField(seqNo)) {
      cmdArgs += " --seqnum " + seqNo;
    }

    if (validateField(urlIdx)) {
      cmdArgs += " --urlidx " + urlIdx;
    }

    if (validateField(excMsgId)) {
      cmdArgs += " --excmsgid " + excMsgId;
    }

    if (validateField(excCauseId)) {
      cmdArgs += " --exccauseid " + excCauseId;
    }

    if (validateField(excStackTraceId)) {
      cmdArgs += " --excstktrcid " + excStackTraceId;
    } else if (validateField(excStackTraceName)) {
      cmdArgs += " --excstacktrace " + excStackTraceName;
    }

    if (validateField(nsUrlIndex)) {
      cmdArgs += " --nsurlidx " + nsUrlIndex;
    }

    if (validateField(page)) {
      cmdArgs += " --page " + page;
    }

    if (validateField(pageIndex)) {
      cmdArgs += " --pageidx " + pageIndex;
    }

    if (validateField(script)) {
      cmdArgs += " --script " + script;
    }

    if (validateField(trans)) {
      cmdArgs += " --trans " + trans;
    }

    if (validateField(access)) {
      cmdArgs += " --access " + access;
    }

    if (validateField(browser)) {
      cmdArgs += " --browser " + browser;
    }

    if (validateField(location)) {
      cmdArgs += " --location " + location;
    }

    if (validateField(calloutError) && calloutError.equals("true")) {
      cmdArgs += " --error_callout 1";
    }
    
    if (validateField(fpExcpJoinFlag) && fpExcpJoinFlag.equals("1")) {
      cmdArgs += " --fp_excp_join 1";
    }

    if (null != cmdArg) {
      cmdArgs = cmdArg;
    }

    if (null == pagination) {
      pagination = "";
    }
    
    TransactionTracingExecuteQuery ttQueryExe = new TransactionTracingExecuteQuery(testRun);
    String isVelocity = Config.getIntValue("isVelocity", "0");
    String velocityTemplatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    logger.debug("Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed: {}", cmdArgs);

    if (isVelocity.equals("1") && null != templateName && null != velocityTemplatePath) {
      logger.debug("going to get query data using velocity..............................................");
      VTStart vtobj = new VTStart(userName);
      headerrow = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath).getResult();
      String totalCount = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath, "countQuery").getCount();
      logger.debug("total count:{}", totalCount);
      try {

        int i = 0;
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        String headerrowOld[] = headerrow.get(0).toString().split("\\|");
        Set<Integer> backendID = new HashSet<Integer>();

        for (String title : headerrowOld) {
          map.put(title, i);
          i++;
        }

        for (int j = 1; j < headerrow.size(); j++) {
          ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(j).toString().split("\\|", -1), map);

          if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
            backendID.add(Integer.parseInt(erd.getBackendId()));
          }

          data.add(erd);
        }
        if (backendID.size() > 0) {
          ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
          HashMap<Integer, String> backendidandName = new HashMap<Integer, String> ();
          for (int id : backendID) {
            String name = backendIdNameMap.get(id);
            backendidandName.put(id, name);
            String property = TransactionTracing_2.getNameFromPropertiesFile(name);
            if (! property.equals(backendidandName.get(id))) {
              backendidandName.put(id, property);
            }

          }
          hmap.put("backendidandName", backendidandName);
        }
        
        if (null == headerrow) {
          DrillDownLogger.logErrorLog("RestResource", "getExceptionData", "", "", "No results from query. Where command : " + cmdArgs);
          return getErrorData("No result from query");
        }

        hmap.put("totalCount", totalCount);
        hmap.put("data", data);
        hmap.put("startTime", startTime);
        hmap.put("endTime", endTime);
        return hmap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
    } else {
      boolean runCmd = false;
      int status = 0;
      String statusToGet = "";
      String[] tmpheader = {"0", "0", "0"};

      if (fetchCount.equals("false")) {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + pagination + " --only_query 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, headerrow, "ExceptionData Query", queryId, requestKey);
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + headerrow.toString());
          }
        } else {
          runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination, 0, userName, null);          
        }
        
        if (runCmd == false) {
          logger.debug("getExceptionData for error case hence returning ....:{}", cmdArgs);

          for (int i = 0; i < headerrow.size(); i++) {
            statusToGet = statusToGet.concat(headerrow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }

        try {
          int i = 0;
          HashMap<String, Integer> map = new HashMap<String, Integer>();
          String headerrowOld[] = headerrow.get(0).toString().split("\\|");
          Set<Integer> backendID = new HashSet<Integer>();

          for (String title : headerrowOld) {
            map.put(title, i);
            i++;
          }

          for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
            ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(argsIdx).toString().split("\\|", -1), map);

            if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
              backendID.add(Integer.parseInt(erd.getBackendId()));
            }
            data.add(erd);
          }
          
          if (backendID.size() > 0) {
            ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
            HashMap<Integer, String> backendidandName = new HashMap<Integer, String>();

            for (int id : backendID) {
              String name = backendIdNameMap.get(id);
              backendidandName.put(id, name);
              String property = TransactionTracing_2.getNameFromPropertiesFile(name);
              if (! property.equals(backendidandName.get(id))) {
                backendidandName.put(id, property);
              }
            }
            hmap.put("backendidandName", backendidandName);            
          }
          
          hmap.put("data", data);
          hmap.put("startTime", startTime);
          hmap.put("endTime", endTime);
          hmap.put("timeZoneOffset", new Date().getTimezoneOffset());
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      } else {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + " --only_query 1 --get_count 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, countRow, "Exception Count Query");
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + countRow.toString());
          }       
        } else {
          runCmd = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null); 
        }
        
        if (runCmd == false) {
          DrillDownLogger.logDebugLog("RestResource", "getExceptionDataCount", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);

          for (int i = 0; i < countRow.size(); i++) {
            statusToGet = statusToGet.concat(countRow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }
        

        try {

          if (countRow != null && countRow.size() > 1) {
            tmpheader = countRow.get(1).toString().split("\\|");
          }
          hmap.put("totalCount", tmpheader[0]);
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      }
    }
  }
  /**
  * Method is used for getting Log Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - which will use for getting log of particular range
  */

  @Compress
  @GET
  @Path("/logReport")
  @Produces("text/plain")
  public String getLogData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "LOG CASE STARTED ....");
    String commandName = "ndi_db_get_app_logs";
    // variable declarations
    Map<String, Object> logMap = new HashMap<String, Object> ();
    List<LogReportDTO> data = new ArrayList<LogReportDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String totalCount[] = {"0"};
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().replace("'", "\"") + "\\n");
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        LogReportDTO logrd = new LogReportDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(logrd);
      }

      if (countRow != null && countRow.size() > 1) {
        totalCount = countRow.get(1).toString().split("\\|");
      }

      logMap.put ("totalCount", totalCount[0]); 
      logMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getLogData", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(logMap);
  }
  
  /**
  * Method is used for getting HTTP Req/Res Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - not used by this call
  */  
  @Compress
  @GET
  @Path("/httpReqResReport")
  @Produces("text/plain")
  public String getHttpReqResReport(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "HTTP CASE STARTED ....");
    String commandName = "ndi_db_get_http_headers_info";
    // variable declarations
    Map<String, Object> httpReqResMap = new HashMap<String, Object>();
    List<HttpReqResDTO> data = new ArrayList<HttpReqResDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String statusCode = "";
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --getstatus 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().trim().replace("'", " "));
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        HttpReqResDTO httprd = new HttpReqResDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(httprd);
      }

      if (countRow != null && countRow.size() > 1) {
        statusCode = countRow.get(1).toString();
      }

      httpReqResMap.put ("statusCode", statusCode); 
      httpReqResMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReqResReport", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(httpReqResMap);
  }
}
