/*
 * Serializes a Character as its type code byte plus the two-byte char from writeChar; unflatten
 * reads just those two bytes, since the caller has already consumed the type byte, and text and
 * equality come from Character itself.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

//
// Flattening algorithm for the primitive Java char.
//

class FlattenCharacter implements FlattenObject {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenCharacter.java#2 $$Change: 878943 $";

  //
  // Inherited from FlattenObject
  //
  public void flatten(Object pVal, DataOutput pOut)
    throws IOException, CannotFlattenException {
    pOut.write(Flatten.CharacterType);
    // writeChar emits the high byte first, so 'A' (0x0041) becomes 0x00 then 0x41.
    pOut.writeChar(((Character) pVal).charValue());
  }

  public Object unflatten(DataInput pIn)
    throws IOException, CannotUnflattenException {
    return new Character(pIn.readChar());
  }

  public String toString(Object pVal) {
    return pVal.toString();
  }

  public boolean equals(Object pVal1, Object pVal2) {
    return pVal1.equals(pVal2);
  }
}
