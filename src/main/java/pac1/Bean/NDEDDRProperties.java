package pac1.Bean;

/**
 * One data centre as the multi-DC requests see it (a line of logs/TR<n>/nd/csv/NDEDDR.csv, or an entry of dcinfo.json).
 * Serialised with Gson and read back by position (RestResource.getMapFromDCInfo), so the fields keep this order and
 * none is left null.
 */
public class NDEDDRProperties
{
  public String displayName = "";
  public int ndeId;
  public String ndeIPAddr = "";
  public String ndeTomcatPort = "";
  public String ndeCtrlrName = "";
  public String pubicIP = "";
  public String publicPort = "";
  public byte isCurrent;
  public String ndeProtocol = "";
  public String ndeTestRun = "";
}
