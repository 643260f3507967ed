package atg.beaninfo;

import static org.junit.Assert.*;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ListResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

/** A GeneratedBeanInfo subclass serves its descriptors through the Introspector. */
public class GeneratedBeanInfoTest {

  /**
   * Base supplies the size property, which reaches Thing's BeanInfo only through the superclass
   * merge.
   */
  public static class Base {
    public int getSize() { return 0; }
    public void setSize(int pSize) { }
  }

  public static class Thing extends Base {
    public String getLabel() { return "x"; }
    public void setLabel(String pLabel) { }
    public void reset() { }
  }

  /**
   * Supplies the display name that getPropertyDescriptors looks up for label.
   */
  public static class Resources extends ListResourceBundle {
    protected Object[][] getContents() {
      return new Object[][] { { "labelDisplayName", "The label" } };
    }
  }

  /** Written the way the generated BeanInfos are */
  public static class ThingBeanInfo extends GeneratedBeanInfo {
    /**
     * The caches are static and built on first request, so every instance and later test shares
     * them; the setters replace them.
     */
    static BeanDescriptor sBean;
    static PropertyDescriptor[] sProperties;
    static MethodDescriptor[] sMethods;
    static EventSetDescriptor[] sEventSets;

    public ThingBeanInfo() {
      // A nested class's binary name uses "$", and ResourceBundle loads a ListResourceBundle by
      // its class name.
      setResourceBundleName(GeneratedBeanInfoTest.class.getName() + "$Resources");
    }

    public BeanDescriptor getBeanDescriptor() {
      if (sBean == null) {
        sBean = new BeanDescriptor(Thing.class);
        mergeSuperclassAttributeBeanInfos(Thing.class, this);
      }
      return sBean;
    }
    public void setBeanDescriptor(BeanDescriptor pBean) { sBean = pBean; }

    public PropertyDescriptor[] getPropertyDescriptors() {
      if (sProperties == null) {
        try {
          ConcurrentHashMap map = new ConcurrentHashMap();
          // Parameter and return types are given by name; null means no parameters. The lookup
          // returns null when nothing matches.
          PropertyDescriptor label = new PropertyDescriptor("label",
            methodReferenceFor(Thing.class, "getLabel", null, "java.lang.String"),
            methodReferenceFor(Thing.class, "setLabel", new String[] { "java.lang.String" }, "void"));
          label.setDisplayName(getResourceString("labelDisplayName"));
          map.put("label", label);
          // The map holds only Thing's own descriptors, keyed by name; the merge adds Base's size.
          sProperties = mergeSuperclassPropertyBeanInfos(Thing.class, this, map);
        } catch (Exception e) {
          // The PropertyDescriptor constructor throws a checked IntrospectionException, which this
          // getter cannot declare.
          throw new RuntimeException(e);
        }
      }
      return sProperties;
    }
    public void setPropertyDescriptors(PropertyDescriptor[] pProperties) { sProperties = pProperties; }

    public MethodDescriptor[] getMethodDescriptors() {
      if (sMethods == null) {
        try {
          ConcurrentHashMap map = new ConcurrentHashMap();
          MethodDescriptor reset = new MethodDescriptor(methodReferenceFor(Thing.class, "reset", null, "void"));
          // Keyed by signature, so overloads of one name would not collide.
          map.put(methodSignature(reset.getMethod()), reset);
          sMethods = mergeSuperclassMethodBeanInfos(Thing.class, this, map);
        } catch (ClassNotFoundException e) {
          throw new RuntimeException(e);
        }
      }
      return sMethods;
    }
    public void setMethodDescriptors(MethodDescriptor[] pMethods) { sMethods = pMethods; }

    public EventSetDescriptor[] getEventSetDescriptors() {
      if (sEventSets == null)
        sEventSets = mergeSuperclassEventSetBeanInfos(Thing.class, this, new ConcurrentHashMap());
      return sEventSets;
    }
    public void setEventSetDescriptors(EventSetDescriptor[] pEventSets) { sEventSets = pEventSets; }
  }

  @Test
  public void mainPrintsTheBeanInfoWithNothingOnStderr() throws Exception {
    PrintStream oldOut = System.out, oldErr = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    System.setErr(new PrintStream(err, true));
    try {
      GeneratedBeanInfo.main(new String[] { Thing.class.getName() });
    } finally {
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    // main must print nothing to stderr for this class.
    assertEquals("", err.toString());
    String text = out.toString();
    assertTrue(text, text.contains("  reset()"));
    assertTrue(text, text.contains("  label") && text.contains("  size"));

    // The Introspector finds ThingBeanInfo by naming convention, since it shares Thing's outer
    // class.
    BeanInfo bi = Introspector.getBeanInfo(Thing.class);
    for (PropertyDescriptor pd : bi.getPropertyDescriptors()) {
      if (pd.getName().equals("label"))
        assertEquals("The label", pd.getDisplayName());
      // size comes from Base, and its write method must survive the merge.
      if (pd.getName().equals("size"))
        assertNotNull(pd.getWriteMethod());
    }
  }

  @Test
  public void methodReferenceForMatchesParameterAndReturnTypes() throws Exception {
    assertNotNull(GeneratedBeanInfo.methodReferenceFor(Thing.class, "setSize", new String[] { "int" }, "void"));
    // setSize has no long overload.
    assertNull(GeneratedBeanInfo.methodReferenceFor(Thing.class, "setSize", new String[] { "long" }, null));
    // getLabel returns String, so asking for an int return type finds nothing.
    assertNull(GeneratedBeanInfo.methodReferenceFor(Thing.class, "getLabel", null, "int"));
  }
}
