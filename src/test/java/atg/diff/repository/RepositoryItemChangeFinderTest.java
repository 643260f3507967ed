package atg.diff.repository;

import static org.junit.Assert.*;

import atg.adapter.faux.FauxRepositoryItem;
import atg.diff.ChangeFinder;
import atg.diff.MapChangeFinder;
import atg.diff.PropertyChangeFinder;
import atg.diff.PropertyChangeList;
import atg.diff.Replacement;
import atg.diff.SequenceChangeFinder;
import atg.diff.SetChangeFinder;
import atg.diff.merge.ListMergeHandler;
import atg.diff.merge.MergeContext;
import atg.diff.merge.MergeResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Repository items are differenced by their item descriptors; referenced items are replaced, not compared. */
public class RepositoryItemChangeFinderTest {

  /**
   * Names and values alternate. An odd count fails on the missing value.
   */
  static FauxRepositoryItem item(Object... pNamesAndValues) {
    Map<String, Object> values = new HashMap<String, Object>();
    for (int i = 0; i < pNamesAndValues.length; i += 2)
      values.put((String) pNamesAndValues[i], pNamesAndValues[i + 1]);
    return new FauxRepositoryItem(values);
  }

  @Test
  public void itemsDifferByProperty() throws Exception {
    ChangeFinder finder = new RepositoryItemChangeFinder(new ChangeFinder[] {
      new MapChangeFinder(), new SetChangeFinder(), new SequenceChangeFinder(), new PropertyChangeFinder() });
    FauxRepositoryItem author = item("login", "ann"), sameAuthorCopy = item("login", "ann");
    FauxRepositoryItem base = item("title", "Diff", "tags", Arrays.asList("a", "b"), "author", author, "pages", 3);
    FauxRepositoryItem mine = item("title", "Merge", "tags", Arrays.asList("a", "c"), "author", sameAuthorCopy, "pages", 3);
    FauxRepositoryItem other = item("title", "Diff", "tags", Arrays.asList("b", "a", "d"), "author", author, "pages", 3);

    PropertyChangeList changes = (PropertyChangeList) finder.difference(base, mine);
    // Title, tags and author differ. The equal pages gives no change.
    assertEquals(3, changes.getChanges().size());
    assertEquals("Merge", ((Replacement) changes.getPropertyChange("title").getChange()).getTarget());
    assertEquals("[[1][b] -> [1][c]]", changes.getPropertyChange("tags").getChange().toString());
    // another item is a replaced reference, though its properties are alike
    assertSame(sameAuthorCopy, ((Replacement) changes.getPropertyChange("author").getChange()).getTarget());
    // Equal values and the very same author reference give an empty difference.
    assertTrue(finder.difference(base, item("title", "Diff", "tags", Arrays.asList("a", "b"), "author", author, "pages", 3)).isEmpty());

    // the multi-valued property of three versions merged
    ListMergeHandler handler = new ListMergeHandler();
    assertTrue(handler.setMergeContext(new MergeContext(base.getPropertyValue("tags"), mine.getPropertyValue("tags"),
                                                        other.getPropertyValue("tags"))));
    MergeResult r = handler.doMerge();
    // c from mine and d from other are both kept. b, which mine removed, goes even though other
    // kept it.
    assertEquals(Arrays.asList("c", "d"), r.getAdded());
    assertEquals(Arrays.asList("b"), r.getRemoved());
    assertEquals(Arrays.asList("a"), r.getReordered());  // 'other' moved a behind b
  }
}
