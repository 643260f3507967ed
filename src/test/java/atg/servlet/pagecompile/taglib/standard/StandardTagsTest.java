package atg.servlet.pagecompile.taglib.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TagWrapper;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;
import atg.taglib.dspjsp.TestPageContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;

/**
 * The standard jsp: actions as tag handlers, loaded from
 * JspTags.tld the way the page compiler loads it and taken from the tag
 * pools; the Test main dumps a tag library; the actions' error rules.
 */
public class StandardTagsTest
{
  /**
   * Classpath resource path of the JSP standard actions library; setUp loads it through the test
   * class loader, as the page compiler does.
   */
  static final String URI = "/atg/servlet/pagecompile/taglib/standard/JspTags.tld";

  /** A bean for useBean and getProperty. */
  public static class Item {
    /**
     * The value holds markup so the output check can show getProperty writes it as is: the page
     * starts with "a<b>".
     */
    public String getName() { return "a<b>"; }
  }

  /** A bean for setProperty. */
  public static class Counter {
    /**
     * Both fields start non-null and non-zero so setPropertyToANullValue can show one value
     * changing and the other not.
     */
    String mLabel = "start";
    int mCount = 3;
    public String getLabel() { return mLabel; }
    public void setLabel(String pLabel) { mLabel = pLabel; }
    public int getCount() { return mCount; }
    public void setCount(int pCount) { mCount = pCount; }
  }

  TaglibManager mTags;
  TestPageContext mPage;

  @Before
  public void setUp() throws Exception {
    mTags = TaglibManagerFactory.loadTagLibrary(URI, getClass().getClassLoader(), 4, null);
    // A do-nothing servlet only gives the page context a servlet; no request or response is
    // passed.
    GenericServlet page = new GenericServlet() {
        public void service(ServletRequest pReq, ServletResponse pRes) {}
      };
    mPage = new TestPageContext(page, null, null, null);
  }

  /** Checks a tag out of its pool, as generated page code does, and gives it the page. */
  TagWrapper tag(String pName, Tag pParent) throws Exception {
    // A checked-out wrapper goes back to its pool only through checkIn; the assertSame in
    // pageUsesBeanPropertyAndPlugin depends on that.
    TagWrapper w = mTags.getTagManager(pName).checkOutTag(pName);
    w.getTag().setPageContext(mPage);
    w.getTag().setParent(pParent);
    return w;
  }

  @Test
  public void pageUsesBeanPropertyAndPlugin() throws Exception {
    TagWrapper w = tag("useBean", null);
    UseBeanTag useBean = (UseBeanTag)w.getTag();
    useBean.setId("item");
    useBean.setClass(Item.class.getName());
    assertEquals(Tag.EVAL_BODY_INCLUDE, useBean.doStartTag());
    useBean.doEndTag();
    w.checkIn();
    assertTrue(mPage.getAttribute("item") instanceof Item);

    // the pool hands the same handler back, released
    TagWrapper again = tag("useBean", null);
    assertSame(w, again);
    // Checking in released the handler, so the class name set for the earlier use is gone.
    assertEquals(null, ((UseBeanTag)again.getTag()).getClassName());

    GetPropertyTag get = (GetPropertyTag)tag("getProperty", null).getTag();
    get.setName("item");
    get.setProperty("name");
    get.doStartTag();

    PluginTag plugin = (PluginTag)tag("plugin", null).getTag();
    plugin.setType("applet");
    plugin.setCode("Clock.class");
    plugin.setCodebase("/applets");
    plugin.setJreversion("1.2");
    assertEquals(Tag.EVAL_BODY_INCLUDE, plugin.doStartTag());
    // params and param find their plugin through the parent chain, so each gets its enclosing tag;
    // misuseIsReported shows the errors when the parent is null.
    ParamsTag params = (ParamsTag)tag("params", plugin).getTag();
    assertEquals(Tag.EVAL_BODY_INCLUDE, params.doStartTag());
    ParamTag param = (ParamTag)tag("param", params).getTag();
    param.setName("zone");
    param.setValue("UTC \"now\"");
    param.doStartTag();
    plugin.doEndTag();

    String out = mPage.output();
    assertTrue(out, out.startsWith("a<b><OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\">"));
    // type "applet" with jreversion "1.2" gives this MIME type.
    assertTrue(out, out.contains("<PARAM name=\"type\" value=\"application/x-java-applet;version=1.2\">"));
    // The param shows twice: as a PARAM element and as an attribute after java_codebase, with
    // quotes escaped as &quot; both times.
    assertTrue(out, out.contains("<PARAM name=\"zone\" value=\"UTC &quot;now&quot;\">"));
    assertTrue(out, out.contains(" java_code=\"Clock.class\" java_codebase=\"/applets\" zone=\"UTC &quot;now&quot;\">"));
  }

