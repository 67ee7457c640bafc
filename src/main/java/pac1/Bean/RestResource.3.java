package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {

  
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  @Context
  private UriInfo info;
  String userName = "appuser";
  private TreeMap<String, String> inputCmdMap;


 String getNextSeqNumber(String sqNumber, HashMap<String, Integer> sqMap) {
    DrillDownLogger.logDebugLog("RestResource", "","", "", "method getNextSeqNumber     currSeqNum =="+sqNumber+" and   usedSeqNumMap =  "+sqMap);
    String[] currSeqArr = sqNumber.split("\\.");
    String matchingKey = sqNumber.substring(0, sqNumber.lastIndexOf('.'));
    String retVal = null;
    int lowestSeq = -1;

    // find the lowest unused sibling sequence one level below the current one
    for (Map.Entry<String, Integer> entry : sqMap.entrySet()) {
      String key = entry.getKey();
      String keySplit[] = key.split("\\.");

      if (keySplit.length == currSeqArr.length + 1 && entry.getValue() == 0 && key.startsWith(matchingKey)) {
        int digit = Integer.parseInt(keySplit[currSeqArr.length - 1]);

        if (lowestSeq == -1) {
          lowestSeq = digit;
        } else if (digit < lowestSeq) {
          lowestSeq = digit;
        }
      }  
    }  
    if (lowestSeq != -1) {
      retVal = matchingKey + "." + lowestSeq + ".1";
      sqMap.put(retVal, 1);
    }

    return retVal;
  }


  @GET
  @Path("/hotSpotData")
  @Compress
  @Produces("text/plain")
  public String getThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination, @QueryParam("fpStartTime") String testRunFlowInstanceStartTime, @QueryParam("fpEndTime") String flowpathInstanceEndTime, @Context HttpServletRequest req, @QueryParam("flowpathInstance") String flowpathInstance) {
    long startTime = System.currentTimeMillis();
    String requestUrl = req.getRequestURL().toString();
    String req_query_param = req.getQueryString();
    if (req_query_param.indexOf("resetAllConfigParams") != -1) DrillDownConfig.destroy();

    DrillDownConfig.init();
    logger.debug("Rest Call Occured for fetching hotspots. Requested URL :{} and Requested URL's Parameters :{}", requestUrl, req_query_param);
    logger.debug("All Configured keywords from config.ini are : {}", DrillDownConfig.showAllConfigParams());
    MultivaluedMap<String, String> map = (MultivaluedMap<String, String>) this.info.getQueryParameters();
    String param1 = "ndi_db_get_thread_hotspot_data";
    if (null != cmdArgs && !cmdArgs.equals("undefined") && cmdArgs.equals("fromED")) {
      String tierName = (String) map.getFirst("tierName");
      String serverName = (String) map.getFirst("serverName");
      String appName = (String) map.getFirst("appName");
      String testRun = (String) map.getFirst("testRun");
      String tierId = "", serverId = "", appId = "";

      DrillDownExecuteQuery objDE = new DrillDownExecuteQuery(testRun, "", null);
      if (validateField(tierName)) {
        String[] arr = tierName.split(",");
        for (int i = 0; i < arr.length; i++) {
          if (tierId.equals("")) {
            tierId = objDE.getFlowpathMetaDataMappedIds("13", arr[i], "", "");
          } else {
            tierId += "," + objDE.getFlowpathMetaDataMappedIds("13", arr[i], "", "");
          }
        }
        if (validateField(serverName)) {
          // If Server name is provided then populate only the selected Server Name list
          serverId = objDE.getFlowpathMetaDataMappedIds("12", tierName.trim(), serverName.trim(), appName.trim());
        }
        if (validateField(appName)) {
          // If App name is provided then populate only the selected App Name list
          appId = objDE.getFlowpathMetaDataMappedIds("11", tierName.trim(), serverName.trim(), appName.trim());
        }
      }

      cmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --abs_startTime " + (String) map.getFirst("strStartTime") + " --abs_endTime " + (String) map.getFirst("strEndTime");
      if (validateField(serverName) && validateField(appName)) cmdArgs += " --serverid " + serverId + " --appid " + appId;
    }

    String jsonTemplateName = (String) map.getFirst("templateName");
    String jsonPath = VTQueryUtils.getWorkPath() + "/webapps" + "/netstorm/analyze" + "/drill_down_queries/jdbq_templates";

    if (validateField(jsonTemplateName) && validateField(jsonPath)) {
      Vector<String> vec1 = new Vector();
      Vector<String> vec2 = new Vector();
      HashMap<String, Object> map1 = new HashMap();
      VTArgsModel vt = new VTStart(this.userName).getQueryDataInVector(cmdArgs + pagination, jsonTemplateName, jsonPath);
      vec2 = vt.getResult();
      String[] rsltmatrix = null;
      ArrayList<ThreadHotSpotDTO> list = new ArrayList();

      try {
        for (int i = 1; i < vec2.size(); i++) {
          rsltmatrix = vec2.get(i).toString().split("\\|");
          ThreadHotSpotDTO obj = new ThreadHotSpotDTO(rsltmatrix, i);
          list.add(obj);
        }

        String strHotSpotCount = "0";
        map1.put("totalCount", vt.getCount());
        map1.put("data", list);
        Gson gson = new Gson();

        String json = gson.toJson(map1);
        logger.debug("Rest Call Completed for fetching hotspots. Total Time Taken :{} ms. and Response JSON is :{}", System.currentTimeMillis() - startTime, json);
        return json;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getThreadHotspotData", "", "", "Exception - ", e);
        return "[]";
      }
    } else {
      Vector<String> vecHotSpot = new Vector();
      Vector<String> vecCount = new Vector();
      HashMap<String, Object> map1 = new HashMap();
      CmdExec m = new CmdExec();
      boolean bolRsltFlagForCount = false;
      if (flowpathInstance.equals("NA")) {
        bolRsltFlagForCount = m.getResultByCommand(vecCount, param1, cmdArgs + " --get_count 1", 0, this.userName, null);
        cmdArgs += pagination;
      }

      boolean bolRsltFlag = m.getResultByCommand(vecHotSpot, param1, cmdArgs, 0, this.userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);
      if ((!bolRsltFlag && !bolRsltFlagForCount) || !bolRsltFlag) {
        DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
        String error = "";
        if (!bolRsltFlag) {
          for (int j = 0; j < vecHotSpot.size(); j++) {
            error = error.concat(vecHotSpot.get(j).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        for (int j = 0; j < vecCount.size(); j++) {
          error = error.concat(vecCount.get(j).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      } else {

        // the first line of the command output is a header and is skipped
        String[] rsltmatrix = null;
        ArrayList<ThreadHotSpotDTO> list = new ArrayList();
        try {
          for (int i = 1; i < vecHotSpot.size(); i++) {
            rsltmatrix = vecHotSpot.get(i).toString().split("\\|");
            ThreadHotSpotDTO obj = new ThreadHotSpotDTO(rsltmatrix, i);
            if (validateField(flowpathInstance) && validateField("fpStartTime") && validateField(flowpathInstanceEndTime)) {
              Long endTime = (Long.decode(obj.getHsTimeInMs())) + obj.getHotSpotDuration();
              if (Long.parseLong(flowpathInstanceEndTime) >= Long.parseLong(obj.getHsTimeInMs()) && Long.parseLong(testRunFlowInstanceStartTime) <= endTime) list.add(obj);
            } else {
              list.add(obj);
            }

          }

          String strHotSpotCount = "0";
          if (vecCount != null && vecCount.size() > 1) {
            strHotSpotCount = vecCount.get(1).toString();
          }
          map1.put("totalCount", strHotSpotCount);
          map1.put("data", list);
          return new Gson().toJson(map1);
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data ", "", "", "Exception - ", e);
          return "[]";
        }
      }
    }
  }

}
