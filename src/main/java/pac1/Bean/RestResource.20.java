package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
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
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource
{
	private static final Logger logger = LogManager.getLogger(RestResource.class);
	NDTestRunMetaData ndTRMetaData = null;
	private TreeMap<String, String> inputCmdMap;
	
	String userName = "appuser";
	String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");// 1 is ON 0 is OFF; If 1 java based quries will run else nstl cmds will run for Ndd quries.
	TransactionTracingExecuteQuery tracingExecuteQuery = null;
 
	@Context
    private UriInfo info;
    
	}
	
	 
	
	private String getDCInfo(String testRun)
	{
		if(null==ndTRMetaData)
			ndTRMetaData = new NDTestRunMetaData(Integer.decode(testRun));
		
		return ndTRMetaData.getNDEInfos();
		
	}
	
	
	

	}
