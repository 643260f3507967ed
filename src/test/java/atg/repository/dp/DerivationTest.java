/*
 * Exercises derived property descriptors built from derivation XML, covering reads, writes and the
 * queries a derivation method builds. The derivations tried are first-non-null with an override
 * property, union, sorted collection, attribute- and locale-keyed choice and a user-supplied
 * method. Most tests register plain properties with prop() and derived ones with derived() on the
 * shared mDesc. They then read map-backed proxy items from item() or Person beans. The last test
 * runs the same kind of definitions in a SQL repository started by Nucleus on PostgreSQL.
 */
package atg.repository.dp;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.Nucleus;
import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepositoryItem;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryViewImpl;
import atg.repository.query.ConstantQueryExpression;
import atg.service.ServiceTestSupport;
import atg.service.util.CurrentDate;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** R3: derived properties configured by a derivation element, read, written and queried. */
public class DerivationTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * JUnit makes a new test instance for each test method, so every test starts with an empty
   * descriptor and may reuse property names.
   */
  final ItemDescriptorImpl mDesc = new ItemDescriptorImpl();

  /**
   * pProps alternates property name and value; an odd count ends in an
   * ArrayIndexOutOfBoundsException on the last name.
   */
  static MutableRepositoryItem item(String pId, Object... pProps) {
    Map<String, Object> v = new HashMap<>();
    for (int i = 0; i < pProps.length; i += 2)
      v.put((String) pProps[i], pProps[i + 1]);
    return (MutableRepositoryItem) Proxy.newProxyInstance(DerivationTest.class.getClassLoader(),
      new Class[] { MutableRepositoryItem.class }, (p, m, a) -> {
        // Only the id, reads and writes are answered, all against the map v; any other method
        // returns null.
        switch (m.getName()) {
          case "getRepositoryId": return pId;
          // An unset property reads as null, which is what lets a first-non-null derivation move
          // on to its next expression.
          case "getPropertyValue": return v.get(a[0]);
          case "setPropertyValue": v.put((String) a[0], a[1]); return null;
          default: return null;
        }
      });
  }

  /**
   * The attribute pairs become descriptor values, such as the "lang" and "locale" values the keyed
   * derivations compare, and the descriptor is registered on mDesc, the descriptor the derivations
   * are built against.
   */
  RepositoryPropertyDescriptor prop(String pName, Class pType, Object... pAttributes) throws Exception {
    RepositoryPropertyDescriptor pd = new RepositoryPropertyDescriptor(pName, pType, pName);
    for (int i = 0; i < pAttributes.length; i += 2)
      pd.setValue((String) pAttributes[i], pAttributes[i + 1]);
    mDesc.addPropertyDescriptor(pd);
    return pd;
  }

  /** A derived property made from the XML of its property element, as a repository definition gives it */
  DerivedPropertyDescriptor derived(String pName, Class pType, String pXml) throws Exception {
    // Only the document element reaches Derivation.createFromDOM. An expression naming an unknown
    // property does not fail here but is reported later by validate(), as the "bad" property below
    // shows.
    Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(pXml.getBytes("UTF-8"))).getDocumentElement();
    DerivedPropertyDescriptor dpd = new DerivedPropertyDescriptor(pName, pType, pName);
    dpd.setDerivation(Derivation.createFromDOM(mDesc, e, pName));
    mDesc.addPropertyDescriptor(dpd);
    return dpd;
  }

  @Test
  public void firstNonNullFromDefinition() throws Exception {
    mDesc.setItemDescriptorName("user");
    prop("nick", String.class);
    prop("name", String.class);
    prop("email", String.class);
    DerivedPropertyDescriptor display = derived("displayName", String.class,
      "<property><derivation override-property='nick'><expression>name</expression>"
      + "<expression>email</expression></derivation></property>");
    assertEquals(Collections.emptyList(), display.validate());
    // Traced in the order nick, name, email: a has only an email, so it gives "a@x". b has no
    // nick, so its name "Bo" wins over its email. c's nick "cc" wins over its name.
    MutableRepositoryItem a = item("a", "email", "a@x"), b = item("b", "name", "Bo", "email", "b@x"),
      c = item("c", "nick", "cc", "name", "Cy");
    assertEquals("a@x", display.getPropertyValue(a));
    assertEquals("Bo", display.getPropertyValue(b));
    assertEquals("cc", display.getPropertyValue(c));
    // writes go to the override property
    display.setPropertyValue(a, "ay");
    assertEquals("ay", a.getPropertyValue("nick"));
    // the derived query picks, per item, the expression that gives its value
    RepositoryViewImpl view = new RepositoryViewImpl(null, mDesc, "user") {
      // d shares b's name "Bo" but also has the nick "dd", so the value d derives is "dd".
      protected RepositoryItem[] getAllItems() { return new RepositoryItem[] { a, b, c, item("d", "name", "Bo", "nick", "dd") }; }
    };
    QueryBuilder builder = view.getQueryBuilder();
    DerivationMethod method = display.getDerivation().getDerivationMethod();
    // EQUALS "Bo" must match on the value each item derives, not on any single expression. b
    // matches through its name, while d is left out because its nick comes first.
    RepositoryItem[] items = view.executeQuery(method.createComparisonQuery(new ConstantQueryExpression("Bo"),
      QueryBuilder.EQUALS, true, false, builder, null, new ArrayList()));
    assertEquals(1, items.length);
    assertEquals("b", items[0].getRepositoryId());
    // Every item has at least one of nick, name or email set, so none derives null and the count
    // is 0.
    assertEquals(0, view.executeCountQuery(method.createIsNullQuery(builder, null, new ArrayList())));
  }

  @Test
  public void collectionsAndKeys() throws Exception {
    prop("tags", List.class);
    prop("extra", List.class);
    prop("title_en", String.class, "lang", "en");
    prop("title_fr", String.class, "lang", "fr");
    DerivedPropertyDescriptor all = derived("allTags", java.util.Set.class,
      "<p><derivation method='union'><expression>tags</expression><expression>extra</expression></derivation></p>");
    DerivedPropertyDescriptor sorted = derived("sortedTags", List.class,
      "<p><derivation method='sortedCollection'><expression>tags</expression></derivation></p>");
    // With descending order, the tags b, a, c come back as c, b, a.
    sorted.setValue(Constants.ATTR_SORT_ORDER, "descending");
    DerivedPropertyDescriptor title = derived("title", String.class,
      "<p><derivation method='firstWithAttribute'><expression>title_en</expression>"
      + "<expression>title_fr</expression></derivation></p>");
    title.setValue(Constants.ATTR_ATTRIBUTE_NAME, "lang");
    title.setValue(Constants.ATTR_DEFAULT_KEY, "en");
    // The key service answers "fr", so reads and writes look first for the expression whose "lang"
    // value is "fr", with "en" as the fallback key.
    RepositoryKeyService fr = () -> "fr";
    title.setValue(Constants.ATTR_KEY_SERVICE, fr);
    RepositoryItem it = item("i", "tags", Arrays.asList("b", "a", "c"), "extra", Arrays.asList("a", "d"),
                             "title_en", "Hello");
    // The union of tags b, a, c and extra a, d keeps first-seen order and drops the second "a",
    // giving b, a, c, d.
    assertEquals(Arrays.asList("b", "a", "c", "d"), new ArrayList<>((java.util.Set) all.getPropertyValue(it)));
    assertEquals(Arrays.asList("c", "b", "a"), new ArrayList<>((List) sorted.getPropertyValue(it)));
    // no French title: the default key's expression gives the value; a write goes to the French one
    assertEquals("Hello", title.getPropertyValue(it));
    title.setPropertyValue(it, "Bonjour");
    // The write filled title_fr, so the "fr" expression now has a value and wins over the default.
    assertEquals("Bonjour", title.getPropertyValue(it));
    try {
      // Writing a union must fail; the catch accepts any exception type.
      all.setPropertyValue(it, Collections.emptySet());
      fail("union written");
    }
    catch (Exception exc) { }
    RepositoryViewImpl view = new RepositoryViewImpl(null, mDesc, "x");
    try {
      // Building an INCLUDES ALL query over the union must raise RepositoryException instead of
      // splitting the test across the two expressions.
      all.getDerivation().getDerivationMethod().createIncludesAllQuery(new ConstantQueryExpression(Arrays.asList("a")),
        true, view.getQueryBuilder(), null, new ArrayList());
      fail("INCLUDES ALL split over a union");
    }
    catch (RepositoryException exc) { }
    DerivedPropertyDescriptor bad = derived("bad", String.class,
      "<p><derivation><expression>nosuch</expression></derivation></p>");
    // The derivation names the absent "nosuch", which validate() reports as exactly one problem.
    assertEquals(1, bad.validate().size());
  }

  /** A bean, not an item: derivations read and write its Java bean properties */
  public static class Person {
    /**
     * The fields are package-visible so tests set them directly. Only the my* properties have
     * setters, and they are the ones the tests use as override targets.
     */
    List mMyTags, mTags;
    Set mMyLabels, mLabels;
    Integer mMonth, mDay;
    public List getMyTags() { return mMyTags; }
    public void setMyTags(List pTags) { mMyTags = pTags; }
    public List getTags() { return mTags; }
    public Set getMyLabels() { return mMyLabels; }
    public void setMyLabels(Set pLabels) { mMyLabels = pLabels; }
    public Set getLabels() { return mLabels; }
    public Integer getMonth() { return mMonth; }
    public Integer getDay() { return mDay; }
  }

  @Test
  public void daysBeforeAnEventOnFebruary29() throws Exception {
    prop("month", Integer.class);
    prop("day", Integer.class);
    // The user-method attribute names the derivation class; the month and day property names and
    // the date service are given as descriptor values below.
    DerivedPropertyDescriptor days = derived("daysToBirthday", Integer.class,
      "<p><derivation user-method='atg.repository.dp.DaysBeforeAnnualEvent'><expression>month</expression></derivation></p>");
    days.setValue(DaysBeforeAnnualEventConstants.ATTR_MONTHPROPERTYNAME, "month");
    days.setValue(DaysBeforeAnnualEventConstants.ATTR_DAYOFMONTHPROPERTYNAME, "day");
    CurrentDate today = new CurrentDate();
    days.setValue(DaysBeforeAnnualEventConstants.ATTR_CURRENT_DATE_SERVICE_NAME, today);
    Person it = new Person();
    it.mMonth = 2;
    it.mDay = 29;
    today.setTime(new DateTime(2023, 1, 10, 12, 0).getMillis());
    // 2023 has no February 29, so the event falls on February 28: 21 days left in January plus 28
    // in February gives 49.
    assertEquals(49, days.getPropertyValue(it));    // Feb 28 of a common year
    today.setTime(new DateTime(2023, 3, 1, 12, 0).getMillis());
    // Once February is past in 2023, the next event is February 29, 2024. Mar 1 to Mar 1 spans 366
    // days, and one fewer gives 365.
    assertEquals(365, days.getPropertyValue(it));   // Feb 29 of the next, a leap year
  }

  @Test
  public void aWriteThroughTheOverrideListKeepsItsElementsOnce() throws Exception {
    prop("myTags", List.class);
    prop("tags", List.class);
    DerivedPropertyDescriptor shown = derived("shownTags", List.class,
      "<p><derivation override-property='myTags'><expression>tags</expression></derivation></p>");
    Person ann = new Person();
    ann.mMyTags = new ArrayList<>(Arrays.asList("a", "b"));
    ann.mTags = Arrays.asList("x");
    // myTags is set, so the override supplies the value, and the returned list writes through to
    // it.
    List list = (List) shown.getPropertyValue(ann);
    list.add("c");
    assertEquals(Arrays.asList("a", "b", "c"), ann.getMyTags());
    // Adding "c" leaves myTags as a, b, c and the list at size 3, so no element reaches the
    // override twice.
    assertEquals(3, list.size());
  }

  @Test
  public void removesThroughTheIteratorOfADerivedSetGoOnAndReachTheOverrideSet() throws Exception {
    prop("myLabels", Set.class);
    prop("labels", Set.class);
    DerivedPropertyDescriptor shown = derived("shownLabels", Set.class,
      "<p><derivation override-property='myLabels'><expression>labels</expression></derivation></p>");
    Person ann = new Person();
    ann.mLabels = new LinkedHashSet<>(Arrays.asList("a", "b", "c"));
    List<Object> seen = new ArrayList<>();
    // myLabels is null, so the set comes from labels {a, b, c}; the loop removes b and c through
    // the iterator and must still visit all three.
    for (Iterator i = ((Set) shown.getPropertyValue(ann)).iterator(); i.hasNext(); ) {
      Object label = i.next();
      seen.add(label);
      if (!label.equals("a")) i.remove();
    }
    assertEquals(Arrays.asList("a", "b", "c"), seen);
    // The removals land in myLabels, leaving only a, while labels itself keeps all three.
    assertEquals(Collections.singleton("a"), ann.getMyLabels());
    assertEquals(3, ann.mLabels.size());
  }

  @Test
  public void theExactLocaleIsChosenBeforeItsLanguage() throws Exception {
    prop("title_en", String.class, "locale", "en");
    prop("title_en_US", String.class, "locale", "en_US");
    DerivedPropertyDescriptor title = derived("title", String.class,
      "<p><derivation user-method='atg.repository.dp.FirstWithLocale'><expression>title_en</expression>"
      + "<expression>title_en_US</expression></derivation></p>");
    RepositoryKeyService us = () -> "en_US";
    // With the key en_US, title_en_US is chosen over title_en even though title_en comes first in
    // the derivation.
    title.setValue(Constants.ATTR_KEY_SERVICE, us);
    assertEquals("Howdy", title.getPropertyValue(item("i", "title_en", "Hello", "title_en_US", "Howdy")));
  }

  /**
   * Defines person with a derived displayName: nick as the override, then name, then the city of
   * the referenced address. It also has a set-valued words, the union of the tags list and name.
   */
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n"
    + "<gsa-template><item-descriptor name=\"address\">\n"
    + " <table name=\"dptest_addr\" type=\"primary\" id-column-names=\"id\"><property name=\"city\"/></table>\n"
    + "</item-descriptor><item-descriptor name=\"person\">\n"
    + " <table name=\"dptest_person\" type=\"primary\" id-column-names=\"id\"><property name=\"nick\"/>"
    + "<property name=\"name\"/><property name=\"address\" column-name=\"address_id\" item-type=\"address\"/></table>\n"
    + " <table name=\"dptest_tag\" type=\"multi\" id-column-names=\"person_id\" multi-column-name=\"seq\">"
    + "<property name=\"tags\" column-name=\"tag\" data-type=\"list\" component-data-type=\"string\"/></table>\n"
    + " <property name=\"displayName\"><derivation override-property=\"nick\"><expression>name</expression>"
    + "<expression>address.city</expression></derivation></property>\n"
    + " <property name=\"words\" data-type=\"set\"><derivation method=\"union\"><expression>tags</expression>"
    + "<expression>name</expression></derivation></property>\n"
    + "</item-descriptor></gsa-template>\n";

  /** A SQL repository started by Nucleus declares derived properties; reads compute them, writes go to the override */
  @Test
  public void derivedPropertiesOfASqlRepository() throws Exception {
    String pg = ServiceTestSupport.PG_URL;
    // p1 has the name Ann and the tags x and Ann; p2 has neither nick nor name; both point at
    // address a1 in Oslo.
    ServiceTestSupport.sql(pg, "postgres", "-DROP TABLE dptest_tag", "-DROP TABLE dptest_person", "-DROP TABLE dptest_addr",
      "CREATE TABLE dptest_addr (id VARCHAR(40) PRIMARY KEY, city VARCHAR(40))",
      "CREATE TABLE dptest_person (id VARCHAR(40) PRIMARY KEY, nick VARCHAR(40), name VARCHAR(40), address_id VARCHAR(40))",
      "CREATE TABLE dptest_tag (person_id VARCHAR(40), seq INTEGER, tag VARCHAR(40))",
      "INSERT INTO dptest_addr VALUES ('a1', 'Oslo')",
      "INSERT INTO dptest_person VALUES ('p1', NULL, 'Ann', 'a1'), ('p2', NULL, NULL, 'a1')",
      "INSERT INTO dptest_tag VALUES ('p1', 0, 'x'), ('p1', 1, 'Ann')");
    // The config holds the definition file and a People repository component; pgDataSource adds
    // the data source files under test/.
    List<String> files = new ArrayList<>(Arrays.asList(ServiceTestSupport.base("test/people.xml", DEF,
      "test/People.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=People\ndefinitionFiles=/test/people.xml\n"
        + "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n")));
    files.addAll(Arrays.asList(ServiceTestSupport.pgDataSource("test/")));
    Nucleus nucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), files.toArray(new String[0])));
    try {
      GSARepository people = (GSARepository) nucleus.resolveName("/test/People");
      assertEquals("Ann", people.getItem("p1", "person").getPropertyValue("displayName"));
      // p2 has no nick or name, so the dotted address.city expression follows the item reference
      // to Oslo.
      assertEquals("Oslo", people.getItem("p2", "person").getPropertyValue("displayName"));
      // The union merges the tags x and Ann with the name Ann, so Ann appears once.
      assertEquals(new java.util.HashSet<>(Arrays.asList("x", "Ann")), people.getItem("p1", "person").getPropertyValue("words"));
      MutableRepositoryItem p2 = people.getItemForUpdate("p2", "person");
      p2.setPropertyValue("displayName", "Bo");
      people.updateItem(p2);
      // Dropping the caches makes the reads below come from the database, so they check what
      // updateItem stored.
      people.invalidateCaches();
      assertEquals("Bo", people.getItem("p2", "person").getPropertyValue("nick"));
      assertEquals("Bo", people.getItem("p2", "person").getPropertyValue("displayName"));
    }
    finally {
      nucleus.stopService();
      ServiceTestSupport.sql(pg, "postgres", "DROP TABLE dptest_tag", "DROP TABLE dptest_person", "DROP TABLE dptest_addr");
    }
  }
}
