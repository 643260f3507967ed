package atg.xml.tools.marshal;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * This class is just a convenience wrapper for a class implementing 
 * MarshalResult
 **/
public abstract class BaseMarshalResult 
  implements MarshalResult
{
  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/BaseMarshalResult.java#2 $$Change: 878943 $";


  /**
   * Keyed storage: adding an error under a key already present replaces the earlier one, so only
   * distinct keys count toward hasErrors().
   */
  protected HashMap mErrors = new HashMap(7);
  protected HashMap mResults = new HashMap(7);

  /**
   * Store an error with an associated key
   *
   * @param pKey The key to use to store the data
   * @param pError The error data
   */
  public void addError(Object pKey, Object pError)
  {
    mErrors.put(pKey, pError);
  }


  /**
   * Return an error by its key
   *
   * @param pKey The key to use to return the error data
   */
  public Object getError(Object pKey)
  {
    return mErrors.get(pKey);
  }


  /**
   * Return all of the error keys
   *
   * @return An array of key objects
   */
  public Object [] getErrorKeys()
  {
    // The array is sized from the map before iterating; the map must not change during the copy or
    // the fill no longer matches the size.
    Object[] keys = new Object[mErrors.size()];
    int i=0;
    for (Iterator iter = mErrors.keySet().iterator(); iter.hasNext(); i++) {
      keys[i] = iter.next();
    }

    return keys;
  }


  /**
   * Return all of the error data
   *
   * @return An array of error data 
   */
  public Object [] getErrors()
  {
    // Values come out in HashMap iteration order, which is not insertion order and is not tied to
    // the order getErrorKeys() returns between modifications.
    Object[] errors = new Object[mErrors.size()];
    int i=0;
    for (Iterator iter = mErrors.values().iterator(); iter.hasNext(); i++) {
      errors[i] = iter.next();
    }

    return errors;
  }

  /**
   * Whether or not there are any errors present
   *
   * @return Whether or not there are errors present
   */
  public boolean hasErrors()
  {
    // An error stored with a null value still counts, because only the number of keys is checked.
    return mErrors.size() > 0;
  }

 //-------------------------------------
  // generic objects
  //-------------------------------------

  /**
   * Store a result with an associated key
   *
   * @param pKey The key to use to store the data
   * @param pResult The result data
   */
  public void addResult(Object pKey, Object pResult)
  {
    mResults.put(pKey, pResult);
  }


  /**
   * Return a result by its key
   *
   * @param pKey The key to use to return the result data
   */
  public Object getResult(Object pKey)
  {
    return mResults.get(pKey);
  }


  /**
   * Return all of the result keys
   *
   * @return An array of key objects
   */
  public Object [] getResultKeys()
  {
    Object[] keys = new Object[mResults.size()];
    int i=0;
    for (Iterator iter = mResults.keySet().iterator(); iter.hasNext(); i++) {
      keys[i] = iter.next();
    }

    return keys;
  }


  /**
   * Return all of the result data
   *
   * @return An array of result data 
   */
  public Object [] getResults()
  {
    // Same copy as getErrors(), but over mResults; keys added with addResult are independent of
    // those used by the document and string results of subclasses.
    Object[] errors = new Object[mResults.size()];
    int i=0;
    for (Iterator iter = mResults.values().iterator(); iter.hasNext(); i++) {
      errors[i] = iter.next();
    }

    return errors;
  }


  /**
   * Check if this object has a document result
   *
   * @return Whether or not it has a document result
   */
  public abstract boolean hasDocumentResult();


  /**
   * Check if this object has a string result
   *
   * @return If the object has a string result
   */
  public abstract boolean hasStringResult();


  /**
   * Return the document result
   *
   * @return The document result
   */
  public abstract Document getDocumentResult();


  /**
   * Add a document result
   *
   * @param pDocument the document to use as a result
   */
  public abstract void addDocumentResult(Document pDocument); 
  
  
  /**
   * Return the string result
   *
   * @return The string result
   */
  public abstract String getStringResult();


  /**
   * Add a string result
   *
   * @param pString The string result
   */
  public abstract void addStringResult(String pString);
     
  
}
