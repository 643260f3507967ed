package atg.classfile;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This utility class empacpulates the contant pool for a class file.
 * It provides the ability to build up a constant pool.  JVM and class
 * file specs refer to constant pool indices that start from 1 rather than
 * from 0.  Thus values returned by the "findOrCreate" methods are always
 * at least 1, and the "find" methods return 0 when nothing is found.
 */
public class ConstantPool
{
    //-------------------------------------
    // class members
    //-------------------------------------
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/classfile/ConstantPool.java#2 $$Change: 878943 $";

    //-------------------------------------
    // properties
    //-------------------------------------

    //-------------------------------------
    /**
       the constants in the pool
    */
    Vector mConstants = new Vector();

    //-------------------------------------
    /**
       maps String class names to the corresponding constant
       pool index
    */
    Dictionary mClassConstants = new Hashtable();

    //-------------------------------------
    /**
       maps String values to the corresponding constant
       pool index
    */
    Dictionary mUtf8Constants = new Hashtable();

    //-------------------------------------
    /**
       maps String values to the corresponding constant
       pool index
    */
    Dictionary mStringConstants = new Hashtable();

    //-------------------------------------
    /**
       maps Integer values to the corresponding constant
       pool index
    */
    Dictionary mIntegerConstants = new Hashtable();

    //-------------------------------------
    /**
       maps Float values to the corresponding constant
       pool index
    */
    Dictionary mFloatConstants = new Hashtable();

    //-------------------------------------
    /**
       maps Long values to the corresponding constant
       pool index
    */
    Dictionary mLongConstants = new Hashtable();

    //-------------------------------------
    /**
       maps Double values to the corresponding constant
       pool index
    */
    Dictionary mDoubleConstants = new Hashtable();

    //-------------------------------------
    /**
       maps NameAndTypeConstantKey values to the corresponding constant
       pool index
    */
    Dictionary mNameAndTypeConstants = new Hashtable();

    //-------------------------------------
    /**
       maps FieldRefConstantKey values to the corresponding
       constant pool index
    */
    Dictionary mFieldRefConstants = new Hashtable();

    //-------------------------------------
    /**
       maps MethodRefConstantKey values to the corresponding
       constant pool index
    */
    Dictionary mMethodRefConstants = new Hashtable();

    //-------------------------------------
    /**
       maps InterfaceMethodRefConstantKey values to the corresponding
       constant pool index
    */
    Dictionary mInterfaceMethodRefConstants = new Hashtable();

    //-------------------------------------
    // methods
    //-------------------------------------

    //-------------------------------------
    /**
       Returns the constants as an array whose element 0 is null, so that
       array indices match constant pool indices.
    */
    public Constant[] getConstantPool ()
    {
        // The array has one extra slot because element 0 stays null; with three constants the
        // array has length 4 and indices 1 to 3 hold them.
        Constant[] ret = new Constant[mConstants.size() + 1];

        // Inserting a null at the front lets copyInto produce the 1-based layout in one copy, and
        // holding the Vector's lock keeps other Vector operations from seeing the shifted
        // contents.
        synchronized (mConstants) {
            try {
                // This shifts every constant up by one, so Vector index equals pool index during
                // the copy.
                mConstants.insertElementAt (null, 0);
                mConstants.copyInto (ret);
            }
            finally {
                // The placeholder is removed in a finally block so that mConstants goes back to
                // 0-based storage even if the copy throws; without it every later index would be
                // off by one.
                mConstants.removeElementAt (0);
            }
        }

        return ret;
    }

    //-------------------------------------
    /**
       Returns null if the indicated constant is not a UTF8 constant.
    */
    String getUtf8Constant (int pIndex)
    {
        // Pool indices run from 1 to size, so 0 and anything past the end give null rather than an
        // exception.
        if ((pIndex < 1) || (pIndex > mConstants.size()))
            return null;
        // Pool index n is stored at Vector position n - 1.
        Constant c = (Constant) mConstants.elementAt (pIndex - 1);
        if (!(c instanceof Utf8Constant))
            return null;
        return ((Utf8Constant) c).getValue();
    }

