package pac1.Bean.autotestplanplugin;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import pac1.Bean.Config;
import pac1.Bean.DrillDownLogger;
import pac1.Bean.RunJavaQueryForDDR;

/**
 * Builds a test plan from the commits of a git repository: the Java methods that the commits change are matched
 * against the methods that each test case ran, and the test cases that ran a changed method make the plan. Test case
 * n is test run n (its directory $NS_WDIR/logs/TR<n>, its methods in NDMethodMetaData_n and NDMethodTiming_n).
 * The repository is read with the git command, through a mirror kept under $NS_WDIR/autotestplan/repos; gitConfig
 * keeps the git server, repository and revision in $NS_WDIR/autotestplan/git.properties. The progress of a run
 * (percent done, -1 when it failed) is kept per autoId in autoStatus.
 */
public class AutoTestPlanGeneration
{
  private static String className = "AutoTestPlanGeneration";
  public static Map<Integer, Integer> autoStatus = new ConcurrentHashMap<Integer, Integer>();
  // a method declaration: type words, then name( , not a statement ending with ';'
  private static final Pattern METHOD = Pattern.compile("^\\s*(?!(?:return|new|throw|else)\\b)(?:[\\w$.<>\\[\\],?@]+\\s+)+(\\w+)\\s*\\([^;]*$");
  private static final String COMMIT_MARK = "\u0001";
  private static final String FIELD_SEP = "\u001f";
  private boolean export = false;

  public AutoTestPlanGeneration()
  {
  }

  /** export: also write the test plan as CSV under $NS_WDIR/autotestplan/export. */
  public AutoTestPlanGeneration(boolean export)
  {
    this.export = export;
  }

