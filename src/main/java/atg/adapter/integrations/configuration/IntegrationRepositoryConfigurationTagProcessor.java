package atg.adapter.integrations.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the definition file of an integration repository into an
 * {@link IntegrationRepositoryConfiguration}:
 * <pre>
 * &lt;integration-repository-template&gt;
 *   &lt;item-descriptor name external-id-property use-external-id mapping-file
 *       local-value-timeout read-only-states allow-local-operation&gt;
 *     &lt;query command view-class query-cache-size query-expire-timeout/&gt;
 *     &lt;get-item command use-local-on-failure/&gt;
 *     &lt;update-item command mapping-file timeout-response changed-properties-only
 *         update-local-with-result ignore-external-id-change&gt;
 *       &lt;derived-properties&gt; &lt;derived-property name referenced-property/&gt;* &lt;/derived-properties&gt;
 *     &lt;/update-item&gt;
 *     &lt;add-item command mapping-file timeout-response update-local-with-result/&gt;
 *     &lt;remove-item command timeout-response/&gt;
 *   &lt;/item-descriptor&gt;*
 * &lt;/integration-repository-template&gt;
 * </pre>
 * An attribute a-b sets property aB of its declaration. Unknown elements and
 * attributes, and values of the wrong type, are reported as SAXException.
 */
public class IntegrationRepositoryConfigurationTagProcessor {

  /** The shared instance; parse keeps no state between calls */
  public static final IntegrationRepositoryConfigurationTagProcessor SINGLETON =
    new IntegrationRepositoryConfigurationTagProcessor();

  /**
   * Parses the definition file read from pIn.
   * @return an IntegrationRepositoryConfiguration
   */
  public Object parse(InputStream pIn) throws SAXException, IOException {
    Element root;
    try {
      javax.xml.parsers.DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // a DOCTYPE in the file is not fetched
      builder.setEntityResolver((publicId, systemId) -> new InputSource(new java.io.StringReader("")));
      root = builder.parse(pIn).getDocumentElement();
    }
    catch (ParserConfigurationException e) {
      // Builder setup failures are rethrown as SAXException, so callers handle only SAXException
      // and IOException.
      throw new SAXException(e);
    }
    // The root element must be integration-repository-template; any other root rejects the whole
    // file.
    if (!"integration-repository-template".equals(root.getNodeName()))
      throw new SAXException("Not an integration repository definition: <" + root.getNodeName() + ">");
    List items = new ArrayList();
    // Passing a name makes any other element under the root an error rather than being skipped.
    for (Element e : children(root, "item-descriptor")) {
      // Attributes are applied before the children are read, so item.getName() is set for the
      // unknown element message below.
      ItemDescriptorDeclaration item = (ItemDescriptorDeclaration) configure(e, new ItemDescriptorDeclaration());
      // Children of any name are accepted here and dispatched by name. A repeated element calls
      // its setter again with a new declaration.
      for (Element c : children(e, null)) {
        String name = c.getNodeName();
        if ("query".equals(name))
          item.setQueryCommand((QueryCommandDeclaration) configure(c, new QueryCommandDeclaration()));
        else if ("get-item".equals(name))
          item.setGetItemCommand((GetItemCommandDeclaration) configure(c, new GetItemCommandDeclaration()));
        else if ("add-item".equals(name))
          item.setAddItemCommand((AddItemCommandDeclaration) configure(c, new AddItemCommandDeclaration()));
        else if ("remove-item".equals(name))
          item.setRemoveItemCommand((RemoveItemCommandDeclaration) configure(c, new RemoveItemCommandDeclaration()));
        else if ("update-item".equals(name)) {
          UpdateItemCommandDeclaration update = (UpdateItemCommandDeclaration) configure(c, new UpdateItemCommandDeclaration());
          // Each derived-properties element builds a fresh declaration and sets it in turn; an
          // empty one gives an empty array, not null.
          for (Element d : children(c, "derived-properties")) {
            List derived = new ArrayList();
            for (Element p : children(d, "derived-property"))
              derived.add(configure(p, new DerivedPropertyDeclaration()));
            DerivedPropertiesDeclaration decl = new DerivedPropertiesDeclaration();
            decl.setDerivedProperties((DerivedPropertyDeclaration[]) derived.toArray(new DerivedPropertyDeclaration[0]));
            update.setDerivedProperties(decl);
          }
          // Set only after its derived properties are attached.
          item.setUpdateItemCommand(update);
        }
        else
          throw new SAXException("Unknown element <" + name + "> in item-descriptor " + item.getName());
      }
      items.add(item);
    }
    IntegrationRepositoryConfiguration config = new IntegrationRepositoryConfiguration();
    // A file with no item-descriptor elements yields an empty array, not null.
    config.setItemDescriptors((ItemDescriptorDeclaration[]) items.toArray(new ItemDescriptorDeclaration[0]));
    return config;
  }

  /** The child elements of pParent, those named pName (all when null); another name is an error */
  static List<Element> children(Element pParent, String pName) throws SAXException {
    List<Element> list = new ArrayList<Element>();
    // Text, comments and other non-element nodes are skipped. Elements keep their document order.
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      if (pName != null && !pName.equals(n.getNodeName()))
        throw new SAXException("Unknown element <" + n.getNodeName() + "> in <" + pParent.getNodeName() + ">");
      list.add((Element) n);
    }
    return list;
  }

  /** Sets each attribute a-b of pElement as property aB of pBean */
  static Object configure(Element pElement, Object pBean) throws SAXException {
    NamedNodeMap attrs = pElement.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      String attr = attrs.item(i).getNodeName();
      String value = attrs.item(i).getNodeValue();
      StringBuilder setter = new StringBuilder("set");
      // For example, "use-local-on-failure" gives "setUseLocalOnFailure".
      for (String part : attr.split("-"))
        setter.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      Method method = null;
      // Any public one-argument method of that name matches; when there are several, the last one
      // returned wins.
      for (Method m : pBean.getClass().getMethods())
        if (m.getName().equals(setter.toString()) && m.getParameterTypes().length == 1)
          method = m;
      if (method == null)
        throw new SAXException("Unknown attribute " + attr + " of <" + pElement.getNodeName() + ">");
      Class type = method.getParameterTypes()[0];
      try {
        // int and boolean values are trimmed first. Boolean.valueOf gives false for any text other
        // than "true" (in any case), so a mistyped boolean is not an error. Every other parameter
        // type receives the raw string.
        Object arg = (type == int.class) ? Integer.valueOf(value.trim())
          : (type == boolean.class) ? Boolean.valueOf(value.trim()) : value;
        method.invoke(pBean, arg);
      }
      catch (NumberFormatException e) {
        // For example, timeout="abc" on an int property ends up here.
        throw new SAXException("Attribute " + attr + " of <" + pElement.getNodeName() + "> is not a number: " + value);
      }
      catch (ReflectiveOperationException e) {
        // An exception thrown by the setter arrives as InvocationTargetException and is wrapped
        // here too.
        throw new SAXException(e);
      }
    }
    return pBean;
  }
}
