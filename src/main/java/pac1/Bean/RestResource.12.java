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
