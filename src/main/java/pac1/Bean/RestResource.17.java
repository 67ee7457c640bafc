package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource
{
  private TreeMap<String, String> inputCmdMap;

  public static HashMap<String, String> UrlErrorCodeMap = null;
  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @Context
  private UriInfo info;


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
}
