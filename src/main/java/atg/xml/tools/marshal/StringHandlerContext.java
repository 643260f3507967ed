package atg.xml.tools.marshal;

/**
 * This is a "concrete" implementation of the BaseHandlerContext class.
 *
 * It is responsible for maintaining the current 
 * StringBuffer object.
 */
public class StringHandlerContext
  extends BaseHandlerContext
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/StringHandlerContext.java#2 $$Change: 878943 $";

  /**
   * No args constructor.
   * Initializes a StringBuffer reference.
   */
  public StringHandlerContext(){
    super();
    // Every context starts with its own empty buffer, which is why
    // StringBeanHandler.startBeanParsing has nothing to do.
    setStringBuffer( new StringBuffer() );
  }

  /**
   * Gets the stringBuffer associated with this handler context.
   */
  public StringBuffer getStringBuffer () {
    // The key equals MarshalConstants.STRING_BUFFER; replacing the buffer through the setter drops
    // any earlier output.
    return (StringBuffer) this.get( "stringBuffer" );
  }

  /**
   * Sets the stringBuffer
   */
  public void setStringBuffer( StringBuffer pStringBuffer ) {
    this.put( "stringBuffer", pStringBuffer );
  }


} // class
