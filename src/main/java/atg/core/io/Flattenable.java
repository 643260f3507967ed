package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 *  The Flattenable interface must be implemented by all classes that can be flattened using
 *  the Flatten class.
 *
 *  <p>All Flattenable objects must implement a "public" constructor with no arguments so that 
 *  they can be created during the unflattening process.</p>
 */

public interface Flattenable
{
  /**
   * flatten and unflatten must write and read the same fields in the same order. Nothing records
   * the length of the body, so a mismatch misaligns everything read after this object. The type
   * code and class name are written by the caller, not by the implementation.
   */
  static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/Flattenable.java#2 $$Change: 878943 $";

  /**
   * This method should flatten the entire object onto the DataOutput stream passed in.
   *
   * @param pOut                The DataOutput stream to flatten the object onto.
   * @exception IOException     Provided for convenience, this must always be propogated on up.
   */
  void flatten (DataOutput pOut) throws IOException;

  /**
   * This method should unflatten the entire object from the DataInput stream passed in.
   *
   * @param pIn                The DataInput stream to unflatten the object from.
   * @exception IOException     Provided for convenience, this must always be propogated on up.
   */
  void unflatten (DataInput pIn) throws IOException;
}
