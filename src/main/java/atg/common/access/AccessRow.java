/*
 * Stores one table row as an Object array whose slots are addressed either by a column's mIndex or
 * by a raw index. Typed put methods fix how each Java type is stored: booleans as "T" or "F"
 * strings, int and long values as Long, float as Float, double as Double, and Date as AccessDate.
 * The typed getters cast back on that basis, so a slot read with a getter not matching how it was
 * written can throw ClassCastException, and a null slot makes most getters throw
 * NullPointerException.
 */
package atg.common.access;

import java.util.Date;

/**
 * This is a class all of the values needed for a single row in a table.
 *
 */

public class AccessRow
  implements AccessConstants // for static type flags
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessRow.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  public Object[]  data;       // the actual data for the values

  //-------------------------------------
  /**
   * Constructor with datavector
   */
  public AccessRow(Object[] iData)
  {
    // Keeps the caller's array itself, so later changes through either reference are seen by both.
    data = iData;
  }

  //-------------------------------------
  /**
   * Constructor with tables
   */
  public AccessRow(AccessTable iTable)
  {
    // One slot per column of the table, all starting null.
    data = new Object[iTable.size()];
  }

  //=====================================
  // 'Raw' accessors
  //=====================================
  //-------------------------------------
  /// Non-contextual getting of values in a row (very dangerous...), static or dynamic.
  /// Useful for column functions.
  /// It is triesome to remember the mapping index-&lt;column&gt; for a result set if
  /// it isn't tabular. Use this only with great care!
  public final Object dataAt(int iIndex)  
    { return data[iIndex]; }

  //=====================================
  // 'Typed' accessors
  //=====================================

  public final Object get(AccessColumn iColumn)
    { return data[iColumn.mIndex]; }

  public final void put(AccessColumn iColumn, Object iValue)
    { data[iColumn.mIndex] = iValue; }

  public final void put(int iIndex, Object iValue)
    { data[iIndex] = iValue; }

  //-------------------------------------
  public final String getString(AccessColumn iColumn)
  {
    try
    {
      // A null slot casts without error and returns null.
      return (String) data[iColumn.mIndex];
    }
    catch (ClassCastException e)
    {
      // A non-String value falls back to its own text, so a slot holding Long 42 returns "42".
      return data[iColumn.mIndex].toString();
    }
  }

  public final String getString(int iIndex)
  {
    try
    {
      return (String) data[iIndex];
    }
    catch (ClassCastException e)
    {
      return data[iIndex].toString();
    }
  }

  //-------------------------------------
  public final boolean getBooleanValue(AccessColumn iColumn)
    { return (data[iColumn.mIndex].equals("T")); }

  /**
   * Only the exact string "T" reads as true; "F", "t" or any other value reads as false.
   */
  public final boolean getBooleanValue(int iIndex)
    { return (data[iIndex].equals("T")); }

  public final void put(AccessColumn iColumn, boolean iValue)
    { data[iColumn.mIndex] = (iValue ? "T" : "F"); }

  public final void put(int iIndex, boolean iValue)
    { data[iIndex] = (iValue ? "T" : "F"); }

  //-------------------------------------
  public final int getIntValue(AccessColumn iColumn)
    { return ((Number) data[iColumn.mIndex]).intValue(); }

  public final int getIntValue(int iIndex)
    { return ((Number) data[iIndex]).intValue(); }

  /**
   * Stored as Long, the same as long values, so getIntValue and getLongValue both read it through
   * Number.
   */
  public final void put(AccessColumn iColumn, int iValue)
    { data[iColumn.mIndex] = new Long(iValue); }

  /**
   * Widens the int to a Long, so the slot can also be read with getLongValue.
   */
  public final void put(int iIndex, int iValue)
    { data[iIndex] = new Long(iValue); }

  //-------------------------------------
  public final long getLongValue(AccessColumn iColumn)
    { return ((Number) data[iColumn.mIndex]).longValue(); }

  public final long getLongValue(int iIndex)
    { return ((Number) data[iIndex]).longValue(); }

  public final void put(AccessColumn iColumn, long iValue)
    { data[iColumn.mIndex] = new Long(iValue); }

  public final void put(int iIndex, long iValue)
    { data[iIndex] = new Long(iValue); }

  //-------------------------------------
  public final float getFloatValue(AccessColumn iColumn)
    { return ((Number) data[iColumn.mIndex]).floatValue(); }

  public final float getFloatValue(int iIndex)
    { return ((Number) data[iIndex]).floatValue(); }

  public final void put(AccessColumn iColumn, float iValue)
    { data[iColumn.mIndex] = new Float(iValue); }

  public final void put(int iIndex, float iValue)
    { data[iIndex] = new Float(iValue); }

  //-------------------------------------
  public final double getDoubleValue(AccessColumn iColumn)
    { return ((Number) data[iColumn.mIndex]).doubleValue(); }

  public final double getDoubleValue(int iIndex)
    { return ((Number) data[iIndex]).doubleValue(); }

  public final void put(AccessColumn iColumn, double iValue)
    { data[iColumn.mIndex] = new Double(iValue); }

  public final void put(int iIndex, double iValue)
    { data[iIndex] = new Double(iValue); }

  //-------------------------------------
  public final Date getDate(AccessColumn iColumn)
    { return ((AccessDate) data[iColumn.mIndex]).toDate(); }

  /**
   * Fills the given Date rather than allocating a new one; the slot must hold an AccessDate, as
   * put with a Date stores it.
   */
  public final Date getDate(AccessColumn iColumn, Date oDate)
    { return ((AccessDate) data[iColumn.mIndex]).toDate(oDate); }

  public final Date getDate(int iIndex)
    { return ((AccessDate) data[iIndex]).toDate(); }

  public final Date getDate(int iIndex, Date oDate)
    { return ((AccessDate) data[iIndex]).toDate(oDate); }

  /**
   * Converts to AccessDate at store time, so getDate returns a new Date rebuilt from the fields
   * rather than the same instance that was stored.
   */
  public final void put(AccessColumn iColumn, Date iValue)
    { data[iColumn.mIndex] = new AccessDate(iValue); }

  public final void put(int iIndex, Date iValue)
    { data[iIndex] = new AccessDate(iValue); }

} // end of AccessRow class
