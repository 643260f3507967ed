package atg.xml.tools.pools;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import javax.xml.transform.TransformerFactory;

/**
 * A resource pool of identity Transformers, which write a DOM tree out as
 * XML text.
 */
public class TransformerPool extends ResourcePool
{
  /**
   * Creates an identity Transformer.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      // With no stylesheet this is the identity transform. A Transformer must not be used by two
      // threads at once.
      return TransformerFactory.newInstance().newTransformer();
    }
    catch (Exception exc) {
      throw new ResourcePoolException(exc.toString());
    }
  }
}
