package atg.nucleus;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

//--------------------------------------------------------------------------------
/**
 * This component makes available a point to a component whose value is the
 * result of a call to a static method.
 *
 * A StaticMethodReference specifies a reference to a static method call that
 * will invoked in this service's doStartService() method. The result of this
 * invocation will be used as the reference stored in
 * NucleusNameContext at this service's name, so this service should only be used
 * to refer to static methods that don't return srvice names that could change
 * frequently.
 * 
 */

public class StaticMethodReference
  extends GenericReference
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/StaticMethodReference.java#2 $$Change: 878943 $";

  private static final String RESOURCE_BUNDLE_NAME =
    "atg.nucleus.NucleusResources";
  /**
   * The bundle is loaded once per class, in the licensed default locale, and is used only for the
   * null-method-name message below.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle (RESOURCE_BUNDLE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  //-------------------------------------
  // Static method name
  //-------------------------------------
  String mStaticMethodName;

  /**
   * Sets the Static Method Name as a String, e.g.
   * "com.code.generation.HeadFactory.getHeadComponentPathname()".
   * The method to be invoked must take no arguments.
   * 
   * @beaninfo description:
   *            The static method (of the form
   *            my.package.MyClass.myMethod()) called by this component to
   *            obtain a service name.
   **/
  public void setStaticMethodName (String pStaticMethodName) {
     mStaticMethodName = pStaticMethodName;
  }

  /**
   * Returns the Static Method Name as a String.
   * 
   * @see #setStaticMethodName
   **/
  public String getStaticMethodName ()
  {
     return mStaticMethodName;
  }

  //-------------------------------------
  //-------------------------------------
  // Property: Reference
  //    This is the reference Object that will be stored in NucleusNameContext
  //    at this guy's name
  //-------------------------------------
  /**
   * Starts this component. Gets the static method result and adds it to
   * the NucleusNameContext at this component's configured name.
   * 
   * @see #doStopService
   */
  public void doStartService ()
    throws ServiceException
  {
    // Checked before getReference, which gives null for a null name.
    if (getStaticMethodName() == null)
    {
      String msg = ResourceUtils.getMsgResource("StaticMethodNameIsNull",
                                                RESOURCE_BUNDLE_NAME, sResourceBundle);
      ServiceException exc = new ServiceException (msg);
      throw (exc);
    }
    else
    {
      // The static method is invoked here, once per start, so the registered value is fixed until
      // the next start.
      Object s = getReference ();

      if (s != null)
      {
        // A method returning this component would register the component under its own name, so it
        // is refused.
        if (s == this) {
          throw new ServiceException ("Configuration for Static method reference component "+
                                      getAbsoluteName()+" is pointing to itself!");
        }

        // register this name so it can be found by enclosing Nucleus.
        getNameContext().putElement (getName(), s);
      }
      else
        throw new ServiceException ("Unable to resolve reference to StaticMethodReference component: "
                                    + getStaticMethodName());
    }
  }


  // This method does the real work of this service - returning the actual reference
  // to NucleusNameContext.  If a referenced component no longer exists, null is returned,
  // and so is Nucleus.resolveName().
  public Object getReference()
  {
    // Stays null on every failure path below; callers must treat null as "could not resolve".
    Object s = null;

    String methodName = getStaticMethodName();
    if (methodName == null)  // not set: resolved as null, as when the start failed for it
      return null;

    // First let's calculate the class name.
    int ix = methodName.lastIndexOf('.');

    // A name without a dot has no class part, e.g. "getFoo()" cannot be split.
    if (ix == -1) {
        if (isLoggingError())
            logError("Invalid static method name - must contained a '.' character separating " +
                     "the class from the method name" + methodName);

        return null;
    }

    // Unless the user was naughty, we should now either have the full name of a
    // class or of a class and a method
    String className = methodName.substring(0, ix);

    // Now let's get just the method name. Note that this might have
    // "()" on it, or it might not.
    methodName = methodName.substring(ix+1);

    // Need to get rid of () so the process to follow
    // can work correctly.
    if (methodName.endsWith("()"))
      methodName = methodName.substring(0, methodName.length() - 2);


    // Only no-argument public methods are found, because getMethod is given no parameter types;
    // invoke with a null target works only for static methods.
    try {
        // For "a.b.C.get()" the split gives class "a.b.C" and method "get".
        Class cl = Class.forName(className);
        Method m = cl.getMethod(methodName);

        // Now we'll invoke the method and create our
        // final result.
        s = m.invoke(null);
    }
    catch (ClassNotFoundException exc) {
        if (isLoggingError())
            logError("Can't find the class name: " + className);
    }
    catch (NoSuchMethodException exc) {
        if (isLoggingError())
            logError("Class: " + className + " does not have a method named: " + methodName);
    }
    catch (IllegalAccessException exc) {
        if (isLoggingError())
            logError("Class: " + className +
                     " has a method named: " + methodName +
                     " but access is restricted: " + exc);
    }
    catch (InvocationTargetException exc) {
        // The failure thrown by the invoked method itself is logged, not the reflective wrapper.
        if (isLoggingError())
            logError("Static method: " + getStaticMethodName() + " throws error.",
                     exc.getTargetException());
    }

    return s;
  }

  //-------------------------------------
}  // end of StaticMethodReference class
