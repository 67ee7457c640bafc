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
