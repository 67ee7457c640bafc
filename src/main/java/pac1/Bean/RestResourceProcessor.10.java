package pac1.Bean;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor {
  private static final Logger logger =
      LogManager.getLogger(RestResourceProcessor.class);
  String userName = "appuser";

  public String getFlowPathQueryExJSON(MultivaluedMap<String, String> queryParams
      , String cmdName, String vectorName, String indexParam) {
    long start = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");

    String json = "";
    long end = 0;
    Gson gson = null;
    Object dataMap = null;
    HashMap<String, Object> data;
    try {
      data = getFlowPathQueryExData(queryParams, cmdName, vectorName, indexParam);

      gson = new Gson();

      if (data == null)
        json = gson.toJson("[]");
      else
        json = gson.toJson(data);

      end = System.currentTimeMillis();

      logger.debug("JSON Creation completed. Total time taken : {} ms.", end - start);
      gson = null;
      dataMap = null;
      data = null;
      return json;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathDataCount", "", "", "Exception - ", e);
      gson = new Gson();
      return gson.toJson(getErrorData(e.getLocalizedMessage()));
    }
  }

  public String getFlowPathQueryJSON(MultivaluedMap<String, String> queryParams) {
    DrillDownLogger.logInfoLog("RestResourceProcessor", "getFlowPathQueryJSON", "", "", "method started");

    String json = "{}";
    String cmdName = "ndi_db_get_query_data";
    String urlName = (queryParams.getFirst("urlName"));
    String tierName = (queryParams.getFirst("tierName"));
    String serverName = (queryParams.getFirst("serverName"));
    String appName = (queryParams.getFirst("appName"));
    String groupBy = (queryParams.getFirst("strGroupBy"));
    String orderBy = (queryParams.getFirst("strOrderBy"));
    String urlId = (queryParams.getFirst("urlIndex"));
    String sqlId = (queryParams.getFirst("sqlIndex"));
    String tierId = (queryParams.getFirst("tierId"));
    String serverId = (queryParams.getFirst("serverId"));
    String appId = (queryParams.getFirst("appId"));
    String queryType = (queryParams.getFirst("queryType"));

    String get_count = "";
    String isFromDashboard = (queryParams.getFirst("isFromDashboard"));
    String testRun = (queryParams.getFirst("testRun"));
    String isGroupByURL = queryParams.getFirst("isGroupByURL");


    String strStartTime = (String) queryParams.getFirst("strStartTime");
    String strEndTime = (String) queryParams.getFirst("strEndTime");
    String queryTimeMode = (queryParams.getFirst("queryTimeMode"));
    String queryTime = (queryParams.getFirst("queryTime"));
    // create class of DrillDownQuery
    DrillDownExecuteQuery drilldownQuery = new  DrillDownExecuteQuery(testRun, "", null);

    // holds both grouped and ungrouped query rows
    ArrayList<Object> qData =  new ArrayList<>();

    String cmdArgs = "--testrun " + queryParams.getFirst("testRun") + " --object " + 6 + " --status " + -2;

    if(null != queryTimeMode && !queryTimeMode.equals("") && !queryTimeMode.equals("NA") && !queryTimeMode.equals("undefined")){
      cmdArgs += " --querytimemode " + queryTimeMode;
    }
    if(null != queryTime && !queryTime.equals("") && !queryTime.equals("NA") && !queryTime.equals("undefined")){
      cmdArgs += " --querytime " + queryTime;
    }
    if(null != tierId && !tierId.equals("undefined") && !tierId.equals("") && !tierId.equals("NA")){
      cmdArgs += " --tierid " + tierId;
    }

    if (null != serverId && !serverId.equals("undefined") && !serverId.equals("") && !serverId.equals("NA"))
      cmdArgs += " --serverid " + serverId;


    if (null != appId && !appId.equals("undefined") && !appId.equals("") && !appId.equals("NA"))
      cmdArgs += " --appid " + appId;


    if (null != sqlId && !sqlId.equals("undefined") && !sqlId.equals("") && !sqlId.equals("NA"))
      cmdArgs += " --sqlindex " + sqlId;

    if (null != groupBy && !groupBy.equals("NA") && !groupBy.equals("undefined") && !groupBy.equals("")) {
      if(groupBy.equalsIgnoreCase("query")){
        cmdArgs += " --group " + groupBy + " --order count_desc";
      }else
        cmdArgs += " --group " + groupBy;
    }

    if (null != queryType && !queryType.equals("NA") && !queryType.equals("undefined") && !queryType.equals(""))
      cmdArgs += " --querytype " + queryType;

    if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("undefined") && !strStartTime.equals(""))
      cmdArgs += " --abs_starttime " + strStartTime;

    if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("undefined") && !strEndTime.equals(""))
      cmdArgs += " --abs_endtime " + strEndTime;

    String orderAndPage = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");

    Vector v = new Vector();
    Vector v2 = new Vector();
    HashMap<String, Object> data = new HashMap<>();
    String ndHome = "netstorm";
    CmdExec ipcObj = new CmdExec();
    boolean isDataAvailable = ipcObj.getResultByCommand(v, cmdName, (cmdArgs + orderAndPage), 0, userName, null);
    boolean isCountAvailable = ipcObj.getResultByCommand(v2, cmdName, cmdArgs + " --get_count 1", 0, userName, null);

    if (isDataAvailable && isCountAvailable) {
      try {
        HashMap<String, Integer> fieldMap = new HashMap<>();
        String[] fields = v.get(0).toString().split("\\|");
        for (int i = 0; i < fields.length; i++)
          fieldMap.put(fields[i], i);

        for (int i = 1; i < v.size(); i++) {
          String[] evalues = v.get(i).toString().split("\\|", fields.length);
          if (null != groupBy && (groupBy.equalsIgnoreCase("query") || groupBy.equalsIgnoreCase("url,query") || groupBy.equalsIgnoreCase("query,url"))) {
            FlowpathGroupQueryDTO dto = new FlowpathGroupQueryDTO(evalues, fieldMap);
            qData.add(dto);
          } else {
            FpQueryBySalDTO dto = new FpQueryBySalDTO(evalues, fieldMap, i);
            qData.add(dto);
          }
        }

        String count[] = {"0","0","0"};
        if (v2 != null && v2.size() > 1)
          count = v2.get(1).toString().split("\\|");
        data.put("totalCount", count[0]);
        data.put("data", qData);

      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", e);
      }

      if (null == v)
      {
        DrillDownLogger.logErrorLog("RestResourceProcessor", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
        return "{}";
      }
      json = new Gson().toJson(data);
      return json;
    } else {
      Log.debugLog("RestResourceProcessor", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
      return json;
    }
  }

  // create cmd arguments from query parameters by generic way
  public static String getCmdArgsFromUrlParam(MultivaluedMap<String, String> queryParams) {
    StringBuilder cmdArgs = new StringBuilder();
    String groupBy = (queryParams.getFirst("strGroupBy"));
    String testRun = (queryParams.getFirst("testRun"));
    String tierName = (queryParams.getFirst("tierName"));
    String serverName = (queryParams.getFirst("serverName"));
    String appName = (queryParams.getFirst("appName"));
    String strStartTime = (queryParams.getFirst("strStartTime"));
    String strEndTime = (queryParams.getFirst("strEndTime"));
    //Object ref
    String object = queryParams.getFirst("object");
    String tierId = (queryParams.getFirst("tierId"));
    String serverId = (queryParams.getFirst("serverId"));
    String appId = (queryParams.getFirst("appId"));

    String fields = (queryParams.getFirst("fields"));

    //For Error query
    String statusCode = (queryParams.getFirst("statusCode"));

    //For our other args
    String limit = queryParams.getFirst("limit");
    String offset = queryParams.getFirst("offset");
    String startTime = queryParams.getFirst("startTime");
    String endTime = queryParams.getFirst("endTime");
    String errorName = queryParams.getFirst("strStatusName");
    String objId = queryParams.getFirst("objid");
    String group = queryParams.getFirst("group");
    String page = queryParams.getFirst("pageName");
    String script = queryParams.getFirst("scriptName");
    String urltype = queryParams.getFirst("urltype");
    String pageidx = queryParams.getFirst("pageidx");

    String order = queryParams.getFirst("order");
    String location = (queryParams.getFirst("location"));
    String access = queryParams.getFirst("access");
    String scriptIndex = queryParams.getFirst("script");
    String respQualifier = queryParams.getFirst("resptimeqmode");
    String resp = queryParams.getFirst("responsetime");

    String browser = queryParams.getFirst("browser");
    String scriptidx = queryParams.getFirst("scriptidx");
    String retAllHops = queryParams.getFirst("transidx");
    String transName = (queryParams.getFirst("transactionName"));
    String phase = queryParams.getFirst("phaseidx");

    // create class of DrillDownQuery
    DrillDownExecuteQuery drilldownQuery = new  DrillDownExecuteQuery(testRun, "", null);

    if (null != errorName && null != object && !errorName.equals("NA") && !object.equals("NA") && !errorName.equals("All")) {
      drilldownQuery.getObjectErrorCodeAndName(object, errorName, "ErrorName");
    }
    //We add queryparam(argument) to cmd args if query param found from thse list below.
    //Otherwise omit them.

    if (null != testRun && !testRun.equals("") && !testRun.equals("NA") && !testRun.equals("undefined"))
      cmdArgs.append(" --testrun " + testRun);

    if (null != object && !object.equals("") && !object.equals("NA") && !object.equals("undefined"))
      cmdArgs.append(" --object " + object);


    if (null != tierId && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
      cmdArgs.append(" --tierid " + tierId);

    if (null != serverId && !serverId.equals("") && !serverId.equals("NA") && !serverId.equals("undefined"))
      cmdArgs.append(" --serverid " + serverId);

    if (null != appId && !appId.equals("") && !appId.equals("NA") && !appId.equals("undefined"))
      cmdArgs.append(" --appid " + appId);

    if (null != fields && !fields.equals("NA") && !fields.equals("undefined") && !fields.equals(""))
      cmdArgs.append(" --fields " + fields);

    if (null != startTime && !startTime.equals("NA") && !startTime.equals("undefined") && !startTime.equals(""))
      cmdArgs.append(" --abs_starttime " + startTime);

    if (null != endTime && !endTime.equals("NA") && !endTime.equals("undefined") && !endTime.equals(""))
      cmdArgs.append(" --abs_endtime " + endTime);

    if (null != groupBy && !groupBy.equals("NA") && !groupBy.equals("undefined") && !groupBy.equals(""))
      cmdArgs.append(" --group " + groupBy);

    if (null != objId && !objId.equals("NA") && !objId.equals("undefined") && !objId.equals(""))
      cmdArgs.append(" --object_id " + objId);

    if (null != group && !group.equals("NA") && !group.equals("undefined") && !group.equals(""))
      cmdArgs.append(" --group " + group);

    if (null != page && !page.equals("NA") && !page.equals("undefined") && !page.equals(""))
      cmdArgs.append(" --page " + page);
    if (null != script && !script.equals("NA") && !script.equals("undefined") && !script.equals(""))
      cmdArgs.append(" --script " + script);
    if (null != urltype && !urltype.equals("NA") && !urltype.equals("undefined") && !urltype.equals(""))
      cmdArgs.append(" --urltype " + urltype);
    if (null != pageidx && !pageidx.equals("NA") && !pageidx.equals("undefined") && !pageidx.equals(""))
      cmdArgs.append(" --pageidx " + pageidx);
    if (null != scriptidx && !scriptidx.equals("NA") && !scriptidx.equals("undefined") && !scriptidx.equals(""))
      cmdArgs.append(" --scriptidx " + scriptidx);
    if (null != retAllHops && !retAllHops.equals("NA") && !retAllHops.equals("undefined") && !retAllHops.equals(""))
      cmdArgs.append(" --transidx " + retAllHops);
    if (null != transName && !transName.equals("NA") && !transName.equals("undefined") && !transName.equals(""))
      cmdArgs.append(" --trans " + transName);
    if (null != location && !location.equals("NA") && !location.equals("undefined") && !location.equals(""))
      cmdArgs.append(" --location " + location);
    if (null != access && !access.equals("NA") && !access.equals("undefined") && !access.equals(""))
      cmdArgs.append(" --access " + access);
    if (null != browser && !browser.equals("NA") && !browser.equals("undefined") && !browser.equals(""))
      cmdArgs.append(" --browser " + browser);

    if (null != respQualifier && !respQualifier.equals("NA") && !respQualifier.equals("undefined") && !respQualifier.equals(""))
      cmdArgs.append(" --resptimeqmode " + respQualifier);

    if (null != resp && !resp.equals("NA") && !resp.equals("undefined") && !resp.equals(""))
      cmdArgs.append(" --responsetime " + resp);

    if (null != order && !order.equals("") && !order.equals("NA") && !order.equals("undefined"))
      cmdArgs.append(" --order " + order);

    if (null != phase && !phase.equals("NA") && !phase.equals("undefined") && !phase.equals(""))
      cmdArgs.append(" --phaseidx " + phase);

    return cmdArgs.toString();
  }

  public String getTestRunVersion(String tr) {

    BufferedReader br = null;
    BufferedReader vr = null;
    String netstormVersion = "NA";
    boolean isnetstormVersion = false;
    boolean netstormVer4 = false;
    String line = "";
    String pattern = "";
    String curParIdx = "";
    try {
      String curParIdxFilePath = Config.getWorkPath() + "/logs/TR" + tr + "/.curPartition";
      br = new BufferedReader(new FileReader(curParIdxFilePath));

      while ((line = br.readLine()) != null) {

        if (line.startsWith("CurPartitionIdx")) {
          String[] arr = line.split("=", -1);
          curParIdx = arr[1];
        }
      }
      br.close();
      String filePath = Config.getWorkPath() + "/logs/TR" + tr + "/" + curParIdx + "/version";
      vr = new BufferedReader(new FileReader(filePath));

      while ((line = vr.readLine()) != null) {

        if (line.startsWith("NetStorm")) {
          String array[] = line.split(" ", -1);
          String vmajor[] = array[1].split("\\.", -1);
          String vstring = array[1].replaceAll("\\.", "");
          Log.debugLog("RestResourceProcessor", "", "", "","testRunVersion --" + vstring);

          if (vstring != "" && Integer.decode(vstring) >= 4110) {
            netstormVersion = "true";
            break;
          } else if(vmajor != null && Integer.decode(vmajor[0]) > 4) {
            netstormVersion = "true";
            break;
          } else {
            netstormVersion = "false";
            break;
          }
        }
      }
      br.close();
      vr.close();
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getTestRun version", "", "", "FileNotFound- ", e);
    } finally {
      try {
        if (br != null)
          br.close();
        if (vr != null)
          vr.close();
      } catch (IOException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
    }

    return netstormVersion;
  }

  //find start time in milliseconds from flowpath
  public long findStartTimeFromFlowpath(String flowpath, String testrunNum)
  {
    //multiply by 1000 because we will get seconds
    long epochDiff = getCavEpocDiffTime(testrunNum) * 1000;
    return findStartTime(flowpath) + epochDiff;
  }

  //Receives string of multiple flowpaths and return start time
  public long findStartTime(String fps) {

    if (fps.indexOf(",") != -1) {
      String[] fp = fps.split(",");
      int i = 0;
      long[] stime = new long[fp.length];

      for (String n : fp) {
        stime[i] = getFPStartTime(n);
        i++;
      }

      long min = stime[0]; //find min start time
      for (i = 1; i < stime.length; i++) {
        if (min > stime[i])
          min = stime[i];
      }
      return min;
    } else {
      return getFPStartTime(fps);
    }
  }

  //Parse and return start time
  private long getFPStartTime(String fp) {
    long start_time = 0;

    long longFps = Long.decode(fp);
    if (longFps == 0)
      return start_time;

    long longLeftShift = longFps >> 8;
    long longANDOperation = longLeftShift & 0x3fffffffffL;
    start_time = longANDOperation;

    return start_time;
  }

  //Get epoch difference time of the test run
  private long getCavEpocDiffTime(String tr) {
    BufferedReader br = null;
    long epochDiff = 0L;
    try {
      String epochFilePath = Config.getWorkPath() + "/logs/TR" + tr + "/.cav_epoch.diff";
      File epocFile = new File(epochFilePath);
      br = new BufferedReader(new FileReader(epocFile));
      String line;
      while ((line = br.readLine()) != null) {

        if (line.trim().startsWith("#"))
          epochDiff = 1388534400L;
        else
          epochDiff = Long.parseLong(line);
      }
    } catch (Exception e) {
      epochDiff = 1388534400L;
    } finally {
      try {
        if (br != null)
          br.close();
      } catch (IOException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
    }
    return epochDiff;
  }
}
