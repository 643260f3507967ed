package atg.xml.tools;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map;

import javax.xml.transform.ErrorListener;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XML / XSL Processing interface.
 *
 */
public interface XSLProcessor {

  // Version marker
  String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XSLProcessor.java#2 $$Change: 878943 $";


  /* ---------------------------------------------------------------------
   * Interface methods
   */

  /**
   * Transforms a document using the stylesheet named by its xml-stylesheet
   * processing instruction; the result is returned as a DOM document.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pSourceBaseURI  Base URI of source XML document for resolving
   *                        relative references. Can also be
   *                        <code>null</code>.
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation.
   */
  Document process (Document pSourceDocument, String pSourceBaseURI,
                    Map pParams, ErrorListener pErrorListener)
       throws Exception;

  /**
   * Transforms a document using the stylesheet named by its xml-stylesheet
   * processing instruction.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pSourceBaseURI  Base URI of source XML document for resolving
   *                        relative references (xsl:include/import,
   *                        document(), node-set() etc.). Can be absolute or
   *                        relative URI. Can also be <code>null</code>, in
   *                        which case references will be resolved
   *                        correspondingly, but may result in an
   *                        TransformerException if they cannot be resolved.
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pOutputStream   Receives the output of the XML / XSL Transformation.
   *                        <b>Note:</b> the output stream is <i>NOT</i> closed
   *                        by the XSL processor. Successful transformations
   *                        (and failed ones that have created their output)
   *                        will, as a minimum, call flush() against
   *                        pOutputStream.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation. If <code>null</code>, the caller
   *                        will need to capture any errors thrown by this
   *                        method (any errors that will be thrown - such
   *                        as SAXParseException, TransformerException etc.
   *                        will likely be conditions such as a failed open()
   *                        on the href in an xml-stylesheet processing
   *                        instruction, but sometimes the failure mode of
   *                        a transformer is dependant on its implementation,
   *                        so it is important to catch the errors to
   *                        determine exactly what happened).
   */
  void process (Document pSourceDocument, String pSourceBaseURI, Map pParams,
                OutputStream pOutputStream, ErrorListener pErrorListener)
       throws Exception;

  /**
   * Transforms a document using the stylesheet named by its xml-stylesheet
   * processing instruction.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pSourceBaseURI  Base URI of source XML document for resolving
   *                        relative references (xsl:include/import,
   *                        document(), node-set() etc.). Can be absolute or
   *                        relative URI. Can also be <code>null</code>, in
   *                        which case references will be resolved
   *                        correspondingly, but may result in an
   *                        TransformerException if they cannot be resolved.
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pWriter         Receives the output of the XML / XSL Transformation.
   *                        <b>Note:</b> the writer is <i>NOT</i> closed
   *                        by the XSL processor. Successful transformations
   *                        (and failed ones that have created their output)
   *                        will, as a minimum, call flush() against pWriter.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation. If <code>null</code>, the caller
   *                        will need to capture any errors thrown by this
   *                        method (any errors that will be thrown - such
   *                        as SAXParseException, TransformerException etc.
   *                        will likely be conditions such as a failed open()
   *                        on the href in an xml-stylesheet processing
   *                        instruction, but sometimes the failure mode of
   *                        a transformer is dependant on its implementation,
   *                        so it is important to catch the errors to
   *                        determine exactly what happened).
   */
  void process (Document pSourceDocument, String pSourceBaseURI, Map pParams,
                Writer pWriter, ErrorListener pErrorListener)
       throws Exception;

  /**
   * XSL transformation with explicitly provided stylesheet
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pStylesheet     XSL stylesheet, as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pOutputStream   Receives the output of the XML / XSL Transformation.
   *                        <b>Note:</b> the output stream is <i>NOT</i> closed
   *                        by the XSL processor. Successful transformations
   *                        (and failed ones that have created their output)
   *                        will, as a minimum, call flush() against
   *                        pOutputStream.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation. If <code>null</code>, the caller
   *                        will need to capture any errors thrown by this
   *                        method (any errors that will be thrown - such
   *                        as SAXParseException, TransformerException etc.
   *                        will likely be conditions such as a failed open()
   *                        on the href in an xml-stylesheet processing
   *                        instruction, but sometimes the failure mode of
   *                        a transformer is dependant on its implementation,
   *                        so it is important to catch the errors to
   *                        determine exactly what happened).
   */
  void process (Document pSourceDocument, Document pStylesheet,
                String pStyleBaseURI, Map pParams, OutputStream pOutputStream,
                ErrorListener pErrorListener)
       throws Exception;

