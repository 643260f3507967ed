package atg.xml.tools.pools;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

/**
 * A resource pool of identity Transformers, which write a DOM tree out as
 * XML text.
 */
public class TransformerPool extends ResourcePool
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/pools/TransformerPool.java#1 $";

  boolean mIndent;

  /** True if the output is indented */
  public boolean isIndent() { return mIndent; }
  public void setIndent(boolean pIndent) { mIndent = pIndent; }

  /**
   * Creates an identity Transformer.
   */
  public Object createResource() throws ResourcePoolException
  {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, mIndent ? "yes" : "no");
      return transformer;
    }
    catch (Exception exc) {
      throw new ResourcePoolException(exc.toString());
    }
  }
}
