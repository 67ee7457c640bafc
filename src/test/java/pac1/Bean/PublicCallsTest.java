/*
 * Exercises static and instance helpers directly, with no webapp started, against a work folder
 * rebuilt before every test. The String array passed to TestServer.prepareWork holds config lines:
 * an empty array leaves every setting at its default, and a test that needs a setting rebuilds the
 * folder with that line. Tests write their inputs (key files, display files, workspace folders)
 * under TestServer.WORK and then read back what the helper wrote or removed. The token test also
 * swaps System.in and System.out around a main call and restores them afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import pac1.Bean.acl.main.RestAPITokenValidation;
import pac1.Bean.monitors.dto.TechInfoDTO;
import pac1.Bean.monitors.utils.MonitorInformation;

/** The public calls that no endpoint makes: token check, RSA helper, time-zone list, xpra stop, test-asset paths, monitor catalogue, activity names. */
class PublicCallsTest
{
  /**
   * Rebuilding the folder before every test keeps files and settings from one test, such as the
   * secure-call line or the keys folder, from reaching the next.
   */
  @BeforeEach
  void work() throws Exception
  {
    TestServer.prepareWork(new String[0]);
  }

  @Test
  void tokenCheckStaysInForceWithoutAKey() throws Exception
  {
    // With default settings any token passes, and null means no error.
    assertNull(RestAPITokenValidation.validateInputs("anything", true), "the check is off unless SecureExtRestCalls = 1");
    // The fresh folder holds no decryption key, so once this line turns the check on, the calls
    // below meet the missing-key path.
    TestServer.prepareWork(new String[] {"SecureExtRestCalls = 1"});
    assertEquals("Decryption Key is not present", RestAPITokenValidation.validateInputs("abc_def_99999999999999", false));
    // With true as the second argument and this input, the generic error message comes back
    // instead of the missing-key one.
    assertEquals("Error occur while validate token.", RestAPITokenValidation.validateInputs("%zz", true));
    assertEquals(RestAPITokenValidation.TOKEN_NOT_PRESENT, RestAPITokenValidation.decryptgeneratedToken(null));

    // main reads the token from standard input and prints its result, so both streams are saved
    // here and replaced with in-memory ones.
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try
    {
      System.setIn(new ByteArrayInputStream("some-token\n".getBytes(StandardCharsets.UTF_8)));
      // Autoflush is on, so every println reaches the byte buffer before the buffer is read back.
      System.setOut(new PrintStream(printed, true, "UTF-8"));
      RestAPITokenValidation.main(new String[0]);
    }
    finally
    {
      // Restoring in finally keeps a failing main from leaving the JVM's standard streams
      // redirected for later tests.
      System.setIn(in);
      System.setOut(out);
    }
    // Only the ending is matched, so any text main prints before the error line does not matter.
    assertTrue(printed.toString("UTF-8").endsWith("Error: Decryption Key is not present\n"), printed.toString("UTF-8"));
  }

  @Test
  void rsaRoundTripOfTextAndFile() throws Exception
  {
    // A fresh 2048-bit pair is made on every run, so the test needs no stored key material.
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair pair = generator.generateKeyPair();
    Path dir = TestServer.WORK.resolve("keys");
    Files.createDirectories(dir);
    // Both keys are written as Base64 of their standard Java encodings (X.509 public, PKCS#8
    // private), which both the path-based and the string-based loaders below accept.
    Files.writeString(dir.resolve("public"), java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
    Files.writeString(dir.resolve("private"), java.util.Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));

    AsymmetricEncryption rsa = new AsymmetricEncryption();
    // This text round trip uses the path-based public loader and the string-based private loader.
    String secret = rsa.encryptText("user_pass_12345", rsa.getPublic(dir.resolve("public").toString()));
    assertFalse(secret.contains("user_pass"));
    assertEquals("user_pass_12345", rsa.decryptText(secret, rsa.getPrivateKeyByStringKey(Files.readString(dir.resolve("private")))));

    File plain = dir.resolve("plain.txt").toFile();
    File locked = dir.resolve("locked.bin").toFile();
    File opened = dir.resolve("opened.txt").toFile();
    Files.writeString(plain.toPath(), "file body");
    // The file round trip swaps them (string-based public, path-based private), so all four
    // loaders are covered.
    rsa.encryptFile(rsa.getFileInBytes(plain), locked, rsa.getPublicKeyByStringKey(Files.readString(dir.resolve("public"))));
    rsa.decryptFile(rsa.getFileInBytes(locked), opened, rsa.getPrivate(dir.resolve("private").toString()));
    assertEquals("file body", Files.readString(opened.toPath()));
  }

