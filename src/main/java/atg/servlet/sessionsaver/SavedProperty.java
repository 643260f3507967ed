/*
 * Binds a property name to its bean PropertyDescriptor and reads or writes that property on a
 * given object by reflection, through the descriptor's getter and setter methods.
 */
package atg.servlet.sessionsaver;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SavedProperty {
	/* CLASS VERSION INFORMATION
  * originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedProperty.java#2 $$Change: 878943 $"
  */
	public static String CLASS_VERSION =
	   "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedProperty.java#2 $$Change: 878943 $";

	String mPropertyName;
	public String getPropertyName() {return mPropertyName;}
	public void setPropertyName(String pPropertyName) {mPropertyName = pPropertyName;}
	
	PropertyDescriptor mPropertyDescriptor;
	public PropertyDescriptor getPropertyDescriptor() {return mPropertyDescriptor;}
	public void setPropertyDescriptor(PropertyDescriptor pPropertyDescriptor) {
  	mPropertyDescriptor = pPropertyDescriptor;
  }
   
  /**
   * Set only by the two-argument constructor; the no-argument constructor and
   * setPropertyDescriptor leave both methods null.
   */
  Method mReadMethod;
  Method mWriteMethod;
    
  /**
   * A shared empty argument array, passed to every getter call.
   */
  static Object sNoArgs[] = new Object[0];
  
  public SavedProperty() {}
  public SavedProperty(String pPropertyName, PropertyDescriptor pDescriptor) {
  	setPropertyName(pPropertyName);
  	setPropertyDescriptor(pDescriptor);
  	mReadMethod = pDescriptor.getReadMethod();
  	mWriteMethod = pDescriptor.getWriteMethod();
  }
  
  /**
   * Calls the getter on pObject; any exception the getter throws arrives wrapped in
   * InvocationTargetException.
   */
  public Object getPropertyValue(Object pObject)
  throws IllegalAccessException, IllegalArgumentException, InvocationTargetException 
  {
  	return mReadMethod.invoke(pObject, sNoArgs);
  }

  /**
   * Calls the setter with pValue as its only argument; Method.invoke throws
   * IllegalArgumentException when pValue does not fit the parameter type.
   */
  public void setPropertyValue(Object pObject, Object pValue)
  throws IllegalAccessException, IllegalArgumentException, InvocationTargetException 
  {
  	mWriteMethod.invoke(pObject, pValue);
  }
}
