package atg.adapter.gsa;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The repository definition is checked against the DTD and the rules of tables and item types. */
public class DefinitionParserTest {
  static final String HEAD =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n";

  /**
   * Returns null when the definition parses, and otherwise the message of whatever exception was
   * thrown.
   */
  static String fails(String pItemDescriptors) {
    try {
      new DefinitionParser(new GSARepository()).parse(new ByteArrayInputStream((HEAD + pItemDescriptors + "</gsa-template>").getBytes()), null);
      return null;
    }
    catch (Exception e) {
      return e.getMessage();
    }
  }

  @Test
  public void badDefinitionsAreRejected() {
    assertTrue(fails("<item-descriptor name=\"a\"><table name=\"t\" type=\"primary\" id-column-names=\"id\">" +
                     "<property name=\"b\" item-type=\"nope\"/></table></item-descriptor>").contains("unknown item-type"));
    assertTrue(fails("<item-descriptor name=\"a\"><table name=\"t\" type=\"primary\" id-column-names=\"id\">" +
                     "<property name=\"l\" data-type=\"list\" component-data-type=\"string\"/></table></item-descriptor>")
               .contains("multi table"));
    assertTrue(fails("<item-descriptor name=\"a\"><table name=\"t\" type=\"auxiliary\" id-column-names=\"id\"/>" +
                     "</item-descriptor>").contains("no primary table"));
    // A table type outside the DTD is rejected; only the failure is checked, not its message.
    assertNotNull(fails("<item-descriptor name=\"a\"><table name=\"t\" type=\"main\" id-column-names=\"id\"/></item-descriptor>"));
    // A property may refer to the item descriptor that contains it.
    assertNull(fails("<item-descriptor name=\"a\"><table name=\"t\" type=\"primary\" id-column-names=\"id\">" +
                     "<property name=\"b\" item-type=\"a\"/></table></item-descriptor>"));    // may refer to itself
  }

  static GSARepository parse(String pItemDescriptors) throws Exception {
    GSARepository r = new GSARepository();
    new DefinitionParser(r).parse(new ByteArrayInputStream((HEAD + pItemDescriptors + "</gsa-template>").getBytes()), null);
    return r;
  }

  @Test
  public void aPropertyTypeOfAColumnTakesItsDataType() throws Exception {
    // A given property-type does not override the Java type derived from data-type int.
    GSARepository r = parse("<item-descriptor name=\"a\"><table name=\"t\" type=\"primary\" id-column-names=\"id\">" +
      "<property name=\"n\" data-type=\"int\" property-type=\"atg.adapter.gsa.GSAPropertyDescriptor\"/></table></item-descriptor>");
    assertEquals(Integer.class, r.getGSAItemDescriptor("a").getPropertyDescriptor("n").getPropertyType());
  }

  /** A property type of one's own that is not a GSAPropertyDescriptor */
  public static class Own extends atg.repository.RepositoryPropertyDescriptor {}

  @Test
  public void aTransientPropertyMayBeOfAnOwnType() throws Exception {
    // The property sits outside any table, so it is transient and has no column; it is still
    // writable.
    GSARepository r = parse("<item-descriptor name=\"a\"><table name=\"t\" type=\"primary\" id-column-names=\"id\"/>" +
      "<property name=\"own\" property-type=\"" + Own.class.getName() + "\"/></item-descriptor>");
    assertTrue(r.getGSAItemDescriptor("a").getPropertyDescriptor("own") instanceof Own);
    assertTrue(r.getGSAItemDescriptor("a").getPropertyDescriptor("own").isWritable());
  }
}
