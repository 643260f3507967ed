package atg.xcl;

/**
 * A template from which contexts of objects are built.
 */
public interface XclTemplate
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xcl/XclTemplate.java#1 $";

  /** Builds a new context from the template */
  public XclContext createContext() throws XclException;

  /** Builds the objects of the template into an existing context */
  public void buildContext(XclContext pCtx) throws XclException;
}
