package atg.xml.tools.marshal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.eai.framework.routing.EAIRoutingContext;
import atg.xml.tools.DefaultXMLToolsFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A bean is marshalled to XML text by the BeanParser with a
 * StringBeanHandler.
 */
public class BeanParserTest
{
  /**
   * The bean has getters only; marshalling reads it and never sets it.
   */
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
    // The root element name comes from the arguments, not from the class name.
    args.setRootElementName("order");
    MarshalResult result = parser.marshal(new Order(), args);
    String xml = result.getStringResult();
    assertTrue(xml, xml.contains("<order"));
    assertTrue(xml, xml.contains("o1"));
    assertTrue(xml, xml.contains("</order>"));
  }

  @Test
  public void mapNamesTheRootAfterTheRootElementParameter() throws Exception
  {
    BeanParser parser = new BeanParser();
    DocumentBeanHandler handler = new DocumentBeanHandler();
    handler.setXMLToolsFactory(DefaultXMLToolsFactory.getInstance());
    parser.setBeanHandler(handler);
    EAIRoutingContext context = new EAIRoutingContext();
    // map takes the root element name from the "rootElement" process parameter. Any errors
    // gathered in the context are shown if the check fails.
    context.getProcessParameters().put("rootElement", "order");
    Document doc = (Document) parser.map(new Order(), context);
    assertEquals(context.getErrors().toString(), "order", doc.getDocumentElement().getTagName());
  }
}
