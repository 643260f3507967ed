package atg.beanmaker;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** BeanMaker generates compilable beans; BeanToClassFile defines bean classes. */
public class BeanMakerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void beanMakerMainGeneratesBeanAndBeanInfo() throws Exception {
    File def = tmp.newFile("counter.bean");
    // The definition covers a comment, an attribute, the defaults, an event set, bound, indexed
    // and constrained properties, and two constructors.
    Files.writeString(def.toPath(),
      "package demo;\n" +
      "public bean Counter implements java.io.Serializable {\n" +
      "  shortDescription = \"A counter\"; // a comment\n" +
      "  attribute \"category\" = \"demo\";\n" +
      "  defaultProperty = count; defaultEventSet = action;\n" +
      "  eventSet java.awt.event.ActionListener action;\n" +
      "  bound property int count { defaultValue = 3; displayName = \"Count\"; }\n" +
      "  indexed property String[] labels;\n" +
      "  constrained property String note { setterThrows = java.io.IOException; }\n" +
      "  public constructor ();\n" +
      "  public constructor (*);\n" +
      "}\n");
    File out = tmp.newFolder("out");
    // -beaninfo also writes CounterBeanInfo.java. Both files go straight into out, not into a
    // package directory.
    BeanMaker.main(new String[] { "-d", out.getPath(), "-beaninfo", def.getPath() });
    File bean = new File(out, "Counter.java"), info = new File(out, "CounterBeanInfo.java");
    assertTrue(bean.exists() && info.exists());

    File classes = tmp.newFolder("classes");
    // Diagnostics go to a discarded stream; only the return code is checked.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, new java.io.ByteArrayOutputStream(), "-nowarn", "-d",
      classes.getPath(), bean.getPath(), info.getPath());
    assertEquals(0, rc);
    // Both classes share one loader, so the Introspector can find CounterBeanInfo beside Counter.
    try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() })) {
      Class counter = loader.loadClass("demo.Counter");
      BeanInfo bi = Introspector.getBeanInfo(counter);
      assertEquals("A counter", bi.getBeanDescriptor().getShortDescription());
      assertEquals("demo", bi.getBeanDescriptor().getValue("category"));
      assertEquals("count", bi.getPropertyDescriptors()[bi.getDefaultPropertyIndex()].getName());
      assertEquals("action", bi.getEventSetDescriptors()[bi.getDefaultEventIndex()].getName());
      // defaultValue = 3 initialises count, read through the blank constructor.
      assertEquals(3, counter.getMethod("getCount").invoke(counter.getConstructor().newInstance()));
    }
  }

  @Test
  public void allPropertiesConstructorStillGetsABlankOne() throws Exception {
    File def = tmp.newFile("point.bean");
    Files.writeString(def.toPath(), "bean Point {\n  property int x;\n  public constructor (*);\n}\n");
    new BeanMaker(def.getPath(), tmp.getRoot().getPath(), true, false, null).makeBeans();
    String src = Files.readString(new File(tmp.getRoot(), "Point.java").toPath());
    // The (*) all-properties constructor does not stop a public blank one from being generated.
    assertTrue(src, src.contains("public Point ()"));
  }

  @Test
  public void aDeclaredProtectedBlankConstructorIsTheOnlyOne() throws Exception {
    File def = tmp.newFile("spot.bean");
    Files.writeString(def.toPath(), "bean Spot {\n  property int x;\n  protected constructor ();\n}\n");
    new BeanMaker(def.getPath(), tmp.getRoot().getPath(), true, false, null).makeBeans();
    File src = new File(tmp.getRoot(), "Spot.java");
    // A generated blank constructor next to the declared protected one would not compile, so rc 0
    // shows only one exists.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, new java.io.ByteArrayOutputStream(), "-nowarn", "-d",
      tmp.newFolder("spot").getPath(), src.getPath());
    // The generated source is the failure message.
    assertEquals(Files.readString(src.toPath()), 0, rc);
  }

  @Test
  public void parserReportsTheLineOfAnError() throws Exception {
    File def = tmp.newFile("bad.bean");
    Files.writeString(def.toPath(), "bean A {\n  property int;\n}\n");
    try {
      new BeanMaker(def.getPath(), tmp.getRoot().getPath(), true, false, null).makeBeans();
      fail();
    } catch (ParseException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Line 2:"));
    }
  }

  @Test
  public void beanToClassDefinesABean() throws Exception {
    // Maps property names to types; each becomes a getter and setter pair.
    Hashtable props = new Hashtable();
    props.put("size", int.class);
    props.put("names", String[].class);
    Class c = BeanToClassFile.beanToClass("GeneratedBean", null, null, props);
    Object bean = c.getConstructor().newInstance();
    c.getMethod("setSize", int.class).invoke(bean, 5);
    assertEquals(5, c.getMethod("getSize").invoke(bean));
    assertEquals(String[].class, c.getMethod("getNames").getReturnType());
  }
}
