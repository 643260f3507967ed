package atg.xml.tools.marshal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * XML-2: a bean is marshalled to XML text by the BeanParser with a
 * StringBeanHandler.
 */
public class BeanParserTest
{
  public static class Order
  {
    public String getId() { return "o1"; }
    public int getCount() { return 2; }
    public String[] getNotes() { return new String[] { "a", "b" }; }
  }

  @Test
  public void beanIsMarshalledToAString() throws Exception
  {
    BeanParser parser = new BeanParser();
    parser.setBeanHandler(new StringBeanHandler());
    BeanToXMLArgs args = new BeanToXMLArgs();
    args.setRootElementName("order");
    MarshalResult result = parser.marshal(new Order(), args);
    String xml = result.getStringResult();
    assertTrue(xml, xml.contains("<order"));
    assertTrue(xml, xml.contains("o1"));
    assertTrue(xml, xml.contains("</order>"));
  }
}
