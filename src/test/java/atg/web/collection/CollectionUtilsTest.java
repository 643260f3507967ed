package atg.web.collection;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The collection reorder API applies "from:to" moves to a list.
 */
public class CollectionUtilsTest
{
  @Test
  public void reorderListMovesItems() {
    List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e"));
    // Sources name positions in the original list. 4:0 gives e,a,b,c,d; then the original 0 ("a")
    // goes to 2, giving e,b,a,c,d.
    int moved = CollectionUtils.reorderList("4:0,0:2", list);
    assertEquals(2, moved);
    assertEquals(Arrays.asList("e", "b", "a", "c", "d"), list);
  }

  @Test
  public void invalidChangesAreSkipped() {
    List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c"));
    // "x:1" has no numeric source and "2" has no colon, so neither counts.
    assertEquals(0, CollectionUtils.reorderList("x:1,2", list));
    assertEquals(Arrays.asList("a", "b", "c"), list);
  }

  @Test
  public void aRepeatedSourceIndexMovesTheItemOnce() {
    List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e"));
    // Only the first move of index 1 applies: b goes to 2 and "1:3" is dropped.
    CollectionUtils.reorderList("1:2,1:3", list);
    assertEquals(Arrays.asList("a", "c", "b", "d", "e"), list);
  }

  @Test
  public void aChangeWithoutDestinationLeavesItsItemInPlace() {
    List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c"));
    // "1:" counts for nothing; "2:0" moves c to the front and is the single move returned.
    assertEquals(1, CollectionUtils.reorderListInPlace("1:,2:0", list, null));
    assertEquals(Arrays.asList("c", "a", "b"), list);
  }
}