    //-------------------------------------
    /**
       Returns null if the indicated constant is not a NameAndType constant.
    */
    NameAndTypeConstant getNameAndTypeConstant (int pIndex)
    {
        if ((pIndex < 1) || (pIndex > mConstants.size()))
            return null;
        Constant c = (Constant) mConstants.elementAt (pIndex - 1);
        if (!(c instanceof NameAndTypeConstant))
            return null;
        return (NameAndTypeConstant) c;
    }

    //-------------------------------------
    /**
       Returns null if the indicated constant is not a class constant.
    */
    ClassConstant getClassConstant (int pIndex)
    {
        if ((pIndex < 1) || (pIndex > mConstants.size()))
            return null;
        Constant c = (Constant) mConstants.elementAt (pIndex - 1);
        if (!(c instanceof ClassConstant))
            return null;
        return (ClassConstant) c;
    }

    //-------------------------------------
    /**
       Adds a constant.
    */
    public int addConstant (Constant pConstant)
    {
        // The constant is appended before its type is checked, so an EmptySlotConstant is still in
        // mConstants when the exception below is thrown.
        mConstants.addElement (pConstant);
        // Read the size right after appending: it equals the new constant's 1-based index, for
        // example 5 when four constants were already present.
        int ix = mConstants.size(); // mConstants are 1-based
        if (pConstant instanceof EmptySlotConstant) {
            // Only the long and double branches below append empty slots, so a caller cannot put
            // one at an arbitrary position.
            throw new IllegalArgumentException (
                "Cannot add EmptySlotConstant");
        }
        else if (pConstant instanceof ClassConstant) {
            ClassConstant c = (ClassConstant) pConstant;
            // A class constant is indexed by the string at its name index; if that index is not a
            // UTF8 constant, the constant is still added but findClassConstant will not find it.
            String key = getUtf8Constant (c.getNameIndex());
            if (key != null)
                mClassConstants.put (key, ix);
        }
        else if (pConstant instanceof StringConstant) {
            StringConstant c = (StringConstant) pConstant;
            // As with class constants, a string constant whose index does not point at a UTF8
            // constant is added without being indexed.
            String key = getUtf8Constant (c.getStringIndex());
            if (key != null)
                mStringConstants.put (key, ix);
        }
        else if (pConstant instanceof IntegerConstant) {
            IntegerConstant c = (IntegerConstant) pConstant;
            mIntegerConstants.put (c.getValue(), ix);
        }
        else if (pConstant instanceof FloatConstant) {
            FloatConstant c = (FloatConstant) pConstant;
            mFloatConstants.put (c.getValue(), ix);
        }
        else if (pConstant instanceof LongConstant) {
            LongConstant c = (LongConstant) pConstant;
            mLongConstants.put (c.getValue(), ix);
            // A long takes two pool indices, so the following index is filled. A long added as the
            // fourth constant gets index 4, and the next constant gets index 6.
            mConstants.addElement (EmptySlotConstant.SINGLETON);
        }
        else if (pConstant instanceof DoubleConstant) {
            DoubleConstant c = (DoubleConstant) pConstant;
            mDoubleConstants.put (c.getValue(), ix);
            // Doubles also take two pool indices, so index ix + 1 is filled and the next constant
            // gets ix + 2.
            mConstants.addElement (EmptySlotConstant.SINGLETON);
        }
        else if (pConstant instanceof Utf8Constant) {
            Utf8Constant c = (Utf8Constant) pConstant;
            mUtf8Constants.put (c.getValue(), ix);
        }
        else if (pConstant instanceof NameAndTypeConstant) {
            NameAndTypeConstant c = (NameAndTypeConstant) pConstant;
            // Both name and descriptor must already be UTF8 constants for the entry to be
            // findable; referenced constants therefore have to be added before the constants that
            // refer to them.
            String name = getUtf8Constant (c.getNameIndex());
            String descriptor = getUtf8Constant (c.getDescriptorIndex());
            if ((name != null) && (descriptor != null)) {
                mNameAndTypeConstants.put (
                    new NameAndTypeConstantKey (name, descriptor), ix);
            }
        }
        else if (pConstant instanceof FieldRefConstant) {
            FieldRefConstant c = (FieldRefConstant) pConstant;
            // Field references are indexed by class name, member name and descriptor, resolved
            // through the NameAndType and Class constants. If any link fails to resolve, the
            // constant is still added but is not indexed.
            NameAndTypeConstant nc =
                getNameAndTypeConstant (c.getNameAndTypeIndex());
            if (nc != null) {
                String name = getUtf8Constant (nc.getNameIndex());
                String descriptor = getUtf8Constant (nc.getDescriptorIndex());
                if ((name != null) && (descriptor != null)) {
                    ClassConstant cc = getClassConstant (c.getClassIndex());
                    if (cc != null) {
                        String className = getUtf8Constant (cc.getNameIndex());
                        if (className != null) {
                            mFieldRefConstants.put (
                                new FieldRefConstantKey (
                                    className, name, descriptor), ix);
                        }
                    }
                }
            }
        }
        else if (pConstant instanceof MethodRefConstant) {
            MethodRefConstant c = (MethodRefConstant) pConstant;
            // Resolved the same way as field references, but stored in a separate map, so the same
            // class, name and descriptor can be both a field reference and a method reference.
            NameAndTypeConstant nc =
                getNameAndTypeConstant (c.getNameAndTypeIndex());
            if (nc != null) {
                String name = getUtf8Constant (nc.getNameIndex());
                String descriptor = getUtf8Constant (nc.getDescriptorIndex());
                if ((name != null) && (descriptor != null)) {
                    ClassConstant cc = getClassConstant (c.getClassIndex());
                    if (cc != null) {
                        String className = getUtf8Constant (cc.getNameIndex());
                        if (className != null) {
                            mMethodRefConstants.put (
                                new MethodRefConstantKey (
                                    className, name, descriptor), ix);
                        }
                    }
                }
            }
        }
        else if (pConstant instanceof InterfaceMethodRefConstant) {
            InterfaceMethodRefConstant c =
                (InterfaceMethodRefConstant) pConstant;
            // Interface method references get their own map, so a lookup never returns a plain
            // method reference for them.
            NameAndTypeConstant nc =
                getNameAndTypeConstant (c.getNameAndTypeIndex());
            if (nc != null) {
                String name = getUtf8Constant (nc.getNameIndex());
                String descriptor = getUtf8Constant (nc.getDescriptorIndex());
                if ((name != null) && (descriptor != null)) {
                    ClassConstant cc = getClassConstant (c.getClassIndex());
                    if (cc != null) {
                        String className = getUtf8Constant (cc.getNameIndex());
                        if (className != null) {
                            mInterfaceMethodRefConstants.put (
                                new InterfaceMethodRefConstantKey (
                                    className, name, descriptor), ix);
                        }
                    }
                }
            }
        }
        // For a long or double this is the index of the first of its two slots.
        return ix;
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated string is stored.
       If the string is not found, 0 is returned.
    */
    public int findUtf8Constant (String pValue)
    {
        Integer i = (Integer) mUtf8Constants.get (pValue);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated string is stored.
       If the string is not found, a new string constant is created.
    */
    public int findOrCreateUtf8Constant (String pValue)
    {
        int ret = findUtf8Constant (pValue);
        // Found indices are always at least 1, so a positive value means a hit and 0 means not
        // found.
        if (ret > 0)
            return ret;
        return addConstant (new Utf8Constant (pValue));
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated class
       reference is stored.  If the class is not found, 0 is returned.
    */
    public int findClassConstant (Class pClass)
    {
        // The map is keyed by internal class names, so the Java class name is converted before the
        // lookup.
        String internalName = ClassFileWriter.classNameToInternalClassName (
            pClass.getName());
        return findClassConstantFromInternalClassName (internalName);
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated class
       reference is stored.  If the class is not found, 0 is returned.
    */
    int findClassConstantFromInternalClassName (String pInternalName)
    {
        Integer i = (Integer) mClassConstants.get (pInternalName);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index corresponding to the indicated class
       name.  If a constant is not found, one is created.
    */
    int findOrCreateClassConstantFromInternalClassName (String pInternalName)
    {
        int ret = findClassConstantFromInternalClassName (pInternalName);
        if (ret > 0)
            return ret;
        // The UTF8 name must exist before the ClassConstant is added, because addConstant resolves
        // the name index at that point to index the class.
        int fdix = findOrCreateUtf8Constant (pInternalName);
        return addConstant (new ClassConstant (fdix));
    }

    //-------------------------------------
    /**
       Returns the constant pool index corresponding to the indicated class
       name.  If a constant is not found, one is created.
    */
    public int findOrCreateClassConstant (String pClassName)
    {
        String internalName = ClassFileWriter.classNameToInternalClassName (
            pClassName);
        return findOrCreateClassConstantFromInternalClassName (internalName);
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated constant is stored.
       If the string is not found, 0 is returned.
    */
    public int findStringConstant (String pValue)
    {
        Integer i = (Integer) mStringConstants.get (pValue);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated string is stored.
       If the string is not found, a new string constant is created.
    */
    public int findOrCreateStringConstant (String pValue)
    {
        int ret = findStringConstant (pValue);
        if (ret > 0)
            return ret;
        // Adding the UTF8 constant first lets addConstant resolve the text when it indexes the
        // string constant. The same UTF8 entry may also serve as a name or descriptor.
        int ix = findOrCreateUtf8Constant (pValue);
        return addConstant (new StringConstant (ix));
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated constant is stored.
       If the string is not found, 0 is returned.
    */
    public int findIntegerConstant (int pValue)
    {
        // Lookups rely on Integer equality with the key boxed in addConstant.
        Integer key = new Integer (pValue);
        Integer i = (Integer) mIntegerConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated integer is stored.
       If the int is not found, a new integer constant is created.
    */
    public int findOrCreateIntegerConstant (int pValue)
    {
        int ret = findIntegerConstant (pValue);
        if (ret > 0)
            return ret;
        return addConstant (new IntegerConstant (pValue));
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated constant is stored.
       If it is not found, 0 is returned.
    */
    public int findFloatConstant (float pValue)
    {
        // The key uses Float.equals, so NaN matches NaN, and 0.0f and -0.0f are kept as different
        // constants.
        Float key = new Float (pValue);
        Integer i = (Integer) mFloatConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated float is stored.
       If it is not found, a new float constant is created.
    */
    public int findOrCreateFloatConstant (float pValue)
    {
        int ret = findFloatConstant (pValue);
        if (ret > 0)
            return ret;
        return addConstant (new FloatConstant (pValue));
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated constant is stored.
       If it is not found, 0 is returned.
    */
    public int findLongConstant (long pValue)
    {
        Long key = new Long (pValue);
        Integer i = (Integer) mLongConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated long is stored.
       If it is not found, a new long constant is created.
    */
    public int findOrCreateLongConstant (long pValue)
    {
        int ret = findLongConstant (pValue);
        if (ret > 0)
            return ret;
        return addConstant (new LongConstant (pValue));
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated constant is stored.
       If it is not found, 0 is returned.
    */
    public int findDoubleConstant (double pValue)
    {
        // The key uses Double.equals, so NaN values match and -0.0 is kept separate from 0.0.
        Double key = new Double (pValue);
        Integer i = (Integer) mDoubleConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the constant pool index where the indicated double is stored.
       If it is not found, a new double constant is created.
    */
    public int findOrCreateDoubleConstant (double pValue)
    {
        int ret = findDoubleConstant (pValue);
        if (ret > 0)
            return ret;
        return addConstant (new DoubleConstant (pValue));
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated name and type
       reference is stored.  If it is not found, 0 is returned.
    */
    public int findNameAndTypeConstant (String pName, String pDescriptor)
    {
        NameAndTypeConstantKey key =
            new NameAndTypeConstantKey (pName, pDescriptor);
        Integer i = (Integer) mNameAndTypeConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated name and type
       reference is stored.  If a constant doesn't already exist, one is
       created.
    */
    public int findOrCreateNameAndTypeConstant (
        String pName, String pDescriptor)
    {
        int ret = findNameAndTypeConstant (pName, pDescriptor);
        if (ret > 0)
            return ret;

        // Both UTF8 constants are created before the NameAndType constant so that addConstant can
        // resolve and index it.
        int nix = findOrCreateUtf8Constant (pName);
        int dix = findOrCreateUtf8Constant (pDescriptor);
        return addConstant (new NameAndTypeConstant (nix, dix));
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated field reference is
       stored.  If a constant doesn't already exist, 0 is returned.
    */
    public int findFieldRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        FieldRefConstantKey key =
            new FieldRefConstantKey (pClassName, pName, pDescriptor);
        Integer i = (Integer) mFieldRefConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated field reference is
       stored.  If a constant doesn't already exist, one is created.
    */
    public int findOrCreateFieldRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        int ret = findFieldRefConstant (pClassName, pName, pDescriptor);
        if (ret > 0)
            return ret;

        // The NameAndType and Class constants are created first so that addConstant can resolve
        // this reference and index it for later lookups.
        int nix = findOrCreateNameAndTypeConstant (pName, pDescriptor);
        int cix = findOrCreateClassConstant (pClassName);
        return addConstant (new FieldRefConstant (cix, nix));
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated method reference is
       stored.  If a constant doesn't already exist, 0 is returned.
    */
    public int findMethodRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        MethodRefConstantKey key =
            new MethodRefConstantKey (pClassName, pName, pDescriptor);
        Integer i = (Integer) mMethodRefConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated method reference is
       stored.  If a constant doesn't already exist, one is created.
    */
    public int findOrCreateMethodRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        int ret = findMethodRefConstant (pClassName, pName, pDescriptor);
        if (ret > 0)
            return ret;

        int nix = findOrCreateNameAndTypeConstant (pName, pDescriptor);
        int cix = findOrCreateClassConstant (pClassName);
        return addConstant (new MethodRefConstant (cix, nix));
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated interface method
       reference is stored.  If a constant doesn't already exist, 0 is
       returned.
    */
    public int findInterfaceMethodRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        InterfaceMethodRefConstantKey key =
            new InterfaceMethodRefConstantKey (pClassName, pName, pDescriptor);
        Integer i = (Integer) mInterfaceMethodRefConstants.get (key);
        return (i == null) ? 0 : i.intValue();
    }

    //-------------------------------------
    /**
       Returns the cosntant pool index where the indicated interface method
       reference is stored.  If a constant doesn't already exist, one is
       created.
    */
    public int findOrCreateInterfaceMethodRefConstant (
        String pClassName, String pName, String pDescriptor)
    {
        int ret =
            findInterfaceMethodRefConstant (pClassName, pName, pDescriptor);
        if (ret > 0)
            return ret;

        int nix = findOrCreateNameAndTypeConstant (pName, pDescriptor);
        int cix = findOrCreateClassConstant (pClassName);
        return addConstant (new InterfaceMethodRefConstant (cix, nix));
    }
}
