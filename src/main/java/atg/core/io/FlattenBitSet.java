package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.BitSet;

//
// Flattening algorithm for the JavaSoft BitSet. Each bit of the
// BitSet is written as a boolean.
//

class FlattenBitSet implements FlattenObject {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenBitSet.java#2 $$Change: 878943 $";

  //
  // Inherited from FlattenObject
  //

  public void flatten(Object pVal, DataOutput pOut)
    throws IOException, CannotFlattenException {

    // Each flattener writes its own type code. Its unflatten starts after that code, since
    // Flatten.unflatten has already read it.
    pOut.write(Flatten.BitSetType);
    BitSet val = (BitSet) (pVal);
    // size() is the capacity in bits, so clear bits up to it are written too. A new BitSet() with
    // bit 3 set writes 1 + 4 + 64 = 69 bytes.
    int size = val.size();
    pOut.writeInt(size);
    for (int i = 0; i < size; i++)
      pOut.writeBoolean(val.get(i));
  }

  public Object unflatten(DataInput pIn)
    throws IOException, CannotUnflattenException {
    
    int size = pIn.readInt();
    if (size < 0)
      throw new CannotUnflattenException();
    // read the bits first so that the full-size set is only allocated
    // once the stream has actually supplied that many bits
    BitSet bits = new BitSet();
    for (int i = 0; i < size; i++)
      if (pIn.readBoolean())
        bits.set(i);
      else
        bits.clear(i);
    // size came from size(), a multiple of 64, so the rebuilt set reports the same size().
    BitSet val = new BitSet(size);
    val.or(bits);
    return val;
  }

  public String toString(Object pVal) {
    BitSet val = (BitSet) pVal;
    int size = val.size();
    StringBuffer buf = new StringBuffer("BitSet[");
    for (int i = 0; i < size; i++)
      buf.append((val.get(i)) ? "1 " : "0 ");
    buf.append("]");
    return buf.toString();
  }

  public boolean equals(Object pVal1, Object pVal2) {
    return pVal1.equals(pVal2);
  }
}
