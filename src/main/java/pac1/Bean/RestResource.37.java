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
	
	
	@GET
	@Path("/readSourceCode")
	@Compress
	@Produces({ MediaType.TEXT_PLAIN })
	public String getSourceCode(@QueryParam("fqm") String fullyQualifiedMethodName,
			@QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName,
			@QueryParam("instanceName") String instanceName, @QueryParam("testRun") String testRunNumber) {

		// fqm must contain "(" with at least two dots before it, or one of these substring calls
		// throws. For example, "a.b.C.m(int)" gives class "a.b.C" and folder "a.b", read from
		// .netdiagnostics/a.b/a.b.C.java.
		int indexOfClassName = fullyQualifiedMethodName.indexOf("(");

		fullyQualifiedMethodName = fullyQualifiedMethodName.substring(0, indexOfClassName);

		int indexOfMethodName = fullyQualifiedMethodName.lastIndexOf(".");

		String fullyQualifiedClassName = fullyQualifiedMethodName.substring(0, indexOfMethodName);

		int indexOfpath = fullyQualifiedClassName.lastIndexOf(".");

		String fqclassPath = fullyQualifiedClassName.substring(0, indexOfpath);

		String javaCode = "";

		String sourceBase = Config.getWorkPath() + "/.netdiagnostics";
		String sourceDir = sourceBase + "/" + fqclassPath;
		String sourceFile = sourceDir + "/" + fullyQualifiedClassName + ".java";
		if (!isInsideFolder(sourceBase, sourceDir) || !isInsideFolder(sourceBase, sourceFile)
				|| !isInsideFolder(sourceBase, sourceDir + "/" + fullyQualifiedClassName + ".class")) {
			logger.error("Class path is outside of the source folder: " + fullyQualifiedClassName);
			return "Unable to parse method content.";
		}

		javaCode = getSourceFile(fullyQualifiedClassName, tierName, serverName, instanceName, testRunNumber, fqclassPath);

		// If the result is "OK", it is replaced so that readJavaCode falls back to a readable
		// message and never to "OK".
		if (javaCode.equalsIgnoreCase("OK")) {
			javaCode = "Unable to parse method content.";
		}

		javaCode = readJavaCode(javaCode,
				Config.getWorkPath() + "/.netdiagnostics/" + fqclassPath + "/" + fullyQualifiedClassName + ".java", fullyQualifiedClassName);
		return javaCode;
	}

	private static boolean isInsideFolder(String baseFolder, String filePath) {
		try {
			File base = new File(baseFolder).getCanonicalFile();
			File target = new File(filePath).getCanonicalFile();
			// Canonical paths resolve ".." and symlinks first. Path.startsWith compares whole name
			// elements, so "/work/.netdiagnostics2" does not count as inside
			// "/work/.netdiagnostics".
			return target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			// If a path cannot be resolved, it is treated as outside the base folder.
			return false;
		}
	}

	

	public String getSourceFile(String FCQ_Name, String tierName, String serverName, String instanceName, String testRunNumber, String class_Path) {

		String message = "";

		String fileWithPath = Config.getWorkPath() + "/.netdiagnostics/" + class_Path + "/" + FCQ_Name;

		String sourceBase = Config.getWorkPath() + "/.netdiagnostics";
		if (!isInsideFolder(sourceBase, sourceBase + "/" + class_Path) || !isInsideFolder(sourceBase, fileWithPath + ".java")
				|| !isInsideFolder(sourceBase, fileWithPath + ".class")) {
			logger.error("Class path is outside of the source folder: " + FCQ_Name);
			return "Unable to parse method content.";
		}

		File javaFile = new File(fileWithPath + ".java");

		try {

			File classFile = new File(fileWithPath + ".class");
			if (javaFile.exists()) {
				if (javaFile.delete()) {
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully " + System.currentTimeMillis());
				}
			}

			if (classFile.exists()) {
				if (classFile.delete()) {
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully " + System.currentTimeMillis());
				}
			}
			logger.debug("Checking for class in .netdiagnostics/FQC folder , not present in that folder ,going to request for class to NDC");
			message = getClassFromNDC(tierName, serverName, instanceName, FCQ_Name);

			logger.debug("Message return from NDC is = ", message);

			if (message.equals("OK")) {
				decompileClassUsingJD(Config.getWorkPath() + "/.netdiagnostics/" + class_Path, fileWithPath + ".class");

			} else {
				return message;
			}

		} catch (Exception e) {
			
			logger.error("error in running command",e);
		}

		// If an exception occurs before getClassFromNDC returns, this is still the empty string.
		return message;
	}

	public String decompileClassUsingJD(String outputpath, String classpath) {
		
		String jdCliJarPath = Config.getWorkPath() + "/thirdparty/gui_signed_jars/jd-cli.jar";
		
		String command = "java -jar " + jdCliJarPath + " -n -od " + outputpath + " " + classpath;

		// arguments are passed separately so that no shell interprets them
		String[] commands = { "java", "-jar", jdCliJarPath, "-n", "-od", outputpath, classpath };

		logger.debug(" check command" + command);

		try {
			// Each argument is its own array element, so spaces in the paths stay inside a single
			// argument.
			Process process = Runtime.getRuntime().exec(commands);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String readLine = "";

			// drain the decompiler output until the process finishes
			while ((readLine = reader.readLine()) != null) {

			}

		} catch (Exception e) {
			logger.error("error in running command",e);
			
		}

		return "";

	}

	public String readJavaCode(String javaCode, String javaFilePath, String FCQ) {
		
		ArrayList<SourceCodeDTO> SourceCodeDTOArr = new ArrayList<SourceCodeDTO>();

		try {

			BufferedReader in = null;

			try {
				in = new BufferedReader(new FileReader(javaFilePath));
			} catch (FileNotFoundException e) {
				logger.error("FileNotFound- ", e);
				return javaCode;

			}
			String str;

			// each decompiled line starts with its line number in a /* ... */ comment
			while ((str = in.readLine()) != null) {

				if (!(str.split("/\\*")[1].split("\\*/")[0].trim()).equals("")) {
					String lineNumber = str.split("/\\*")[1].split("\\*/")[0].trim();
					String value = str.split("/\\*")[1].split("\\*/")[1].trim();

					// A line number of 0 is sent as an empty string, so the client shows no number
					// for it.
					if ("0".equals(lineNumber)) {
						lineNumber = "";
					}
					
					SourceCodeDTOArr.add(new SourceCodeDTO(lineNumber, value));

				}

			}

			HashMap<String, Object> finalobject = new HashMap<>();

			finalobject.put("data", SourceCodeDTOArr);
			finalobject.put("fileName", FCQ);

			Gson gson = new Gson();
			String json = gson.toJson(finalobject);

			return json;
		} catch (Exception e) {
			logger.error("Exception - ", e);
		}

		return javaCode;
	}

	



}
