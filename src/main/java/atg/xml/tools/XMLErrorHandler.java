package atg.xml.tools;

import javax.xml.transform.ErrorListener;

import org.xml.sax.ErrorHandler;

/**
 * This interface's implementations can be used as both
 * XML transformer error handlers and parser error handlers.
 */
public interface XMLErrorHandler 
  extends ErrorHandler, ErrorListener
{
  /**Class version information */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XMLErrorHandler.java#2 $$Change: 878943 $";
}
