package atg.service.fluoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceEvent;
import atg.service.fluoroscope.listener.AttributeAddingHtmlInsertingFilterParser;
import atg.service.fluoroscope.listener.HtmlInsertingFilterParser;
import atg.service.fluoroscope.listener.SensorEventHtmlInserterFactory;
import atg.service.fluoroscope.listener.SensorListenerImpl;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.Queue;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SVC2-3: in-page editing on a dsp: page served by the web host: the page
 * and droplet sensors report to the listeners, the page comes back with the
 * symbols of its events around the droplet's output (the markers taken out
 * again), and the caching listener's admin page lists the events; the
 * filter parser main passes HTML through.
 */
public class FluoroscopeWebTest
{
  static Server sServer;
  static int sPort;
  static File sTmp;
  static String sOldHome, sOldConfigPath;

  @BeforeClass
  public static void startHost() throws Exception {
    // One temporary directory holds the copied webapp, the config layer and the page build
    // directory, so stopHost can delete it all.
    sTmp = Files.createTempDirectory("fluoro").toFile();
    File webapp = new File(sTmp, "webapp");
    // The test page is written into the copy, so the source webapp is left unchanged.
    copy(new File("src/main/webapp"), webapp);
    // The ForEach output must come out as "[0][1]", so browserTypes has to hold two entries; the
    // form gives the page a third marked region.
    write(new File(webapp, "fl.jsp"), "<%@ taglib uri=\"/META-INF/dspjspTaglib1_1.tld\" prefix=\"dsp\" %><dsp:page>" +
          "<html><body><p>Before</p><dsp:droplet name=\"/atg/dynamo/droplet/ForEach\">" +
          "<dsp:param name=\"array\" bean=\"/atg/dynamo/servlet/pipeline/BrowserTyper.browserTypes\"/>" +
          "<dsp:oparam name=\"output\">[<dsp:valueof param=\"index\"/>]</dsp:oparam></dsp:droplet>" +
          "<p>After</p><dsp:form formid=\"f\"><dsp:input bean=\"/atg/dynamo/servlet/pipeline/BrowserTyper.browserTypes\" type=\"hidden\"/></dsp:form></body></html></dsp:page>");
    File layer = new File(sTmp, "layer");
    // "+=" appends the SensorManager to the initial services, so the sensors start with Nucleus.
    write(new File(layer, "Initial.properties"), "initialServices+=/atg/dynamo/service/fluoroscope/SensorManager\n");
    // Compiled pages go under the temporary directory, so they are deleted with it.
    write(new File(layer, "atg/dynamo/servlet/pagecompile/PageProcessor.properties"),
          "workingDir=" + new File(sTmp, "pagebuild").getAbsolutePath() + "\n");
    // Binding port 0 picks a free port. The socket is closed again before Jetty binds the same
    // number.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    // The old values are kept so stopHost can put them back, or clear them if they were unset.
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    System.setProperty("atg.dynamo.home", sTmp.getPath());
    // The layer comes after the shipped config, so its properties apply on top of it.
    System.setProperty("atg.configpath", new File("config").getAbsolutePath() + File.pathSeparator + layer.getAbsolutePath());
    InputStream in = System.in;
    // Anything read from standard input during start gets "yes". The real stream is restored even
    // if start fails.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    try {
      sServer = JettyStart.start(sPort, webapp.getPath(), "/");
    }
    finally {
      System.setIn(in);
    }
  }

  @AfterClass
  public static void stopHost() throws Exception {
    // The server is null when startHost failed before Jetty came up.
    if (sServer != null) sServer.stop();
    try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(sTmp.toPath())) {
      // Reverse order deletes children before their directories, because a directory must be empty
      // to be deleted.
      paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
  }

  @Test
  public void pageCarriesTheSymbolsOfItsEventsAndTheCachingListenerListsThem() throws Exception {
    String page = get("/fl.jsp");
    // The sensor markers must be taken out of the page once their symbols are in.
    assertFalse(page, page.contains("{{{atg:"));
    // The symbols "i[", "d[" and "f[" open around the page, the droplet output and the form, and
    // each is closed by its "]" counterpart. "(?s)" lets "." cross line breaks.
    assertTrue(page, page.matches("(?s)<a [^>]*Begin Page[^>]*>i\\[</a><html><body><p>Before</p>" +
                                  "<a [^>]*Begin Droplet: Begin droplet /atg/dynamo/droplet/ForEach[^>]*>d\\[</a>\\[0\\]\\[1\\]" +
                                  "<a [^>]*>\\]d</a><p>After</p><a [^>]*Form Begins[^>]*>f\\[</a><form .*\\]f</a></form></body></html>.*\\]i</a>"));
    String admin = get("/dyn/admin/nucleus/atg/dynamo/service/fluoroscope/listener/CachingListener/?contextId=/fl.jsp");
    assertTrue(admin, admin.contains("beginDroplet(/atg/dynamo/droplet/ForEach)"));
    // The page's begin event must be listed before the droplet's end event.
    assertTrue(admin, admin.indexOf("beginPage(/fl.jsp)") < admin.indexOf("endDroplet(/atg/dynamo/droplet/ForEach)"));
  }

  @Test
  public void eventLinkOfTheCachingListenerShowsTheEvent() throws Exception {
    get("/fl.jsp");
    String admin = get("/dyn/admin/nucleus/atg/dynamo/service/fluoroscope/listener/CachingListener/?contextId=/fl.jsp");
    java.util.regex.Matcher link = java.util.regex.Pattern.compile("href='([^']*\\?propertyName=identityHashToSensorEvent\\.\\d+)'").matcher(admin);
    assertTrue(admin, link.find());
    // A raw "|" is not a legal URI character, so it is percent-encoded before the request.
    String event = get(link.group(1).replace("|", "%7C"));
    assertTrue(event, event.contains("<p>Value: atg.service.fluoroscope.sensor.PageTagSensor$PageBeginSensorEvent[beginPage(/fl.jsp)]</p>"));
  }

  @Test
  public void disabledMarkingLeavesThePageAlone() throws Exception {
    SensorListenerImpl marking = (SensorListenerImpl) Nucleus.getGlobalNucleus()
      .resolveName("/atg/dynamo/service/fluoroscope/listener/HtmlMarkingSensorListener");
    // The listener is a shared component. It is re-enabled in finally so the other tests still get
    // marked pages.
    marking.setEnabled(false);
    try {
      String page = get("/fl.jsp");
      // With marking off, the droplet output stands bare between the paragraphs and no event
      // anchors appear.
      assertTrue(page, page.startsWith("<html><body><p>Before</p>[0][1]<p>After</p><form ") && !page.contains("atgSensorEvent"));
      assertFalse(page, page.contains("{{{"));
    }
    finally {
      marking.setEnabled(true);
    }
  }

  @Test
  public void enablingARunningListenerEnablesItsRequiredListener() throws Exception {
    final SensorListenerImpl required = new SensorListenerImpl() {
      public void sensed(SensorEvent pEvent) {}
    };
    SensorListenerImpl listener = new SensorListenerImpl() {
      public void sensed(SensorEvent pEvent) {}
      public SensorListener[] getRequiredSensorListeners() { return new SensorListener[] { required }; }
    };
    listener.setEnabled(false);
    required.setEnabled(false);
    // The listener is started while it and its required listener are both disabled. Only the later
    // enable may switch the required one on.
    listener.startService(new ServiceEvent(this, listener, null, null));
    listener.setEnabled(true);
    assertTrue(required.isEnabled());
  }

  /** An event positioned in the output; its markup is "<e/>". */
  static class Event extends SensorEvent {
    /**
     * The offset is a character position in the written HTML; -1 means the event has no position.
     */
    Event(int pOffset) { super("test"); setOffset(pOffset); }
    public String getEventTypeTitle() { return "t"; }
    public String getSymbol() { return "e"; }
    public String getCssColor() { return "red"; }
    public String getShortDescription() { return "e"; }
    public String getLongDescription() { return "e"; }
    public String getConfigurationPath() { return null; }
    public Object getManagerComponent() { return null; }
    public File getFileReference() { return null; }
  }

  @Test
  public void insertsEventsInTextOrBeforeTagsAndBoilerplateAroundTheBody() throws Exception {
    SensorEventHtmlInserterFactory factory = new SensorEventHtmlInserterFactory() {
      public String getFactoryName() { return "test"; }
      public SensorEventHtmlInserter getSensorHtmlInserterForRequest(DynamoHttpServletRequest pRequest) {
        return new SensorEventHtmlInserter() {
          // Each event's markup carries its offset, so the expected output shows where each event
          // landed.
          public String getHtmlForSensorEvent(SensorEvent pEvent) { return "<e" + pEvent.getOffset() + "/>"; }
          public String getHtmlBeforeEndHead() { return "<h/>"; }
          public String getHtmlAfterBeginBody() { return "<b/>"; }
          public String getHtmlBeforeEndBody() { return "<z/>"; }
        };
      }
    };
    // Offsets: 35 is the "<" of "<p>", 36 is inside that tag, 39 is "b", 53 is the "<" in the
    // script text, and 64 is "!".
    String html = "<html><head></head><body class=\"c\"><p>ab</p><script>x<y</script>!</body></html>";
    Queue<SensorEvent> queue = new LinkedList<SensorEvent>();
    // at 'b', at '<' of <p>, inside the <p> tag, inside the script, and one without a position
    for (int offset : new int[] { 39, 35, 36, 53, -1 }) queue.add(new Event(offset));
    StringWriter out = new StringWriter();
    HtmlInsertingFilterParser parser = new HtmlInsertingFilterParser(out, new DynamoHttpServletRequest(), queue, factory);
    java.io.PrintWriter writer = parser.getFilteringPrintWriter();
    writer.write(html);
    writer.flush();
    // An event inside a tag is written after the tag, and one inside a script is written after
    // "</script>". The boilerplate goes before "</head>", after the body start tag and before
    // "</body>".
    assertEquals("<html><head><h/></head><body class=\"c\"><b/><e35/><p><e36/>a<e39/>b</p><script>x<y</script><e53/>!<z/></body></html>",
                 out.toString());
    // The event with offset -1 is never taken from the queue.
    assertEquals(1, queue.size());
  }

  @Test
  public void filterParserMainPassesHtmlThrough() throws Exception {
    // An unquoted attribute and self-closing tags must come back byte for byte.
    String html = "<p class=x>a<br/><img src=\"i.png\" /></p>";
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // main reads standard input and writes standard output. Both are swapped here and restored in
    // finally.
    System.setIn(new ByteArrayInputStream(html.getBytes("UTF-8")));
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      AttributeAddingHtmlInsertingFilterParser.main(new String[0]);
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    assertEquals(html, bytes.toString("UTF-8"));
  }

  static String get(String pPath) throws Exception {
    // The whole response body is read and decoded as UTF-8.
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + pPath).openStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  static void write(File pFile, String pText) throws Exception {
    pFile.getParentFile().mkdirs();
    Files.write(pFile.toPath(), pText.getBytes("UTF-8"));
  }

  static void copy(File pFrom, File pTo) throws Exception {
    try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(pFrom.toPath())) {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) paths::iterator) {
        // The relative path is resolved as a string, so it fits the target directory.
        java.nio.file.Path to = pTo.toPath().resolve(pFrom.toPath().relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to);
      }
    }
  }

  static void restore(String pName, String pValue) {
    // A null value means the property was unset before, so it is cleared rather than set.
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }
}
