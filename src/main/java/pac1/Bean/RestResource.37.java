package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
	
	private static final Logger logger = LogManager.getLogger(RestResource.class);
	
	
	@POST
	@Path("/uploadgclog")
	@Consumes({MediaType.MULTIPART_FORM_DATA })
	@Produces({MediaType.APPLICATION_JSON })
	public String uploadGclogFile(@Context  HttpServletRequest request, @Context    HttpServletResponse response ) throws ServletException {

		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Request is coming fine for upload");


		// The folder name has one-second resolution, so two uploads in the same second share one
		// folder.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
		String gclogFilePath=Config.getWorkPath()+"/tmp/gclog/"+timeStamp;
		
		String fileName ="";
		
		File uploadDirectoryFile = new File(gclogFilePath);
		if(!uploadDirectoryFile.isDirectory())
			uploadDirectoryFile.mkdirs();

		try {
			
			CommonFileUpload  file_ = new CommonFileUpload();
			fileName =file_.getGCLogFileDataFromFile(request, response, gclogFilePath);
			
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "errorr --- "+e.getMessage());
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			// On failure the caller gets plain text, not JSON.
			return "Error: "+e.getMessage();
		}
		
		String gclogFile = gclogFilePath + "/" + fileName;
		
		GCAnalyseFileRead  gcalcuatedata=new GCAnalyseFileRead();
		gcalcuatedata.parseGcFile(gclogFile, gclogFilePath);
		
		ArrayList<GCLOGCalculatedBeanCSV> arrGclogcsvBeanArrayList =gcalcuatedata.printCSVFile();
		
		ArrayList<String> arrGclogcsvBeanArrayListstring =gcalcuatedata.printCSVLineFile();
		
		ArrayList<String> summary =gcalcuatedata.printSummaryFile();
		
		String cmd_line_flag=gcalcuatedata.readCmdLineFlag(gclogFile);
		
		// These keys are the JSON field names the client reads.
		HashMap<String, Object> finalobject=new HashMap();
		
		finalobject.put("calculatedata", gcalcuatedata.map);
		finalobject.put("csvdata", arrGclogcsvBeanArrayList);
		
		finalobject.put("csvlinedata", arrGclogcsvBeanArrayListstring);
		
		finalobject.put("causewisedata", gcalcuatedata.arrGCLogCmdCauseData);
		finalobject.put("pausedata", gcalcuatedata.arrGCLogPauseData);
		finalobject.put("concurrentdata", gcalcuatedata.arrGCLogConcurrentData);
		finalobject.put("pausedurationmsdata",gcalcuatedata.arrGCPauseTimeDurationBeanMs);
		finalobject.put("summarydata",summary);
		finalobject.put("commandLineFlagData",cmd_line_flag);
		
		Gson gson = new Gson();
		String json = gson.toJson(finalobject);
		return json;
	}

	



}
