package atg.classfile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/** JVM class file writer. 
You must be familiar with the JVM class file format (see Chapter 4 in "The Java Virtual Machine Specification").

Use the write methods to write portions of the class file.

You may use the main() method to operate as an identity filter on a class file:
<pre>
% java atg.classfile.ClassFileWriter < class1.class > class2.class
</pre>
 */
public class ClassFileWriter
  implements Constants
{
  /** This is the version string for this class.*/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/ClassFileWriter.java#2 $$Change: 878943 $";

  /** Write a U1 value. */
  public static void writeU1(DataOutput pOut, int pValue) throws IOException {
    pOut.writeByte(pValue);
  }
  
  /** Write a U2 value. */
  public static void writeU2(DataOutput pOut, int pValue) throws IOException {
    pOut.writeShort(pValue);
  }
  
  /** Write a U4 value. */
  public static void writeU4(DataOutput pOut, int pValue) throws IOException {
    pOut.writeInt(pValue);
  }
  
  /** Write long value. */
  public static void writeLong(DataOutput pOut, long pValue) throws IOException {
    // The high word goes first, so the long is stored big-endian as two U4 values;
    // 0x0000000100000002L writes 00 00 00 01 then 00 00 00 02.
    writeU4(pOut, (int)((pValue >> 32) & 0xffffffff) );
    writeU4(pOut, (int)(pValue & 0xffffffff) );
  }

  /** Write float value. */
  public static void writeFloat(DataOutput pOut, float pValue) throws IOException {
    pOut.writeFloat(pValue);
  }

  /** Write double value. */
  public static void writeDouble(DataOutput pOut, double pValue) throws IOException {
    pOut.writeDouble(pValue);
  }

  /** Write a U1 array. */
  public static void writeU1Array(DataOutput pOut, byte[] pValue) throws IOException {
    pOut.write(pValue);
  }
  
  /** Write a U2 array. */
  public static void writeU2Array(DataOutput pOut, int[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeU2(pOut,pValue[i]);
  }
  
  /** Write UTF8 string value.
Writes 2 byte length followed by bytes.
*/
  public static void writeUTF8(DataOutput pOut, String pValue) throws IOException {
    // Convert string to utf8 in byte array
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    for (int i = 0; i < pValue.length(); i++) {
      int ch = pValue.charAt(i);
      // This is the class-file modified UTF-8, not standard UTF-8: the NUL char never becomes a
      // single zero byte, and every UTF-16 char, surrogate halves included, is encoded on its own
      // in at most 3 bytes.
      if (ch >= 0x01 && ch <= 0x7f) {
        // normal char
        bout.write(ch & 0x7f);
      } else if (ch == 0 || (ch >= 0x80 && ch <= 0x7ff)) {
        // 2 byte char
        bout.write(0xc0 | ( (ch >> 6) & 0x1f ));
        // A NUL char becomes the two bytes C0 80; 'é' (0xE9) becomes C3 A9.
        bout.write(0x80 | ( ch & 0x3f ));
      } else {
        // 3 byte char
        bout.write(0xe0 | ( (ch >> 12) & 0xf ));
        bout.write(0x80 | ( (ch >> 6) & 0x3f ));
        // A char such as 0x20AC becomes E2 82 AC; a surrogate pair therefore takes 6 bytes, not 4.
        bout.write(0x80 | ( ch & 0x3f ));
      }
    }
    // Flushing a ByteArrayOutputStream has no effect; toByteArray already sees every byte written.
    bout.flush();
    byte[] buf = bout.toByteArray();
    // Write length of string as a 2 byte value, followed by the bytes.
    writeU2(pOut,buf.length);
    writeU1Array(pOut,buf);
  }
  
  /** Write Constant value. */
  public static void writeConstant(DataOutput pOut, Constant pValue) throws IOException {
    // Each branch writes the tag byte that the class file format assigns to that constant kind,
    // followed by its fields in format order.
    if (pValue instanceof ClassConstant) {
      writeU1(pOut,7); // set tag
      ClassConstant c = (ClassConstant)pValue;
      writeU2(pOut,c.getNameIndex()); // set name_index
    } else if (pValue instanceof FieldRefConstant) {
      writeU1(pOut,9); // set tag
      FieldRefConstant c = (FieldRefConstant)pValue;
      writeU2(pOut,c.getClassIndex()); // set class_index
      writeU2(pOut,c.getNameAndTypeIndex()); // set name_and_type_index
    } else if (pValue instanceof MethodRefConstant) {
      writeU1(pOut,10); // set tag
      MethodRefConstant c = (MethodRefConstant)pValue;
      writeU2(pOut,c.getClassIndex()); // set class_index
      writeU2(pOut,c.getNameAndTypeIndex()); // set name_and_type_index
    } else if (pValue instanceof InterfaceMethodRefConstant) {
      writeU1(pOut,11); // set tag
      InterfaceMethodRefConstant c = (InterfaceMethodRefConstant)pValue;
      writeU2(pOut,c.getClassIndex()); // set class_index
      writeU2(pOut,c.getNameAndTypeIndex()); // set name_and_type_index
    } else if (pValue instanceof StringConstant) {
      writeU1(pOut,8); // set tag
      StringConstant c = (StringConstant)pValue;
      writeU2(pOut,c.getStringIndex()); // set string_index
    } else if (pValue instanceof IntegerConstant) {
      writeU1(pOut,3); // set tag
      IntegerConstant c = (IntegerConstant)pValue;
      writeU4(pOut,c.getValue()); // set bytes
    } else if (pValue instanceof FloatConstant) {
      writeU1(pOut,4); // set tag
      FloatConstant c = (FloatConstant)pValue;
      writeFloat(pOut,c.getValue()); // set bytes
    } else if (pValue instanceof LongConstant) {
      writeU1(pOut,5); // set tag
      LongConstant c = (LongConstant)pValue;
      // Long and double constants are read as taking two pool slots; the second slot is expected
      // to hold an EmptySlotConstant, which writes nothing.
      writeLong(pOut,c.getValue()); // set bytes
    } else if (pValue instanceof DoubleConstant) {
      writeU1(pOut,6); // set tag
      DoubleConstant c = (DoubleConstant)pValue;
      writeDouble(pOut,c.getValue()); // set bytes
    } else if (pValue instanceof NameAndTypeConstant) {
      writeU1(pOut,12); // set tag
      NameAndTypeConstant c = (NameAndTypeConstant)pValue;
      writeU2(pOut,c.getNameIndex()); // set name_index
      writeU2(pOut,c.getDescriptorIndex()); // set type_index
    } else if (pValue instanceof Utf8Constant) {
      writeU1(pOut,1); // set tag
      Utf8Constant c = (Utf8Constant)pValue;
      writeUTF8(pOut,c.getValue()); // set bytes
    } else if (pValue instanceof UnknownConstant) {
      UnknownConstant c = (UnknownConstant)pValue;
      writeU1(pOut,c.getTag()); // set tag
      writeU1Array(pOut,c.getInfo());
    } else if (pValue instanceof EmptySlotConstant) {
      // Don't write anything for this slot
    } else {
      // A null entry also fails here, as a NullPointerException from getClass(), so only slot 0
      // may be null.
      throw new IOException("Unknown Constant type " + pValue.getClass().getName());
    }
  }
  
  /** Write Constant[] value. */
  public static void writeConstants(DataOutput pOut, Constant[] pValue) throws IOException {
    // Slot 0 of the pool is never written to a class file; the array is indexed the way the class
    // file indexes the pool, starting at 1.
    if (pValue[0] != null)
      throw new IllegalArgumentException("First slot of pValue must be null.");
    for (int i = 1; i < pValue.length; i++)
      writeConstant(pOut,pValue[i]);
  }

  /** Write AttributeInfo value.
Writes the length of the bytes plus the bytes of the attribute. */
  public static void writeAttributeInfo(DataOutput pOut, AttributeInfo pValue) throws IOException {
    // Create the byte array to hold the attribute.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    // The attribute body is built in memory first because its U4 length has to precede it and is
    // not known until the body is done.
    DataOutputStream dout = new DataOutputStream(bout);

    // An unknown attribute writes back its raw body bytes, if it has any.
    if (pValue instanceof UnknownAttributeInfo) {
      UnknownAttributeInfo a = (UnknownAttributeInfo)pValue;
      // The name index goes straight to pOut because it comes before the length field; everything
      // else goes to dout so that it counts toward the length.
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      if (a.getInfo() != null)
        writeU1Array(dout,a.getInfo());
    } else if (pValue instanceof SourceFileAttributeInfo) {
      SourceFileAttributeInfo a = (SourceFileAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getSourceFileIndex()); // set sourcefile_index
    } else if (pValue instanceof ConstantValueAttributeInfo) {
      ConstantValueAttributeInfo a = (ConstantValueAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getConstantValueIndex()); // set constant_value_index
    } else if (pValue instanceof CodeAttributeInfo) {
      CodeAttributeInfo a = (CodeAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getMaxStack()); // set max_stack
      writeU2(dout,a.getMaxLocals()); // set max_locals
      // The count fields are taken from the object rather than from the array lengths, so they
      // must already match the arrays written after them or the output will not parse.
      writeU4(dout,a.getCodeLength()); // set code_length
      writeU1Array(dout,a.getCode());
      writeU2(dout,a.getExceptionTableLength()); // set exception_table_length
      writeExceptionTableEntries(dout,a.getExceptionTable());
      writeU2(dout,a.getAttributesCount()); // set attributes_count
      // Nested attributes are written through this same method into dout, so their headers and
      // lengths become part of the Code body's length.
      writeAttributeInfos(dout,a.getAttributes());
    } else if (pValue instanceof ExceptionsAttributeInfo) {
      ExceptionsAttributeInfo a = (ExceptionsAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getNumberOfExceptions()); // set number_of_exceptions
      writeU2Array(dout,a.getExceptionIndexTable());
    } else if (pValue instanceof LineNumberTableAttributeInfo) {
      LineNumberTableAttributeInfo a = (LineNumberTableAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getLineNumberTableLength()); // set line_number_table_length
      writeLineNumberTableEntries(dout,a.getLineNumberTable());
    } else if (pValue instanceof LocalVariableTableAttributeInfo) {
      LocalVariableTableAttributeInfo a = (LocalVariableTableAttributeInfo)pValue;
      writeU2(pOut,a.getNameIndex()); // set attribute_name_index
      writeU2(dout,a.getLocalVariableTableLength()); // set local_variable_table_length
      writeLocalVariableTableEntries(dout,a.getLocalVariableTable());
    } else {
      // Checked after the name index is already written for known types only; an unknown type
      // throws before anything reaches pOut.
      throw new IOException("Unknown AttributeInfo type " + pValue.getClass().getName());
    }

    dout.flush();
    byte[] buf = bout.toByteArray();
    // Write the length of the bytes, followed by the bytes.
    writeU4(pOut,buf.length);
    writeU1Array(pOut,buf);
  }
  
  /** Write AttributeInfo[] value. */
  public static void writeAttributeInfos(DataOutput pOut, AttributeInfo[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeAttributeInfo(pOut,pValue[i]);
  }

  /** Write ExceptionTableEntry value.
Writes:
start_pc - Offset from the start of the code that this handler is defined from.
end_pc - Offset from the start of the code that this handler is defined to.
handler_pc - Offset from the start of the code to invoke if the exception occurs.
catch_type - Index into this class's constant pool for the class of the exception.
*/
  public static void writeExceptionTableEntry(DataOutput pOut, ExceptionTableEntry pValue) throws IOException {
    writeU2(pOut,pValue.getStartPC()); // set start_pc
    writeU2(pOut,pValue.getEndPC()); // set end_pc
    writeU2(pOut,pValue.getHandlerPC()); // set handler_pc
    writeU2(pOut,pValue.getCatchType()); // set catch_type
  }
  
  /** Write ExceptionTableEntry[] value. */
  public static void writeExceptionTableEntries(DataOutput pOut, ExceptionTableEntry[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeExceptionTableEntry(pOut,pValue[i]);
  }

  /** Write LineNumberTableEntry value. 
Writes:
start_pc - Offset from the start of the code to the starting opcode of this line in the source.
line_number - The line number.
*/
  public static void writeLineNumberTableEntry(DataOutput pOut, LineNumberTableEntry pValue) throws IOException {
    writeU2(pOut,pValue.getStartPC()); // set start_pc
    writeU2(pOut,pValue.getLineNumber()); // set line_number
  }
  
  /** Write LineNumberTableEntry[] value. */
  public static void writeLineNumberTableEntries(DataOutput pOut, LineNumberTableEntry[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeLineNumberTableEntry(pOut,pValue[i]);
  }

  /** Write LocalVariableTableEntry value.
Writes:
start_pc - Offset from the start of the code that this variable is defined from.
length - The number of bytes from start_pc that this variable is defined to.
name_index - Index into this class's constant pool for the variable's name.
descriptor_index - Index into this class's constant pool for the variable's type descriptor.
index - The index into the local variable array.
*/
  public static void writeLocalVariableTableEntry(DataOutput pOut, LocalVariableTableEntry pValue) throws IOException {
    writeU2(pOut,pValue.getStartPC()); // set start_pc
    writeU2(pOut,pValue.getLength()); // set length
    writeU2(pOut,pValue.getNameIndex()); // set name_index
    writeU2(pOut,pValue.getDescriptorIndex()); // set descriptor_index
    writeU2(pOut,pValue.getIndex()); // set index
  }
  
  /** Write LocalVariableTableEntry[] value. */
  public static void writeLocalVariableTableEntries(DataOutput pOut, LocalVariableTableEntry[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeLocalVariableTableEntry(pOut,pValue[i]);
  }

  /** Write FieldInfo value. */
  public static void writeFieldInfo(DataOutput pOut, FieldInfo pValue) throws IOException {
    writeU2(pOut,pValue.getAccessFlags()); // set access_flags
    writeU2(pOut,pValue.getNameIndex()); // set name_index
    writeU2(pOut,pValue.getDescriptorIndex()); // set descriptor_index
    writeU2(pOut,pValue.getAttributesCount()); // set attributes_count
    writeAttributeInfos(pOut,pValue.getAttributes());
  }
  
  /** Write FieldInfo[] value. */
  public static void writeFieldInfos(DataOutput pOut, FieldInfo[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeFieldInfo(pOut,pValue[i]);
  }
  
  /** Write MethodInfo value. */
  public static void writeMethodInfo(DataOutput pOut, MethodInfo pValue) throws IOException {
    writeU2(pOut,pValue.getAccessFlags()); // set access_flags
    writeU2(pOut,pValue.getNameIndex()); // set name_index
    writeU2(pOut,pValue.getDescriptorIndex()); // set descriptor_index
    writeU2(pOut,pValue.getAttributesCount()); // set attributes_count
    writeAttributeInfos(pOut,pValue.getAttributes());
  }
  
  /** Write MethodInfo[] value. */
  public static void writeMethodInfos(DataOutput pOut, MethodInfo[] pValue) throws IOException {
    for (int i = 0; i < pValue.length; i++)
      writeMethodInfo(pOut,pValue[i]);
  }
  
  /** Write ClassFile value. */
  public static void writeClassFile(DataOutput pOut, ClassFile pValue) throws IOException {
    writeU4(pOut,pValue.getMagic()); // set magic
    writeU2(pOut,pValue.getMinorVersion()); // set minor_version
    writeU2(pOut,pValue.getMajorVersion()); // set major_version
    // The pool count is written as the stored value minus one, so getConstantPoolCount() must be
    // one more than the class file's constant_pool_count; a mismatch with the array length is not
    // checked.
    writeU2(pOut,pValue.getConstantPoolCount()-1); // set constant_pool_count
    // Nothing is written to pOut before the pool except the fixed header, so a failure in the pool
    // leaves a partial file on pOut.
    writeConstants(pOut,pValue.getConstantPool());
    writeU2(pOut,pValue.getAccessFlags()); // set access_flags
    writeU2(pOut,pValue.getThisClass()); // set this_class
    writeU2(pOut,pValue.getSuperClass()); // set super_class
    // As with the pool, every count here is written as stored and must equal the length of the
    // array written after it.
    writeU2(pOut,pValue.getInterfacesCount()); // set interfaces_count
    writeU2Array(pOut,pValue.getInterfaces());
    writeU2(pOut,pValue.getFieldsCount()); // set fields_count
    writeFieldInfos(pOut,pValue.getFields());
    writeU2(pOut,pValue.getMethodsCount()); // set methods_count
    writeMethodInfos(pOut,pValue.getMethods());
    writeU2(pOut,pValue.getAttributesCount()); // set attributes_count
    writeAttributeInfos(pOut,pValue.getAttributes());
  }

  /** Converts the given java.lang.Class to an internal VM type name.
Example:<br>
For class java.lang.String, return the string "Ljava/lang/String;" .<br>
For array of java.lang.String, return the string "[Ljava/lang/String;" .<br>
*/
  public static String classToFieldDescriptor(Class pClass) {
    StringBuffer buf = new StringBuffer();
    addFieldDescriptor(pClass, buf);
    return buf.toString();
  }

  /** Converts a java.lang.Class name to the name of a field descriptor.
Example:<br>
For class java.lang.String, return the string "Ljava/lang/String;" .<br>
*/
  public static String classNameToFieldDescriptor(String pClassName) {
    // Only valid for non-array class names; an array name such as "[I" would be wrapped wrongly.
    return "L" + classNameToInternalClassName(pClassName) + ";";
  }

  /** Converts a java.lang.Class name to an internal VM class name.
Example:<br>
For class java.lang.String, return the string "java/lang/String" .<br>
*/
  public static String classNameToInternalClassName(String pClassName) {
    return pClassName.replace('.', '/');
  }

  /* package */
  static void addFieldDescriptor(Class pClass, StringBuffer pBuf) {
    // Arrays recurse once per dimension, so int[][] gives "[[I" and String[] gives
    // "[Ljava/lang/String;".
    if (pClass.isArray()) {
      // Add '['
      pBuf.append('[');
      // Recurse with component type
      addFieldDescriptor(pClass.getComponentType(), pBuf);
    } else if (pClass == boolean.class) {
      pBuf.append('Z');
    } else if (pClass == byte.class) {
      pBuf.append('B');
    } else if (pClass == char.class) {
      pBuf.append('C');
    } else if (pClass == short.class) {
      pBuf.append('S');
    } else if (pClass == int.class) {
      pBuf.append('I');
    } else if (pClass == long.class) {
      pBuf.append('J');
    } else if (pClass == float.class) {
      pBuf.append('F');
    } else if (pClass == double.class) {
      pBuf.append('D');
    } else if (pClass == void.class) {
      // 'V' only makes sense as a return type; nothing here stops it being used for a parameter.
      pBuf.append('V');
    } else {
      // Add 'L'
      pBuf.append('L');
      // Convert className to internal class name
      pBuf.append(classNameToInternalClassName(pClass.getName()));
      // Add ';'
      pBuf.append(';');
    }
  }

  /** Creates a string describing the parameter and return types of a method.
*/
  public static String createMethodDescriptor(Class[] pArgTypes, Class pReturnType) {
    StringBuffer buf = new StringBuffer();
    buf.append('(');
    // A null argument array is treated as no arguments, giving "()" before the return type; a null
    // return type is not allowed.
    for (int i = 0; pArgTypes != null && i < pArgTypes.length; i++)
      addFieldDescriptor(pArgTypes[i], buf);
    buf.append(')');
    // For (int, String) returning void the result is "(ILjava/lang/String;)V".
    addFieldDescriptor(pReturnType, buf);
    return buf.toString();
  }

  // Identity filter
  public static void main(String[] args) throws IOException {
    DataInputStream din = new DataInputStream(System.in);
    ClassFile cf = ClassFileReader.readClassFile(din);
    DataOutputStream dout = new DataOutputStream(System.out);
    // System.out is never flushed or closed here; output still buffered at exit may be lost.
    writeClassFile(dout,cf);
  }
}
