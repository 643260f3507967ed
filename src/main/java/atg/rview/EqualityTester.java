/*
 * Compares two values for equality, treating arrays as equal when they hold the same elements in
 * the same order rather than when they are the same object. The Object entry point handles nulls
 * and sorts arrays by kind, then passes primitive arrays to a typed overload and object arrays to
 * an overload that calls back into the entry point for each element, so nested arrays are compared
 * to any depth.
 */
package atg.rview;

/**
 * Used to test values for equality.  This special test handles array input values
 * and compares them elementwise.
 */

class EqualityTester {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/EqualityTester.java#2 $$Change: 878943 $";

  static public boolean equals(Object pVal1, Object pVal2) {
    if (pVal1 == pVal2) return true;
    // Two nulls were already caught by the identity check, so reaching here means exactly one side
    // is null.
    if ((pVal1 == null) || (pVal2 == null)) return false;

    Class cl1 = pVal1.getClass();
    Class cl2 = pVal2.getClass();
    // If only one side is an array, this block is skipped and the result comes from pVal1.equals.
    if (cl1.isArray() && cl2.isArray()) {
      Class elemType1 = cl1.getComponentType();
      Class elemType2 = cl2.getComponentType();
      if (elemType1.isPrimitive() && elemType2.isPrimitive()) {
        // Component types must match exactly, so an int[] and a long[] holding the same numbers
        // are never equal.
        if (elemType1 != elemType2) return false;
        if (elemType1 == boolean.class) return equals((boolean[]) pVal1, (boolean[]) pVal2);
        if (elemType1 == byte.class) return equals((byte[]) pVal1, (byte[]) pVal2);
        if (elemType1 == short.class) return equals((short[]) pVal1, (short[]) pVal2);
        if (elemType1 == char.class) return equals((char[]) pVal1, (char[]) pVal2);
        if (elemType1 == int.class) return equals((int[]) pVal1, (int[]) pVal2);
        if (elemType1 == long.class) return equals((long[]) pVal1, (long[]) pVal2);
        if (elemType1 == float.class) return equals((float[]) pVal1, (float[]) pVal2);
        if (elemType1 == double.class) return equals((double[]) pVal1, (double[]) pVal2);
        return false;
      } else if (elemType1.isPrimitive() || elemType2.isPrimitive()) {
        // One primitive type, one object type
        return false;
      } else
        return equals((Object[]) pVal1, (Object[]) pVal2);
    }

    return pVal1.equals(pVal2);
  }

  //---------------------------------------

  static boolean equals(boolean[] pVal1, boolean[] pVal2) {
    // Arrays of different lengths are unequal before any element is checked.
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }
  
  static boolean equals(byte[] pVal1, byte[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(short[] pVal1, short[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(char[] pVal1, char[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(int[] pVal1, int[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(long[] pVal1, long[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(float[] pVal1, float[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    // Elements are compared with !=, so a NaN element never matches and 0.0 matches -0.0; the
    // double overload behaves the same way.
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(double[] pVal1, double[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    for (int i = 0; i < pVal1.length; i++)
      if (pVal1[i] != pVal2[i]) return false;
    return true;
  }

  static boolean equals(Object[] pVal1, Object[] pVal2) {
    if (pVal1.length != pVal2.length) return false;
    // Recursing through the Object entry point compares nested arrays elementwise and lets a null
    // element match only null.
    for (int i = 0; i < pVal1.length; i++)
      if (!equals(pVal1[i], pVal2[i])) return false;
    return true;
  }

}


// end of class
