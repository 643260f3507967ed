package atg.xml.tools.marshal;

import java.util.HashMap;

/**
 * Argument map for marshalling.
 * It enables simple property setters to pass a rootElement value.
 */
public class BeanToXMLArgs
  extends HashMap
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/BeanToXMLArgs.java#2 $$Change: 878943 $";

  /**
   * The key matches MarshalConstants.ROOT_ELEMENT_NAME; returns null until the setter has run.
   */
  public String getRootElementName () {
    return (String) this.get( "rootElement" );
  }

  public void setRootElementName( String pRootElementName ) {
    this.put( "rootElement", pRootElementName );
  }

} // class
