package atg.repository.rql;

import static org.junit.Assert.*;

import atg.beans.DynamicBeanDescriptor;
import atg.repository.ItemDescriptorImpl;
import atg.repository.RepositoryImpl;
import atg.repository.PropertiesChangedEvent;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryViewImpl;
import atg.repository.UnsupportedFeatureException;
import atg.repository.query.QueryCacheable;
import atg.repository.query.QueryDependency;
import atg.repository.query.SupportedQueries;
import atg.repository.test.QueryUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** R1: RQL statements parsed into queries of a view's query builder, run by the view in memory. */
public class RqlStatementTest {
  final List<RepositoryItem> mItems = new ArrayList<>();
  ItemDescriptorImpl mDesc;
  RepositoryViewImpl mView;

  /**
   * Builds an item from name/value pairs. Only getRepositoryId, getPropertyValue and toString
   * answer; every other call returns null, which throws NullPointerException for a method with a
   * primitive return type.
   */
  static RepositoryItem item(String pId, Object... pProps) {
    Map<String, Object> v = new HashMap<>();
    // Pairs must be complete; an odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < pProps.length; i += 2)
      v.put((String) pProps[i], pProps[i + 1]);
    return (RepositoryItem) Proxy.newProxyInstance(RqlStatementTest.class.getClassLoader(),
      new Class[] { RepositoryItem.class }, (p, m, a) -> m.getName().equals("getRepositoryId") ? pId
        : m.getName().equals("getPropertyValue") ? v.get(a[0]) : m.getName().equals("toString") ? pId : null);
  }

  @Before
  public void setUp() throws Exception {
    mDesc = new ItemDescriptorImpl();
    mDesc.setItemDescriptorName("user");
    mDesc.addPropertyDescriptor(new RepositoryPropertyDescriptor("name", String.class, "Name"));
    mDesc.addPropertyDescriptor(new RepositoryPropertyDescriptor("age", Integer.class, "Age"));
    mDesc.addPropertyDescriptor(new RepositoryPropertyDescriptor("tags", List.class, "Tags"));
    RepositoryPropertyDescriptor friends = new RepositoryPropertyDescriptor("friends", List.class, "Friends");
    friends.setComponentItemDescriptor(mDesc);
    mDesc.addPropertyDescriptor(friends);
    mDesc.addPropertyDescriptor(new RepositoryPropertyDescriptor("prices", Map.class, "Prices"));
    // getAllItems reads mItems on every call, so changing the list changes what the next uncached
    // query sees.
    mView = new RepositoryViewImpl(null, mDesc, "user") {
      protected RepositoryItem[] getAllItems() { return mItems.toArray(new RepositoryItem[0]); }
    };
    mDesc.setRepositoryView(mView);
    // bo has an empty tags list and no friends or prices.
    RepositoryItem bo = item("u3", "name", "bo", "age", 30, "tags", Collections.emptyList());
    // u1 Joe 41 [vip, new] with friend bo and usd 10; u2 john with null age and [new]; u3 bo 30
    // []; u4 Ann 25 [vip] with friend bo.
    mItems.addAll(Arrays.asList(
      item("u1", "name", "Joe", "age", 41, "tags", Arrays.asList("vip", "new"), "friends", Arrays.asList(bo),
           "prices", Collections.singletonMap("usd", 10)),
      item("u2", "name", "john", "age", null, "tags", Arrays.asList("new")),
      bo,
      item("u4", "name", "Ann", "age", 25, "tags", Arrays.asList("vip"), "friends", Arrays.asList(bo))));
  }

  static List<String> ids(RepositoryItem[] pItems) {
    List<String> ids = new ArrayList<>();
    // A null array gives an empty list.
    for (int i = 0; pItems != null && i < pItems.length; i++)
      ids.add(pItems[i].getRepositoryId());
    return ids;
  }

  List<String> run(String pRql, Object... pParams) throws RepositoryException {
    return ids(RqlStatement.parseRqlStatement(pRql).executeQuery(mView, pParams));
  }

  @Test
  public void rqlRunsThroughTheView() throws Exception {
    RepositoryImpl repository = new RepositoryImpl() {
      public RepositoryItem getItem(String pId, String pDescriptor) { return null; }
    };
    repository.addItemDescriptor(mDesc);
    repository.addView(mView);
    // Joe and john start with "jo", Joe and Ann are vip; sorted by name descending ignoring case: john, Joe, Ann
    String rql = "(name STARTS WITH IGNORECASE ?0 OR tags INCLUDES \"vip\") AND NOT ID IN {\"u9\"}"
      + " ORDER BY name SORT DESC CASE IGNORECASE RANGE 1+2";
    // RANGE 1+2 skips john and takes the next two, u1 and u4; the count ignores the range and
    // gives all 3 matches.
    assertEquals(Arrays.asList("u1", "u4"), ids(QueryUtils.executeQuery(rql, new Object[] { "jo" }, "user", repository)));
    assertEquals(3, QueryUtils.executeCountQuery(rql, new Object[] { "jo" }, "user", repository));
    // Parsing with caching on returns the same statement object for the same text.
    assertSame(RqlStatement.parseRqlStatement(rql, true), RqlStatement.parseRqlStatement(rql, true));
  }

