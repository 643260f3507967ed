package atg.core.util;

import static org.junit.Assert.*;

import atg.core.util.concurrent.FetchingMap;
import atg.core.util.function.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Expiring and fetching maps; rules of the string, resource and enum helpers. */
public class CoreUtilTest {

  @Test
  public void expiringMapDropsOldEntries() throws Exception {
    final List<String> evicted = new ArrayList<String>();
    ExpiringMap<String, String> map = new ExpiringMap.Builder<String, String>()
      .backingMap(new HashMap<String, ExpirableValue<String, String>>())
      .maxAgeMilliseconds(50)
      .evictionListener(new atg.core.util.callback.Callback2<String, String>() {
          public void handleCallback(String pKey, String pValue) { evicted.add(pKey + "=" + pValue); }
        })
      .build();
    map.put("a", "1");
    assertEquals("1", map.get("a"));
    // 120 ms is over twice the 50 ms maximum age, which leaves room for timing jitter before the
    // lookup.
    Thread.sleep(120);
    assertNull(map.get("a"));
    // Exactly one eviction is expected once the expired entry has been looked up: key a with value
    // 1.
    assertEquals("[a=1]", evicted.toString());
  }

  @Test
  public void expiringMapContainsValueDropsExpiredEntries() throws Exception {
    ExpiringMap<String, String> map = new ExpiringMap.Builder<String, String>()
      .backingMap(new HashMap<String, ExpirableValue<String, String>>())
      .maxAgeMilliseconds(50)
      .build();
    map.put("a", "1");
    map.put("b", "2");
    Thread.sleep(120);
    // containsValue must skip expired entries, and after it the expired key a is no longer
    // reported either.
    assertFalse(map.containsValue("1"));
    assertFalse(map.containsKey("a"));
  }

  @Test
  public void fetchingMapFetchesOnce() {
    final AtomicInteger calls = new AtomicInteger();
    FetchingMap<String, Integer> map = new FetchingMap<String, Integer>(new Function<String, Integer>() {
        public Integer apply(String pKey) { calls.incrementAndGet(); return pKey.length(); }
      });
    assertEquals(Integer.valueOf(3), map.get("abc"));
    assertEquals(Integer.valueOf(3), map.get("abc"));
    // The second get is served from the map, so the function ran only once.
    assertEquals(1, calls.get());
    // peek does not fetch: an absent key gives null without calling the function.
    assertNull(map.peek("zz"));
  }

  @Test
  public void splitAndJoinWithQuoting() {
    String[] parts = { "a,b", "c" };
    String joined = StringUtils.joinStringsWithQuoting(parts, ',');
    // A separator inside an element is doubled, so "a,b" becomes "a,,b", while a single comma
    // separates elements.
    assertEquals("a,,b,c", joined);
    assertArrayEquals(parts, StringUtils.splitStringAtCharacterWithQuoting(joined, ','));
    // An empty string splits into no elements, not into one empty element.
    assertArrayEquals(new String[0], StringUtils.splitStringAtCharacter("", ','));
    // ${p} is replaced by the map's value for p; text outside the delimiters is kept as is.
    assertEquals("x=/a/b", StringUtils.expandEntries("x=${p}/b", java.util.Collections.singletonMap("p", "/a"), "${", "}"));
  }

  @Test
  public void messagePrefixSwitch() {
    ListResourceBundle bundle = new ListResourceBundle() {
        protected Object[][] getContents() { return new Object[][] { { "k", "v {0}" } }; }
      };
    try {
      // With the prefix on, the key and "_" precede the message, and {0} is filled from the
      // argument.
      assertEquals("k_v 1", ResourceUtils.getMsgResource("k", "b", bundle, "1"));
      ResourceUtils.setUseBundlePrefix(false);
      assertEquals("v 1", ResourceUtils.getMsgResource("k", "b", bundle, "1"));
      // No argument is given here, so {0} stays as written.
      assertEquals("v {0}", ResourceUtils.getUserMsgResource("k", "b", bundle));
    } finally {
      // The prefix switch is static, so it is turned back on even when an assertion fails, leaving
      // other tests unaffected.
      ResourceUtils.setUseBundlePrefix(true);
    }
  }

  static class Color extends Enum {
    static final Color RED = new Color("red", 0);
    static final Color BLUE = new Color("blue", 1);
    Color(String pName, int pOrdinal) { super(pName, pOrdinal); }
  }

  @Test
  public void enumDeserializesToConstant() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(Color.BLUE);
    Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // Deserializing must give back the existing constant, not a new instance, so that ==
    // comparisons of enum values keep working.
    assertSame(Color.BLUE, copy);
    Enum.EnumEditor editor = new Enum.EnumEditor() {
        public Class getEnumClass() { return Color.class; }
      };
    // The editor finds the constant by its name string.
    editor.setAsText("red");
    assertSame(Color.RED, editor.getValue());
  }
}
