package atg.xml.beans;

import org.xml.sax.SAXException;

/**
 * An interface that allows extended content handling from beanparser objects.
 */

public interface ExtendedTagProcessor {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ExtendedTagProcessor.java#2 $" +
    "$Change: 878943 $"
    ;

  /**
   * Process a parsed tag.
   */
  public Object processTag(ExtendedParsedTag pParsedTag) throws SAXException;

  }