  /**
   * XSL transformation with explicitly provided stylesheet
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pStylesheet     XSL stylesheet, as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pWriter         Receives the output of the XML / XSL Transformation.
   *                        <b>Note:</b> the writer is <i>NOT</i> closed
   *                        by the XSL processor. Successful transformations
   *                        (and failed ones that have created their output)
   *                        will, as a minimum, call flush() against pWriter.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation. If <code>null</code>, the caller
   *                        will need to capture any errors thrown by this
   *                        method (any errors that will be thrown - such
   *                        as SAXParseException, TransformerException etc.
   *                        will likely be conditions such as a failed open()
   *                        on the href in an xml-stylesheet processing
   *                        instruction, but sometimes the failure mode of
   *                        a transformer is dependant on its implementation,
   *                        so it is important to catch the errors to
   *                        determine exactly what happened).
   */
  void process (Document pSourceDocument, Document pStylesheet,
                String pStyleBaseURI, Map pParams, Writer pWriter,
                ErrorListener pErrorListener)
       throws Exception;


  /**
   * XSL transformation with explicitly provided stylesheet; result (as a
   * DOM document) is returned from this method.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pStylesheet     XSL stylesheet, as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.  If <code>null</code>, no
   *                        parameters will be passed to the XSLT processor.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation. If <code>null</code>, the caller
   *                        will need to capture any errors thrown by this
   *                        method (any errors that will be thrown - such
   *                        as SAXParseException, TransformerException etc.
   *                        will likely be conditions such as a failed open()
   *                        on the href in an xml-stylesheet processing
   *                        instruction, but sometimes the failure mode of
   *                        a transformer is dependant on its implementation,
   *                        so it is important to catch the errors to
   *                        determine exactly what happened).
   */
  Document process (Document pSourceDocument, Document pStylesheet,
                    String pStyleBaseURI, Map pParams,
                    ErrorListener pErrorListener)
       throws Exception;


  /**
   * Compiles an XSL stylesheet.
   * @param pStylesheet     XSL stylesheet, either as an InputSource.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   */
  Object compileStylesheet (InputSource pStylesheet, String pStyleBaseURI)
       throws Exception;

  /**
   * Compiles an XSL stylesheet.
   * @param pStylesheet     XSL stylesheet, either as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   */
  Object compileStylesheet (Document pStylesheet, String pStyleBaseURI)
       throws Exception;

  /**
   * Compiles an XSL stylesheet, directly from the xml-stylesheet processing
   * instruction embedded in an XML document.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pSourceBaseURI  Base URI of source XML document for resolving
   *                        relative references (xsl:include/import,
   *                        document(), node-set() etc.). Can be absolute or
   *                        relative URI. Can also be <code>null</code>, in
   *                        which case references will be resolved
   *                        correspondingly, but may result in an
   *                        TransformerException if they cannot be resolved.
   *
   * @return compiled stylesheet (implementation specific).
   */
  Object compileAssociatedStylesheet (Document pSourceDocument,
                                      String pSourceBaseURI)
       throws Exception;
  

  /**
   * Given a compiled stylesheet object, gets the expected MIME type, which
   * can be passed on to resulting document.
   */
  String getContentType (Object pStylesheet)
       throws Exception;

  /**
   * Sets a default media-type and character encoding for a Transformer, if the
   * XSL has not explicitly set them. If either (or both) of these is set by
   * the XSL, the caller parameter will be ignored.
   *
   * If media-type is changed, it will be converted to the 'first part'
   * media value (when employing the 'type/subtype;parameter' format),
   * so that only the 'type/subtype' portion is set as the output property.
   *
   * @param pMediaType defined media (MIME) type to check - if not null,
   *                   will use if there is none in the XSL.
   * @param pEncoding defined encoding (IANA valid value) to check - if not
   *                  null, will use if there is none in the XSL.
   *
   * @return <code>true</code> if either or both values are changed, else
   *         <code>false</code>.
   */
  boolean setDefaultContentType (Object pStylesheet, String pMediaType,
                                 String pEncoding)
       throws Exception;


  /**
   * Resets all XSL output properties associated with a given stylesheet,
   * and re-sets the 'method' property to 'html'. This allows reuse of
   * a compiled stylesheet.
   */
  void resetOutputProperties (Object pStylesheet)
       throws Exception;


