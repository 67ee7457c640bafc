/*
 * Serves the drill-down screens over REST under the webddr path, mostly as plain-text JSON
 * strings. Many endpoints only return a config.ini value with a default. The others gather data by
 * running ndi_db_* and nsi_* commands through CmdExec, reading flowpath sequence blobs from files
 * under the work path, querying per-test-run tables, or calling the GC and thread-dump helpers.
 * Four endpoints share one caching pattern: a valid cacheId makes generateMapOfInputs rebuild the
 * inputCmdMap field from the query parameters. CachingManager then derives a key from that map,
 * and the fresh result is saved under the key's hashCode. The map must therefore be rebuilt right
 * before the key is computed, inside the same call.
 */
package pac1.Bean;

import jdbq.velocity.conn.VTConnectionManager;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*This class will handle ddr related activity and will list all the rest Call which web Has implemented 
 * */

@Path("/webddr")
public class WebDDRHandler
{

  /**
   * Log4j logger used for the debug and trace lines; most error paths go through DrillDownLogger
   * or Log instead.
   */
  private static final Logger logger = LogManager.getLogger(WebDDRHandler.class);
  /**
   * Filtered, key-sorted copy of the current request's query parameters. generateMapOfInputs
   * replaces it on every cached request, and it is read right after to build the cache key.
   */
  private TreeMap<String, String> inputCmdMap;
  private static final String className = "WebDDRHandler";
  /**
   * Database user name; the constructor replaces this default with nd.ddr.user. Only getStartQuery
   * reads this field, because several endpoints declare a local userName that hides it.
   */
  String userName = "ddruser";
  /**
   * Flag passed through to RestResourceProcessor for the callout endpoint; read from
   * nd.ddr.enableJavaQuery with a default of "1".
   */
  String enableJavaQuery = "";
  
  @Context 
  private UriInfo info;
  
  /**
   * Config.getIntValue is used here as a string lookup with a default, so both fields hold the raw
   * config text.
   */
  public WebDDRHandler()
  {
    userName = Config.getIntValue("nd.ddr.user", "ddruser");    
    enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  }

  /*
   * Returns metadata of all tiers/servers/instances, served from cache when available.
   * With flag 10 only the key metadata setting is returned.
   */
  
  @GET
  @Path("fetchAllMetaData/{var}") // URL path
  @Compress
  @Produces("text/plain") // return type
  public String getMetadataOfAll(@QueryParam("flag") int flag, @Context HttpServletRequest request, @PathParam("var") String var)
  {
    // Flag 10 skips the cache and the database and returns only {"keymetadata":1} when
    // enableMetadata is "1", otherwise {"keymetadata":0}.
    if(flag == 10) //for metadata config.ini enabled keys sending from here
    {
      // Any enableMetadata value other than exactly "1", including "true", counts as off.
      boolean keyMetaDataValue = Config.getIntValue("enableMetadata", "0").equals("1") ? true : false;

      HashMap<String, Integer> keysMap = new HashMap<String, Integer>();

      if(keyMetaDataValue)
        keysMap.put("keymetadata", 1);  
      else
        keysMap.put("keymetadata", 0);
      
      return new Gson().toJson(keysMap);
    }
    
    try
    {
      long startTime = System.currentTimeMillis();
      String responseData = "";
      // Looks for metadata cached earlier for this path value; the numeric arguments must match
      // those used in saveDataIntoFile below so that read and write address the same cache entry.
      responseData = CachingManager.getDataFromFile(151, 15, var);
      
      // A cached answer is used only when it exists, the flag is 0 and it is not the literal
      // {stat:fail} marker. With flag 1, for example, the database is queried even when the cache
      // holds data.
      if(null != responseData)
      {
        if(flag == 0)
        {
          if(!responseData.equals("{stat:fail}"))
          {
            DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from cache....time " + (System.currentTimeMillis() - startTime) + "ms.");
            return responseData;
          }
        }
      }
      
      DrillDownLogger.logDebugLog(className, "" , "", "" , "Data not available in cache, fetching from db.or");
      startTime = System.currentTimeMillis();

      String strURL = request.getRequestURL().toString();
      String queryString = request.getQueryString();
      
      // A query string containing resetAllConfigParams drops the loaded drill-down config first,
      // so the init call that follows reloads it from scratch.
      if(queryString != null && queryString.indexOf("resetAllConfigParams") != -1)
      {
        DrillDownConfig.destroy();
      }
      // Runs on every uncached request, so the config is loaded before MetadataModel reads it.
      DrillDownConfig.init();
      
      MetadataModel metadataModel = new MetadataModel();
      // The path value and flag are passed on unchanged; the result string is both returned and
      // written to the cache.
      responseData = metadataModel.updateAllTiersServersInstances(var, flag); 
      DrillDownLogger.logDebugLog(className, "" , "", "" , "Data fetched from DB....time " + (System.currentTimeMillis() - startTime) + "ms.");
      
      //saving data into cache file
      CachingManager.saveDataIntoFile(151, responseData, 15, var);
      
      return responseData;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
    }
    // Reached only after an exception; the client receives the plain text NA instead of JSON.
    return "NA";
  }

  
  private String replace(String value)
  {
   return null;
  }
   /**
    * Callers check for null first, because calling length on null would throw here.
    */
   private boolean isEmptyString(String data)
  {
    if(data.length() == 0) return true;
    return false;
  }
  /**
   * Copies only the first value of each parameter, and skips any pair whose key or value is null,
   * empty or NA in any case, or whose value is undefined in any case. For example,
   * testRun=5&tierId=NA&cacheId=c1 yields {cacheId=c1, testRun=5}. The TreeMap keeps keys sorted,
   * so the same parameters in a different order give the same map.
   */
  private void generateMapOfInputs(MultivaluedMap<String, String> params)
   {  
     // The previous request's map is dropped, so no filtered-out key from an earlier call can leak
     // into this cache key.
     inputCmdMap = null;
     inputCmdMap = new TreeMap<String, String>();

     for(String key: params.keySet()) 
     {
       //Get the Value of Key
       String val = params.getFirst(key);
       
       if(null == key || key.equalsIgnoreCase("NA") || key.equals("") || null == val || val.equalsIgnoreCase("NA") || val.equals("") ||  val.equalsIgnoreCase("undefined"))
         continue;
       
       inputCmdMap.put(key, val);
     }  
   } 
  
  /**
   * Treats null, the text null, and after trimming undefined, NA, empty, NaN or - as missing.
   * Unlike generateMapOfInputs, these checks are case-sensitive, so " na " counts as valid while "
   * NA " does not.
   */
  private boolean validateField(String str)
  { 
    if(str == null) return false;
    if(str.equals("null")) return false ;
    if(str.trim().equals("undefined")) return false ;
    if(str.trim().equals("NA")) return false ;
    if(str.trim().equals("")) return false ;
    if(str.trim().equals("NaN")) return false ;
    if(str.trim().equals("-")) return false ;
    return true ;
  }
  
