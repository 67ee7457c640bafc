package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Source code of a method of demo.shop.Cart, served by the agent stand-in from WORK/agentapp; test run 1120. */
class SourceCodeTest
{
  /**
   * Started once in start and closed once in stop, so every test talks to the same webapp and its
   * state.
   */
  static TestServer server;
  /**
   * The test build's class file; the frame lines used below (9, 14, 18) index into the source
   * compiled into it.
   */
  static final Path CLASS = Paths.get("target/test-classes/demo/shop/Cart.class");
  /**
   * Exact reply expected when the class in the request, demo.shop.Nope, is one that setup never
   * writes under agentapp.
   */
  static final String NO_CLASS = "Unable to fetch source code due to class demo.shop.Nope is not loaded in the application";

  @BeforeAll
  static void start() throws Exception
  {
    // No extra config lines and no resource folders, so WORK is a plain copy of work/.
    TestServer.prepareWork(new String[0]);
    Path app = TestServer.WORK.resolve("agentapp");
    // The loose copy sits at its package path under classes and serves the requests that carry no
    // j_uid.
    Files.createDirectories(app.resolve("classes/demo/shop"));
    Files.copy(CLASS, app.resolve("classes/demo/shop/Cart.class"), StandardCopyOption.REPLACE_EXISTING);
    // The jar gets the same bytes under the same entry name; try-with-resources closes it, so the
    // archive is complete before the server opens it.
    try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(app.resolve("shop.jar"))))
    {
      jar.putNextEntry(new ZipEntry("demo/shop/Cart.class"));
      jar.write(Files.readAllBytes(CLASS));
    }
    // Started last, after every file it reads already exists.
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  @BeforeEach
  void clean() throws Exception
  {
    FileUtils.deleteDirectory(TestServer.WORK.resolve(".netdiagnostics").toFile());
    FileUtils.deleteDirectory(TestServer.WORK.resolve("logs/TR1120").toFile());
  }

  static String get(String path) throws Exception
  {
    // Only the body; tests that check a status code call server.get directly.
    return server.get(path).body();
  }

  static String methodBody(String fqm, String more) throws Exception
  {
    // The reference holds characters such as parentheses, a colon and <init>, so it is encoded;
    // more is appended raw and must start with & when it is not empty.
    String json = get("ddr/readMethodBody?fqm=" + URLEncoder.encode(fqm, StandardCharsets.UTF_8) + more);
    // Throws unless the reply is a JSON object with a methodBody field.
    return JsonParser.parseString(json).getAsJsonObject().get("methodBody").getAsString();
  }

  @Test
  void methodBodyOfAnAgentClassIsDecompiledWithTheFrameLineMarked() throws Exception
  {
    String body = methodBody("demo.shop.Cart.total(Cart.java:18)", "");
    assertTrue(body.startsWith("public int total(final int price, final String code) {\n"), body);
    assertTrue(body.contains("\n<mark>        return sum / (count - count);</mark>\n"), body);
    assertTrue(body.endsWith("}"), body);
    // A known class with an unknown method returns this text, not an error status.
    assertEquals("Method does not found in source code", methodBody("demo.shop.Cart.none(Cart.java:18)", ""));
    assertEquals(NO_CLASS, methodBody("demo.shop.Nope.total(Nope.java:18)", ""));
  }

  @Test
  void constructorFqmReadsTheConstructorBody() throws Exception
  {
    String body = methodBody("demo.shop.Cart.<init>(Cart.java:9)", "");
    assertTrue(body.startsWith("public Cart() {\n<mark>"), body);
  }

  @Test
  void methodBodyFromAnAgentJarIsExtractedUnderTheTestRun() throws Exception
  {
    // j_uid names the jar, followed by a suffix after the underscore; testRun moves the output
    // under logs/TR1120/.netdiagnostics/<j_uid>.
    String body = methodBody("demo.shop.Cart.total(Cart.java:14)", "&j_uid=shop.jar_7&testRun=1120");
    assertTrue(body.contains("\n<mark>        final String label = code + \":\" + count;</mark>\n"), body);
    // The folder keeps the whole j_uid, suffix included.
    assertTrue(Files.isRegularFile(TestServer.WORK.resolve("logs/TR1120/.netdiagnostics/shop.jar_7/demo/shop/Cart.java")));
    assertEquals("Unable to fetch source code due to Message-jar nojar.jar is not in the application",
        methodBody("demo.shop.Cart.total(Cart.java:14)", "&j_uid=nojar.jar_7&testRun=1120"));
  }

  @Test
  void decompilerSettingOneDecompilesWithCfrIntoAFolder() throws Exception
  {
    Path config = TestServer.WORK.resolve("webapps/sys/config.ini");
    String settings = Files.readString(config);
    Files.writeString(config, settings + "decompilerSetting = 1\n");
    Config.loadConfigFile();
    try
    {
      String body = methodBody("demo.shop.Cart.total(Cart.java:18)", "");
      assertTrue(body.startsWith("public int total(int price, String code) {\n"), body);
      assertFalse(body.contains("<mark>"), body);
      assertTrue(Files.isRegularFile(TestServer.WORK.resolve(".netdiagnostics/demo.shop/demo.shop.Cart.java/demo/shop/Cart.java")));
    }
    finally
    {
      Files.writeString(config, settings);
      Config.loadConfigFile();
    }
  }

  @Test
  void variablesOfTheFrameAreListedWithTypesAndCapturedValues() throws Exception
  {
    // Selects Cart.total as the method whose declarations the trace is matched against.
    methodBody("demo.shop.Cart.total(Cart.java:18)", "");
    // The frame line, then name = value lines, each matched by name to an argument or local of the
    // selected method.
    String trace = "java.lang.ArithmeticException: / by zero\n\tat demo.shop.Cart.total(Cart.java:18)\nprice = 3\ncode = A\ncount = 0\n";
    JsonObject vars = JsonParser.parseString(server.post("ddr/getVariableAndArguments", trace).body()).getAsJsonObject();
    assertEquals("int price = 3\nString code = A\n", vars.get("arguments").getAsString());
    // Locals missing from the trace still appear, with nothing after the =.
    assertEquals("int count = 0\nString label = \nint sum = \n", vars.get("localVariables").getAsString());
    // After an unknown method is read, the same trace yields an empty object.
    methodBody("demo.shop.Cart.none(Cart.java:18)", "");
    assertEquals("{}", server.post("ddr/getVariableAndArguments", trace).body());
  }

  @Test
  void insideObjectListsItsFieldsAndKeepsNestedObjectsWhole() throws Exception
  {
    // Compared as parsed JSON, so key order does not matter; the nested Address{...} and [a, b]
    // stay whole instead of splitting at their inner commas.
    assertEquals(JsonParser.parseString("{\"name\":\"Bob\",\"address\":\"Address{city=Pune, zip=411}\",\"tags\":\"[a, b]\"}"),
        JsonParser.parseString(server.post("ddr/getInsideObject", "Person{name=Bob, address=Address{city=Pune, zip=411}, tags=[a, b]}").body()));
    // A bracketed list becomes index keys in order: 0 to x, 1 to y.
    assertEquals("{\"0\":\"x\",\"1\":\"y\"}", server.post("ddr/getInsideObject", "[x, y]").body());
    // A plain value with no braces or brackets yields an empty object.
    assertEquals("{}", server.post("ddr/getInsideObject", "42").body());
  }

  @Test
  void downloadWritesTheShownMethodOrItsClassToTheDownloadFolder() throws Exception
  {
    // The download in method mode writes the body that this call just read.
    String body = methodBody("demo.shop.Cart.total(Cart.java:18)", "");
    // 204 means no body is returned; the ../../ in the name is dropped, since the file appears
    // directly in temp.
    assertEquals(204, server.get("ddr/downLoadSourceCode?downloadFileName=..%2F..%2Ftotal.txt&downloadType=method").statusCode());
    Path temp = TestServer.WORK.resolve("webapps/netstorm/temp");
    // The saved method is the shown body with the mark tags removed.
    assertEquals(body.replace("<mark>", "").replace("</mark>", ""), Files.readString(temp.resolve("total.txt")));
    server.get("ddr/downLoadSourceCode?downloadFileName=Cart&downloadType=class");
    String source = Files.readString(temp.resolve("Cart.java"));
    assertTrue(source.startsWith("package demo.shop;") && source.contains("        return sum / (count - count);\n"), source);
    // The saved class text carries no block comments.
    assertFalse(source.contains("/*"), source);
  }

  @Test
  void sourceCodeComesWithItsLineNumbers() throws Exception
  {
    // This endpoint takes parameter types instead of a frame and returns each source line with its
    // line number as strings.
    JsonObject code = JsonParser.parseString(get("ddr/readSourceCode?fqm=demo.shop.Cart.total(int,String)")).getAsJsonObject();
    assertEquals("demo.shop.Cart", code.get("fileName").getAsString());
    assertTrue(code.get("data").toString().contains("{\"lineNumber\":\"18\",\"value\":\"return sum / (count - count);\"}"), code.toString());
    // Dots and encoded slashes in the class part make the name unparsable, so no file lookup is
    // attempted.
    assertEquals("Unable to parse method content.", get("ddr/readSourceCode?fqm=demo...%2F..%2F..%2Fx.C.m()"));
    assertEquals(NO_CLASS, get("ddr/readSourceCode?fqm=demo.shop.Nope.total()"));
  }
}
