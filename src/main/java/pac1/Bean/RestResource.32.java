package pac1.Bean;
import WelreRex.jdbc.TransactionFlowQuery;

import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {
  private TreeMap<String, String> inputCmdMap;
  HeapDumpAnalyzer heapDumpAnalyzer = null; 
  String userName = "appuser";

  @Context
  private UriInfo info;
  
  @POST
  @Path("/pageDumpSnapShot")
  @Produces({"text/plain"})
  public String getPageDumpSnapshot(HashMap<String, String> map, @QueryParam("cacheId") String cacheId)
  {

    long starttime = System.currentTimeMillis();
    String cacheKey = "";
    String cacheOutData = "";
    if(validateField(cacheId))  //This function is for retriving page dump from Cache
    {
      generateMapOfInputs(map);
      cacheKey = (CachingManager.getKeyForCaching(inputCmdMap));
      cacheOutData = CachingManager.InitCache(cacheKey, 171, cacheId);
    }
    if(null != cacheOutData && !isEmptyString(cacheOutData))
    {
      return cacheOutData;
    }   

    PageDumpUtils pd = null;
    ScriptUrlInfo scriptUrlInfo = null;
    HashMap<String, String> dataMap = new HashMap<String, String>();
    String jsonData ="";

    String testRun = map.get("testRun").trim(); 
    String pageName = map.get("pageName").trim();
    String flowCheckBoxNameScriptName = map.get("flowName").trim();
    String scriptName = map.get("scriptName").trim();
    String strPartitionNumber = map.get("strPartitionNumber").trim();
    String pageDumpURL = map.get("pageDumpURL").trim();  
    String projectName = map.get("projectName").trim();
    String subProjectName = map.get("subProjectName").trim();
    map.get("selectedRowTmp").trim();
    String recordedPageUrl = map.get("recordedPageUrl").trim();
    String reqFile = map.get("reqFile").trim();
    String repFile = map.get("repFile").trim();
    map.get("groupName").trim();
    String traceLevel = map.get("traceLevel").trim();
    String loginUser = map.get("loginUser").trim();
    map.get("flagOfDrillDown").trim();
    String showRecFrm = map.get("showRecFrm").trim();

    String url = testRun;
    String url1 = testRun;
    String urlFile = "";
    String urlRecFile = "";
    String fileType = "";

    String hideBlockFlag;

    if(new Boolean(showRecFrm)) 
     hideBlockFlag = "on";
    else
     hideBlockFlag = "off";

    int controllerMode = 0; 
 
    if(getControllerMode() > 0){
      controllerMode = 1;
    }else{
      controllerMode = 0;
    }
    if(!RestResource.validateField(projectName)){
      projectName = "NA";
    }
    if(!RestResource.validateField(subProjectName)){
      subProjectName = "NA";
    }

    ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();

    scriptFlowPageMap.setTestRun(testRun);
    scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun +"/");
    scriptUrlInfo = scriptFlowPageMap.getUrlInfoForPage(scriptName, flowCheckBoxNameScriptName, pageName);

    if (scriptUrlInfo == null)
      scriptUrlInfo = new ScriptUrlInfo();

    if (scriptUrlInfo != null)
    {
      String cmd = "";
      String cmd_Arg = "";
      String PageDumpURLPathtmp = "";

      pd = new PageDumpUtils(Integer.parseInt(testRun), Long.parseLong(strPartitionNumber), scriptName, flowCheckBoxNameScriptName, scriptUrlInfo, projectName, subProjectName);
      pd.setUserName(loginUser);
      pd.changePageDumpURLPath("page_dump/docs/" + pageDumpURL);
      if (!(strPartitionNumber.equals("")) && !(strPartitionNumber.equals("0")))
        PageDumpURLPathtmp = Config.getWorkPath() + "/logs/TR" +  testRun + "/" + strPartitionNumber + "/page_dump/docs/"+ pageDumpURL;
      else
        PageDumpURLPathtmp = Config.getWorkPath() + "/logs/TR" + testRun + "/page_dump/docs/"+ pageDumpURL;

      cmd = "nsu_page_dump_post_proc";
      cmd_Arg = "-p " + PageDumpURLPathtmp;
      CmdExec cmdExec = new CmdExec(); 

      cmdExec.getResultByCommand(cmd, cmd_Arg, 0, "appuser", "root");

      fileType = pd.getFileType();
      if(!PageDumpURLPathtmp.contains(".html") && !pageDumpURL.contains(".html") && !fileType.contains("html"))
      {
        File file = new File(PageDumpURLPathtmp);                                                                                                                           

        if(file.exists())
        {
          System.out.println("Exists");                                                                                                                                   
        }                                                                                                                                                                       
        else                                                                                                                                                                    
        {            
          if(!fileType.equals("jpeg"))                                                                                                                            
            pageDumpURL = pageDumpURL + ".html";
          System.out.println("Does not Exists");                                                                                                                          
        } 
      }
    }

    if(Long.decode(strPartitionNumber) > 0)
    {
      url1 = url + "/" + "common_files";  
      url = url + "/" + strPartitionNumber;
    }

    if((fileType.trim() != ""))
      pageDumpURL  = pageDumpURL + "."+fileType;

    if(traceLevel.equals("4"))
    { 
      if(recordedPageUrl.equals("PageMissMatch"))
      {
        if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
        { 
          urlRecFile = "../logs/TR" + url + "/page_dump/docs/"+ pageDumpURL;
          if (controllerMode != 0)
            urlFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
        else 
        {
          urlFile = "../logs/TR" + url + "/page_dump/docs/" + pageDumpURL;
          if (controllerMode != 0)
            urlRecFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlRecFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
      }
      else
      {
        if(recordedPageUrl.equals("-"))
        {
          if(controllerMode != 0)
            urlRecFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
          else
            urlRecFile ="netstorm/analyze/recordedDataNotAvailable.html";
        }
        else
        {
          if(!hideBlockFlag.equals("on"))
            urlRecFile = "../logs/TR" + url1 + "/" + recordedPageUrl;
          else
            urlRecFile = "../logs/TR" + url + "/page_dump/docs/" + pageDumpURL;
        }
        if(pageDumpURL.equals("-"))
        {
          if(controllerMode != 0)
            urlFile ="netdiagnostics/analyze/actualDataNotAvailable.html";
          else
            urlFile ="netstorm/analyze/actualDataNotAvailable.html";
        }
        else
        {
          if(!hideBlockFlag.equals("on"))
            urlFile = "../logs/TR" + url + "/page_dump/docs/"+ pageDumpURL;
          else
          {
            if(recordedPageUrl.equals("NA"))
            {
              if(controllerMode != 0)
                urlFile ="netdiagnostics/analyze/recordedDataNotAvailable.html";
              else
                urlFile ="netstorm/analyze/recordedDataNotAvailable.html";
            }
            else
              urlFile = "../logs/TR" + url1 + "/" +recordedPageUrl;
          }
        }
      }
    }//Trace level 4 end   
    else if(traceLevel.equals("2") || traceLevel.equals("3"))
    {

      if(repFile.equals("NA"))
      {
        if(controllerMode != 0)
          urlRecFile ="netdiagnostics/analyze/respDataNotAvailable.html";
        else
          urlRecFile ="netstorm/analyze/respDataNotAvailable.html";
      }
      else
        urlRecFile = "../logs/TR" + url + "/ns_logs/req_rep/" + repFile;
      if(reqFile.equals("NA"))
      {
        if (controllerMode != 0)
        {
          urlFile ="netdiagnostics/analyze/reqDataNotAvailable.html";
        }
        else
        {
          urlFile ="netstorm/analyze/reqDataNotAvailable.html";
        }
      }
      else
        urlFile = "../logs/TR" + url + "/ns_logs/req_rep/" + reqFile;
    }
    else if(traceLevel.equals("1"))
    {

      if(reqFile.equals("NA"))
      {
        if (controllerMode != 0)
          urlFile ="netdiagnostics/analyze/reqDataNotAvailable.html";
        else
          urlFile ="netstorm/analyze/reqDataNotAvailable.html";
      }
      else
        urlFile = "../logs/TR" + url + "/ns_logs/req_rep/" + reqFile;
      urlRecFile = "NA";
    }
    if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
      dataMap.put("urlFile", urlRecFile);
    else
      dataMap.put("urlFile", urlFile);

    if(traceLevel.equals("2") || traceLevel.equals("3") || (traceLevel.equals("4") && hideBlockFlag.equals("on")))
      dataMap.put("urlRecFile", urlFile);        


    Gson gson = new Gson();
    jsonData = gson.toJson(dataMap);
    if(validateField(cacheId))
    {
      CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonData, 171, cacheId);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for " + "Page Dump SnapShot Report" + "....time " + (System.currentTimeMillis() - starttime) + "ms.");
    }
    return jsonData;
  }

  public String getPageParameter(String dataVal, String pageInputParam)
  {
    String returnPrameter = "";

    dataVal = dataVal.replaceAll("\\$Cav\\$", "&");
    dataVal = dataVal.replaceAll("@Cav@", "+");
    dataVal = dataVal.replaceAll("\\*Cav\\*", "=");
    dataVal = dataVal.replaceAll("@\\*@", "%");
    dataVal = dataVal.replaceAll("@\\$@", "\\\\n");

    String[] tokens = dataVal.split(";");
    for (String token : tokens) {

      String split[] = token.split("=");
      String value = "";
      if (split[0].equals(pageInputParam)) {

        if (split.length > 1) {
          for (int i = 1; i < split.length; i++) {
            if(i == 1) {
              value = value + split[i];
            } else {
              value = value + "=" + split[i];
            }
          }
        }
        returnPrameter = returnPrameter + split[0] + "=" + value;
      }
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "returnPrameter= " + returnPrameter);
    return returnPrameter;
  }

  @POST
  @Path("/pageParameter")
  @Compress
  @Produces({"text/plain;charset=utf-8"})
  public String getPageParameter(String dataVal)
  {
    String decodedValue = "";
    String value = "";
    Gson gson = new Gson();
    ArrayList<PageParDTO> parameterValueList = null;
    PageParDTO dto = null;

    parameterValueList = new ArrayList<PageParDTO>();
    dataVal = dataVal.replaceAll("\\$Cav\\$", "&");
    dataVal = dataVal.replaceAll("@Cav@", "+");
    dataVal = dataVal.replaceAll("\\*Cav\\*", "=");
    dataVal = dataVal.replaceAll("@\\*@", "%");
    dataVal = dataVal.replaceAll("@\\$@", "\\\\n");

    String[] tokens = dataVal.split(";");
    for (String token : tokens) {
      String split[] = token.split("=", 2);
      value = "";
      if (split.length > 1) {
        for (int i = 1; i < split.length; i++) {
          if(i == 1) {
            value = value + split[i];
          } else {
            value = value + "=" + split[i];
          }
        }
      }
      decodedValue = "";
      try{
        decodedValue = rptUtilsBean.replaceSpecialCharacter(URLDecoder.decode(value.replaceAll("\\$Cav_%3B", ";"))); 
      }catch(Exception e){
        decodedValue = rptUtilsBean.escapeHTML(rptUtilsBean.replaceSpecialCharacter(value.replaceAll("\\$Cav_%3B", ";"))); 
      }
      dto = new PageParDTO(split[0], value.replaceAll("\\$Cav_%3B", ";"), decodedValue);
      parameterValueList.add(dto);  
    }
    String jsonData = gson.toJson(parameterValueList);
    return jsonData;
  }

  @GET
  @Path("/pageDumpErrorCode")
  @Produces({"text/plain"})
  public String getPageDumpErrorCode()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String testRun = qp.getFirst("testRun");
    HashMap<String, Object> DTOMap = new HashMap<String, Object>();
    String user = "appuser";
    String page = qp.getFirst("object");
    String cmdArgument = " --testrun " + testRun + " --object ";
    ArrayList<PageDumpErrorDTO> pageDTO = null;
    if(validateField(page))
    {
      cmdArgument += page;
      pageDTO = parseQueryData(user, cmdArgument);
      DTOMap.put("errorData", pageDTO);
    }
    String jsonData = new Gson().toJson(DTOMap);
    return jsonData;
  }

  public String ReplaceAll(String page, String original, String desired)
  {
    String newObj = page;
    for (int i = newObj.indexOf(original); i != -1; i = newObj.indexOf(original))
    {
      newObj = newObj.replace(original, desired);
    }
    return newObj;
  }

  ArrayList<PageDumpErrorDTO> parseQueryData(String user, String cmdArgument)
  {
    Vector vector = new Vector(); 
    CmdExec cmdExec = new CmdExec();
    ArrayList<PageDumpErrorDTO> Data = new ArrayList<PageDumpErrorDTO>();
    vector = cmdExec.getResultByCommand("nsi_db_get_tr_error_codes", cmdArgument, 0, user, null);

    try{
      // first line of the command output is a header
      for (int i = 1; i < vector.size(); i++) {
        String strArr[] = vector.get(i).toString().split("\\|");

        Data.add(new PageDumpErrorDTO(strArr[1], strArr[2]));
      }
    }catch(Exception e){
      Data = new ArrayList<PageDumpErrorDTO>();
    }
    return Data;
  }

  ArrayList<PageScriptDTO> parseQuery(String user, String cmdArgument, String fun, HashMap<String, String> DTOMap)
  {
    Vector vector = new Vector(); 
    CmdExec cmdExec = new CmdExec();
    ArrayList<PageScriptDTO> testRunData = new ArrayList<PageScriptDTO>();
    vector = cmdExec.getResultByCommand("nsi_db_get_obj_name_ids", cmdArgument, 0, user, null);

    for (int i = 1; i < vector.size(); i++) {
      String strArr[] = vector.get(i).toString().split("\\:");

      PageScriptDTO pageScriptDTO = null;
      if(fun.equals("session")) {
        DTOMap.put(strArr[1].trim(), strArr[0]);
        pageScriptDTO = new PageScriptDTO(strArr[0], strArr[1]);
      } else { 
        DTOMap.put((strArr[1].trim() + ":" + strArr[2].trim()), strArr[0]);
        pageScriptDTO = new PageScriptDTO(strArr[0], strArr[1], strArr[2]);
      }
      testRunData.add(pageScriptDTO);
    }
    return testRunData;
  }


}
