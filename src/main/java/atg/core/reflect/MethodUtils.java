/*
 * Turns reflected methods into a sorted list of MethodSignature objects, one entry per distinct
 * name and parameter list, and renders signatures as text. getMethodSignatures sends the methods
 * to getSortedPrunedMethods, which copies and sorts them with SignatureSortOrder and drops
 * private, protected and static ones. It then has pruneOverridenMethodsInRange remove any method
 * whose declaring class is a supertype of another method with the same signature. Methods still
 * sharing a signature are folded into one WrappingMethodSignature by mergeInExceptionClasses,
 * which narrows its exception list. The string helpers only read a signature, and
 * getDeclaredMethod and invokeMethod are separate lookups.
 */
package atg.core.reflect;

import atg.core.util.ArraySorter;
import atg.core.util.ClassUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Handy garbage for working with the methods on an object.
 *
 **/

public class MethodUtils
{
  //-------------------------------------
  /** Class version string */
  public static String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/reflect/MethodUtils.java#2 $$Change: 878943 $";
  //-------------------------------------

  public static final MethodSignature[] EMPTY_METHOD_SIGNATURE_ARRAY = new MethodSignature[0];
  /**
   * Shared empty array that mergeInExceptionClasses installs as the exception list when no
   * exception survives a merge.
   */
  public static final Class[] EMPTY_CLASS_ARRAY = new Class[0];
  /**
   * Prefix for generated parameter names, so the second parameter of a declaration is written as
   * pArg1.
   */
  public static final String ARG_PREFIX = "pArg";

  //-------------------------------------
  public static Method[] getSortedPrunedMethods(Method[] pMethods)
  {
    // Returns the methods sorted by name and parameter types, without private, protected or static
    // methods and without duplicate signatures hidden by an override. A null or one-element array
    // comes back as the same object, unfiltered; otherwise the input is copied before sorting, so
    // the caller's array is not reordered.
    if ((null == pMethods) || (pMethods.length <= 1)) return pMethods;

    int   i;
    Method[] methods = new Method[pMethods.length];
    System.arraycopy(pMethods, 0, methods, 0, pMethods.length);
    // Sorting puts every method with the same name and parameter types next to each other, which
    // the run detection below depends on; return types are not part of this order.
    ArraySorter.sort(methods, SignatureSortOrder.SORT_ORDER);
    int cPruned = 0;
    Method methodCur;

    for (i = 0; i < methods.length; i++) {
      methodCur = methods[i];

      // Dropped slots are set to null and counted, so the final pass can size the result exactly.
      if (0 != (methodCur.getModifiers() & (Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC))) {
        methods[i] = null;
        cPruned++;
        continue;
      }

      if (i + 1 < methods.length) {
        // When two neighbours have equal signatures, the inner loop moves i to the run's last
        // index, and the outer loop's increment then steps past the whole run. Example: sorted
        // foo(), foo(), foo(int) gives the run 0..1, pruned as a block, and the outer loop resumes
        // at index 2.
        if (0 == SignatureSortOrder.sortOrder(methods[i], methods[i+1])) {
          // Find the end of the run of methods with the same signature.
          int idxFirst = i;
          for (i = i+1; (i + 1 < methods.length) && (0 == SignatureSortOrder.sortOrder(methodCur, methods[i+1])); i++) {
          }

          // Drop the overridden duplicates within the run.
          cPruned += pruneOverridenMethodsInRange(methods, idxFirst, i);
        }
      }
    }

    // Compaction keeps the sorted order; cPruned must equal the number of null slots, or
    // methodsNew would be too short or end with nulls.
    if (0 != cPruned) {
      // Iterate through and resize the array.
      int cSize = methods.length - cPruned;
      Method[] methodsNew = new Method[cSize];
      int idxNew = 0;
      for (i = 0; i < methods.length; i++) {
        if (methods[i] != null) {
          methodsNew[idxNew++] = methods[i];
        }
      }
      methods = methodsNew;
    }

    return methods;
  }

