package pac1.Bean;
import jdbq.velocity.conn.VTConnectionManager;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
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

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {

  private TreeMap<String, String> inputCmdMap;
  String userName = "drilldown_user";
  @Context
  private UriInfo info;

  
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
}
