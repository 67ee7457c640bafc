/*
 * Holds the key of one graph of a test run. The graph's name is looked up once, at construction,
 * from the GraphNames catalogue, so a later change to the catalogue does not reach a key already
 * made.
 */
package pac1.Bean;

import pac1.Bean.GraphName.GraphNames;

/** The key of one graph of a test run: group, graph and vector ("NA" without vector), the statistic taken, and its name. */
public class GraphUniqueKeyDTO
{
  private final int groupId;
  private final short graphId;
  private final String vectorName;
  private final byte graphStatsType;
  /**
   * Not final, unlike the other fields: it can change after construction through setGraphType.
   */
  private byte graphType;
  private final String graphName;

  public GraphUniqueKeyDTO(int groupId, short graphId, String vectorName, byte graphStatsType, GraphNames graphNames)
  {
    this.groupId = groupId;
    this.graphId = graphId;
    this.vectorName = vectorName;
    this.graphStatsType = graphStatsType;
    // Null when no catalogue is given or the group has no graph with this id.
    this.graphName = graphNames == null ? null : graphNames.getGraphName(groupId, graphId);
  }

  public GraphUniqueKeyDTO(int groupId, short graphId, String vectorName, GraphNames graphNames)
  {
    // The statistic type is 0 when not given.
    this(groupId, graphId, vectorName, (byte) 0, graphNames);
  }

  public int getGroupId() { return groupId; }
  public short getGraphId() { return graphId; }
  public String getVectorName() { return vectorName; }
  public byte getGraphStatsType() { return graphStatsType; }
  public void setGraphType(byte graphType) { this.graphType = graphType; }

  @Override
  public String toString()
  {
    // Group 10, graph 3, vector "Tier1>Server1" give "10.3.Tier1>Server1". The statistic type,
    // graph type and name are not part of it.
    return groupId + "." + graphId + "." + vectorName;
  }
}
