package pac1.Bean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The method calls of flowpaths as a tree, and as a sequence diagram drawn into a PNG image (java.awt, headless) with
 * the coordinates of its calls. The input is the output of ndi_db_get_fp_data split into fields: a header row, then one
 * row a call in call order (SeqNo, Level, PackageName, ClassName, MethodName, StartTime, WallTime, ThreadId,
 * ChildFlowPathInstance, CallType, LeafMethod, BackendType, BackendName, FlowPathInstance). CallType: m a method with
 * calls below it, e a method that calls nothing, c a callout to a backend, a an asynchronous call.
 * Filters: filterGreaterThan (ms) keeps the calls whose wall time is greater; filterTop (levels, 0 or less: all) keeps
 * the calls of the first levels. A call that a filter drops takes the calls below it along.
 *
 * A tree row has 26 columns: 0 name, 1 wall time (ms, "< 1" under 1 ms), 2 level, 3 package, 4 class, 5 method,
 * 6 flowpath start (epoch ms), 7 self time, 8 thread id, 9 call type, 10 count of calls, 11 flowpath instance,
 * 12 tier id, 13 server id, 14 app id, 15 tier name, 16 server name, 17 start (ms from the flowpath start), 18 leaf
 * (1/0), 19 the flowpath the call started ("-": none), 20 backend name, 21 business transaction, 22 sequence number,
 * 23 start (epoch ms), 24 agent (instance) type, 25 percentage of the wall time of the entry.
 */
public class NDGenerateSequenceDiagram
{
  static
  {
    System.setProperty("java.awt.headless", "true");
  }

  private static final String className = "NDGenerateSequenceDiagram";
  private static final int MARGIN = 20;
  private static final int GAP = 20;
  private static final int ROW_HEIGHT = 28;
  private static final int TOP = 80;

  private String testRun = "";
  private float filterGreaterThan = -1;
  private int filterTop = -1;
  private int hightlightWallTime = -1;
  private int widthOfBox = 150;
  private ArrayList<HashMap<String, Object>> coordinatesArrayList = new ArrayList<HashMap<String, Object>>();

  /** One call of the input. */
  private static class Call
  {
    String[] row;
    int rawLevel, level, seqNo;
    String pkg, cls, method, type, backendType, backendName, child, fpInstance, threadId;
    long start, wall, self;

    String fullName()
    {
      return pkg + "." + cls + "." + method;
    }

    boolean isCallout()
    {
      return type.equals("c") || type.equals("a");
    }

    String displayName()
    {
      if (type.equals("c"))
        return backendType + " " + backendName;
      if (type.equals("a"))
        return "Asynchronous Call " + fullName();
      return fullName();
    }
  }

  /** What the rows of one tree share (the flowpath and its place). */
  private static class Context
  {
    String fpInstance = "-", tierId = "-", serverId = "-", appId = "-", tierName = "-", serverName = "-", btName = "-";
    String instanceType = "-";
    long fpStart = -1;
    HashSet<String> leafMethods = new HashSet<String>();
  }

  private static class Node
  {
    Call call;
    long wall, self;
    int count;
    LinkedHashMap<String, Node> children = new LinkedHashMap<String, Node>();
  }

  public NDGenerateSequenceDiagram()
  {
  }

  public NDGenerateSequenceDiagram(String testRun)
  {
    this.testRun = testRun;
  }

  public void setFilterGreaterThan(float filterGreaterThan)
  {
    this.filterGreaterThan = filterGreaterThan;
  }

  public void setFilterTop(int filterTop)
  {
    this.filterTop = filterTop;
  }

  public void setHightlightWallTime(int hightlightWallTime)
  {
    this.hightlightWallTime = hightlightWallTime;
  }

  public void setWidthOfBox(int widthOfBox)
  {
    if (widthOfBox > 0)
      this.widthOfBox = widthOfBox;
  }

