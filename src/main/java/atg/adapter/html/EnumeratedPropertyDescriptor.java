package atg.adapter.html;

import atg.nucleus.EnumeratedStringPropertyEditor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.util.Locale;

/**
 * An enumerated property descriptor, which only supports one data type - 
 * String.
 *
 * <PRE>
 * Properties: Defined in Bean superclass
 * Beans     : No Beans.
 * Events    : No Events Sourced.
 *             No Events Received.
 * </PRE>
 **/

public class EnumeratedPropertyDescriptor extends RepositoryPropertyDescriptor {

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  static final long serialVersionUID = -4727657047801701515L;

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/EnumeratedPropertyDescriptor.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------

  String[] mEnumeratedValues;

  //-------------------------------------
  /**
   * Set the list of values from which to choose the value for
   * this property.
   * @param pEnumeratedValues - an array of strings, each of which is 
   *                            allowed as a value for this property.
   **/
  public void setEnumeratedValues(String[] pEnumeratedValues) {
    // The array is stored as given, not copied; a later change by the caller changes the allowed
    // values.
    mEnumeratedValues = pEnumeratedValues;
  }
  
  //-------------------------------------
  /**
   * Get the list of values from which to choose the value for
   * this property.
   * @return an array of strings, each of which is 
   *                            allowed as a value for this property.
   **/
  public String[] getEnumeratedValues() {
    return mEnumeratedValues;
  }
  
  // the property type is always String and cannot be changed
  public Class getPropertyType(){
      
      // Fixed regardless of any type set through setPropertyType.
      return String.class;
  }
  /**
   * Intentionally ignores the argument so getPropertyType keeps returning String.
   */
  public void setPropertyType(Class pPropertyType){
      
  }
  //---------------------------------------------------------------------------
  // Property Editors
  //---------------------------------------------------------------------------

  /**
   * Create an EnumeratedStringPropertyEditor or superclass's property editor
   * based on whether this property is enumerated or not.
   **/
  public PropertyEditor createPropertyEditor() {
    // A null list means the property is not enumerated, so the superclass editor is used; an empty
    // array still yields an enumerated editor.
    if (getEnumeratedValues() != null) {
      return new EnumeratedStringPropertyEditor(getEnumeratedValues());
    }
    else
      return super.createPropertyEditor();
  }
  /**
   * The locale is ignored; enumerated values are not localized, so the same editor serves every
   * locale.
   */
  public PropertyEditor createLocalePropertyEditor(Locale pLocale) {
    return createPropertyEditor();
  }

} // class
