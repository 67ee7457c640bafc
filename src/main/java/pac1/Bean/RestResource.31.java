package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource 
{
  private TreeMap<String, String> inputCmdMap;
  FlightRecorderStart frcObj = null;
  String userName = "appuser";
  @Context
  private UriInfo info;

  @POST
  @Path("/pagedump")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getPageDumpData(HashMap<String, String>  hmap, @QueryParam("cacheId") final String cacheId)
  {
    long startTimeForDBRead = System.currentTimeMillis();
    String str = "";
    String cacheKey = "";

    if(validateField(cacheId))
    {
      generateMapOfInputs(hmap);
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      str = CachingManager.InitCache(cacheKey, 17, cacheId);
    }

    if(null != str && !isEmptyString(str))
      return str;

    HashMap<String,Object> final_hm = new HashMap<String,Object>();
    String jsonData = "";
    String testRun = hmap.get("testRun");
    String radRunPhase = hmap.get("radRunPhase");
    String rptRunTime = hmap.get("rptRunTime");
    String startTime = hmap.get("startTime");

    String limitnumber = hmap.get("limit");//tmp -- used for pagintion
    String offsetnumber = hmap.get("offset");//tmp -- used for pagintion

    String showCount = hmap.get("showCount");
    String strFailedPage = hmap.get("strFailedPage");
    String strOtherFailedPage = hmap.get("strOtherFailedPage");
    String strFailedSession = hmap.get("strFailedSession");
    String strOtherFailedSession = hmap.get("strOtherFailedSession");
    String strPageName = hmap.get("strPageName");
    String strScriptName = hmap.get("strScriptName");
    String flagOfDrillDown = hmap.get("flagOfDrillDown").trim();
    String flowPathInstance = hmap.get("flowPathInstance");
    String sessionIndex = hmap.get("sessionIndex");
    String child = hmap.get("childIndex");
    String pageName = hmap.get("pageName");
  
    String paramFilter = hmap.get("paramFilter");

    String str_AllCountInfo[][] = null;

    String user = "appuser";
    String cmd = "nsi_db_get_pagedump_data";

    // filled by parseQuery: script name -> session index and "script:page" -> page index
    HashMap<String,String> scriptNames = new HashMap<String,String> ();
    HashMap<String,String> pageNames = new HashMap<String,String> ();

    String Status = "";
    String totalCount = "0";

    boolean isNDCDCheck = true;
    String userindex = hmap.get("userindex");
    String sessioninstance = hmap.get("sessioninstance");
    String childindex = hmap.get("childindex");
    String timeType = hmap.get("timeType");

    String strStartTime = "";
    String strEndTime = "";
    String strStartDate = "";
    String strEndDate = "";
    boolean expand = true;

    CmdExec cmdExec = new CmdExec();
    
    String command = " --testrun " + testRun + " --object "  ;
  
    final_hm.put("scriptNames", parseQuery(user, command + "3", "session", scriptNames));
    final_hm.put("pageName", parseQuery(user, command + "1", "page", pageNames));
    
    isNDCDCheck = getControllerMode() > 0 ? true : false; 
   
    command = " --testrun " + testRun;
    
    if(validateField(flagOfDrillDown) && flagOfDrillDown.equals("no")) 
    {
      if(null != userindex && !userindex.equals(""))
      {
        command = command + " --userindex " + userindex;
      }
      if(null != sessioninstance && !sessioninstance.equals(""))
      {
        command = command + " --session_instance " + sessioninstance ;
      }
      if(null != childindex && !childindex.equals(""))
      {
        command = command + " --child " + childindex;
      }

      if(!strFailedPage.equals(""))
      {
        if(strFailedPage.equals("3"))
          command = command + " --page_status " + strOtherFailedPage;
        else
          command = command + " --page_status " + strFailedPage ;
      }
      else
      {
        command = command + " --page_status -2";
      }
      if(!strFailedSession.equals(""))
      {
        if(strFailedSession.equals("3"))
          command = command + " --session_status " + strOtherFailedSession ;
        else
          command = command + " --session_status " + strFailedSession ;
      }
      else
      {
        command = command + " --session_status -2";
      }

      if(!strPageName.trim().equals(""))
      {
        String pageIndex = "";
        if(null != pageNames)
          pageIndex = (String)pageNames.get(strScriptName.trim() + ":" +strPageName.trim());
        if(null != pageIndex && !pageIndex.equals(""))
          command = command + " --pageidx " + pageIndex  +  " ";
        else
          command = command + " --page " + strPageName  +  " ";
      }

      if(!strScriptName.trim().equals(""))
      {
        String sessionIndex_tmp = "";
        if(null != scriptNames)
          sessionIndex_tmp = (String)scriptNames.get(strScriptName.trim());
        if(null != sessionIndex_tmp && !sessionIndex_tmp.equals("")) 
          command = command + " --sessionidx " + sessionIndex_tmp;
        else  
          command = command + " --script " + strScriptName ;
      }
      if(!timeType.equals(""))
      { 
        strStartTime = hmap.get("strStartTime");
        strEndTime = hmap.get("strEndTime");
        if(timeType.equals("Specified Time"))
        {
          strStartDate = hmap.get("strStartDate");
          strEndDate = hmap.get("strEndDate");
          long absStartTime = rptUtilsBean.convertDateToMilliSec(strStartDate +" "+strStartTime);
          long absEndTime = rptUtilsBean.convertDateToMilliSec(strEndDate +" "+strEndTime);
          command = command +" --abs_starttime " + absStartTime + " --abs_endtime " + absEndTime;
        }
        if(timeType.equals("Relative Time"))
        {
          command = command + " --starttime " + getRelativeTime(strStartTime) + " --endtime " + getRelativeTime(strEndTime);
        }
     }
    }
    else
    { 
      command = command + " --session_status -2" + " --page_status -2";
      
      if(flowPathInstance != null && !flowPathInstance.equals("NA") && !flowPathInstance.equals("0"))
        command = command + " --fpinstance " + flowPathInstance;
      if(!sessionIndex.equals("NA"))
        command = command + " --session_instance " + sessionIndex ;
      if(!child.equals("NA"))
        command = command + " --child " + child;

      if(!pageName.trim().equals(""))
      {
        String pageIndex = "";
        if(null != pageNames)
          pageIndex = (String)pageNames.get(strScriptName.trim() + ":" +pageName.trim());

        if(null != pageIndex && !pageIndex.equals(""))
          command = command + " --pageidx " + pageIndex  +  " ";
        else
          command = command + " --page " + pageName  +  " ";
      }
    }
    
    if(validateField(paramFilter))
    {
      command = command + " --param_filter " + paramFilter +"=";
    }
   
    if(new Boolean(showCount))
    {
      Vector vResultLogs = new Vector();
      if(!cmdExec.getResultByCommand(vResultLogs, cmd, command + " --get_count 1" , 0, user, null))
      {
        for(int kk = 0; kk < vResultLogs.size(); kk++)
        {
          Status = Status.concat(vResultLogs.get(kk).toString().trim().replace("'"," "));
        }
        return "{\"Status\":\"" + Status + "\","  + "\"totalCount\":\"" + 0 + "\"," + "\"data\":" + "\"\"" + "}";
      }
      else
      {
        if(vResultLogs != null && vResultLogs.size() > 1)
          totalCount = vResultLogs.get(1).toString();
        final_hm.put("totalCount", totalCount); 
      } 
    }
    command = command + " --limit " + limitnumber + " --offset " + offsetnumber;
    
    Vector SummaryResult = new Vector();
    cmdExec.getResultByCommand(SummaryResult, cmd, command.toString(), 0, user, null);
        
    ArrayList<DataMapDTO> finaldataList = null;
    ArrayList<SessionIDDTO> sessionIDList = null;
    ArrayList<PageDumpDTO> pageDumpList = null;
    HashMap<String,Object> pageDumpTempMap = null;
    String userIDOuterSide = "", sessionInstanceOuterSide = "";
    Object []dataObj = null; 
    ArrayList<String> pageDumpDetailsList = null;
    ArrayList<String> pageDumpRecordedURLList = null;

    HashMap<String, String> hmapWithGenIdAsKey = new HashMap<String, String>();
    HashMap<String, String> hmapWithGenNameAsKey = new HashMap<String, String>();

    String generatorName = "";
    int cntCtrl = 0;

    str_AllCountInfo = new String[SummaryResult.size()][];
    
    //create a 2d array
    for(int i = 0; i < SummaryResult.size(); i++)
    {
      str_AllCountInfo[i] = SummaryResult.get(i).toString().split(",");
    }
    if(pageDumpDetailsList == null || pageDumpRecordedURLList == null)
    {
      pageDumpDetailsList = new ArrayList<String>(); 
      pageDumpRecordedURLList = new ArrayList<String>(); 
    }

    Vector gen_ids = NetCloudData.getNetCloudData(Integer.parseInt(testRun));//here id is testRun
    if(gen_ids == null)
      cntCtrl = 0; //When run is in partition 
    else
    {
      cntCtrl = 1;
     
      LinkedHashMap<String,ArrayList<String>> gh = NetCloudData.getGeneratorDetailsWithTR(gen_ids, Integer.parseInt(testRun));//here id is testRun 	

      ArrayList<String> gens = new ArrayList<String>();
      for(Map.Entry<String,ArrayList<String>> e : gh.entrySet())
      {
        String key_gen = e.getKey();
        generatorName = gh.get(key_gen).get(1);
        hmapWithGenNameAsKey.put(generatorName, key_gen);
				
        hmapWithGenIdAsKey.put(key_gen, generatorName);
		
        if(generatorName.equals("Controller"))
        continue;
        gens.add(generatorName);
      }
      Collections.sort(gens);
      gens.add(gens.size(),"Controller");
    }

    ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();
    scriptFlowPageMap.setTestRun(testRun);
    // partitioned runs keep their script files under common_files
    if(!PageDumpUtils.checkPartition(testRun))
        scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun + "/");
    else
        scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun + "/common_files/"); 

    String [] metaDataLineSummary = null;
    // first line is the metadata summary when it has at least 20 columns
    if(str_AllCountInfo[0].length >= 20 && str_AllCountInfo.length > 1)
    {
      metaDataLineSummary = str_AllCountInfo[0]; //first line
    }

    PageDumpParser pageDumpParserObj = new PageDumpParser();
    pageDumpParserObj.setNDEMode(isNDCDCheck);
    pageDumpParserObj.setTestRun(testRun);
    pageDumpParserObj.setHmapWithGenIdAsKey(hmapWithGenIdAsKey);
    pageDumpParserObj.setScriptFlowPageMap(scriptFlowPageMap);
    pageDumpParserObj.setPageDumpDetailsList(pageDumpDetailsList);
    pageDumpParserObj.setPageDumpRecordedURLList(pageDumpRecordedURLList);
    
    String finalInfo[][] = new String[str_AllCountInfo.length][]; 
    finalInfo = pageDumpParserObj.getParsedData(str_AllCountInfo);
    ArrayList<PageDumpDTO> finalList = new ArrayList<PageDumpDTO>();
    HashMap<String,Integer> columnPositionmap = new HashMap<String,Integer>();
    
    for(int i = 0; i < finalInfo[0].length; i++)
    {
      columnPositionmap.put(finalInfo[0][i].trim(), i);
    }
    
    for(int i = 1; i < finalInfo.length; i++)
    {
      PageDumpDTO pageDumpObj = new PageDumpDTO(finalInfo[i], columnPositionmap, isNDCDCheck);
      if(validateField(paramFilter))
      {
        String str_parameterSubstitution = pageDumpObj.getParameterSubstitution();
        if(null != str_parameterSubstitution && str_parameterSubstitution.length() > 0 && !str_parameterSubstitution.equals("-"))
        {
          str_parameterSubstitution = getPageParameter(str_parameterSubstitution, paramFilter);
          pageDumpObj.setParameterSubstitution(str_parameterSubstitution);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " pageDumpObj.getParameterSubstitution()= " + pageDumpObj.getParameterSubstitution());
      }
      finalList.add(pageDumpObj);

      String userID = pageDumpObj.getUserID().trim();
      String sessionInstance = pageDumpObj.getSessionInstance().trim();
      int len_firstDim = finalInfo.length - 1;
      
      if(i < len_firstDim) //This condition has been added so that '-1' goes when we are coming for last line
      {
        userIDOuterSide = finalInfo[i + 1][2].trim();
        sessionInstanceOuterSide = finalInfo[i + 1][1].trim();
      }
      else
      {
        userIDOuterSide = "-1";
        sessionInstanceOuterSide = "-1";
      }
      if(userID.equals(userIDOuterSide) && sessionInstance.equals(sessionInstanceOuterSide))
      {
        if(null == pageDumpList)
          pageDumpList = new ArrayList<PageDumpDTO>();

        pageDumpList.add(pageDumpObj);
      }
      else
      {//the case with last line of 2d array
        if(null == pageDumpList)
          pageDumpList = new ArrayList<PageDumpDTO>();

        pageDumpList.add(pageDumpObj);

        if(null == pageDumpTempMap)
          pageDumpTempMap = new HashMap<String,Object>();
        pageDumpTempMap.put("key", pageDumpList);
        pageDumpTempMap.put("label", "");
              
        dataObj = new Object[1];
        dataObj[0] = pageDumpTempMap;
        if(null == sessionIDList)
          sessionIDList = new ArrayList<SessionIDDTO>();  
        sessionIDList.add(new SessionIDDTO( sessionInstance, pageDumpObj.getScriptName(), pageDumpObj.getSessionStatus(), pageDumpObj.getGroup(), dataObj));
        DataMapDTO finaldataObj = new DataMapDTO(userID, sessionIDList, expand); 
        if(null == finaldataList)
          finaldataList = new ArrayList<DataMapDTO>(); 

        finaldataList.add(finaldataObj);
        if(finaldataList.size() > 4)
          expand = false;
            
        //reinitalizing the list and map
        pageDumpList = null;
        sessionIDList = null;
        dataObj = null;
        pageDumpTempMap = null;
        
      }
    }

    final_hm.put("finalData", finaldataList);
    final_hm.put("isNDMode",isNDCDCheck);
    final_hm.put("downloadJson",finalList);

    Gson gson = new Gson();
    jsonData = gson.toJson(final_hm);

    scriptNames.clear();
    pageNames.clear();

    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 17, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Dump Report....time " + (System.currentTimeMillis() - startTimeForDBRead) + "ms.");
    }

    return  jsonData;
  } 

  /*
   * This mehtod will return time in milli second
   */
  public long getRelativeTime(String relTimeStr)
  {
    try
    {
      long date = 0;
      String []arrTime = relTimeStr.split(":");
      if(arrTime.length == 3)
        date = Integer.parseInt(arrTime[0]) * 60 * 60 * 1000 + Integer.parseInt(arrTime[1]) * 60 * 1000 + Integer.parseInt(arrTime[2]) * 1000;
      return date;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", ex.toString());
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
    }
    return 0;
  }
}