  public ArrayList<HashMap<String, Object>> getCoordinatesArrayList()
  {
    return coordinatesArrayList;
  }

  /** The aggregated tree of the calls of one or more flowpaths: the calls on the same path are one row, their wall times added. */
  public String[][] getArrayForTreeBasedSequenceDiagram(String[][] rows)
  {
    ArrayList<Call> calls = select(parse(rows), false, call -> true);
    Node root = new Node();
    ArrayDeque<Node> stack = new ArrayDeque<Node>();
    for (Call call : calls)
    {
      while (stack.size() >= call.level)
        stack.pop();
      Node parent = stack.isEmpty() ? root : stack.peek();
      String key = call.displayName();
      Node node = parent.children.get(key);
      if (node == null)
      {
        node = new Node();
        node.call = call;
        parent.children.put(key, node);
      }
      node.wall += call.wall;
      node.self += call.self;
      node.count++;
      stack.push(node);
    }
    ArrayList<String[]> out = new ArrayList<String[]>();
    long total = 0;
    for (Node top : root.children.values())
      total += top.wall;
    addNodeRows(root, out, total);
    return out.toArray(new String[0][]);
  }

  private void addNodeRows(Node parent, ArrayList<String[]> out, long total)
  {
    for (Node node : parent.children.values())
    {
      Context context = new Context();
      context.fpInstance = node.call.fpInstance;
      out.add(treeRow(node.call, node.wall, node.self, node.count, total, context));
      addNodeRows(node, out, total);
    }
  }

  /**
   * The tree of the calls of one flowpath, one row a call, with the package, class and method lists (comma lists; empty,
   * NA or undefined: all) keeping the methods named in them (the calls below a dropped method move up a level).
   */
  public String[][] getArrayForTreeBasedSequenceDiagram(String[][] rows, String packageList, String classList, String methodList, String testRun, String fpInstance, String[] summary, String tierId, String serverId, String appId, String leafMethodList, String absStartTime, String absEndTime, String instanceType)
  {
    this.testRun = testRun;
    HashSet<String> packages = listOf(packageList), classes = listOf(classList), methods = listOf(methodList);
    ArrayList<Call> calls = select(parse(rows), false, call -> (packages == null || packages.contains(call.pkg)) && (classes == null || classes.contains(call.cls)) && (methods == null || methods.contains(call.method)));
    Context context = new Context();
    context.fpInstance = fpInstance;
    context.tierId = tierId;
    context.serverId = serverId;
    context.appId = appId;
    context.tierName = summary[0];
    context.serverName = summary[1];
    context.btName = summary[2];
    context.instanceType = instanceType;
    context.fpStart = Long.parseLong(absStartTime);
    HashSet<String> leaves = listOf(leafMethodList);
    if (leaves != null)
      context.leafMethods = leaves;
    long total = calls.isEmpty() ? 0 : calls.get(0).wall;
    String[][] out = new String[calls.size()][];
    for (int i = 0; i < calls.size(); i++)
      out[i] = treeRow(calls.get(i), calls.get(i).wall, calls.get(i).self, 1, total, context);
    return out;
  }

  private String[] treeRow(Call call, long wall, long self, int count, long total, Context context)
  {
    String[] row = new String[26];
    row[0] = call.displayName();
    row[1] = wall < 1 ? "< 1" : wall + "";
    row[2] = call.level + "";
    row[3] = call.pkg;
    row[4] = call.cls;
    row[5] = call.method;
    row[6] = context.fpStart < 0 ? "-" : context.fpStart + "";
    row[7] = Math.max(self, 0) + "";
    row[8] = call.threadId;
    row[9] = call.type;
    row[10] = count + "";
    row[11] = context.fpInstance;
    row[12] = context.tierId;
    row[13] = context.serverId;
    row[14] = context.appId;
    row[15] = context.tierName;
    row[16] = context.serverName;
    row[17] = call.start + "";
    row[18] = call.type.equals("e") || context.leafMethods.contains(call.method) ? "1" : "0";
    row[19] = call.child.equals("0") ? "-" : call.child;
    row[20] = call.backendName;
    row[21] = context.btName;
    row[22] = call.seqNo + "";
    row[23] = context.fpStart < 0 ? "-" : (context.fpStart + call.start) + "";
    row[24] = context.instanceType;
    row[25] = total <= 0 ? "0" : MathFunctions.df.format(wall * 100.0 / total);
    return row;
  }

