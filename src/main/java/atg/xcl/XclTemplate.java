package atg.xcl;

/**
 * A template from which contexts of objects are built.
 */
public interface XclTemplate
{
  /** Builds a new context from the template */
  public XclContext createContext() throws XclException;

  /** Builds the objects of the template into an existing context */
  public void buildContext(XclContext pCtx) throws XclException;
}