  /*
   * This function will be used to return number of Fp to be expand at one operartion of callouttl dashboard. 
   * param nothing 
   * @return String 
   */
  @GET
  @Path("getFpIndexForIP") // URL path
  @Produces("text/plain") // return type
   public String getFpIndexForIP(String ipAddress) 
   {
    // Returns the getFpIndexForIP config value, 1000 by default, as the number of flowpaths to
    // expand at once.
    try
     {
      String lastIndexOfAgg = Config.getIntValue("getFpIndexForIP", "1000");
      return lastIndexOfAgg;
     } 
    catch(Exception ex)
    {
      // On failure this endpoint returns an empty string rather than the NA that most sibling
      // endpoints use.
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);      
    }
     return "";    
   }
  
 /*
  * This method will be called from ajax call, created this method to expand call outs of BT   
  */
  @GET
  @Path("BTCalloutInfo/{var}") // URL path
  @Compress
  @Produces("text/plain") // return type
  public String getCallOutDetailsForBT(@QueryParam("cmdArgs")String strCmdArgs, @Context HttpServletRequest request, @PathParam("var")String var,@QueryParam("cacheId") String cacheId) 
  {
    
    // The cmdArgs text is only logged and forwarded to RestResourceProcessor; this method does not
    // parse it.
    logger.debug("going to register client with strCmdArgs:{}",strCmdArgs);
    
    try
     {
      long startTime = System.currentTimeMillis();
      String responseData = "";
      // Stays empty when cacheId is invalid; only then is no key built and nothing saved.
      String cacheKey = "";
      
      //Get all the Query Parameter as Map for generating key
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    
      // Slot 11 is the cache area for this report; the same value must be passed again when saving
      // below.
      if(validateField(cacheId))
      {
        this.generateMapOfInputs(queryParams);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        responseData = CachingManager.InitCache(cacheKey, 11, cacheId);
      }

      // Without a cacheId responseData is still "", so the request falls through to the database.
      // InitCache may also return null or an empty string to signal a cache miss.
      if(null != responseData)
      {
        if(!isEmptyString(responseData))
        {
          return responseData;
        }
      }
      
      String strURL = request.getRequestURL().toString();
      String queryString = request.getQueryString();
      String requestType = var;//Will Send can be AGG/PER
      String queryId = queryParams.getFirst("queryId");
      // The HTTP session id is passed together with queryId so that cancelQuery, called from the
      // same session, can find and stop this query.
      String sessionId = request.getSession().getId();
      
      // Same reset rule as the metadata endpoint: resetAllConfigParams in the query string forces
      // a full reload by init.
      if(queryString.indexOf("resetAllConfigParams") != -1)
      {
        DrillDownConfig.destroy();
      }
      DrillDownConfig.init();
      
      logger.debug("Rest Call Occured for fetching Callouts. Requested URL: {},Requested URL's Parameters :{},All Configured keywords from config.ini are :{}", strURL,queryString, DrillDownConfig.showAllConfigParams());
      RestResourceProcessor restResourceProcessor = new RestResourceProcessor();
      
      // Only the exact path value AGG selects the aggregated BT and callout JSON. Any other value,
      // such as PER, selects the BT IP summary.
      if(requestType.equals("AGG"))
        responseData =   restResourceProcessor.getAllBTAndCalloutInfoJSON(queryParams, strCmdArgs, "ndi_db_get_flowpath_data",enableJavaQuery, queryId, sessionId);
      else
        responseData = restResourceProcessor.getBTIPSummaryJSONNew(queryParams, strCmdArgs, "ndi_db_get_flowpath_data", enableJavaQuery, queryId,sessionId);
     
      logger.debug("Rest Call Completed for fetching calloutinfo for BT. Total Time Taken :{} ms." , (System.currentTimeMillis() - startTime) );
      
      // Saves under the hashCode of the same key that was used for the lookup, in the same cache
      // area 11.
      if(validateField(cacheId))
      {
      CachingManager.saveDataIntoFile(cacheKey.hashCode(), responseData, 11, cacheId);
      DrillDownLogger.logDebugLog(className, "" , "", "" , "Data fetched from DB for BT IP Summary Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
      }
      return responseData;
      
     }   
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
    }
    // Returned only when an exception escapes the block above.
    return "NA";    
  }

  /*
   * This function will be used to return ajaxTimeOut for BT dialog open
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/ajaxTimeOut") // URL path
  @Produces("text/plain") // return type
   public String getAjaxTimeOut(String str) 
   {
     try
     {
      // Timeout used by the GUI when opening the BT dialog; the default of 60000 is passed back
      // unchanged as text.
      String ajaxTimeOut = Config.getIntValue("netdiagnostics.transactionflow.dctimeout", "60000");
      return ajaxTimeOut;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);      
      return "NA";
     } 
   }
 
    /*
   * This function will be used to return logs/server data summary Report - number of InitialFp to be display.
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/lastIndexOfAgg") // URL path
  @Produces("text/plain") // return type
   public String getlastIndexOfAgg(String str) 
   {
     try
     {
      // Number of initial flowpaths to show in the aggregated summary; default "100". On failure
      // an empty string is returned, not NA.
      String lastIndexOfAgg = Config.getIntValue("lastIndexOfAgg", "100");
      return lastIndexOfAgg;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);      
     } 
      return "";    
   }
  
  
  /*
   * This function will be used to return flowmap Value
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableAggFlowmap") // URL path
  @Produces("text/plain") // return type
  public String getAggFlowmapValue(String str) 
   {
     try
     {
      // Flowmap switch for the aggregated view; default "1".
      String enableAggFlowmap = Config.getIntValue("enableAggFlowmap", "1");
      return enableAggFlowmap;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA";    
   }
  
  
  /*
   * This function will be used to return NodeInfo
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableNode") // URL path
  @Produces("text/plain") // return type
   public String getNodeInfo(String str) 
   {
     try
     {
      // Node switch read from config.ini; default "1".
      String enableNode = Config.getIntValue("enableNode", "1");
      return enableNode;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA"; 
   }
  
  /*
   * This function will be used to return value of  enableAggView
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableAggView") // URL path
  @Produces("text/plain") // return type
   public String getAggView(String str) 
   {
     try
     {
      // Aggregated-view switch; default "0", so it is off unless configured.
      String enableAggView = Config.getIntValue("enableAggView", "0");
      return enableAggView;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA";     
   }
  
  /*
   * Returns backend id and backend name for the given sql index.
   * Query parameters:
   * @param sqlIndex
   * @param testrun
   * @param tierName 
   * @param tierId
   * @param serverName
   * @param serverId
   * @param appName
   * @param appId
   * @param startTime
   * @param endTime
   * @param flowpathInstance*/
  
  @GET
  @Path("/getIPNameForSqlIndex") // URL path
  @Produces("text/plain") // return type
   public String getIPNameForSQLInex(@QueryParam("cacheId") String cacheId) 
   {
     // The caching steps mirror the callout endpoint but use cache area 61, which must match the
     // area used when saving below.
     long startTime = System.currentTimeMillis();
     String responseData = "";
     String cacheKey = "";

     //Get all the Query Parameter as Map for generating key
     MultivaluedMap<String, String> queryParams = info.getQueryParameters();
   
     if(validateField(cacheId))
     {
       this.generateMapOfInputs(queryParams);
       cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
       responseData = CachingManager.InitCache(cacheKey, 61, cacheId);
     }

     if(null != responseData)
     {
       if(!isEmptyString(responseData))
       {
         return responseData;
       }
     }

     // tierName, serverName and appName are read but do not go into the command; only the id
     // parameters do.
     String tierName = queryParams.getFirst("tierName");
     String tierId = queryParams.getFirst("tierId");
     String serverName = queryParams.getFirst("serverName");
     String serverId = queryParams.getFirst("serverId");
     String appName = queryParams.getFirst("appName");
     String appId = queryParams.getFirst("appId");
     String startTmstmp = queryParams.getFirst("strStartTime");
     String endTmStmp = queryParams.getFirst("strEndTime");
     String flowpathInstance = queryParams.getFirst("fpInstance");
     String testrun = queryParams.getFirst("testRun");
     
     // sqlIndex is compared later against field 4 of each T or E entry in the decoded sequence
     // blob.
     String sqlIndex = queryParams.getFirst("sqlIndex");
     String cmdArgs = "";
     String backendId = "";
    
     // Each optional argument is added only when present and not NA, undefined or empty, and these
     // checks are case-sensitive. For example, testRun=5, tierId=2 and all others NA give "
     // --testrun 5 --tierid 2 --status -2 --thread_fp 0 --get_seqbolb 1 ".
     if(testrun != null && !testrun.equals("NA") && !testrun.equals("undefined") && !testrun.equals("") )
      {
          cmdArgs += " --testrun " + testrun;
      }

      if(tierId != null && !tierId.equals("NA") && !tierId.equals("undefined") && !tierId.equals("") )
      {
          cmdArgs += " --tierid " + tierId ;
      }

      // Always added, in this position after the tier id. It excludes thread flowpaths and sets
      // status -2.
      cmdArgs += " --status -2 --thread_fp 0" ; //Added Thread Flowpaths as 0 as these are of no use

      if(serverId != null && !serverId.equals("NA") && !serverId.equals("undefined") && !serverId.equals("") )
      {
          cmdArgs += " --serverid " + serverId ;
      }

      if(appId != null && !appId.equals("NA") && !appId.equals("undefined") && !appId.equals("") )
      {
          cmdArgs += " --appid " + appId  ;
      }

     
      if(flowpathInstance != null && !flowpathInstance.equals("NA") && !flowpathInstance.equals("undefined") && !flowpathInstance.equals("") )
      {
          cmdArgs += " --fpinstance " + flowpathInstance;
      }
      
      if(startTmstmp != null && !startTmstmp.equals("NA") && !startTmstmp.equals("undefined") && !startTmstmp.equals("") )
      {
          cmdArgs += " --abs_starttime " + startTmstmp ;
      }

      if(endTmStmp != null && !endTmStmp.equals("NA") && !endTmStmp.equals("undefined") && !endTmStmp.equals("") )
      {
          cmdArgs += " --abs_endtime " + endTmStmp ;
      }
      
      // Always appended last, with the flag spelled as the command expects, so that each output
      // row carries the sequence-blob column.
      cmdArgs += " --get_seqbolb 1 ";
      
      //get flopath data seqBlobIndex and blobFileName
      Vector flopathData = new Vector();
      CmdExec cmdExec= new CmdExec();
      boolean getresult = cmdExec.getResultByCommand(flopathData, "ndi_db_get_flowpath_data", cmdArgs+"", 0, "ddruser", null);
      String errorStr = "";         
      
      // On failure the command output is the error text. Each line is trimmed, single quotes
      // become double quotes, and a literal backslash-n is appended so the client shows one line
      // per message.
      if(!getresult)
      { 
         for(int i= 0; i< flopathData.size(); i++ )
         {          
            errorStr = errorStr.concat(flopathData.get(i).toString().trim().replace("'", "\"") + "\\n");
         }
         
         return "{\"Status\":\"" + errorStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      
      //Get indexing by headerLine
      int seqBlobIndex =   getSequeceblobindex(flopathData.get(0).toString(), "flowpathsequenceblob");
       
      // The loop reuses these for every row. backendId, in contrast, keeps the last match found in
      // any row.
      String seqBlob = "";
      String blobFileName = "";
      
      // Starts at 1 to skip the header line. A failure in one row is logged and the next row is
      // still processed.
      for(int i= 1; i< flopathData.size(); i++)
      {
        try
        {
          String[] line = flopathData.get(i).toString().split("\\|");
          seqBlob = line[seqBlobIndex].toString();
          // Column 8 is taken as the blob file name by fixed position; only the sequence-blob
          // column is located by header name.
          blobFileName = line[8].toString();
        
          // Rows with an empty sequence blob are skipped without reading any file.
          if(seqBlob != null && !seqBlob.equals("")){
            String lastData = "";
          
            long seek = 0;
            int length = 0;
            int ind = 0;
          
            // The B form is B:subDir:seek:length and points to a gzip-compressed record. For
            // example, B:3:1024:200 decompresses 200 bytes at offset 1024 of
            // work/logs/TR5/3/nd/sqb/<blob file> when testRun is 5.
            if(seqBlob.startsWith("B"))
            {  
              String[] blob = seqBlob.split(":");
              String subDir = blob[1];
              seek = Long.parseLong(blob[2]);
              length = Integer.parseInt(blob[3]);
              // Built from the raw testRun parameter, so the path is only correct when the request
              // carried a valid testRun.
              String finalPathForBlobFile = Config.getWorkPath() + "/logs/TR" + testrun + "/" + subDir + "/nd/sqb/" + blobFileName;
              DrillDownLogger.logInfoLog(className, "executeQuery", "", "", "File Path for decompress File: " + finalPathForBlobFile );
              seqBlob = decompressFile(finalPathForBlobFile, seek, length).trim();
          
            }else if(seqBlob.startsWith("A"))
            {  
              String[] blob = seqBlob.split(":");
              String subDir = blob[1];
              seek = Long.parseLong(blob[2]);
              length = Integer.parseInt(blob[3]);  
              String absFileName = Config.getWorkPath() + "/logs/TR" + testrun + "/" + subDir + "/nd/sqb/" + blobFileName;    
              seqBlob = getDataFromFile(absFileName, seek, length);
          
            }else if(seqBlob.startsWith("C"))
            {
              String[] blob = seqBlob.split(":");

              String subDir = blob[2];
              seek = Long.parseLong(blob[3]);
              length = Integer.parseInt(blob[4]);

              String finalPathForBlobFile = Config.getWorkPath() + "/logs/TR" + testrun + "/" + subDir + "/nd/sqb/" + blobFileName;
              String st = decompressFile(finalPathForBlobFile, seek, length).trim();

              //First field holds the number of segment records that follow
              String[] result = st.split("\\|");

              // The first field of the index is the segment count. For example, "2|s1|s2" makes
              // the loop read s1 and s2; a count larger than the segments present throws and the
              // row is skipped.
              String s = result[0].trim();
              int len = Integer.parseInt(s);
              for (int j = 0; j < len; j++) {
                String[] data = result[j + 1].split(",");
                // Each segment's offset is the sum of its comma fields 4 and 8, and its length is
                // field 9. Every segment is decompressed separately and the results are joined in
                // order.
                int offset = Integer.parseInt(data[4]) + Integer.parseInt(data[8]);
                int dataLen = Integer.parseInt(data[9]);

                st = decompressFile(finalPathForBlobFile, offset, dataLen);

                lastData += st;
              }

              seqBlob = lastData;
            }
            else {
                DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "Can't get seqBlob data due to Invalid seqBlob found, neither compressed format-nor normal format" + seqBlob + "flopath : " + "");
            }

          //Need to read the seqBlob and get Actual IP Address as Display Name
          try
          {
            
            // The decoded blob is a list of entries separated by "_". Only entries starting with T
            // or E are examined, split on ":", and field 4 is compared with the requested
            // sqlIndex.
            String[] seqBlobLines = seqBlob.split("_");
            for(int j = 0; j<seqBlobLines.length; j++)
            {
              if(seqBlobLines[j].startsWith("T") || seqBlobLines[j].startsWith("E"))
              {
                String[] parts = seqBlobLines[j].split(":");
                if(parts[4].equals(sqlIndex)){//If SQLIndex matches
                  DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "sql index from sqb---4th index-- " + parts[4]);
                  DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "first index value-- " + parts[1]);
                  // Field 1 of the matching entry is taken as the backend id. The break leaves
                  // only this row's scan, so a match in a later row overwrites this one.
                  backendId = parts[1];
                  DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "backendId= " + backendId);
                  break;
                }         
                
              }
            }
          }catch(Exception ex)
          {
            DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);                   
          }
          
        }
       }
       catch(Exception ex)
       {
         DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);                   
       }
       }
      
      TransactionTracingExecuteQuery transactionTracingExecuteQuery = new TransactionTracingExecuteQuery(testrun);  
      // testrun is parsed outside any try here, so a missing or non-numeric testRun makes the
      // whole request fail instead of returning JSON.
      ConcurrentHashMap<Integer, String> metadataMap = transactionTracingExecuteQuery.getBackendName(Integer.parseInt(testrun), backendId);              
      DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "metadataMap is---" +  metadataMap);
      
        String backendName = "";
        HashMap<String, String> map = new HashMap<String, String>();
        // The - value skips the name lookup. When no entry matched, backendId is still empty,
        // parseInt throws and is logged, and backendName stays empty, giving
        // {"backendId":"","backendName":""}.
        if(!"-".equals(backendId)){          
          try{
            backendName =  metadataMap.get(Integer.parseInt(backendId));
          }
          catch(Exception ex) 
          {
            DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);      
          }
        }
        DrillDownLogger.logInfoLog(className, "getIPNameForSQLInex", "", "", "backendName-------" + backendName );
        map.put("backendId", backendId);
        map.put("backendName", backendName);      
        // Gson builds the two-field JSON object, so quotes in a backend name are escaped.
        String finalbackendName = new Gson().toJson(map);
          
        if(validateField(cacheId))
        {
          // Saved in cache area 61 under the lookup key's hashCode, matching the InitCache call at
          // the start.
          CachingManager.saveDataIntoFile(cacheKey.hashCode(), finalbackendName, 61, cacheId);
          DrillDownLogger.logDebugLog(className, "" , "", "" , "Data fetched from DB for Ip SQL Index report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }
        return finalbackendName;
  }
  
  /**
   * Opens the file and hands the stream to shovelCompressedFileToString. The finally block closes
   * the stream even when decompression fails, and any error is logged and turned into an empty
   * string.
   */
  public static String decompressFile(String filename,long seek,int len)
  {
    try
    {
      InputStream InputBinaryFileStream;
      InputBinaryFileStream = new FileInputStream(filename);
      try
      {
        return shovelCompressedFileToString(InputBinaryFileStream, seek, len);
      }
      finally
      {
        InputBinaryFileStream.close();
      }
    }
    catch(Exception e) 
    {      
      DrillDownLogger.logExceptionLog(className, "decompressFile", "", "", "Exception in decompress mode- ", e);      
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", e);
    }
    return "";
    
  }  
  
  
  /**
   * Same stream handling as decompressFile but without gunzip; an unreadable file or bad range
   * yields an empty string.
   */
  public static String getDataFromFile(String fileName, long seek, int len)
  {
    try
    {      
      InputStream InputBinaryFileStream = new FileInputStream(fileName);     
      try
      {
        return shovelUnCompressedFileToString(InputBinaryFileStream, seek, len);
      }
      finally
      {
        InputBinaryFileStream.close();
      }
    }
    catch(Exception e) {
      DrillDownLogger.logExceptionLog(className, "getDataFromFile", "", "", "Exception in getDataFromFile - ", e);      
    }
    return "";
    
  }  
  
  
  /*
   * This function will be used to return RequestType Value
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/ddrSourceType") // URL path
  @Produces("text/plain") // return type
   public String getRequestType(String str) 
   {
     try
     {
      // Data source type for drill-down requests; default "1".
      String sourceType = Config.getIntValue("ddrSourceType", "1");
      return sourceType;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 

     return "NA";
   }
  
    /*
   * This function will be used to return enableQueryCaching Value
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableQueryCaching") // URL path
  @Produces("text/plain") // return type
   public String getenableQueryCaching(String str) 
   {
     try
     {
      // Query-caching switch; default "0", so caching is off unless configured.
      String queryCaching = Config.getIntValue("enableQueryCaching", "0");
      return queryCaching;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA";
   }
  
  /*
   * This function will be used to return maxEnableCallOutExpandCount Value
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableCalloutExpandCount") // URL path
  @Produces("text/plain") // return type
   public String getEnableCalloutExpandCount(String str) 
   {
     try
     {
      // Maximum number of callouts to expand; default "200".
      String enableCalloutExpandCount = Config.getIntValue("enableCalloutExpandCount", "200");
      return enableCalloutExpandCount;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA";
   }
  
    /*
   * This function will be used to return enableViewSourceCode Value
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/enableViewSourceCode") // URL path
  @Produces("text/plain") // return type
   public String getenableViewSourceCode(String str) 
   {
     try
     {
      // Switch for the view-source feature; default "0". Failures are printed to standard error
      // rather than logged through DrillDownLogger.
      String enableViewSourceCode = Config.getIntValue("enableViewSourceCode", "0");
      return enableViewSourceCode;
     } 
     catch(Exception ex)
     {
      ex.printStackTrace();
     } 
     return "NA";
   }
  
  //Reads length bytes at the given offset of an uncompressed file
  private static String shovelUnCompressedFileToString(InputStream input, long seek, int length)
  {
    // The buffer is 50 bytes larger than length, but only length bytes are requested. One read may
    // return fewer bytes than asked; the string then holds only what arrived and is decoded with
    // the platform default charset.
    try {      
       byte[] data = new byte[length+50];
       String stst = "";
       input.skip(seek);      
       int currentReadLen = 0;      
       
       // A read that reaches end of file returns -1, so an offset past the end gives an empty
       // string. A negative length throws when the buffer is allocated, and the catch also returns
       // an empty string.
       if ((currentReadLen = input.read(data, 0, length)) > 0) { 
         stst = new String(data, 0, currentReadLen); 
       }      
       return stst;
     }catch(Exception e){
        DrillDownLogger.logExceptionLog(className, "shovelInToOut", "", "", "Exception in shovelInToOut - ", e);      
        DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", e);        
     }
    return "";
    }
  
  /*
   * Method to get the index of flowpathsequenceblob
   */
  private int getSequeceblobindex(String flopathData, String headerName)
  {
    int seqIndex = 37; //defualt value in ddr
    
    try
    {
      String[] header = flopathData.split("\\|");
      for(int i= 0; i< header.length; i++)
      {
        if(header[i].equals(headerName))
        { 
          return i; //found index, immediate return
        }
      }
       
    }catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);              
    }
    return seqIndex;
  }
  
  /**
   * Reads up to length bytes from seek and gunzips them from memory. Only the first line of the
   * decompressed text is returned, so callers get one line per record.
   */
  private static String shovelCompressedFileToString(InputStream input, long seek, int length) {
    try {
      byte[] data = new byte[length + 50];
      //NOTE: Here we are not validating the bytes returned by skip
      //If it return less byte the we are reading and its zip format
      //Then we can get read issue during decompression
      input.skip(seek);
      //NOTE: Same here, we are not validating the bytes returned by read
      //If it returns less bytes as compared to the passed length
      //Then we can get expception during decompression
      int currentReadLen = input.read(data, 0, length);
      // The stream covers the whole buffer, including unread trailing zero bytes; GZIP reading
      // stops at the end of the compressed member it decodes.
      ByteArrayInputStream bytein = new ByteArrayInputStream(data);

      GZIPInputStream gzin = new GZIPInputStream(bytein);
      BufferedReader brd = new BufferedReader(new InputStreamReader(gzin));

      String stst = "";
      if ((stst = brd.readLine()) != null) {
        // The decompressed text is logged only when the transaction debug flag is above 1.
        if (TransactionTracing_2.transactionDebugFlag > 1) {
          DrillDownLogger.logInfoLog(stst, "shovelCompressedFileToString", "", "", "After decomress file content- " + stst);
        }
      }

      return stst;
    }
    catch (Exception e) 
    {
        DrillDownLogger.logExceptionLog(className, "shovelInToOut" , "" , "" , "Exception in shovelInToOut - " , e);
        DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", e);
    }
    // Any I/O or gzip format error ends here, and callers receive an empty string.
    return "";
  }
  
