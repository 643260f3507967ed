package atg.servlet.pagecompile.taglib.jstlwrap;

import atg.core.reflect.MethodSignature;
import atg.core.reflect.MethodUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a wrapper generator knows about the wrapper class it writes: the
 * class wrapped, the wrapper's superclass, and the fields and methods
 * written so far, so that none is written twice.
 */
public class WrapperDesc
{
  Class mWrappedClass;
  Class mSuperClass;

  /** Fields written, by name */
  Map mFieldsImplemented = new HashMap();

  /** Methods written, by name and parameter types */
  Set mMethodsImplemented = new HashSet();

  public WrapperDesc(Class pWrappedClass, Class pSuperClass)
  {
    mWrappedClass = pWrappedClass;
    mSuperClass = pSuperClass;
  }

  /** Returns the class wrapped */
  public Class getWrappedClass()
  {
    return mWrappedClass;
  }

  /** Returns the superclass of the wrapper, or null */
  public Class getSuperClass()
  {
    return mSuperClass;
  }

  /** Records a field written */
  public void addFieldImplemented(String pName, Class pType)
  {
    // Maps name to type. A second field of the same name replaces the type, and isFieldImplemented
    // looks only at the name.
    mFieldsImplemented.put(pName, pType);
  }

  /** True if a field of that name was written */
  public boolean isFieldImplemented(String pName)
  {
    return mFieldsImplemented.containsKey(pName);
  }

  /** True if a method of the same name and parameters was written */
  public boolean isMethodImplemented(MethodSignature pMethod)
  {
    // Must build the key exactly as addMethodImplemented does, with the same flag, or lookups
    // miss.
    return mMethodsImplemented.contains(MethodUtils.getMethodSignatureString(pMethod, false));
  }

  /** Records a method written */
  public void addMethodImplemented(MethodSignature pMethod)
  {
    mMethodsImplemented.add(MethodUtils.getMethodSignatureString(pMethod, false));
  }

  /**
   * Returns the methods of the public interfaces that the wrapped class and
   * its superclasses implement: the methods the wrapper delegates.
   */
  public MethodSignature[] getWrappedInterfaceMethods()
  {
    List methods = new ArrayList();
    Set seen = new HashSet();
    // Walks the whole superclass chain. getMethods of an interface also returns the methods of its
    // superinterfaces.
    for (Class c = mWrappedClass; c != null; c = c.getSuperclass()) {
      Class[] interfaces = c.getInterfaces();
      for (int i = 0; i < interfaces.length; i++) {
        // Non-public interfaces are skipped. An interface already seen on a subclass is not read
        // again for a superclass.
        if (!Modifier.isPublic(interfaces[i].getModifiers()) || !seen.add(interfaces[i]))
          continue;
        Method[] declared = interfaces[i].getMethods();
        for (int j = 0; j < declared.length; j++)
          if (!Modifier.isStatic(declared[j].getModifiers()))
            methods.add(declared[j]);
      }
    }
    return MethodUtils.getMethodSignatures((Method[]) methods.toArray(new Method[methods.size()]), null);
  }
}
