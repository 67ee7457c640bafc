/*
 * Holds one row of a transaction flow as TransactionFlowQuery builds it: addFlowPaths fills a
 * flowpath row (type "t"), addSQLCalls fills a SQL call-out row (type "D"), then getFlowMapData
 * sets level and depth and hands the rows on to TransactionTracing_2. The accessors only read or
 * write their field and hold no other logic.
 */
package WelreRex.dto;

/**
 * One node row of a transaction flow: a flowpath or a call-out it made, with its place in the flow (level "1.2.3",
 * depth 3), its tier/server/app or backend, and its timings in ms. uniqueAppName groups the rows of one depth into one
 * node; it starts with "-_-_-_" for a backend (tier, server and app "-").
 */
public class TransactionTracingDTO
{
  /**
   * For a flowpath row this is its own FlowPathInstance, but for a SQL call-out row it is the
   * instance of the flowpath that made the call, so rows of both types can carry the same value.
   */
  private long flowPathInstance;
  private String level;
  private int depth;
  private String uniqueAppName;
  private int index;
  /**
   * TransactionFlowQuery sets "t" for a flowpath and "D" for a SQL call, and getFlowMapData
   * follows only "t" rows down to their call-outs.
   */
  private String callOutType;
  /**
   * Stays -1 on flowpath rows; SQL rows take BackendId, which the query also turns into -1 when
   * the record has none.
   */
  private int backEndID = -1;
  private int backendType;
  /**
   * On SQL call-out rows this holds the SqlIndex of the call.
   */
  private int backendSubType;
  /**
   * Set to the same value as fpDuration in both row types: FpDuration for a flowpath, TotalTime
   * for a SQL call.
   */
  private long backEndDuration;
  private BackendCalloutData coherenceCalloutData;
  private long fpDuration;
  /**
   * Decimal ms since the test-run start, kept as text; getFlowMapData sorts siblings with
   * Long.parseLong on it, so it must always hold a plain number.
   */
  private String startTime;
  private String tierName;
  private String serverName;
  private String appName;
  /**
   * These three ids are only filled on flowpath rows and stay 0 on SQL rows.
   */
  private int tierId;
  private int serverId;
  private int appId;
  private String urlName;
  private int urlIndex;
  /**
   * Starts as "" and flowpath rows take a COALESCE of the column to '', so rows from that query
   * never get null here.
   */
  private String urlQueryParmStr = "";
  /**
   * SQL rows copy the thread of the flowpath that made the call.
   */
  private int threadID;
  private int methodscount;

  public long getFlowPathInstance()
  {
    return flowPathInstance;
  }

  public void setFlowPathInstance(long flowPathInstance)
  {
    this.flowPathInstance = flowPathInstance;
  }

  public String getLevel()
  {
    return level;
  }

  public void setLevel(String level)
  {
    this.level = level;
  }

  public int getDepth()
  {
    return depth;
  }

  public void setDepth(int depth)
  {
    this.depth = depth;
  }

  public String getUniqueAppName()
  {
    return uniqueAppName;
  }

  public void setUniqueAppName(String uniqueAppName)
  {
    this.uniqueAppName = uniqueAppName;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int index)
  {
    this.index = index;
  }

  public String getCallOutType()
  {
    return callOutType;
  }

  public void setCallOutType(String callOutType)
  {
    this.callOutType = callOutType;
  }

  public int getBackEndID()
  {
    return backEndID;
  }

  public void setBackEndID(int backEndID)
  {
    this.backEndID = backEndID;
  }

  public int getBackendType()
  {
    return backendType;
  }

  public void setBackendType(int backendType)
  {
    this.backendType = backendType;
  }

  public int getBackendSubType()
  {
    return backendSubType;
  }

  public void setBackendSubType(int backendSubType)
  {
    this.backendSubType = backendSubType;
  }

  public long getBackEndDuration()
  {
    return backEndDuration;
  }

  public void setBackEndDuration(long backEndDuration)
  {
    this.backEndDuration = backEndDuration;
  }

  public BackendCalloutData getCoherenceCalloutData()
  {
    return coherenceCalloutData;
  }

  public long getFpDuration()
  {
    return fpDuration;
  }

  public void setFpDuration(long fpDuration)
  {
    this.fpDuration = fpDuration;
  }

  public String getStartTime()
  {
    return startTime;
  }

  public void setStartTime(String startTime)
  {
    this.startTime = startTime;
  }

  public String getTierName()
  {
    return tierName;
  }

  public void setTierName(String tierName)
  {
    this.tierName = tierName;
  }

  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getAppName()
  {
    return appName;
  }

  public void setAppName(String appName)
  {
    this.appName = appName;
  }

  public int getTierId()
  {
    return tierId;
  }

  public void setTierId(int tierId)
  {
    this.tierId = tierId;
  }

  public int getServerId()
  {
    return serverId;
  }

  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }

  public int getAppId()
  {
    return appId;
  }

  public void setAppId(int appId)
  {
    this.appId = appId;
  }

  public String getUrlName()
  {
    return urlName;
  }

  public void setUrlName(String urlName)
  {
    this.urlName = urlName;
  }

  public int getUrlIndex()
  {
    return urlIndex;
  }

  public void setUrlIndex(int urlIndex)
  {
    this.urlIndex = urlIndex;
  }

  public String getUrlQueryParmStr()
  {
    return urlQueryParmStr;
  }

  public void setUrlQueryParmStr(String urlQueryParmStr)
  {
    this.urlQueryParmStr = urlQueryParmStr;
  }

  public int getThreadID()
  {
    return threadID;
  }

  public void setThreadID(int threadID)
  {
    this.threadID = threadID;
  }

  public int getMethodscount()
  {
    return methodscount;
  }

  public void setMethodscount(int methodscount)
  {
    this.methodscount = methodscount;
  }
}
