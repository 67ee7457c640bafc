package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")

public class RestResource
{

    private static final Logger logger = LogManager.getLogger(RestResource.class);

    private TreeMap<String,String> inputCmdMap;
    String userName = "appuser";
    String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery","1");
    @Context
    private UriInfo info;






}