  //-------------------------------------
  /**
   * Prune out all methods that won't be usable.
   **/
  static int pruneOverridenMethodsInRange(Method[] pMethods, int pMinIndex, int pMaxIndex)
  {
    // Compares every pair in the inclusive range pMinIndex..pMaxIndex, all expected to share name
    // and parameter types, and nulls the method from the less derived declaring class; returns how
    // many slots it nulled. Example: with A.foo() at pMinIndex and B.foo() next, where B extends
    // A, A.foo() is dropped. Methods from unrelated classes, such as two interfaces, both stay.
    int cPruned = 0;

    for (int i = pMinIndex; i < pMaxIndex; i++) {
      if (pMethods[i] == null) continue;
      for (int j = i + 1; j <= pMaxIndex; j++) {
        // Once the i-th method itself has been dropped it cannot eliminate anything else, so the
        // rest of this row is skipped.
        if (pMethods[i] == null) break;

        // A slot nulled while comparing an earlier method has nothing left to compare, so skip it.
        if (pMethods[j] == null) continue;
        // A signature mismatch means the range does not hold a single run from the sorted array.
        if (0 != SignatureSortOrder.sortOrder(pMethods[i], pMethods[j])) {
          throw new RuntimeException("Can't merge methods of different classes");
        }

        // The same Method object listed twice keeps only its first copy. Two distinct methods from
        // the same class fall to the next branch, since a class is assignable from itself, and the
        // earlier one is dropped.
        if (pMethods[i] == pMethods[j]) {
          pMethods[j] = null;
          cPruned++;
        } else if (pMethods[i].getDeclaringClass().isAssignableFrom(pMethods[j].getDeclaringClass())) {
          // old method was overridden by a newer method, so eliminate the older one.
          pMethods[i] = null;
          cPruned++;
        } else if (pMethods[j].getDeclaringClass().isAssignableFrom(pMethods[i].getDeclaringClass())) {
          // new method was overridden by an older one, so eliminate the newer one.
          pMethods[j] = null;
          cPruned++;
        }
      }
    }

    return cPruned;
  }

  //-------------------------------------
  /**
   * Get a string describing the method from which
   * the specified signature was created.
   **/
  public static String getMethodSignatureString(MethodSignature pSignature, boolean pLongForm)
  {
    // The short form is the name plus comma-separated parameter types from
    // ClassUtils.encodeClassName. The long form adds the encoded return type in front and a throws
    // clause, and it returns before the clause when there are no exceptions.
    StringBuffer buf = new StringBuffer();
    if (pLongForm) {
      buf.append(ClassUtils.encodeClassName(pSignature.getReturnType()));
      buf.append(" ");
    }
    buf.append (pSignature.getMethodName());
    buf.append ("(");

    Class[] paramTypes = pSignature.getParameterTypes();
    // A null parameter array is treated like an empty one and yields just the name and an empty
    // pair of parentheses.
    for (int i = 0; paramTypes != null && i < paramTypes.length; i++)
    {
        if (i > 0) buf.append(",");
        buf.append(ClassUtils.encodeClassName(paramTypes[i]));
    }

    buf.append(")");

    if (pLongForm) {
        Class[] exceptionTypes = pSignature.getExceptionTypes();
        if (exceptionTypes == null || exceptionTypes.length == 0) return buf.toString();

        buf.append(" throws ");

        for (int i = 0; i < exceptionTypes.length; i++)
        {
          if (i > 0) buf.append(",");
          // Exception types use Class.getName rather than the encoding used for parameter and
          // return types.
          buf.append(exceptionTypes[i].getName());
        }
    }
    return buf.toString();
  }

    private static void
    appendParamDeclarationString (StringBuffer pBuffer, Class[] pParams)
    {
        // Writes each parameter as its encoded type, a space and ARG_PREFIX plus its index, comma
        // separated, so two parameters give "type pArg0,type pArg1". A null array writes nothing,
        // because the loop condition fails at once.
        for (int i = 0; pParams != null; i++)
        {
            if (i >= pParams.length) break;

            if (i > 0) pBuffer.append(",");
            pBuffer.append(ClassUtils.encodeClassName(pParams[i]));
            pBuffer.append(" ").append(ARG_PREFIX).append(i);
        }
    }

  //-------------------------------------
    /**
     * Get the parameter listing for a declaration of a method, each
     * parameter named with ARG_PREFIX followed by its index.
     */
    public static String
    getParamDeclarationString (Class[] pParams)
    {
        // Null and empty parameter arrays both give the empty string without allocating a buffer.
        if ((pParams == null) || (pParams.length == 0)) return "";
        StringBuffer strbuf = new StringBuffer();
        appendParamDeclarationString(strbuf, pParams);
        return strbuf.toString();
    }

    //-------------------------------------
    /**
     * Get a string describing the method from which
     * the specified signature was created.
     **/
    public static String
    getMethodDeclarationString (MethodSignature pSignature)
    {
        StringBuffer    buf = new StringBuffer();
        // Same shape as the long form of getMethodSignatureString, but each parameter also gets a
        // generated name, so the text reads as a method header.
        buf.append(ClassUtils.encodeClassName(pSignature.getReturnType()));
        buf.append(" ");

        buf.append (pSignature.getMethodName());
        buf.append ("(");
        appendParamDeclarationString(buf, pSignature.getParameterTypes());
        buf.append(")");

        Class[] exceptionTypes = pSignature.getExceptionTypes();
        if (exceptionTypes == null || exceptionTypes.length == 0) return buf.toString();

        buf.append(" throws ");

        for (int i = 0; i < exceptionTypes.length; i++)
        {
            if (i > 0) buf.append(",");
            buf.append(exceptionTypes[i].getName());
        }

        return buf.toString();
    }

