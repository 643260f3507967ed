package atg.service.filter.bean;

import atg.core.exception.ContainerException;

/**
 *  If a problem occurs with the bean filter, the native exception is 
 *  wrapped inside the BeanFilterException, which is rethrown.
 */
public class BeanFilterException extends ContainerException 
{
  /**
   * Fixed value, so serialized forms stay compatible while this class is unchanged.
   */
  private static final long serialVersionUID = 3934999736886754947L;
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterException.java#2 $$Change: 878943 $";

  /**
   * Constructor
   */
  public BeanFilterException()
  {
    // All constructors delegate to ContainerException, which holds the message and the wrapped
    // cause.
    super();
  }

  /**
   * Constructor
   */
  public BeanFilterException(String pStr)
  {
    super(pStr);
  }

  /**
   * Constructor
   */
  public BeanFilterException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  /**
   * Constructor
   */
  public BeanFilterException(String pStr, Throwable pSourceException)
  {
    super(pStr, pSourceException);
  }
}