/*
 * This method will be called from ajax call, created this method to expand call outs of BT   
 */
 @GET
 @Path("getChildFlowpath") // URL path
 @Compress
 @Produces("text/plain") // return type
 public String getCallOutDetailsForBT(@Context HttpServletRequest request, @PathParam("var")String var) 
 {
   // Reloads config the same way as the other callout endpoint, then serialises the map from
   // getCallOutDetailsForBTMap with Gson. Any failure returns a fixed Status JSON.
   try
    {
     long startTime = System.currentTimeMillis();
     String strURL = request.getRequestURL().toString();
     String queryString = request.getQueryString();
     String reqType = var; //Will Send can be PER/AGG
     Gson json = new Gson();
    
     // queryString is used without a null check, so a request with no query string ends in the
     // catch below.
     if(queryString.indexOf("resetAllConfigParams") != -1)
     {
      DrillDownConfig.destroy();
     }
     DrillDownConfig.init();
     
     logger.debug("Rest Call Occured for fetching Callouts. Requested URL:{},Requested URL's Parameters:{},All Configured keywords from config.ini are :{}", strURL, queryString, DrillDownConfig.showAllConfigParams());
     
    //Get the Method Arguments and FP List
     String responseData = "";
     
     HashMap res =  getCallOutDetailsForBTMap(info.getQueryParameters());
     responseData = json.toJson(res);

     logger.debug("Rest Call Completed for fetching calloutinfo for BT. Total Time Taken :{} ms." , (System.currentTimeMillis() - startTime) );
     
     return responseData;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
    }
    return "{\"Status\":\"Exception is coming\"}";
 }
 
 /*
  * Calculates the child subflows for each IP address and its flowpath instance and returns them as a map.
 */
 public HashMap getCallOutDetailsForBTMap(MultivaluedMap<String, String> params)
 {
   // Returns an empty map, not null, when anything fails, so the endpoint above still serialises
   // {}.
   HashMap finalResultMap = new HashMap();
   try
   {   
     // Integer.decode also accepts hex and octal forms: "0x10" gives 16 and "010" gives 8, so a
     // test run with a leading zero is read as octal.
     int testRunNumber = Integer.decode(params.getFirst("testRun"));
     NDTestRunMetaData ndTestRunMetaData =  new NDTestRunMetaData(testRunNumber);

     //Created Object of TransactionTracingExecuteQuery Class
     TransactionTracingExecuteQuery transactionTracing = new TransactionTracingExecuteQuery(Integer.toString(testRunNumber));
     // Both the raw testRun text and the metadata object built from the parsed number are passed
     // on.
     finalResultMap =  RestResourceHandler.getChildResultJson(params, params.getFirst("testRun"), ndTestRunMetaData, transactionTracing);  
     return finalResultMap;
   }
    catch(Exception ex)
     {
        DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
     }
     return finalResultMap;
 }

 
   /*This method will be called from ajax call, created this method to show MCT for each IP      
    */
  @GET
  @Path("/fpDetailsMCT") 
  @Compress
  @Produces("text/plain") // return type
  public String getMCT(@QueryParam("cacheId") String cacheId) 
  {
   
    try
    {
      // Uses the same caching steps as the other cached endpoints, in cache area 03, which has the
      // same value as the 3 used when saving.
      long startTime = System.currentTimeMillis();
      

      String responseData = "";
      String cacheKey = "";
    
     //Get all the Query Parameter as Map for generating key
     MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    
      
      if(validateField(cacheId))
      {
        this.generateMapOfInputs(queryParams);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        responseData = CachingManager.InitCache(cacheKey, 03, cacheId);
      }
 
       if(null != responseData)
       {
         if(!isEmptyString(responseData))
         {
           return responseData;
          }
        }
    
      // Parsed with Integer.decode, so the same hex and leading-zero rules apply as in
      // getCallOutDetailsForBTMap.
      int testRunNumber = Integer.decode(queryParams.getFirst("testRun"));
      String fromAngular = queryParams.getFirst("FromAngular");
      
      // fromAngular is normalised so that absent, undefined and NA all reach the result builder as
      // an empty string.
      if(null == fromAngular) 
      {
        fromAngular = "";
      }
      if(fromAngular.equals("undefined") || fromAngular.equals("NA"))
      {
        fromAngular = "";
      }
      //Create NDTestRunMetaData obj for testrun
      NDTestRunMetaData ndTestRunMetaData =  new NDTestRunMetaData(testRunNumber);
    
      //Created Object of TransactionTracingExecuteQuery Class
      TransactionTracingExecuteQuery transactionTracing = new TransactionTracingExecuteQuery(Integer.toString(testRunNumber));

      //Call Result Method to get the MCT of Callouts. IT will return JSON which will have all Child Callouts Info and their MCT Latency as well
      responseData =  RestResourceHandler.getResultJSON(queryParams, testRunNumber, ndTestRunMetaData, transactionTracing, fromAngular);
     
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), responseData, 3, cacheId);
        DrillDownLogger.logDebugLog(className, "" , "", "" , "Data fetched from DB for webddr Method calling Details Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
      }        
      return responseData;
    }
    catch(Exception ex)
    {   
      DrillDownLogger.logExceptionLog(className, "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", ex); 
    }
    // An empty JSON array is returned when any step throws.
    return "[]";
  }
  
  
   /*
   * This function will be used to return restResourceMethodType value.
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/bTRequestType") // URL path
  @Produces("text/plain") // return type
   public String getbTRequestType(String str) 
   {
     try
     {
      // Method type for BT REST requests; default "2".
      String sourceType = Config.getIntValue("restResourceMethodType", "2");
      return sourceType;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     
     return "NA";
   }
  
 /*
   * This function will be used to return enableMsSqlIntegration value.
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/msSqlFromDB") // URL path
  @Produces("text/plain") // return type
   public String getMsSqlKeyword() 
   {
     try
     {
      // Returns "0" both by default and on failure, so the client never receives NA from this
      // endpoint.
      String sourceType = Config.getIntValue("enableMsSqlIntegration", "0");
      return sourceType;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     return "0";
   }
  
   /*
   * This function will be used to return enableNsUserFilters value.
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/nsUserFilters") // URL path
  @Produces("text/plain") // return type
   public String getNsUserFiltersKeyword() 
   {
     try
     {
      // Same fallback as the MS SQL switch: "0" when the key is missing or reading fails.
      String nsUserFilters = Config.getIntValue("enableNsUserFilters", "0");   
      return nsUserFilters;
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
     } 
     return "0";
   }
  
  /*
   * This method will get the schedule thread dump for web
   */
  
  @GET
  @Path("/getScheduleTDList") // URL path
  @Produces("text/plain") // return type
  public String getScheduledThreadDumpList() 
  {
    // Query parameters are passed unvalidated to ScheduleThreadDumpLog. The local userName hides
    // the field of the same name.
    MultivaluedMap<String, String> data    = info.getQueryParameters();
    String                         testRun = data.getFirst("testRun");
    String                         userName = data.getFirst("userName");
    String                         tierName = data.getFirst("tierName");
    String                         serverName = data.getFirst("serverName");
    String                         serverInstance = data.getFirst("instanceName");
    
    ScheduleThreadDumpLog sTDLog = new ScheduleThreadDumpLog();      
    
    // The list is read before the two maps are fetched from the same ScheduleThreadDumpLog
    // instance, and all three go into one JSON object.
    ArrayList sTDList = sTDLog.readScheduleThreadDumpList(testRun, userName, tierName, serverName, serverInstance);
    
    HashMap tvsMap = sTDLog.getTierWithServerMap();
    HashMap svaMap = sTDLog.getServerWithAppMap();
    
    HashMap<String,Object> mergeMap = new HashMap<String,Object>();
    
    mergeMap.put("tierWithServer", tvsMap);
    mergeMap.put("serveWithApp", svaMap);
    mergeMap.put("scheduleList", sTDList);
    
    return  new Gson().toJson(mergeMap);
      
  }
  
  
  /*
   * This funciton will give you memory leak analyze data
   *  @return String 
   */
  
  @GET
  @Path("/getMemoryLeakAnalyzerData") // URL path
  @Compress  
  @Produces("text/plain") // return type
  public String getMemoryLeakAnalyzerData()
  {
      // Compares the class histogram from a fresh run of nsi_memory_leakage_int with an optional
      // earlier histogram file to compute per-class deltas. The earlier file and its time come
      // from the fileName and firstExecutionTime parameters.
      MultivaluedMap<String, String> queryPrams    = info.getQueryParameters();
      String serverName =  queryPrams.getFirst("serverName");
      String testRun =  queryPrams.getFirst("testRun");
      String pidwithApp =  queryPrams.getFirst("pidwithapp");
      String userName =  queryPrams.getFirst("userName");
      String fileName =  queryPrams.getFirst("fileName");
      String firstExecutionTime =  queryPrams.getFirst("firstExecutionTime");
      MemoryLeakAnalyzerDTO statsDTO = null;
      HashMap<String, MemoryLeakAnalyzerDTO> fistExecutionHashMap = new HashMap<String, MemoryLeakAnalyzerDTO>();
      ArrayList<MemoryLeakAnalyzerDTO> memoryLeakDTOList = new ArrayList<MemoryLeakAnalyzerDTO>();
      Vector commandOutputVector = new Vector();
      
      long currentTime = System.currentTimeMillis();
      // The command is started with the same currentTime and its output is read from this name, so
      // this value must not change between building the name and reading the file.
      String infoFileName = Config.getWorkPath() + "/webapps/netstorm/temp/" + "server" + serverName + "" + currentTime + ".info";
      
      StringBuffer errorMessage = new StringBuffer();
      long fetchedTime = 0;
      
      try
      {
        //Read File and create first object
        if(validateField(fileName))
        {
           Vector data = rptUtilsBean.readFileInVector(fileName);
           
           if(null != data && data.size() > 0)
           {
             // last line of file contain total count and size
             String lastLineData = data.get(data.size()-1).toString();
             String []headrLineData = lastLineData.split("\\s+");
             double heapSize = Double.parseDouble(headrLineData[2]);
             long objectCount = Long.parseLong(headrLineData[1]);
             
             //Now go through each line of data store in hash map - skip 0 line cause it is a header line - it has - ## Count Heap/java leak 
             for(int i = 1; i < data.size()- 1; i++) //reading line except last here
             {
               String line = data.get(i).toString();
               
               String fields[] = data.get(i).toString().split("\\s+");
               if(fields.length > 1)
               {
                 // firstExecutionTime must be a long here; a missing or non-numeric value throws,
                 // and the request continues to the result with an empty list.
                 statsDTO = new MemoryLeakAnalyzerDTO(fields, heapSize , objectCount, Long.parseLong(firstExecutionTime));
                 fistExecutionHashMap.put(statsDTO.getObjectName(), statsDTO); //Filled complete map, Now we have our reference map to calculate delta
               }
             }
           }
        }
        
        String cmdName = "nsi_memory_leakage_int";
        String waitTime = Config.getIntValue("netstorm.execution.waitTime", "300");
        // Only the part before the first colon is used as the pid; for example, "4321:app" gives
        // pid 4321.
        String []nsData =  pidwithApp.split(":");
        String pid = nsData[0];
        // For example, testRun 5, pid 4321, user admin and the default wait give " -t 5 -p 4321 -u
        // admin -w 300".
        String cmdArgument = " -t " + testRun + " -p " + pid + " -u " +userName + " -w " +waitTime;
       
        Vector ndcMessage = new Vector();
        String finalCmd = cmdName + cmdArgument;
        String data = null;
        ServerCMD serverCMD;
        
        if(NDMetaData.getOutboundValue(testRun)) //Get for Outbond env
        {
          String hostIP = "127.0.0.1";
          String hostPort = "7892";
          String tempPort = RestResource.getNDCPort();
          if(tempPort.indexOf(":") != -1)
          {
            if(tempPort.startsWith(":") || tempPort.endsWith(":")) //[port OR port:]
            {
              hostPort = tempPort.replaceAll(":", "");
            }
            else  //assumed this one [localhost:port]
            {
              String ip[] = tempPort.split(":");
              hostIP = ip[0];
              hostPort = ip[1];
            }
          }
          else
            hostPort = tempPort;

          serverCMD = new ServerCMD(Config.getWorkPath() +"/webapps/netstorm/temp", finalCmd,  0, currentTime, hostIP, Integer.decode(hostPort));
        }
        else
          serverCMD = new ServerCMD(Config.getWorkPath() +"/webapps/netstorm/temp", finalCmd,  0, currentTime);

        Vector netstorms = new Vector();
        netstorms.add(serverName);
        commandOutputVector = new Vector();
        commandOutputVector.add(new StringBuffer());
        // The command runs against a single-entry server list, with one StringBuffer to hold its
        // console output.
        ServerUtils.getInstance().runNsuServerCommand(netstorms, commandOutputVector, serverCMD);

        //read command output file; last line holds current size and current count

        Vector reader = rptUtilsBean.readFileInVector(infoFileName);

        fetchedTime = System.currentTimeMillis();

        //Command reports errors with a leading "Error"
        if(reader.size() > 0 &&  ((String)reader.get(0)).toLowerCase().startsWith("error"))
        {
          for(int i = 0; i < reader.size() - 1; i++)
          {
            errorMessage.append(reader.get(i).toString() + "\n");
          }

          if(errorMessage.length() == 0)
            errorMessage.append("Error in execution of command for PID " + pid);
          DrillDownLogger.logErrorLog(className, "getDataFromServer" , "" , "" , "Command output : " + errorMessage.toString());
        }
        else
        {
          //read file again and append in it - Read Header means new object again 
           String lastLineData = reader.get(reader.size()-1).toString();
           String []headrLineData = lastLineData.split("\\s+");
           double heapSize = Double.parseDouble(headrLineData[2]);
           long objectCount = Long.parseLong(headrLineData[1]);

           //Now go through each line of data store in hash map - skip 0 line cause it is a header line - it has - ## Count Heap/java leak 
           for(int i = 1; i < reader.size() - 1; i++) //reading line except last here
           {
             String line = reader.get(i).toString();

             String fields[] = reader.get(i).toString().split("\\s+");
             if(fields.length > 1)
             {
               // Each current entry is stamped with fetchedTime, which is also returned so the
               // next call can use it as firstExecutionTime.
               statsDTO = new MemoryLeakAnalyzerDTO(fields, heapSize , objectCount, fetchedTime );  //fetchedTime is first time current time.

               //Now check in fistExecutionHashMap if this exists. Take DTO
               MemoryLeakAnalyzerDTO matchedDTO = fistExecutionHashMap.get(statsDTO.getObjectName());

               // Only classes present in both histograms get a growth rate and delta count and
               // size, with the size also converted to KB. New classes are listed without deltas.
               if(null != matchedDTO)
               {
                 //Compare here DeltaGrowth
                 statsDTO.setGrowthRate(statsDTO.calculateGrowthRate(statsDTO, matchedDTO));
                 statsDTO.setDeltaCount(statsDTO.calculateDeltaCount(statsDTO, matchedDTO));
                 statsDTO.setDeltaSize(statsDTO.calculateDeltaSize(statsDTO, matchedDTO));
                 statsDTO.setDeltaSizeInUnit(statsDTO.convertInUnit(statsDTO.getDeltaSize(), "KB"));
               }

               memoryLeakDTOList.add(statsDTO); //Fill DTO

             }
           }
        }
      }catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
      }

      // The response is built even after an exception, with whatever was collected. fetchedTime
      // stays 0 if the command never finished, and fileName names this run's output so a later
      // call can send it back as its baseline.
      HashMap<String, Object> resultDataHashMap = new HashMap<String, Object>();

      resultDataHashMap.put("listData", memoryLeakDTOList);
      resultDataHashMap.put("errorMsg", errorMessage);
      resultDataHashMap.put("fileName", infoFileName);
      resultDataHashMap.put("firstExecutionTime", fetchedTime + "");

      return new Gson().toJson(resultDataHashMap);
  }
  
  /*
   * Reloads config.ini configuration without restarting tomcat.
   * 
   * @param keyword key whose reloaded value is returned
   * @return reload message with the value of the keyword.
   */
  @GET
  @Path("/reloadConfigFile") // URL path
  @Produces("text/plain") // return type
  public String reloadConfigINI(@QueryParam("keyword")String keyword) 
   {
     // Reloads config.ini, then echoes the requested keyword's new value. Without a valid keyword
     // the dctimeout key is echoed instead as a check.
     String response = "No need to restart tomcat config property has been updated";
     Config.loadConfigFile();
     if(validateField(keyword))
       response = response+"\n"+keyword+":"+Config.getValue(keyword);  //to check the key has updated or not  
     else   
       response = response+"\n"+Config.getValue("netdiagnostics.transactionflow.dctimeout");
    return response;
   }

  /*
   * Reloads DC and remote tier information of a test run without restarting tomcat.
   * 
   * @param testRun
   * @return updated DC/Tier Information or error.
   */
  @GET
  @Path("/reloadMultiDC") // URL path
  @Produces("text/plain") // return type
  public String reloadMultiDCInfo(@QueryParam("testRun")String testRunN) 
   {
     String response = "No need to restart tomcat multidc property has been updated";
     try
     {
        // An invalid testRun gives a message instead of a reload. A non-numeric one fails parseInt
        // and gives NA through the catch.
        if(!validateField(testRunN))
        {
          response = "invalid testRun: "+testRunN;
        }
        else
        {
          int testRun = Integer.parseInt(testRunN);
          //reload using this testRun
          NDTestRunMetaData testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);
          testRunData.loadDCAndRemoteTierInfo(testRun);
          
          //return updated tier/dc info.
          response += "\n"+testRunData.getNDEInfos();          
        }  
     }   
     catch(Exception ex)
     {
       DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
       return "NA";
     }        
    return response;
   }
  
   /*
   * This function will be used at angular side, We can use this method for many purpose
   * param nothing 
   * @return String 
   */
  @GET
  @Path("/getServerCurrentTime") // URL path
  @Produces("text/plain") // return type
   public String getCurrentServerTime() 
   {
     try
     {
      // Formats the server's current time in the JVM default time zone; a new formatter is built
      // per call.
      SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");  
      Date date = new Date();          
       
      return dateFormat.format(date);
     } 
     catch(Exception ex)
     {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
      return null;
     } 
   }
  
   /**
    * Cancels a running Java-based query identified by queryId, but only within the caller's HTTP
    * session. This is the session id that was stored when the query started.
    */
   @GET
   @Path("/cancleQuery")
   @Produces("text/plain")
    public String getcancleQuery(@QueryParam("queryId") String queryId, @Context HttpServletRequest request)
    {
      String sessionId = request.getSession().getId();
      int testRun = 0;

      if(!RunJavaQueryForDDR.cancelJavaBasedQuery(queryId,sessionId))
        return "Query either Does not exist or Completed" + "  :" +queryId+" With Session Id: " + sessionId;
      else
        return "Query Successfully Canceled" + " : " +queryId+" With Session Id: " + sessionId;
    }
  


   /**
    * Starts a fixed query that sleeps for 15 seconds under the given queryId and this session, so
    * cancelQuery can be called against it while it runs.
    */
   @GET
   @Path("/startQuery")
   @Produces("text/plain")
  public String getStartQuery(@QueryParam("queryId") String queryId, @Context HttpServletRequest request)
  {
    try
    {
      String sessionId = request.getSession().getId();
      String strQuery = "select flowpathinstance,btcategory,statuscode,pid from FlowPath_12321,pg_stat_activity, pg_sleep(15)";
      String cmdArgs = "Start Query";
      Vector rstData = new Vector();
      int testRun = 0;
      String errorStr = "";         
      boolean res = RunJavaQueryForDDR.executeJavaBasedQuery(strQuery, userName, rstData, cmdArgs ,queryId,sessionId);
      // On failure the output lines are joined with single quotes replaced by spaces and returned
      // in a Status JSON with an empty data array. On success the Vector's own toString form is
      // returned.
      if(!res)
      { 
         for(int i= 0; i< rstData.size(); i++ )
         {          
            errorStr = errorStr.concat(rstData.get(i).toString().trim().replace("'", " "));
         }
         
         return "{\"Status\":\"" + errorStr + "\",\"data\":[]}";
      }
      return rstData.toString();
    }catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
    }
      return "Fail";
  }
  
  /*
  * This function will be used at angular side, showing error message in gui after particular timeout when query 
  is running in backend and we've canceled this query from gui. 
  * param nothing 
  * @return String 
  */
 @GET
 @Path("/guiCancelationTimeOut") // URL path
 @Produces("text/plain") // return type
  public String getGuiCancelationTimeOut(String str) 
  {
    try
    {
      // Time the GUI waits before reporting a cancelled backend query; default 120000.
      String guiCancelationTimeOut = Config.getIntValue("nd.ddr.guiCancelationTimeOut", "120000");
     return guiCancelationTimeOut;
    }   
    catch(Exception ex)
    {
     DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);            
    } 
    
    return "NA";
  }

 /*
  * Returns the track points captured for the given method sequence number of a flowpath.
  * param nothing 
  * @return String 
  */
 @GET
 @Path("/actualTrackPoints") // URL path
 @Produces("text/plain") // return type
  public String actualTrackPoints() 
  {
    // Finds the flowpath by running the same command and arguments as the SQL-index endpoint,
    // decodes its track-point segments and returns those whose sequence number equals methSeqNo.
    // Any exception gives {}.
    try
    {
     
      MultivaluedMap<String, String> params    = info.getQueryParameters();    
      String tierName = params.getFirst("tierName");
      String tierId  =  params.getFirst("tierId");
      String serverName = params.getFirst("serverName");
      String serverId = params.getFirst("serverId");
      String appName =  params.getFirst("appName");
      String appId =  params.getFirst("appId");
      String fpInstance =  params.getFirst("fpInstance");
      String testRun =  params.getFirst("testRun");
      
      String methodSequenceNumber = params.getFirst("methSeqNo");

      String startTime =  params.getFirst("strStartTime");  //systemtime
      String endTime  =  params.getFirst("strEndTime");    //systemtime
 
      String cmdArgs = "";
      
      // The optional arguments follow the same case-sensitive presence checks and order as the
      // SQL-index endpoint.
      if(testRun != null && !testRun.equals("NA") && !testRun.equals("undefined") && !testRun.equals("") )
      {
          cmdArgs += " --testrun " + testRun;
      }

      if(tierId != null && !tierId.equals("NA") && !tierId.equals("undefined") && !tierId.equals("") )
      {
          cmdArgs += " --tierid " + tierId ;
      }

      cmdArgs += " --status -2 --thread_fp 0" ; //Added Thread Flowpaths as 0 as these are of no use

      if(serverId != null && !serverId.equals("NA") && !serverId.equals("undefined") && !serverId.equals("") )
      {
          cmdArgs += " --serverid " + serverId ;
      }

      if(appId != null && !appId.equals("NA") && !appId.equals("undefined") && !appId.equals("") )
      {
          cmdArgs += " --appid " + appId  ;
      }

     
      if(fpInstance != null && !fpInstance.equals("NA") && !fpInstance.equals("undefined") && !fpInstance.equals("") )
      {
          cmdArgs += " --fpinstance " + fpInstance;
      }
      
      if(startTime != null && !startTime.equals("NA") && !startTime.equals("undefined") && !startTime.equals("") )
      {
          cmdArgs += " --abs_starttime " + startTime ;
      }

      if(endTime != null && !endTime.equals("NA") && !endTime.equals("undefined") && !endTime.equals("") )
      {
          cmdArgs += " --abs_endtime " + endTime ;
      }
      
      cmdArgs += " --get_seqbolb 1 ";
      
      Vector flopathData = new Vector();
      CmdExec cmdExec= new CmdExec();
      boolean getresult = cmdExec.getResultByCommand(flopathData, "ndi_db_get_flowpath_data", cmdArgs+"", 0, "ddruser", null);
      String errorStr = "";         
      
      if(!getresult)
      { 
         for(int i= 0; i< flopathData.size(); i++ )
         {          
            errorStr = errorStr.concat(flopathData.get(i).toString().trim().replace("'", "\"") + "\\n");
         }
         
         return "{\"Status\":\"" + errorStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      
      
      //Get indexing by headerLine
      int seqBlobIndex =   getSequeceblobindex(flopathData.get(0).toString(), "flowpathsequenceblob");
       

      // Only the first data row is used, so the filters must narrow the query to the intended
      // flowpath.
      String[] line = flopathData.get(1).toString().split("\\|");
      String seqBlob = line[seqBlobIndex].toString();
      String blobFileName = line[8].toString();
     // Column 14 is passed to processdata as the time offset; the value NA there leaves each
     // occurrence time unconverted.
     String timeOffset = line[14].toString();
      
      // The blob is read in the C layout, with subDir, seek and length at positions 2, 3 and 4.
      // Other layouts shift these fields and lead to a parse error or a wrong read.
      String[] blob = seqBlob.split(":");
      String subDir = blob[2];
      long seek = Long.parseLong(blob[3]);
      int len = Integer.parseInt(blob[4]);
      String finalPathForBlobFile = Config.getWorkPath() + "/logs/TR" + testRun + "/" + subDir + "/nd/sqb/" + blobFileName;
      logger.trace("calling decompress with args :: " + finalPathForBlobFile + ":: " + seek + "::"  + len);
      return processdata(decompressFileForFPSegments(finalPathForBlobFile, seek, len), methodSequenceNumber , testRun, timeOffset);

    } 
    catch(Exception ex)
    {
     ex.printStackTrace();
    } 
    return "{}";
  }
  
  /**
   * processdata decodes the type code by position in this list: 0 String, 1 Decimal, 2 Integer and
   * 3 Object. Reordering the constants changes how stored data is read.
   */
  enum types {String , Decimal , Integer , Object}
  
  /**
   * The order matters: code 4 must stay StackTrace and code 6 must stay Message, because
   * processdata tests those literal numbers.
   */
  enum modes {Custom , MethodArgument, ReturnValue, LocalVariable, StackTrace, ClassField,Message}
  
  /**
   * The first decompressed record is "count|segment|segment". Comma field 42 of each segment lists
   * track points as name:offset:length entries separated by @. Each entry is decompressed on its
   * own and added as one line. For example, "m1:2048:120@m2:4096:80" gives two lines.
   */
  private static String decompressFileForFPSegments(String filename,long seek,int len)
  {
      String allStrSqb = decompressFile(filename, seek, len).trim();
      logger.trace("AllfpSegementStr------------" + allStrSqb);

    String[] allClassTrack = allStrSqb.split("\\|");

    String allstrsqb = "";

    // A count larger than the segments present makes the index go past the array; that throws
    // inside the try, and the loop moves on to the next count.
    int number = Integer.parseInt(allClassTrack[0].trim());
    for(int j= 0 ; j < number; j++)
    {
        try
        {

           String[] blob = allClassTrack[j + 1].split(",");
           int nxtClsIndex = Integer.parseInt(blob[4]);

           String offsetString = blob[42];
           //wallclocktime:startoffsetntrack:endoffsetfetrack
           logger.trace(offsetString);
           String[] offsets = offsetString.split("@");
           for (int x = 0; x < offsets.length; x++) {

               String[] individualOffset = offsets[x].split(":");
              //assuming index 0 will track name
              String tarckpointName = individualOffset[0];
            // The offset is parsed as an int and widened, so the offsets stored in the segment
            // must fit in an int.
            String first = decompressFile(filename, Integer.parseInt(individualOffset[1]), Integer.parseInt(individualOffset[2]));
            allstrsqb = allstrsqb + first + "\n";
           }

           logger.trace("allstrsqb------------" + allstrsqb);

        }catch (Exception e)
        {
          e.printStackTrace();
        }
    }
      return allstrsqb;

  }

    /**
     * Parses each decoded line into a track occurrence. The first pipe field holds comma fields
     * with the trace id at 1, a time offset at 2, the method entity id at 3, the sequence number
     * at 4, a label at 5 and an occurrence count at 6. Later pipe fields are captured variables.
     */
    static String processdata(String strsqb,String nxtclsindex,String testRun, String timeOffset){

        ArrayList<TrackPoint> trackpoints = new ArrayList<>();
        Arrays.stream(strsqb.split("\n")).forEach(track -> {

            String[] tracks = track.split("\\|");
            String[] getTrackDetails = tracks[0].split(",");
            // Lines whose sequence number differs from the requested one are dropped. The return
            // here only ends this lambda call, like a continue.
            if(!getTrackDetails[4].equals(nxtclsindex))
                return;

            ArrayList<CapturedVariables> customkeys = new ArrayList<>();
            ArrayList<CapturedVariables> messagekeys = new ArrayList<>();
            ArrayList<CapturedVariables> stackTraceKeys = new ArrayList<>();
            String absolutetime = timeOffset;
            // The test run start is fetched again for every line; it is parsed in the MM/dd/yy
            // format of the default time zone.
            long testrunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            System.out.println(absolutetime + "::" + getTrackDetails[2] + "::::" + testrunStartTime);
            // Absolute time is the track offset plus the flowpath offset plus the test run start,
            // in milliseconds. For example, 250 and 1000 put the occurrence 1250 ms after the
            // start, formatted with milliseconds.
            if(!absolutetime.equals("NA"))
                absolutetime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(getTrackDetails[2]) + Long.parseLong(absolutetime) + testrunStartTime, "MM/dd/yy HH:mm:ss.SSS", TimeZone.getDefault());
            System.out.println(absolutetime + "::" + getTrackDetails[2] + "::::" + testrunStartTime);

            Occurence occurence = new Occurence(Integer.parseInt(getTrackDetails[6]), customkeys, messagekeys, stackTraceKeys, absolutetime);

            // Each variable field is "headerId,mode,type,urlEncodedValue". The mode and type codes
            // index the two enums, the header id becomes a name through getVarName, and an
            // out-of-range code throws.
            Arrays.stream(tracks).skip(1).forEach(x -> {

                String[] stackParts = x.split(",");
                //mode/type/value may be null
                String currentmodingodeno = modes.values()[Integer.parseInt(stackParts[1])].toString();
                String currenttype = types.values()[Integer.parseInt(stackParts[2])].toString();
                String key=getVarName(stackParts[0],testRun);
                CapturedVariables capturedVariables = new CapturedVariables(key, currentmodingodeno, currenttype, URLDecoder.decode(stackParts[3]));
                // Mode 4 goes to the stack-trace list, mode 6 to the message list, and every other
                // mode to the custom list.
                if (Integer.parseInt(stackParts[1]) == 4)
                    stackTraceKeys.add(capturedVariables);
                else if (Integer.parseInt(stackParts[1]) == 6)
                    messagekeys.add(capturedVariables);
                else
                    customkeys.add(capturedVariables);

            });

             // Occurrences with the same trace id are grouped under one TrackPoint. The first
             // occurrence creates it, with its method name looked up once.
             if(trackpoints.stream().filter(p ->p.getTraceId().equals(getTrackDetails[1])).findFirst().isPresent()){

               trackpoints.forEach(tp ->{
                   if(tp.getTraceId().equals(getTrackDetails[1]) )
                       tp.getOccurences().add(occurence);
               });

             }
             else {
                 ArrayList<Occurence> occurencearray = new ArrayList<>();
                 occurencearray.add(occurence);
                 trackpoints.add(new TrackPoint(getTrackDetails[5], getMethodName(getTrackDetails[3],testRun), getTrackDetails[1], getTrackDetails[4], occurencearray));
             }

        });
        // With no matching line the list is empty and get(0) throws, so actualTrackPoints returns
        // {} in that case.
        TrackPoint first=trackpoints.get(0);
            TrackPoint second =new TrackPoint("43","x.y.z","123","234",first.getOccurences());
        return new GsonBuilder().setPrettyPrinting().create().toJson(trackpoints);


    }

    /**
     * Looks up the entity name in the test run's metadata table where metatype is 0. The last
     * returned row wins, - is returned when there is no row, and an empty string is returned on
     * any error, including a non-numeric id.
     */
    static String getMethodName(String entityid,String testrun)
    {
        String methodname="-";
        Connection connection = null;
        try {
            //entity id is numeric; parsing it keeps it from altering the query
            String query=" select entityname from metadata_" +
                    testrun +
                    " where metatype =0 and entityid = " +
                    Long.parseLong(entityid.trim());
            logger.trace(query);
            try {
                connection = VTConnectionManager.getConnection("ddruser");
                ResultSet rs = connection.prepareStatement(query).executeQuery();
                while (rs.next()) {
                    methodname = rs.getString("entityname");
                    logger.trace(methodname);

                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                // The connection is closed on every path that opened it, but the prepared
                // statement and result set are not closed here.
                if (connection != null && !connection.isClosed()) {
                    connection.close();
                }
            }
            return  methodname;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same lookup rules as getMethodName, applied to the test run's HTTP header metadata table:
     * last row wins, - when there is no row, empty on error.
     */
    static String getVarName(String headerId,String testrun)
    {
        String varname="-";
        Connection connection = null;
        try {
            //header id is numeric; parsing it keeps it from altering the query
            String query="select headernameorvalue from NDHTTPHEADERMETADATA_"+ testrun +" where headerid = "+Long.parseLong(headerId.trim());
            logger.trace(query);
            try {
                connection = VTConnectionManager.getConnection("ddruser");
                ResultSet rs = connection.prepareStatement(query).executeQuery();
                while (rs.next()) {
                    varname = rs.getString("headernameorvalue");
                    logger.trace(varname);

                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if (connection != null && !connection.isClosed()) {
                    connection.close();
                }
            }
            return  varname;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

  
   /*
    * Downloads the GC file; fetches it from the server through NDC when it is not present locally.
    * @return GcFile
    */
   @GET
   @Path("/downloadGCFile") // URL path   
   @Produces("text/plain") // return type
   public Response getGCFile() 
   {     
     // Returns the GC file as an attachment. A file missing locally is first fetched through NDC
     // and recorded in the GC log. Either way, the file must lie under the work path's logs
     // folder.
     File file = null;
     Response.ResponseBuilder gcResponse = null;
     try
     {     
      String filePath = "";
      MultivaluedMap<String, String> reqParam = info.getQueryParameters();      
      String testRun = reqParam.getFirst("testRun"); 
      String tierName = reqParam.getFirst("tierName"); 
      String serverInstance = reqParam.getFirst("serverName");
      String startTime = reqParam.getFirst("startTime");
      String endTime = reqParam.getFirst("endTime");
      String timestamp = reqParam.getFirst("timestamp");  
      String fileName = reqParam.getFirst("fileName");
      String gcFilePath = reqParam.getFirst("filePath");      
      String userName = reqParam.getFirst("userName");
      String location = reqParam.getFirst("location");      
      String gcFilePath1 = "";
      String fullFilePath;                   
      
      // A filePath of - means no directory: for example, fileName gc.log becomes /gc.log, while
      // filePath /w/logs/TR5/gc gives /w/logs/TR5/gc/gc.log.
      if(!gcFilePath.trim().equals("-"))
        fullFilePath = gcFilePath +"/"+ fileName;
      else
        fullFilePath = "/"+fileName;
      
      // An empty timestamp is replaced by the current time. A missing parameter, not just an empty
      // one, throws here and produces a 500 response.
      if(timestamp.trim().equals(""))
        timestamp = ExecutionDateTime.convertDateTimeStampToFormattedString (System.currentTimeMillis() , "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      
      PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
      String partition = partitionInfoUtils.getCurrentPartitionNameByTestRunNumber(Integer.parseInt(testRun));
      
      Log.debugLogAlways(className, "getGCFile ", "", "", "Method called. The fullFilePath- " + fullFilePath );
      
      //Check if file is already exist or not- 
      file = new File(fullFilePath);            
      if(!file.isFile()) //getting file from NDC
      {                
        Log.debugLog(className, "", "", "", fullFilePath +" is not Exist, Send Request to ndc to DownLoad file");
        // A location of - means the file is gone from the server too, so a 404 is returned without
        // contacting NDC.
        if(location.trim().equals("-")){//If location is null   when File is deleted
          return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
        }
        
        TakeThreadDumpProcessor fileProcessor = null;        
        if(null == fileProcessor)
        fileProcessor = new TakeThreadDumpProcessor();     
       
        gcFilePath1 = fileProcessor.downLoadGCFileFromServer(fileName, testRun, tierName, serverInstance, RestResource.getNDCPort(), location, partition);
         
        Log.debugLog(className, "", "", "", "Result file Path  "+ gcFilePath1);
        // Download errors come back as text starting with Error and are returned with status 200,
        // so the client must check the body.
        if(gcFilePath1.trim().startsWith("Error")){
          return Response.status(Response.Status.OK).entity( gcFilePath1).build();
        }
        
        //Now update gcLog file and put this path
        file = new File(gcFilePath1 +"/"+ fileName);        
        // Only a download that really produced the file is added to the GC log, under the
        // directory NDC returned.
        if(file.isFile())
        {
          fileProcessor.appendInGCLogFile(testRun, tierName, serverInstance, startTime, endTime,  timestamp, fileName, gcFilePath1, userName, location, partition );          
        }
        
        Log.debugLog(className, "", "", "", "File Path after Download "+file.getAbsolutePath() + " , and updated Line= "+ filePath);        
       }//End if file not exist
       
       // Checked after any download, so both local and fetched paths must be inside work/logs;
       // anything else gets a 404.
       if(!RestResource.isInsideFolder(Config.getWorkPath() + "/logs", file.getPath()))
         return Response.status(Response.Status.NOT_FOUND).entity(file + " is not a file of the logs folder").build();
       gcResponse = Response.ok(file);
       // The client-supplied file name is used as the download name.
       gcResponse.header("Content-Disposition", "attachment; filename=\""+fileName+"\"" );
     }
     catch(Exception ex)
     {
          Log.errorLog(className, "getGCFile ", "", "", "Exception occured while downloading file ..");
          Log.stackTraceLog(className, "getGCFile ", "", "", "Exception - " , ex);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ex.getMessage()).build();
     }
     return gcResponse.build();
   }
   
   /*
    * Reads gcInfo.log and returns the list of gc dumps.
    * 
   */   
   @GET
   @Path("/getGcDumpList") // URL path   
   @Produces("text/plain") // return type
   public String getGcDumpList() 
   {          
     MultivaluedMap<String, String> queryParams    = info.getQueryParameters();
     
     String testRun      = queryParams.getFirst("testRun");
     String tierName      = queryParams.getFirst("tierName");
     String server      = queryParams.getFirst("server");   
     String isAllData      = queryParams.getFirst("isAllData");
    String serverInstance = "";
    // Unless all data is requested, a server written as "name(instance)" is split into both parts.
    // For example, "srv1(inst2)" gives server srv1 and instance inst2.
    if(!validateField(isAllData) && validateField(server))
    {
      if(server.indexOf("(")!=-1)
      {
        serverInstance = server.substring( server.indexOf("(")+1 , server.indexOf(")") );
        server = server.substring(0, server.indexOf("("));
      }
    }
      
     
     //Check for existing of fileName and read it.if not exist return error 
     //read file and then send response  
     BufferedReader br = null;    
     TakeThreadDumpProcessor thDumpProcessor = null;
     String strLine = "";     
     // Only the catch block returns this default text; the success path always replaces it with
     // the JSON list.
     String result =  "{\"errorStatus\":\"GC file is not Downloaded yet. Please First Download Gc file.\"}";
     Vector gcInfo = new Vector();     
     HashMap<String,Integer>headerMap = new HashMap<String,Integer>();   
     ArrayList<GcInfoDTO> gcInfoList = new ArrayList<GcInfoDTO>();     
     int headerCheckCntr = 0;
     // Each test run keeps its downloaded GC entries in logs/TR<testRun>/gc/gcInfo.log. A missing
     // file ends in the catch and its error JSON.
     String file = Config.getWorkPath()+"/"+"logs/TR"+testRun+"/gc/gcInfo.log";
     try
     {       
         br = new BufferedReader(new FileReader(file));
          
         while ((strLine = br.readLine()) != null)   
         {                   
           // Only the first line is checked. An old header with fewer than ten columns is
           // rewritten in the file and replaced in memory, so later rows map against the full
           // header.
           if(headerCheckCntr == 0)
           {
             //If header has fewer than 10 columns, update header and also update file.
             if(validateHeader(strLine, 10)) //This is old header and old file
             {
               if(null == thDumpProcessor)
                  thDumpProcessor = new TakeThreadDumpProcessor();
               
               
               String ouput = "0";
               thDumpProcessor.updateAndRemoveGcInfo(testRun, "tierName|serverName|startTime|endTime|timestamp|fileName|filePath|userName|location|partition", ouput);
               
               strLine = "tierName|serverName|startTime|endTime|timestamp|fileName|filePath|userName|location|partition";
             }
             headerCheckCntr++;
           }
            
            gcInfo.add(strLine);
          }
          br.close();
          
          //process each line of gcInfo , Put in DTO and send to response
          String headerLine[] = gcInfo.get(0).toString().split("\\|", -1);
          
          int count = 0;
          for (String headr : headerLine) 
          {
             headerMap.put(headr, count);
             count++;
          }   
           
           for (int i = 1; i < gcInfo.size(); i++) 
           {
            // Blank lines are skipped, but i still counts them, so each DTO gets its line number
            // in the file.
            if(gcInfo.get(i).toString().trim().equals(""))
            continue;
              
             String[] dumpLine = gcInfo.get(i).toString().split("\\|",-1);
             //Filter by tierName and server unless all data is requested
             
              if(!validateField(isAllData) )
              { 
                  // Rows are kept when the tier matches and the server column equals either the
                  // plain server name or the instance taken from the brackets.
                  if(dumpLine[0].trim().equals(tierName) && (dumpLine[1].trim().equals(server.trim()) || dumpLine[1].trim().equals(serverInstance.trim())) )
                  gcInfoList.add(new GcInfoDTO(dumpLine,headerMap,i));
              }
              else
                  gcInfoList.add(new GcInfoDTO(dumpLine,headerMap,i));
               
               
           }
           HashMap<String, ArrayList> gcInfoMap = new HashMap<String,ArrayList>();
           gcInfoMap.put("gcDumpList", gcInfoList);
         
           GsonBuilder builder = new GsonBuilder();
           Gson gson = builder.create();
           
           result = gson.toJson(gcInfoMap);
     }
     catch(Exception ex)
     {
       Log.stackTraceLog(className, "getGcDumpList", "", "", "FileNotFound- " , ex);
       return "{\"errorStatus\":\"GC file is not Downloaded yet. Please First Download Gc file.\"}";  
       
     }
     finally
     {
       // A failure while closing the reader replaces the response with the same not-downloaded
       // error.
       try
       {
         if( null != br)
         br.close();
       }
       catch(Exception ex)
       {
         Log.stackTraceLog(className, "getGcDumpList", "", "", "FileNotFound- " , ex);
         return "{\"errorStatus\":\"GC file is not Downloaded yet. Please First Download Gc file.\"}"; 
       }
     }
      
     return result;
   } 
   
   /*
    * Check gcInfol.log file if already created but we dont have all index in header for downloaed gc file..
    * This is case of existing testrun
    */
   public boolean validateHeader(String headerString, int headerSizeCheck)
   {
     
     // The -1 limit counts trailing empty columns as well. For example, "a|b|c" has 3 columns,
     // fewer than 10, so it returns true, which marks an old header.
     if(headerString.split("\\|",-1).length < headerSizeCheck)
       return true;
     else
       return false;
   }
   
   /*
    * Removes a gc log file entry through TakeThreadDumpProcessor.
    */
   
   @GET
   @Path("/removeGcLogFile") // URL path   
   @Produces("text/plain") // return type
    public String removeThreadDump() 
    {
      // Passes the test run, file path, row index, user and product key to
      // TakeThreadDumpProcessor, which removes the entry and returns its result text; an
      // exception's message is returned instead.
      DrillDownLogger.logDebugLog(className, "", "", "", "********Level.INFO_INT ========" );      
      try
      {
        MultivaluedMap<String, String> data    = info.getQueryParameters();
        String                         testRun = data.getFirst("testRun");
        String             gcFileName = data.getFirst("filePath");
        String                         index   = data.getFirst("index");
        String                         user    = data.getFirst("userName");     
        String                         productKey   = data.getFirst("productKey"); 
        
        TakeThreadDumpProcessor thDumpProcessor = null;
        
        if(null == thDumpProcessor)
        thDumpProcessor = new TakeThreadDumpProcessor();  
        
        return thDumpProcessor.updateAndRemoveGcLog(testRun, gcFileName, index, user,productKey);       
      } 
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
        return ex.getMessage();
      } 
    }
   
   /*
   * Parses the given gc log file and returns its statistics and analysis data.
   */
   @Compress
   @GET
   @Path("analyzeGcFile") // URL path
   @Produces("text/plain") // return type
   public String analyzeGcFile() 
   {
     try
     {      
       MultivaluedMap<String, String> data = info.getQueryParameters();
       String fileName = data.getFirst("fileName");
       String filePath = data.getFirst("filePath");    
       String gcFilePath =filePath+"/"+fileName;  
       DrillDownLogger.logDebugLog(className, "", "", "", "filepath for gc :::::::::::::::::; "+gcFilePath);
       // Existence is checked before containment, so a missing file outside the logs folder
       // reports only that it does not exist.
       if (!(new File(gcFilePath).exists())) {
         return  "Error: " +gcFilePath + " doesn't exist";
       }
       // Both checks are needed: the directory must lie under work/logs, and the joined path must
       // stay inside that directory.
       if (!RestResource.isInsideFolder(Config.getWorkPath() + "/logs", filePath) || !RestResource.isInsideFolder(filePath, gcFilePath)) {
         return  "Error: " +gcFilePath + " is not a file of the logs folder";
       }
        
       GCAnalyseFileRead gcAnalyseFileRead = new GCAnalyseFileRead();       
       // Parsing must come first; the print* calls and the public result fields read below are
       // filled by it.
       gcAnalyseFileRead.parseGcFile(gcFilePath, filePath);
       
       ArrayList csvdata =   gcAnalyseFileRead.printCSVFile();
       ArrayList csvlinedata = gcAnalyseFileRead.printCSVLineFile();
       ArrayList summarydata = gcAnalyseFileRead.printSummaryFile();
       
       //Read Command line flags from GC.LOg file
       String commandLineFlagData = gcAnalyseFileRead.readCmdLineFlag(gcFilePath); 
       
       // Every analysis result goes into one map, so the client reads each section by its key.
       HashMap<String, Object> gcDataMap = new HashMap<String, Object>();
       gcDataMap.put("calculatedata", gcAnalyseFileRead.map);       
       gcDataMap.put("csvdata", csvdata);       
       gcDataMap.put("csvlinedata", csvlinedata);
       gcDataMap.put("causewisedata", gcAnalyseFileRead.arrGCLogCmdCauseData);
       gcDataMap.put("pausedata", gcAnalyseFileRead.arrGCLogPauseData);
       gcDataMap.put("concurrentdata", gcAnalyseFileRead.arrGCLogConcurrentData);
       gcDataMap.put("pausedurationmsdata", gcAnalyseFileRead.arrGCPauseTimeDurationBeanMs);       
       gcDataMap.put("summarydata", summarydata);
       gcDataMap.put("commandLineFlagData", commandLineFlagData);
       
       Gson json = new Gson();
       String result  = json.toJson(gcDataMap);
       return result;      
     }
     catch(Exception ex)
     {
       DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
       return ex.getMessage();
     }
   }  
   
   /*
     * we developed to get numberof Server Instance based on passed tier and perticular TestRun
     * 
     * */
     @GET
       @Path("/getServerInstance") // URL path
       @Produces("text/plain") // return type
       public String getServerInstance() 
       {
         try
         {
           MultivaluedMap<String, String> data = info.getQueryParameters();
           String testRun = data.getFirst("testRun");
           String tier = data.getFirst("tier");
           String dbUser = "ddruser";
           Vector dbInstanceData = new Vector();
           String errorMsg ="";         
           String line="";
           ArrayList<String> instanceList = new ArrayList<>();
           CmdExec cmdExc = new CmdExec();
           if (!cmdExc.getResultByCommand(dbInstanceData,"ndi_db_get_tsa_metadata" , " --testrun " + testRun + "  --object 11", 0, dbUser, null ))
           {
             return "{\"Status\":\"error in query execution\",\"data\":\"\"}";         
           }
           else
           {
              if (dbInstanceData == null)
              {
                return "{\"Status\":\"no data from query\",\"data\":\"\"}";
              }   
              else
              {
                for(int i = 1; i < dbInstanceData.size(); i++)
                {                     
                  // Each row is split into at most four fields, so colons in the last field stay
                  // intact. For example, "7:TierA:srv1:inst1" with tier TierA adds "srv1:inst1".
                  String[] parts = dbInstanceData.get(i).toString().split(":", 4);
                  if(parts[1].equals(tier))
                  {
                    DrillDownLogger.logDebugLog(className, "", "", "","inside if condition var[0]="+parts[0]+"var[1]=="+parts[1]+ "var[2]=="+parts[2]  + "var[3]=="+parts[3]);
                    
                    instanceList.add(parts[2]+":"+parts[3]);
                  }                           
                }
              }
            }
            Gson json = new Gson();
            String returnStr;
            returnStr=json.toJson(instanceList);
            return returnStr;
         }
         catch(Exception ex)
         {           
              DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
              return ex.getMessage();
         }
       }
     
      /**
       * Runs nsi_import_db for the given test run. It wraps the command's failure output, an
       * Error; report, or the successful output text in a JSON data field.
       */
      @GET
       @Path("/getDbImportCheck") // URL path
       @Produces("text/plain") // return type
       public String getDbImportCheck(@QueryParam("TestRun") String TestRun)
       {
          DrillDownLogger.logDebugLog(className, "", "", "","TestRun-----------------"+TestRun);      
         String errorStr="";
         try{
           int testRun=0;
           String cmdName = "nsi_import_db";
           String userName = "ddruser";
           String strCmdArgs = " " + TestRun;          
           DrillDownLogger.logDebugLog(className, "", "", "","command args-------"+strCmdArgs); 
           Vector data = new Vector();        
           CmdExec cmdExec = new CmdExec();

           HashMap<String, Object> retValues = new HashMap<String, Object>();
           boolean result = cmdExec.getResultByCommand(data, cmdName, strCmdArgs, testRun, userName, null); //To get data Gracefully                   
           DrillDownLogger.logDebugLog(className, "", "", "","data after Shell Execution ...."+data);         
           // A failed command returns its joined output lines, with single quotes turned into
           // double quotes and literal backslash-n separators.
           if(!result)
           {         
             for(int i=0; i< data.size(); i++ )
             {
               errorStr = errorStr.concat(data.get(i).toString().trim().replace("'", "\"") + "\\n");
             }
             DrillDownLogger.logDebugLog(className, "", "", "","getting error case hence returning ....strCmdArgs " +strCmdArgs);
             errorStr = "{\"data\":"+"\""+errorStr+"\"}";
             return errorStr;
           }
           else if(data.toString().contains("Error;")) {             
             String errMsg = "Unable to update DB due to "+ data.toString();
             errMsg = "{\"data\":"+"\""+errMsg+"\"}";
             return errMsg;
           }
           else if(!data.toString().contains("success"))
           {
             return errorStr;           
           }
           
           String retVal = data.toString();
           
           // The successful output is wrapped as-is in the Vector's toString form, for example
           // {"data":"[success]"}.
           retVal = "{\"data\":"+"\""+retVal+"\"}";
           return retVal;
         }
         catch(Exception e){
          return "{\"error\":"+"\"Error while getting instance"+e.getMessage()+";\"}";
         }
         
  }
}
