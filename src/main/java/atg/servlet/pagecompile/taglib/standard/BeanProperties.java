/*
 * Wraps one BeanInfo and builds two views of its properties once, in the constructor: an array of
 * BeanProperty objects in descriptor order and a Hashtable from property name to the same objects.
 * Callers then find a property by name with one lookup, or walk all of them in order.
 */
package atg.servlet.pagecompile.taglib.standard;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Dictionary;
import java.util.Hashtable;

//-----------------------------------------------------------------------------
// Class BeanProperties
//-----------------------------------------------------------------------------
/**
 * This class holds data about bean properties
 */

class BeanProperties {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/BeanProperties.java#2 $$Change: 878943 $";

  //---------------------------------------
  // member variables

  public BeanInfo
    getBeanInfo ()
    { return mBeanInfo; }
  /**
   * Replaces only the stored BeanInfo; the property array and name map built by the constructor
   * stay as they are.
   */
  public void
    setBeanInfo (BeanInfo pBeanInfo)
    { mBeanInfo = pBeanInfo; }
  BeanInfo
    mBeanInfo;

  BeanProperty[]
    mBeanProperties;

  /**
   * Keyed by PropertyDescriptor.getName(); each value is the same BeanProperty object that sits in
   * the array.
   */
  Dictionary
    mBeanPropertiesByName;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public BeanProperties (BeanInfo pBeanInfo)
  {
    super ();

    mBeanInfo = pBeanInfo;

    mBeanPropertiesByName =  new Hashtable ();

    PropertyDescriptor[] pds = mBeanInfo.getPropertyDescriptors ();
  
    mBeanProperties = new BeanProperty [pds.length];        

    // The index i is shared by the descriptor array and the property array, so mBeanProperties
    // keeps the order that getPropertyDescriptors returned.
    for (int i = 0; pds != null && i < pds.length; i++)
      {
        PropertyDescriptor pd = pds [i];

        BeanProperty bp = new BeanProperty (pd);

        mBeanProperties [i] = bp;

        // If two descriptors share a name, the later one wins in the map, but both stay in the
        // array.
        mBeanPropertiesByName.put (pd.getName (), bp);
      } // for
  } // BeanProperties
  
  //-------------------------------------
  // methods
  //-------------------------------------

  public BeanProperty getBeanProperty (String pPropertyName)
    {
      // Returns null for an unknown name, and callers must check for it; a null name throws
      // NullPointerException from Hashtable.
      return (BeanProperty) mBeanPropertiesByName.get (pPropertyName);
    } // getBeanProperty
  
  //---------------------------------------

  public BeanProperty[] getBeanProperties ()
    {
      return mBeanProperties;
    } // getBeanProperties
  
  //---------------------------------------

  public int getBeanPropertyCount ()
    {
      return mBeanProperties.length;
    } // getBeanPropertyCount
  
  //---------------------------------------

} // BeanProperties
