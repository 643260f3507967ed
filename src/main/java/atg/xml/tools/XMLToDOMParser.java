package atg.xml.tools;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;

/**

 * A version-independent interface for a DOM parser.  This allows clients to use

 * a consistent interface while obscuring some aspects of the implementation of

 * the DOM parser.  An advantage of this is that it allows the DOM

 * implementation to be changed without code changes.

 *

 */

public interface XMLToDOMParser {

    /**
     * The version of this class.
     */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XMLToDOMParser.java#2 $$Change: 878943 $";

  /**

   * Parses the XML document read from the given input source.

   *

   * @param pInput the SAX input source to parse.

   * @param pValidate Indicates whether the parser should be validating or not.

   * @param pErrorHandler The parser error handler to use when reporting errors.

   * @return The DOM Document that is built from the parsed input.

   */

  Document parse (InputSource pInput, boolean pValidate, ErrorHandler pErrorHandler)

    throws Exception;



	/**

	 * Parse the input stream as XML and return the document object.

	 * @param pInput input stream.

	 * @param pValidate true when DTD validation must be done.

	 * @param pErrorHandler error handler to use.

	 * @return the parsed document.

	 * @exception Exception parsing error.

	 */

	Document parse(InputStream pInput, boolean pValidate, ErrorHandler pErrorHandler)

    throws Exception;

  /**

   * Registers an entity resolver.

   *

   * @param pEntityResolver The entity resolver to use while parsing.

   */

  void setEntityResolver(EntityResolver pEntityResolver);



  /**

   * Sets a parser feature on the underlying SAX2 parser.

   *

   * @param name The fully qualified name of the parser feature.

   * @param state The requested state of the feature (true = on or false = off).

   */

  void setFeature (String name, boolean state) throws Exception;



}
