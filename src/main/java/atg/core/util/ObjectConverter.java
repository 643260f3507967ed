package atg.core.util;

import java.util.Date;
import java.util.Dictionary;
import java.util.Vector;

/**
 * Static helpers that turn loosely typed values, often a Vector of values grouped under one key,
 * into a requested wrapper, date, array or Vector type.
 */
public class ObjectConverter
{
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ObjectConverter.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------------------------------
  // constants
  //----------------------------------------------------------------------------------------------
  
  protected static final String kTrueStr = "true";
  protected static final String kFalseStr = "false";

  protected static final Boolean kTrue = Boolean.TRUE;
  protected static final Boolean kFalse = Boolean.FALSE;

  protected static final java.lang.Class BOOLEAN_CLASS = Boolean.class;
  protected static final java.lang.Class BYTE_CLASS = Byte.class;
  protected static final java.lang.Class SHORT_CLASS = Short.class;
  protected static final java.lang.Class INTEGER_CLASS = Integer.class;
  protected static final java.lang.Class LONG_CLASS = Long.class;
  protected static final java.lang.Class FLOAT_CLASS = Float.class;
  protected static final java.lang.Class DOUBLE_CLASS = Double.class;
  protected static final java.lang.Class STRING_CLASS = String.class;
  protected static final java.lang.Class DATE_CLASS = Date.class;
  protected static final java.lang.Class SQLDATE_CLASS = java.sql.Date.class;

  //----------------------------------------------------------------------------------------------
  // helper methods
  //----------------------------------------------------------------------------------------------

  /**
   * attempts to convert pValue into the class pConvertTo.
   *
   * @param pConvertTo The data type of the object you want to convert to
   * @param pValue The value to convert
   * @return an object of type pConvertTo of pValue, or null if one can't be constructed
   */
  public static Object convert (Class pConvertTo, Object pValue)
  {
    // Checks run in order and the first match wins, so a class matching several is routed by the
    // earliest one.
    if (BOOLEAN_CLASS.isAssignableFrom (pConvertTo))
      return toBoolean (pValue);

    else if (BYTE_CLASS.isAssignableFrom (pConvertTo))
      return toByte (pValue);

    else if (SHORT_CLASS.isAssignableFrom (pConvertTo))
      return toShort (pValue);

    else if (INTEGER_CLASS.isAssignableFrom (pConvertTo))
      return toInteger (pValue);

    else if (LONG_CLASS.isAssignableFrom (pConvertTo))
      return toLong (pValue);

    else if (FLOAT_CLASS.isAssignableFrom (pConvertTo))
      return toFloat (pValue);

    else if (DOUBLE_CLASS.isAssignableFrom (pConvertTo))
      return toDouble (pValue);

    else if (STRING_CLASS.isAssignableFrom (pConvertTo))
      return toString (pValue);

    else if (SQLDATE_CLASS.isAssignableFrom (pConvertTo))
      return toSqlDate (pValue);

    else if (DATE_CLASS.isAssignableFrom (pConvertTo))
      return toDate (pValue);
      
    else
      return null;
  }

  //----------------------------------------------------------------------------------------------
  // conversion helper methods
  //----------------------------------------------------------------------------------------------

