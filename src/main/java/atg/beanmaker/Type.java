/*
 * Describes a Java type as either a primitive base or a named base class, plus an array dimension
 * count, and renders it as Java source text. getBaseClass and getArrayBaseType derive related
 * types, while generateObjectifier and generateClassLiteral build source expressions that box a
 * primitive value or yield the runtime Class. When a PrimitiveType is present it takes precedence
 * over mBaseType in every method.
 */
package atg.beanmaker;

class Type {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/Type.java#2 $$Change: 878943 $";

  PrimitiveType mBasePrimitiveType;
  String mBaseType;
  /**
   * Zero means not an array; each unit adds one pair of brackets, so 2 with base String means
   * String[][].
   */
  int mDimensionCount;

  public PrimitiveType getBasePrimitiveType() { return mBasePrimitiveType; }
  public String getBaseType() { return mBaseType; }
  public int getDimensionCount() { return mDimensionCount; }

  public Type(PrimitiveType pBasePrimitiveType,
              String pBaseType,
              int pDimensionCount) {
    mBasePrimitiveType = pBasePrimitiveType;
    mBaseType = pBaseType;
    mDimensionCount = pDimensionCount;
  }

  public String getBaseClass() {
    if (getBasePrimitiveType() != null) return getBasePrimitiveType().getType().getName();

    return getBaseType();
  }

  /**
   * Strips exactly one dimension without changing this object: int[][] yields a new int[], while a
   * non-array returns this same instance.
   */
  public Type getArrayBaseType() {
    if (getDimensionCount() == 0) return this;

    return new Type(getBasePrimitiveType(), getBaseType(), getDimensionCount() - 1);
  }

  public String generateObjectifier(String pExpression) {
    // Only a non-array primitive needs boxing; for example int with expression x yields new
    // Integer (x), while int[] or String returns x unchanged.
    if (getBasePrimitiveType() != null && getDimensionCount() <= 0) {
      Class cl = getBasePrimitiveType().getType();

      if (cl == boolean.class) return "new Boolean (" + pExpression + ")";
      else if (cl == byte.class) return "new Byte (" + pExpression + ")";
      else if (cl == short.class) return "new Short (" + pExpression + ")";
      else if (cl == char.class) return "new Character (" + pExpression + ")";
      else if (cl == int.class) return "new Integer (" + pExpression + ")";
      else if (cl == long.class) return "new Long (" + pExpression + ")";
      else if (cl == float.class) return "new Float (" + pExpression + ")";
      else if (cl == double.class) return "new Double (" + pExpression + ")";
      else return pExpression;
    } else {
      return pExpression;
    }
  }

  public String generateClassLiteral() {
    if (getDimensionCount() > 0) {
      StringBuffer buf = new StringBuffer();

      // For String with two dimensions this builds (new String [0][]).getClass (): the [0]
      // supplies the first dimension, so the loop adds only count minus one pairs.
      buf.append("(new " + getBaseClass() + " [0]");

      for (int i = 0; i < getDimensionCount() - 1; i ++) {
        buf.append("[]");
      }

      buf.append(").getClass ()");

      return buf.toString();
    } else {
      if (getBasePrimitiveType() == null) {
        return getBaseType() + ".class";
      } else {
        Class cl = getBasePrimitiveType().getType();

        if (cl == boolean.class) return "Boolean.TYPE";
        else if (cl == byte.class) return "Byte.TYPE";
        else if (cl == short.class) return "Short.TYPE";
        else if (cl == char.class) return "Character.TYPE";
        else if (cl == int.class) return "Integer.TYPE";
        else if (cl == long.class) return "Long.TYPE";
        else if (cl == float.class) return "Float.TYPE";
        else if (cl == double.class) return "Double.TYPE";
        else return "null";
      }
    }
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();

    if (getBasePrimitiveType() != null)
      buf.append(getBasePrimitiveType());
    else
      buf.append(getBaseType());

    for (int i = 0; i < getDimensionCount(); i ++) {
      buf.append("[]");
    }

    return buf.toString();
  }
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// End:
