package pac1.Bean;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import pac1.Bean.AuditLog.main.CavAuditLogger;

@Path("/ddr")
public class RestResource {
  
   // Test run -> (group name -> script name), filled from the SGRP lines of the scenario
   public static HashMap<String,HashMap<String,String>> mapObjGroupAndScript = null;

   String userName = "appuser";
   
   // Whether data should be cached or not.
   boolean CacheAgg = true;
   
   @Context
   private UriInfo info;
  
    @POST
    @Path("UserDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String deleteUserDefinedQueries(HashMap<String, String> map) {
        String testRun = map.get("testRun");
        String queryLabel = map.get("queryArray");
        String queryIndex = map.get("indexArray");
        String queryName = map.get("deleteQuery");
        HashMap<String, String> messageMap = new HashMap<String, String>();
        File dir;
        String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/userDefinedQuery";
        try {
            if (!isTestRunDirInLogs(testRun)) {
                DrillDownLogger.logErrorLog("RestResource", "deleteUserDefinedQueries", "", "", "Invalid test run = " + testRun);
                messageMap.put("error", "Invalid test run");
                return new GsonBuilder().create().toJson(messageMap);
            }
            File f = new File(dirPath);
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "query" + queryLabel + " *****  index " + queryIndex);
            queryLabel = queryLabel.replace("{", "").replace("}", "");
            queryIndex = queryIndex.replace("{", "").replace("}", "");
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "query" + queryLabel.split(",") + " *****  index " + queryIndex);

