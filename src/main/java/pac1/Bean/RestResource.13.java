package pac1.Bean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;


@Path("/ddr")
public class RestResource {
	
	String userName  = "netuser";
	public static String methodBodyStr = "";
	public static String strDirectory = "";

	//Drill Down Feature method to get the source code of method 
		public synchronized String readMethodBody(String strClassMethodNameSignature, String strUidName, String strTierName, String strserverName, String strInstanceName, String testRun, String sLNum, String eLNum, String pkgName, String className, String methodName) {
			int intIt = 0, intClosebrackCount = 0;
			String strListVal = "", strKeyVal = "", strMethodBodyRetVal = "", strDir = "", strJarNameNsuid = "";
			
			String newPkgName = "";
			try {
				DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "SL Number and EL Number= =" + sLNum + "-----" + methodName);
				
				newPkgName = pkgName.replace(".", "/");
				
				if(!validateField(strUidName))
				{
					String strReqMethodName = strClassMethodNameSignature.split("\\(")[0].substring(0, strClassMethodNameSignature.split("\\(")[0].lastIndexOf("."));
					String strClassNamePackage = strReqMethodName.substring(0, strReqMethodName.lastIndexOf("."));
					if(methodName.equals("<init>"))
						methodName = strReqMethodName.substring(strReqMethodName.lastIndexOf(".") + 1, strReqMethodName.length());

					strMethodBodyRetVal = handleDecompilingClass(strReqMethodName, strClassNamePackage, strTierName, strserverName, strInstanceName, newPkgName, className, testRun);
					if(strMethodBodyRetVal.equalsIgnoreCase("OK")) strMethodBodyRetVal = "Unable to parse method content.";
					
					try
					{
						strDir = Config.getWorkPath() + "/.netdiagnostics/" + strClassNamePackage + "/" + strReqMethodName + ".java";

						strJarNameNsuid = Config.getIntValue("decompilerSetting", "2");
						StringBuilder packageBldr = new StringBuilder();
						
						if(Integer.parseInt(strJarNameNsuid) == 1)
						{
							String className1 = strReqMethodName.substring(strReqMethodName.lastIndexOf(".")).replace(".", "");
						    String[] packgArr = strClassNamePackage.split("\\.");
							for(int i =0;i<packgArr.length;i++)
							{
								packageBldr.append("/");
								packageBldr.append(packgArr[i]);
							}
							strDir = strDir + packageBldr.toString() + "/" + className1 + ".java"; 
							strDirectory = strDir;
						}

						DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
					}
					catch(Exception e)
					{
						DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);		
						strMethodBodyRetVal = "Something went wrong while fetching method content.";
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
		
		
				else
				{
					strJarNameNsuid = strUidName.substring(0, strUidName.lastIndexOf("_"));
					strMethodBodyRetVal = handleDecompilingJar(strClassMethodNameSignature, strJarNameNsuid, strUidName, strTierName, strserverName, strInstanceName, newPkgName, className, testRun);
					if(strMethodBodyRetVal.equalsIgnoreCase("OK")) strMethodBodyRetVal = "Unable to parse method content.";
					
					try
					{
						strDir = Config.getWorkPath() + "/logs/TR" + testRun +"/.netdiagnostics/" + strUidName + "/" + newPkgName + "/" + className;
						if(strJarNameNsuid.endsWith(".war"))
						{
							strDir = Config.getWorkPath() + "/logs/TR" + testRun +"/.netdiagnostics/" + strUidName + "/" + "WEB-INF/classes/" + newPkgName + "/" + className;
						}
						
						DrillDownLogger.logDebugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
					}
					catch(Exception e)
					{
						DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);		
						strMethodBodyRetVal = "Something went wrong while fetching method content.";
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
				//Check if the file path exists before reading the file
				
				BufferedReader in = null;
				StringBuilder strBldrjavaClassSrcCode = new StringBuilder();
				StringBuilder strbldrIndexnMethodNameNbrakCount = new StringBuilder();
				
				try
				{	
					in = new BufferedReader(new FileReader(strDir));
				}
				catch(FileNotFoundException ee)
				{
					DrillDownLogger.logExceptionLog("", "readMethodBody", "", "", "FileNotFound- ", ee);
					return strMethodBodyRetVal;
				}
				
				while((strKeyVal = in.readLine()) != null)
				{
					//Highlight the lines holding the SL number and EL number
					if(strKeyVal.contains(sLNum) || strKeyVal.contains(eLNum))
					{
						strKeyVal = "<mark>" + strKeyVal + "</mark>";
					}
					
					strKeyVal = removeLineNumber(strKeyVal);
					
					strBldrjavaClassSrcCode.append(strKeyVal);
					strBldrjavaClassSrcCode.append('\n');
					//Get method name for using the range of method (start and end)
					if((strKeyVal.trim().startsWith("public") ||
						strKeyVal.trim().startsWith("private")	||
						strKeyVal.trim().startsWith("protected")||
						strKeyVal.trim().startsWith("void")	||
						strKeyVal.trim().startsWith("synchronized")||
						strKeyVal.trim().startsWith("abstract") ||
						strKeyVal.trim().startsWith("native")   ||
						strKeyVal.trim().startsWith("Object")   ||
						strKeyVal.trim().startsWith("static") || 
						(strKeyVal.trim().indexOf(methodName) != -1 && strKeyVal.trim().indexOf(";") == -1 || 
								(strKeyVal.trim().indexOf(";") != -1 && strKeyVal.indexOf("throws") != -1 ))) 
						&& (strKeyVal.indexOf(" " + methodName + "(") != -1 || strKeyVal.indexOf(" " + methodName + " (") != -1  || strKeyVal.indexOf(" " + methodName + "  (") != -1)
			       )
					{	
						strbldrIndexnMethodNameNbrakCount.append(strKeyVal);
						strbldrIndexnMethodNameNbrakCount.append("|");	
					}							
				}	
				in.close();
	
				String strDataAvailVal = strBldrjavaClassSrcCode.toString();
				String strListOfValWithbrak =  strbldrIndexnMethodNameNbrakCount.toString();
				
				if(!"".equals(strListOfValWithbrak) && null != strListOfValWithbrak)
				{
					//split it on '|' into the matched method header lines
					String[] strListOfValWithbrakArr = strListOfValWithbrak.split("\\|");					
					
					//to iterate method
					for(int jj = 0; jj < strListOfValWithbrakArr.length; jj++)
					{
						String strParseTillMethodEnd = "";
						strListVal = strListOfValWithbrakArr[jj];
						strParseTillMethodEnd = strDataAvailVal.substring(strDataAvailVal.indexOf(strListVal), strDataAvailVal.length());
					
						int intIndexVal = 0;
						//below code for native method and declarations without body
						if(strListVal.trim().startsWith("native")	|| strListVal.trim().endsWith(";") ){
							intIndexVal = strListVal.length();
						}
						else{
							for(intIt = 0; intIt < strParseTillMethodEnd.length(); intIt++){
								if(strParseTillMethodEnd.charAt(intIt) == '{')
									intClosebrackCount++;

								if(strParseTillMethodEnd.charAt(intIt) == '}'){
									intClosebrackCount--;
									if(intClosebrackCount == 0){
										intIndexVal = intIt;
										break;
									}
								}
							}
						}
						//Hence we captured method code block
						strMethodBodyRetVal = strParseTillMethodEnd.substring(0, intIndexVal + 1).replaceAll("<", "&lt;").replaceAll(">", "&gt;")
								 .replaceAll("&lt;mark&gt;", "<mark>").replaceAll("&lt;/mark&gt;", "</mark>");
					}
					if(strMethodBodyRetVal.length() == 0) 
					  strMethodBodyRetVal = "Method body does not found in source code";
				}
				else
				{
				  strMethodBodyRetVal = "Method does not found in source code";
				}

				//Assigning value to global var used by getVariableAndArguments
				methodBodyStr = strMethodBodyRetVal.trim();
				
				return strMethodBodyRetVal.trim();
		    } catch(Exception ee) {
		    		DrillDownLogger.logExceptionLog("","getMethodBody", "","", "Exception - ", ee);
					  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
		    		return strMethodBodyRetVal;
			}
		}

		private String removeLineNumber(String line) 
		{
			try
			 {
				String remString = "";
								
				int sIdx=0,endIdx=0;
				
				sIdx = line.indexOf("/*");
				endIdx = line.indexOf("*/");
				
				if (sIdx != -1 && endIdx != -1)
				{
					remString = line.substring(sIdx, endIdx+2);
					line = line.replace(remString, "");
				}
			 }
			 catch(Exception e)
			 {
				DrillDownLogger.logExceptionLog("RestResource","removeLineNumber","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			 }
			return line;
			
		}

		public synchronized String handleDecompilingJar(String strMethodSignatureVal, String strJarNameVal, String strJarNsuidVal, String strTierName, String strServerName, String strInstanceName, String packageName, String className, String testRun)	
		{
			DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar", "", "", "method called");
			//Init Code For Decompile Class file Of of Lib JAR code - Start

			String javaFilePathStr = "", uidPathStr = "", jarPathstr = "";
			String jarPath = "";
			DecompilerJarFile ojDecompilerFileName = new DecompilerJarFile();

			//Executing Shell file to Extract the JAR for Class File to decompile
			CmdExec obj1 = new CmdExec();
			Vector<String> vecoParseData = new Vector<String>();
			String strReturnNonQuery = "OK";
			String strCmdArgs = "";
			boolean bolRsltFlag = false;
			
			String strJavaSorceCodePath	= Config.getIntValue("decompilerSetting","2");

			//class name without its extension
			String strClassBaseName = className.substring(0, className.lastIndexOf("."));
			
			javaFilePathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal + "/" + packageName + "/" + strClassBaseName;
			if(strJarNameVal.endsWith(".war"))
			{
				javaFilePathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal + "/" + "WEB-INF/classes/" + packageName + "/" + strClassBaseName;
			}
			strDirectory = javaFilePathStr;
			uidPathStr = Config.getWorkPath() + "/logs/TR" + testRun + "/.netdiagnostics/" + strJarNsuidVal;
			jarPathstr = Config.getWorkPath() + "/.netdiagnostics/JAR/" + strJarNsuidVal + "/" + "*";
			jarPath =  Config.getWorkPath() + "/.netdiagnostics/JAR/" + strJarNsuidVal + "/" + strJarNameVal;
			
			DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","javaFilePathStr =" + javaFilePathStr + " ,uidPathStr= " + uidPathStr + " ,jarPathstr=" + jarPathstr + " ,jarPath= " + jarPath);
			
			File object = new File(jarPath);

			File objectJavaFile = new File(javaFilePathStr + ".java");
			File objectUidPath = new File(uidPathStr);
			try { 
			//Check if java file present before decompiling
				if(objectJavaFile.isFile())
				{
				  // Do nothing as reading method content from .java file
				}
				else
				{
					DrillDownLogger.logDebugLog("RestResource","","","","Java file not exist.... going to decomile class file.....");
					DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Java file not exist,going to decomile class file.");
					// Check for class file exist
					File objectClassFile2 = new File(javaFilePathStr + ".class");
					if(objectClassFile2.isFile())
					{
						DrillDownLogger.logDebugLog("RestResource","","","","Class file exis.. so decomplie it......");
						DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Class file found so going to decompile the .class file");
						if(Integer.parseInt(strJavaSorceCodePath) > 1)
						DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
						else
						  ojDecompilerFileName.decompileClassUsingCFR(javaFilePathStr + ".class", uidPathStr);
						return "Decompiling successfull.";
					}
					else {
						//Class file not present, so check whether the extraction folder already exists
						if(objectUidPath.exists())
						{
							//Do nothing as the extraction folder already exists
						}
						else {
							if(!object.isFile()) //Jar file not present so getting jar from NDC
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","Checking for JARS in .netdiagnostics/JAR folder , not present in that folder ,going to request for jar to NDC");
								strReturnNonQuery = getJarFromNDC(strTierName, strServerName, strInstanceName, strJarNsuidVal);
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "", "Message return from NDC is = "+strReturnNonQuery);
							}
							
							if(strReturnNonQuery.equals("OK"))
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","If jar present in .netdiagonstics/JAR folder then run the shell jarExtractor");
								//Jar found extract it first then .class file
								strCmdArgs = objectUidPath + " " + jarPathstr + " " + uidPathStr;

								bolRsltFlag = obj1.getResultByCommand(vecoParseData, "jarExtractor.sh", strCmdArgs, 0, userName, null);
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","shell jarExtractor.sh arguments ="+strCmdArgs + " -- after excuting command bool value ="+bolRsltFlag);
							}
							else {   
									return strReturnNonQuery;
							}

							DrillDownLogger.logDebugLog("RestResource", "", "", "","Shell argument =" +strCmdArgs + " Bolean return = "+ bolRsltFlag);

							if(bolRsltFlag)
							{
								DrillDownLogger.logDebugLog("RestResource","handleDecomilingJar", "", "","shell jarExtractor.sh execute sucessfully..Class found , Now going to Decomipile the class file");
								if(Integer.parseInt(strJavaSorceCodePath) > 1)
									DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
								else
									ojDecompilerFileName.decompileClassUsingCFR(javaFilePathStr + ".class", uidPathStr);
							}
							else {
								 //Extracting jar for error case
								  DrillDownLogger.logDebugLog("RestResource", "Extracting jar", "", "","extracting jar for error case hence returning ....cmdargs "+strCmdArgs);
								  return "jarExtractor.sh not found.";
							}
						}
					}
				}
			} catch(Exception e){
				DrillDownLogger.logExceptionLog("RestResource","handleDecompilingJar","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			}
			//Init Code For Decompile Class file Of of Lib JAR code - end

			return strReturnNonQuery;
	}
	    
	//Get jar and decomile form nd controller
		public String getJarFromNDC(String strTierName, String strServerName, String strInstanceName, String strJarNsuidVal)
		{
		  DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC", "","", "getJarFromNDC method called...");
			Vector<String> vecoTmp = new Vector<String>();
			String strCmdToRun = "";
			String strQueryRetVal = "OK";
			String strIp = null;
			String strPortNumber = "";
			String strMessageTobeSend = "";
			boolean bolRsltFlag = false;
			String mesgToNDC = "send_jarContent";

			try
			{
				strIp = "127.0.0.1";
				
				strPortNumber = getNDCPort();
				if (strPortNumber.indexOf(":") != -1)
				{
				  if (strPortNumber.startsWith(":") || strPortNumber.endsWith(":"))
					strPortNumber = strPortNumber.replaceAll(":", "");
				  else
				  {
					String[] strPortArr = strPortNumber.split(":");
					// value is ip:port
					strIp = strPortArr[0];
					strPortNumber = strPortArr[1];
				  }
				}
				
				strCmdToRun = "ndi_send_msg_ex";

				strMessageTobeSend = " " + strIp + " " + strPortNumber + " \"nd_control_req:" + "action=" + mesgToNDC + ";";
				
				strMessageTobeSend += "UID=" + strJarNsuidVal + ";";
				
				if(validateField(strTierName))
					strMessageTobeSend += "Tier=" + strTierName + ";";
				else
					strMessageTobeSend += "Tier=ALL;";
				
				if(validateField(strServerName))
					strMessageTobeSend += "Server=" + strServerName + ";";
				else
					strMessageTobeSend += "Server=ALL;";
				
				if(validateField(strInstanceName))
					strMessageTobeSend += "Instance=" + strInstanceName + ";";
				else
					strMessageTobeSend += "Instance=ALL;";
				
				// add new line at end before closing quote
				strMessageTobeSend += "\n" + "\"";

				DrillDownLogger.logDebugLog("RestResource", "", "", "","strCmdArgs --- " + strMessageTobeSend);
				DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC", "", "","strCmdArgs is = " + strMessageTobeSend);

				
				bolRsltFlag = new CmdExec().getResultByCommand(vecoTmp, strCmdToRun, strMessageTobeSend, 0, userName, null);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecoTmp.toString());
				//Check for any misc exception
				
				try
				{
					if(bolRsltFlag == false)   //If false , upload has failed
					{
						strQueryRetVal = "Error: Unable to execute command 'ndi_send_msg_ex'";
					}
					
					if(vecoTmp.toString().contains("ERROR") || vecoTmp.toString().contains("Error")
				 			  || vecoTmp.toString().contains("Connection closed by NDCollector")
				 			  || vecoTmp.toString().contains("Error"))
					{
				 		 String errorSub = vecoTmp.toString().substring(vecoTmp.toString().lastIndexOf(";") + 1,vecoTmp.toString().length() -1); 
				 		 errorSub = errorSub.replaceAll("=", "-");
				 		 strQueryRetVal = "Unable to fetch source code due to " + errorSub;
					}
				}
				catch(Exception e)
				{
					DrillDownLogger.logExceptionLog("RestResource", "getJarFromNDC","","","Exception - ",e);
					DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					return "Error: Unable to execute command 'ndi_send_msg_ex'";
				}
			}
			catch(Exception e)
			{
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return "Error: Unable to execute command 'ndi_send_msg_ex'";
			}
			return strQueryRetVal;
		}
	

		//Returns the variables and arguments of the method in the stack trace as JSON
	    @POST
		@Produces("text/plain")
		@Path("/getVariableAndArguments")
		public String getVariableAndArguments(String stackTrace)
		{
			DrillDownLogger.logDebugLog("RestResource", "getVariableAndArguments", "", "","getVariableAndArguments CASE STARTED ....stackTrace= "+stackTrace);
			try {
				HashMap methodVariables = (new GetLocalClassMethodArgsVal()).getValues(stackTrace, methodBodyStr);//methodBody from readMethodBody function
				HashMap<String, String> methodVariableswithType = assignTypeVarValue(methodVariables);
				Gson gson = new GsonBuilder().create();
				return gson.toJson(methodVariableswithType);
			}
			catch(Exception e) {
				DrillDownLogger.logExceptionLog("RestResource","getVariableAndArguments","","","Exception - ",e);
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			}
			return "";
		}

}
