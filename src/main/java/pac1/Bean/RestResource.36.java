package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * RESTful services served under /ddr.
 */
@Path("/ddr")
public class RestResource 
{
  
  private TreeMap<String, String> inputCmdMap = null;
  public static String strDirectory = ""; 
  String userName = "appuser";
 
  @Context  private UriInfo info;
  
  // generic filter names accepted in requests, mapped to the names written to the filter file
  static TreeMap<String, String> supportedGenFilterMap = null;
  
   
 static public HashMap<String, String> assignTypeVarValue(HashMap<String, HashMap> nlogsMap){
    HashMap<String, String> typeVarValue = new HashMap<String, String >();
           
    Iterator<Map.Entry<String, HashMap>> itr = nlogsMap.entrySet().iterator(); 
    Map.Entry<String, HashMap> entry;
    
    while(itr.hasNext()){
        entry = itr.next();
       typeVarValue.put(entry.getKey(), createTypeVarValue(entry.getValue()));
        
    }
    
    
    return typeVarValue;
}

 
public static String createTypeVarValue(HashMap<String, ArrayList<String>> nLog){
     
    String typeVarValStr = "";
     
     if(nLog.containsKey("nLogsList")){
         
         ArrayList<String> nLogList = nLog.get("nLogsList");
         for (int count=0 ; count < nLogList.size(); count++){
             typeVarValStr = typeVarValStr + nLogList.get(count)+ "\n";
         }
          return typeVarValStr;
            
     }
     
     ArrayList<String> typeList = nLog.get("type");
     ArrayList<String> varList = nLog.get("var");
     ArrayList<String> valuList = nLog.get("value");
    
    StringBuilder typeVarValue = new StringBuilder();

       String typeStr = " ";
       String varStr = " ";
       String valuStr = " ";  //value
       int size = typeList.size();
    for(int count = 0 ; count < size ; count++){
        
        typeStr = (typeList.size() > count) ? typeList.get(count) :  " ";
        varStr = (varList.size() > count) ? varList.get(count) :  " ";
        valuStr = (valuList.size() > count) ? valuList.get(count) :  " ";
        typeVarValStr = typeVarValStr + typeStr + " " + varStr + " = " + valuStr + "\n";
        
    }
    
    return typeVarValStr;


}



/*****************************************************************************/


public synchronized String handleDecompilingClass(String fqc, String testRun,String tier, String server, String instance,String serverHome, String serverConfigDomain,String systemId )
  {
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "method called");
    String retString = "OK";
    int returnMessage = 1;
    String decompilerSetting = (Config.getIntValue("decompilerSetting", "2"));
    
    
    DecompilerJarFile obj = new DecompilerJarFile();
   
    String javaFilePathStr = Config.getWorkPath() + "/.netdiagnostics/" + testRun + "/" + fqc;
    
    strDirectory = javaFilePathStr;
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "javaFilePathStr =" + javaFilePathStr + " ,  " + " , " + ", " );
    File file = new File(javaFilePathStr + ".java");
    try
    {
      if(file.isFile())
      {
        return retString;
      }
      else
      {
        DrillDownLogger.logDebugLog("RestResource","","","", "Java file not exist.... going to decomile class file.....");
        DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Java file not exist,going to decomile class file.");
        File jarFile = new File(javaFilePathStr + ".class");
        if(jarFile.isFile())
        {
          DrillDownLogger.logDebugLog("RestResource","","","", "Class file exis.. so decomplie it......");
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Class file found so going to decompile the .class file");
          if(Integer.parseInt(decompilerSetting) > 1)
          {
            DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
          else
          {
            obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
        }
        else
        {
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Checking for class in .netdiagnostics/FQC folder , not present in that folder ,going to request for class to NDC");
          retString = getClassFromNDC(tier, server, instance,fqc);
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Message return from NDC is = "+retString);
          if(retString.equals("OK"))
          {
              if(Integer.parseInt(decompilerSetting) > 1)
              {
                DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
                return retString;
              }
              else
              {
                obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
                return retString;
              }
          }
          else
          {
            return retString;
          }
        }
        
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "handleDecompilingJar","","", "Exception - ", e);
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
   return retString;
    
  }


/**
* Sends a send_classContent control message to the NDC for the given class and checks the reply.
* 
* @param Tier |  tier name to retrieve class from, ALL when not given
* @param Server | server name to get class from, ALL when not given
* @param Instance | instance id to get class from, ALL when not given
* @param fqc | fully qualified class name
* 
* @return "OK" on success, otherwise an error message.
*/
public String getClassFromNDC(String Tier, String Server , String Instance , String fqc)
  {
    DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "getJarFromNDC method called...");
    
    try
    {
      String retval = "OK";
      
      String ndcIp = "127.0.0.1";
      String ndcIpPort = "7892"; //set the default values
      String ipport = getNDCPort();
      if(ipport.indexOf(":") != -1)
      {
        if(ipport.startsWith(":") || ipport.endsWith(":")){
          ipport = ipport.replaceAll(":", "");
        }
        else{
        String str[]  = ipport.split(":");
        ndcIp = str[0];
        ipport = str[1];
        }
      }

      String commandToGetDetails =  "ndi_send_msg_ex";
      Vector<String>  vecoOut = new Vector<String>();
   
 
      String commandToexecute = " " + ndcIp + " " + ipport + " 'nd_control_req:action=send_classContent;";
      if (validateField(Tier))
        commandToexecute = commandToexecute + "Tier="+Tier+";";
      else
        commandToexecute = commandToexecute + "Tier=ALL;";
      if (validateField(Server))
        commandToexecute = commandToexecute + "Server="+Server+";";
      else 
        commandToexecute = commandToexecute + "Server=ALL;";
      if (validateField(Instance))
        commandToexecute = commandToexecute + "Instance="+Instance+";";
      else
        commandToexecute = commandToexecute + "Instance=ALL;";
      if (validateField(fqc))
        commandToexecute = commandToexecute + "FQC="+fqc+";";
      
      commandToexecute= commandToexecute + "\n'";
      DrillDownLogger.logDebugLog("RestResource","","","", "strCmdArgs --- for class " + commandToexecute);
      DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "strCmdArgs is = "+ commandToexecute);
      
      CmdExec object = new CmdExec();
      boolean bolRsltFlag = object.getResultByCommand(vecoOut, commandToGetDetails,commandToexecute.toString() , 0,userName, null);
      DrillDownLogger.logDebugLog("RestResource", "","","", "bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecoOut.toString());
      try
      {
        if(bolRsltFlag == false)
        {  
          retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
        }
        
        if(vecoOut.toString().contains("ERROR") ||  vecoOut.toString().contains("Error") ||  vecoOut.toString().contains("Connection closed by NDCollector") ||  vecoOut.toString().contains("Error"))
        {
          String errorMsg = vecoOut.toString().substring( vecoOut.toString().lastIndexOf("Message=")+8, vecoOut.toString().length()-1);
          errorMsg = errorMsg.replaceAll("=", "-");
          retval = "Unable to fetch source code due to "+ errorMsg ;
        }
        
        
      }
      catch (Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getJarFromNDC","","", "Exception - ", e);
        DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
        retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
      }
        
      return retval;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
    return "Error: Unable to execute command 'ndi_send_msg_ex'";
  }
/*****************************************************************************/



/*****************************************************************************/
}
