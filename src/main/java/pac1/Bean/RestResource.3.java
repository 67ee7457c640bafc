package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {

  
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  @Context
  private UriInfo info;
  String userName = "appuser";
  private TreeMap<String, String> inputCmdMap;


 String getNextSeqNumber(String sqNumber, HashMap<String, Integer> sqMap) {
    DrillDownLogger.logDebugLog("RestResource", "","", "", "method getNextSeqNumber     currSeqNum =="+sqNumber+" and   usedSeqNumMap =  "+sqMap);
    String[] currSeqArr = sqNumber.split("\\.");
    String matchingKey = sqNumber.substring(0, sqNumber.lastIndexOf('.'));
    String retVal = null;
    int lowestSeq = -1;

    // find the lowest unused sibling sequence one level below the current one
    for (Map.Entry<String, Integer> entry : sqMap.entrySet()) {
      String key = entry.getKey();
      String keySplit[] = key.split("\\.");

      if (keySplit.length == currSeqArr.length + 1 && entry.getValue() == 0 && key.startsWith(matchingKey)) {
        int digit = Integer.parseInt(keySplit[currSeqArr.length - 1]);

        if (lowestSeq == -1) {
          lowestSeq = digit;
        } else if (digit < lowestSeq) {
          lowestSeq = digit;
        }
      }  
    }  
    if (lowestSeq != -1) {
      retVal = matchingKey + "." + lowestSeq + ".1";
      sqMap.put(retVal, 1);
    }

    return retVal;
  }


}
