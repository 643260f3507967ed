package atg.repository.dp;

import static org.junit.Assert.*;

import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepositoryItem;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryViewImpl;
import atg.repository.query.ConstantQueryExpression;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/** R3: derived properties configured by a derivation element, read, written and queried. */
public class DerivationTest {
  final ItemDescriptorImpl mDesc = new ItemDescriptorImpl();

  static MutableRepositoryItem item(String pId, Object... pProps) {
    Map<String, Object> v = new HashMap<>();
    for (int i = 0; i < pProps.length; i += 2)
      v.put((String) pProps[i], pProps[i + 1]);
    return (MutableRepositoryItem) Proxy.newProxyInstance(DerivationTest.class.getClassLoader(),
      new Class[] { MutableRepositoryItem.class }, (p, m, a) -> {
        switch (m.getName()) {
          case "getRepositoryId": return pId;
          case "getPropertyValue": return v.get(a[0]);
          case "setPropertyValue": v.put((String) a[0], a[1]); return null;
          default: return null;
        }
      });
  }

  RepositoryPropertyDescriptor prop(String pName, Class pType, Object... pAttributes) throws Exception {
    RepositoryPropertyDescriptor pd = new RepositoryPropertyDescriptor(pName, pType, pName);
    for (int i = 0; i < pAttributes.length; i += 2)
      pd.setValue((String) pAttributes[i], pAttributes[i + 1]);
    mDesc.addPropertyDescriptor(pd);
    return pd;
  }

  /** A derived property made from the XML of its property element, as a repository definition gives it */
  DerivedPropertyDescriptor derived(String pName, Class pType, String pXml) throws Exception {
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
      protected RepositoryItem[] getAllItems() { return new RepositoryItem[] { a, b, c, item("d", "name", "Bo", "nick", "dd") }; }
    };
    QueryBuilder builder = view.getQueryBuilder();
    DerivationMethod method = display.getDerivation().getDerivationMethod();
    RepositoryItem[] items = view.executeQuery(method.createComparisonQuery(new ConstantQueryExpression("Bo"),
      QueryBuilder.EQUALS, true, false, builder, null, new ArrayList()));
    assertEquals(1, items.length);
    assertEquals("b", items[0].getRepositoryId());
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
    sorted.setValue(Constants.ATTR_SORT_ORDER, "descending");
    DerivedPropertyDescriptor title = derived("title", String.class,
      "<p><derivation method='firstWithAttribute'><expression>title_en</expression>"
      + "<expression>title_fr</expression></derivation></p>");
    title.setValue(Constants.ATTR_ATTRIBUTE_NAME, "lang");
    title.setValue(Constants.ATTR_DEFAULT_KEY, "en");
    RepositoryKeyService fr = () -> "fr";
    title.setValue(Constants.ATTR_KEY_SERVICE, fr);
    RepositoryItem it = item("i", "tags", Arrays.asList("b", "a", "c"), "extra", Arrays.asList("a", "d"),
                             "title_en", "Hello");
    assertEquals(Arrays.asList("b", "a", "c", "d"), new ArrayList<>((java.util.Set) all.getPropertyValue(it)));
    assertEquals(Arrays.asList("c", "b", "a"), new ArrayList<>((List) sorted.getPropertyValue(it)));
    // no French title: the default key's expression gives the value; a write goes to the French one
    assertEquals("Hello", title.getPropertyValue(it));
    title.setPropertyValue(it, "Bonjour");
    assertEquals("Bonjour", title.getPropertyValue(it));
    try {
      all.setPropertyValue(it, Collections.emptySet());
      fail("union written");
    }
    catch (Exception exc) { }
    RepositoryViewImpl view = new RepositoryViewImpl(null, mDesc, "x");
    try {
      all.getDerivation().getDerivationMethod().createIncludesAllQuery(new ConstantQueryExpression(Arrays.asList("a")),
        true, view.getQueryBuilder(), null, new ArrayList());
      fail("INCLUDES ALL split over a union");
    }
    catch (RepositoryException exc) { }
    DerivedPropertyDescriptor bad = derived("bad", String.class,
      "<p><derivation><expression>nosuch</expression></derivation></p>");
    assertEquals(1, bad.validate().size());
  }
}
