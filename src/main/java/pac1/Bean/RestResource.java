package pac1.Bean;
import WelreRex.jdbc.TransactionFlowQuery;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.cavisson.main.auditlogging.dto.HTTPHeaderInfo;
import org.json.simple.parser.JSONParser;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TimeZone;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.core.MediaType;
import org.json.simple.JSONObject;
import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.Map;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONArray;
import pac1.Bean.execDashboard.DCInfo;
import java.util.Iterator;
import javax.servlet.http.HttpSession;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Date;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbq.velocity.conn.VTConnectionManager;
import com.google.gson.GsonBuilder;
import pac1.Bean.AuditLog.main.CavAuditLogger;
import java.text.ParseException;
import java.util.Set;
import pac1.Bean.execDashboard.EDChangeIcon;
import WelreRex.operationBean.TransactionTracing_2;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.ws.rs.core.Response;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import java.text.SimpleDateFormat;
import WelreRex.dto.BackendCalloutData;
import jdbq.velocity.VTArgsModel;
import java.util.Collections;
import java.net.URLDecoder;
import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import ddr.FPUtils.FPDataManager.FPSignerDTO;
import java.net.URLEncoder;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;

/**
 * RESTful services served under /ddr.
 */
@Path("/ddr")
public class RestResource
{

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private final String className = "RestResource";

  private TreeMap<String, String> inputCmdMap; 
  private Object ndeCurrentInfo;
  public static String methodBodyStr = "";
  public static String strDirectory = "";
  
  private static final String PUBLIC = "public";
  private static final String PRIVATE = "private";
  private static final String PROTECTED = "protected";
  private static final String VOID = "void";
  private static final String SYNCHRONIZED = "synchronized";
  private static final String ABSTRACT = "abstract";
  private static final String NATIVE = "native";
  private static final String OBJECT = "Object";
  private static final String STATIC = "static";
  private static final String CLASS = ".class";
  private static final String JAVA = ".java";
  public static HashMap<String, String> SeessionErrorCodeMap = null;  
  public static HashMap<String, String> TransactionErrorCodeMap = null;  
  public static HashMap<String, String> PageErrorCodeMap = null;  
  public static HashMap<String, String> UrlErrorCodeMap = null;  
  // Test run -> (group name -> script name), filled from the SGRP lines of the scenario
  public static HashMap<String, HashMap<String, String>> mapObjGroupAndScript = null;
  private static final String PID_NOT_FOUND = "pid is not found";
  private static  final String UNABLE_TO_GET_INSTANCE = "Unable to get instance process";
  private static final int FLOWPATH_INSTANCE = 9;
  private static final int APP_ID = 8;
  private static final int FP_SEQ_BLOB = 39;
  private static final int START_TIME = 11;

  TakeThreadDumpProcessor thrddump = null;
  NDTestRunMetaData ndTRMetaData = null;
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String  topologyDirPath = null;
  JSONParser parser = null;
  ThreadDumpParser tDParser = null;
  FlightRecorderStart frcObj = null;
  HeapDumpAnalyzer heapDumpAnalyzer = null;
  String userName = "cavisson";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  String enableJavaQueryForASStackTrace = Config.getIntValue("nd.ddr.enableJavaQueryForASStackTrace", "0");
  // Whether data should be cached or not.
  boolean CacheAgg = true;
  String checkNodeMultiDC = "-";
  public static final String ENCODED_VAL_COMMA = "&#044;";
  public static final String ENCODED_VAL_NEW_LINE = "&#010;";
  public static final String ENCODED_VAL_SINGLE_QUOTE = "&#039;";
  public static final String ENCODED_VAL_DOUBLE_QUOTE = "&#034;";
  public static final String ENCODED_VAL_BACKSLASH = "&#092;";
  public static final String ENCODED_VAL_PIPE_SYMBOL = "&#124;";
  public static final String ENCODED_VAL_DOT_SYMBOL = "&#46;";
  public static final String ENCODED_VAL_COLON_SYMBOL = "&#58;";
  public static final String ENCODED_VAL_CARRIAGE_RETURN = "&#011;";
  public static final String ENCODED_VAL_TO_SPACE = " ";
  public static final String CONST_NA = "NA";
  @Context
  private UriInfo info;
  // generic filter names accepted in requests, mapped to the names written to the filter file
  static TreeMap<String, String> supportedGenFilterMap;

  public RestResource ()
  {
    userName = Config.getIntValue("nd.ddr.user", "cavisson");
    enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
    DrillDownLogger.logDebugLog(className, "", "", "", "value of enableJavaQuery " + enableJavaQuery);
  }
  
  public String testRunNo(String testRunNo)
  {
   int netHavocRunNo = HTTPHeaderInfo.getTR();
   
   if(netHavocRunNo != -1)
   {
    return String.valueOf(netHavocRunNo);
   }
   else
   { 
     return testRunNo;
    }
  }
  
  private void generateMapOfInputs(MultivaluedMap<String, String> cmdArgs)
  {
    inputCmdMap = null;
    inputCmdMap = new TreeMap<String, String>();

    for (String key : cmdArgs.keySet()) {
      String value = cmdArgs.getFirst(key);
      if (null == key || key.equalsIgnoreCase("NA")  || key.equals("") || null == value || value.equalsIgnoreCase("NA") || value.equals("") || value.equalsIgnoreCase("undefined"))
        continue;
      inputCmdMap.put(key, value);
    }
  }
  
  @GET
  @Compress
  @Produces("text/plain")
  @Path("/flowpathreport/{var1}")
  public String getFlowpathReport(@QueryParam("cmdArgs")String cmdArgs,@Context HttpServletRequest request, @PathParam("var1")String reportId) 
  {
   try
   {  
    long start = System.currentTimeMillis();
    long end = 0;
    String json = null;
    
    MultivaluedMap cmdargs = info.getQueryParameters();
    generateMapOfInputs(cmdargs);  
    String cachingKey = CachingManager.getKeyForCaching(inputCmdMap); 
    DrillDownLogger.logDebugLog(className, "", "", "", "Generated key : " + cachingKey + " hashcode "+ cachingKey.hashCode());
    
    json = CachingManager.getDataFromFile(cachingKey.hashCode(), 2, reportId);
    if(null != json)
    {
      DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from cache....time " + (System.currentTimeMillis() - start) + "ms.");
      return json;
    }
    DrillDownLogger.logDebugLog(className, "", "", "", "Data not available in cache, fetching from db.");
    start = System.currentTimeMillis();      
    String url = request.getRequestURL().toString();
    
    String queryStr = request.getQueryString();
  
    if(queryStr.indexOf("resetAllConfigParams") != -1)
      DrillDownConfig.destroy();
    
    DrillDownConfig.init();
  
    logger.debug("Rest Call Occured for fetching flowpaths. Requested URL : {} and Requested URL's Parameters:{}",url, queryStr );
    logger.debug("All Configured keywords from config.ini are : {}",DrillDownConfig.showAllConfigParams());
    
   String data = new RestResourceProcessor().getFlowPathReportJSON(cmdargs,cmdArgs,"","","");
   
    end = System.currentTimeMillis();
    logger.debug("Rest Call Completed for fetching flowpaths. Total Time Taken :{} ms.", (end-start));
    CachingManager.saveDataIntoFile(cachingKey.hashCode(), data, 2, reportId);
   
   return data;
   
   }catch (Exception ex)
   {
     DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
     return "NA";
   }  
  }

  @GET 
  @Compress		  
  @Produces("text/plain") 
  @Path("trxFlowMap/data/{var1}")
  public String getTransactionFlowQueryDataReport(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId, @PathParam("var1")String reportId)
  {  
    try 
    {    
      long start = System.currentTimeMillis();
      String compressData = null;
      MultivaluedMap cmdargs = info.getQueryParameters();
      generateMapOfInputs(cmdargs);  
      String cachingKey = CachingManager.getKeyForCaching(inputCmdMap); 
      DrillDownLogger.logDebugLog(className, "", "", "", "Generated key : " + cachingKey + " hashcode "+ cachingKey.hashCode());
      
      compressData = CachingManager.getDataFromFile(cachingKey.hashCode(), 4, reportId);
      if(null != compressData)
      {
        return compressData;
      }
      DrillDownLogger.logDebugLog(className, "", "", "", "Data not available in cache for trxFlow, fetching from db.");

      if (null == cmdArgs)
        return "[]";

      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);

      TransactionFlowQuery transactionFlowQuery = new TransactionFlowQuery(cmdArgs, ndeId, userName);
      String data = transactionFlowQuery.getFlowMapData(ndeId);
      
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + data.length());
      compressData = LZString.compressToEncodedURIComponent(data);
      
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());
      
      CachingManager.saveDataIntoFile(cachingKey.hashCode(), compressData, 4, reportId);
      DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from DB for TrxFlow....time " + (System.currentTimeMillis() - start) + "ms.");

      return compressData;
      
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/data")
  public String getTransactionFlowQueryData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId)
  {
    try 
    { 
      String compressData = null;
      if(null == cmdArgs)
        return "[]";
      
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);
      
      TransactionFlowQuery transactionFlowQuery = new TransactionFlowQuery(cmdArgs, ndeId, userName);
      String data = transactionFlowQuery.getFlowMapData(ndeId);
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + data.length());
      
      compressData = LZString.compressToEncodedURIComponent(data);
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Transaction flowmap Data = " + data);
      return compressData;
    } catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  
  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/resourcemetadata")
  public String getResouceMetaData(@QueryParam("testrun")String testrun, @QueryParam("resourceid")String resourceid)
  {
    String argument = " --testrun " + testrun+ " --resouceidx " + resourceid;
    String templatePath ;
    String query_name = "ResourceMetadata";
    
     templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    
    String query_command = argument;
    Vector<String> queryVector = new Vector<>();
    HashMap<String, String> map = new HashMap<String, String>();
    VTStart vtstart = new VTStart(userName);
    Vector vt = vtstart.getQueryDataInVector(query_command, query_name, templatePath).getResult();
    // first row is the header
    for (int i = 1; i < vt.size(); i++) {                                                                                        

      String data[] = vt.get(i).toString().split("\\|");
      map.put(data[0], data[1]);
    }
    Gson gson = new Gson();
    String json = gson.toJson(map);
    
    return json;
  }

  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/metadata/{var2}")
  public String getTransactionFlowQueryMetaData(@PathParam("var2")String subType, @QueryParam("cmdArgs")String cmdArgs, @QueryParam("sqlID")String sqlID, @QueryParam("entityID")String entityID, @QueryParam("testRun") String testRun)
  {
    try {
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "META DATA CASE STARTED ....");
      if (null == subType)
        return "[]";
     
      TransactionTracingExecuteQuery tracingexecuteQuery=new TransactionTracingExecuteQuery(testRun);
      // fails for a non-numeric test run
      int testid=Integer.parseInt(testRun);
      
      if(subType.equals("entity"))
      {
        return "METADATA Started ...WITH SUBTYPE ENTITY "+entityID;
      }
      else if(subType.equals("sql"))
      {
         if (null == sqlID)
          return "[]";
        String data=tracingexecuteQuery.getSQLIDString (sqlID);
        
        return data;
      }
      else
        return "[]";
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryMetaData", "", "", "Exception - ", ex);
      return "[]";
    }
  }

  public HashMap getTransactionFlowQueryMetaDataMap(String subType, String testRun, String entityID, String sqlID)
  {
    try {
      if (null != subType) {
     
      TransactionTracingExecuteQuery tracingexecuteQuery=new TransactionTracingExecuteQuery(testRun);
      // fails for a non-numeric test run
      int testid=Integer.parseInt(testRun);
      
      if (subType.equals("entity"))
      {
        return getErrorData("METADATA Started ...WITH SUBTYPE ENTITY "+entityID);
      }
      else if(subType.equals("sql"))
      {
        if (null != sqlID) {
          return tracingexecuteQuery.getSQLIDMap(sqlID);
        }
        else
          return getErrorData("[]");
      }
      else
        return getErrorData("[]");
      } else {
        return getErrorData("[]");
      }
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryMetaDataMap", "", "", "Exception - ", ex);
      return getErrorData("[]");
    }

  }
  
  @GET
  @Compress  
  @Produces("text/plain") 
  @Path("/methodTiming")
  public String getMethodTimingData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("type")String type) 
  {
   DrillDownLogger.logDebugLog (className, "getMethodTimingData", "", "", "methodTiming CASE STARTED ....cmdargs " + cmdArgs);	
   String cmdName = "ndi_get_entity_time_ex";
   long totalST = 0;
   Vector<String> responseVector = new Vector();
   CmdExec cmdExec = new CmdExec();
   boolean bolRsltFlag = cmdExec.getResultByCommand (responseVector, cmdName, cmdArgs, 0, userName, null);

   DrillDownLogger.logDebugLog (className, "executing ndi_get_entity_time_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
   
   if(!bolRsltFlag){
   DrillDownLogger.logDebugLog (className, "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + cmdArgs);
   String msg = "";
   for(int index = 0; index < responseVector.size(); index++)
     msg += responseVector.get(index).toString().trim().replace("'", " ");

   return "{\"Status\":\"" + msg + "\",\"data\":[]}";
 }
     
 String data[];
 ArrayList<MethodTimingDto> methodTimingList = new ArrayList<MethodTimingDto>();
   
 try{
 for (int i = 1; i < responseVector.size(); i++) {                                                                                        

   data = responseVector.get(i).toString().split("\\|");
   
   MethodTimingDto methodTimingObj = new MethodTimingDto(data, type);
   totalST = totalST + methodTimingObj.getST();
   methodTimingList.add(methodTimingObj);
 }
 
 for (int i = 0; i < methodTimingList.size(); i++) {
  try {
     double temp = Double.parseDouble(MathFunctions.df.format((methodTimingList.get(i).getST() * 100.0 / totalST)));
    methodTimingList.get(i).setPercentage(temp);
   } 
  catch (Exception ex)
  {
    DrillDownLogger.logDebugLog(className, "", "", "", " Total duration is zero hence exception....");
  }
 }
 }
 catch(Exception ex)
 {
   DrillDownLogger.logExceptionLog(className, "getMethodTimingData", "", "", "Exception - ", ex);
   return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
 }
 
 Gson gson = new Gson();
 String json = gson.toJson(methodTimingList);
    
 return json;
 }
  
  @GET
  @Compress
  @Produces("text/plain") 
  @Path("/dbRequest")
  public String getDBReqData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("pagination")String pagination) 
  {
   DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
   String cmdName = "ndi_db_get_query_data";
   DBRequestReportDTO dbRequestReportDto = null;
   HashMap responseMap = new HashMap();
   Vector<String> responseVector = new Vector();
   Vector<String> totalCountVect = new Vector();
   CmdExec cmdExec = new CmdExec(); 
   boolean bolRsltFlag = cmdExec.getResultByCommand(responseVector, cmdName, cmdArgs + pagination, 0, userName, null);
   boolean bolRsltFlag1 = cmdExec.getResultByCommand(totalCountVect, cmdName, cmdArgs + " --get_count 1", 0, userName, null);

   String[] query_type = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"};
   
   if(!bolRsltFlag || !bolRsltFlag1){
   DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "getDBReqData for error case hence returning ....cmdargs " + cmdArgs);
   
   String msg = "";
   
   if(!bolRsltFlag)
   {
     for(int index = 0; index < responseVector.size(); index++)
       msg += responseVector.get(index).toString().trim().replace("'", " ");

     return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
   }
   else
   {
     for(int index = 0; index < totalCountVect.size(); index++)
       msg += totalCountVect.get(index).toString().trim().replace("'", " ");
     
     return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
   }
 }
     
 String data[];
 ArrayList<DBRequestReportDTO> dbRequestReportList = new ArrayList<DBRequestReportDTO>();
   
 try{
     // first row holds the column names, mapped to their index
     HashMap headers = new HashMap();
     String header[] = responseVector.get(0).toString().split("\\|");
     for (int i = 0; i < header.length; i++) {
       headers.put(header[i], i);
     }
     for (int i = 1; i < responseVector.size(); i++) {  
      data = responseVector.get(i).toString().split("\\|", header.length);
      
      dbRequestReportDto = new DBRequestReportDTO(data, headers, query_type, i);
   
      dbRequestReportList.add(dbRequestReportDto);
     }
   
    String totalcount[] = {"0", "0", "0"};
    if(totalCountVect != null && totalCountVect.size() > 1)
      totalcount = totalCountVect.get(1).toString().split("\\|");
   
    responseMap.put("totalCount", totalcount[0]);
    responseMap.put("data", dbRequestReportList);
 }
 catch(Exception ex)
 {
   DrillDownLogger.logExceptionLog(className, "getDBReqData", "", "", "Exception - ", ex);
   return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
 }
 
 Gson gson = new Gson();
 String json = gson.toJson(responseMap);
    
 return json;
  }

  @GET
  @Compress
  @Produces("text/plain")
  @Path("/dbRequestEx")
  public String getDBReqExData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    try 
    {
      DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
      long start = System.currentTimeMillis();
      String data = "";
      String cacheKey = "";
      MultivaluedMap cmdargs = info.getQueryParameters();
      if(validateField(cacheId))
      {
        generateMapOfInputs(cmdargs);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        data = CachingManager.InitCache(cacheKey, 6, cacheId);
      }
      if(null != data && !isEmptyString(data))
        return data;

      data = getDBReqExDataJSON(cmdargs, request.getSession().getId());
      
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 6, cacheId);
        DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from DB for DBReq Report....time " + (System.currentTimeMillis() - start) + "ms.");
      }
      return data;
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
      return "NA";
    }
  }

   @POST
   @Path("/flowpathreportForFPAnalyserEX")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathDataForFPAnalyserEX( HashMap<String, String> postedJSON){
	
	   long startTime1 = System.currentTimeMillis();
	   String cmdArgs = postedJSON.get("cmdArgs");
	   String testRun = postedJSON.get("testRun");
	   String urlIndex = postedJSON.get("btName");
	   String pagination = postedJSON.get("pagination");
	   int fpCount=0;
	   if(postedJSON.get("fpCount")!=  null)
	   {
		   fpCount = Integer.parseInt(postedJSON.get("fpCount"));
	   }
	   Long strStartTime = null;
	   Long strEndTime  = null;
	   String  fileName = postedJSON.get("FileName"); /* Name of The Json file that is generated from flowpathgroups*/
	   String FileName = null;
	   /*----Writing data in Json file before sending the Query*/

	   if((cmdArgs!= null) && !cmdArgs.equals("NA") && !cmdArgs.equals("") && !cmdArgs.equals("undefined"))
	    {
		   FileName = urlIndex+"_"+System.currentTimeMillis()+".json";
		   fileName = FileName;
		  
		   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/copylink/" + FileName;
		   
		    try 
		    	{
		    		File file = new File(FileName);
		    		if (!isInsideFolder(Config.getWorkPath() + "/logs", FileName) || !isInsideFolder(Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink", FileName))
		    			throw new IOException("File is outside the copylink folder : " + FileName);

		    		if (!file.getParentFile().exists())
		    			file.getParentFile().mkdirs();

		    		if (!file.exists())
		    			file.createNewFile();

		    		FileWriter fw = new FileWriter(FileName);
		    		BufferedWriter bw = new BufferedWriter(fw);
		    		String cmdArray[] = cmdArgs.split("--");
		    		JSONObject jsonObject = new JSONObject();
		    		for(int i = 1; i < cmdArray.length; i++)
		    		{
		    			String v[] = cmdArray[i].split("\\s+");
		    			jsonObject.put(v[0], v[1]);
		    		}
		    	    bw.write(jsonObject.toJSONString());
		    	    bw.close();
		    	} 
		    catch (Exception e) 
				{
		    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				}
	    }
	   
	   /*------Reading data from Json file----------*/
		JSONParser parser = new JSONParser();
		
		if((fileName != null) && !fileName.equals("") && !fileName.equals("undefined") && !fileName.equals("NA"))
			{
			   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/copylink/" + fileName;
			   try
			   {
				   FileName = FileName.replace("%2F","/");
				   if (!isInsideFolder(Config.getWorkPath() + "/logs", FileName) || !isInsideFolder(Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink", FileName))
					   throw new IOException("File is outside the copylink folder : " + FileName);
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "FileName2 in Read area" + fileName);
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "FileName in Read area" + FileName);
				   
				   FileReader inputStream = new FileReader(FileName);
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "unxpected error" + inputStream);
				   JSONObject jsonObject = (JSONObject) parser.parse(inputStream);
				   if(jsonObject.get("testrun") != null)
					   cmdArgs = (" --testrun " + " " + (jsonObject.get("testrun").toString()) + " " + " ");
				   if(jsonObject.get("tierid") != null)
					   cmdArgs = cmdArgs+(" --tierid " + " " + (jsonObject.get("tierid")) + " " + " ");
				   
				   String fpInstance = "";
				   if(jsonObject.get("fpinstance") != null)
					   fpInstance = jsonObject.get("fpinstance").toString();
					  
				   if(fpCount == 0 && fpInstance!= null)	
					   fpCount = fpInstance.split(",").length;
				   
				  
				   /* Large flowpath instance lists are passed to the query through a file */
				   if(fpCount >= 7000)	
				   	{
					   fileName = urlIndex+"_"+System.currentTimeMillis()+".json";
					   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/fpInstance/" + fileName;
					   
					    try 
				    	{
				    		File file = new File(FileName);
				    		if (!isInsideFolder(Config.getWorkPath() + "/logs", FileName) || !isInsideFolder(Config.getWorkPath() + "/logs/TR" + testRun + "/nd/fpInstance", FileName))
				    			throw new IOException("File is outside the fpInstance folder : " + FileName);
	
				    		if (!file.getParentFile().exists())
				    			file.getParentFile().mkdirs();
	
				    		if (!file.exists())
				    			file.createNewFile();
	
				    		FileWriter fw = new FileWriter(FileName);
				    		BufferedWriter bw = new BufferedWriter(fw);
				    		bw.write(fpInstance);
				    	    bw.close();
				    	} 
				    catch (Exception e) 
						{
				    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
						}
					 cmdArgs = cmdArgs+(" --fp_list " + FileName);
				   	}
				   else if(fpInstance != null)
					   cmdArgs = cmdArgs+(" --fpinstance " + fpInstance + " " + " "); 			
				   
				   if(jsonObject.get("abs_starttime") != null && !jsonObject.get("abs_starttime").equals("NA"))
					   cmdArgs = cmdArgs+(" --abs_starttime "  + jsonObject.get("abs_starttime") + " " + " ");
				   if(jsonObject.get("abs_endtime") != null && !jsonObject.get("abs_endtime").equals("NA"))
					   cmdArgs = cmdArgs+(" --abs_endtime "  + jsonObject.get("abs_endtime") + " " + " ");
					
				  if(jsonObject.get("status") != null)
					  cmdArgs =  cmdArgs+(" --status " + jsonObject.get("status") + " " + " ");
				   
				
			   }// try 
			    
			   catch (FileNotFoundException ex) 
			   {
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
			   } 
			   catch (IOException ex) 
			   {
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
			   } 	
			   catch (Exception e) 
				{
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				}
			  
			}
	   if((postedJSON.get("startTime") != null) && !postedJSON.get("startTime").equals("NA"))
		   strStartTime  = Long.parseLong(postedJSON.get("startTime"));
	   if((postedJSON.get("endTime") != null) && !postedJSON.get("endTime").equals("NA"))
		   strEndTime = Long.parseLong(postedJSON.get("endTime"));
	   
	    String sStartTime = "";
		String sEndTime = "";
		if((strStartTime != null) && !strStartTime.equals("NA"))
			sStartTime = strStartTime.toString();
		if((strEndTime != null) && !strEndTime.equals("NA"))
		sEndTime = strEndTime.toString();
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "CommandArgs------------>" + cmdArgs + "---\n" + testRun + "--\n" + urlIndex + "-\n" + pagination + "-\n" + strStartTime + "-\n" + strEndTime);
	   
   	   ArrayList<FlowPathCompDTO> fpCompDataList  = new ArrayList<FlowPathCompDTO>();
 	  
       logger.debug("Started. Command Arguments: {}", cmdArgs);
      
       String callingBinary = "ndi_db_get_flowpath_data";
        
       if( (validateField(urlIndex)) && (!urlIndex.equals("AllTransactions"))  )
       {
    	   try
 	    	{
    		   if(null == tracingExecuteQuery){
        		tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun ) ;
    		 	}
	    	    cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun),urlIndex);
 	    	}catch(Exception e)
 	    	{
 	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
 	    	}
       }
  
       Vector<String> vec = new Vector<String>();
       Vector<String> vec_count = new Vector<String>();
       HashMap<String ,Object> omap = new HashMap<String, Object>();
       CmdExec cmdExec = new CmdExec();
       
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "*****===" + Scenario.getTestRunStartTime(Integer.parseInt(testRun)));
       RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
       
       boolean result     = cmdExec.getResultByCommand( vec, callingBinary, cmdArgs+pagination, 0 , userName,null);
       boolean result_count = cmdExec.getResultByCommand( vec_count, callingBinary, cmdArgs+" --get_count 1", 0 , userName, null);

       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vec.size());
       if (result && result_count)
       {
           try
           {
        	  // Set <Field,Position>         
        	  HashMap<String, Integer> map = new HashMap<String, Integer>();
        	  String a[] = vec.get(0).toString().split("\\|"); 
        	  
        	  for(int i = 0; i < a.length; i++ )
        	  {
        		  map.put(a[i],i);
        	  }
        	  
        	  int indexForFlowpath = 1; 	            
        	  
        	  for(int k = 1; k < vec.size(); k++)
        	  {
        		  String dataTokens1[] = vec.get(k).toString().split("\\|", -1);
		           
        		  FlowPathCompDTO flowPathCompDTO = null;
		           	   	
		            fpCompDataList.add(new FlowPathCompDTO(dataTokens1, map, k)); // Add record to List            		  
					
        	  }
        	 
			String returnCount="0";
			if(vec_count!=null && vec_count.size()>1)
				returnCount = vec_count.get(1).toString();
			
			
			omap.put("totalCount", returnCount);
	        omap.put("data", fpCompDataList);
	        omap.put("strStartTime",sStartTime);
	        omap.put("strEndTime",sEndTime);
	        omap.put("fileName",fileName);}

	       
	      catch (Exception e)
           {
	    	 DrillDownLogger.logExceptionLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
             return "{\"Status\":\""+e.getLocalizedMessage() + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }

           if(null == vec)
           {
        	   DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
               return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }

           Gson gson = new Gson();
           String transJson = gson.toJson(omap);
           DrillDownLogger.logDebugLog("RestResource", "", "", "", "Using C Query: End Time in Ms : " + System.currentTimeMillis());
           
           if(fpCount >= 7000)
        	{
        	   File fileToDelete = new File(FileName);
        	   if (fileToDelete.exists()) {
        	       if (fileToDelete.delete()) {
        		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully "+ System.currentTimeMillis());
        	       } else {
        	    	DrillDownLogger.logDebugLog("RestResource", "", "", "", "Failed to delete file "+ System.currentTimeMillis());
        	       }
        	   }
        	}
           return transJson;    
       } 
       else
       {
           DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+ cmdArgs);
           String errMsg = "";
           
           
           if(!result)
           {
        	   for(int i=0; i < vec.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec.get(i).toString().trim().replace("'", " "));
        	   }
        	   return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
           else
           {
        	   for(int i=0; i < vec_count.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec_count.get(i).toString().trim().replace("'", " "));
        	   }           
           return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
       }
   } 
   
   
   
   
   
   /* Used only for FPAnalyser*/
   
   
   
   
   
   
   @POST
   @Path("/flowpathreportForFPAnalyser")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathDataForFPAnalyser( @FormParam("cmdArgs") String cmdArgs, @FormParam("pagination") String pagination, @QueryParam("testRun") String testRun, @FormParam("btName")String urlIndex)
   {
       long startTime = System.currentTimeMillis();
       ArrayList<FlowPathCompDTO> fpCompDataList  = new ArrayList<FlowPathCompDTO>();
       logger.debug("Started. Command Arguments : {}", cmdArgs);
      
       String callingBinary = "ndi_db_get_flowpath_data";
        
       if( (validateField(urlIndex)) && (!urlIndex.equals("AllTransactions"))  )
       {
    	   try
 	    	{
    		   if(null == tracingExecuteQuery){
        		tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun ) ;
    		 	}
	    	    cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun),urlIndex);
 	    	}catch(Exception e)
 	    	{
 	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
 	    	}
       }
  
       Vector<String> vec = new Vector<String>();
       Vector<String> vec_count = new Vector<String>();
       HashMap<String ,Object> omap = new HashMap<String, Object>();
       CmdExec cmdExec = new CmdExec();
       
       RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
       
       boolean result     = cmdExec.getResultByCommand( vec, callingBinary, cmdArgs+pagination, 0 , userName,null);
       boolean result_count = cmdExec.getResultByCommand( vec_count, callingBinary, cmdArgs+" --get_count 1", 0 , userName , null);

       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vec.size());
       if (result && result_count)
       {
           try
           {
        	  // Set <Field,Position>         
        	  HashMap<String, Integer> map = new HashMap<String, Integer>();
        	  String a[] = vec.get(0).toString().split("\\|"); 
        	  
        	  for(int i = 0; i < a.length; i++ )
        	  {
        		  map.put(a[i],i);
        	  }
        	  
        	  int indexForFlowpath = 1; 	            
        	  
        	  for(int k = 1; k < vec.size(); k++)
        	  {
		          String dataTokens1[] = vec.get(k).toString().split("\\|", -1);
		           
		          FlowPathCompDTO flowPathCompDTO = null;	
		            fpCompDataList.add(new FlowPathCompDTO(dataTokens1, map, k)); // Add record to List            		  
					
        	  }
			
			String returnCount="0";
			if(vec_count!=null && vec_count.size()>1)
				returnCount = vec_count.get(1).toString();
			
			
			omap.put("totalCount", returnCount);
	        omap.put("data", fpCompDataList);
	        
	       }
	   
	      catch (Exception e)
          {
	    	  DrillDownLogger.logExceptionLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
            return "{\"Status\":\""+e.getLocalizedMessage() + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
          }

          if(null == vec)
          {
        	  DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
              return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
          }

          Gson gson = new Gson();
          String transJson = gson.toJson(omap);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Using C Query: End Time in Ms : " + System.currentTimeMillis());

          return transJson;    
       } 
       else
       {
           DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+ cmdArgs);
           String errMsg = "";
           
           
           if(!result)
           {
        	   for(int i=0; i < vec.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec.get(i).toString().trim().replace("'", " "));
        	   }
        	   return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
           else
           {
        	   for(int i=0; i < vec_count.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec_count.get(i).toString().trim().replace("'", " "));
        	   }           
           return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
       }
   }
   
   
   
   
   
   
   
   
   private boolean isEmptyString(String myString)
   {  
       return myString.length() == 0;
   }

   /**
    * This Method will be used to get the flowpath list
    * @param cmdArgs
    * @param request
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathreport")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathData(@QueryParam("cmdArgs") String cmdArgs , @Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
   {
		 try
		 {
		    long startTime = System.currentTimeMillis();
  
		    String cacheData = "";
		
		    String sessionCacheId = "";
  
		    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		    if (validateField(cacheId))
		    {    /** Generate Map of Input cmd */
		   	 	generateMapOfInputs(queryParams);
		        sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
		        cacheData = CachingManager.InitCache(sessionCacheId, 2, cacheId);
		     }
		   
		    if(null != cacheData && !isEmptyString(cacheData)){  
		    	return cacheData;
		    }
		    
			   
			 long getReqStartTime = System.currentTimeMillis();
		     String requestUrl = request.getRequestURL().toString();
		     String params = request.getQueryString();
	  
		     String queryId = queryParams.getFirst("queryId");
	  		  
		    /** Session ID of the current request */
		    final String sessionId = request.getSession().getId();
  
		    /** This is to manage, when user wants to change settimg of config file from command line using URL */
		    if(params.indexOf("resetAllConfigParams") != -1)
		        DrillDownConfig.destroy();
  
		    /* This function is used to initialize all global parameters at server side */
		    DrillDownConfig.init();
  
		    logger.debug("Rest Call Occured for fetching flowpaths. Requested URL :{} and Requested URL's Parameters :{}", requestUrl,params);
  
		    logger.debug("All Configured keywords from config.ini are : {}", DrillDownConfig.showAllConfigParams());
		    String res = new RestResourceProcessor().getFlowPathReportJSON(queryParams, cmdArgs, enableJavaQuery, queryId,sessionId);
  
		    long took = System.currentTimeMillis() - getReqStartTime;
  
		    logger.debug("Rest Call Completed for fetching flowpaths. Total Time Taken: {} ms.", took);
		    if (validateField(cacheId)) {
	        	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 2, cacheId);
	        	
		    	took = System.currentTimeMillis() - startTime;
		    	logger.debug("Data fetched from DB for Flowpath Report....time : {} ms.", took);
		    }
		    return res;
		  }
		  catch(Exception ex)
		  {
			  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
  		      return "NA";
		  }
   }
   
   /**
    * A Rest Call to get flowpath query data.
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathquery")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathQuery(@QueryParam("cacheId") String cacheId)
   {
        DrillDownLogger.logInfoLog("RestResource", "flowpathquery", "", "", "flowpathquery CASE STARTED ....");
        long startTime = System.currentTimeMillis();
        
        String cacheData = "";
		   
		String sessionCacheId = "";
  
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if (validateField(cacheId))
		{    /** Generate Map of Input cmd */
			 generateMapOfInputs(queryParams);
		     sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
		     cacheData = CachingManager.InitCache(sessionCacheId, 21, cacheId);
		}
	  
		if(null != cacheData && !isEmptyString(cacheData)){  
		 	return cacheData;
		}
        
        String res = new RestResourceProcessor().getFlowPathQueryJSON(queryParams);
        
    	if (validateField(cacheId)) {
        	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 21, cacheId);
        	
    		long took = System.currentTimeMillis() - startTime;
    		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for FP Query Report....time " + took + "ms.");
    	}
    	return res;
   }
   
   
   /**
    * This method is used to translate the errors into human readable format
    * @param flowpathtype
    * @return
    */
   @GET
   @Path("/erroneousflowpath")
   @Produces(MediaType.TEXT_PLAIN)
   public String getErroneousflowpath(@QueryParam("flowpathtype") String flowpathtype)
   {
	   String returnString = "";
	   if(validateField(flowpathtype))
           returnString = myResultCalcu(Integer.parseInt(flowpathtype));
	   else
	   		returnString="";
	   return returnString;
   }
   
   /*
    * Function:	returns the 1-based positions of the set bits of the input, comma separated
    * 
    */	
   private String myResultCalcu(int a)
   {
	   String binaryNo_string, returnString = "";
       int    i=1;
       
       binaryNo_string = Integer.toBinaryString(a);
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Entered number is : "  + a);
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "In Binary : "  + binaryNo_string );
       int number_of_bits = binaryNo_string.length();
       
       while(number_of_bits !=  0)
       { 
    	   if(binaryNo_string.charAt(number_of_bits - 1) == '1')
    	   {  		   
    		   returnString = returnString + i + ",";
    		   
    	   }
    	   i++;
    	   number_of_bits--;
       }
       if(returnString.isEmpty())
    	   return returnString;
       returnString  = returnString.substring(0, returnString.length()-1);
       return returnString;
   }
   
  
   
   /**
    * A Rest Call to get DB query data of the flowpaths.
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathqueryEx")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   
   public String getFlowpathQueryEx(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
   {

	    long startTime = System.currentTimeMillis();
	    
	    String cacheData = "";
	
	    String sessionCacheId = "";
	
	    /** This is used to fetch all Parameters used in URL of the Call */
	    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	    if (validateField(cacheId))
	    {    /** Generate Map of Input cmd */
	   	 	generateMapOfInputs(queryParams);
	        sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
	        cacheData = CachingManager.InitCache(sessionCacheId, 6, cacheId);
	     }
	   
	    if(null != cacheData && !isEmptyString(cacheData)){  
	    	return cacheData;
	    }
	
    String requestUrl = request.getRequestURL().toString();
    String params = request.getQueryString();
  
    String queryId = queryParams.getFirst("queryId");
    
    /** Session ID of the current request */
    final String sessionId = request.getSession().getId();
  
    /** This is to remove all parameters of config.ini file from Memory while initializing calls and fetch them fresh  */
    if(params.indexOf("resetAllConfigParams") != -1)
        DrillDownConfig.destroy();
  
   /* This function is used to initialize all global parameters at server side */
    DrillDownConfig.init();
  
    logger.debug("Rest Call Occured for fetching DBQueries. Requested URL :{} and Requested URL's Parameters :{}", requestUrl, params);
    
    logger.debug("All Config params are :{}", DrillDownConfig.showAllConfigParams());
   
    String dbQryJSON = new RestResourceProcessor().getFlowPathQueryExJSON(queryParams, enableJavaQuery,queryId,sessionId);
    
    long took = System.currentTimeMillis() - startTime;
    
    logger.debug("Rest Call Completed for fetching DBQueries. Total Time Taken :{} ms.", took);
    if (validateField(cacheId)) {
     	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), dbQryJSON, 6, cacheId);
     	took = System.currentTimeMillis() - startTime;
     	
     	logger.debug("Data fetched from DB for DBReq Report....time :{} ms.", took);
    }
    return dbQryJSON;

   }

  public HashMap<String, Object> getFpToDBReport(MultivaluedMap<String, String> queryParams, String source)
  {
    String commandName = "ndi_db_get_sql_timing";
    String strCmdArgs = queryParams.getFirst("cmdArgs");
    String testRun = queryParams.getFirst("testRun");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String strUrlIndex = queryParams.getFirst("urlIndex");
    String strTierID = queryParams.getFirst("tierId");
    String strServerId = queryParams.getFirst("serverId");
    String strAppID = queryParams.getFirst("appId");
    String strFlowPathInstance = queryParams.getFirst("flowpathInstance");
    String strShowCount = queryParams.getFirst("showCount");
    String strStatusCode = queryParams.getFirst("statusCode");
    String strQueryUniqueNumber = queryParams.getFirst("object");
    String strBTCatId = queryParams.getFirst("btCategory");
    String querytypestr = queryParams.getFirst("queryTypeStr");
    String strNSUrlIndex = queryParams.getFirst("nsUrlIndex");
    String strpage = queryParams.getFirst("page");
    String strpageIndex = queryParams.getFirst("pageIndex");
    String strScript = queryParams.getFirst("script");
    String strTransaction = queryParams.getFirst("transaction");
    String strLoc = queryParams.getFirst("location");
    String strBrowser = queryParams.getFirst("browser");
    String strNetworkType = queryParams.getFirst("access");
    String strSqlIndex = queryParams.getFirst("sqlIndex");
    String strDbId = queryParams.getFirst("queryId");
    String strLimitOffset = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");

    String strArgs = "";

    if(strCmdArgs != null)
    {
      // cmdArgs given, use them as they are
      strArgs = strCmdArgs;
    }
    else
    {
      // build the arguments from the query parameters
      if(validateField(testRun)) 
        strArgs += " --testrun " + testRun;

      if(validateField(strQueryUniqueNumber)) 
        strArgs += " --object " + strQueryUniqueNumber;

      if(validateField(strTierID)) 
        strArgs += " --tierid " + strTierID;

      if(validateField(strServerId)) 
        strArgs += " --serverid " + strServerId;

      if(validateField(strAppID)) 
        strArgs += " --appid " + strAppID;

      if(validateField(strStatusCode)) 
        strArgs += " --status " + strStatusCode;

      if(validateField(strUrlIndex)) {
        strArgs += " --urlidx " + queryParams.getFirst("urlIndex");
      }

      if(validateField(strFlowPathInstance)) {
        strArgs += " --fpinstance " + strFlowPathInstance;
      }

      if(validateField(strBTCatId)) 
        strArgs += " --btcategory " + strBTCatId;

      if(validateField(strNSUrlIndex))
        strArgs += " --nsurlidx " + strNSUrlIndex;

      if(validateField(strpageIndex))
      {
        strArgs += " --pageidx " + strpageIndex;
      }
      else if(validateField(strpage))
      {
        strArgs += " --page " + strpage;
      }

      if(validateField(strScript)) 
        strArgs += " --script " + strScript;
      if(validateField(strTransaction)) 
        strArgs += " --trans " + strTransaction;
      if(validateField(strNetworkType)) 
        strArgs += " --access " + strNetworkType;
      if(validateField(strBrowser)) 
        strArgs += " --browser " + strBrowser;
      if(validateField(strLoc)) 
        strArgs += " --location " + strLoc;

      if(validateField(querytypestr)) {
        strArgs += " --querytype " + querytypestr;
      }

      if(validateField(strSqlIndex)) 
        strArgs += " --sqlindex " + strSqlIndex;
    }

    HashMap<String, Object> dbRepData = new HashMap<>();
    TransactionTracingExecuteQuery executeQueryTT = new TransactionTracingExecuteQuery(testRun);
    ArrayList<DBRequestReportDTO> dbExecuteSummaryDtoList = new ArrayList<>();
    Vector<String> resultVector = new Vector<String>();
    Vector<String> countVector = new Vector<String>();
    boolean status = false;
    
    //execute command
    CmdExec cmdExec = new CmdExec();
    int recCount = 0;
    int startIndex = 0;
    boolean isAvgTotalZero = true;
    String errorString = "";
    String allData[] = new String[]{"0","0","0"};
    String[] queryTypeArray = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"} ;
    String startTime = "";
    String endTime = "";
    int totalCount = 0; 

    // widen the time window by 5 minutes on each side
    if(validateField(strStartTime)) 
      strArgs += " --abs_starttime " + (Long.parseLong(strStartTime) - 300000);
    if(validateField(strEndTime)) 
      strArgs += " --abs_endtime " + (Long.parseLong(strEndTime) + 300000);

    if(strShowCount.equals("false"))
    {
      if("1".equals(enableJavaQuery)) 
      {
        Vector<String> vecRsltCmd_l = new Vector<String>();
        status = cmdExec.getResultByCommand(vecRsltCmd_l, commandName, strArgs + strLimitOffset + " --only_query 1", 0, userName, null);

        if (!status)
        {
          for (int index = 0; index < vecRsltCmd_l.size(); index++)
            errorString = errorString.concat(vecRsltCmd_l.get(index).toString().trim().replace("'", " "));
          return getErrorData(errorString);
        }

        if (null != vecRsltCmd_l && vecRsltCmd_l.size() > 0) {
          StringBuilder dbReqExDataQueryBuilder = new StringBuilder();
          dbReqExDataQueryBuilder.setLength(0);
          for (String eachLine : vecRsltCmd_l) {
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append(eachLine);
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append("\n");
          }
          DDRQueryLogger.log(10000, testRun,"RestResource" , "getDBReqExData", "DBReqExData Query is: " + dbReqExDataQueryBuilder.toString());
          status = RunJavaQueryForDDR.executeJavaBasedQuery(dbReqExDataQueryBuilder.toString(), userName, resultVector, "DBReqExData Query", strDbId, source);
          DDRQueryLogger.log(5000, testRun,"RestResource" , "getDBReqExData", "DBReqExData Query output is: " + resultVector.toString());
        }
      }
      else 
        status = cmdExec.getResultByCommand(resultVector, commandName, strArgs + strLimitOffset, 0, userName, null);
      if(!status)
      {

        DrillDownLogger.logDebugLog("RestResource", "getDBReqData", "", "",
            "getDBReqData for error case hence returning ....cmdargs " + strArgs);

        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return getErrorData(errorString); 
      }

      try {
        HashMap<String, Integer> indexMap = new HashMap();
        String[] strTitles = resultVector.get(0).toString().split("\\|");

        for (int j = 0; j < strTitles.length; j++)
          indexMap.put(strTitles[j], j);

        for (int i = 1; i < resultVector.size(); i++)
        {
          String[] strData_ar = resultVector.get(i).toString().split("\\|", strTitles.length);
          DBRequestReportDTO dbRepDto = new DBRequestReportDTO(strData_ar, indexMap, queryTypeArray, i);
          totalCount = totalCount + dbRepDto.getCount();
          dbExecuteSummaryDtoList.add(dbRepDto);
        }

        for (int kSlow = 0; kSlow < dbExecuteSummaryDtoList.size(); kSlow++)
        {
          double a = dbExecuteSummaryDtoList.get(kSlow).getAvg();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside total avg loop value is--" + a);
          if(a > 0){
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "non zero case at" + kSlow);
            isAvgTotalZero = false;
            break;
          }
        }
        if(validateField(strStartTime)) 
          startTime = strStartTime;
        if(validateField(strEndTime)) 
          endTime = strEndTime;

        dbRepData.put("data", dbExecuteSummaryDtoList);
        dbRepData.put("startTime", startTime);
        dbRepData.put("endTime", endTime);
        dbRepData.put("queryCount", totalCount);
        dbRepData.put("isAvgTotalZero", isAvgTotalZero);

        return dbRepData;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getDBReqData", "", "", "Exception - ", ex);
        return getErrorData(ex.getLocalizedMessage()); 
      }    
    }
    else
    {
      if("1".equals(enableJavaQuery)) 
      {
        Vector<String> vecRsltCmd_l = new Vector<String>();
        status = cmdExec.getResultByCommand(vecRsltCmd_l, commandName, strArgs + " --only_query 1 --get_count 1", 0, userName, null);
        if (!status) 
        {
          for (int index = 0; index < vecRsltCmd_l.size(); index++)
            errorString = errorString.concat(vecRsltCmd_l.get(index).toString().trim().replace("'", " "));

          return getErrorData(errorString);
        }

        if (null != vecRsltCmd_l && vecRsltCmd_l.size() > 0) {
          StringBuilder dbReqExDataQueryBuilder = new StringBuilder();
          dbReqExDataQueryBuilder.setLength(0);
          for (String eachLine : vecRsltCmd_l) {
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append(eachLine);
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append("\n");
          }
          DDRQueryLogger.log(10000, testRun,"RestResource" , "getDBReqExData", " Query is: " + dbReqExDataQueryBuilder.toString());
          status = RunJavaQueryForDDR.executeJavaBasedQuery(dbReqExDataQueryBuilder.toString(), userName, countVector, "DBReqExData Count Query");
          DDRQueryLogger.log(5000, testRun,"RestResource" , "getDBReqExData", " Query output is: " + countVector.toString());
        }
      }
      else 
        status = cmdExec.getResultByCommand(countVector, commandName, strArgs + " --get_count 1", 0, userName, null);

      if (!status)
      {
        for (int index = 0; index < countVector.size(); index++)
          errorString = errorString.concat(countVector.get(index).toString().trim().replace("'", " "));

        return getErrorData(errorString);
      }

      try {
        if(countVector != null && countVector.size() > 1)
          allData = countVector.get(1).toString().split("\\|");

        dbRepData.put("totalCount", allData[0]);

        return dbRepData;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getDBReqDataCount", "", "", "Exception - ", ex);
        return getErrorData(ex.getLocalizedMessage()); 
      }    
    }   
  }


  /**
   * Returns JSON String of DB Request Extract details executed for the selected aggregate or instance flowpath.
   * Data is returned on the basis of arguments provided in HTTP query parameters.
   * 
   * @param queryParams
   * @param source
   * @return
   */
  public String getDBReqExDataJSON(MultivaluedMap<String, String> queryParams, String source)
  {
    long jsonParsingStartTime = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
    String strLogInfo = "";
    long eventSeq = 0; 
    HashMap<String, Object> dbReq_toJSON = null; 

    try 
    {	
      dbReq_toJSON = getFpToDBReport(queryParams, source); 

      //Creating JSON Object Through Gson Library	
      Gson gson = new Gson();
      String json; 

      if(dbReq_toJSON == null)
      {
        json = gson.toJson("[]");
      }
      else 
      {
        json = gson.toJson(dbReq_toJSON);
      }

      long jsonParsingEndTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (jsonParsingEndTime - jsonParsingStartTime));
      return json;
    }//end of try
    catch( Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getDBReqDataCount", "", "", "Exception - ", e);
      Gson gson = new Gson();
      String json = gson.toJson(getErrorData(e.getLocalizedMessage()));
      return json;
    }
  }

  @GET
  @Path("trxFlowMap/rootFPCheck")
  @Produces({"text/plain"})
  public String getTransactionFlowRootFPData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId)
  {
    try
    {
      if(null == cmdArgs)
      {
        return "[]";
      }
      String data;
      DrillDownLogger.logDebugLog("RestResource", "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);
      data = (new TransactionFlowQuery(cmdArgs, ndeId, userName)).checkAndProvideInfo();
      DrillDownLogger.logInfoLog("RestResource", "getTransactionF lowQueryData", "", "", "Main data before compress = " + data.length());

      String compressData=LZString.compressToEncodedURIComponent(data);
      DrillDownLogger.logInfoLog("RestResource", "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());

      return compressData;
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ",e);
    }

    return "[]";
  }

  private static boolean validateField(String field) {
	  
	    if (field == null)
	      return false;

	    if (field.equals("null"))
	      return false;
	    
	    if (field.trim().equals("undefined"))
	      return false;

	    if (field.trim().equals("NA"))
	      return false;

	    if (field.trim().equals(""))
	      return false;

	    if (field.trim().equals("NaN"))
	      return false;

	    if (field.trim().equals("-"))
	      return false;

	    return true;
  }

	private HashMap<String, Object> getErrorData(String exceptionMsg) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", exceptionMsg);
		data.put("totalCount", "0");
		data.put("data", "");
		return data;
	}

  /**
   * This is used for handling trxflow json data post request
   * @param isCompress if 1, the data is returned and cached in compressed form
   * @param refresh if 0, cached data is returned when available
   * @return
   */
  @POST
  @Path("/TrxFlowMapDataPost/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String jsonData, @FormParam("testRun") String testRun, @FormParam("strStartTime")String startTime, @FormParam("strEndTime") String endTime, @FormParam("statusCode") String statusCode, @FormParam("start") String start, @FormParam("end") String end, @FormParam("refresh") String refresh, @FormParam("isCompress") String isCompress, @FormParam("isMDC") String isMDC, @FormParam("isSDC") String isSDC, @FormParam("rootFPsForMDC") String rootFPsForMDC, @FormParam("customQueryParam") String customQueryParam) 
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");
    long stTime = System.currentTimeMillis();
    long eleTime = 0;
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();

    generateMapOfInputs(queryParams);
    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    String tierId = "";
    String serverId = "";
    String appId = "";
    String urlIndex = "";

    int reportId = 41;//it is uncompressed json data of trxFlowMap
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");

    if(null == isSDC)    
      isSDC = "0";
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    try
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");

      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      boolean enableIps = false;
      try {enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}
 
      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");

      validateField(cmdArgs, startTime, " --abs_starttime ");
      validateField(cmdArgs, endTime, " --abs_endtime ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs);

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec(); 
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      if(isSDC.equals("1"))
         ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start); 
      int endIndex = Integer.decode(end); 
      boolean isRefresh = refresh.equals("1");
        
      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, startTime, endTime, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // Only the part before the first %%% is used here
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData; 
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }


  /**
   * This is used for handling trxflow json data get request 
   * @param jsonData
   * @return
   */
  @GET
  @Path("/TrxFlowMapChildData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapChildDataInfo(@PathParam("var1") String jsonData) 
  {  
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun;

    String isCompress = queryParams.getFirst("isCompress");
    String refresh = queryParams.getFirst("refresh");

    long stTime = System.currentTimeMillis();
    long eleTime = 0;

    generateMapOfInputs(queryParams);

    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    int reportId = 41;
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");


    String customQueryParam = queryParams.getFirst("customQueryParam");
    testRun = queryParams.getFirst("testRun");
    String isMDC = queryParams.getFirst("isMDC");
    String isSDC = queryParams.getFirst("isSDC");
    if(null == isSDC)    
      isSDC = "0";
    String rootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    String strStartTimeChild = queryParams.getFirst("strStartTime");
    String strEndTimeChild = queryParams.getFirst("strEndTime");

    try 
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");

      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      String tierId = queryParams.getFirst("tierId");
      String serverId = queryParams.getFirst("serverId");
      String appId = queryParams.getFirst("appId");
      String urlIndex = queryParams.getFirst("urlIndex");
      String start = queryParams.getFirst("start");        
      String end = queryParams.getFirst("end");
      boolean enableIps = false;
      try{enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}

      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");
      validateField(cmdArgs, strStartTimeChild, " --abs_starttime ");
      validateField(cmdArgs, strEndTimeChild, " --abs_endtime ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs); 

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec(); 
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if(isSDC.equals("1"))
      ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start); 
      int endIndex = Integer.decode(end); 
      boolean isRefresh = false;
      if(refresh.equals("1"))
      isRefresh = true;

      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, strStartTimeChild, strEndTimeChild, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // The part after %%% is handed on to the connected data centers
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(dataArr.length > 1 && isSDC.equals("1"))
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        data = "["+data;
        data = data + handleMDCChildrens(dataArr[1], info.getRequestUri().toString(), jsonData, enableIps, customQueryParam, refresh)+"]";
      }
      if(isSDC.equals("1") && data.charAt(0) != '[')
      data = "["+data+"]";

      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData; 
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }

  /**
   * This is used for handling trxflow json data get request 
   * @param jsonData
   * @return
   */
  @Compress
  @GET
  @Path("/TrxFlowMapData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String jsonData) 
  {
    CacheAgg = true;
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun;

    String isCompress = queryParams.getFirst("isCompress");
    String refresh = queryParams.getFirst("refresh");

    long stTime = System.currentTimeMillis();
    long eleTime = 0;

    generateMapOfInputs(queryParams);

    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    int reportId = 41;
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");


    String customQueryParam = queryParams.getFirst("customQueryParam");
    testRun = queryParams.getFirst("testRun");
    String isMDC = queryParams.getFirst("isMDC");
    String isSDC = queryParams.getFirst("isSDC");
    if(null == isSDC)    
      isSDC = "0";
    String rootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    String tierName = queryParams.getFirst("tierName");
    String strStartTimeChild = queryParams.getFirst("strStartTime");
    String strEndTimeChild = queryParams.getFirst("strEndTime");

    try 
    {
      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      String tierId = queryParams.getFirst("tierId");
      String serverId = queryParams.getFirst("serverId");
      String appId = queryParams.getFirst("appId");
      String urlIndex = queryParams.getFirst("urlIndex");
      String start1 = queryParams.getFirst("start");        
      String end1 = queryParams.getFirst("end");
      String btCategory = queryParams.getFirst("btCategory");
      boolean enableIps = false;
      try{enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}

      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      if(validateField(tierName) && !validateField(tierId))
      {
        tierId = new TransactionTracingExecuteQuery(testRun).getTierIndexFromTierName(Integer.parseInt(testRun), tierName);
      }

      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");
      validateField(cmdArgs, strStartTimeChild, " --abs_starttime ");
      validateField(cmdArgs, strEndTimeChild, " --abs_endtime ");
      validateField(cmdArgs, btCategory, " --btcategory ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs);

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec();
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if(isSDC.equals("1"))
        ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start1); 
      int endIndex = Integer.decode(end1); 
      boolean isRefresh = false;
      if(refresh.equals("1"))
        isRefresh = true;

      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, strStartTimeChild, strEndTimeChild, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // The part after %%% is handed on to the connected data centers
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(dataArr.length > 1 && isSDC.equals("1"))
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        data = "["+data;
        data = data + handleMDCChildrens(dataArr[1], info.getRequestUri().toString(), jsonData, enableIps, customQueryParam, refresh)+"]";
      }
      if(isSDC.equals("1") && data.charAt(0) != '[')
        data = "["+data+"]";

      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData;
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }

  public HashMap<String, String []> getMapFromDCInfo(String dataFromTestRunStatus)
  {
    HashMap<String, String[]> remoteDCInfos = new HashMap<String, String[]>();
    String array[] = dataFromTestRunStatus.toString().split("\\{\"");
    for(String sLine : array)
    {
      try
      {
        sLine = sLine.replaceAll("\"","");
        sLine = sLine.replaceAll("\\}","");
        sLine = sLine.trim();
        String word[] = sLine.split(",");
        if(word.length >= 3)  
        {
          String data_center_id = word[7].toString().split(":")[1].toString();
          //data center with id 1 is not added to the map
          if(data_center_id.equals("1"))
            continue;

          String rec[] = new String[7];
          rec[0] = word[2].toString().split(":")[1].toString();
          rec[1] = word[3].toString().split(":")[1].toString();
          rec[2] = word[8].toString().split(":")[1].toString();
          rec[3] = word[7].toString().split(":")[1].toString();
          rec[4] = word[1].toString().split(":")[1].toString();
          rec[5] = word[0].toString().split(":")[1].toString();
          rec[6] = word[9].toString().split(":")[1].toString();

          remoteDCInfos.put(rec[0], rec);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", " Is current DC " + data_center_id + " line " + sLine);
        }
      }
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
    }//end of for loop
    return remoteDCInfos;
  }

  private String callURL(String myURL, String parentProtocolType) throws Exception 
  {
    String protocol = "DEFAULT";

    URL url = null;
    HttpURLConnection con = null;
    url = new URL(myURL);
    con = (HttpURLConnection)url.openConnection();

    con.setRequestMethod("GET");

    int status = con.getResponseCode();
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : "+status);
    if(status != HttpURLConnection.HTTP_OK)
      return "{\"ERROR\": \"HTTP Request Fail for "+parentProtocolType+"\"}";

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + status);

    BufferedReader input = new BufferedReader(new InputStreamReader(con.getInputStream()));
    String inputLine;
    StringBuffer response = new StringBuffer();
    while ((inputLine = input.readLine()) != null) 
    {
      response.append(inputLine);
    }//while
    String responseBody = response.toString();
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "response : " + responseBody);
    input.close();
    con.disconnect();
    return responseBody;
  }

	/**
	 * Helper method Issues POST request with given URL and body
	 */
	private String callURLPOST(String apiUrl,String ip, String urlPOSTBody) throws Exception
	{
		URL url = new URL(apiUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");

		// Send post request
		con.setDoOutput(true);
		OutputStream os = con.getOutputStream();
		os.write(urlPOSTBody.getBytes());
		os.flush();
		os.close();

		int responseCode = con.getResponseCode();
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);

		if(responseCode == 200)
		{
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			while ((inputLine = in.readLine()) != null)
			{
				response.append(inputLine);
			}

			String jsonInput = response.toString();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "response : " + jsonInput);
			in.close();
			con.disconnect();
			return jsonInput;
		}
		else
		{
			return "{\"ERROR\": \"HTTP Post Request Fail for " + ip + "\"}";
		}
	}

	/**
	 * Helper method Issues HTTPS GET request with given URL
	 */
	private String callHTTPSURL(String apiUrl, String ip) throws Exception
	{
		try
		{
			URL url = new URL(apiUrl);
			TrustManager[] trustAllCerts = new TrustManager[] {
				new X509TrustManager() {
					public java.security.cert.X509Certificate[] getAcceptedIssuers() {
						return null;
					}
					public void checkClientTrusted(X509Certificate[] certs,
							String authType) {
					}
					public void checkServerTrusted(X509Certificate[] certs,
							String authType) {
					}
				}
			};

			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, trustAllCerts, new java.security.SecureRandom());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting socket factory and host verifier on this connection alone
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setSSLSocketFactory(sc.getSocketFactory());
			con.setHostnameVerifier(allHostsValid);
			// optional default is GET
			con.setRequestMethod("GET");

			int responseCode = con.getResponseCode();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);
			String jsonInput = "";
			if(responseCode == 200)
			{
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null)
				{
					response.append(inputLine);
				}

				jsonInput = response.toString();
				in.close();
				con.disconnect();
			}
			else
			{
				return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
			}
			return jsonInput;
		}
		catch (Exception e)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
			return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
		}
	}

	/**
	 * Helper method Issues HTTPS POST request with given URL and body
	 */
	private String callHTTPSURLPOST(String apiUrl, String ip, String urlPOSTBody)
	{
		String jsonInput = "";
		try
		{
			URL url = new URL(apiUrl);
			TrustManager[] trustAllCerts = new TrustManager[] {
				new X509TrustManager() {
					public java.security.cert.X509Certificate[] getAcceptedIssuers() {
						return null;
					}
					public void checkClientTrusted(X509Certificate[] certs,
							String authType) {
					}
					public void checkServerTrusted(X509Certificate[] certs,
							String authType) {
					}
				}
			};

			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, trustAllCerts, new java.security.SecureRandom());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting socket factory and host verifier on this connection alone
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setSSLSocketFactory(sc.getSocketFactory());
			con.setHostnameVerifier(allHostsValid);

			// Add request header
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");

			// Send post request
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			os.write(urlPOSTBody.getBytes());
			os.flush();
			os.close();

			int responseCode = con.getResponseCode();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);

			if(responseCode == 200)
			{
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null)
				{
					response.append(inputLine);
				}

				jsonInput = response.toString();
				in.close();
				con.disconnect();
			}
			else
			{
				return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
			}
			return jsonInput;
		}
		catch (Exception e)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
			return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
		}
	}


	private String handleMDCChildrens(String rootFPs, String url, String testRun, boolean enableIps, String customQueryParam, String refresh)
	{
		StringBuilder handleChildrenData = new StringBuilder();

		try
		{
			url = url.substring(url.indexOf(url.contains("Dash") ? "Dash" : "net"));
			String partBeforeIsSDC = url.substring(0, url.indexOf("&isSDC"));
			String newURLAfterRemovingSDCPartData = partBeforeIsSDC;
			if (newURLAfterRemovingSDCPartData.contains("&btName="))
			{
				String[] splitBTContent = newURLAfterRemovingSDCPartData.split("&btName=");
				newURLAfterRemovingSDCPartData = splitBTContent[0]+ splitBTContent[1].substring(splitBTContent[1].indexOf("&"));
			}
			if (newURLAfterRemovingSDCPartData.contains("&tierName="))
			{
				String[] splitBTContent = newURLAfterRemovingSDCPartData.split("&tierName=");
				newURLAfterRemovingSDCPartData = splitBTContent[0] + splitBTContent[1].substring(splitBTContent[1].indexOf("&"));
			}
			HashMap<String, String[]> mapFromDCInfo = getMapFromDCInfo(getDDRDCInfo(testRun));
			String urlOfEveryDC = newURLAfterRemovingSDCPartData;
			for (Map.Entry<String, String[]> entry : mapFromDCInfo.entrySet())
			{
				newURLAfterRemovingSDCPartData = urlOfEveryDC;
				String[] arr = entry.getValue();

				try
				{
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + entry.getKey());

					String finalURL = "";
					// Host Domain name/IP
					String host = arr[0].toString().trim();
					// Protocol used
					String protocol = arr[2].toString().trim();
					protocol = protocol.replaceAll("\\]", "");
					// Port used
					String port = arr[1].toString().trim();

					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP " + host + "  , port : " + port + " , protocol : " + protocol + "customQueryParam--" + customQueryParam);

					newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replaceAll(testRun, ((arr[6].toString()).trim()).replaceAll("\\]", ""));
					handleChildrenData.append(",");
					String[] arrayOfRootFPs = rootFPs.split(",");
					newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapData/", "TrxFlowMapChildData/");
					int postRequestBasedOnSize = 300;
					String childData;
					if (protocol.equalsIgnoreCase("https"))
					{
						
						if(arrayOfRootFPs.length > postRequestBasedOnSize)
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
							// Large root FP lists are sent in a POST body instead of the query string
							newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapChildData/", "TrxFlowMapDataPost/");
							String postQueryParams = newURLAfterRemovingSDCPartData.substring(newURLAfterRemovingSDCPartData.indexOf("?")).replace("?", "&");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData;
							childData = callHTTPSURLPOST(finalURL, host, postQueryParams + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam);
						}
						else
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside GET Case");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam;
							childData = callHTTPSURL(finalURL, host);
						}
					}
					else
					{
						if(arrayOfRootFPs.length > postRequestBasedOnSize)
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
							newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapChildData/", "TrxFlowMapDataPost/");
							String postQueryParams = newURLAfterRemovingSDCPartData.substring(newURLAfterRemovingSDCPartData.indexOf("?")).replace("?", "&");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData;
							childData = callURLPOST(finalURL, host, postQueryParams + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam);
						}
						else
						{
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam;
							childData = callURL(finalURL, host);
						}
					}
					if(null == childData || childData.length() == 0 || childData.startsWith("{\"ERROR\""))
					{
						CacheAgg = false;
					}
					handleChildrenData.append(childData);
				}
				catch (Exception E)
				{
					E.printStackTrace();
					CacheAgg = false;
					handleChildrenData.append("{\"Error in retriving data for \": \"" + arr[0] + "\"}");
				}
			}
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}

		return handleChildrenData.toString();
	}

	public String getDDRDCInfo(String testRun)
	{
		ArrayList<DCInfo> dcList=null;
		if(!checkNodeMultiDC.equals("-/"))		
			dcList=getDCList();
		ArrayList<NDEDDRProperties> ndeList = new ArrayList<NDEDDRProperties>();
		if(dcList==null)
		{
			String ddrFileDirectory = Config.getWorkPath()+"/logs/TR" + testRun + "/nd/csv/";
			String propertyFilePath = ddrFileDirectory + "NDEDDR.csv";
			File fnde = new File(propertyFilePath);
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (fnde.exists())
			{
				DrillDownLogger.logDebugLog("RestResource", "loadDCAndRemoteTierInfo called", "", "", "File is present at path : " + ddrFileDirectory);
				BufferedReader br = null;
				String sCurrentLine;
				int i = 0;
				try
				{
					br = new BufferedReader(new FileReader(fnde));
					while ((sCurrentLine = br.readLine()) != null)
					{
						try
						{
							String allFieldsOfCurrLine[] = sCurrentLine.split(",");
							if (allFieldsOfCurrLine.length > 9)
							{
								DrillDownLogger.logDebugLog("RestResource", "", "", "", "allFieldsOfCurrLine------" + Arrays.toString(allFieldsOfCurrLine));
								NDEDDRProperties nde = new NDEDDRProperties();
								nde.displayName = allFieldsOfCurrLine[0].trim();
								nde.ndeId = Integer.parseInt(allFieldsOfCurrLine[1]);
								nde.ndeIPAddr = allFieldsOfCurrLine[2].trim();
								nde.ndeTomcatPort = allFieldsOfCurrLine[3].trim();
								nde.ndeCtrlrName = allFieldsOfCurrLine[4].trim();
								nde.pubicIP = allFieldsOfCurrLine[5].trim();
								nde.publicPort = allFieldsOfCurrLine[6].trim();
								nde.isCurrent = Byte.parseByte(allFieldsOfCurrLine[7]);
								nde.ndeProtocol = allFieldsOfCurrLine[8].trim();
								nde.ndeTestRun=allFieldsOfCurrLine[9].trim();
								ndeList.add(nde);
							}
						}
						catch (Exception E)
						{
						}
					}
				}
				catch (Exception e)
				{
					DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
				}
				Gson gson = new Gson();
				return gson.toJson(ndeList);
			}
			else
			{
				DrillDownLogger.logDebugLog("RestResource", "loadDCAndRemoteTierInfo called", "", "", "NDE.csv File is abscent at expected path : " + ddrFileDirectory);
				return "{\"No Enrty found \"}";
			}

		}
		else
		{
		    int currNDEID=1;
		    for(int i=0;i<dcList.size();i++)
		    {
		     if(dcList.get(i).getProductType()!=null && dcList.get(i).getProductType().equals("netdiagnostics"))
		     {
		     currNDEID++;
		     NDEDDRProperties nde=new NDEDDRProperties();
		     nde.ndeId=currNDEID;
		     nde.displayName=dcList.get(i).getDc();
		     nde.ndeIPAddr=dcList.get(i).getIp();
		     nde.ndeTomcatPort=dcList.get(i).getPort();
		     nde.ndeCtrlrName="NA";
		     nde.pubicIP=dcList.get(i).getIp();
		     nde.publicPort=dcList.get(i).getPort();
		     if(dcList.get(i).isMaster())
		     nde.isCurrent=1;
		     else
		    nde.isCurrent=0;
		    nde.ndeProtocol=dcList.get(i).getProtocol();
		    nde.ndeTestRun=dcList.get(i).getTestRun();
		    ndeList.add(nde);
		    currNDEID++;
		    
		   }
		  }
		  Gson gson = new Gson();
		  return gson.toJson(ndeList);
		}
			
	}

	public ArrayList<DCInfo> getDCList()
	{
		String jsonFilePath=null;
		jsonFilePath = Config.getWorkPath() + "/webapps/sys/dcinfo.json";
		File ndeJsonFile = new File(jsonFilePath);
		if (!ndeJsonFile.exists())
		{
			logger.debug("jsonFilePath = {}" , jsonFilePath);
			logger.error("Json file doesn't exists.Not going for further processing.");
			return null;
		}
		try
		{
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new FileReader(ndeJsonFile));
			Type listType = new TypeToken<ArrayList<DCInfo>>() {}.getType();
			ArrayList<DCInfo> dcList = gson.fromJson(reader, listType);
			if (dcList.size() == 0)
			{
				logger.error("DC Info file empty.");
				return null;
			}
			return dcList;
		}
		catch (Exception exp)
		{
			logger.error("Error in json");
		}
		return null;
	}
	
	@GET
	@Path("/TrxFlowMapData")
	@Compress
	@Produces("text/plain")
	// Get transaction flowmap data information
	public String getTrxFlowmapDataInfo()
	{

		String jsonObject ="";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String testRun = queryParams.getFirst("testRun");
		String trName=queryParams.getFirst("btName");
		String strStartTime=queryParams.getFirst("strStartTime");
		String strEndTime=queryParams.getFirst("strEndTime");
		try
		{
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
			long currentTime = System.currentTimeMillis();
			StringBuilder commandString = new StringBuilder();
			String tierId = queryParams.getFirst("tierId");
			String serverId = queryParams.getFirst("serverId");
			String appId = queryParams.getFirst("appId");
			String url_index = queryParams.getFirst("urlIndex");
			validateField(commandString, testRun, " --testrun ");
			validateField(commandString, tierId, " --tierid ");
			validateField(commandString, serverId, " --serverid ");
			validateField(commandString, appId, " --appid ");
			validateField(commandString, url_index, " --urlidx ");
			validateField(commandString, strStartTime, " --abs_starttime ");
			validateField(commandString, strEndTime, " --abs_endtime ");
			
			commandString.append(" --status -2 ");
			commandString.append(" --get_seqbolb 1");
			
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final Command args----***********" + commandString);
			Vector vecObject = new Vector();
			String tool = "netstorm";
			TrxFlowmapDataInfo TrxFlowmapData=null;
			jsonObject = "";
			CmdExec cmdExec = new CmdExec();
			String cmd = "ndi_db_get_flowpath_data";
			RestResourceProcessor.trStartTime=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			cmdExec.getResultByCommand(vecObject, cmd, commandString.toString(), 0, tool, null);
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vecObject.size());
			TrxFlowmapData = new TrxFlowmapDataInfo();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Before Calling My Method");
			jsonObject=TrxFlowmapData.getTrxFlowmapDataInfo(vecObject,testRun,trName);
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "After Calling my method-");
			
			FileWriter fileWriter=null;
			File file=null;
			String hdDir = Config.getWorkPath() + "/logs/TR" + testRun + "/hd";
			String hdFile = trName + "_" + strStartTime + "_" + strEndTime + ".json";
			String completeFilePath=hdDir + "/" + hdFile ;
			file = new File(completeFilePath);
			String hdDirPath = new File(hdDir).getCanonicalPath();
			if (!file.getCanonicalPath().startsWith(hdDirPath + File.separator))
				throw new IOException("File path is outside of directory " + hdDir);
			file.getParentFile().mkdirs();
			if (!file.exists()) 
					file.createNewFile();

			fileWriter = new FileWriter(file.getAbsoluteFile());
			fileWriter.write(jsonObject);
			fileWriter.close();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "JSON Object Successfully written to the file!!");
 
		}
 
		catch (Exception e)
		{
			e.getMessage();
			e.printStackTrace();
			e.getCause();
		}
		return jsonObject;
	}

  private void validateField(StringBuilder cmdargs, String field, String option) {
    if (null == field)
      return;

    if (field.equals(""))
      return;

    if (field.equals("undefined"))
      return;

    if (field.trim().equals("NA"))
      return;

    if (field.trim().equalsIgnoreCase("Overall"))
      return;

    if (field.trim().equals("NaN"))
      return;

    cmdargs.append(option);
    cmdargs.append(" ");
    cmdargs.append(field);
  }

   private boolean validateJson(String json)
  {
    if((null != json) && json.length() > 0)
    {
      if(CacheAgg) {
        if(!(json.equalsIgnoreCase("Error")) && !(json.startsWith("{\"ERROR\"")))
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
  @Compress
  @Path("/TrxFlowMapDataToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapDataInfoToDraw(@PathParam("var1") String divName) {
    CacheAgg = true;
    MultivaluedMap<String, String> formParams = info.getQueryParameters();

    int reportID = 41;
    String isCompress = formParams.getFirst("isCompress");
    String reportRefresh = formParams.getFirst("refresh");

    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    String data = null;
    String displayName = formParams.getFirst("displayName");

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      String customParam = formParams.getFirst("customQueryParam");
      String testRun = formParams.getFirst("testRun");
      String isMDC = formParams.getFirst("isMDC");
      String isSDC = formParams.getFirst("isSDC");

      if (null == isSDC) {
        isSDC = "0";
      }
      String rootFPsForMDC = formParams.getFirst("rootFPsForMDC");
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }
      String btName = formParams.getFirst("btName");
      String tierName = formParams.getFirst("tierName");
      String strStartRange = formParams.getFirst("strStartTime");
      String strEndRange = formParams.getFirst("strEndTime");
      try {
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        String testid = formParams.getFirst("tierId");
        String serverId = formParams.getFirst("serverId");
        String appId = formParams.getFirst("appId");
        String transactionId = formParams.getFirst("urlIndex");
        String start = formParams.getFirst("start");
        String end = formParams.getFirst("end");
        String btCategory = formParams.getFirst("btCategory");
         boolean enableIps = false;
    	 try{
    		 enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
    	 }catch(Exception e){}
        if (validateField(btName) && !validateField(transactionId)) {
          transactionId = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }
        //resolve the tier index from the tier name when no tier id is given
        if (validateField(tierName) && !validateField(testid)) {
          testid = new TransactionTracingExecuteQuery(testRun).getTierIndexFromTierName(Integer.parseInt(testRun), tierName);
        }

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, testid, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, transactionId, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        validateField(filterStmt, btCategory, " --btcategory ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean saveInCache = reportRefresh.equals("1");
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
          checkNodeMultiDC = prefixUrl;
        }
            
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), saveInCache, strStartRange, strEndRange, isMDC, rootFPsForMDC, enableIps, customParam);
        String dataArray[] = data.split("%%%");
        data = dataArray[0];
        if (dataArray.length > 1 && isSDC.equals("1")) {
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
          data = "[" + data;
          data = data + handleMDCChildrensToDraw(dataArray[1], info.getRequestUri().toString(), divName, enableIps ,customParam,reportRefresh) + "]";
        }
        //with isSDC=1 the result is always returned as a JSON array
        if (isSDC.equals("1") && data.charAt(0) != '[') {
          data = "[" + data + "]";
        }
        if (validateJson(data)) {
          if (reportID == 42) {
            String data2 = LZString.compressToEncodedURIComponent(data);
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);

            DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

            return data2;
          } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    }
  }

  @POST
  @Path("/TrxFlowMapDataPostToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapDataInfoToDraw(
    @PathParam("var1") String divName,
    @FormParam("testRun") String testRun,
    @FormParam("strStartTime") String strStartRange,
    @FormParam("strEndTime") String strEndRange,
    @FormParam("statusCode") String statusCode,
    @FormParam("start") String start,
    @FormParam("end") String end,
    @FormParam("refresh") String reportRefresh,
    @FormParam("isCompress") String isCompress,
    @FormParam("isMDC") String isMDC,
    @FormParam("isSDC") String isSDC,
    @FormParam("rootFPsForMDC") String rootFPsForMDC,
    @FormParam("customQueryParam") String customParam,
    @FormParam("displayName") String displayName
  ) {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");
    MultivaluedMap<String, String> formParams = info.getQueryParameters();
    String data = null;
    int reportID = 41;
    //first check this in cache dir
    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    String tierId = "";
    String serverId = "";
    String appId = "";
    String urlIndex = "";

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      if (null == isSDC) {
        isSDC = "0";
      }
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }
      String btName = formParams.getFirst("btName");
      try {

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        if (validateField(btName) && !validateField(urlIndex)) {
          urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }
        
     boolean enableIps = false;
	  try{
		enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
	  }catch(Exception e){}

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, tierId, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, urlIndex, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean saveInCache = reportRefresh.equals("1");
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
        }
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), saveInCache, strStartRange, strEndRange, isMDC, rootFPsForMDC,enableIps, customParam);
        data = data.split("%%%")[0];
        if (validateJson(data)) {
          if (reportID == 42) {
            String data2 = LZString.compressToEncodedURIComponent(data);
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

            return data2;
          } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

    return data;
    }

  }

  @GET
  @Path("/TrxFlowMapChildDataToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapChildDataInfoToDraw(@PathParam("var1") String divName) {
    MultivaluedMap<String, String> formParams = info.getQueryParameters();

    int reportID = 41;
    String isCompress = formParams.getFirst("isCompress");
    String displayName= formParams.getFirst("displayName");
    String reportRefresh = formParams.getFirst("refresh");
      
    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    String data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      String customParam = formParams.getFirst("customQueryParam");
      String testRun = formParams.getFirst("testRun");
      String isMDC = formParams.getFirst("isMDC");
      String isSDC = formParams.getFirst("isSDC");

      if (null == isSDC) {
        isSDC = "0";
      }
      String rootFPsForMDC = formParams.getFirst("rootFPsForMDC");
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }

      String btName = formParams.getFirst("btName");
      String strStartRange = formParams.getFirst("strStartTime");
      String strEndRange = formParams.getFirst("strEndTime");
      try {

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        String testid = formParams.getFirst("tierId");
        String serverId = formParams.getFirst("serverId");
        String appId = formParams.getFirst("appId");
        String transactionId = formParams.getFirst("urlIndex");
        String start = formParams.getFirst("start");
        String end = formParams.getFirst("end");
             boolean enableIps = false;
             try{
                  enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
             }catch(Exception e){}
        if (validateField(btName) && !validateField(transactionId)) {
          transactionId = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, testid, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, transactionId, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean needToSave = false;
        if (reportRefresh.equals("1")) {
          needToSave = true;
        }
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
        } 
            
            
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), needToSave, strStartRange, strEndRange, isMDC, rootFPsForMDC,enableIps, customParam);
            String dataArray[] = data.split("%%%");
            data = dataArray[0];
            if (dataArray.length > 1 && isSDC.equals("1")) {
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
              data = "[" + data;
              data = data + handleMDCChildrensToDraw(dataArray[1], info.getRequestUri().toString(), divName, enableIps,customParam,reportRefresh) + "]";
            }
        //with isSDC=1 the result is always returned as a JSON array
              
             if (isSDC.equals("1") && data.charAt(0) != '[') {
              data = "[" + data + "]";
            }
            if (validateJson(data)) {
              if (reportID == 42) {
                String data2 = LZString.compressToEncodedURIComponent(data);
                CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);

                DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

                 return data2;
              } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    }
  }

  public String handleMDCChildrensToDraw(String rootFps, String url, String dcName, boolean enableIps, String customQueryParam, String refresh)
  {
    String childres = "";
    StringBuilder sb = new StringBuilder();                             //to return dc wise data
    String newUrl = "";
    try
    {
      String urlToGetDataFromDC = "";
      if(url.contains("Dash")){
        url = url.substring(url.indexOf("Dash"));
      }else{
        url = url.substring(url.indexOf("net"));
      }
      url = url.substring(0, url.indexOf("&isSDC"));                    //removing isSDC from the url
      newUrl = url;
      if(newUrl.contains("&btName="))
      {
        String[] urlParts = newUrl.split("&btName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing btName= field from url
      }
      if(newUrl.contains("&tierName="))
      {
        String[] urlParts = newUrl.split("&tierName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing tierName= field from url
      }
      
      String dcsInfo = getDDRDCInfo(dcName);                                              //got dcs info
      HashMap<String, String[]> dcInfo = getMapFromDCInfo(dcsInfo);
      String dc = "";
      String urlOfEveryDC = newUrl;
      for(Map.Entry<String, String[]> entry: dcInfo.entrySet())
      {
        newUrl = urlOfEveryDC;
        String[] propVal = entry.getValue();
        try
        {
          dc = entry.getKey();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + dc);
          String DCQuery = "";
          String host = propVal[0].toString().trim();
          String protocol = propVal[2].toString().trim().replaceAll("\\]", "");
          String port = propVal[1].toString().trim();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP "+host
                                      + "  , port : " + port       + " , protocol : "+protocol+"customQueryParam--"+customQueryParam);
            
          String dName = propVal[6].toString().trim().replaceAll("\\]", "");                    //DC name
          String displayName = propVal[5].toString().trim();
          newUrl = newUrl.replaceAll(dcName, dName);
          sb.append(",");
          String[] podList = rootFps.split(",");
          newUrl = newUrl.replace("TrxFlowMapDataToDraw/","TrxFlowMapChildDataToDraw/");
          if(protocol.equalsIgnoreCase("https")) 
          {
            String httpsUrl = "";
            if(podList.length>300){
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
              newUrl = newUrl.replace("TrxFlowMapChildDataToDraw/","TrxFlowMapDataPostToDraw/");

              String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
              httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl;
              qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName;
              childres = callHTTPSURLPOST(httpsUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
            }else{
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside GET Case");
              httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl+"&isMDC=1&rootFPsForMDC="+rootFps+"&refresh="+refresh+"&enableIps="+enableIps+"&customQueryParam="+customQueryParam+"&displayName="+displayName;
              childres = callHTTPSURL(httpsUrl, host);
            }
          }
          else 
          {
            String httpUrl = "";
            if(podList.length>300){
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
              newUrl = newUrl.replace("TrxFlowMapChildDataToDraw/","TrxFlowMapDataPostToDraw/");
              String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
              httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl;
              qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName;
              childres = callURLPOST(httpUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
            }else{
              httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName ;    //creating url
              childres = callURL(httpUrl, host);
            }
           }  
          if (null == childres || childres.length() == 0 || childres.startsWith("{\"ERROR\""))
          {CacheAgg = false;}
          sb.append(childres);
        }
        catch (Exception e) 
        {
          e.printStackTrace();
          CacheAgg = false;
          sb.append ("{\"Error in retriving data for \" : \"" + propVal[0]+"\"}");
        }
      }
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    return sb.toString();
  }
  
  @POST
  @Compress
  @Path("/TrxFlowMapDataV1/{var1}")
  @Produces({MediaType.TEXT_PLAIN})
  public String getTrxFlowmapDataInfoData(@PathParam("var1") String rootfp, @FormParam("genericFilters") String genericFilters) {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "*************************genericFilters " + genericFilters);
    MultivaluedMap<String, String> reqParam = this.info.getQueryParameters(); //Map of query parameter

    String testRun = reqParam.getFirst("testRun");
    String onlyRootFps = reqParam.getFirst("onlyRootFps");
    String genericFiltersFilePath = "";
   
    try
    {
      ObjectMapper mapper = new ObjectMapper();
      JsonNode jsonobj = mapper.readTree("{\"genericFilters\":" + genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource", "", "", "", jsonobj.toString());
      String filter = checkFilter(jsonobj);
      if(filter.startsWith("Unsupported filter :"))
      {
        return "{ \"Error\" : \" " + filter +"\"}";
      }
      String filePath = Config.getWorkPath()+"/logs/TR"+testRun+"/nd/genericfilters/"+System.currentTimeMillis()+".txt";
      try {    
        // Create write to file
        File file = new File(filePath);
        File logsDir = new File(Config.getWorkPath()+"/logs").getCanonicalFile();
        if(!file.getCanonicalPath().startsWith(logsDir.getPath() + File.separator))
          throw new IllegalArgumentException("Invalid testRun : " + testRun);
        if(!file.getParentFile().exists())
          file.getParentFile().mkdirs();
        if(!file.exists()){
          file.createNewFile();
        }
        FileWriter fstreamWrite = new FileWriter(filePath);
        BufferedWriter out = new BufferedWriter(fstreamWrite);
        out.write(filter);
        //Close the output stream
        out.close();
        genericFiltersFilePath = filePath;
      }catch (Exception e){
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      }
    }catch(Exception e){
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    } 
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");

    int reportId = 41;
    long startTime1 = System.currentTimeMillis();
    long startTime2 = 0;

    generateMapOfInputs(reqParam);

    // Query Parameters
    String strStartTime = reqParam.getFirst("strStartTime");
    String strEndTime = reqParam.getFirst("strEndTime");
    String urlIndex = "";
    
    String statusCode = reqParam.getFirst("statusCode");
    
    String start = reqParam.getFirst("start");
    String end = reqParam.getFirst("end");
    String refresh = reqParam.getFirst("refresh");
    String compression = reqParam.getFirst("isCompress");
    String isMDC = reqParam.getFirst("isMDC");
    String isSDC = reqParam.getFirst("isSDC");
    String rootFpsForMDC = reqParam.getFirst("rootFPsForMDC");
    String tierName = reqParam.getFirst("tierName");
    String serverName = reqParam.getFirst("serverName");
    String appName = reqParam.getFirst("appName");
    String customQueryParam = reqParam.getFirst("customQueryParam");
    
    String filterToCache = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + filterToCache + " hashcode " + filterToCache.hashCode());

    String serverId = "";
    String appId = "";
    String tierId = "";
    String tierServerAppId="";
    if(!validateField(tierId) && validateField(tierName)){//if tierId not provided then it will be calculated here only
      GetTierServerAppId getTierServerAppI= new GetTierServerAppId();
      tierServerAppId = getTierServerAppI.getTierServerAppId(testRun, tierName, serverName, appName);
      if(null != tierServerAppId && !tierServerAppId.equals("")){
        String indArr[] = tierServerAppId.split(":");
        if(indArr.length>0){
          tierId = indArr[0];
          serverId = indArr[1];
          appId = indArr[2];
        }
      }
    }

    System.out.println("tierId::"+tierId+"serverId::"+serverId+"appId::"+appId);
    if(null != compression && compression.equals("1")) reportId = 42;
   
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportId);
    
    String strJson = CachingManager.getDataFromFile(filterToCache.hashCode(), reportId, rootfp);
    if (null != strJson && Integer.parseInt(refresh) == 0) 
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
      return strJson;
    }

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
  
    if (null == isSDC) isSDC ="0"; 
    if (null != isMDC && !isMDC.equals("1"))
    {
      isMDC = "0"; 
    }
    
    String vif = reqParam.getFirst("btName");
    String businessTrxCat = reqParam.getFirst("btCategory");

    try
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
      startTime2 = System.currentTimeMillis();

      StringBuilder inputs = new StringBuilder();

      if (validateField(vif) && !validateField(urlIndex)) {
        TransactionTracingExecuteQuery transactionTracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        urlIndex = transactionTracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), vif);
      }

      boolean cptrxEnable = false;
      try
      {  
        cptrxEnable = Boolean.parseBoolean(reqParam.getFirst("enableIps"));//default is always false.
      }catch (Exception ex){
      }  

      //Get Flowpath
      validateField(inputs,genericFiltersFilePath,   " --genFilterFilePath  ");
      validateField(inputs,testRun,   " --testrun ");
      validateField(inputs,tierId,        " --tierid ");
      validateField(inputs,serverId,      " --serverid ");
      validateField(inputs,appId,         " --appid ");
      validateField(inputs,urlIndex,      " --urlidx ");
      validateField(inputs,strStartTime,  " --abs_starttime ");
      validateField(inputs,strEndTime,    " --abs_endtime ");
      validateField(inputs,businessTrxCat," --btcategory ");
      inputs.append(" --status -2 ");
      inputs.append(" --thread_fp 2 ");
      
      String shellPath = "ndi_db_get_flowpath_data";
      //execute uility with getting flowpath from db

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime2) + "ms. and Collecting all flowpaths ****Executing Shell -> " + shellPath + " " +inputs );
      
      Vector<String> records = new Vector<String>();
      String user = "cavisson";
  
      CmdExec execCmd = new CmdExec();
      boolean isOk = true;
      String trStartDate = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(trStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      if(isSDC.equals("1"))
      isOk = execCmd.getResultByCommand(records, shellPath, inputs.toString(), 0, user, null);//getting from traceDB
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + records.size() + " time taken : "+(System.currentTimeMillis() - startTime2)+"ms.");
      TrxFlowmapDataInfo trxBean = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start);
      int endIndex = Integer.decode(end);
      boolean refreshModelView = refresh.equals("1") ? true : false;
      if("1".equals(onlyRootFps))
      {   
        strJson = getfpsdata(records, this.info.getBaseUri().toString(), testRun);
        strJson +="%%%"+"123";
      }
      else
        strJson = trxBean.getAggModelOfTrxFlow(this.info.getBaseUri().toString(),records, testRun,vif, startIndex, endIndex,filterToCache.hashCode(),refreshModelView, strStartTime, strEndTime, isMDC, rootFpsForMDC, cptrxEnable, customQueryParam);
      
      // part after the %%% separator holds the data for the remote datacenters
      String splitRes[] = strJson.split("%%%");
      strJson = splitRes[0];

      if(splitRes.length > 1 && isSDC.equals("1"))
      { 
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        strJson = "["+strJson;
        String childData = "";
        childData = handleMDCChildrensV1(splitRes[1], this.info.getRequestUri().toString(), rootfp, cptrxEnable, customQueryParam, refresh, genericFilters, onlyRootFps);
        strJson += childData+"]";
      }
      if(validateJson(strJson))
      {
        //Compress if reportId is 42
        if(reportId == 42)
        {   
          strJson = LZString.compressToEncodedURIComponent(strJson);
          CachingManager.saveDataIntoFile(filterToCache.hashCode(), strJson, reportId, rootfp);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
          return strJson;
        }  
       CachingManager.saveDataIntoFile(filterToCache.hashCode(), strJson, 41, rootfp);
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    File inputFile = new File(genericFiltersFilePath);
  
    if(inputFile.exists()){
      if(inputFile.delete())
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully "+ System.currentTimeMillis());
      else  
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Failed to delete file "+ System.currentTimeMillis());
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
    return strJson;
  }
  
  private String handleMDCChildrensV1(String rootFps, String url, String dcName, boolean cptrxEnable, String customQueryParam, String refresh,String genericFilters, String onlyRootFps)
  {
    String childres = "";
    DrillDownLogger.logDebugLog("RestResource", "", "", "", " handleMDCChildrensV1 child generic filter genericFilters ************************" + genericFilters);    
    StringBuilder sb = new StringBuilder();                             //to return dc wise data
    String newUrl = "";
    try
    {
      url = url.substring(url.indexOf(url.contains("Dash") ? "Dash" : "net"));
      url = url.substring(0, url.indexOf("&isSDC"));                    //removing isSDC from the url
      newUrl = url;
      if(newUrl.contains("&btName="))
      {
        String[] urlParts = newUrl.split("&btName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing btName= field from url
      }
      if(newUrl.contains("&tierName="))
      {
        String[] urlParts = newUrl.split("&tierName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing tierName= field from url
      }
      
      String dcsInfo = getDDRDCInfo(dcName);                                              //got dcs info
      HashMap<String, String[]> dcInfo = getMapFromDCInfo(dcsInfo);
      String dc = "";
      String urlOfEveryDC = newUrl;
      for(Map.Entry<String, String[]> entry: dcInfo.entrySet())
      {
        newUrl = urlOfEveryDC;
        String[] propVal = entry.getValue();
        try
        {
          dc = entry.getKey();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + dc);
          String DCQuery = "";
          String host = propVal[0].toString().trim();
          String protocol = propVal[2].toString().trim().replaceAll("\\]", "");
          String port = propVal[1].toString().trim();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP "+host
                                      + "  , port : " + port       + " , protocol : "+protocol+"customQueryParam--"+customQueryParam);
            
          String dName = propVal[6].toString().trim().replaceAll("\\]", "");                    //DC name
          newUrl = newUrl.replaceAll(dcName, dName);
          sb.append(",");
          String[] podList = rootFps.split(",");
          newUrl = newUrl.replace("TrxFlowMapDataV1/","TrxFlowMapDataPostChild/");
          if(protocol.equalsIgnoreCase("https")) 
          {
            String httpsUrl = "";
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
            String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
            httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl;
            qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + cptrxEnable + "&customQueryParam=" + customQueryParam + "&genericFilters=" + genericFilters + "&onlyRootFps="+ onlyRootFps;
            childres = callHTTPSURLPOST(httpsUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
          }
          else 
          {
            String httpUrl = "";
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
            String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
            httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl;
            qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + cptrxEnable + "&customQueryParam=" + customQueryParam + "&genericFilters=" + genericFilters + "&onlyRootFps="+ onlyRootFps;
            childres = callURLPOST(httpUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
           }  
          if (null == childres || childres.length() == 0 || childres.startsWith("{\"ERROR\""))
          {CacheAgg = false;}
          sb.append(childres);
        }
        catch (Exception e) 
        {
          e.printStackTrace();
          CacheAgg = false;
          sb.append ("{\"Error in retriving data for \": \"" + propVal[0]+"\"}");
        }
      }
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    return sb.toString();
  }

    // Post to support MDC
    @POST
    @Path("/TrxFlowMapDataPostChild/{var1}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfoChild(@PathParam("var1") String testPath,
                                      @FormParam("testRun") String testRunStr,
                                      @FormParam("strStartTime") String startTime,
                                      @FormParam("strEndTime") String endTime,
                                      @FormParam("statusCode") String statusCode,
                                      @FormParam("start") String start,
                                      @FormParam("end") String end,
                                      @FormParam("refresh") String refresh,
                                      @FormParam("isCompress") String isCompress,
                                      @FormParam("isMDC") String isMDC,
                                      @FormParam("isSDC") String isSDC,
                                      @FormParam("rootFPsForMDC") String rootFPsForMDC,
                                      @FormParam("customQueryParam") String customQueryJson,
                                      @FormParam("genericFilters") String genericFilters,
                                      @FormParam("onlyRootFps") String onlyRootFps)
 {
  DrillDownLogger.logDebugLog("RestResource", "","","", " child generic filter genericFilters ************************" +genericFilters);

    DrillDownLogger.logDebugLog("RestResource", "","","","POST request accessing");  
    int reportId = 0;
    MultivaluedMap queryParam = info.getQueryParameters();
    
    String fileName = "";
    String filePath = "";
    String genFilterFilePath = "";
    String genFilter = "";
     
    try
    {
      JsonNode nd = null;
      ObjectMapper mp = new ObjectMapper();
      
      nd = mp.readTree("{\"genericFilters\":"+ genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource","","","",nd.toString());
      
      genFilter = checkFilter(nd);
      
      if(genFilter.startsWith("Unsupported filter :")){
          return "{ \"Error\" : \" "+ genFilter+ "\"}"; 
      }
      fileName = System.currentTimeMillis() + ".txt";
      filePath = Config.getWorkPath() + "/logs/TR" + testRunStr + "/nd/genericfilters/" + fileName;
      try{
          File file = new File(filePath);
          if(!isInsideFolder(new File(Config.getWorkPath() + "/logs"), file))
          {
             throw new IOException("Invalid test run for generic filter file : " + testRunStr);
          }
          if(!file.getParentFile().exists())
          {
             file.getParentFile().mkdirs();
          }
          if (!file.exists())
          {
            file.createNewFile();
          }

          FileWriter fileWriter = new FileWriter(filePath);
          BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
          bufferWriter.write(genFilter);
          bufferWriter.close();
          genFilterFilePath = filePath;
        }
        catch(Exception ex){
           DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);

        }
   }
   catch(Exception ex)
   {
       DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);
   }
    
     reportId =  41;
     long startTimeMultiCore = System.currentTimeMillis();
     long endTimeMultiCore = 0;
    generateMapOfInputs(queryParam);
    String newcacheKeyString = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource","","","","Generated AGG_TRX key : "+ newcacheKeyString + " hashcode "+ newcacheKeyString.hashCode());
    
    String appId="", tierId="", serverId="", btName=null, urlIdx="";
    
    reportId =  null != isCompress && isCompress.equals("1")? 42 : 41;
  
    DrillDownLogger.logDebugLog("RestResource","","","","reportID "+ reportId);
    String returnString = CachingManager.getDataFromFile(newcacheKeyString.hashCode(), reportId, testPath);
      
    if(returnString != null && (Integer.parseInt(refresh) == 0))
    {
      endTimeMultiCore = System.currentTimeMillis();      
      DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from cache for AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
      return returnString;
    }
    DrillDownLogger.logDebugLog("RestResource","","","","Data not available in cache for AGG_TRX_MODEL, fetching from db.");
    
    if(null == isSDC) 
      isSDC = "0";
    if(isMDC != null && !isMDC.equals("1"))
      isMDC = "0";
    
     btName    = (String)queryParam.getFirst("btName");
    
    try
    {
        DrillDownLogger.logDebugLog("RestResource","","","","inside Alert Data");
        
      long t1 = System.currentTimeMillis();  //time to measure overall time
      
      StringBuilder ndiDbFlowpathDataArgs = new StringBuilder();
      
      if(validateField(btName) && !validateField(urlIdx))
      {
        TransactionTracingExecuteQuery trDbJunit = new TransactionTracingExecuteQuery(testRunStr);
        int testrun  = Integer.parseInt(testRunStr);
        urlIdx = trDbJunit.getUrlIndexFromUrlName(testrun, btName);
      }
      
      boolean enableIps = false;
      try 
      {
    	  enableIps = Boolean.parseBoolean((String)queryParam.getFirst("enableIps"));
      } 
      catch (Exception e) 
      {
    	
      }
      
      {
          validateField(ndiDbFlowpathDataArgs, genFilterFilePath, " --genFilterFilePath  ");
          validateField(ndiDbFlowpathDataArgs, testRunStr, " --testrun ");
      }
      {
          validateField(ndiDbFlowpathDataArgs, tierId, " --tierid ");
          validateField(ndiDbFlowpathDataArgs, serverId, " --serverid ");
          validateField(ndiDbFlowpathDataArgs,appId, " --appid ");;
          validateField(ndiDbFlowpathDataArgs,urlIdx, " --urlidx ");
          validateField(ndiDbFlowpathDataArgs, startTime, " --abs_starttime ");
          validateField(ndiDbFlowpathDataArgs,endTime, " --abs_endtime ");
      }
       
       ndiDbFlowpathDataArgs.append(" --status -2 ");
       ndiDbFlowpathDataArgs.append(" --thread_fp 2 ");
 
      String cmdName = "ndi_db_get_flowpath_data";
          
      long time2 = System.currentTimeMillis();
      DrillDownLogger.logDebugLog("RestResource","","","","Totsl time taken yet : " + (time2-t1) + "ms. and Collecting all flowpaths ****Executing Shell -> "+  cmdName +" " + ndiDbFlowpathDataArgs );
      Vector<String> allLogVector = new Vector<String>();
      
      String userName = "appuser";
      CmdExec object = new CmdExec();
      
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRunStr)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    
      // the flowpath command runs only when onlyRootFps or isSDC is 1
      boolean boolCMDStatus = 
          !"1".equals(onlyRootFps) 
          && !isSDC.equals("1") ? true : 
              object.getResultByCommand(allLogVector, cmdName, ndiDbFlowpathDataArgs.toString(), 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource","","","","Flowpaths collected. Count -->"+ allLogVector.size() +" time taken : " + (System.currentTimeMillis()-t1) + "ms." );
      TrxFlowmapDataInfo trxFlowmapDataInfo = new TrxFlowmapDataInfo();
 
      int tempStart = Integer.decode(start);
      int tempEnd = Integer.decode(end);
      boolean tempRefresh = refresh.equals("1")? true : false;
      
      if("1".equals(onlyRootFps)){
    	  returnString = getfpsdata(allLogVector,info.getBaseUri().toString(),testRunStr);
      }
      else
      {
          returnString = trxFlowmapDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString(),allLogVector, testRunStr, btName, tempStart, tempEnd, newcacheKeyString.hashCode(), tempRefresh, startTime, endTime, isMDC, rootFPsForMDC, enableIps, customQueryJson);
      }
      
      returnString = returnString.split("%%%")[0];
       
      if(validateJson(returnString) == true)
      {
        if (reportId == 42)
        {
            // compressed before caching, so the cache holds the compressed form
            String encCompString = LZString.compressToEncodedURIComponent(returnString);
            CachingManager.saveDataIntoFile(newcacheKeyString.hashCode(), encCompString, reportId, testPath);
            endTimeMultiCore = System.currentTimeMillis();      
            DrillDownLogger.logDebugLog("RestResource","","","","All processing completed, AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
            return encCompString;
        }
        else
            CachingManager.saveDataIntoFile(newcacheKeyString.hashCode(), returnString, 41, testPath);
      }
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    File delfile = new File(genFilterFilePath);
    if(delfile.exists()){
        if(delfile.delete()){
            DrillDownLogger.logDebugLog("RestResource","","","","File deleted successfully " + System.currentTimeMillis());
        }
        else{
            DrillDownLogger.logDebugLog("RestResource","","","","Failed to delete file " + System.currentTimeMillis());
        }
    
    }
    endTimeMultiCore = System.currentTimeMillis(); 
    DrillDownLogger.logDebugLog("RestResource","","","","All processing completed, AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
    return returnString;
  }

    @POST
    @Compress
    @Path("/TrxFlowMapDataV2")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfoV1(
      @FormParam("testRun") String testRunStr,
      @FormParam("strStartTime") String startTime,
      @FormParam("strEndTime") String endTime,
      @FormParam("statusCode") String statusCode,
      @FormParam("start") String start,
      @FormParam("end") String end,
      @FormParam("refresh") String refresh,
      @FormParam("isCompress") String isCompress, 
      @FormParam("isMDC") String isMDC,
      @FormParam("isSDC") String isSDC,
      @FormParam("rootFPsForMDC") String rootFPsForMDC,
      @FormParam("customQueryParam") String customQueryJson,
      @FormParam("genericFilters") String genericFilters)
 
 {

    DrillDownLogger.logDebugLog("RestResource","","","",testRunStr+"\n"+genericFilters);
    
    
    try
    {
      JsonNode nd = null;
      ObjectMapper mp = new ObjectMapper();
      
      nd = mp.readTree("{\"genericFilters\":"+ genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource","","","",nd.toString());
      
      return checkFilter(nd);
   }
   catch(Exception ex)
   {
       DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);
   }
   return "Error";
  }
    
  public static  String checkFilter(JsonNode nd){
      
      Iterator<String> itr = nd.getFieldNames();
      String childKey = " " ;
      JsonNode childValue = null;
      while(itr.hasNext()){
          childKey = itr.next();
          childValue = nd.get(childKey);

          DrillDownLogger.logDebugLog("RestResouce", "", "", "", childKey+ " : "+ childValue);
          
          if(childValue.isObject()){
              
              checkFilter(childValue);
              
          }else if(childValue.isArray()){

             
              if(childKey.trim().equals("genericFilters")){
                  return validateGenricFilters(childValue);
 
              }else{
                  Iterator<JsonNode> ndItr = childValue.iterator();
                  JsonNode lastArrElt =null;
                  while(ndItr.hasNext()){
                       lastArrElt = ndItr.next();

                      checkFilter(lastArrElt);
                  }
              }

          }

          
      }
     return "no generic filter" ;
      
  } 
  
  public static String validateGenricFilters(JsonNode gen) {
      
      initializeMap();
      
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "validate generic filter" + gen);
      
      
      String retStr = "";
      
      try {
          for (Iterator<JsonNode> it = gen.iterator(); it.hasNext();) {
              JsonNode nd = it.next();
              
              String genLine = "";
              Iterator<String> nodes = nd.getFieldNames();
              //Fetch inside of single object
              while (nodes.hasNext()) {
                  String fldName = nodes.next();
                  try {
                      // check for the map exist in the supported gen filter, get the mapped key , then value
                      if (supportedGenFilterMap.containsKey(fldName.trim())) {
                          String fldMappedName = supportedGenFilterMap.get(fldName.trim());
                          genLine = genLine + fldMappedName + "=" + nd.get(fldName).getTextValue() + ",";
                      }
                      else {
                          return "Unsupported filter : " + fldName.trim();
                      }
                      
                  }
                  catch (Exception ex) {
                      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                  }
                  
              }
              retStr = retStr + "(" + genLine.substring(0, genLine.length() - 1) + ")\n";
          }
          
          return retStr;
      } catch (Exception ex) {
          DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }

      
      return "OK";
  }
  
  private static boolean isInsideFolder(File base, File file) throws IOException {
      String basePath = base.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return file.getCanonicalPath().startsWith(prefix);
  }
  
  static void initializeMap(){
      
      if(supportedGenFilterMap == null){
          
          supportedGenFilterMap = new TreeMap<String, String>();
          supportedGenFilterMap.put("NVSessionId", "NVSessionId");
          supportedGenFilterMap.put("PageInstance", "NVPageID");
          
      }
  }

static String getfpsdata(Vector<String> allLogVector,String baseuri,String testrun){
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "getfpsdata called. Count -->"+ allLogVector.size()); 
    try{
    HashMap<String,Integer> dataMap = new HashMap<String,Integer>();
    String[] fieldKeys = allLogVector.get(0).toString().split("\\|");
    String[] currLineArray = null;
    ArrayList<TRxFlowmapFlowpathInfo> rootFps = new ArrayList<TRxFlowmapFlowpathInfo>();
    String[] values ;
    
    for(int k = 0; k< fieldKeys.length;k++){
      dataMap.put(fieldKeys[k], k);
    }
    
    for(int i = 1 ; i < allLogVector.size() ; i++){
      
      currLineArray = allLogVector.get(i).toString().split("\\|", -1);
      
  
      values = dataMap.get("PreviousFlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("PreviousFlowPathInstance")].split("\\|",-1);
      
      if(values[0].equals("0")){
        
        TRxFlowmapFlowpathInfo rootFp = new TRxFlowmapFlowpathInfo();
        
        mapdata(rootFp,dataMap,currLineArray);
        
        rootFps.add(rootFp);
        }
    }
    HashSet<String> dupRFps = new HashSet<String>();
    
    
    
    rootFps.removeIf(x -> !dupRFps.add(x.F));
    
    HashMap<String,Object> fpsandbaseUri = new HashMap<String,Object>();
    
    fpsandbaseUri.put("RootFps", rootFps);
    
    fpsandbaseUri.put("CRI", baseuri + testrun);
    
    Gson json = new Gson();
    String jsonStr = json.toJson(fpsandbaseUri);
    return jsonStr;
    
    }
    catch(Exception ex){
      
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      
      
    }
    
    return "Error";
  }

private static void mapdata(TRxFlowmapFlowpathInfo rootFp,HashMap<String,Integer>dataMap,String[] currLineArray){
  
  String[] values ;
  
  values = dataMap.get("FlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("FlowPathInstance")].split("\\|",-1);
  rootFp.F = values[0];
  values = dataMap.get("PreviousFlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("PreviousFlowPathInstance")].split("\\|",-1);
  rootFp.pF = values[0];
  
  values = dataMap.get("NVSessionId") == null ? "-".split("\\|",-1) : currLineArray[dataMap.get("NVSessionId")].split("\\|",-1);
  rootFp.nvS = values[0].equals("null") ? "-" : values[0] ;
  values = dataMap.get("NVPageId") == null ? "-".split("\\|",-1) : currLineArray[dataMap.get("NVPageId")].split("\\|",-1);
  rootFp.nvP = values[0].equals("null") ? "-" : values[0] ;
  
  values = dataMap.get("Tierid") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("Tierid")].split("\\|",-1);
  rootFp.tI = Integer.parseInt(values[0]);
  
  values = dataMap.get("Serverid") == null? "-1".split("\\|",-1) : currLineArray[dataMap.get("Serverid")].split("\\|",-1);
  rootFp.sI = Integer.parseInt(values[0]);
  
  values = dataMap.get("Appid") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("Appid")].split("\\|",-1);
  rootFp.aI = Integer.parseInt(values[0]);
  
  values = dataMap.get("URLIndex") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("URLIndex")].split("\\|",-1);
  rootFp.btI = Integer.parseInt(values[0]);
  
}


  @GET
  @Path("/nsUrlReport")
  @Compress
  @Produces("text/plain")
  public String getnsUrlReport(@QueryParam("cacheId") String cacheId)
  {

    long reqSentTimeInfra = System.currentTimeMillis();

    //Caching for NS Url Report (cache type 701)
    String key = "";
    String responseData = "";
    MultivaluedMap queryParam = info.getQueryParameters();
    if(validateField(cacheId)){
      //make key for caching
      generateMapOfInputs(queryParam);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      responseData = CachingManager.InitCache(key, 701, cacheId);
    }
    if (null != responseData && !isEmptyString(responseData))
    {
      return responseData;
    }

    String nsUrl_db_cmd_name = "";

    String generatorName = (String)queryParam.getFirst("generatorName");
    String groupName = (String)queryParam.getFirst("groupName");
    String nsErrorName = (String)queryParam.getFirst("nsErrorName");
    String selectedStatusCode = (String)queryParam.getFirst("statusCode");

    String scriptName = "";
    String generatorId = "";
    String testRun = (String)queryParam.getFirst("testRun");
    String urlIdx = (String)queryParam.getFirst("urlidx");
    String url = (String)queryParam.getFirst("url");

    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun); 

    if(validateField(groupName)) 
      scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));


    String reportType = (String)queryParam.getFirst("reportType");  

    String pagination = " --limit " + (String)queryParam.getFirst("limit") + " --offset " + (String)queryParam.getFirst("offset"); 
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "pagination" + pagination);
    String showCount = (String)queryParam.getFirst("showCount");
    String strSatusName = (String)queryParam.getFirst("strSatusName");
    String errorCode = "";
    if(validateField(strSatusName)){
     errorCode += " --status " + selectedStatusCode; 
    }else if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName)){  
      errorCode += " --status " + getNSErrorCode("0", nsErrorName); 
    }else if(validateField(selectedStatusCode)){
     errorCode += " --status " + selectedStatusCode;
    }

    String cmdargs = errorCode+RestResourceProcessor.getCmdArgsFromUrlParam(queryParam);
    if(validateField(generatorId))
      cmdargs = cmdargs + " --generatorid " + generatorId;
    if(validateField(scriptName))
      cmdargs = cmdargs + " --script " + scriptName;
    if(validateField(urlIdx))
      cmdargs += " --urlidx " + urlIdx;
    else if(validateField(url))
      cmdargs += " --url " + url.replaceAll("=", "\\\\=\\\\").replaceAll("&", "\\\\&\\\\");
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportType" + reportType);

    if (reportType.equals("summary")) {
      nsUrl_db_cmd_name = "nsi_db_get_obj_data";
    } else if (reportType.equals("instance")) {
      nsUrl_db_cmd_name  = "nsi_db_get_obj_instance_data";
    } else if (reportType.equals("urldetails")) {
      nsUrl_db_cmd_name  = "nsi_db_get_url_comp_data";
    } else if (reportType.equals("failure")) {
      nsUrl_db_cmd_name  = "nsi_db_get_failure_data";
    }
 
    Vector totalRows = new Vector();
    ArrayList dto = new ArrayList();
    CmdExec cmdExec = new CmdExec();
    HashMap HeadersName = new HashMap();
    HashMap map = new HashMap();
    int count = 0;
    boolean status = false;
    String error_message = "";
    if (showCount.equals("false")) 
    {
      if("1".equals(enableJavaQuery))
      {
        Vector columnNames = new Vector();
        status = cmdExec.getResultByCommand(columnNames, nsUrl_db_cmd_name, cmdargs + pagination + " --only_query 1", 0, userName, null);
         
        if(!status)
        {
          for(int i = 0; i < columnNames.size(); i++)
          {   
            String col = (String)columnNames.get(i);    
            error_message = error_message.concat(col.toString().trim().replace("'", " "));
          }

          return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        else if(null != columnNames && columnNames.size() > 0)
        {
          StringBuilder query = new StringBuilder();
          query.setLength(0);
  
          for(int i = 0; i <columnNames.size(); i++)
          {
            query.append((String)columnNames.get(i));
            query.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource","getnsUrlReport","Query is: " + query.toString()); 
          status = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, totalRows, "nsUrlReport Query");
          DDRQueryLogger.log(5000, testRun, "RestResource","getnsUrlReport","Query output is: " + totalRows.toString());
        }
      }
      else
      {
        status = cmdExec.getResultByCommand(totalRows, nsUrl_db_cmd_name, cmdargs + pagination, 0, userName, null);
      }


      String header[] = totalRows.get(0).toString().split("\\|");
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + header);
      for (int i = 0; i < header.length; i++)
      {
        HeadersName.put(header[i], i);
      }
      for (int i = 1; i < totalRows.size(); i++)
      {
        String values[] = totalRows.get(i).toString().split("\\|");
        URLReportDTO nsUrlReportDTO = new URLReportDTO(values, HeadersName, reportType);

       if(reportType.equalsIgnoreCase("summary")){
         String drillDownLocation = "";
         String errorCode_Millis = nsUrlReportDTO.getStatus(); 
         if(!errorCode_Millis.equals("-")) {
           if(null == UrlErrorCodeMap)
            getErrorCodeMap("0");
          if(null != UrlErrorCodeMap){
            nsUrlReportDTO.setErrorname(UrlErrorCodeMap.get(errorCode_Millis));
          }
         }
        String min = nsUrlReportDTO.getMin();
        String average = nsUrlReportDTO.getAverage();
        String max = nsUrlReportDTO.getMax();
        String median = nsUrlReportDTO.getMedian();
        String eighty = nsUrlReportDTO.getEighty();
        String ninety = nsUrlReportDTO.getNinety();
        String ninetyFive = nsUrlReportDTO.getNinetyFive();
        String ninetyNine = nsUrlReportDTO.getNinetyNine();
        
        if(!min.equals("-"))
         nsUrlReportDTO.setAvgmin(rptUtilsBean.timeInMilliSecToString(min,0.0));
        if(!average.equals("-"))
         nsUrlReportDTO.setAvgaverage(rptUtilsBean.timeInMilliSecToString(average,0.0));
        if(!max.equals("-"))
          nsUrlReportDTO.setAvgmax(rptUtilsBean.timeInMilliSecToString(max,0.0));
        if(!median.equals("-"))
          nsUrlReportDTO.setAvgmedian(rptUtilsBean.timeInMilliSecToString(median,0.0));
        if(!eighty.equals("-"))
          nsUrlReportDTO.setAvgeighty(rptUtilsBean.timeInMilliSecToString(eighty,0.0));
        if(!ninety.equals("-"))
          nsUrlReportDTO.setAvgninety(rptUtilsBean.timeInMilliSecToString(ninety,0.0));
        if(!ninetyFive.equals("-"))
          nsUrlReportDTO.setAvgninetyFive(rptUtilsBean.timeInMilliSecToString(ninetyFive,0.0));
        if(!ninetyNine.equals("-"))
          nsUrlReportDTO.setAvgninetyNine(rptUtilsBean.timeInMilliSecToString(ninetyNine,0.0));
       }

        if(reportType.equalsIgnoreCase("instance")){
          String startTime = nsUrlReportDTO.getStartTime();
          String responseTime = nsUrlReportDTO.getResponseTime();
          if(!startTime.equals("-"))
           nsUrlReportDTO.setAvgstartTime(rptUtilsBean.timeInMilliSecToString(startTime,0.0));
          if(!responseTime.equals("-"))
           nsUrlReportDTO.setAvgresponseTime(rptUtilsBean.timeInMilliSecToString(responseTime,0.0));
        }

        if(reportType.equalsIgnoreCase("urldetails")){
          String dnsLookUp = nsUrlReportDTO.getDnsLookUp();
          String connectionTime = nsUrlReportDTO.getConnectionTime();
          String sslHandshake = nsUrlReportDTO.getSslHandshake();
          String requestSendTime = nsUrlReportDTO.getRequestSendTime();
          String firstByteReceivedTime = nsUrlReportDTO.getFirstByteReceivedTime();
          String contentDownloadTime = nsUrlReportDTO.getContentDownloadTime();
          int totalAvgTime = 0;
          if(!dnsLookUp.equals("-")){
            totalAvgTime += Integer.parseInt(dnsLookUp);
            nsUrlReportDTO.setDnsLookUpAvg(rptUtilsBean.timeInMilliSecToString(dnsLookUp, 0.0));
          } 
          if(!connectionTime.equals("-")){
            totalAvgTime += Integer.parseInt(connectionTime);
            nsUrlReportDTO.setConnectionTimeAvg(rptUtilsBean.timeInMilliSecToString(connectionTime, 0.0));
          }
          if(!sslHandshake.equals("-")){
            totalAvgTime += Integer.parseInt(sslHandshake);
            nsUrlReportDTO.setSslHandshakeAvg(rptUtilsBean.timeInMilliSecToString(sslHandshake, 0.0));
          }
          if(!requestSendTime.equals("-")){
            totalAvgTime += Integer.parseInt(requestSendTime);
            nsUrlReportDTO.setRequestSendTimeAvg(rptUtilsBean.timeInMilliSecToString(requestSendTime, 0.0));
          }
          if(!firstByteReceivedTime.equals("-")){
            totalAvgTime += Integer.parseInt(firstByteReceivedTime);
            nsUrlReportDTO.setFirstByteReceivedTimeAvg(rptUtilsBean.timeInMilliSecToString(firstByteReceivedTime, 0.0));
          }
          if(!contentDownloadTime.equals("-")){
            totalAvgTime += Integer.parseInt(contentDownloadTime);
            nsUrlReportDTO.setContentDownloadTimeAvg(rptUtilsBean.timeInMilliSecToString(contentDownloadTime, 0.0));
          }

          nsUrlReportDTO.setDnsLookUpPct(rptUtilsBean.calPct(nsUrlReportDTO.getDnsLookUp(), totalAvgTime + ""));
          nsUrlReportDTO.setConnectionTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getConnectionTime(), totalAvgTime + ""));
          nsUrlReportDTO.setSslHandshakePct(rptUtilsBean.calPct(nsUrlReportDTO.getSslHandshake(), totalAvgTime + ""));
          nsUrlReportDTO.setRequestSendTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getRequestSendTime(), totalAvgTime + ""));
          nsUrlReportDTO.setFirstByteReceivedTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getFirstByteReceivedTime(), totalAvgTime + "")); 
          nsUrlReportDTO.setContentDownloadTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getContentDownloadTime(), totalAvgTime + ""));
        }

        if(reportType.equalsIgnoreCase("failure")){
          if(null == UrlErrorCodeMap)
            getErrorCodeMap("0");
          String failuretype = "";
          if(null != UrlErrorCodeMap){
            failuretype = nsUrlReportDTO.getFailuretype();
            nsUrlReportDTO.setErrorname(UrlErrorCodeMap.get(failuretype));
          }
        }

        dto.add(nsUrlReportDTO);
      }
      
      String starttimedate = "";
      String endtimedate = "";
      //converting startime from epoch to specified format
      String startime = (String)queryParam.getFirst("startTime");
      String endtime = (String)queryParam.getFirst("endTime");
      if(validateField(startime))
      {
        starttimedate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      }

      if(validateField(endtime))
      {
        endtimedate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endtime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      }
      map.put("starttime", starttimedate);
      map.put("endtime", endtimedate);
      map.put("data", dto);
      String outer_json = new Gson().toJson(map);


      if(validateField(cacheId)){
        //save data in a cache file
        CachingManager.saveDataIntoFile(key.hashCode(), outer_json, 701, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS URL" + reportType + " Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
      }
      return outer_json;
    }
    else 
    {
      Vector totalCount = new Vector();
      String count_value = "0";
      try
      {
        if("1".equals(enableJavaQuery))
        {
          Vector columnNames = new Vector();
          status = cmdExec.getResultByCommand(columnNames, nsUrl_db_cmd_name, cmdargs + " --only_query 1 --get_count 1", 0, userName, null);
     
          if(!status)
          {
            for(int i = 0; i < columnNames.size(); i++)
            {
              String col = (String)columnNames.get(i);   
              error_message = error_message.concat(col.toString().trim().replace("'", " "));
            }   

            return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          else if (null != columnNames && columnNames.size() > 0)
          {
            StringBuilder query = new StringBuilder();
            query.setLength(0);
  
            for(int i = 0; i < columnNames.size(); i++)
            {
              query.append((String)columnNames.get(i));
              query.append("\n");
            }

            DDRQueryLogger.log(10000, testRun, "RestResource","getnsUrlReport","Query is: " + query.toString()); 
            status = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, totalCount, "nsUrlReport Count Query");
            DDRQueryLogger.log(5000, testRun, "RestResource","getnsUrlReport","Query output is: " + totalCount.toString());

          }
        }else { 
          status = cmdExec.getResultByCommand(totalCount, nsUrl_db_cmd_name, cmdargs + " --get_count 1", 0, userName, null);
        }

        if(!status)
        {
          for(int i = 0; i < totalCount.size(); i++)
          {
             String col = totalCount.get(i).toString();    
             error_message = error_message.concat(col.trim().replace("'", " "));
          }

          return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        else if(null != totalCount && totalCount.size() > 1)
           count_value = totalCount.get(1).toString();
        map.put("totalCount", count_value);
      }catch(Exception ex){   
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
      String json_ = new Gson().toJson(map);
      if(validateField(cacheId)){
        //save data in a cache file
        CachingManager.saveDataIntoFile(key.hashCode(), json_, 701, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS URL" + reportType + " Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
      }
      return json_;
    }
  }

  /*
   * Gets the 'Page Summary Data' by calling the nsi_db_get_obj_data utility.
   */
  @GET
  @Path("/pageSummary")
  @Compress
  @Produces("text/plain")
  public String getSummary(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
    DrillDownLogger.logDebugLog("RestResource", "Page Summary Case ", "", "", " get Data From DB ... ");
    long timeMills = System.currentTimeMillis();  
    String cacheData = "";
    String key = "";
    //To get query Parameters
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    if (validateField(cacheId)) // use caching only when cache id is provided
    {
      generateMapOfInputs(queryParams);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      cacheData = CachingManager.InitCache(key, 710, cacheId);
    }
    if(null != cacheData && !isEmptyString(cacheData))
    {
      return cacheData;
    }  
    
    String testRun = queryParams.getFirst("testRun");
    String sTime = queryParams.getFirst("startTime");
    String eTime = queryParams.getFirst("endTime");

    String object = queryParams.getFirst("object");
    String status = queryParams.getFirst("status");
    String field = queryParams.getFirst("field");
    String limit = queryParams.getFirst("limit");
    String offset = queryParams.getFirst("offset");
    String showCount = queryParams.getFirst("showCount");
    String pageName = queryParams.getFirst("pageName");
    String pageIndex = queryParams.getFirst("pageIndex");
    String summaryByStatusFlag = queryParams.getFirst("summaryByStatusFlag");
    String summaryToSessionSummaryFlag = queryParams.getFirst("summaryToSessionSummaryFlag");
    String startTimeInDateFormat = "";
    String endTimeInDateFormat = "";

    //Get filters 
    String transactionName = queryParams.getFirst("transactionName");
    String transidx = queryParams.getFirst("transidx");
    String scriptidx = queryParams.getFirst("scriptidx");
    String script = queryParams.getFirst("script");
    String location = queryParams.getFirst("location");;
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String group = queryParams.getFirst("group");
    String order = queryParams.getFirst("order");
    String resptimeqmode = queryParams.getFirst("resptimeqmode");
    String responsetime = queryParams.getFirst("responsetime");

    String phaseIdx = queryParams.getFirst("phaseidx");
    String nsErrorName = queryParams.getFirst("nsErrorName");

    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    String generatorId = "";
    String scriptNameFromGroup = "";

    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();
    
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName,testRun);

    if(validateField(groupName))
      scriptNameFromGroup = getScriptNameFromMap(groupName,scriptMapOfGroup(testRun));

    String command = "nsi_db_get_obj_data";

    //prepare command Arguments
    String strCmdArgs = "";
    if (validateField(testRun))
      strCmdArgs = strCmdArgs + " --testrun " + testRun;

    if (validateField(sTime)) {
      strCmdArgs = strCmdArgs + " --abs_starttime " + sTime;
      startTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(sTime),
                                      "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

    if (validateField(eTime)) {
      strCmdArgs = strCmdArgs + " --abs_endtime " + eTime;
      endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(eTime),
                                          "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

    if (validateField(transactionName))
      strCmdArgs = strCmdArgs + " --trans " + transactionName;

    if (validateField(transidx))
      strCmdArgs = strCmdArgs + " --transidx " + transidx;

    if (validateField(script))
      strCmdArgs = strCmdArgs + " --script " + script;

    if (validateField(scriptidx))
      strCmdArgs = strCmdArgs + " --scriptidx " + scriptidx;

    if (validateField(pageName))
      strCmdArgs = strCmdArgs + " --page " + pageName;

    if (validateField(pageIndex))
      strCmdArgs = strCmdArgs + " --pageidx " + pageIndex;

    if (validateField(location))
      strCmdArgs = strCmdArgs + " --location " + location;

    if (validateField(browser))
      strCmdArgs = strCmdArgs + " --browser " + browser;

    if (validateField(access))
      strCmdArgs = strCmdArgs + " --access " + access;

    if (validateField(resptimeqmode))
      strCmdArgs = strCmdArgs + " --resptimeqmode " + resptimeqmode;

    if (validateField(responsetime))
      strCmdArgs = strCmdArgs + " --responsetime " + responsetime;

    if (validateField(group))
      strCmdArgs = strCmdArgs + " --group " + group;

    if (validateField(order))
     strCmdArgs = strCmdArgs + " --order " + order;

    if (validateField(phaseIdx))
      strCmdArgs = strCmdArgs + " --phaseidx " + phaseIdx;

    if (validateField(generatorId))
      strCmdArgs = strCmdArgs + " --generatorid " + generatorId;

    if (validateField(scriptNameFromGroup))
      strCmdArgs = strCmdArgs + " --script " + scriptNameFromGroup;

    if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
    {
      String errorCode = getNSErrorCode("1",nsErrorName);
      strCmdArgs = strCmdArgs + " --status " + errorCode;
    }
    else
    {
      strCmdArgs = strCmdArgs + " --status " + status;
    }

    // stats object & fields required
    strCmdArgs = strCmdArgs + " --object " + object + " --fields " + field;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strCmdArgs);
    
    DrillDownLogger.logDebugLog("RestResource","getSummaryData","","","strCmdArgs are = " + strCmdArgs);

    //DB fetch code here
    boolean resultFlag = false, countFlag = false;
    int rn = 0, cn = 0;
    Vector resultVector = new Vector();
    Vector countVector = new Vector();
    CmdExec obj = new CmdExec();
    HashMap resultMap = new HashMap();
    String status1 = "", countstr = "";
    ArrayList<PageSummaryDTO> finalList = new ArrayList<PageSummaryDTO>();
    try {
      //showCount=false fetches the page summary rows, otherwise only the count is fetched
      if(showCount.equals("false")) {
        if(null == PageErrorCodeMap)
          getErrorCodeMap("1");

        if("1".equals(enableJavaQuery))
        {
          Vector vectorOfStringWithHeader = new Vector();
          resultFlag = obj.getResultByCommand(vectorOfStringWithHeader, command, strCmdArgs + " --limit " + limit + " --offset " + offset+" --only_query 1", 0, userName, null);
          if(!resultFlag)
          {
            for (int j = 0; j < vectorOfStringWithHeader.size(); j++)
              status1 = status1.concat(vectorOfStringWithHeader.get(j).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }else{
            if(null != vectorOfStringWithHeader && vectorOfStringWithHeader.size()>0){
               StringBuilder strBuilder = new StringBuilder();
               strBuilder.setLength(0);
               Iterator<String> itr = vectorOfStringWithHeader.iterator();
               while (itr.hasNext()) {
                 strBuilder.append(itr.next());
                 strBuilder.append("\n");
               }
               DDRQueryLogger.log(10000, testRun, "RestResource", "getPageSummary","Query is: "+strBuilder.toString());
               resultFlag = RunJavaQueryForDDR.executeJavaBasedQuery(strBuilder.toString(), userName, resultVector,"PageSummary Query",queryId,sessionId);
               DDRQueryLogger.log(5000, testRun, "RestResource", "getPageSummary","Query output is: "+resultVector.toString());
            }
          } 
        }
        else 
        {
          resultFlag = obj.getResultByCommand(resultVector, command, strCmdArgs + " --limit " + limit + " --offset " + offset, 0, userName, null);
          DrillDownLogger.logDebugLog("RestResource", "executing nsi_db_get_obj_data query", "", "", " boolean result Flag  = " + resultFlag);
        }

        if(!resultFlag) {
          for (int j = 0; j < resultVector.size(); j++)
            status1 = status1.concat(resultVector.get(j).toString().trim().replace("'", " "));

          return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        if (resultVector == null) {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_obj_data", "", "", "No results from query. Where command args are = : " +strCmdArgs);
          return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        HashMap columnNameToIndexMap = new HashMap();
        String columnArray[] = resultVector.get(0).toString().split("\\|");
        for (int i = 0; i < columnArray.length; i++)
          columnNameToIndexMap.put(columnArray[i], i);

        for (rn = 1; rn < resultVector.size(); rn++)
        {
          columnArray = resultVector.get(rn).toString().split("\\|",-1);
          PageSummaryDTO dataRowObj = new PageSummaryDTO(columnArray,  columnNameToIndexMap,  summaryByStatusFlag,  summaryToSessionSummaryFlag,getErrorCodeMap("1"));
          finalList.add(dataRowObj);
        }

        resultMap.put("data", finalList);
        resultMap.put("startTimeInDateFormat", startTimeInDateFormat);
        resultMap.put("endTimeInDateFormat", endTimeInDateFormat);
        Gson gson = new Gson();
        String output = gson.toJson(resultMap);
        if (validateField(cacheId))
        {  
          CachingManager.saveDataIntoFile(key.hashCode(), output, 710, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Summary Report....time "+(System.currentTimeMillis()-timeMills)+"ms.");
        }
        return output;
      }else{
        if("1".equals(enableJavaQuery))
        {
          Vector vectorOfStringWithHeader = new Vector();
          countFlag = obj.getResultByCommand(vectorOfStringWithHeader, command, strCmdArgs+" --only_query 1 --get_count 1", 0, userName, null);
          if(!countFlag)
          {
            for (int j = 0; j < vectorOfStringWithHeader.size(); j++)
              status1 = status1.concat(vectorOfStringWithHeader.get(j).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }else{
          
            if(null != vectorOfStringWithHeader && vectorOfStringWithHeader.size()>0){
               StringBuilder strBuilder = new StringBuilder();
               strBuilder.setLength(0);
               Iterator<String> itr = vectorOfStringWithHeader.iterator();
               while (itr.hasNext()) {
                 strBuilder.append(itr.next());
                 strBuilder.append("\n");
               }
               DDRQueryLogger.log(10000, testRun, "RestResource", "getpageSummary","Query string is: "+strBuilder.toString());
               countFlag = RunJavaQueryForDDR.executeJavaBasedQuery(strBuilder.toString(), userName, countVector,"PageSummary Count Query");
               DDRQueryLogger.log(5000, testRun, "RestResource", "getpageSummary","Query Output is: "+countVector.toString());
            } 
          }
        }
        else
        {
          countFlag = obj.getResultByCommand(countVector, command, strCmdArgs + " --get_count 1", 0, userName, null);
          logger.debug("boolean count Flag: {}",countFlag);
        }  
        if(!countFlag) {
          for (int j = 0; j < countVector.size(); j++)
            status1 = status1.concat(countVector.get(j).toString().trim().replace("'", " "));

          return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        if(countVector != null && countVector.size() > 1)
          countstr = countVector.get(1).toString();

        resultMap.put("count", countstr);
        Gson gson = new Gson();
        String output = gson.toJson(resultMap);
        if (validateField(cacheId))
        {  
          CachingManager.saveDataIntoFile(key.hashCode(), output, 710, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Summary Report....time "+(System.currentTimeMillis()-timeMills)+"ms.");
        }
        return output;
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getPageSummaryData","","", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  } // end of 'getSummary' method

  @GET
  @Path("/pageInstance")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getInstance(@Context HttpServletRequest req, @QueryParam("cacheId") String cacheId)
  {

    DrillDownLogger.logDebugLog("RestResource", "Page Instance Case ", "", "", " get Data From DB ... ");
    long startTime = System.currentTimeMillis();
    String res = "";
    String key = "";
    MultivaluedMap<String, String> params = info.getQueryParameters();
    //validate cacheId flag or cacheId

    boolean isValidate = validateField(cacheId);
    if(isValidate)
    {
      generateMapOfInputs(params);
      key = CachingManager.getKeyForCaching(inputCmdMap);

      res = CachingManager.InitCache(key, 713, cacheId);
    }
    if(res != null && !isEmptyString(res))
      return res;

    // getting params
    String testRun = params.getFirst("testRun");
    String startTimeStamp = params.getFirst("startTime");
    String endTimeString = params.getFirst("endTime");
    String object = params.getFirst("object");
    String status = params.getFirst("status");
    String wanenv = params.getFirst("wanenv");
    String limitReq = params.getFirst("limit");
    String offsetReq = params.getFirst("offset");
    String showCount = params.getFirst("showCount");
    String pageName = params.getFirst("pageName");
    String pageIndex = params.getFirst("pageIndex");
    String script = params.getFirst("scriptName");
    String scriptidx = params.getFirst("scriptidx");
    String pageSummaryToInstFlag = params.getFirst("pageSummaryToInstFlag");
    String transactionName = params.getFirst("transactionName");
    String location = params.getFirst("location");
    String browser = params.getFirst("browser");
    String access = params.getFirst("access");
    String ordr = params.getFirst("order");
    String group = params.getFirst("group");
    String resptimeqmode = params.getFirst("resptimeqmode");
    String response_time = params.getFirst("responsetime");
    String phaseIdx = params.getFirst("phaseidx");
    String nsErrorName = params.getFirst("nsErrorName");
    String generatorName = params.getFirst("generatorName");
    String groupName = params.getFirst("groupName");
    String scriptFromGroup = "";
    String generatorid = "";
    String queryId = params.getFirst("queryId");
    // Getting current session
    HttpSession session = req.getSession();
    String sessionId = session.getId();

    if(validateField(generatorName))
    {
      generatorid = getGeneratorId(generatorName, testRun);
    }
    if(validateField(groupName)) {
      HashMap<String, String> groupMap = scriptMapOfGroup(testRun);
      scriptFromGroup = getScriptNameFromMap(groupName, groupMap);
    }

    String procName = "nsi_db_get_obj_instance_data";

    StringBuilder strCmdArgs = new StringBuilder();
    String startTimeInString = "";
    String endTimeInString = "";

    validateField(strCmdArgs, testRun, " --testrun");
    validateField(strCmdArgs, startTimeStamp, " --abs_starttime");
    validateField(strCmdArgs, endTimeString, " --abs_endtime");
    validateField(strCmdArgs, pageName, " --page");
    validateField(strCmdArgs, script, " --script");
    validateField(strCmdArgs, scriptidx, " --scriptidx");
    if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
    {
      validateField(strCmdArgs, getNSErrorCode("1",nsErrorName), " --status"); 
    }
    else
    {
      validateField(strCmdArgs, status, " --status"); 
    }
   
    validateField(strCmdArgs, object, " --object");
    validateField(strCmdArgs, wanenv, " --wanenv");
    validateField(strCmdArgs, pageIndex, " --pageidx");
    validateField(strCmdArgs, transactionName, " --trans");
    validateField(strCmdArgs, location, " --location");
    validateField(strCmdArgs, browser, " --browser");
    validateField(strCmdArgs, access, " --access");
    validateField(strCmdArgs, ordr, " --order");
    validateField(strCmdArgs, group, " --group");
    validateField(strCmdArgs, response_time, " --responsetime");
    validateField(strCmdArgs, resptimeqmode, " --resptimeqmode");
    validateField(strCmdArgs, phaseIdx, " --phaseidx");
    validateField(strCmdArgs, generatorid, " --generatorid ");
    validateField(strCmdArgs, scriptFromGroup, " --script ");

    if(validateField(startTimeStamp))
      startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if(validateField(endTimeString))
      endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeString), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strCmdArgs.toString() + " , limit = " + limitReq + " , offset = " + offsetReq);

    DrillDownLogger.logDebugLog("RestResource", "getInstanceData", "", "", "strCmdArgs are = " + strCmdArgs);

    int result = 0;
    int result1 = 0;
    Vector<String> strResult = new Vector<String>();
    Vector<String> strResult1 = new Vector<String>();

    CmdExec m_cmdExec = new CmdExec();
    HashMap<String, Object> m_stHashMap = new HashMap<String, Object>();
    String mesg = "";
    ArrayList<NSPageInstanceDTO> dtoList = new ArrayList();

    try
    {
      if (showCount.equals("false"))
      {
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp, procName, strCmdArgs.toString() + " --limit " + limitReq + " --offset " + offsetReq + " --only_query 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp.size(); i++) {
              mesg = mesg.concat(resrunlTemp.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          if(null != resrunlTemp && resrunlTemp.size() > 0) {
            StringBuilder javaQuery = new StringBuilder();
            javaQuery.setLength(0);
            for(String s : resrunlTemp) {
              javaQuery.append(s);
              javaQuery.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "getPgaeInstance", "Query is: " + javaQuery.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(javaQuery.toString(), userName, strResult, "PageInstance Query", queryId, sessionId);
            DDRQueryLogger.log(5000, testRun, "RestResource", "getPageInstance", "Query output is: " + strResult.toString());
          }

        } else {

          flag = m_cmdExec.getResultByCommand(strResult, procName, strCmdArgs.toString() + " --limit " + limitReq + " --offset " + offsetReq, 0, userName, null);
          logger.debug("boolean result Flag: {}", flag);
          
        }
        if (!flag) {
          for(int i=0; i< strResult.size(); i++)
          {
            mesg = mesg.concat(strResult.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if (null == strResult)
        {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_obj_instance_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
          return ("{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }

        //now we have a strResult which has all the data we need to return; the first row is the header
        HashMap<String, Integer> headerMap = new HashMap<String, Integer>();
        String headerString = strResult.get(0);

        String header[] = headerString.toString().split("\\|");
        for(int i = 0; i < header.length; i++)
        {
          headerMap.put(header[i], i);
        }
        for (int i = 1; i < strResult.size(); i++)
        {
          String value[] = strResult.get(i).toString().split("\\|", -1);
          NSPageInstanceDTO nsDto = new NSPageInstanceDTO(value, headerMap, pageSummaryToInstFlag);
          dtoList.add(nsDto);
        }

        m_stHashMap.put("data", dtoList);
        m_stHashMap.put("startTimeInDateFormat", startTimeInString);
        m_stHashMap.put("endTimeInDateFormat", endTimeInString);
        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 713, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Instance Report....time " + (System.currentTimeMillis() - startTime) + "ms.");

          return result1String;
        }
        return result1String;
      }
      else
      {
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp, procName, strCmdArgs.toString() + " --only_query 1 --get_count 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp.size(); i++) {
              mesg = mesg.concat(resrunlTemp.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          if(null != resrunlTemp && resrunlTemp.size() > 0) {
            StringBuilder s1 = new StringBuilder();
            s1.setLength(0);
            for(String s : resrunlTemp) {
              s1.append(s);
              s1.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "PageInstance", "Query string is: " + s1.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(s1.toString(), userName, strResult1, "PageInstance Count Query");
            DDRQueryLogger.log(5000, testRun, "RestResource", "PageInstance", "Query Output is: " + strResult1.toString());
          }

        } else {

          flag = m_cmdExec.getResultByCommand(strResult1, procName, strCmdArgs.toString() + " --get_count 1", 0, userName, null);
          logger.debug("boolean count Flag: {}", flag);
          
        }
        String number = "";
        if (!flag) {
          for(int i=0; i< strResult1.size(); i++)
          {
            mesg = mesg.concat(strResult1.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if(null != strResult1 && strResult1.size() > 1) 
          number = strResult1.get(1).toString();

        m_stHashMap.put("count", number);
        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 713, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Instance Report....time " + (System.currentTimeMillis() - startTime) + "ms.");

          return result1String;
        }
        return result1String;
      }
    }
    catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", ex);
      return ("{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}");
    }
  }

    @GET
    @Path("/pageFailure")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String getFailureData(@Context HttpServletRequest req, @QueryParam("cacheId") String cacheId)
    {
      DrillDownLogger.logDebugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");    
      long startTime = System.currentTimeMillis();
      String res ="";
      String key = "";
      MultivaluedMap<String, String> params = info.getQueryParameters();
      //validate cacheId flag or cacheId
      boolean isValidate = validateField(cacheId);
      if(isValidate)
      {
        generateMapOfInputs(params);
        key = CachingManager.getKeyForCaching(inputCmdMap);
        res = CachingManager.InitCache(key, 712, cacheId);
      }
      if(res!=null && !isEmptyString(res))
        return res;
      String object = params.getFirst("object");
      String status = params.getFirst("status");
      String testRun = params.getFirst("testRun");
      String objectId = params.getFirst("objectId");
      String pageName = params.getFirst("pageName");
      String startTimeStamp = params.getFirst("startTime");
      String endTime = params.getFirst("endTime");
      String script = params.getFirst("scriptName");
      String phaseIdx = params.getFirst("phaseidx");
      String location = params.getFirst("location");
      String browser = params.getFirst("browser");
      String access = params.getFirst("access");
      String trans = params.getFirst("trans");
      String url = params.getFirst("url");
      String resptimeqmode = params.getFirst("resptimeqmode");
      String generatorName = params.getFirst("generatorName");
      String groupName = params.getFirst("groupName");
      String nsErrorName = params.getFirst("nsErrorName");
      String scriptFromGroup = "";
      String generatorid = "";
      String queryId = params.getFirst("queryId");
      // Getting current session
      HttpSession session = req.getSession();
      String sessionId = session.getId();

      if(validateField(generatorName))
      {
        generatorid = getGeneratorId(generatorName, testRun);
      }
      if(validateField(groupName)) {
        HashMap<String, String> groupMap = scriptMapOfGroup(testRun);
        scriptFromGroup = getScriptNameFromMap(groupName, groupMap);
      }

      String procName = "nsi_db_get_failure_data";

      StringBuilder strCmdArgs = new StringBuilder();
      String startTimeInString = "";
      String endTimeInString = "";

      validateField(strCmdArgs, testRun, " --testrun");
      validateField(strCmdArgs, startTimeStamp, " --abs_starttime");
      validateField(strCmdArgs, endTime, " --abs_endtime");
      validateField(strCmdArgs, pageName, " --page");
      validateField(strCmdArgs, objectId, " --object_id");
      validateField(strCmdArgs, script, " --script");
      validateField(strCmdArgs, object, " --object");
      validateField(strCmdArgs, generatorid, " --generatorid ");
      validateField(strCmdArgs, scriptFromGroup, " --script ");
      validateField(strCmdArgs, phaseIdx, " --phaseidx");
      validateField(strCmdArgs, location, " --location");
      validateField(strCmdArgs, browser, " --browser");
      validateField(strCmdArgs, access, " --access");
      validateField(strCmdArgs, url, " --url");
      validateField(strCmdArgs, resptimeqmode, " --resptimeqmode");
      validateField(strCmdArgs, trans, " --trans");

      if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
      {
        validateField(strCmdArgs, getNSErrorCode("1",nsErrorName), " --status"); 
      }
      else if(validateField(status))
        strCmdArgs.append(" --status " + status);
      else
        strCmdArgs.append(" --status -1");

      if(validateField(startTimeStamp))
        startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      if(validateField(endTime))
        endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      int result = 0;
      Vector<String> strResult = new Vector<String>();
      CmdExec m_cmdExec = new CmdExec();
      HashMap<String, Object> m_stHashMap = new HashMap<String, Object>();
      String mesg = "";
      int totalFailure = 0;
      ArrayList<PageFailureDTO> pageFailureDTOList = new ArrayList();

      try
      {
        if(null == PageErrorCodeMap)
        {
          getErrorCodeMap("1");
        }
        
        boolean flag;
        if ("1".equals(enableJavaQuery)) {
          Vector<String> resrunlTemp1 = new Vector <String>();
          flag = m_cmdExec.getResultByCommand(resrunlTemp1, procName, strCmdArgs.toString() + " --only_query 1", 0, userName, null);
          if (!flag) {
            for(int i=0; i< resrunlTemp1.size(); i++) {
              mesg = mesg.concat(resrunlTemp1.get(i).toString().trim().replace("'", " "));
            }
            return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          
          if(null != resrunlTemp1 && resrunlTemp1.size() > 0) {
            StringBuilder s2 = new StringBuilder();
            s2.setLength(0);
            for(String s : resrunlTemp1) {
              s2.append(s);
              s2.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource", "getFailureData", "Query is: " + s2.toString());
            flag = RunJavaQueryForDDR.executeJavaBasedQuery(s2.toString(), userName, strResult, " PageFailureData Query", queryId, sessionId);
            DDRQueryLogger.log(5000,testRun, "RestResource", "getFailureData", "Query output is: " +strResult.toString());
          }
          
        } else {

          flag = m_cmdExec.getResultByCommand(strResult, procName, strCmdArgs.toString(), 0, userName, null);
          DrillDownLogger.logDebugLog("RestResource", "executing nsi_db_get_failure_data query", "", "", " boolean result Flag  = " + flag);
        
        }
        if (!flag) {
          for(int i=0; i< strResult.size(); i++)
          {
            mesg = mesg.concat(strResult.get(i).toString().trim().replace("'", " "));
          }
          return "{\"Status\":\"" + mesg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        if (null == strResult)
        {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_failure_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
          return ("{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }

        //now we have a strResult which has all the data we need to return; the first row is the header
        HashMap<String, Integer> headerMap = new HashMap<String, Integer>();
        String headerString = strResult.get(0);

        String header[] = headerString.toString().split("\\|");
        for(int i = 0; i < header.length; i++)
        {
          headerMap.put(header[i], i);
        }
        for (int i = 1; i < strResult.size(); i++)
        {
          String value[] = strResult.get(i).toString().split("\\|", -1);
          PageFailureDTO pageFailureDTO = new PageFailureDTO(value, headerMap, getErrorCodeMap("1"));
          totalFailure = totalFailure + Integer.parseInt(pageFailureDTO.getNoOfFailures());
          pageFailureDTOList.add(pageFailureDTO);
        }

        m_stHashMap.put("data", pageFailureDTOList);
        m_stHashMap.put("startTimeInDateFormat", startTimeInString);
        m_stHashMap.put("endTimeInDateFormat", endTimeInString);
        m_stHashMap.put("totalFailure", totalFailure);

        String result1String = new Gson().toJson(m_stHashMap);
        boolean isCacheValidate = validateField(cacheId);
        if(isCacheValidate)
        {
          CachingManager.saveDataIntoFile(key.hashCode(), result1String, 712, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Page Failure Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
          return result1String;
        }
        return result1String;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", ex);
        return ("{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}");
      }
    }

  @GET
  @Path("/pageComponentDetail")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getComponentDetailData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
    DrillDownLogger.logDebugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");
    /*
     * So this check will be:
     * Check if it presents in caching then return else fire command
     */
    long e2e = System.currentTimeMillis();
    String strData = "";
    String cacheKey = "";
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(queryParams);
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      strData = CachingManager.InitCache(cacheKey, 711, cacheId);
    }
    
    if(!(null == strData || isEmptyString(strData)))
      return strData;

    String strTestRun = queryParams.getFirst("testRun");
    String absStartTime = queryParams.getFirst("startTime");
    String absEndTime = queryParams.getFirst("endTime");
    String object = queryParams.getFirst("object");
    String status = queryParams.getFirst("status");
    String pageIndex = queryParams.getFirst("pageIndex");
    String scriptName = queryParams.getFirst("scriptName");
    String transaction = queryParams.getFirst("trans");
    String script = queryParams.getFirst("script");
    String page = queryParams.getFirst("page");
    String url = queryParams.getFirst("url");
    String access = queryParams.getFirst("access");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String pageStartTimeInDateTime = "";
    String pageEndTimeInDateTime = "";
    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    String gen = "";
    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();
    /* VALIDATION FIELDS */
    if(validateField(generatorName))
      gen = getGeneratorId(generatorName, strTestRun);

    if(!validateField(script) && validateField(groupName))
    {
      HashMap<String, String> mapOfScript = scriptMapOfGroup(strTestRun);
      String s = getScriptNameFromMap(groupName, mapOfScript);
      script = s;
    }

    StringBuilder strBuilder = new StringBuilder();

    validateField(strBuilder, strTestRun,  " --testrun");
    validateField(strBuilder, absStartTime,  " --abs_starttime");
    validateField(strBuilder, absEndTime,  " --abs_endtime");
    validateField(strBuilder, object,  " --object");
    validateField(strBuilder, status,  " --status");
    validateField(strBuilder, pageIndex,  " --pageidx");
    validateField(strBuilder, scriptName,  " --script");
    validateField(strBuilder, transaction,  " --trans");
    validateField(strBuilder, gen,  " --generatorid ");
    validateField(strBuilder, script,  " --script");
    validateField(strBuilder, page,  " --page");
    validateField(strBuilder, url,  " --url");
    validateField(strBuilder, access,  " --access");
    validateField(strBuilder, location,  " --location");
    validateField(strBuilder, browser,  " --browser");

    if (validateField(absStartTime)) {
      pageStartTimeInDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime),
          "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }
    if (validateField(absEndTime)) {
      pageEndTimeInDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime),
          "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strBuilder);
    int idx = 0;
    Vector<String> vecOut = new Vector<String>();
    CmdExec cmdExec = new CmdExec();
    String cmdPageHier = "nsi_db_get_pg_comp_data";
    HashMap<String, Object> res = new HashMap<String, Object>();
    String strErrorMessage = "";
    int sumAvgDownloadTime = 0;

    ArrayList<Object> componentDetailList = new ArrayList<Object>();

    boolean bolRsltFlag;
    try{

      // Java based query: the command only prepares the query
      if(("1".equals(enableJavaQuery)))
      {
        Vector<String> vecOutPut = new Vector<String>();
        bolRsltFlag = cmdExec.getResultByCommand(vecOutPut, cmdPageHier, strBuilder.toString() + " --only_query 1", 0 , userName, null);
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
          for(String line : vecOutPut) {
            query.append(line);
            query.append("\n");
          }
          DDRQueryLogger.log(10000, strTestRun, "RestResource", "getComponentDetailData", "Query is: " + query.toString());

          // Run Java based Query
          bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, vecOut, "ComponentDetailData Query", queryId, sessionId);

          DDRQueryLogger.log(5000, strTestRun, "RestResource", "getComponentDetailData", "Query output is: " + vecOut.toString());
        }
      }
      else
      {
        bolRsltFlag = cmdExec.getResultByCommand(vecOut, cmdPageHier, strBuilder.toString(), 0 , userName, null);
        logger.debug(" boolean result Flag: {}", bolRsltFlag);
      }
      if(bolRsltFlag == false) // Error case
      {
        // Error string
        for(int i = 0; i < vecOut.size(); i++)
          strErrorMessage = strErrorMessage.concat(vecOut.get(i).toString().trim().replace("'", " "));
        return "{" + "\"Status\":\"" + strErrorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      if(null == vecOut)
      {
        DrillDownLogger.logErrorLog("RestResource", "executed " + cmdPageHier, "", "", "No results from query. Where command args are = : " + strBuilder.toString());
        return "{" + "\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }

      // First line holds the headers: map each field name to its column index
      HashMap<String, Integer> hm = new HashMap<String, Integer>();
      String[] headers = vecOut.get(0).toString().split("\\|");
      for(int i = 0; i < headers.length; i++)
      {
        hm.put(headers[i], i);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " hashmap headers = " + hm);
      }
      for(int i = 1; i < vecOut.size(); i++)
      {
        String[] fields = vecOut.get(i).toString().split("\\|", -1);
        PageCompDetailDTO pageCompDetailDTO = new PageCompDetailDTO(fields, hm);
        /* Sum of average download times. */
        sumAvgDownloadTime += Integer.parseInt(pageCompDetailDTO.getAvgDownloadTime());
        componentDetailList.add(pageCompDetailDTO);
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "sumAvgDownloadTime = " + sumAvgDownloadTime); //calculating sum finished
      for (int i = 0; i < componentDetailList.size(); i++) {
        double percent = 0;
        percent = (Double.parseDouble(((PageCompDetailDTO) componentDetailList.get(i)).getAvgDownloadTime()) * 100)/Double.parseDouble(Integer.toString(sumAvgDownloadTime));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " percent ==== " + percent);
        ((PageCompDetailDTO) componentDetailList.get(i)).setPageRespTimePercent(percent);
      }
      res.put("data", componentDetailList);
      res.put("startTimeInDateFormat", pageStartTimeInDateTime);
      res.put("endTimeInDateFormat", pageEndTimeInDateTime);
      Gson gsonObj = new Gson();
      String strJson = gsonObj.toJson(res);
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), strJson, 711, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for page Component Detail Report....time " + (System.currentTimeMillis() - e2e) + "ms.");
      }
      return strJson;
    }
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", e);
      return "{" + "\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }

  public  HashMap<String,String> getErrorCodeMap(String errType)
  {
    
    if(errType.equals("3"))
    {
      if(null == SeessionErrorCodeMap)
      {
        SeessionErrorCodeMap = setErrorCodeMap(errType);
        return SeessionErrorCodeMap;
      } else {
      return SeessionErrorCodeMap;
      }
    } else if(errType.equals("2"))
    {
      if(null == TransactionErrorCodeMap)
      {
        TransactionErrorCodeMap = setErrorCodeMap(errType);
        return TransactionErrorCodeMap;
      } else {
      return TransactionErrorCodeMap;
      }
    }else if(errType.equals("1"))
    {
      if(null == PageErrorCodeMap)
      {
        PageErrorCodeMap = setErrorCodeMap(errType);
        return PageErrorCodeMap;
      } else {
      return PageErrorCodeMap;
      }
    }else if(errType.equals("0"))
    {
      if(null ==UrlErrorCodeMap)
      {
        UrlErrorCodeMap = setErrorCodeMap(errType);
        return UrlErrorCodeMap;
      } else {
      return UrlErrorCodeMap;
      }
    }
    return null;
  }
  
  public HashMap<String,String> setErrorCodeMap(String errType)
  {
    HashMap<String, String> mErrorMap = new HashMap<String, String>();

    String commandName = "nsu_get_errors";
    String cmdArgv = "" + errType + " " + 1 + " " + 0 + " " + 1;

    Vector errCodeVect = new Vector();
    CmdExec cavMain = new CmdExec();
    boolean bolRes = cavMain.getResultByCommand(errCodeVect, commandName,cmdArgv, 0, userName, null);
    
    String strErrArr[] = null;
    String strErrKey = "";
    String strErrValue = "";

    if (!bolRes)
    {
      return null;
    }
    else
    {
      for (int idx = 0; idx < errCodeVect.size(); idx++)
      {
        strErrArr = errCodeVect.get(idx).toString().split("-");
        strErrKey = strErrArr[0];
        strErrValue = strErrArr[1];
        mErrorMap.put(strErrKey.trim(), strErrValue.trim());
      }

        if (errType.equals("0"))
        {
          mErrorMap.put("32", "UrlErr");
          mErrorMap.put("33", "CVFail");
          mErrorMap.put("34", "UnCompFail");
          mErrorMap.put("35", "SizeTooSmall");
          mErrorMap.put("36", "SizeTooBig");
        }
       return (HashMap)mErrorMap;
    }
   
  }

    @GET //annotation used to make a method GET for http call
    @Path("/NSTransactionReports")
    @Compress
    @Produces("text/plain")
    public String getNSTransactionInstanceData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {

        long t0 = System.currentTimeMillis();
        String response = "";
        MultivaluedMap<String, String> eachParams = info.getQueryParameters();
        String key = "";
        if (validateField(cacheId)) {
            generateMapOfInputs(eachParams);
            key = CachingManager.getKeyForCaching(inputCmdMap);
            response = CachingManager.InitCache(key, 703, cacheId);

        }

        //if response is null or empty then we will execute the query 
        if (null != response && !(isEmptyString(response))) {
            return response;
        }

        String strCmdName = "";
        StringBuilder strCmdArgs = new StringBuilder(32);

        //getting the values from the rest clients
        String testRun = eachParams.getFirst("testRun");
        String strStartTime = eachParams.getFirst("strStartTime");
        String strEndTime = eachParams.getFirst("strEndTime");
        
        String object = eachParams.getFirst("object");
        String fields = eachParams.getFirst("fields");
        String status = eachParams.getFirst("statusCode");
        String limit = eachParams.getFirst("limit");
        String offset = eachParams.getFirst("offset");
        String group = eachParams.getFirst("group");
        String order = eachParams.getFirst("order");
        String location = eachParams.getFirst("location");
        String access = eachParams.getFirst("access");
        String script = eachParams.getFirst("script");
        String showCount = eachParams.getFirst("showCount");
        String transaction = eachParams.getFirst("transactionName");
        String transidx = eachParams.getFirst("transidx");
        String object_id = eachParams.getFirst("object_id");
        String resptimeqmode = eachParams.getFirst("resptimeqmode");
        String responsetime = eachParams.getFirst("responsetime");
        String phaseidx = eachParams.getFirst("phaseidx");
        String browser = eachParams.getFirst("browser");
        String wanenv = eachParams.getFirst("wanenv");
        String childidx = eachParams.getFirst("childidx");
        String sessioninst = eachParams.getFirst("sessioninst");
        String txinst = eachParams.getFirst("txinst");
        String reportType = eachParams.getFirst("reportType");
        String scriptidx = eachParams.getFirst("scriptidx");
        String strGeneratorName = eachParams.getFirst("generatorName");
        String strGroupName = eachParams.getFirst("groupName");
        String strNSErrorName = eachParams.getFirst("nsErrorName");
        String statusName = eachParams.getFirst("statusName");
        String strGeneratorIds = "";
        String strScriptName = "";
        String strCustomStartTime = "";
        String strCustomEndTime = "";

        String queryId = eachParams.getFirst("queryId");
        String sessionId = request.getSession().getId();

        
        if (null != reportType && reportType.equalsIgnoreCase("summary")) {
            strCmdName = "nsi_db_get_obj_data";
        } else if (null != reportType && reportType.equalsIgnoreCase("instance")) {
            strCmdName = "nsi_db_get_obj_instance_data";
        } else if (null != reportType && reportType.equalsIgnoreCase("failure")) {
            strCmdName = "nsi_db_get_failure_data";
        }

         if (validateField(strGeneratorName)) {
            strGeneratorIds = getGeneratorId(strGeneratorName, testRun);
        }
        
        if (validateField(strGroupName)) {
            strScriptName = getScriptNameFromMap(strGroupName, scriptMapOfGroup(testRun));
        }
       DrillDownLogger.logDebugLog("RestResource", "", "", "", strGroupName+" group and scriptName= "+strScriptName);
        
        ArrayList<Object> listTransactionData = new ArrayList<Object>();
        Vector listReports = new Vector();
        CmdExec cmdExec = new CmdExec();

        validateField(strCmdArgs, testRun, " --testrun ");
        validateField(strCmdArgs, object, " --object ");
        validateField(strCmdArgs, fields, " --fields ");
        if (validateField(statusName)) {
            strCmdArgs.append(" --status " + status);

        } else if (validateField(strNSErrorName)) {
            if(!"all".equalsIgnoreCase(strNSErrorName)) {
                validateField(strCmdArgs, getNSErrorCode("2" , strNSErrorName), " --status");
            }
            else {
                validateField(strCmdArgs, status, " --status ");
            }

        } else {
            validateField(strCmdArgs, status, " --status ");
        }
        validateField(strCmdArgs, limit, " --limit ");
        validateField(strCmdArgs, offset, " --offset ");
        validateField(strCmdArgs, group, " --group ");
        validateField(strCmdArgs, order, " --order ");
        validateField(strCmdArgs, location, " --location ");
        validateField(strCmdArgs, access, " --access ");
        validateField(strCmdArgs, script, " --script ");
        validateField(strCmdArgs, transaction, " --trans ");
        validateField(strCmdArgs, transidx, " --transidx ");
        validateField(strCmdArgs, object_id, " --object_id ");
        validateField(strCmdArgs, resptimeqmode, " --resptimeqmode ");
        validateField(strCmdArgs, responsetime, " --responsetime ");
        validateField(strCmdArgs, phaseidx, " --phaseidx ");
        validateField(strCmdArgs, browser, " --browser ");
        validateField(strCmdArgs, wanenv, " --wanenv ");
        validateField(strCmdArgs, childidx, " --childidx ");
        validateField(strCmdArgs, sessioninst, " --sessioninst ");
        validateField(strCmdArgs, txinst, " --txinst ");
        validateField(strCmdArgs, scriptidx, " --scriptidx ");
        validateField(strCmdArgs, strGeneratorIds, " --generatorid ");
        validateField(strCmdArgs, strScriptName , " --script ");

        if (validateField(strStartTime)) {
            strCmdArgs.append(" --abs_starttime ");
            strCmdArgs.append(strStartTime);
            strCustomStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        if (validateField(strEndTime)) {
            strCmdArgs.append(" --abs_endtime ");
            strCmdArgs.append(strEndTime);
            strCustomEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " strCmdName in NsTransaction is----  " + strCmdName);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in NsTransaction is----  " + strCmdArgs);

        HashMap<String, Object> jsonMap = new HashMap<>();

        String strTotalCount = "0";
        String strTransactionFailureMessage = "";
        if (showCount.equals("false")) {
            boolean status2;
            if("1".equals(enableJavaQuery)) {
                Vector<String> parsedQuery = new Vector<String>();
                status2 = cmdExec.getResultByCommand(parsedQuery, strCmdName, strCmdArgs.toString() + " --only_query 1", 0, userName, null);
                if (!status2) {
                    for (int i = 0; i < parsedQuery.size(); i++) {
                        strTransactionFailureMessage = strTransactionFailureMessage.concat(parsedQuery.get(i).toString().trim().replace("'", " "));
                    }
                    return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                }

                if (null != parsedQuery && parsedQuery.size() > 0) {
                    StringBuilder strQuery = new StringBuilder();
                    strQuery.setLength(0);
                    for (String eachQuery : parsedQuery) {
                        strQuery.append(eachQuery);
                        strQuery.append("\n");
                    }

                     DDRQueryLogger.log(10000, testRun, "RestResource", "getNSTransactionInstanceData", "Query is: "+strQuery.toString());
                    status2 = RunJavaQueryForDDR.executeJavaBasedQuery(strQuery.toString(), userName, (Vector<String>)listReports, "NSTransactionInstanceData Query", queryId, sessionId);
                     DDRQueryLogger.log(5000, testRun, "RestResource", "getNSTransactionInstanceData", "Query output is: "+listReports.toString());
                }
            }
            else {
                status2 = cmdExec.getResultByCommand(listReports, strCmdName, strCmdArgs.toString(), 0, userName, null);
            }

            try {
                if (!status2) {
                    logger.debug("error case.... cmdargs: {}", strCmdArgs);
                    return "[]";
                }

                if(reportType.equalsIgnoreCase("summary") || reportType.equalsIgnoreCase("failure")) {
                    getErrorCodeMap("2");
                }
                HashMap<String, Integer> mapIndexValueHeaderName = new HashMap();
                String strHeader = listReports.get(0).toString();
                String[] headers = strHeader.split("\\|");

                DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + headers);
                for (int j = 0; j < headers.length; j++) {
                    mapIndexValueHeaderName.put(headers[j], j);
                }

                for (int i = 1; i < listReports.size(); i++) {
                    TransactionReportDTO data = null;
                    String[] values = listReports.get(i).toString().split("\\|");
                    TransactionReportDTO transactionList = new TransactionReportDTO(values, mapIndexValueHeaderName, reportType);
                    if (reportType.equalsIgnoreCase("summary")) {
                        String statusKeyVal = transactionList.getStatus();
                        DrillDownLogger.logDebugLog("RestResource", "", "", "", " status in RestResource ==" + statusKeyVal);
                        if (TransactionErrorCodeMap != null) {
                             String errorCodeVal = TransactionErrorCodeMap.get(statusKeyVal);
                            if(errorCodeVal != null) {
                                transactionList.setStatusType(errorCodeVal);
                            } else {
                                transactionList.setStatusType("-");
                            }
                            
                        }
                    } else if (reportType.equalsIgnoreCase("failure")) {
                        String errorCodeOfStatus = transactionList.getFailureType();
                        if (TransactionErrorCodeMap != null) {
                            String failureType = TransactionErrorCodeMap.get(errorCodeOfStatus);
                            if(failureType != null) {
                                transactionList.setFailurevalue(failureType);
                            } else {
                                transactionList.setFailurevalue("-");
                            }
                        }
                    } else if (reportType.equalsIgnoreCase("timedetails")) {
                        data = new TransactionReportDTO();
                        data.setObject(transactionList.getPagename());
                    }

                    if (data != null) {
                        listTransactionData.add(data);
                    }
                    listTransactionData.add(transactionList);
                }
                jsonMap.put("data", listTransactionData);
                jsonMap.put("startTime", strCustomStartTime);
                jsonMap.put("endTime", strCustomEndTime);
                Gson json = new Gson();
                String jsonString = json.toJson(jsonMap);
                response = jsonString;
                if (validateField(cacheId)) {
                    CachingManager.saveDataIntoFile(key.hashCode(), response, 703, cacheId);
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Transaction" + reportType + " Report....time " + (System.currentTimeMillis() - t0) + "ms.");
                }
                return response;
            } catch (Exception ex) {
                DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                return "[]";
            }
        } else {
            Vector result = new Vector();
            strTotalCount = "0";

            try {
                boolean status2;
                if("1".equals(enableJavaQuery)) {
                    Vector<String> parsedQuery = new Vector<String>();
                    status2 = cmdExec.getResultByCommand(parsedQuery, strCmdName, strCmdArgs.toString() + " --only_query 1" +  " --get_count 1", 0, userName, null);
                    if (!status2) {
                        for (int i = 0; i < parsedQuery.size(); i++) {
                            strTransactionFailureMessage = strTransactionFailureMessage.concat(parsedQuery.get(i).toString().trim().replace("'", " "));
                        }
                        return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                    }
                    
                    if (null != parsedQuery && parsedQuery.size() > 0) {
                        StringBuilder strQuery = new StringBuilder();
                        strQuery.setLength(0);
                        for (String eachQuery : parsedQuery) {
                            strQuery.append(eachQuery);
                            strQuery.append("\n");
                        }

                        DDRQueryLogger.log(10000, testRun, "RestResource", "getNSTransactionInstanceData", "Query is: "+strQuery.toString());
                        status2 = RunJavaQueryForDDR.executeJavaBasedQuery(strQuery.toString(), userName, (Vector<String>)result, "NSTransactionInstanceData Count Query");
                         DDRQueryLogger.log(5000, testRun, "RestResource", "getNSTransactionInstanceData", "Query output is: "+result.toString());
                    }
                }
                else {
                    status2 = cmdExec.getResultByCommand(result, strCmdName, strCmdArgs.toString() +  " --get_count 1", 0, userName, null);
                }

                if (!status2) {
                    for (int i = 0; i < result.size(); i++) {
                        strTransactionFailureMessage = strTransactionFailureMessage.concat(result.get(i).toString().trim().replace("'", " "));
                    }
                    return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                }
                if (result != null && result.size() > 1) {
                    strTotalCount = result.get(1).toString();
                }
                jsonMap.put("totalCount", strTotalCount);
                Gson json = new Gson();
                String jsonString = json.toJson(jsonMap);

                response = jsonString;
                if (validateField(cacheId)) {
                    CachingManager.saveDataIntoFile(key.hashCode(), response, 703, cacheId);
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Transaction" + reportType + " Report....time " + (System.currentTimeMillis() - t0) + "ms.");
                }
                return response;
            } catch (Exception ex) {
                DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                return "[]";
            }
        }
    }

  @GET
  @Path("/TransactionDetailsReport")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getTransactionDetailsData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();

    String cacheId_DataHashCode = "", cache_result = "";
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    
        
            if (validateField(cacheId)) {
            generateMapOfInputs(queryParams);
            //get Key For DDR Caching 
            cacheId_DataHashCode = CachingManager.getKeyForCaching(inputCmdMap);
            //Get Response From Cache
            cache_result = CachingManager.InitCache(cacheId_DataHashCode, 702, cacheId);
          }

          if (null != cache_result && !isEmptyString(cache_result)){
               return cache_result;
                  
          }

    StringBuilder strCmdArgs = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String strStartTime  = queryParams.getFirst("strStartTime");
    String strEndTime  = queryParams.getFirst("strEndTime");

    String object  = queryParams.getFirst("object");
    String statusCode = queryParams.getFirst("statusCode");
    String location = queryParams.getFirst("location");
    String access = queryParams.getFirst("access");
    String script = queryParams.getFirst("script");
    String transactionName = queryParams.getFirst("transactionName");
    String transIdx = queryParams.getFirst("transidx");
    String respTimeQMode = queryParams.getFirst("resptimeqmode");
    String phaseIdx = queryParams.getFirst("phaseidx");
    String browser = queryParams.getFirst("browser");
    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    
    String queryId = queryParams.getFirst("queryId");
        
       String testRunId = request.getSession().getId();
       
    String scriptName = "";
    String generatorId = "";
    if(validateField(generatorName))
    {
      generatorId = getGeneratorId(generatorName, testRun);
    }
    if(validateField(groupName))
    {
      scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    }
    
    String absStartTime = "";
    String absEndTime =""; 
 
    String strCmdName  = "nsi_db_get_tx_sess_data";
    String thinkTimeCmdName = "nsi_db_get_think_time_data";
    
    ArrayList<TransactionDetailsDTO> sessionList = new ArrayList();
    Vector<String> cmdResult = new Vector<String>();
    
    Vector<String> cmdResult_ThnkTime = new Vector<String>();
    String[][] resultArr = null;
    CmdExec cmd = new CmdExec();
    validateField(strCmdArgs, testRun, " --testrun ");
    validateField(strCmdArgs, object, " --object ");
    validateField(strCmdArgs, statusCode, " --status ");
    validateField(strCmdArgs, location, " --location ");
    validateField(strCmdArgs, access, " --access ");
    validateField(strCmdArgs, script, " --script ");
    validateField(strCmdArgs, transactionName, " --trans ");
    validateField(strCmdArgs, transIdx, " --transidx ");
    validateField(strCmdArgs, respTimeQMode, " --resptimeqmode ");  
    validateField(strCmdArgs, phaseIdx, " --phaseidx ");
    validateField(strCmdArgs, browser, " --browser ");
    validateField(strCmdArgs, generatorId, " --generatorid ");
    validateField(strCmdArgs, scriptName, " --script ");
   
    
    if(validateField(strStartTime))
    {
      strCmdArgs.append(" --abs_starttime ");
      strCmdArgs.append(strStartTime);
      absStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    }
    if(validateField(strEndTime))
    {
      strCmdArgs.append(" --abs_endtime ");
      strCmdArgs.append(strEndTime);
      absEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }
    
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", " strCmdName  in TransactionDetailsReports is----  " + strCmdName  + "*****and ThinktimeCmdName"+thinkTimeCmdName);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in TransactionDetailsReports is----  " + strCmdArgs); 
    
    boolean bolRsltFlag_ServRespSummary;
    boolean bolRsltFlagotherTab = true;
    Map<String, Object> resultMap = new HashMap<String, Object>();
    HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
    int xIdx = 0;
    int indexClick = 0;
    String msg = "";

    
    if("1".equals(enableJavaQuery))
    {  
        Vector<String> finalFrameVector = new Vector<String>();
        bolRsltFlag_ServRespSummary = cmd.getResultByCommand(finalFrameVector, strCmdName, strCmdArgs + " --only_query 1", 0, userName, null);
        if(bolRsltFlag_ServRespSummary == false)//in case of error return error to browser
        {
            for(int i = 0; i < finalFrameVector.size(); i++)
            {
                msg = msg.concat(finalFrameVector.get(i).trim().replace("'" , " "));
            }
            return("{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else if(null != finalFrameVector && finalFrameVector.size() > 0) {// now run javaBasedQuery  
             StringBuilder builder = new StringBuilder();
             builder.setLength(0);

             for(String s : finalFrameVector){
             builder.append(s);
             builder.append("\n");
             }
         

            DDRQueryLogger.log(10000, testRun, "RestResource", "getTransactionDetailsData", "Query is: " +  builder.toString());
            bolRsltFlag_ServRespSummary = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, cmdResult, "TransactionDetailsData Query",queryId,testRunId);
            DDRQueryLogger.log(5000, testRun, "RestResource", "getTransactionDetailsData", "Query output is: " +  cmdResult.toString());
     
        }
    }
    else
    {
        bolRsltFlag_ServRespSummary = cmd.getResultByCommand(cmdResult, strCmdName, strCmdArgs.toString(), 0, userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag_ServRespSummary); 
    } 

    if("1".equals(enableJavaQuery))
    {  
        Vector<String> finalFrameVector = new Vector<String>();
        bolRsltFlagotherTab = cmd.getResultByCommand(finalFrameVector, thinkTimeCmdName, strCmdArgs + " --only_query 1", 0, userName, null);
        if(bolRsltFlagotherTab == false)//in case of error return error to browser
        {
            for(int i = 0; i < finalFrameVector.size(); i++)
            {
                msg = msg.concat(finalFrameVector.get(i).trim().replace("'" , " "));
            }
            return("{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
      else if(null != finalFrameVector && finalFrameVector.size() > 0) {// now run javaBasedQuery  
             StringBuilder builder = new StringBuilder();
             builder.setLength(0);

             for(String s : finalFrameVector){
             builder.append(s);
             builder.append("\n");
            }
         
            
             DDRQueryLogger.log(10000, testRun, "RestResource", "getTransactionDetailsData", "Query is: " +  builder.toString());
             bolRsltFlagotherTab = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, cmdResult_ThnkTime, "Think Time Query");
             DDRQueryLogger.log(5000, testRun, "RestResource", "getTransactionDetailsData", "Query output is: " +  cmdResult_ThnkTime.toString());
           }
    }
    else
    {
        bolRsltFlagotherTab = cmd.getResultByCommand(cmdResult_ThnkTime, thinkTimeCmdName, strCmdArgs.toString(), 0, userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlagotherTab); 
    }
      

    try
    {
      if(bolRsltFlag_ServRespSummary == false || bolRsltFlagotherTab==false){
        logger.debug("getSessionDetailData for error case hence returning ....cmdargs: {}", strCmdArgs);
        if(bolRsltFlag_ServRespSummary == false){
          for(int i = 0; i < cmdResult.size(); i++)
          {
              msg = msg.concat(cmdResult.get(i).trim().replace("'" , " "));
          }
          return("{\"Status\":\"" + msg + "\",\"data\":\"\"}"); 
        }
        else if(bolRsltFlagotherTab==false){
          for(int i = 0; i < cmdResult_ThnkTime.size(); i++)
          {
              msg = msg.concat(cmdResult_ThnkTime.get(i).trim().replace("'" , " "));
          }
          return("{\"Status\":\"" + msg + "\",\"data\":\"\"}"); 
        }
        else 
            return "[]";
      }
      else
      {
          //Header
          String  header = cmdResult.get(0).toString();
          String[] headersIndex = header.split("\\|");
          DrillDownLogger.logDebugLog("RestResource", "", "", "","headers" + headersIndex);
          for(int head_idx = 0; head_idx < headersIndex.length;head_idx++)
          {
              headerIndexMap.put(headersIndex[head_idx], head_idx);
          }
          //Think time data
          String thinkTimeData = "", percentThinkTime = "";
          int TotalforPct = 0;
                  
               if(cmdResult_ThnkTime != null && cmdResult_ThnkTime.size() > 1){   
                   thinkTimeData = cmdResult_ThnkTime.get(1).toString().split("\\|")[0];
               }
               
          for(int r = 1;r<cmdResult.size();r++ ){
              String[] headersData = cmdResult.get(r).toString().split("\\|");
              
                TotalforPct += Integer.parseInt(headersData[3]);
              
 
          }  
          
           TotalforPct = TotalforPct + Integer.parseInt(thinkTimeData);
           percentThinkTime = rptUtilsBean.calPct(thinkTimeData, TotalforPct + "");
          DrillDownLogger.logDebugLog("RestResource", "", "", "","Total for pct "+TotalforPct);
          for(int r = 1;r<cmdResult.size();r++ ){

              String[] headersData = cmdResult.get(r).toString().split("\\|");
              String percentageBydur = rptUtilsBean.calPct(headersData[3], TotalforPct + "");
             sessionList.add(new TransactionDetailsDTO(headersData, headerIndexMap, percentageBydur));
           
          }
          
          resultMap.put("data", sessionList);
          resultMap.put("thinkTime", thinkTimeData);
          resultMap.put("percentThink", percentThinkTime);
          resultMap.put("startTime", absStartTime);
          resultMap.put("endTime", absEndTime);
          
        /**
	Send Data to Browser format as it is and Caching also
        **/
        String TransData = new Gson().toJson(resultMap);

        if (validateField(cacheId)) {
          //Save Data Into  File
          CachingManager.saveDataIntoFile(cacheId_DataHashCode.hashCode(), TransData, 702, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "","Data fetched from DB for Transaction Details Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }

        return TransData;
      }
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      return "[]";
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

  @GET
  @Path("/sessionInfo")
  @Produces("text/plain")
  public String getSessionID(@Context HttpServletRequest req) {
    try {
      HttpSession session = req.getSession();
      session.invalidate();
      session = req.getSession(true);
      HashMap<String, String> jsonMap = new HashMap<String, String>();
      jsonMap.put("id", session.getId());
      Gson gson = new Gson();
      String json = gson.toJson(jsonMap);
      return json;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "";
  }

	@GET
	@Path("/getNDEinfoForFlowmap")
	@Produces(MediaType.TEXT_PLAIN)
	public String getNDEinfoForFlowmap() { 
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		int testRun =Integer.decode(queryParams.getFirst("testRun"));
		if(null==ndTRMetaData)
			ndTRMetaData = new NDTestRunMetaData( testRun);
		
		return ndTRMetaData.getNDEInfos(); 
	}

 @GET 
 @Path("config/{var}")
 @Produces("text/plain")
 public String getConfigKeywordValues(@PathParam("var") String var)  
 {
  
  try {
    String value ="";
    if (var.equals("NetDiagnosticsQueryTimeVariance"))
    {
      value = Config.getIntValue(var, "900"); 
    } 
    else
    { 
      value = Config.getIntValue(var, "NA"); 
    } 
    return value;
  } catch(Exception ex) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
  }
 }

  @GET 
  @Path("/timeHandling")
  @Produces("text/plain")
  public String getTimeInMilliscond()
  {
    HashMap retMap = new HashMap();
    String strSartTime = "";
    String strEndTime = "";

    try
    {
      MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
      String startTime=queryParameters.getFirst("startTimeInDateFormat"); 
      String endTime=queryParameters.getFirst("endTimeInDateFormat"); 

      if(validateField(startTime))
      {
        long StartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strSartTime=StartTime+ "";
      }
      if(validateField(endTime))
      {
        long EndTime = ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strEndTime=EndTime + "";
      }
     
      retMap.put("strStartTime", strSartTime);
      retMap.put("strEndTime", strEndTime);   
      return new Gson().toJson(retMap) ;
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
    }
  }

  @GET
  @Path("/nddbprocessstatus")
  @Produces("text/plain")
  public String getNDDBProcessData(@QueryParam("testRun") String testRunNum)
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside nddb process function----TR----"+testRunNum);
    String procName = "ndi_get_nddbu_csvp_status";

    String Command = "-n " + testRunNum;
    Vector rresFld = new Vector();  // Result record
    String[][]recData = null; 
    String debug = "";
    CmdExec cmdExec = new CmdExec();
    if (!cmdExec.getResultByCommand(rresFld, procName, Command, 0, userName, null))
    return "[]";

    String replayPath = "";
    recData = rptUtilsBean.getRecFlds(rresFld, "", replayPath, "|");
    
    String process  = new Gson().toJson(recData) ;
    return process;
  }

  @GET 
  @Path("/multiDC")
  @Produces("text/plain")
  public String getMultiDCData(@QueryParam("testRun") String testRunNum)
  {
     return getMultiDCInfo(testRunNum);
  }

  @GET 
  @Path("/multiDCForSidebar")
  @Produces("text/plain")
  public String getMultiDCSideBar(@QueryParam("testRun") String testRunNum)
  {
    return getMultiDCInfo(testRunNum);
  }

  public String getMultiDCInfo(String testRunNum) {
    try
    {
      int testRun = Integer.parseInt(testRunNum); 
      return NDMetaData.addTestRunEntryIntoMap(testRun).getNDEInfos();
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
    }
  }

	@GET
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(@QueryParam("cacheId") String cacheId) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.getFirst("protocol");
			String serverIP = queryParams.getFirst("serverIP");
			String port = queryParams.getFirst("port");
			String dcName = queryParams.getFirst("dcName");
			String testRun = queryParams.getFirst("testRun");
			String strGraphKey = queryParams.getFirst("strGraphKey");
			String specialDay = queryParams.getFirst("specialDay");
			String offSet = queryParams.getFirst("offSet");
			String limit = queryParams.getFirst("limit");
			String sesLoginName = queryParams.getFirst("sesLoginName");
			String critical = queryParams.getFirst("critical");
			String major = queryParams.getFirst("major");
			String btName = queryParams.getFirst("btName");
			String health = queryParams.getFirst("health");
			double rt = Double.parseDouble(queryParams.getFirst("rt"));
			byte rtt = Byte.parseByte(queryParams.getFirst("rtt"));
			double tps = Double.parseDouble(queryParams.getFirst("tps"));
			byte tpst = Byte.parseByte(queryParams.getFirst("tpst"));
			double es = Double.parseDouble(queryParams.getFirst("es"));
			byte est = Byte.parseByte(queryParams.getFirst("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.getFirst("isCompare"));
			String strCGraphKey = queryParams.getFirst("strCGraphKey");
			String graphTime = queryParams.getFirst("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.getFirst("nonZeroIP"));
			String isAll = queryParams.getFirst("isAll");
			String flowmapName = queryParams.getFirst("flowmapName");
			String backendActualName = queryParams.getFirst("backendActualName");
			String btCategory = queryParams.getFirst("btCategory");
			String vecName = queryParams.getFirst("vecName");
			String lastIndex = queryParams.getFirst("lastIndex");
			String getData = queryParams.getFirst("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.getFirst("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.getFirst("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}

	@POST
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(HashMap<String,String> queryParams) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		String cacheId=queryParams.get("cacheId");
		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.get("protocol");
			String serverIP = queryParams.get("serverIP");
			String port = queryParams.get("port");
			String dcName = queryParams.get("dcName");
			String testRun = queryParams.get("testRun");
			String strGraphKey = queryParams.get("strGraphKey");
			String specialDay = queryParams.get("specialDay");
			String offSet = queryParams.get("offSet");
			String limit = queryParams.get("limit");
			String sesLoginName = queryParams.get("sesLoginName");
			String critical = queryParams.get("critical");
			String major = queryParams.get("major");
			String btName = queryParams.get("btName");
			String health = queryParams.get("health");
			double rt = Double.parseDouble(queryParams.get("rt"));
			byte rtt = Byte.parseByte(queryParams.get("rtt"));
			double tps = Double.parseDouble(queryParams.get("tps"));
			byte tpst = Byte.parseByte(queryParams.get("tpst"));
			double es = Double.parseDouble(queryParams.get("es"));
			byte est = Byte.parseByte(queryParams.get("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.get("isCompare"));
			String strCGraphKey = queryParams.get("strCGraphKey");
			String graphTime = queryParams.get("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.get("nonZeroIP"));
			String isAll = queryParams.get("isAll");
			String flowmapName = queryParams.get("flowmapName");
			String backendActualName = queryParams.get("backendActualName");
			String btCategory = queryParams.get("btCategory");
			String vecName = queryParams.get("vecName");
			String lastIndex = queryParams.get("lastIndex");
			String getData = queryParams.get("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.get("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.get("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}

    @GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/getGraphKey")
	public String getGraphKey() {
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    	String graphTime = queryParams.getFirst("graphTime");
    	String startTimeStr = queryParams.getFirst("startTime");
    	String endTimeStr = queryParams.getFirst("endTime");
    	String tbtrdGraphTimeKey = "";
		Date startTime = null;
		Date endTime = null;
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "startDate========>" + startTimeStr + "<========endDate=====>" + endTimeStr);
    	if((!startTimeStr.equals("")  && !endTimeStr.equals(""))||(!startTimeStr.equals(null)  && !endTimeStr.equals(""))){
    		startTime = new Date(startTimeStr);
    	    endTime = new Date(endTimeStr);
    	}

    	tbtrdGraphTimeKey = GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTime, startTime, endTime);
    	Gson gsonobj = new Gson();
    	return gsonobj.toJson(tbtrdGraphTimeKey);
	}

    public boolean getNDKeyValue(String testRun) {
         
        DrillDownLogger.logDebugLog("RestResource", "getNDKeyValue", "", "", "Method called.");
        boolean ndvalue = true;
        String keyValue = "0";
        try
        {
            String[] fields = Scenario.getKeywordValues("NET_DIAGNOSTICS_SERVER", Integer.parseInt(testRun));
            if(fields == null)
                return false;
            if(fields.length >=1) {
                keyValue = fields[0];
            }
            if (keyValue.trim().equals("0")) {
                return false;

            }
        return ndvalue;
    } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
        DrillDownLogger.logExceptionLog("RestResource", "getNDKeyValue", "", "", "Exception - ", ex);
            return false;
        }
    }

  /*
   Runs the flowpath command for response time alerts and logs the
   first and last lines of its output.
  */
  @GET
  @Path("/resTimeAlertData")
  @Produces(MediaType.TEXT_PLAIN)
  public String resTimeAlertFlowpathData()
  {
              
     DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");   
    
    long startTime = System.currentTimeMillis();
    
    
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();

    StringBuilder frameflowpathCmd = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String tierId = queryParams.getFirst("tierId");
    String serverId = queryParams.getFirst("serverId");
    String appId = queryParams.getFirst("appId");  
    String urlIndex = queryParams.getFirst("urlIndex");
    String strStartTime= queryParams.getFirst("strStartTime");
    String strEndTime= queryParams.getFirst("strEndTime");
    String statusCode = queryParams.getFirst("statusCode");
    
    validateField(frameflowpathCmd, testRun, " --testrun ");
    validateField(frameflowpathCmd, tierId," --tierid ");
    validateField(frameflowpathCmd, serverId, " --serverid ");
    validateField(frameflowpathCmd, appId, " --appid ");
    validateField(frameflowpathCmd, urlIndex, " --urlidx ");
    validateField(frameflowpathCmd, strStartTime, " --abs_starttime ");
    validateField(frameflowpathCmd, strEndTime, " --abs_endtime ");    
    frameflowpathCmd.append(" --status ");
    frameflowpathCmd.append("-2 ");
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final Command args----***********" + frameflowpathCmd);
    
    
    Vector<String> cmdResult = new Vector<String>();
    String controllerName = "netstorm";
    
    CmdExec cmd = new CmdExec();
    
    String strCmdName = "ndi_db_get_flowpath_data";
    RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    boolean bolRsltFlag = cmd.getResultByCommand(cmdResult, strCmdName, frameflowpathCmd.toString(), 0, controllerName, null);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + cmdResult.size());
     String[] cmdResultarr = cmdResult.toArray(new String[cmdResult.size()]);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", cmdResultarr[0]);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", cmdResultarr[cmdResultarr.length-1]);
    
    return "";

  }

  @GET
  @Path("/getAgent")
  @Produces(MediaType.TEXT_PLAIN)
  public String getAgentType(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId, @QueryParam("serverId") String serverId,@QueryParam("appId") String appId){
      String instanceType = "";
      Connection conn = null;
      
      try{
          // Only numeric ids may be put into the query text
          for (String id : new String[] {testRun, tierId, serverId, appId}) {
              if (id == null || !id.trim().matches("-?\\d+")) {
                  DrillDownLogger.logInfoLog("RestResource","getAgentType ","", "", "Invalid id in request: " + id);
                  return instanceType;
              }
          }
          String query = "select instance_type from ndappInstance_"+testRun+" where tierid = "+tierId+" and serverid = "+serverId+" and appid = "+appId;
          PreparedStatement prepStmtNextRow = null;
          ResultSet resultSet = null;
          DrillDownLogger.logInfoLog("RestResource","getAgentType ","", "", "Method called. query is :  " + query);
          try
          {
              conn = VTConnectionManager.getConnection(userName);
              prepStmtNextRow = conn.prepareStatement(query);
              resultSet = prepStmtNextRow.executeQuery();
              while (resultSet.next()){
                instanceType = resultSet.getString("instance_type");  
              }
          }
          catch(Exception eN)
          {
              DrillDownLogger.logExceptionLog("RestResource", "get Agent Type ... ", "", "", "Exception - ", eN);
          }
          finally
          {
              if(conn != null)
                if(!conn.isClosed())
                  conn.close();
          }
      }
      catch(Exception ex){
          DrillDownLogger.logExceptionLog("RestResource", "get Agent Type ... ", "", "", "Exception - ", ex);
      }
      return instanceType;
  }

  @GET
  @Path("/getTestRunMode")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTestRunMode(@QueryParam("testRun") String testRun)
  {
    try
    {
      if(getNDKeyValue(testRun))
        return "true";
      else
      return "false";
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:",  ex);
      return "false";
    }
  }

  @GET
  @Path("/getTimeStamp")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeStampForDDR(@QueryParam("graphTimeKey")final String graphTimeKey, @QueryParam("testRun")final String testRun)
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside getTimeStamp");
    String jsonTime = "";
    long  startTimeOfTestRunInMsec = 0 ,endTimeOfTestRunInMsec = 0;
    long  stTimeInMsec = 0 ,endTime = 0;
    int partitionId = Integer.decode(testRun);
    try
    {
      Map <String,String> hm = new HashMap<String,String>();
      startTimeOfTestRunInMsec = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(partitionId), "MM/dd/yy HH:mm:ss", null);
      PartitionInfoUtils PartInfo = new PartitionInfoUtils();
      long durationOfTestRunInMsec = PartInfo.getTestRunDurationByTestRun(partitionId, TestRunDataType.getTestRunPartitionType(partitionId));
      endTimeOfTestRunInMsec = startTimeOfTestRunInMsec + durationOfTestRunInMsec;
      if(graphTimeKey.startsWith("Whole"))
      {
        DrillDownLogger.logDebugLog("RestResource", "getTimeStampForDDR", "", "", " Whole Scenario ...  graphTimeKey = " + graphTimeKey);
        stTimeInMsec = startTimeOfTestRunInMsec;
        endTime = endTimeOfTestRunInMsec;
      }
      else 
      {
        DrillDownLogger.logDebugLog("RestResource", "getTimeStampForDDR", "", "", " LastNMinutes .... graphTimeKey = " + graphTimeKey);
        int lastNMinutes = Integer.parseInt(graphTimeKey);
        long msec = (lastNMinutes * 60) * 1000;
           
        if( durationOfTestRunInMsec >= msec)
        {
          stTimeInMsec = endTimeOfTestRunInMsec - msec ;
          endTime = endTimeOfTestRunInMsec;
        }
        else
        {
          stTimeInMsec = startTimeOfTestRunInMsec;
          endTime = endTimeOfTestRunInMsec;
        }
      }

      String stTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(stTimeInMsec,"MM/dd/yy HH:mm:ss",ExecutionDateTime.getSystemTimeZone());
      String endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime,"MM/dd/yy HH:mm:ss",ExecutionDateTime.getSystemTimeZone());
    
      hm.put("ddrStartTime", String.valueOf(stTimeInMsec));
      hm.put("ddrEndTime", String.valueOf(endTime));
      hm.put("trDuration",String.valueOf(durationOfTestRunInMsec));
      hm.put("ddrStartTimeInDateFormat", stTimeInDateFormat);
      hm.put("ddrEndTimeInDateFormat", endTimeInDateFormat);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "hm---" + hm);
      Gson gson = new GsonBuilder().create();
      jsonTime = gson.toJson(hm);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
    return jsonTime;
  }

  /**
   * This method is use to get Test Run Information.
   * @param testRun test run number
   * @return JSON object whose "data" list holds the matching test run rows
  **/
  @GET
  @Path("/getTestRunStatus")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTestRunStatus(@QueryParam("testRun")final String testRun)
  {
    DrillDownLogger.logDebugLog("RestResource", "getTestRunStatus", "", "", "Method Called ...");
    String cmd = "nsu_show_netstorm";
    boolean status = false;
    Vector Vresult = new Vector();
    CmdExec cmdExec = new CmdExec();
    HashMap<String,List<TRInfoDTO>> finalhm = new HashMap<String,List<TRInfoDTO>>();
    ArrayList<TRInfoDTO> listOfTestRun = new ArrayList<TRInfoDTO>(); 
    String jsonData = "";
    try
    { 
        status = cmdExec.getResultByCommand(Vresult, cmd, "", 0, userName, null);
        if(status && Vresult.size() >= 2)
        {
          HashMap<String, Integer> columnPosMap = new HashMap<String, Integer>();
          String words[] = Vresult.get(0).toString().replaceAll("\\s+", " ").split(" ");
          for(int i = 0; i < words.length; i++)
          {
            columnPosMap.put(words[i], i);
          }     
          for(int i = 1; i < Vresult.size(); i++)
          {
            String wordsRecord[] = Vresult.get(i).toString().replaceAll("\\s+", " ").split(" ");
            TRInfoDTO trinfoDTO = new TRInfoDTO(wordsRecord, columnPosMap);
            if(trinfoDTO.getTrNo().equals(testRun))
            {
              listOfTestRun.add(trinfoDTO);
            }
          }
       }
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
    }

    finalhm.put("data",listOfTestRun); 
    Gson gson = new Gson();
    jsonData = gson.toJson(finalhm);
  
    return jsonData;
  }

  private void generateMapOfInputs(HashMap<String, String>  hmap)
  {
    inputCmdMap = null;
    String key = null, value = null;
    inputCmdMap = new TreeMap<String, String>();

    Iterator itr = hmap.keySet().iterator();

    while(itr.hasNext())
    {
      key = (String)itr.next();
      value = hmap.get(key);

      if((null == key) || key.equalsIgnoreCase("NA") || key.equals("") || (null == value) || value.equalsIgnoreCase("NA") || value.equals("") || value.equalsIgnoreCase("undefined"))
        continue;

      inputCmdMap.put(key, value);
    }
  }

  @GET
  @Path("getTimeZoneID")
  @Produces({"text/plain"})
  public String getTimeZoneID()
  {
    return Calendar.getInstance().getTimeZone().getID();
  } 

  @GET
  @Path("/deleteCacheFile/{var1}")
  public boolean deleteCacheFile(@QueryParam("REPORT_ID")String reportId, @PathParam("var1") String fileName)
  {
    return CachingManager.clearDataFromCache(reportId, fileName);
  }

  @GET
  @Path("getFile")
  @Produces({"text/plain;charset=utf-8"})
  public String getRespFile()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String filePath = qp.getFirst("filePath");
    StringBuffer buffer = new StringBuffer();
    if(null != filePath)
    {
      BufferedReader br = null;
      String fullPath = Config.getWorkPath() + "/" + filePath;
      try
      {
        File baseDir = new File(Config.getWorkPath() + "/").getCanonicalFile();
        File requestedFile = new File(fullPath).getCanonicalFile();
        if(!requestedFile.toPath().startsWith(baseDir.toPath()))
          throw new FileNotFoundException(filePath + " (No such file or directory)");
        br = new BufferedReader(new FileReader(requestedFile));
        String line;
        while ((line = br.readLine()) != null)
        {
          buffer.append(line);
          buffer.append("\n");
        }
        br.close();
      }
      catch(Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        buffer.append(e.getMessage());
      }
    }
    return buffer.toString();
  }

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

    // Checks that the TR folder of the test run is a direct child of the logs folder
    private static boolean isTestRunDirInLogs(String testRun) {
        java.nio.file.Path logsDir = java.nio.file.Paths.get(Config.getWorkPath(), "webapps", "logs").toAbsolutePath().normalize();
        java.nio.file.Path trDir = logsDir.resolve("TR" + testRun).normalize();
        return logsDir.equals(trDir.getParent());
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

	/**
	 * Returns sample track points as JSON.
	 */

	@GET
	@Compress
	@Path("/sampleTrackPoints")
	@Produces({ MediaType.TEXT_PLAIN })
	public String getsampleTrackPoints() {

		CapturedVariables localVar = new CapturedVariables("myVar19", "local", "String", "Sample Local Variable for 19");
		CapturedVariables globalVar = new CapturedVariables("myvar20", "global", "Decimal", "30.25");
		CapturedVariables returnVar = new CapturedVariables("myVar21", "return", "json",
				" \"classField\": [\r\n" + "      {\r\n" + "        \"metaData\": \"Query2\",\r\n"
						+ "        \"dataType\": 0,\r\n" + "        \"name\": \"\",\r\n"
						+ "        \"condition\": {\r\n" + "          \"path\": \"\",\r\n"
						+ "          \"operation\": \"CAPTURE\",\r\n" + "          \"value\": \"NA\"\r\n"
						+ "        }\r\n" + "      }\r\n");

		ArrayList<CapturedVariables> local = new ArrayList<CapturedVariables>();
		ArrayList<CapturedVariables> global = new ArrayList<CapturedVariables>();
		ArrayList<CapturedVariables> Return = new ArrayList<>();
		local.add(localVar);
		global.add(globalVar);
		Return.add(returnVar);

		ArrayList<Occurence> occurence1 = new ArrayList<Occurence>();
		ArrayList<Occurence> occurence2 = new ArrayList<Occurence>();
		ArrayList<Occurence> occurence3 = new ArrayList<Occurence>();

		Occurence onj4 = new Occurence(1, local, null, null, "101");
		Occurence onj5 = new Occurence(2, global, null, null, "101");
		Occurence onj51 = new Occurence(1, global, null, null, "101");
		Occurence onj6 = new Occurence(1, Return, null, null, "101");

		occurence1.add(onj4);
		occurence1.add(onj5);
		occurence2.add(onj51);
		occurence3.add(onj6);

		TrackPoint track1 = new TrackPoint("19", "a.b.c", "1111", "23.34", occurence1);
		TrackPoint track2 = new TrackPoint("20", "a.b.c", "1111", "23.34", occurence2);
		TrackPoint track3 = new TrackPoint("22", "a.b.c", "1111", "23.34", occurence3);

		ArrayList<TrackPoint> sample = new ArrayList<TrackPoint>();

		// Gson keeps list order, so the output lists track 20, then 22, then 19.
		sample.add(track2);
		sample.add(track3);
		sample.add(track1);
		Gson json = new Gson();
		return json.toJson(sample);

	}

	@GET
	@Path("methoddata")
	@Produces(MediaType.TEXT_PLAIN)
	public String getMethodData() {

		try {
			System.out.println(Config.getWorkPath() + "/test/MethodMetaDataReq.json");

			File datafile = new File(Config.getWorkPath() + "/test/MethodMetaDataReq.json");
			if (datafile.exists()) {

				return readFileConetnet(Config.getWorkPath() + "/test/MethodMetaDataReq.json");

			} else {

				// A missing file gives the literal "[Null]", not an empty body.
				return "[Null]";
			}

		} catch (Exception e) {

			Log.stackTraceLog("RestResource", "getTransactionFlowQueryData", "","", "Exception - ",e);

			return "[Error]"+e.getStackTrace();

		}
	}

	private String readFileConetnet(String path) {
		String content = "";
		FileInputStream fis = null;
		Scanner scanner = null;
		try {

			File file = new File(path);
			fis = new FileInputStream(file);

			// The buffer is sized from the file length cast to int.
			byte[] data = new byte[(int) file.length()];

			fis.read(data);
			fis.close();
			String str = new String(data, "UTF-8");
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			// On any error an empty string is returned.
			return content;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (scanner != null)
				scanner.close();
		}

	}

  @GET
  @Path("/fpDetails")
  @Compress
  @Produces("text/plain")
  public String getfpDetails(@QueryParam("cmdArgs") String strCmdArgs)
  {
    try
    {
      String[][] strFPDetails  = null;
      DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails CASE STARTED ....cmdargs " + strCmdArgs);

      String commandName = "ndi_db_get_url_details_from_fpi";
      Vector<String> resultVector = new Vector<>();

      CmdExec ce = new CmdExec();
      boolean bolRsltFlag = ce.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executin ndi_db_get_url_details_from_fpi", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails case for error case....cmdargs " + strCmdArgs);
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      strFPDetails = rptUtilsBean.getRecFlds(resultVector, "", "", "|");
      DrillDownLogger.logDebugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "Returning Array of Length : " + strFPDetails.length);

      if(strFPDetails != null && strFPDetails.length>1)
      {
        for(int i=0; i<strFPDetails[1].length; i++)
        {
          if(strFPDetails[0][i].equals("AbsoluteStartTime"))
          {
            strFPDetails[1][i] = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strFPDetails[1][i]), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            break;
          }
        }
      }

      Gson gson = new Gson();
      return gson.toJson(strFPDetails);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_url_details_from_fpi", "", "", "Exception - ", ex);
    }
    return "[]";
  }

  @GET
  @Path("/AggMethodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getAggMCT(@QueryParam("cmdArgs") String cmdArgs)
  {
    HashMap<String, Object> hmMainData = new HashMap<String, Object>();
    try
    {
      Vector<String> resultVector = new Vector<>();
      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag = false;
      String strRes[][] = null;
      String strRes1[][] = null;

      String commandName = "ndi_db_get_fp_data";
      String strCmdArgs = cmdArgs + " --outputmode 3"; 

      bolRsltFlag = cmdExec.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getAggMCT", "", "", "getAggMCT case for error case....strCmdArgs " + strCmdArgs); 
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      //Parsing the command output.
      int colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
      strRes = new String[resultVector.size()][colCount];

      for(int i = 0; i < resultVector.size(); i ++)
        strRes[i] = resultVector.get(i).toString().split("\\,", -1).clone();

      NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
      strRes = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes);

      //Success: Returning Method Calling Tree Array.
      hmMainData.put("data", strRes);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    Gson gson = new Gson();
    return gson.toJson(hmMainData);
  }

  @GET
  @Path("/methodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getMCT(@QueryParam("cmdArgs") String strCmdArgs, @QueryParam("flowPathInstance") String flowPathInstance, @QueryParam("strStartTime") String absStartTime, @QueryParam("strEndTime") String absEndTime, @QueryParam("filterGreaterThan") String filterGreaterThan, @QueryParam("filterTop") String filterTop, @QueryParam("testRun") String testRun,@QueryParam("packageList") String packageList,@QueryParam("classList") String classList,@QueryParam("methodList") String methodList,@QueryParam("entryResponseTime") String entryResponseTime)
  {
    try   
    {
      String mergedMethodCallTree = Config.getIntValue("mergedMethodCallTree", "0");
      HashMap<String, String[][]> mapNDSDArray = new HashMap<>();
      HashMap<String, Integer> mapUniqueCount =  new HashMap<>();
      ArrayList<String> listUniqueMethods = new ArrayList<>();

      Long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      String strRes[][] = null;

      DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "methodCallingTree CASE STARTED ....cmdargs " + strCmdArgs);

      int timeGap = 300000; // 5 minutes (ms) before fpi starts and after it ends.

      long l_fpInstStartTime;
      long l_fpInstEndTime;  
      String strHeader =  " --testrun " + testRun + " --fpinstance " + flowPathInstance;
      String strArgs = strHeader;

      try{
        l_fpInstStartTime = Long.decode(absStartTime) - timeGap;
        l_fpInstEndTime = Long.decode(absEndTime) + timeGap;

        absStartTime = l_fpInstStartTime + "";
        absEndTime = l_fpInstEndTime + "";
        strArgs += " --abs_startTime "+ absStartTime + "  --abs_endTime " + absEndTime  ; 

      }catch(Exception e){
      }

      // Use the 'MultipleFPDetails' view when the merged method call tree is enabled, else 'SingleFPDetails'
      String viewType = "SingleFPDetails"; // Pass view name by default. 
      if(mergedMethodCallTree.equals("1"))
        viewType =  "MultipleFPDetails"; 

      String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
      Vector<String> fpData = new Vector<>();
      fpData = new VTStart(userName).getQueryDataInVector(strArgs, viewType, templatePath).getResult();

      // Parsing the command output.
      int colCount;
      String mergeKey = null;
      String keyMMCV = null;
      String minStartTimeMMCV = null;
      String[][] strRes1 = null;

      for(int count = 1; count < fpData.size(); count++)
      {
        String[] fpInput = fpData.get(count).toString().split("\\|");
        // Parse local variable
        String childTierId = fpInput[0];
        String childTierName = fpInput[1];
        String childSrvrId = fpInput[2];        
        String childSrvrName = fpInput[3];     
        String childAppInd = fpInput[4];       

        String childFPIdentity = fpInput[5];     
        String childAbsStartTime = "";
        String childAbsEndTime ="";
        String fpInstance = fpInput[7];
        keyMMCV = fpInput[8];

        minStartTimeMMCV = fpInput[11];
        childAbsStartTime = Long.parseLong(fpInput[12]) + testRunStartTime + "";
        childAbsEndTime = Long.parseLong(childAbsStartTime) + Long.parseLong(fpInput[13]) + "";

        String summaryData[]=new String[6];
        summaryData[0] = childTierName;
        summaryData[1] = childSrvrName;
        summaryData[2] = childFPIdentity;
        summaryData[3] = fpInput[10];
        summaryData[4] = fpInput[11];
        summaryData[5] = childAbsStartTime;

        String instanceKey = childFPIdentity + "_" + childTierId + "_" + childSrvrId + "_" + childAppInd;
        String instanceType = "";
        try
        {
          EDChangeIcon edChangeIcon = new EDChangeIcon(Integer.parseInt(testRun), 0);
          HashMap <String, String> hmInstanceTypeInfo=edChangeIcon.returnInstanceTypeMap();
          if(null != hmInstanceTypeInfo)
          {
            if(hmInstanceTypeInfo.containsKey (instanceKey)) {
              instanceType =  hmInstanceTypeInfo.get(instanceKey).toLowerCase();
            }
          }
        }
        catch(Exception ex)
        {
          instanceType = "NA";
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data", "", "", "AgentName Exception - ", ex);
        }

        // Call Separate Command for each instance for correct time filter
        if(flowPathInstance.equals(fpInstance)) {
          mergeKey = keyMMCV;
        }
        mapUniqueCount.put(keyMMCV, 0);

        String cmdArgsStr = " --testrun " + testRun + " --tierid " + childTierId + " --serverid " + childSrvrId + " --appid " + childAppInd + " --fpinstance " + fpInstance + " --abs_starttime " + childAbsStartTime + " --abs_endtime " + childAbsEndTime + " --outputmode 3";

        String commandName1 = "ndi_db_get_fp_data";
        Vector<String> resultVector = new Vector<>();

        CmdExec ce = new CmdExec();
        boolean bolRsltFlag1 = ce.getResultByCommand(resultVector, commandName1, cmdArgsStr, 0, userName, null);
        DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag1);

        if(!bolRsltFlag1)
        {
          DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "getMCT case for error case....cmdargs " + cmdArgsStr); 
          String errorString = "";
          for (int index = 0; index < resultVector.size(); index++)
            errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
          return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
        }

        //Parsing the command output.
        colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
        // Extra columns for instance related information
        colCount = colCount + 5;
        strRes1 = new String[resultVector.size()][colCount];

        String leafMethodList = "";
        int oldTraceLevel = 0;
        // Leaf method column value
        String var = null; 
        for(int row = 0; row < resultVector.size(); row ++)
        {
          // Split row columns
          strRes1[row] = resultVector.get(row).toString().split("\\,", -1).clone();
          // Swap a row marked "t" with the row after it.
          if(row != 0 && strRes1[row][9].equals("t"))
          {
            String[] swapRow = strRes1[row];
            strRes1[row] = resultVector.get(row+1).toString().split("\\,", -1);
            strRes1[row+1] = swapRow; 
            row++;
          }

          // Preparing comma separated leaf methods name.
          if(row != 0 && !strRes1[row][10].equals("-") && strRes1[row][9].equals("e"))
          {
            var = strRes1[row][10]; 
            // Add each leaf method in a list.
            leafMethodList = leafMethodList + "," + var.substring(var.lastIndexOf(".") + 1, var.length());
          }
        } // End row loop

        // Created list of leaf methods
        if(leafMethodList.startsWith(","))
          leafMethodList = leafMethodList.substring(1);

        NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
        sequenceObj.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
        sequenceObj.setFilterTop(Integer.parseInt(filterTop));
        String[][] treeArray = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes1, packageList, classList, methodList, testRun, fpInstance, summaryData, childTierId, childSrvrId, childAppInd, leafMethodList, childAbsStartTime, childAbsEndTime, instanceType);
        listUniqueMethods.addAll(sequenceObj.getUniqueSignatureForFilterTree(strRes1));
        mapNDSDArray.put(keyMMCV, treeArray);
      }// Closing of for loop for FP count

      // All fps data is avialable in mapNDSDArray.
      ArrayList<String[]> handleKeyword = new ArrayList<>();
      String traceLevel = "0";
      HashMap<String, Object> hmDataResult = new HashMap<>();

      // Check there are more than single instance
      if(fpData.size() > 2)
      {
        // Merging data
        mergeMethodCallingData(handleKeyword, mapNDSDArray, mapUniqueCount, mergeKey, traceLevel, filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }
      else
      {
        // Single instance 
        fiteredNonMergedCase(handleKeyword, mapNDSDArray.get(mergeKey), filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }

      hmDataResult.put("uniqueMethods", listUniqueMethods);
      Gson gson = new Gson();
      return gson.toJson(hmDataResult);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);
    }
    return "[]";
  }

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
  @Path("/serviceMethod")
  @Produces({"text/plain" })
  public String getServiceMethodData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination,
      @QueryParam("showCount") String showCount)
  {
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getServiceMethodData", "", "", "getServiceMethodData CASE STARTED ....cmdargs "+cmdArgs);
    String cmdName = "ndi_db_get_service_method_timing";
    HashMap data = new HashMap();
    ArrayList alData = new ArrayList();
    Vector vectData = new Vector();
    Vector countvectData = new Vector();
    CmdExec exe = new CmdExec();
    int cnt = 0;
    int flag = 0;
    String errorMsg="";
    String msg="";
    if(showCount.equals("false"))
    {
	  if(exe.getResultByCommand(vectData, cmdName, cmdArgs+pagination, 0, userName, null)){
      try
      {
        HashMap indxMap= new HashMap();
        String[] keyArr = vectData.get(0).toString().split("\\|");
        for(int i=0; i<keyArr.length; i++)
        {
          indxMap.put(keyArr[i],i);
        }

        for(int i=1; i<vectData.size(); i++)
        {
          String[] dataArr = vectData.get(i).toString().split("\\|");
          ServiceMethodTimingDTO serviceMethodTimingDTO = new ServiceMethodTimingDTO(dataArr, indxMap);
          alData.add(serviceMethodTimingDTO);
        }
        data.put("data", alData);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        return json;
      } catch (Exception e)
      {
        DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFlowpathData", "", "", "Exception - " , e);
        return "{\"Status\":\""+e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\""+"\"}";
      }
	  }
      else{
	    for(int j =0; j < vectData.size() ;j++)
	    {     
		  msg=msg.concat(vectData.get(j).toString().trim().replace("'", " "));
	    }
	    msg="{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"" + errorMsg + "\"}";
	    return msg;
      }
    }
    else
    {
      String totalCount = "0";
      cmdArgs+=" --get_count 1";
      boolean commandStatus = exe.getResultByCommand(countvectData, cmdName, cmdArgs, 0, userName, null);
      if (commandStatus)
      {
        try
        {
          if(countvectData != null && countvectData.size()>1)
          {
            totalCount = countvectData.get(1).toString();
          }
          data.put("totalCount", totalCount);
          Gson gson = new Gson();
          String json = gson.toJson(data);
          return json;
        } catch (Exception e)
        {
          DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFlowpathData", "", "", "Exception - " , e);
          return "{\"Status\":\""+e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\""+"\"}";
        }
      }
      else{
		for(int j =0; j <countvectData.size() ;j++)
		{     
		  msg=msg.concat(countvectData.get(j).toString().trim().replace("'", " "));
		 }
		msg="{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"" + errorMsg + "\"}";
        return msg;
	  }
    }
  }
  
  @GET
  @Path("/callOutFP")
  @Produces({ "text/plain" })
  public String getFPCallout(@QueryParam("cmdArgs") String cmdArgs)
  {
    HashMap data = new HashMap();
    ArrayList fpTimingData = new ArrayList();
    try
    {
      DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getFPCallout", "", "", "getFPCallout CASE STARTED ....cmdargs "+cmdArgs);
      String cmdName = "ndi_db_get_fpi_from_prev_fpi";
      Vector vectData = new Vector();
      CmdExec exe = new CmdExec();

      vectData = exe.getResultByCommand(cmdName, cmdArgs, 0, "netstorm", null);

      if (null == vectData)
      {
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "executed ndi_db_get_url_details_from_fpi", "", "", "No results from query. Where command : "+cmdArgs);
        String finalMgs="";

        return "{\"Status\":\"" + finalMgs + "\",\"data\":[]}";
      }
      HashMap indxMap= new HashMap();
      String[] keyArr = vectData.get(0).toString().split("\\|");
      for(int i=0; i<keyArr.length; i++)
      {
        indxMap.put(keyArr[i],i);
      }

      for(int i=1; i<vectData.size(); i++)
      {
        String[] dataArr = vectData.get(i).toString().split("\\|");
        CalloutFpDTO calloutFpDTO = new CalloutFpDTO(dataArr, indxMap);
        fpTimingData.add(calloutFpDTO);
      }
      data.put("data", fpTimingData);

    } catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_service_method_timing", "", "", "Exception - " , e);
    }

    Gson gson = new Gson();
    String json = gson.toJson(data);
    return json;
  }

    @GET
    @Path("/fpDetailsMCT")
    @Compress
    @Produces({ "text/plain"})
    public String getMCT(
		@QueryParam("cacheId") String cacheId
		) {
        try{
			long time = System.currentTimeMillis();
			String jsonString = "";
			String fileName = "";
			MultivaluedMap<String, String>tbArrForGraph= info.getQueryParameters();
			
			//Caching Mechanism......
			if (validateField(cacheId)) {  //a cache id was given
				generateMapOfInputs(tbArrForGraph);
				fileName = CachingManager.getKeyForCaching(inputCmdMap);
				jsonString = CachingManager.InitCache(fileName, 3, cacheId);
			}
            if(null != jsonString && !isEmptyString(jsonString))
                return jsonString;
			//Caching Mechanism end......
			
			int testRun= Integer.decode(tbArrForGraph.getFirst("testRun"));
			String isFromAngular = tbArrForGraph.getFirst("FromAngular");
			if(null == isFromAngular || isFromAngular.equals("undefined") || isFromAngular.equals("NA"))
				isFromAngular = "";
			
			if (null == ndTRMetaData) {
				ndTRMetaData = new NDTestRunMetaData(testRun);
			}

			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new TransactionTracingExecuteQuery(Integer.toString(testRun));
			}

			jsonString = RestResourceHandler.getResultJSON(tbArrForGraph, testRun, ndTRMetaData, tracingExecuteQuery, isFromAngular);
			if(validateField(cacheId)){
				CachingManager.saveDataIntoFile(fileName.hashCode(), jsonString, 3, cacheId);//write into file
				DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "Data fetched from DB for MCT...."+"time " + (System.currentTimeMillis() - time) + "ms.");
			}
            
			return jsonString;    	

        
    	}catch(Exception e){
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ",e);
    	}
		return "[]";//returns an empty json array.
    }
    
    public HashMap getMCTResultMap(
		MultivaluedMap<String, String> availableparm) {
		String testRun= availableparm.getFirst("testRun");
		String isFromAngular = availableparm.getFirst("FromAngular");

		if(null == isFromAngular || isFromAngular.equals("undefined") || isFromAngular.equals("NA"))
			isFromAngular = "";

		if (null == ndTRMetaData) {
			ndTRMetaData = new NDTestRunMetaData(Integer.parseInt(testRun));
		}

		if (null == tracingExecuteQuery) {
			tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
		}

		return RestResourceHandler.getResultMap(availableparm, Integer.parseInt(testRun), ndTRMetaData, tracingExecuteQuery, isFromAngular);
    }

	@GET
	@Path("/methodTimingReport")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getMethodTimingReportData(@QueryParam("cacheId") String cacheId)
	{
		try {
			long start = System.currentTimeMillis();
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();

			String result = "";
			String originalRequest = "";
			if (validateField(cacheId)) {
				generateMapOfInputs(requestParams);
				originalRequest = CachingManager.getKeyForCaching(inputCmdMap);
				result = CachingManager.InitCache(originalRequest, 9, cacheId);
			}
			if (null != result && !isEmptyString(result)) {
				return result;
			} else {
				result = getMethodTimingReportJSON(requestParams);
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(originalRequest.hashCode(), result, 9, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for MethodTiming Report....time " + (System.currentTimeMillis() - start) + "ms.");
				}
				return result;
			}
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			return "NA";
		}
	}

	public HashMap<String, Object> getMethodTimingReport(MultivaluedMap<String, String> paramIn) {
		try {
			String cmd = "ndi_get_entity_time_ex";
			long TotalDuration = 0;
			double percentage = 0.00;
			long dur = 0;
			ArrayList objList = new ArrayList();
			Vector vctRslt = new Vector();
			CmdExec cmdExec = new CmdExec();
			StringBuilder strCmdArgs = new StringBuilder();
			String strStartTime = null, strEndTime = null;
			 
			String testRun = paramIn.getFirst("testRun");
			String tierName = paramIn.getFirst("tierName");
			String serverName = paramIn.getFirst("serverName");
			String appName = paramIn.getFirst("appName");
			strStartTime = paramIn.getFirst("strStartTime");
			strEndTime = paramIn.getFirst("strEndTime");
			String tierId = paramIn.getFirst("tierId");
			String serverId = paramIn.getFirst("serverId");
			String appId = paramIn.getFirst("appId");
			String method = paramIn.getFirst("type");
			String entity = paramIn.getFirst("entity");
			String urlName = paramIn.getFirst("urlName");
			String urlIndex = "";
			String urlIdx = paramIn.getFirst("flowpathInstance");
			String parket = paramIn.getFirst("urlIndex");
			String btCategory = paramIn.getFirst("btCatagory");
			String limit = paramIn.getFirst("limit");
			String offset = paramIn.getFirst("offset");
			String fpSignature = paramIn.getFirst("fpSignature");
			String fromCustomTime = paramIn.getFirst("customFlag");
			String duration = paramIn.getFirst("Duration");
			String startTimeInDF = paramIn.getFirst("startTimeinDF");
			String nsUrlIdx = paramIn.getFirst("nsUrlIdx");
			String page = paramIn.getFirst("page");
			String script = paramIn.getFirst("script");
			String trans = paramIn.getFirst("transaction");
			String location = paramIn.getFirst("location");
			String connection = paramIn.getFirst("access");
			String browser = paramIn.getFirst("browser");
			String minMethods = paramIn.getFirst("min_methods");
			if (!validateField(tierId)) {
				GetTierServerAppId obj = new GetTierServerAppId();
				String idsString = obj.getTierServerAppId(testRun, tierName, serverName, appName);
				if (idsString != null && !idsString.equals("")) {
					String[] splitIdStr = idsString.split(":");
					if (splitIdStr.length > 0) {
						tierId = splitIdStr[0];
						serverId = splitIdStr[1];
						appId = splitIdStr[2];
					}
				}
			}
			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
			}
			if (validateField(urlName) && !urlName.trim().equals("AllTransactions")) {
				//check Url is discarded or not
				urlIndex = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
			}

			if (validateField(fromCustomTime) && fromCustomTime.equals("true")) {
				if (validateField(strStartTime))
					strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
				if (validateField(strEndTime))
					strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
			}

			if (validateField(startTimeInDF) && validateField(duration)) {
				strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
				dur = Long.decode(strStartTime) + Long.decode(duration);
				strEndTime = dur + "";
			}

			validateField(strCmdArgs, testRun, " --testrun ");
			validateField(strCmdArgs, tierId, " --tierid ");
			validateField(strCmdArgs, serverId, " --serverid ");
			validateField(strCmdArgs, appId, " --appid ");
			validateField(strCmdArgs, parket, " --urlidx ");
			validateField(strCmdArgs, btCategory, " --btcategory ");
			validateField(strCmdArgs, strStartTime, " --abs_starttime ");
			validateField(strCmdArgs, strEndTime, " --abs_endtime ");
			validateField(strCmdArgs, urlIndex, " --urlidx ");
			validateField(strCmdArgs, entity, " --entity ");
			validateField(strCmdArgs, fpSignature, " --signature ");
			validateField(strCmdArgs, minMethods, " --min_methods ");
			validateField(strCmdArgs, limit, " --limit ");
			validateField(strCmdArgs, offset, " --offset ");

			if (validateField(urlIdx))
				validateField(strCmdArgs, urlIdx, " --fpinstance ");
			else {
				validateField(strCmdArgs, nsUrlIdx, " --nsurlidx ");
				validateField(strCmdArgs, page, " --page ");
				validateField(strCmdArgs, script, " --script ");
				validateField(strCmdArgs, trans, " --trans ");
			}
			
			validateField(strCmdArgs, location, " --location ");
			validateField(strCmdArgs, connection, " --access ");
			validateField(strCmdArgs, browser, " --browser ");
			
			// This cond is hard coded for default path condition if nothing selected for status.
			strCmdArgs.append(" --status -2 ");
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in method timing angular report is----  " + strCmdArgs);

			boolean bolRsltFlag = false;
			int i = 0;
			String errorMsg = "";
			// This will execute the command and it will return boolean value.
	       bolRsltFlag = cmdExec.getResultByCommand(vctRslt, cmd, strCmdArgs.toString(), 0, userName, null);
	       
			DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_entity_time_ex", "", "",  "Checking Commnad executed successfully or not. bolRsltFlag= "+bolRsltFlag);
			if (validateField(strStartTime)) {}
			if (validateField(strEndTime)) {}

			if (!bolRsltFlag) {
				// if command could not be executed, return the collected output as error data
				DrillDownLogger.logDebugLog("RestResource", "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs "+strCmdArgs);
				for (i = 0; i < vctRslt.size(); i++) {
					errorMsg = errorMsg.concat(vctRslt.get(i).toString().trim().replace("'", " "));
				}
				return getErrorData(errorMsg);
			}

			try {
				for (i = 1; i < vctRslt.size(); i++) {
					String[] strArr = vctRslt.get(i).toString().split("\\|");
					// Adding check for omitting methods with cav_run method
					if (strArr[2].contains("cav_run"))
					{
						DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_entity_time_ex", "", "", " Method contains cav_run, omitted method is = "+strArr[2]);
					}
					else
					{
						MethodTimingDto obj = new MethodTimingDto(strArr, method);
						TotalDuration += obj.getST();
						objList.add(obj);
					}
				}
				for (i = 0; i < objList.size(); i++) {
					try {
						percentage = Double.parseDouble(MathFunctions.df.format((((MethodTimingDto) objList.get(i)).getST() * 100.0) / TotalDuration));
						((MethodTimingDto) objList.get(i)).setPercentage(percentage);
					} catch (Exception e) {
						DrillDownLogger.logDebugLog("RestResource", "" , "" , "" , " Total duration is zero hence exception....");
					}
				}
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "getMethodTimingData", "", "", "Exception - ", e);
				return getErrorData(e.getLocalizedMessage());
			}

			 
			// Creating final JSON
			HashMap<String, Object> jsonActionData = new HashMap<String, Object>();
			Gson objGson = new Gson();
			jsonActionData.put("data", objList);

			jsonActionData.put("strStartTime", strStartTime);
			jsonActionData.put("strEndTime", strEndTime);
			return jsonActionData;
		} catch (Exception e) {
			return getErrorData(e.getLocalizedMessage());
		}

	}
	
	public String getMethodTimingReportJSON(MultivaluedMap<String, String> queryParams) {
		long startTime = System.currentTimeMillis();
		logger.debug("Method Timing Json Started *************************************************");
		String json = "";
		long timetaken = 0;
		double b = 0.00;
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getMethodTimingReport(queryParams);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) {
				json = gn.toJson("[]");
			} else {
				json = gn.toJson(jsonActionData);
			}
			return json;
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);
			Gson gn = new Gson();
			return gn.toJson(getErrorData(e.getLocalizedMessage()));
		}

	}
	
	
	
	
	@GET
	@Path("/serviceMethodTiming")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getServiceMethodTiming(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
		long startTime = System.currentTimeMillis();
		String result = "";
		String render = "";
		String sessionId = request.getSession().getId();
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			render = CachingManager.getKeyForCaching(this.inputCmdMap);
			// Will get the data from cache by key and will return from there
			result = CachingManager.InitCache(render, 91, cacheId);
		}
		if (null != result && !isEmptyString(result)) {
			return result;
		}

		result = getServiceMethodTimingJSON(queryParams, sessionId);
		if(validateField(cacheId)){
			//Will store in cache
			CachingManager.saveDataIntoFile(render.hashCode(), result, 91, cacheId);
			long endTime = System.currentTimeMillis();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Service MethodTiming Report....time " + (endTime - startTime) + "ms.");
		}
		return result;
	}

	public String getServiceMethodTimingJSON(MultivaluedMap<String, String> paramIn, String sessionId) {
		long startTime = System.currentTimeMillis();
		logger.debug("Service Method Timing Json Started ************************");
		String json = "";
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getServiceMethodTimingData(paramIn, sessionId);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) {
				json = gn.toJson("[]");
			} else {
				json = gn.toJson(jsonActionData);
			}
			return json;
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);

			Gson gn = new Gson();
			return gn.toJson(getErrorData(e.getLocalizedMessage()));
		}

	}

	public HashMap<String, Object> getServiceMethodTimingData(MultivaluedMap<String, String> paramIn, String sessionId) {
		try {
			String cmd = "ndi_db_get_service_method_timing";
			HashMap<String, Object> output = new HashMap<String, Object>();
			ArrayList objList = new ArrayList();
			StringBuilder reqArgs = new StringBuilder();
			Vector vctRslt = new Vector();
			Vector vctRslt2 = new Vector();
			String absEndTime = null, nsUrlIdx = null, page = null, script = null, trans = null;
			String testRun = paramIn.getFirst("testRun");
			String tierName = paramIn.getFirst("tierName");
			String serverName = paramIn.getFirst("serverName");
			String appName = paramIn.getFirst("appName");
			String tierId = paramIn.getFirst("tierId");
			String serverId = paramIn.getFirst("serverId");
			String appId = paramIn.getFirst("appId");
			String methodIndex = paramIn.getFirst("methodId");
			String fpInstance = paramIn.getFirst("fpInstance");
			String urlName = paramIn.getFirst("urlName");
			String urlIndex = paramIn.getFirst("urlIndex");
			String absStartTime = paramIn.getFirst("absStartTime");
			absEndTime = paramIn.getFirst("absEndtime");
			String limit = paramIn.getFirst("limit");
			String offset = paramIn.getFirst("offset");
			String fromCustomTime = paramIn.getFirst("customFlag");
			
			String duration = paramIn.getFirst("Duration");
			String startTimeInDF = paramIn.getFirst("startTimeinDF");
			String queryId = paramIn.getFirst("queryId");

			if (!validateField(tierId) && !validateField(serverId) && !validateField(appId)) {
				GetTierServerAppId obj = new GetTierServerAppId();
				String idsString = obj.getTierServerAppId(testRun, tierName, serverName, appName);
				if (idsString != null && !idsString.equals("")) {
					String[] splitIdStr = idsString.split(":");
					if (splitIdStr.length > 0) {
						tierId = splitIdStr[0];
						serverId = splitIdStr[1];
						appId = splitIdStr[2];
					}
				}
			}

			long dur = 0;
			if (validateField(fromCustomTime) && fromCustomTime.equals("true")) {
				if (validateField(absStartTime))
					absStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(absStartTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
				if (validateField(absEndTime))
					absEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(absEndTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
			}

			
			if (validateField(startTimeInDF) && validateField(duration)) {
				absStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
				dur = Long.decode(absStartTime) + Long.decode(duration);
				absEndTime = dur + "";
			}
			
			validateField(reqArgs, testRun, " --testrun");
			validateField(reqArgs, tierId, " --tierid");
			validateField(reqArgs, serverId, " --serverid");
			validateField(reqArgs, appId, " --appid");
			validateField(reqArgs, methodIndex, " --methodid");
			validateField(reqArgs, fpInstance, " --fpinstance");
			validateField(reqArgs, urlIndex, " --urlidx");
			validateField(reqArgs, absStartTime, " --abs_starttime");
			validateField(reqArgs, absEndTime, " --abs_endtime");
			

			String tempReqArgs = reqArgs.toString(); // copying original string as we will change reqArgs for fetch records and later after appending limit and offset we need to fire query for count also
			
			validateField(reqArgs, limit, " --limit");
			validateField(reqArgs, offset, " --offset");

			if (validateField(absStartTime))
				absStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			if (validateField(absEndTime))
				absEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		
			boolean bolRsltFlag = false;
			boolean bolRsltFlagcount = false;
			int i = 0;
			int k = 0;
			String errorMsg = "";
			CmdExec cmdExec = new CmdExec(); 
			if ("1".equals(enableJavaQuery))
			{
				Vector<String> vctRsltQuery = new Vector<String>();
				bolRsltFlag = cmdExec.getResultByCommand(vctRsltQuery, cmd, reqArgs.toString()+" --only_query 1", 0, userName, null);
				// If command not successfull, return
				if (!bolRsltFlag) 
				{
					for (i = 0; i < vctRsltQuery.size(); i++) {
						errorMsg = errorMsg.concat(vctRsltQuery.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				else if (null != vctRsltQuery && vctRsltQuery.size() > 0)
				{
					StringBuilder queryStringBuilder = new StringBuilder();
					queryStringBuilder.setLength(0);
					for(String eachline:vctRsltQuery)
					{
						queryStringBuilder.append(eachline);
						queryStringBuilder.append("\n");
					}
					DDRQueryLogger.log(10000, testRun, "RestResource", "getServiceMethodTiming", " Query is: "+queryStringBuilder.toString());
					bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStringBuilder.toString(), userName, vctRslt, "ServiceMethodTiming Query", queryId, sessionId);
					DDRQueryLogger.log(5000, testRun, "RestResource", "getServiceMethodTiming", " Query Output is: "+vctRslt.toString());
				}
			}
			else
			{
				bolRsltFlag = cmdExec.getResultByCommand(vctRslt, cmd, reqArgs.toString(), 0, userName, null);
			}
			
			// This will always have the total count, to display in paging
			// get_count can have 0 or 1 as value, where 0 means do not count records for total count, 1 means count the records.
			if ("1".equals(enableJavaQuery))
			{
				Vector<String> vctRsltQuery = new Vector<String>();
				bolRsltFlagcount = cmdExec.getResultByCommand(vctRsltQuery, cmd, tempReqArgs+ " --only_query 1 --get_count 1", 0, userName, null);
				if (!bolRsltFlagcount) 
				{
					for (i = 0; i < vctRslt2.size(); i++) 
					{
						errorMsg = errorMsg.concat(vctRslt2.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				else if (null != vctRsltQuery && vctRsltQuery.size() > 0)
				{
					StringBuilder queryStringBuilder = new StringBuilder();
					queryStringBuilder.setLength(0);
					for(String eachline:vctRsltQuery)
					{
						queryStringBuilder.append(eachline);
						queryStringBuilder.append("\n");
					}
					DDRQueryLogger.log(10000, testRun, "RestResource", "getServiceMethodTiming", " Query is: "+queryStringBuilder.toString());
					bolRsltFlagcount = RunJavaQueryForDDR.executeJavaBasedQuery(queryStringBuilder.toString(), userName, vctRslt2, "ServiceMethodTiming Count Query");
					DDRQueryLogger.log(5000, testRun, "RestResource", "getServiceMethodTiming", " Query Output is: "+vctRslt2.toString());
				}
			}
			else
			{
				bolRsltFlagcount = cmdExec.getResultByCommand(vctRslt2, cmd, tempReqArgs + " --get_count 1", 0, userName, null);	
			}
				
			// If command not successfull, return
			if (!bolRsltFlag || !bolRsltFlagcount) {
				// if command could not be executed, return the collected output as error data
				if (!bolRsltFlag) {
					for (i = 0; i < vctRslt.size(); i++) {
						errorMsg = errorMsg.concat(vctRslt.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				for (i = 0; i < vctRslt2.size(); i++) {
					errorMsg = errorMsg.concat(vctRslt2.get(i).toString().trim().replace("'", " "));
				}
				return getErrorData(errorMsg);
			}
			
			try {
				 
				//populating headers
				HashMap<String, Integer> mapColIndex = new HashMap<String, Integer>();
				String[] strArrForHdr = vctRslt.get(0).toString().split("\\|");
				int i2 = 0;
				for(i2 = 0; i2 < strArrForHdr.length; i2++)
					mapColIndex.put(strArrForHdr[i2], i2);
				
				
				for (i = 1; i < vctRslt.size(); i++) {
					String[] strArr = vctRslt.get(i).toString().split("\\|");
					ServiceMethodTimingDTO obj = new ServiceMethodTimingDTO(strArr, mapColIndex);
					objList.add(obj);
				}
				
				//fetching total count from the result
				String totalCount = "0";
				if(vctRslt2 != null && vctRslt2.size() > 1)
					totalCount = vctRslt2.get(1).toString();
				
				output.put("totalCount", totalCount);
				output.put("data", objList);
				output.put("strStartTime", absStartTime);
				output.put("strEndTime", absEndTime);
				
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", cmd, "", "", "Exception - ", e);
			}  

			return output;
		} catch (Exception e) {
			return getErrorData(e.getLocalizedMessage());
		}
	}

  public static String decompressFile(String saveFileName, long seekPosition, int length)
  {
    InputStream infile = null;
    try
    {
      infile = new FileInputStream(saveFileName);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
      return "";
    }
    return shovelCompressedFileToString(infile, seekPosition, length);
  }

  public static String getDataFromFile(String saveFileName, long seekPosition, int length)
  {
    InputStream infile = null;
    try
    {
      infile = new FileInputStream(saveFileName);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
      return "";
    }
    return shovelUnCompressedFileToString(infile, seekPosition, length);
  }

  private static String shovelUnCompressedFileToString(InputStream infile, long seekPosition, int length)
  {
    byte[] unCompressedBytes = null;
    String unCompressedString = "";
    
    try
    {
      unCompressedBytes = new byte[length + 50];
      infile.skip(seekPosition);
      int byteSize = infile.read(unCompressedBytes, 0, length);
      if (byteSize > 0)
      {
        unCompressedString = new String(unCompressedBytes, 0, byteSize);
       
      }
      
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
    }
    return (unCompressedString);
  }
  
  private static String shovelCompressedFileToString(InputStream infile, long seekPosition, int length)
  {
    byte[] compressedBytes = null;
    BufferedReader in = null;
    String inputLine = "";

    try
    {
      compressedBytes = new byte[length + 50]; // 50 for compressed formatter
      infile.skip(seekPosition);
      infile.read(compressedBytes, 0, length);
      inputLine = "";
      InputStream is = new ByteArrayInputStream(compressedBytes);
      GZIPInputStream gzis = new GZIPInputStream(is);
      in = new BufferedReader(new InputStreamReader(gzis));

      if ((inputLine = in.readLine()) == null)
        return inputLine;

      if (TransactionTracing_2.transactionDebugFlag > 1)
        DrillDownLogger.logInfoLog("RestResource", "shovelCompressedFileToString", "", "",
                                   "After decomress file content- " + inputLine);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      inputLine = "";
    }
    return (inputLine);
  }

   /**
    * Gives the result for the Group Exceptions tab
    * @param cacheId
    */
  @GET
  @Path("/groupExceptionData")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getGroupedExceptionData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
	 try
     {
		 long startTime = System.currentTimeMillis();
	   
		 String cacheData = "";
		  
		 String sessionCacheId = "";
  
		 MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		
		 if (validateField(cacheId))
		 {    /** Generate Map of Input cmd */
	          generateMapOfInputs(queryParams);
	          sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
	          cacheData = CachingManager.InitCache(sessionCacheId, 71, cacheId);
		 }
		   
		 if(null != cacheData && !isEmptyString(cacheData))
		 {  
		 	return cacheData;
		 }
     
		/** Session ID of the current request */
		final String sessionId = request.getSession().getId();
     
		// Used to pass the JSON format data of Group Exception
		String res = getGroupedExceptionJSON(queryParams, sessionId);
     
		if (validateField(cacheId))
		{
			CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 71, cacheId);
			long took = System.currentTimeMillis() - startTime;
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Group Exception Report....time " + took + "ms.");
		}
		return res;
     }
	  catch(Exception ex)
	  {
		  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
          return "NA";
	  }

  }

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
      cmdArgs = cmdArgs + " --backendname " + "\"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"","&#034;").replace("\\", "&#092;").replace("\n", "&#010;") + "\"";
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
            errorMsg = errorMsg.concat(queryWithHeader.get(i).toString().trim().replace("'", " "));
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
            errorMsg = errorMsg.concat(queryWithHeader.get(i).toString().trim().replace("'", " "));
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
            errorMsg = errorMsg.concat(result.get(i).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
        else
        {
          for(int i = 0; i < cntResult.size(); i++)
            errorMsg = errorMsg.concat(cntResult.get(i).toString().trim().replace("'", " "));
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
        errorMsg = errorMsg.concat(result1.get(i).toString().trim().replace("'", " "));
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

  public HashMap<String, Object> getExceptionReport(MultivaluedMap<String, String> queryParams, String requestKey) {
    
    System.currentTimeMillis();
    String commandName = "ndi_db_get_exception_data";
    String cmdArgs = "";
    String testRun = queryParams.getFirst("testRun");
    String flowPathInstance = queryParams.getFirst("flowPathInstance");
    String tierId = queryParams.getFirst("tierid");
    String serverId = queryParams.getFirst("serverid");
    String appId = queryParams.getFirst("appid");
    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String appName = queryParams.getFirst("appName");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String failedQuery = queryParams.getFirst("failedQuery");
    String backendId = queryParams.getFirst("backendid");
    String backendName = queryParams.getFirst("backendName");
    String backendSubType = queryParams.getFirst("backendSubType");
    String exceptionClassId = queryParams.getFirst("exceptionClassId");
    String throwingClassId = queryParams.getFirst("throwingClassId");
    String throwingMethodId = queryParams.getFirst("throwingMethodId");
    String excMsgId = queryParams.getFirst("excMsgId");
    String excCauseId = queryParams.getFirst("excCauseId");
    String excStackTraceId = queryParams.getFirst("excStackTraceId");
    String excStackTraceName = queryParams.getFirst("excStackTraceName");
    String templateName = queryParams.getFirst("templateName");
    String pagination = queryParams.getFirst("pagination");
    String fetchCount = queryParams.getFirst("showCount");
    String seqNo = queryParams.getFirst("seqno");
    String calloutError = queryParams.getFirst("calloutError");
    String urlIdx = queryParams.getFirst("urlIdx");
    String cmdArg = queryParams.getFirst("cmdArgs");
    String nsUrlIndex = queryParams.getFirst("nsUrlIndex");
    String page = queryParams.getFirst("page");
    String pageIndex = queryParams.getFirst("pageIndex");
    String script = queryParams.getFirst("script");
    String trans = queryParams.getFirst("transaction");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String queryId = queryParams.getFirst("queryId");
    String fpExcpJoinFlag = queryParams.getFirst("apiOnly");

    if (validateField(tierId) == false) {
      String tierServerAppId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if (tierServerAppId != null && !tierServerAppId.equals("")) {
        String tierServerApp[] = tierServerAppId.split(":");
        if (tierServerApp.length > 0) {
          tierId = tierServerApp[0];
          serverId = tierServerApp[1];
          appId = tierServerApp[2];
        }
      }
    }
    // variable declarations
    HashMap<String, Object> hmap = new HashMap<String, Object>();
    ArrayList<ExceptionReportDto> data = new ArrayList<ExceptionReportDto>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String timeZoneOffset = "0";
    CmdExec exec = new CmdExec();
    String startTime = "";
    String endTime = "";

    if (validateField(testRun)) {
      cmdArgs = " --testrun " + testRun + " --object 15 --status -2";
    }

    if (validateField(flowPathInstance)) {
      cmdArgs += " --fpinstance " + flowPathInstance;
    }

    if (validateField(tierId)) {
      cmdArgs += " --tierid " + tierId;
    }

    if (validateField(serverId)) {
      cmdArgs += " --serverid " + serverId;
    }

    if (validateField(appId)) {
      cmdArgs += " --appid " + appId;
    }

    if (validateField(strStartTime)) {
      cmdArgs += " --abs_starttime " + strStartTime;
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(strEndTime)) {
      cmdArgs += " --abs_endtime " + strEndTime;
      endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(failedQuery)) {
      cmdArgs += " --error_callout " + failedQuery;
    }

    if (validateField(backendId)) {
      cmdArgs += " --backendid " + backendId;
    } else if (validateField(backendName)) {
      backendId = getBackendID(testRun, backendName);

      if (validateField(backendId)) {
        cmdArgs += " --backendid " + backendId;
      }
    }

    if (validateField(backendSubType)) {
      cmdArgs += " --backend_subtype " + backendSubType;
    }

    // separator characters in the backend name are sent as HTML entities
    if (validateField(backendId) == false && validateField(backendName)) {
      cmdArgs += " --backendname \"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"", "&#034;").replace("\\", "&#092;").replace("\n","&#010;") + "\"";
    }

    if (validateField(exceptionClassId)) {
      cmdArgs += " --excclsid " + exceptionClassId;
    }

    if (validateField(throwingClassId)) {
      cmdArgs += " --excthrclsid " + throwingClassId;
    }

    if (validateField(throwingMethodId)) {
      cmdArgs += " --excthrmtdid " + throwingMethodId;
    }

    if (validateField(seqNo)) {
      cmdArgs += " --seqnum " + seqNo;
    }

    if (validateField(urlIdx)) {
      cmdArgs += " --urlidx " + urlIdx;
    }

    if (validateField(excMsgId)) {
      cmdArgs += " --excmsgid " + excMsgId;
    }

    if (validateField(excCauseId)) {
      cmdArgs += " --exccauseid " + excCauseId;
    }

    if (validateField(excStackTraceId)) {
      cmdArgs += " --excstktrcid " + excStackTraceId;
    } else if (validateField(excStackTraceName)) {
      cmdArgs += " --excstacktrace " + excStackTraceName;
    }

    if (validateField(nsUrlIndex)) {
      cmdArgs += " --nsurlidx " + nsUrlIndex;
    }

    if (validateField(page)) {
      cmdArgs += " --page " + page;
    }

    if (validateField(pageIndex)) {
      cmdArgs += " --pageidx " + pageIndex;
    }

    if (validateField(script)) {
      cmdArgs += " --script " + script;
    }

    if (validateField(trans)) {
      cmdArgs += " --trans " + trans;
    }

    if (validateField(access)) {
      cmdArgs += " --access " + access;
    }

    if (validateField(browser)) {
      cmdArgs += " --browser " + browser;
    }

    if (validateField(location)) {
      cmdArgs += " --location " + location;
    }

    if (validateField(calloutError) && calloutError.equals("true")) {
      cmdArgs += " --error_callout 1";
    }
    
    if (validateField(fpExcpJoinFlag) && fpExcpJoinFlag.equals("1")) {
      cmdArgs += " --fp_excp_join 1";
    }

    if (null != cmdArg) {
      cmdArgs = cmdArg;
    }

    if (null == pagination) {
      pagination = "";
    }
    
    TransactionTracingExecuteQuery ttQueryExe = new TransactionTracingExecuteQuery(testRun);
    String isVelocity = Config.getIntValue("isVelocity", "0");
    String velocityTemplatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    logger.debug("Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed: {}", cmdArgs);

    if (isVelocity.equals("1") && null != templateName && null != velocityTemplatePath) {
      logger.debug("going to get query data using velocity..............................................");
      VTStart vtobj = new VTStart(userName);
      headerrow = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath).getResult();
      String totalCount = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath, "countQuery").getCount();
      logger.debug("total count:{}", totalCount);
      try {

        int i = 0;
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        String headerrowOld[] = headerrow.get(0).toString().split("\\|");
        Set<Integer> backendID = new HashSet<Integer>();

        for (String title : headerrowOld) {
          map.put(title, i);
          i++;
        }

        for (int j = 1; j < headerrow.size(); j++) {
          ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(j).toString().split("\\|", -1), map);

          if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
            backendID.add(Integer.parseInt(erd.getBackendId()));
          }

          data.add(erd);
        }
        if (backendID.size() > 0) {
          ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
          HashMap<Integer, String> backendidandName = new HashMap<Integer, String> ();
          for (int id : backendID) {
            String name = backendIdNameMap.get(id);
            backendidandName.put(id, name);
            String property = TransactionTracing_2.getNameFromPropertiesFile(name);
            if (! property.equals(backendidandName.get(id))) {
              backendidandName.put(id, property);
            }

          }
          hmap.put("backendidandName", backendidandName);
        }
        
        if (null == headerrow) {
          DrillDownLogger.logErrorLog("RestResource", "getExceptionData", "", "", "No results from query. Where command : " + cmdArgs);
          return getErrorData("No result from query");
        }

        hmap.put("totalCount", totalCount);
        hmap.put("data", data);
        hmap.put("startTime", startTime);
        hmap.put("endTime", endTime);
        return hmap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
    } else {
      boolean runCmd = false;
      int status = 0;
      String statusToGet = "";
      String[] tmpheader = {"0", "0", "0"};

      if (fetchCount.equals("false")) {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + pagination + " --only_query 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, headerrow, "ExceptionData Query", queryId, requestKey);
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + headerrow.toString());
          }
        } else {
          runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination, 0, userName, null);          
        }
        
        if (runCmd == false) {
          logger.debug("getExceptionData for error case hence returning ....:{}", cmdArgs);

          for (int i = 0; i < headerrow.size(); i++) {
            statusToGet = statusToGet.concat(headerrow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }

        try {
          int i = 0;
          HashMap<String, Integer> map = new HashMap<String, Integer>();
          String headerrowOld[] = headerrow.get(0).toString().split("\\|");
          Set<Integer> backendID = new HashSet<Integer>();

          for (String title : headerrowOld) {
            map.put(title, i);
            i++;
          }

          for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
            ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(argsIdx).toString().split("\\|", -1), map);

            if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
              backendID.add(Integer.parseInt(erd.getBackendId()));
            }
            data.add(erd);
          }
          
          if (backendID.size() > 0) {
            ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
            HashMap<Integer, String> backendidandName = new HashMap<Integer, String>();

            for (int id : backendID) {
              String name = backendIdNameMap.get(id);
              backendidandName.put(id, name);
              String property = TransactionTracing_2.getNameFromPropertiesFile(name);
              if (! property.equals(backendidandName.get(id))) {
                backendidandName.put(id, property);
              }
            }
            hmap.put("backendidandName", backendidandName);            
          }
          
          hmap.put("data", data);
          hmap.put("startTime", startTime);
          hmap.put("endTime", endTime);
          hmap.put("timeZoneOffset", new Date().getTimezoneOffset());
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      } else {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + " --only_query 1 --get_count 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, countRow, "Exception Count Query");
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + countRow.toString());
          }       
        } else {
          runCmd = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null); 
        }
        
        if (runCmd == false) {
          DrillDownLogger.logDebugLog("RestResource", "getExceptionDataCount", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);

          for (int i = 0; i < countRow.size(); i++) {
            statusToGet = statusToGet.concat(countRow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }
        

        try {

          if (countRow != null && countRow.size() > 1) {
            tmpheader = countRow.get(1).toString().split("\\|");
          }
          hmap.put("totalCount", tmpheader[0]);
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      }
    }
  }
  /**
  * Method is used for getting Log Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - which will use for getting log of particular range
  */

  @Compress
  @GET
  @Path("/logReport")
  @Produces("text/plain")
  public String getLogData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "LOG CASE STARTED ....");
    String commandName = "ndi_db_get_app_logs";
    // variable declarations
    Map<String, Object> logMap = new HashMap<String, Object> ();
    List<LogReportDTO> data = new ArrayList<LogReportDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String totalCount[] = {"0"};
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().replace("'", "\"") + "\\n");
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        LogReportDTO logrd = new LogReportDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(logrd);
      }

      if (countRow != null && countRow.size() > 1) {
        totalCount = countRow.get(1).toString().split("\\|");
      }

      logMap.put ("totalCount", totalCount[0]); 
      logMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getLogData", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(logMap);
  }
  
  /**
  * Method is used for getting HTTP Req/Res Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - not used by this call
  */  
  @Compress
  @GET
  @Path("/httpReqResReport")
  @Produces("text/plain")
  public String getHttpReqResReport(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "HTTP CASE STARTED ....");
    String commandName = "ndi_db_get_http_headers_info";
    // variable declarations
    Map<String, Object> httpReqResMap = new HashMap<String, Object>();
    List<HttpReqResDTO> data = new ArrayList<HttpReqResDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String statusCode = "";
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --getstatus 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().trim().replace("'", " "));
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        HttpReqResDTO httprd = new HttpReqResDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(httprd);
      }

      if (countRow != null && countRow.size() > 1) {
        statusCode = countRow.get(1).toString();
      }

      httpReqResMap.put ("statusCode", statusCode); 
      httpReqResMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReqResReport", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(httpReqResMap);
  }

  @GET
  @Path("/exceptionAggReport")
  @Produces({"text/plain"})
  @Compress
  public String getExceptionAggReport(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource","exceptionAggReport","","","aggregate exception CASE STARTED ....");
    String cmdName="ndi_db_get_exception_data";
    Vector tempRecordVector = new Vector();
    Vector countVector = new Vector();
    ArrayList listofAgg = new ArrayList();
    HashMap aggExceptionListMap = new HashMap();
    String[] tempRecordValue;
    String[] countRecordValue = {"0","0","0"};
    CmdExec cmdExec = new CmdExec();
    boolean isStatus = cmdExec.getResultByCommand(tempRecordVector, cmdName, cmdArgs + pagination, 0,userName, null);
    boolean isStatus1 = cmdExec.getResultByCommand(countVector, cmdName, cmdArgs+ " --get_count 1", 0,userName, null);
    if(isStatus && isStatus1)
    {
      try{
          HashMap CSIndexMapping = new HashMap();
          String[] strHeaders = tempRecordVector.get(0).toString().split("\\|");
          for (int i = 0; i < strHeaders.length; i++) {
            CSIndexMapping.put(strHeaders[i], i);
          }
          for (int i = 1; i <tempRecordVector.size(); i++) {
            tempRecordValue = tempRecordVector.get(i).toString().split("\\|");
            ExceptionAggReportDTO dto = new ExceptionAggReportDTO(tempRecordValue, CSIndexMapping);
            listofAgg.add(dto);
          }
          if(countVector != null && countVector.size() >1)
            countRecordValue = countVector.get(1).toString().split("\\|");
          aggExceptionListMap.put("totalCount", countRecordValue[0]);
          aggExceptionListMap.put("data", listofAgg); 
      }
     catch (Exception e) {
         DrillDownLogger.logExceptionLog("RestResource","exceptionAggReport","","", "Exception - ", e);
     }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource","exceptionAggReport","","","exceptionAggReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStatus = "";
        if (!isStatus) {
            for (int i =0; i < tempRecordVector.size(); i++) {
                String tempVal = tempRecordVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
        
        return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else {
            for (int i =0; i < countVector.size(); i++) {
                String tempVal = countVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
            return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
    }
    return new Gson().toJson(aggExceptionListMap);
   }
  
  @GET
  @Path("/exceptionSummaryReport")
  @Produces({"text/plain"})
  @Compress
  public String getExceptionSummaryReport(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource","getExceptionSummaryReport","","","Summary exception CASE STARTED ....");
    String cmdName="ndi_db_get_exception_data";
    Vector tempRecordVector = new Vector();
    Vector countVector = new Vector();
    ArrayList summaryListofExcp = new ArrayList();
    HashMap aggExceptionListMap = new HashMap();
    String[] tempRecordValue;
    String[] countRecordValue = {"0","0","0"};
    CmdExec cmdExec = new CmdExec();
    boolean isStatus = cmdExec.getResultByCommand(tempRecordVector, cmdName, cmdArgs + pagination, 0,userName, null);
    boolean isStatus1 = cmdExec.getResultByCommand(countVector, cmdName, cmdArgs + " --get_count 1", 0,userName, null);
    if(isStatus && isStatus1)
    {
        try{
            HashMap CSIndexMapping = new HashMap();
            String[] strHeaders = tempRecordVector.get(0).toString().split("\\|");
            for (int i = 0; i < strHeaders.length; i++) {
                CSIndexMapping.put(strHeaders[i], i);
            }
            for (int i = 1; i <tempRecordVector.size(); i++) {
                tempRecordValue = tempRecordVector.get(i).toString().split("\\|");
                ExceptionSummaryReportDTO dto = new ExceptionSummaryReportDTO(tempRecordValue, CSIndexMapping);
                summaryListofExcp.add(dto);
            }
            if(countVector != null && countVector.size() >1)
              countRecordValue = countVector.get(1).toString().split("\\|");
            aggExceptionListMap.put("totalCount", countRecordValue[0]);
            aggExceptionListMap.put("data", summaryListofExcp); 
        }
        catch (Exception e) {
         DrillDownLogger.logExceptionLog("RestResource","getExceptionSummaryReport","","", "Exception - ", e);
        }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource","getExceptionSummaryReport","","","getExceptionSummaryReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStatus = "";
      if (!isStatus) {
            for (int i =0; i < tempRecordVector.size(); i++) {
                String tempVal = tempRecordVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
            return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else {
                for (int i =0; i < countVector.size(); i++) {
                    String tempVal = countVector.get(i).toString().trim().replace("'"," ");
                    errStatus = errStatus.concat(tempVal);
                }
          return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
      }
    return new Gson().toJson(aggExceptionListMap);
  }

  /**
   * HTTP Report
   */
  @GET
  @Path("/httpReport")
  @Compress
  @Produces("text/plain")
  public String getHttpReport(@QueryParam("cmdArgs") String cmdArgs) 
  {
    DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","method called");
    Connection conn = null;
    try 
    {
      MultivaluedMap<String, String> params = info.getQueryParameters();
      HashMap map = new HashMap();
      HashMap<String, HashMap<String, String>> headerMap = null;
      HashMap<String, Object> map2 = new HashMap<String, Object>(); //HashMap of statuscode and HashMap of map
      ArrayList<HttpReportDTO> headerMapList = new ArrayList<HttpReportDTO>();
      String flowpathInstance = params.getFirst("fpInstance");
      String testRun = params.getFirst("testRun");
      String statusCode = "NA";
      // check if flowpath is null.
      if (flowpathInstance != null && !(flowpathInstance.equals(""))) 
      {
        // the test run names the tables and the file path, and the flowpath instance is a number: only numbers are accepted
        if (testRun == null || !testRun.matches("\\d+") || !flowpathInstance.matches("-?\\d+"))
        {
          DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","Invalid testRun or fpInstance");
          return "";
        }
        String query = makeQueryForHttpReport(testRun, flowpathInstance);
        DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","Query construct = "+ query);
        try 
        {
          conn = VTConnectionManager.getConnection(userName);
          PreparedStatement stmt = conn.prepareStatement(query);
          stmt.setLong(1, Long.parseLong(flowpathInstance));
          ResultSet rs = stmt.executeQuery();
          while (rs.next()) 
          {
            String flowpathSequencBlob = rs.getString("flowpathsequenceblob");
            String TierName = rs.getString("TierName");
            String serverName = rs.getString("ServerName");
            String AppName = rs.getString("AppName");
            String queryParm = rs.getString("urlqueryparmstr");
            statusCode = rs.getString("statuscode");
            String AppId = rs.getString("AppId");
            //check Sequence blob is null or blank
            if (flowpathSequencBlob != null && !flowpathSequencBlob.equals("")) 
            {
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Reading sequence blob for flowpathInstance : " + flowpathInstance + " sequence blob :  " + flowpathSequencBlob);
              //Check if blob is a Large Blob or Small Blob
              String sqb = null;
              if (flowpathSequencBlob.startsWith("B")) 
              { //BigBlob
                try 
                {
                  String[] blob = flowpathSequencBlob.split(":"); //nd dir name, index file offset,content file offset,file len
                  String ndDir = blob[1];
                  long contentFileOffset = Long.parseLong(blob[2]) + Long.parseLong(blob[3]);
                  int fileLen = Integer.parseInt(blob[4]);
                  String sqbFilePath = getSqbFilePath(testRun, ndDir, AppId);
                  flowpathSequencBlob = decompressFile(sqbFilePath, contentFileOffset, fileLen).trim();
                }
                catch (Exception e) 
                {
                  DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
                }
              }
              if (flowpathSequencBlob.startsWith("A")) 
              {  //SmallBlob
                try 
                {
                  String[] blob = flowpathSequencBlob.split(":");//nd dir name, index file offset,content file offset,file len
                  String ndDir = blob[1];
                  long contentFileOffset = Long.parseLong(blob[2]) + Long.parseLong(blob[3]);
                  int fileLen = Integer.parseInt(blob[4]);
                  String sqbFilePath = getSqbFilePath(testRun, ndDir, AppId);
                  flowpathSequencBlob = getDataFromFile(sqbFilePath, contentFileOffset, fileLen + 1);
                } 
                catch (Exception e) 
                {
                  DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
                }
              }
              DrillDownLogger.logDebugLog("RestResource", "getHttpReport" , "", "", "Final SQB = " + flowpathSequencBlob);

              String[] blobSplit = flowpathSequencBlob.split("&");
              for (String headerValue : blobSplit) 
              {
                try 
                {
                  String[] string = headerValue.split(":");
                  String headerKey = string[0].trim();
                  for (String headerStr:string[1].trim().split("\\|")) 
                  { //As we are getting header value also so we trim it. header value contains ","(comma) so we are not splitting value with comma
                    try 
                    {
                      String[] value = headerStr.split("=");
                      map.clear();
                      map.put(value[0], value[1]);
                      headerMapList.add(new HttpReportDTO(map, headerKey, TierName, serverName, AppName));
                    } 
                    catch (Exception e) 
                    {
                      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "header value is not preset for this header",  "Exception - ", e);
                    }
                  }
                } 
                catch (Exception e) {}
              }
            }
          }
        } 
        catch (Exception e) 
        {
          DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
          return "";
        } 
        finally 
        {
          if ((null != conn) && (!conn.isClosed())) 
          {
            conn.close();
          }
        }
      }
      map2.put("statusCode", statusCode);
      map2.put("data", headerMapList);
      Gson gs = new Gson();
      String jsonToreturn = gs.toJson(map2);
      return jsonToreturn;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", ex);
      return "";
    }
  }

  private static String getSqbFilePath(String testRun, String ndDir, String appId) throws IOException
  {
    String trDir = Config.getWorkPath() + "/logs/TR" + testRun;
    String filePath = trDir + "/" + ndDir + "/nd/sqb/" + appId;
    String basePath = new File(trDir).getCanonicalPath();
    String targetPath = new File(filePath).getCanonicalPath();
    if (!targetPath.startsWith(basePath + File.separator))
    {
      throw new IOException("Sequence blob file is outside the test run folder: " + filePath);
    }
    return filePath;
  }

  private String makeQueryForHttpReport(String testRun, String flowpathInstance) 
  {
    DrillDownLogger.logDebugLog("RestResource", "makeQueryForHttpReport", "","","method called");
    StringBuilder sb = new StringBuilder();
    try
    {
      sb.append("select FlowPath_" + testRun + ".flowpathsequenceblob,\n");
      sb.append("NDTier_" + testRun + ".TierName,\n");
      sb.append("NDAppServer_" + testRun + ".ServerName,\n");
      sb.append("NDAppInstance_" + testRun + ".AppName,\n");
      sb.append("NDAppInstance_" + testRun + ".AppId,\n");
      sb.append("FlowPath_" + testRun + ".urlqueryparmstr,\n");
      sb.append("FlowPath_" + testRun + ".statuscode\n");
      sb.append("from\n");
      sb.append("FlowPath_" + testRun + ",\n");
      sb.append("NDAppInstance_" + testRun + ",\n");
      sb.append("NDAppServer_" + testRun + ",\n");
      sb.append("NDTier_" + testRun + "\n");
      sb.append("where\n");
      sb.append("FlowPath_" + testRun + ".flowpathinstance = ?\n");
      sb.append("AND FlowPath_" + testRun + ".AppIndex = NDAppInstance_" + testRun + " .Appid\n");
      sb.append("AND FlowPath_" + testRun + ".ServerIndex = NDAppInstance_" + testRun + " .Serverid\n");
      sb.append("AND FlowPath_" + testRun + ".ServerIndex = NDAppServer_" + testRun + " .Serverid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDAppInstance_" + testRun + " .Tierid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDAppServer_" + testRun + " .Tierid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDTier_" + testRun + " .Tierid\n");
    
      DrillDownLogger.logDebugLog("RestResource", "", "","", "Constructed Query is : " + sb.toString());
      return sb.toString();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "makeQueryForHttpReport", "","", "Exception - ", e); 
      return "";  
    }
  } 

	@GET
	@Path("/httpReportNew")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getHttpReportNew(@Context HttpServletRequest request, @QueryParam("cmdArgs") String command, @QueryParam("cacheId") String cacheId) {
		try {
			DrillDownLogger.logDebugLog("RestResource" , "getHttpReport" , "" , "" , "method called");
			long startTime = System.currentTimeMillis();
			String result = "";
			String render = "";
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			if (validateField(cacheId)) {
				generateMapOfInputs(queryParams);
				render = CachingManager.getKeyForCaching(this.inputCmdMap);
				// Will get the data from cache by key and will return from there
				result = CachingManager.InitCache(render, 10, cacheId);
			}
			if (null != result && !isEmptyString(result)) {
				return result;
			}
			
			result = getHttpReportJson(queryParams, command, request.getSession().getId());
			if(validateField(cacheId)){
				//Will store in cache
				CachingManager.saveDataIntoFile(render.hashCode(), result, 10, cacheId);
				long endTime = System.currentTimeMillis();
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for HTTPReq Report....time " + (endTime - startTime) + "ms.");
			}
			return result;
		}

		catch (Exception localException)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", localException);
		}
		return "NA";
		
	}
	
	
	public String getHttpReportJson(MultivaluedMap<String, String> paramIn, String command, String sessionId)
	{
		long startTime = System.currentTimeMillis();
		logger.debug("RESTRESOURCE Started *************************************************");
		String json = "";
		long timetaken = 0;
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getHttpReqRespData(paramIn, command, sessionId);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) 
			{
				json = gn.toJson("[]");
			}
			else 
			{
				json = gn.toJson(jsonActionData);
			}
			long endTime = System.currentTimeMillis();
			logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - startTime));
			return json;
		}
		catch (Exception localException) 
		{
			DrillDownLogger.logExceptionLog("RestResource" , "getHttpReport", "", "" , "Exception - ", localException);
			Gson gn = new Gson();
			return gn.toJson(getErrorData(localException.getLocalizedMessage()));
		}

	}

  /*Builds the HTTP report data (info, headers, bodies, custom/session/condition data) for a flowpath instance*/
  public HashMap<String, Object> getHttpReqRespData(MultivaluedMap<String, String> queryparameters, String userName, String mapKey) {
    HashMap<String, String> httpReportMap = new HashMap<String, String>();
    HashMap<String, String> httpReqHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpRespHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpCustomDataMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpDerivedDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDownloadMap = new HashMap<String, String>();
    DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "method called");
    Connection conn = null;
    try {
      long startTime = System.currentTimeMillis();
      HashMap<String, String> record = new HashMap<String, String>();
      ArrayList httpReportList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpCustomDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpSessionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpConditionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqBodyDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespBodyDataList = new ArrayList<HashMap<String, String>>();
      HashMap<String, Object> map = new HashMap<String, Object>();
      String fpInstance = queryparameters.getFirst("fpInstance");
      String testRun = queryparameters.getFirst("testRun"); // Adding testRun for query
      String tierName = queryparameters.getFirst("tierName");
      String serverName = queryparameters.getFirst("serverName");
      String appName = queryparameters.getFirst("appName");
      String appId;
      String statusCode = queryparameters.getFirst("statusCode");
      String strStartTime = queryparameters.getFirst("strStartTime");
      String strEndTime = queryparameters.getFirst("strEndTime");
      String queryId = queryparameters.getFirst("queryId");
      String resourceId = queryparameters.getFirst("resourceId");
      String strABR = "";
      String strABR1 = "";

      String startDate = "";
      String endDate = "";
      String reqBody = "";
      String respBody = "";
      String reqType="";
      String respType="";

      if(validateField(strStartTime))
        startDate = strStartTime;
      if(validateField(strEndTime))
        endDate = strEndTime;
      if (fpInstance != null && !fpInstance.equals("")) {
        // the test run is concatenated into the table names, so only numbers are accepted
        if (testRun == null || !testRun.matches("\\d+"))
          throw new IllegalArgumentException("Invalid testRun : " + testRun);
        String strQuery = makeQueryForHttpReport(testRun, fpInstance);
            DDRQueryLogger.log(10000, testRun, "RestResource", "getHttpReport", "Query is: " + strQuery);
        conn = VTConnectionManager.getConnection(this.userName);
        PreparedStatement st = conn.prepareStatement(strQuery);
        st.setLong(1, Long.parseLong(fpInstance));
            st.setQueryTimeout(Integer.decode(Config.getIntValue("nd.ddr.queryTimeout", "300")));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "putting in map : " + queryId);
        //adding queryId in map for query id
        RunJavaQueryForDDR.putInMap(queryId, st, mapKey, startTime + "");
        ResultSet rs = st.executeQuery();
        long endFlowpathTime = System.currentTimeMillis() - startTime;
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "query completed and removed from map with id: " + queryId + (endFlowpathTime) + " in ms.");
        RunJavaQueryForDDR.removeFromMap(queryId, mapKey);

        while (rs.next()) {
          String fpSeqBlob = rs.getString("flowpathsequenceblob");
          tierName = rs.getString("tierName");
          serverName = rs.getString("serverName");
          appName = rs.getString("appName");
          rs.getString("urlqueryparmstr");
          if ((statusCode.equals("undefined"))) {
            statusCode = rs.getString("statuscode");
          }
          appId = rs.getString("AppId");
          if (fpSeqBlob == null || fpSeqBlob.equals("")) {
          }
          else {
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Reading sequence blob for flowpathInstance : " + fpInstance + " sequence blob :  " + fpSeqBlob);
            if (fpSeqBlob.startsWith("B")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = decompressFile(strABR, offset, length).trim();
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
              }
            }
            if (fpSeqBlob.startsWith("A")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = getDataFromFile(strABR, offset, length + 1);
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
              }
            } else if (fpSeqBlob.startsWith("C")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                fpSeqBlob = "";
                String sqbDir = arr[2];
                long offset = Long.parseLong(arr[3]);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                strABR1 = decompressFile(strABR, offset, length);
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "flowpath segements------------------" + strABR1);
                String[] strDetails = strABR1.split("\\|");
                int cntSegment = Integer.parseInt(strDetails[0].trim());
                ArrayList bodydataArrayList=new ArrayList();
                ArrayList bodydataArrayList1=new ArrayList();
                if (resourceId==null || resourceId.equals("")) {
                for (int i = 0; i < cntSegment; i++) {
                  String[] arr1 = strDetails[i + 1].split(",", -1);
                  int offset1 = Integer.parseInt(arr1[4]);
                  int length1 = Integer.parseInt(arr1[8]);
                  int offset2 = Integer.parseInt(arr1[9]);
                  int length2 = Integer.parseInt(arr1[10]);
                  try {
                    
                    String reqBodyList=arr1[43];
                    String respBodyList=arr1[44];
                    logger.trace("req ::"+reqBodyList+"resp :: "+respBodyList);
                    
                    String reqBodyListArr[]=reqBodyList.split("@");
                    for(int m=0;m<reqBodyListArr.length;m++){
                    if( reqBodyList.length()>0){
                    String reqBodyDetails[]=reqBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(reqBodyDetails[1]);
                    int lengthReq=Integer.parseInt(reqBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                   
                    System.out.println(body);
                    reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                    reqType=(body.split(",")[5]);
                    
                    }
                    }
                    String respBodyListArr[]=respBodyList.split("@");
                    for(int m=0;m<respBodyListArr.length;m++){
                    if( respBodyList.length()>0){
                    String respBodyDetails[]=respBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(respBodyDetails[1]);
                    int lengthReq=Integer.parseInt(respBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                    
                    System.out.println(body);
                    respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                    respType=(body.split(",")[5]);
                    }
                    }
                      reqBody = decodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                      respBody = decodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                      logger.trace("before reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                      if(reqType!=null && reqType.toLowerCase().contains("json")){
                      reqBody=prettyFormatJson(reqBody);
                      }
                      if(respType!=null && respType.toLowerCase().contains("json")){
                      respBody=prettyFormatJson(respBody);
                      }
                      if(reqType!=null && reqType.toLowerCase().contains("xml")){
                       reqBody=prettyFormatXML(reqBody,2);
                      }
                      if(respType!=null && respType.toLowerCase().contains("xml")){
                      respBody=prettyFormatXML(respBody,2);
                      }
                      logger.trace("after reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                    
                    } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);

                  }
                  if (length2 != 0) {
                    fpSeqBlob = fpSeqBlob + decompressFile(strABR, offset1 + length1 + offset2, length2);     
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "fpSeqBlob==>" + fpSeqBlob);          
                  }
                }
                }else{
                  // resourceId given: collect only the request/response bodies of each segment
                  try{
                    for (int i = 0; i < cntSegment; i++) {
                        System.out.println(strDetails[i + 1]);
                        String[] arr1 = strDetails[i + 1].split(",");
                        int offset1 = Integer.parseInt(arr1[4]);
                        int length1 = Integer.parseInt(arr1[8]);
                        Integer.parseInt(arr1[9]);
                        Integer.parseInt(arr1[10]);
                        
                      if(length1!=0){
                          String segment = decompressFile(strABR, offset1, length1);
                          System.out.println(segment);
                          String[] segmentFields = segment.split("\\|")[0].split(",");
                          System.out.println("length ::" + segmentFields.length + "reqbody :: " + segmentFields[19] + "respbody :: " + segmentFields[20]);
                          try {
                            String reqBodyList=segmentFields[19];
                            String respBodyList=segmentFields[20];
                            logger.debug("req ::"+reqBodyList+"resp :: "+respBodyList);

                            String reqBodyListArr[]=reqBodyList.split("@");
                            for(int m=0;m<reqBodyListArr.length;m++){
                            if( reqBodyList.length()>0){
                            String reqBodyDetails[]=reqBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(reqBodyDetails[1]), Integer.parseInt(reqBodyDetails[2]));
                            System.out.println(body);
                            reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            String respBodyListArr[]=respBodyList.split("@");
                            for(int m=0;m<respBodyListArr.length;m++){
                            if( respBodyList.length()>0){
                            String respBodyDetails[]=respBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(respBodyDetails[1]), Integer.parseInt(respBodyDetails[2]));
                            System.out.println(body);
                            respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            reqBody = decodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                            respBody = decodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                            bodydataArrayList1.add(reqBody);
                            bodydataArrayList.add(respBody);
                            System.out.println("coreqBody ::: " + reqBody + "\n coresp boby :::" + respBody);
                          } catch (Exception e) {
                            DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                          }
                      }
                    }
                  }catch(Exception e){
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                    return null;
                  }
                  map.put("ReqArray", bodydataArrayList1);
                  map.put("RespArray", bodydataArrayList);
                  return map;
                }
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
              }
            }
            DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + fpSeqBlob);
            for (String posData : decodeHTMLStr(fpSeqBlob).split(("&"))) {
              try {
                String sqb_Data[] = posData.split(":");
                String sqbMatchType = sqb_Data[0].trim();
                String sqbKeyValue[] = sqb_Data[1].trim().split("\\|");
                for (String posKeyValue : sqbKeyValue) {

                  try {
                    String sqbkeyValueArr[] = posKeyValue.split("=");

                    record.clear();
                    record.put(sqbkeyValueArr[0], sqbkeyValueArr[1]);
                    HttpReportDTO httpObj = new HttpReportDTO(record, sqbMatchType, tierName, serverName, appName);
                    httpObj.setReqBody(reqBody);
                    httpObj.setRespBody(respBody);
                    if (httpObj.getHTTPObjType().equals("0")) {
                      httpReqHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpReqDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("1")) {
                      httpRespHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpRespDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("2")) {
                      httpCustomDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpDerivedDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPObjType().equals("3")) {
                      httpSessionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpSessionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPHeaderName().startsWith("$")) {
                      httpConditionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpConditionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (!(httpObj.getReqBody().equals(""))) {
                      httpReqBodyDataMap.put("ReqBody", httpObj.getReqBody());
                      httpReqBodyDownloadMap.put("ReqBody", httpObj.getReqBody());
                    }
                    if (!(httpObj.getRespBody().equals(""))) {
                      httpRespBodyDataMap.put("RespBody", httpObj.getRespBody());
                      httpRespBodyDownloadMap.put("RespBody", httpObj.getRespBody());
                    }
                  } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "header value is not preset for this header", "Exception - ", e);
                  }
                }
              } catch (Exception e) {
              }
            }
          }
        }

        conn.close();
      }
      httpReportMap.put("TierName", tierName);
      httpReportMap.put("ServerName", serverName);
      httpReportMap.put("AppName", appName);
      httpReportMap.put("StatusCode", statusCode);

      if (httpReportMap.size() == 0) {
        httpReportMap.put("Http Info", "No Records Found");
      }
      if (httpReqHeaderMap.size() == 0) {
        httpReqHeaderMap.put("Request Headers", "No Records Found");
        httpReqDownloadMap.put("Request Headers", "Request Headers");
      }
      if (httpReqBodyDataMap.size() == 0) {
        if (reqBody != null && !reqBody.equals("")) {
            logger.trace("putting respbody = " + reqBody);
            httpReqBodyDataMap.put("ReqBody", reqBody);
            httpReqBodyDownloadMap.put("ReqBody", reqBody);
        } else {
            httpReqBodyDataMap.put("ReqBody", "No Records Found");
            httpReqBodyDownloadMap.put("ReqBody", "Request Body");
        }
      }
      if (httpRespHeaderMap.size() == 0) {
        String NoRecord = "No Records Found";
        httpRespHeaderMap.put("Response Headers", NoRecord);
        httpRespDownloadMap.put("Response Headers", "Response Headers");
      }
      logger.trace("httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
      if (httpRespBodyDataMap.size() == 0) {
          logger.trace("inside httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
          logger.trace("respbody = " + respBody);
        if (respBody != null && !respBody.equals("")) {
            logger.trace("putting respbody = " + respBody);
            httpRespBodyDataMap.put("RespBody", respBody);
            httpRespBodyDownloadMap.put("RespBody", respBody);
        } else {    
            httpRespBodyDataMap.put("RespBody", "No Records Found");
            httpRespBodyDownloadMap.put("RespBody", "Response Body");
        }
      }
      if (httpCustomDataMap.size() == 0) {
        httpCustomDataMap.put("Custom Data", "No Records Found");
        httpDerivedDownloadMap.put("Custom Data", "Custom Data");
      }
      if (httpSessionDataMap.size() == 0) {
        httpSessionDataMap.put("Session Data", "No Records Found");
        httpSessionDownloadMap.put("Session Data", "Session Data");
      }
      if (httpConditionDataMap.size() == 0) {
        httpConditionDataMap.put("Condition Data", "No Records Found");
        httpConditionDownloadMap.put("Condition Data", "Condition Data");
      }
      httpReportList.add(httpReportMap);
      httpReqHeaderList.add(httpReqHeaderMap);
      httpRespHeaderList.add(httpRespHeaderMap);
      httpCustomDataList.add(httpCustomDataMap);
      httpSessionDataList.add(httpSessionDataMap);
      httpConditionDataList.add(httpConditionDataMap);
      httpReqBodyDataList.add(httpReqBodyDataMap);
      httpRespBodyDataList.add(httpRespBodyDataMap);
// Building the result map
      map.put("httpInfo", httpReportList);
      map.put("reqData", httpReqHeaderList);
      map.put("respData", httpRespHeaderList);
      map.put("deriveData", httpCustomDataList);
      map.put("sessionData", httpSessionDataList);
      map.put("conditionData", httpConditionDataList);
      map.put("reqBodyData", httpReqBodyDataList);
      map.put("respBodyData", httpRespBodyDataList);
      map.put("reqType",reqType);
      map.put("respType",respType);
      map.put("reqDownloadData", httpReqDownloadMap);
      map.put("respDownloadData", httpRespDownloadMap);
      map.put("derivedDownloadData", httpDerivedDownloadMap);
      map.put("sessionDownloadData", httpSessionDownloadMap);
      map.put("conditionDownloadData", httpConditionDownloadMap);
      map.put("strStartTime", startDate);
      map.put("strEndTime", endDate);
      map.put("reqBodyDownloadData", httpReqBodyDownloadMap);
      map.put("respBodyDownloadData", httpRespBodyDownloadMap);
      return map;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      return (getErrorData(e.getLocalizedMessage()));
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      }
    }
  }

  private String decodeHTMLStr(String replaceStr) {
    String result = "";
    if (null != replaceStr && !replaceStr.equals("")) {
      result = replaceStr.toString().replaceAll("&#044;", ",");
      result = result.replaceAll("&#58;", ":");
      result = result.replaceAll("&#46;", ".");
      result = result.replaceAll("&#010;", "\n");
      result = result.replaceAll("&#039;", "'");
      result = result.replaceAll("&#034;", "\"");
      result = result.replaceAll("&#092;", "\\\\");
      result = result.replaceAll("&#124;", "|");
      result = result.replaceAll("&#123;", "{");
      result = result.replaceAll("&#125;", "}");
      result = result.replaceAll("&#126;", "~");
      result = result.replaceAll("&#11", "");
      result = result.replaceAll("&#12", "");
    }
    return result;
  }

  private String requireUnderLogsDir(String path) throws IOException {
    File base = new File(Config.getWorkPath() + "/logs").getCanonicalFile();
    File target = new File(path).getCanonicalFile();
    if (!target.toPath().startsWith(base.toPath())) {
      throw new IOException("Path is outside of the logs directory: " + path);
    }
    return path;
  }

  //************ Getting Metadata ********************
  @GET
  @Path("metadata/{var}")
  @Compress
  @Produces("text/plain")
  public String getMetaData(@PathParam("var") String action) {
    try {
      return new Gson().toJson(new RestResource().getMetaDataJson(info.getQueryParameters(), action));
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "NA";
  }

  @SuppressWarnings("rawtypes")
  public Object getMetaDataJson(MultivaluedMap<String, String> queryParams, String type)
  {

    RestResourceMetaData restResourceMetaData = new RestResourceMetaData(); 
    String runCountOn = queryParams.getFirst("script");
    String keyValue= queryParams.getFirst("page");
    String transaction = queryParams.getFirst("transaction");
    String testRun = queryParams.getFirst("testRun");
    String limit = queryParams.getFirst("limit");    
    String offset= queryParams.getFirst("offset");    
    String getCount = queryParams.getFirst("get_count");
    String debug = "";
    String loginName = "";
    Vector rresFld = new Vector();
    Vector rresFldForCount=new Vector();
    CmdExec cmdExec = new CmdExec();
    
    if((!type.equals("url"))&&(!type.equals("page"))&&(!type.equals("script"))&&(!type.equals("transaction")))
    {
       return (restResourceMetaData.getMetaDataJSON(queryParams, type));
    }   
     
    /* Build the command for the requested object type */
    String Command = " --testrun " + testRun ;
    
    if(type.equals("url")) {
      Command += " --object 0" ;
    } else if(type.equals("page")) {
      Command += " --object 1" ;
    } else if(type.equals("transaction")) {
      Command += " --object 2" ;
    } else if(type.equals("script")) {
      Command += " --object 3" ;
    }
    String procName = "nsi_db_get_obj_name_ids";
    int     items = 0;
    int     returnItems = 0;
    HashMap <String, Object> listMap = new HashMap();
    
    if(validateField(getCount))
    {
      if(validateField(runCountOn))
         Command += " --script " + runCountOn ;
      if(validateField(keyValue))  
         Command += " --page " + keyValue ;   
    
     Command += " --get_count 1 ";
     
     cmdExec.getResultByCommand(rresFldForCount, procName, Command, 0, userName, null);
     listMap.put(rresFldForCount.get(0).toString(), rresFldForCount.get(1));
     return listMap;
    }
    
    if(validateField(limit))    
    Command+=" --limit "+limit;
    if(validateField(offset))    
    Command+=" --offset "+offset;       
    if(validateField(runCountOn))
       Command += " --script " + runCountOn ;
    if(validateField(keyValue))  
       Command += " --page " + keyValue ;    
     
    cmdExec.getResultByCommand(rresFld, procName, Command.toString(), 0, userName, null);
    for(int j = 1; j < rresFld.size(); j++)
    {
     String MapValue []= rresFld.get(j).toString().split(":",2);
     listMap.put(MapValue[0], MapValue[1]);
    }
    return listMap;
    
   }

  @GET
  @Path("backendId")
  @Produces({"text/plain"})
  public String getBackendId()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();

    String testRun = qp.getFirst("testRun");
    String backendName = qp.getFirst("backendName");

    if(!validateField(testRun))
      return "Error : invalid Test Run";
    if(!validateField(backendName))
      return "Error : invalid backend name found";

    int tRun = Integer.decode(testRun);
    NDTestRunMetaData testRunData = null;
    testRunData = NDMetaData.testRunDataMetaDataMap.get(tRun);
    if(testRunData == null)
      testRunData = NDMetaData.addTestRunEntryIntoMap(tRun);

    ConcurrentHashMap<Integer, String> backendMap = testRunData.getEntityMap();

    if(null != backendMap)
      return getbackendIdFromMap(backendMap, backendName);
    else
      return "Error: backend id not available";
  }

  public String getbackendIdFromMap(ConcurrentHashMap<Integer, String> backendMap, String backendName)
  {
    String backendId = "",backendIds = "";
    String backendNotFound = "Error: backend id not available";
    String allBackendId = "-1";
    String[] backendNameArr = backendName.split(",");
    for (int i = 0; i < backendNameArr.length; i++) {
      backendName = escapeHTMLForBackend(backendNameArr[i]);
      if(backendName.equalsIgnoreCase("overall"))
        return allBackendId;
      for (Map.Entry<Integer, String> me : backendMap.entrySet()) {
        if(backendName.equals(me.getValue().toString()))
        {
          if(backendNameArr.length == 1)
          {
            backendId = me.getKey() + "";
            return backendId;
          }
          else
          {
            if(i < (backendNameArr.length -1))
              backendIds += me.getKey() + "" + ",";
            else
              backendIds += me.getKey() + "";

            if(i == (backendNameArr.length -1))
              return backendIds;
          }
        }
      }
    }
    return backendNotFound;
  }
  public static String escapeHTMLForBackend(String s)
  {
    StringBuffer sb = new StringBuffer();

    sb.setLength(0);
    int n = s.length();

    for (int i = 0; i < n; i++)
    {
      char c = s.charAt(i);
      switch(c)
      {
        case '"':
          sb.append("&#034;");
          break;
        case '\'':
          sb.append("&#039;");
          break;
        case '\\':
          sb.append("&#092;");
          break;
        case ',':
          sb.append("&#044;");
          break;
        case '.':
          sb.append("&#46;");
          break;
        case ':':
          sb.append("&#58;");
          break;
        case '|':
          sb.append("&#124;");
          break;
        case '\n':
          sb.append("&#010;");
          break;
        default:
          sb.append(c);
          break;
      }
    }
    return sb.toString();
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
            return backendid.startsWith("Error") ? "" : backendid;
        } else {
            return "";
        }
    }

	public static String prettyFormatJson(String input) {
	    try {
	    	GsonBuilder builder = new GsonBuilder();
			// With serializeNulls, null fields stay in the output instead of being dropped.
			builder.serializeNulls();
	        Gson gson = builder.setPrettyPrinting().create();
	        JsonParser jp = new JsonParser();
	        // If the input is not valid JSON, parse throws and the input is returned unchanged.
	        return gson.toJson(jp.parse(input));
	    } catch (Exception e) {
	        e.printStackTrace();
	        return input; // return the original string if exception occurs.
	    }
	}
	
	public static String prettyFormatXML(String input, int indent) {
	    try {
	        Source xmlInput = new StreamSource(new StringReader(input));
	        StringWriter stringWriter = new StringWriter();
	        StreamResult xmlOutput = new StreamResult(stringWriter);
	        TransformerFactory transformerFactory = TransformerFactory.newInstance();
	        // An empty value permits no protocol, so external DTDs and stylesheets are never
	        // fetched during the transform.
	        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
	        // This sets the number of spaces per nesting level, used together with INDENT "yes".
	        transformerFactory.setAttribute("indent-number", indent);
	        Transformer transformer = transformerFactory.newTransformer(); 
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.setOutputProperty("omit-xml-declaration", "yes");
	        transformer.transform(xmlInput, xmlOutput);
	        return xmlOutput.getWriter().toString();
	    } catch (Exception e) {
	        e.printStackTrace();
	        return input; // return the original string if exception occurs.
	    }
	}
	
	/**
	 * This takes two hex digits per byte and decodes the bytes as UTF-8. For example, "4869" gives
	 * bytes 0x48 and 0x69, which is "Hi". An odd length makes charAt(i+1) throw on the last digit.
	 */
	public static String hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return new String(data, StandardCharsets.UTF_8);
	}

	    public static String getNDCPort()
	    {
	    	DrillDownLogger.logDebugLog("RestResource", "getNDCPort", "","", "getNDCPort method called...");

	    	String strPortNum = "";
	    	File objFile = new File(Config.getWorkPath() + "/ndc/conf/ndc.conf");
	    	FileInputStream objFileInputStream = null;
	    	BufferedInputStream objBufferedInputStream = null;
	    	DataInputStream objDataInputStream = null;
	    	
	    	try
	    	{
                objFileInputStream = new FileInputStream(objFile);
                objBufferedInputStream = new BufferedInputStream(objFileInputStream);
                objDataInputStream = new DataInputStream(objBufferedInputStream);
                
                
                while(objDataInputStream.available() != 0)
                {
                	String strLine  = objDataInputStream.readLine();
                	//Skip lines holding a comment
                	if(!strLine.contains("#"))
                	{
                		if(strLine.toString().trim().startsWith("PORT"))
                		{
                			strPortNum = strLine.toString().trim().split(" ")[1];
                			DrillDownLogger.logDebugLog("RestResource", "getNDCPort", "", "", "NDC PORT IS = " + strPortNum );
                		}
                	}
                }
	    	}
	    	catch(IOException objEx)
	    	{
	    		DrillDownLogger.logExceptionLog("RestResource", "getNDCPort","","","Exception - ",objEx);
	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", objEx);
	    	}
	    	finally
	    	{
	    		try
	    		{
	    			if (objDataInputStream != null)
	    			{
	    				objFileInputStream.close();
	    				objBufferedInputStream.close();
	    				objDataInputStream.close();
	    			}
	    		} 
	    		catch(IOException objEx)
	    		{
	    			DrillDownLogger.logExceptionLog("RestResource", "getNDCPort","","","Exception - ",objEx);
	    			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", objEx);
	    		}
	    	}
	    	return strPortNum;
	    }

	@GET @Path("handleMergeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String getMergedThreadDumpData() {
        MultivaluedMap<String, String>availableparm = info.getQueryParameters();
		String testRun= availableparm.getFirst("testRun");
		String vecArrForGraph= availableparm.getFirst("vecArrForGraph");
		String startTime=availableparm.getFirst("startTime");
		String endTime=availableparm.getFirst("endTime");
		String dumpType=availableparm.getFirst("dumpType");
		String heapfilePath=availableparm.getFirst("heapFilePath");
		String loginUserName= availableparm.getFirst("loginUserName");
		String count=availableparm.getFirst("count");
		String interval=availableparm.getFirst("interval");
		String isCompressed=availableparm.getFirst("isCompressed");

		String tierName="",serverName="",instanceName="";
		String topframeJson="";
		String td_temp="";

		try{
			String[] vecArrGraph = vecArrForGraph.split(",");
			String serverInstance="";
			String tempVecName="";
			Set<String> tierServerInstance=new HashSet<String>();
			String[] tier_server_instance;
			for(int m=0; m < vecArrGraph.length; m++){
				try{
					tempVecName = vecArrGraph[m].substring(vecArrGraph[m].indexOf("-")+1, vecArrGraph[m].length());
					serverInstance = tempVecName.substring(tempVecName.indexOf("-")+1);
					String[] arr1 =  serverInstance.split(">");
					if(arr1.length > 3){
						serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					}
					if(serverInstance.toLowerCase().indexOf("overall") == -1){
						tierServerInstance.add(serverInstance);
					}
				}catch(Exception e){}
				
			}
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				tier_server_instance = iterator.next().split(">");
				td_temp="";
				tierName = tier_server_instance[0];
				serverName = tier_server_instance[1];
				instanceName = tier_server_instance[2];
				
					if("1".equals(dumpType)){
						for(int i=0;i<Integer.parseInt(count);i++) {
							if(Integer.parseInt(count)>1){
								int intervalInt = (Integer.parseInt(interval));
								int intervalTime=intervalInt*1000; //thread sleep need to pause execution time in millisecond so interval converting into millisecond
								
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
								Thread.sleep(intervalTime);
							}else{
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
							}
						}
					}

				}
		}catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getMergedThreadDumpData", "Exception occured during taking threaddump for merged case ", "", "Exception - ",e);
		}

        
        return "[\"" +topframeJson +"\"]";
    }

	@GET @Path("/downloadThreadDump")
    @Produces({ "text/plain"})
    public Response getThreadDumpFile(@QueryParam("filePath") String fullFilePath) {
    	Response.ResponseBuilder response = null;
    	try {
    	
	    	if(!validateField(fullFilePath)) {
	    		return Response.status(Response.Status.NOT_FOUND).entity("Not able to found filePath").build(); 
	    	}
	        File file = new File(fullFilePath);
	        if (!file.isFile() || !isInsideFolder(new File(Config.getWorkPath() + "/logs"), file)) {
	            return Response.status(Response.Status.NOT_FOUND).entity( fullFilePath + " is not a file of the logs folder").build();
	        }
			DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "getThreadDumpFile ", "", "", "Method called. The fullFilePath- "+ fullFilePath );
	
			response = Response.ok(file);
	        response.header("Content-Disposition", "attachment; filename=\"" + fullFilePath.substring(fullFilePath.lastIndexOf("/") + 1, fullFilePath.length()) + "\"");

    	} catch(Exception exception) {
			DrillDownLogger.logErrorLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception occured while downloading file ..");
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception - ",exception);
    		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(exception.getMessage()).build();
    	 }
    	return  response.build();
	}
    
	@GET @Path("/takeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String takeThreadDump(
		@QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName , 
	    @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, 
	    @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime,
	    @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapfilePath, @QueryParam("processIdWithInstance") String processIdWithInstance, @QueryParam("isFromND") String isFromND, @QueryParam("loginUserName") String loginUserName, @QueryParam("isCompressed") String isCompressed, @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode, @QueryParam("forceMode") String forceMode, @QueryParam("timeOut") String timeOut, @QueryParam("agentType") String agentType, @QueryParam("vecArrForGraph") String vecArrForGraph) {

    	String topFrameJson="";
        // one dump per tier>server>instance taken from the graph vectors
    	if(validateField(vecArrForGraph)){
			String processedInstance = "", agentTypeList = "", serverInstance = "";
			String[] vecArrGraph = vecArrForGraph.split(",");
			String[] th_tier_server_instance;
			String vectorName="";
			Set<String> tierServerInstance=new HashSet<String>();
			for(int i =0; i < vecArrGraph.length; i++){
				try{
					vectorName = vecArrGraph[i].substring(vecArrGraph[i].indexOf("-")+1, vecArrGraph[i].length());
					serverInstance = vectorName.substring(vectorName.indexOf("-")+1);
					if(serverInstance.split(">").length > 3)
						serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					if(serverInstance.toLowerCase().indexOf("overall") == -1)
					tierServerInstance.add(serverInstance);
				}catch(Exception e){}
			}
			
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				try {
					processedInstance="";
					th_tier_server_instance = iterator.next().split(">");
					
    				processedInstance = getThreadDumpData(
							testRun, th_tier_server_instance[0], th_tier_server_instance[1],th_tier_server_instance[2],
							startTime, endTime, dumpType, heapfilePath ,
							processIdWithInstance, isFromND , loginUserName , 
							isCompressed, downloadFile, timeOut, blockMode, forceMode,
							null, agentType);
    				if(processedInstance.indexOf("[\"") != -1)
    					topFrameJson += processedInstance.replace("[\"", "").replace("\"]", "") + "|";
    				else
    					topFrameJson += processedInstance;

				} catch (Exception e) {}
				
			}
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "","vectorName == " + tierServerInstance.toString());
			topFrameJson = "[\"" + topFrameJson + "\"]" ;
    	}
    	else{
    	
    		topFrameJson = getThreadDumpData(
    							testRun, tierName, serverName, instanceName,
    							startTime, endTime, dumpType, heapfilePath ,
    							processIdWithInstance, isFromND , loginUserName , 
    							isCompressed, downloadFile, timeOut, blockMode, forceMode,
    							null, agentType);		
    	}
		return topFrameJson;
	}
    /**
     * Takes thread or heap dumps, either through the BCI agent or directly by process id,
     * and returns the results as a JSON array string of '|' separated entries.
     */
    public String getThreadDumpData(
    		String testRun, String tierName , 
    	    String serverName, String instanceName, 
    	    String startTime, String endTime,
    	    String dumpType, String heapfilePath, 
    	    String processIdWithInstance, String isFromND, String loginUserName, 
    	    String isCompressed, String downloadFile, String timeOut, String blockMode, String forceMode, String extraParams, String agentType) {

    	StringBuilder cntrlFlow = new StringBuilder();
    	String topFrames = "";
    	String isFromNDForHeader = "";
    	
		try{
			String ndcPort = "";
    	    boolean isOutbound = NDMetaData.getOutboundValue(testRun);
    	    boolean isDotNet = validateField(agentType) ? agentType.toLowerCase().equals("dotnet") : false;
    	    boolean isDotNetOutbound = isOutbound ? isDotNet : false;
    	    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "isDotNetOutbound", "isDotNetOutbound ", "sDotNetOutbound===" + isDotNetOutbound + "****isOutBound==" + isOutbound + "******isDotNet==" + isDotNet);
    	    if (validateField(processIdWithInstance) && isDotNetOutbound && "0".equals(dumpType)) {// split is For .net out bound in case of heap dump
    	    	String[] pidWithInstPath = processIdWithInstance.trim().split(" ");
    	    	String instNameWithPid=pidWithInstPath[1]+":"+instanceName;
    	    	processIdWithInstance = instNameWithPid;
    	    }
    	    if(null == thrddump)
				thrddump = new TakeThreadDumpProcessor(); 
    		if(validateField(processIdWithInstance) && isFromND.equals("true") && !isDotNetOutbound) {
				ndcPort = getNDCPort();

				if(processIdWithInstance.startsWith("-p")){
					topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, processIdWithInstance, loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, agentType);
				}
				else{
					String[] tempPid = processIdWithInstance.split(","); // PID,PID
					String[] tempAgentType = agentType.split(",");
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String instPathAndAgentType = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, splitedData[1], startTime, endTime, ndcPort, heapfilePath, dumpType, splitedData[0], loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, tempAgentType[i]);
						topFrames = topFrames + instPathAndAgentType + "|";
					}
				}
    			topFrames = topFrames.replaceAll("\\\\", "/");
    			topFrames = "[\"" + topFrames + "\"]" ;
    			
    			return topFrames;
    		}
    		else if((validateField(processIdWithInstance) && isFromND.equals("false")) || (isDotNetOutbound)){

    			String tempHeapFilePath = "";
    			if("0".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						if(i > 0){
							String addString = "_"+(i+1)+".";
							if(heapfilePath.lastIndexOf(".") != -1)
								heapfilePath = heapfilePath.substring(0, heapfilePath.lastIndexOf(".")) + addString + heapfilePath.substring(heapfilePath.lastIndexOf(".") + 1);
							else
								heapfilePath = heapfilePath + "_" + (i + 1);
						}
						tempHeapFilePath = heapfilePath;
						String[] splitedData = tempPid[i].split(":");
						String dumpResult = this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, tempHeapFilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			else if("1".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String dumpResult =  thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			topFrames = "[\"" + topFrames + "\"]" ;
    			return topFrames;
    		}
			if(!validateField(isFromND) && (dumpType.equals("0") || dumpType.equals("1")))	
            {
        		isFromNDForHeader = Config.getIntValue("TDfromBCIAgent" , "1");
	    	}
    		
			
			if(validateField(startTime))	
				startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			if(validateField(endTime))
				endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    		if(isFromNDForHeader.equals("1") && (!isDotNetOutbound)) // run methods for java except Dot Net Outbound
	    	{
    			ndcPort = getNDCPort();

				topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, "-", loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, "", "");
				
	    		topFrames = "[\"" + topFrames + "\"]" ;
	    		return topFrames;
			}
	    	else
	    	{
				String td_processId = "";
				
				if(dumpType.equals("0"))// heap dump allows only a single PID
				{
					td_processId = Config.getValue("heap_processId");
					if(td_processId.indexOf(",") != -1){
						topFrames =  "[\"Fail:" + td_processId + ":Error in getting heap dump as you have entered multiple process id with comma(,) seperator" + "\"]";
						return topFrames;						
					}
				}
				else
					if(processIdWithInstance != null )
						td_processId = processIdWithInstance;
					else
						td_processId = Config.getValue("td_processId");
                DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "td_processId", "pid from config.ini ", td_processId+"");
				if(validateField(td_processId)) {
					if(td_processId.startsWith("pid is not found") || td_processId.startsWith("Unable to get instance process")) {
						cntrlFlow.append("Fail:" + td_processId);
						cntrlFlow.append("|");
						DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "pid is not found from nsi_get_java_instance", td_processId);
					}
					else {
						for(String singlePid : td_processId.split(",")) {
							if(singlePid.contains(":")) {
								
								String[] splitedData = singlePid.split(":");
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " +singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
							else {
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " + singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, instanceName, singlePid, startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
						}
					}
				}
				else {
					cntrlFlow.append("Fail: PID is not found");
					cntrlFlow.append("|");
					DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "PID is found null of blank", "");
				}
	    	}
			topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
        }
        catch(Exception e){
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "takeThreadDump", "Exception occured during taking threaddump ", "", "Exception - ",e);
    		topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
    	}
        return topFrames;
	}

	@GET
    @Compress
    @Path("/viewThreadDump")
    @Produces({ "text/plain"})
    public String viewThreadDump(@QueryParam("testRun") String testRun , 
    		@QueryParam("tierName") String tierName , @QueryParam("serverName") String serverName , 
    		 @QueryParam("instanceName") String instanceName , @QueryParam("startTime") String startTime , 
    		 @QueryParam("endTime") String endTime) {
    	BufferedReader br = null;
    	String curLine = "";
    	int idx = 0;
    	Vector lineArray = new Vector();
    	HashMap tdLineMap = new HashMap();
    	ArrayList newLinesArr = new ArrayList();
    	HashMap serverWithTier = new HashMap();
    	HashMap appWithServer = new HashMap();
    	String fileName = Config.getWorkPath() + "/logs/TR" + testRun + "/td/threadDumpInfo.log";
		int tierNameIdx = 0;
		int serverNameIdx = 0;
		int instanceNameIdx = 0;

    	try {	
    				br = new BufferedReader(new FileReader(fileName));
    				
    				while ((curLine = br.readLine()) != null) {
						
        				if (idx == 0) {
        					DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "idx = "+idx);
							if (validateHeader(curLine, 13)){
								if(null == thrddump)
									thrddump = new TakeThreadDumpProcessor();
								
								thrddump.updateAndRemoveLineTD(testRun,  "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType", "0");
								curLine = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType";
							}
        					idx = idx + 1;
        				}
        				lineArray.add(curLine);
        			}

					
					br.close();

        			for (int i=0; i<lineArray.get(0).toString().split("\\|", -1).length; i++) {
        				tdLineMap.put(lineArray.get(0).toString().split("\\|", -1)[i], i);
        			}

        			for (int i=1; i < lineArray.size(); i++) {
        				if (!lineArray.get(i).toString().trim().equals("")) {
        					String[] spltLine = lineArray.get(i).toString().split("\\|", -1);
        					String tierName1 = spltLine[0];
        					String serverName1 = spltLine[1];
        					String instanceName1 = spltLine[2];
        					ArrayList serverArray = (ArrayList)serverWithTier.get(tierName1);
        					ArrayList appArray = (ArrayList)appWithServer.get(tierName1+"_"+serverName1);
        					if (serverArray == null) {
        						serverArray = new ArrayList();
        						serverArray.add(serverName1);
        					} else {
        						if (!serverArray.contains(serverName1))
        							serverArray.add(serverName1);
        					}
        					serverWithTier.put(tierName1,serverArray);
        					
        					if (appArray == null) {
        						appArray = new ArrayList();
        						appArray.add(instanceName1);
        					} else {
        						if (!appArray.contains(instanceName1))
        							appArray.add(instanceName1);
        					}
        					appWithServer.put(tierName1+"_"+serverName1,appArray);

        					boolean tier = getSplittedValues(tierName1 , tierName);
        					boolean server = getSplittedValues(serverName1 , serverName);
        					boolean app = getSplittedValues(instanceName1 , instanceName);
    						if (tier && server && app) {
								ThreadDumpInfoDTO  threadDumpinfoDTO = new ThreadDumpInfoDTO(spltLine, tdLineMap, i);
    							newLinesArr.add(threadDumpinfoDTO);
    						}
        				}
        			}

    		HashMap tdMap = new HashMap();
    		tdMap.put("viewThreadDump", newLinesArr);
    		tdMap.put("tierWithServer", serverWithTier);
    		tdMap.put("serverWithApp", appWithServer);
    		Gson gson = new GsonBuilder().create();
        
        return gson.toJson(tdMap);
    	}
		catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "viewThreadDump", "", "", "FileNotFound- ",e);
			return "{\"errorStatus\":\"Thread Dump is not taken yet. Please Take Thread Dump.\"}";
		}

    }
    
    
   
    public boolean getSplittedValues (String param, String inputValue) {
	String[] params = new String[0];
	if((!validateField(inputValue))){
		return true;
	}else{
		params = inputValue.split(",");
	}
	for (int i=0; i<params.length; i++) {
		if (param.equals(params[i]))
			return true;
	}
	return false;
    }

    @POST
    @Path("/getSummaryOfThreadDumps")
    @Compress
    @Produces({ "text/plain"})
    public String getSummarizedThreadDumps(String dataObj)  {
		DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getSummarizedThreadDumps", "", "", "method starts"+dataObj);

    	try {
            String url="";
            if(parser == null)
                parser = new JSONParser(); 
    		JSONObject jsonObj = (JSONObject) parser.parse(dataObj);
    		
    		String filePathArr = jsonObj.get("filePaths").toString();
    		String topFrames = jsonObj.get("topFrames").toString();
    		
    		if(tDParser == null) {
	    		tDParser = new ThreadDumpParser();
    		}
    		
    		
    		tDParser.setHotstackMatchedCount(Integer.parseInt(topFrames));
    		HashMap summarizedDeadlockMap = new HashMap();
    		tDParser.setSummarizedDeadlockMap(summarizedDeadlockMap);

    		String[] filePath = filePathArr.split("\\|");
    		ArrayList summarizedList = new ArrayList();
    		for (int i = 0; i < filePath.length; i++) {
    			String threadDumpData = ThreadDumpParser.readFile(filePath[i])+"\n";


    			summarizedList.addAll(ThreadDumpParser.parsedThreadDumpForSummary(threadDumpData));
    			tDParser.parsedDeadlockForSummary(threadDumpData);
    		}

    		//Calling Method for getting Topframe Count
    		tDParser.getHotStackCountForSummary(summarizedList);
    		//Summarized hot stacks
    		HashMap summaryHotStackList = tDParser.getSummaryHotStackDTO();

    		//Summarized deadlocks
    		HashMap summarizedDeadlock = tDParser.getSummarizedDeadlockMap();	

    		HashMap map = new HashMap();
    		map.put("summarizedHotStack", summaryHotStackList);
    		map.put("summarizedDeadlock", summarizedDeadlock);
    		map.put("totalThreads", summarizedList);

    		//Generate json string from data 
    		Gson gson = new Gson();
    		url = gson.toJson(map).toString();
    		return url;	
    	}catch(Exception e) {
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "summarized ThreadDumps", "", "", "Exception - ",e);
    	}

		return "{}";//returns an empty json object.

    }

	@GET
	@Path("/parseThreadDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	
	/*
	 * This method is used for getting analyzed Thread Dump
	 */
	public String analyzedThreadDump(@QueryParam("filePath") final String filePath)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		fileData = ThreadDumpParser.parsedThreadDump(fileData);
		return fileData;
	}
	
	@GET
	@Path("/ThreadDumpStatistics")
	@Produces(MediaType.TEXT_PLAIN)

	/*
	 * This method is used for getting statistics of TD available in specified
	 * folder
	 */
	public String getThreadDumpStatisticsInfo(@QueryParam("filePath") final String filePath)
	{
		// directory path
		String paths[] = filePath.split(",");

		ThreadDumpParser obj = new ThreadDumpParser();
		String jsonData = obj.statisticsThreadDump(paths);

		return jsonData;
	}

	@GET
	@Path("/getCommonMethods")
	@Produces(MediaType.TEXT_PLAIN)
	public String getCommonMethodCount(@QueryParam("filePath") final String filePath, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.getCommonMethodsCount(fileData, agentType);
		
		HashMap tdComMethodMap = tDParser.getTDComMethodMap();

		tDParser.getHotStackCount(fileData, agentType);
		HashMap hotStackMap = tDParser.getHotStackMap();

		tDParser.getTopNMethodCount(fileData, agentType);
		HashMap topMethodCountMap = tDParser.getTopMethodCountMap();

		HashMap outerMap = new HashMap();
		outerMap.put("commonMethod", tdComMethodMap);
		outerMap.put("topNMethod", topMethodCountMap);
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();		
		String jsonString = gsonBuilder.toJson(outerMap);
		
		return jsonString;

	}

	@GET
	@Path("/getHotstackBasedTopFrames")
	@Produces(MediaType.TEXT_PLAIN)

	public String getHotstackTopFrames(@QueryParam("filePath") final String filePath, @QueryParam("topFrames") final String hotstackCount, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.setHotstackMatchedCount(Integer.parseInt(hotstackCount));
		tDParser.getHotStackCount(fileData, agentType);

		HashMap hotStackMap = tDParser.getHotStackMap();

		HashMap outerMap = new HashMap();
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();
		String jsonString = gsonBuilder.toJson(outerMap);

		return jsonString;

	}
	
	
	@GET
	@Path("/getJavaInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getJavaInstances(@QueryParam("server") String server, @QueryParam("testRun") String testRun)
	{
		String jsonServerName = "";
		if (validateField(server)) {
			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			if (!validateField(testRun)) {
				testRun = "1";
			}

			jsonServerName = TakeThreadDumpProcessor.getInstanceProcessID(server, testRun);
		} else {
			jsonServerName = "{\"data\":\"\"}";
		}
		return jsonServerName;
	}

	@GET
	@Path("/getNDInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getNDInstances(@QueryParam("tier") String tier, @QueryParam("server") String server)
	{
		String jsonInstanceName = "";
		String nsPort = getNDCPort();
		String isProcess = info.getQueryParameters().getFirst("isProcess");

		if (null != tier && !tier.equals("undefined") && !tier.equals("")) {
			if (null != server && !server.equals("undefined") && !server.equals("")) {
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}
				if (validateField(isProcess)) {
					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort, true);
				} else {

					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort);
				}
			} else {
				jsonInstanceName = "{\"data\":\"\"}";
			}
		} else {
			jsonInstanceName = "{\"data\":\"\"}";
		}
		return jsonInstanceName;
	}
	@GET
	@Compress
	@Path("/getTierServerListFromTopology")
	@Produces(MediaType.TEXT_PLAIN)
	public String getTierServerList(@QueryParam("testRun") final String testRun, 
			@QueryParam("user") final String user, @QueryParam("protocol") final String protocol,
								@QueryParam("ip") final String ip)
	{
						
		ArrayList	tierList	= null;
		ArrayList	serverList	= null;

		NDTopologyHandler handler = new NDTopologyHandler(testRun);
		HashMap map = new HashMap();
		
		if (tierList == null) {
			tierList = new ArrayList();
		}

		boolean isAclEnabled = Config.getIntValue("enableACLForHD", "0").trim().equals("1");

		if (validateField(user) && validateField(protocol) && isAclEnabled) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Enabled case");
			tierList = handler.readTierFile(user, protocol, ip);
		} else {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Disabled case");
			tierList = handler.readTierFile();
		}
		
		if (serverList == null) {
			serverList = new ArrayList();
		}

		serverList = handler.readServerFile();
		int tierSize = tierList.size();

		for (int i = 0; i < tierSize; i++)
		{
			HashMap interHashMap = new HashMap();
			String tierId = ((NDTierDTO) tierList.get(i)).getTierId();

			String tierName = "";
			if (validateField(user) && validateField(protocol)) {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName()+":"+((NDTierDTO) tierList.get(i)).getPermission();
			} else {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName();
			}

			int serverListSize = serverList.size();
			for (int j = 0; j < serverListSize; j++)
			{
				String tId = ((NDServerDTO) serverList.get(j)).getTierId();
				if (tierId.equals(tId)) {
					interHashMap.put(((NDServerDTO) serverList.get(j)).getServerDisplayName(), ((NDServerDTO) serverList.get(j)).getServerName());
				}
			}
			map.put(tierName, interHashMap);
		}
		
		Gson gsonBuilder = new Gson();
		String jsonData = gsonBuilder.toJson(map);
		return jsonData;
	}

	@GET
	@Path("downloadProcessDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getProcessDumpFile()
	{
		Response.ResponseBuilder response = null;
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String path = "";

			String fullFilePath = "";

			if (!filePath.trim().equals("-")) {
				fullFilePath = filePath + "/" + fileName;
			} else {
				fullFilePath = "/" + fileName;
			}
			DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
			File file = new File(fullFilePath);
			if (!file.isFile()) {
				DrillDownLogger.logDebugLog("RestResource", "", "", "", fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");

				DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
				TakeThreadDumpProcessor thrddump = null;
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}

				String resultPath = thrddump.downLoadProcessDumpFileFromServer(testRun, tierName, serverName, instanceName, fileName, location, pid, getNDCPort(), partition, mode, isFrom);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Result file Path  "+ resultPath);
				if (resultPath.trim().startsWith("Error")) {
					return Response.status(Response.Status.NOT_FOUND).entity(resultPath).build();
				} else {
					
					String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + resultPath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
					file = new File(resultPath+"/"+fileName);
					if (file.isFile()) {
						thrddump.updateAndRemoveProcessDumpLine(testRun, line, index);
					}
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() +" , and updated Line= "+line);
				}
			}
			if (!isInsideFolder(new File(Config.getWorkPath() + "/logs"), file)) {
				return Response.status(Response.Status.NOT_FOUND).entity(file + " is not a file of the logs folder").build();
			}
			response = Response.ok((Object) file);
			response.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			/*************************** Drilldown_Debug_System_Err **************************/
			DrillDownLogger.logErrorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
			/****************** Drilldown_Debug_Exception *************************/
			DrillDownLogger.logExceptionLog("RestResource", "getFile ", "", "", "Exception - ", e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		}
		return response.build();
	}


	@GET
	@Path("/removeProcessDump")
	@Produces(MediaType.TEXT_PLAIN)
	public String removeProcessDump()
	{
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String removeDumpType = requestParams.getFirst("removeFile");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String productKey = requestParams.getFirst("productKey");
			String removedData = "";

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			String dumpFilePath = "-";
			String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + dumpFilePath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
			removedData = thrddump.updateAndRemoveProcessDump(testRun, removeDumpType, index, line, userName, productKey);
			return removedData;
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			return e.getMessage();
		}
	}


	@GET
	@Path("/captureProcessDump")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpData()
	{

		String resultData = "";
		MultivaluedMap<String, String> requestParams = info.getQueryParameters();

		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("serverName");
		String appName = requestParams.getFirst("appName");
		String startTime = requestParams.getFirst("startTime");
		String endTime = requestParams.getFirst("endTime");
		String pdFileLoc = requestParams.getFirst("processFilePath");
		String fileName = requestParams.getFirst("processFileName");
		String isFromND = requestParams.getFirst("isFromND");
		String loginUserName = requestParams.getFirst("loginUserName");
		String downloadFile = requestParams.getFirst("downloadFile");
		String processIdWithInstance = requestParams.getFirst("processIdWithInstance");
		String blockMode = requestParams.getFirst("blockMode");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isMSSQLInstanceBased = requestParams.getFirst("machineType");
		String forceProcessDump = requestParams.getFirst("forceMode");
		String dumpType = requestParams.getFirst("dumpType");
		String agentType = requestParams.getFirst("agentType");
		String timeOut = requestParams.getFirst("timeOut");

		String ndcPort = getNDCPort();
		thrddump = new TakeThreadDumpProcessor();

		
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "ndcPort------" + ndcPort);
		String tierMethodServerInfo = "";
		String methodName = "";
		if (vecArrForGraph == null || vecArrForGraph.trim().equals("undefined") || vecArrForGraph.trim().equals("")) {
			resultData = resultData + thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, isMSSQLInstanceBased, agentType, ndcPort) + "|";
		} else {
			String[] orderAsPerDrilldown = vecArrForGraph.split(",");
			Set set = new HashSet();
			for (int i = 0; i < orderAsPerDrilldown.length; i++) {
				try {
					methodName = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
					tierMethodServerInfo = methodName.substring(methodName.indexOf("-") + 1);
					String[] components = tierMethodServerInfo.split(">");
					int tierMethodServerInfoLen = components.length;
					// drop the trailing component only when more than tier>server>instance is given
					if (tierMethodServerInfoLen > 3) {
						tierMethodServerInfo = tierMethodServerInfo.substring(0, tierMethodServerInfo.lastIndexOf(">"));
					}
					String overall = "Overall";
					if (tierMethodServerInfo.toLowerCase().indexOf(overall.toLowerCase()) == -1) {
						set.add(tierMethodServerInfo);
					}
				} catch (Exception e) {
					continue;
				}
			}
			Iterator it = set.iterator();
			int j = 0;
			while (it.hasNext()) {
				try {
					String instData_s = (String) it.next();
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "asddds " + instData_s);
					String[] aa = instData_s.split(">");
					tierName = aa[0];
					serverName = aa[1];
					appName = aa[2];
					String dumpResult = thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName + "_" + j, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, "", agentType, ndcPort);
					j++;
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "ProcessDump result--->" + dumpResult);
					resultData = resultData + dumpResult + "|";
				} catch (Exception e) {
					continue;
				}
			}
		}
		return "[\"" + resultData + "\"]";
	}

	@GET
	@Path("/getProcessDumpList")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpList()
	{

		MultivaluedMap<String, String> requestParams = info.getQueryParameters();
		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("server");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isAllInstance = requestParams.getFirst("isAllData");

		String tierName_inst = "";
		String allTierName = "";
		Set set = new HashSet();
		if (!validateField(isAllInstance)) {
			if (validateField(serverName) && serverName.indexOf("(") != -1) {
				allTierName = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
				serverName = serverName.substring(0, serverName.indexOf("("));
			}
			int i;
			if (validateField(vecArrForGraph)) {

				String[] orderAsPerDrilldown = vecArrForGraph.split(",");
				for (i = 0; i < orderAsPerDrilldown.length; i++) {
					try {
						String resultInfo = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
						String methodName = resultInfo.substring(resultInfo.indexOf("-") + 1);
						tierName_inst = methodName.substring(0, methodName.lastIndexOf(">"));
						String Overall = "Overall";
						if (tierName_inst.toLowerCase().indexOf(Overall.toLowerCase()) == -1) {
							set.add(tierName_inst);
						}
					} catch (Exception e) {
						/*************************** Drilldown_Debug_Exception **************************/
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
			}
		}
		BufferedReader br = null;
		String line = "";
		String jsonData = "";
		Vector dumpInfoList = new Vector();
		HashMap dummy = new HashMap();
		ArrayList arList = new ArrayList();
		String logFileName = Config.getWorkPath() + "/logs/" + "TR" + testRun + "/pd/" + "ProcessDumpInfo.log";
		try {
			br = new BufferedReader(new FileReader(logFileName));
			boolean isheader_added = false;
			while ((line = br.readLine()) != null) {

				if (!isheader_added) {
					// an empty header line is replaced by the standard column header
					if (validateHeader(line, 14)) {
						String raw_cmd = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
						if (null == thrddump) {
							thrddump = new TakeThreadDumpProcessor();
						}
						thrddump.updateAndRemoveProcessDumpLine(testRun, raw_cmd, "" + "0");
						line = raw_cmd;
					}
					isheader_added = true;
				}
				dumpInfoList.add(line);
			}
			br.close();
			String[] cols = dumpInfoList.get(0).toString().split("\\|", -1);
			int mapCounter = 0;
			for (String str : cols) {
				dummy.put(str, mapCounter);
				mapCounter++;
			}
			for (int i = 1; i < dumpInfoList.size(); i++) {
				if (!dumpInfoList.get(i).toString().trim().equals("")) {

					String[] row = dumpInfoList.get(i).toString().split("\\|", -1);

					if (validateField(vecArrForGraph) && !validateField(isAllInstance)) {
						Iterator it = set.iterator();
						while (it.hasNext()) {
							try {
								String instData_s = (String) it.next();

								String[] aa = instData_s.split(">");
								tierName = aa[0].trim();
								serverName = aa[1].trim();
								if (row[0].trim().equals(tierName.trim())) {
									if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
										arList.add(new HeapDumpInfoDTO(row, dummy, i));
									}
								}

							} catch (Exception e) {
								/*************************** Drilldown_Debug_Exception **************************/
								DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
							}
						}
					} else if (!validateField(isAllInstance)) {
						if (row[0].trim().equals(tierName)) {
							if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
								arList.add(new HeapDumpInfoDTO(row, dummy, i));
							}
						}
					} else {
						arList.add(new HeapDumpInfoDTO(row, dummy, i));
					}
				}
			}

			HashMap gsonFilePath = new HashMap();
			gsonFilePath.put("processDumpList", arList);

			 Gson gsonBuilder = new GsonBuilder().create();
			jsonData = gsonBuilder.toJson(gsonFilePath);

			return jsonData;

		} catch (Exception e) {
			/*************************** Drilldown_Debug_Exception **************************/
			DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
			return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
		} finally {
			try {
				if (null != br) {
					br.close();
				}
			} catch (Exception e) {
				/*************************** Drilldown_Debug_Exception **************************/
				DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
				return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
			}
		}
	}

  /*Here code for updating the user note of a Thread Dump Log */

  @GET
  @Path("/updateUserNoteTDLog")
  @Produces("text/plain")
  public String updateUserNote() {
    try {
      String testRun;
      String tierName;
      String serverName;
      String appName;
      String pid;
      String partitionDate;
      String startTime;
      String endTime;
      String timestamp;
      String filePath;
      String userNote;
      MultivaluedMap<String, String> queryparams = info.getQueryParameters();
      testRun = queryparams.getFirst("testRun");
      tierName = queryparams.getFirst("tierName");
      serverName = queryparams.getFirst("serverName");
      appName = queryparams.getFirst("appName");
      pid = queryparams.getFirst("pid");
      partitionDate = queryparams.getFirst("partition");
      startTime = queryparams.getFirst("startTime");
      endTime = queryparams.getFirst("endTime");
      timestamp = queryparams.getFirst("timestamp");
      filePath = queryparams.getFirst("filePath");
      String UserName = queryparams.getFirst("userName");
      userNote = queryparams.getFirst("userNote");
      String index = queryparams.getFirst("index");
      String agentType = queryparams.getFirst("agentType");
      if (null == thrddump) {
        thrddump = new TakeThreadDumpProcessor();
      }
      return thrddump.updateUserNote(testRun, tierName, serverName, appName, pid, partitionDate, startTime, endTime, timestamp, filePath, UserName, userNote, index, agentType);

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "Error while updating UserNote.";
  }

	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeSelectedThreadDump")
	public String removeSelectedThreadDump(@QueryParam("filePathList") String filePathList, @QueryParam("indexList") String indexList) {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.RemoveSelectedThreadDump(testRun, filePathList, indexList, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}

	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeThreadDumpFile")
	public String removeThreadDump() {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String filePath = queryParams.getFirst("filePath");
			String index = queryParams.getFirst("index");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.updateAndRemoveThread(testRun, filePath, index, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}

	public boolean validateHeader(String heapHeader, int size) {
		String heapDumpInfo[] = heapHeader.split("\\|", -1);
		if (heapDumpInfo.length < size) {
			return true;
		}

		return false;
	}
    @POST
    @Path("/downloadReport")
    @Produces({"text/plain"})
    public String getDownloadReport(@FormParam("varFilterCriteria") String varFilterCriteria, @FormParam("downloadType") String downloadType, @FormParam("strSessionId") String strSessionId, @FormParam("strSrcFileName") String strSrcFileName, @FormParam("strRptTitle") String strRptTitle, @FormParam("jsonData") String jsondata,@FormParam("renameArray") String renameArray, @FormParam("colOrder") String colOrder, @FormParam("strOperName") String strOperName, @FormParam("strHtmlFileName") String strHtmlFileName, @FormParam("testRun") String testRun, @FormParam("arrDataValues3json") String arrDataValues3json,@FormParam("isNDMode") String isNDMode) {
      DrillDownLogger.logDebugLog("RestResource","getDownloadReport","","","download report is started....Download Type: "+downloadType);
      String genratedFileName = "";
      if(strOperName != null && strOperName.equals("SeqDiag")){
        ExportMethodCallToHTML exportFunction= new ExportMethodCallToHTML();
        if(downloadType.equals("HTML"))
        {
          boolean creatingResultFile = false;
          exportFunction.setTestRun(testRun);
          if(!varFilterCriteria.equals(""))
            exportFunction.setFilterCriteria(varFilterCriteria);
          try{
            arrDataValues3json = LZString.decompressFromEncodedURIComponent(arrDataValues3json);
          }catch(Exception e)
          {
            DrillDownLogger.logDebugLog("RestResource","","","","exception while uncompressing ------"+e);
          }
          //remove [[ ]]and split it 
          String [] methodDetail = arrDataValues3json.substring(2, arrDataValues3json.length()-2).replaceAll("\"", "").split("\\],\\[");
          String moduleName[][] = new String[methodDetail.length][12];
          for(int i=0;i<moduleName.length;i++)
          {
            moduleName[i] = methodDetail[i].split(",");
            moduleName[i][0] = moduleName[i][0].replace("%2C", ",");
          }
          try{
            creatingResultFile = exportFunction.exportMethodCallToHTML(moduleName,null,strHtmlFileName,isNDMode);
          }catch(Exception e)
          {
            DrillDownLogger.logDebugLog("RestResource","","","","Exception in NDSequenceDiagram.jsp - "+e);
          }
          if(creatingResultFile)
            genratedFileName = strHtmlFileName;
        }
      }else
      {
        try{
          jsondata = LZString.decompressFromEncodedURIComponent(jsondata);
        }catch(Exception e)
        {
          DrillDownLogger.logDebugLog("RestResource","","","","exception while uncompressing ------"+e);
        }
        String filterCriteria[] = new String[1];
        filterCriteria[0] = varFilterCriteria;
        String[][] arrTableValue = PDF.get2DArrayFromJSON2(jsondata, renameArray, "", colOrder);

        //following code is for excel download
        String[] strHeaderNm = new String[1];
        strHeaderNm[0] = "";

        String[][] excelSheetName = new String[2][1];
        excelSheetName[0][0] = "";
        excelSheetName[1][0] = "table";

        ArrayList mergeRowValue = new ArrayList();
        ArrayList arrTableValueList = new ArrayList();
        arrTableValueList.add(arrTableValue);
        ArrayList arrFilterCriteria = new ArrayList();
        arrFilterCriteria.add(filterCriteria);
        if(downloadType.equals("pdf"))
        {
         genratedFileName = PDF.generatePDF(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }else if(downloadType.equals("excel"))
        {
         genratedFileName = Excel.generateExcel(strRptTitle,strSessionId,strSrcFileName,arrTableValueList,mergeRowValue,arrFilterCriteria,excelSheetName,strHeaderNm,"");
        }else if(downloadType.equals("word"))
        {
         genratedFileName = WordDoc.generateWordDoc(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }
        else if(downloadType.equals("csv"))
        {
         genratedFileName = GenerateCSV.generateCSVDoc(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }
      }
      return genratedFileName;
    }

  @POST
  @Path("/downloadAngularReport")
  @Produces("text/plain")
  public String downloadAngularReport(String jsonData) 
  {
    String strFullFilePath = "";
    try
    {
      strFullFilePath = DownloadAngReport.downloadForAngularReport(jsonData);
    }
    catch (Exception ex)
    {
      
    }
    return strFullFilePath;
  }
  
  @POST
  @Path("/downloadAutoSensorReport")
  @Compress
  @Produces("text/plain")
  public String downloadAutoSensorReport(String jsonData) 
  {
    String strFullFilePath = "";
    try
    {
      Object obj = new JSONParser().parse(jsonData);    
      JSONObject jobj = (JSONObject) obj;
      String strRptTitle=jobj.get("strRptTitle").toString();
      String tableData=jobj.get("jsonData").toString();
      String renameArray=jobj.get("renameArray").toString();
      String downloadType=jobj.get("downloadType").toString();
      String strSrcFileName=jobj.get("strSrcFileName").toString();
      String jsonData1=jobj.get("secondTableData").toString();
      String renameArray1=jobj.get("secondRenameArray").toString();
      String jsonData2=jobj.get("thirdTableData").toString();
      String varFilterCriteria=jobj.get("varFilterCriteria").toString();
      String colOrder=jobj.get("colOrder").toString();
      String colOrder1=jobj.get("colOrder1").toString();
      String renameArrayHB=jobj.get("thirdRenameArray").toString();
      String colOrder2=jobj.get("colOrder2").toString();
      String[][] data2=null;
      String[][] data3=null;
      String[][] headers=null;
      if(jsonData2.equals("[]"))
      {
        headers = new String[][] { { "table" }, { "table" } };
      }
      else
      {
        headers = new String[][] { { "table" }, { "table" }, { "table" } };
      }
      String[][] data=PDF.get2DArrayFromJSON2(tableData, renameArray, "", colOrder);
      data2=PDF.get2DArrayFromJSON2(jsonData1, renameArray1, "", colOrder1);
      if(!jsonData2.equals("[]"))
      {
        data3=PDF.get2DArrayFromJSON2(jsonData2, renameArrayHB, "", colOrder2);
      }
      ArrayList<String[][]> datas=new ArrayList<String[][]>();
      ArrayList<String[]> filters=new ArrayList<String[]>();
      ArrayList<String[]> footers=new ArrayList<String[]>();
      //Creating list of tables added in the datas
      datas.add(data);
      datas.add(data2);
      if(!jsonData2.equals("[]"))
      {
        datas.add(data3);
      }
      String[] filter=new String[1];
      filter[0]="Filter Criteria :"+varFilterCriteria;
      filters.add(filter);
      if(downloadType.equals("pdf"))
      {
        strFullFilePath=PDF.generatePDF(strRptTitle, "66788999",strSrcFileName, datas, footers, filters, headers, null, "");
      }
      else if(downloadType.equals("excel"))
      {
        strFullFilePath=Excel.generateExcel(strRptTitle, "899000",strSrcFileName, datas, footers, filters, headers, null, "");
      }
      else if(downloadType.equals("word"))
      {
        strFullFilePath=WordDoc.generateWordDoc(strRptTitle, "888999",strSrcFileName, datas, footers, filters, headers, null, "");
      }
    }
    catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog( "RestResource", "","","", "Exception:", ex);
    }
    return strFullFilePath;
  }  
  
  @POST
  @Path("/downloadAdvanceExpReport")
  @Produces("text/plain")
  public String downloadAdvanceExpReport(String jsonData) 
  {
    String strFullFilePath = "";
    try
    {
      Object obj = new JSONParser().parse(jsonData);    
      JSONObject jobj = (JSONObject) obj;
      String strRptTitle=jobj.get("strRptTitle").toString();      
      String downloadType=jobj.get("downloadType").toString();
      String strSrcFileName=jobj.get("strSrcFileName").toString();
      String aggData=jobj.get("aggData").toString();
      String expData=jobj.get("expData").toString();
      String stackTraceData=jobj.get("stackTraceData").toString();
      String aggRenameArr=jobj.get("aggregateTableRenameArray").toString();
      String expRenameArr=jobj.get("exceptionTableRenameArray").toString();
      String stackTraceArr=jobj.get("stackTraceRenameArray").toString();
      String aggColOrder=jobj.get("aggColOrder").toString();
      String expColOrder=jobj.get("expColOrder").toString();
      String stackTraceCol=jobj.get("stackTraceColOrder").toString();
      String varFilterCriteria=jobj.get("varFilterCriteria").toString();
      String[][] headers = new String[][] { { "table" }, { "table" }, { "table" } };
      String[][] aggregateData=PDF.get2DArrayFromJSON2(aggData, aggRenameArr, "", aggColOrder);
      String[][] exceptionData=PDF.get2DArrayFromJSON2(expData, expRenameArr, "", expColOrder);
      String[][] stackTraceInfo=PDF.get2DArrayFromJSON2(stackTraceData, stackTraceArr, "", stackTraceCol);
      ArrayList<String[][]> datas=new ArrayList<String[][]>();
      ArrayList<String[]> filters=new ArrayList<String[]>();
      ArrayList<String[]> footers=new ArrayList<String[]>();
      //Creating list of tables added in the datas
      datas.add(aggregateData);
      datas.add(exceptionData);
      datas.add(stackTraceInfo);
      String[] filter=new String[1];
      filter[0]="Filter Criteria :"+varFilterCriteria;
      filters.add(filter);
      if(downloadType.equals("pdf"))
      {
        strFullFilePath=PDF.generatePDF(strRptTitle, "1021",strSrcFileName, datas, footers, filters, headers, null, "");
      }
      else if(downloadType.equals("excel"))
      {
        strFullFilePath=Excel.generateExcel(strRptTitle, "1053",strSrcFileName, datas, footers, filters, headers, null, "");
      }
      else if(downloadType.equals("word"))
      {
        strFullFilePath=WordDoc.generateWordDoc(strRptTitle, "1089",strSrcFileName, datas, footers, filters, headers, null, "");
      }
    }
    catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog( "RestResource", "","","", "Exception:", ex);
    }
    return strFullFilePath;
  }

  /* This API is responsible for generating weblogic report */
  @GET
  @Path("/weblogicReport")
  @Compress
  @Produces("text/plain")
  public String getWeblogicData(@QueryParam("cacheId") String cacheId)                                                                                             
  {

    //to check total time 
    long reqSentTimeInfra = System.currentTimeMillis();

    //Caching for weblogic report (cache type 18)
    String key = "";
    String responseData = "";
    MultivaluedMap queryParam = info.getQueryParameters();
    if(validateField(cacheId)){
      //make key for caching
      generateMapOfInputs(queryParam);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      responseData = CachingManager.InitCache(key, 18, cacheId);
    }
    if (null != responseData && !isEmptyString(responseData))
      return responseData; 

    String cmdbinary = "nsi_get_wl_thread_details";

    StringBuilder strCmdArgs = new StringBuilder();
    
    String testRun = (String)queryParam.getFirst("testRun");
    String varTierName = (String)queryParam.getFirst("tierName");
    String varServerName = (String)queryParam.getFirst("serverName");
    String varAppName = (String)queryParam.getFirst("appName");
    String varStartTime = (String)queryParam.getFirst("strStartTime");
    String varEndTime = (String)queryParam.getFirst("strEndTime");

    int idleCount = 0;
    int hoggerCount = 0;
    int standbyCount = 0;
    int stuckCount = 0;
    int runningCount = 0;
    int activeCount = 0;

    validateField(strCmdArgs, varAppName, " --instance");

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in weblogic is----  " + strCmdArgs);
    ArrayList aListWeblogicDto = new ArrayList();
    HashMap mapidleTime = new HashMap();
    ArrayList aListWeblogicTotal = new ArrayList();
    CmdExec cmdExecObject = new CmdExec();
    Vector columnNames = new Vector();
    boolean status;
    int i = 0;
    String data[][] = null;
    status = cmdExecObject.getResultByCommand(columnNames, cmdbinary, strCmdArgs.toString(), 0, userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing " + cmdbinary, "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + status);
    if (status) {
      try{
        HashMap HeadersName = new HashMap();
        String[] headers = columnNames.get(0).toString().split("\\|");        //splitting header name by |
        for (int index = 0; index < headers.length; index++) {
          HeadersName.put(headers[index], index);
        }
        int totalThreadCount = columnNames.size() - 1;          //to count total no. of threads
        for (int j = 1; j < columnNames.size(); j++) {
          String columnvalue[] = columnNames.get(j).toString().split("\\|");   //splitting columnvalue as per pipeline
          WeblogicDTO weblogicDto = new WeblogicDTO(columnvalue, HeadersName);
          aListWeblogicDto.add(weblogicDto);   //adding dto values into aListWeblogicDto

          String threadState = weblogicDto.getThreadState();    //taking out ThreadState
          if (threadState.contains("Idle")) {
            idleCount++;         
          } else if (threadState.contains("Hogger")) {
            hoggerCount++;
          } else if (threadState.contains("Standby")) {
            standbyCount++;
          } else if (threadState.contains("Stuck")){
            stuckCount++;
          } else if (threadState.contains("Running")){
            runningCount++;
          }
          activeCount = totalThreadCount - standbyCount;   // active threads are all threads not in Standby state
        }
        mapidleTime.put("Idle", idleCount);
        mapidleTime.put("Hogger", hoggerCount);  //putting data in mapidleTime
        mapidleTime.put("Standby", standbyCount);   
        mapidleTime.put("Stuck", stuckCount);
        mapidleTime.put("Running", runningCount);
        mapidleTime.put("Total", totalThreadCount);
        mapidleTime.put("Active", activeCount);
        aListWeblogicTotal.add(mapidleTime);    //adding data into aListWeblogicTotal

        HashMap weblogicthread = new HashMap();
        weblogicthread.put("data", aListWeblogicDto);
        weblogicthread.put("threadInfo", aListWeblogicTotal);    //putting data in weblogicthread

        String json = new Gson().toJson(weblogicthread);  
        if(validateField(cacheId)){
          //save data in a cache file
          CachingManager.saveDataIntoFile(key.hashCode(), json, 18, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for weblogic Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
        }

        return json;

      }catch(Exception ex){   
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      	DrillDownLogger.logExceptionLog("RestResource", "nsi_get_wl_thread_details ", "", "", "Exception - ", ex);
        return "[]";
      }
    } else {
      DrillDownLogger.logDebugLog("RestResource", "weblogicReport", "", "", "error case....cmdargs " + strCmdArgs);
      return "[]";
    }
  }
  
  @POST
  @Path("/downloadWeblogicReport")
  @Produces("text/plain")
  public String downloadWeblogicReport(String pgCompFinalOutput) {
   String outputFileLocation = "";

   try{

    JSONParser parser = new JSONParser();
    JSONObject obj = (JSONObject)parser.parse(pgCompFinalOutput);
    String title = obj.get("strRptTitle").toString();
    String downLoadType = obj.get("downloadType").toString();
    String fileName = obj.get("strSrcFileName").toString();
    String weblogicDatatoGen = obj.get("weblogicData").toString();
    String weblogicTableRenameArray = obj.get("weblogicTableRenameArray").toString();
    String weblogicColOrder = obj.get("weblogicColOrder").toString();
    String varFilterCriteria = obj.get("varFilterCriteria").toString();

    ArrayList aListMainData = new ArrayList();
    String[][] table = null;
    table =  PDF.get2DArrayFromJSON2(weblogicDatatoGen, weblogicTableRenameArray, "", weblogicColOrder);
    ArrayList tableHeaderDataList = new ArrayList(); 
    ArrayList imgList = new ArrayList(); 
    ArrayList fgTblHdrData = new ArrayList();
    aListMainData.add(table);
    String tblHdrList[][] = new String[1][1];
    tblHdrList[0][0] = "table";
    String [] data = new String[1];
    data[0] = "Filter Criteria :" + varFilterCriteria;
    fgTblHdrData.add(data);  

    if(downLoadType.equals("pdf"))
      outputFileLocation = PDF.generatePDF(title, "101", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
    else if(downLoadType.equals("excel"))
      outputFileLocation = Excel.generateExcel(title, "201", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
    else if(downLoadType.equals("word"))
      outputFileLocation = WordDoc.generateWordDoc(title, "301", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
  }catch(Exception ex){
    DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
  }
    return outputFileLocation;
  }
  
  @GET
  @Path("/getResponseMsg")
  @Compress
  @Produces("text/plain")
  public String getResponseMsg(@QueryParam("fqc") String fqc,
	                       @QueryParam("tierName") String tierName,
	                       @QueryParam("serverName") String serverName,
	                       @QueryParam("instanceName") String instanceName)                                                                                             
  {
    //Open a connection, send the header request and close the connection again
    DDR_NDCConnection ddrObject = new DDR_NDCConnection();
    ddrObject.makeNewConnection();
    
    String strBackFqcHeader = "";
    strBackFqcHeader = DDR_NDCConnection.makeHeaderAndSendResp(tierName, serverName, instanceName, fqc); 

    DrillDownLogger.logDebugLog("RestResource", "getResponseMsg", "-", "-", "calling closed connection");
    ddrObject.closeSocket();
    return strBackFqcHeader;
  }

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

  @GET
  @Path("/sessionInstance")
  @Compress
  @Produces("text/plain")
   public String getSessionInstanceData(@Context HttpServletRequest req, @QueryParam("cacheId")String cacheId){
    
    long time = System.currentTimeMillis();
    
    String cachedDataFromFile = "";
    String md5 = "";
    MultivaluedMap<String, String> varMapFrmQueryStr = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(varMapFrmQueryStr);
      md5 = CachingManager.getKeyForCaching(inputCmdMap);
      cachedDataFromFile = CachingManager.InitCache(md5, 707, cacheId);
    }
    
    if(null != cachedDataFromFile && !isEmptyString(cachedDataFromFile))
    {
      return cachedDataFromFile;
    }
    
    Vector outputVector = new Vector(); 
    Vector vecCnt = new Vector(); 
    int i = 0;
    String arrStr[] = null;
    HashMap<String, Object> sessionInstanceMap = new HashMap<String, Object>();
    SessionInstanceDTO instanceDTO;
    String cmdName = "nsi_db_get_obj_instance_data";
    
    StringBuilder cmdArgv = new StringBuilder();
    String testRun = varMapFrmQueryStr.getFirst("testRun");
    String startTime = varMapFrmQueryStr.getFirst("startTime");
    String endTime = varMapFrmQueryStr.getFirst("endTime");
    String vectorName = varMapFrmQueryStr.getFirst("vectorName");
    String vectorMetaData = varMapFrmQueryStr.getFirst("vectorMetaData");
    String grpID = varMapFrmQueryStr.getFirst("groupId");
    String graphIndex = varMapFrmQueryStr.getFirst("graphId"); 
    String graphName = varMapFrmQueryStr.getFirst("graphName");
    String GraphRefTime = varMapFrmQueryStr.getFirst("graphTimeKey");
    String wanEnv = varMapFrmQueryStr.getFirst("wanEnv");
    String script_name = varMapFrmQueryStr.getFirst("scriptName");
    String status = varMapFrmQueryStr.getFirst("strStatus");
    String limit = varMapFrmQueryStr.getFirst("limit");
    String offset = varMapFrmQueryStr.getFirst("offset");
    String showCount = varMapFrmQueryStr.getFirst("showCount");
    String script = varMapFrmQueryStr.getFirst("script");
    String location = varMapFrmQueryStr.getFirst("location");
    String browser = varMapFrmQueryStr.getFirst("browser");
    String access = varMapFrmQueryStr.getFirst("access");
    String order = varMapFrmQueryStr.getFirst("order");
    String respTimeQMode = varMapFrmQueryStr.getFirst("resptimeqmode");
    String respTime = varMapFrmQueryStr.getFirst("responsetime");
    String errorName = varMapFrmQueryStr.getFirst("nsErrorName");
    String generatorName = varMapFrmQueryStr.getFirst("generatorName");
    String groupName = varMapFrmQueryStr.getFirst("groupName");
    String statusName = varMapFrmQueryStr.getFirst("statusName");
    String queryId = varMapFrmQueryStr.getFirst("queryId");
    String sessionId = req.getSession().getId();
    String generatorId = "";
    String scriptName = "";
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun);
    if(validateField(groupName))
     scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    
    String strStartTime = "", strEndTime= "";
    String phase = varMapFrmQueryStr.getFirst("phaseidx");
    String subPhase = varMapFrmQueryStr.getFirst("scriptidx");
    
    //validation
    validateField(cmdArgv, testRun, " --testrun"); 
    cmdArgv.append(" --object 3");
    
    if(validateField(statusName))
      cmdArgv.append(" --status " +status);
    
    else if(validateField(errorName) && !("all".equalsIgnoreCase(errorName)))
      validateField(cmdArgv, getNSErrorCode("3", errorName), " --status");
    
     else if(validateField(status))
        cmdArgv.append(" --status " +status);
    else
         cmdArgv.append(" --status -2");

    
    validateField(cmdArgv, startTime, " --abs_starttime");
    validateField(cmdArgv, endTime, " --abs_endtime");
    validateField(cmdArgv, script_name, " --script");

    validateField(cmdArgv, order, " --order");
    validateField(cmdArgv, respTime, " --responsetime");
    validateField(cmdArgv, respTimeQMode, " --resptimeqmode");
    if(validateField(wanEnv) || (wanEnv != null && wanEnv.trim().equals("NA")))
    {
      cmdArgv.append(" --wanenv " +wanEnv);
    }
    
    if (validateField(startTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (validateField(endTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    validateField(cmdArgv, script, " --script");
    validateField(cmdArgv, location, " --location");
    validateField(cmdArgv, browser, " --browser");
    validateField(cmdArgv, access, " --access");
    validateField(cmdArgv, phase, " --phaseidx");
    validateField(cmdArgv, subPhase, " --scriptidx");
    validateField(cmdArgv, generatorId, " --generatorid ");
    validateField(cmdArgv, scriptName, " --script ");

    CmdExec cmdExec = new CmdExec();
    boolean bolRsltFlag = true;

    boolean bolRsltFlagCount = true;

    if(validateField(showCount)) 
    { 
      StringBuilder queryStr = null;
      String queryString = "";
      Vector queryVector ;
      if ("1".equals(enableJavaQuery)) 
      {  
        queryVector = new Vector();
        bolRsltFlagCount = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv + " --only_query 1 --get_count 1", 0, userName, null);
        
        if(!bolRsltFlagCount)
        {
          for(int idx = 0; idx < queryVector.size(); idx++)
            queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
          queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          
          return queryString;
        }
        if(null != queryVector && queryVector.size() > 0)
        {
          queryStr = new StringBuilder();
          queryStr.setLength(0);
          for(Object obj : queryVector)
          {
            queryStr.append(obj);
            queryStr.append("\n");
          }
          
          DDRQueryLogger.log(10000, testRun,"RestResource","getSessionInstanceData","Query is: "+queryStr.toString());
          bolRsltFlagCount = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, vecCnt, "SessionInstanceData Query");
          DDRQueryLogger.log(5000,testRun,"RestResource","getSessionInstanceData","Query output is: "+vecCnt.toString());          
        }
      }
      else
      {
        bolRsltFlagCount = cmdExec.getResultByCommand(vecCnt, cmdName, cmdArgv.toString() + " --get_count 1", 0, userName, null);
      }
    }
  
    validateField(cmdArgv, limit, " --limit");
    validateField(cmdArgv, offset, " --offset");

    if ("1".equals(enableJavaQuery)) 
    {
      Vector queryVector = new Vector();
      bolRsltFlag = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv.toString() + " --only_query 1", 0, userName, null);
      if (!bolRsltFlag)
      {
        String queryString = "";
        for (int idx = 0; idx < queryVector.size(); idx++)
          queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
        queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";

        return queryString;
      }
      if (null != queryVector && queryVector.size() > 0)
      {
        StringBuilder queryStr = new StringBuilder();
        queryStr.setLength(0);
        for (Object obj : queryVector)
        {
          queryStr.append(obj);
          queryStr.append("\n");
        }
        DDRQueryLogger.log(10000, testRun,"RestResource","getSessionInstanceData","Query is: "+queryStr.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, outputVector, "SessionInstanceData Query",queryId,sessionId);
        DDRQueryLogger.log(5000,testRun,"RestResource","getSessionInstanceData","Query output is: "+outputVector.toString());
      }
     }
    else {
      bolRsltFlag = cmdExec.getResultByCommand(outputVector, cmdName, cmdArgv.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
    }

    if (bolRsltFlag && bolRsltFlagCount)
    {
      try
      {
        HashMap<String, Integer> hmConstantFields = new HashMap<String, Integer>();
        List<SessionInstanceDTO> instanceDTOList = new ArrayList<SessionInstanceDTO>();
        String headerField = "scriptName|location|access|browser|userid|sessionid|childindex|starttime|absstarttime|duration|status";
        String[] headerList = headerField.split("\\|",-1);
        int k = 0;

        // Column name -> index in each output row
        for (String field : headerList)
        {
          hmConstantFields.put(field,k);
          k++;
        }

        // The first output line is skipped
        for (i = 1; i < outputVector.size(); i++)
        {
          arrStr = outputVector.get(i).toString().split("\\|");
          instanceDTO = new SessionInstanceDTO(arrStr,hmConstantFields); 
          instanceDTOList.add(instanceDTO);
        }
        
        String sessionInstaceCount = "0";
        if(vecCnt != null && vecCnt.size() > 1)
          sessionInstaceCount = vecCnt.get(1).toString();
         
        if(validateField(showCount))
          sessionInstanceMap.put("count", sessionInstaceCount);
        sessionInstanceMap.put("data", instanceDTOList); 
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getInstanceData", "", "", "Exception - ", ex);
        return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
      }
    }
    else
    {
      logger.debug("getSessionInstanceData for error case hence returning .... cmdargs: {}",cmdArgv);
      
      String msg = "";
      if(!bolRsltFlag)
      {
        for(int idx = 0; idx < outputVector.size(); idx++)
          msg = msg.concat(outputVector.get(idx).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      else if(validateField(showCount) && !bolRsltFlagCount)
      {
        for(int idx = 0; idx < vecCnt.size(); idx++)
        msg = msg.concat(vecCnt.get(idx).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
    
    sessionInstanceMap.put("strStartTime", strStartTime);
    sessionInstanceMap.put("strEndTime", strEndTime);
    Object sessionInstanceData;
    
    
      Gson g = new Gson();
    sessionInstanceData = g.toJson(sessionInstanceMap);
    
    
    //save response into cache file
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(md5.hashCode(),(String)sessionInstanceData,707, cacheId);
      DrillDownLogger.logDebugLog("RestResource","" , "", "", "Data fetched from DB for Session Instance Report....time "+ (System.currentTimeMillis() - time) +"ms.");
    }
    
    return (String)sessionInstanceData;
  }
  
  @GET
  @Path("/sessionFailure")
  @Compress
  @Produces("text/plain")
  public String getSessionFailureData(@Context HttpServletRequest req, @QueryParam("cacheId")String cacheId){

    
    long time = System.currentTimeMillis();
    
    String cachedDataFromFile = "";
    String md5 = "";
    MultivaluedMap<String, String> varMapFrmQueryStr = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(varMapFrmQueryStr);
      md5 = CachingManager.getKeyForCaching(inputCmdMap);
      cachedDataFromFile = CachingManager.InitCache(md5, 706, cacheId);
    }
    
    if(null != cachedDataFromFile && !isEmptyString(cachedDataFromFile))
    {
      return cachedDataFromFile;
    }
            
    Vector outputVector = new Vector(); 
    int i = 0;
    HashMap<String, Object> sessionFailureMap = new HashMap<String, Object>();
    
    String cmdName = "nsi_db_get_failure_data";
    
    StringBuilder cmdArgv = new StringBuilder();
    String testRun = varMapFrmQueryStr.getFirst("testRun");
    String startTime = varMapFrmQueryStr.getFirst("startTime");
    String endTime = varMapFrmQueryStr.getFirst("endTime");
    String objectType = varMapFrmQueryStr.getFirst("objectType");
    String status = varMapFrmQueryStr.getFirst("status");
    String statusName = varMapFrmQueryStr.getFirst("statusName");
    String script_name = varMapFrmQueryStr.getFirst("scriptName");
    String objId = varMapFrmQueryStr.getFirst("objectId");
    String generatorName = varMapFrmQueryStr.getFirst("generatorName");
    String groupName = varMapFrmQueryStr.getFirst("groupName");
    String errorName = varMapFrmQueryStr.getFirst("nsErrorName");
    String queryId = varMapFrmQueryStr.getFirst("queryId");
    String sessionId = req.getSession().getId();
    String generatorId = "";
    String scriptName = "";
    String strStartTime = "", strEndTime= "";
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun);
    if(validateField(groupName))
     scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    
    //validation
    validateField(cmdArgv, testRun, " --testrun");
    validateField(cmdArgv, startTime, " --abs_starttime");
    validateField(cmdArgv, endTime, " --abs_endtime");
    validateField(cmdArgv, objectType, " --object");
    validateField(cmdArgv, script_name," --script");
    validateField(cmdArgv, objId, " --object_id");
    validateField(cmdArgv, generatorId, " --generatorid ");
    validateField(cmdArgv, scriptName, " --script ");
    
    if(validateField(statusName))
      validateField(cmdArgv, status, " --status");
    else if(validateField(errorName) && !("all".equalsIgnoreCase(errorName)))
      validateField(cmdArgv, getNSErrorCode("3", errorName), " --status");
    else
       validateField(cmdArgv, status, " --status");
    
    
    if (validateField(startTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (validateField(endTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean bolRsltFlag;
    if ("1".equals(enableJavaQuery)) 
    {
      Vector queryVector = new Vector();
      bolRsltFlag = cmdExec.getResultByCommand(queryVector, cmdName, cmdArgv.toString() + " --only_query 1", 0, userName, null);
      if (!bolRsltFlag)
      {
        String queryString = "";
        for (int idx = 0; idx < queryVector.size(); idx++)
          queryString = queryString.concat(queryVector.get(idx).toString().trim().replace("'", " "));
        queryString = "{\"Status\":\"" + queryString + "\",\"totalCount\":\"0\",\"data\":\"\"}";

        return queryString;
      }
      if (null != queryVector && queryVector.size() > 0)
      {
        StringBuilder queryStr = new StringBuilder();
        queryStr.setLength(0);
        for (Object obj : queryVector)
        {
          queryStr.append(obj);
          queryStr.append("\n");
        }
        DDRQueryLogger.log(10000, testRun,"RestResource","getSessionFailureData","Query is: "+queryStr.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStr.toString(), userName, outputVector, "SessionFailureData Query",queryId,sessionId);
        DDRQueryLogger.log(5000,testRun,"RestResource","getSessionFailureData","Query output is: "+outputVector.toString());
      }
    }
    else {
      bolRsltFlag = cmdExec.getResultByCommand(outputVector, cmdName, cmdArgv.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
    }

    if (bolRsltFlag)
    {
      try
      {
        HashMap<String, Integer> hmConstantFields = new HashMap<String, Integer>();
        List<SessionFailureDTO> failureDTOList = new ArrayList<SessionFailureDTO>();
        SessionFailureDTO failureDTO;
        String[] failArr;
        
        if(SeessionErrorCodeMap == null)
          getErrorCodeMap("3");

        String headerField = "failureType|numberOfFailure|status|scriptName";
        String[] headerList = headerField.split("\\|",-1);
        int k = 0;

        // Column name -> index in each output row
        for (String field : headerList)
        {
          hmConstantFields.put(field,k);
          k++;
        }

        // The first output line is skipped
        for (i = 1; i < outputVector.size(); i++)
        {          
          failArr = new String [4];
          failArr[0] = outputVector.get(i).toString().split("\\|")[0];
          failArr[1] = outputVector.get(i).toString().split("\\|")[1];
           DrillDownLogger.logDebugLog("RestResource","" , "", "","length ="+failArr.length);
          if(SeessionErrorCodeMap != null)
          {
            failArr[2]  = SeessionErrorCodeMap.get(failArr[0].trim());
          }
          failArr[3] = script_name;
          failureDTO = new SessionFailureDTO(failArr,hmConstantFields);
          failureDTOList.add(failureDTO);
          DrillDownLogger.logDebugLog("RestResource","" , "", "","sessionFailureDTOList size" + failureDTOList.size());
        }

         sessionFailureMap.put("data", failureDTOList); 
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", ex);
        return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"data\":[]}";
      }
    }else{
      logger.debug("getSessionFailure for error case hence returning ....cmdargs: {}",cmdArgv);
      String msg = "";
      for(int idx = 0; idx < outputVector.size(); idx++)
        msg = msg.concat(outputVector.get(idx).toString().trim().replace("'", " "));
      return "{\"Status\":\"" + msg + "\",\"data\":[]}";
    }
    sessionFailureMap.put("strStartTime", strStartTime);
     sessionFailureMap.put("strEndTime", strEndTime);
    Object sessionFailureData;
    
    Gson g = new Gson();
    sessionFailureData = g.toJson(sessionFailureMap);
    
    //save response into cache file
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(md5.hashCode(),(String)sessionFailureData, 706, cacheId);
      DrillDownLogger.logDebugLog("RestResource","" , "", "","Data fetched from DB for Session Failure Report....time "+ (System.currentTimeMillis() - time) +"ms.");
    }
    return (String)sessionFailureData;
  }

  @GET
  @Path("/sessionDetail")
  @Compress
  @Produces("text/plain")
  // Fetch Session Details Report
  public String getSessionDetailData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();
    String finalStr = "";
    String cahceKey_str = "";
    MultivaluedMap<String, String> queryParams = this.info.getQueryParameters();

    if(validateField(cacheId))
    {
      //Generating Map of all input parameters.
      generateMapOfInputs(queryParams);
      //Generating KEY String by all input parameters.
      cahceKey_str = CachingManager.getKeyForCaching(inputCmdMap);
      //Checking for caching
      finalStr = CachingManager.InitCache(cahceKey_str, 708, cacheId);
    }
    if(null != finalStr && !isEmptyString(finalStr))
      return finalStr;
   
    Vector session = new Vector();
    Vector thinkTime = new Vector();
    HashMap<String, Object> sessionData = new HashMap();
    HashMap<String, Integer> headerIndex = new HashMap();
    ArrayList pageList = new ArrayList();
    String session_ProcedureName = "nsi_db_get_tx_sess_data";
    String thinkTime_ProcedureName = "nsi_db_get_think_time_data";
    StringBuilder cmdArgs = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String startTimeStamp = queryParams.getFirst("startTime");
    String endTimeStamp = queryParams.getFirst("endTime");
    String object = queryParams.getFirst("objectType");
    String status = queryParams.getFirst("status");
    String script = queryParams.getFirst("scriptName");
    String generator = queryParams.getFirst("generatorName");
    String group = queryParams.getFirst("groupName");
    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();

    String strStartTime = "";
    String strEndTime = "";
    String sc = "";
    String generatorID = "";

    if(validateField(generator))
      generatorID = getGeneratorId(generator, testRun);
    if(validateField(group))
      sc = getScriptNameFromMap(group, scriptMapOfGroup(testRun));

    validateField(cmdArgs, testRun, " --testrun");
    validateField(cmdArgs, startTimeStamp, " --abs_starttime");
    validateField(cmdArgs, endTimeStamp, " --abs_endtime");
    validateField(cmdArgs, object, " --object");
    validateField(cmdArgs, status, " --status");
    validateField(cmdArgs, script, " --script");
    validateField(cmdArgs, generatorID, " --generatorid ");
    validateField(cmdArgs, sc, " --script ");
    if(validateField(startTimeStamp))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if(validateField(endTimeStamp))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean sessRsltFlag = false;
    boolean thinkRsltFlag = false;
    int index = 0;
    int i = 0;
    String error = "";

////////To Run nsi_db_get_tx_sess_data//////////////////////
    if("1".equals(this.enableJavaQuery))
    {
      Vector tempClientSessionVector = new Vector();
      sessRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, session_ProcedureName, cmdArgs.toString() +" --only_query 1", 0, userName, null);
      if(!sessRsltFlag) //if flag is false that means there is an error in executing command
      {
        for(index = 0; index < tempClientSessionVector.size(); index++)
          error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}"; 
      }
      if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
      {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        for(String _cmd : (Vector<String>)tempClientSessionVector)
        {
          builder.append(_cmd);
          builder.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getSessionDetailData","SessionDetailData Query is: " + builder.toString());
        sessRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, session, "SessionDetailData Query",queryId,sessionId); 
        DDRQueryLogger.log(5000, testRun, "RestResource", "getSessionDetailData","SessionDetailData Query output is: " + session.toString());
       
      }
    }
    else
    {
      sessRsltFlag = cmdExec.getResultByCommand(session, session_ProcedureName, cmdArgs.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", sessRsltFlag);
    }


    ////////To Run nsi_db_get_think_time_data/////////////////
    if("1".equals(this.enableJavaQuery))//for Java based Implementation
    {
      Vector tempVector = new Vector();
      thinkRsltFlag = cmdExec.getResultByCommand(tempVector, thinkTime_ProcedureName, cmdArgs.toString() +" --only_query 1", 0, userName, null);
      if(!thinkRsltFlag) //if flag is false that means there is an error in executing command
      {
        for(index = 0; index < tempVector.size(); index++)
          error = error.concat(tempVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      if(null != tempVector && tempVector.size() > 0)
      {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        for(String _cmd : (Vector<String>)tempVector)
        {
          builder.append(_cmd);
          builder.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getSessionDetailData"," Query is: " + builder.toString());
        thinkRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, thinkTime, "thinktime Query");
        DDRQueryLogger.log(5000, testRun, "RestResource", "getSessionDetailData"," think time output is: " + thinkTime.toString());
      }
    }else
    {
      thinkRsltFlag = cmdExec.getResultByCommand(thinkTime, thinkTime_ProcedureName, cmdArgs.toString(), 0, userName, null);
      logger.debug("Checking Commnad executed successfully or not. thinkRsltFlag: {}", thinkRsltFlag);
    }
    ////////////////////////////////////////////////////////////

    if(sessRsltFlag && thinkRsltFlag)
    {
      try
      {
        String[] header = "pageName|pageIndex|total|avgPageResp|".split("\\|");
        index = 0;
        for(String str : header)
          headerIndex.put(str, index++);

        //Calculating Think time data
        String thinkTimeData = "";
        if(thinkTime != null && thinkTime.size() > 1)
          thinkTimeData = thinkTime.get(1).toString().split("\\|")[0];

        //Calculating total data for percentage.
        int sum = 0;
        for( i = 1; i < session.size(); i++)
          sum = sum + Integer.parseInt(session.get(i).toString().split("\\|")[3]);
        sum = sum + Integer.parseInt(thinkTimeData);

        //Calculating percentahe of think time.
        String pctOfThinkTime = rptUtilsBean.calPct(thinkTimeData, sum + "");          

        //Calculating percentage AVG Page.
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Total for pct " + sum);
        for(i = 1; i < session.size(); i++)
        {
          String[] values = session.get(i).toString().split("\\|");
          String pctAvgPage = rptUtilsBean.calPct(values[3], sum + "");
          pageList.add(new SessionDetailDTO(values, headerIndex, pctAvgPage));

        }

        //Adding data in HashMap.
        sessionData.put("data", pageList);
        sessionData.put("thinkTime", thinkTimeData);
        sessionData.put("percentThink", pctOfThinkTime);
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", e);
        return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"thinkTime\":\"0\",\"data\":[]}";
      }
    }
    else
    {
      logger.debug("getSessionDetailData for error case hence returning ....cmdargs: {}", cmdArgs);
      if(!sessRsltFlag){
        for(index = 0; index < session.size(); index++)
          error = error.concat(session.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
      }
      else if(!thinkRsltFlag){
        for(index = 0; index < thinkTime.size(); index++)
          error = error.concat(thinkTime.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
      }
    }
    sessionData.put("strStartTime", strStartTime);
    sessionData.put("strEndTime", strEndTime);
    finalStr = new Gson().toJson(sessionData);

    //****** Saving into CACHE *********
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cahceKey_str.hashCode(), finalStr, 708, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session details Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
    }
    return finalStr;
  }
  
  
  @GET
  @Path("/nsUserSessionReport")
  @Compress
  @Produces("text/plain")
 public String getnsUserSessionsReport(@Context HttpServletRequest request,@QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();
    String finalStr = "";
    String cacheStr = "";
    MultivaluedMap<String, String> queryParams = this.info.getQueryParameters();
    
    if(validateField(cacheId))
    {
    //Generating Map of all input parameters.
    generateMapOfInputs(queryParams);
    //Generating KEY String by all input parameters.
    cacheStr = CachingManager.getKeyForCaching(inputCmdMap);
    //Checking for caching
      finalStr = CachingManager.InitCache(cacheStr, 709, cacheId);
    }
    if(null != finalStr && !isEmptyString(finalStr))
    {
      return finalStr;
    }
 
  String pName = "nsi_db_get_user_session_data";
   
   String testRun = queryParams.getFirst("testRun");
   String hierarchy = queryParams.getFirst("object");
   String startTimeStamp = queryParams.getFirst("startTime");
   String endTimeStamp = queryParams.getFirst("endTime");
   String txname   = queryParams.getFirst("child"); 
   String txSession  = queryParams.getFirst("user");
   String script = queryParams.getFirst("script");
   String page  = queryParams.getFirst("page");
   String urlIndex  = queryParams.getFirst("urlidx"); 
   String limit  = queryParams.getFirst("limit");
   String offset  = queryParams.getFirst("offset");
   String location  = queryParams.getFirst("location");
   String access  = queryParams.getFirst("access");
   String trans = queryParams.getFirst("trans");
   String showCount = queryParams.getFirst("showCount");
   String wanenv = queryParams.getFirst("wanenv");
   String errorName  = queryParams.getFirst("errorName");
   StringBuilder cmdArgs = new StringBuilder();
   
   String strStartTime = "";
   String strEndTime = "";

    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();

   validateField(cmdArgs, testRun, " --testrun ");
   validateField(cmdArgs, hierarchy, " --object ");
   validateField(cmdArgs, startTimeStamp, " --abs_starttime ");
   validateField(cmdArgs, endTimeStamp, " --abs_endtime ");
   validateField(cmdArgs, urlIndex, " --urlidx ");
   validateField(cmdArgs, txname, " --child ");
   validateField(cmdArgs, txSession, " --user ");
   validateField(cmdArgs, script, " --script ");
   validateField(cmdArgs, page, " --page ");
   //Additional Param
   validateField(cmdArgs, limit, " --limit ");
   validateField(cmdArgs, offset, " --offset ");
   validateField(cmdArgs, location, " --location ");
   validateField(cmdArgs, access, " --access ");
   validateField(cmdArgs, trans, " --trans ");
   if(null != wanenv && !wanenv.equals("undefined") && !wanenv.equals("")){
        cmdArgs.append(" --wanenv " + wanenv);
   }
   if(validateField(startTimeStamp))
     strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

   if(validateField(endTimeStamp))
     strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if(validateField(errorName))
    {
      if(!"all".equalsIgnoreCase(errorName))
      {
        String statusName = getNSErrorCode(hierarchy, errorName);
        validateField(cmdArgs, statusName, " --status");
      }
    }
    else
    {
     validateField(cmdArgs, "-2", " --status ");
    }
    
    
    //**********************************************************************
    Vector session = new Vector();
    ArrayList pageList = new ArrayList();
    HashMap<String, String> errorMap = null;
    CmdExec cmdExec = new CmdExec();
    int index = 0;
    String error="";
    HashMap<String, Object> sessionData = new HashMap();
    if (showCount.equals("false"))
    {
        boolean bolRsltFlag;
       if("1".equals(enableJavaQuery))//for Java based Implementation    
       {            
            Vector tempClientSessionVector = new Vector();                
            bolRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, pName, cmdArgs.toString() +" --only_query 1", 0, userName, null);                            
            if(!bolRsltFlag) //if flag is false that means there is an error in executing command
            {                                
                for(index = 0; index < tempClientSessionVector.size(); index++)
                        error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
                return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            }        
            if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
            {
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                for(String _cmd : (Vector<String>)tempClientSessionVector)
                {
                    builder.append(_cmd);
                    builder.append("\n");
                }
                
               DDRQueryLogger.log(10000, testRun, "RestResource", "getnsUserSessionsReport", "Query is: " + builder.toString());
                bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, session, "nsUserSessionsReport Query",queryId,sessionId);
                
                DDRQueryLogger.log(5000, testRun, "RestResource", "getnsUserSessionsReport", "Query output is: " + session.toString()); 
               
            }
       }
       else
       {
            bolRsltFlag = cmdExec.getResultByCommand(session, pName, cmdArgs.toString(), 0, userName, null);
       }
        if(!bolRsltFlag) //if flag is false that means there is an error in executing command
        {
            for(index = 0; index < session.size(); index++)
                    error = error.concat(session.get(index).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + error + "\",\"data\":\"\"}";
        }

    HashMap<String, Integer> headerIndex = new HashMap();

        try
        {
          String[] header = session.get(0).toString().split("\\|");
          
          if(validateField(hierarchy))
            errorMap = getErrorCodeMap(hierarchy);

          DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + header.toString());
          for(int i = 0; i < header.length; i++)
            headerIndex.put(header[i], i);

          for(int i = 1; i < session.size(); i++)
          {
            String values[] = session.get(i).toString().split("\\|");
            String errorCode = "";
            if(errorMap != null)
              errorCode = errorMap.get(values[9]);
            pageList.add(new UserSessionsDTO(values, headerIndex, errorCode));
          }
        } catch(Exception e) {DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);}
        sessionData.put("data", pageList);
        sessionData.put("strStartTime", strStartTime);
        sessionData.put("strEndTime", strEndTime);
        finalStr = new Gson().toJson(sessionData);

        //**** Saving into Cache **********
        if(validateField(cacheId))
        {
          CachingManager.saveDataIntoFile(cacheStr.hashCode(), finalStr, 709, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for ns User Session Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }
        return finalStr;
      }
    
  else
  {
      Vector sessionCount = new Vector();
      String totalCount = "0";
      try
      {
         //*******************************************************
        boolean bolRsltFlag;
        if("1".equals(enableJavaQuery))//for Java based Implementation
        {
            Vector tempClientSessionVector = new Vector();
            bolRsltFlag = cmdExec.getResultByCommand(tempClientSessionVector, pName, cmdArgs.toString() +" --only_query 1 --get_count 1", 0, userName, null);
            if(!bolRsltFlag) //if flag is false that means there is an error in executing command
            {
                for(index = 0; index < tempClientSessionVector.size(); index++)
                        error = error.concat(tempClientSessionVector.get(index).toString().trim().replace("'", " "));
                return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            }        
            if(null != tempClientSessionVector && tempClientSessionVector.size() > 0)
            {
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                for(String _cmd : (Vector<String>)tempClientSessionVector)
                {
                    builder.append(_cmd);
                    builder.append("\n");
                }
              DDRQueryLogger.log(10000, testRun, "RestResource", "getnsUserSessionsReport", "Query is: " + builder.toString());
              bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, sessionCount, "nsUserSessionsReport Count Query");
              DDRQueryLogger.log(5000, testRun, "RestResource", "getnsUserSessionsReport", "Query output is: " + sessionCount.toString()); 
            }                        
        }else
        {
            bolRsltFlag = cmdExec.getResultByCommand(sessionCount, pName, cmdArgs.toString() + " --get_count 1", 0, userName, null);
        }
        if(!bolRsltFlag) //if flag is false that means there is an error in executing command
        {
          for(index = 0; index < sessionCount.size(); index++)
                error = error.concat(sessionCount.get(index).toString().trim().replace("'", " "));
          return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        //******************************************************
        if(sessionCount != null && sessionCount.size() > 1){
          totalCount = sessionCount.get(1).toString();
        }
        sessionData.put("totalCount", totalCount);
        finalStr = new Gson().toJson(sessionData);

        //**** Saving into Cache **********
        if(validateField(cacheId))
        {
          CachingManager.saveDataIntoFile(cacheStr.hashCode(), finalStr, 709, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for ns User Session Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }
        return finalStr;
      }
      catch(Exception e){ DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e); return "[]";}
  }
}

    @GET //annotation used to make a method GET for http call
    @Path("/sessionTime")
    @Compress
    @Produces("text/plain")

    public String getSessionTimeDetailData(@QueryParam("cacheId") String cacheId) {

        long t0 = System.currentTimeMillis();
        String response = "";
        String key = "";
        MultivaluedMap<String, String> eachParams = info.getQueryParameters();
        if (validateField(cacheId)) {
            generateMapOfInputs(eachParams);
            key = CachingManager.getKeyForCaching(inputCmdMap);
            response = CachingManager.InitCache(key, 704, cacheId);

        }

        //if response is null or empty then we will execute the query 
        if (null != response && !(isEmptyString(response))) {
            return response;
        }

        HashMap<String, Object> jsonMap = new HashMap<>();
        HashMap<String, Integer> headerMap = new HashMap<>();
        HashMap<String, Integer> barHeaderMap = new HashMap<>();

        ArrayList<Object> tableDataList = new ArrayList<Object>();
        ArrayList<Object> barDataList = new ArrayList<Object>();

        String[][] tableData = null;
        String[][] barData = null;
        String[] scaleData = null;

        StringBuilder strCmdArgs = new StringBuilder(32);
        StringBuilder strJson = new StringBuilder();
        String totalByteString = "";

        //getting the values from the rest clients
        String testRun = eachParams.getFirst("testRun");
        String groupIndex = eachParams.getFirst("childidx");
        String object = eachParams.getFirst("objectType");

        String sessionInst = eachParams.getFirst("sessioninst");
        String pageInst = eachParams.getFirst("pageInstance");
        String transactionInstance = eachParams.getFirst("txinst");
        String startTimeStampForQuery = eachParams.getFirst("starttime");
        String URLIndex = eachParams.getFirst("urlidx");
        String generatorName = eachParams.getFirst("generatorName");
        String groupName = eachParams.getFirst("groupName");
        String scriptName = "";
        String generatorIds = "";
        String strEndTime = eachParams.getFirst("strEndTime");
        String strStartTime = eachParams.getFirst("strStartTime");
        String strStartTimeExecutionDate = "";
        String strEndTimeExecutionDate = "";
        

        if (validateField(generatorName)) {
            generatorIds = getGeneratorId(generatorName, testRun);
        }
        if (validateField(groupName)) {
            scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
        }

        validateField(strCmdArgs, testRun, " --testrun");
        validateField(strCmdArgs, object, " --object");
        validateField(strCmdArgs, groupIndex, " --childidx");
        validateField(strCmdArgs, sessionInst, " --sessioninst");
        validateField(strCmdArgs, pageInst, " --pageinst");
        validateField(strCmdArgs, transactionInstance, " --txinst");
        validateField(strCmdArgs, startTimeStampForQuery, " --starttime");
        validateField(strCmdArgs, URLIndex, " --urlidx");
        validateField(strCmdArgs, generatorIds, " --generatorid ");
        validateField(strCmdArgs, scriptName, " --script ");
        

        if(validateField(strStartTime)) {
            strStartTimeExecutionDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        if(validateField(strEndTime)) {
            strEndTimeExecutionDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }

        try {
            StringBuffer header = new StringBuffer();
            StringBuffer xlsHeader = new StringBuffer();

            DrillDownBreadCrumb drillDownObj = null;
            String[] dataDnsLookUp = null;

            DrillDownObjDetailTime objDetailTime = new DrillDownObjDetailTime(testRun, userName, getNDKeyValue(testRun), Integer.parseInt(object), getControllerMode());
            objDetailTime.execute_get_obj_timing_detail(strCmdArgs.toString(), Integer.parseInt(object), header, xlsHeader, drillDownObj);

            tableData = objDetailTime.getDataForTable();
            dataDnsLookUp = objDetailTime.getDnsLookupData();
            barData = objDetailTime.getDataForBar();
            totalByteString = rptUtilsBean.convertNumberToCommaSeparate(objDetailTime.getTotalByte());
            scaleData = objDetailTime.getScaleForBar();

            String headers = "objName|status|httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|contentDownload|totalBytes|flowpath|fpSignature|instance|object|dnsLookup";
            String barHeaders = "objName|startPix|intvalPix|intvalSec|connecPix|connectSec|sslPix|sslSec|writePix|writeSec|firstPix|firstSec|contentPix|contentSec|instance|object|dnsLookupPix|dnsLookupSec";

            String[] headerArr = headers.split("\\|");
            String[] barHeaderArr = barHeaders.split("\\|");
        String strIndexValue = "";
            int idx = 0, j = 0;

            for (String str : headerArr) {
                headerMap.put(str, idx);
                idx++;
            }
            for (String str : barHeaderArr) {
                barHeaderMap.put(str, j);
                j++;
            }

            for (int i = 1; i < tableData.length; i++) {
                if (tableData[i][15].startsWith("Page")) {
                    strIndexValue = tableData[i][16];
                }
                tableDataList.add(new SessionTimingTableDTO(tableData[i], headerMap, dataDnsLookUp[i], strIndexValue));
            }

            for (int i = 1; i < barData.length; i++) {
                barDataList.add(new SessionTimingBarDTO(barData[i], barHeaderMap));
            }

            jsonMap.put("tableData", tableDataList);
            jsonMap.put("barData", barDataList);
            jsonMap.put("scaleData", scaleData);
            jsonMap.put("totalBytes", totalByteString);
            jsonMap.put("ndKeyValue",getNDKeyValue(testRun));
            jsonMap.put("pdKeyValue",getPDKeyValue(testRun));

        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", e);
            return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"data\":[]}";
        }
        
        jsonMap.put("strStartTime", strStartTimeExecutionDate);
        jsonMap.put("strEndTime", strEndTimeExecutionDate);

        Gson json = new Gson();
        strJson.append(json.toJson(jsonMap));
        response = strJson.toString();
        if (validateField(cacheId)) {

            CachingManager.saveDataIntoFile(key.hashCode(), response, 704, cacheId);

            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session Timing Report....time " + (System.currentTimeMillis() - t0) + "ms.");
        }
        return response;
    }

  public int getControllerMode()
  {
    String strCmdName  = "nsi_show_config";
    String strCmdArgs = "-n";
    String result = "0";
    CmdExec cmd = new CmdExec();
    try
    {
      result = cmd.getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", null).elementAt(0).toString().trim();
      return Integer.decode(result);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getControllerMode", "", "", "Exception - ", e);
      return Integer.decode(result);
    }
  }

public boolean getPDKeyValue(String testRun) {
  DrillDownLogger.logDebugLog("RestResource", "getPDKeyValue","","", "Method called.");
  String keyFieldName = "G_TRACING";
  String value , pdValue = "0";
  boolean isPdEnable = false;
  try {
      // check keyvalue of "G_TRACING" from scenario file 
      String[] KeywordValueArr = Scenario.getKeywordValues(keyFieldName, Integer.parseInt(testRun));
      if (KeywordValueArr == null) {
          return false;
      }

      if (KeywordValueArr.length >= 2)
          value = KeywordValueArr[1];
      else
          value = pdValue;
      if (value.trim().equals("4")) {
          isPdEnable = true;
      }
  } catch (Exception ex) {
     
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", ex);
      DrillDownLogger.logExceptionLog("RestResource", "getPDKeyValue","","", "Exception - ", ex);
  }
  return isPdEnable;
}

  @GET 
  @Path("/getHeapDumpList")
  @Produces("text/plain")
  public String getHeapDumpList()
  {
    MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
    String testRun=queryParameters.getFirst("testRun"); 
    String tierName=queryParameters.getFirst("tierName"); 
    String serverName=queryParameters.getFirst("server"); 
    String vecArrForGraph=queryParameters.getFirst("vecArrForGraph"); 
    String isAllHeapFile=queryParameters.getFirst("isAllData"); 
    Set<String> vectorName = new HashSet<String>();
    String aText = "";
    String hostIpAdd = "";
    if(!validateField(isAllHeapFile)){
    if(validateField(serverName)&& serverName.indexOf("(")!=-1){
      hostIpAdd = serverName.substring(serverName.indexOf("(")+1, serverName.indexOf(")"));
      serverName = serverName.substring(0, serverName.indexOf("("));
    }
   if(validateField(vecArrForGraph)){
     String[] test = vecArrForGraph.split(",");
     for(int i = 0;i < test.length;i++)
     {
       try{
        String test2= test[i].substring(test[i].indexOf("-") + 1, test[i].length());
        String test3 = test2.substring(test2.indexOf("-") + 1);
        String vector = test3.substring(0,test3.lastIndexOf(">"));
        if (vector.toLowerCase().indexOf("overall") != -1)
         continue;
        vectorName.add(vector);
      }catch(Exception ex)
      {
       DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      }
     }
    }
   }
    BufferedReader br = null;
    String line = "";

    Vector<String> vectHeapDetails = new Vector<String>();
    HashMap<String, Integer> mapHeapDetails = new HashMap<String, Integer>();
    ArrayList<HeapDumpInfoDTO> lisArrHeapDumpInfoDTO = new ArrayList<HeapDumpInfoDTO>();

    String separator = "";
    String file = ""; 
    try
    {
      separator = "|";
      file = Config.getWorkPath()+"/logs/TR"+ testRun + "/hd/heapDumpInfo.log";
           
      br = new BufferedReader(new FileReader(file));
          
      int counter=0;
      String[] arrStore;
      while((line = br.readLine()) != null)
      {
        if(counter==0)
        {
          if(validateHeader(line,14))
          {
            if(null == thrddump)
                thrddump = new TakeThreadDumpProcessor();
            thrddump.updateAndRemoveLine(testRun, "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location", "0");
            line="tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location"; // use the rewritten header
          }
          counter++;
        }
        vectHeapDetails.add(line);
      }
      br.close();

      int fieldIdx = 0; // map each header field to its column index
      arrStore = vectHeapDetails.get(0).toString().split("\\" + separator, -1);
      for (String field : arrStore)
      {
        mapHeapDetails.put(field, fieldIdx);
        fieldIdx++;
      }

      for (int i = 1; i < vectHeapDetails.size(); i++)
      {
        if (vectHeapDetails.get(i).toString().trim().equals(""))
         continue;
        arrStore = vectHeapDetails.get(i).toString().split("\\"+separator,-1);
        if(validateField(vecArrForGraph) && !validateField(isAllHeapFile)){
         for(String str : vectorName){
          try{
           String[] parts = str.split(">");
           String tName = parts[0].trim();
           String sName = parts[1].trim();

          if(arrStore[0].trim().equals(tName)){
           if(arrStore[1].trim().equals(sName.trim()) || arrStore[1].trim().equals(hostIpAdd.trim())){
             lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails, i ));
           }
         }
          }catch(Exception ex)
          {
           DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
          }
         }
        }else if(!validateField(isAllHeapFile)){
          if(arrStore[0].trim().equals(tierName)){
            if(arrStore[1].trim().equals(serverName.trim()) || arrStore[1].trim().equals(hostIpAdd.trim())){
              lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails,i ));
            }
          }
        }else
        {
          lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails,i ));
        }
      }

      HashMap resultMap = new HashMap();
      resultMap.put("heapDumpList", lisArrHeapDumpInfoDTO);
     return aText = new GsonBuilder().create().toJson(resultMap);
    }catch(Exception ex)
    {
     DrillDownLogger.logExceptionLog("RestResource", "getHeapDumpList", "", "", "FileNotFound- ", ex);
     aText = "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
  }
  finally
  {
      try
      {
       if(null != br)
       {
        br.close();
       }
    }catch(Exception ex)
    {
        DrillDownLogger.logExceptionLog("RestResource", "getHeapDumpList", "", "", "FileNotFound- ", ex);
        return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
    }
  }
    return aText;
}

  @GET 
  @Path("/downloadHeapFile")
  @Produces("text/plain")
  public Response getFile()  
  {
    File file = null;
    Response.ResponseBuilder response=null;
     
    try
    {
     MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
     String testRun=queryParameters.getFirst("testRun"); 
     String tierName=queryParameters.getFirst("tierName"); 
     String serverName=queryParameters.getFirst("serverName"); 
     String instanceName=queryParameters.getFirst("instanceName"); 
     String pid=queryParameters.getFirst("pid"); 
     String partition=queryParameters.getFirst("partition"); 
     String startTime=queryParameters.getFirst("startTime"); 
     String endTime=queryParameters.getFirst("endTime"); 
     String timestamp=queryParameters.getFirst("timestamp"); 
     String fileName=queryParameters.getFirst("fileName"); 
     String filePath=queryParameters.getFirst("filePath"); 
     String userName=queryParameters.getFirst("userName"); 
     String mode=queryParameters.getFirst("mode"); 
     String isFrom=queryParameters.getFirst("isFrom"); 
     String index=queryParameters.getFirst("index"); 
     String location=queryParameters.getFirst("location"); 
     String isAnalyze=queryParameters.getFirst("isAnalyze"); 
     
     String downLoadFileName = "";
     String fullPath = "";
     if(!filePath.trim().equals("-"))
     {
       fullPath = filePath +"/" + fileName;
     }
     else
     {
       fullPath =  "/" + fileName;
     }
     DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullPath); 

     file = new File(fullPath);
     
     if(!file.isFile())
     { 
       DrillDownLogger.logDebugLog("RestResource", "", "", "", fullPath + " is not Exist, Send Request to ndc to DownLoad file From Agent");
       DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", fullPath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
       if(location.trim().equals("-"))
         return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
       else
       {
        
        TakeThreadDumpProcessor thrddumpPro = null;
        if(null == thrddumpPro)
          thrddumpPro = new TakeThreadDumpProcessor(); 
        
        
        String  ndcPort = getNDCPort();
        
        if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
          fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));

        String resultStr = thrddumpPro.downLoadFileFromServer(fileName, testRun, tierName, serverName,instanceName, ndcPort, location, partition, mode, isFrom,"heapdump");

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Result file Path  " + resultStr);
       
        if(resultStr.trim().startsWith("Error"))
          return Response.status(Response.Status.OK).entity(resultStr).build();

        String updatedLine = "";
        if("1".equals(mode) && fileName.lastIndexOf(".gz") == -1)
          fileName = fileName+".gz";

        updatedLine = tierName+"|" + serverName+"|" +instanceName+"|" +pid+"|" +partition+"|" +startTime+"|" +endTime+"|" +timestamp+"|" +fileName + "|" +resultStr+"|" + userName+"|" + mode + "|" + isFrom + "|" + location ;

        file = new File(resultStr+"/"+fileName);
        
        if(file.isFile())
          thrddumpPro.updateAndRemoveLine(testRun, updatedLine, index); 

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() + " , and updated Line= " + updatedLine);
        
        if(validateField(isAnalyze))
          return Response.status(Response.Status.OK).entity(resultStr).build();
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() + " , and updated Line= " + updatedLine);
       }
     }

       if(!isInsideFolder(new File(Config.getWorkPath() + "/logs"), file))
         return Response.status(Response.Status.NOT_FOUND).entity(file + " is not a file of the logs folder").build();
       response = Response.ok(file);
       response.header("Content-Disposition","attachment; filename=\""+fileName+"\"");
    }
    catch (Exception e)
    {
      DrillDownLogger.logErrorLog("RestResource", "getFile ","", "", "Exception occured while downloading file .." );
      DrillDownLogger.logExceptionLog("RestResource", "getFile ","", "", "Exception - " ,e);
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    return response.build(); 
  } 
  

  @GET 
  @Path("/missionControl")
  @Compress
  @Produces("text/plain")
  public String getMissonControl()  
  {   
  
    MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
    String pidwithApp=queryParameters.getFirst("pidwithapp"); 
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "pidwithApp===="+pidwithApp);
    String cmdArgs=queryParameters.getFirst("cmdArgs"); 
    String testRun=queryParameters.getFirst("testRun"); 
    String tierName=queryParameters.getFirst("tierName"); 
    String serverName=queryParameters.getFirst("serverName"); 
    String userName=queryParameters.getFirst("userName"); 
    String filePath=queryParameters.getFirst("filePath");
    String isFromND=  queryParameters.getFirst("isNDCase"); 
    String operation=queryParameters.getFirst("operation"); 
    String rowData =  queryParameters.getFirst("rowData"); 
    String isCompressed =  queryParameters.getFirst("isCompress"); 
    String timeout=  queryParameters.getFirst("timeout"); 
    String downloadFile = "";
    String status = "";
    String result = "";
    if(null == frcObj) {
      frcObj = new FlightRecorderStart();
    }
    String[] pidinstancearr =pidwithApp.split(":");
    String processId = pidinstancearr[0];
    String instanceId = pidinstancearr[1];
    if(validateField(pidwithApp)) {
      String  ndcPort = getNDCPort();
      result = frcObj.takeFlightRecording(testRun, tierName, serverName, instanceId,  ndcPort, processId, userName, filePath, cmdArgs, operation, isFromND, rowData, isCompressed, timeout);
    }
    return result;
  }

  @GET
  @Path("/removeHeapDump")
  @Produces("text/plain")
  public String removeHeapDump()
  {
    try {
      MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
      String testRun=queryParameters.getFirst("testRun");
      String remove=queryParameters.getFirst("removeFile");
      String tierName=queryParameters.getFirst("tierName");
      String serverName=queryParameters.getFirst("serverName");
      String instanceName=queryParameters.getFirst("instanceName");
      String pid=queryParameters.getFirst("pid");
      String partition=queryParameters.getFirst("partition");
      String startTime=queryParameters.getFirst("startTime");
      String endTime=queryParameters.getFirst("endTime");
      String timestamp=queryParameters.getFirst("timestamp");
      String fileName=queryParameters.getFirst("fileName");
      String filePath=queryParameters.getFirst("filePath");
      String userName=queryParameters.getFirst("userName");
      String mode=queryParameters.getFirst("mode");
      String isFrom=queryParameters.getFirst("isFrom");
      String index=queryParameters.getFirst("index");
      String location=queryParameters.getFirst("location");
      String productKey=queryParameters.getFirst("productKey");
      String updatedLine = "";
      if(null == thrddump)
      thrddump = new TakeThreadDumpProcessor();
      if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
        fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
      if(location.trim().equals("-"))
        updatedLine = "" ;
      else
        updatedLine = tierName+"|" + serverName+"|" +instanceName+"|" +pid+"|" +partition+"|" +startTime+"|" +endTime+"|" +timestamp+"|" +fileName + "|-|" + userName+"|" + mode +"|" + isFrom +"|" + location ;
    
        return thrddump.updateAndRemoveHeap(testRun, remove, index, updatedLine, userName, productKey);
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return ex.getMessage();
    }
  }

 @GET
  @Path("/takeHeapDump")
  @Compress
  @Produces("text/plain")
  public String takeHeapDump
                    (@QueryParam("testRun") String testRunNum, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverIp,
                     @QueryParam("instanceName") String instancName, @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime,
                     @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapFilePath, @QueryParam("processIdWithInstance") String pId,
                     @QueryParam("isFromND") String isFromND, @QueryParam("loginUserName") String loginUserName,
                     @QueryParam("isCompressed") String isCompressed, @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode,
                     @QueryParam("forceMode") String forceMode, @QueryParam("timeOut") String timeOut,
                     @QueryParam("vecArrForGraph") String vecArrForGraph, @QueryParam("machineType") String machineType, @QueryParam("agentType") String agentType)
  {
    String instanceIdAndStatusNDE = "";
    if(vecArrForGraph!= null && !vecArrForGraph.trim().equals("undefined") && (!vecArrForGraph.trim().equals(""))){
      String tName = "";
      String sIp = "";
      String iName = "";
      String[] test = vecArrForGraph.split(",");
      String str = "";
      String vector = "";
      Set<String> vectorName = new HashSet<String>();
      for(int i = 0;i < test.length;i++)
       {
        try{
        String test2= test[i].substring(test[i].indexOf("-") + 1, test[i].length());
        String test3 = test2.substring(test2.indexOf("-") + 1);
        vector = test3.substring(0,test3.length());
        if (vector.toLowerCase().indexOf("overall") != -1)
          continue;
          vectorName.add(vector);
         }catch(Exception ex){}
        }
      for(String vecStr :vectorName){
        try{
          String [] arr= vecStr.split(">");
          tName = arr[0];
          sIp = arr[1];
          iName = arr[2];
            
          String resultFrmNDE = getThreadDumpData( testRunNum, tName, sIp, iName, startTime, endTime, dumpType, heapFilePath, pId, isFromND, loginUserName,
                                                   isCompressed, downloadFile,timeOut, blockMode, forceMode, "", agentType);
          
          if(resultFrmNDE.indexOf("[\"")!=-1)
            instanceIdAndStatusNDE += resultFrmNDE.replace("[\"","").replace("\"]","")+"|";
          else
            instanceIdAndStatusNDE += resultFrmNDE;
       }catch(Exception ex){ }
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "vectorName == "+ vectorName.toString());
       return "[\""+instanceIdAndStatusNDE+"\"]";
     }else {
      
      return getThreadDumpData( testRunNum, tierName, serverIp, instancName,  startTime,  endTime,   dumpType,  heapFilePath, pId,
                        isFromND, loginUserName,isCompressed, downloadFile, timeOut, blockMode, forceMode, machineType, agentType);
    }
  }  

	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeSelectedGcFile")
	public String removeSelectedGcFile(@QueryParam("filePathList") String filePathList, @QueryParam("indexList") String indexList) {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.removeSelectedGcFile(testRun, filePathList, indexList, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}


	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/migrateHeapDumpList")
	public String migrateHeapDumpList() {

		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String testRun = queryParams.getFirst("testRun");
		String tierName = queryParams.getFirst("tierName");
		String server = queryParams.getFirst("server");
		String vecArr = queryParams.getFirst("vecArrForGraph");
		Set graphKeysTemp = new HashSet();
		String filter = "";
		String displayName = "";
		if (validateField(server)) {
			if (server.indexOf("(") != -1) {
				displayName = server.substring(server.indexOf("(") + 1, server.indexOf(")"));
				server = server.substring(0, server.indexOf("("));
			}
		}

		if (validateField(vecArr)) {
			String keyArray[] = vecArr.split(",");
			for (int i = 0; i < keyArray.length; i++) {
				try {
					String key = keyArray[i].substring(keyArray[i].indexOf("-") + 1, keyArray[i].length());
					key = key.substring(key.indexOf("-") + 1);
					key = key.substring(0, key.lastIndexOf(">"));
					if (key.toLowerCase().indexOf("overall") == -1) {
						graphKeysTemp.add(key);
					}
				} catch (Exception ee) {
					DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
				}
			}
		}
		BufferedReader bReader = null;
		String line = "";
		Vector vCloneData = new Vector();
		HashMap headersMap = new HashMap();
		List<HeapDumpInfoDTO> listHeapInfo = new ArrayList<HeapDumpInfoDTO>();

		String csvFile = Config.getWorkPath() + "/logs/TR" + testRun + "/hd/heapDumpInfo.log";
		String csvSplitBy = "\\|";
		if (null == thrddump) {
			thrddump = new TakeThreadDumpProcessor();
		}

		try {
			if (!isInsideFolder(new File(Config.getWorkPath() + "/logs"), new File(csvFile))) {
				throw new FileNotFoundException(csvFile);
			}
			bReader = new BufferedReader(new FileReader(csvFile));
			int index = 0;
			while ((line = bReader.readLine()) != null) {
				if (index == 0) {
					// old files have fewer columns: rewrite the header in the current layout
					if (validateHeader(line, 14)) {
						line = "tierName" + "|" + "serverName" + "|" + "instanceName" + "|" + "pid" + "|" + "partition" + "|" + "startTime" + "|" + "endTime" + "|" + "timestamp" + "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|" + "isFrom" + "|" + "location";

						thrddump.updateAndRemoveLine(testRun, line, 0 + "");
					}
					index++;
				}
				vCloneData.add(line);
			}
			bReader.close();
			String[] clHeaders = vCloneData.get(0).toString().split(csvSplitBy, -1);
			int k = 0;
			for (String str : clHeaders) {
				headersMap.put(str, k);
				k++;
			}

			for (int j = 1; j < vCloneData.size(); j++) {
				if (!vCloneData.get(j).toString().trim().equals("")) {
					String data[] = vCloneData.get(j).toString().split(csvSplitBy, -1);
					if (data[13].trim().equals("AppServer")) {
						if (data[9].trim().startsWith("\\/")) {
							data[13] = data[9];
							data[9] = "-";
						} else {
							data[13] = "-";
						}

					} else if (data[13].trim().equals("NDE") || data[13].trim().equals("Both")) {
						data[13] = "-";
					}
					if (data[13].trim().equals("-") && data[9].trim().equals("-")) {
						thrddump.updateAndRemoveLine(testRun, "", j + "");
					} else {
						String tline = data[0] + "|" + data[1] + "|" + data[2] + "|" + data[3] + "|" + data[4] + "|" + data[5] + "|" + data[6] + "|" + data[7] + "|" + data[8] + "|" + data[9] + "|" + data[10] + "|" + data[11] + "|" + data[12] + "|" + data[13];

						String result = thrddump.updateAndRemoveLine(testRun, tline, j + "");
						DrillDownLogger.logDebugLog("RestResource", "", "", "", "result " + result);

						if (validateField(vecArr)) {
							for (String str : (Set<String>) graphKeysTemp) {
								try {
									String[] tempArr = str.split(">");
									tierName = tempArr[0].trim();
									server = tempArr[1].trim();
									if (data[0].trim().equals(tierName) && (data[1].trim().equals(server.trim()) || data[1].trim().equals(displayName.trim()))) {
										listHeapInfo.add(new HeapDumpInfoDTO(data, headersMap, j));
									}
								} catch (Exception ee) {
									DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
								}
							}
						} else {
							if (data[0].trim().equals(tierName) && (data[1].trim().equals(server.trim()) || data[1].trim().equals(displayName.trim()))) {
								listHeapInfo.add(new HeapDumpInfoDTO(data, headersMap, j));
							}
						}
					}
				}

			}
			Map<String, Object> aMap = new HashMap<String, Object>();
			aMap.put("heapDumpList", listHeapInfo);
			Gson gson = new GsonBuilder().create();
			return gson.toJson(aMap);
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "mergeHeapDumpList", "", "", "FileNotFound- ", e);
			return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
		} finally {
			try {
				if (bReader != null) {
					bReader.close();
				}
			} catch (IOException e) {
			}
		}
	}

  // For JFR
   @GET
    @Path("/getJFRList")
    @Produces(MediaType.TEXT_PLAIN)
    public String getJFRInfoList() {

        MultivaluedMap<String, String> queryParams = info.getQueryParameters();
        String testRun = queryParams.getFirst("testRun");
        String tierName = queryParams.getFirst("tierName");
        String serverName = queryParams.getFirst("server");
        String partition = "";
        
        String isAllData = queryParams.getFirst("isAllData");
                
        if(!validateField(isAllData)) {
           if(serverName.indexOf("(") != -1){
               partition = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
               serverName = serverName.substring(0,serverName.indexOf("("));
           }
        }
        BufferedReader output = null;
        Vector<String> resultVector = new Vector();
        HashMap<String, Integer> headerIndexMap = null;
        
        headerIndexMap = new HashMap<String, Integer>();
        List<JFRInfoDTO> jfrInfoList = new ArrayList<JFRInfoDTO>();
        String jfrFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/jfr/jfrDumpInfo.log";
        
        try {
            output = new BufferedReader(new FileReader(jfrFilePath));
            int lineNo = 0;
            String line;
            String[] headerName = null;
            while ((line = output.readLine()) != null) {
                if(lineNo == 0) {
                    boolean validHeader = true;
                    validHeader = validateHeader(line,11);
                    if (validHeader) {
                        // Rewrite the file header to the current column layout
                        if(null == frcObj)
                        frcObj = new FlightRecorderStart();
                        frcObj.updateAndRemoveLine(testRun, "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location", "0");
                        line = "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
                    }
                    lineNo++;
                }
                resultVector.add(line);
            }
            output.close();
            headerName = resultVector.get(0).toString().split("\\|", -1);
            int indx = 0;
            
            for(String s : headerName) {
                headerIndexMap.put(s, indx);
                indx++;
            }
            
            
            for(int i = 1; i < resultVector.size(); i++) {
                if ((!resultVector.get(i).toString().trim().equals(""))) { 
                    String[] headers = resultVector.get(i).toString().split("\\|", -1);
                     if(!validateField(isAllData)) {
                        if(headers[0].trim().equals(tierName) && (headers[1].trim().equals(serverName.trim()) || headers[1].trim().equals(partition.trim()))){
                            jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                        }
                     }
                     else
                       jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                }
               
            }
            
            Map<String, List> resJsonMap = new HashMap<String, List>();
             
            resJsonMap.put("jfrList",jfrInfoList);
            Gson gson = new GsonBuilder().create();
            String dataInJSONFormat = gson.toJson(resJsonMap);
            return dataInJSONFormat;
        } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResource", "getJFRInfoList", "", "", "FileNotFound- ", ex);
            return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
        } finally {
                try 
                {
                        if(output == null)
                        return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                    else
                        output.close();
                }
                catch(IOException ex) {
                    return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                }
        
      }
    }
    
    @GET
    @Path("/downloadJFRFile")
    @Produces(MediaType.TEXT_PLAIN)
    public Response downloadJFR()
    {
        Response.ResponseBuilder respBuilder = null;
        
        try{
            MultivaluedMap<String, String> queryParams = info.getQueryParameters();
            String testRun  = queryParams.getFirst("testRun");
            String tierName = queryParams.getFirst("tierName");
            String serverName = queryParams.getFirst("serverName");
            String instanceName = queryParams.getFirst("instanceName");
            String pid = queryParams.getFirst("pid");
            String partition = queryParams.getFirst("partition");
            String timestamp = queryParams.getFirst("timestamp");
            String filePath = queryParams.getFirst("filePath");
            String userName = queryParams.getFirst("userName");
            String mode = queryParams.getFirst("mode");
            String isFrom = queryParams.getFirst("isFrom");
            String index = queryParams.getFirst("index");
            String location = queryParams.getFirst("location");
            
            
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Download request ");                                                                                     
            String fileName = "";
            
            DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. The fullFilePath- " + filePath);
            
            if(filePath.lastIndexOf("/") != -1)
            {
                fileName = filePath.substring(filePath.lastIndexOf("/")+1);
            }
            
            File file = new File(filePath);
                      
            if(!location.equals("-")){
                file = new File(location + "/" + fileName);
            }
            else {
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", filePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
                // Ask ndc to fetch the JFR file from the agent
                if(filePath.trim().equals("-")){
                    return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
                }

                String ndcPort = getNDCPort();

                String fileNameOriginal = fileName;
                                    
                if(null == thrddump)
                   thrddump = new TakeThreadDumpProcessor();

                String fileServer = fileNameOriginal;
                String returnPath = thrddump.downLoadFileFromServer(fileServer, testRun, tierName, serverName, instanceName, ndcPort, 
                                                                    filePath.substring(0, filePath.lastIndexOf("/")), partition, mode,isFrom,"jfr") ;

                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. Result file path is- " + returnPath);

               if(returnPath.trim().startsWith("Error"))   
                        return  Response.status(Response.Status.NOT_FOUND).entity(returnPath).build();
                
                String appendInJFRIfo = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + timestamp 
                                            + "|" + filePath + "|" + userName + "|" + mode + "|" + isFrom +"|" + returnPath;
                
                file = new File(returnPath + "/" + fileName);
                
                if(null == frcObj)
                    frcObj = new FlightRecorderStart();
                
                if(file.exists())
                  frcObj.updateAndRemoveLine(testRun, appendInJFRIfo, index);
                
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. File Path after Download" + file.getAbsolutePath());
            }
            if (!file.isFile()) 
                return Response.status(Response.Status.NOT_FOUND).entity("No such file at " + file.getAbsolutePath()).build();
            
            respBuilder = Response.ok(file);
            respBuilder.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"" );                

        }
        catch(Exception ex)
        {
            DrillDownLogger.logErrorLog("RestResource","downloadJFR ", "", "", "Exception occured while downloading file ..");
            DrillDownLogger.logExceptionLog("RestResource","downloadJFR ", "", "", "Exception - ", ex);
            return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ex.getMessage()).build();
        }
        return respBuilder.build();
    }

  @GET
  @Path("/removeJFR")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeJFR()
  {
    try 
    {
      MultivaluedMap<String, String> params = info.getQueryParameters();
   
      String testrun = params.getFirst("testRun");
      String actionText = params.getFirst("removeFile");
      String tierName = params.getFirst("tierName");
      String serverName = params.getFirst("serverName");
      String instanceName = params.getFirst("instanceName");
      String pid = params.getFirst("pid");
      String jfrPrefix = params.getFirst("partition");
      String jfrTimestamp = params.getFirst("timestamp");
      String jfrPath = params.getFirst("filePath");
      String jfrUsername = params.getFirst("userName");
      String flightRecorderMode = params.getFirst("mode");
      String isFrom = params.getFirst("isFrom");
      String index = params.getFirst("index");
      String tierServerLocation = params.getFirst("location");
      String productKey = params.getFirst("productKey");
    
      String duration = "-";
      String dtoLine = tierName + "|" + serverName + "|" +instanceName + "|"+ pid + "|" + jfrPrefix + "|" +jfrTimestamp + "|" +jfrPath+ "|"+ jfrUsername + "|" + flightRecorderMode + "|" + isFrom+ "|" + duration ;

      DrillDownLogger.logInfoLog("RestResource", "removeJFR ", "", "", "Method called. The updatedLine- " + dtoLine);
 
      if(null == frcObj)
        frcObj = new FlightRecorderStart();

      return frcObj.updateAndRemoveJFR(testrun, actionText, index, dtoLine, jfrUsername, productKey);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      return ex.getMessage();
    }
  }

  @Compress
  @GET
  @Path("analyzeHeap")
  @Produces({"text/plain"})
  public String heapAnalyzer() 
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String fileName = qp.getFirst("fileName");
    String filePath = qp.getFirst("filePath");
    String theme = qp.getFirst("theme");
    String isFromBackend = qp.getFirst("isFromBackend");
    String phdargs = qp.getFirst("phdargs");
    String javaTempFilePath = filePath;

    if(null == heapDumpAnalyzer)
      heapDumpAnalyzer = new HeapDumpAnalyzer();
    if(validateField(isFromBackend) && filePath.indexOf("/logs/") == -1) { //File is coming from backend
      javaTempFilePath = HeapDumpAnalyzer.copyHeapFileFromBackend(filePath, fileName);
    }

    if(!validateField(theme))
      theme = "2";

    String webLink = "";
    if(!javaTempFilePath.startsWith("Error"))
      webLink = HeapDumpAnalyzer.analyzeHeapDump(javaTempFilePath, fileName, theme, phdargs);
    else
      webLink = javaTempFilePath;
    Map<String, String> dataMap = new HashMap<String, String>();

    if(webLink.startsWith("Error"))
      dataMap.put("error", webLink);
    else if(webLink.startsWith("{"))
      return webLink;
    else
      dataMap.put("path", webLink);

    Gson gson = new Gson();
    String jsonData = gson.toJson(dataMap);
    return jsonData;
  }

  @POST
  @Path("/upload")
  @Consumes("multipart/form-data")
  @Produces("application/json")
  public String uploadFile(@Context HttpServletRequest request,@Context HttpServletResponse response) throws ServletException {

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Request is coming fine for upload");
    String dir = Config.getWorkPath() + "/logs/heapDump";
    if(!new File(dir).isDirectory()) {
      new File(dir).mkdirs();
    } 

    String data = "";
    try{
      CommonFileUpload filePart = new CommonFileUpload();
      data = filePart.getFileDataFromFile(request,response, dir);
      if(!data.startsWith("Error")) 
      {
        if(null == heapDumpAnalyzer)
          heapDumpAnalyzer = new HeapDumpAnalyzer();
        data =  HeapDumpAnalyzer.analyzeHeapDump(dir, data, "2", null);
      }

    }catch (Exception e) {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "errorr --- " + e.getMessage());
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      return "Error: " + e.getMessage();
    }
    Map<String, String> dataMap = new HashMap<String, String>();

    if(data.startsWith("Error"))
      dataMap.put("error", data);
    else if(data.startsWith("{"))
      return data;
    else {
      dataMap.put("path", ".." + data.substring(data.indexOf("/logs/")));
    }
    Gson gson = new Gson();
    String jsonData = gson.toJson(dataMap);
    return jsonData;
  }

	@POST
	@Path("/uploadgclog")
	@Consumes({MediaType.MULTIPART_FORM_DATA })
	@Produces({MediaType.APPLICATION_JSON })
	public String uploadGclogFile(@Context  HttpServletRequest request, @Context    HttpServletResponse response ) throws ServletException {

		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Request is coming fine for upload");


		// The folder name has one-second resolution, so two uploads in the same second share one
		// folder.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
		String gclogFilePath=Config.getWorkPath()+"/tmp/gclog/"+timeStamp;
		
		String fileName ="";
		
		File uploadDirectoryFile = new File(gclogFilePath);
		if(!uploadDirectoryFile.isDirectory())
			uploadDirectoryFile.mkdirs();

		try {
			
			CommonFileUpload  file_ = new CommonFileUpload();
			fileName =file_.getGCLogFileDataFromFile(request, response, gclogFilePath);
			
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "errorr --- "+e.getMessage());
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			// On failure the caller gets plain text, not JSON.
			return "Error: "+e.getMessage();
		}
		
		String gclogFile = gclogFilePath + "/" + fileName;
		
		GCAnalyseFileRead  gcalcuatedata=new GCAnalyseFileRead();
		gcalcuatedata.parseGcFile(gclogFile, gclogFilePath);
		
		ArrayList<GCLOGCalculatedBeanCSV> arrGclogcsvBeanArrayList =gcalcuatedata.printCSVFile();
		
		ArrayList<String> arrGclogcsvBeanArrayListstring =gcalcuatedata.printCSVLineFile();
		
		ArrayList<String> summary =gcalcuatedata.printSummaryFile();
		
		String cmd_line_flag=gcalcuatedata.readCmdLineFlag(gclogFile);
		
		// These keys are the JSON field names the client reads.
		HashMap<String, Object> finalobject=new HashMap();
		
		finalobject.put("calculatedata", gcalcuatedata.map);
		finalobject.put("csvdata", arrGclogcsvBeanArrayList);
		
		finalobject.put("csvlinedata", arrGclogcsvBeanArrayListstring);
		
		finalobject.put("causewisedata", gcalcuatedata.arrGCLogCmdCauseData);
		finalobject.put("pausedata", gcalcuatedata.arrGCLogPauseData);
		finalobject.put("concurrentdata", gcalcuatedata.arrGCLogConcurrentData);
		finalobject.put("pausedurationmsdata",gcalcuatedata.arrGCPauseTimeDurationBeanMs);
		finalobject.put("summarydata",summary);
		finalobject.put("commandLineFlagData",cmd_line_flag);
		
		Gson gson = new Gson();
		String json = gson.toJson(finalobject);
		return json;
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
    MultivaluedMap<String, String> map = this.info.getQueryParameters();
    String param1 = "ndi_db_get_thread_hotspot_data";
    if (null != cmdArgs && !cmdArgs.equals("undefined") && cmdArgs.equals("fromED")) {
      String tierName = map.getFirst("tierName");
      String serverName = map.getFirst("serverName");
      String appName = map.getFirst("appName");
      String testRun = map.getFirst("testRun");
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

      cmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --abs_startTime " + map.getFirst("strStartTime") + " --abs_endTime " + map.getFirst("strEndTime");
      if (validateField(serverName) && validateField(appName)) cmdArgs += " --serverid " + serverId + " --appid " + appId;
    }

    String jsonTemplateName = map.getFirst("templateName");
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

  @GET
  @Path("/hotspotMergeData")
  @Compress
  @Produces({ "text/plain" })
  public String getMergeThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs,
      @QueryParam("hsStartTime") String hsStartTime, @QueryParam("hsDuration") String hsDuration,
      @Context HttpServletRequest httpRequest, @QueryParam("agentType") String agentType,@QueryParam("appName") String appName,
      @QueryParam("TESTRUN") String testRun)
  {
    MultivaluedMap<String, String> queryMap = info.getQueryParameters();
    long startTime = System.currentTimeMillis();
    
    String searchValue="";
    String requestedURL = httpRequest.getRequestURL().toString();
    String queryString = httpRequest.getQueryString();
   
    if(queryString.indexOf("resetAllConfigParams") != -1)
    {
      DrillDownConfig.destroy(); 
    }
    
    DrillDownConfig.init();

    logger.debug("Rest Call Occured for fetching hotspot stack trace. Requested URL :{}  and Requested URL's Parameters :{}", requestedURL, queryString);
    logger.debug("All Configured keywords from config.ini are : {}", DrillDownConfig.showAllConfigParams());
   
    try
    {
      HashMap data = new HashMap();

      data=getMergeThreadHotspotMap(cmdArgs, hsStartTime, hsDuration, agentType, appName, testRun, queryMap);

      Gson gson = new Gson();
      String responseJson = null;

      if (data == null)
        responseJson = gson.toJson("[]");
      else
        responseJson = gson.toJson(data);

      logger.debug("Rest Call Completed for fetching hotspot stack trace. Total Time Taken :{} ms. and Response JSON is :{} ",(System.currentTimeMillis() - startTime), responseJson);

      return responseJson;

    } 
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "Exception - ",e);
      return "[]";
    }
  }

  public HashMap getMergeThreadHotspotMap(String cmdArgs, String hsStartTime, String hsDuration, String agentType, String appName, String testRun, MultivaluedMap<String, String> queryMap)
  {
	    String disableVaribleStckDataStaus = Config.getIntValue("nd.ddr.disableVariableStackData", "1");
	    try
	    {
	      if(!agentType.equals("nodejs"))
	      {
	        EDChangeIcon edChangeIcon = new EDChangeIcon(Integer.parseInt(testRun), 0);
	        HashMap instanceTypeMap =edChangeIcon.getInstanceTypeMap();
	        if((null != instanceTypeMap) && (instanceTypeMap.containsKey(appName)))
	        {
	          agentType = ((String)instanceTypeMap.get(appName)).toLowerCase();
	        }    
	      }
	    }catch(Exception e){
	      agentType="NA";
	      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "AgentName Exception - ",e);
	    } 

    try
    {
      HashMap data = new HashMap();
      ArrayList stckData = new ArrayList();

      String [][] data1 = null;
      ArrayList<String[]> jsonStackData = new ArrayList<String[]>();
      

      String templateName = queryMap.getFirst("templateName");

      String webappPath = VTQueryUtils.getWorkPath();
      String templatePath = webappPath + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";


      if(validateField(templateName) && validateField(templatePath))
      {
        data1 = null;
        HotspotTreeNode stackTreeRoot = new HotspotTreeNode("root");
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs "+cmdArgs);
        String[]startTimeArr= hsStartTime.split(",");
        String[] durationArr= hsDuration.split(",");
        Vector<String[]> threadData = new Vector<String[]>();
        Vector<String> stackData = new Vector<String>();
        VTStart vtt = new VTStart(userName);
        for (int i =0; i < startTimeArr.length;i++)
        {
          String startTime1 =startTimeArr[i];
          String duration1 =durationArr[i];
          Long startTime2 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long duration2 = Long.decode(duration1);
          Long endTime =  startTime2 + duration2;
          String subTime5 = (startTime2- 300000) +"";
          String additionTime = (endTime+ 300000) +"";
          String cmd = cmdArgs + " --abs_startTime " +subTime5 + " --abs_endTime " +  additionTime;
          
          Vector queryResult = vtt.getQueryDataInVector(cmd, templateName, templatePath).getResult();
          if(null == queryResult)
          {
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs "+cmd);
            String finalMgs="";
            return getErrorData(finalMgs);

          }
          mergeTree(stackTreeRoot, queryResult.get(1).toString(), startTime2+"",duration1+"");
        }
        getParsedData(stackTreeRoot, 0,threadData);
        String[][] stackTraceData = new String[threadData.size()][11];
        for (int i = 0; i < threadData.size(); i++)
          stackTraceData[i] = threadData.get(i);
        
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : "+ stackTraceData.length);
          data.put("stackData", stackTraceData);
      }
      else
      {
        data1 = null;
        HotspotTreeNode stackTreeRoot = new HotspotTreeNode("root");
        String raw_cmd=null;
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs "+cmdArgs);
        String cmdName = "ndi_db_get_thread_hotspot_thread_dump";
        String[] startTimeArr= hsStartTime.split(",");
        String[] durationArr= hsDuration.split(",");
        Vector tempDataVector = new Vector();
        Vector dataVector = new Vector();
        Vector data2 = new Vector();
        CmdExec exc = new CmdExec();
        ArrayList<String> variableStckTrce = new ArrayList<String>();
        for (int i =0; i < startTimeArr.length;i++)
        {
          String startTime1 =startTimeArr[i];
          String duration1 =durationArr[i];  
          String startTime =startTimeArr[i];
          String duration =durationArr[i];
          Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long startTime2 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long duration2 = Long.decode(duration1);
          Long endTime =  startTime2 + duration2;
          String subTime =(startTime2- 300000) +"";
          String additionTime = (endTime+ 300000) +"";
          
          if(agentType.equals("nodejs"))
          {
            raw_cmd = cmdArgs + " --abs_startTime " + startTime2 + " --abs_endTime " + endTime;
            if(0 != hotspotStartTime)
              raw_cmd +=" --hotspotStartTimestamp " + hotspotStartTime;
            
            if(validateField(duration))
              raw_cmd +=" --hotspotDuration " + duration;

          }else{
            raw_cmd = cmdArgs + " --abs_startTime " + subTime + " --abs_endTime " + additionTime;
            if(0 != hotspotStartTime)
              raw_cmd +=" --hotspotStartTimestamp " + hotspotStartTime;

            if(validateField(hsDuration))
              raw_cmd +=" --hotspotDuration " + duration;
          }
          tempDataVector = new Vector();
          boolean commStatus = exc.getResultByCommand(tempDataVector, cmdName,raw_cmd, 0, userName, null);
          DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "execute_nsi_db_get_flowpath_thread_dump_data", "", "", "Checking Commnad executed successfully or not. = "+commStatus);
          if(!commStatus)
          {
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs "+raw_cmd);
            String finalMgs="";
            for(int j =0; j < tempDataVector.size() ;j++)
            {
              finalMgs=finalMgs.concat(tempDataVector.get(j).toString().trim().replace("'", " "));
            }
            return getErrorData(finalMgs);
          }
          StringBuilder sb =new StringBuilder();
          String stackTraceFilter="";
          filterNDMethods(tempDataVector.get(1).toString(),sb);
          stackTraceFilter = sb.toString();
          stackTraceFilter = stackTraceFilter.substring(0,stackTraceFilter.length()-1);
          
          String[] variableStackTraceFilter = new String[0];
          String staticStackTraceFilter = "";
          
          
          if("0".equals(disableVaribleStckDataStaus))
          {
            staticStackTraceFilter = stackTraceFilter;
          }
          else
          {
            variableStackTraceFilter = stackTraceFilter.split("%20");
            staticStackTraceFilter = variableStackTraceFilter[0];
            
          }
          
          String varibleStackTrace = "";
          if(variableStackTraceFilter.length > 1)
          {
            varibleStackTrace =  variableStackTraceFilter[1];
            boolean isVarriableStackTraceExists = true;
        
            if(null != variableStckTrce && variableStckTrce.size() > 0)
            {
              isVarriableStackTraceExists = isExistsVaribleStackTrace(variableStckTrce,variableStackTraceFilter[1]);
            }
            
            if(isVarriableStackTraceExists)
              variableStckTrce.add(updateVaribleStackCount(variableStackTraceFilter[1]));
          }

          mergeTree(stackTreeRoot, staticStackTraceFilter, hotspotStartTime+"",duration+"");
        }
        
        
        HotspotStackTraceJson hotspotData = new HotspotStackTraceJson();
        
        stckData.addAll(hotspotData.parseMergeStaticData(stackTreeRoot,agentType));
        stckData.addAll(hotspotData.parseMergeVaribleData(variableStckTrce,agentType,stckData.size()));
        ArrayList json =hotspotData.getdownloadJSON();
        data.put("treedata", stckData);
        data.put("downloadJSON", json);
        
        
      }

      return data;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "Exception - ",e);
      return null;
    }
  }



  private Object getDataInStringBuff(Vector data)
  {
    StringBuffer sb= new StringBuffer();
    for(int k =0; k < data.size() ;k++)
    {
      sb.append(data.get(k).toString()+"<br>");
    }
    return sb;
  }

  public void getParsedData(HotspotTreeNode treeNode, int count, Vector<String[]> data)
  {
    try
    {
      count++;
      String className;
      String jsName;
      String fileLineNumber;
      String methodName;

      for(HotspotTreeNode childNode : treeNode.getChildren().values())
      {
        className = "";
        jsName ="";
        fileLineNumber ="";
        methodName ="";
        String vectorData = childNode.getEntry();

        String classInfo = "-";
        int index = vectorData.indexOf("(");
        int jsIndex = vectorData.indexOf(".js:");
        if(index == -1)
        {
          className = vectorData;
          if ((jsIndex == -1) && (vectorData.indexOf(":")) != -1){
            getParsedData(childNode,count,data);
            return;
          }
        }else{
            fileLineNumber = vectorData.substring(index + 1, vectorData.length() - 1);
            className = (vectorData.substring(0, index));
            if(fileLineNumber.equals("Native Method"))
            {
            	fileLineNumber = "-";
            	classInfo = "-";
            }
            else
            {
              int commaIndex = fileLineNumber.indexOf(":");
              if(commaIndex != -1)
              {
                classInfo = fileLineNumber.substring(commaIndex+1, fileLineNumber.length());
                fileLineNumber = fileLineNumber.substring(0, commaIndex);
              }
              else
              {
                classInfo = "-";
                if(fileLineNumber.trim().equals(""))
                  fileLineNumber = "-";
              }
            }
          }

        int dotIndex = className.lastIndexOf(".");

        if((jsIndex != -1) && (index == -1)){
          methodName= vectorData;
        }else if((jsIndex != -1) && (dotIndex == -1)){
          methodName= vectorData;
        }else if(jsIndex !=-1){
        	methodName= vectorData;
        }else if(dotIndex == -1){
            getParsedData(childNode,count,data);
            return;
          }else{
        	jsName = className.substring(dotIndex+1, className.length());
            methodName = className.substring(0, dotIndex)+"."+jsName;
       }

        String strTime ="";
        for(int i=0; i < childNode.getStartTimeAndDurationList().size();i++)
        {
          if("".equals(strTime))
          {
            strTime +=childNode.getStartTimeAndDurationList().get(i);
            continue;
          }
          strTime +="|"+childNode.getStartTimeAndDurationList().get(i);
        }
        String[] str1 = new String[] { 
        		methodName, jsName, classInfo, fileLineNumber,  count+"",  childNode.getCounter()+"",strTime,childNode.getDuration() + "" };
        data.add(str1);

        getParsedData(childNode,count,data);
      }
    }catch (Exception e)
    {
      DrillDownLogger.logErrorLog(RestResource.class.getSimpleName(), "getParsedData", "", "", "Exception - " +e);
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
    }
  }

  private void addVariableStack(HotspotTreeNode root, String stackTraceFilter, String duration,String absStartTimeStamp) {
    boolean flag = false;
    String[] varribleStackTrace = stackTraceFilter.split("\\|");
    HotspotTreeNode curr_node = root;
    HotspotTreeNode curr_node2 = root;
    
    for(int i = varribleStackTrace.length - 1; i >=  0; i--)
    {
      String funcName =   varribleStackTrace[i];
      if(i == varribleStackTrace.length - 1)
      {
        funcName =funcName +"_"+duration;
      }
      HotspotTreeNode node = new HotspotTreeNode(funcName);
      if (node.equals(curr_node.getChild(funcName)))  
      {
        curr_node = curr_node.getChild(funcName);
        flag = true;
      } else
      {
        flag = false;
        break;
      }
    }
    
    if(!flag) {
      curr_node = curr_node2;
      for(int i = varribleStackTrace.length - 1; i >=  0; i--)
      {
        String funcName =   varribleStackTrace[i];
        if(i == varribleStackTrace.length - 1)
        {
          funcName =funcName +"_"+duration;
        }
      
        HotspotTreeNode newChild = new HotspotTreeNode(funcName);
        newChild.addStartTimeAndDuration(duration+","+absStartTimeStamp);
        curr_node.addChild(newChild);
        curr_node = newChild;
        curr_node.setDuration(Long.parseLong(duration));
      }
      
    }else {
      curr_node2.incrementCounter();
    }
  }

  private String updateVaribleStackCount(String stackTrace) {
	  
	  String UpdatedStackTrace=""; 
    try
    {
  	  String[] splitArr = stackTrace.split("#");
  	  int count=1;
  	  
  	  if(splitArr.length>=3)
  		  count = Integer.parseInt(splitArr[2]);
  	  
  	  count+=1;
  	  UpdatedStackTrace=splitArr[0]+"#"+splitArr[1]+"#"+count;  	  
    }catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
      return stackTrace; 
    }
    return UpdatedStackTrace;
  }

  private boolean isExistsVaribleStackTrace(ArrayList<String> variableStckTrce, String stackTrace) {
    boolean isVarriableStckExiting=true;
    String varableStckTr[] = new String[0];
    try {
          
      for (String stack : variableStckTrce)
      {
        varableStckTr=stack.split("#");
          if(stackTrace.equals(varableStckTr[0]+"#"+varableStckTr[1]))
          {
            isVarriableStckExiting =false;
            break;
          }
      }

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
      return false;
    }
    return isVarriableStckExiting;
  }

  private void mergeTree(HotspotTreeNode root, String stackTraceFilter, String startTime,String duration) {
    String[] varribleStackTrace;
    HotspotTreeNode curr_node = root;

    String absStartTimeStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(
        Long.parseLong(startTime),"MM/dd/yy HH:mm:ss.SSS",ExecutionDateTime.getSystemTimeZone());

    varribleStackTrace = stackTraceFilter.split("\\|");
    for(int i = varribleStackTrace.length - 1; i >=  0; i--){
      String funcName = varribleStackTrace[i];
      HotspotTreeNode node = new HotspotTreeNode(funcName);
      if(curr_node.getChild(funcName) != null && node.equals(curr_node.getChild(funcName)))
      {
        HotspotTreeNode child = curr_node.getChild(funcName);
        child.incrementCounter();
        child.addStartTimeAndDuration(absStartTimeStamp+","+duration);
        curr_node.getTime();
        child.setDuration(Long.parseLong(duration));
        curr_node = child;
      }
      else
      {
        node.addStartTimeAndDuration(absStartTimeStamp+","+duration);
        curr_node.addChild(node);
        curr_node = node;
        curr_node.setDuration(Long.parseLong(duration));
      }
    }
  }

  private static void filterNDMethods(String stackTrace,StringBuilder stackTraceFilter) {
	  String disableVaribleStckDataStaus = Config.getIntValue("nd.ddr.disableVariableStackData", "1");  
	  
	  String[] varibleStckTraceStage = new String[0];
	  String[] varaibleArr = new String[0];
	  
	  String[] stackArr = null;
	  if("0".equals(disableVaribleStckDataStaus))
      {
	    stackArr = stackTrace.split("\\|");
      }
	  else{
		varibleStckTraceStage = stackTrace.split("%20");
		stackArr = varibleStckTraceStage[0].split("\\|");
		}
	  String varribleStckTracePart2 = "";
	 
      StringBuilder stck = new StringBuilder();
		
      int k = 0;
	  for (int j = 0; j < stackArr.length; j++) 
	  {
        stck.append(stackArr[j]);
        stck.append("|");
				
      }

	  String staticStackTrace = stck.toString();
        
	  StringBuilder stckB = new StringBuilder(staticStackTrace);
		
	  if( varibleStckTraceStage.length>1 && k==0)
	  {
		varaibleArr=varibleStckTraceStage[1].split("&"); 
		if (varaibleArr.length > 0) 
		{
		  stckB.append("%20");
			
		  for (int i = 0; i < varaibleArr.length; i++) {
			String[] varaibleArr2 = varaibleArr[i].split("#");
			if(varaibleArr2.length>1){
			  String[] staticStackArr =varaibleArr2[1].split("\\|");
			  String stckInf2="";

			  // frames up to and including the last agent frame are dropped
			  for(int i2 = 0; i2 < staticStackArr.length; i2++){
				 stckInf2 = stckInf2 + staticStackArr[i2];
				 stckInf2 += "|";
				
			    if(staticStackArr[i2].startsWith("com.cavisson.nd"))
				{
				  stckInf2="";
				} 
              }
			  if(!stckInf2.equals(""))
			  {
			    stckB.append(varaibleArr2[0]+"#");
			    stckB.append(stckInf2.substring(0, stckInf2.length()-1));
			  }
			  if(i < varaibleArr.length-1 && !stckInf2.equals(""))
			  {
			    stckB.append("&");
			  }
			}
		  }
		  staticStackTrace = stckB.append("|").toString();
		}
	  }
	  stackTraceFilter.append(staticStackTrace);
		  
  }
  
  // This function is used for Backend Hotspot (Dashrb)

  private String handleNewFormatSeqB(ParseFlowPathSeqments parseFlowPathSeqments, String testRun, String ppid,
                                     String seqBlob, String currentFpInst, Set<Integer> backendIds,
                                     Set<Integer> trxsubtypeids)
  {
  	try
  	{
      parseFlowPathSeqments.getAggAllCalloutsEx(seqBlob, currentFpInst, ppid, backendIds, trxsubtypeids);
      DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                  "Completed Handling new formatted SQB for " + currentFpInst + " size " +
                                  parseFlowPathSeqments.getAggMapForAllBackends().size());
    }
    catch(Exception ex)
    {
    }
    return "";
  }

  @GET
  @Path("/backendNameForHotspot")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getBackendData(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId,
                               @QueryParam("serverId") String serverId, @QueryParam("appId") String ppid,
                               @QueryParam("threadId") String threadId, @QueryParam("startTime") String startTime,
                               @QueryParam("hsDuration") String hsduration,
                               @QueryParam("flowpathInstance") String flowpathInstance, // comma separated string
				@QueryParam("strStartTime") String strStartTime, @QueryParam("strEndTime") String strEndTime, @QueryParam("cacheId") String cacheId)
  {
    long st = System.currentTimeMillis();
    String dataFromFileCaching = "";
    String key = "";
    MultivaluedMap queryParams = info.getQueryParameters();

    if (validateField(cacheId)) 
    {
      generateMapOfInputs(queryParams);

      key = CachingManager.getKeyForCaching(inputCmdMap);
      dataFromFileCaching = CachingManager.InitCache(key, 82, cacheId);
    }

    if (null != dataFromFileCaching && !isEmptyString(dataFromFileCaching))
      return dataFromFileCaching; 

		String dataToSend = getHotspotBackendDataJSON(testRun, tierId, serverId, ppid, threadId, startTime, hsduration, flowpathInstance, strStartTime, strEndTime, cacheId);
    if (validateField(cacheId))
    {
      // Saving data into cahced file
      CachingManager.saveDataIntoFile(key.hashCode(), dataToSend, 82, cacheId);
        
      DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                  "Data fetched from DB for Hotspot BackendName....time " + (System.currentTimeMillis() - st) + "ms.");
    }
    return dataToSend;
  }

	public String getHotspotBackendDataJSON (String testRun, String tierId, String serverId, String ppid, String threadId,
																					 String startTime, String hsduration, String flowpathInstance,
																					 String strStartTime, String strEndTime, String cacheId)
  {
    logger.debug("Hotspot Backened Data Json Started ************************");
    String json = "";
    HashMap<String, Object> backendData = null;
		try
    {
			backendData = getHotspotBackendData (testRun, tierId, serverId, ppid, threadId, startTime, hsduration, flowpathInstance, strStartTime, strEndTime, cacheId);

      Gson gson = new Gson();
      if (backendData == null)
			  json = gson.toJson("[]"); 
      else
      {
        json = gson.toJson(backendData);
      }
      return json;
    }
    catch (Exception ex)
    {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);
			return new Gson().toJson(getErrorData(ex.getLocalizedMessage()));
    }
  }

	public HashMap<String, Object> getHotspotBackendData(String testRun, String tierId, String serverId, String ppid,
																											 String threadId, String startTime, String hsduration,
																											 String flowpathInstance,
																											 String strStartTime, String strEndTime, String cacheId)
	{
    long st_milli = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", 
                                                                       TimeZone.getDefault());
    long end_millis = st_milli + Long.parseLong(hsduration);
    long actualEndTime = end_millis;
    end_millis = end_millis + 900000L;  // extend the query end time by 900000 ms

    String st_milliStr = Long.toString(st_milli);
    String end_millisStr = Long.toString(end_millis);
    
  String convertedTestRunStartTime = Scenario.getTestRunStartTime (Integer.parseInt (testRun));
		long testRunStartTimeInLong = ExecutionDateTime.convertFormattedDateToMilliscond (convertedTestRunStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		
    String cmdExec;
    
    long jsEpoch = 0;
    double chartTimeAdjustmentNum = 0;
    String multipleFpInstance = "";
    String testRunCmd = "";
    if( validateField(testRun) )       testRunCmd = testRunCmd + " --testrun " + testRun;
    if( validateField(tierId) )        testRunCmd = testRunCmd + " --tierid " + tierId;
    if( validateField(serverId) )      testRunCmd = testRunCmd + " --serverid " + serverId;
    if( validateField(ppid) )          testRunCmd = testRunCmd + " --appid " + ppid;
    if( validateField(threadId) )      testRunCmd = testRunCmd + " --threadid " + threadId;
    if( validateField(st_milliStr) )    testRunCmd = testRunCmd + " --abs_starttime " + st_milliStr;
    if( validateField(end_millisStr) )  testRunCmd = testRunCmd + " --abs_endtime " + end_millisStr;
    if( validateField(flowpathInstance))
    { 
      testRunCmd = testRunCmd + " --fpinstance " + flowpathInstance;
      if( validateField(strStartTime))
        chartTimeAdjustmentNum = Double.parseDouble(Long.toString(ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, 
                                                                   "MM/dd/yy HH:mm:ss", TimeZone.getDefault())));
                                                                   
                                                                   // convert to epoch as pass from dashboard is formatted date   
       multipleFpInstance = flowpathInstance;                                                                
    }
    testRunCmd = testRunCmd  + " --get_seqbolb 1 ";

    double timeStamp = chartTimeAdjustmentNum;
    
    Vector<String> rs = new Vector<String>();
    CmdExec cmd = new CmdExec();
    cmdExec = "ndi_db_get_flowpath_data";
    String errorMsg = "";
    boolean status = false;

    if("1".equals(enableJavaQuery))
    {
      Vector<String> vCmdParams = new Vector<String>();
      status = cmd.getResultByCommand(vCmdParams, cmdExec, testRunCmd + " --only_query 1", 0, userName, null);
      if (!status)
      {
        for (int i = 0; i < vCmdParams.size(); i++)
        {
          errorMsg =  errorMsg.concat(vCmdParams.get(i).toString().trim().replace("'", " "));
        }
  	final HashMap<String, Object> error = getErrorData (errorMsg);
	return error;
      }
      if (null != vCmdParams && vCmdParams.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         sb.setLength(0);
         for (String aCmdParam : vCmdParams)
         {
           sb.append(aCmdParam);
           sb.append("\n"); 
         }
         DDRQueryLogger.log (10000, testRun, "RestResource", "getBackendData", " Query is: " + sb.toString()); 
         status = RunJavaQueryForDDR.executeJavaBasedQuery(sb.toString(), userName, rs, "BackendData Query");
         DDRQueryLogger.log (5000, testRun, "RestResource", "getBackendData", " Query Output is: " + rs.toString());  
      }
    }
    else
    {
      status = cmd.getResultByCommand (rs, cmdExec, testRunCmd, 0, userName, null);
    }

    String[] colData = null;
    
    BackendHotSpotDTO backendDto = null;

    ArrayList<BackendHotSpotDTO> backendDtos = new ArrayList<BackendHotSpotDTO> ();

    Set<Integer> set = new HashSet<Integer>(); //contains backendIds required to find its title
    // For BackendSubType
    Set<Integer> subTypeIds = new HashSet<Integer> ();

    HashMap<Integer, String> backendNameMapindexWise = new HashMap<Integer, String>();
    HashMap<Integer, String> subTypeNumMap = new HashMap<Integer, String>();
    
    String nameValueStr = "";
    String networkSegment = "";

//Get aggregate map from Sequence blob

    ParseFlowPathSeqments parseFlowPathSeqments = new ParseFlowPathSeqments(testRun);

    if(!status)
    {
      DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "",
                                  "getFlowpathData for error case hence returning ....cmdargs " + testRunCmd);
    }
    else
    {
      try
      {
        // parsing result
        String headerLine = rs.get(0).toString();
        List<String> headerList = Arrays.asList(headerLine.split("\\|"));
        int fpIndex = headerList.indexOf("StartTime");
        int fpApp = headerList.indexOf("Appid");
        int fpInstIndex = headerList.indexOf("FlowPathInstance");
        int instMapIndex = headerList.indexOf("flowpathsequenceblob");
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "sqbi:: " + instMapIndex);
        
        // rows after the header => flowpath instances
        for (int fpInstRow = 1; fpInstRow < rs.size(); fpInstRow++)
        {
           colData = rs.get(fpInstRow).toString().split("\\|"); //StartTime
          double startTimeInDouble = Double.parseDouble(colData[fpIndex]) + Double.parseDouble(testRunStartTimeInLong + ""); // added with Test run start time
           double endTimeInDouble = Double.parseDouble(actualEndTime + "");
           int fpTimeCompareResult = Double.compare(startTimeInDouble, endTimeInDouble);
          String fpSeqBlob = colData[instMapIndex];

          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Sequence blob value------" + fpSeqBlob);
          String spApp = colData[fpApp];
          String spFpInst = colData[fpInstIndex];
          // handle new format
          DrillDownLogger.logDebugLog("RestResource", "", "", "",
                                      "fp " + spFpInst + " seq " + fpSeqBlob + " appid " + ppid + " tr " + testRun);
          if (null != fpSeqBlob && fpSeqBlob.startsWith("C"))
          {
            handleNewFormatSeqB(parseFlowPathSeqments, testRun, ppid, fpSeqBlob, spFpInst, set, subTypeIds);
         continue;
          }
          // current flowpath start time is greater than transaction end time so continue
          if (fpTimeCompareResult > 0)
          {
            continue;    // this instance is not needed
          }
          double spStartTime = startTimeInDouble;
          multipleFpInstance = multipleFpInstance + "," + spFpInst;
          
          int backendDtoIndex = -1; // for calloutsEX
          if (null == fpSeqBlob || (fpSeqBlob.equals("")))
            continue;

          String blobFormat = "";
          String parts[] = null;
          String percFileName = "";
          long percStartPtr = 0;
          int percRecordCount = 0;

          if (fpSeqBlob.startsWith("B"))
          {
             
              parts = fpSeqBlob.split(":");
              percFileName = parts[1];
              percStartPtr = Long.parseLong(parts[2]);
              percRecordCount = Integer.parseInt(parts[3]);
            
              String fileNamePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + percFileName + "/" +
                                    "nd/sqb/" + spApp;
              DrillDownLogger.logInfoLog("RestResource", "executeQuery", "", "",
                                         "File Path for decompress File: " + fileNamePath);
              fpSeqBlob = decompressFile(fileNamePath, percStartPtr, percRecordCount).trim();

          }
          if (fpSeqBlob.startsWith("A"))
          {
            parts =  fpSeqBlob.split(":");
            percFileName = parts[1];
            percStartPtr = Long.parseLong(parts[2]);
            percRecordCount = Integer.parseInt(parts[3]);
         
            String fileNamePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + percFileName + "/" +
                                  "nd/sqb/" + spApp;
            DrillDownLogger.logInfoLog("RestResource", "executeQuery", "", "",
                                       "File Path for compress File: " + fileNamePath);
            fpSeqBlob = getDataFromFile(fileNamePath, percStartPtr, percRecordCount);
          }

          String[] sqbSplitByUnderscore = fpSeqBlob.split("_");

          for (String each : sqbSplitByUnderscore)
          {  
              double epochStartTime =0, avgTime = 0, maxTime = 0, totalTime = 0;
              int count=0, maxSvrTime =0, minSvrTime =0, cumCount =0;
              double secondsSinceFirstEvent = 0;
              String httpCode = "";

            if ((each.startsWith("T")) || (each.startsWith("E")))
            {
              backendDto = new BackendHotSpotDTO();
              parts = each.split(":");

              // This field is only javaFlow related.
              if (parts.length >= 6)
                secondsSinceFirstEvent = Double.parseDouble(parts[5]);

              double eventStartTime = spStartTime + secondsSinceFirstEvent * 1000; // added with flowpathStartTime
              String eventStartTimeStr = ExecutionDateTime.convertDateTimeStampToFormattedString((long) eventStartTime,
                                                                                                 "MM/dd/yy HH:mm:ss",
                                                                                                 TimeZone.getDefault());

              double backendEventEndTime = eventStartTime + Double.parseDouble(parts[2]);
                
              double tempEventStartTime = eventStartTime;
              String tempBackendEventStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString((long) tempEventStartTime,
                                                                                           "MM/dd/yy HH:mm:ss",
                                                                                           TimeZone.getDefault());

              int eventStartTimeRes = Double.compare(tempEventStartTime, Double.parseDouble(actualEndTime + ""));
              int btEventEndTimeRes = Double.compare(backendEventEndTime, Double.parseDouble(st_milli + ""));
              if(parts.length < 6 || (eventStartTimeRes <= 0 && btEventEndTimeRes >= 0))
              {
                // parts.length above logic for where part.length can be not equal to 6 as we have to show this for javaflow for above logic selected node.
                int backendId = Integer.parseInt(parts[1]);
                // Coherence start
                int subTypeNum = Integer.parseInt(parts[4]);
                if (subTypeNum != -1)
                  subTypeIds.add(subTypeNum);
                //Coherence end
                if (backendId != -1)
                  set.add(backendId);
                backendDto.setBackendId(backendId);
                backendDto.setBackendDuration(Float.parseFloat(parts[2]));
                backendDto.setBackendType(Integer.parseInt(parts[3]));
                 
                backendDto.setBackendSubType(subTypeNum);
                backendDto.setBackendStartTime(eventStartTimeStr);
               
                backendDto.setModifiedBackendStartTime(tempBackendEventStartTime);
                backendDto.setStarttimeInMs((float)eventStartTime);
                backendDto.setFpInstance(spFpInst);
                backendDto.setSeqNumber(parts[0].substring(1));
                  
                //for network segment
                if((each.startsWith("E")) && parts.length >= 9 && Integer.parseInt(parts[3]) == 1)
                {
                  backendDto.setNetworkreq(parts[8]);
                  backendDto.setNetworkres(parts[9]);
                 
                }
                if((each.startsWith("T")) && parts.length >= 8 && Integer.parseInt(parts[3]) == 1)
                {
                  backendDto.setNetworkreq(parts[7]);
                  backendDto.setNetworkres(parts[8]);
                }
                
                if(each.startsWith("E")) backendDto.setErrorCount(true);
             
                backendDtos.add(backendDto); // for new Java based Flow.
              }
            } // if ends for T OR E
            else if ((each.startsWith("c")) || (each.startsWith("C")))
            {
              parts = each.split(":");


              if (parts.length == 6)
                secondsSinceFirstEvent = Double.parseDouble(parts[5]);

              double eventStartTime1 = spStartTime + secondsSinceFirstEvent * 1000; // added with flowpathStartTime
              String eventStartTimeStr1 = ExecutionDateTime.convertDateTimeStampToFormattedString((long) eventStartTime1,
                                                                                                 "MM/dd/yy HH:mm:ss",
                                                                                                 TimeZone.getDefault());

              if (backendDtoIndex == -1)
              {
                //means calloutEx block started
                backendDto = new BackendHotSpotDTO();
     
                backendDto.setBackendId(Integer.parseInt(parts[1]));
                backendDto.setBackendDuration(Float.parseFloat(parts[2]));
                backendDto.setBackendType(Integer.parseInt(parts[3]));
                backendDto.setBackendSubType(Integer.parseInt(parts[4]));
                backendDto.setBackendStartTime(eventStartTimeStr1);
                backendDto.setStarttimeInMs((float)eventStartTime1);
                set.add(Integer.parseInt(parts[1]));
                backendDtoIndex = backendDtos.size(); // calloutBlockStartIndex
                backendDto.setCoherenceCallOuts(new ArrayList<BackendCalloutData>());
                backendDtos.add(backendDto);
              }
              else
              {
                //block started
                ArrayList<BackendCalloutData> childs = backendDtos.get (backendDtoIndex).getCoherenceCallOuts();
                if (parts.length < 5)
                  	{
                  	  DrillDownLogger.logInfoLog ("RestResource", "", "", "", "WARNING :  Invalid format :-  " + parts);
                  	  childs.add (new BackendCalloutData());
                  	}
                else
                { 
                  BackendCalloutData backendCalloutData = new BackendCalloutData();
                  backendCalloutData.setBackendSubType(Integer.parseInt(parts[2]));
                  backendCalloutData.setCount(Integer.parseInt(parts[3]));
                  backendCalloutData.setMin(Float.parseFloat(parts[4]));
                  backendCalloutData.setMax(Float.parseFloat(parts[5]));
                  backendCalloutData.setCumAvg(Double.parseDouble(parts[6]));
                  //add BackendCalloutData to this arraylist
                  childs.add (backendCalloutData);
                }
              }
            } // callout ends
          } // second for ends
        }
      }
      catch (Exception ex)
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Exception in getting Query Result ---- " + ex);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
    }
    if(multipleFpInstance.startsWith(",")) {
      multipleFpInstance = multipleFpInstance.substring (1, multipleFpInstance.length ());
    }
     //for Backend SubType Name
    TransactionTracingExecuteQuery n = new TransactionTracingExecuteQuery(testRun);
    ConcurrentHashMap<Integer, String> backendNameMap = n.getBackendName(Integer.parseInt(testRun), (set.toString()).replace("[", "").replace("]",""));
    
     String name = "";
    for (Integer key3 : subTypeIds)
    {
        name = n.getBackendSubTypeName(key3);
        subTypeNumMap.put(key3, name);
    }

    // Getting backend names
    HashMap<Integer, String> actualBkndName = new HashMap<Integer,String>();
    for (Integer key : set)
    {
      try
      {
        String backendNameValue = backendNameMap.get(key);
        actualBkndName.put(key, backendNameValue);
        String tempNum = TransactionTracing_2.getNameFromPropertiesFile(backendNameValue);
        backendNameMapindexWise.put(key, tempNum);
      }
      catch (Exception e)
      {
      }
    }

    HashMap<String, Object> returningMapData = new HashMap<String, Object>();
    returningMapData.put("actualBackendNameMap", actualBkndName);
    returningMapData.put("renamebackendNameMap", backendNameMapindexWise);
    returningMapData.put("aggDataForBackends", parseFlowPathSeqments.getAggMapForAllBackends());
		returningMapData.put("backendInfoList", backendDtos);
    returningMapData.put("backendSubTypeNameMap", subTypeNumMap);
		returningMapData.put("fpInst", multipleFpInstance);

		return returningMapData;
  }

  
  @GET
  @Path("/ASGroupFrameData") 
  @Compress //applying gzip
  @Produces(MediaType.TEXT_PLAIN)
  public String getASGroupFrameData(@QueryParam("cmdArgs") String cmdArgs) {
    MultivaluedMap<String, String> params = info.getQueryParameters();
    String commandName = "ndi_db_get_thread_hotspot_data_ex";
    
    String nsTestRun        = params.getFirst("testRun");
    String tierName         = params.getFirst("tierName");
    String serverName       = params.getFirst("serverName");
    String appName          = params.getFirst("appName");
    String startTime        = params.getFirst("strStartTime");
    String endTime          = params.getFirst("strEndTime");
    String searchKeyVal     = params.getFirst("searchKeyVal");
    String depth            = params.getFirst("depth");
    String avgDuration      = params.getFirst("avgDuration");
    String limit            = params.getFirst("hsLimit");
    String offset           = params.getFirst("hsOffset");

    String totalArgs = " --group stsignature ";

    if(validateField(nsTestRun))
    	totalArgs += " --testrun " + nsTestRun;
    
    if (validateField(tierName)) 
      totalArgs +=  " --tiername " + tierName;

    if (validateField(serverName) && !serverName.equalsIgnoreCase("Overall")) 
      totalArgs +=  " --servername " + serverName;

    if (validateField(appName) && !appName.equalsIgnoreCase("Overall")) 
      totalArgs +=  " --appname " + appName;

    if(validateField(searchKeyVal))
      totalArgs += " --stackTraceFilter " + searchKeyVal;
    
    if(validateField(depth))
      totalArgs += " --depth " + depth;
    
    if(validateField(avgDuration))
      totalArgs += " --comp_avgduration " + avgDuration;

    if (validateField(startTime))
      totalArgs += " --StartTime " + startTime;

    if (validateField(endTime))
      totalArgs += " --EndTime " + endTime;
    
    if (validateField(offset)) 
      totalArgs +=  " --offset " + offset;
    
    if (validateField(limit)) 
      totalArgs +=  " --limit " + limit;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final CMD in case of all frame = "+totalArgs);
  
    Vector<String>outPutVec = new Vector<String>();
    String outputStr[][] = null;
    
    CmdExec execNDIDbHotspotDataCmd = new CmdExec();
    boolean bolRsltFlag = execNDIDbHotspotDataCmd.getResultByCommand(outPutVec, commandName, totalArgs, 0, userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);

    if(bolRsltFlag) {
      ArrayList<ASGroupDTO> asGFRList = new ArrayList<ASGroupDTO>();

      try {
        HashMap<String, Integer> headerFieldIdxMap = new HashMap<String, Integer>();
  
        String[] fieldName = outPutVec.get(0).toString().split("\\,");
        for(int idx = 0; idx < fieldName.length; idx++) {
          headerFieldIdxMap.put(fieldName[idx], idx);
        }
  
        for(int idx = 1; idx < outPutVec.size(); idx++) { // reading from 2nd line onwards.
          String[] dataArr = outPutVec.get(idx).toString().split("\\,");
          asGFRList.add(new ASGroupDTO(dataArr, headerFieldIdxMap));
        } 
        
        if(validateField(startTime) && validateField(endTime)) {
          startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime),  "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        
        //putting time range and rows into Map
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("startTime", startTime);
        dataMap.put("endTime", endTime);
        dataMap.put("data", asGFRList);
  
        String frameJsonList = new Gson().toJson(dataMap);
        return frameJsonList;
      } 
      catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
        DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
        return "[]";
      }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource", "getAutoSensorData", "", "", "error case....cmdargs " + totalArgs);
      String resultData = "";
      for (int idx = 0; idx < outPutVec.size(); idx++) {
        resultData += outPutVec.get(idx).toString().trim().replace("'", " ");
      }
      return "{\"Status\":\"" + resultData + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
  }
  
  @GET
  @Path("/ASStackTraceData")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getASStackTraceData(@QueryParam("cacheId") String cacheId) {
    try {
      long startTime = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";

      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
        this.generateMapOfInputs(requestParams);
        //create Cache key by passing map
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        //check if data exists in cache corresponding to cacheKey and majorKey(81)
        dataForHTTP = CachingManager.InitCache(cacheKey, 81, cacheId);
      }

      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      String jsonData = getASStackTraceDataJSON(requestParams);

      if(validateField(cacheId)) {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 81, cacheId);
        DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Hotspot stack Trace Data Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
      }
      return jsonData;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "","", "Exception - ", e);
      return "NA";
    }
  }

  public String getASStackTraceDataJSON(MultivaluedMap<String, String> params) {
    long startTimeMillis = System.currentTimeMillis();
    logger.debug("StackTrace Json Started *************************************************");
    String resultData = "";
    long arrayIndex = 0l;
    String lineWithTimestamps[] = null;

    try {
      HashMap stacktraceData = getStacktraceData(params);

      String stackTraceJson = null;
      Gson gson = new Gson();

      if(stacktraceData == null) 
        stackTraceJson = gson.toJson("[]");
      else 
        stackTraceJson = gson.toJson(stacktraceData);

      long endTimeMillis = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTimeMillis - startTimeMillis));

      return stackTraceJson;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "","", "Exception - ", e);
      return new Gson().toJson(getErrorData(e.getLocalizedMessage()));
    }
  }
  @SuppressWarnings("unused")
  public HashMap<String, Object> getStacktraceData(MultivaluedMap<String, String> params){

	  HashMap dataMap = new HashMap<String, Object>();

	  String totalArgs = "";
	  String ndTestRun = params.getFirst("testRun");
	  String tierId = params.getFirst("tierId");
	  String serverId = params.getFirst("serverId");
	  String appId = params.getFirst("appId");
	  String threadId = params.getFirst("threadId");
	  String hsTimeInMs = params.getFirst("hsTimeInMs");
	  String hsDiffTimeInMs = params.getFirst("hotSpotDuration");
	  String hotSpotStartAbsTime = params.getFirst("strStartTime");
	  String hotSpotEndAbsTime = params.getFirst("strEndTime");
	  String stackSignature = params.getFirst("stsignature");
	  String depth = params.getFirst("depth");
	  String minDepth = params.getFirst("minDepth");
	  String maxDepth = params.getFirst("maxDepth");
	  String fpInstance = params.getFirst("flowpathInstance");
	  String instanceType = params.getFirst("instanceType");
	  
	  DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getAutoSensorStackTraceData CASE STARTED ....cmdargs " + totalArgs);
		
	  final String commandName = "ndi_db_get_thread_hotspot_thread_dump";
	  ArrayList jsonObjectList__with_tdr = new ArrayList<>();
	  ArrayList downloadJSON = new ArrayList<>();
	  Vector<String> outPutVec = new Vector<String>();
	  String outputStr[][] = null;
	  CmdExec execCmd = new CmdExec();
	  int cmdExitStatusVal = 0;

	  if(validateField(ndTestRun))
		  totalArgs +=  " --testrun " + ndTestRun ;
	  if(validateField(tierId))
		  totalArgs +=  " --TierID " + tierId ;
	  if(validateField(serverId))
		  totalArgs +=  " --ServerID " + serverId ;
	  if(validateField(appId))
		  totalArgs +=  " --AppID " + appId ;
	  if(validateField(threadId))
		  totalArgs +=  " --ThreadId  " + threadId ;
	  if(validateField(hsTimeInMs))
		  totalArgs +=  " --hotspotStartTimestamp " + hsTimeInMs ;
	  if(validateField(stackSignature))
		  totalArgs +=  " --stsignature " + stackSignature ;
	  if(validateField(depth))
		  totalArgs +=  " --depth " + depth  ;
	  if(validateField(minDepth))
		  totalArgs +=  " --min_depth " + minDepth ;
	  if(validateField(maxDepth))
		  totalArgs +=  " --max_depth " + maxDepth ;
	  if(validateField(hsDiffTimeInMs))
		  totalArgs +=  " --hotspotDuration " + hsDiffTimeInMs ;
	  if(validateField(hotSpotStartAbsTime))
		  totalArgs +=  " --abs_startTime " + hotSpotStartAbsTime ;
	  if(validateField(hotSpotEndAbsTime))
		  totalArgs +=  " --abs_endTime " + hotSpotEndAbsTime ;
	  if(validateField(fpInstance) && validateField(instanceType) && instanceType.equals("NodeJS"))
		  totalArgs +=  " --fpinstance " + fpInstance ;

	  Vector<String> resultVector = new Vector<String>();
	  boolean bolRsltFlag = false;

	  //case to generate the query and run it using Java code
	    if("1".equals(enableJavaQuery) && "100".equals(enableJavaQueryForASStackTrace))
		{
		  Vector<String>outputVector = new Vector<String>();
	      bolRsltFlag = execCmd.getResultByCommand(outputVector, commandName, totalArgs.toString() + " --only_query 1", 0, userName, null);  //only generates the query
	      if(!bolRsltFlag) {
	    	  String resultData = "";
	          for(int idx = 0; idx<outputVector.size(); ++idx) {
	            resultData += outputVector.get(idx).toString().trim().replace("'", " ");
	          }
	          return getErrorData(resultData);
	      }
	      
	      if(null != outputVector && outputVector.size() > 0)
		  {
	        StringBuilder query = new StringBuilder();
	        query.setLength(0);
	        for(String str: outputVector)
	           query.append(str).append("\n");
	        
	        DDRQueryLogger.log(10000, ndTestRun, "RestResource", "getASStackTraceData", " Query is: "+query.toString());
	      
	          bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, resultVector, "getASStackTraceData Query");
	      	  if(!bolRsltFlag) {
	      		  String resultData = "";
	              for(int idx = 0; idx<resultVector.size(); ++idx) {
	                resultData += resultVector.get(idx).toString().trim().replace("'", " ");
	              }
	              return getErrorData(resultData);
	      	  }
	      	DDRQueryLogger.log(5000, ndTestRun, "RestResource", "getASStackTraceData", " Query Output is: "+resultVector.toString());
	      }
		
	     if(null != resultVector && resultVector.size() > 1)
	     { //line at index 0 is header and data is at index 1.
	    	String lineData = resultVector.get(1).toString();
	    	resultVector.clear(); //reused for the blob tool output
		   
		     final String commandName1 = "ndu_get_seq_blob_tool";
		     int cmdExitStatusVal1 = 0;
		     String totalArgs1 = "";
		
		     if(validateField(ndTestRun))
		       totalArgs1 += " --testrun " + ndTestRun;
		     if(validateField(appId)) 
		       totalArgs1 += " --appindex " + appId;
		  
		     if(validateField(lineData))                                                 
		       totalArgs1 += " --sequence_blob_information "+ lineData;
		   
		     totalArgs1 += " --file_directory_type \"hs\" ";
		    
		   
		     bolRsltFlag = execCmd.getResultByCommand(resultVector, commandName1, totalArgs1, 0, userName, null);
		     DrillDownLogger.logDebugLog("RestResource", "execute_ndu_get_seq_blob_tool", "","", "Checking Commnad executed successfully or not. = " + bolRsltFlag);
		     if(!bolRsltFlag) {
		         DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + totalArgs1);
		  	     String resultData = "";
		         for(int idx = 0; idx<resultVector.size(); ++idx) {
		            resultData += resultVector.get(idx).toString().trim().replace("'", " ");
		         }
		         return getErrorData(resultData);
		     }
	     }
	  }
	  else { //case to call original query on DB
	    bolRsltFlag = execCmd.getResultByCommand(resultVector, commandName, totalArgs, 0, userName, null);
	  }
	  DrillDownLogger.logDebugLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data", "","", "Checking Commnad executed successfully or not. = " + bolRsltFlag);

	  if(!bolRsltFlag) {
		  DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + totalArgs);
	
		  String resultData = "";
	      for(int idx = 0; idx < resultVector.size(); ++idx) {
	        resultData += resultVector.get(idx).toString().trim().replace("'", " ");
	      }
	      return getErrorData(resultData);
	    }
	  else {
		 int startIdx = 0;

		 try 
		 {
		    String data = "";
		    
		    if(resultVector.size() > 1)
		          startIdx = 1; 

		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "else block index " + startIdx);

		    for (int idx = startIdx; idx < resultVector.size(); idx++) {
		        DrillDownLogger.logDebugLog("RestResource", "", "", "", "for loop " + idx);

		        String resultData = resultVector.get(idx).toString();
		        data = "";
		        StringBuilder inputStringBufr = new StringBuilder();
		        filterNDMethods(resultData, inputStringBufr);
		        resultData = inputStringBufr.toString();
		        //removing last comma
		        resultData = resultData.substring(0, (resultData.length() - 1));
		        HotspotStackTraceJson jsonObj = new HotspotStackTraceJson();
		        jsonObjectList__with_tdr = jsonObj.parseData(resultData, instanceType, hsDiffTimeInMs);
		        downloadJSON = jsonObj.getdownloadJSON();
		    }
		
		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "download json---" + downloadJSON);
	    
		   dataMap.put("treedata", jsonObjectList__with_tdr);
		   dataMap.put("downloadJSON", downloadJSON);
		
	    } catch (Exception e) {
	         DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
	         DrillDownLogger.logExceptionLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data ", "","", "Exception - ", e);
	         return getErrorData(e.getLocalizedMessage());
	      }
	   }
	     return dataMap;
  }
  

  @GET
  @Path("/hotspotDataEX")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getHotspotDataEx(@QueryParam("cacheId") String cacheId) {
    try {
      long startTime = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";

      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
        this.generateMapOfInputs(requestParams);
        //create Cache key by passing map
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        //check if data exists in cache corresponding to cacheKey and majorKey(8)
        dataForHTTP = CachingManager.InitCache(cacheKey, 8, cacheId);
      }

      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      String jsonData = getHotspotDataExJSON(requestParams);

      if(validateField(cacheId)) {
          CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 8, cacheId);
          DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Hotspot Report....time " + (System.currentTimeMillis() - startTime) + "ms.");          	  
      }
      return jsonData;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
      return "NA";
    }
  }

  public String getHotspotDataExJSON(MultivaluedMap<String, String> params) {
    long startTimeMillis = System.currentTimeMillis();
    logger.debug("Group Exception Json Started *************************************************");
    String resultData = "";
    long arrayIndex = 0l;
    String lineWithTimestamps[] = null;

    try {
      HashMap hotspotData = getHotspotData(params);

      String hotspotJson = null;
      Gson gson = new Gson();

      if(hotspotData == null) 
        hotspotJson = gson.toJson("[]");
      else 
        hotspotJson = gson.toJson(hotspotData);

      long endTimeMillis = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTimeMillis - startTimeMillis));

      return hotspotJson;
    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "","", "Exception - ", e);
      return new Gson().toJson(getErrorData(e.getLocalizedMessage()));
    }
  }
public HashMap<String,Object> getHotspotData(MultivaluedMap<String, String> queryParams) {

  HashMap<String,Object>  hotspotMap  = new HashMap<String, Object>();
  
  String strTableName = "ndi_db_get_thread_hotspot_data";
  StringBuilder strCmdArgs = new StringBuilder();

  String testRun          = queryParams.getFirst("testRun");
  String tierId           = queryParams.getFirst("tierId"); 
  String serverId         = queryParams.getFirst("serverId");
  String appId            = queryParams.getFirst("appId");
  String abs_startTime    = queryParams.getFirst("strStartTime");
  String abs_endTime      = queryParams.getFirst("strEndTime");
  String btCategory       = queryParams.getFirst("btCategory");
  String fpInstance       = queryParams.getFirst("flowpathInstance");
  String threadId         = queryParams.getFirst("threadId");
  String tierName         = queryParams.getFirst("tierName");
  String serverName       = queryParams.getFirst("serverName");
  String appName          = queryParams.getFirst("appName");
  String InstanceType     = queryParams.getFirst("instanceType");

  // widen the requested window by five minutes on each side
  String start_time = "NA";
  String end_time = "NA";  
  if(validateField(abs_startTime))
  start_time = Long.parseLong(abs_startTime)-300000+"";
  if(validateField(abs_endTime))
  end_time = Long.parseLong(abs_endTime)+300000+"";

 if (!(validateField(tierId)))
 {
   //get TierServerAppId
   GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
   String tierServerAppId  = getTierServerAppId.getTierServerAppId (testRun, tierName, serverName, appName);
   if(tierServerAppId !=null && ! tierServerAppId.equals("")){
     String[] arrSpanInfo = tierServerAppId.split(":");
     if (arrSpanInfo.length>0){
       tierId = arrSpanInfo[0];
       serverId= arrSpanInfo[1];
       appId = arrSpanInfo[2];
     }
   }
 }
  
  
  // creating command 
  validateField(strCmdArgs,testRun, " --testrun ");
  validateField(strCmdArgs,tierId, " --tierid ");
  validateField(strCmdArgs,serverId, " --serverid ");
  validateField(strCmdArgs,appId, " --appid ");
  validateField(strCmdArgs,start_time, " --abs_startTime ");
  validateField(strCmdArgs,end_time, " --abs_endTime ");
  validateField(strCmdArgs,threadId, " --threadid ");
  if(validateField(InstanceType))
  {
    if(InstanceType.equals("NodeJS"))
      validateField(strCmdArgs,fpInstance, " --fpinstance ");
  }

  DrillDownLogger.logDebugLog("RestResource", "", "", "","Final strCmdArgs are ----  " + strCmdArgs);

  // Execution of the query
  int intStatusIdx = 0, intMsgIdx = 0, inttotalCountIdx = 0;
  int intStartTimeIdx = 0, intendTimeIdx = 0;
  HashMap<String, Integer> threadMap = new HashMap<>();
  ArrayList<HashMap<String, Integer>> dataThreadState = new ArrayList<HashMap<String, Integer>>();
  ArrayList<ASNoGroupingDTO> data  = new ArrayList<ASNoGroupingDTO>(); 
  HashMap<Integer, Integer> stackDepth = new HashMap<Integer, Integer>();
  Vector<String> vecRptData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();
  int intTotalCount = 0;
  String errorMessage = "";
  boolean bolRsltFlag;
  
  if("1".equals(enableJavaQuery)) {
    Vector<String> vecQueries = new Vector<String>();
    bolRsltFlag  = cmdExec.getResultByCommand(vecQueries,strTableName,strCmdArgs.toString()+" --only_query 1",0,userName, null);
    if(!bolRsltFlag) {
      for(int i=0;i<vecQueries.size();i++){
        errorMessage = errorMessage.concat(vecQueries.get(i).toString().trim().replace("'", " "));
      }
      return getErrorData(errorMessage);
    }
    if (null != vecQueries && vecQueries.size() > 0) {
        StringBuilder sbQuery = new StringBuilder();
        sbQuery.setLength(0);
        for (String query1 : vecQueries) {
            sbQuery.append(query1);
            sbQuery.append("\n");
        }
        DDRQueryLogger.log(10000, testRun, "RestResource", "getHotspotDataEx", " Query is: " + sbQuery.toString());
        bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(sbQuery.toString(), userName, vecRptData, "HotspotDataEx Query");
    DDRQueryLogger.log(5000, testRun, "RestResource", "getHotspotDataEx", " Query OutPut is: " + vecRptData.toString());
    }
   } else {
    bolRsltFlag  = cmdExec.getResultByCommand(vecRptData,strTableName,strCmdArgs.toString(),0,userName, null);
  }

  logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);

   if (!bolRsltFlag) {

      logger.debug("error case.... and cmdargs: {}", strCmdArgs);
 
      logger.debug("getMCT case for error case........ and cmdargs: {}", strCmdArgs);
 
      if (!bolRsltFlag) {

        for (int i = 0; i < vecRptData.size(); i++) {
  
          errorMessage = errorMessage.concat(vecRptData.get(i).toString().trim().replace("'", " "));                    
          
        }
      return getErrorData(errorMessage);
    }
      return null;
    }
   else {

        try {
             
              // Parsing of received Data
                HashMap<String, Integer> dataMap = new HashMap<String,Integer>();

                new ReportData(Integer.parseInt(testRun));

                //Get TestRun Start Time in MilliSecond
                String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
                long testRunStartTimeMilliSec = ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartTime,"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
              
                String[] strTemp =  vecRptData.get(0).toString().split("\\|");   
                for(int arrCount=0; arrCount<strTemp.length;arrCount++)
                {
                  dataMap.put(strTemp[arrCount], arrCount);
                }

                for(int i = 1 ; i < vecRptData.size();i++)
                {
                  String strArrayTemp[] = vecRptData.get(i).toString().split("\\|");

                  if(validateField(strArrayTemp[5]) && validateField(strArrayTemp[6])){
                     long hsentry = Long.parseLong(strArrayTemp[5]);
                     long hsentry1 = Long.parseLong(strArrayTemp[5]);
                     long duration = Long.parseLong(strArrayTemp[6]);
                     hsentry1 += duration;
                     
                     // keep hotspots that overlap the requested window
                     if(hsentry<=Long.parseLong(abs_endTime) && hsentry1 >=Long.parseLong(abs_startTime)){
                      ASNoGroupingDTO arrTemp = new ASNoGroupingDTO(strArrayTemp, dataMap, testRun, testRunStartTimeMilliSec, "FPToHS");
                      data.add(arrTemp);
                      String threadState  = arrTemp.getThreadState();
                      String strStackDepth = arrTemp.getthreadstackdepth();

                      try
                      {
                         int intStackDepth = Integer.parseInt(strStackDepth);
                        if(stackDepth.get(intStackDepth)==null)
                          stackDepth.put(intStackDepth,1);     
                        else{
                          int val = 1;
                          val = stackDepth.get(intStackDepth);
                          val++;
                          stackDepth.put(intStackDepth,val);
                        }
                      }
                       catch(Exception exp){
                         DrillDownLogger.logExceptionLog("RestResource", "",  "", "", "Exception:" ,exp);                                 
                         DrillDownLogger.logExceptionLog("RestResource", " Exception during parsing stack depth ", "", "", "Exception - ", exp);
                      }

                       if(validateField(threadState)){
                          if(threadMap.get(threadState)!=null){
                             int value = 1;
                             value = threadMap.get(threadState);
                             value++;
                             threadMap.put(threadState,value);
                          }
                          else
                          {
                             threadMap.put(threadState,1); 
                           }                 
                       }
                    }
                  else{
                    logger.debug("here hotspot excluded ", hsentry, hsentry1);
                    continue;
                    }
                  }
                  else
                  {
                     logger.debug("Invalid hsentry time or duration ",strArrayTemp[5], strArrayTemp[6]);
                     continue;
                  }
               }
               dataThreadState.add(threadMap);

          if (validateField(abs_startTime))
             hotspotMap.put("startTime", abs_startTime);
          if (validateField(abs_endTime))
             hotspotMap.put("endTime", abs_endTime);
          hotspotMap.put("data", data);
          hotspotMap.put("threadStateCount", dataThreadState);
          hotspotMap.put("stackDepthCount", stackDepth);
          return hotspotMap;
        }
        catch(Exception e)
        {
          DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:" ,e);
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
          return getErrorData(e.getLocalizedMessage());
        }
     }
   }



@GET
@Path("/ASNoGroupingData")
@Compress
@Produces("text/plain")
public String getASNoGroupingData(@QueryParam("cacheId") String cacheId)
{
 long startTime = System.currentTimeMillis();
 
 String cachedData = "";// check if data in cache
 String dataHash = "";
 MultivaluedMap<String, String> queryParams = info.getQueryParameters();
 if(validateField(cacheId))
 {
    generateMapOfInputs(queryParams);
    dataHash = CachingManager.getKeyForCaching(inputCmdMap);
    cachedData = CachingManager.InitCache(dataHash,8,cacheId); 
 }
// if data is already present
  if(null != cachedData && !isEmptyString(cachedData)){
    return cachedData;
  }  
  
  String strTableName = "ndi_db_get_thread_hotspot_data_ex";
  String strCmdArgs = "";
  
  String testRun       = queryParams.getFirst("testRun");
  String tierName      = queryParams.getFirst("tierName");
  String serverName    = queryParams.getFirst("serverName");
  String appName       = queryParams.getFirst("appName");
  String abs_startTime = queryParams.getFirst("strStartTime");
  String endTime       = queryParams.getFirst("strEndTime");
  String searchKeyVal   = queryParams.getFirst("searchKeyVal");
  String stackDepth     = queryParams.getFirst("depth");
  String stSignatureVal = queryParams.getFirst("stSignature");
  String compStVal      = queryParams.getFirst("compst");
  String hsDuration     = queryParams.getFirst("hsDuration");
  String graphId         = queryParams.getFirst("graphId");
  String threadState    = getThreadState(graphId);
  String hsLimit        =  queryParams.getFirst("hsLimit");
  String hsOffset       =  queryParams.getFirst("hsOffset");
 
  String paginationArgs = "";
  if(validateField(testRun)){
    strCmdArgs = " --testrun "+testRun;
  }
 
  if(validateField(tierName)){
    strCmdArgs = strCmdArgs + " --tiername "+tierName;
  }
 
  if(validateField(serverName)){
    if(!serverName.equalsIgnoreCase("Overall"))
      strCmdArgs = strCmdArgs + " --servername "+serverName;
  }
 
  if(validateField(appName)){
    if(!appName.equalsIgnoreCase("Overall"))
      strCmdArgs = strCmdArgs + " --appname "+appName;
  }
 
  if(validateField(abs_startTime)){
    strCmdArgs = strCmdArgs + " --StartTime "+abs_startTime;
  }
 
  if(validateField(endTime)){
    strCmdArgs = strCmdArgs + " --EndTime "+endTime;
  }

  if(validateField(stSignatureVal)){
    strCmdArgs = strCmdArgs + " --stsignature "+ stSignatureVal;
  }

  if(validateField(compStVal)){
    strCmdArgs = strCmdArgs + " --compst "+ compStVal;
  }

  if(validateField(searchKeyVal)){
    strCmdArgs = strCmdArgs + " --stackTraceFilter "+searchKeyVal;
  }

  if(validateField(stackDepth)){
    strCmdArgs = strCmdArgs + " --depth "+stackDepth; 
  }

  if(validateField(hsDuration)){
    strCmdArgs = strCmdArgs + " --comp_duration "+hsDuration;
  }

  if(validateField(threadState)){
    strCmdArgs = strCmdArgs + " --threadstate "+threadState;
  }
  
  if(validateField(hsOffset)){
    paginationArgs = paginationArgs + " --offset "+hsOffset;
  }

  if(validateField(hsLimit)){
    paginationArgs = paginationArgs + " --limit "+hsLimit;
  }  

 DrillDownLogger.logDebugLog("RestResource", "", "", "","Final strCmdArgs are ----  " + strCmdArgs);

  if(validateField(abs_startTime) && validateField(endTime)){
    abs_startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(abs_startTime),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

  boolean bolRsltFlag = false;
  ArrayList<ASNoGroupingDTO> data  = new ArrayList<ASNoGroupingDTO>();
  Vector<String> vecRptData = new Vector<String>();
  Vector<String> totalData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();
  int intStatusIdx = 0;
  int intMsgIdx = 0;
  HashMap<String,Object> hotspotMap  = new HashMap<String, Object>();
  String errorMessage = "";

  bolRsltFlag  = cmdExec.getResultByCommand(totalData, strTableName, strCmdArgs + " --get_count 1", 0, userName, null);
  
  if(!bolRsltFlag){
    DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "","Checking Commnad executed successfully or not. strCmdArgs = " + strCmdArgs);
    for (int i = 0; i < totalData.size(); i++)
        errorMessage = errorMessage.concat(totalData.get(i).toString().trim().replace("'", " "));
    return "{\"Status\":\"" + errorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  String strTotalCount = "0" ;

  if(totalData != null && totalData.size() > 1){
    strTotalCount = totalData.get(1).toString();
  }

  hotspotMap.put("TotalCount", strTotalCount);

  bolRsltFlag  = cmdExec.getResultByCommand(vecRptData, strTableName, strCmdArgs + paginationArgs, 0, userName, null);
 
  DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "","Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);

  if (!bolRsltFlag) {
        logger.debug("getAutoSensorData case for error case.... and cmdargs: {}", strCmdArgs);
        for (int i = 0; i < vecRptData.size(); i++)
        {
          errorMessage = errorMessage.concat(vecRptData.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + errorMessage + "\",\"totalCount\":\"0\",\"data\":\"\",\"startTime\":\"" + abs_startTime + "\" ,\"endTime\":\"" + endTime + "\"}";
  }

  else{
      try{
    
    HashMap<String, Integer> dataMap = new HashMap<String,Integer>();

    new ReportData(Integer.parseInt(testRun));

    //Get TestRun Start Time in MilliSecond
    String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
    long testRunStartTimeMilliSec = ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartTime,"MM/dd/yy HH:mm:ss", TimeZone.getDefault());


       String[] strTemp =  vecRptData.get(0).toString().split("\\,");

       for(int arrCount=0; arrCount<strTemp.length;arrCount++)
       {
          dataMap.put(strTemp[arrCount], arrCount);
       }
   
       for(int i = 1 ; i < vecRptData.size();i++)
       {
          String strArrayTemp[] = vecRptData.get(i).toString().split("\\,");
          ASNoGroupingDTO arrTemp = new ASNoGroupingDTO(strArrayTemp, dataMap, testRun, testRunStartTimeMilliSec);
          data.add(arrTemp);
       } 

       hotspotMap.put("startTime", abs_startTime);
       hotspotMap.put("endTime", endTime);
       hotspotMap.put("data", data);

       Gson gson = new Gson();
       String jsonData = gson.toJson(hotspotMap);
       if(validateField(cacheId))
       {
       CachingManager.saveDataIntoFile(dataHash.hashCode(),jsonData,8,cacheId);
           long time = System.currentTimeMillis()-startTime;
           DrillDownLogger.logDebugLog("RestResource", "", "", "","Data fetched from DB for ASNoGroupingData Report....time "+time + "ms.");
       }
       return jsonData;
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource","", "", "", "Exception:" , e);
      DrillDownLogger.logExceptionLog("RestResource","ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
      return "[]";
    }
  }
}



@GET
@Path("/InsertOrUpdateSignatue")
@Produces("text/plain")

public String changeSignature(){
  
  DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Change Signature method called....");
  MultivaluedMap<String, String> queryParams = info.getQueryParameters();

  String testRun = queryParams.getFirst("testRun");
  String depth = queryParams.getFirst("compDepth");
  String stSignature =  queryParams.getFirst("stSignature"); 
  String displayName =  queryParams.getFirst("displayName"); 
  String strCmd = "ndi_manage_auto_sensor_signature_table";
  String strArg = "";
  String extraDisplayName = queryParams.getFirst("extraDisplayName");

  if(validateField(testRun)){
    strArg = strArg + " --testrun "+testRun ;
  }

  if(validateField(depth)){
    strArg = strArg + " --stdepth "+depth ;
  }

  if(null != stSignature && !stSignature.equals("") && !stSignature.equals("undefined") && null != displayName && !displayName.equals("") && !displayName.equals("undefined")){
     strArg = strArg + " --stsignature "+"\""+stSignature+"\" --displayname \""+displayName+"\" --stacktrace \"-\"";
     if (stSignature.equals(extraDisplayName))
         strArg = strArg + " --new 1 ";
     else if(!stSignature.equals(extraDisplayName))
         strArg = strArg + " --new 0 ";
     }
  
  DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Passing Argument----"+ strArg);
  boolean bolRsltFlag = false;
  Vector<String> vecRptData = new Vector<String>();
  String vecErrorData[][] = null;
  CmdExec cmdExec = new CmdExec();

  bolRsltFlag  = cmdExec.getResultByCommand(vecRptData, strCmd, strArg, 0, userName, null);
  if(!bolRsltFlag){
    DrillDownLogger.logErrorLog("RestResource", "changeSignature", "", "","Error Occured while executing query.........");
    return ("Error While Updating Signature ");
    }
  if(vecRptData == null){
    DrillDownLogger.logDebugLog("RestResource", "","", "", "null case"); 
    return ("Error in updating Stack Trace Signature Name. This may be already saved by another user. Close window and open again");
 }
 else if(vecRptData.size() == 0){
    DrillDownLogger.logErrorLog("RestResource", "changeSignature", "", "","No Data recieved from Shell ndi_manage_auto_sensor_signature_table.");
    return ("Successfully updated for Unique signature :" + displayName);
  }
  else
  {
    DrillDownLogger.logDebugLog("RestResource", "changeSignature", "", "","Successfully updated for Unique signature : " + displayName);
    return ("Successfully updated for Unique signature :" + displayName);
  }
}
	private String getThreadState(String thState)
	{
		String state = "";
		if (null != thState)
		{
			switch (thState)
			{
			case "6":
				state = "BLOCKED";
				break;
			case "7":
				state = "RUNNABLE";
				break;
			case "8":
				state = "TIMED_WAITING";
				break;
			case "9":
				state = "WAITING";
				break;
			case "10":
				state = "TERMINATED";
				break;
			default:
				state = "NA";
			}
		}
		return state;
	}
  
  @POST
  @Path("/pagedump")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getPageDumpData(HashMap<String, String>  hmap, @QueryParam("cacheId") final String cacheId)
  {
    long startTimeForDBRead = System.currentTimeMillis();
    String str = "";
    String cacheKey = "";

    if(validateField(cacheId))
    {
      generateMapOfInputs(hmap);
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      str = CachingManager.InitCache(cacheKey, 17, cacheId);
    }

    if(null != str && !isEmptyString(str))
      return str;

    HashMap<String,Object> final_hm = new HashMap<String,Object>();
    String jsonData = "";
    String testRun = hmap.get("testRun");
    String radRunPhase = hmap.get("radRunPhase");
    String rptRunTime = hmap.get("rptRunTime");
    String startTime = hmap.get("startTime");

    String limitnumber = hmap.get("limit");//tmp -- used for pagintion
    String offsetnumber = hmap.get("offset");//tmp -- used for pagintion

    String showCount = hmap.get("showCount");
    String strFailedPage = hmap.get("strFailedPage");
    String strOtherFailedPage = hmap.get("strOtherFailedPage");
    String strFailedSession = hmap.get("strFailedSession");
    String strOtherFailedSession = hmap.get("strOtherFailedSession");
    String strPageName = hmap.get("strPageName");
    String strScriptName = hmap.get("strScriptName");
    String flagOfDrillDown = hmap.get("flagOfDrillDown").trim();
    String flowPathInstance = hmap.get("flowPathInstance");
    String sessionIndex = hmap.get("sessionIndex");
    String child = hmap.get("childIndex");
    String pageName = hmap.get("pageName");
  
    String paramFilter = hmap.get("paramFilter");

    String str_AllCountInfo[][] = null;

    String user = "appuser";
    String cmd = "nsi_db_get_pagedump_data";

    // filled by parseQuery: script name -> session index and "script:page" -> page index
    HashMap<String,String> scriptNames = new HashMap<String,String> ();
    HashMap<String,String> pageNames = new HashMap<String,String> ();

    String Status = "";
    String totalCount = "0";

    boolean isNDCDCheck = true;
    String userindex = hmap.get("userindex");
    String sessioninstance = hmap.get("sessioninstance");
    String childindex = hmap.get("childindex");
    String timeType = hmap.get("timeType");

    String strStartTime = "";
    String strEndTime = "";
    String strStartDate = "";
    String strEndDate = "";
    boolean expand = true;

    CmdExec cmdExec = new CmdExec();
    
    String command = " --testrun " + testRun + " --object "  ;
  
    final_hm.put("scriptNames", parseQuery(user, command + "3", "session", scriptNames));
    final_hm.put("pageName", parseQuery(user, command + "1", "page", pageNames));
    
    isNDCDCheck = getControllerMode() > 0 ? true : false; 
   
    command = " --testrun " + testRun;
    
    if(validateField(flagOfDrillDown) && flagOfDrillDown.equals("no")) 
    {
      if(null != userindex && !userindex.equals(""))
      {
        command = command + " --userindex " + userindex;
      }
      if(null != sessioninstance && !sessioninstance.equals(""))
      {
        command = command + " --session_instance " + sessioninstance ;
      }
      if(null != childindex && !childindex.equals(""))
      {
        command = command + " --child " + childindex;
      }

      if(!strFailedPage.equals(""))
      {
        if(strFailedPage.equals("3"))
          command = command + " --page_status " + strOtherFailedPage;
        else
          command = command + " --page_status " + strFailedPage ;
      }
      else
      {
        command = command + " --page_status -2";
      }
      if(!strFailedSession.equals(""))
      {
        if(strFailedSession.equals("3"))
          command = command + " --session_status " + strOtherFailedSession ;
        else
          command = command + " --session_status " + strFailedSession ;
      }
      else
      {
        command = command + " --session_status -2";
      }

      if(!strPageName.trim().equals(""))
      {
        String pageIndex = "";
        if(null != pageNames)
          pageIndex = pageNames.get(strScriptName.trim() + ":" +strPageName.trim());
        if(null != pageIndex && !pageIndex.equals(""))
          command = command + " --pageidx " + pageIndex  +  " ";
        else
          command = command + " --page " + strPageName  +  " ";
      }

      if(!strScriptName.trim().equals(""))
      {
        String sessionIndex_tmp = "";
        if(null != scriptNames)
          sessionIndex_tmp = scriptNames.get(strScriptName.trim());
        if(null != sessionIndex_tmp && !sessionIndex_tmp.equals("")) 
          command = command + " --sessionidx " + sessionIndex_tmp;
        else  
          command = command + " --script " + strScriptName ;
      }
      if(!timeType.equals(""))
      { 
        strStartTime = hmap.get("strStartTime");
        strEndTime = hmap.get("strEndTime");
        if(timeType.equals("Specified Time"))
        {
          strStartDate = hmap.get("strStartDate");
          strEndDate = hmap.get("strEndDate");
          long absStartTime = rptUtilsBean.convertDateToMilliSec(strStartDate +" "+strStartTime);
          long absEndTime = rptUtilsBean.convertDateToMilliSec(strEndDate +" "+strEndTime);
          command = command +" --abs_starttime " + absStartTime + " --abs_endtime " + absEndTime;
        }
        if(timeType.equals("Relative Time"))
        {
          command = command + " --starttime " + getRelativeTime(strStartTime) + " --endtime " + getRelativeTime(strEndTime);
        }
     }
    }
    else
    { 
      command = command + " --session_status -2" + " --page_status -2";
      
      if(flowPathInstance != null && !flowPathInstance.equals("NA") && !flowPathInstance.equals("0"))
        command = command + " --fpinstance " + flowPathInstance;
      if(!sessionIndex.equals("NA"))
        command = command + " --session_instance " + sessionIndex ;
      if(!child.equals("NA"))
        command = command + " --child " + child;

      if(!pageName.trim().equals(""))
      {
        String pageIndex = "";
        if(null != pageNames)
          pageIndex = pageNames.get(strScriptName.trim() + ":" +pageName.trim());

        if(null != pageIndex && !pageIndex.equals(""))
          command = command + " --pageidx " + pageIndex  +  " ";
        else
          command = command + " --page " + pageName  +  " ";
      }
    }
    
    if(validateField(paramFilter))
    {
      command = command + " --param_filter " + paramFilter +"=";
    }
   
    if(new Boolean(showCount))
    {
      Vector vResultLogs = new Vector();
      if(!cmdExec.getResultByCommand(vResultLogs, cmd, command + " --get_count 1" , 0, user, null))
      {
        for(int kk = 0; kk < vResultLogs.size(); kk++)
        {
          Status = Status.concat(vResultLogs.get(kk).toString().trim().replace("'"," "));
        }
        return "{\"Status\":\"" + Status + "\","  + "\"totalCount\":\"" + 0 + "\"," + "\"data\":" + "\"\"" + "}";
      }
      else
      {
        if(vResultLogs != null && vResultLogs.size() > 1)
          totalCount = vResultLogs.get(1).toString();
        final_hm.put("totalCount", totalCount); 
      } 
    }
    command = command + " --limit " + limitnumber + " --offset " + offsetnumber;
    
    Vector SummaryResult = new Vector();
    cmdExec.getResultByCommand(SummaryResult, cmd, command.toString(), 0, user, null);
        
    ArrayList<DataMapDTO> finaldataList = null;
    ArrayList<SessionIDDTO> sessionIDList = null;
    ArrayList<PageDumpDTO> pageDumpList = null;
    HashMap<String,Object> pageDumpTempMap = null;
    String userIDOuterSide = "", sessionInstanceOuterSide = "";
    Object []dataObj = null; 
    ArrayList<String> pageDumpDetailsList = null;
    ArrayList<String> pageDumpRecordedURLList = null;

    HashMap<String, String> hmapWithGenIdAsKey = new HashMap<String, String>();
    HashMap<String, String> hmapWithGenNameAsKey = new HashMap<String, String>();

    String generatorName = "";
    int cntCtrl = 0;

    str_AllCountInfo = new String[SummaryResult.size()][];
    
    //create a 2d array
    for(int i = 0; i < SummaryResult.size(); i++)
    {
      str_AllCountInfo[i] = SummaryResult.get(i).toString().split(",");
    }
    if(pageDumpDetailsList == null || pageDumpRecordedURLList == null)
    {
      pageDumpDetailsList = new ArrayList<String>(); 
      pageDumpRecordedURLList = new ArrayList<String>(); 
    }

    Vector gen_ids = NetCloudData.getNetCloudData(Integer.parseInt(testRun));//here id is testRun
    if(gen_ids == null)
      cntCtrl = 0; //When run is in partition 
    else
    {
      cntCtrl = 1;
     
      LinkedHashMap<String,ArrayList<String>> gh = NetCloudData.getGeneratorDetailsWithTR(gen_ids, Integer.parseInt(testRun));//here id is testRun 	

      ArrayList<String> gens = new ArrayList<String>();
      for(Map.Entry<String,ArrayList<String>> e : gh.entrySet())
      {
        String key_gen = e.getKey();
        generatorName = gh.get(key_gen).get(1);
        hmapWithGenNameAsKey.put(generatorName, key_gen);
				
        hmapWithGenIdAsKey.put(key_gen, generatorName);
		
        if(generatorName.equals("Controller"))
        continue;
        gens.add(generatorName);
      }
      Collections.sort(gens);
      gens.add(gens.size(),"Controller");
    }

    ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();
    scriptFlowPageMap.setTestRun(testRun);
    // partitioned runs keep their script files under common_files
    if(!PageDumpUtils.checkPartition(testRun))
        scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun + "/");
    else
        scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun + "/common_files/"); 

    String [] metaDataLineSummary = null;
    // first line is the metadata summary when it has at least 20 columns
    if(str_AllCountInfo[0].length >= 20 && str_AllCountInfo.length > 1)
    {
      metaDataLineSummary = str_AllCountInfo[0]; //first line
    }

    PageDumpParser pageDumpParserObj = new PageDumpParser();
    pageDumpParserObj.setNDEMode(isNDCDCheck);
    pageDumpParserObj.setTestRun(testRun);
    pageDumpParserObj.setHmapWithGenIdAsKey(hmapWithGenIdAsKey);
    pageDumpParserObj.setScriptFlowPageMap(scriptFlowPageMap);
    pageDumpParserObj.setPageDumpDetailsList(pageDumpDetailsList);
    pageDumpParserObj.setPageDumpRecordedURLList(pageDumpRecordedURLList);
    
    String finalInfo[][] = new String[str_AllCountInfo.length][]; 
    finalInfo = pageDumpParserObj.getParsedData(str_AllCountInfo);
    ArrayList<PageDumpDTO> finalList = new ArrayList<PageDumpDTO>();
    HashMap<String,Integer> columnPositionmap = new HashMap<String,Integer>();
    
    for(int i = 0; i < finalInfo[0].length; i++)
    {
      columnPositionmap.put(finalInfo[0][i].trim(), i);
    }
    
    for(int i = 1; i < finalInfo.length; i++)
    {
      PageDumpDTO pageDumpObj = new PageDumpDTO(finalInfo[i], columnPositionmap, isNDCDCheck);
      if(validateField(paramFilter))
      {
        String str_parameterSubstitution = pageDumpObj.getParameterSubstitution();
        if(null != str_parameterSubstitution && str_parameterSubstitution.length() > 0 && !str_parameterSubstitution.equals("-"))
        {
          str_parameterSubstitution = getPageParameter(str_parameterSubstitution, paramFilter);
          pageDumpObj.setParameterSubstitution(str_parameterSubstitution);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " pageDumpObj.getParameterSubstitution()= " + pageDumpObj.getParameterSubstitution());
      }
      finalList.add(pageDumpObj);

      String userID = pageDumpObj.getUserID().trim();
      String sessionInstance = pageDumpObj.getSessionInstance().trim();
      int len_firstDim = finalInfo.length - 1;
      
      if(i < len_firstDim) //This condition has been added so that '-1' goes when we are coming for last line
      {
        userIDOuterSide = finalInfo[i + 1][2].trim();
        sessionInstanceOuterSide = finalInfo[i + 1][1].trim();
      }
      else
      {
        userIDOuterSide = "-1";
        sessionInstanceOuterSide = "-1";
      }
      if(userID.equals(userIDOuterSide) && sessionInstance.equals(sessionInstanceOuterSide))
      {
        if(null == pageDumpList)
          pageDumpList = new ArrayList<PageDumpDTO>();

        pageDumpList.add(pageDumpObj);
      }
      else
      {//the case with last line of 2d array
        if(null == pageDumpList)
          pageDumpList = new ArrayList<PageDumpDTO>();

        pageDumpList.add(pageDumpObj);

        if(null == pageDumpTempMap)
          pageDumpTempMap = new HashMap<String,Object>();
        pageDumpTempMap.put("key", pageDumpList);
        pageDumpTempMap.put("label", "");
              
        dataObj = new Object[1];
        dataObj[0] = pageDumpTempMap;
        if(null == sessionIDList)
          sessionIDList = new ArrayList<SessionIDDTO>();  
        sessionIDList.add(new SessionIDDTO( sessionInstance, pageDumpObj.getScriptName(), pageDumpObj.getSessionStatus(), pageDumpObj.getGroup(), dataObj));
        if(userID.equals(userIDOuterSide)) // the same user's next session follows: it joins this user's node
        {
          pageDumpList = null;
          pageDumpTempMap = null;
          continue;
        }
        DataMapDTO finaldataObj = new DataMapDTO(userID, sessionIDList, expand); 
        if(null == finaldataList)
          finaldataList = new ArrayList<DataMapDTO>(); 

        finaldataList.add(finaldataObj);
        if(finaldataList.size() > 4)
          expand = false;
            
        //reinitalizing the list and map
        pageDumpList = null;
        sessionIDList = null;
        dataObj = null;
        pageDumpTempMap = null;
        
      }
    }

    final_hm.put("finalData", finaldataList);
    final_hm.put("isNDMode",isNDCDCheck);
    final_hm.put("downloadJson",finalList);

    Gson gson = new Gson();
    jsonData = gson.toJson(final_hm);

    scriptNames.clear();
    pageNames.clear();

    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 17, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Dump Report....time " + (System.currentTimeMillis() - startTimeForDBRead) + "ms.");
    }

    return  jsonData;
  } 

  /*
   * This mehtod will return time in milli second
   */
  public long getRelativeTime(String relTimeStr)
  {
    try
    {
      long date = 0;
      String []arrTime = relTimeStr.split(":");
      if(arrTime.length == 3)
        date = Integer.parseInt(arrTime[0]) * 60 * 60 * 1000 + Integer.parseInt(arrTime[1]) * 60 * 1000 + Integer.parseInt(arrTime[2]) * 1000;
      return date;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", ex.toString());
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
    }
    return 0;
  }
  
  @POST
  @Path("/pageDumpSnapShot")
  @Produces({"text/plain"})
  public String getPageDumpSnapshot(HashMap<String, String> map, @QueryParam("cacheId") String cacheId)
  {

    long starttime = System.currentTimeMillis();
    String cacheKey = "";
    String cacheOutData = "";
    if(validateField(cacheId))  //This function is for retriving page dump from Cache
    {
      generateMapOfInputs(map);
      cacheKey = (CachingManager.getKeyForCaching(inputCmdMap));
      cacheOutData = CachingManager.InitCache(cacheKey, 171, cacheId);
    }
    if(null != cacheOutData && !isEmptyString(cacheOutData))
    {
      return cacheOutData;
    }   

    PageDumpUtils pd = null;
    ScriptUrlInfo scriptUrlInfo = null;
    HashMap<String, String> dataMap = new HashMap<String, String>();
    String jsonData ="";

    String testRun = map.get("testRun").trim(); 
    String pageName = map.get("pageName").trim();
    String flowCheckBoxNameScriptName = map.get("flowName").trim();
    String scriptName = map.get("scriptName").trim();
    String strPartitionNumber = map.get("strPartitionNumber").trim();
    String pageDumpURL = map.get("pageDumpURL").trim();  
    String projectName = map.get("projectName").trim();
    String subProjectName = map.get("subProjectName").trim();
    map.get("selectedRowTmp").trim();
    String recordedPageUrl = map.get("recordedPageUrl").trim();
    String reqFile = map.get("reqFile").trim();
    String repFile = map.get("repFile").trim();
    map.get("groupName").trim();
    String traceLevel = map.get("traceLevel").trim();
    String loginUser = map.get("loginUser").trim();
    map.get("flagOfDrillDown").trim();
    String showRecFrm = map.get("showRecFrm").trim();

    String url = testRun;
    String url1 = testRun;
    String urlFile = "";
    String urlRecFile = "";
    String fileType = "";

    String hideBlockFlag;

    if(new Boolean(showRecFrm)) 
     hideBlockFlag = "on";
    else
     hideBlockFlag = "off";

    int controllerMode = 0; 
 
    if(getControllerMode() > 0){
      controllerMode = 1;
    }else{
      controllerMode = 0;
    }
    if(!RestResource.validateField(projectName)){
      projectName = "NA";
    }
    if(!RestResource.validateField(subProjectName)){
      subProjectName = "NA";
    }

    ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();

    scriptFlowPageMap.setTestRun(testRun);
    scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun +"/");
    scriptUrlInfo = scriptFlowPageMap.getUrlInfoForPage(scriptName, flowCheckBoxNameScriptName, pageName);

    if (scriptUrlInfo == null)
      scriptUrlInfo = new ScriptUrlInfo();

    if (scriptUrlInfo != null)
    {
      String cmd = "";
      String cmd_Arg = "";
      String PageDumpURLPathtmp = "";

      pd = new PageDumpUtils(Integer.parseInt(testRun), Long.parseLong(strPartitionNumber), scriptName, flowCheckBoxNameScriptName, scriptUrlInfo, projectName, subProjectName);
      pd.setUserName(loginUser);
      pd.changePageDumpURLPath("page_dump/docs/" + pageDumpURL);
      if (!(strPartitionNumber.equals("")) && !(strPartitionNumber.equals("0")))
        PageDumpURLPathtmp = Config.getWorkPath() + "/logs/TR" +  testRun + "/" + strPartitionNumber + "/page_dump/docs/"+ pageDumpURL;
      else
        PageDumpURLPathtmp = Config.getWorkPath() + "/logs/TR" + testRun + "/page_dump/docs/"+ pageDumpURL;

      cmd = "nsu_page_dump_post_proc";
      cmd_Arg = "-p " + PageDumpURLPathtmp;
      CmdExec cmdExec = new CmdExec(); 

      cmdExec.getResultByCommand(cmd, cmd_Arg, 0, "appuser", "root");

      fileType = pd.getFileType();
      if(!PageDumpURLPathtmp.contains(".html") && !pageDumpURL.contains(".html") && !fileType.contains("html"))
      {
        File file = new File(PageDumpURLPathtmp);                                                                                                                           

        if(file.exists())
        {
          System.out.println("Exists");                                                                                                                                   
        }                                                                                                                                                                       
        else                                                                                                                                                                    
        {            
          if(!fileType.equals("jpeg"))                                                                                                                            
            pageDumpURL = pageDumpURL + ".html";
          System.out.println("Does not Exists");                                                                                                                          
        } 
      }
    }

    if(Long.decode(strPartitionNumber) > 0)
    {
      url1 = url + "/" + "common_files";  
      url = url + "/" + strPartitionNumber;
    }

    if((fileType.trim() != ""))
      pageDumpURL  = pageDumpURL + "."+fileType;

    if(traceLevel.equals("4"))
    { 
      if(recordedPageUrl.equals("PageMissMatch"))
      {
        if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
        { 
          urlRecFile = "../logs/TR" + url + "/page_dump/docs/"+ pageDumpURL;
          if (controllerMode != 0)
            urlFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
        else 
        {
          urlFile = "../logs/TR" + url + "/page_dump/docs/" + pageDumpURL;
          if (controllerMode != 0)
            urlRecFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlRecFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
      }
      else
      {
        if(recordedPageUrl.equals("-"))
        {
          if(controllerMode != 0)
            urlRecFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlRecFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
        else
        {
          if(!hideBlockFlag.equals("on"))
            urlRecFile = "../logs/TR" + url1 + "/" + recordedPageUrl;
          else
            urlRecFile = "../logs/TR" + url + "/page_dump/docs/" + pageDumpURL;
        }
        if(pageDumpURL.equals("-"))
        {
          if(controllerMode != 0)
            urlFile ="netdiagnostics/analyze/actualDataNotAvailable.html";
          else
            urlFile ="netstorm/analyze/actualDataNotAvailable.html";
        }
        else
        {
          if(!hideBlockFlag.equals("on"))
            urlFile = "../logs/TR" + url + "/page_dump/docs/"+ pageDumpURL;
          else
          {
            if(recordedPageUrl.equals("NA"))
            {
              if(controllerMode != 0)
                urlFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
              else
                urlFile ="netstorm/analyze/recordedDataNotAvailable.html";
            }
            else
              urlFile = "../logs/TR" + url1 + "/" +recordedPageUrl;
          }
        }
      }
    }//Trace level 4 end   
    else if(traceLevel.equals("2") || traceLevel.equals("3"))
    {

      if(repFile.equals("NA"))
      {
        if(controllerMode != 0)
          urlRecFile ="netdiagnostics/analyze/respDataNotAvailable.html";
        else
          urlRecFile ="netstorm/analyze/respDataNotAvailable.html";
      }
      else
        urlRecFile = "../logs/TR" + url + "/ns_logs/req_rep/" + repFile;
      if(reqFile.equals("NA"))
      {
        if (controllerMode != 0)
        {
          urlFile ="netdiagnostics/analyze/reqDataNotAvailable.html";
        }
        else
        {
          urlFile ="netstorm/analyze/reqDataNotAvailable.html";
        }
      }
      else
        urlFile = "../logs/TR" + url + "/ns_logs/req_rep/" + reqFile;
    }
    else if(traceLevel.equals("1"))
    {

      if(reqFile.equals("NA"))
      {
        if (controllerMode != 0)
          urlFile ="netdiagnostics/analyze/reqDataNotAvailable.html";
        else
          urlFile ="netstorm/analyze/reqDataNotAvailable.html";
      }
      else
        urlFile = "../logs/TR" + url + "/ns_logs/req_rep/" + reqFile;
      urlRecFile = "NA";
    }
    if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
      dataMap.put("urlFile", urlRecFile);
    else
      dataMap.put("urlFile", urlFile);

    if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
      dataMap.put("urlRecFile", urlFile);        


    Gson gson = new Gson();
    jsonData = gson.toJson(dataMap);
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 171, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for " + "Page Dump SnapShot Report" + "....time " + (System.currentTimeMillis() - starttime) + "ms.");
    }
    return jsonData;
  }

  public String getPageParameter(String dataVal, String pageInputParam)
  {
    String returnPrameter = "";

    dataVal = dataVal.replaceAll("\\$Cav\\$", "&");
    dataVal = dataVal.replaceAll("@Cav@", "+");
    dataVal = dataVal.replaceAll("\\*Cav\\*", "=");
    dataVal = dataVal.replaceAll("@\\*@", "%");
    dataVal = dataVal.replaceAll("@\\$@", "\\\\n");

    String[] tokens = dataVal.split(";");
    for (String token : tokens) {

      String split[] = token.split("=");
      String value = "";
      if (split[0].equals(pageInputParam)) {

        if (split.length > 1) {
          for (int i = 1; i < split.length; i++) {
            if(i == 1) {
              value = value + split[i];
            } else {
              value = value + "=" + split[i];
            }
          }
        }
        returnPrameter = returnPrameter + split[0] + "=" + value;
      }
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "returnPrameter= " + returnPrameter);
    return returnPrameter;
  }

  @POST
  @Path("/pageParameter")
  @Compress
  @Produces({"text/plain;charset=utf-8"})
  public String getPageParameter(String dataVal)
  {
    String decodedValue = "";
    String value = "";
    Gson gson = new Gson();
    ArrayList<PageParDTO> parameterValueList = null;
    PageParDTO dto = null;

    parameterValueList = new ArrayList<PageParDTO>();
    dataVal = dataVal.replaceAll("\\$Cav\\$", "&");
    dataVal = dataVal.replaceAll("@Cav@", "+");
    dataVal = dataVal.replaceAll("\\*Cav\\*", "=");
    dataVal = dataVal.replaceAll("@\\*@", "%");
    dataVal = dataVal.replaceAll("@\\$@", "\\\\n");

    String[] tokens = dataVal.split(";");
    for (String token : tokens) {
      String split[] = token.split("=", 2);
      value = "";
      if (split.length > 1) {
        for (int i = 1; i < split.length; i++) {
          if(i == 1) {
            value = value + split[i];
          } else {
            value = value + "=" + split[i];
          }
        }
      }
      decodedValue = "";
      try{
        decodedValue = rptUtilsBean.replaceSpecialCharacter(URLDecoder.decode(value.replaceAll("\\$Cav_%3B", ";"))); 
      }catch(Exception e){
        decodedValue = rptUtilsBean.escapeHTML(rptUtilsBean.replaceSpecialCharacter(value.replaceAll("\\$Cav_%3B", ";"))); 
      }
      dto = new PageParDTO(split[0], value.replaceAll("\\$Cav_%3B", ";"), decodedValue);
      parameterValueList.add(dto);  
    }
    String jsonData = gson.toJson(parameterValueList);
    return jsonData;
  }

  @GET
  @Path("/pageDumpErrorCode")
  @Produces({"text/plain"})
  public String getPageDumpErrorCode()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String testRun = qp.getFirst("testRun");
    HashMap<String, Object> DTOMap = new HashMap<String, Object>();
    String user = "appuser";
    String page = qp.getFirst("object");
    String cmdArgument = " --testrun " + testRun + " --object ";
    ArrayList<PageDumpErrorDTO> pageDTO = null;
    if(validateField(page))
    {
      cmdArgument += page;
      pageDTO = parseQueryData(user, cmdArgument);
      DTOMap.put("errorData", pageDTO);
    }
    String jsonData = new Gson().toJson(DTOMap);
    return jsonData;
  }

  public String ReplaceAll(String page, String original, String desired)
  {
    String newObj = page;
    for (int i = newObj.indexOf(original); i != -1; i = newObj.indexOf(original))
    {
      newObj = newObj.replace(original, desired);
    }
    return newObj;
  }

  ArrayList<PageDumpErrorDTO> parseQueryData(String user, String cmdArgument)
  {
    Vector vector = new Vector(); 
    CmdExec cmdExec = new CmdExec();
    ArrayList<PageDumpErrorDTO> Data = new ArrayList<PageDumpErrorDTO>();
    vector = cmdExec.getResultByCommand("nsi_db_get_tr_error_codes", cmdArgument, 0, user, null);

    try{
      // first line of the command output is a header
      for (int i = 1; i < vector.size(); i++) {
        String strArr[] = vector.get(i).toString().split("\\|");

        Data.add(new PageDumpErrorDTO(strArr[1], strArr[2]));
      }
    }catch(Exception e){
      Data = new ArrayList<PageDumpErrorDTO>();
    }
    return Data;
  }

  ArrayList<PageScriptDTO> parseQuery(String user, String cmdArgument, String fun, HashMap<String, String> DTOMap)
  {
    Vector vector = new Vector(); 
    CmdExec cmdExec = new CmdExec();
    ArrayList<PageScriptDTO> testRunData = new ArrayList<PageScriptDTO>();
    vector = cmdExec.getResultByCommand("nsi_db_get_obj_name_ids", cmdArgument, 0, user, null);

    for (int i = 1; i < vector.size(); i++) {
      String strArr[] = vector.get(i).toString().split("\\:");

      PageScriptDTO pageScriptDTO = null;
      if(fun.equals("session")) {
        DTOMap.put(strArr[1].trim(), strArr[0]);
        pageScriptDTO = new PageScriptDTO(strArr[0], strArr[1]);
      } else { 
        DTOMap.put((strArr[1].trim() + ":" + strArr[2].trim()), strArr[0]);
        pageScriptDTO = new PageScriptDTO(strArr[0], strArr[1], strArr[2]);
      }
      testRunData.add(pageScriptDTO);
    }
    return testRunData;
  }


  /**
   * REST method for getting the method body of a fully qualified method, served from the cache when a cacheId is given.
   * @param fqm 
   * @param cacheId  
   */
  @GET
  @Path("/readMethodBody")
  @Compress
  @Produces("text/plain")
  public String getMethodBody(@QueryParam("fqm") String fqm,@QueryParam("j_uid") String uid, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, @QueryParam("testRun") String testRun, @QueryParam("cacheId") String cacheId)
  {
    long cachingStarTime = System.currentTimeMillis();
    String jsonResponseFromCache = "", cacheKey = "";
    String methodBody = "";
    MultivaluedMap<String, String> params = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(params);
      cacheKey = CachingManager.getKeyForCaching(this.inputCmdMap);
      jsonResponseFromCache = CachingManager.InitCache(cacheKey, 13, cacheId);
    }
    if( (null != jsonResponseFromCache) && (!isEmptyString(jsonResponseFromCache)) )
    {
      return jsonResponseFromCache;
    }
    
    HashMap<String, String> map = new HashMap<String, String>();
    String pkg = "", params2 = "", simpleMethodName = "", methodName = "", startComment = "", endComment = "";
    try
    {
      DrillDownLogger.logDebugLog("RestResource", "getMethodBody","","", "getMethodBody CASE STARTED ....fqm= " + fqm);
      if (validateField(fqm))
      {
        String lineNumber = fqm.substring(fqm.indexOf(":") + 1, fqm.indexOf(")"));
        startComment = "/*SL:" + lineNumber + "*/";
        endComment = "/*EL:" + lineNumber + "*/";
        int indexofbraces = fqm.indexOf("(");
        params2 = fqm.substring(indexofbraces + 1, fqm.indexOf(":"));
        methodName = (fqm.substring(0, indexofbraces));
        int dotIndex = methodName.lastIndexOf(".");
        String methodNameSubstring = methodName.substring(0, dotIndex);
        pkg = methodNameSubstring.substring(0, methodNameSubstring.lastIndexOf("."));
        simpleMethodName = methodName.substring(dotIndex + 1, methodName.length());
      }
      methodBody = readMethodBody(fqm, uid, tierName, serverName, instanceName, testRun, startComment, endComment, pkg, params2, simpleMethodName);
      Gson gs = new Gson();
      map.put("methodBody", methodBody);
      String jsonToreturn = gs.toJson(map);
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(),jsonToreturn, 13, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Read Method body Report....time " + (System.currentTimeMillis() - cachingStarTime) + "ms.");
      }
      return jsonToreturn;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource","getMethodBody", "", "", "Exception - ", e);
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
      return "";
    }
  }

	//Drill Down Feature method to get the source code of method 
		public synchronized String readMethodBody(String strClassMethodNameSignature, String strUidName, String strTierName, String strserverName, String strInstanceName, String testRun, String sLNum, String eLNum, String pkgName, String className, String methodName) {
			int intIt = 0, intClosebrackCount = 0;
			String strListVal = "", strKeyVal = "", strMethodBodyRetVal = "", strDir = "", strJarNameNsuid = "";
			
			String newPkgName = "";
			try {
				DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "SL Number and EL Number= =" + sLNum + "-----" + methodName);
				
				newPkgName = pkgName.replace(".", "/");
				
				if(!validateField(strUidName))
				{
					String strReqMethodName = strClassMethodNameSignature.split("\\(")[0].substring(0, strClassMethodNameSignature.split("\\(")[0].lastIndexOf("."));
					String strClassNamePackage = strReqMethodName.substring(0, strReqMethodName.lastIndexOf("."));
					if(methodName.equals("<init>"))
						methodName = strReqMethodName.substring(strReqMethodName.lastIndexOf(".") + 1, strReqMethodName.length());

					strMethodBodyRetVal = handleDecompilingClass(strReqMethodName, strClassNamePackage, strTierName, strserverName, strInstanceName, newPkgName, className, testRun);
					if(strMethodBodyRetVal.equalsIgnoreCase("OK")) strMethodBodyRetVal = "Unable to parse method content.";
					
					try
					{
						strDir = Config.getWorkPath() + "/.netdiagnostics/" + strClassNamePackage + "/" + strReqMethodName + ".java";

						strJarNameNsuid = Config.getIntValue("decompilerSetting", "2");
						StringBuilder packageBldr = new StringBuilder();
						
						if(Integer.parseInt(strJarNameNsuid) == 1)
						{
							String className1 = strReqMethodName.substring(strReqMethodName.lastIndexOf(".")).replace(".", "");
						    String[] packgArr = strClassNamePackage.split("\\.");
							for(int i =0;i<packgArr.length;i++)
							{
								packageBldr.append("/");
								packageBldr.append(packgArr[i]);
							}
							strDir = strDir + packageBldr.toString() + "/" + className1 + ".java"; 
							strDirectory = strDir;
						}

						DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
					}
					catch(Exception e)
					{
						DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);		
						strMethodBodyRetVal = "Something went wrong while fetching method content.";
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
		
		
				else
				{
					strJarNameNsuid = strUidName.substring(0, strUidName.lastIndexOf("_"));
					strMethodBodyRetVal = handleDecompilingJar(strClassMethodNameSignature, strJarNameNsuid, strUidName, strTierName, strserverName, strInstanceName, newPkgName, className, testRun);
					if(strMethodBodyRetVal.equalsIgnoreCase("OK")) strMethodBodyRetVal = "Unable to parse method content.";
					
					try
					{
						strDir = Config.getWorkPath() + "/logs/TR" + testRun +"/.netdiagnostics/" + strUidName + "/" + newPkgName + "/" + className;
						if(strJarNameNsuid.endsWith(".war"))
						{
							strDir = Config.getWorkPath() + "/logs/TR" + testRun +"/.netdiagnostics/" + strUidName + "/" + "WEB-INF/classes/" + newPkgName + "/" + className;
						}
						
						DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
					}
					catch(Exception e)
					{
						DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);		
						strMethodBodyRetVal = "Something went wrong while fetching method content.";
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
				//Check if the file path exists before reading the file
				
				BufferedReader in = null;
				StringBuilder strBldrjavaClassSrcCode = new StringBuilder();
				StringBuilder strbldrIndexnMethodNameNbrakCount = new StringBuilder();
				
				try
				{	
					in = new BufferedReader(new FileReader(strDir));
				}
				catch(FileNotFoundException ee)
				{
					DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "FileNotFound- ", ee);
					return strMethodBodyRetVal;
				}
				
				while((strKeyVal = in.readLine()) != null)
				{
					//Highlight the lines holding the SL number and EL number
					if(strKeyVal.contains(sLNum) || strKeyVal.contains(eLNum))
					{
						strKeyVal = "<mark>" + strKeyVal + "</mark>";
					}
					
					strKeyVal = removeLineNumber(strKeyVal);
					
					strBldrjavaClassSrcCode.append(strKeyVal);
					strBldrjavaClassSrcCode.append('\n');
					//Get method name for using the range of method (start and end)
					if((strKeyVal.trim().startsWith("public") ||
						strKeyVal.trim().startsWith("private")	||
						strKeyVal.trim().startsWith("protected")||
						strKeyVal.trim().startsWith("void")	||
						strKeyVal.trim().startsWith("synchronized")||
						strKeyVal.trim().startsWith("abstract") ||
						strKeyVal.trim().startsWith("native")   ||
						strKeyVal.trim().startsWith("Object")   ||
						strKeyVal.trim().startsWith("static") || 
						(strKeyVal.trim().indexOf(methodName) != -1 && strKeyVal.trim().indexOf(";") == -1 || 
								(strKeyVal.trim().indexOf(";") != -1 && strKeyVal.indexOf("throws") != -1 ))) 
						&& (strKeyVal.indexOf(" " + methodName + "(") != -1 || strKeyVal.indexOf(" " + methodName + " (") != -1  || strKeyVal.indexOf(" " + methodName + "  (") != -1)
			       )
					{	
						strbldrIndexnMethodNameNbrakCount.append(strKeyVal);
						strbldrIndexnMethodNameNbrakCount.append("|");	
					}							
				}	
				in.close();
	
				String strDataAvailVal = strBldrjavaClassSrcCode.toString();
				String strListOfValWithbrak =  strbldrIndexnMethodNameNbrakCount.toString();
				
				if(!"".equals(strListOfValWithbrak) && null != strListOfValWithbrak)
				{
					//split it on '|' into the matched method header lines
					String[] strListOfValWithbrakArr = strListOfValWithbrak.split("\\|");					
					
					//to iterate method
					for(int jj = 0; jj < strListOfValWithbrakArr.length; jj++)
					{
						String strParseTillMethodEnd = "";
						strListVal = strListOfValWithbrakArr[jj];
						strParseTillMethodEnd = strDataAvailVal.substring(strDataAvailVal.indexOf(strListVal), strDataAvailVal.length());
					
						int intIndexVal = 0;
						//below code for native method and declarations without body
						if(strListVal.trim().startsWith("native")	|| strListVal.trim().endsWith(";") ){
							intIndexVal = strListVal.length();
						}
						else{
							for(intIt = 0; intIt < strParseTillMethodEnd.length(); intIt++){
								if(strParseTillMethodEnd.charAt(intIt) == '{')
									intClosebrackCount++;

								if(strParseTillMethodEnd.charAt(intIt) == '}'){
									intClosebrackCount--;
									if(intClosebrackCount == 0){
										intIndexVal = intIt;
										break;
									}
								}
							}
						}
						//Hence we captured method code block
						strMethodBodyRetVal = strParseTillMethodEnd.substring(0, intIndexVal + 1).replaceAll("<", "&lt;").replaceAll(">", "&gt;")
								 .replaceAll("&lt;mark&gt;", "<mark>").replaceAll("&lt;/mark&gt;", "</mark>");
					}
					if(strMethodBodyRetVal.length() == 0) 
					  strMethodBodyRetVal = "Method body does not found in source code";
				}
				else
				{
				  strMethodBodyRetVal = "Method does not found in source code";
				}

				//Assigning value to global var used by getVariableAndArguments
				methodBodyStr = strMethodBodyRetVal.trim();
				
				return strMethodBodyRetVal.trim();
		    } catch(Exception ee) {
		    		DrillDownLogger.logExceptionLog("","getMethodBody", "","", "Exception - ", ee);
					  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
		    		return strMethodBodyRetVal;
			}
		}

		private String removeLineNumber(String line) 
		{
			try
			 {
				String remString = "";
								
				int sIdx=0,endIdx=0;
				
				sIdx = line.indexOf("/*");
				endIdx = line.indexOf("*/");
				
				if (sIdx != -1 && endIdx != -1)
				{
					remString = line.substring(sIdx, endIdx+2);
					line = line.replace(remString, "");
				}
			 }
			 catch(Exception e)
			 {
				DrillDownLogger.logExceptionLog("RestResource","removeLineNumber","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			 }
			return line;
			
		}

		public synchronized String handleDecompilingJar(String strMethodSignatureVal, String strJarNameVal, String strJarNsuidVal, String strTierName, String strServerName, String strInstanceName, String packageName, String className, String testRun)	
		{
			DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar", "", "", "method called");
			//Init Code For Decompile Class file Of of Lib JAR code - Start

			String javaFilePathStr = "", uidPathStr = "", jarPathstr = "";
			String jarPath = "";
			DecompilerJarFile ojDecompilerFileName = new DecompilerJarFile();

			//Executing Shell file to Extract the JAR for Class File to decompile
			CmdExec obj1 = new CmdExec();
			Vector<String> vecoParseData = new Vector<String>();
			String strReturnNonQuery = "OK";
			String strCmdArgs = "";
			boolean bolRsltFlag = false;
			
			String strJavaSorceCodePath	= Config.getIntValue("decompilerSetting","2");

			//class name without its extension
			String strClassBaseName = className.substring(0, className.lastIndexOf("."));
			
			javaFilePathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal + "/" + packageName + "/" + strClassBaseName;
			if(strJarNameVal.endsWith(".war"))
			{
				javaFilePathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal + "/" + "WEB-INF/classes/" + packageName + "/" + strClassBaseName;
			}
			strDirectory = javaFilePathStr;
			uidPathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal;
			jarPathstr = Config.getWorkPath() + "/.netdiagnostics/JAR/" + strJarNsuidVal + "/" + "*";
			jarPath =  Config.getWorkPath() + "/.netdiagnostics/JAR/" + strJarNsuidVal + "/" + strJarNameVal;
			
			DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","javaFilePathStr =" + javaFilePathStr + " ,uidPathStr= " + uidPathStr + " ,jarPathstr=" + jarPathstr + " ,jarPath= " + jarPath);
			
			File object = new File(jarPath);

			File objectJavaFile = new File(javaFilePathStr + ".java");
			File objectUidPath = new File(uidPathStr);
			try { 
			//Check if java file present before decompiling
				if(objectJavaFile.isFile())
				{
				  // Do nothing as reading method content from .java file
				}
				else
				{
					DrillDownLogger.logDebugLog("RestResource","","","","Java file not exist.... going to decomile class file.....");
					DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Java file not exist,going to decomile class file.");
					// Check for class file exist
					File objectClassFile2 = new File(javaFilePathStr + ".class");
					if(objectClassFile2.isFile())
					{
						DrillDownLogger.logDebugLog("RestResource","","","","Class file exis.. so decomplie it......");
						DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Class file found so going to decompile the .class file");
						if(Integer.parseInt(strJavaSorceCodePath) > 1)
						DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
						else
						  ojDecompilerFileName.decompileClassUsingCFR(javaFilePathStr + ".class", uidPathStr);
						return "Decompiling successfull.";
					}
					else {
						//Class file not present, so check whether the extraction folder already exists
						if(objectUidPath.exists())
						{
							//Do nothing as the extraction folder already exists
						}
						else {
							if(!object.isFile()) //Jar file not present so getting jar from NDC
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Checking for JARS in .netdiagnostics/JAR folder , not present in that folder ,going to request for jar to NDC");
								strReturnNonQuery = getJarFromNDC(strTierName, strServerName, strInstanceName, strJarNsuidVal);
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "", "Message return from NDC is = "+strReturnNonQuery);
							}
							
							if(strReturnNonQuery.equals("OK"))
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","If jar present in .netdiagonstics/JAR folder then run the shell jarExtractor");
								//Jar found extract it first then .class file
								strCmdArgs = objectUidPath + " " + jarPathstr + " " + uidPathStr;

								bolRsltFlag = obj1.getResultByCommand(vecoParseData, "jarExtractor.sh", strCmdArgs, 0, userName, null);
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","shell jarExtractor.sh arguments ="+strCmdArgs + " -- after excuting command bool value ="+bolRsltFlag);
							}
							else {   
									return strReturnNonQuery;
							}

							DrillDownLogger.logDebugLog("RestResource", "", "", "","Shell argument =" +strCmdArgs + " Bolean return = "+ bolRsltFlag);

							if(bolRsltFlag)
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","shell jarExtractor.sh execute sucessfully..Class found , Now going to Decomipile the class file");
								if(Integer.parseInt(strJavaSorceCodePath) > 1)
									DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
								else
									ojDecompilerFileName.decompileClassUsingCFR(javaFilePathStr + ".class", uidPathStr);
							}
							else {
								 //Extracting jar for error case
								  DrillDownLogger.logDebugLog("RestResource", "Extracting jar", "", "","extracting jar for error case hence returning ....cmdargs "+strCmdArgs);
								  return "jarExtractor.sh not found.";
							}
						}
					}
				}
			} catch(Exception e){
				DrillDownLogger.logExceptionLog("RestResource","handleDecompilingJar","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			}
			//Init Code For Decompile Class file Of of Lib JAR code - end

			return strReturnNonQuery;
	}
	    
	//Get jar and decomile form nd controller
		public String getJarFromNDC(String strTierName, String strServerName, String strInstanceName, String strJarNsuidVal)
		{
		  DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC", "","", "getJarFromNDC method called...");
			Vector<String> vecoTmp = new Vector<String>();
			String strCmdToRun = "";
			String strQueryRetVal = "OK";
			String strIp = null;
			String strPortNumber = "";
			String strMessageTobeSend = "";
			boolean bolRsltFlag = false;
			String mesgToNDC = "send_jarContent";

			try
			{
				strIp = "127.0.0.1";
				
				strPortNumber = getNDCPort();
				if (strPortNumber.indexOf(":") != -1)
				{
				  if (strPortNumber.startsWith(":") || strPortNumber.endsWith(":"))
					strPortNumber = strPortNumber.replaceAll(":", "");
				  else
				  {
					String[] strPortArr = strPortNumber.split(":");
					// value is ip:port
					strIp = strPortArr[0];
					strPortNumber = strPortArr[1];
				  }
				}
				
				strCmdToRun = "ndi_send_msg_ex";

				strMessageTobeSend = " " + strIp + " " + strPortNumber + " \"nd_control_req:" + "action=" + mesgToNDC + ";";
				
				strMessageTobeSend += "UID=" + strJarNsuidVal + ";";
				
				if(validateField(strTierName))
					strMessageTobeSend += "Tier=" + strTierName + ";";
				else
					strMessageTobeSend += "Tier=ALL;";
				
				if(validateField(strServerName))
					strMessageTobeSend += "Server=" + strServerName + ";";
				else
					strMessageTobeSend += "Server=ALL;";
				
				if(validateField(strInstanceName))
					strMessageTobeSend += "Instance=" + strInstanceName + ";";
				else
					strMessageTobeSend += "Instance=ALL;";
				
				// add new line at end before closing quote
				strMessageTobeSend += "\n" + "\"";

				DrillDownLogger.logDebugLog("RestResource", "", "", "","strCmdArgs --- " + strMessageTobeSend);
				DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC", "", "","strCmdArgs is = " + strMessageTobeSend);

				
				bolRsltFlag = new CmdExec().getResultByCommand(vecoTmp, strCmdToRun, strMessageTobeSend, 0, userName, null);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecoTmp.toString());
				//Check for any misc exception
				
				try
				{
					if(bolRsltFlag == false)   //If false , upload has failed
					{
						strQueryRetVal = "Error: Unable to execute command 'ndi_send_msg_ex'";
					}
					
					if(vecoTmp.toString().contains("ERROR") || vecoTmp.toString().contains("Error")
				 			  || vecoTmp.toString().contains("Connection closed by NDCollector")
				 			  || vecoTmp.toString().contains("Error"))
					{
				 		 String errorSub = vecoTmp.toString().substring(vecoTmp.toString().lastIndexOf(";") + 1,vecoTmp.toString().length() -1); 
				 		 errorSub = errorSub.replaceAll("=", "-");
				 		 strQueryRetVal = "Unable to fetch source code due to " + errorSub;
					}
				}
				catch(Exception e)
				{
					DrillDownLogger.logExceptionLog("RestResource", "getJarFromNDC","","","Exception - ",e);
					DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					return "Error: Unable to execute command 'ndi_send_msg_ex'";
				}
			}
			catch(Exception e)
			{
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return "Error: Unable to execute command 'ndi_send_msg_ex'";
			}
			return strQueryRetVal;
		}
	
		//Returns the variables and arguments of the method in the stack trace as JSON
	    @POST
		@Produces("text/plain")
		@Path("/getVariableAndArguments")
		public String getVariableAndArguments(String stackTrace)
		{
			DrillDownLogger.logDebugLog("RestResource", "getVariableAndArguments", "", "","getVariableAndArguments CASE STARTED ....stackTrace= "+stackTrace);
			try {
				HashMap methodVariables = (new GetLocalClassMethodArgsVal()).getValues(stackTrace, methodBodyStr);//methodBody from readMethodBody function
				HashMap<String, String> methodVariableswithType = assignTypeVarValue(methodVariables);
				Gson gson = new GsonBuilder().create();
				return gson.toJson(methodVariableswithType);
			}
			catch(Exception e) {
				DrillDownLogger.logExceptionLog("RestResource","getVariableAndArguments","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			}
			return "";
		}

  @POST
  @Path("/getInsideObject")
  @Produces("text/plain")
  public String getInsideObject(String responseProp) {

     HashMap<String, String> responseMap = new HashMap<String, String> ();
     String jsonStr = "";
     try
     {
       ParseInsideObjectVariable  obj = new ParseInsideObjectVariable();
       responseMap = obj.getInsideObjectJSON(responseProp);
       Gson gson = new GsonBuilder().create();
       jsonStr = gson.toJson(responseMap);
        return jsonStr;
      }catch(Exception e){
         DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getInsideObject", "getInsideObject exception " ,"", "Exception - ",e);
         DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:", e);
        
      }
    return jsonStr;

  }

  @GET
  @Path("/downLoadSourceCode")
  @Compress
  @Produces("text/plain")
  public void downLoadSourceCode(@QueryParam("downloadFileName") String downloadFileName, @QueryParam("downloadType") String downloadType)
  {
     try
     {
       DownloadSourceCode downloadTypeObj = new DownloadSourceCode();
       downloadTypeObj.downLoadCode(methodBodyStr, strDirectory, downloadFileName, downloadType);
     }catch(Exception e){
       DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "downLoadSourceCode", "downLoadSourceCode exception " ,"", "Exception - ",e);
       DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:", e);
      }
  }

 static public HashMap<String, String> assignTypeVarValue(HashMap<String, HashMap> nlogsMap){
    HashMap<String, String> typeVarValue = new HashMap<String, String >();
           
    Iterator<Map.Entry<String, HashMap>> itr = nlogsMap.entrySet().iterator(); 
    Map.Entry<String, HashMap> entry;
    
    while(itr.hasNext()){
        entry = itr.next();
       typeVarValue.put(entry.getKey(), createTypeVarValue(entry.getValue()));
        
    }
    
    
    return typeVarValue;
}

 
public static String createTypeVarValue(HashMap<String, ArrayList<String>> nLog){
     
    String typeVarValStr = "";
     
     if(nLog.containsKey("nLogsList")){
         
         ArrayList<String> nLogList = nLog.get("nLogsList");
         for (int count=0 ; count < nLogList.size(); count++){
             typeVarValStr = typeVarValStr + nLogList.get(count)+ "\n";
         }
          return typeVarValStr;
            
     }
     
     ArrayList<String> typeList = nLog.get("type");
     ArrayList<String> varList = nLog.get("var");
     ArrayList<String> valuList = nLog.get("value");
    
    StringBuilder typeVarValue = new StringBuilder();

       String typeStr = " ";
       String varStr = " ";
       String valuStr = " ";  //value
       int size = typeList.size();
    for(int count = 0 ; count < size ; count++){
        
        typeStr = (typeList.size() > count) ? typeList.get(count) :  " ";
        varStr = (varList.size() > count) ? varList.get(count) :  " ";
        valuStr = (valuList.size() > count) ? valuList.get(count) :  " ";
        typeVarValStr = typeVarValStr + typeStr + " " + varStr + " = " + valuStr + "\n";
        
    }
    
    return typeVarValStr;


}



/*****************************************************************************/


public synchronized String handleDecompilingClass(String fqc, String testRun,String tier, String server, String instance,String serverHome, String serverConfigDomain,String systemId )
  {
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "method called");
    String retString = "OK";
    int returnMessage = 1;
    String decompilerSetting = (Config.getIntValue("decompilerSetting", "2"));
    
    
    DecompilerJarFile obj = new DecompilerJarFile();
   
    String javaFilePathStr = Config.getWorkPath() + "/.netdiagnostics/" + testRun + "/" + fqc;
    
    strDirectory = javaFilePathStr;
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "javaFilePathStr =" + javaFilePathStr + " ,  " + " , " + ", " );
    File file = new File(javaFilePathStr + ".java");
    try
    {
      if(file.isFile())
      {
        return retString;
      }
      else
      {
        DrillDownLogger.logDebugLog("RestResource","","","", "Java file not exist.... going to decomile class file.....");
        DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Java file not exist,going to decomile class file.");
        File jarFile = new File(javaFilePathStr + ".class");
        if(jarFile.isFile())
        {
          DrillDownLogger.logDebugLog("RestResource","","","", "Class file exis.. so decomplie it......");
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Class file found so going to decompile the .class file");
          if(Integer.parseInt(decompilerSetting) > 1)
          {
            DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
          else
          {
            obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
        }
        else
        {
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Checking for class in .netdiagnostics/FQC folder , not present in that folder ,going to request for class to NDC");
          retString = getClassFromNDC(tier, server, instance,fqc);
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Message return from NDC is = "+retString);
          if(retString.equals("OK"))
          {
              if(Integer.parseInt(decompilerSetting) > 1)
              {
                DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
                return retString;
              }
              else
              {
                obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
                return retString;
              }
          }
          else
          {
            return retString;
          }
        }
        
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "handleDecompilingJar","","", "Exception - ", e);
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
   return retString;
    
  }


/**
* Sends a send_classContent control message to the NDC for the given class and checks the reply.
* 
* @param Tier |  tier name to retrieve class from, ALL when not given
* @param Server | server name to get class from, ALL when not given
* @param Instance | instance id to get class from, ALL when not given
* @param fqc | fully qualified class name
* 
* @return "OK" on success, otherwise an error message.
*/
public String getClassFromNDC(String Tier, String Server , String Instance , String fqc)
  {
    DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "getJarFromNDC method called...");
    
    try
    {
      String retval = "OK";
      
      String ndcIp = "127.0.0.1";
      String ndcIpPort = "7892"; //set the default values
      String ipport = getNDCPort();
      if(ipport.indexOf(":") != -1)
      {
        if(ipport.startsWith(":") || ipport.endsWith(":")){
          ipport = ipport.replaceAll(":", "");
        }
        else{
        String str[]  = ipport.split(":");
        ndcIp = str[0];
        ipport = str[1];
        }
      }

      String commandToGetDetails =  "ndi_send_msg_ex";
      Vector<String>  vecoOut = new Vector<String>();
   
 
      String commandToexecute = " " + ndcIp + " " + ipport + " 'nd_control_req:action=send_classContent;";
      if (validateField(Tier))
        commandToexecute = commandToexecute + "Tier="+Tier+";";
      else
        commandToexecute = commandToexecute + "Tier=ALL;";
      if (validateField(Server))
        commandToexecute = commandToexecute + "Server="+Server+";";
      else 
        commandToexecute = commandToexecute + "Server=ALL;";
      if (validateField(Instance))
        commandToexecute = commandToexecute + "Instance="+Instance+";";
      else
        commandToexecute = commandToexecute + "Instance=ALL;";
      if (validateField(fqc))
        commandToexecute = commandToexecute + "FQC="+fqc+";";
      
      commandToexecute= commandToexecute + "\n'";
      DrillDownLogger.logDebugLog("RestResource","","","", "strCmdArgs --- for class " + commandToexecute);
      DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "strCmdArgs is = "+ commandToexecute);
      
      CmdExec object = new CmdExec();
      boolean bolRsltFlag = object.getResultByCommand(vecoOut, commandToGetDetails,commandToexecute.toString() , 0,userName, null);
      DrillDownLogger.logDebugLog("RestResource", "","","", "bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecoOut.toString());
      try
      {
        if(bolRsltFlag == false)
        {  
          retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
        }
        
        if(vecoOut.toString().contains("ERROR") ||  vecoOut.toString().contains("Error") ||  vecoOut.toString().contains("Connection closed by NDCollector") ||  vecoOut.toString().contains("Error"))
        {
          String errorMsg = vecoOut.toString().substring( vecoOut.toString().lastIndexOf("Message=")+8, vecoOut.toString().length()-1);
          errorMsg = errorMsg.replaceAll("=", "-");
          retval = "Unable to fetch source code due to "+ errorMsg ;
        }
        
        
      }
      catch (Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getJarFromNDC","","", "Exception - ", e);
        DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
        retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
      }
        
      return retval;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
    return "Error: Unable to execute command 'ndi_send_msg_ex'";
  }
/*****************************************************************************/

	@GET
	@Path("/readSourceCode")
	@Compress
	@Produces({ MediaType.TEXT_PLAIN })
	public String getSourceCode(@QueryParam("fqm") String fullyQualifiedMethodName,
			@QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName,
			@QueryParam("instanceName") String instanceName, @QueryParam("testRun") String testRunNumber) {

		// fqm must contain "(" with at least two dots before it, or one of these substring calls
		// throws. For example, "a.b.C.m(int)" gives class "a.b.C" and folder "a.b", read from
		// .netdiagnostics/a.b/a.b.C.java.
		int indexOfClassName = fullyQualifiedMethodName.indexOf("(");

		fullyQualifiedMethodName = fullyQualifiedMethodName.substring(0, indexOfClassName);

		int indexOfMethodName = fullyQualifiedMethodName.lastIndexOf(".");

		String fullyQualifiedClassName = fullyQualifiedMethodName.substring(0, indexOfMethodName);

		int indexOfpath = fullyQualifiedClassName.lastIndexOf(".");

		String fqclassPath = fullyQualifiedClassName.substring(0, indexOfpath);

		String javaCode = "";

		String sourceBase = Config.getWorkPath() + "/.netdiagnostics";
		String sourceDir = sourceBase + "/" + fqclassPath;
		String sourceFile = sourceDir + "/" + fullyQualifiedClassName + ".java";
		if (!isInsideFolder(sourceBase, sourceDir) || !isInsideFolder(sourceBase, sourceFile)
				|| !isInsideFolder(sourceBase, sourceDir + "/" + fullyQualifiedClassName + ".class")) {
			logger.error("Class path is outside of the source folder: " + fullyQualifiedClassName);
			return "Unable to parse method content.";
		}

		javaCode = getSourceFile(fullyQualifiedClassName, tierName, serverName, instanceName, testRunNumber, fqclassPath);

		// If the result is "OK", it is replaced so that readJavaCode falls back to a readable
		// message and never to "OK".
		if (javaCode.equalsIgnoreCase("OK")) {
			javaCode = "Unable to parse method content.";
		}

		javaCode = readJavaCode(javaCode,
				Config.getWorkPath() + "/.netdiagnostics/" + fqclassPath + "/" + fullyQualifiedClassName + ".java", fullyQualifiedClassName);
		return javaCode;
	}

	static boolean isInsideFolder(String baseFolder, String filePath) {
		try {
			File base = new File(baseFolder).getCanonicalFile();
			File target = new File(filePath).getCanonicalFile();
			// Canonical paths resolve ".." and symlinks first. Path.startsWith compares whole name
			// elements, so "/work/.netdiagnostics2" does not count as inside
			// "/work/.netdiagnostics".
			return target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			// If a path cannot be resolved, it is treated as outside the base folder.
			return false;
		}
	}

	

	public String getSourceFile(String FCQ_Name, String tierName, String serverName, String instanceName, String testRunNumber, String class_Path) {

		String message = "";

		String fileWithPath = Config.getWorkPath() + "/.netdiagnostics/" + class_Path + "/" + FCQ_Name;

		String sourceBase = Config.getWorkPath() + "/.netdiagnostics";
		if (!isInsideFolder(sourceBase, sourceBase + "/" + class_Path) || !isInsideFolder(sourceBase, fileWithPath + ".java")
				|| !isInsideFolder(sourceBase, fileWithPath + ".class")) {
			logger.error("Class path is outside of the source folder: " + FCQ_Name);
			return "Unable to parse method content.";
		}

		File javaFile = new File(fileWithPath + ".java");

		try {

			File classFile = new File(fileWithPath + ".class");
			if (javaFile.exists()) {
				if (javaFile.delete()) {
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully " + System.currentTimeMillis());
				}
			}

			if (classFile.exists()) {
				if (classFile.delete()) {
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully " + System.currentTimeMillis());
				}
			}
			logger.debug("Checking for class in .netdiagnostics/FQC folder , not present in that folder ,going to request for class to NDC");
			message = getClassFromNDC(tierName, serverName, instanceName, FCQ_Name);

			logger.debug("Message return from NDC is = ", message);

			if (message.equals("OK")) {
				decompileClassUsingJD(Config.getWorkPath() + "/.netdiagnostics/" + class_Path, fileWithPath + ".class");

			} else {
				return message;
			}

		} catch (Exception e) {
			
			logger.error("error in running command",e);
		}

		// If an exception occurs before getClassFromNDC returns, this is still the empty string.
		return message;
	}

	public String decompileClassUsingJD(String outputpath, String classpath) {
		
		String jdCliJarPath = Config.getWorkPath() + "/thirdparty/gui_signed_jars/jd-cli.jar";
		
		String command = "java -jar " + jdCliJarPath + " -n -od " + outputpath + " " + classpath;

		// arguments are passed separately so that no shell interprets them
		String[] commands = { "java", "-jar", jdCliJarPath, "-n", "-od", outputpath, classpath };

		logger.debug(" check command" + command);

		try {
			// Each argument is its own array element, so spaces in the paths stay inside a single
			// argument.
			Process process = Runtime.getRuntime().exec(commands);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String readLine = "";

			// drain the decompiler output until the process finishes
			while ((readLine = reader.readLine()) != null) {

			}

		} catch (Exception e) {
			logger.error("error in running command",e);
			
		}

		return "";

	}

	public String readJavaCode(String javaCode, String javaFilePath, String FCQ) {
		
		ArrayList<SourceCodeDTO> SourceCodeDTOArr = new ArrayList<SourceCodeDTO>();

		try {

			BufferedReader in = null;

			try {
				in = new BufferedReader(new FileReader(javaFilePath));
			} catch (FileNotFoundException e) {
				logger.error("FileNotFound- ", e);
				return javaCode;

			}
			String str;

			// each decompiled line starts with its line number in a /* ... */ comment
			while ((str = in.readLine()) != null) {

				if (!(str.split("/\\*")[1].split("\\*/")[0].trim()).equals("")) {
					String lineNumber = str.split("/\\*")[1].split("\\*/")[0].trim();
					String value = str.split("/\\*")[1].split("\\*/")[1].trim();

					// A line number of 0 is sent as an empty string, so the client shows no number
					// for it.
					if ("0".equals(lineNumber)) {
						lineNumber = "";
					}
					
					SourceCodeDTOArr.add(new SourceCodeDTO(lineNumber, value));

				}

			}

			HashMap<String, Object> finalobject = new HashMap<>();

			finalobject.put("data", SourceCodeDTOArr);
			finalobject.put("fileName", FCQ);

			Gson gson = new Gson();
			String json = gson.toJson(finalobject);

			return json;
		} catch (Exception e) {
			logger.error("Exception - ", e);
		}

		return javaCode;
	}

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

  @GET
  @Path("/compareFPQueries")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedFPJSONForQueries(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("cacheId") String cacheId) {
    try {
      DrillDownLogger.logDebugLog("RestResource", "getComparedFPJSONForQueries", "", "", "Comparison of fp queries started....cmdargs " + cmdArgs);

      long startTimeMillis = System.currentTimeMillis();
      String dataForHTTP = "";
      String cacheKey = "";
      
      MultivaluedMap<String, String> requestParams = info.getQueryParameters();

      if (validateField(cacheId)) {
      this.generateMapOfInputs(requestParams);
      //create Cache key by passing map
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      //check if data exists in cache corresponding to cacheKey and majorKey(62)
      dataForHTTP = CachingManager.InitCache(cacheKey, 62, cacheId);
      }
      
      if(null != dataForHTTP && !isEmptyString(dataForHTTP)) // return the data from cache
      {
        return dataForHTTP;
      }

      final String commandName = "ndi_db_get_sql_timing";
      Vector<String> outPutVec = new Vector<String>();
      CmdExec cmdExec = new CmdExec();
      String[] queryArr = cmdArgs.split(",%%%,");
      int totalQueryCount = queryArr.length;

      int queryInfoCase = 0;

      NDCompareReportProcessor ndcReportProcessorObj = new NDCompareReportProcessor();
      ndcReportProcessorObj.setNumOfQueries(totalQueryCount);

      for (int queryIdx = 0; queryIdx < totalQueryCount; queryIdx++) {
        String[] queryInfoArr = queryArr[queryIdx].split(",");
        String totalArgs = "";
        int urlIdxMarker = 0; //set to 2 when the url index is part of the query
        String spare6, spare7, spare8, spare9, spare10, spare11, spare12, spare13;

        /* Fields missing from the query info stay "NA" */

        String nsTestRun, startTime, endTime, serverId, tierId, applicationId, urlIDX, fpInstanceId;
        nsTestRun = startTime = endTime = serverId = tierId = applicationId = urlIDX = fpInstanceId = spare6 = spare7 = spare8 = spare9 = spare10 = spare11 = spare12 = spare13 = "NA";

        try 
        {
           nsTestRun = queryInfoArr[0];
        } 
        catch(Exception e){};
        try 
        {
           startTime = queryInfoArr[1];
        } 
        catch(Exception e){};
        try 
        {
          endTime = queryInfoArr[2];
        } 
        catch(Exception e){};
        try 
        {
           tierId = queryInfoArr[4];  // $ stands for comma in case of cross tier.
           if(tierId.contains("$"))
             tierId = tierId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          serverId = queryInfoArr[5]; // $ stands for comma in case of cross server.
          if(serverId.contains("$"))
            serverId = serverId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          applicationId = queryInfoArr[6]; // $ stands for comma in case of cross applicationId.
          if(applicationId.contains("$"))
            applicationId = applicationId.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
          urlIDX = queryInfoArr[3].toString().trim(); // $ stands for comma in case of cross url index.
          if(urlIDX.contains("$"))
            urlIDX = urlIDX.replace("$", ",");
        } 
        catch(Exception e){};
        try 
        {
           fpInstanceId = queryInfoArr[7];
        } 
        catch(Exception e){};

        if (validateField(nsTestRun))
          totalArgs += " --testrun " + nsTestRun;
        if (validateField(tierId))
          totalArgs += " --tierid " + tierId;
        if (validateField(serverId))
          totalArgs += " --serverid " + serverId;
        if (validateField(applicationId))
          totalArgs += " --appid " + applicationId;
        if (validateField(startTime))
          totalArgs += " --abs_starttime " + startTime;
        if (validateField(endTime))
          totalArgs += " --abs_endtime " + endTime;
        if(validateField(urlIDX) && !urlIDX.equalsIgnoreCase("addBT"))
        {
          totalArgs += " --urlidx " + urlIDX;
          urlIdxMarker = 2;
        }
        if (validateField(fpInstanceId) && !fpInstanceId.equalsIgnoreCase("addBT"))
          totalArgs += " --fpinstance " + fpInstanceId;


        DrillDownLogger.logDebugLog("RestResource", "getComparedJSon", "", "", "Created query commad for query index : " + queryIdx + " command : " + totalArgs);
        cmdExec.getResultByCommand(outPutVec, commandName, totalArgs, 0, userName, null);

        // process the command output of this query into the comparison result
        ndcReportProcessorObj.processQueryResult(outPutVec, (byte) 2, queryIdx, urlIdxMarker);
        outPutVec.clear();
      }

      String jsonData = ndcReportProcessorObj.getCompareResultJSONForDB();
      
      if(validateField(cacheId)) {
    	  CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 62, cacheId);
          DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from DB for Compare DB Queries Report....time " + (System.currentTimeMillis() - startTimeMillis) + "ms.");          	  
      }

      return jsonData;

    } 
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource","getComparedJSONForQueries","","", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  

@GET
@Path("/GroupByCustomDataForAngular")
@Compress
@Produces("text/plain")

public String getGroupByCustomDataFromAngular(){
    
  DrillDownLogger.logDebugLog("RestResource", "Custom Data By BT Splitting", "", "","BT Splitting method called....");
  
  MultivaluedMap<String, String> queryParams = info.getQueryParameters();
  StringBuilder strCmdArgs = new StringBuilder();
  String testRun = queryParams.getFirst("testRun");
  String tierName = queryParams.getFirst("tierName");
  String serverName = queryParams.getFirst("serverName");
  String appName = queryParams.getFirst("appName");
  String urlName = queryParams.getFirst("urlName");
  String urlIndex = queryParams.getFirst("urlindex");
  String strStartTime = queryParams.getFirst("abs_startTime");
  String strEndTime = queryParams.getFirst("abs_endTime");
  String custom_data_options = queryParams.getFirst("customDataOptions");
  String limit          =   queryParams.getFirst("limit");
  String offset         =   queryParams.getFirst("offset");
  String getCount       =   queryParams.getFirst("showCount");

  String strCmd = "GroupByCustomData";
  String tierId = "";
  String serverId= "";
  String appId = "";

  //get TierServerAppId
  GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
  String tierServerAppId  = getTierServerAppId.getTierServerAppId (testRun, tierName, serverName, appName);
  if(tierServerAppId !=null && ! tierServerAppId.equals("")){
    String[] arrSpanInfo = tierServerAppId.split(":");
    if (arrSpanInfo.length>0){
      tierId = arrSpanInfo[0];
      serverId= arrSpanInfo[1];
      appId = arrSpanInfo[2];
    }
  }

  //creating command 
  validateField(strCmdArgs,testRun, " --testrun ");
  validateField(strCmdArgs,tierId, " --tierid ");
  validateField(strCmdArgs,serverId, " --serverid ");
  validateField(strCmdArgs,appId, " --appid ");

  DrillDownLogger.logDebugLog("RestResource","","", "", "customDataOptions----->"+custom_data_options);
  if(custom_data_options.equals("NA")){
    DrillDownLogger.logDebugLog("RestResource","","", "", "Inside if"+ !urlName.equals("AllTransactions"));
    if(!urlName.equals("AllTransactions"))
      validateField(strCmdArgs,urlName, " --url ");
    }
  else
  {
    DrillDownLogger.logDebugLog("RestResource","","", "", "Inside else");
    validateField(strCmdArgs,urlIndex, " --urlidx ");
    }
  validateField(strCmdArgs,strStartTime, " --abs_starttime ");
  validateField(strCmdArgs,strEndTime, " --abs_endtime ");
  validateField(strCmdArgs,custom_data_options, " --custom_data_options ");
  validateField(strCmdArgs,limit, " --limit ");
  validateField(strCmdArgs,offset, " --offset ");

  strCmdArgs.append(" --status -2 ");

  DrillDownLogger.logDebugLog("RestResource","","", "", "Final Command args----***********"+strCmdArgs);

  Vector<String> vecRptData = new Vector<String>();
  Vector<String> vecCount = new Vector<String>();
  
  HashMap<String,Object> hotspotMap  = new HashMap<String, Object>();
  
  String workPath = VTQueryUtils.getWorkPath();
  String strFileName = workPath+"/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    
  VTStart obj = new VTStart(userName);
  VTArgsModel vtm;
  String defaultCount = "0";
  String[] arrCustomDataOptions = new String[]{};
  String errorMessage = "";
  if(!custom_data_options.equals("NA"))
  arrCustomDataOptions = custom_data_options.split(",");
  
  if(getCount.equals("false"))//fetch data
  { 
   vtm = obj.getQueryDataInVector(strCmdArgs.toString(),strCmd, strFileName,"dataQuery");
   errorMessage = vtm.getErrorMessage();
  DrillDownLogger.logDebugLog("RestResource", "", "", "", "error Message----"+errorMessage);
   vecRptData = vtm.getResult();
  ArrayList<GroupByCustomDataDTO> data = new ArrayList<GroupByCustomDataDTO>();
    try{
        HashMap<String, Integer> dataMap = new HashMap<String,Integer>();
        String[] strTemp =  vecRptData.get(0).toString().split("\\|");
        for(int arrCount=0; arrCount<strTemp.length;arrCount++)
           dataMap.put(strTemp[arrCount], arrCount);
        for(int i = 1 ; i < vecRptData.size();i++)
        { 
          String strArrayTemp[] = vecRptData.get(i).toString().split("\\|");
          GroupByCustomDataDTO arrTemp = new GroupByCustomDataDTO(strArrayTemp, dataMap, arrCustomDataOptions, i);
          data.add(arrTemp);
        }
        hotspotMap.put("data", data);
        Gson gson = new Gson();
        String jsonData = gson.toJson(hotspotMap);         
        return jsonData;
    }
    catch(Exception exp){
      DrillDownLogger.logExceptionLog("RestResource","getGroupByCustomData", "", "", "Exception - ", exp);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "error Message-1---"+errorMessage.trim());
      if(errorMessage.contains("Status")){
      return ("{\"Status\":\"" + errorMessage.trim().replace("\"", "'").replaceAll("\n", "") + "\",\"data\":\"\"}");
    }
      return "[]";
     }
  }
  
  else //count
  {
    vtm = obj.getQueryDataInVector(strCmdArgs.toString(),strCmd,strFileName,"countQuery");
    hotspotMap.put("totalCount", vtm.getCount());
    Gson gson = new Gson();
    String jsonData = gson.toJson(hotspotMap);         
    return jsonData;
  }
  
}

  @GET
  @Path("/GroupByCustomData")
  @Compress
  @Produces("text/plain")
  public String getGroupByCustomData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("customDataOptions") String customDataOptions,@QueryParam("url") String url, @QueryParam("showCount") String showCount) 
  {
    String reportName = "GroupByCustomData";
    String runQueryModuleType = "jdbq_templates";
    String workPath = VTQueryUtils.getWorkPath();
    String VTTemplatePath = workPath + "/webapps/netstorm/analyze/drill_down_queries/" + runQueryModuleType;
    try
    {
      if(url !=null && cmdArgs.indexOf("--urlidx")==-1 && url.indexOf("/")==-1)
      {
        cmdArgs+=" --url " + URLEncoder.encode(url,"UTF-8");
      }else if(url !=null && cmdArgs.indexOf("--urlidx")!=-1){
        cmdArgs+=" --url " + url;
      }
    }catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",e);
    }
    Vector<String> rptArgs = new Vector<String>();
    Vector headings = new Vector();
    HashMap<String, Object> report_summary = new HashMap<String, Object>();
    VTStart argument = new VTStart(userName);
    VTArgsModel query_result = null;
    //generate group by Custom Data
    String[] customDataOptionsArray = new String[0];
    if(validateField(customDataOptions))
    {
      customDataOptionsArray = customDataOptions.split(",");
    }
    if(showCount.equals("false"))
    {
      query_result = argument.getQueryDataInVector(cmdArgs, reportName, VTTemplatePath, "dataQuery");
      Vector result_vector = query_result.getResult();

      ArrayList<GroupByCustomDataDTO> reportBeanList = new ArrayList<GroupByCustomDataDTO>();
      try
      {
        HashMap<String, Integer> dataHeadingIndexMap = new HashMap<String, Integer>();
        //Populating headingToIndex Map for table count, URL and such related headings.
        String[] arrDataHeading = result_vector.get(0).toString().split("\\|");
        for (int i = 0; i < arrDataHeading.length; i++)
        {
          dataHeadingIndexMap.put(arrDataHeading[i], i);
        }
        for (int count = 1; count < result_vector.size(); count++)
        {
          //This contains actual data
          String[] rawDataRow = result_vector.get(count).toString().split("\\|");
          reportBeanList.add(new GroupByCustomDataDTO(rawDataRow, dataHeadingIndexMap, customDataOptionsArray, count));
        }
        report_summary.put("data", reportBeanList);
        Gson gson = new Gson();
        String reportSummaryJSON = gson.toJson(report_summary);
        return reportSummaryJSON;
      }
      catch (Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getGroupByCustomData", "", "", "Exception - ", e);
        return "[]";
      }
    }
    else 
    {
      query_result = argument.getQueryDataInVector(cmdArgs, reportName, VTTemplatePath, "countQuery");
      String totalCount = "0";
      report_summary.put("totalCount", query_result.getCount());
      Gson gs = new Gson();
      String reportSummaryJSON = gs.toJson(report_summary);
      return reportSummaryJSON;
    }
  }

	@GET
	@Path("/FPSignature")
	@Compress
	@Produces("text/plain")
	public String getFPSignature(@QueryParam("cacheId")String cacheId)
	{
		DrillDownLogger.logDebugLog("RestResource", "Flowpath Analyzer", "", "", "Flowpath Analyzer method called....");
		long p1=System.currentTimeMillis();
		String jsonObject="";
		String key="";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if(validateField(cacheId))
		{
			generateMapOfInputs(queryParams);
			key=CachingManager.getKeyForCaching(inputCmdMap);
			jsonObject=CachingManager.InitCache(key, 16, cacheId);	
		}
		if(null==jsonObject  || isEmptyString(jsonObject))
		{
			HashMap<String,FPSignerDTO> fpSignatureMap=new HashMap<>();
			fpSignatureMap = getFPSignatureMap(queryParams);
			
			Gson gson = new Gson();
			jsonObject = gson.toJson(fpSignatureMap);
			if(validateField(cacheId))
			{
				CachingManager.saveDataIntoFile(key.hashCode(), jsonObject, 16, cacheId);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for FP Signature Report....time "+(System.currentTimeMillis()-p1)+"ms.");
			}
		}
		return jsonObject;

	}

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

	private String getDCInfo(String testRun)
	{
		if(null==ndTRMetaData)
			ndTRMetaData = new NDTestRunMetaData(Integer.decode(testRun));
		
		return ndTRMetaData.getNDEInfos();
		
	}
}
