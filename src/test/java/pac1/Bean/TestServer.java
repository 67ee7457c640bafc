/*
 * Shared harness for the endpoint tests: prepareWork rebuilds the NS_WDIR folder from work/ and
 * the named test resource folders, then reloads Config. applySql loads db/setup.sql and the test's
 * rows into the test database. The constructor starts src/main/webapp in embedded Jetty on a
 * loopback port chosen by the OS. get, post and postForm then send requests relative to
 * /DashboardServer/v2/. Tests call prepareWork, then applySql when they need rows, then construct
 * the server, and close it when done.
 */
package pac1.Bean;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The test harness: a fresh NS_WDIR (a copy of work/ plus the test's own files), db/setup.sql and the test's rows
 * applied, and the webapp of src/main/webapp started in an embedded Jetty on a free port, as mvn jetty:run starts it.
 */
public class TestServer implements AutoCloseable
{
  /**
   * Read once, when the class loads: if NS_WDIR is unset, Paths.get fails and class initialization
   * fails with it.
   */
  public static final Path WORK = Paths.get(System.getenv("NS_WDIR"));
  private final Server server;
  private final WebAppContext webApp;
  private final String baseUrl;
  private final HttpClient client = HttpClient.newHttpClient();

  /** Lays out NS_WDIR anew from work/ and src/test/resources/<dir> for each dir, with config.ini lines added. */
  public static void prepareWork(String[] configLines, String... testDirs) throws Exception
  {
    // Removes whatever an earlier test class left, so its files cannot leak into this one.
    deleteTree(WORK);
    copyTree(Paths.get("work"), WORK);
    deleteTree(WORK.resolve("logs")); // test runs a try of the README start left in work/ (git ignores them)
    deleteTree(WORK.resolve("webapps/logs"));
    // Later folders overwrite work/ and earlier folders where paths match, since copies replace
    // existing files.
    for (String dir : testDirs)
      copyTree(Paths.get("src/test/resources", dir), WORK);
    Path config = WORK.resolve("webapps/sys/config.ini");
    // Appends the lines, joined by newlines and followed by a final one; an empty array adds only
    // a newline. APPEND without CREATE requires config.ini to exist already in work/.
    Files.write(config, (String.join("\n", configLines) + "\n").getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
    // Reloads the static Config so it reflects the appended lines before any server starts.
    Config.loadConfigFile();
  }

  /** Runs db/setup.sql, then each script of src/test/resources, as postgres on database test. */
  public static void applySql(String... scripts) throws Exception
  {
    // One connection runs setup.sql first and then each script in the given order, each file sent
    // whole as a single statement string.
    try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", ""); Statement st = conn.createStatement())
    {
      st.execute(Files.readString(Paths.get("db/setup.sql")));
      for (String script : scripts)
        st.execute(Files.readString(Paths.get("src/test/resources", script)));
    }
  }

  public TestServer() throws Exception
  {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 lets the OS pick a free port; the actual port is read after start.
    connector.setPort(0);
    server.addConnector(connector);
    webApp = new WebAppContext("src/main/webapp", "/DashboardServer");
    // Parent-first loading makes the webapp share the test classpath's classes, so a Config reload
    // made by a test is the one the webapp sees.
    webApp.setParentLoaderPriority(true);
    server.setHandler(webApp);
    server.start();
    // getLocalPort gives the bound port only after start.
    baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/DashboardServer/v2/";
  }

  public HttpResponse<String> get(String path) throws Exception
  {
    // The path is appended raw, so callers must encode query values themselves.
    return client.send(HttpRequest.newBuilder(URI.create(baseUrl + path)).GET().build(), HttpResponse.BodyHandlers.ofString());
  }

  public HttpResponse<String> post(String path, String json) throws Exception
  {
    // The body is sent unchanged with a JSON content type.
    HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + path)).header("Content-Type", "application/json")
        .POST(HttpRequest.BodyPublishers.ofString(json)).build();
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  public javax.servlet.ServletContext servletContext()
  {
    // Gives tests direct access to the webapp's servlet context.
    return webApp.getServletContext();
  }

  public HttpResponse<String> postForm(String path, String form) throws Exception
  {
    // The form string must already be URL-encoded.
    HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + path)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form)).build();
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  @Override
  public void close() throws Exception
  {
    server.stop();
  }

  private static void copyTree(Path from, Path to) throws Exception
  {
    // A missing source copies nothing, so a test may name a resource folder that does not exist.
    if (!Files.exists(from))
      return;
    try (Stream<Path> paths = Files.walk(from))
    {
      // The walk visits a folder before its contents, so each target folder exists before files
      // are copied into it.
      for (Path p : (Iterable<Path>) paths::iterator)
      {
        // Resolves the same relative location under the target.
        Path target = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p))
          Files.createDirectories(target);
        else
          Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
  }

  private static void deleteTree(Path dir) throws Exception
  {
    if (!Files.exists(dir))
      return;
    try (Stream<Path> paths = Files.walk(dir))
    {
      // Reverse order deletes children before their parents, so each folder is empty when it is
      // removed; failed deletes are ignored.
      paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }
}
