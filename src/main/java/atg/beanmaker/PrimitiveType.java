/*
 * Wraps a single Class object supplied at construction and exposes it through getType and
 * toString.
 */
package atg.beanmaker;

class
PrimitiveType
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/PrimitiveType.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  Class mType;

  //-------------------------------------
  // public accessors (readers only)
  //-------------------------------------

  public Class                getType                ()
                                                         { return mType; }

  //-------------------------------------
  // public constructors
  //-------------------------------------

  public
  PrimitiveType (Class              pType)
  {
    mType = pType;
  }

  //-------------------------------------
  // public methods
  //-------------------------------------

  public String toString ()
  {
    // Delegates to Class.toString, which prints a primitive such as int as just its name but
    // prefixes a class or interface with the word class or interface. A null mType throws
    // NullPointerException here.
    return getType ().toString ();
  }
}
