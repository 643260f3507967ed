package atg.classfile;

/**
 * Constants of the JVM class file format: the magic number, the tags of
 * the constant pool entries, the access flags, the names of the
 * attributes this package models, and the opcodes of the code it
 * generates.
 */
public interface Constants
{
  /** The first four bytes of every class file */
  public static final int MAGIC = 0xCAFEBABE;

  //-------------------------------------
  // constant pool tags
  public static final int CONSTANT_Utf8 = 1;
  public static final int CONSTANT_Integer = 3;
  public static final int CONSTANT_Float = 4;
  public static final int CONSTANT_Long = 5;
  public static final int CONSTANT_Double = 6;
  public static final int CONSTANT_Class = 7;
  public static final int CONSTANT_String = 8;
  public static final int CONSTANT_Fieldref = 9;
  public static final int CONSTANT_Methodref = 10;
  public static final int CONSTANT_InterfaceMethodref = 11;
  public static final int CONSTANT_NameAndType = 12;
  public static final int CONSTANT_MethodHandle = 15;
  public static final int CONSTANT_MethodType = 16;
  public static final int CONSTANT_Dynamic = 17;
  public static final int CONSTANT_InvokeDynamic = 18;
  public static final int CONSTANT_Module = 19;
  public static final int CONSTANT_Package = 20;

  //-------------------------------------
  // access flags
  public static final int ACC_PUBLIC = 0x0001;
  public static final int ACC_PRIVATE = 0x0002;
  public static final int ACC_PROTECTED = 0x0004;
  public static final int ACC_STATIC = 0x0008;
  public static final int ACC_FINAL = 0x0010;
  public static final int ACC_SUPER = 0x0020;
  public static final int ACC_SYNCHRONIZED = 0x0020;
  public static final int ACC_VOLATILE = 0x0040;
  public static final int ACC_TRANSIENT = 0x0080;
  public static final int ACC_NATIVE = 0x0100;
  public static final int ACC_INTERFACE = 0x0200;
  public static final int ACC_ABSTRACT = 0x0400;

  //-------------------------------------
  // attribute names
  public static final String ATTR_SOURCE_FILE = "SourceFile";
  public static final String ATTR_CONSTANT_VALUE = "ConstantValue";
  public static final String ATTR_CODE = "Code";
  public static final String ATTR_EXCEPTIONS = "Exceptions";
  public static final String ATTR_LINE_NUMBER_TABLE = "LineNumberTable";
  public static final String ATTR_LOCAL_VARIABLE_TABLE = "LocalVariableTable";

  //-------------------------------------
  // opcodes
  public static final int OP_ILOAD_1 = 0x1b;
  public static final int OP_LLOAD_1 = 0x1f;
  public static final int OP_FLOAD_1 = 0x23;
  public static final int OP_DLOAD_1 = 0x27;
  public static final int OP_ALOAD_0 = 0x2a;
  public static final int OP_ALOAD_1 = 0x2b;
  public static final int OP_IRETURN = 0xac;
  public static final int OP_LRETURN = 0xad;
  public static final int OP_FRETURN = 0xae;
  public static final int OP_DRETURN = 0xaf;
  public static final int OP_ARETURN = 0xb0;
  public static final int OP_RETURN = 0xb1;
  public static final int OP_GETFIELD = 0xb4;
  public static final int OP_PUTFIELD = 0xb5;
  public static final int OP_INVOKESPECIAL = 0xb7;
}
