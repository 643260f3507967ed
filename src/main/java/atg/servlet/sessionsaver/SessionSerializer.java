package atg.servlet.sessionsaver;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Writes and reads the values of saved session properties. A value that
 * cannot be serialized gives a NotSerializableException naming its class.
 */
public class SessionSerializer
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Writes the value (null allowed).
   */
  public static void serialize(ObjectOutputStream pOut, Object pValue) throws IOException {
    // Checked before writing so that the exception names the value's own class. Null passes
    // through and reads back as null.
    if (pValue != null && !(pValue instanceof Serializable))
      throw new NotSerializableException(pValue.getClass().getName());
    pOut.writeObject(pValue);
  }

  /**
   * Reads a value written by serialize.
   */
  public static Object deserialize(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
    // Returns null when null was written.
    return pIn.readObject();
  }
}
