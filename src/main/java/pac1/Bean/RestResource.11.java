package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")

public class RestResource
{

    private static final Logger logger = LogManager.getLogger(RestResource.class);

    private TreeMap<String,String> inputCmdMap;
    String userName = "appuser";
    String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery","1");
    @Context
    private UriInfo info;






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

}
