/*
 * Computes hash codes for values that may be arrays, combining element values so that arrays with
 * the same elements in the same order get the same code instead of an identity-based one. The
 * Object entry point returns 0 for null, defers to hashCode for non-arrays, and sends arrays to
 * typed overloads; the object-array overload recurses back through it, so nested arrays are hashed
 * by content.
 */
package atg.rview;

/**
 * Used to obtain hashcodes for values which can be arrays.
 * Arrays are hashed elementwise.
 */

class Hashcoder {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/Hashcoder.java#2 $$Change: 878943 $";

  public static int hashCode(Object pVal) {
    if (pVal == null) return 0;

    Class cl = pVal.getClass();
    if (!cl.isArray()) return pVal.hashCode();

    Class elemType = cl.getComponentType();
    if (!elemType.isPrimitive())
      return hashCode((Object[]) pVal);
    if (elemType == boolean.class) return hashCode((boolean[]) pVal);
    if (elemType == byte.class) return hashCode((byte[]) pVal);
    if (elemType == short.class) return hashCode((short[]) pVal);
    if (elemType == char.class) return hashCode((char[]) pVal);
    if (elemType == int.class) return hashCode((int[]) pVal);
    if (elemType == long.class) return hashCode((long[]) pVal);
    if (elemType == float.class) return hashCode((float[]) pVal);
    if (elemType == double.class) return hashCode((double[]) pVal);

    return 0;
  }

  //---------------------------------------

  static int hashCode(boolean[] pVal) {
    // An empty array hashes to 0, the same as null.
    int ret = 0;
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (pVal[i] ? 1 : 0);
    return ret;
  }
  
  static int hashCode(byte[] pVal) {
    int ret = 0;
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(short[] pVal) {
    int ret = 0;
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(char[] pVal) {
    int ret = 0;
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(int[] pVal) {
    int ret = 0;
    // Each element is folded in as ret*37 plus its value, wrapping on overflow; for example
    // int[]{1,2} gives (0*37+1)*37+2 = 39.
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + pVal[i];
    return ret;
  }

  static int hashCode(long[] pVal) {
    int ret = 0;
    // The cast keeps only the low 32 bits of each long.
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(float[] pVal) {
    int ret = 0;
    // The cast truncates toward zero, so 0.5 and 0.0 contribute the same value and NaN contributes
    // 0; the double overload does the same.
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(double[] pVal) {
    int ret = 0;
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + (int) pVal[i];
    return ret;
  }

  static int hashCode(Object[] pVal) {
    int ret = 0;
    // Null elements contribute 0 through the Object entry point.
    for (int i = 0; i < pVal.length; i++)
      ret = ret * 37 + hashCode(pVal[i]);
    return ret;
  }

}


// end of class
