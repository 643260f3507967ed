package atg.common.util.concurrent;

import static org.junit.Assert.*;

import atg.core.util.callback.Callback2;
import atg.core.util.function.BiFunction;
import atg.core.util.function.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The LRU variants of the expiring and fetching maps (the backing maps of ConcurrentCache). */
public class LruMapsTest {

  /**
   * Records each eviction as "key=value", in eviction order.
   */
  static class Evictions implements Callback2<String, String> {
    List<String> mEvicted = new ArrayList<>();
    public void handleCallback(String pKey, String pValue) { mEvicted.add(pKey + "=" + pValue); }
  }

  @Test
  public void expiringMapEvictsLeastRecentlyUsedAndExpires() throws Exception {
    Evictions evictions = new Evictions();
    // Holds two entries, and each entry expires 200 ms after it is written.
    LruExpiringMap<String, String> map = new LruExpiringMap.Builder<String, String>()
      .maximumWeightedCapacity(2).evictionListener(evictions).maxAgeMilliseconds(200).build();
    map.put("a", "1");
    map.put("b", "2");
    // Reading "a" makes it recently used, so "b" becomes the oldest entry.
    map.get("a");
    map.put("c", "3"); // b is the least recently used
    assertEquals(Arrays.asList("b=2"), evictions.mEvicted);
    assertEquals(2, map.getWeightedSize());
    assertNull(map.get("b"));
    assertEquals("1", map.get("a"));
    // 300 ms is past the 200 ms max age, so "a" reads as expired.
    Thread.sleep(300);
    assertNull(map.get("a"));
  }

  @Test
  public void fetchingMapsFetchMissesAndWeighEntries() throws Exception {
    Function<String, String> fetcher = new Function<String, String>() {
      public String apply(String pKey) { return pKey.toUpperCase(); }
    };
    // Weight is the value length, and a null value weighs 1.
    BiFunction<String, String, Integer> weigher = new BiFunction<String, String, Integer>() {
      public Integer apply(String pKey, String pValue) { return pValue == null ? 1 : pValue.length(); }
    };
    LruFetchingMap<String, String> fetching = new LruFetchingMap.Builder<String, String>()
      .maximumWeightedCapacity(100).fetcher(fetcher).entryWeigher(weigher).updateEntryOnFetch(true).build();
    assertEquals("HELLO", fetching.get("hello"));
    assertTrue(fetching.getAscendingKeySet().contains("hello"));

    LruFetchingExpiringMap<String, String> both = new LruFetchingExpiringMap.Builder<String, String>()
      .maximumWeightedCapacity(3).fetcher(fetcher).build();
    for (String key : new String[] { "a", "b", "c", "d" })
      assertEquals(key.toUpperCase(), both.get(key));
    assertEquals(3, both.getWeightedSize());
    assertFalse(both.getAscendingKeySet().contains("a"));
    // Shrinking the capacity evicts down to the most recent key, "d".
    both.setCapacity(1);
    assertEquals(Arrays.asList("d"), new ArrayList<>(both.getDescendingKeySet()));
  }
}
