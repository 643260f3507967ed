package atg.xml.tools;

import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.xml.sax.XMLReader;

/**

 * This interface allows the implementation of various XMLTools to be easily

 * swapped in and out.

 */

public interface XMLToolsFactory {

    /**
     * Class version identification
     */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XMLToolsFactory.java#2 $$Change: 878943 $";

  // Parser properties accessors
  public void setParserFeatures (Properties pFeatures);
  /**
   * Returns the live table that parsers from createXMLToDOMParser will share.
   */
  public Properties getParserFeatures ();

  //--------------------------------------

  /**

   * Creates a new XMLToDOMParser.

   *

   * @return a new XMLToDOMParser which can be used to get a DOM Document

   *         from an input stream source.

  */

  XMLToDOMParser createXMLToDOMParser();



  //--------------------------------------

  /**

   * @return A new document builder.

   */

  DocumentBuilder createDocumentBuilder();



  /**

   * @return a new SAX parser instance.

   */

  XMLReader createXMLReader();



  //--------------------------------------

  /**

   * @return a new XSLProcessor instance.

   */

  XSLProcessor createXSLProcessor();



  /**

   * @return a new XSLQueryEngine instance.

   */

  XSLQueryEngine createXSLQueryEngine();



  /**

   * Creates a new document.

   *

   * @return a new, empty DOM Document.

   */

  Document createDocument();



  // Used for printing subtrees

  /**

   * Creates a new document formatter.

   *

   * @return New document formatter.

   */

  DocumentFormatter createDocumentFormatter();



};
