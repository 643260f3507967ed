package atg.service.dynamo;

import atg.core.reflect.MethodSignature;
import atg.core.reflect.MethodUtils;
import atg.droplet.ForEach;
import atg.servlet.DynamoHttpServletRequest;

//--------------------------------------------------------------------------------


/**
 * This class provides the info on a method's arguments.  It passes
 * back the actual argument types using atg.core.reflect.MethodSignature
 * which has a method for getting argument types.  A DynamoHttpServletRequest
 * must contain the object containing the method as well as the method name
 * in order to determine the set of arguments to iterate through.
 */
  
public class ForEachArgumentOfMethod
    extends ForEach
{
  //---------------------------------------------------------------------------
  // constants

  /** Request param for Object - Class or instance */
  public static final String OBJECT = "object";

  /** request param for method name */
  public static final String METHOD = "method";

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ForEachArgumentOfMethod.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------
  // methods

  public Object getArray(DynamoHttpServletRequest pRequest)
  {

    Object object =
        pRequest.getObjectParameter(OBJECT);

    Object methodName =
        pRequest.getParameter(METHOD);

    // With no object or no method name nothing is iterated.
    if (object == null)
      return (null);

    if (methodName                == null)
      return (null);

    // For a Class, the named method is looked up on that class itself.
    Class cls = (object instanceof Class) ? (Class) object : object.getClass();

    {
      MethodSignature[] signatures =
          MethodUtils.getMethodSignatures(cls);

      if (signatures == null)
        return (null);

      // Only the first method with a matching name is used, so for overloads the argument types
      // come from whichever overload comes first.
      for (int i                = 0; i < signatures.length; i++)
      {
        if (methodName.equals(signatures[i].getMethodName()))
          return (signatures[i].getParameterTypes());
      }
    }

    return (null);
  }

}
