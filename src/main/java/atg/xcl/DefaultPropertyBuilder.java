package atg.xcl;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import org.w3c.dom.Element;

/**
 * A PropertyBuilder that assigns values to beans' properties.
 *
 * If a String value is being assigned, a PropertyEditor will be looked up
 * to convert the string value to the actual property type.
 *
 * @see PropertyBuilder
 * @see java.beans.PropertyEditorManager#findEditor
 */
public class DefaultPropertyBuilder
  implements PropertyBuilder
{
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/DefaultPropertyBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Assigns the specified value to the specified property of the
   * specified bean.
   *
   * @param pBuilder The builder to use to convert nodes to objects,
   *                 if necessary.
   * @param pObject The bean to assign the property value to.
   * @param pName The name of the property to assign.
   * @param pValue The value to assign.
   *
   * @exception XclException If the property cannot be assigned.
   */
  //---------------------------------------

  public void assignProperty (ContextBuilder pBuilder,
			      Object pObject,
			      String pName,
			      Object pValue,
			      Element pElement)
       throws XclException
  {
    // String values go through the PropertyEditor for the declared property type, for example "42"
    // becomes an Integer for an int property. Non-strings, unknown properties and types with no
    // editor are assigned as given.
    try {
      if (pValue instanceof String) {
	DynamicPropertyDescriptor dpd =
	  DynamicBeans.getBeanInfo(pObject).getPropertyDescriptor(pName);
        if (dpd != null) {
	  PropertyEditor pe = PropertyEditorManager.findEditor(dpd.getPropertyType());
	  if (pe != null) {
	    // setAsText may throw IllegalArgumentException for text the editor rejects; it is caught
	    // below and wrapped.
	    pe.setAsText((String)pValue);
	    DynamicBeans.setPropertyValue(pObject, pName, pe.getValue());
	    return;
	  }
	}
      }
      DynamicBeans.setPropertyValue(pObject, pName, pValue);
    } catch (PropertyNotFoundException exc) {
      // Missing properties are wrapped without a stack trace; other failures print one first.
      throw new XclException ("Unable to assign " + pName + " of " + pObject + " = " + pValue + ": " + exc, exc);
    } catch (Exception exc) {
      exc.printStackTrace();
      throw new XclException ("Unable to assign " + pName + " of " + pObject + " = " + pValue +
			      ": " + exc, exc);
    }
  }
}
