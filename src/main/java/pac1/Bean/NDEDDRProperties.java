package pac1.Bean;

/** One NDE (data center) of a test run as logs/TR<n>/nd/csv/NDEDDR.csv lists it. */
public class NDEDDRProperties
{
  public String displayName;
  public int ndeId;
  public String ndeIPAddr;
  public String ndeTomcatPort;
  public String ndeCtrlrName;
  public String pubicIP;
  public String publicPort;
  public byte isCurrent;
  public String ndeProtocol;
  public String ndeTestRun;
}
