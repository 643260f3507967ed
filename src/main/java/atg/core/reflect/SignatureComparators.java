/*
 * Supplies two comparators, one over MethodSignature and one over Method, that order by method
 * name, then parameter count, then each parameter's class name, then return type. Unlike
 * SignatureSortOrder, parameter count comes before parameter types, and return type breaks ties.
 * Helpers compare exception lists as unordered sets for the "completely equal" checks. The
 * comparators keep no state, so the shared instances can be used from anywhere.
 */
package atg.core.reflect;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Comparators for {@link java.lang.reflect.Method Method} and MethodSignature objects.
 */
public class SignatureComparators
{
  //-------------------------------------
  /** Class version string */
  public static String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/SignatureComparators.java#2 $$Change: 878943 $";
  //-------------------------------------

	//---------------------------------------------------------------------------
	// Exposed Constants:

  public static final MethodSignatureComparator METHOD_MANAGER_COMPARATOR = new MethodSignatureComparator();
  public static final MethodComparator METHOD_COMPARATOR = new MethodComparator();

	//---------------------------------------------------------------------------

	//---------------------------------------
	// Inner classes
  static public class MethodSignatureComparator implements Comparator
  {
    //-------------------------------------
    /** Class version string */
    public static final String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/SignatureComparators.java#2 $$Change: 878943 $";
    /**
     * SINGLETON and METHOD_MANAGER_COMPARATOR are separate instances of the same stateless
     * comparator, so either can be used.
     */
    public static final MethodSignatureComparator SINGLETON = new MethodSignatureComparator();

      /* (non-Javadoc)
       * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
       */
      public int compare (Object pObject1, Object pObject2)
      {
          // Identity short-circuit; otherwise both arguments must be MethodSignature objects, or
          // the cast throws ClassCastException.
          if (pObject1 == pObject2) return 0;

          int ret;
          MethodSignature method1 = (MethodSignature)pObject1;
          MethodSignature method2 = (MethodSignature)pObject2;

          // Sort order is method name, then parameter types, then
          // return type.
          ret = method1.getMethodName().compareTo(method2.getMethodName());
          if (ret != 0) return ret;

          // It's the same name, compare the parameter lists (includes #)

          Class[] classParams1 = method1.getParameterTypes();
          Class[] classParams2 = method2.getParameterTypes();
          int cParams = classParams1.length;
          // Fewer parameters sort first regardless of their types. Example: foo(int,int) against
          // foo(String) gives 2 - 1, so foo(String) comes first.
          ret = cParams - classParams2.length;
          if (ret != 0) return ret;

          for (int i = 0; i < cParams; i++) {
            ret = compareClasses(classParams1[i], classParams2[i]);
            if (ret != 0) return ret;
          }

          // Params are equal as well, compare the return types.
          ret = compareClasses (method1.getReturnType(), method2.getReturnType());

          // Return type decides last, so two signatures equal here agree on name, parameters and
          // return type but may still differ in exceptions.
          return ret;
      }

      public boolean areSignaturesCompletelyEquals(MethodSignature pMethod1, MethodSignature pMethod2)
      {
        // Exceptions compare as unordered lists: {A,B} and {B,A} are equal, but lists of different
        // length are not.
        if ((0 == this.compare(pMethod1, pMethod2)) &&
            areClassArraysEquals(pMethod1.getExceptionTypes(), pMethod2.getExceptionTypes())) {
          return true;
        }
        return false;
      }
  }

  //-------------------------------------
  static public class MethodComparator implements Comparator
  {
    //-----------------------------------
    static public final String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/SignatureComparators.java#2 $$Change: 878943 $";
    static public final MethodComparator SINGLETON = new MethodComparator();

    //-----------------------------------
    public int compare(Object pObject1, Object pObject2)
    {
      // Same ordering as MethodSignatureComparator, applied to Method objects.
      if (pObject1 == pObject2) return 0;
      int ret;
      Method method1 = (Method) pObject1;
      Method method2 = (Method) pObject2;
      // Sort order is method name, then parameter types, then
      // return type.
      ret = method1.getName().compareTo(method2.getName());
      if (ret != 0) return ret;

      // It's the same name, compare the parameter lists (includes #)
      Class[] classParams1 = method1.getParameterTypes();
      Class[] classParams2 = method2.getParameterTypes();
      int cParams = classParams1.length;
      ret = cParams - classParams2.length;
      if (ret != 0) return ret;
      for (int i = 0; i < cParams; i++) {
        ret = compareClasses(classParams1[i], classParams2[i]);
        if (ret != 0) return ret;
      }
      // Params are equal as well, compare the return types.
      ret = compareClasses (method1.getReturnType(), method2.getReturnType());
      return ret;
    }
    //-----------------------------------
    public boolean areSignaturesCompletelyEquals(Method pMethod1, Method pMethod2)
    {
      if ((0 == this.compare(pMethod1, pMethod2)) &&
          areClassArraysEquals(pMethod1.getExceptionTypes(), pMethod2.getExceptionTypes())) {
        return true;
      }
      return false;
    }
  }

	//---------------------------------------------------------------------------

  //-------------------------------------
  static int compareClasses(Class pClass1, Class pClass2)
  {
    // Distinct Class objects with the same name, as when two class loaders load one class, have no
    // defined order here, so this raises a RuntimeException rather than calling them equal.
    if (pClass1 == pClass2) return 0;

    if (! pClass1.equals(pClass2)) {
      int ret =  pClass1.getName().compareTo (pClass2.getName());
      if (ret == 0) throw new RuntimeException("Classes which are not equal have the same name! Danger!");
      return ret;
    }
    return 0;
  }

  //-------------------------------------
  public static boolean isClassInArray(Class pTarget, Class[] pArray)
  {
    // A null array contains nothing.
    if (pArray == null) return false;
    for (int i = 0; i < pArray.length; i++) {
      // Identity is tried across the whole array before the equals pass.
      if (pTarget == pArray[i]) return true;
    }
    for (int i = 0; i < pArray.length; i++) {
      if (pTarget.equals(pArray[i])) return true;
    }
    return false;
  }

  //-------------------------------------
  public static boolean areClassArraysEquals(Class[] pArray1, Class[] pArray2)
  {
    // The same reference, including two nulls, counts as equal; a single null does not.
    if (pArray1 == pArray2) return true;
    if (pArray1 == null) return false;
    if (pArray2 == null) return false;
    if (0 != pArray1.length - pArray2.length) return false;

    for (int i = 0; i < pArray1.length; i++) {
      // Each element of the first array must appear somewhere in the second; order is ignored.
      if (! isClassInArray(pArray1[i], pArray2)) return false;
    }
    return true;
  }

    /**
     *  Whether the two methods have the same name, parameter types,
     * return type and exception types.
     **/
  //-------------------------------------
  public static boolean areCompletelyEqual(Method pMethod1, Method pMethod2)
  {
    // Uses the shared Method comparator, so name, parameters, return type and exception set must
    // all match.
    return METHOD_COMPARATOR.areSignaturesCompletelyEquals(pMethod1, pMethod2);
  }

  //-------------------------------------
  public static boolean areCompletelyEqual(MethodSignature pMethod1, MethodSignature pMethod2)
  {
    return METHOD_MANAGER_COMPARATOR.areSignaturesCompletelyEquals(pMethod1, pMethod2);
  }
}
