package atg.xml.tools.marshal;

import org.w3c.dom.Document;

/**
 * This is a "concrete" implementation of the MarshalResult class.
 * See also DocumentMarshalResult.  Read the package description
 * for Marshalling technology.
 */
public class StringMarshalResult 
  extends BaseMarshalResult
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/StringMarshalResult.java#2 $$Change: 878943 $";

  /**
   * Set by addStringResult even for a null string; a second add overwrites the first.
   */
  private boolean mHasStringResult = false;

  /**
   * Throws UnsupportedOperationException.
   */
  public boolean hasDocumentResult(){
    // This result holds strings only; the document operations all throw, so pair it with
    // StringBeanHandler.
    throw new UnsupportedOperationException 
      (MarshalConstants.DOCUMENT_BASED_RESULT_UNSUPPORTED);
    
  }

  /**
   * Throws UnsupportedOperationException.
   */
  public Document getDocumentResult() {
    throw new UnsupportedOperationException 
      (MarshalConstants.DOCUMENT_BASED_RESULT_UNSUPPORTED);
    
  }

  /**
   * Throws UnsupportedOperationException.
   */
  public void addDocumentResult ( Document pDocument ) {
    throw new UnsupportedOperationException 
      (MarshalConstants.DOCUMENT_BASED_RESULT_UNSUPPORTED);
    
  }

  /**
   * Determines if there is a string result
   */
  public boolean hasStringResult() {
    return this.mHasStringResult;
  }

  /**
   *  Retrieves the string result, else a null is returned.
   */
  public String getStringResult() {
    return (String) this.mResults.get(MarshalConstants.RESULT_AS_STRING);
  }

  /**
   *  Adds a string result.
   */
  public void addStringResult( String pString ) {
    this.mResults.put(MarshalConstants.RESULT_AS_STRING, pString);
    this.mHasStringResult = true;
  }

} // class
