package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import ddr.FPUtils.FPDataManager.FPSignerDTO;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
public class RestResource {

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private TreeMap<String, String> inputCmdMap;

  public static String methodBodyStr = "";
  public static String strDirectory = "";
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String userName = "demo_user";

  @Context
  private UriInfo info;

  public HashMap<String, FPSignerDTO> getFPSignatureMap(MultivaluedMap<String, String> form) {
    HashMap<String, FPSignerDTO> originalDataMap = new HashMap<String, FPSignerDTO>();
    StringBuilder cmdargs = new StringBuilder();
    String numOfPatterns = form.getFirst("numOfPatterns");
    String testRun = form.getFirst("testRun");
    String tierId = form.getFirst("tierId");
    String serverId = form.getFirst("serverId");
    String appId = form.getFirst("appId");
    String urlIndex = form.getFirst("urlIndex");
    String strStartTime = form.getFirst("strStartTime");
    String strEndTime = form.getFirst("strEndTime");
    String statusCode = form.getFirst("statusCode");
    String btcategoryId = form.getFirst("btcategoryId");

    String tierName = form.getFirst("tierName");
    String serverName = form.getFirst("serverName");
    String appName = form.getFirst("appName");
    String urlName = form.getFirst("urlName");

    if (!validateField(tierId) && validateField(tierName)) {
       String tierServerAppId_s = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
       if (tierServerAppId_s != null && !tierServerAppId_s.equals("")) {
       String TierServerAppId_arr[] = tierServerAppId_s.split(":");

       if (TierServerAppId_arr.length > 0) {
         tierId = TierServerAppId_arr[0];
         serverId = TierServerAppId_arr[1];
         appId = TierServerAppId_arr[2];
       }
       }
    }

    if (!validateField(urlIndex) && validateField(urlName)) {
      if(null == tracingExecuteQuery) {
        tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
      }
      if(validateField(urlName) && !urlName.trim().equals("AllTransactions")){
        urlIndex = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
      }
    }

    validateField(cmdargs, testRun, " --testrun ");
    validateField(cmdargs, tierId, " --tierid ");
    validateField(cmdargs, serverId, " --serverid ");
    validateField(cmdargs, appId, " --appid ");
    validateField(cmdargs, btcategoryId, " --btcategory ");
    validateField(cmdargs, urlIndex, " --urlidx ");
    validateField(cmdargs, strStartTime, " --abs_starttime ");
    validateField(cmdargs, strEndTime, " --abs_endtime ");
    cmdargs.append(" --status -2 ");
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
        "Final Command args----***********" + cmdargs);