  //-------------------------------------
  public static MethodSignature[] getMethodSignatures(Class pClass)
  {
    // getMethods supplies public methods, inherited ones included, and the null converter makes
    // each signature a plain WrappingMethodSignature.
    return getMethodSignatures (pClass.getMethods(), null);
  }

  //-------------------------------------
  public static MethodSignature[] getMethodSignatures(Class                                  pClass,
                                                      MethodSignature.SignatureFromMethod    pSignatureFromMethod)
  {
    return getMethodSignatures (pClass.getMethods(), pSignatureFromMethod);
  }

  //-------------------------------------
  /**
   * Get signatures of the given methods, after sorting and pruning them.
   **/
  public static MethodSignature[] getMethodSignatures(Method[]                               pMethods,
                                                      MethodSignature.SignatureFromMethod    pSignatureFromMethod)
  {
      // Empty input yields the shared empty array rather than a new one.
      if ((pMethods == null) || (pMethods.length == 0)) return EMPTY_METHOD_SIGNATURE_ARRAY;
      Method[]  methods = getSortedPrunedMethods(pMethods);
      MethodSignature[] sigs = new MethodSignature[methods.length];
      WrappingMethodSignature    sigPrev = null;
      int idxSig = 0;

      for (int i = 0; i < methods.length; i++) {
          // Methods that still share a name and parameters after pruning come from unrelated
          // declaring classes. They collapse into the first one's signature, whose exception list
          // is narrowed to what all of them allow.
          if ((sigPrev != null) && (0 == SignatureSortOrder.sortOrder(sigPrev, methods[i]))) {
              mergeInExceptionClasses (sigPrev, methods[i]);
          } else {
              if (pSignatureFromMethod == null) {
                  sigPrev = new WrappingMethodSignature(methods[i]);
              } else {
                  // The converter's result is cast to WrappingMethodSignature because merging
                  // needs setExceptionTypes; a converter returning another MethodSignature type
                  // fails here with ClassCastException.
                  sigPrev = (WrappingMethodSignature)pSignatureFromMethod.getSignatureFromMethod(methods[i]);
              }
              sigs[idxSig++] = sigPrev;
          }
      }

      // The array was sized for one signature per method, so each merge leaves an unused slot, and
      // those slots are trimmed off.
      if (idxSig != sigs.length) {
          MethodSignature[] sigsCopy = new MethodSignature[idxSig];
          System.arraycopy(sigs, 0, sigsCopy, 0, idxSig);
          sigs = sigsCopy;
      }

      return sigs;
  }

  //-------------------------------------
  static boolean isClassOrParentInArray(Class pClass, Class[] pArray)
  {
    // first check for exact equality
    for (int i = 0; i < pArray.length; i++) {
      // Requires a non-null pArray. The exact-match loop is a fast path, as the isAssignableFrom
      // loop below also accepts an equal class.
      if (pArray[i] == pClass) return true;
    }
    // next check for subclasses
    for (int i = 0; i < pArray.length; i++) {
        // True when pClass is a subclass or implementation of an array element, e.g.
        // FileNotFoundException against an array holding IOException.
        if (pArray[i].isAssignableFrom(pClass)) return true;
    }
    return false;
  }

