/*
 * Orders Method and MethodSignature objects by method name and then parameter class names,
 * ignoring return type and exceptions. As a result, methods that differ only in return type
 * compare as 0. MethodUtils uses this both to sort methods and to tell whether neighbours share a
 * signature. One shared instance serves as both the SortOrder and the Comparator.
 */
package atg.core.reflect;

import atg.core.util.SortOrder;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Sort order for {@link java.lang.reflect.Method Method} and MethodSignature objects:
 * by name, then by parameter types.
 */
public class SignatureSortOrder implements SortOrder, Comparator
{
	//---------------------------------------------------------------------------
	// Class Constants:
  //-------------------------------------
  /** Class version string */
  public static String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/SignatureSortOrder.java#2 $$Change: 878943 $";
  //-------------------------------------
	static final SignatureSortOrder sSignatureSortOrder = new SignatureSortOrder();
  //-------------------------------------
	public static final SortOrder SORT_ORDER = sSignatureSortOrder;
  //-------------------------------------
	public static final Comparator  COMPARATOR = sSignatureSortOrder;

    //---------------------------------------------------------------------------

    //------------------------------
  public int order(Object pObject1, Object pObject2)
  {
    // The first argument picks the overload, so both arguments must be the same kind or the cast
    // throws ClassCastException.
    if (pObject1 instanceof MethodSignature) {
        return sortOrder((MethodSignature)pObject1, (MethodSignature)pObject2);
    }
    return sortOrder ((Method)pObject1, (Method)pObject2);
  }

  public int compare(Object pObject1, Object pObject2) {
      return order(pObject1, pObject2);
  }

    //------------------------------
  public static int sortOrder(Method pObject1, Method pObject2)
  {
    int ret = 0;

    if (ret == 0) ret = sortOrder(pObject1.getName(), pObject2.getName());

    if (ret == 0) ret = sortOrder(pObject1.getParameterTypes(), pObject2.getParameterTypes());

    return ret;
  }

    //------------------------------
  public static int sortOrder(MethodSignature pObject1, MethodSignature pObject2)
  {
    int ret = 0;

    if (ret == 0) ret = sortOrder(pObject1.getMethodName(), pObject2.getMethodName());

    if (ret == 0) ret = sortOrder(pObject1.getParameterTypes(), pObject2.getParameterTypes());

    return ret;
  }

    //------------------------------
    /**
     *  Compares a signature with a method, in the same order as the
     * other sortOrder routines.
     **/
  public static int sortOrder(MethodSignature pObject1, Method pObject2)
  {
    // Lets MethodUtils compare an already built signature with the next raw method without
    // wrapping the method first.
    int ret = 0;

    if (ret == 0) ret = sortOrder(pObject1.getMethodName(), pObject2.getName());

    if (ret == 0) ret = sortOrder(pObject1.getParameterTypes(), pObject2.getParameterTypes());

    return ret;
  }


  //------------------------------
    /** Sorts null before non-null, otherwise by class name. */
  public static int sortOrder (Class pClass1, Class pClass2)
  {
    if (pClass1 == pClass2) return 0;
    // Null sorts before any class; non-null classes compare by fully qualified name.
    if (pClass1 == null) return -1;
    if (pClass2 == null) return 1;
    return pClass1.getName().compareTo (pClass2.getName());
  }

  //------------------------------
  public static int sortOrder (String pString1, String pString2)
  {
    if (pString1 == pString2) return 0;
    if (pString1 == null) return -1;
    if (pString2 == null) return 1;
    return pString1.compareTo (pString2);
  }

  //------------------------------
  public static int sortOrder (String[] pStrings1, String[] pStrings2)
  {
    if (pStrings1 == pStrings2) return 0;
    if (pStrings1 == null) return -1;
    if (pStrings2 == null) return 1;
    // Same prefix rule as for class arrays below, applied to strings.
    for (int i = 0; (i < pStrings1.length) && (i < pStrings2.length); i++) {
      int ret = sortOrder(pStrings1[i], pStrings2[i]);
      if (ret != 0) return ret;
    }
    return pStrings1.length - pStrings2.length;
  }

  //------------------------------
  public static int sortOrder (Class[] pClasses1, Class[] pClasses2)
  {
    if (pClasses1 == pClasses2) return 0;
    if (pClasses1 == null) return -1;
    if (pClasses2 == null) return 1;
    // Compares element by element and, when one list is a prefix of the other, puts the shorter
    // first. Example: (int,int) comes before (String) because "int" precedes "java.lang.String" by
    // name, while (String) comes before (String,int) because 1 - 2 is negative.
    for (int i = 0; (i < pClasses1.length) && (i < pClasses2.length); i++) {
      int ret = sortOrder(pClasses1[i], pClasses2[i]);
      if (ret != 0) return ret;
    }
    return pClasses1.length - pClasses2.length;
  }
}