    int numberOfIterations = 10;
    int numberOfClusters = 5;
    if (validateField(numOfPatterns))
      numberOfClusters = Integer.parseInt(numOfPatterns);
    //select algo
    String algoName = "KMean";
    String staticDataLocation = VTQueryUtils.getWorkPath()
        + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    VTStart vtStartObj = new VTStart(userName);
    ArrayList<String> costList = new ArrayList<String>();
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
        "   vtStartObj  ==" + vtStartObj);
    ArrayList<String> cumSTList = new ArrayList<String>();
    ArrayList<String> avgSTList = new ArrayList<String>();
    ArrayList<String> methodNamesList = new ArrayList<String>();
    HashMap<String, ArrayList<String>> methodNameMap = new HashMap<String, ArrayList<String>>();
    try {
      ResultSet rs = vtStartObj.getQueryDataInRS(cmdargs.toString(), algoName, staticDataLocation);
      StringBuilder str = new StringBuilder();
      ResultSetMetaData metaData = rs.getMetaData();
      int columnCount = metaData.getColumnCount();

      int maxNumberOfRecords = 10000;
      int noofRecords = 0;
      while (rs.next() && (noofRecords < maxNumberOfRecords)) {
        noofRecords++;
        for (int i = 1; i <= columnCount; i++) {
          str.append(rs.getString(i) + "|");
        }
        costList.add(str.toString().substring(0, str.toString().lastIndexOf("|")));
        str.setLength(0);
      }
      for (int j = 0; j < costList.size(); j++) {
      }
      FPMethodTimingStat fpMethodTimingStat = new FPMethodTimingStat();
      originalDataMap = fpMethodTimingStat.fpSignature(costList,testRun);
      
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "",
          "Exception:", e);
    }

    return originalDataMap;
  }

  @GET
  @Path("/FPAnalyzerEx")
  @Compress
  @Produces("text/plain")
  public String getFPAnalyzer(@QueryParam("cacheId") String cacheId) {

    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "Custom Data By BT Splitting",
        "", "", "BT Splitting method called....");
    long startTime = System.currentTimeMillis();

    String json = "";
    String key = "";

    MultivaluedMap<String, String> form = info.getQueryParameters();

    if (validateField(cacheId)) {
      generateMapOfInputs(form);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      json = CachingManager.InitCache(key, 16, cacheId);
    }

    if (null != json && !isEmptyString(json)) {
      return json;
    } else {
      json = getFPAnalyserDataJSON(form);

      if (validateField(cacheId)) {
        CachingManager.saveDataIntoFile(key.hashCode(), json, 16, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "",
            "Data fetched from DB for FP AnalyzerEX Report....time "
                + (System.currentTimeMillis() - startTime) + "ms.");
      }

      return json;
    }
  }

  public String getFPAnalyserDataJSON(MultivaluedMap<String, String> form) {

    logger.debug("FPAnalyser Data Json Started ************************");
    String json = "";
    HashMap<String, ArrayList> data = null;
    try {
      data = getFPAnalyserData(form);
      Gson gson = new Gson();
      if (data == null)
        json = gson.toJson("[]");
      else
        json = gson.toJson(data);

    } catch (Exception excp) {
      DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
          "json>>>>>>>>" + json);
      return new Gson().toJson(getErrorData(excp.getLocalizedMessage()));
    }
    return json;
  }

  public HashMap<String, ArrayList> getFPAnalyserData(MultivaluedMap<String, String> form) {
    StringBuilder cmdargs = new StringBuilder();


    String numOfPatterns = form.getFirst("numOfPatterns");
    String testRun = form.getFirst("testRun");
    String tierId = form.getFirst("tierId");
    String serverId = form.getFirst("serverId");
    String appId = form.getFirst("appId");
    String urlIndex = form.getFirst("urlIndex");
    String strStartTime = form.getFirst("strStartTime");
    String strEndTime = form.getFirst("strEndTime");
    String statusCode = form.getFirst("statusCode");
    String btcategoryId = form.getFirst("btcategoryId");

    String tierName = form.getFirst("tierName");
    String serverName = form.getFirst("serverName");
    String appName = form.getFirst("appName");
    String urlName = form.getFirst("urlName");

    if (!validateField(tierId) && validateField(tierName)) {
       String tierServerAppId_s = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
       if (tierServerAppId_s != null && !tierServerAppId_s.equals("")) {
       String TierServerAppId_arr[] = tierServerAppId_s.split(":");

       if (TierServerAppId_arr.length > 0) {
         tierId = TierServerAppId_arr[0];
         serverId = TierServerAppId_arr[1];
         appId = TierServerAppId_arr[2];
       }
    }
    }

    if (!validateField(urlIndex) && validateField(urlName)) {
      if(null == tracingExecuteQuery) {
        tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
      }
      if(validateField(urlName) && !urlName.trim().equals("AllTransactions")){
        urlIndex = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
      }
    }

    validateField(cmdargs, testRun, " --testrun ");
    validateField(cmdargs, tierId, " --tierid ");
    validateField(cmdargs, serverId, " --serverid ");
    validateField(cmdargs, appId, " --appid ");
    validateField(cmdargs, btcategoryId, " --btcategory ");
    validateField(cmdargs, urlIndex, " --urlidx ");
    validateField(cmdargs, strStartTime, " --abs_starttime ");
    validateField(cmdargs, strEndTime, " --abs_endtime ");
    cmdargs.append(" --status -2 ");
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
        "Final Command args----***********" + cmdargs);

    int numberOfIterations = 10;
    int numberOfClusters = 5;
    if (validateField(numOfPatterns))
      numberOfClusters = Integer.parseInt(numOfPatterns);
    //select algo
    String algoName = "KMean";
    String staticDataLocation = VTQueryUtils.getWorkPath()
        + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    VTStart vtStartObj = new VTStart(userName);
    ArrayList<String> costList = new ArrayList<String>();
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
        "   vtStartObj  ==" + vtStartObj);
    ArrayList<HashMap<String, String>> methodDataList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> fpDataMap = new ArrayList<HashMap<String, String>>();
    ArrayList<String> timePeriod = new ArrayList<String>();
    HashMap<String, ArrayList> originalDataMap = new HashMap<String, ArrayList>();
    try {
      ResultSet rs = vtStartObj.getQueryDataInRS(cmdargs.toString(), algoName, staticDataLocation);
      StringBuilder str = new StringBuilder();
      ResultSetMetaData metaData = rs.getMetaData();
      int columnCount = metaData.getColumnCount();

      int maxNumberOfRecords = 10000;
      int noofRecords = 0;
      while (rs.next() && (noofRecords < maxNumberOfRecords)) {
        noofRecords++;
        for (int i = 1; i <= columnCount; i++) {
          str.append(rs.getString(i) + "|");
        }
        costList.add(str.toString().substring(0, str.toString().lastIndexOf("|")));
        str.setLength(0);
      }
      FPMethodTimingStat fpMethodTimingStat = new FPMethodTimingStat();
      ClusterAnalyzer dataClusters = fpMethodTimingStat.collectFPMethodDetails(costList,testRun,
          numberOfIterations, numberOfClusters);

      int TotalCluster = dataClusters.Model.getClusterCentroids().numInstances();
      int TotalAttributes = dataClusters.Model.getClusterCentroids().get(0).numAttributes();

      DecimalFormat df = new DecimalFormat("#.###");
      long overallFPcount = 0;
      String FPIDsCArrayOverall = "";

      for (int i = 0; i < TotalCluster; i++) {
        HashMap<String,String> clusterInfo = new HashMap<String, String>();
        int totfpcount = dataClusters.getAllClusters().get(i).size();
        clusterInfo.put("fpCountC" + i, "" + totfpcount);
        overallFPcount = overallFPcount + totfpcount;
        String FPIDsCArray = "";
        int clusterNumber =
            dataClusters.getAllClusters().get(i).get(0).getClusterid();
        for (int j = 0; j < totfpcount; j++) {
          ArrayList<MethodInstance> methods =
              dataClusters.getAllClusters().get(i).get(j).methods;
          String fpIds = methods.get(0).flowpath_id;

          if(j == 0){
            FPIDsCArray = fpIds;
          }else{
            FPIDsCArray = FPIDsCArray + "," + fpIds;
          }

          for (MethodInstance method : methods) {
            int pid = method.pid;
            int count = method.count;
            double cst = method.cst;
          }
        }
        if(i == 0){
          FPIDsCArrayOverall = FPIDsCArray;
        }else{
          FPIDsCArrayOverall = FPIDsCArrayOverall + "," + FPIDsCArray;
        }

        clusterInfo.put("fpIdsC" + i, "" + FPIDsCArray);
        clusterInfo.put("AverageFPTimeC" + i,
            "" + df.format(dataClusters.avgFPtimeperCluster[i]));
        clusterInfo.put("topContributorC" + i,
            "" + dataClusters.Model.getClusterCentroids().get(0).attribute(dataClusters.topContributor[i]).name());
        fpDataMap.add(clusterInfo);
      }

      HashMap<String,String> clusterInfo = new HashMap<String, String>();
      clusterInfo.put("fpIdsOverall", "" + FPIDsCArrayOverall);
      clusterInfo.put("fpCountOverall", "" + overallFPcount);
      clusterInfo.put("AverageFPTimeOverall", "" + df.format(dataClusters.averageflowpathtiming));
      fpDataMap.add(clusterInfo);

      Double countperCluster[][] = dataClusters.countperCluster;
      for (int z = 0; z < TotalAttributes; z++) {
        HashMap<String, String> methodData = new HashMap<String, String>();
        methodData.put("methodName",
        dataClusters.Model.getClusterCentroids().get(0).attribute(z).name());

        for (int i = 0; i < TotalCluster; i++) {

          methodData.put("C" + i + "_methodCount",
              "" + df.format(countperCluster[z][i]));

          methodData.put("C" + i + "_cummST",
              "" + df.format(dataClusters.Model.getClusterCentroids().get(i).value(z)));

          if (Double.compare(countperCluster[z][i], 0.0) > 0)
            methodData.put("C" + i + "_avgST",
                df.format(dataClusters.Model.getClusterCentroids().get(i).value(z) / countperCluster[z][i]) + "");
          else
            methodData.put("C" + i + "_avgST", "0");
        }
        methodData.put("overallCummST",
            df.format(dataClusters.OverallClusters[z]) + "");
        methodData.put("overallCount",
            df.format(dataClusters.countoverall[z]) + "");

        methodDataList.add(methodData);

      }
      String start = "";
      String end = "";
      if(validateField(strStartTime)){
        timePeriod.add(strStartTime);
      }
      if(validateField(strEndTime)){
        timePeriod.add(strEndTime);
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "",
          "Exception:", e);
    }
    originalDataMap.put("clusterInfo", fpDataMap);
    originalDataMap.put("data", methodDataList);
    originalDataMap.put("timePeriod", timePeriod);
    return originalDataMap;
  }

  @GET
  @Path("/FPAnalyzer")
  @Compress
  @Produces("text/plain")
  public String getFPAnalyzer(@QueryParam("cmdArgs") String cmdArguments
                            , @QueryParam("testRun") String testRun
                            , @QueryParam("numOfPatterns") String numOfPatterns) {
    int numberOfIterations = 10;
    int numberOfClusters = 5;
    if (validateField(numOfPatterns))
      numberOfClusters = Integer.parseInt(numOfPatterns);
    //select algo
    String algoName = "KMean";
    String staticDataLocation = VTQueryUtils.getWorkPath()
        + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    VTStart vtStartObj = new VTStart(userName);
    ArrayList<String> costList = new ArrayList<String>();
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "",
        "   vtStartObj  ==" + vtStartObj);
    ArrayList<HashMap<String, String>> methodDataList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> fpDataMap = new ArrayList<HashMap<String, String>>();
    HashMap<String, ArrayList> originalDataMap = new HashMap<String, ArrayList>();
    try {
      ResultSet rs = vtStartObj.getQueryDataInRS(cmdArguments, algoName, staticDataLocation);
      StringBuilder str = new StringBuilder();
      ResultSetMetaData metaData = rs.getMetaData();
      int columnCount = metaData.getColumnCount();

      while (rs.next()) {
        for (int i = 1; i <= columnCount; i++) {
          str.append(rs.getString(i) + "|");
        }
        costList.add(str.toString().substring(0, str.toString().lastIndexOf("|")));
        str.setLength(0);
      }
      for (int j = 0; j < costList.size(); j++) {
      }
      FPMethodTimingStat fpMethodTimingStat = new FPMethodTimingStat();
      ClusterAnalyzer dataClusters = fpMethodTimingStat.collectFPMethodDetails(costList,testRun,
          numberOfIterations, numberOfClusters);

      int TotalCluster = dataClusters.Model.getClusterCentroids().numInstances();
      int TotalAttributes = dataClusters.Model.getClusterCentroids().get(0).numAttributes();

      DecimalFormat df = new DecimalFormat("#.###");
      long overallFPcount = 0;
      String FPIDsCArrayOverall = "";

      for (int i = 0; i < TotalCluster; i++) {
        HashMap<String,String> clusterInfo = new HashMap<String, String>();

        int totfpcount = dataClusters.getAllClusters().get(i).size();
        clusterInfo.put("fpCountC" + i, "" + totfpcount);
        overallFPcount = overallFPcount + totfpcount;
        String FPIDsCArray = "";
        int clusterNumber =
            dataClusters.getAllClusters().get(i).get(0).getClusterid();
        for (int j = 0; j < totfpcount; j++) {
          ArrayList<MethodInstance> methods =
              dataClusters.getAllClusters().get(i).get(j).methods;
          String fpIds = methods.get(0).flowpath_id;

          if(j == 0){
            FPIDsCArray = fpIds;
          }else{
            FPIDsCArray = FPIDsCArray + "," + fpIds;
          }

          for (MethodInstance method : methods) {
            int pid = method.pid;
            int count = method.count;
            double cst = method.cst;
          }
        }
        if(i == 0){
          FPIDsCArrayOverall = FPIDsCArray;
        }else{
          FPIDsCArrayOverall = FPIDsCArrayOverall + "," + FPIDsCArray;
        }

        clusterInfo.put("fpIdsC" + i, "" + FPIDsCArray);
        clusterInfo.put("AverageFPTimeC" + i,
            "" + df.format(dataClusters.avgFPtimeperCluster[i]));
        clusterInfo.put("topContributorC" + i,
            "" + dataClusters.Model.getClusterCentroids().get(0).attribute(dataClusters.topContributor[i]).name());
        fpDataMap.add(clusterInfo);
      }

      HashMap<String,String> clusterInfo = new HashMap<String, String>();
      clusterInfo.put("fpIdsOverall", "" + FPIDsCArrayOverall);
      clusterInfo.put("fpCountOverall", "" + overallFPcount);
      clusterInfo.put("AverageFPTimeOverall", "" + df.format(dataClusters.averageflowpathtiming));
      fpDataMap.add(clusterInfo);

      Double countperCluster[][] = dataClusters.countperCluster;
      for (int z = 0; z < TotalAttributes; z++) {
        HashMap<String, String> methodData = new HashMap<String, String>();
        methodData.put("methodName",
        dataClusters.Model.getClusterCentroids().get(0).attribute(z).name());

        for (int i = 0; i < TotalCluster; i++) {

          methodData.put("C" + i + "_methodCount",
              "" + df.format(countperCluster[z][i]));

          methodData.put("C" + i + "_cummST",
              "" + df.format(dataClusters.Model.getClusterCentroids().get(i).value(z)));

          if (Double.compare(countperCluster[z][i], 0.0) > 0)
            methodData.put("C" + i + "_avgST",
                df.format(dataClusters.Model.getClusterCentroids().get(i).value(z) / countperCluster[z][i]) + "");
          else
            methodData.put("C" + i + "_avgST", "0");
        }
        methodData.put("overallCummST",
            df.format(dataClusters.OverallClusters[z]) + "");
        methodData.put("overallCount",
            df.format(dataClusters.countoverall[z]) + "");

        methodDataList.add(methodData);
      }

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "",
          "Exception:", e);
    }
    originalDataMap.put("clusterInfo", fpDataMap);
    originalDataMap.put("data", methodDataList);
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "successfully processed");
    return new Gson().toJson(originalDataMap);

  }


  
}
