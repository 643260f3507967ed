/*
 * Holds one named component's saved properties, kept in the order they were added and found either
 * by position or by property name.
 */
package atg.servlet.sessionsaver;

import java.util.Vector;

public class SavedComponent {
	/* CLASS VERSION INFORMATION
  * originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedComponent.java#2 $$Change: 878943 $"
  */
	  public static String CLASS_VERSION =
	    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SavedComponent.java#2 $$Change: 878943 $";
	
	String mComponentName;
	public String getComponentName() {return mComponentName;}
	public void   setComponentName(String pComponentName) {mComponentName = pComponentName;}
	
	/**
	 * Raw Vector of SavedProperty entries; it keeps insertion order and accepts duplicate names.
	 */
	Vector mProperties = new Vector();

	public SavedComponent() {}
	public SavedComponent(String pComponentName) {
  	setComponentName(pComponentName);
  }
  
  public int getSavedPropertyCount() {
  	return mProperties.size();
  }
  
  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException when pIndex is outside 0 to
   * getSavedPropertyCount() minus 1.
   */
  public SavedProperty getSavedProperty(int pIndex) {
  	return (SavedProperty) mProperties.elementAt(pIndex);
  }
  
  /**
   * Scans in insertion order, so if two entries share a name, the one added first is returned;
   * null means no match.
   */
  public SavedProperty getSavedProperty(String pPropertyName) {
  	for ( int i = 0; i < getSavedPropertyCount(); i++ ) {
  		SavedProperty sp = getSavedProperty(i);
      if ( sp.getPropertyName().equals(pPropertyName) )
      	return sp;
  	}
  	return null;
  }
   
  public void addSavedProperty(SavedProperty pProperty) {
  	mProperties.addElement(pProperty);
  }
}
