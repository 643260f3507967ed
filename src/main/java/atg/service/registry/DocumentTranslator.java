package atg.service.registry;

import org.w3c.dom.Document;

/**
 * An interface for classes that translate a DOM Document to Java objects and 
 * vice versa.
 *
 */
public interface DocumentTranslator extends Translator
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/DocumentTranslator.java#2 $$Change: 878943 $";


  //--------------------------------------------------
  // translation
  //--------------------------------------------------

  /**
   * Read a set of objects from the DOM document.
   * @param pDocument the DOM document
   * @param pContext the context used to resolve relative values
   * @return the objects (if any) as described by the DOM document
   */
  public Object fromDocument (Document pDocument, Object pContext) throws TranslationException;

  /**
   * Write a list of objects into a DOM document.
   * @param pObject the object to be written to the document
   * @param pDocument the document to be written to
   * @param pContext the context used to resolve relative values
   */
  public void toDocument (Object pObject, Document pDocument, Object pContext) throws TranslationException;
}
