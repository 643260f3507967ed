/*
 * Decodes values in the type-coded binary format: each value is a short type code from
 * BinaryObjectConstants followed by its payload, read through a DataInputStream. readValue() reads
 * the code and dispatches on it; dictionaries and vectors carry an int count followed by that many
 * nested values, each read by a recursive readValue call. Subclasses can use the protected fill
 * and expect methods to read framing of their own around these values.
 */
package atg.core.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

public class BinaryObjectReader  {
  
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/BinaryObjectReader.java#2 $$Change: 878943 $";
  /**
   * Default constructor for derived classes.
   */
  public BinaryObjectReader () {
    // Leaves mDataStream null, so setStream must be called before any read.
    super();
  }

  /**
   * The main constructor.
   */
  public BinaryObjectReader (InputStream pStream) {
    super();
    setStream(pStream);
  }

  /**
   * Sets the input stream.
   * @param pNewStream the new stream.
   */
  public void setStream(InputStream pNewStream)
  {
    // An existing DataInputStream is used as it is; any other stream is wrapped, so reads still
    // come from the same underlying stream.
    if(pNewStream instanceof DataInputStream)
      mDataStream = (DataInputStream) pNewStream;
    else
      mDataStream = new DataInputStream(pNewStream);
  }

  public Object readValue ()
       throws IOException,
              BinaryObjectException
  {
    short type_code;
    // If the stream ends here, readShort throws EOFException instead of returning; null comes back
    // only for an explicit kIsNull code.
    type_code = mDataStream.readShort();
    return readValue(type_code);
  }

  protected Object
  readValue (short pTypeCode)
       throws IOException,
              BinaryObjectException
  {
    switch (pTypeCode) {
      case BinaryObjectConstants.kIsNull:
        return null;
      case BinaryObjectConstants.kIsString:
        // Strings use DataInput's modified UTF-8 with a two-byte length prefix, matching writeUTF
        // on the writer side.
        return mDataStream.readUTF();
      case BinaryObjectConstants.kIsInt:
        return new Integer(mDataStream.readInt());
      case BinaryObjectConstants.kIsLong:
        return new Long(mDataStream.readLong());
      case BinaryObjectConstants.kIsFloat:
        return new Float(mDataStream.readFloat());
      case BinaryObjectConstants.kIsDouble:
        return new Double(mDataStream.readDouble());
      case BinaryObjectConstants.kIsDictionary:
        return readDictionary();
      case BinaryObjectConstants.kIsVector:
        return readVector();
      default:
        // The payload length of an unknown code cannot be known, so the stream position after this
        // exception is not usable for further reads.
        throw new BinaryObjectException("Unknown type code " +
                                        pTypeCode + " in data stream.",
                                        BinaryObjectException.kInvalidType);
    }
  }

  protected void
  readDictionary (Dictionary pTarget)
       throws IOException,
              BinaryObjectException
  {
    int n;

    n = mDataStream.readInt();
    // The pre-decrement loop runs exactly n times, for n = 3 with n becoming 2, 1, 0, and not at
    // all for a count of zero or a negative count.
    while (--n >= 0) {
      Object key;
      Object value;
      key = readValue();
      value = readValue();
      // Entries go into the caller's target, so a key already present there is replaced. With the
      // Hashtable from readDictionary(), a key or value read as kIsNull makes put throw
      // NullPointerException.
      pTarget.put(key, value);
    }
  }

  private Dictionary
  readDictionary ()
       throws IOException,
              BinaryObjectException
  {
    Dictionary d;

    d = new Hashtable();
    readDictionary(d);
    return d;
  }

  protected void
  readVector (Vector pTarget)
       throws IOException,
              BinaryObjectException
  {
    int n;

    n = mDataStream.readInt();
    while (--n >= 0) {
      Object element;
      element = readValue();
      pTarget.addElement(element);
    }
  }

  private Vector
  readVector ()
       throws IOException,
              BinaryObjectException
  {
    Vector v;

    v = new Vector();
    readVector(v);
    return v;
  }

  protected void
  expect (int pTarget, String pMsg)
       throws IOException,
              BinaryObjectException
  {
    int value;

    // The int overload reads four bytes and the short overload reads two; Java picks the overload
    // by the argument's static type, so a plain int literal selects this one.
    value = mDataStream.readInt();
    if (value != pTarget)
      throw new BinaryObjectException(pMsg + ", got " + value,
                                      BinaryObjectException.kUnexpectedValue);
  }

  protected void
  expect (short pTarget, String pMsg)
       throws IOException,
              BinaryObjectException
  {
    short value;

    value = mDataStream.readShort();
    if (value != pTarget)
      throw new BinaryObjectException(pMsg + ", got " + value,
                                      BinaryObjectException.kUnexpectedValue);
  }

  protected DataInputStream mDataStream;

}
