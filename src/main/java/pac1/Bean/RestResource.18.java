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

	



}
