/*
 * Carries one panel's request to PercentileDataProcessor: the graph keys and derived formulas to
 * evaluate, the window bounds, and the test start in epoch milliseconds that the bounds are
 * measured against. The constructor sets only the debug level, so setAllParams must run before the
 * add methods, which append to the lists it stores.
 */
package pac1.Bean.Percentile;

import java.util.ArrayList;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.TestRunDataType;

/** One request for percentile or slab data: the graph keys and derived formulas of a panel, and the time window to read. */
public class PanelDataInfo
{
  private final byte debugLevel;
  private ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList;
  private ArrayList<String> derivedExpList;
  private String startDateTime;
  private String endDateTime;
  private String phaseName;
  private TestRunDataType testRunDataType;
  private String hMapKey;
  private ArrayList<String> controllerNames;
  private long testStartMillis;

  public PanelDataInfo(byte debugLevel)
  {
    this.debugLevel = debugLevel;
  }

  /**
   * Stores the lists by reference, not as copies; PercentileDataProcessor reads the bounds as
   * "MM/dd/yy HH:mm:ss", and NA or empty leaves that side of the window open.
   */
  public void setAllParams(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList, ArrayList<String> derivedExpList, String startDateTime,
      String endDateTime, String phaseName, TestRunDataType testRunDataType, String hMapKey, ArrayList<String> controllerNames, long testStartMillis)
  {
    this.graphUniqueKeyList = graphUniqueKeyList;
    this.derivedExpList = derivedExpList;
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    this.phaseName = phaseName;
    this.testRunDataType = testRunDataType;
    this.hMapKey = hMapKey;
    this.controllerNames = controllerNames;
    this.testStartMillis = testStartMillis;
  }

  public ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyList() { return graphUniqueKeyList; }
  public void setGraphUniqueKeyList(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList) { this.graphUniqueKeyList = graphUniqueKeyList; }
  /**
   * Appends into the list already held, so the caller's list passed to setAllParams grows too.
   */
  public void addGraphUniqueKeyDTO(ArrayList<GraphUniqueKeyDTO> keys) { graphUniqueKeyList.addAll(keys); }
  public ArrayList<String> getDerivedExpList() { return derivedExpList; }
  public void setDerivedExpList(ArrayList<String> derivedExpList) { this.derivedExpList = derivedExpList; }
  public void addDerivedExpList(ArrayList<String> expressions) { derivedExpList.addAll(expressions); }
  public String getStartDateTime() { return startDateTime; }
  public String getEndDateTime() { return endDateTime; }
  public long getTestStartMillis() { return testStartMillis; }
}