  @Test
  public void nullsAndCollections() throws Exception {
    // a comparison with a null value is unknown, and NOT of unknown stays unknown, as in SQL
    assertEquals(Arrays.asList("u1", "u4"), run("age != 30"));
    // NOT of u2's unknown comparison still leaves u2 out.
    assertEquals(Arrays.asList("u1", "u4"), run("NOT age = 30"));
    assertEquals(Arrays.asList("u2"), run("age IS NULL"));
    // an empty collection counts as null; a property reached through a collection matches on any element
    assertEquals(Arrays.asList("u3"), run("tags IS NULL"));
    assertEquals(Arrays.asList("u1", "u4"), run("friends.name = \"bo\""));
    // bo is 30 with empty tags, so every item with bo as a friend matches.
    assertEquals(Arrays.asList("u1", "u4"), run("friends INCLUDES ITEM (age >= 30 AND tags IS NULL)"));
    // Only u1 has more than one tag.
    assertEquals(Arrays.asList("u1"), run("COUNT(tags) > 1 AND tags INCLUDES ALL {\"new\", \"vip\"}"));
    assertEquals(Arrays.asList("u2", "u3"), run("NOT tags INCLUDES ANY ?0", Arrays.asList("vip", "x")));
    // Comparing an integer property with a string matches nothing and raises no error.
    assertEquals(Collections.emptyList(), run("age > \"forty\""));
    // a key of a map property reads as a property of the map
    assertEquals(Arrays.asList("u1"), run("prices.usd > 5"));
  }

  @Test
  public void errorsAreRepositoryExceptions() throws Exception {
    // Unterminated string, missing operand, trailing token, STARTS without WITH, RANGE without a
    // count, unknown property, ?1 when only ?0 is passed, and an empty statement.
    String[] bad = { "name = \"open", "name =", "name = 1 extra", "name STARTS \"a\"", "age > 3 RANGE +",
                     "nosuch = 1", "name = ?1", "" };
    for (String rql : bad) {
      try {
        run(rql, "only ?0");
        fail("no error for " + rql);
      }
      catch (RepositoryException exc) {
        assertNotNull(exc.getMessage());
      }
    }
    // a descriptor that publishes SupportedQueries refuses the kinds it switches off
    SupportedQueries supported = new SupportedQueries();
    supported.setIncludesAllQuerySupported(false);
    mDesc.setBeanDescriptor(new DynamicBeanDescriptor());
    // The descriptor reads the settings from its bean descriptor under the SupportedQueries class
    // name.
    mDesc.getBeanDescriptor().setValue(SupportedQueries.class.getName(), supported);
    // INCLUDES ANY stays allowed; only u1 is over 40.
    assertEquals(Arrays.asList("u1"), run("tags INCLUDES ANY {\"new\"} AND age > 40"));
    try {
      run("tags INCLUDES ALL {\"new\"}");
      fail("unsupported query made");
    }
    catch (UnsupportedFeatureException exc) { }
  }

  @Test
  public void cachedResultsGoWhenTheirItemsChange() throws Exception {
    // A nonzero cache size turns query caching on.
    mView.setQueryCacheSize(10);
    RqlStatement statement = RqlStatement.parseRqlStatement("age > 26");
    assertEquals(Arrays.asList("u1", "u3"), ids(statement.executeQuery(mView, null)));
    mItems.remove(0);
    // u1 was removed from the list, yet it still comes back: the result was served from the cache,
    // one hit.
    assertEquals(Arrays.asList("u1", "u3"), ids(statement.executeQuery(mView, null)));
    QueryCacheable cache = mView.getCache();
    assertEquals(1, cache.getHitCount());
    // a change to another type's items leaves the entry; a change to a user item, sent by its descriptor, drops it
    mView.removeQueryDependency(new QueryDependency(new ItemDescriptorImpl()));
    assertEquals(1, cache.getEntryCount());
    mDesc.sendPropertiesChangedEvent("u1", PropertiesChangedEvent.DELETE, null);
    assertEquals(0, cache.getEntryCount());
    // After the drop the query runs again over the current list, which no longer holds u1.
    assertEquals(Arrays.asList("u3"), ids(statement.executeQuery(mView, null)));
  }
}
