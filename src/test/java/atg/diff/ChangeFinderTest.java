package atg.diff;

import static org.junit.Assert.*;

import atg.diff.merge.MergeChangeFinder;
import atg.diff.versioned.ByteArrayReplacementFinder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The diff engine: sequences, maps, sets and beans, and the composite's fallback. */
public class ChangeFinderTest {
  /** A bean of the test. */
  public static class Bean {
    private String mName;
    private List mTags;
    public String getName() { return mName; }
    public void setName(String pName) { mName = pName; }
    public List getTags() { return mTags; }
    public void setTags(List pTags) { mTags = pTags; }
  }

  /**
   * Both byte arrays and int arrays are sequences here, so the order of the finders may decide
   * which one answers first.
   */
  static final ChangeFinder FINDER = new CompositeChangeFinder(new ChangeFinder[] {
    new ByteArrayReplacementFinder(), new MapChangeFinder(), new SetChangeFinder(),
    new SequenceChangeFinder(), new PropertyChangeFinder() });

  @Test
  public void sequenceChangesAreRunsOutsideCommonSubsequence() {
    List changes = ((MergedChangeList) new MergeChangeFinder().difference(
      Arrays.asList("a", "b", "c", "d", "e"), new String[] { "x", "a", "c", "D", "e", "y" })).getChanges();
    assertEquals(4, changes.size());
    // Each change reads [source index][removed] -> [target index][inserted]. a, c and e are the
    // common subsequence, so x, b, d/D and y are the only runs.
    String[] expected = { "[0][] -> [0][x]", "[1][b] -> [2][]", "[3][d] -> [3][D]", "[5][] -> [5][y]" };
    for (int i = 0; i < expected.length; i++)
      assertEquals(expected[i], changes.get(i).toString());
    // The same elements held in an int array and in a List count as equal sequences.
    assertTrue(FINDER.difference(new int[] { 1, 2 }, Arrays.asList(1, 2)).isEmpty());
  }

  @Test
  public void nestedValuesAreDifferenced() {
    Map<String, Object> source = new java.util.LinkedHashMap<String, Object>();
    source.put("list", Arrays.asList(1, 2));
    source.put("gone", "g");
    source.put("same", "s");
    Map<String, Object> target = new java.util.LinkedHashMap<String, Object>(source);
    target.put("list", Arrays.asList(1, 3));
    target.remove("gone");
    target.put("set", new HashSet<Object>(Arrays.asList("x")));
    List changes = ((MergedChangeList) FINDER.difference(source, target)).getChanges();
    assertEquals(3, changes.size());
    // Changes follow the source map's key order, and keys only in the target come last.
    MapEntryChange list = (MapEntryChange) changes.get(0);
    assertEquals("gone", ((MapEntryDeletion) changes.get(1)).getKey());
    assertEquals("[[1][2] -> [1][3]]", list.getValueChange().toString());
    assertEquals("set", ((MapEntryAddition) changes.get(2)).getKey());

    Bean a = new Bean(), b = new Bean();
    a.setName("n"); a.setTags(Arrays.asList("t"));
    b.setName("m"); b.setTags(Arrays.asList("t"));
    PropertyChangeList beans = (PropertyChangeList) FINDER.difference(a, b);
    // The tags lists are equal, so only name yields a property change.
    assertEquals(1, beans.getChanges().size());
    assertEquals("m", ((Replacement) beans.getPropertyChange("name").getChange()).getTarget());
    assertTrue(FINDER.difference(new byte[] { 1 }, new byte[] { 1 }).isEmpty());
    // The fallback: a String against an Integer comes back as a Replacement.
    assertTrue(FINDER.difference("x", 1) instanceof Replacement);
    assertTrue(FINDER.difference(new java.util.Date(5), new java.util.Date(5)).isEmpty());
  }
}
