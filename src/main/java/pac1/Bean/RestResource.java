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
import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import ddr.FPUtils.FPDataManager.FPSignerDTO;
import java.net.URLEncoder;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import jdbq.velocity.VTArgsModel;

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
        strArgs += " --urlidx " + (String) queryParams.getFirst("urlIndex");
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
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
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
			return "";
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
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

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
			return "";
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
                msg = msg.concat(((String)finalFrameVector.get(i)).trim().replace("'" , " "));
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
                msg = msg.concat(((String)finalFrameVector.get(i)).trim().replace("'" , " "));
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
              msg = msg.concat(((String)cmdResult.get(i)).trim().replace("'" , " "));
          }
          return("{\"Status\":\"" + msg + "\",\"data\":\"\"}"); 
        }
        else if(bolRsltFlagotherTab==false){
          for(int i = 0; i < cmdResult_ThnkTime.size(); i++)
          {
              msg = msg.concat(((String)cmdResult_ThnkTime.get(i)).trim().replace("'" , " "));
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
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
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
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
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
     String[] cmdResultarr = (String[]) cmdResult.toArray(new String[cmdResult.size()]);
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
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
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
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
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
            errorMsg = errorMsg.concat(((String)(result.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
        else
        {
          for(int i = 0; i < cntResult.size(); i++)
            errorMsg = errorMsg.concat(((String)(cntResult.get(i))).toString().trim().replace("'", " "));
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
        errorMsg = errorMsg.concat(((String)(result1.get(i))).toString().trim().replace("'", " "));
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
        // test run and flowpath instance are concatenated into the query and file path, so only numbers are accepted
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
      sb.append("FlowPath_" + testRun + ".flowpathinstance =" + flowpathInstance + "\n");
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
        String strQuery = makeQueryForHttpReport(testRun, fpInstance);
            DDRQueryLogger.log(10000, testRun, "RestResource", "getHttpReport", "Query is: " + strQuery);
        Connection conn = VTConnectionManager.getConnection(this.userName);
        Statement st = conn.createStatement();
            st.setQueryTimeout(Integer.decode(Config.getIntValue("nd.ddr.queryTimeout", "300")));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "putting in map : " + queryId);
        //adding queryId in map for query id
        RunJavaQueryForDDR.putInMap(queryId, st, mapKey, startTime + "");
        ResultSet rs = st.executeQuery(strQuery);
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
                      reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                      respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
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
                            reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                            respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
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
            for (String posData : encodeHTMLStr(fpSeqBlob).split(("&"))) {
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
    }
  }

  private String encodeHTMLStr(String replaceStr) {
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
	        if (!file.isFile()) {
	            return Response.status(Response.Status.NOT_FOUND).entity( fullFilePath + " is not a file").build();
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
								heapfilePath = heapfilePath.replace(".",addString);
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
        String[] arrDataHeading = (String[]) result_vector.get(0).toString().split("\\|");
        for (int i = 0; i < arrDataHeading.length; i++)
        {
          dataHeadingIndexMap.put(arrDataHeading[i], i);
        }
        for (int count = 1; count < result_vector.size(); count++)
        {
          //This contains actual data
          String[] rawDataRow = (String[]) result_vector.get(count).toString().split("\\|");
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
}