  /**
   * Converts an object to a string.
   *
   * @param pObject  The object to print.  If this is a Vector, then the last element is used.
   * @return a string representing pObject
   */
  public static String toString(Object pObject)
  {
    if (pObject == null)
        return null;
    // A Vector stands for several values; only its last element is used, and an empty Vector
    // throws NoSuchElementException.
    if (pObject instanceof Vector)
        return ((Vector)pObject).lastElement().toString();
    return pObject.toString();
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts a String to a boolean value.
   *
   * @param pObject  The object from which to build the boolean value.  If this is a Vector, then
   *                 the last element is used.
   * @return a boolean, or null if pObject can't be converted
   */
  public static Boolean toBoolean (Object pObject)
  {
    // Null is not instanceof anything, so a null value falls through to the final null without a
    // separate check.
    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Boolean)
    {
      return (Boolean) pObject;
    }

    if (pObject instanceof String)
    {
      String valueStr = (String) pObject;

      // The match ignores case, so "TRUE" and "False" convert; any other string, such as "yes" or
      // "1", gives null.
      valueStr = valueStr.toLowerCase ();
      if      (valueStr.equals (kTrueStr))
        return kTrue;
      else if (valueStr.equals (kFalseStr))
        return kFalse;
    }

    // Unlike the numeric converters, an unsupported type gives null here and does not throw.
    return null;
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Float value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Float toFloat (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;
    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    // Any Number is narrowed or widened by its own floatValue, so a Long or Double may lose
    // precision.
    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      return new Float (num.floatValue ());
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // Float parsing already accepts integer text, so the fallback only runs when that parse
      // failed; it then throws its own NumberFormatException for text that is not an integer
      // either.
      try
      {
        return new Float (s);
      }
      catch (NumberFormatException exc)
      {
        // in case an integer string passed in
        Integer i = new Integer (s);
        return new Float (i.floatValue ());
      }
    }

    else
    {
      // Numeric converters throw for unsupported types, where toBoolean and toDate return null.
      throw (new NumberFormatException (pObject + " could not be converted to a Float"));
    }
  }

  //----------------------------------------------------------------------------------------------  
  
