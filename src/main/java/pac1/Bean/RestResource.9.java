package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {
  private TreeMap<String, String> inputCmdMap;
  String userName = "appuser";
  @Context
  private UriInfo info;

  
  //method timing comparison across several queries
    @GET
    @Path("/compareMethods")
    @Produces({"text/plain"})
    @Compress
    public String getComparedJSONForMethods(@QueryParam("cmdArgs") String cmdArgs) {
        try{
            DrillDownLogger.logDebugLog("RestResource","getComparedJSon","","","Comparison of methods started....cmdargs "+cmdArgs);
            String cmdName="ndi_get_entity_time_ex";
            Vector tempRecordVector = new Vector();
            CmdExec cmdExec = new CmdExec();
            String[] startSplit = cmdArgs.split(",%%%,");
            int len = startSplit.length;
            NDCompareReportProcessor compObj = new NDCompareReportProcessor();
            compObj.setNumOfQueries(len); 

            for (int i = 0; i < len; i++) {
                String[] startSplit1 = startSplit[i].split(",", -1);
                String testrun = "NA", tierId = "NA", serverId = "NA", appId = "NA", startTime = "", endTime = "", urlIdx="NA";
                String currQueryCmd = "", spare3  = "", spare4 = "", spare5 = "", spare6 = "", spare9 = "";
                try  { //taking value from fields
                    testrun = startSplit1[0];
                } catch (Exception e) {}

                try  {
                    tierId = startSplit1[6];
                    if(tierId.contains("$"))
                      tierId = tierId.replace("$", ",");
                } catch (Exception e) {}         
                
                try  {
                    serverId = startSplit1[7];
                    if(serverId.contains("$"))
                      serverId = serverId.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    appId = startSplit1[8];
                    if(appId.contains("$"))
                      appId = appId.replace("$", ",");
                } catch (Exception e) {}

                //start and end are sent as separate date and time fields
                try  {
                    if(!startSplit1[1].equals("") && !startSplit1[2].equals(""))
                      startTime = startSplit1[1] + " " + startSplit1[2];
                } catch (Exception e) {
                    startTime = "NA";
                }

                try  {
                    if(!startSplit1[3].equals("") && !startSplit1[4].equals(""))
                      endTime = startSplit1[3] + " " + startSplit1[4];
                } catch (Exception e) {
                    endTime = "NA";
                }

                try  {
                    urlIdx = startSplit1[5].toString().trim();
                    if(urlIdx.contains("$"))     //urlIdx, to encounter "$" case 
                      urlIdx = urlIdx.replace("$", ",");
                } catch (Exception e) {}

                //creating cmd for fetching data
                if(validateField(testrun))
                  currQueryCmd = " --testrun "+testrun;
                if(validateField(tierId))
                  currQueryCmd+= " --tierid "+tierId;
                if(validateField(serverId))
                  currQueryCmd+=" --serverid "+serverId;
                if(validateField(appId))
                  currQueryCmd+=" --appid "+appId;
                if(validateField(startTime))
                  currQueryCmd+=" --abs_starttime "+ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
                if(validateField(endTime))
                  currQueryCmd+=" --abs_endtime "+ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
                if(validateField(urlIdx))
                {
                 if(!urlIdx.equalsIgnoreCase("addBT")) 
                  currQueryCmd+=" --urlidx "+urlIdx;
                }

                currQueryCmd+=" --entity 0";
                DrillDownLogger.logDebugLog("RestResource","getComparedJSon","","","Created query commad for query index : " + i + " command : " + currQueryCmd);
            
                DrillDownLogger.logDebugLog("RestResource","","","","currQueryCmd in Compare MT ---- " + currQueryCmd);
                cmdExec.getResultByCommand(tempRecordVector, cmdName, currQueryCmd, 0,userName, null);
                
                compObj.processQueryResult(tempRecordVector, (byte)1, i, 0);
                    //clearing record vector for new set of data by new query
                    tempRecordVector.clear();
             }
            return compObj.getCompareResultJSON();
        }
        catch (Exception e){ 
              DrillDownLogger.logExceptionLog("RestResource","getComparedJSONForMethods","","", "Exception - ", e);
              // if exception occurs, then return error json
              return ("{\"Status\":\""+ e.getLocalizedMessage() +"\",\"totalCount\":\"0\",\"data\":[]}");
        }
    }
    //SQL query timing comparison across several queries
    @GET
    @Path("/compareQueries")
    @Produces({"text/plain"})
    @Compress
    public String getComparedJSONForQueries(@QueryParam("cmdArgs") String cmdArgs) {
        try{
            DrillDownLogger.logDebugLog("RestResource","getComparedJSon","","","Comparison of queries started....cmdargs "+cmdArgs);
            String cmdName="ndi_db_get_sql_timing";
            Vector tempRecordVector = new Vector();
            CmdExec cmdExec = new CmdExec();
            String[] startSplit = cmdArgs.split(",%%%,");
            int len = startSplit.length;
            byte dataType = 2;
            NDCompareReportProcessor compObj = new NDCompareReportProcessor();
            compObj.setNumOfQueries(len);

            for (int i = 0; i < len; i++) {
                String[] startSplit1 = startSplit[i].split(",");
                int isQueryExtraCol = 0;
                String testrun = "NA", tierId = "NA", serverId = "NA", appId = "NA", startTime = "", endTime = "", urlIdx="NA";
                String currQueryCmd = "", spare3  = "", spare4  = "", spare5 = "", spare6  = "", spare9 = "";
                try  { //taking value from fields

                    testrun = startSplit1[0];
                } catch (Exception e) {}

                try  {
                    tierId = startSplit1[6];
                    if(tierId.contains("$"))            //tierId, to encounter "$" case 
                      tierId = tierId.replace("$", ",");
                } catch (Exception e) {}         
                
                try  {
                    serverId = startSplit1[7];
                    if(serverId.contains("$"))          //serverId, to encounter "$" case 
                      serverId = serverId.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    appId = startSplit1[8];
                    if(appId.contains("$"))             // appId, to encounter "$" case 
                      appId = appId.replace("$", ",");
                } catch (Exception e) {}

                //start and end are sent as separate date and time fields
                try  {
                    if(!startSplit1[1].equals("") && !startSplit1[2].equals(""))
                      startTime = startSplit1[1] + " " + startSplit1[2];
                } catch (Exception e) {
                    startTime = "NA";
                }

                try  {
                    if(!startSplit1[3].equals("") && !startSplit1[4].equals(""))
                      endTime = startSplit1[3] + " " + startSplit1[4];
                } catch (Exception e) {
                    endTime = "NA";
                }

                try  {
                    urlIdx = startSplit1[5].toString().trim();
                    if(urlIdx.contains("$"))            //urlIdx, to encounter "$" case 
                      urlIdx = urlIdx.replace("$", ",");
                } catch (Exception e) {}

                //creating cmd for fetching data
                if(validateField(testrun))
                  currQueryCmd = " --testrun "+testrun;
                if(validateField(tierId))
                  currQueryCmd+= " --tierid "+tierId;
                if(validateField(serverId))
                  currQueryCmd+=" --serverid "+serverId;
                if(validateField(appId))
                  currQueryCmd+=" --appid "+appId;
                if(validateField(startTime))
                  currQueryCmd+=" --abs_starttime "+ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
                if(validateField(endTime))
                  currQueryCmd+=" --abs_endtime "+ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
                if(validateField(urlIdx))
                {
                 if(!urlIdx.equalsIgnoreCase("addBT")) 
                 {
                  currQueryCmd+=" --urlidx "+urlIdx;
                  isQueryExtraCol = 2;
                 }
                }

                DrillDownLogger.logDebugLog("RestResource","getComparedJSon","","","Created query commad for query index : " + i + " command : " + currQueryCmd);
                cmdExec.getResultByCommand(tempRecordVector, cmdName, currQueryCmd, 0,userName, null);
                compObj.processQueryResult(tempRecordVector, dataType, i, isQueryExtraCol);
                //clearing record vector for new set of data by new query
                tempRecordVector.clear();
             }
            return compObj.getCompareResultJSONForDB();
        }
        catch (Exception e){ 
            DrillDownLogger.logExceptionLog("RestResource","getComparedJSONForQueries","","", "Exception - ", e);
            // if exception occurs, then return error json
            return ("{\"Status\":\""+ e.getLocalizedMessage() +"\",\"totalCount\":\"0\",\"data\":[]}");
        } 
    }

  //method timing comparison for flowpath instances, with optional result caching
    @GET
    @Path("/compareFPMethods")
    @Produces({"text/plain"})
    @Compress
    public String getComparedJSONForFPMethods(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("cacheId") String cacheId){
      String compareHeatMapJson = "";
        try{
            DrillDownLogger.logDebugLog("RestResource","getComparedJSONForFPMethods","","","Comparison of fp methods started....cmdargs "+cmdArgs);
            long start = System.currentTimeMillis();
            String cacheVal = "";
            String hashKey = "";
            MultivaluedMap queryParams = info.getQueryParameters();
            if(validateField(cacheId))
            {                 
              generateMapOfInputs(queryParams);
              hashKey = CachingManager.getKeyForCaching(inputCmdMap);

              //checking cached data for cmdexec request with cmd
              cacheVal = CachingManager.InitCache(hashKey, 92, cacheId);
            }
            if(null != cacheVal && !isEmptyString(cacheVal))
              return cacheVal;
        
            String cmdName="ndi_get_entity_time_ex";
            Vector tempRecordVector = new Vector();
            CmdExec cmdExec = new CmdExec();
            String[] startSplit = cmdArgs.split(",%%%,");
            int len = startSplit.length;
            NDCompareReportProcessor compObj = new NDCompareReportProcessor();
            compObj.setNumOfQueries(len);
            for (int i = 0; i < len; i++) {
                String[] startSplit1 = startSplit[i].split(",", -1);
                String testrun = "NA", tierId = "NA", serverId = "NA", appId = "NA", startTime = "NA", endTime = "NA", urlIdx="NA", instId="NA";
                String currQueryCmd = "", spare6  = "", spare7 = "", spare8="", spare9="", spare10 = "", spare11 = "", spare12 = "", spare13 = "", spare14 = "", spare15 = "";
                try  { //taking value from fields
                    testrun = startSplit1[0];
                } catch (Exception e) {}

                try  {
                    startTime = startSplit1[1];
                } catch (Exception e) {}

                try  {
                    endTime = startSplit1[2];
                } catch (Exception e) {}

                try  {
                    urlIdx = startSplit1[3].toString().trim();
                    if(urlIdx.contains("$"))     //urlIdx, to encounter "$" case
                      urlIdx = urlIdx.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    tierId = startSplit1[4];
                    if(tierId.contains("$"))
                      tierId = tierId.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    serverId = startSplit1[5];
                    if(serverId.contains("$"))
                    serverId = serverId.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    appId = startSplit1[6];
                    if(appId.contains("$"))
                      appId = appId.replace("$", ",");
                } catch (Exception e) {}

                try  {
                    instId = startSplit1[7];
                } catch (Exception e) {}

                //creating cmd for fetching data
                if(validateField(testrun))
                  currQueryCmd = " --testrun "+testrun;
                if(validateField(tierId))
                  currQueryCmd+= " --tierid "+tierId;
                if(validateField(serverId))
                  currQueryCmd+=" --serverid "+serverId;
                if(validateField(appId))
                  currQueryCmd+=" --appid "+appId;
                if(validateField(startTime))
                  currQueryCmd+=" --abs_starttime "+startTime;
                if(validateField(endTime))
                  currQueryCmd+=" --abs_endtime "+endTime;
                if(validateField(urlIdx))
                {
                 if(!urlIdx.equalsIgnoreCase("addBT")) 
                  currQueryCmd+=" --urlidx "+urlIdx;
                }
                
                if(validateField(instId))
                {
                 if(!instId.equalsIgnoreCase("addBT")) 
                  currQueryCmd+=" --fpinstance "+instId;
                }
               
               currQueryCmd+=" --entity 0";
                
                DrillDownLogger.logDebugLog("RestResource","getComparedJSon","","","Created query commad for query index : " + i + " command : " + currQueryCmd);
                DrillDownLogger.logDebugLog("RestResource","","","","currQueryCmd in Compare MT ---- " + currQueryCmd);
                cmdExec.getResultByCommand(tempRecordVector, cmdName, currQueryCmd, 0,userName, null);

                compObj.processQueryResult(tempRecordVector, (byte)1, i, 0);

                //clearing record vector for new set of data by new query
                tempRecordVector.clear();
            }
                compareHeatMapJson = compObj.getCompareResultJSON();
                //saving cmd execution data into file
                if(validateField(cacheId))
                {
                  CachingManager.saveDataIntoFile(hashKey.hashCode(), compareHeatMapJson, 92, cacheId);
                  DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Compare MethodTiming Report....time "+(System.currentTimeMillis()-start)+"ms.");
                }
            return compareHeatMapJson;
        }
        catch (Exception e){
              DrillDownLogger.logExceptionLog("RestResource","getComparedJSONForMethods","","", "Exception - ", e);
              // if exception occurs, then return error json
              return ("{\"Status\":\""+ e.getLocalizedMessage() +"\",\"totalCount\":\"0\",\"data\":[]}");
        }
    }

}
