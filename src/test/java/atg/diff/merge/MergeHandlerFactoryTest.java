package atg.diff.merge;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Three-way merges of lists, maps and arrays through the merge handler factory component. */
public class MergeHandlerFactoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The factory with the three handlers, as the components of a config tree would set it up. */
  static MergeHandlerFactory factory(boolean pRemovesWin) {
    // The factory is given the array, list and map handlers in that order.
    MergeHandlerFactory f = new MergeHandlerFactory();
    f.setMergeHandlers(new MergeHandler[] { new ArrayMergeHandler(), new ListMergeHandler(), new MapMergeHandler() });
    f.setRemovesWin(pRemovesWin);
    return f;
  }

  static MergeResult merge(MergeHandlerFactory pFactory, Object pBase, Object pThis, Object pOther, boolean pNoDuplicates) {
    MergeContext context = new MergeContext(pBase, pThis, pOther);
    context.setProhibitDuplicates(pNoDuplicates);
    return pFactory.getMergeHandler(context).doMerge();
  }

  static List<String> l(String pElements) {
    // "".split("") yields one empty string rather than none, hence the check. Otherwise each
    // character becomes one element.
    return Arrays.asList(pElements.isEmpty() ? new String[0] : pElements.split(""));
  }

  @Test
  public void factoryComponentMergesLists() throws Exception {
    String p = "atg/diff/merge/";
    // With maxSizeLimit=10, a base of eleven elements gets no handler.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"),
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\n",
      p + "ListMergeHandler.properties", "$class=atg.diff.merge.ListMergeHandler\n",
      p + "MapMergeHandler.properties", "$class=atg.diff.merge.MapMergeHandler\n",
      p + "MergeHandlerFactory.properties", "$class=atg.diff.merge.MergeHandlerFactory\n" +
        "mergeHandlers=ListMergeHandler,MapMergeHandler\nmaxSizeLimit=10\n");
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      MergeHandlerFactory f = (MergeHandlerFactory) n.resolveName("/atg/diff/merge/MergeHandlerFactory");
      // the example of the list handler: base {a,b,c}, this {a,c,d,e}, other {b,e,d,f}
      MergeResult r = merge(f, l("abc"), l("acde"), l("bedf"), true);
      // d and e are added by both sides but listed once because duplicates are prohibited. Every
      // base element is removed by one side: b by this, a and c by other, so nothing stays
      // unchanged.
      assertEquals(l("def"), r.getAdded());
      assertEquals(l("bac"), r.getRemoved());
      assertEquals(l(""), r.getUnchanged());
      // The factory hands back the configured component itself, not a new handler.
      assertSame(n.resolveName("/atg/diff/merge/ListMergeHandler"), f.getMergeHandler(new MergeContext(l("a"), l("a"), l("a"))));
      assertNull("over maxSizeLimit", f.getMergeHandler(new MergeContext(l("abcdefghijk"), l("a"), l("a"))));
    }
    finally {
      // Stopped in finally so a failed assertion does not leave Nucleus running.
      n.stopService();
    }
  }

  @Test
  public void listMergeKeepsBothSidesChanges() {
    MergeHandlerFactory f = factory(true);
    // an insertion on each side, an update on one, a removal on both
    MergeResult r = merge(f, l("abcd"), l("axBd"), l("abdy"), false);
    assertEquals(l("xBy"), r.getAdded());
    // The update of b to B counts as removing b and adding B. c, removed by both sides, is listed
    // once.
    assertEquals(l("bc"), r.getRemoved());
    assertEquals(l("ad"), r.getUnchanged());
    // one side moves d to the front, the other appends e
    r = merge(f, l("abcd"), l("dabc"), l("abcde"), true);
    // A move on one side is reported as reordered, while the other side's append is still added.
    assertEquals(l("d"), r.getReordered());
    assertEquals(l("e"), r.getAdded());
    // duplicates: each side removes a different copy of a, both copies go
    r = merge(f, l("aba"), l("ab"), l("ba"), false);
    assertEquals(l("aa"), r.getRemoved());
    assertEquals(l("b"), r.getUnchanged());
  }

  @Test
  public void sharedRemoveOfADuplicateIsNotPairedAgain() {
    // both drop the first a; other also moves the other two a's to the end
    MergeResult r = merge(factory(true), l("axayaz"), l("xayaz"), l("xyzaa"), false);
    assertEquals(l("aa"), r.getRemoved());
    assertEquals(l("a"), r.getReordered());
  }

  @Test
  public void moveAgainstRemoveFollowsRemovesWin() {
    for (boolean noDuplicates : new boolean[] { false, true }) {
      // removesWin true: this moves c and other removes it, so c is removed and not reordered.
      // With false, c is kept as reordered. Both duplicate modes agree.
      MergeResult r = merge(factory(true), l("abc"), l("cab"), l("ab"), noDuplicates);
      assertEquals(l("c"), r.getRemoved());
      assertEquals(l(""), r.getReordered());
      r = merge(factory(false), l("abc"), l("cab"), l("ab"), noDuplicates);
      assertEquals(l(""), r.getRemoved());
      assertEquals(l("c"), r.getReordered());
    }
  }

  @Test
  public void mapConflictsAreReported() {
    Map<String, String> base = new HashMap<String, String>();
    base.put("both", "0"); base.put("thisRemoves", "0"); base.put("otherRemoves", "0"); base.put("same", "0");
    Map<String, String> mine = new HashMap<String, String>(base);
    mine.put("both", "T"); mine.remove("thisRemoves"); mine.put("otherRemoves", "T"); mine.put("new", "T");
    Map<String, String> other = new HashMap<String, String>(base);
    other.put("both", "O"); other.put("thisRemoves", "O"); other.remove("otherRemoves"); other.put("new", "O");

    MergeResult r = merge(factory(true), base, mine, other, false);
    Map changed = (Map) r.getChanged(), removed = (Map) r.getRemoved();
    assertEquals("T", changed.get("both"));          // conflicting changes: 'this' kept, 'other' reported removed
    assertEquals("O", removed.get("both"));
    assertEquals("0", removed.get("thisRemoves"));   // remove beats change
    assertEquals("0", removed.get("otherRemoves"));
    assertEquals("T", ((Map) r.getAdded()).get("new")); // both added: 'this' kept, 'other' reported removed
    assertEquals("O", removed.get("new"));
    assertEquals(base.get("same"), ((Map) r.getUnchanged()).get("same"));

    r = merge(factory(false), base, mine, other, false);
    changed = (Map) r.getChanged();
    assertEquals("O", changed.get("thisRemoves"));   // change beats remove
    assertEquals("T", changed.get("otherRemoves"));
    // When changes win, a key that one side removed and the other changed is not listed as
    // removed.
    assertFalse(((Map) r.getRemoved()).containsKey("thisRemoves"));
  }

  @Test
  public void arraysOfPrimitivesMerge() {
    MergeResult r = merge(factory(true), new int[] { 1, 2, 3 }, new int[] { 1, 3 }, new int[] { 1, 2, 3, 4 }, false);
    // Primitive int arrays come back as Object arrays of boxed values.
    assertArrayEquals(new Object[] { 4 }, (Object[]) r.getAdded());
    assertArrayEquals(new Object[] { 2 }, (Object[]) r.getRemoved());
    assertArrayEquals(new Object[] { 1, 3 }, (Object[]) r.getUnchanged());
  }

  @Test(expected = MergeException.class)
  public void mergeOfOtherObjectsFails() {
    ListMergeHandler h = new ListMergeHandler();
    // A context of plain strings is refused by the handler, and the factory finds no handler.
    // doMerge on the refused handler then throws the expected MergeException.
    assertFalse(h.setMergeContext(new MergeContext("a", "b", "c")));
    assertNull(factory(true).getMergeHandler(new MergeContext("a", "b", "c")));
    h.doMerge();
  }
}
