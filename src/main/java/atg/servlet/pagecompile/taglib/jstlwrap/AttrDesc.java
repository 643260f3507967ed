package atg.servlet.pagecompile.taglib.jstlwrap;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * An attribute of a tag in a tag library descriptor: its name, whether it
 * takes request-time values, and, once resolved against the tag class, the
 * setter and type of its property.
 */
public class AttrDesc
{
  String mName;
  boolean mRtexprValue;
  Method mWriteMethod;
  /**
   * mWriteMethod and mAttrType stay null until resolve succeeds, so the getters of type, class
   * name and setter depend on it.
   */
  Class mAttrType;

  public AttrDesc(String pName, boolean pRtexprValue)
  {
    mName = pName;
    mRtexprValue = pRtexprValue;
  }

  /** Returns the attribute's name */
  public String getName()
  {
    return mName;
  }

  /** Returns the name with its first letter upper-cased, as in the setter's name */
  public String getCapitalizedName()
  {
    // mName must not be empty. "var" gives "Var".
    return Character.toUpperCase(mName.charAt(0)) + mName.substring(1);
  }

  /** True if the attribute takes request-time values */
  public boolean isRtexprValue()
  {
    return mRtexprValue;
  }

  /** Returns the type of the attribute's property */
  public Class getAttrType()
  {
    return mAttrType;
  }

  /** Returns the source name of the attribute's type, such as java.lang.String[] */
  public String getClassName()
  {
    // This gives the source form of the type, so String[] becomes "java.lang.String[]" and a
    // nested class uses '.' rather than '$'.
    return mAttrType.getCanonicalName();
  }

  /** Returns the setter of the attribute's property */
  public Method getWriteMethod()
  {
    return mWriteMethod;
  }

  /**
   * Finds the attribute's property on the tag class.
   * @exception IntrospectionException if the class has no setter for it
   */
  public void resolve(Class pTagClass) throws IntrospectionException
  {
    PropertyDescriptor[] props = Introspector.getBeanInfo(pTagClass).getPropertyDescriptors();
    for (int i = 0; i < props.length; i++) {
      // A property of the same name without a setter is skipped, and if none has one, the
      // exception below is thrown.
      if (props[i].getName().equals(mName) && props[i].getWriteMethod() != null) {
        mWriteMethod = props[i].getWriteMethod();
        mAttrType = props[i].getPropertyType();
        return;
      }
    }
    throw new IntrospectionException("Tag class " + pTagClass.getName() + " has no setter for attribute " + mName);
  }
}
