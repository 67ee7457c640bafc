package pac1.Bean.execDashboard;

/**
 * One data centre of <work>/webapps/sys/dcinfo.json (a JSON array of these, read with Gson): its name, the host and
 * port of its DDR service, the protocol, the product type, whether it is this (master) DC and its test run.
 */
public class DCInfo
{
  private String dc;
  private String ip;
  private String port;
  private String protocol;
  private String productType;
  private boolean master;
  private String testRun;

  public String getDc()
  {
    return dc;
  }

  public String getIp()
  {
    return ip;
  }

  public String getPort()
  {
    return port;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public String getProductType()
  {
    return productType;
  }

  public boolean isMaster()
  {
    return master;
  }

  public String getTestRun()
  {
    return testRun;
  }
}
