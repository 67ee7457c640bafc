package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The stack trace of thread hotspots as the rows of a tree for the UI, and as a table to download. A stack is its
 * frames joined by '|', top frame first; after "%20" may follow its variable part, entries joined by '&', each
 * "<samples>#<frames>[#<count>]": frames seen above the static part. A row: id, parentId (-1 at the top), depth,
 * frame, methodName, className, fileName, lineNo, count, duration, variable; merged rows add startTimes.
 */
public class HotspotStackTraceJson
{
  private ArrayList<LinkedHashMap<String, Object>> downloadJSON = new ArrayList<LinkedHashMap<String, Object>>();
  private int nextId = 0;

  /** The tree of one hotspot's stack: the static frames from the thread's entry down, its variable parts below them. */
  public ArrayList parseData(String stack, String instanceType, String hsDuration)
  {
    ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<LinkedHashMap<String, Object>>();
    String[] parts = stack.split("%20");
    LinkedHashMap<String, Object> top = addChain(rows, parts[0].split("\\|"), null, "1", hsDuration, instanceType, false);
    if (parts.length > 1)
      for (String entry : parts[1].split("&"))
      {
        String[] variable = entry.split("#");
        if (variable.length > 1)
          addChain(rows, variable[1].split("\\|"), top, variable[0], hsDuration, instanceType, true);
      }
    return rows;
  }

  /** The rows of the merged static stacks: a row a node of the trie, with the hotspots that passed through it. */
  public ArrayList parseMergeStaticData(HotspotTreeNode root, String agentType)
  {
    ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<LinkedHashMap<String, Object>>();
    addTree(rows, root, null, agentType);
    return rows;
  }

  /** The rows of the variable parts of merged stacks (entries "<samples>#<frames>[#<count>]"), ids from startIdx on. */
  public ArrayList parseMergeVaribleData(ArrayList<String> variableStacks, String agentType, int startIdx)
  {
    nextId = startIdx;
    ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<LinkedHashMap<String, Object>>();
    for (String stack : variableStacks)
      for (String entry : stack.split("&"))
      {
        String[] variable = entry.split("#");
        if (variable.length > 1)
          addChain(rows, variable[1].split("\\|"), null, variable.length > 2 ? variable[2] : variable[0], "-", agentType, true);
      }
    return rows;
  }

  /** depth, frame, count and duration of every row made so far, in tree order. */
  public ArrayList getdownloadJSON()
  {
    return downloadJSON;
  }

  private void addTree(ArrayList<LinkedHashMap<String, Object>> rows, HotspotTreeNode node, LinkedHashMap<String, Object> parent, String agentType)
  {
    for (HotspotTreeNode child : node.getChildren().values())
    {
      LinkedHashMap<String, Object> row = addRow(rows, child.getEntry(), parent, child.getCounter() + "", child.getTime() + "", agentType, false);
      row.put("startTimes", child.getStartTimeAndDurationList());
      addTree(rows, child, row, agentType);
    }
  }

  /** Adds the frames (top first) as a chain from the bottom frame up, under parent; returns the top frame's row. */
  private LinkedHashMap<String, Object> addChain(ArrayList<LinkedHashMap<String, Object>> rows, String[] frames,
      LinkedHashMap<String, Object> parent, String count, String duration, String agentType, boolean variable)
  {
    for (int i = frames.length - 1; i >= 0; i--)
      if (!frames[i].trim().isEmpty())
        parent = addRow(rows, frames[i].trim(), parent, count, duration, agentType, variable);
    return parent;
  }

  /** A row of a frame "name(file:line)": a Java name is package.Class.method; a NodeJS name (agent nodejs) stays whole. */
  private LinkedHashMap<String, Object> addRow(ArrayList<LinkedHashMap<String, Object>> rows, String frame,
      LinkedHashMap<String, Object> parent, String count, String duration, String agentType, boolean variable)
  {
    int open = frame.indexOf('(');
    String name = (open == -1 ? frame : frame.substring(0, open)).trim();
    String location = open == -1 ? "-" : frame.substring(open + 1, frame.endsWith(")") ? frame.length() - 1 : frame.length());
    String fileName = location, lineNo = "-";
    int colon = location.indexOf(':');
    if (colon != -1)
    {
      fileName = location.substring(0, colon);
      lineNo = location.substring(colon + 1);
    }
    int dot = name.lastIndexOf('.');
    boolean java = !"nodejs".equalsIgnoreCase(agentType) && dot != -1;
    LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
    row.put("id", nextId++);
    row.put("parentId", parent == null ? -1 : parent.get("id"));
    row.put("depth", parent == null ? 1 : (Integer) parent.get("depth") + 1);
    row.put("frame", frame);
    row.put("methodName", java ? name.substring(dot + 1) : name);
    row.put("className", java ? name.substring(0, dot) : "-");
    row.put("fileName", fileName);
    row.put("lineNo", lineNo);
    row.put("count", count);
    row.put("duration", duration);
    row.put("variable", variable);
    rows.add(row);
    LinkedHashMap<String, Object> download = new LinkedHashMap<String, Object>();
    for (String key : new String[] { "depth", "frame", "count", "duration" })
      download.put(key, row.get(key));
    downloadJSON.add(download);
    return row;
  }
}
