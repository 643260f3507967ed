package atg.xml.tools.pools;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;
import atg.xml.XMLFileEntityResolver;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A resource pool of DOM DocumentBuilders, which resolve DTDs with an
 * XMLFileEntityResolver.
 */
public class DocumentBuilderPool extends ResourcePool
{
  /**
   * Creates a DocumentBuilder.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace aware, like the builders of DocumentCache.
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Every pooled builder resolves DTDs through an XMLFileEntityResolver, as DocumentCache
      // does.
      builder.setEntityResolver(new XMLFileEntityResolver());
      return builder;
    }
    catch (ParserConfigurationException exc) {
      // Only the text of the cause is carried into the pool exception.
      throw new ResourcePoolException(exc.toString());
    }
  }
}
