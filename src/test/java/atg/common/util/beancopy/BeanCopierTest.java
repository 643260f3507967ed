package atg.common.util.beancopy;

import static org.junit.Assert.*;

import atg.core.exception.ItemNotFoundException;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** BeanCopier deep-copies beans through their properties and specialized copiers. */
public class BeanCopierTest {

  /**
   * Has a String, a URL, a nested bean and a list, so one copy exercises each kind of copier.
   */
  public static class Node {
    String mName;
    URL mHome;
    Node mNext;
    List<String> mTags = new ArrayList<>();
    public String getName() { return mName; }
    public void setName(String pName) { mName = pName; }
    public URL getHome() { return mHome; }
    public void setHome(URL pHome) { mHome = pHome; }
    public Node getNext() { return mNext; }
    public void setNext(Node pNext) { mNext = pNext; }
    public List<String> getTags() { return mTags; }
    public void setTags(List<String> pTags) { mTags = pTags; }
  }

  public enum Color { RED, BLUE }

  public static class Paint {
    Color mColor;
    public Color getColor() { return mColor; }
    public void setColor(Color pColor) { mColor = pColor; }
  }

  /**
   * Only a getter exists, so "value" has no write method.
   */
  public static class Unwritable {
    public String getValue() { return "v"; }
  }

  @Test
  public void deepCopyCopiesNestedBeansCollectionsAndUrls() throws Exception {
    Node a = new Node(), b = new Node();
    a.setName("a");
    a.setHome(new URL("http://localhost/a"));
    a.getTags().add("t1");
    a.setNext(b);
    b.setName("b");
    // The cycle is a -> b -> a.
    b.setNext(a); // a cycle resolves to the same copy

    BeanCopier.CopyOptions options = new BeanCopier.CopyOptions();
    options.setCopierMap(BeanCopier.createDefaultCopierMap());
    Node copy = (Node) BeanCopier.deepCopyBean(a, null, options); // null: keep the source classes
    assertNotSame(a, copy);
    assertEquals("a", copy.getName());
    assertEquals(a.getHome(), copy.getHome());
    // The URL is copied into an equal but distinct object.
    assertNotSame(a.getHome(), copy.getHome());
    assertNotSame(a.getTags(), copy.getTags());
    assertEquals(a.getTags(), copy.getTags());
    assertEquals("b", copy.getNext().getName());
    // The copy of b points back to the copy of a, so each source object is copied only once.
    assertSame(copy, copy.getNext().getNext());
  }

  @Test
  public void deepCopyKeepsEnumValues() throws Exception {
    Paint p = new Paint();
    p.setColor(Color.BLUE);
    Paint copy = (Paint) BeanCopier.deepCopyBean(p, null, false);
    // Enum constants keep their identity instead of being copied.
    assertSame(Color.BLUE, copy.getColor());
  }

  @Test(expected = ItemNotFoundException.class)
  public void propertyReaderRejectsAMissingWriteMethod() throws Exception {
    // Index 0 is "class", from getClass, and index 1 is "value".
    java.beans.PropertyDescriptor pd =
      java.beans.Introspector.getBeanInfo(Unwritable.class).getPropertyDescriptors()[1];
    assertEquals("v", PropertyReader.invokeRead(new Unwritable(), pd));
    // Writing a property that has no setter throws ItemNotFoundException.
    PropertyReader.invokeWrite(new Unwritable(), pd, "x");
  }
}
