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
  


    public String getBackendID(String testRun, String encodedBackendId) {

        if (!validateField(encodedBackendId)) {
            return "";
        }
        int testRunNum=Integer.decode(testRun);
        HashMap<String, String> backendidMap = null;
        NDTestRunMetaData testRunMetaData;

        testRunMetaData = NDMetaData.testRunDataMetaDataMap.get(testRunNum);

        if (testRunMetaData == null)
             testRunMetaData = NDMetaData.addTestRunEntryIntoMap(testRunNum);

         ConcurrentHashMap<Integer,String> entityMap = testRunMetaData.getEntityMap();

        if (null != entityMap) {
            String backendid = getbackendIdFromMap(entityMap, encodedBackendId);
            return backendid;
        } else {
            return "";
        }
    }

}