  /**
   * Converts pObject to a Double value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Double toDouble (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;
    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      return new Double (num.doubleValue ());
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // The fallback parse works the same way as in toFloat and rethrows for text that is neither
      // decimal nor integer.
      try
      {
        return new Double (s);
      }
      catch (NumberFormatException exc)
      {
        // in case an integer string passed in
        Integer i = new Integer (s);
        return new Double (i.doubleValue ());
      }
    }

    else
    {
      throw (new NumberFormatException (pObject + " could not be converted to a Doublee"));
    }
  }
  
  //----------------------------------------------------------------------------------------------  

  /**
   * Converts pObject to a Byte value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Byte toByte (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;

    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      // byteValue keeps only the low 8 bits, so 300 becomes 44 and 128 becomes -128.
      return num.byteValue ();
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // Text with a fraction or out of the byte range fails the strict parse and is retried as a
      // float, then truncated: "3.7" gives 3 and "300" gives 44.
      try
      {
        return new Byte (s);
      }
      catch (NumberFormatException exc)
      {
        // in case a float string passed in
        Float f = new Float (s);
        return f.byteValue ();
      }
    }

    else
    {
      throw (new NumberFormatException (pObject + " could not be converted to an Byte"));
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Short value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Short toShort (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;

    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      // shortValue keeps only the low 16 bits, so 70000 becomes 4464.
      return num.shortValue ();
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // Text that is not a plain short is retried as a float and truncated: "12.9" gives 12.
      try
      {
        return new Short (s);
      }
      catch (NumberFormatException exc)
      {
        // in case a float string passed in
        Float f = new Float (s);
        return f.shortValue ();
      }
    }

    else
    {
      throw (new NumberFormatException (pObject + " could not be converted to an Short"));
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to an Integer value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Integer toInteger (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;

    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      // Shared Integer instances come from NumberTable, so callers should compare results with
      // equals, not ==.
      return NumberTable.getInteger (num.intValue ());
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // Text that is not a plain int is retried as a float; "2.5" gives 2, and text too large for
      // an int saturates at Integer.MAX_VALUE.
      try
      {
        return new Integer (s);
      }
      catch (NumberFormatException exc)
      {
        // in case a float string passed in
        Float f = new Float (s);
        return NumberTable.getInteger (f.intValue ());
      }
    }

    else
    {
      throw (new NumberFormatException (pObject + " could not be converted to an Integer"));
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Long value.
   *
   * @param pObject  The object to convert.  If this is a
   *                 vector, then the last element is used.
   */
  public static Long toLong (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;

    if ( pObject instanceof Vector )
      pObject = ((Vector) pObject).lastElement ();

    if (pObject instanceof Number)
    {
      Number num = (Number) pObject;
      return NumberTable.getLong (num.longValue ());
    }

    else if (pObject instanceof String)
    {
      String s = (String) pObject;

      // The fallback goes through a float, which holds about 7 significant digits, so text such as
      // "12345678901.5" comes back rounded.
      try
      {
        return new Long (s);
      }
      catch (NumberFormatException exc)
      {
        // in case a float string passed in
        Float f = new Float (s);
        return NumberTable.getLong (f.longValue ());
      }
    }

    else
    {
      throw (new NumberFormatException (pObject + " could not be converted to an Long"));
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a vector, if it isn't already a vector then a new vector is created and
   * the pObject is added
   *
   * @param pObject  The object to convert
   * @return a vector whose first element is pObject, unless pObject is a vector in which case it's
   * simply returned.
   */
  public static Vector toVector (Object pObject)
  {
    if (pObject == null)
      return null;
    // A Vector argument is returned as the same object, so changes made by the caller affect the
    // original.
    if ( pObject instanceof Vector )
      return (Vector) pObject;

    else
    {
      Vector rtnV = new Vector ();

      rtnV.addElement (pObject);
      return rtnV;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a java.util.Date, if it isn't already a java.util.Date then will be
   * converted if possible
   *
   * @param pObject  The object to convert
   * @return java.util.Date created from the input object.
   */
  public static Date toDate (Object pObject)
  {
    if (pObject == null)
      return null;
    // Null from DateDoodads.stringDate is passed through to the caller.
    if (pObject instanceof String)
      return DateDoodads.stringDate ((String) pObject);
    // A Number is read as milliseconds since the epoch.
    if (pObject instanceof Number)
      return new Date (((Number) pObject).longValue ());
    // A java.sql.Date passes through as is, since it is a java.util.Date.
    if (pObject instanceof Date)
      return (Date) pObject;

    return null;
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a java.sql.Date, if it isn't already a java.sql.Date then will be
   * converted if possible
   *
   * @param pObject  The object to convert
   * @return java.sql.Date created from the input object.
   */
  public static java.sql.Date toSqlDate (Object pObject)
  {
    if (pObject == null)
      return null;

    // The parsed date goes back through this method, so a null parse result ends in the null
    // check.
    if (pObject instanceof String)
      return toSqlDate (DateDoodads.stringDate ((String) pObject));

    else if (pObject instanceof Number)
      return new java.sql.Date (((Number) pObject).longValue ());

    else if (pObject instanceof Date)
      return new java.sql.Date (((Date) pObject).getTime ());

    else
      return null;
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to an Object array, if it isn't already an Object array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return an Object array whose first element is pObject, unless pObject is an array in which
   * case it's simply returned, or a vector in which case its elements are copied.
   */
  public static Object[] toObjectArray (Object pObject)
  {
    if (pObject == null)
      return null;

    // An existing Object array, including any typed reference array, is returned without copying.
    if (pObject instanceof Object[])
      return (Object[]) pObject;

    else if (pObject instanceof Vector)
    {
      Vector v = (Vector) pObject;
      // copyInto fills an array of exactly the Vector's size; an empty Vector gives an empty
      // array.
      Object objArray[] = new Object[v.size ()];

      v.copyInto (objArray);
      return objArray;
    }

    else
    {
      Object objArray[] = new Object[1];
      objArray[0] = pObject;

      return objArray;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a String array, if it isn't already a String array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a String array whose first element is pObject, unless pObject is already a String
   * array in which case it's simply returned.
   */
  public static String[] toStringArray (Object pObject)
  {
    Object objArray[] = null;

    if      (pObject == null)
      return null;
    else if (pObject instanceof String[])
      return (String[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    // Neither an array nor a Vector: the value is wrapped as a one-element array.
    if (objArray == null)
    {
      String[] strArray = new String[1];

      strArray[0] = pObject.toString ();
      return strArray;
    }

    else
    {
      String[] strArray = new String[objArray.length];

      for (int c = 0; c < strArray.length; c++)
      {
        // A null element throws NullPointerException here.
        strArray[c] = objArray[c].toString ();
      }
      
      return strArray;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Byte array, if it isn't already a Byte array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Byte array whose first element is pObject, unless pObject is already a Byte
   * array in which case it's simply returned.
   */
  public static Byte[] toByteArray (Object pObject)
  {
    Object objArray[] = null;

    // A Byte array is returned as is; other arrays and Vectors are converted element by element,
    // so any element can throw NumberFormatException.
    if      (pObject == null)
      return null;
    else if (pObject instanceof Byte[])
      return (Byte[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Byte[] intArray = new Byte[1];

      // toByte returns null for a null element, so result arrays may hold nulls.
      intArray[0] = toByte (pObject);
      return intArray;
    }

    else
    {
      Byte[] intArray = new Byte[objArray.length];

      for (int c = 0; c < intArray.length; c++)
      {
        intArray[c] = toByte (objArray[c]);
      }
      
      return intArray;
    }
  }
  
  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Short array, if it isn't already a Short array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Short array whose first element is pObject, unless pObject is already a Short
   * array in which case it's simply returned.
   */
  public static Short[] toShortArray (Object pObject)
  {
    Object objArray[] = null;

    // Same pattern as toByteArray, converting each element with toShort.
    if      (pObject == null)
      return null;
    else if (pObject instanceof Short[])
      return (Short[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Short[] intArray = new Short[1];

      intArray[0] = toShort (pObject);
      return intArray;
    }

    else
    {
      Short[] intArray = new Short[objArray.length];

      for (int c = 0; c < intArray.length; c++)
      {
        intArray[c] = toShort (objArray[c]);
      }
      
      return intArray;
    }
  }
  
  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Integer array, if it isn't already a Integer array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Integer array whose first element is pObject, unless pObject is already an
   * Integer array in which case it's simply returned.
   */
  public static Integer[] toIntegerArray (Object pObject)
  {
    Object objArray[] = null;

    // Same pattern as toByteArray, converting each element with toInteger.
    if      (pObject == null)
      return null;
    else if (pObject instanceof Integer[])
      return (Integer[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Integer[] intArray = new Integer[1];

      intArray[0] = toInteger (pObject);
      return intArray;
    }

    else
    {
      Integer[] intArray = new Integer[objArray.length];

      for (int c = 0; c < intArray.length; c++)
      {
        intArray[c] = toInteger (objArray[c]);
      }
      
      return intArray;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Long array, if it isn't already a Long array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Long array whose first element is pObject, unless pObject is already a Long
   * array in which case it's simply returned.
   */
  public static Long[] toLongArray (Object pObject)
  {
    Object objArray[] = null;

    // Same pattern as toByteArray, converting each element with toLong.
    if      (pObject == null)
      return null;
    else if (pObject instanceof Long[])
      return (Long[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Long[] intArray = new Long[1];

      intArray[0] = toLong (pObject);
      return intArray;
    }

    else
    {
      Long[] intArray = new Long[objArray.length];

      for (int c = 0; c < intArray.length; c++)
      {
        intArray[c] = toLong (objArray[c]);
      }
      
      return intArray;
    }
  }
  
  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Float array, if it isn't already a Float array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Float array whose first element is pObject, unless pObject is already a Float
   * array in which case it's simply returned.
   */
  public static Float[] toFloatArray (Object pObject)
  {
    Object objArray[] = null;

    // Same pattern as toByteArray, converting each element with toFloat.
    if      (pObject == null)
      return null;
    else if (pObject instanceof Float[])
      return (Float[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Float fltArray[] = new Float[1];

      fltArray[0] = toFloat(pObject);
      return fltArray;
    }

    else
    {
      Float fltArray[] = new Float[objArray.length];

      for (int c = 0; c < fltArray.length; c++)
      {
        fltArray[c] = toFloat(objArray[c]);
      }
      
      return fltArray;
    }
  }
  
  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a Double array, if it isn't already a Double array then an array is
   * created and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a Double array whose first element is pObject, unless pObject is already a Double
   * array in which case it's simply returned.
   */
  public static Double[] toDoubleArray (Object pObject)
  {
    Object objArray[] = null;

    if      (pObject == null)
      return null;
    else if (pObject instanceof Double[])
      return (Double[]) pObject;

    else if (pObject instanceof Vector)
      objArray = toObjectArray (pObject);
    else if (pObject instanceof Object[])
      objArray = (Object[]) pObject;

    if (objArray == null)
    {
      Double fltArray[] = new Double[1];

      fltArray[0] = toDouble(pObject);
      return fltArray;
    }

    else
    {
      Double fltArray[] = new Double[objArray.length];

      for (int c = 0; c < fltArray.length; c++)
      {
        fltArray[c] = toDouble(objArray[c]);
      }
      
      return fltArray;
    }
  }
  
  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a vector of floats, if it isn't already a vector then one is created
   * and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a new Vector holding pObject converted to a Float, or, if pObject is a vector,
   * each of its elements converted to a Float.
   */
  public static Vector toVectorFloat (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;

    // Always builds a new Vector, unlike toVector, so the input Vector is left unchanged.
    if ( pObject instanceof Vector )
    {
      Vector v = (Vector) pObject;
      Vector rtnV = new Vector (v.size ());

      // Conversion stops at the first element that throws, and nothing is returned.
      for (int c = 0; c < v.size (); c++)
      {
        Float f = toFloat (v.elementAt (c));
        rtnV.addElement (f);
      }

      return rtnV;
    }

    else
    {
      Vector rtnV = new Vector ();

      rtnV.addElement (toFloat (pObject));
      return rtnV;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a vector of integers, if it isn't already a vector then one is created
   * and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a new Vector holding pObject converted to an Integer, or, if pObject is a vector,
   * each of its elements converted to an Integer.
   */
  public static Vector toVectorInteger (Object pObject) throws NumberFormatException
  {
    if (pObject == null)
      return null;
    if ( pObject instanceof Vector )
    {
      Vector v = (Vector) pObject;
      Vector rtnV = new Vector (v.size ());

      // Conversion stops at the first element that throws, and nothing is returned.
      for (int c = 0; c < v.size (); c++)
      {
        Integer i = toInteger (v.elementAt (c));

        rtnV.addElement (i);
      }

      return rtnV;
    }

    else
    {
      Vector rtnV = new Vector ();

      rtnV.addElement (toInteger (pObject));
      return rtnV;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Converts pObject to a vector of strings, if it isn't already a vector then one is created
   * and the pObject is added
   *
   * @param pObject  The object to convert
   * @return a new Vector holding pObject as a string, or, if pObject is a vector, each of its
   * elements as a string.
   */
  public static Vector toVectorString (Object pObject)
  {
    if (pObject == null)
      return null;

    if ( pObject instanceof Vector )
    {
      Vector v = (Vector) pObject;
      Vector rtnV = new Vector (v.size ());

      for (int c = 0; c < v.size (); c++)
      {
        Object obj = v.elementAt (c);
        // A null element throws NullPointerException here.
        rtnV.addElement (obj.toString ());
      }

      return rtnV;
    }

    else
    {
      Vector rtnV = new Vector ();

      rtnV.addElement (pObject.toString ());
      return rtnV;
    }
  }

  //----------------------------------------------------------------------------------------------

  /**
   * Grouping is a way to turn a set of values stored under the same key into a vector of values.
   * The first value for a key is stored as is; when a second value is added the two are put in
   * a vector, and further values are appended to that vector.
   */
  public static void addElement (Object pKey, Object pValue, Dictionary pGroup)
  {
    // The number of values added for a key decides its stored shape: one value is stored bare, two
    // or more as a Vector in the order added.
    Object obj = pGroup.get (pKey);

    if (obj == null)
      pGroup.put (pKey, pValue);

    else if ( obj instanceof Vector )
    {
      Vector v = (Vector) obj;

      v.addElement (pValue);
      // The put stores the same Vector again; the in-place add above already changed the stored
      // value.
      pGroup.put (pKey, v);
    }
    else
    {
      Vector v = new Vector (2);
      v.addElement (obj);
      v.addElement (pValue);

      pGroup.put (pKey, v);
    }
  }

  //----------------------------------------------------------------------------------------------
}
