package atg.service.registry;

import org.w3c.dom.Document;

/**
 * An interface for classes that read a Descriptor from a DOM Document.
 * By convention all MetaDocumentBrokers must have a parameterless constructor.
 */
public interface MetaDocumentTranslator 
extends Translator
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/MetaDocumentTranslator.java#2 $$Change: 878943 $";


  //--------------------------------------------------
  // translation
  //--------------------------------------------------
  
  /**
   * Read a set of objects from the DOM document.
   * @param pDocument the DOM document
   * @param pId the Id of the ResourceDescriptor
   * @return the Meta Object Descriptor 
   */
  public Descriptor fromDocument (Document pDocument, String pId);
}