  /** The distinct methods (package.class.method) of the calls, sorted, for the tree's filter. */
  public Collection<String> getUniqueSignatureForFilterTree(String[][] rows)
  {
    TreeSet<String> names = new TreeSet<String>();
    for (Call call : parse(rows))
    {
      if (!call.type.equals("c"))
        names.add(call.fullName());
    }
    return new ArrayList<String>(names);
  }

  /** The distinct methods of the calls, sorted, for the sequence diagram's filter. */
  public Collection<String> getUniqueSignatureForFilter(String[][] rows)
  {
    return getUniqueSignatureForFilterTree(rows);
  }

  /**
   * The header and the rows of the calls whose method is named in packAndMethods (a package, package.class or
   * package.class.method; null: all) and not in negativeMethods; callouts stay. A note goes to msg when no method is left.
   */
  public String[][] getArrayBasedOnFilterOnlyIfPckg(String[][] rows, String[] packAndMethods, StringBuffer msg, String[] negativeMethods)
  {
    ArrayList<String[]> out = new ArrayList<String[]>();
    out.add(rows[0]);
    int methodsLeft = 0;
    for (Call call : parse(rows))
    {
      boolean keep = call.type.equals("c") || ((packAndMethods == null || matchesAny(call.fullName(), packAndMethods)) && (negativeMethods == null || !matchesAny(call.fullName(), negativeMethods)));
      if (keep)
      {
        out.add(call.row);
        methodsLeft += call.type.equals("c") ? 0 : 1;
      }
    }
    if (methodsLeft == 0)
      msg.append("No method matches the selected filters.");
    return out.toArray(new String[0][]);
  }

  private static boolean matchesAny(String fullName, String[] names)
  {
    for (String name : names)
    {
      if (!name.trim().isEmpty() && (fullName.equals(name.trim()) || fullName.startsWith(name.trim() + ".")))
        return true;
    }
    return false;
  }

