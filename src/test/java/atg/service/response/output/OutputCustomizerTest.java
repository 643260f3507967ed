package atg.service.response.output;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;

/** JSON and XML output of a Nucleus bean through the configured output customizers. */
public class OutputCustomizerTest {
  /**
   * Shared by all tests: started once in start and stopped in stop.
   */
  static Nucleus sNucleus;
  static File sDir;

  /** A bean with simple, list, map and nested bean properties. */
  public static class Item {
    /**
     * mSelf lets a test make the bean refer to itself; mChild gives nesting depth.
     */
    String mName = "box"; int mCount = 3; Item mChild; Item mSelf;
    List<String> mTags = Arrays.asList("a", "b");
    /**
     * Copied into a TreeMap because singletonMap is immutable.
     */
    Map<String, Object> mSizes = new TreeMap<>(Collections.singletonMap("w", 2));
    public String getName() { return mName; } public void setName(String p) { mName = p; }
    public int getCount() { return mCount; } public void setCount(int p) { mCount = p; }
    public List<String> getTags() { return mTags; }
    public Map<String, Object> getSizes() { return mSizes; }
    public Item getChild() { return mChild; } public void setChild(Item p) { mChild = p; }
    public Item getSelf() { return mSelf; } public void setSelf(Item p) { mSelf = p; }
  }

  @BeforeClass public static void start() throws Exception {
    sDir = Files.createTempDirectory("output").toFile();
    String out = "atg/rest/output/";
    // The entry "class" is excluded from every bean, while the entry prefixed with the Item class
    // name drops count from Item beans only.
    ServiceTestSupport.dir(new File(sDir, "config"), ServiceTestSupport.base(
      out + "ResponseGenerator.properties",
        "$class=atg.service.response.output.ResponseGeneratorImpl\nexcludedProperties=class," + Item.class.getName() + ".count\n",
      out + "JSONOutputCustomizer.properties",
        "$class=atg.service.response.output.JSONOutputCustomizer\nresponseGenerator=ResponseGenerator\nmimeTypes=application/json\n",
      out + "XMLOutputCustomizer.properties",
        "$class=atg.service.response.output.XMLOutputCustomizer\nresponseGenerator=ResponseGenerator\nmimeTypes=text/xml\n",
      "test/Item.properties", "$class=" + Item.class.getName() + "\nname=crate\nchild=Child\n",
      "test/Child.properties", "$class=" + Item.class.getName() + "\nname=inner\n"));
    sNucleus = ServiceTestSupport.start(sDir, new File(sDir, "config"));
  }

  @AfterClass public static void stop() throws Exception {
    // The null check lets cleanup run even when start failed before Nucleus came up.
    if (sNucleus != null) sNucleus.stopService();
    atg.core.io.FileUtils.deleteDir(sDir.getPath());
  }

  OutputCustomizer customizer(String pName) {
    // Customizers live under the same path the properties files are written to in start.
    return (OutputCustomizer)sNucleus.resolveName("/atg/rest/output/" + pName);
  }

  @Test public void beanAsJsonAndXml() throws Exception {
    Object item = sNucleus.resolveName("/test/Item");
    Map<OutputCustomizer.OptionKey, Object> opts = new HashMap<>();
    // Item's child property names Child, resolved next to Item, so the nested bean is the one
    // named "inner".
    JSONObject json = new JSONObject(customizer("JSONOutputCustomizer").generateResponse(item, opts));
    assertEquals("crate", json.getString("name"));
    assertEquals("inner", json.getJSONObject("child").getString("name"));
    assertEquals("b", json.getJSONArray("tags").getString(1));
    assertEquals(2, json.getJSONObject("sizes").getInt("w"));
    assertFalse("excluded for Item", json.has("count"));
    assertFalse(json.has("class"));

    String xml = customizer("XMLOutputCustomizer").generateResponse(item, opts);
    assertTrue(xml, xml.contains("<atgResponse>"));
    assertTrue(xml, xml.contains("<name>crate</name>"));
    assertTrue(xml, xml.contains("<name>inner</name>"));
    assertFalse(xml, xml.contains("<count>"));
  }