  //-------------------------------------
  static void mergeInExceptionClasses(WrappingMethodSignature pSignature, Method pMethod)
  {
    // Refuses to merge methods whose name or parameter types differ.
    if (0 != SignatureSortOrder.sortOrder(pSignature, pMethod)) {
      throw new RuntimeException ("Can't merge methods of different classes");
    }

    // An empty list is already as narrow as it gets, so nothing can be removed from it.
    if (pSignature.getExceptionTypes().length == 0) return;

    Class[]  rgExceptionsNew = pMethod.getExceptionTypes();
    // If the other method throws nothing, a caller of the merged signature can expect nothing
    // either.
    if (rgExceptionsNew.length == 0) {
      pSignature.setExceptionTypes(EMPTY_CLASS_ARRAY);
    } else {
      Class[]  rgExceptionsOld = pSignature.getExceptionTypes();
      ArrayList                exceptionsFinal = null;

      // Keeps each old exception that some new exception covers, then each new exception that some
      // old one covers, without duplicates. Example: old IOException and new FileNotFoundException
      // give just FileNotFoundException, since only the subclass is allowed by both lists.
      for (int i = 0; i < rgExceptionsOld.length; i++) {
        if (isClassOrParentInArray(rgExceptionsOld[i], rgExceptionsNew)) {
          if (exceptionsFinal == null) {
            exceptionsFinal = new ArrayList();
            exceptionsFinal.add(rgExceptionsOld[i]);
          } else if (! exceptionsFinal.contains(rgExceptionsOld[i])) {
            exceptionsFinal.add (rgExceptionsOld[i]);
          }
        }
      }

      for (int i = 0; i < rgExceptionsNew.length; i++) {
        if (isClassOrParentInArray(rgExceptionsNew[i], rgExceptionsOld)) {
          if (exceptionsFinal == null) {
            exceptionsFinal = new ArrayList();
            exceptionsFinal.add(rgExceptionsNew[i]);
          } else if (! exceptionsFinal.contains(rgExceptionsNew[i])) {
            exceptionsFinal.add (rgExceptionsNew[i]);
          }
        }
      }

      // No overlap at all leaves the merged signature with no exceptions.
      if (exceptionsFinal == null) {
        pSignature.setExceptionTypes(EMPTY_CLASS_ARRAY);
      } else {
        Class[]  exceptionsNew;
        // When the count matches, toArray fills the array the signature already returns instead of
        // allocating a new one.
        if (pSignature.getExceptionTypes().length == exceptionsFinal.size()) {
          exceptionsNew = pSignature.getExceptionTypes();
        } else {
          exceptionsNew  = new Class[exceptionsFinal.size()];
        }
        exceptionsNew = (Class[])exceptionsFinal.toArray(exceptionsNew);
        pSignature.setExceptionTypes(exceptionsNew);
      }
    }
  }


  /**
   *  Not nearly as general as Class.getMethod().
   **/
    public static Method
    getDeclaredMethod (Class pClass, String pMethodName, boolean pAllowInterface,
                       Class<?>... pParameterTypes)
    {
        // Walks pClass and then each superclass, but not implemented interfaces, checking declared
        // methods of any access level. It returns the first method whose name and exact parameter
        // classes match, or null.
        for (Class<?> classCur=pClass; classCur != null; classCur = classCur.getSuperclass())
        {
            Method[] methods = classCur.getDeclaredMethods();

            for (Method methCur : methods)
            {
                if (pMethodName.equals(methCur.getName()))
                {
                    Class<?>[]   paramTypesCur = methCur.getParameterTypes();
                    if (paramTypesCur.length == pParameterTypes.length)
                    {
                        boolean bMatched = true;
                        int i = 0;
                        for (Class<?> classParam : pParameterTypes)
                        {
                            // Parameters must be equal classes; a subtype of the wanted class does
                            // not match.
                            if (!classParam.equals(paramTypesCur[i++]))
                            {
                                bMatched = false;
                                break;
                            }
                        }

                        if (bMatched)
                        {
                            // With pAllowInterface false, a match declared by an interface is
                            // ignored; because the walk starts at pClass, an interface pClass then
                            // never yields a method.
                            if (pAllowInterface || (!methCur.getDeclaringClass().isInterface()))
                            {
                                return methCur;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    public static Object
    invokeMethod (Class pClass, String pMethodName, Object pObject,
                  Class[] pParameterTypes, Object[] pParameters)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
        // pClass picks the class to search, so a static method can be called with a null pObject;
        // without pClass the runtime class of pObject is used. getMethod finds public methods
        // only, and exceptions from the lookup or the call propagate to the caller.
        Class clz = pClass != null ? pClass : pObject.getClass();
        Method method = clz.getMethod(pMethodName, pParameterTypes);
        return method.invoke(pObject, pParameters);
    }

  //-------------------------------------
  public static void main(String[] pArgs) throws ClassNotFoundException
  {
    Class   classSource;

    if (pArgs.length == 0) {
      // With no argument the tool lists the signatures of WrappingMethodSignature itself;
      // otherwise the first argument names the class to load.
      classSource = WrappingMethodSignature.class;
    } else {
      classSource = Class.forName(pArgs[0]);
    }
    System.out.println ("classSource = " + classSource.getName());

    MethodSignature[] sigs = getMethodSignatures (classSource.getMethods(), null);
    System.out.println ("# Methods = " + sigs.length);
    for (int i = 0; i < sigs.length; i++) {
      System.out.println ("Method #" + i + " = " + sigs[i]);
    }
  }
}
