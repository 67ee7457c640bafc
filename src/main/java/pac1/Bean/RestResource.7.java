package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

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
  
  public String getGroupedExceptionJSON(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();    
    logger.debug("Group Exception Json Started *************************************************");
    String pageName = "";
    int index = 0;
    int size = 0;
    HashMap<String, Object> hmap = null;
    try 
    {
      hmap = getGroupedExceptionReport(headerParams, sessionId);
      Gson gson = new Gson();
      String jsonData = "";
      if(hmap == null)
        jsonData = gson.toJson("[]");
      else 
        jsonData = gson.toJson(hmap);
      long endTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - stTime));
      return jsonData; 
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", ex);
      return (new Gson()).toJson(getErrorData(ex.getLocalizedMessage()));
    } 
  } //end of getGroupedExceptionJSON()

  public HashMap<String, Object> getGroupedExceptionReport(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();
    String id = "ndi_db_get_exception_data";
    String testRun = headerParams.getFirst("testRun");
    String fpInst = headerParams.getFirst("flowPathInstance");
    String tierId = headerParams.getFirst("tierid");
    String serverId = headerParams.getFirst("serverid");
    String appId = headerParams.getFirst("appid");
    String tierName = headerParams.getFirst("tierName");
    String serverName = headerParams.getFirst("serverName");
    String appName = headerParams.getFirst("appName");
    String strStartTime = headerParams.getFirst("strStartTime");
    String strEndTime = headerParams.getFirst("strEndTime");
    String failedQuery = headerParams.getFirst("failedQuery");
    String backendid = headerParams.getFirst("backendid");
    String backendName = headerParams.getFirst("backendName");
    String backendSubType = headerParams.getFirst("backendSubType");
    String exceptionClassId = headerParams.getFirst("exceptionClassId");
    String templateName = headerParams.getFirst("templateName");
    DrillDownLogger.logDebugLog("RestResource", "", "", "",  "exception class id--------" + exceptionClassId); 
    String groupBy = headerParams.getFirst("groupby");
    String orderBy = headerParams.getFirst("orderby");
    String btCategory = headerParams.getFirst("btCategory");
    String statusCode = headerParams.getFirst("statusCode");
    String seqno = headerParams.getFirst("seqno");
    String failCallout = headerParams.getFirst("calloutError");
    String pageParameter = " --limit " + headerParams.getFirst("limit") + " --offset " + headerParams.getFirst("offset");
    String excClassId = headerParams.getFirst("excClassId");
    String excCauseId = headerParams.getFirst("excCauseId");
    String excMsgId = headerParams.getFirst("excMsgId");
    String excThrowingClassId = headerParams.getFirst("excThrowingClassId");
    String excThrowingMethodId = headerParams.getFirst("excThrowingMethodId");
    String excStackTraceId = headerParams.getFirst("excStackTraceId");
    String excStackTraceName = headerParams.getFirst("excStackTraceName");
    String excepClsName = headerParams.getFirst("excepClsName");
    String queryId = headerParams.getFirst("queryId");
    String nsUrlIndex = headerParams.getFirst("nsUrlIndex");
    String page = headerParams.getFirst("page");
    String pageIndex = headerParams.getFirst("pageIndex");
    String script = headerParams.getFirst("script");
    String transaction = headerParams.getFirst("transaction");
    String location = headerParams.getFirst("location");
    String browser = headerParams.getFirst("browser");
    String access = headerParams.getFirst("access");
    String strtime = "";
    String endtime = "";

    if (validateField(excepClsName) && !((excepClsName.toLowerCase()).equals("overall"))) {
      // Resolve the exception class id from its name, using the cached metadata when available.
      String classId = null;
      if(null != NDMetaData.cachedExceptionMetaData && !NDMetaData.cachedExceptionMetaData.isEmpty()) {
        HashMap<String, String> exceptionIdandName = NDMetaData.cachedExceptionMetaData.get(testRun);
        if(exceptionIdandName != null) 
          classId = exceptionIdandName.get(excepClsName);
      }
      else {
        NDMetaData.cachedExceptionMetaData = new ConcurrentHashMap<>();
      }
      if(null == classId && null != testRun && testRun.matches("\\w+")){
        HashMap<String, String> exceptionIdandName = NDMetaData.cachedExceptionMetaData.get(testRun);
        String query = "select exceptionclassid from NDExceptionClass_"+ testRun +" where exceptionclassname ilike "+"'%"+excepClsName.replace("'", "''")+"%';";
        Vector<String> result = new Vector<String>();
        DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + query);
        boolean status = RunJavaQueryForDDR.executeJavaBasedQuery(query, "ddruser", result, "Getting Exception ID from MetaData");
        DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + result.toString());
        if(status && null != result && result.size() > 1) {
          classId = result.get(1);
          if(null == exceptionIdandName) {
            exceptionIdandName = new HashMap<String, String>();
          }
          exceptionIdandName.put(excepClsName, classId);
          NDMetaData.cachedExceptionMetaData.put(testRun, exceptionIdandName);
        }
      }
      excClassId = classId;
    }
    if (!validateField(tierId) && validateField(tierName))
    {
      GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
      String res = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
      
      if (res != null && !res.equals("")) 
      {
        String[] temp = res.split(":");
        if (temp.length > 0) 
        {
          tierId = temp[0];
          serverId = temp[1];
          appId = temp[2];
        }
      }//if (res != null && !res.equals(""))
    }

    HashMap<String, Object> dataForjson = new HashMap<>();
    ArrayList<ExceptionSummaryReportDTO> jsonData = new ArrayList<ExceptionSummaryReportDTO>();
    Vector<String> result = new Vector<String>();
    Vector<String> cntResult = new Vector<String>();
    String totalCount = "0";
    String cmdArgs = "";

    if(validateField(testRun))
      cmdArgs = " --testrun " + testRun + " --object 15 "; 

    if (validateField(statusCode))
      cmdArgs = cmdArgs + " --status " +  statusCode;
    if (validateField(fpInst))
      cmdArgs = cmdArgs + " --fpinstance " + fpInst;
    if (validateField(tierId)) 
      cmdArgs = cmdArgs + " --tierid " + tierId;
    if (validateField(serverId)) 
      cmdArgs = cmdArgs + " --serverid " + serverId;
    if (validateField(appId)) 
      cmdArgs = cmdArgs + " --appid " + appId;
    if (validateField(strStartTime)) 
    {
      cmdArgs = cmdArgs + " --abs_starttime " + strStartTime;
      strtime = strStartTime;
    }
    if (validateField(strEndTime)) 
    {
      cmdArgs = cmdArgs + " --abs_endtime " + strEndTime;
      endtime = strEndTime;
    }
    if(validateField(failedQuery)) 
      cmdArgs = cmdArgs + " --error_callout " + failedQuery;

    if (validateField(backendid)) 
      cmdArgs = cmdArgs + " --backendid " + backendid;
    else if (validateField(backendName))
    {
      backendid = getBackendID(testRun, backendName);
      if(validateField(backendid))
        cmdArgs = cmdArgs + " --backendid " + backendid;
    }
    
    if (!validateField(backendid) && validateField(backendName))
    {
      // Special characters of the backend name are passed as HTML entities.
      cmdArgs = cmdArgs + " --backendname " + "\"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"","&#034;").replace("\\\\", "&#092;").replace("\n", "&#010;") + "\"";
    }
    if (validateField(backendSubType)) 
      cmdArgs = cmdArgs + " --backend_subtype " + backendSubType;
    if (validateField(groupBy)) 
      cmdArgs = cmdArgs + " --group " + groupBy;
    if(validateField(orderBy))
      cmdArgs = cmdArgs + " --order " + orderBy;
    if(validateField(btCategory))
      cmdArgs = cmdArgs + " --btcategory " + btCategory;
    if(validateField(excClassId))
      cmdArgs = cmdArgs + " --excclsid " + excClassId;
    else if(validateField(exceptionClassId))
      cmdArgs = cmdArgs + " --excclsid " + exceptionClassId;
    if(validateField(excMsgId))
      cmdArgs = cmdArgs + " --excmsgid " + excMsgId;
    if(validateField(excCauseId))
      cmdArgs = cmdArgs + " --exccauseid " + excCauseId;
    if(validateField(excThrowingClassId))
      cmdArgs = cmdArgs + " --excthrclsid " + excThrowingClassId;
    if(validateField(excThrowingMethodId))
      cmdArgs = cmdArgs + " --excthrmtdid " + excThrowingMethodId;
    if(validateField(excStackTraceId))
      cmdArgs = cmdArgs + " --excstktrcid " + excStackTraceId;
    else if(validateField(excStackTraceName))
      cmdArgs = cmdArgs + " --excstacktrace " + excStackTraceName;
    if(validateField(nsUrlIndex))
      cmdArgs = cmdArgs + " --nsurlidx " + nsUrlIndex;
    if(validateField(page))
      cmdArgs = cmdArgs + " --page " + page;
    if(validateField(pageIndex))
      cmdArgs = cmdArgs + " --pageidx " + pageIndex;
    if(validateField(script))
      cmdArgs = cmdArgs + " --script " + script;
    if(validateField(transaction))
      cmdArgs = cmdArgs + " --trans " + transaction;
    if(validateField(access))
      cmdArgs = cmdArgs + " --access " + access;
    if(validateField(browser))
      cmdArgs = cmdArgs + " --browser " + browser;
    if(validateField(location))
      cmdArgs = cmdArgs + " --location " + location;
    if (validateField(seqno)) 
      cmdArgs = cmdArgs + " --seqnum " + seqno;
    if(validateField(failCallout)) {
      if(failCallout.equals("true"))
        cmdArgs = cmdArgs + " --error_callout 1";
    }
    
    int fparr_backend = 0;
    int pagearr_backend = 0;  
    String errorMsg = "";

    logger.debug("Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed : {}", cmdArgs);
       
    String isVelocity = Config.getIntValue("isVelocity", "0");
    String printPath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates" ;
    if(isVelocity.equals("1") &&  null != templateName && null != printPath ) {
      logger.debug("going to get query data using velocity using template:{} ..............................................", templateName);
      VTStart st = new VTStart(userName);
      result = st.getQueryDataInVector(cmdArgs+pageParameter, templateName, printPath).getResult();
      
      totalCount = st.getQueryDataInVector(cmdArgs+pageParameter, templateName, printPath, "countQuery").getCount();
      logger.debug("total count: {}", totalCount);
      if (null == result) 
      {
        DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
        return getErrorData("No result from query");
      }      
    }
    else {
      logger.debug("going to get query data using SHELL  C query..............................................");
      CmdExec cmd = new CmdExec();
      boolean status = false;  
      if("1".equals(enableJavaQuery)) {
        Vector<String> queryWithHeader = new Vector<String>();     
        status = cmd.getResultByCommand(queryWithHeader, id, cmdArgs + pageParameter + " --only_query 1", fparr_backend, userName, null);
        if (!status) {
          for(int i = 0; i < queryWithHeader.size(); i++)
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);   
        }
        
        if(null != queryWithHeader && queryWithHeader.size() > 0) {
          StringBuilder finalQuery = new StringBuilder();
          finalQuery.setLength(0);
          for(String q : queryWithHeader) {
            finalQuery.append(q);
            finalQuery.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + finalQuery.toString());          
          status = RunJavaQueryForDDR.executeJavaBasedQuery(finalQuery.toString(), userName, result, "GroupedExceptionData Query", queryId, sessionId);
          DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + result.toString());            
        }
      }
      else {
        status = cmd.getResultByCommand(result, id, cmdArgs + pageParameter, fparr_backend, userName, null);
      }
      
      boolean countStatus = false;
      if("1".equals(enableJavaQuery)) {
        Vector<String> queryWithHeader = new Vector<String>();      
        countStatus = cmd.getResultByCommand(queryWithHeader, id, cmdArgs + " --only_query 1 --get_count 1", fparr_backend, userName, null);
        if (!countStatus) {
          for(int i = 0; i < queryWithHeader.size(); i++)
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);      
        }
        
        if(null != queryWithHeader && queryWithHeader.size() > 0) {
          StringBuilder finalQuery = new StringBuilder();
          finalQuery.setLength(0);
          for(String q : queryWithHeader) {
            finalQuery.append(q);
            finalQuery.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + finalQuery.toString());          
          countStatus = RunJavaQueryForDDR.executeJavaBasedQuery(finalQuery.toString(), userName, cntResult, "GroupedException Count Query");            
          DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + cntResult.toString());           
        }
      } else {
        countStatus = cmd.getResultByCommand(cntResult, id, cmdArgs + " --get_count 1", fparr_backend, userName, null);
      } 
      if(!status || !countStatus) {
        logger.debug("getExceptionSummaryReport for error case hence returning ....: {}", cmdArgs);
        if (!status) 
        {
          for(int i = 0; i < result.size(); i++)
            errorMsg = errorMsg.concat(((String)(result.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
        else
        {
          for(int i = 0; i < cntResult.size(); i++)
            errorMsg = errorMsg.concat(((String)(cntResult.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
      }

      String[] temp = {"0", "0", "0"};
      if(cntResult != null && cntResult.size() > 1)
      {
        temp = cntResult.get(1).toString().split("\\|");
      }
      totalCount = temp[0];
    }
    
    try 
    {
      HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
      String[] heders = (result.get(0).toString()).split("\\|");
      for (int i = 0; i < heders.length; i++) {
        indexMap.put(heders[i], i);
      }
      for (int i = 1; i < result.size(); i++) 
      {
        String data = result.get(i).toString();
        String[] singleLineData = data.split("\\|");
        jsonData.add(new ExceptionSummaryReportDTO(singleLineData,indexMap));
      }
      dataForjson.put("totalCount", totalCount);
      dataForjson.put("data", jsonData);
      dataForjson.put("startTime", strtime);
      dataForjson.put("endTime", endtime); 
      return dataForjson;
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", ex);
      return getErrorData(ex.getLocalizedMessage());
    }
  }
  
  @GET
  @Path("/exceptionCount")
  @Produces("text/plain")   
  public String getExceptionCount(@QueryParam("testRun") String testRun, @QueryParam("cmdArgs") String cmdArgs)
  {
    DrillDownLogger.logDebugLog("RestResource","getExceptionCount", "", "", "DB REQ CASE STARTED ....");
    String id = "ndi_db_get_exception_data";
    ArrayList<String> result = new ArrayList<String>();
    Vector<String> result1 = new Vector<String>();
    CmdExec cmd = new CmdExec();
    boolean status = cmd.getResultByCommand(result1, id, cmdArgs + " --get_count 1", 0, userName, null);
    
    TransactionTracingExecuteQuery t = new TransactionTracingExecuteQuery(testRun);
    if (!status) 
    {
      DrillDownLogger.logDebugLog("RestResource", "getExceptionData", "", "", "getExceptionData for error case hence returning ....cmdargs "+ cmdArgs);
      String errorMsg = "";
      for(int i = 0; i < result1.size(); i++)
        errorMsg = errorMsg.concat(((String)(result1.get(i))).toString().trim().replace("'", " "));
      String data = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"" + 0 + "\",\"data" + "\":\"" + "" + "\"}";
      return data;
    }
    String[] temp = {"0", "0", "0"};
    if(result1 != null && result1.size() > 1) 
    {
      temp = result1.get(1).toString().split("\\|"); // here getting total count value from object.
    }
    return temp[0];
  }
  

  @GET   
  @Path("/exceptionReport")  
  @Compress  
  @Produces("text/plain")  
  public String getExceptionData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) 
  {
    DrillDownLogger.logDebugLog("RestResource", "getExceptionData", "", "", "DB REQ CASE STARTED ....");
    try 
    {
      long sTime = System.currentTimeMillis();
      String jsonData = "";
      String key = "";

      MultivaluedMap<String, String> headerParams = info.getQueryParameters();

      if (validateField(cacheId)) 
      {
        generateMapOfInputs(headerParams);
        key = CachingManager.getKeyForCaching(inputCmdMap);
        jsonData = CachingManager.InitCache(key, 7, cacheId);
      }

      if (null != jsonData && !isEmptyString(jsonData)) 
      {
        return jsonData;
      }
      else 
      {
        String resultString = getExceptionReportJSON(headerParams, request.getSession().getId());
        if (validateField(cacheId)) {

          // store data into file for caching.
          CachingManager.saveDataIntoFile(key.hashCode(), resultString, 7, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data  fetched from DB for Exception Report whlie velocity off ....time " + (System.currentTimeMillis() - sTime) + "ms.");
        }
        return resultString;
      }
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", ex);
      return "NA";
    }
  }
  
  public String getExceptionReportJSON(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();
    logger.debug("Exception Report Json Started *************************************************");
    String pageName = "";
    int index = 0;
    int size = 0;
    HashMap<String, Object> hmap = null;
    try 
    {
      hmap = getExceptionReport(headerParams, sessionId);
      Gson gson = new Gson();
      String jsonData = "";
      if(hmap == null)
        jsonData = gson.toJson("[]");
      else 
        jsonData = gson.toJson(hmap);
      long endTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - stTime));
      return jsonData; 
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", ex);
      return (new Gson()).toJson(getErrorData(ex.getLocalizedMessage()));
    } 
  } //end of getExceptionReportJSON()
}
