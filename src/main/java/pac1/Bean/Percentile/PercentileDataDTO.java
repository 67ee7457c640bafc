package pac1.Bean.Percentile;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The percentile (graph type 0) or slab-count (1) data of a test run's panels, filled by PercentileDataProcessor: per graph key
 * ("group.graph.vector") or derived formula, the 1st..100th percentile of its samples, or the sample count in each of
 * SLABS equal slabs from the lowest to the highest sample (slabBounds holds the SLABS + 1 bounds).
 */
public class PercentileDataDTO
{
  public static final int SLABS = 10;
  private final int testRun;
  private final ArrayList<PanelDataInfo> panelDataInfoList;
  private final byte debugLevel;
  private byte graphType;
  private final LinkedHashMap<String, double[]> data = new LinkedHashMap<String, double[]>();
  private final LinkedHashMap<String, double[]> slabBounds = new LinkedHashMap<String, double[]>();

  public PercentileDataDTO(int testRun, ArrayList<PanelDataInfo> panelDataInfoList, byte debugLevel)
  {
    this.testRun = testRun;
    this.panelDataInfoList = panelDataInfoList;
    this.debugLevel = debugLevel;
  }

  public int getTestRun() { return testRun; }
  public ArrayList<PanelDataInfo> getPanelDataInfoList() { return panelDataInfoList; }
  public byte getGraphType() { return graphType; }
  public void setGraphType(byte graphType) { this.graphType = graphType; }
  public LinkedHashMap<String, double[]> getData() { return data; }
  public LinkedHashMap<String, double[]> getSlabBounds() { return slabBounds; }
}
