/*
 * Serializes a Boolean as the type code byte followed by one boolean byte, and restores it from
 * the boolean byte alone, because Flatten.unflatten has already read the type code to pick this
 * handler; toString and equals defer to Boolean.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

//
// Flattening algorithm for the primitive Java boolean.
//

class FlattenBoolean implements FlattenObject {
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenBoolean.java#2 $$Change: 878943 $";

  //
  // Inherited from FlattenObject
  //

  public void flatten(Object pVal, DataOutput pOut)
    throws IOException, CannotFlattenException {
    // The type byte must come first so Flatten.unflatten can dispatch back to this class.
    pOut.write(Flatten.BooleanType);
    // The cast unboxes, so any value that is not a Boolean throws ClassCastException.
    pOut.writeBoolean((Boolean) pVal);
  }

  public Object unflatten(DataInput pIn)
    throws IOException, CannotUnflattenException {
    return Boolean.valueOf(pIn.readBoolean());
  }

  public String toString(Object pVal) {
    return pVal.toString();
  }

  public boolean equals(Object pVal1, Object pVal2) {
    return pVal1.equals(pVal2);
  }
}
