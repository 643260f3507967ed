package atg.classfile;

/**
 * Constants of the JVM class file format: the magic number, the tags of
 * the constant pool entries, the access flags, and the names of the
 * attributes this package models.
 */
public interface Constants
{
  /** The first four bytes of every class file */
  public static final int MAGIC = 0xCAFEBABE;

  //-------------------------------------
  // constant pool tags
  public static final int CONSTANT_Utf8 = 1;
  /**
   * There is no tag 2, so readConstant rejects it as unsupported.
   */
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
  /**
   * Tags 13 and 14 have no entry; tags 15 to 20 are kept only as UnknownConstant.
   */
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
  /**
   * ACC_SYNCHRONIZED shares its bit with ACC_SUPER; what 0x0020 means depends on whether it is
   * read from a class or from a method.
   */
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
}
