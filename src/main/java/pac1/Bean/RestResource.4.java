package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import pac1.Bean.execDashboard.EDChangeIcon;

@Path("/ddr")
public class RestResource
{
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  String userName = "appuser";
  

  @Context
  private UriInfo info;

  @GET
  @Path("/hotspotMergeData")
  @Compress
  @Produces({ "text/plain" })
  public String getMergeThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs,
      @QueryParam("hsStartTime") String hsStartTime, @QueryParam("hsDuration") String hsDuration,
      @Context HttpServletRequest httpRequest, @QueryParam("agentType") String agentType,@QueryParam("appName") String appName,
      @QueryParam("TESTRUN") String testRun)
  {
    MultivaluedMap<String, String> queryMap = info.getQueryParameters();
    long startTime = System.currentTimeMillis();
    
    String searchValue="";
    String requestedURL = httpRequest.getRequestURL().toString();
    String queryString = httpRequest.getQueryString();
   
    if(queryString.indexOf("resetAllConfigParams") != -1)
    {
      DrillDownConfig.destroy(); 
    }
    
    DrillDownConfig.init();

    logger.debug("Rest Call Occured for fetching hotspot stack trace. Requested URL :{}  and Requested URL's Parameters :{}", requestedURL, queryString);
    logger.debug("All Configured keywords from config.ini are : {}", DrillDownConfig.showAllConfigParams());
   
    try
    {
      HashMap data = new HashMap();

      data=getMergeThreadHotspotMap(cmdArgs, hsStartTime, hsDuration, agentType, appName, testRun, queryMap);

      Gson gson = new Gson();
      String responseJson = null;

      if (data == null)
        responseJson = gson.toJson("[]");
      else
        responseJson = gson.toJson(data);

      logger.debug("Rest Call Completed for fetching hotspot stack trace. Total Time Taken :{} ms. and Response JSON is :{} ",(System.currentTimeMillis() - startTime), responseJson);

      return responseJson;

    } 
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "Exception - ",e);
      return "[]";
    }
  }

  public HashMap getMergeThreadHotspotMap(String cmdArgs, String hsStartTime, String hsDuration, String agentType, String appName, String testRun, MultivaluedMap<String, String> queryMap)
  {
	    String disableVaribleStckDataStaus = Config.getIntValue("nd.ddr.disableVariableStackData", "1");
	    try
	    {
	      if(!agentType.equals("nodejs"))
	      {
	        EDChangeIcon edChangeIcon = new EDChangeIcon(Integer.parseInt(testRun), 0);
	        HashMap instanceTypeMap =edChangeIcon.getInstanceTypeMap();
	        if((null != instanceTypeMap) && (instanceTypeMap.containsKey(appName)))
	        {
	          agentType = ((String)instanceTypeMap.get(appName)).toLowerCase();
	        }    
	      }
	    }catch(Exception e){
	      agentType="NA";
	      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "AgentName Exception - ",e);
	    } 

    try
    {
      HashMap data = new HashMap();
      ArrayList stckData = new ArrayList();

      String [][] data1 = null;
      ArrayList<String[]> jsonStackData = new ArrayList<String[]>();
      

      String templateName = queryMap.getFirst("templateName");

      String webappPath = VTQueryUtils.getWorkPath();
      String templatePath = webappPath + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";


      if(validateField(templateName) && validateField(templatePath))
      {
        data1 = null;
        HotspotTreeNode stackTreeRoot = new HotspotTreeNode("root");
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs "+cmdArgs);
        String[]startTimeArr= hsStartTime.split(",");
        String[] durationArr= hsDuration.split(",");
        Vector<String[]> threadData = new Vector<String[]>();
        Vector<String> stackData = new Vector<String>();
        VTStart vtt = new VTStart(userName);
        for (int i =0; i < startTimeArr.length;i++)
        {
          String startTime1 =startTimeArr[i];
          String duration1 =durationArr[i];
          Long startTime2 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long duration2 = Long.decode(duration1);
          Long endTime =  startTime2 + duration2;
          String subTime5 = (startTime2- 300000) +"";
          String additionTime = (endTime+ 300000) +"";
          String cmd = cmdArgs + " --abs_startTime " +subTime5 + " --abs_endTime " +  additionTime;
          
          Vector queryResult = vtt.getQueryDataInVector(cmd, templateName, templatePath).getResult();
          if(null == queryResult)
          {
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs "+cmd);
            String finalMgs="";
            return getErrorData(finalMgs);

          }
          mergeTree(stackTreeRoot, queryResult.get(1).toString(), startTime2+"",duration1+"");
        }
        getParsedData(stackTreeRoot, 0,threadData);
        String[][] stackTraceData = new String[threadData.size()][11];
        for (int i = 0; i < threadData.size(); i++)
          stackTraceData[i] = (String[])threadData.get(i);
        
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : "+ stackTraceData.length);
          data.put("stackData", stackTraceData);
      }
      else
      {
        data1 = null;
        HotspotTreeNode stackTreeRoot = new HotspotTreeNode("root");
        String raw_cmd=null;
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs "+cmdArgs);
        String cmdName = "ndi_db_get_thread_hotspot_thread_dump";
        String[] startTimeArr= hsStartTime.split(",");
        String[] durationArr= hsDuration.split(",");
        Vector tempDataVector = new Vector();
        Vector dataVector = new Vector();
        Vector data2 = new Vector();
        CmdExec exc = new CmdExec();
        ArrayList<String> variableStckTrce = new ArrayList<String>();
        for (int i =0; i < startTimeArr.length;i++)
        {
          String startTime1 =startTimeArr[i];
          String duration1 =durationArr[i];  
          String startTime =startTimeArr[i];
          String duration =durationArr[i];
          Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long startTime2 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          Long duration2 = Long.decode(duration1);
          Long endTime =  startTime2 + duration2;
          String subTime =(startTime2- 300000) +"";
          String additionTime = (endTime+ 300000) +"";
          
          if(agentType.equals("nodejs"))
          {
            raw_cmd = cmdArgs + " --abs_startTime " + startTime2 + " --abs_endTime " + endTime;
            if(0 != hotspotStartTime)
              raw_cmd +=" --hotspotStartTimestamp " + hotspotStartTime;
            
            if(validateField(duration))
              raw_cmd +=" --hotspotDuration " + duration;

          }else{
            raw_cmd = cmdArgs + " --abs_startTime " + subTime + " --abs_endTime " + additionTime;
            if(0 != hotspotStartTime)
              raw_cmd +=" --hotspotStartTimestamp " + hotspotStartTime;

            if(validateField(hsDuration))
              raw_cmd +=" --hotspotDuration " + duration;
          }
          tempDataVector = new Vector();
          boolean commStatus = exc.getResultByCommand(tempDataVector, cmdName,raw_cmd, 0, userName, null);
          DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "execute_nsi_db_get_flowpath_thread_dump_data", "", "", "Checking Commnad executed successfully or not. = "+commStatus);
          if(!commStatus)
          {
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs "+raw_cmd);
            String finalMgs="";
            for(int j =0; j < tempDataVector.size() ;j++)
            {
              finalMgs=finalMgs.concat(tempDataVector.get(j).toString().trim().replace("'", " "));
            }
            return getErrorData(finalMgs);
          }
          StringBuilder sb =new StringBuilder();
          String stackTraceFilter="";
          filterNDMethods(tempDataVector.get(1).toString(),sb);
          stackTraceFilter = sb.toString();
          stackTraceFilter = stackTraceFilter.substring(0,stackTraceFilter.length()-1);
          
          String[] variableStackTraceFilter = new String[0];
          String staticStackTraceFilter = "";
          
          
          if("0".equals(disableVaribleStckDataStaus))
          {
            staticStackTraceFilter = stackTraceFilter;
          }
          else
          {
            variableStackTraceFilter = stackTraceFilter.split("%20");
            staticStackTraceFilter = variableStackTraceFilter[0];
            
          }
          
          String varibleStackTrace = "";
          if(variableStackTraceFilter.length > 1)
          {
            varibleStackTrace =  variableStackTraceFilter[1];
            boolean isVarriableStackTraceExists = true;
        
            if(null != variableStckTrce && variableStckTrce.size() > 0)
            {
              isVarriableStackTraceExists = isExistsVaribleStackTrace(variableStckTrce,variableStackTraceFilter[1]);
            }
            
            if(isVarriableStackTraceExists)
              variableStckTrce.add(updateVaribleStackCount(variableStackTraceFilter[1]));
          }

          mergeTree(stackTreeRoot, staticStackTraceFilter, hotspotStartTime+"",duration+"");
        }
        
        
        HotspotStackTraceJson hotspotData = new HotspotStackTraceJson();
        
        stckData.addAll(hotspotData.parseMergeStaticData(stackTreeRoot,agentType));
        stckData.addAll(hotspotData.parseMergeVaribleData(variableStckTrce,agentType,stckData.size()));
        ArrayList json =hotspotData.getdownloadJSON();
        data.put("treedata", stckData);
        data.put("downloadJSON", json);
        
        
      }

      return data;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_thread_hotspot_thread_dump", "", "", "Exception - ",e);
      return null;
    }
  }



  private Object getDataInStringBuff(Vector data)
  {
    StringBuffer sb= new StringBuffer();
    for(int k =0; k < data.size() ;k++)
    {
      sb.append(data.get(k).toString()+"<br>");
    }
    return sb;
  }

  public void getParsedData(HotspotTreeNode treeNode, int count, Vector<String[]> data)
  {
    try
    {
      count++;
      String className;
      String jsName;
      String fileLineNumber;
      String methodName;

      for(HotspotTreeNode childNode : treeNode.getChildren().values())
      {
        className = "";
        jsName ="";
        fileLineNumber ="";
        methodName ="";
        String vectorData = childNode.getEntry();

        String classInfo = "-";
        int index = vectorData.indexOf("(");
        int jsIndex = vectorData.indexOf(".js:");
        if(index == -1)
        {
          className = vectorData;
          if ((jsIndex == -1) && (vectorData.indexOf(":")) != -1){
            getParsedData(childNode,count,data);
            return;
          }
        }else{
            fileLineNumber = vectorData.substring(index + 1, vectorData.length() - 1);
            className = (vectorData.substring(0, index));
            if(fileLineNumber.equals("Native Method"))
            {
            	fileLineNumber = "-";
            	classInfo = "-";
            }
            else
            {
              int commaIndex = fileLineNumber.indexOf(":");
              if(commaIndex != -1)
              {
                classInfo = fileLineNumber.substring(commaIndex+1, fileLineNumber.length());
                fileLineNumber = fileLineNumber.substring(0, commaIndex);
              }
              else
              {
                classInfo = "-";
                if(fileLineNumber.trim().equals(""))
                  fileLineNumber = "-";
              }
            }
          }

        int dotIndex = className.lastIndexOf(".");

        if((jsIndex != -1) && (index == -1)){
          methodName= vectorData;
        }else if((jsIndex != -1) && (dotIndex == -1)){
          methodName= vectorData;
        }else if(jsIndex !=-1){
        	methodName= vectorData;
        }else if(dotIndex == -1){
            getParsedData(childNode,count,data);
            return;
          }else{
        	jsName = className.substring(dotIndex+1, className.length());
            methodName = className.substring(0, dotIndex)+"."+jsName;
       }

        String strTime ="";
        for(int i=0; i < childNode.getStartTimeAndDurationList().size();i++)
        {
          if("".equals(strTime))
          {
            strTime +=(String)childNode.getStartTimeAndDurationList().get(i);
            continue;
          }
          strTime +="|"+(String)childNode.getStartTimeAndDurationList().get(i);
        }
        String[] str1 = new String[] { 
        		methodName, jsName, classInfo, fileLineNumber,  count+"",  childNode.getCounter()+"",strTime,childNode.getDuration() + "" };
        data.add(str1);

        getParsedData(childNode,count,data);
      }
    }catch (Exception e)
    {
      DrillDownLogger.logErrorLog(RestResource.class.getSimpleName(), "getParsedData", "", "", "Exception - " +e);
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
    }
  }

  private void addVariableStack(HotspotTreeNode root, String stackTraceFilter, String duration,String absStartTimeStamp) {
    boolean flag = false;
    String[] varribleStackTrace = stackTraceFilter.split("\\|");
    HotspotTreeNode curr_node = root;
    HotspotTreeNode curr_node2 = root;
    
    for(int i = varribleStackTrace.length - 1; i >=  0; i--)
    {
      String funcName =   varribleStackTrace[i];
      if(i == varribleStackTrace.length - 1)
      {
        funcName =funcName +"_"+duration;
      }
      HotspotTreeNode node = new HotspotTreeNode(funcName);
      if (node.equals(curr_node.getChild(funcName)))  
      {
        curr_node = curr_node.getChild(funcName);
        flag = true;
      } else
      {
        flag = false;
        break;
      }
    }
    
    if(!flag) {
      curr_node = curr_node2;
      for(int i = varribleStackTrace.length - 1; i >=  0; i--)
      {
        String funcName =   varribleStackTrace[i];
        if(i == varribleStackTrace.length - 1)
        {
          funcName =funcName +"_"+duration;
        }
      
        HotspotTreeNode newChild = new HotspotTreeNode(funcName);
        newChild.addStartTimeAndDuration(duration+","+absStartTimeStamp);
        curr_node.addChild(newChild);
        curr_node = newChild;
        curr_node.setDuration(Long.parseLong(duration));
      }
      
    }else {
      curr_node2.incrementCounter();
    }
  }

  private String updateVaribleStackCount(String stackTrace) {
	  
	  String UpdatedStackTrace=""; 
    try
    {
  	  String[] splitArr = stackTrace.split("#");
  	  int count=1;
  	  
  	  if(splitArr.length>=3)
  		  count = Integer.parseInt(splitArr[2]);
  	  
  	  count+=1;
  	  UpdatedStackTrace=splitArr[0]+"#"+splitArr[1]+"#"+count;  	  
    }catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
      return stackTrace; 
    }
    return UpdatedStackTrace;
  }

  private boolean isExistsVaribleStackTrace(ArrayList<String> variableStckTrce, String stackTrace) {
    boolean isVarriableStckExiting=true;
    String varableStckTr[] = new String[0];
    try {
          
      for (String stack : variableStckTrce)
      {
        varableStckTr=stack.split("\\|");
          if(stack.equals(varableStckTr[0]+"#"+varableStckTr[1]))
          {
            isVarriableStckExiting =false;
            break;
          }
      }

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "", "", "", "Exception:",e);
      return false;
    }
    return isVarriableStckExiting;
  }

  private void mergeTree(HotspotTreeNode root, String stackTraceFilter, String startTime,String duration) {
    String[] varribleStackTrace;
    HotspotTreeNode curr_node = root;

    String absStartTimeStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(
        Long.parseLong(startTime),"MM/dd/yy HH:mm:ss.SSS",ExecutionDateTime.getSystemTimeZone());

    varribleStackTrace = stackTraceFilter.split("\\|");
    for(int i = varribleStackTrace.length - 1; i >=  0; i--){
      String funcName = varribleStackTrace[i];
      HotspotTreeNode node = new HotspotTreeNode(funcName);
      if(curr_node.getChild(funcName) != null && node.equals(curr_node.getChild(funcName)))
      {
        HotspotTreeNode child = curr_node.getChild(funcName);
        child.incrementCounter();
        child.addStartTimeAndDuration(absStartTimeStamp+","+duration);
        curr_node.getTime();
        child.setDuration(Long.parseLong(duration));
      }
      else
      {
        node.addStartTimeAndDuration(absStartTimeStamp+","+duration);
        curr_node.addChild(node);
        curr_node.setDuration(Long.parseLong(duration));
      }
    }
  }

  private static void filterNDMethods(String stackTrace,StringBuilder stackTraceFilter) {
	  String disableVaribleStckDataStaus = Config.getIntValue("nd.ddr.disableVariableStackData", "1");  
	  
	  String[] varibleStckTraceStage = new String[0];
	  String[] varaibleArr = new String[0];
	  
	  String[] stackArr = null;
	  if("0".equals(disableVaribleStckDataStaus))
      {
	    stackArr = stackTrace.split("\\|");
      }
	  else{
		varibleStckTraceStage = stackTrace.split("%20");
		stackArr = varibleStckTraceStage[0].split("\\|");
		}
	  String varribleStckTracePart2 = "";
	 
      StringBuilder stck = new StringBuilder();
		
      int k = 0;
	  for (int j = 0; j < stackArr.length; j++) 
	  {
        stck.append(stackArr[j]);
        stck.append("|");
				
      }

	  String staticStackTrace = stck.toString();
        
	  StringBuilder stckB = new StringBuilder(staticStackTrace);
		
	  if( varibleStckTraceStage.length>1 && k==0)
	  {
		varaibleArr=varibleStckTraceStage[1].split("&"); 
		if (varaibleArr.length > 0) 
		{
		  stckB.append("%20");
			
		  for (int i = 0; i < varaibleArr.length; i++) {
			String[] varaibleArr2 = varaibleArr[i].split("#");
			if(varaibleArr2.length>1){
			  String[] staticStackArr =varaibleArr2[1].split("\\|");
			  String stckInf2="";

			  // frames up to and including the last agent frame are dropped
			  for(int i2 = 0; i2 < staticStackArr.length; i2++){
				 stckInf2 = stckInf2 + staticStackArr[i2];
				 stckInf2 += "|";
				
			    if(staticStackArr[i2].startsWith("com.cavisson.nd"))
				{
				  stckInf2="";
				} 
              }
			  if(!stckInf2.equals(""))
			  {
			    stckB.append(varaibleArr2[0]+"#");
			    stckB.append(stckInf2.substring(0, stckInf2.length()-1));
			  }
			  if(i < varaibleArr.length-1 && !stckInf2.equals(""))
			  {
			    stckB.append("&");
			  }
			}
		  }
		  staticStackTrace = stckB.toString();
		}
	  }
	  stackTraceFilter.append(staticStackTrace);
		  
  }
  
}
