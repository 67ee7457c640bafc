/*
 * Builds a git repository under target with four commits over Cart and Payment, loads the
 * tr1200.sql data and starts a TestServer, then checks the JSON of the autotestplan endpoints.
 * Because the commits are made one after another, main is "Total", main~1 is the Payment change
 * and main~2 is the first Cart change, and the assertions depend on that order. All tests share
 * the one repository and server. The gitConfig test stores a repository and revision, and a later
 * list call without id or ref reads them.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** /autotestplan on a git repository made here (four commits over Cart and Payment) and test cases 1200 and 1201. */
class AutoTestPlanTest
{
  static TestServer server;
  static Path repo;

  @BeforeAll
  static void start() throws Exception
  {
    // The work directory and the SQL data are prepared before the server is created at the end of
    // this method.
    TestServer.prepareWork(new String[0], "tr1200");
    TestServer.applySql("tr1200.sql");
    // The temporary directory gets a unique name starting with "shop" under target. It is made
    // absolute so that the path sent as the id parameter is a full path.
    repo = Files.createTempDirectory(Paths.get("target"), "shop").toAbsolutePath();
    Path src = Files.createDirectories(repo.resolve("src/com/plan"));
    // The branch is named main so that ref=main and main~N resolve in every test.
    git(null, "init", "-q", "-b", "main");
    Files.writeString(src.resolve("Cart.java"), "package com.plan;\n\npublic class Cart\n{\n  private int sum;\n\n  public void add(int price)\n  {\n"
        + "    sum += price;\n  }\n\n  public int total()\n  {\n    return sum;\n  }\n}\n");
    Files.writeString(src.resolve("Payment.java"), "package com.plan;\n\npublic class Payment\n{\n  public boolean pay(Cart cart)\n  {\n"
        + "    return cart.total() > 0;\n  }\n}\n");
    // Both files are added before the first commit, because commit -a in commit stages only files
    // git already tracks.
    git(null, "add", ".");
    commit("2026-01-01", "Cart and payment");
    // Each later commit changes one method: Cart.add, then Payment.pay, then Cart.total.
    edit("Cart.java", "sum += price;", "sum += Math.max(price, 0);");
    commit("2026-01-02", "No negative prices");
    edit("Payment.java", "> 0", ">= 0");
    commit("2026-01-03", "Free carts are paid");
    edit("Cart.java", "return sum;", "return sum * 1;");
    commit("2026-01-04", "Total");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  /**
   * Runs git in the repository with the user name and email given through -c, so commits work
   * without any global git configuration. It returns the trimmed standard output and fails the
   * test, showing the arguments, on a non-zero exit.
   */
  static String git(String date, String... args) throws Exception
  {
    List<String> command = new ArrayList<>(List.of("git", "-c", "user.name=dev", "-c", "user.email=dev@example.com"));
    command.addAll(List.of(args));
    ProcessBuilder builder = new ProcessBuilder(command).directory(repo.toFile());
    if (date != null)
    {
      // Setting both the author and the committer date to 10:00 UTC of the given day keeps the
      // since and until filters independent of when the test runs.
      builder.environment().put("GIT_AUTHOR_DATE", date + "T10:00:00Z");
      builder.environment().put("GIT_COMMITTER_DATE", date + "T10:00:00Z");
    }
    Process process = builder.start();
    // Standard output is read fully before waitFor, so for example rev-parse returns the commit
    // hash.
    String out = new String(process.getInputStream().readAllBytes()).trim();
    assertEquals(0, process.waitFor(), String.join(" ", args));
    return out;
  }

  static void commit(String date, String message) throws Exception
  {
    // -q keeps git quiet, -a commits every modified tracked file, and -m takes the message.
    git(date, "commit", "-qam", message);
  }

  static void edit(String file, String from, String to) throws Exception
  {
    Path path = repo.resolve("src/com/plan").resolve(file);
    // If the text is absent the file is unchanged, the following commit has nothing to commit, and
    // the exit check in git fails the test.
    Files.writeString(path, Files.readString(path).replace(from, to));
  }

  static JsonObject getJson(String path) throws Exception
  {
    return JsonParser.parseString(server.get("autotestplan/" + path).body()).getAsJsonObject();
  }

  static List<String> values(JsonArray array, String name)
  {
    List<String> values = new ArrayList<>();
    // Each array element must be an object with the named field.
    array.forEach(e -> values.add(e.getAsJsonObject().get(name).getAsString()));
    return values;
  }

  @Test
  void listOfTestCasesIsLimitedFilteredAndExported() throws Exception
  {
    // With limit=1 only the newest commit, "Total", is listed, and Cart.total is the only method
    // it changed.
    JsonObject plan = getJson("getListOfTestCases?id=" + repo + "&ref=main&limit=1&autoId=1");
    assertEquals(List.of("Total"), values(plan.getAsJsonArray("commits"), "message"));
    assertEquals("[\"src/com/plan/Cart.java#total\"]", plan.getAsJsonArray("commits").get(0).getAsJsonObject().get("methods").toString());
    assertEquals(List.of("1200", "1201"), values(plan.getAsJsonArray("testCases"), "tcid"));

    // The window runs from noon of the first commit's day to noon of the third's, which takes in
    // commits two and three. The *Payment.java filter then keeps only "Free carts are paid".
    // flag=export writes a CSV file whose path comes back in exportFile.
    plan = getJson("getListOfTestCases?id=" + repo + "&ref=main&since=2026-01-01T12:00:00Z&until=2026-01-03T12:00:00Z&limit=0&filter=*Payment.java&flag=export&autoId=2");
    assertEquals(List.of("Free carts are paid"), values(plan.getAsJsonArray("commits"), "message"));
    JsonArray testCases = plan.getAsJsonArray("testCases");
    // main~1 is the Payment commit, so test case 1201 is listed with Payment.pay and that commit's
    // hash.
    assertEquals("[{\"tcid\":1201,\"methods\":[\"com.plan.Payment.pay\"],\"commits\":[\"" + git(null, "rev-parse", "main~1") + "\"]}]", testCases.toString());
    List<String> csv = Files.readAllLines(new File(plan.get("exportFile").getAsString()).toPath());
    assertEquals(List.of("TestCaseId,Methods,Commits", "1201,com.plan.Payment.pay," + git(null, "rev-parse", "main~1")), csv);

    // a non-numeric limit fails before generation starts
    assertEquals(500, server.get("autotestplan/getListOfTestCases?id=" + repo + "&limit=ten&autoId=3").statusCode());
    // A failure before generation leaves this autoId at "95", whereas the failed generation of
    // autoId 12 below reports "-1".
    assertEquals("95", server.get("autotestplan/getAutoStatus?autoId=3").body());
  }

  @Test
  void autoStatusIsKeptPerAutoId() throws Exception
  {
    // Two runs under different autoIds keep separate statuses: 11 completes at 100, and 12, on a
    // missing repository path, fails at -1.
    getJson("getListOfTestCases?id=" + repo + "&ref=main&limit=2&autoId=11");
    JsonObject failed = getJson("getListOfTestCases?id=" + repo + "/missing&ref=main&limit=2&autoId=12");
    assertTrue(failed.get("status").getAsString().contains("does not exist"), failed.toString());
    assertEquals("100", server.get("autotestplan/getAutoStatus?autoId=11").body());
    assertEquals("-1", server.get("autotestplan/getAutoStatus?autoId=12").body());
  }

  @Test
  void gitConfigKeepsTheRepositoryThatTheListReads() throws Exception
  {
    JsonObject config = getJson("gitConfig?flag=set&ip=&value=main~2&path=" + repo);
    // The set response carries the hash that main~2 resolves to.
    assertEquals(git(null, "rev-parse", "main~2"), config.get("commit").getAsString());
    JsonObject refused = getJson("gitConfig?flag=set&ip=&value=nosuch&path=" + repo);
    assertTrue(refused.get("status").getAsString().contains("rev-parse failed"), refused.toString());
    // The get still shows main~2, so the refused set of nosuch did not replace the stored setting.
    assertEquals("{\"ip\":\"\",\"path\":\"" + repo + "\",\"revision\":\"main~2\"}", getJson("gitConfig?flag=get").toString());
    assertEquals("Unknown mode put, expected set or get", getJson("gitConfig?flag=put").get("status").getAsString());

    // With no id or ref the list reads the stored repository at main~2, whose newest commit is "No
    // negative prices".
    JsonObject plan = getJson("getListOfTestCases?limit=1&autoId=21");
    assertEquals(List.of("No negative prices"), values(plan.getAsJsonArray("commits"), "message"));
    assertEquals(List.of("1200"), values(plan.getAsJsonArray("testCases"), "tcid"));
  }

  @Test
  void tcidMethodReportSumsTheMethodsOfTheTestCase() throws Exception
  {
    // The report lists each method of the test case with its package, class, execution count, self
    // time and wall time.
    assertEquals("{\"tcid\":1200,\"methods\":[{\"packageName\":\"com.plan\",\"className\":\"Cart\",\"methodName\":\"add\",\"execCount\":3,\"selfTime\":15,\"wallTime\":23},"
        + "{\"packageName\":\"com.plan\",\"className\":\"Cart\",\"methodName\":\"total\",\"execCount\":1,\"selfTime\":7,\"wallTime\":9}]}",
        getJson("getTcidMethodReport?tcid=1200").toString());
    assertTrue(getJson("getTcidMethodReport?tcid=1299").get("status").getAsString().startsWith("No method data of test case 1299"));
  }
}
