package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {
	private TreeMap<String, String> inputCmdMap;


    TakeThreadDumpProcessor thrddump = null;
    NDTestRunMetaData ndTRMetaData = null;
	TransactionTracingExecuteQuery tracingExecuteQuery = null;
    JSONParser parser = null;
    
    ThreadDumpParser tDParser = null;

	

	@Context private UriInfo info;

	
	@GET @Path("handleMergeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String getMergedThreadDumpData() {
        MultivaluedMap<String, String>availableparm = info.getQueryParameters();
		String testRun= availableparm.getFirst("testRun");
		String vecArrForGraph= availableparm.getFirst("vecArrForGraph");
		String startTime=availableparm.getFirst("startTime");
		String endTime=availableparm.getFirst("endTime");
		String dumpType=availableparm.getFirst("dumpType");
		String heapfilePath=availableparm.getFirst("heapFilePath");
		String loginUserName= availableparm.getFirst("loginUserName");
		String count=availableparm.getFirst("count");
		String interval=availableparm.getFirst("interval");
		String isCompressed=availableparm.getFirst("isCompressed");

		String tierName="",serverName="",instanceName="";
		String topframeJson="";
		String td_temp="";

		try{
			String[] vecArrGraph = vecArrForGraph.split(",");
			String serverInstance="";
			String tempVecName="";
			Set<String> tierServerInstance=new HashSet<String>();
			String[] tier_server_instance;
			for(int m=0; m < vecArrGraph.length; m++){
				try{
					tempVecName = vecArrGraph[m].substring(vecArrGraph[m].indexOf("-")+1, vecArrGraph[m].length());
					serverInstance = tempVecName.substring(tempVecName.indexOf("-")+1);
					String[] arr1 =  serverInstance.split(">");
					if(arr1.length > 3){
						serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					}
					if(serverInstance.toLowerCase().indexOf("overall") == -1){
						tierServerInstance.add(serverInstance);
					}
				}catch(Exception e){}
				
			}
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				tier_server_instance = iterator.next().split(">");
				td_temp="";
				tierName = tier_server_instance[0];
				serverName = tier_server_instance[1];
				instanceName = tier_server_instance[2];
				
					if("1".equals(dumpType)){
						for(int i=0;i<Integer.parseInt(count);i++) {
							if(Integer.parseInt(count)>1){
								int intervalInt = (Integer.parseInt(interval));
								int intervalTime=intervalInt*1000; //thread sleep need to pause execution time in millisecond so interval converting into millisecond
								
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
								Thread.sleep(intervalTime);
							}else{
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
							}
						}
					}

				}
		}catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getMergedThreadDumpData", "Exception occured during taking threaddump for merged case ", "", "Exception - ",e);
		}

        
        return "[\"" +topframeJson +"\"]";
    }

	@GET @Path("/downloadThreadDump")
    @Produces({ "text/plain"})
    public Response getThreadDumpFile(@QueryParam("filePath") String fullFilePath) {
    	Response.ResponseBuilder response = null;
    	try {
    	
	    	if(!validateField(fullFilePath)) {
	    		return Response.status(Response.Status.NOT_FOUND).entity("Not able to found filePath").build(); 
	    	}
	        File file = new File(fullFilePath);
	        if (!file.isFile()) {
	            return Response.status(Response.Status.NOT_FOUND).entity( fullFilePath + " is not a file").build();
	        }
			DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "getThreadDumpFile ", "", "", "Method called. The fullFilePath- "+ fullFilePath );
	
			response = Response.ok(file);
	        response.header("Content-Disposition", "attachment; filename=\"" + fullFilePath.substring(fullFilePath.lastIndexOf("/") + 1, fullFilePath.length()) + "\"");

    	} catch(Exception exception) {
			DrillDownLogger.logErrorLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception occured while downloading file ..");
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception - ",exception);
    		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(exception.getMessage()).build();
    	 }
    	return  response.build();
	}
    
	@GET @Path("/takeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String takeThreadDump(
		@QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName , 
	    @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, 
	    @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime,
	    @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapfilePath, @QueryParam("processIdWithInstance") String processIdWithInstance, @QueryParam("isFromND") String isFromND, @QueryParam("loginUserName") String loginUserName, @QueryParam("isCompressed") String isCompressed, @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode, @QueryParam("forceMode") String forceMode, @QueryParam("timeOut") String timeOut, @QueryParam("agentType") String agentType, @QueryParam("vecArrForGraph") String vecArrForGraph) {

    	String topFrameJson="";
        // one dump per tier>server>instance taken from the graph vectors
    	if(validateField(vecArrForGraph)){
			String processedInstance = "", agentTypeList = "", serverInstance = "";
			String[] vecArrGraph = vecArrForGraph.split(",");
			String[] th_tier_server_instance;
			String vectorName="";
			Set<String> tierServerInstance=new HashSet<String>();
			for(int i =0; i < vecArrGraph.length; i++){
				try{
					vectorName = vecArrGraph[i].substring(vecArrGraph[i].indexOf("-")+1, vecArrGraph[i].length());
					serverInstance = vectorName.substring(vectorName.indexOf("-")+1);
					serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					if(serverInstance.toLowerCase().indexOf("overall") == -1)
					tierServerInstance.add(serverInstance);
				}catch(Exception e){}
			}
			
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				try {
					processedInstance="";
					th_tier_server_instance = iterator.next().split(">");
					
    				processedInstance = getThreadDumpData(
							testRun, th_tier_server_instance[0], th_tier_server_instance[1],th_tier_server_instance[2],
							startTime, endTime, dumpType, heapfilePath ,
							processIdWithInstance, isFromND , loginUserName , 
							isCompressed, downloadFile, timeOut, blockMode, forceMode,
							null, agentType);
    				if(processedInstance.indexOf("[\"") != -1)
    					topFrameJson += processedInstance.replace("[\"", "").replace("\"]", "") + "|";
    				else
    					topFrameJson += processedInstance;

				} catch (Exception e) {}
				
			}
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "","vectorName == " + tierServerInstance.toString());
			topFrameJson = "[\"" + topFrameJson + "\"]" ;
    	}
    	else{
    	
    		topFrameJson = getThreadDumpData(
    							testRun, tierName, serverName, instanceName,
    							startTime, endTime, dumpType, heapfilePath ,
    							processIdWithInstance, isFromND , loginUserName , 
    							isCompressed, downloadFile, timeOut, blockMode, forceMode,
    							null, agentType);		
    	}
		return topFrameJson;
	}
    /**
     * Takes thread or heap dumps, either through the BCI agent or directly by process id,
     * and returns the results as a JSON array string of '|' separated entries.
     */
    public String getThreadDumpData(
    		String testRun, String tierName , 
    	    String serverName, String instanceName, 
    	    String startTime, String endTime,
    	    String dumpType, String heapfilePath, 
    	    String processIdWithInstance, String isFromND, String loginUserName, 
    	    String isCompressed, String downloadFile, String blockMode, String forceMode, String timeOut, String extraParams, String agentType) {

    	StringBuilder cntrlFlow = new StringBuilder();
    	String topFrames = "";
    	String isFromNDForHeader = "";
    	
		try{
			String ndcPort = "";
    	    boolean isOutbound = NDMetaData.getOutboundValue(testRun);
    	    boolean isDotNet = validateField(agentType) ? agentType.toLowerCase().equals("dotnet") : false;
    	    boolean isDotNetOutbound = isOutbound ? isDotNet : false;
    	    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "isDotNetOutbound", "isDotNetOutbound ", "sDotNetOutbound===" + isDotNetOutbound + "****isOutBound==" + isOutbound + "******isDotNet==" + isDotNet);
    	    if (validateField(processIdWithInstance) && isDotNetOutbound && "0".equals(dumpType)) {// split is For .net out bound in case of heap dump
    	    	String[] pidWithInstPath = processIdWithInstance.trim().split(" ");
    	    	String instNameWithPid=pidWithInstPath[1]+":"+instanceName;
    	    	processIdWithInstance = instNameWithPid;
    	    }
    	    if(null == thrddump)
				thrddump = new TakeThreadDumpProcessor(); 
    		if(validateField(processIdWithInstance) && isFromND.equals("true") && !isDotNetOutbound) {
				ndcPort = getNDCPort();

				if(processIdWithInstance.startsWith("-p")){
					topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, processIdWithInstance, loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, agentType);
				}
				else{
					String[] tempPid = processIdWithInstance.split(","); // PID,PID
					String[] tempAgentType = agentType.split(",");
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String instPathAndAgentType = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, splitedData[1], startTime, endTime, ndcPort, heapfilePath, dumpType, splitedData[0], loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, tempAgentType[i]);
						topFrames = topFrames + instPathAndAgentType + "|";
					}
				}
    			topFrames = topFrames.replaceAll("\\\\", "/");
    			topFrames = "[\"" + topFrames + "\"]" ;
    			
    			return topFrames;
    		}
    		else if((validateField(processIdWithInstance) && isFromND.equals("false")) || (isDotNetOutbound)){

    			String tempHeapFilePath = "";
    			if("0".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						if(i > 0){
							String addString = "_"+(i+1)+".";
							if(heapfilePath.lastIndexOf(".") != -1)
								heapfilePath = heapfilePath.replace(".",addString);
							else
								heapfilePath = heapfilePath + "_" + (i + 1);
						}
						tempHeapFilePath = heapfilePath;
						String[] splitedData = tempPid[i].split(":");
						String dumpResult = this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, tempHeapFilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			else if("1".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String dumpResult =  thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			topFrames = "[\"" + topFrames + "\"]" ;
    			return topFrames;
    		}
			if(!validateField(isFromND) && (dumpType.equals("0") || dumpType.equals("1")))	
            {
        		isFromNDForHeader = Config.getIntValue("TDfromBCIAgent" , "1");
	    	}
    		
			
			if(validateField(startTime))	
				startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			if(validateField(endTime))
				endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    		if(isFromNDForHeader.equals("1") && (!isDotNetOutbound)) // run methods for java except Dot Net Outbound
	    	{
    			ndcPort = getNDCPort();

				topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, "-", loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, "", "");
				
	    		topFrames = "[\"" + topFrames + "\"]" ;
	    		return topFrames;
			}
	    	else
	    	{
				String td_processId = "";
				
				if(dumpType.equals("0"))// heap dump allows only a single PID
				{
					td_processId = Config.getValue("heap_processId");
					if(td_processId.indexOf(",") != -1){
						topFrames =  "[\"Fail:" + td_processId + ":Error in getting heap dump as you have entered multiple process id with comma(,) seperator" + "\"]";
						return topFrames;						
					}
				}
				else
					if(processIdWithInstance != null )
						td_processId = processIdWithInstance;
					else
						td_processId = Config.getValue("td_processId");
                DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "td_processId", "pid from config.ini ", td_processId+"");
				if(validateField(td_processId)) {
					if(td_processId.startsWith("pid is not found") || td_processId.startsWith("Unable to get instance process")) {
						cntrlFlow.append("Fail:" + td_processId);
						cntrlFlow.append("|");
						DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "pid is not found from nsi_get_java_instance", td_processId);
					}
					else {
						for(String singlePid : td_processId.split(",")) {
							if(singlePid.contains(":")) {
								
								String[] splitedData = singlePid.split(":");
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " +singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
							else {
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " + singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, instanceName, singlePid, startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
						}
					}
				}
				else {
					cntrlFlow.append("Fail: PID is not found");
					cntrlFlow.append("|");
					DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "PID is found null of blank", "");
				}
	    	}
			topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
        }
        catch(Exception e){
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "takeThreadDump", "Exception occured during taking threaddump ", "", "Exception - ",e);
    		topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
    	}
        return topFrames;
	}

	@GET
    @Compress
    @Path("/viewThreadDump")
    @Produces({ "text/plain"})
    public String viewThreadDump(@QueryParam("testRun") String testRun , 
    		@QueryParam("tierName") String tierName , @QueryParam("serverName") String serverName , 
    		 @QueryParam("instanceName") String instanceName , @QueryParam("startTime") String startTime , 
    		 @QueryParam("endTime") String endTime) {
    	BufferedReader br = null;
    	String curLine = "";
    	int idx = 0;
    	Vector lineArray = new Vector();
    	HashMap tdLineMap = new HashMap();
    	ArrayList newLinesArr = new ArrayList();
    	HashMap serverWithTier = new HashMap();
    	HashMap appWithServer = new HashMap();
    	String fileName = Config.getWorkPath() + "/logs/TR" + testRun + "/td/threadDumpInfo.log";
		int tierNameIdx = 0;
		int serverNameIdx = 0;
		int instanceNameIdx = 0;

    	try {	
    				br = new BufferedReader(new FileReader(fileName));
    				
    				while ((curLine = br.readLine()) != null) {
						
        				if (idx == 0) {
        					DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "idx = "+idx);
							if (validateHeader(curLine, 12)){
								if(null == thrddump)
									thrddump = new TakeThreadDumpProcessor();
								
								thrddump.updateAndRemoveLineTD(testRun,  "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType", "0");
								curLine = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType";
							}
        					idx = idx + 1;
        				}
        				lineArray.add(curLine);
        			}

					
					br.close();

        			for (int i=0; i<lineArray.get(0).toString().split("\\|", -1).length; i++) {
        				tdLineMap.put(lineArray.get(0).toString().split("\\|", -1)[i], i);
        			}

        			for (int i=1; i < lineArray.size(); i++) {
        				if (!lineArray.get(i).toString().trim().equals("")) {
        					String[] spltLine = lineArray.get(i).toString().split("\\|", -1);
        					String tierName1 = spltLine[0];
        					String serverName1 = spltLine[1];
        					String instanceName1 = spltLine[2];
        					ArrayList serverArray = (ArrayList)serverWithTier.get(tierName1);
        					ArrayList appArray = (ArrayList)appWithServer.get(tierName1+"_"+serverName1);
        					if (serverArray == null) {
        						serverArray = new ArrayList();
        						serverArray.add(serverName1);
        					} else {
        						if (!serverArray.contains(serverName1))
        							serverArray.add(serverName1);
        					}
        					serverWithTier.put(tierName1,serverArray);
        					
        					if (appArray == null) {
        						appArray = new ArrayList();
        						appArray.add(instanceName1);
        					} else {
        						if (!appArray.contains(instanceName1))
        							appArray.add(instanceName1);
        					}
        					appWithServer.put(tierName1+"_"+serverName1,appArray);

        					boolean tier = getSplittedValues(tierName1 , tierName);
        					boolean server = getSplittedValues(serverName1 , serverName);
        					boolean app = getSplittedValues(instanceName1 , instanceName);
    						if (tier && server && app) {
								ThreadDumpInfoDTO  threadDumpinfoDTO = new ThreadDumpInfoDTO(spltLine, tdLineMap, i);
    							newLinesArr.add(threadDumpinfoDTO);
    						}
        				}
        			}

    		HashMap tdMap = new HashMap();
    		tdMap.put("viewThreadDump", newLinesArr);
    		tdMap.put("tierWithServer", serverWithTier);
    		tdMap.put("serverWithApp", appWithServer);
    		Gson gson = new GsonBuilder().create();
        
        return gson.toJson(tdMap);
    	}
		catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "viewThreadDump", "", "", "FileNotFound- ",e);
			return "{\"errorStatus\":\"Thread Dump is not taken yet. Please Take Thread Dump.\"}";
		}

    }
    
    
   
    public boolean getSplittedValues (String param, String inputValue) {
	String[] params = new String[0];
	if((!validateField(inputValue))){
		return true;
	}else{
		params = inputValue.split(",");
	}
	for (int i=0; i<params.length; i++) {
		if (param.equals(params[i]))
			return true;
	}
	return false;
    }

    @POST
    @Path("/getSummaryOfThreadDumps")
    @Compress
    @Produces({ "text/plain"})
    public String getSummarizedThreadDumps(String dataObj)  {
		DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getSummarizedThreadDumps", "", "", "method starts"+dataObj);

    	try {
            String url="";
            if(parser == null)
                parser = new JSONParser(); 
    		JSONObject jsonObj = (JSONObject) parser.parse(dataObj);
    		
    		String filePathArr = jsonObj.get("filePaths").toString();
    		String topFrames = jsonObj.get("topFrames").toString();
    		
    		if(tDParser == null) {
	    		tDParser = new ThreadDumpParser();
    		}
    		
    		
    		tDParser.setHotstackMatchedCount(Integer.parseInt(topFrames));
    		HashMap summarizedDeadlockMap = new HashMap();
    		tDParser.setSummarizedDeadlockMap(summarizedDeadlockMap);

    		String[] filePath = filePathArr.split("\\|");
    		ArrayList summarizedList = new ArrayList();
    		for (int i = 0; i < filePath.length; i++) {
    			String threadDumpData = ThreadDumpParser.readFile(filePath[i])+"\n";


    			summarizedList.addAll(ThreadDumpParser.parsedThreadDumpForSummary(threadDumpData));
    			tDParser.parsedDeadlockForSummary(threadDumpData);
    		}

    		//Calling Method for getting Topframe Count
    		tDParser.getHotStackCountForSummary(summarizedList);
    		//Summarized hot stacks
    		HashMap summaryHotStackList = tDParser.getSummaryHotStackDTO();

    		//Summarized deadlocks
    		HashMap summarizedDeadlock = tDParser.getSummarizedDeadlockMap();	

    		HashMap map = new HashMap();
    		map.put("summarizedHotStack", summaryHotStackList);
    		map.put("summarizedDeadlock", summarizedDeadlock);
    		map.put("totalThreads", summarizedList);

    		//Generate json string from data 
    		Gson gson = new Gson();
    		url = gson.toJson(map).toString();
    		return url;	
    	}catch(Exception e) {
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "summarized ThreadDumps", "", "", "Exception - ",e);
    	}

		return "{}";//returns an empty json object.

    }

}
