package atg.service.registry;

import java.io.InputStream;

/**
 * An interface for classes that translate from an input stream to a
 * Descriptor.
 * By convention all MetaFileTranslator implementations must have a
 * parameterless constructor.
 */
public interface MetaStreamTranslator
extends Translator
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/MetaStreamTranslator.java#2 $$Change: 878943 $";
  
  //--------------------------------------------------
  // translation
  //--------------------------------------------------

  /**
   * Read a set of objects from the input stream.
   * @param pInputStream the stream to read from
   * @param pId the Id of the ResourceDescriptor
   * @return the Meta Object Descriptor
   */
  public Descriptor fromStream (InputStream pInputStream, String pId) throws TranslationException;
}
