package atg.xml.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * Beans are built from a definition file through element handlers
 * (as the Patch Bay definition file is), and printed back.
 */
public class ElemHandlerTagProcessorTest
{
  /**
   * Priority is an Integer so that a port without a priority element keeps null.
   */
  public static class Port
  {
    String mName; Integer mPriority; String mMode;
    public String getName() { return mName; }
    public void setName(String p) { mName = p; }
    public Integer getPriority() { return mPriority; }
    public void setPriority(Integer p) { mPriority = p; }
    public String getMode() { return mMode; }
    public void setMode(String p) { mMode = p; }
  }

  public static class Source
  {
    String mId; Port[] mPorts;
    public String getId() { return mId; }
    public void setId(String p) { mId = p; }
    public Port[] getPorts() { return mPorts; }
    public void setPorts(Port[] p) { mPorts = p; }
  }

  /**
   * A new processor is built for each parse and print. Atoms are converted to the given class. The
   * enumeration maps the element texts Topic and Queue to the stored values T and Q by position.
   * port and source become beans, and source's id attribute becomes its id property.
   */
  static ElemHandlerTagProcessor processor() throws Exception
  {
    return new ElemHandlerTagProcessor(new ElemHandler[] {
      new ElemToAtom("name", String.class),
      new ElemToAtom("priority", Integer.class),
      new ElemToEnum("mode", new String[] { "Topic", "Queue" }, new Object[] { "T", "Q" }),
      new ElemToBean("port", Port.class, new ElemToProperty[] {
        new ElemToProperty("name", "name"), new ElemToProperty("priority", "priority"),
        new ElemToProperty("mode", "mode") }),
      new ElemToBean("source", Source.class, new ElemToProperty[] {
        new ElemToProperty("port", "ports") },
        new AttributeToProperty[] { new AttributeToProperty("id", "id") })
    });
  }

  @Test
  public void definitionFileIsBuiltIntoBeansAndPrintedBack() throws Exception
  {
    // The repeated port elements are gathered into the ports array in document order.
    Source s = (Source)processor().parse(new ByteArrayInputStream((
      "<source id='s1'><port><name>a</name><priority>4</priority><mode>Queue</mode></port>" +
      "<port><name>b</name></port></source>").getBytes("UTF-8")));
    assertEquals("s1", s.getId());
    assertEquals(2, s.getPorts().length);
    assertEquals(Integer.valueOf(4), s.getPorts()[0].getPriority());
    // The stored value is the mapped one, "Q", not the element text.
    assertEquals("Q", s.getPorts()[0].getMode());
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    // Printing maps "Q" back to Queue. Port b prints only its name, because its null priority and
    // mode are not written.
    processor().print(s, 0, null, null, false, new PrintStream(bout, true));
    String xml = bout.toString().replaceAll("\\s+", "");
    assertEquals("<sourceid=\"s1\"><port><name>a</name><priority>4</priority><mode>Queue</mode>" +
                 "</port><port><name>b</name></port></source>", xml);
  }

  @Test
  public void unknownSubtagAndBadEnumerationAreErrors() throws Exception
  {
    try {
      // A mode text that is not one of the enumeration names is rejected, and the message names
      // the value.
      processor().parse(new ByteArrayInputStream(
        "<source><port><mode>Bus</mode></port></source>".getBytes("UTF-8")));
      fail("bad enumeration value accepted");
    }
    catch (SAXException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("Bus"));
    }
    try {
      // name is a known element but not a subelement of source, so it is rejected rather than
      // ignored.
      processor().parse(new ByteArrayInputStream(
        "<source><name>x</name></source>".getBytes("UTF-8")));
      fail("bad subtag accepted");
    }
    catch (SAXException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("<name>"));
    }
  }
}
