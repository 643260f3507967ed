/*
 * Tests the schema generator by building bean info for small stub beans through DynamicBeans and
 * generating a schema document under a given root element name. Each test then serializes the
 * schema with the DOM Load and Save serializer and checks substrings of the text. Because the
 * checks are plain substring matches, they rely on the exact attribute order and adjacency the
 * serializer produces.
 */
package atg.xml.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.beans.DynamicBeans;

import org.w3c.dom.ls.DOMImplementationLS;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * An XML Schema is generated for a bean type, walking its
 * properties by kind (a List of unknown elements gets xsd:anyType).
 */
public class XmlSchemaGeneratorTest
{
  /**
   * Its String property gives Order's item property a nested bean type, so the schema must
   * describe sku inside item.
   */
  public static class Item
  {
    public String getSku() { return null; }
    public void setSku(String pSku) { }
  }

  /**
   * Its properties cover a primitive, an abstract wrapper type, a nested bean, an array and a raw
   * List, one of each kind the generator walks; the accessor bodies are empty because only the
   * schema is checked.
   */
  public static class Order
  {
    public int getCount() { return 0; }
    public void setCount(int pCount) { }
    public Number getTotal() { return null; }
    public void setTotal(Number pTotal) { }
    public Item getItem() { return null; }
    public void setItem(Item pItem) { }
    public String[] getNotes() { return null; }
    public void setNotes(String[] pNotes) { }
    public java.util.List getLines() { return null; }
    public void setLines(java.util.List pLines) { }
  }

  /**
   * A byte array and a raw List, for the checks on optional elements and collection items.
   */
  public static class Blob
  {
    public byte[] getData() { return null; }
    public void setData(byte[] pData) { }
    public java.util.List getLines() { return null; }
    public void setLines(java.util.List pLines) { }
  }

  @Test
  public void schemaOfABeanWithSimpleComplexAndListProperties() throws Exception
  {
    Document doc = new XmlSchemaGenerator().generateSchema(DynamicBeans.getBeanInfo(new Order()),
                                                           "order");
    // The cast assumes the document's DOM implementation supports Load and Save, which supplies
    // the serializer.
    String xsd = ((DOMImplementationLS)doc.getImplementation()).createLSSerializer()
      .writeToString(doc);
    assertEquals("xsd:schema", doc.getDocumentElement().getTagName());
    assertTrue(xsd, xsd.contains("<xsd:element name=\"order\""));
    // A primitive int maps to xsd:integer.
    assertTrue(xsd, xsd.contains("name=\"count\" type=\"xsd:integer\""));
    // a Number may hold any wrapper, so it is not narrowed to the first one checked (xsd:byte)
    assertTrue(xsd, xsd.contains("name=\"total\" type=\"xsd:anyType\""));
    assertTrue(xsd, xsd.contains("name=\"item\""));
    assertTrue(xsd, xsd.contains("name=\"sku\" type=\"xsd:string\""));
    // Array and List properties each get an item element named after the property with an _element
    // suffix.
    assertTrue(xsd, xsd.contains("name=\"notes_element\""));
    assertTrue(xsd, xsd.contains("name=\"lines_element\""));
  }

  @Test
  public void schemaOfOptionalAndCollectionPropertiesFollowsXmlSchema() throws Exception
  {
    Document doc = new XmlSchemaGenerator().generateSchema(DynamicBeans.getBeanInfo(new Blob()),
                                                           "blob");
    String xsd = ((DOMImplementationLS)doc.getImplementation()).createLSSerializer()
      .writeToString(doc);
    assertTrue(xsd, xsd.contains("elementFormDefault=\"unqualified\""));
    assertTrue(xsd, xsd.contains("minOccurs=\"0\" name=\"data\" type=\"xsd:string\""));
    // XML Schema requires attribute declarations to follow the content model, so the sequence must
    // close first.
    assertTrue(xsd, xsd.contains("</xsd:sequence><xsd:attribute"));
    // xsd:anyType may appear only as a type, never as an element's name.
    assertFalse(xsd, xsd.contains("name=\"xsd:anyType\""));
  }
}