  /**
   * Transforms an XML document, using a previously compiled stylesheet,
   * and rendering the result to an output stream.
   *
   * @param pSourceDocument     document to use as input
   * @param pCompiledStylesheet result from compileStylesheet or
   *                            compileAssociatedStylesheet
   * @param pParams             input parameters
   * @param pOutputStream       receives the output of the transformation.
   * @param pErrorListener      Optional javax.xml.transform.ErrorListener
   *                            to use to handle errors during the
   *                            transformation. If <code>null</code>, the caller
   *                            will need to capture any errors thrown by this
   *                            method (any errors that will be thrown - such
   *                            as SAXParseException, TransformerException etc.
   *                            will likely be conditions such as a failed open()
   *                            on the href in an xml-stylesheet processing
   *                            instruction, but sometimes the failure mode of
   *                            a transformer is dependant on its implementation,
   *                            so it is important to catch the errors to
   *                            determine exactly what happened).
   */
  void process (Document pSourceDocument, Object pCompiledStylesheet,
                Map pParams, OutputStream pOutputStream,
                ErrorListener pErrorListener)
       throws Exception;


  /**
   * Transforms an XML document, using a previously compiled stylesheet,
   * and rendering the result to a writer output.
   *
   * @param pSourceDocument     document to use as input
   * @param pCompiledStylesheet result from compileStylesheet or
   *                            compileAssociatedStylesheet
   * @param pParams             input parameters
   * @param pWriter             receives the output of the transformation.
   * @param pErrorListener      Optional javax.xml.transform.ErrorListener
   *                            to use to handle errors during the
   *                            transformation. If <code>null</code>, the caller
   *                            will need to capture any errors thrown by this
   *                            method (any errors that will be thrown - such
   *                            as SAXParseException, TransformerException etc.
   *                            will likely be conditions such as a failed open()
   *                            on the href in an xml-stylesheet processing
   *                            instruction, but sometimes the failure mode of
   *                            a transformer is dependant on its implementation,
   *                            so it is important to catch the errors to
   *                            determine exactly what happened).
   */
  void process (Document pSourceDocument, Object pCompiledStylesheet,
                Map pParams, Writer pWriter, ErrorListener pErrorListener)
       throws Exception;



  /**
   * Transforms an XML document, using a previously compiled stylesheet.
   *
   * @param pSourceDocument     document to use as input
   * @param pCompiledStylesheet result from compileStylesheet or
   *                            compileAssociatedStylesheet
   * @param pParams             input parameters
   * @param pErrorListener      Optional javax.xml.transform.ErrorListener
   *                            to use to handle errors during the
   *                            transformation. If <code>null</code>, the caller
   *                            will need to capture any errors thrown by this
   *                            method (any errors that will be thrown - such
   *                            as SAXParseException, TransformerException etc.
   *                            will likely be conditions such as a failed open()
   *                            on the href in an xml-stylesheet processing
   *                            instruction, but sometimes the failure mode of
   *                            a transformer is dependant on its implementation,
   *                            so it is important to catch the errors to
   *                            determine exactly what happened).
   */
  Document process (Document pSourceDocument, Object pCompiledStylesheet,
                    Map pParams, ErrorListener pErrorListener)
       throws Exception;


  /* ---------------------------------------------------------------------
   * Backwards compatibility methods for callers of the older
   * PrintWriter-based API.
   */

  /**
   * Backwards compatibility method; uses PrintWriter API. The result is
   * returned as a DOM document.
   */
  Document process(Document pSourceDocument, PrintWriter pDiagnosticsWriter)
    throws Exception;


  /**
   * Backwards compatibility method; uses PrintWriter API, but note the
   * reversal of pResultWriter and pDiagnosticsWriter.
   */
  Document process(Document pSourceDocument, Document pStyleDocument,
                   String pStyleBaseURI, PrintWriter pDiagnosticsWriter)
    throws Exception;


  /**
   * Backwards compatibility method; uses PrintWriter API, but note the
   * reversal of pResultWriter and pDiagnosticsWriter.
   */
  void process(Document pSourceDocument, Document pStyleDocument,
               String pStyleBaseURI, PrintWriter pResultWriter,
               PrintWriter pDiagnosticsWriter)
    throws Exception;


  /**
   * Backwards compatibility method; uses PrintWriter API, but note the
   * reversal of pResultWriter and pDiagnosticsWriter
   *
   * @param pSourceDocument XML source document encapsulated in a SAX
   *                        InputSource.
   * @param pStyleDocument  Stylesheet encapsulated in a SAX InputSource.
   * @param pResultWriter   The print writer to write the results to.
   * @param pDiagnosticsWriter The print writer to write diagnostics to.
   */
  void process(InputSource pSourceDocument, InputSource pStyleDocument,
               PrintWriter pResultWriter, PrintWriter pDiagnosticsWriter)
    throws Exception;

}
