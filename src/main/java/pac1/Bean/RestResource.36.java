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
  
   



/*****************************************************************************/
}
