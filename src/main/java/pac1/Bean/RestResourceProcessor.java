package pac1.Bean;

import WelreRex.jdbc.TransactionTracingExecuteQuery;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor
{
		private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);
    
		private final String className = "RestResourceProcessor";
  
	  /**
	   * Static, so every instance shares one start time.
	   */
	  public static long trStartTime;
   	TransactionTracingExecuteQuery tracingExecuteQuery = null;

   	String userName = "appuser";
  
  public RestResourceProcessor()
  {
    // Overrides the field default from the nd.ddr.user setting, passing the same default name.
    userName = Config.getIntValue("nd.ddr.user", "appuser");
    
  }
  

}