  /** Mode "set" checks that the revision exists in the repository at path on the server ip, then keeps the three;
   *  mode "get" gives what is kept. */
  public String gitConfig(String mode, String ipAddress, String revesionValue, String path)
  {
    JsonObject result = new JsonObject();
    try
    {
      Properties config = loadGitConfig();
      if ("set".equals(mode))
      {
        String revision = isEmpty(revesionValue) ? "HEAD" : revesionValue;
        File mirror = updateMirror(repositoryUrl(ipAddress, path));
        result.addProperty("commit", git(mirror, "rev-parse", "--verify", "--end-of-options", revision + "^{commit}").get(0));
        config.setProperty("ip", ipAddress == null ? "" : ipAddress);
        config.setProperty("path", path);
        config.setProperty("revision", revision);
        try (FileWriter writer = new FileWriter(getGitConfigFile()))
        {
          config.store(writer, "git server of the auto test plan");
        }
      }
      else if (!"get".equals(mode))
        throw new IOException("Unknown mode " + mode + ", expected set or get");
      for (String key : new String[] {"ip", "path", "revision"})
        result.addProperty(key, config.getProperty(key, ""));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "gitConfig", "", "", "git configuration failed", e);
      result = getErrorData(e.getMessage());
    }
    return result.toString();
  }

  /**
   * Reads the commits of repository gitPath (the configured one when empty) on refValue (the configured revision,
   * else HEAD) after previousBuildDetail (a revision, none when empty), between sinceDate and untilDate, at most
   * responseLimit of them (all when not positive), touching the paths of filter (a git pathspec), and gives the
   * commits with the methods they change and the test cases that ran those methods.
   */
  public String start(String gitPath, String refValue, String sinceDate, String untilDate, int responseLimit, String previousBuildDetail, String filter, int autoId)
  {
    autoStatus.put(autoId, 0);
    JsonObject result = new JsonObject();
    try
    {
      Properties config = loadGitConfig();
      String url = repositoryUrl(config.getProperty("ip"), isEmpty(gitPath) ? config.getProperty("path") : gitPath);
      String ref = isEmpty(refValue) ? config.getProperty("revision", "HEAD") : refValue;
      File mirror = updateMirror(url);
      autoStatus.put(autoId, 20);

      List<String> args = new ArrayList<String>(Arrays.asList("log", "-p", "-U0", "--no-color", "--no-ext-diff",
          "--format=" + COMMIT_MARK + "%H" + FIELD_SEP + "%an" + FIELD_SEP + "%aI" + FIELD_SEP + "%s"));
      if (!isEmpty(sinceDate))
        args.add("--since=" + sinceDate);
      if (!isEmpty(untilDate))
        args.add("--until=" + untilDate);
      if (responseLimit > 0)
        args.add("--max-count=" + responseLimit);
      args.add("--end-of-options");
      args.add(isEmpty(previousBuildDetail) ? ref : previousBuildDetail + ".." + ref);
      args.add("--");
      if (!isEmpty(filter))
        args.add(filter);

      // commit id -> changed methods as "<file>#<method>"
      Map<String, Set<String>> changes = new LinkedHashMap<String, Set<String>>();
      JsonArray commits = new JsonArray();
      Set<String> methods = null;
      String file = null;
      boolean inHunk = false;
      for (String line : git(mirror, args.toArray(new String[0])))
      {
        if (line.startsWith(COMMIT_MARK))
        {
          String[] fields = line.substring(1).split(FIELD_SEP, 4);
          JsonObject commit = new JsonObject();
          commit.addProperty("id", fields[0]);
          commit.addProperty("author", fields[1]);
          commit.addProperty("date", fields[2]);
          commit.addProperty("message", fields[3]);
          commits.add(commit);
          methods = new TreeSet<String>();
          changes.put(fields[0], methods);
          inHunk = false;
        }
        else if (line.startsWith("diff --git "))
        {
          inHunk = false;
          file = null;
        }
        else if (!inHunk && (line.startsWith("--- a/") || line.startsWith("+++ b/")))
          file = line.substring(6);
        else if (line.startsWith("@@ "))
        {
          inHunk = true;
          // the hunk header ends with the enclosing method that git finds (diff=java)
          addMethod(methods, file, line.substring(line.indexOf("@@", 3) + 2));
        }
        else if (inHunk && (line.startsWith("+") || line.startsWith("-")))
          addMethod(methods, file, line.substring(1));
      }
      for (int i = 0; i < commits.size(); i++)
      {
        JsonArray changed = new JsonArray();
        for (String method : changes.get(commits.get(i).getAsJsonObject().get("id").getAsString()))
          changed.add(method);
        commits.get(i).getAsJsonObject().add("methods", changed);
      }
      autoStatus.put(autoId, 50);

      JsonArray testCases = new JsonArray();
      List<Integer> testRuns = getTestRuns();
      for (int i = 0; i < testRuns.size(); i++)
      {
        JsonObject testCase = matchTestCase(testRuns.get(i), changes);
        if (testCase != null)
          testCases.add(testCase);
        autoStatus.put(autoId, 50 + 45 * (i + 1) / testRuns.size());
      }

      result.addProperty("repository", url);
      result.addProperty("ref", ref);
      result.add("commits", commits);
      result.add("testCases", testCases);
      if (export)
        result.addProperty("exportFile", exportTestPlan(testCases, autoId));
      autoStatus.put(autoId, 100);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "start", "", "", "Test plan generation " + autoId + " failed", e);
      autoStatus.put(autoId, -1);
      result = getErrorData(e.getMessage());
    }
    return result.toString();
  }

  /** The methods that test case tcid ran, with their execution count and self and wall time summed. */
  public String getTcidMethodReport(int tcid)
  {
    String query = "SELECT md.PackageName, md.ClassName, md.MethodName, COALESCE(SUM(mt.ExecCount), 0), COALESCE(SUM(mt.SelfTime), 0), COALESCE(SUM(mt.WallTime), 0)"
        + " FROM NDMethodMetaData_" + tcid + " md LEFT JOIN NDMethodTiming_" + tcid + " mt ON mt.MethodId = md.MethodId"
        + " GROUP BY md.PackageName, md.ClassName, md.MethodName ORDER BY md.PackageName, md.ClassName, md.MethodName";
    Vector<String> rows = new Vector<String>();
    if (!RunJavaQueryForDDR.executeJavaBasedQuery(query, "cavisson", rows, "getTcidMethodReport"))
      return getErrorData("No method data of test case " + tcid + ": " + rows.lastElement()).toString();
    JsonArray methods = new JsonArray();
    for (int i = 1; i < rows.size(); i++)
    {
      String[] fields = rows.get(i).split("\\|", -1);
      JsonObject method = new JsonObject();
      method.addProperty("packageName", fields[0]);
      method.addProperty("className", fields[1]);
      method.addProperty("methodName", fields[2]);
      method.addProperty("execCount", Long.parseLong(fields[3]));
      method.addProperty("selfTime", Long.parseLong(fields[4]));
      method.addProperty("wallTime", Long.parseLong(fields[5]));
      methods.add(method);
    }
    JsonObject result = new JsonObject();
    result.addProperty("tcid", tcid);
    result.add("methods", methods);
    return result.toString();
  }

  /** The test case with the methods of testRun that the commits changed and those commits; null when none. */
  private JsonObject matchTestCase(int testRun, Map<String, Set<String>> changes)
  {
    Vector<String> rows = new Vector<String>();
    if (!RunJavaQueryForDDR.executeJavaBasedQuery("SELECT PackageName, ClassName, MethodName FROM NDMethodMetaData_" + testRun, "cavisson", rows, "testCaseMethods"))
      return null;
    Set<String> methods = new TreeSet<String>();
    Set<String> commits = new TreeSet<String>();
    for (int i = 1; i < rows.size(); i++)
    {
      String[] fields = rows.get(i).split("\\|", -1);
      String file = (fields[0].isEmpty() ? "" : fields[0].replace('.', '/') + "/") + fields[1] + ".java";
      for (Map.Entry<String, Set<String>> commit : changes.entrySet())
        for (String changed : commit.getValue())
          if (changed.equals(file + "#" + fields[2]) || changed.endsWith("/" + file + "#" + fields[2]))
          {
            methods.add((fields[0].isEmpty() ? "" : fields[0] + ".") + fields[1] + "." + fields[2]);
            commits.add(commit.getKey());
          }
    }
    if (methods.isEmpty())
      return null;
    JsonObject testCase = new JsonObject();
    testCase.addProperty("tcid", testRun);
    JsonArray methodList = new JsonArray();
    methods.forEach(methodList::add);
    testCase.add("methods", methodList);
    JsonArray commitList = new JsonArray();
    commits.forEach(commitList::add);
    testCase.add("commits", commitList);
    return testCase;
  }

  private static void addMethod(Set<String> methods, String file, String text)
  {
    if (methods == null || file == null || !file.endsWith(".java"))
      return;
    Matcher matcher = METHOD.matcher(text);
    if (matcher.find())
      methods.add(file + "#" + matcher.group(1));
  }

  /** The test runs (test cases) that have a directory $NS_WDIR/logs/TR<n>, in order. */
  private static List<Integer> getTestRuns()
  {
    List<Integer> testRuns = new ArrayList<Integer>();
    File[] dirs = new File(Config.getWorkPath(), "logs").listFiles();
    for (File dir : dirs == null ? new File[0] : dirs)
      if (dir.isDirectory() && dir.getName().matches("TR\\d+"))
        testRuns.add(Integer.parseInt(dir.getName().substring(2)));
    testRuns.sort(null);
    return testRuns;
  }

  private static String exportTestPlan(JsonArray testCases, int autoId) throws IOException
  {
    File file = new File(Config.getWorkPath(), "autotestplan/export/testplan_" + autoId + ".csv");
    file.getParentFile().mkdirs();
    try (PrintWriter writer = new PrintWriter(file, "UTF-8"))
    {
      writer.println("TestCaseId,Methods,Commits");
      for (int i = 0; i < testCases.size(); i++)
      {
        JsonObject testCase = testCases.get(i).getAsJsonObject();
        writer.println(testCase.get("tcid").getAsInt() + "," + join(testCase.getAsJsonArray("methods")) + "," + join(testCase.getAsJsonArray("commits")));
      }
    }
    return file.getPath();
  }

  private static String join(JsonArray values)
  {
    List<String> list = new ArrayList<String>();
    values.forEach(value -> list.add(value.getAsString()));
    return String.join(";", list);
  }

  /** The repository on server ip as git names it (ip:path over ssh), or path itself when there is no ip or it is a URL. */
  private static String repositoryUrl(String ip, String path) throws IOException
  {
    if (isEmpty(path))
      throw new IOException("No git repository given or configured");
    return isEmpty(ip) || path.contains("://") ? path : ip + ":" + path;
  }

  /** Clones the repository as a mirror under $NS_WDIR/autotestplan/repos, or fetches into the mirror kept there. */
  private static synchronized File updateMirror(String url) throws IOException
  {
    File mirror = new File(Config.getWorkPath(), "autotestplan/repos/" + url.replaceAll("[^\\w.-]", "_") + ".git");
    if (new File(mirror, "HEAD").exists())
      git(mirror, "fetch", "--quiet", "--prune", "origin");
    else
    {
      mirror.getParentFile().mkdirs();
      git(null, "clone", "--quiet", "--mirror", "--", url, mirror.getPath());
      Files.write(new File(mirror, "info/attributes").toPath(), "*.java diff=java\n".getBytes(StandardCharsets.UTF_8));
    }
    return mirror;
  }

  /** Runs git (in dir when given) and gives its output lines; a failure throws with git's message. */
  private static List<String> git(File dir, String... args) throws IOException
  {
    List<String> command = new ArrayList<String>(Arrays.asList("git"));
    if (dir != null)
      command.addAll(Arrays.asList("-C", dir.getPath()));
    command.addAll(Arrays.asList(args));
    File errFile = File.createTempFile("git", ".err");
    try
    {
      ProcessBuilder builder = new ProcessBuilder(command).redirectError(errFile);
      builder.environment().put("GIT_TERMINAL_PROMPT", "0");
      Process process = builder.start();
      process.getOutputStream().close();
      List<String> lines = new ArrayList<String>();
      try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)))
      {
        String line;
        while ((line = reader.readLine()) != null)
          lines.add(line);
      }
      if (process.waitFor() != 0)
        throw new IOException("git " + args[0] + " failed: " + new String(Files.readAllBytes(errFile.toPath()), StandardCharsets.UTF_8).trim());
      return lines;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new IOException("git " + args[0] + " interrupted");
    }
    finally
    {
      errFile.delete();
    }
  }

  private static Properties loadGitConfig() throws IOException
  {
    Properties config = new Properties();
    File file = getGitConfigFile();
    if (file.exists())
      try (FileReader reader = new FileReader(file))
      {
        config.load(reader);
      }
    return config;
  }

  private static File getGitConfigFile()
  {
    File file = new File(Config.getWorkPath(), "autotestplan/git.properties");
    file.getParentFile().mkdirs();
    return file;
  }

  private static boolean isEmpty(String value)
  {
    return value == null || value.trim().isEmpty();
  }

  private static JsonObject getErrorData(String message)
  {
    JsonObject data = new JsonObject();
    data.addProperty("status", message);
    return data;
  }
}
