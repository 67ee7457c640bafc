package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A node of the trie in which the stack traces of several thread hotspots are merged: one frame (entry), the hotspots
 * that passed through it (counter, "start,duration" of each) and the frames called below it (children, by frame).
 */
public class HotspotTreeNode
{
  private String entry;
  private int counter = 1;
  private long duration;
  private LinkedHashMap<String, HotspotTreeNode> children = new LinkedHashMap<String, HotspotTreeNode>();
  private List<String> startTimeAndDurationList = new ArrayList<String>();

  public HotspotTreeNode(String entry)
  {
    this.entry = entry;
  }

  public String getEntry()
  {
    return entry;
  }

  public LinkedHashMap<String, HotspotTreeNode> getChildren()
  {
    return children;
  }

  public HotspotTreeNode getChild(String entry)
  {
    return children.get(entry);
  }

  public void addChild(HotspotTreeNode child)
  {
    children.put(child.entry, child);
  }

  public List<String> getStartTimeAndDurationList()
  {
    return startTimeAndDurationList;
  }

  public void addStartTimeAndDuration(String startTimeAndDuration)
  {
    startTimeAndDurationList.add(startTimeAndDuration);
  }

  public int getCounter()
  {
    return counter;
  }

  public void incrementCounter()
  {
    counter++;
  }

  public long getDuration()
  {
    return duration;
  }

  public void setDuration(long duration)
  {
    this.duration = duration;
  }

  /** The summed durations of the hotspots through this frame ("start,duration" entries). */
  public long getTime()
  {
    long time = 0;
    for (String startAndDuration : startTimeAndDurationList)
      time += Long.parseLong(startAndDuration.substring(startAndDuration.lastIndexOf(',') + 1).trim());
    return time;
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof HotspotTreeNode && entry.equals(((HotspotTreeNode) other).entry);
  }

  @Override
  public int hashCode()
  {
    return entry.hashCode();
  }
}
