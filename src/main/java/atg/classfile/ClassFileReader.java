package atg.classfile;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

/** JVM class file reader.
Reads a class file into the ClassFile model that ClassFileWriter writes
(see Chapter 4 in "The Java Virtual Machine Specification").
<p>
The constant pool array holds null in slot 0 and an EmptySlotConstant in
the slot after each long or double, so it is indexed like the pool of the
class file; ClassFile.getConstantPoolCount() is the array length plus one,
as ClassFileWriter expects. The pool entries of newer class files that
have no class of their own (MethodHandle, MethodType, Dynamic,
InvokeDynamic, Module, Package) are kept as UnknownConstants. The SourceFile, ConstantValue, Code,
Exceptions, LineNumberTable and LocalVariableTable attributes are read into
their classes; any other attribute, or one of those whose body does not
have the length its header gives, is kept as an UnknownAttributeInfo with
its bytes, so that writing the ClassFile gives back the same bytes.
 */
public class ClassFileReader
  implements Constants
{
  /** Read a U1 value. */
  public static int readU1(DataInput pIn) throws IOException {
    return pIn.readUnsignedByte();
  }

  /** Read a U2 value. */
  public static int readU2(DataInput pIn) throws IOException {
    return pIn.readUnsignedShort();
  }

  /** Read a U4 value. */
  public static int readU4(DataInput pIn) throws IOException {
    // readInt is signed, so a U4 of 2^31 or more comes back negative.
    return pIn.readInt();
  }

  /** Read a U1 array of the given length. */
  public static byte[] readU1Array(DataInput pIn, int pLength) throws IOException {
    byte[] ret = new byte[pLength];
    pIn.readFully(ret);
    return ret;
  }

  /** Read a U2 array of the given length. */
  public static int[] readU2Array(DataInput pIn, int pLength) throws IOException {
    int[] ret = new int[pLength];
    for (int i = 0; i < pLength; i++)
      ret[i] = readU2(pIn);
    return ret;
  }

  /** Read a UTF8 string value: a 2 byte length followed by the bytes of
the class-file (modified) UTF-8 form. */
  public static String readUTF8(DataInput pIn) throws IOException {
    // readUTF takes the 2 byte length itself and throws UTFDataFormatException on bytes that are
    // not modified UTF-8.
    return pIn.readUTF();
  }

  /** Read one Constant, starting at its tag. */
  public static Constant readConstant(DataInput pIn) throws IOException {
    int tag = readU1(pIn);
    switch (tag) {
      case CONSTANT_Class:
        return new ClassConstant(readU2(pIn));
      case CONSTANT_Fieldref: {
        // Read into a local so the two U2 reads happen in file order: the class index, then the
        // name-and-type index.
        int classIndex = readU2(pIn);
        return new FieldRefConstant(classIndex, readU2(pIn));
      }
      case CONSTANT_Methodref: {
        int classIndex = readU2(pIn);
        return new MethodRefConstant(classIndex, readU2(pIn));
      }
      case CONSTANT_InterfaceMethodref: {
        int classIndex = readU2(pIn);
        return new InterfaceMethodRefConstant(classIndex, readU2(pIn));
      }
      case CONSTANT_String:
        return new StringConstant(readU2(pIn));
      case CONSTANT_Integer:
        return new IntegerConstant(pIn.readInt());
      case CONSTANT_Float:
        return new FloatConstant(pIn.readFloat());
      case CONSTANT_Long:
        return new LongConstant(pIn.readLong());
      case CONSTANT_Double:
        return new DoubleConstant(pIn.readDouble());
      case CONSTANT_NameAndType: {
        int nameIndex = readU2(pIn);
        return new NameAndTypeConstant(nameIndex, readU2(pIn));
      }
      case CONSTANT_Utf8:
        return new Utf8Constant(readUTF8(pIn));
      case CONSTANT_MethodHandle:
        // The MethodHandle body is a U1 reference kind and a U2 reference index.
        return new UnknownConstant(tag, readU1Array(pIn, 3));
      case CONSTANT_MethodType:
      case CONSTANT_Module:
      case CONSTANT_Package:
        // Each of these has a single U2 index.
        return new UnknownConstant(tag, readU1Array(pIn, 2));
      case CONSTANT_Dynamic:
      case CONSTANT_InvokeDynamic:
        // These hold two U2 indexes: a bootstrap method index and a name-and-type index.
        return new UnknownConstant(tag, readU1Array(pIn, 4));
      default:
        // The body length of an unknown tag is not known, so the rest of the pool cannot be read
        // past it.
        throw new IOException("Unsupported constant pool tag " + tag);
    }
  }

  /** Read the constant pool entries of a pool of the given
constant_pool_count. Slot 0 is null, and the slot after a long or double
holds EmptySlotConstant.SINGLETON. */
  public static Constant[] readConstants(DataInput pIn, int pCount) throws IOException {
    // The array length is constant_pool_count and slot 0 stays null, so valid indexes run 1 to
    // count - 1.
    Constant[] ret = new Constant[pCount];
    for (int i = 1; i < pCount; i++) {
      Constant c = readConstant(pIn);
      ret[i] = c;
      if (c instanceof LongConstant || c instanceof DoubleConstant) {
        // A long or double takes two slots; in the last slot its second slot would fall outside
        // the pool.
        if (i + 1 >= pCount)
          throw new IOException("Long or double constant in the last constant pool slot");
        // The ++i skips the second slot, so the next entry is read into slot i + 2.
        ret[++i] = EmptySlotConstant.SINGLETON;
      }
    }
    return ret;
  }

  /** Read an AttributeInfo: the name index, the U4 length and the body. */
  public static AttributeInfo readAttributeInfo(DataInput pIn, Constant[] pConstantPool)
    throws IOException
  {
    int nameIndex = readU2(pIn);
    int length = readU4(pIn);
    // The whole body is read before parsing, so a body that fails to parse cannot leave the outer
    // stream at the wrong position.
    byte[] body = readU1Array(pIn, length);
    String name = null;
    // A name index that is out of range or not a Utf8 entry makes the attribute unknown.
    if (nameIndex > 0 && nameIndex < pConstantPool.length &&
        pConstantPool[nameIndex] instanceof Utf8Constant)
      name = ((Utf8Constant) pConstantPool[nameIndex]).getValue();

    if (name != null) {
      ByteArrayInputStream bin = new ByteArrayInputStream(body);
      DataInputStream din = new DataInputStream(bin);
      try {
        AttributeInfo ret = readAttributeBody(din, name, nameIndex, length, pConstantPool);
        // a known attribute must use up exactly its body
        if (ret != null && bin.available() == 0)
          return ret;
      }
      catch (IOException exc) {
        // a body that does not parse is kept as unknown bytes
      }
    }
    // The header length is kept with the bytes so writing reproduces the attribute exactly.
    UnknownAttributeInfo ret = new UnknownAttributeInfo(nameIndex, length);
    ret.setInfo(body);
    return ret;
  }

  /** Read the body of one of the attributes this package models; returns
null for any other name. */
  static AttributeInfo readAttributeBody(DataInput pIn, String pName, int pNameIndex,
                                         int pLength, Constant[] pConstantPool)
    throws IOException
  {
    if (ATTR_SOURCE_FILE.equals(pName)) {
      // pLength is the header's length, passed on as read, not recomputed from the body.
      return new SourceFileAttributeInfo(pNameIndex, pLength, readU2(pIn));
    }
    else if (ATTR_CONSTANT_VALUE.equals(pName)) {
      return new ConstantValueAttributeInfo(pNameIndex, pLength, readU2(pIn));
    }
    else if (ATTR_CODE.equals(pName)) {
      int maxStack = readU2(pIn);
      int maxLocals = readU2(pIn);
      int codeLength = readU4(pIn);
      byte[] code = readU1Array(pIn, codeLength);
      int exceptionTableLength = readU2(pIn);
      ExceptionTableEntry[] exceptionTable = new ExceptionTableEntry[exceptionTableLength];
      for (int i = 0; i < exceptionTableLength; i++)
        exceptionTable[i] = readExceptionTableEntry(pIn);
      int attributesCount = readU2(pIn);
      // Nested attributes are read with the same pool and fall back to unknown bytes the same way.
      AttributeInfo[] attributes = readAttributeInfos(pIn, attributesCount, pConstantPool);
      return new CodeAttributeInfo(pNameIndex, pLength, maxStack, maxLocals, codeLength, code,
                                   exceptionTableLength, exceptionTable,
                                   attributesCount, attributes);
    }
    else if (ATTR_EXCEPTIONS.equals(pName)) {
      int count = readU2(pIn);
      return new ExceptionsAttributeInfo(pNameIndex, pLength, count, readU2Array(pIn, count));
    }
    else if (ATTR_LINE_NUMBER_TABLE.equals(pName)) {
      int count = readU2(pIn);
      LineNumberTableEntry[] table = new LineNumberTableEntry[count];
      for (int i = 0; i < count; i++) {
        int startPC = readU2(pIn);
        table[i] = new LineNumberTableEntry(startPC, readU2(pIn));
      }
      return new LineNumberTableAttributeInfo(pNameIndex, pLength, count, table);
    }
    else if (ATTR_LOCAL_VARIABLE_TABLE.equals(pName)) {
      int count = readU2(pIn);
      LocalVariableTableEntry[] table = new LocalVariableTableEntry[count];
      for (int i = 0; i < count; i++) {
        int startPC = readU2(pIn);
        int length = readU2(pIn);
        int nameIndex = readU2(pIn);
        int descriptorIndex = readU2(pIn);
        table[i] = new LocalVariableTableEntry(startPC, length, nameIndex, descriptorIndex,
                                               readU2(pIn));
      }
      return new LocalVariableTableAttributeInfo(pNameIndex, pLength, count, table);
    }
    // A null return makes the caller keep the body as unknown bytes.
    return null;
  }

  /** Read the given number of AttributeInfos. */
  public static AttributeInfo[] readAttributeInfos(DataInput pIn, int pCount,
                                                   Constant[] pConstantPool)
    throws IOException
  {
    AttributeInfo[] ret = new AttributeInfo[pCount];
    for (int i = 0; i < pCount; i++)
      ret[i] = readAttributeInfo(pIn, pConstantPool);
    return ret;
  }

  /** Read an ExceptionTableEntry: start_pc, end_pc, handler_pc, catch_type. */
  public static ExceptionTableEntry readExceptionTableEntry(DataInput pIn) throws IOException {
    int startPC = readU2(pIn);
    int endPC = readU2(pIn);
    int handlerPC = readU2(pIn);
    return new ExceptionTableEntry(startPC, endPC, handlerPC, readU2(pIn));
  }

  /** Read a FieldInfo. */
  public static FieldInfo readFieldInfo(DataInput pIn, Constant[] pConstantPool) throws IOException {
    int accessFlags = readU2(pIn);
    int nameIndex = readU2(pIn);
    int descriptorIndex = readU2(pIn);
    int attributesCount = readU2(pIn);
    return new FieldInfo(accessFlags, nameIndex, descriptorIndex, attributesCount,
                         readAttributeInfos(pIn, attributesCount, pConstantPool));
  }

  /** Read a MethodInfo. */
  public static MethodInfo readMethodInfo(DataInput pIn, Constant[] pConstantPool) throws IOException {
    int accessFlags = readU2(pIn);
    int nameIndex = readU2(pIn);
    int descriptorIndex = readU2(pIn);
    int attributesCount = readU2(pIn);
    return new MethodInfo(accessFlags, nameIndex, descriptorIndex, attributesCount,
                          readAttributeInfos(pIn, attributesCount, pConstantPool));
  }

  /** Read a whole class file. */
  public static ClassFile readClassFile(DataInput pIn) throws IOException {
    int magic = readU4(pIn);
    // Both sides are signed ints, and the literal 0xCAFEBABE is negative just as readInt's result
    // is, so they compare equal.
    if (magic != MAGIC)
      throw new IOException("Not a class file: bad magic number 0x" + Integer.toHexString(magic));
    int minorVersion = readU2(pIn);
    int majorVersion = readU2(pIn);
    int constantPoolCount = readU2(pIn);
    // The pool is read first because every attribute name is resolved against it.
    Constant[] constantPool = readConstants(pIn, constantPoolCount);
    int accessFlags = readU2(pIn);
    int thisClass = readU2(pIn);
    int superClass = readU2(pIn);
    int interfacesCount = readU2(pIn);
    int[] interfaces = readU2Array(pIn, interfacesCount);
    int fieldsCount = readU2(pIn);
    FieldInfo[] fields = new FieldInfo[fieldsCount];
    for (int i = 0; i < fieldsCount; i++)
      fields[i] = readFieldInfo(pIn, constantPool);
    int methodsCount = readU2(pIn);
    MethodInfo[] methods = new MethodInfo[methodsCount];
    for (int i = 0; i < methodsCount; i++)
      methods[i] = readMethodInfo(pIn, constantPool);
    int attributesCount = readU2(pIn);
    AttributeInfo[] attributes = readAttributeInfos(pIn, attributesCount, constantPool);
    // ClassFile keeps the pool count one more than constant_pool_count,
    // which ClassFileWriter subtracts again
    return new ClassFile(magic, minorVersion, majorVersion, constantPoolCount + 1, constantPool,
                         accessFlags, thisClass, superClass, interfacesCount, interfaces,
                         fieldsCount, fields, methodsCount, methods, attributesCount, attributes);
  }
}
