package jdbq.velocity;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import jdbq.velocity.conn.VTConnectionManager;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;

import pac1.Bean.DrillDownLogger;
import pac1.Bean.RunJavaQueryForDDR;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Scenario;

/**
 * Runs a drill-down query written as a Velocity template: templateDir/<templateName>.vm is rendered to SQL and run
 * on the database as the given user. The template's context holds
 * - args: the options of the args string ("--name value", values possibly in double quotes), names in lower case;
 * - tr: the test run (option --testrun) as an int, for table names;
 * - queryKind: "dataQuery" or "countQuery";
 * - bind: a Binder, whose methods put a value in as a statement parameter and return its placeholder.
 */
public class VTStart
{
  private static String className = "VTStart";
  private String userName;

  public VTStart(String userName)
  {
    this.userName = userName;
  }

  public VTArgsModel getQueryDataInVector(String args, String templateName, String templateDir)
  {
    return getQueryDataInVector(args, templateName, templateDir, "dataQuery");
  }

  public VTArgsModel getQueryDataInVector(String args, String templateName, String templateDir, String queryKind)
  {
    HashMap<String, String> argMap = parseArgs(args);
    String testRun = argMap.get("testrun");
    String sql = null;
    try
    {
      int tr = Integer.parseInt(testRun.trim());
      Binder bind = new Binder(tr);
      sql = render(argMap, tr, bind, templateName, templateDir, queryKind);
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", testRun, "", templateName + " " + queryKind + " query is: " + sql + " with values " + bind.values);

      Vector<String> result = new Vector<String>();
      try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
      {
        for (int i = 0; i < bind.values.size(); i++)
          ps.setObject(i + 1, bind.values.get(i));
        try (ResultSet rs = ps.executeQuery())
        {
          RunJavaQueryForDDR.addResultLines(rs, result);
        }
      }
      return new VTArgsModel(result);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getQueryDataInVector", testRun, "", "Query of template " + templateName + " (" + queryKind + ") failed. Args:" + args + ", SQL: " + sql, e);
      return new VTArgsModel(null, "Status: " + e.getMessage());
    }
  }

  /** The options of an args string: "--name value" pairs, a value possibly in double quotes; a later option wins. */
  private static HashMap<String, String> parseArgs(String args)
  {
    ArrayList<String> tokens = new ArrayList<String>();
    StringBuilder token = null;
    boolean quoted = false;
    for (char c : (args == null ? "" : args).toCharArray())
    {
      if (c == '"')
      {
        quoted = !quoted;
        if (token == null)
          token = new StringBuilder();
      }
      else if (!quoted && Character.isWhitespace(c))
      {
        if (token != null)
          tokens.add(token.toString());
        token = null;
      }
      else
      {
        if (token == null)
          token = new StringBuilder();
        token.append(c);
      }
    }
    if (token != null)
      tokens.add(token.toString());

    HashMap<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < tokens.size(); i++)
    {
      String name = tokens.get(i);
      if (!name.startsWith("--"))
        continue;
      String value = "";
      if (i + 1 < tokens.size() && !tokens.get(i + 1).startsWith("--"))
        value = tokens.get(++i);
      map.put(name.substring(2).toLowerCase(), value);
    }
    return map;
  }

  /** Puts values in as statement parameters, in the order the template renders them. */
  public static class Binder
  {
    private int testRun;
    private long testRunStart = -1;
    private ArrayList<Object> values = new ArrayList<Object>();

    Binder(int testRun)
    {
      this.testRun = testRun;
    }

    /** A number. */
    public String num(String value)
    {
      values.add(Long.parseLong(value.trim()));
      return "?";
    }

    /** A comma list of numbers, as placeholders joined by commas. */
    public String nums(String list)
    {
      StringBuilder placeholders = new StringBuilder();
      for (String value : list.split(","))
        placeholders.append(placeholders.length() > 0 ? ", " : "").append(num(value));
      return placeholders.toString();
    }

    /** A text. */
    public String text(String value)
    {
      values.add(value);
      return "?";
    }

    /** An absolute time (epoch ms), as ms since the start of the test run (logs/TR<n>/summary.top). */
    public String relTime(String absMs)
    {
      if (testRunStart < 0)
        testRunStart = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRun), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (testRunStart < 0)
        throw new IllegalStateException("No start time of test run " + testRun);
      values.add(Long.parseLong(absMs.trim()) - testRunStart);
      return "?";
    }

    /** A URL-encoded text, decoded. */
    public String decodedText(String value) throws java.io.UnsupportedEncodingException
    {
      return text(java.net.URLDecoder.decode(value, "UTF-8"));
    }
  }

  /** The rows of the template's data query as a ResultSet that holds them all, its connection closed. */
  public ResultSet getQueryDataInRS(String args, String templateName, String templateDir) throws Exception
  {
    HashMap<String, String> argMap = parseArgs(args);
    int tr = Integer.parseInt(String.valueOf(argMap.get("testrun")).trim());
    Binder bind = new Binder(tr);
    String sql = render(argMap, tr, bind, templateName, templateDir, "dataQuery");
    DrillDownLogger.logDebugLog(className, "getQueryDataInRS", "" + tr, "", templateName + " query is: " + sql + " with values " + bind.values);
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < bind.values.size(); i++)
        ps.setObject(i + 1, bind.values.get(i));
      try (ResultSet rs = ps.executeQuery())
      {
        CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
        rows.populate(rs);
        return rows;
      }
    }
  }

  /** The SQL of templateDir/templateName.vm for these args. */
  private static String render(HashMap<String, String> argMap, int tr, Binder bind, String templateName, String templateDir, String queryKind)
  {
    VelocityEngine engine = new VelocityEngine();
    engine.setProperty(RuntimeConstants.FILE_RESOURCE_LOADER_PATH, templateDir);
    engine.init();
    Template template = engine.getTemplate(templateName + ".vm", "UTF-8");
    VelocityContext context = new VelocityContext();
    context.put("args", argMap);
    context.put("tr", tr);
    context.put("queryKind", queryKind);
    context.put("bind", bind);
    StringWriter writer = new StringWriter();
    template.merge(context, writer);
    return writer.toString();
  }
}
