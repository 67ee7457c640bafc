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

}
