/*
 * Serializes a Date as its type code byte followed by getTime as an eight-byte long of
 * milliseconds; unflatten reads that long, with the type byte already consumed by the caller, so a
 * round trip keeps the exact millisecond value.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;

//
// Flattening algorithm for the JavaSoft Date.
//

class FlattenDate implements FlattenObject {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenDate.java#2 $$Change: 878943 $";

  //
  // Inherited from FlattenObject
  //

  public void flatten(Object pVal, DataOutput pOut)
    throws IOException, CannotFlattenException {

    pOut.write(Flatten.DateType);

    pOut.writeLong(((Date) pVal).getTime());
  }

  public Object unflatten(DataInput pIn)
    throws IOException, CannotUnflattenException {

    // Reading exactly eight bytes leaves the stream positioned after this value for the next read.
    return new Date(pIn.readLong());
  }

  public String toString(Object pVal) {
    // The Date's own text is wrapped, e.g. "Date (" plus its toString plus ")".
    return "Date (" + pVal + ")";
  }

  public boolean equals(Object pVal1, Object pVal2) {
    return pVal1.equals(pVal2);
  }
}
