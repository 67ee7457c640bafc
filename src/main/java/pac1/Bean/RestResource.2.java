package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MultivaluedMap;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import pac1.Bean.execDashboard.EDChangeIcon;

@Path("/ddr")
public class RestResource 
{
  private static final Logger logger = LogManager.getLogger(pac1.Bean.RestResource.class);

  String userName = "cavisson";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @GET
  @Path("/fpDetails")
  @Compress
  @Produces("text/plain")
  public String getfpDetails(@QueryParam("cmdArgs") String strCmdArgs)
  {
    try
    {
      String[][] strFPDetails  = null;
      DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails CASE STARTED ....cmdargs " + strCmdArgs);

      String commandName = "ndi_db_get_url_details_from_fpi";
      Vector<String> resultVector = new Vector<>();

      CmdExec ce = new CmdExec();
      boolean bolRsltFlag = ce.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executin ndi_db_get_url_details_from_fpi", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails case for error case....cmdargs " + strCmdArgs);
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      strFPDetails = rptUtilsBean.getRecFlds(resultVector, "", "", "|");
      DrillDownLogger.logDebugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "Returning Array of Length : " + strFPDetails.length);

      if(strFPDetails != null && strFPDetails.length>1)
      {
        for(int i=0; i<strFPDetails[1].length; i++)
        {
          if(strFPDetails[0][i].equals("AbsoluteStartTime"))
          {
            strFPDetails[1][i] = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strFPDetails[1][i]), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            break;
          }
        }
      }

      Gson gson = new Gson();
      return gson.toJson(strFPDetails);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_url_details_from_fpi", "", "", "Exception - ", ex);
    }
    return "[]";
  }

  @GET
  @Path("/AggMethodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getAggMCT(@QueryParam("cmdArgs") String cmdArgs)
  {
    HashMap<String, Object> hmMainData = new HashMap<String, Object>();
    try
    {
      Vector<String> resultVector = new Vector<>();
      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag = false;
      String strRes[][] = null;
      String strRes1[][] = null;

      String commandName = "ndi_db_get_fp_data";
      String strCmdArgs = cmdArgs + " --outputmode 3"; 

      bolRsltFlag = cmdExec.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getAggMCT", "", "", "getAggMCT case for error case....strCmdArgs " + strCmdArgs); 
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      //Parsing the command output.
      int colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
      strRes = new String[resultVector.size()][colCount];

      for(int i = 0; i < resultVector.size(); i ++)
        strRes[i] = resultVector.get(i).toString().split("\\,", -1).clone();

      NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
      strRes = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes);

      //Success: Returning Method Calling Tree Array.
      hmMainData.put("data", strRes);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    Gson gson = new Gson();
    return gson.toJson(hmMainData);
  }

  @GET
  @Path("/methodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getMCT(@QueryParam("cmdArgs") String strCmdArgs, @QueryParam("flowPathInstance") String flowPathInstance, @QueryParam("strStartTime") String absStartTime, @QueryParam("strEndTime") String absEndTime, @QueryParam("filterGreaterThan") String filterGreaterThan, @QueryParam("filterTop") String filterTop, @QueryParam("testRun") String testRun,@QueryParam("packageList") String packageList,@QueryParam("classList") String classList,@QueryParam("methodList") String methodList,@QueryParam("entryResponseTime") String entryResponseTime)
  {
    try   
    {
      String mergedMethodCallTree = Config.getIntValue("mergedMethodCallTree", "0");
      HashMap<String, String[][]> mapNDSDArray = new HashMap<>();
      HashMap<String, Integer> mapUniqueCount =  new HashMap<>();
      ArrayList<String> listUniqueMethods = new ArrayList<>();

      Long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      String strRes[][] = null;

      DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "methodCallingTree CASE STARTED ....cmdargs " + strCmdArgs);

      int timeGap = 300000; // 5 minutes (ms) before fpi starts and after it ends.

      long l_fpInstStartTime;
      long l_fpInstEndTime;  
      String strHeader =  " --testrun " + testRun + " --fpinstance " + flowPathInstance;
      String strArgs = strHeader;

      try{
        l_fpInstStartTime = Long.decode(absStartTime) - timeGap;
        l_fpInstEndTime = Long.decode(absEndTime) + timeGap;

        absStartTime = l_fpInstStartTime + "";
        absEndTime = l_fpInstEndTime + "";
        strArgs += " --abs_startTime "+ absStartTime + "  --abs_endTime " + absEndTime  ; 

      }catch(Exception e){
      }

      // Use the 'MultipleFPDetails' view when the merged method call tree is enabled, else 'SingleFPDetails'
      String viewType = "SingleFPDetails"; // Pass view name by default. 
      if(mergedMethodCallTree.equals("1"))
        viewType =  "MultipleFPDetails"; 

      String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
      Vector<String> fpData = new Vector<>();
      fpData = new VTStart(userName).getQueryDataInVector(strArgs, viewType, templatePath).getResult();

      // Parsing the command output.
      int colCount;
      String mergeKey = null;
      String keyMMCV = null;
      String minStartTimeMMCV = null;
      String[][] strRes1 = null;

      for(int count = 1; count < fpData.size(); count++)
      {
        String[] fpInput = fpData.get(count).toString().split("\\|");
        // Parse local variable
        String childTierId = fpInput[0];
        String childTierName = fpInput[1];
        String childSrvrId = fpInput[2];        
        String childSrvrName = fpInput[3];     
        String childAppInd = fpInput[4];       

        String childFPIdentity = fpInput[5];     
        String childAbsStartTime = "";
        String childAbsEndTime ="";
        String fpInstance = fpInput[7];
        keyMMCV = fpInput[8];

        minStartTimeMMCV = fpInput[11];
        childAbsStartTime = Long.parseLong(fpInput[12]) + testRunStartTime + "";
        childAbsEndTime = Long.parseLong(childAbsStartTime) + Long.parseLong(fpInput[13]) + "";

        String summaryData[]=new String[6];
        summaryData[0] = childTierName;
        summaryData[1] = childSrvrName;
        summaryData[2] = childFPIdentity;
        summaryData[3] = fpInput[10];
        summaryData[4] = fpInput[11];
        summaryData[5] = childAbsStartTime;

        String instanceKey = childFPIdentity + "_" + childTierId + "_" + childSrvrId + "_" + childAppInd;
        String instanceType = "";
        try
        {
          EDChangeIcon edChangeIcon = new EDChangeIcon(Integer.parseInt(testRun), 0);
          HashMap <String, String> hmInstanceTypeInfo=edChangeIcon.returnInstanceTypeMap();
          if(null != hmInstanceTypeInfo)
          {
            if(hmInstanceTypeInfo.containsKey (instanceKey)) {
              instanceType =  hmInstanceTypeInfo.get(instanceKey).toLowerCase();
            }
          }
        }
        catch(Exception ex)
        {
          instanceType = "NA";
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data", "", "", "AgentName Exception - ", ex);
        }

        // Call Separate Command for each instance for correct time filter
        if(flowPathInstance.equals(fpInstance)) {
          mergeKey = keyMMCV;
        }
        mapUniqueCount.put(keyMMCV, 0);

        String cmdArgsStr = " --testrun " + testRun + " --tierid " + childTierId + " --serverid " + childSrvrId + " --appid " + childAppInd + " --fpinstance " + fpInstance + " --abs_starttime " + childAbsStartTime + " --abs_endtime " + childAbsEndTime + " --outputmode 3";

        String commandName1 = "ndi_db_get_fp_data";
        Vector<String> resultVector = new Vector<>();

        CmdExec ce = new CmdExec();
        boolean bolRsltFlag1 = ce.getResultByCommand(resultVector, commandName1, cmdArgsStr, 0, userName, null);
        DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag1);

        if(!bolRsltFlag1)
        {
          DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "getMCT case for error case....cmdargs " + cmdArgsStr); 
          String errorString = "";
          for (int index = 0; index < resultVector.size(); index++)
            errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
          return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
        }

        //Parsing the command output.
        colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
        // Extra columns for instance related information
        colCount = colCount + 5;
        strRes1 = new String[resultVector.size()][colCount];

        String leafMethodList = "";
        int oldTraceLevel = 0;
        // Leaf method column value
        String var = null; 
        for(int row = 0; row < resultVector.size(); row ++)
        {
          // Split row columns
          strRes1[row] = resultVector.get(row).toString().split("\\,", -1).clone();
          // Swap a row marked "t" with the row after it.
          if(row != 0 && strRes1[row][9].equals("t"))
          {
            String[] swapRow = strRes1[row];
            strRes1[row] = resultVector.get(row+1).toString().split("\\,", -1);
            strRes1[row+1] = swapRow; 
            row++;
          }

          // Preparing comma separated leaf methods name.
          if(row != 0 && !strRes1[row][10].equals("-") && strRes1[row][9].equals("e"))
          {
            var = strRes1[row][10]; 
            // Add each leaf method in a list.
            leafMethodList = leafMethodList + "," + var.substring(var.lastIndexOf(".") + 1, var.length());
          }
        } // End row loop

        // Created list of leaf methods
        if(leafMethodList.startsWith(","))
          leafMethodList = leafMethodList.substring(1);

        NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
        sequenceObj.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
        sequenceObj.setFilterTop(Integer.parseInt(filterTop));
        String[][] treeArray = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes1, packageList, classList, methodList, testRun, fpInstance, summaryData, childTierId, childSrvrId, childAppInd, leafMethodList, childAbsStartTime, childAbsEndTime, instanceType);
        listUniqueMethods.addAll(sequenceObj.getUniqueSignatureForFilterTree(strRes1));
        mapNDSDArray.put(keyMMCV, treeArray);
      }// Closing of for loop for FP count

      // All fps data is avialable in mapNDSDArray.
      ArrayList<String> handleKeyword = new ArrayList<>();
      String traceLevel = "0";
      HashMap<String, Object> hmDataResult = new HashMap<>();

      // Check there are more than single instance
      if(fpData.size() > 2)
      {
        // Merging data
        mergeMethodCallingData(handleKeyword, mapNDSDArray, mapUniqueCount, mergeKey, traceLevel, filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }
      else
      {
        // Single instance 
        fiteredNonMergedCase(handleKeyword, mapNDSDArray.get(mergeKey), filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }

      hmDataResult.put("uniqueMethods", listUniqueMethods);
      Gson gson = new Gson();
      return gson.toJson(hmDataResult);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);
    }
    return "[]";
  }
} // end of class
