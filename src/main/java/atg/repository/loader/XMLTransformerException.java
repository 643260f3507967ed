package atg.repository.loader;

/**
 * <code>XMLTransformerException</code> is the exception class thrown by
 * <code>XMLTransformer</code>.
 */
public class XMLTransformerException
extends LoaderException
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/XMLTransformerException.java#2 $$Change: 878943 $";
  
  /**
   * Empty constructor.
   */
  public XMLTransformerException(){
    // The constructors mirror LoaderException's, so callers can wrap a cause, give a message, or
    // both.
    super();
  }

  /**
   * String parameter constructor.
   *
   * @param pString String describing the exception.
   */
  public XMLTransformerException(String pString) {
    super(pString);
  }

  /**
   * Exception parameter constructor.
   *
   * @param pSourceException source exception.
   */
  public XMLTransformerException(Throwable pSourceException) {
    // Used to wrap TransformerConfigurationException and IOException from XMLTransformer.
    super(pSourceException);
  }

  /**
   * String and exception parameter constructor.
   *
   * @param pString String describing the exception.
   * @param pSourceException source exception.
   */
  public XMLTransformerException(String pString, Throwable pSourceException)
  {
    super(pString, pSourceException);
  }
}

// EOF
