package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The FlattenObject interface specifies the methods that must be supplied for 
 * each object that can be flattened.
 */
 
interface FlattenObject
{
  static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenObject.java#2 $$Change: 878943 $";
  /**
   * Each flatten writes its own type code before the body, while unflatten reads only the body.
   * The two must agree on the body layout.
   */
  void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException;
  Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException;
  String toString (Object pVal);
  boolean equals (Object pVal1, Object pVal2);
}
