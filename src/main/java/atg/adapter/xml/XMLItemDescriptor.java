package atg.adapter.xml;

import atg.adapter.html.SimpleRepositoryItemDescriptor;

/**
 * This class extends SimpleRepositoryItemDescriptor for use with XML.
 * Currently it does nothing new.
 *
 */

public class XMLItemDescriptor extends SimpleRepositoryItemDescriptor
{
  //----------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/xml/XMLItemDescriptor.java#2 $$Change: 878943 $";

  //---------------------------------------
  // CONSTRUCTORS
  //---------------------------------------
  /**
   * Default constructor, useful when using this class as a JavaBean.
   */
  public XMLItemDescriptor() {
    // Adds nothing; the XML type is kept distinct so the store can be configured with it.
    super();
  }
}
