/*
 * Writes a Hashtable as a type byte, an entry count and then each key followed by its value, each
 * through Flatten.flatten. unflatten reads the count and rebuilds the table pair by pair. toString
 * and equals also hand each key and value to Flatten.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class handles flatten/unflatten of Hashtable objects.
 */
 
class FlattenHashtable 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenHashtable.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {

    pOut.write (10); // type code
    Hashtable val = (Hashtable)pVal;
    int size = val.size();
    pOut.writeInt (size);
    Enumeration keys = val.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object element = val.get (key);
      // The key is written before its value, and unflatten relies on this order to pair them
      // again.
      Flatten.flatten (key, pOut);
      Flatten.flatten (element, pOut);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    Hashtable val = new Hashtable();
    for (int i = 0; i < size; ++i) {
      // Java evaluates arguments left to right, so the first unflatten call reads the key and the
      // second reads its value, matching the write order.
      val.put (Flatten.unflatten(pIn), Flatten.unflatten(pIn));
    }
    return val;
  }

  public String toString (Object pVal) {
    Hashtable val = (Hashtable)pVal;

    StringBuffer buf = new StringBuffer ("Hashtable[");

    Enumeration keys = val.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object element = val.get (key);
      buf.append (Flatten.toString (key));
      buf.append (" : ");
      buf.append (Flatten.toString (element));
      buf.append ("\n");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    Hashtable v1 = (Hashtable)pVal1;
    Hashtable v2 = (Hashtable)pVal2;
    // Tables of different size are unequal at once. Otherwise each key of the first table is
    // looked up in both tables, and the two values are compared through Flatten.equals.
    if (v1.size () != v2.size()) return false;
    Enumeration keys = v1.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      if (! Flatten.equals (v1.get(key),v2.get(key))) return false;
    }
    return true;
  }
}