  /**
   * Draws the sequence diagram of the calls into <work>/webapps/common/<imageName> (PNG): a box and a lifeline for the
   * entry and for each class or backend, an arrow a call, red when its wall time reaches the highlight time. With
   * ignoreFilterCallOuts "true" the filters leave the callouts in. What went wrong goes to msg.
   */
  public void createSequenceDiagram(String[][] rows, String imageName, StringBuffer msg, String ignoreFilterCallOuts)
  {
    coordinatesArrayList.clear();
    if (imageName == null || !imageName.matches("[\\w-][\\w.-]*"))
    {
      msg.append("Invalid image name: " + imageName);
      return;
    }
    ArrayList<Call> calls = select(parse(rows), "true".equalsIgnoreCase(ignoreFilterCallOuts), call -> true);
    if (calls.isEmpty())
    {
      if (msg.length() == 0)
        msg.append("No calls to draw for the selected filters.");
      return;
    }
    LinkedHashMap<String, Integer> participants = new LinkedHashMap<String, Integer>();
    participants.put("Entry", 0);
    int[] callee = new int[calls.size()];
    int[] caller = new int[calls.size()];
    ArrayList<Integer> levelParticipant = new ArrayList<Integer>();
    levelParticipant.add(0);
    for (int i = 0; i < calls.size(); i++)
    {
      Call call = calls.get(i);
      String name = call.type.equals("c") ? call.backendType + ": " + call.backendName : call.cls;
      participants.putIfAbsent(name, participants.size());
      callee[i] = participants.get(name);
      while (levelParticipant.size() > call.level)
        levelParticipant.remove(levelParticipant.size() - 1);
      caller[i] = levelParticipant.get(call.level - 1);
      levelParticipant.add(callee[i]);
    }
    int width = 2 * MARGIN + participants.size() * (widthOfBox + GAP);
    int height = TOP + calls.size() * ROW_HEIGHT + 30;
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
    for (String name : participants.keySet())
    {
      int x = MARGIN + participants.get(name) * (widthOfBox + GAP);
      g.setColor(new Color(220, 230, 245));
      g.fillRect(x, 20, widthOfBox, 30);
      g.setColor(Color.BLACK);
      g.drawRect(x, 20, widthOfBox, 30);
      g.drawString(fit(g, name, widthOfBox - 8), x + 4, 39);
      g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0));
      g.drawLine(x + widthOfBox / 2, 50, x + widthOfBox / 2, height - 10);
      g.setStroke(new BasicStroke(1));
    }
    for (int i = 0; i < calls.size(); i++)
    {
      Call call = calls.get(i);
      int y = TOP + i * ROW_HEIGHT + 14;
      int from = MARGIN + caller[i] * (widthOfBox + GAP) + widthOfBox / 2;
      int to = MARGIN + callee[i] * (widthOfBox + GAP) + widthOfBox / 2;
      g.setColor(hightlightWallTime > 0 && call.wall >= hightlightWallTime ? Color.RED : Color.BLACK);
      if (call.type.equals("a"))
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {6, 3}, 0));
      String label = (call.type.equals("c") ? call.displayName() : call.method) + " (" + call.wall + " ms)";
      int x1, x2;
      if (from == to)
      {
        g.drawPolyline(new int[] {from, from + 30, from + 30, from + 4}, new int[] {y - 6, y - 6, y + 6, y + 6}, 4);
        g.drawLine(from + 4, y + 6, from + 10, y + 2);
        g.drawLine(from + 4, y + 6, from + 10, y + 10);
        x1 = from;
        x2 = from + Math.max(30, g.getFontMetrics().stringWidth(label) + 36);
        g.drawString(label, from + 34, y + 4);
      }
      else
      {
        int dir = to > from ? -1 : 1;
        g.drawLine(from, y, to, y);
        g.drawLine(to, y, to + dir * 7, y - 4);
        g.drawLine(to, y, to + dir * 7, y + 4);
        x1 = Math.min(from, to);
        x2 = Math.max(from, to);
        g.drawString(fit(g, label, x2 - x1 - 8), x1 + 6, y - 4);
      }
      g.setStroke(new BasicStroke(1));
      HashMap<String, Object> box = new HashMap<String, Object>();
      box.put("x1", x1);
      box.put("y1", y - 14);
      box.put("x2", x2);
      box.put("y2", y + 8);
      box.put("methodName", call.displayName());
      box.put("wallTime", call.wall);
      box.put("level", call.level);
      box.put("seqNo", call.seqNo);
      box.put("fpInstance", call.fpInstance);
      coordinatesArrayList.add(box);
    }
    g.dispose();
    try
    {
      File file = new File(Config.getWorkPath() + "/webapps/common/" + imageName);
      file.getParentFile().mkdirs();
      ImageIO.write(image, "png", file);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "createSequenceDiagram", testRun, "", "Unable to write the image " + imageName, e);
      coordinatesArrayList.clear();
      msg.append("Unable to write the sequence diagram image: " + e.getMessage());
    }
  }

  private static String fit(Graphics2D g, String text, int width)
  {
    while (text.length() > 3 && g.getFontMetrics().stringWidth(text) > width)
      text = text.substring(0, text.length() - 4) + "..";
    return text;
  }

  /** The calls of the rows (row 0 the header; rows shorter than it are skipped). */
  private static ArrayList<Call> parse(String[][] rows)
  {
    ArrayList<Call> calls = new ArrayList<Call>();
    if (rows == null || rows.length == 0)
      return calls;
    HashMap<String, Integer> idx = new HashMap<String, Integer>();
    for (int i = 0; i < rows[0].length; i++)
      idx.put(rows[0][i].trim(), i);
    for (int i = 1; i < rows.length; i++)
    {
      String[] r = rows[i];
      if (r == null || r.length < rows[0].length)
        continue;
      Call call = new Call();
      call.row = r;
      call.seqNo = Integer.parseInt(r[idx.get("SeqNo")]);
      call.rawLevel = Integer.parseInt(r[idx.get("Level")]);
      call.pkg = r[idx.get("PackageName")];
      call.cls = r[idx.get("ClassName")];
      call.method = r[idx.get("MethodName")];
      call.start = Long.parseLong(r[idx.get("StartTime")]);
      call.wall = Long.parseLong(r[idx.get("WallTime")]);
      call.threadId = r[idx.get("ThreadId")];
      call.child = r[idx.get("ChildFlowPathInstance")];
      call.type = r[idx.get("CallType")];
      call.backendType = r[idx.get("BackendType")];
      call.backendName = r[idx.get("BackendName")];
      call.fpInstance = r[idx.get("FlowPathInstance")];
      calls.add(call);
    }
    // self time: the wall time less that of the calls one level below (asynchronous calls run beside it)
    for (int i = 0; i < calls.size(); i++)
    {
      Call call = calls.get(i);
      call.self = call.wall;
      for (int j = i + 1; j < calls.size() && calls.get(j).rawLevel > call.rawLevel; j++)
      {
        if (calls.get(j).rawLevel == call.rawLevel + 1 && !calls.get(j).type.equals("a"))
          call.self -= calls.get(j).wall;
      }
    }
    return calls;
  }

  /**
   * The calls that the filters keep, with their levels in the kept tree. A call that fails the wall-time or level
   * filter drops the calls below it (callouts stay with exemptCallouts); a method that fails byName is left out and
   * the calls below it move up.
   */
  private ArrayList<Call> select(ArrayList<Call> calls, boolean exemptCallouts, Predicate<Call> byName)
  {
    ArrayList<Call> kept = new ArrayList<Call>();
    ArrayDeque<int[]> stack = new ArrayDeque<int[]>(); // {raw level, level of the calls below, dropped}
    for (Call call : calls)
    {
      while (!stack.isEmpty() && stack.peek()[0] >= call.rawLevel)
        stack.pop();
      int parentLevel = stack.isEmpty() ? 0 : stack.peek()[1];
      boolean exempt = exemptCallouts && call.isCallout();
      boolean dropped = !stack.isEmpty() && stack.peek()[2] == 1 && !exempt;
      int level = parentLevel + 1;
      if (!dropped && !exempt)
        dropped = (filterGreaterThan >= 0 && call.wall <= filterGreaterThan) || (filterTop > 0 && level > filterTop);
      if (dropped)
      {
        stack.push(new int[] {call.rawLevel, parentLevel, 1});
        continue;
      }
      if (!call.isCallout() && !byName.test(call))
      {
        stack.push(new int[] {call.rawLevel, parentLevel, 0});
        continue;
      }
      call.level = level;
      kept.add(call);
      stack.push(new int[] {call.rawLevel, level, 0});
    }
    return kept;
  }

  /** The names of a comma list, or null (all) when it is empty, NA or undefined. */
  private static HashSet<String> listOf(String list)
  {
    if (list == null || list.trim().isEmpty() || list.trim().equals("NA") || list.trim().equals("undefined") || list.trim().equals("null"))
      return null;
    HashSet<String> names = new HashSet<String>();
    for (String name : list.split(","))
      names.add(name.trim());
    return names;
  }
}
