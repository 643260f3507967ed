package atg.droplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Calendar;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A form handler served through the web host's request pipeline.
 * The DropletEventServlet links itself into the pipeline; a registered form
 * posted to a page sets the handler's properties through tag converters,
 * calls its handle method and redirects; conversion errors, required
 * fields and a failing handler become form exceptions; a multipart form
 * uploads a file to an UploadedFile property.
 */
public class FormHandlerWebTest
{
  static Server sServer;
  static int sPort;
  static String sOldHome, sOldConfigPath;
  static DropletEventServlet sEvents;
  static File sTmp;
  static TestFormHandler sHandler;

  @BeforeClass
  public static void startHost() throws Exception {
    // One temp directory holds the copied webapp, the home and the config, so nothing is written
    // into the source tree; stopHost deletes it.
    sTmp = Files.createTempDirectory("forms").toFile();
    File webapp = new File(sTmp, "webapp");
    copy(new File("src/main/webapp"), webapp);
    // The posts and the error redirect go to /form.html, so the page must exist; the tests that
    // expect 200 get this page back.
    Files.write(new File(webapp, "form.html").toPath(), "<html>form page</html>".getBytes("UTF-8"));
    // Binding port 0 yields a free port; the socket is closed again so Jetty can bind the same
    // number.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    // The old values are kept so stopHost can put them back; restore clears a property that was
    // unset before.
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    System.setProperty("atg.dynamo.home", new File(sTmp, "home").getPath());
    new File(sTmp, "home").mkdirs();
    File config = new File(sTmp, "config");
    copy(new File("config"), config);
    new File(config, "atg/test").mkdirs();
    // Global scope makes the instance resolved below the same one the requests fill in. The
    // "?error" in errorURL is what the error test matches in Location.
    Files.write(new File(config, "atg/test/Person.properties").toPath(),
                ("$class=atg.droplet.TestFormHandler\n$scope=global\nsuccessURL=/ok.html\nerrorURL=/form.html?error\n").getBytes("UTF-8"));
    // With APPEND as the only option the file is not created, so the copied config must already
    // hold DynamoHandler.properties. "+=" adds to insertableServlets rather than replacing the
    // list.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/DynamoHandler.properties").toPath(),
                "insertableServlets+=/atg/dynamo/servlet/pagecompile/DropletEventServlet\n".getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // The config path must be set before JettyStart starts Nucleus, which reads it.
    System.setProperty("atg.configpath", config.getAbsolutePath());
    java.io.InputStream in = System.in;
    // JettyStart reads "yes" from standard input. The real stream is restored in finally, even if
    // startup throws.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    try {
      sServer = JettyStart.start(sPort, webapp.getPath(), "/");
    }
    finally {
      System.setIn(in);
    }
    Nucleus n = Nucleus.getGlobalNucleus();
    sEvents = (DropletEventServlet)n.resolveName("/atg/dynamo/servlet/pagecompile/DropletEventServlet");
    sHandler = (TestFormHandler)n.resolveName("/atg/test/Person");
    // the fields a page with this form registers
    FormTag form = sEvents.addForm("/form.html.person");
    form.setRequiresSessionConfirmation(false);
    Properties date = new Properties();
    date.setProperty("date", "dd.MM.yyyy");
    Properties required = new Properties();
    required.setProperty("required", "true");
    form.addTag(null, "/atg/test/Person.age", "text", null, 0, null, null, null);
    // With the pattern dd.MM.yyyy, "03.04.1990" is 3 April 1990, while "1990-04-03" fails
    // conversion.
    form.addTag(null, "/atg/test/Person.birth", "text", null, 0, null, null, date);
    // Marking nick required turns an empty value into MISSING_REQUIRED.
    form.addTag(null, "/atg/test/Person.nick", "text", null, 0, null, null, required);
    form.addTag(null, "/atg/test/Person.sizes", "checkbox", null, 0, null, null, null);
    form.addTag(null, "/atg/test/Person.handleSave", "submit", null, -10, null, null, null);
    // the same form, with session confirmation
    FormTag confirmed = sEvents.addForm("/form.html.confirmed");
    confirmed.addTag(null, "/atg/test/Person.age", "text", null, 0, null, null, null);
    // a multipart form with a file field
    FormTag upload = sEvents.addForm("/form.html.upload");
    upload.setRequiresSessionConfirmation(false);
    upload.addTag(null, "/atg/test/Person.file", "file", null, 0, null, null, null);
    upload.addTag(null, "/atg/test/Person.handleSave", "submit", null, -10, null, null, null);
  }

  /**
   * Files.walk lists a directory before its contents, so each directory exists before its files
   * are copied. Existing files are overwritten.
   */
  static void copy(File pFrom, File pTo) throws Exception {
    try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(pFrom.toPath())) {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>)paths::iterator) {
        java.nio.file.Path to = pTo.toPath().resolve(pFrom.toPath().relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void restore(String pName, String pValue) {
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }

  @AfterClass
  public static void stopHost() throws Exception {
    // sServer is null if startup failed before Jetty came up.
    if (sServer != null)
      sServer.stop();
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
  }

  static HttpURLConnection post(String pBody) throws Exception {
    return post(pBody, "application/x-www-form-urlencoded");
  }

  static HttpURLConnection post(String pBody, String pContentType) throws Exception {
    // Redirects are not followed, so the tests see the 302 and its Location header.
    HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/form.html").openConnection();
    c.setInstanceFollowRedirects(false);
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", pContentType);
    try (OutputStream out = c.getOutputStream()) {
      out.write(pBody.getBytes("UTF-8"));
    }
    // Reading the code sends the request and waits for the answer; later calls return the same
    // cached code.
    c.getResponseCode();
    return c;
  }

  /**
   * Every field gets its "_D:" entry (a space, encoded as '+') before its value; sizes is always
   * 7, and handleSave=Save presses the button. fields("42", ...) yields
   * "..._D:/atg/test/Person.age=+&/atg/test/Person.age=42&...".
   */
  static String fields(String pAge, String pBirth, String pName) {
    String p = "/atg/test/Person.";
    return "_DARGS=/form.html.person&_D:" + p + "age=+&" + p + "age=" + pAge +
      "&_D:" + p + "birth=+&" + p + "birth=" + pBirth + "&_D:" + p + "nick=+&" + p + "nick=" + pName +
      "&_D:" + p + "sizes=+&" + p + "sizes=7&" + p + "handleSave=Save";
  }

  @Test
  public void submittedFormSetsPropertiesAndRedirects() throws Exception {
    HttpURLConnection c = post(fields("42", "03.04.1990", "Ann"));
    assertEquals(302, c.getResponseCode());
    // The container may append ;jsessionid to the redirect target.
    assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").matches(".*/ok.html(;jsessionid=.*)?"));
    assertEquals(42, sHandler.getAge());
    assertEquals("Ann", sHandler.getNick());
    // one checked box of a group sets an array of one
    assertEquals(7, sHandler.getSizes()[0]);
    Calendar cal = Calendar.getInstance();
    cal.setTime(sHandler.getBirth());
    assertEquals(1990, cal.get(Calendar.YEAR));
    assertEquals(Calendar.APRIL, cal.get(Calendar.MONTH));
    // All tests share the global handler and run in no fixed order, so this relies on the form
    // exceptions being reset on each submission.
    assertEquals(0, sHandler.getFormExceptions().size());
  }

  @Test
  public void conversionErrorsAndMissingRequiredGoToTheErrorURL() throws Exception {
    // Three errors: "x1" is no int, the date does not match dd.MM.yyyy, and the required nick is
    // empty.
    HttpURLConnection c = post(fields("x1", "1990-04-03", ""));
    assertEquals(302, c.getResponseCode());
    assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").matches(".*/form.html(;jsessionid=[^?]*)?[?]error"));
    assertEquals(3, sHandler.getFormExceptions().size());
    // Property exceptions are keyed by the bare property name; the full component path comes from
    // getPropertyPath.
    DropletFormException age = (DropletFormException)sHandler.getPropertyExceptions().get("age");
    assertEquals("/atg/test/Person.age", age.getPropertyPath());
    assertEquals(TagConversionException.INVALID_VALUE,
                 ((DropletFormException)sHandler.getPropertyExceptions().get("birth")).getErrorCode());
    assertEquals(TagConversionException.MISSING_REQUIRED,
                 ((DropletFormException)sHandler.getPropertyExceptions().get("nick")).getErrorCode());
  }

  @Test
  public void failingHandlerIsReportedAndThePageRenders() throws Exception {
    // Nick "boom" makes handleSave throw, so nothing redirects and the form page is served with
    // 200.
    HttpURLConnection c = post(fields("7", "01.01.2000", "boom"));
    assertEquals(200, c.getResponseCode());
    assertTrue(sHandler.hasUncheckedFormExceptions());
    assertEquals("save failed", ((DropletException)sHandler.getFormExceptions().get(0)).getMessage());
  }

  @Test
  public void formWithoutSessionConfirmationIsIgnored() throws Exception {
    // A known value, so a post that got through would show as 99.
    sHandler.setAge(5);
    HttpURLConnection c = post("_DARGS=/form.html.confirmed&_D:/atg/test/Person.age=+&/atg/test/Person.age=99");
    assertEquals(200, c.getResponseCode());
    assertEquals(5, sHandler.getAge());
    // unknown forms are ignored as well
    assertEquals(200, post("_DARGS=/no.such.form&/atg/test/Person.age=99").getResponseCode());
    assertEquals(5, sHandler.getAge());
  }

  @Test
  public void uploadedFileReachesTheHandler() throws Exception {
    // Another test may have left nick as "boom". The upload form has no nick field, so it is reset
    // here to keep handleSave from throwing.
    sHandler.setNick("Ann");
    String p = "/atg/test/Person.";
    // Parts are separated by "--b" and CRLFs, and the body ends with "--b--". The _D: part carries
    // a single space, as in the urlencoded posts.
    String body = "--b\r\nContent-Disposition: form-data; name=\"_DARGS\"\r\n\r\n/form.html.upload\r\n" +
      "--b\r\nContent-Disposition: form-data; name=\"_D:" + p + "file\"\r\n\r\n \r\n" +
      "--b\r\nContent-Disposition: form-data; name=\"" + p + "file\"; filename=\"notes.txt\"\r\n" +
      "Content-Type: text/plain\r\n\r\nfile content\r\n" +
      "--b\r\nContent-Disposition: form-data; name=\"" + p + "handleSave\"\r\n\r\nSave\r\n--b--\r\n";
    // The 302 shows that handleSave ran and redirected to successURL.
    assertEquals(302, post(body, "multipart/form-data; boundary=b").getResponseCode());
    assertEquals("notes.txt", sHandler.getFile().getFilename());
    assertEquals("file content", new String(sHandler.getFile().toByteArray(), "UTF-8"));
  }
}
