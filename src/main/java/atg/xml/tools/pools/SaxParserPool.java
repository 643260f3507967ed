package atg.xml.tools.pools;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import javax.xml.parsers.SAXParserFactory;

/**
 * A resource pool of SAXParsers.
 */
public class SaxParserPool extends ResourcePool
{
  /**
   * Creates a SAXParser.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Namespace aware, like the pooled DocumentBuilders.
      factory.setNamespaceAware(true);
      return factory.newSAXParser();
    }
    catch (Exception exc) {
      // Any failure, configuration or SAX, becomes a ResourcePoolException holding its text.
      throw new ResourcePoolException(exc.toString());
    }
  }
}
