package atg.adapter.gsa.xml;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

//------------------------------------------------------------------------------
/**
 * A BeanParameter is like a key into a bean;  it is a way to
 * reference a particular bean property path on a particular bean.
 * getValue() follows the property path and returns the property value.
 */

public class BeanParameter {
  //---------------------------------------------------------------------------
  // constants
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/BeanParameter.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties

  //-----------------------------------
  // property: bean
  Object mBean;
  public void setBean(Object pBean) { mBean = pBean; }
  public Object getBean() { return mBean; }
  
  //-----------------------------------
  // property: property name
  String mPropertyName;
  public void setPropertyName(String pPropertyName) { mPropertyName = pPropertyName; }
  public String getPropertyName() { return mPropertyName; }
    
  //-------------------------------------
  // constructors
  /**
   * Creates a Bean parameter to reference
   * the bean property represented by the input property path.
   * @param pBean The bean we need to reference.
   * @param pPropertyName The property we need
   * to reference on pBean. If null, just return pBean.
   */
  public BeanParameter(Object pBean, String pPropertyName) {
    mBean = pBean;
    mPropertyName = pPropertyName;
  }

  //-------------------------------------
  // methods
  
  /**
   * Returns the property value 
   * represented by this BeanParameter.
   * @return Property value.
   */
  public Object getValue() throws PropertyNotFoundException {
    // A null property name makes this parameter stand for the bean itself rather than a property
    // of it.
    if (mPropertyName == null)
      return mBean;
    // The name may be a dotted path, so each segment is resolved on the value of the previous one.
    return DynamicBeans.getSubPropertyValue(mBean, mPropertyName);
  }
  
  /**
   * Debugging method
   **/
  public String toString() {
    // Either field may be null and then prints as "null".
    return "Bean = " + mBean + ", PropertyName = " + mPropertyName;
  }

  /**
   * Returns true if the passed object is a BeanParameter and references
   * the same bean and property as this BeanParameter.
   * @param pObject Object being compared for BeanParameter equality.
   * @return true if pObject is a BeanParameter and references the same bean
   * and property as this BeanParameter.
   */
  public boolean equals(Object pObject) {
    if (pObject == null) return false;
    if (pObject == this) return true;
    if (pObject instanceof BeanParameter == false) return false;
    BeanParameter bp = (BeanParameter) pObject;
    // This check and the next keep a null field equal only to a null field; the return below skips
    // the field whose value is null.
    if (mBean == null && bp.getBean() != null)
      return false;
    if (mPropertyName == null && bp.getPropertyName() != null)
      return false;
    return (mBean == null || mBean.equals(bp.getBean()))
        && (mPropertyName == null || mPropertyName.equals(bp.getPropertyName()));
  }

  /**
   * Returns a hashcode for this BeanParameter.  If mBean and/or mPropertyName
   * are not null, the hashcode of the non-null ones is multiplied into
   * the hashcode of this BeanParameter.  
   */
  public int hashCode() {
    // The hash multiplies the field hashes, so a field whose hash is zero makes the result zero
    // and reordering the two fields gives the same value.
    int hashCode = 31;
    if (mBean != null)
      hashCode *= mBean.hashCode();
    if (mPropertyName != null)
      hashCode *= mPropertyName.hashCode();
    return hashCode;
  }
}