  @Test public void selfReferenceIsCutAndDepthIsLimited() throws Exception {
    Item item = new Item();
    item.setSelf(item);
    item.setChild(new Item());
    item.getChild().setChild(new Item());
    Map<OutputCustomizer.OptionKey, Object> opts = new HashMap<>();
    // The top-level bean is depth 0 and its child depth 1, so the grandchild at depth 2 is left
    // out.
    opts.put(OutputCustomizer.StandardOptionKey.MaxNestingDepth, 1);
    JSONObject json = (JSONObject)customizer("JSONOutputCustomizer").generateResponseAsObject(item, opts);
    // The self property is written once; the repeated bean is not expanded a second time.
    assertFalse("the cycle is cut at the repeated bean", json.getJSONObject("self").has("self"));
    assertTrue(json.getJSONObject("child").has("name"));
    assertFalse("depth 2 is past the limit", json.getJSONObject("child").has("child"));
  }

  @Test public void jsonIsWrittenToTheResponse() throws Exception {
    atg.servlet.GenericHttpServletResponse raw = new atg.servlet.GenericHttpServletResponse();
    atg.servlet.DynamoHttpServletResponse res = new atg.servlet.DynamoHttpServletResponse(raw);
    Map<OutputCustomizer.OptionKey, Object> opts = new HashMap<>();
    // The assertion uses startsWith because a charset may follow the media type.
    opts.put(OutputCustomizer.StandardOptionKey.ContentType, "application/json");
    customizer("JSONOutputCustomizer").generateAndWriteResponse(Collections.singletonMap("k", "v"), res, opts);
    // Flushed first so the container response holds what the Dynamo response buffered.
    res.flushBuffer();
    assertTrue(raw.getContentType(), raw.getContentType().startsWith("application/json"));
    assertEquals("v", new JSONObject(raw.getContentAsString()).getString("k"));
  }

  @Test public void userInputEnvelopeAndOptionKeys() throws Exception {
    Map<OutputCustomizer.OptionKey, Object> opts = new HashMap<>();
    // Contains < and > so the XML output must escape it.
    opts.put(OutputCustomizer.StandardOptionKey.UserInput, "q<1>");
    String xml = customizer("XMLOutputCustomizer").generateResponse(Collections.singletonMap("k", "v"), opts)
      .replaceAll(">\\s+<", "><");
    assertTrue(xml, xml.contains("<atg-rest-response><k>v</k></atg-rest-response>"));
    assertTrue(xml, xml.contains("<atg-rest-user-input>q&lt;1&gt;</atg-rest-user-input>"));
    // optionKeyFor finds any standard key by name, whatever constant it is called on, and the
    // match is case-sensitive.
    assertSame(OutputCustomizer.StandardOptionKey.ContentType,
               OutputCustomizer.StandardOptionKey.IndentSize.optionKeyFor("ContentType"));
    assertNull(OutputCustomizer.StandardOptionKey.IndentSize.optionKeyFor("contentType"));
  }

  @Test public void xmlIsWrittenToTheResponseInItsEncoding() throws Exception {
    atg.servlet.GenericHttpServletResponse raw = new atg.servlet.GenericHttpServletResponse();
    atg.servlet.DynamoHttpServletResponse res = new atg.servlet.DynamoHttpServletResponse(raw);
    Map<OutputCustomizer.OptionKey, Object> opts = new HashMap<>();
    // The euro sign is outside ASCII and Latin-1, so it survives only if the bytes are written and
    // read in one encoding.
    customizer("XMLOutputCustomizer").generateAndWriteResponse(Collections.singletonMap("k", "\u20ac"), res, opts);
    res.flushBuffer();
    assertTrue(raw.getContentAsString(), raw.getContentAsString().contains("<k>\u20ac</k>"));
  }
}
