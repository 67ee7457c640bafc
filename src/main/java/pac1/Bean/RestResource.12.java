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

  

}
