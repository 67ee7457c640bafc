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

  @Compress
  @GET
  @Path("analyzeHeap")
  @Produces({"text/plain"})
  public String heapAnalyzer() 
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String fileName = qp.getFirst("fileName");
    String filePath = qp.getFirst("filePath");
    String theme = qp.getFirst("theme");
    String isFromBackend = qp.getFirst("isFromBackend");
    String phdargs = qp.getFirst("phdargs");
    String javaTempFilePath = filePath;

    if(null == heapDumpAnalyzer)
      heapDumpAnalyzer = new HeapDumpAnalyzer();
    if(validateField(isFromBackend) && filePath.indexOf("/logs/") == -1) { //File is coming from backend
      javaTempFilePath = HeapDumpAnalyzer.copyHeapFileFromBackend(filePath, fileName);
    }

    if(!validateField(theme))
      theme = "2";

    String webLink = "";
    if(!javaTempFilePath.startsWith("Error"))
      webLink = HeapDumpAnalyzer.analyzeHeapDump(javaTempFilePath, fileName, theme, phdargs);
    else
      webLink = javaTempFilePath;
    Map<String, String> dataMap = new HashMap<String, String>();

    if(webLink.startsWith("Error"))
      dataMap.put("error", webLink);
    else if(webLink.startsWith("{"))
      return webLink;
    else
      dataMap.put("path", webLink);

    Gson gson = new Gson();
    String jsonData = gson.toJson(dataMap);
    return jsonData;
  }

  @POST
  @Path("/upload")
  @Consumes("multipart/form-data")
  @Produces("application/json")
  public String uploadFile(@Context HttpServletRequest request,@Context HttpServletResponse response) throws ServletException {

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Request is coming fine for upload");
    String dir = Config.getWorkPath() + "/logs/heapDump";
    if(!new File(dir).isDirectory()) {
      new File(dir).mkdirs();
    } 

    String data = "";
    try{
      CommonFileUpload filePart = new CommonFileUpload();
      data = filePart.getFileDataFromFile(request,response, dir);
      if(!data.startsWith("Error")) 
      {
        if(null == heapDumpAnalyzer)
          heapDumpAnalyzer = new HeapDumpAnalyzer();
        data =  HeapDumpAnalyzer.analyzeHeapDump(dir, data, "2", null);
      }

    }catch (Exception e) {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "errorr --- " + e.getMessage());
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      return "Error: " + e.getMessage();
    }
    Map<String, String> dataMap = new HashMap<String, String>();

    if(data.startsWith("Error"))
      dataMap.put("error", data);
    else if(data.startsWith("{"))
      return data;
    else {
      dataMap.put("path", ".." + data.substring(data.indexOf("/logs/")));
    }
    Gson gson = new Gson();
    String jsonData = gson.toJson(dataMap);
    return jsonData;
  }
}
