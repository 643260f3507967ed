/*
 * Writes any Flattenable as a type byte, its class name and whatever its own flatten method
 * writes. It rebuilds the object by loading the named class, creating it through its no-argument
 * constructor and letting it read the rest of its data itself.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of Flattenable objects.
 */
 
class FlattenFlattenable 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenFlattenable.java#2 $$Change: 878943 $";
  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (100); // type code
    pOut.writeUTF (pVal.getClass().getName());
    ((Flattenable)pVal).flatten (pOut);
  }
  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    String classname = Flatten.readUTF (pIn);
    try {
      // The class is loaded through this class's loader without running its static initializers.
      // An unknown name falls through to the generic exception at the end.
      Class cls = Class.forName (classname, false, FlattenFlattenable.class.getClassLoader());
      // A class that is not Flattenable also ends at the generic exception, with the stream left
      // just after the class name.
      if (Flattenable.class.isAssignableFrom (cls)) {
        Object obj = cls.newInstance();
        ((Flattenable)obj).unflatten (pIn);
        return obj;
      }
    } catch (ClassNotFoundException exc) {
    } catch (InstantiationException exc) {      
    } catch (IllegalAccessException exc) {
    } catch (NoSuchMethodError exc) {
      throw new CannotUnflattenException (classname + " must implement a public constructor with no arguments");
    }
    throw new CannotUnflattenException();
  }
  public String toString (Object pVal) {
    return pVal.toString();
  }
  public boolean equals (Object pVal1, Object pVal2) {
    return pVal1.equals (pVal2);
  }
}
