package atg.xml.tools.marshal;

import org.w3c.dom.Document;

/**
 * This is a "concrete" implementation of the MarshalResult class.
 * See also StringMarshalResult.  Read the package description
 * for Marshalling technology.
 */
public class DocumentMarshalResult
  extends BaseMarshalResult
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/DocumentMarshalResult.java#2 $$Change: 878943 $";

  /**
   * Set by addDocumentResult even when the document passed is null.
   */
  private boolean mHasDocumentResult = false;

  /**
   *  Determines if there is a document result
   */
  public boolean hasDocumentResult(){
    return this.mHasDocumentResult;
  }

  /**
   *  Returns the document result, otherwise, a null is returned.
   */
  public Document getDocumentResult() {
      // The key is RESULT_AS_DOCUMENT; a null return cannot tell "never added" from "null added",
      // which is why hasDocumentResult exists.
      return (Document) this.mResults.get(MarshalConstants.RESULT_AS_DOCUMENT);
  }

  /**
   *  Add document result
   */
  public void addDocumentResult (  Document pDocument ) {
    this.mResults.put( MarshalConstants.RESULT_AS_DOCUMENT, pDocument );
    this.mHasDocumentResult = true;
  }

  /**
   * Throws UnsupportedOperationException.
   */
  public boolean hasStringResult(){

    // This result holds documents only; the string operations all throw, so pair it with
    // DocumentBeanHandler.
    throw new UnsupportedOperationException 
      (MarshalConstants.STRING_BASED_RESULT_UNSUPPORTED  );
    
  }

  /**
   *  Throws UnsupportedOperationException.
   */
  public String getStringResult (){

    throw new UnsupportedOperationException 
      (MarshalConstants.STRING_BASED_RESULT_UNSUPPORTED  );
    
  }

  /**
   * Throws UnsupportedOperationException.
   */
  public void addStringResult (  String pString ) {

    throw new UnsupportedOperationException 
      (MarshalConstants.STRING_BASED_RESULT_UNSUPPORTED  );
    
  }

} // class
