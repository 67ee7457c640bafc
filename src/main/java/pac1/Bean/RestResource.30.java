package pac1.Bean;
import jdbq.velocity.conn.VTConnectionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private TreeMap<String, String> inputCmdMap;
  TakeThreadDumpProcessor thrddump = null;
  FlightRecorderStart frcObj = null;
  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  @Context
  private UriInfo info;
  
  
  
  // For JFR
   @GET
    @Path("/getJFRList")
    @Produces(MediaType.TEXT_PLAIN)
    public String getJFRInfoList() {

        MultivaluedMap<String, String> queryParams = info.getQueryParameters();
        String testRun = queryParams.getFirst("testRun");
        String tierName = queryParams.getFirst("tierName");
        String serverName = queryParams.getFirst("server");
        String partition = "";
        
        String isAllData = queryParams.getFirst("isAllData");
                
        if(!validateField(isAllData)) {
           if(serverName.indexOf("(") != -1){
               partition = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
               serverName = serverName.substring(0,serverName.indexOf("("));
           }
        }
        BufferedReader output = null;
        Vector<String> resultVector = new Vector();
        HashMap<String, Integer> headerIndexMap = null;
        
        headerIndexMap = new HashMap<String, Integer>();
        List<JFRInfoDTO> jfrInfoList = new ArrayList<JFRInfoDTO>();
        String jfrFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/jfr/jfrDumpInfo.log";
        
        try {
            output = new BufferedReader(new FileReader(jfrFilePath));
            int lineNo = 0;
            String line;
            String[] headerName = null;
            while ((line = output.readLine()) != null) {
                if(lineNo == 0) {
                    boolean validHeader = true;
                    validHeader = validateHeader(line,10);
                    if (validHeader) {
                        // Rewrite the file header to the current column layout
                        if(null == frcObj)
                        frcObj = new FlightRecorderStart();
                        frcObj.updateAndRemoveLine(testRun, "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location", "0");
                        line = "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
                    }
                    lineNo++;
                }
                resultVector.add(line);
            }
            output.close();
            headerName = resultVector.get(0).toString().split("\\|", -1);
            int indx = 0;
            
            for(String s : headerName) {
                headerIndexMap.put(s, indx);
                indx++;
            }
            
            
            for(int i = 1; i < resultVector.size(); i++) {
                if ((!resultVector.get(i).toString().trim().equals(""))) { 
                    String[] headers = resultVector.get(i).toString().split("\\|", -1);
                     if(!validateField(isAllData)) {
                        if(headers[0].trim().equals(tierName) && (headers[1].trim().equals(serverName.trim()) || headers[1].trim().equals(partition.trim()))){
                            jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                        }
                     }
                     else
                       jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                }
               
            }
            
            Map<String, List> resJsonMap = new HashMap<String, List>();
             
            resJsonMap.put("jfrList",jfrInfoList);
            Gson gson = new GsonBuilder().create();
            String dataInJSONFormat = gson.toJson(resJsonMap);
            return dataInJSONFormat;
        } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResource", "getJFRInfoList", "", "", "FileNotFound- ", ex);
            return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
        } finally {
                try 
                {
                        if(output == null)
                        return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                    else
                        output.close();
                }
                catch(IOException ex) {
                    return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                }
        
      }
    }
    
    @GET
    @Path("/downloadJFRFile")
    @Produces(MediaType.TEXT_PLAIN)
    public Response downloadJFR()
    {
        Response.ResponseBuilder respBuilder = null;
        
        try{
            MultivaluedMap<String, String> queryParams = info.getQueryParameters();
            String testRun  = queryParams.getFirst("testRun");
            String tierName = queryParams.getFirst("tierName");
            String serverName = queryParams.getFirst("serverName");
            String instanceName = queryParams.getFirst("instanceName");
            String pid = queryParams.getFirst("pid");
            String partition = queryParams.getFirst("partition");
            String timestamp = queryParams.getFirst("timestamp");
            String filePath = queryParams.getFirst("filePath");
            String userName = queryParams.getFirst("userName");
            String mode = queryParams.getFirst("mode");
            String isFrom = queryParams.getFirst("isFrom");
            String index = queryParams.getFirst("index");
            String location = queryParams.getFirst("location");
            
            
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Download request ");                                                                                     
            String fileName = "";
            
            DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. The fullFilePath- " + filePath);
            
            if(filePath.lastIndexOf("/") != -1)
            {
                fileName = filePath.substring(filePath.lastIndexOf("/")+1);
            }
            
            File file = new File(filePath);
                      
            if(!location.equals("-")){
                file = new File(location + "/" + fileName);
            }
            else {
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", filePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
                // Ask ndc to fetch the JFR file from the agent
                if(filePath.trim().equals("-")){
                    return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
                }

                String ndcPort = getNDCPort();

                String fileNameOriginal = fileName;
                                    
                if(null == thrddump)
                   thrddump = new TakeThreadDumpProcessor();

                String fileServer = fileNameOriginal;
                String returnPath = thrddump.downLoadFileFromServer(fileServer, testRun, tierName, serverName, instanceName, ndcPort, 
                                                                    filePath.substring(0, filePath.lastIndexOf("/")), partition, mode,isFrom,"jfr") ;

                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. Result file path is- " + returnPath);

               if(returnPath.trim().startsWith("Error"))   
                        return  Response.status(Response.Status.NOT_FOUND).entity(returnPath).build();
                
                String appendInJFRIfo = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + timestamp 
                                            + "|" + filePath + "|" + userName + "|" + mode + "|" + isFrom +"|" + returnPath;
                
                file = new File(returnPath + "/" + fileName);
                
                if(null == frcObj)
                    frcObj = new FlightRecorderStart();
                
                if(file.exists())
                  frcObj.updateAndRemoveLine(testRun, appendInJFRIfo, index);
                
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. File Path after Download" + file.getAbsolutePath());
            }
            if (!file.isFile()) 
                return Response.status(Response.Status.NOT_FOUND).entity("No such file at " + file.getAbsolutePath()).build();
            
            respBuilder = Response.ok(file);
            respBuilder.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"" );                

        }
        catch(Exception ex)
        {
            DrillDownLogger.logErrorLog("RestResource","downloadJFR ", "", "", "Exception occured while downloading file ..");
            DrillDownLogger.logExceptionLog("RestResource","downloadJFR ", "", "", "Exception - ", ex);
            return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ex.getMessage()).build();
        }
        return respBuilder.build();
    }
    
 

}
