package atg.xml.tools.marshal;

import org.w3c.dom.Document;

/**
 * This interface represents the results of the marshalling process.
 *
 * Results are returned in a Map object.  Results and Errors can
 * be of any type.  However, the Key object must be unique within a result or
 * error set.
 *
 * Note that the marshalling classes use hashing algorithms to determine
 * whether the key is unique.
 *
 * Also note that the equals method <b>must</b> be overridden for the key object.
 */
public interface MarshalResult {

  /**
   * Implementations must throw UnsupportedOperationException for the kind of result they do not
   * hold, as DocumentMarshalResult and StringMarshalResult do.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/MarshalResult.java#2 $$Change: 878943 $";

  /**
   *
   *  This method tells the marshaller that an error has occurred.
   */
  void addError ( Object pKey, Object pError );

  /**
   *
   * Retrieves the error from the marshalling process.
   */
  Object getError ( Object pKey );

  /**
   *
   * Retrieves all keys from the error set.
   */
  Object[] getErrorKeys();

  /**
   *
   * Retrieves all errors.
   */
  Object[] getErrors();

  /**
   *
   * Determines if there are errors.
   */
  boolean hasErrors();

  /**
   *
   *  The results of the marshalling process.
   */
  void addResult (  Object pKey, Object pResult );

  /**
   *
   *  The result of the marshalling process for a given key.
   */
  Object getResult (  Object pKey );

  /**
   *
   *  Retrieves all result keys.
   */
  Object[] getResultKeys();

  /**
   *
   *  Retrieves all results.
   */
  Object[] getResults();

  /**
   *
   *  Determines if there is a document result
   */
  boolean hasDocumentResult();

  /**
   *
   *  Returns the document result, otherwise, a null is returned.
   */
  Document getDocumentResult();

  /**
   *
   *  Add document result
   */
  void addDocumentResult (  Document pDocument );

  /**
    *
    *  Determines if there is a string result
    */
  boolean hasStringResult();

  /**
   *
   *  Returns the string result, if none, a null is returned.
   */
  String getStringResult();

  /**
   *
   *  Add string result
   */
  void addStringResult (  String pString );
  
} // interface
