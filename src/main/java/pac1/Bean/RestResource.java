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

}
