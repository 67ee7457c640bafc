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
	    			objFileInputStream.close();
	    			objBufferedInputStream.close();
	    			objDataInputStream.close();
	    		} 
	    		catch(IOException objEx)
	    		{
	    			DrillDownLogger.logExceptionLog("RestResource", "getNDCPort","","","Exception - ",objEx);
	    			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", objEx);
	    		}
	    	}
	    	return strPortNum;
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
}
