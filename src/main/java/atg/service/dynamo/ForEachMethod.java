package atg.service.dynamo;

import atg.core.reflect.MethodSignature;
import atg.core.reflect.MethodUtils;
import atg.core.reflect.WrappingMethodSignature;
import atg.droplet.ForEach;
import atg.servlet.DynamoHttpServletRequest;
import atg.webservice.WebServiceTools;

import java.lang.reflect.Method;

/**
 * This ForEach droplet provides the other elements in the list
 * of methods for the SelectMethod a way of knowing a bit
 * more about each method in order to make valid method calls.<P>
 *
 */

public class ForEachMethod
    extends ForEach
{
  //------------------------------------
  // member variables
  //------------------------------------

  /** Param for Object - Class or instance */
  public static final String OBJECT = "object";

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ForEachMethod.java#2 $$Change: 878943 $";

  /** The WebServiceTool used to determine whether a method is supported */
  WebServiceTools mWebServiceTools;

  //------------------------------------
  // getter setter methods
  //------------------------------------

  public void setWebServiceTools(WebServiceTools pWebServiceTools)
  {
    // Read lazily by each signature, so a later change affects signatures already built.
    mWebServiceTools = pWebServiceTools;
  }

  public WebServiceTools getWebServiceTools()
  {
    return (mWebServiceTools);
  }

  public Object getArray(DynamoHttpServletRequest pRequest)
  {
    Object object =
        pRequest.getObjectParameter(OBJECT);

    if (object == null)
      return (null);

    // A Class is inspected directly; for any other object its runtime class is used.
    if (object instanceof Class)
      return (MethodUtils.getMethodSignatures(
            (Class) object,
            new ExtendedSignatureFromMethodImpl()));

    else
    {
      return (MethodUtils.getMethodSignatures(
            object.getClass(),
            new ExtendedSignatureFromMethodImpl()));
    }
  }


  /**
   * This class extends the WrappingMethodSignature class with a check
   * whether the method is supported for web services.
   */

  public static class ExtendedMethodSignatureImpl
      extends WrappingMethodSignature
  {
    /** The WebServiceTool passed in on the constructor used for
     * for checking isSupportedMethod. */
    WebServiceTools mWebServiceTools;

    /**
     * Constructor
     *
     * @param pMethod The Method being described.
     * @param pWebServiceTools The WebServiceTool instance describing
     *  the methods supported for the web services version of a Java
     *  bean.
     */
    public ExtendedMethodSignatureImpl(Method pMethod, WebServiceTools pWebServiceTools)
    {
      super(pMethod);
      mWebServiceTools = pWebServiceTools;
    }

    /**
     * Returns true if the WebServiceTools method isSupportedMethod
     * returns true for this method.
     */
    public boolean isSupportedForWebServices()
    {
      // Throws NullPointerException if no WebServiceTools was set on the owning droplet.
      return mWebServiceTools.isSupportedMethod(this);
    }
  }

  /**
   * Non-static so that each signature picks up the enclosing droplet's WebServiceTools.
   */
  public class ExtendedSignatureFromMethodImpl
      implements MethodSignature.SignatureFromMethod
  {
    public MethodSignature getSignatureFromMethod(Method pMethod)
    {
      return (new ExtendedMethodSignatureImpl(pMethod, getWebServiceTools()));
    }

  }
}
