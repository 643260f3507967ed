package atg.server.drp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the DRP packets of the server (see DrpConstants for the format).
 * It is buffered: flush sends what was written.
 */
public class DrpDataOutputStream
  extends DataOutputStream
  implements DrpConstants
{
  public static String CLASS_VERSION =
    "$Id$";

  public DrpDataOutputStream(OutputStream pOut)
  {
    // The buffer holds every packet written through this stream, so nothing reaches pOut until
    // flush or close is called.
    super(new BufferedOutputStream(pOut));
  }

  /**
   * Writes a string as a typed value: TYPE_NULL for null, otherwise
   * TYPE_UNICODE_STRING with its length and chars.
   */
  public void writeTypedUNICODEString(String pString) throws IOException
  {
    if (pString == null) {
      write(TYPE_NULL);
      return;
    }
    write(TYPE_UNICODE_STRING);
    // The length is in chars, and writeChars writes two bytes per char; for example "ab" writes
    // the int 2 and then 4 bytes.
    writeInt(pString.length());
    writeChars(pString);
  }

  /**
   * Writes one entry of a list that names a defined element: the entry
   * marker, the number of arguments, the defined string and, as its value,
   * a null.
   * @param pDefinedString the index of the element in kDefinedStrings
   * @param pEndList if true, the 0 that ends the list is written after
   *   the entry; otherwise the caller writes more entries or ends the list
   */
  public void writeIdentifierInList(byte pDefinedString, boolean pEndList) throws IOException
  {
    write(1);
    write(0);
    write(TYPE_DEFINED_STRING);
    write(pDefinedString);
    write(TYPE_NULL);
    if (pEndList)
      write(0);
  }
}
