package atg.rview;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents a collection of function templates (or function declarations).
 */

class FunctionTemplates {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/FunctionTemplates.java#2 $$Change: 878943 $";

  // values are of type FunctionTemplate, keys are function names
  Dictionary mTemplates;

  //---------------------------------------

  /**
   * Creates a new instance of FunctionTemplates
   */

  public FunctionTemplates() {
    // A Hashtable is used, so a null function name makes addFunction throw a NullPointerException.
    mTemplates = new Hashtable();
  }

  //---------------------------------------

  /**
   * Adds a function to the collection
   * @param pTemplate function template
   */

  public void addFunction(FunctionTemplate pTemplate) {
    // A second template with the same name replaces the first one.
    mTemplates.put(pTemplate.getName(), pTemplate);
  }

  //---------------------------------------

  /**
   * Returns the named function, or <code>null</code> if not found
   */

  public FunctionTemplate getFunction(String pName) {
    // A null name throws rather than returning null, because of the Hashtable.
    return (FunctionTemplate) mTemplates.get(pName);
  }

  /**
   * Returns an enumeration of {@link String} giving function names
   */

  public Enumeration getFunctionNames() {
    return mTemplates.keys();
  }

  //---------------------------------------

}


// end of class