            if (!f.exists()) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "path dir doesnt exist");
                dir = new File(dirPath);
                dir.mkdirs();
            }

            UserDefinedQueries userDefinedQueries = new UserDefinedQueries();

            if (validateField(queryName)) {
                messageMap.putAll(userDefinedQueries.deleteUserQuery((queryLabel.replace("\"", "").split(",")),testRun,(queryIndex.replace("\"", "").split(","))));
            }

        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }
        return new GsonBuilder().create().toJson(messageMap);

    }
    
    @GET
    @Path("UserDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String UserDefinedQueries() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRun = params.getFirst("testRun");
        String queryLabel = params.getFirst("queryName");
        String queryIndex = params.getFirst("index");
        String generatorName = params.getFirst("queryAutofill");
        String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/userDefinedQuery";
        File dir;
        String quryFilename = params.getFirst("fileName");
        String flag = params.getFirst("modify");
        HashMap<String, String> messageMap = new HashMap<String, String>();
        String saveQuery = params.getFirst("saveQuery");
        String deleteQuery = params.getFirst("deleteQuery");
        String queryName = params.getFirst("showQuery");
        String detailedView = params.getFirst("showQueryData");
        String createdBy = params.getFirst("user");
        String queryDescription = params.getFirst("description");
        String queryToExxecute = params.getFirst("queryData");
        String openReportIndex = params.getFirst("openReport");
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "dirPath" + dirPath);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", validateField(detailedView) + "validate show data  " + validateField(saveQuery) + " save  ");

        try {
            if (!isTestRunDirInLogs(testRun)) {
                DrillDownLogger.logErrorLog("RestResource", "UserDefinedQueries", "", "", "Invalid test run = " + testRun);
                messageMap.put("error", "Invalid test run");
                return new GsonBuilder().create().toJson(messageMap);
            }
            File f = new File(dirPath);

            if (!f.exists()) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "path dir doesnt exist");
                messageMap.put("error", "Directory of user defined doesn't exist");
                dir = new File(dirPath);
                dir.mkdirs();
            }

            UserDefinedQueries userDefinedQueries = new UserDefinedQueries();
            if (validateField(queryName)) {
                messageMap.putAll(userDefinedQueries.showQuery(testRun));
            } else {

                if (validateField(saveQuery)) {
                    messageMap.putAll(userDefinedQueries.saveQuery(queryLabel, queryToExxecute, testRun, queryDescription, createdBy, openReportIndex,generatorName,flag));
                } else if (validateField(detailedView)) {
                    messageMap.putAll(userDefinedQueries.showData(queryLabel, testRun));
                }
            }
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }
        return new GsonBuilder().create().toJson(messageMap);

    }
    

    @GET
    @Path("/getSystemDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String getSystemDefinedQueries() {

        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRunNum = params.getFirst("testRun");
        boolean ndKeyVal = getNDKeyValue(testRunNum);
        Vector allLines = new Vector();
        BufferedReader br = null;
        BufferedReader tempbr = null;
        HashMap<String, String> errorStatusMsg = new HashMap<String, String>();
        ArrayList<SystemDefinedQueryDTO> listOfSystemQuery = new ArrayList<>();
        String systemdefinedqueryconf = ".nd";
        String filePath = Config.getWorkPath() + "/" + systemdefinedqueryconf;
        String systemConf = filePath + "/systemdefinedquery.conf";
        File path = new File(filePath);
        try {
            if (!path.exists()) {
                if (path.mkdirs()) {
                    DrillDownLogger.logDebugLog("System Defined Queries", "sysdef files", "", "", "Directory created successfully");
                }
            }
        } catch (Exception e) {
             DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }

        File systemDefinedQuery = new File(systemConf);
        if (!systemDefinedQuery.exists()) {
            createSysDefFile(systemConf);
        }

        try {
            // Recreate the file when its header has fewer than the expected five columns
            tempbr = new BufferedReader(new FileReader(systemConf));
            if (tempbr.readLine().toString().split("\\|", -1).length < 5) {
                systemDefinedQuery.delete();
                createSysDefFile(systemConf);
            }

            br = new BufferedReader(new FileReader(systemConf));
            String line;
            while ((line = br.readLine()) != null) {
                allLines.add(line);
            }
            br.close();
            // First line is the header
            for (int i = 1; i < allLines.size(); i++) {
                if (!((String)allLines.get(i)).trim().equals("") && !((String)allLines.get(i)).trim().startsWith("#")) {
                    String[] parts = ((String)allLines.get(i)).split("\\|", -1);
                    if ((ndKeyVal && "0".equals(parts[2])) || (!ndKeyVal && "0".equals(parts[3]))) {
                        continue;
                    }
                    SystemDefinedQueryDTO systemDefinedQueryDTO = new SystemDefinedQueryDTO();
                    systemDefinedQueryDTO.setLabel(parts[0]);
                    systemDefinedQueryDTO.setCode(parts[1]);
                    if (ndKeyVal) {
                        systemDefinedQueryDTO.setVisible(parts[2]);
                    } else {
                        systemDefinedQueryDTO.setVisible(parts[3]);
                    }
                    systemDefinedQueryDTO.setDescription(parts[4]);
                    listOfSystemQuery.add(systemDefinedQueryDTO);
                }
            }
            HashMap<String, Object> systemDefinedQueries = new HashMap<String, Object>();
            systemDefinedQueries.put("systemDefinedQueryList", listOfSystemQuery);
            return new GsonBuilder().create().toJson(systemDefinedQueries);

        } catch (Exception fnf) {
            DrillDownLogger.logDebugLog("RestResource", "", "", "", fnf.toString());
           DrillDownLogger.logExceptionLog("RestResource", "systemDefinedQueries", "", "", "FileNotFound- ", fnf);
            return "{\"errorStatus\":" + "\"System Defined Queries file does not exist.\"}";
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
                if (null != tempbr) {
                    tempbr.close();
                }
            } catch (Exception exp) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", exp.toString());
                DrillDownLogger.logExceptionLog("RestResource", "systemDefinedQueries", "", "", "FileNotFound- ", exp);
                return "{\"errorStatus\":" + "\"System Defined Queries file does not exist.\"}";
            }
        }
    }
    
    // Writes the default system defined query configuration
    public void createSysDefFile(String path) {
        try {
            PrintWriter writer = new PrintWriter(path, "UTF-8");
            writer.println("label|code|displayND|displayNS|description");
            writer.println("URL|0|1|1|URL Summary Report");
            writer.println("Session|1|1|1|Session Summary Report");
            writer.println("Transaction|2|1|1|Transaction Summary Report");
            writer.println("DB Requests|3|1|0|DB Queries Report");
            writer.println("Exception|4|1|0|Exception Report");
            writer.println("Method Timing|7|1|0|Method Timing Report");
            writer.println("FlowPath|9|1|0|Flowpath Report");
            writer.println("Page|5|1|1|" + "Page Summary Report");
            writer.println("Service|6|0|0|Service Report");
            writer.println("Logs|8|0|0|Logs Report");
            writer.close();
        } catch (Exception exp) {
           DrillDownLogger.logDebugLog("RestResource", "", "", "", exp.toString());
        }
    }


    public static String getGeneratorId(String generatorName, String testRun) {

        HashMap<String, String> generatorMap = new HashMap<String, String>();

        Vector localCloudData = NetCloudData.getNetCloudData(Integer.parseInt(testRun));
        if (localCloudData != null) {

            LinkedHashMap<String, ArrayList<String>> generatorDetailsWithTR = NetCloudData.getGeneratorDetailsWithTR(localCloudData, Integer.parseInt(testRun));
            ArrayList<String> generatorData = null;
            for (Map.Entry<String, ArrayList<String>> generator : generatorDetailsWithTR.entrySet()) {
                String IpPort = generator.getKey();
                generatorData = generatorDetailsWithTR.get(IpPort);
                generatorMap.put(generatorData.get(1), IpPort);
            }
        }

        if(null == generatorMap ) {
          return "";
        }
        else{
          return generatorMap.get(generatorName); 
         }
    }
    
   public static HashMap<String,String> scriptMapOfGroup(String groupNames)
  {
    HashMap<String,String> mapData=null;
    if(null == mapObjGroupAndScript)
    {
      readScenarioAndUpdateMap(Integer.decode(groupNames));
    }

    if(null != mapObjGroupAndScript){
      mapData = mapObjGroupAndScript.get(groupNames);
      // If data map is null then read scenario
      if(null == mapData)
      {
        readScenarioAndUpdateMap(Integer.decode(groupNames));
        return (mapObjGroupAndScript.get(groupNames));
      }
      return mapData;
    }
    return null; 
  }

  private static void readScenarioAndUpdateMap(int tr)
  {
    HashSet<String> hSetContent=null;
    HashMap<String,String> mapObj=new HashMap<String,String>();
    hSetContent = getKeywordValues("SGRP",tr);
    String[] arrSGRPSplit; 
    if ((null != hSetContent) && (hSetContent.size() > 0))
    {
      for (String parts : hSetContent)
      {
        arrSGRPSplit = parts.split(" ", -1);
        mapObj.put(arrSGRPSplit[1],arrSGRPSplit[6]);
      } // for loop
      if (null == mapObjGroupAndScript)
      {
        mapObjGroupAndScript = new HashMap<String,HashMap<String,String>>();
      }
      mapObjGroupAndScript.put(tr+"", mapObj);
    } 
  }

    // Returns all lines of the sorted scenario file of the test run that start with the keyword
    public static HashSet<String> getKeywordValues(String keyword, int testRun) {
        DrillDownLogger.logDebugLog("RestResource", "getKeywordValues", "", "", "Method called. Keyword =  " + keyword + " and TR" + testRun);
        HashSet<String> keywordLines = new HashSet<String>();
        try {
            String scenarioFile = Scenario.getSortedTRScenFileWithAbsolutePath(testRun);
            if (!new File(scenarioFile).exists()) {
                DrillDownLogger.logErrorLog("RestResource", "getKeywordValues", "", "", "File do not exist on path scenarioFile = " + scenarioFile);
                return null;
            }
            FileInputStream fis = new FileInputStream(scenarioFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith(keyword)) {
                    keywordLines.add(line);
                }
            }
            br.close();
            fis.close();
            return keywordLines;
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "getKeywordValues", "", "", "Exception", e);
            return null;
        }
    }

    // Checks that the TR folder of the test run is a direct child of the logs folder
    private static boolean isTestRunDirInLogs(String testRun) {
        java.nio.file.Path logsDir = java.nio.file.Paths.get(Config.getWorkPath(), "webapps", "logs").toAbsolutePath().normalize();
        java.nio.file.Path trDir = logsDir.resolve("TR" + testRun).normalize();
        return logsDir.equals(trDir.getParent());
    }

    private String getScriptNameFromMap(String scriptName, HashMap<String, String> mapScripData) {

        if ((null != mapScripData) && (mapScripData.size() > 0)) {
            return (mapScripData.get(scriptName));
        } else {
            return "";
        }
    }
    
    private String getNSErrorCode(String scriptName, String errorDesc) {
        // Each output line looks like "<code>- <description> - <detail>"
        String cmd = "nsu_get_errors";
        String args = scriptName + " " + "1";
        CmdExec cmdExec = new CmdExec();
        Vector vectResult = new Vector();
        String errCode = "";
        if (cmdExec.getResultByCommand(vectResult, cmd, args, 0, userName, null)) {
            for (int numSub = 0; numSub < vectResult.size(); numSub++) {
                String Buff1 = vectResult.get(numSub).toString();
                String arrSplit;
                String[] arrError = Buff1.split("-");
                if (errorDesc.equals(arrError[1].trim())) {
                    arrSplit = arrError[0];
                    errCode = arrSplit;
                    break;
                }
            }
        }
        return errCode.trim();
    }
    
   private boolean validateJson(String json)
  {
    if((null != json) && json.length() > 0)
    {
      if(CacheAgg) {
        if(!(json.equalsIgnoreCase("Error")) && !(json.startsWith("{\"ERROR:")))
        {
          return true;
        }
        else{
          return false;
        }
      }
       return false;
    }
  else return false;
  }
  
    @GET
    @Path("/getWanEnv")
    @Produces(MediaType.TEXT_PLAIN)
    public String getWanEnv() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRun = params.getFirst("testRun");
        try {
            String topTROutput = TestRunDataUtils.getTestRunSummary_Top(Integer.parseInt(testRun));
            int wanEnv = TestRunDataUtils.getWanEnv(topTROutput);
            return  wanEnv+"";
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "getWanEnv", "", "", "Exception", e);
            return "0";
        }
    }


    @GET
    @Path("/setCavAuditLog")
    @Produces(MediaType.TEXT_PLAIN)
    public String setCavAuditLog() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String username = params.getFirst("userName");
        String productKey = params.getFirst("productKey");
        String level1 = params.getFirst("action");
        String level2 = params.getFirst("module");
        String level3 = params.getFirst("feature");
        String monitorName = params.getFirst("monitorName");
        String imgAction = params.getFirst("description");
        String module;
        // Without a monitor name the action is logged under AppMonitoring
        if (!validateField(monitorName)) {
            if (level1.startsWith("Open ")) {
                level1 = level1.substring(5).trim() + " Open";
            }
            if (!validateField(imgAction)) {
                imgAction = level1 + " Successfully";
            }
            monitorName = "AppMonitoring";
        }

        module = rptUtilsBean.getModuleNameForAuditLog(monitorName, level2, level3);
        try {
            CavAuditLogger.log(20000, username, productKey, module, level1, imgAction);
            return "Cav Audit Logged Successfully";
        } catch (Exception exp) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", exp);
            return "error while logging CAV AUDIT " + exp.getMessage();
        }

    }



}
