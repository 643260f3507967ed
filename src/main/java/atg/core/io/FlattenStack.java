/*
 * Writes a Stack bottom to top as a type byte, its size and each element through Flatten.flatten.
 * It rebuilds the stack by pushing the elements in the order they are read. toString and equals
 * walk the elements by index.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Stack;

/**
 * This class handles flatten/unflatten of java.util.Stack objects.
 */
 
class FlattenStack 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenStack.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (11); // type code
    Stack val = (Stack)pVal;
    int size = val.size();
    pOut.writeInt (size);
    for (int i = 0; i < size; ++i) {
      // elementAt(0) is the bottom of the stack, so the bottom element is written first.
      Flatten.flatten (val.elementAt(i), pOut);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    Stack val = new Stack();
    for (int i = 0; i < size; ++i) {
      // Pushing in read order restores the original layout. A stack built by pushing a then b is
      // written as a, b and read back with b on top.
      val.push (Flatten.unflatten(pIn));
    }
    return val;
  }

  public String toString (Object pVal) {
    Stack val = (Stack)pVal;
    int size = val.size();
    StringBuffer buf = new StringBuffer ("Stack[");
    for (int i = 0; i < size; ++i) {
      buf.append (Flatten.toString (val.elementAt (i)));
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  /**
   * Stacks are equal when their sizes match and the elements at each index compare equal through
   * Flatten.equals.
   */
  public boolean equals (Object pVal1, Object pVal2) {
    Stack v1 = (Stack)pVal1;
    Stack v2 = (Stack)pVal2;
    if (v1.size() != v2.size()) return false;
    for (int i = 0; i < v1.size(); ++i) {
      if (! Flatten.equals (v1.elementAt(i),v2.elementAt(i))) return false;
    }
    return true;
  }
}
