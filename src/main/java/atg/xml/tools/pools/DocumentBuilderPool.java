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
  boolean mValidating;
  boolean mNamespaceAware = true;

  /** True if the builders validate */
  public boolean isValidating() { return mValidating; }
  public void setValidating(boolean pValidating) { mValidating = pValidating; }

  /** True if the builders are namespace aware */
  public boolean isNamespaceAware() { return mNamespaceAware; }
  public void setNamespaceAware(boolean pNamespaceAware) { mNamespaceAware = pNamespaceAware; }

  /**
   * Creates a DocumentBuilder.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(mValidating);
      factory.setNamespaceAware(mNamespaceAware);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver(new XMLFileEntityResolver());
      return builder;
    }
    catch (ParserConfigurationException exc) {
      throw new ResourcePoolException(exc.toString());
    }
  }
}
