package atg.xml.tools.pools;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import javax.xml.parsers.SAXParserFactory;

/**
 * A resource pool of SAXParsers.
 */
public class SaxParserPool extends ResourcePool
{
  boolean mValidating;
  boolean mNamespaceAware = true;

  /** True if the parsers validate */
  public boolean isValidating() { return mValidating; }
  public void setValidating(boolean pValidating) { mValidating = pValidating; }

  /** True if the parsers are namespace aware */
  public boolean isNamespaceAware() { return mNamespaceAware; }
  public void setNamespaceAware(boolean pNamespaceAware) { mNamespaceAware = pNamespaceAware; }

  /**
   * Creates a SAXParser.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(mValidating);
      factory.setNamespaceAware(mNamespaceAware);
      return factory.newSAXParser();
    }
    catch (Exception exc) {
      throw new ResourcePoolException(exc.toString());
    }
  }
}
