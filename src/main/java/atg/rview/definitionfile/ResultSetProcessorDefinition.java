/*
 * Bean describing a named processor for result sets: a bean Class, a flag for generating a class,
 * an array of ResultSetProperty and an optional ResultSetSwitch. equals and hashCode compare the
 * flag, name, class and switch, then the property array element by element in order. Constructors,
 * setters and copyPropertiesTo keep the given references, so the property array and the switch can
 * be shared across definitions.
 */
package atg.rview.definitionfile;

public class ResultSetProcessorDefinition
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/ResultSetProcessorDefinition.java#2 $$Change: 878943 $";

  //-------------------------------------
  String mName;
  public String getName () { return mName; }
  public void setName (String pName)
  {
    if (mName != pName) {
      mName = pName;
    }
  }


  //-------------------------------------
  Class mBeanClass;
  public Class getBeanClass () { return mBeanClass; }
  public void setBeanClass (Class pBeanClass)
  {
    if (mBeanClass != pBeanClass) {
      mBeanClass = pBeanClass;
    }
  }


  //-------------------------------------
  boolean mGenerateClass;
  public boolean getGenerateClass () { return mGenerateClass; }
  public void setGenerateClass (boolean pGenerateClass)
  {
    if (mGenerateClass != pGenerateClass) {
      mGenerateClass = pGenerateClass;
    }
  }


  //-------------------------------------
  ResultSetProperty[] mProperties;
  public ResultSetProperty[] getProperties () { return mProperties; }
  public void setProperties (ResultSetProperty[] pProperties)
  {
    if (mProperties != pProperties) {
      mProperties = pProperties;
    }
  }


  //-------------------------------------
  ResultSetSwitch mSwitch;
  public ResultSetSwitch getSwitch () { return mSwitch; }
  public void setSwitch (ResultSetSwitch pSwitch)
  {
    if (mSwitch != pSwitch) {
      mSwitch = pSwitch;
    }
  }


  //-------------------------------------
  public ResultSetProcessorDefinition ()
  {
  }

  //-------------------------------------
  public ResultSetProcessorDefinition
    (String pName,
     Class pBeanClass,
     boolean pGenerateClass,
     ResultSetProperty[] pProperties,
     ResultSetSwitch pSwitch)
  {
    mName = pName;
    mBeanClass = pBeanClass;
    mGenerateClass = pGenerateClass;
    mProperties = pProperties;
    mSwitch = pSwitch;
  }

  /**
   * Leaves mGenerateClass at its default false, so the result equals the five-argument constructor
   * called with false.
   */
  public ResultSetProcessorDefinition
    (String pName,
     Class pBeanClass,
     ResultSetProperty[] pProperties,
     ResultSetSwitch pSwitch)
  {
    mName = pName;
    mBeanClass = pBeanClass;
    mProperties = pProperties;
    mSwitch = pSwitch;
  }

  //-------------------------------------
  public void copyPropertiesTo (ResultSetProcessorDefinition target)
  {
    target.setName (getName ());
    target.setBeanClass (getBeanClass ());
    target.setGenerateClass (getGenerateClass ());
    // The property array and the switch are shared with the target, not duplicated.
    target.setProperties (getProperties ());
    target.setSwitch (getSwitch ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("name: ").append(getName()).append("  ");
    buf.append("beanClass: ").append(getBeanClass()).append("  ");
    buf.append("generateClass: ").append(getGenerateClass()).append("  ");
    // The switch is rendered through its own toString, which lists its cases, before the
    // properties array.
    buf.append("switch: ").append(getSwitch()).append("  ");
    buf.append("properties: ");
    ResultSetProperty[] properties = getProperties();
    // A null properties array prints as null. Otherwise the entries are comma-joined inside
    // brackets.
    if (properties == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i=0; i<properties.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(properties[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof ResultSetProcessorDefinition))
      return false;
    ResultSetProcessorDefinition obj = (ResultSetProcessorDefinition) pObj;
    // The boolean check runs first, read straight from the other object's field, before the
    // null-safe checks on name, class and switch.
    if (getGenerateClass () != obj.mGenerateClass)
      return false;
    if (getName () != obj.getName () &&
        (getName () == null || obj.getName () == null || !getName ().equals (obj.getName ())))
      return false;
    // Class.equals is identity, so a class of the same name loaded by two different class loaders
    // does not match.
    if (getBeanClass () != obj.getBeanClass () &&
        (getBeanClass () == null || obj.getBeanClass () == null || !getBeanClass ().equals (obj.getBeanClass ())))
      return false;
    if (getSwitch () != obj.getSwitch () &&
        (getSwitch () == null || obj.getSwitch () == null || !getSwitch ().equals (obj.getSwitch ())))
      return false;
    ResultSetProperty[] thisProperties = getProperties();
    ResultSetProperty[] otherProperties = obj.getProperties();
    // Property arrays match only when both are null, are the same reference, or have equal length
    // with pairwise equal entries in order; a null array and an empty array differ.
    if (thisProperties != otherProperties) {
      if (thisProperties == null || otherProperties == null)
        return false;
      if (thisProperties.length != otherProperties.length)
        return false;
      for (int i=0; i<thisProperties.length; i++) {
        if (thisProperties[i] != otherProperties[i]) {
          if (thisProperties[i] == null || otherProperties[i] == null)
            return false;
          if (!thisProperties[i].equals(otherProperties[i]))
            return false;
        }
      }
    }
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Folds the flag, name, class, switch and each property as ret = ret * 29 + hash, with nulls
    // adding 0. With generateClass true and every other field null, the result is 1 * 29 * 29 * 29
    // = 24389.
    int ret = 0;
    ret = 29 * ret + (getGenerateClass () ? 1 : 0);
    ret *= 29;
    if (getName () != null)
      ret += getName ().hashCode ();
    ret *= 29;
    if (getBeanClass () != null)
      ret += getBeanClass ().hashCode ();
    ret *= 29;
    if (getSwitch () != null)
      ret += getSwitch ().hashCode ();
    ResultSetProperty[] properties = getProperties();
    if (properties != null)
      for (int i=0; i<properties.length; i++) {
        ret *= 29;
        if (properties[i] != null)
          ret += properties[i].hashCode();
      }
    return ret;
  }


}
