/*
 * Builds a JVM class file for a simple bean from a map of property names to types, and can also
 * load the result as a Class. beanToClass calls beanToClassFileArray, which runs beanToClassFile
 * against an in-memory stream. beanToClassFile fills one ConstantPool and, for each property, adds
 * a field plus a public getter and setter whose bytecode comes from getGetCode and getSetCode. It
 * then adds a public no-argument constructor and writes everything through ClassFileWriter. Every
 * constant index placed in the bytecode comes from that one pool, so the pool is copied into the
 * ClassFile only after all constants exist.
 */
package atg.beanmaker;

import atg.classfile.AttributeInfo;
import atg.classfile.ClassFile;
import atg.classfile.ClassFileWriter;
import atg.classfile.CodeAttributeInfo;
import atg.classfile.Constant;
import atg.classfile.ConstantPool;
import atg.classfile.ExceptionTableEntry;
import atg.classfile.FieldInfo;
import atg.classfile.MethodInfo;
import atg.classfile.MethodRefConstant;
import atg.core.util.PublicClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//
// Utility class used to generate simple bean classes
// (one field plus a getter and a setter per property)
// directly as class files.
//

public class
BeanToClassFile
{
  //-------------------------------------
  // public constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/BeanToClassFile.java#2 $$Change: 878943 $";

  //-------------------------------------
  // static variables
  //-------------------------------------

  static long sClassNameCounter = 0;

  //-------------------------------------
  // public static methods
  //-------------------------------------

  public static String
  generateClassName ()
  {
    // Post-increments the shared static counter and appends the current time in milliseconds, so
    // the first call yields beanToClass_0_ followed by the clock value and the next call
    // beanToClass_1_ followed by it.
    return "beanToClass_" + (sClassNameCounter++) + "_" +
           System.currentTimeMillis ();
  }

  /**
   * Returns the loaded Class, or null when generation failed with an IOException; the loader is
   * given the same pBeanClassName that was written into the file as this_class.
   */
  public static Class
  beanToClass (String     pBeanClassName,
               Class      pSuperClass,
               Class []   pInterfaces,
               Dictionary pProperties)
  {
    byte [] bytes =
      beanToClassFileArray (pBeanClassName,
                            pSuperClass,
                            pInterfaces,
                            pProperties);
    
    // A null array means the in-memory write threw IOException, and no loader call is made then.
    if (bytes == null)
      return null;

    return PublicClassLoader.byteArrayToClass
                               (pBeanClassName, bytes, 0, bytes.length);
  }

  /**
   * Collects the class file in a ByteArrayOutputStream; an IOException is swallowed and reported
   * only as a null result, so callers must check for null. Unchecked exceptions such as
   * ClassCastException still propagate.
   */
  public static byte []
  beanToClassFileArray (String     pBeanClassName,
                        Class      pSuperClass,
                        Class []   pInterfaces,
                        Dictionary pProperties)
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream ();

    try {
      beanToClassFile
        (pBeanClassName, pSuperClass, pInterfaces, pProperties, bout);
      return bout.toByteArray ();
    } catch (IOException exc) {
      return null;
    }
  }

  /**
   * Writes one class file to pOut. pProperties must be non-null and map each String property name
   * to its Class; a null pSuperClass means java.lang.Object and a null pInterfaces means none.
   * Fields, getters and setters follow the Dictionary's key order, and the constructor always
   * comes last. A non-String key or non-Class value fails with ClassCastException.
   */
  public static void
  beanToClassFile (String     pBeanClassName,
                   Class      pSuperClass,
                   Class []   pInterfaces,
                   Dictionary pProperties,
                   OutputStream pOut)
    throws IOException
  {
    //
    // What are we doing?  We're building a class file.
    // Let me think about the structure of a class file ...
    //
    // There is a constant pool with constants.
    // There is a vector of fields.
    // There is a vector of methods.
    // There are "this" and "super".
    // And there is an interfaces [] of things the class implements.
    //

    ConstantPool     cp            = new ConstantPool ();

    // Index of the "Code" name constant, shared by every getter, setter and constructor Code
    // attribute built below.
    int           codeConstant                = cp.findOrCreateUtf8Constant ("Code");
    cp.findOrCreateUtf8Constant ("Exceptions");
    cp.findOrCreateUtf8Constant ("LineNumberTable");
    cp.findOrCreateUtf8Constant ("Local-VariableTable");

    //
    // Commonly used empty arrays of standard types.
    //

    int []                emptyIntArray                = new int [0];
    AttributeInfo []      emptyAttributeInfoArray      = new AttributeInfo [0];
    Class []              emptyClassArray              = new Class [0];
    ExceptionTableEntry[] emptyExceptionTableEntryArray = new ExceptionTableEntry [0];

    //
    // Convert the bean properties into field and method infos.
    //

    int           thisClass  = cp.findOrCreateClassConstant (pBeanClassName);
    // superClass also owns the <init> method reference used by the generated constructor, so the
    // class file's super_class and the called constructor always name the same class.
    Class         sclass     = (pSuperClass == null) ? Object.class : pSuperClass;
    int           superClass = cp.findOrCreateClassConstant (sclass.getName());
    int []        interfaces;

    // Each interface becomes a class constant index, and the indexes go straight into the
    // interfaces table in the given order.
    if (pInterfaces != null) {
      interfaces  = new int [pInterfaces.length];

      for (int i = 0; i < pInterfaces.length; i++) {
        int stringConstant = cp.findOrCreateClassConstant (pInterfaces[i].getName());
        interfaces[i] = stringConstant;
      }
    } else {
      interfaces = emptyIntArray;
    }

    Vector        methodsV                     = new Vector ();
    Vector        fieldsV                      = new Vector ();
    Vector        attributesV                  = new Vector ();

    // Keys are read one at a time and each value is fetched by its key, so member order follows
    // the Dictionary's enumeration, which Hashtable leaves unspecified.
    Enumeration   e                            = pProperties.keys ();

    while (e.hasMoreElements ()) {
      //
      // Add a field and the get and set methods for the property.
      //

      String   propertyName = (String) e.nextElement();
      Class    propertyType = (Class)  pProperties.get (propertyName);
      // For the property "intField", capitalize gives "IntField", so the field is mIntField and
      // the accessors are getIntField and setIntField.
      String   capitalized  = capitalize (propertyName);
      String   fieldName    = "m" + capitalized;
      String   fieldDescriptor = ClassFileWriter.classToFieldDescriptor (propertyType);

      // Access flags 0 give the field package access with no modifiers; only the generated
      // accessors and constructor are public.
      FieldInfo fi = new FieldInfo (0, cp.findOrCreateUtf8Constant (fieldName),
                                    cp.findOrCreateUtf8Constant    (fieldDescriptor),
                                    0, emptyAttributeInfoArray);

      //
      // Add the field to the list.
      //

      fieldsV.addElement (fi);

      //
      // Build the get method.
      //

      int fieldRefConstant = cp.findOrCreateFieldRefConstant (pBeanClassName, 
                                                              fieldName, 
                                                              fieldDescriptor);

      String                getMethodName = "get" + capitalized;
      String                getMethodDescriptor = 
                              ClassFileWriter.createMethodDescriptor
                                (emptyClassArray, propertyType);

      // The getter and setter share fieldRefConstant as their getfield and putfield operand, so
      // their bytecode is valid only against this ConstantPool.
      byte [] getCode       = getGetCode (propertyType, fieldRefConstant);

      // A long or double value takes two operand stack slots, so returning one needs max_stack 2;
      // every other type, references included, needs 1. The only local is this, hence max_locals
      // 1.
      int     maxGetStack   = (propertyType == double.class || propertyType == long.class) ? 2 : 1;

      AttributeInfo         getCodeAttribute = 
                                new CodeAttributeInfo
                                      (codeConstant, 
                                       0,                   // attribute_length
                                       maxGetStack,         // max_stack
                                       1,                   // max_locals
                                       getCode.length,      // code_length
                                       getCode,
                                       0,                   // ExceptionTableEntry_length
                                       emptyExceptionTableEntryArray,
                                       0,                   // attributes_count
                                       emptyAttributeInfoArray);

      // The 1 before the array is the attributes count and must equal the array length, here the
      // single Code attribute.
      MethodInfo  getMethod = new MethodInfo (1 /* ACC_PUBLIC */, cp.findOrCreateUtf8Constant (getMethodName),
                                              cp.findOrCreateUtf8Constant (getMethodDescriptor),
                                              1, new AttributeInfo [] { getCodeAttribute });

      methodsV.addElement (getMethod);

      //
      // Build the same thing for the set method.
      //

      String                setMethodName             = "set" + capitalized;
      String                setMethodDescriptor       = 
                                ClassFileWriter.createMethodDescriptor
                                  (new Class [] { propertyType }, void.class);
      byte []               setCode                   = getSetCode (propertyType, fieldRefConstant);
      // The setter pushes this and then its argument, so the stack peaks at 2, or at 3 when a long
      // or double fills two slots. Locals hold this in slot 0 and the argument from slot 1, which
      // also gives 2 or 3.
      int                   maxSetStack               = (propertyType == double.class || propertyType == long.class) ? 3 : 2;
      int                   maxSetLocals              = (propertyType == double.class || propertyType == long.class) ? 3 : 2;

      AttributeInfo setCodeAttribute = new CodeAttributeInfo (codeConstant,
                                                              0,                   // attribute_length
                                                              maxSetStack,         // max_stack
                                                              maxSetLocals,        // max_locals
                                                              setCode.length,      // code_length
                                                              setCode,
                                                              0,                   // ExceptionTableEntry_length
                                                              emptyExceptionTableEntryArray,
                                                              0,                   // attributes_count
                                                              emptyAttributeInfoArray);

      MethodInfo  setMethod = new MethodInfo (1 /* ACC_PUBLIC */, cp.findOrCreateUtf8Constant (setMethodName),
                                              cp.findOrCreateUtf8Constant (setMethodDescriptor),
                                              1, new AttributeInfo [] { setCodeAttribute });

      methodsV.addElement (setMethod);
    }

    //
    // Build a very simple constructor that only calls
    // the super class's no-argument constructor.
    //

    String                initMethodName                   = "<init>";
    // An empty parameter list with a void return is the no-argument constructor descriptor, used
    // both for the new class's <init> and for the superclass call.
    String                initMethodDescriptor             =
                            ClassFileWriter.createMethodDescriptor (emptyClassArray, void.class);

    int initMethodNameAndType =
      cp.findOrCreateNameAndTypeConstant (initMethodName, initMethodDescriptor);
    // The method reference pairs the superclass constant with that name and type, so the
    // superclass must have a no-argument constructor the new class can call; nothing here checks
    // that.
    int initMethodRef =
      cp.addConstant (new MethodRefConstant (superClass, initMethodNameAndType));

    // The constant index goes into invokespecial as two big-endian bytes: index 300 becomes 0x01
    // and 0x2C, since 300 >> 8 is 1 and 300 & 0xff is 44.
    byte [] initCode = new byte [] { /* aload_0 */           42,
                                     /* invokespecial */     (byte) 0xb7,
                                     (byte) ((initMethodRef >> 8) & 0xff),
                                     (byte) ((initMethodRef     ) & 0xff),
                                     /* return */            (byte) 0xb1 };

    // Only this is pushed before the call, and it is the only local, so max_stack and max_locals
    // are both 1.
    AttributeInfo         initCodeAttribute = new CodeAttributeInfo
                                                    (codeConstant, 
                                                     0,                   // attribute_length
                                                     1,                   // max_stack
                                                     1,                   // max_locals
                                                     initCode.length,     // code_length
                                                     initCode,
                                                     0,                   // ExceptionTableEntry_length
                                                     emptyExceptionTableEntryArray,
                                                     0,                   // attributes_count
                                                     emptyAttributeInfoArray
                                                     );
    
    MethodInfo      initMethod = new MethodInfo (1 /* ACC_PUBLIC */, 
                                                cp.findOrCreateUtf8Constant (initMethodName),
                                                cp.findOrCreateUtf8Constant (initMethodDescriptor),
                                                1, new AttributeInfo [] { initCodeAttribute });
    
    methodsV.addElement (initMethod);

    //
    // And fix up the rest of the class file.
    //

    MethodInfo []   methods         = new MethodInfo [methodsV.size ()];
    FieldInfo []    fields          = new FieldInfo  [fieldsV.size ()];
    AttributeInfo[] attributes      = new AttributeInfo [attributesV.size ()];

    // copyInto needs target arrays at least as long as each Vector, which sizing them from size()
    // guarantees.
    methodsV.copyInto (methods);
    fieldsV.copyInto  (fields);
    attributesV.copyInto (attributes);


    //-------------------------------------
    // Now write the class information to the output stream
    //-------------------------------------

    Constant []   constants             = cp.getConstantPool ();


    // The bytecode has no StackMapTable, and format 45.3 does not require one. constant_pool_count
    // is one more than the number of entries because the format never uses index 0.
    ClassFile     cf                    = 
                     new ClassFile
     (0xCAFEBABE,                           // int magic,
      3,                                    // int minor_version,
      45,                                   // int major_version,
      constants.length + 1,                 // int constant_pool_count,
      constants,
      0x0021,                               // int access_flags (ACC_PUBLIC | ACC_SUPER),
      thisClass,                            // int this_class,
      superClass,                           // int super_class,
      interfaces.length,                    // int interfaces_count,
      interfaces,
      fields.length,                        // int fields_count,
      fields,
      methods.length,                       // int methods_count,
      methods,
      attributes.length,                    // int attributes_count,
      attributes);

    // The stream is not closed here, so the caller keeps ownership of pOut and decides when to
    // flush or close it.
    DataOutputStream dout = new DataOutputStream (pOut);

    ClassFileWriter.writeClassFile (dout, cf);
  }

  /**
   * Upper-cases only the first character and keeps the rest as is, so "url" gives "Url" and "URL"
   * stays "URL". A null or empty string throws, because charAt(0) is called without a check.
   */
  static String
  capitalize (String pStr)
  {
    StringBuffer buf = new StringBuffer ();
    buf.append (Character.toUpperCase (pStr.charAt (0)));
    buf.append (pStr.substring (1));
    return buf.toString ();
  }

  /**
   * Builds the getter bytecode aload_0, getfield and a return chosen by type. boolean, byte, char,
   * short and int all sit on the operand stack as int, so they share ireturn; long, float and
   * double have their own returns; any other Class, arrays included, is a reference and gets
   * areturn. Only the low two bytes of pFieldIndex are emitted.
   */
  static byte []
  getGetCode (Class pPropertyType, int pFieldIndex)
  {
    //
    // aload_0; getfield pFieldIndex; <type>return
    //

    byte midByte0 = (byte) ((pFieldIndex >> 8) & 0xff);
    // High byte first, since class-file operands are big-endian: index 0x0105 gives 0x01 and then
    // 0x05.
    byte midByte1 = (byte) ((pFieldIndex     ) & 0xff);

    if (pPropertyType == boolean.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* ireturn */ (byte) 0xac };
    } else if (pPropertyType == byte.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* ireturn */ (byte) 0xac };
    } else if (pPropertyType == char.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* ireturn */ (byte) 0xac };
    } else if (pPropertyType == short.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* ireturn */ (byte) 0xac };
    } else if (pPropertyType == int.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* ireturn */ (byte) 0xac };
    } else if (pPropertyType == long.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* lreturn */ (byte) 0xad };
    } else if (pPropertyType == float.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* freturn */ (byte) 0xae };
    } else if (pPropertyType == double.class) {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* dreturn */ (byte) 0xaf };
    } else {
      //                                 getfield
      return new byte [] { /* aload_0 */ 42,
                           (byte) 0xb4, midByte0, midByte1,
                           /* areturn */ (byte) 0xb0 };
    }
  }

  /**
   * Builds the setter bytecode aload_0, a type-specific load of local slot 1 (the parameter),
   * putfield and return, using the same type grouping as getGetCode. A long or double argument
   * fills slots 1 and 2, which is why beanToClassFile sets max_locals to 3 for those types.
   */
  static byte []
  getSetCode (Class pPropertyType, int pFieldIndex)
  {
    byte    midByte0  = (byte) ((pFieldIndex >> 8) & 0xff);
    byte    midByte1  = (byte) ((pFieldIndex     ) & 0xff);

    if (pPropertyType == boolean.class) {
      //                              iload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* iload_1 */ (byte) 27, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == byte.class) {
      //                              iload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* iload_1 */ (byte) 27, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == char.class) {
      //                              iload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* iload_1 */ (byte) 27, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == short.class) {
      //                              iload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* iload_1 */ (byte) 27, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == int.class) {
      //                              iload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* iload_1 */ (byte) 27, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == long.class) {
      //                              lload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* lload_1 */ (byte) 31, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == float.class) {
      //                              fload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* fload_1 */ (byte) 35, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else if (pPropertyType == double.class) {
      //                              dload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* dload_1 */ (byte) 39, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    } else {
      //                              aload_1                      putfield            return
      return new byte [] { /* aload_0 */ 42, /* aload_1 */ (byte) 43, (byte) 0xb5, midByte0, midByte1, (byte) 0xb1 };
    }
  }

  /**
   * Writes the raw class bytes for a bean named Test, with Object as superclass and no interfaces,
   * to standard output. Its properties cover every primitive type, Object, String, and one- and
   * two-dimensional int and String arrays, so every branch of getGetCode and getSetCode runs.
   */
  public static void
  main (String [] pArgs)
    throws java.io.IOException
  {
    Dictionary    d = new Hashtable ();

    d.put ("booleanField",                  boolean.class);
    d.put ("byteField",                     byte.class);
    d.put ("charField",                     char.class);
    d.put ("shortField",                    short.class);
    d.put ("intField",                      int.class);
    d.put ("longField",                     long.class);
    d.put ("floatField",        float.class);
    d.put ("doubleField",       double.class);

    d.put ("objectField",       Object.class);
    d.put ("stringField",       String.class);

    // Array classes are taken from empty instances; they fall into the reference branches of both
    // code generators.
    d.put ("intArray1Field",    new int [0].getClass ());
    d.put ("intArray2Field",    new int [0][].getClass());

    d.put ("stringArray1Field", new String [0].getClass ());
    d.put ("stringArray2Field", new String [0][].getClass());

    BeanToClassFile.beanToClassFile ("Test", null, null, d, System.out);

    // beanToClassFile leaves the stream open, so main flushes System.out itself.
    System.out.flush();
  }
}
