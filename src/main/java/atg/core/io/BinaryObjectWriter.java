/*
 * Encodes null, Dictionary, Vector, String and the four boxed number types into the format
 * BinaryObjectReader decodes: a short type code from BinaryObjectConstants, then the payload.
 * writeValue dispatches on the runtime type; dictionaries and vectors write their size and then
 * pass each key and value, or each element, back through writeValue, so containers nest to any
 * depth.
 */
package atg.core.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

public class
BinaryObjectWriter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/BinaryObjectWriter.java#2 $$Change: 878943 $";
  /**
   * Default constructor for derived classes.
   */
  public BinaryObjectWriter () {
    // Leaves mDataStream null, so setStream must be called before any write.
    super();
  }

  /**
   * The main constructor.
   */
  public BinaryObjectWriter (OutputStream pStream) {
    super();
    setStream(pStream);
  }

  /**
   * Sets the output stream.
   * @param pNewStream the new stream.
   */
  public void setStream(OutputStream pNewStream)
  {
    // An existing DataOutputStream is used as it is; any other stream is wrapped around the same
    // target.
    if(pNewStream instanceof DataOutputStream)
      mDataStream = (DataOutputStream) pNewStream;
    else
      mDataStream = new DataOutputStream(pNewStream);
  }

  /**
   * Write an object value using an appropriate method.
   * May throw a BinaryObjectException if it doesn't recognize a
   * value type.
   * @param pValue the value to write.
   */
  public void writeValue(Object pValue)
       throws IOException,
              BinaryObjectException
  {
    // A subclass such as Hashtable or Stack takes the Dictionary or Vector path, and the reader
    // returns it as a plain Hashtable or Vector.
    if (pValue == null)
    {
      writeNull();
    }
    else if (pValue instanceof Dictionary)
    {
      writeDictionary((Dictionary) pValue);
    }
    else if (pValue instanceof Vector)
    {
      writeVector((Vector) pValue);
    }
    else if (pValue instanceof String)
    {
      writeString((String) pValue);
    }
    else if (pValue instanceof Number)
    {
      writeNumber((Number) pValue);
    }
    else
    {
      // Any other type, such as Boolean or a List that is not a Vector, throws before anything is
      // written for this value; inside a container, though, the container's code and count are
      // already on the stream.
      throw new
        BinaryObjectException
          ("Don't know how to write type " +
           pValue.getClass().getName(),
           BinaryObjectException.kInvalidType);
    }
  }

  private void
  writeNull ()
       throws IOException
  {
    mDataStream.writeShort(BinaryObjectConstants.kIsNull);
  }

  private void
  writeDictionary (Dictionary pValue)
       throws IOException,
              BinaryObjectException
  {
    Enumeration e;

    mDataStream.writeShort(BinaryObjectConstants.kIsDictionary);
    // The count from size() is written before the entries, and the reader reads exactly that many
    // key and value pairs, so the two must agree.
    mDataStream.writeInt(pValue.size());
    e = pValue.keys();
    while (e.hasMoreElements())
    {
      Object name;
      name = e.nextElement();
      writeValue(name);
      writeValue(pValue.get(name));
    }
  }

  private void
  writeVector (Vector pValue)
       throws IOException,
              BinaryObjectException
  {
    Enumeration e;

    mDataStream.writeShort(BinaryObjectConstants.kIsVector);
    mDataStream.writeInt(pValue.size());
    e = pValue.elements();
    while (e.hasMoreElements())
    {
      writeValue(e.nextElement());
    }
  }

  private void
  writeString (String pValue)
       throws IOException,
              BinaryObjectException
  {
    mDataStream.writeShort(BinaryObjectConstants.kIsString);
    // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes, and by
    // then the type code is already written.
    mDataStream.writeUTF(pValue);
  }

  private void
  writeNumber (Number pValue)
       throws IOException,
              BinaryObjectException
  {
    // Integer, Long, Float and Double map one to one onto the reader's cases; Integer 7, for
    // example, is written as code 3 followed by the four bytes 00 00 00 07.
    if (pValue instanceof Integer)
    {
      mDataStream.writeShort(BinaryObjectConstants.kIsInt);
      mDataStream.writeInt(pValue.intValue());
    }
    else if (pValue instanceof Long)
    {
      mDataStream.writeShort(BinaryObjectConstants.kIsLong);
      mDataStream.writeLong(pValue.longValue());
    }
    else if (pValue instanceof Float)
    {
      mDataStream.writeShort(BinaryObjectConstants.kIsFloat);
      mDataStream.writeFloat(pValue.floatValue());
    }
    else if (pValue instanceof Double)
    {
      mDataStream.writeShort(BinaryObjectConstants.kIsDouble);
      mDataStream.writeDouble(pValue.doubleValue());
    }
    else
    {
      // Other Number types, such as Short or BigDecimal, are rejected here before any type code is
      // written for them.
      throw new
        BinaryObjectException
          ("Unknown numeric type " +
           pValue.getClass().getName(),
           BinaryObjectException.kInvalidType);
    }
  }

  protected DataOutputStream mDataStream;

}
