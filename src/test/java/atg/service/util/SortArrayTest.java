package atg.service.util;

import static org.junit.Assert.*;

import java.util.AbstractMap;
import java.util.Locale;

import org.junit.Test;

/** SortArray orders beans by several properties, each ascending or descending. */
public class SortArrayTest {
  public static class Item {
    String mName; int mSize;
    Item(String pName, int pSize) { mName = pName; mSize = pSize; }
    public String getName() { return mName; }
    public int getSize() { return mSize; }
  }

  @Test
  public void sortsByPropertiesAndDirections() {
    // d has a null name, and in ascending order it sorts before the named items.
    Item a = new Item("b", 1), b = new Item("a", 2), c = new Item("a", 3), d = new Item(null, 0);
    SortArray s = new SortArray();
    s.setLocale(Locale.ENGLISH);
    s.setInputArray(new Object[] { a, b, c, d });
    s.setSortProperties(new String[] { "name", "size" });
    s.setSortDirections("ascending, descending");
    // Names ascend with null first; the two "a" items tie and fall to size descending, so c (3)
    // comes before b (2).
    assertArrayEquals(new Object[] { d, c, b, a }, s.getOutputArray());
    assertSame(a, s.getInputArray()[0]);                       // the input is left as it was
    // With map entries, properties are read from each entry's value, here sizes 1 and 3.
    s.setMapEntry(true);
    s.setSortProperties(new String[] { "size" });
    s.setSortDirections("descending");
    Object e1 = new AbstractMap.SimpleEntry<String, Item>("x", a), e2 = new AbstractMap.SimpleEntry<String, Item>("y", c);
    s.setInputArray(new Object[] { e1, e2 });
    assertArrayEquals(new Object[] { e2, e1 }, s.getOutputArray());
  }
}
