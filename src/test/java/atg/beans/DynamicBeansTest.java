package atg.beans;

import static org.junit.Assert.*;

import atg.beans.propertycollector.TestPropertyCollector;

import java.beans.IntrospectionException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Properties by name through DynamicBeans, and the TestPropertyCollector main. */
public class DynamicBeansTest {

  public static class Person {
    String mName;
    int mAge;
    Person mFriend;
    public String getName() { return mName; }
    public void setName(String pName) { mName = pName; }
    public int getAge() { return mAge; }
    public void setAge(int pAge) { mAge = pAge; }
    public Person getFriend() { return mFriend; }
    public void setFriend(Person pFriend) { mFriend = pFriend; }
  }

  /** A class whose properties come from a registered mapper */
  public static class Bag { Map<String, Object> mValues = new HashMap<>(); }

  @Test
  public void publicGettersOfANonPublicClassAreRead() throws Exception {
    // The class isn't public; setAccessible opens only the constructor, so DynamicBeans must reach
    // the public getter on its own.
    java.lang.reflect.Constructor<?> c = Class.forName("atg.service.dynamo.ForEachNonEmptyParam$ParamNameAndValue")
      .getDeclaredConstructor(String.class, Object.class);
    c.setAccessible(true);
    assertEquals("a", DynamicBeans.getPropertyValue(c.newInstance("a", "1"), "name"));
  }

  @Test
  public void publicSettersOfANonPublicClassAreWritten() throws Exception {
    java.lang.reflect.Constructor<?> c = Class.forName("atg.repository.xml.IDRefObject").getConstructor(String.class);
    // The same case for a public setter.
    c.setAccessible(true);
    Object ref = c.newInstance("a");
    DynamicBeans.setPropertyValue(ref, "ID", "b");
    assertEquals("b", DynamicBeans.getPropertyValue(ref, "ID"));
  }

  @Test
  public void testPropertyCollectorMainPasses() {
    PrintStream oldOut = System.out, oldErr = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    // stderr output from the collector is discarded.
    System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
    try {
      TestPropertyCollector.main(new String[0]);
    } finally {
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    String out = buf.toString();
    // These counts are tied to the collector's own checks: 19 must pass and none fail.
    assertTrue(out, out.contains("passed: (19)"));
    assertTrue(out, out.contains("failed: (0)"));
  }

  @Test
  public void getAndSetByNameOnBeansAndMaps() throws Exception {
    Person p = new Person();
    p.setFriend(new Person());
    DynamicBeans.setPropertyValue(p, "name", "Ann");
    // friend is set above, because the dotted path is walked through it.
    DynamicBeans.setSubPropertyValue(p, "friend.name", "Bob");
    // The string "42" is converted to the int type of age.
    DynamicBeans.setPropertyValueFromString(p, "age", "42");
    // The capitalised "Name" still resolves to name.
    assertEquals("Ann", DynamicBeans.getPropertyValue(p, "Name"));
    assertEquals("Bob", DynamicBeans.getSubPropertyValue(p, "friend.name"));
    assertEquals(42, p.getAge());
    // friend.friend is null, so a get along the path yields null rather than throwing.
    assertNull(DynamicBeans.getSubPropertyValue(p, "friend.friend.name"));

    Map<String, Object> map = new HashMap<>();
    map.put("person", p);
    // Map keys act as property names, and a path can go from a map into beans.
    assertEquals("Bob", DynamicBeans.getSubPropertyValue(map, "person.friend.name"));
    // Setting an unknown key on a map adds it, and getBeanInfo then reports it.
    DynamicBeans.setPropertyValue(map, "color", "red");
    assertEquals("red", map.get("color"));
    assertTrue(DynamicBeans.getBeanInfo(map).hasProperty("color"));
    assertEquals(int.class, DynamicBeans.getPropertyDescriptor(p, "age").getPropertyType());
  }

  @Test
  public void beanPropertyFinderReturnsTheFirstAcceptedValue() throws Exception {
    Person p = new Person();
    p.setAge(7);
    BeanPropertyFinder finder = new BeanPropertyFinder(p);
    // "height" is not a property and is skipped; name is null, so age is the first non-null value
    assertEquals(7, finder.getBeanPropertyValue(new String[] { "height", "name", "age" }));
    try {
      // An inspector result carrying an exception makes the finder throw
      // BeanPropertyFinderException.
      finder.getBeanPropertyValue(new String[] { "age" }, (name, value, bean) ->
        new BeanPropertyInspectorResult(new IllegalStateException(name)));
      fail();
    } catch (BeanPropertyFinderException expected) { }
    try {
      // A null bean is refused at construction, with "null" in the message.
      new BeanPropertyFinder(null);
      fail();
    } catch (BeanPropertyFinderException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("null"));
    }
  }

