package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import ddr.FPUtils.FPDataManager.FPSignerDTO;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private TreeMap<String, String> inputCmdMap;

  public static String methodBodyStr = "";
  public static String strDirectory = "";
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String userName = "demo_user";

  @Context
  private UriInfo info;


  
}
