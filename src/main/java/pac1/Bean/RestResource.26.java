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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  // Request parameters (without cacheId) used to build the cache key.
  private TreeMap<String, String> inputCmdMap;

  // Cache of NS error codes to error names.
  public static HashMap<String, String> SeessionErrorCodeMap = null;

  String userName = "appuser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  @Context
  private UriInfo info;


  @GET
  @Path("/sessionSummary")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getSessionSummaryData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId){

    try {
      long e2e = System.currentTimeMillis();
      String strData = "";
      String cacheKey = "";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      
      if(validateField(cacheId))
      {
        generateMapOfInputs(queryParams);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        strData = CachingManager.InitCache(cacheKey, 705, cacheId);
      }
      
      if(!(null == strData || isEmptyString(strData)))
        return strData;
      
      Vector<String> vecOut = new Vector<String>();
      boolean bolRsltFlag;
      /* Hash map to map the field name to field. i.e name -> 0, name1 -> 1, name2 -> 2..etc */
      HashMap<String, Integer> hm = new HashMap<String, Integer>();
      /* Array list to contains session summary bean */
      ArrayList<SessionSummaryDTO> sessionSummaryDTOList = new ArrayList<SessionSummaryDTO>();

      String cmdMethodTiming = "nsi_db_get_obj_data";
      StringBuilder strBuilder = new StringBuilder();
      String strTestRun = queryParams.getFirst("testRun");
      String absStartTime = queryParams.getFirst("startTime");
      String absEndTime = queryParams.getFirst("endTime");
      String vectorName = queryParams.getFirst("vectorName");
      String vectorMetaData = queryParams.getFirst("vectorMetaData");
      String g_id = queryParams.getFirst("groupId");
      String d_id = queryParams.getFirst("graphId");
      String vectorGraphName = queryParams.getFirst("graphName");
      String strGroupBy = queryParams.getFirst("strGroupBy");
      String script = queryParams.getFirst("script");
      String scriptIdx = queryParams.getFirst("scriptidx");
      String status = queryParams.getFirst("status");
      String location = queryParams.getFirst("location");
      String browser = queryParams.getFirst("browser");
      String userAgent = queryParams.getFirst("access");
      String order = queryParams.getFirst("order");
      String respTimeQMode = queryParams.getFirst("resptimeqmode");
      String responseTime = queryParams.getFirst("responsetime");
      String phaseidx = queryParams.getFirst("phaseidx");
      String nsErrorName = queryParams.getFirst("nsErrorName");
      String genName = queryParams.getFirst("generatorName");
      String groupName = queryParams.getFirst("groupName");
      String statusName = queryParams.getFirst("statusName");
      String generatorId = "";
      String groupScriptName = "";
      String queryId = queryParams.getFirst("queryId");
      String sessionId = request.getSession().getId();
      /* VALIDATION FIELDS */
      if(validateField(genName))
        generatorId = getGeneratorId(genName, strTestRun);

      if(validateField(groupName))
        groupScriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(strTestRun));

      validateField(strBuilder, strTestRun,  " --testrun");
      strBuilder.append(" --object 3");
      strBuilder.append(" --fields 4095");

      if(validateField(statusName)) //if user select any status name on any session from connectionSummary popup for script Search
        validateField(strBuilder, status,  " --status");
      else if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName)) { //if user select any filter except ALL from filter
        validateField(strBuilder, getNSErrorCode("3", nsErrorName),  " --status");
      } else
        validateField(strBuilder, status,  " --status");
      
      validateField(strBuilder, absStartTime,  " --abs_starttime");
      validateField(strBuilder, absEndTime,  " --abs_endtime");
      validateField(strBuilder, strGroupBy,  " --group");
      validateField(strBuilder, order,  " --order");
      validateField(strBuilder, script,  " --script");
      validateField(strBuilder, scriptIdx,  " --scriptidx");
      validateField(strBuilder, location,  " --location");
      validateField(strBuilder, browser,  " --browser");
      validateField(strBuilder, userAgent,  " --access");
      validateField(strBuilder, responseTime,  " --responsetime");
      validateField(strBuilder, respTimeQMode,  " --resptimeqmode");
      validateField(strBuilder, phaseidx,  " --phaseidx");
      validateField(strBuilder, generatorId,  " --generatorid ");
      validateField(strBuilder, groupScriptName,  " --script ");
      String strStartTime = "";
      String strEndTime = "";
      if (validateField(absStartTime))
      {
        strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      }
      if (validateField(absEndTime))
        strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();
      int idx = 0;
      String strErrorMessage = "";

      // Java based query: the command only prepares the query
      if(("1".equals(enableJavaQuery)))
      {
        Vector<String> vecOutPut = new Vector<String>();
        bolRsltFlag = cmdExec.getResultByCommand(vecOutPut, cmdMethodTiming, strBuilder.toString() + " --only_query 1", 0 , userName, null);
        if(bolRsltFlag == false) // Error case
        {
          // Error string
          for(int i = 0; i < vecOutPut.size(); i++)
            strErrorMessage = strErrorMessage.concat(vecOutPut.get(i).toString().trim().replace("'", " "));
          return "{" + "\"Status\":\"" + strErrorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        
        if(null != vecOutPut && vecOutPut.size() > 0) {
            // Query Prepare
            StringBuilder query = new StringBuilder();
            query.setLength(0);
            for(String query_Line : vecOutPut) {
              query.append(query_Line);
              query.append("\n");
            }
            
            DDRQueryLogger.log(10000, strTestRun, "RestResource", "getSessionSummaryData", "Query is: " + query.toString());

            // Run Java based Query
            bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, vecOut, "SessionSummaryData Query", queryId, sessionId);
            
            DDRQueryLogger.log(5000, strTestRun, "RestResource", "getSessionSummaryData", "Query output is: " + vecOut.toString());
        }
      }
      else
      {
        bolRsltFlag = cmdExec.getResultByCommand(vecOut, cmdMethodTiming, strBuilder.toString(), 0 , userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
      }
      if (bolRsltFlag == false) // Error case
      {
        DrillDownLogger.logDebugLog("RestResource", "getMethodTimingData", "",
            "", "getMethodTimingData for error case hence returning ....cmdargs " + strBuilder);
        for (int i = 0; i < vecOut.size(); i++)
          strErrorMessage = strErrorMessage.concat(vecOut.get(i).toString().trim().replace("'", " "));
        return "{" + "\"Status\":\"" + strErrorMessage + "\",\"data\":[]}";
      }

      try {
        String line = "";
        String errorName = "";
        boolean isGrpBy = validateField(strGroupBy);
        if(SeessionErrorCodeMap == null)
        {
          getErrorCodeMap("3");
        }
        String[] headers = vecOut.get(0).toString().split("\\|");  
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " headers = " + headers);
        for(int i = 0; i < headers.length; i++)
        {
          hm.put(headers[i], i);
        }

        DrillDownLogger.logDebugLog("RestResource", "", "", "", " hm = " + hm);
        for(int i = 1; i < vecOut.size(); i++)
        {
          line = vecOut.get(i).toString();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", " vecOut = " + line);
          String[] fields = line.split("\\|");  
          errorName = "";
          if(SeessionErrorCodeMap != null)
            errorName = SeessionErrorCodeMap.get(fields[2].trim()); // Get corresponding error name
          SessionSummaryDTO sessionSummaryDTO = new SessionSummaryDTO(fields,hm, errorName, isGrpBy);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", sessionSummaryDTO.getStatus());
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "toStringtoString  " + sessionSummaryDTO.toString());
          sessionSummaryDTOList.add(sessionSummaryDTO);

        }
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getMethodTimingData", "", "",  "Exception - ", ex);
        return "{" + "\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
      }

      HashMap<String, Object> res = new HashMap<String, Object>();
      Gson gsonObj = new Gson();

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "sessionSummaryDTOList " + sessionSummaryDTOList.size());
      res.put("data", sessionSummaryDTOList);
      res.put("totalCount", sessionSummaryDTOList.size());
      res.put("strStartTime", strStartTime);
      res.put("strEndTime", strEndTime);
      String strJson = gsonObj.toJson(res);
      
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), strJson, 705, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session Summary Report....time " + (System.currentTimeMillis() - e2e) + "ms.");
      }
      return strJson;
    }
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      return e.getMessage();
    }
  }
}
