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

  public void fiteredNonMergedCase(ArrayList<String[]> list, String[][] rsltmatrix, String fliterGreater, String totalTimeAfterFilter) {
    String[] array = null;
    
    String method = "";
    float percentage = 0.0F;
    String totalTimeForPercentage="";

    for (int i = 0; i < rsltmatrix.length; i++) {
      array = rsltmatrix[i];
      String flag = array[24];
     String totalWallTimeBeforeFilter=array[1];
     if(totalWallTimeBeforeFilter.equals("< 1")){
         totalWallTimeBeforeFilter="0";
     }
      if (i == 0) {
          totalTimeForPercentage=array[1];
      }
     if(totalTimeForPercentage.equals("< 1")) {
         totalTimeForPercentage = "0";
     }
      
      if (flag.equalsIgnoreCase("nodejs")) {

        percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeAfterFilter)) * 100;
        array[25] = percentage + "";
      } else {
        percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeForPercentage)) * 100;
        array[25] = percentage + "";

      }
      if (array[0] != null && (fliterGreater.equals("-1") || Integer.parseInt(fliterGreater) >= Integer.parseInt(array[2]))) {
        list.add(array);

      }
     }
  }

  public void mergeMethodCallingData(ArrayList<String[]> list, HashMap<String, String[][]> sqMap, HashMap<String, Integer> innerCallCount, String id, String sequenceNumber, String fliterGreater, String totalTimeAfterFilter) {
    String[][] rsltmatrix = sqMap.get(id);
    String[] array = null;
    String method = "";
    Long totalCallSameLevelTime = 0L;
    float percentage = 0.0F;
    String totalTimeForPercentage="";

    try {
      for (int i = 0; i < rsltmatrix.length; i++) {
        array = rsltmatrix[i];
        String flag = array[24];
        String totalWallTimeBeforeFilter=array[1];
        if(totalWallTimeBeforeFilter.equals("< 1")){
            totalWallTimeBeforeFilter="0";
        }
        String seqNumber = array[2];
       if (i == 0) {
           totalTimeForPercentage=array[1];
       }
       if(totalTimeForPercentage.equals("< 1")) {
           totalTimeForPercentage = "0";
       }
        if (flag.equalsIgnoreCase("nodejs")) {

          percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeAfterFilter)) * 100;
          array[25] = percentage + "";
        } else {
          if (totalWallTimeBeforeFilter.equals("0") && totalTimeForPercentage.equals("0")) {
            array[25] = "0";
          } else {
            percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeForPercentage)) * 100;
            array[25] = percentage + "";
          }
        }

        String sqNo = null;
        if (sequenceNumber != null && seqNumber != null) {
          sqNo = (Integer.parseInt(seqNumber) + Integer.parseInt(sequenceNumber)) + "";
        }
        array[2] = sqNo;
        if (array[17] != null && array[6] != null) {
          totalCallSameLevelTime = Long.parseLong(array[17]) + Long.parseLong(array[6]);
          array[17] = totalCallSameLevelTime + "";
        }

        if (array[0] != null && (fliterGreater.equals("-1") || Integer.parseInt(fliterGreater) >= Integer.parseInt(array[2]))) {
          list.add(array);
          if (array[0] != null && (array[0].startsWith("HTTP") || array[0].toLowerCase().startsWith("asynchronous"))) {

            String[] synchEntry = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            String[] synchExit = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            if (innerCallCount.get(array[19] + ".1") != null) {
              if (array[0].startsWith("HTTP")) synchEntry[0] = "Synchronous Call Entry";
              else if (array[0].toLowerCase().startsWith("asynchronous")) synchEntry[0] = "ASynchronous Call Entry";
              synchEntry[2] = (Integer.parseInt(sqNo) + 1) + "";
              if (fliterGreater.equals("-1") || Integer.parseInt(synchEntry[2]) <= Integer.parseInt(fliterGreater)) list.add(synchEntry);
              mergeMethodCallingData(list, sqMap, innerCallCount, array[19] + ".1", sqNo, fliterGreater, totalTimeAfterFilter);
              if (array[0].startsWith("HTTP")) synchExit[0] = "Synchronous Call Exit";
              else if (array[0].toLowerCase().startsWith("asynchronous")) synchExit[0] = "ASynchronous Call Exit";
              synchExit[2] = (Integer.parseInt(sqNo) + 1) + "";
              if (fliterGreater.equals("-1") || Integer.parseInt(synchExit[2]) <= Integer.parseInt(fliterGreater)) list.add(synchExit);
            }

          }
        }
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }

  }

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

  public void jsonToMap(String jsonData) {
    inputCmdMap = null;

    inputCmdMap = new TreeMap<String, String>();

    try {
      JSONParser parser = new JSONParser();
      JSONObject jsonObject = (JSONObject) parser.parse(jsonData);
      Set<Map.Entry<Object, Object>> entrySet = jsonObject.entrySet();

      String value = "";
      String key = "";

      for (Map.Entry me : entrySet) {

        key = me.getKey() + "";
        value = me.getValue() + "";
        if ((null != value && !value.equalsIgnoreCase("NA") && !value.equals("")) && (null != key && !key.equalsIgnoreCase("NA") && !key.equals("")) && !key.equalsIgnoreCase("undefined") && !key.equalsIgnoreCase("imageName")) {
          inputCmdMap.put(key, value);
        }
      }

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inputCmdMap ----- " + inputCmdMap.toString());
  }

  @POST
  @Path("/seqDiagram")
  @Compress
  @Produces("text/plain")

  public String getSeqDiagramData(String metaDataQuery, @QueryParam("cmdArgs") String cmdArgs, @QueryParam("ndeIPAddr") String ndeIPAddr, @QueryParam("ndeTomcatPort") String ndeTomcatPort, @QueryParam("filterGreaterThan") int filterGreaterThan, @QueryParam("filterTop") int filterTop, @QueryParam("imageName") String imageName, @QueryParam("highLightWallTime") int highLightWallTime, @QueryParam("classWidth") int classWidthBox, @QueryParam("filters") String filterPackages, @QueryParam("testRun") String testRun, @QueryParam("ignoreFilterCallOuts") String ignoreFilterCallOuts, @QueryParam("selectedNegativeMethod") String negativeMethods, @QueryParam("cacheId") String cacheId)

  throws ParseException {
    DrillDownLogger.logInfoLog("RestResource", "getSeqDiagramData", "", "", "getSeqDiagramData CASE STARTED ....cmdargs " + cmdArgs + " ndeIPAddr " + ndeIPAddr + " ndeTomcatPort " + ndeTomcatPort + " filterGreaterThan " + filterGreaterThan + " filterTop " + filterTop + " imageName " + imageName + " highLightWallTime " + highLightWallTime + " classWidth " + classWidthBox + " filters " + filterPackages + ", ");
    String startTime = "";
    String endTime = "";
    long startTimeMS = System.currentTimeMillis();
    String finalRes = "";
    String cacheKey = "";

    this.info.getQueryParameters();
    jsonToMap(metaDataQuery);

    if (!metaDataQuery.equals("")) {

      try {
        org.json.simple.JSONObject json = (org.json.simple.JSONObject) (new JSONParser().parse(metaDataQuery));
        cmdArgs = json.get("cmdArgs").toString();
        imageName = json.get("imageName").toString();
        filterGreaterThan = (Integer.parseInt(json.get("filterGreaterThan").toString()) - 1);
        classWidthBox = Integer.parseInt(json.get("classWidth").toString());
        highLightWallTime = Integer.parseInt(json.get("highLightWallTime").toString());
        filterTop = Integer.parseInt(json.get("filterTop").toString());
        filterPackages = json.get("filters").toString();
        testRun = json.get("testRun").toString();
        ignoreFilterCallOuts = json.get("ignoreFilterCallOuts").toString();
        negativeMethods = json.get("selectedNegativeMethod").toString();
        String startTimeINMS = json.get("startTimeINMS").toString();
        String endTimeINMS = json.get("endTimeINMS").toString();
        cacheId = json.get("cacheId").toString();
        if (validateField(startTimeINMS)) startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeINMS), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        if (validateField(endTimeINMS)) endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeINMS), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      } catch (Exception e) {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Exception ----- " + e);
      }
    }

    if (validateField(cacheId)) {
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      finalRes = CachingManager.InitCache(cacheKey, 5, cacheId);
    }

    if (null != finalRes && !isEmptyString(finalRes)) {
      return finalRes;
    }

    String param1 = "ndi_db_get_fp_data";
    String[][] rsltmatrix = null;
    Vector<String> dbVector = new Vector();
    CmdExec m = new CmdExec();
    boolean bolRsltFlag = m.getResultByCommand(dbVector, param1, cmdArgs, 0, this.userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

    if (!bolRsltFlag) {
      DrillDownLogger.logDebugLog("RestResource", "getSeqDiagramData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
      String error = "";
      for (int j = 0; j < dbVector.size(); j++) {
        error = error.concat(dbVector.get(j).toString().trim().replace("'", " "));
      }
      return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } else {

      String str = dbVector.get(0).toString();
      int no_columns = rptUtilsBean.split(str, "|").length;
      rsltmatrix = new String[dbVector.size()][no_columns];
      try {

        for (int i = 0; i < dbVector.size(); i++) {
          rsltmatrix[i] = dbVector.get(i).toString().split("\\|", -1).clone();
        }

      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "ndi_get_fp_data", "", "", "Exception - ", e);
      }

      NDGenerateSequenceDiagram obj = new NDGenerateSequenceDiagram(testRun);
      obj.setFilterTop(filterTop);
      obj.setFilterGreaterThan(filterGreaterThan);
      obj.setHightlightWallTime(highLightWallTime);
      obj.setWidthOfBox(classWidthBox);
      StringBuffer msg = new StringBuffer();
      HashMap<String, Object> map1 = new HashMap<String, Object>();
      String[] negativeMethod = null;
      String[] packAndMethods = null;
      if (validateField(filterPackages) || validateField(negativeMethods)) {
        if (validateField(filterPackages)) {
          packAndMethods = filterPackages.split(",");
          map1.put("filters", packAndMethods);
        }
        if (validateField(negativeMethods)) negativeMethod = negativeMethods.split(",");
        rsltmatrix = obj.getArrayBasedOnFilterOnlyIfPckg(rsltmatrix, packAndMethods, msg, negativeMethod);
      }
      obj.createSequenceDiagram(rsltmatrix, imageName, msg, ignoreFilterCallOuts);

      try {

        if (msg.length() > 0) {
          DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "msg length is greater than 0 hence returning.." + msg.toString());
          map1.put("errorMsg", msg.toString());
        } else {
          DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "returning image name with ip and port..");
          String img = "/common/" + imageName;
          String reqScheme = this.info.getRequestUri().getScheme();
          if (ndeIPAddr != null && ndeTomcatPort != null) img = reqScheme + "://" + ndeIPAddr + ":" + ndeTomcatPort + img;
          map1.put("img", img);
        }

        map1.put("filterForTop", filterTop);
        map1.put("filterGreaterThan", filterGreaterThan);
        map1.put("highLightWallTime", highLightWallTime);
        map1.put("classWidth", classWidthBox);
        map1.put("startTimeInDateFormat", startTime);
        map1.put("endTimeInDateFormat", endTime);
        map1.put("coordinates", obj.getCoordinatesArrayList());
        map1.put("uniqueMethods", obj.getUniqueSignatureForFilter(rsltmatrix));
        String jsonString = new GsonBuilder().create().toJson(map1);
        if (validateField(cacheId)) {
          CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonString, 5, cacheId);
          long totalTime = System.currentTimeMillis() - startTimeMS;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Sequence Diagram....time " + totalTime + "ms.");
        }
        return jsonString;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data ", "", "", "Exception - ", e);
        return "[]";
      }
    }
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