  @Test
  public void missingPropertiesAndNullPaths() throws Exception {
    Person p = new Person();
    try {
      // An unknown property throws here, while getPropertyDescriptor returns null for it.
      DynamicBeans.getPropertyValue(p, "height");
      fail();
    } catch (PropertyNotFoundException expected) { }
    try {
      // Unlike a get, a set cannot pass the null friend and throws.
      DynamicBeans.setSubPropertyValue(p, "friend.name", "x");
      fail();
    } catch (PropertyNotFoundException expected) { }
    try {
      // "old" cannot convert to int.
      DynamicBeans.setPropertyValueFromString(p, "age", "old");
      fail();
    } catch (IllegalArgumentException expected) { }
    assertNull(DynamicBeans.getPropertyDescriptor(p, "height"));
  }

  @Test
  public void registeredMapperServesSubclasses() throws Exception {
    // The mapper is registered through a static call, so it outlasts this test.
    DynamicBeans.registerPropertyMapper(Bag.class, new DynamicPropertyMapper() {
      public Object getPropertyValue(Object pBean, String pName) throws PropertyNotFoundException {
        // A missing key must raise PropertyNotFoundException, as bean properties do.
        if (!((Bag) pBean).mValues.containsKey(pName))
          throw new PropertyNotFoundException(pName);
        return ((Bag) pBean).mValues.get(pName);
      }
      public void setPropertyValue(Object pBean, String pName, Object pValue) {
        ((Bag) pBean).mValues.put(pName, pValue);
      }
      public DynamicBeanInfo getBeanInfo(Object pBean) throws IntrospectionException {
        throw new IntrospectionException("none");
      }
    });
    // An anonymous subclass: the mapper registered for Bag must also serve subclasses.
    Bag bag = new Bag() { };
    assertTrue(DynamicBeans.isDynamicBean(bag.getClass()));
    assertFalse(DynamicBeans.isDynamicBean(Person.class));
    DynamicBeans.setPropertyValue(bag, "anything", 7);
    assertEquals(7, DynamicBeans.getPropertyValue(bag, "anything"));
  }

  @Test
  public void mergedBeanInfoLaterDescriptorWins() throws Exception {
    DynamicBeanInfo info = DynamicBeans.getBeanInfo(new Person());
    DynamicPropertyDescriptor age = new DynamicPropertyDescriptor("age", Long.class, true, false);
    // The later info's age descriptor overrides the one from Person's own info.
    MergedDynamicBeanInfo merged = new MergedDynamicBeanInfo(new DynamicBeanInfo[] {
      info, new SimpleDynamicBeanInfo(new DynamicPropertyDescriptor[] { age }) {
        // This info accepts anything, yet the merged info still rejects a String, so one member
        // accepting is not enough.
        public boolean isInstance(Object pObj) { return true; }
      } });
    assertSame(age, merged.getPropertyDescriptor("age"));
    assertTrue(merged.hasProperty("friend"));
    assertTrue(merged.isInstance(new Person()));
    assertFalse(merged.isInstance("not a person"));
  }
}