  @Test
  void timeZoneListIsWrittenWithThePriorityZonesFirst() throws Exception
  {
    // The constructor writes timezone_list.json into the work folder as a side effect; the
    // instance is not kept.
    new UpdateTimeZoneListJson();
    JsonArray list = JsonParser.parseString(Files.readString(TestServer.WORK.resolve("webapps/sys/unifiedConfig/timezone_list.json"))).getAsJsonArray();
    assertTrue(list.size() > 300);
    // Each entry nests its label under value.value, and this priority zone comes first, ahead of
    // the rest of the list.
    assertEquals("(UTC+0530), Asia/Calcutta", list.get(0).getAsJsonObject().getAsJsonObject("value").get("value").getAsString());
  }

  @Test
  void xpraStopRemovesTheDisplayFile() throws Exception
  {
    Path disp = TestServer.WORK.resolve(".tmp/xpra/desk1/xpra.disp");
    Files.createDirectories(disp.getParent());
    // stopXpraInstance receives only the display name and must find this file under
    // .tmp/xpra/<name>/ in the work folder.
    Files.writeString(disp, "57\n");
    XPRAUtil.stopXpraInstance("desk1");
    assertFalse(Files.exists(disp));
  }

  @Test
  void testAssetPathsAndTheDefaultProfileFromTheWorkspace() throws Exception
  {
    String work = Config.getWorkPath();
    // The first argument does not show in either path; a null profile becomes default, and a given
    // profile takes its place.
    assertEquals(work + "/workspace/admin/default/cavisson/scripts/shop/", TestAssetUtility.getTAPath("cavisson", null, "scripts", "shop"));
    assertEquals(work + "/workspace/admin/system/cavisson/scripts/shop/", TestAssetUtility.getTAPath("qa", "system", "scripts", "shop"));
    // With an empty base the result is just the name with a trailing slash.
    assertEquals("shop/", TestAssetUtility.getAbsoluteFilePath("", "shop"));

    // qa gets two profiles, and only perf holds the .default marker; after setDefaultProfile the
    // git config path points into perf.
    Files.createDirectories(TestServer.WORK.resolve("workspace/qa/default"));
    Files.createDirectories(TestServer.WORK.resolve("workspace/qa/perf"));
    Files.createFile(TestServer.WORK.resolve("workspace/qa/perf/.default"));
    TestAssetUtility.setDefaultProfile("qa");
    assertEquals(work + "/workspace/qa/perf/.workprofile.conf", TestAssetUtility.getGitConfigPath("qa"));
    // Once the work profile is deleted, the active profile falls back to default.
    TestAssetUtility.deleteWorkProfile("qa");
    assertEquals("default", TestAssetUtility.getActiveWorkProfile("qa"));
    // A user with no workspace folder also gets default, without an error.
    TestAssetUtility.setDefaultProfile("nobody");
    assertEquals("default", TestAssetUtility.getActiveWorkProfile("nobody"));
  }

  @Test
  void monitorCatalogueFromTheWorkFiles() throws Exception
  {
    MonitorInformation info = MonitorInformation.getInstance();
    // reload rereads the catalogue from this test's fresh work files, so the singleton does not
    // keep an earlier load.
    info.reload();
    TechInfoDTO linux = info.getMonInfoMap().get("linux");
    assertEquals("Linux", linux.getDisplayTechName());
    // The monitor marked hidden in the files is dropped, leaving two.
    assertEquals(2, linux.getMonInfoList().size(), "hiddenMon is left out");
    assertEquals(60, linux.getMinFrequency());
    // Cloud and APM entries carry the path of the JSON that drives them; the APM and error-code
    // maps come from static getters.
    assertEquals("/aws-monitoring", info.getCloudMonInfoMap().get("aws").getDrivenJson());
    assertEquals("/newRelic-monitoring", MonitorInformation.getApmInfoMap().get("newrelic").getDrivenJson());
    assertEquals("Connection refused", MonitorInformation.getErrCodeReason().get("E102"));
  }

  @Test
  void activityNameByItsText()
  {
    assertEquals(ActivityName.TASK_SCHEDULE, ActivityName.TASK_CREATION.fromValue("Task schedule"));
    // fromValue can be called on any constant and returns TASK_SCHEDULE here; matching is exact
    // and case-sensitive, and an unknown text throws instead of returning null.
    assertThrows(RuntimeException.class, () -> ActivityName.TASK_CREATION.fromValue("task schedule"));
  }
}