  @Test
  public void testMainDumpsTagLibrary() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Captured with autoflush and UTF-8, and decoded with the same charset below.
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      atg.servlet.pagecompile.taglib.Test.main(new String[] {
          "src/test/resources/atg/servlet/pagecompile/taglib/test/TestTags.tld" });
    }
    finally {
      // Restored in finally so a failing main does not leave System.out redirected for later
      // tests.
      System.setOut(old);
    }
    String out = bytes.toString("UTF-8");
    assertTrue(out, out.contains("  shortname: test\n"));
    assertTrue(out, out.contains("    teiClass: atg.servlet.pagecompile.taglib.test.ForEachTEI\n"));
    // a tag without a teiclass gets the default extra info
    assertTrue(out, out.contains("    teiClass: atg.servlet.pagecompile.taglib.TagExtraInfoImpl\n"));
    // The spacing must match the dump format exactly, two spaces between fields.
    assertTrue(out, out.contains("      bool: (required: false  rtexprvalue: true  propertySetter: setBool  propertyClass: boolean)"));
  }

  /** Runs the tag's start and returns the message of the JspException it must throw. */
  static String failure(Tag pTag) {
    try {
      // Only a JspException counts; any other exception propagates and fails the test.
      pTag.doStartTag();
    }
    catch (JspException exc) {
      return exc.getMessage();
    }
    // fail throws, so the return below is never reached; it only satisfies the compiler.
    fail("no JspException from " + pTag);
    return null;
  }

  @Test
  public void misuseIsReported() throws Exception {
    GetPropertyTag get = (GetPropertyTag)tag("getProperty", null).getTag();
    get.setName("nothing");
    get.setProperty("name");
    assertEquals("There is no bean \"nothing\" in page scope to get a property from.", failure(get));

    UseBeanTag useBean = (UseBeanTag)tag("useBean", null).getTag();
    useBean.setId("x");
    useBean.setScope("galaxy");
    useBean.setClass(Item.class.getName());
    assertTrue(failure(useBean).startsWith("Unknown scope \"galaxy\" for the bean \"x\""));

    // params, param and fallback outside a plugin tag
    assertEquals("The params tag must be enclosed in a plugin tag.", failure(tag("params", null).getTag()));
    ParamTag param = (ParamTag)tag("param", null).getTag();
    param.setName("p");
    param.setValue("v");
    assertTrue(failure(param).contains("\"p\""));
    assertEquals("The fallback tag must be directly enclosed in a plugin tag.",
                 failure(tag("fallback", null).getTag()));
  }

  @Test
  public void tagLibraryWithHyphenatedNamesKeepsItsVersionsAndShortName() throws Exception {
    // Hyphenated element names (tlib-version, jsp-version, short-name) must fill the same getters
    // as the short forms.
    String tld = "<taglib><tlib-version>1.1</tlib-version><jsp-version>1.2</jsp-version><short-name>t</short-name>" +
      "<uri>/t</uri><tag><name>x</name><tag-class>" + SetPropertyTag.class.getName() + "</tag-class></tag></taglib>";
    TaglibManager tags = TaglibManagerFactory.createTaglibManager(new ByteArrayInputStream(tld.getBytes("UTF-8")),
                                                                  getClass().getClassLoader(), "t.tld", "/t", -1, null);
    assertEquals("1.1", tags.getTlibversion());
    assertEquals("1.2", tags.getJspversion());
    assertEquals("t", tags.getShortname());
  }

  @Test
  public void setPropertyToANullValue() throws Exception {
    Counter counter = new Counter();
    mPage.setAttribute("counter", counter);
    SetPropertyTag set = (SetPropertyTag)tag("setProperty", null).getTag();
    set.setName("counter");
    set.setProperty("label");
    set.setValue(null);
    // An object property takes null: the start succeeds with SKIP_BODY and the label is cleared.
    assertEquals(Tag.SKIP_BODY, set.doStartTag());
    assertEquals(null, counter.getLabel());

    set = (SetPropertyTag)tag("setProperty", null).getTag();
    set.setName("counter");
    set.setProperty("count");
    set.setValue(null);
    // An int property cannot take null; it is reported as a JspException and the count stays 3.
    assertTrue(failure(set).contains("cannot be set to null"));
    assertEquals(3, counter.getCount());
  }
}
