package atg.xcl;

import atg.naming.NameResolver;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * Serializable XCL action that invokes a method on an element in the context.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/xcl/InvocationBuilder.java#2 $$Change: 878943 $
  */

public class InvocationBuilder
  implements FunctionBuilder, Function {

  /**
   * A single instance serves as both builder and function, so it must hold no per-element state.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xcl/InvocationBuilder.java#2 $$Change: 878943 $";

  public Function buildFunction (ContextBuilder pBuilder,
				 Element	pElement)
    throws XclException {
    return this;
  }

  public Object apply (ContextBuilder pBuilder,
		       XclValue[]	  pArguments,
		       Element		  pElement)
    throws XclException {
    // Argument types come from each XclValue's declared type, not the value's runtime class, so
    // null values still select a method. An empty argument list selects a no-argument method.
    Class[]  types  = new Class[pArguments.length];
    Object[] values = new Object[pArguments.length];

    for (int i = 0; i < pArguments.length; i++) {
      types[i] = pArguments[i].type;
      values[i] = pArguments[i].value;
    }

    // The method and target are resolved by name only when the action runs, not here; missing
    // attributes become empty strings.
    return new Invocation (pBuilder.getContext(),
			   pElement.getAttribute("method"),
			   pElement.getAttribute("target"),
			   types,
			   values);
  }

  //==========================================
  /**
   * An Invocation performs a method invocation on an element in the XCL
   * context.  On construction, it takes the method name, the name of
   * the target for the method on which to invoke the method, and an
   * array of parameter types and values for the method.
   *
   * Invocations are serializable to allow them to be concurrently
   * applied to multiple remote copies of an XCL context.
   */
  //==========================================

  static class Invocation
    implements XclAction, Serializable
  {
    //---------------------------------------
    /**
     * The context in which the method is being invoked
     */
    //---------------------------------------

    XclContext mCtx;

    //---------------------------------------
    /**
     * The method name
     */
    //---------------------------------------

    String mMethodName;

    //---------------------------------------
    /**
     * The target name
     */
    //---------------------------------------

    String mTargetName;

    //---------------------------------------
    /**
     * An array of parameter types
     */
    //---------------------------------------

    Class[] mParamTypes;

    //---------------------------------------
    /**
     * The parameter values
     */
    //---------------------------------------

    Object[] mParamValues;

    //---------------------------------------
    /**
     * A cache of the method being invoked
     */
    //---------------------------------------

    transient Method mMethod;

    //---------------------------------------
    /**
     * The cached target of this invocation
     */
    //---------------------------------------

    transient Object mTarget;

    //---------------------------------------
    Invocation (XclContext pCtx,
		String	   pMethodName,
		String	   pTargetName,
		Class[]	   pParamTypes,
		Object[]   pParamValues)
    {
      mCtx         = pCtx;
      mMethodName  = pMethodName;
      mTargetName  = pTargetName;
      mParamTypes  = pParamTypes;
      mParamValues = pParamValues;
    }

    //---------------------------------------
    public void doAction (NameResolver pResolver)
    {
      // If we don't have a valid cached method, get it now

      try {
	// The target is fetched by name each time, because the element bound to that name can change
	// between runs.
	Object target = mCtx.getElement(mTargetName);

	// The method is looked up again only when the target object changes identity, so repeated runs
	// on the same target reuse the cached Method.
	if (target != null && target != mTarget) {
	  mTarget = target;
	  mMethod = target.getClass()
	    .getMethod (mMethodName,
			mParamTypes);
	}

	// Null check runs after the cache step, so a null target never reaches getMethod.
	if (target == null)
	  throw new XclException ("No invocation target: " + mTargetName);

	mMethod.invoke (mTarget, mParamValues);
      } catch (InvocationTargetException t) {
	// The exception thrown by the invoked method is unwrapped so the cause in XclException is the
	// real failure.
	t.getTargetException().printStackTrace();
	throw new XclException ("Unable to invoke " + mMethodName,
				t.getTargetException());
      } catch (Throwable t) {
	throw new XclException ("Unable to invoke " + mMethodName, t);
      }
    }
  }
}
