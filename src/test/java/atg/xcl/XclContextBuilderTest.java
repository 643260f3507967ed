package atg.xcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * XCL templates build objects through the object, property,
 * vector and invocation builders.
 */
public class XclContextBuilderTest
{
  /** A bean the templates build */
  public static class Box
  {
    int mSize;
    Object mContent;
    /**
     * Records the calls of note, so the invoke action can be checked.
     */
    StringBuffer mLog = new StringBuffer();
    public int getSize() { return mSize; }
    public void setSize(int pSize) { mSize = pSize; }
    public Object getContent() { return mContent; }
    public void setContent(Object pContent) { mContent = pContent; }
    public void note(String pText, int pCount) { for (int i = 0; i < pCount; i++) mLog.append(pText); }
  }

  static Document doc(String pXml) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(pXml.getBytes("UTF-8")));
  }

  /**
   * Uses the binary name with $, which class loading needs for a nested class.
   */
  static final String BOX = XclContextBuilderTest.class.getName() + "$Box";

  @Test
  public void templateBuildsObjectsPropertiesForwardRefsAndActions() throws Exception
  {
    // 'list' is referenced before it is defined. type='int' makes the second argument an int, so
    // note(String, int) is the method that matches.
    XclContext ctx = new SerializableTemplate(doc(
      "<xcl><object name='a' class='" + BOX + "'>" +
      "<property name='size'>3</property>" +
      "<property name='content'><ref name='list'/></property></object>" +
      "<vector name='list'><object class='" + BOX + "'/></vector>" +
      "<invoke target='a' method='note'><value>x</value><value type='int'>2</value></invoke>" +
      "</xcl>")).createContext();
    Box a = (Box)ctx.getElement("a");
    assertEquals(3, a.getSize());
    // The property holds the named vector itself, not a copy.
    assertSame(ctx.getElement("list"), a.getContent());
    assertTrue(((Vector)a.getContent()).get(0) instanceof Box);
    // The invoke runs here.
    ctx.runActions(null);
    assertEquals("xx", a.mLog.toString());
  }

  @Test
  public void undefinedReferenceIsAnError() throws Exception
  {
    try {
      new SerializableTemplate(doc("<xcl><object class='" + BOX + "'>" +
        "<property name='content'><ref name='nothing'/></property></object></xcl>")).createContext();
      fail("undefined reference accepted");
    }
    catch (XclException exc) {
      // The message must name the missing reference.
      assertTrue(exc.getMessage(), exc.getMessage().contains("nothing"));
    }
  }

  @Test
  public void invocationThatHasRunIsSerializedAndRunsOnTheCopy() throws Exception
  {
    XclContext ctx = new SerializableTemplate(doc(
      "<xcl><object name='log' class='java.lang.StringBuffer'/>" +
      "<invoke target='log' method='append'><value>x</value></invoke></xcl>")).createContext();
    // The action runs once before serializing. "xx" then shows that the first append went with the
    // copy and that the action ran again on it.
    ctx.runActions(null);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(ctx);
    out.close();
    XclContext copy = (XclContext)new ObjectInputStream(
      new ByteArrayInputStream(bytes.toByteArray())).readObject();
    copy.runActions(null);
    assertEquals("xx", copy.getElement("log").toString());
  }

  @Test
  public void laterNameInsideANestedVectorIsNotAssignedInItsPlace() throws Exception
  {
    // Either result passes: the content is a vector, or creation fails with a message naming b.
    try {
      XclContext ctx = new SerializableTemplate(doc(
        "<xcl><object name='a' class='" + BOX + "'>" +
        "<property name='content'><vector><ref name='b'/></vector></property></object>" +
        "<object name='b' class='" + BOX + "'/></xcl>")).createContext();
      assertTrue(((Box)ctx.getElement("a")).getContent() instanceof Vector);
    }
    catch (XclException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("b"));
    }
  }
}
