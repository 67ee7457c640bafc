package pac1.Bean;

import java.util.HashMap;

/** A thread of a WebLogic server's execute-thread pool (nsi_get_wl_thread_details): its requests and its state. */
public class WeblogicDTO
{
  private String threadName, totalRequests, currentRequest, transaction, user, threadState;

  public WeblogicDTO(String[] values, HashMap<String, Integer> header)
  {
    rptUtilsBean.setFields(this, values, header, "threadName", "totalRequests", "currentRequest", "transaction", "user", "threadState");
  }

  public String getThreadState()
  {
    return threadState;
  }
}
