package atg.xml.tools;

import org.apache.xml.utils.SystemIDResolver;
import atg.xml.XMLFileEntityResolver;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * JAXP (javax.xml.transform) based implementation of XSLProcessor.
 *
 */
public class XSLProcessorImpl 
  implements XSLProcessor
{

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XSLProcessorImpl.java#2 $$Change: 878943 $";


  /**
   * The creator of this object; used to create output documents.
   */
  XMLToolsFactoryImpl mXMLToolsFactory;


  /**
   * Constructor.
   */
  protected XSLProcessorImpl(XMLToolsFactoryImpl pFactory)
  {
    // The factory is kept so the DOM-result overloads can obtain an empty Document to hold the
    // transformation output.
    mXMLToolsFactory = pFactory;
  }



  // ----------------------------------------------------------------------
  // Interface methods
  // ----------------------------------------------------------------------

  /**
   * Transforms a document using the stylesheet named by its xml-stylesheet
   * processing instruction; the result is returned as a DOM document.
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pSourceBaseURI  Base URI of source XML document for resolving
   *                        relative references. Can also be
   *                        <code>null</code>.
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.
   * @param pErrorListener  Optional javax.xml.transform.ErrorListener
   *                        to use to handle errors during the
   *                        transformation.
   */
  public Document process (Document pSourceDocument, String pSourceBaseURI,
                           Map pParams, ErrorListener pErrorListener)
       throws Exception
  {
    // The stylesheet is found through the source document's xml-stylesheet processing instruction,
    // so a document without one fails here with a TransformerException before any output document
    // is created.
    Object transformer = compileAssociatedStylesheet (pSourceDocument,
                                                      pSourceBaseURI);

    Document outputDocument = mXMLToolsFactory.createDocument();

    // The cast cannot fail, because compileStylesheet always returns a Transformer in this class.
    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new DOMResult (outputDocument),
             pErrorListener);

    return outputDocument;
  }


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
   *                        in the XSL document.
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
  public void process (Document pSourceDocument, String pSourceBaseURI,
                       Map pParams, OutputStream pOutputStream,
                       ErrorListener pErrorListener)
       throws Exception
  {
    Object transformer = compileAssociatedStylesheet (pSourceDocument,
                                                      pSourceBaseURI);
    
    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new StreamResult (pOutputStream),
             pErrorListener);

    // Only flush is called, never close; the caller owns the stream and may keep writing to it
    // after the transformation. If the transformation throws, this flush is skipped.
    pOutputStream.flush();
  }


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
   *                        in the XSL document.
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
  public void process (Document pSourceDocument, String pSourceBaseURI,
                       Map pParams, Writer pWriter,
                       ErrorListener pErrorListener)
       throws Exception
  {
    Object transformer = compileAssociatedStylesheet (pSourceDocument,
                                                      pSourceBaseURI);

    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new StreamResult (pWriter),
             pErrorListener);

    // The writer is flushed but not closed, leaving ownership with the caller. An exception from
    // the transformation skips this flush.
    pWriter.flush();
  }



  /**
   * XSL transformation with explicitly provided stylesheet
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pStylesheet     XSL stylesheet, as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.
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
  public void process (Document pSourceDocument, Document pStylesheet,
                       String pStyleBaseURI, Map pParams,
                       OutputStream pOutputStream,
                       ErrorListener pErrorListener)
       throws Exception
  {
    // A DOM stylesheet is compiled anew on every call, so callers that reuse one stylesheet should
    // compile it once and use the Object-stylesheet overloads instead.
    Object transformer = compileStylesheet (pStylesheet, pStyleBaseURI);

    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new StreamResult (pOutputStream),
             pErrorListener);

    // The stream is flushed and left open for the caller; an exception from the transformation
    // skips this flush.
    pOutputStream.flush();
  }


  /**
   * XSL transformation with explicitly provided stylesheet
   *
   * @param pSourceDocument Source XML document, as a DOM.
   * @param pStylesheet     XSL stylesheet, as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   * @param pParams         Optional name-value pairs for parameters used
   *                        in the XSL document.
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
  public void process (Document pSourceDocument, Document pStylesheet,
                       String pStyleBaseURI, Map pParams,
                       Writer pWriter, ErrorListener pErrorListener)
       throws Exception
  {
    // The stylesheet is compiled on every call; a null base URI leaves relative includes and
    // imports to be resolved without a base.
    Object transformer = compileStylesheet (pStylesheet, pStyleBaseURI);

    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new StreamResult (pWriter),
             pErrorListener);

    // The writer is flushed and left open; an exception from the transformation skips this flush.
    pWriter.flush();
  }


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
   *                        in the XSL document.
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
  public Document process (Document pSourceDocument, Document pStylesheet,
                           String pStyleBaseURI, Map pParams,
                           ErrorListener pErrorListener)
       throws Exception
  {
    // Compilation happens before the output document is created, so a stylesheet error throws
    // without allocating a result document.
    Object transformer = compileStylesheet (pStylesheet, pStyleBaseURI);

    Document outputDocument = mXMLToolsFactory.createDocument();
    
    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, pParams,
             new DOMResult (outputDocument),
             pErrorListener);

    return outputDocument;
  }


  /**
   * Transforms an XML document, using a previously compiled stylesheet,
   * and rendering the result to an output stream. A DOM stylesheet is
   * compiled before use.
   */
  public void process (Document pSourceDocument, Object pCompiledStylesheet,
                       Map pParams, OutputStream pOutputStream,
                       ErrorListener pErrorListener)
       throws Exception
  {
    // A raw DOM stylesheet is accepted here as well and is compiled with no base URI, so relative
    // references inside it cannot be resolved against a stylesheet location.
    if (pCompiledStylesheet instanceof Document) {
      process (pSourceDocument, (Document) pCompiledStylesheet, (String) null,
               pParams, pOutputStream, pErrorListener);
      return;
    }

    Transformer transformer;
    try {
      // The ClassCastException is rethrown with the actual class name to make a wrong stylesheet
      // object easy to identify. A null stylesheet passes the cast and fails later in the
      // transformation.
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type "
        + pCompiledStylesheet.getClass().getName()
        + ", JAXP engine expects javax.xml.transform.Transformer.");
    }

    process (new DOMSource (pSourceDocument),
             transformer, pParams,
             new StreamResult (pOutputStream),
             pErrorListener);

    // The stream is flushed but not closed, so the caller may keep using it.
    pOutputStream.flush();
  }


  /**
   * Transforms an XML document, using a previously compiled stylesheet,
   * and rendering the result to a writer output. A DOM stylesheet is
   * compiled before use.
   */
  public void process (Document pSourceDocument, Object pCompiledStylesheet,
                       Map pParams, Writer pWriter,
                       ErrorListener pErrorListener)
       throws Exception
  {
    // A DOM stylesheet is routed to the compiling overload with a null base URI.
    if (pCompiledStylesheet instanceof Document) {
      process (pSourceDocument, (Document) pCompiledStylesheet, (String) null,
               pParams, pWriter, pErrorListener);
      return;
    }

    Transformer transformer;
    try {
      // A null stylesheet passes this cast unchanged; any other non-Transformer object is reported
      // by class name.
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type "
        + pCompiledStylesheet.getClass().getName()
        + ", JAXP engine expects javax.xml.transform.Transformer.");
    }

    process (new DOMSource (pSourceDocument),
             transformer, pParams,
             new StreamResult (pWriter),
             pErrorListener);

    // The writer is flushed but not closed, so the caller keeps ownership.
    pWriter.flush();
  }


  /**
   * Transforms an XML document, using a previously compiled stylesheet;
   * the result is returned as a DOM document. A DOM stylesheet is
   * compiled before use.
   */
  public Document process (Document pSourceDocument, Object pCompiledStylesheet,
                           Map pParams, ErrorListener pErrorListener)
       throws Exception
  {
    // A DOM stylesheet is compiled with a null base URI and the DOM-result overload is used.
    if (pCompiledStylesheet instanceof Document) {
      return process (pSourceDocument, (Document) pCompiledStylesheet,
                      (String) null, pParams, pErrorListener);
    }

    Transformer transformer;
    try {
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type "
        + pCompiledStylesheet.getClass().getName()
        + ", Xalan expects javax.xml.transform.Transformer");
    }

    // The output document is created only after the stylesheet type has been checked, so a bad
    // stylesheet object fails before anything is allocated.
    Document outputDocument = mXMLToolsFactory.createDocument();

    process (new DOMSource (pSourceDocument),
             transformer, pParams,
             new DOMResult (outputDocument),
             pErrorListener);

    return outputDocument;
  }


  /**
   * Compiles an XSL stylesheet.
   * @param pStylesheet     XSL stylesheet, either as an InputSource.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   */
  public Object compileStylesheet (InputSource pStylesheet, String pStyleBaseURI)
       throws Exception
  {
    SAXSource xsl = new SAXSource (pStylesheet);
    // The system id is set only when a base URI is given, so the SAXSource keeps whatever system
    // id the InputSource already carries.
    if (pStyleBaseURI != null) xsl.setSystemId (pStyleBaseURI);

    return compileStylesheet (xsl);
  }


  /**
   * Compiles an XSL stylesheet.
   * @param pStylesheet     XSL stylesheet, either as a DOM.
   * @param pStyleBaseURI   Base URI of source XSL document for resolving
   *                        relative URLs. For further discussion, see
   *                        information on pSourceBaseURI (process() method).
   */
  public Object compileStylesheet (Document pStylesheet, String pStyleBaseURI)
       throws Exception
  {
    DOMSource xsl = new DOMSource (pStylesheet);
    // Without a base URI a DOM stylesheet has no system id, and relative xsl:include or xsl:import
    // targets then have nothing to resolve against.
    if (pStyleBaseURI != null) xsl.setSystemId (pStyleBaseURI);

    return compileStylesheet (xsl);
  }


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
  public Object compileAssociatedStylesheet (Document pSourceDocument,
                                             String pSourceBaseURI)
       throws Exception
  {
    DOMSource xml = new DOMSource (pSourceDocument);
    // The base URI becomes the source's system id, which the factory uses to resolve a relative
    // href in the xml-stylesheet processing instruction.
    if (pSourceBaseURI != null) xml.setSystemId (pSourceBaseURI);
    
    // Load the stylesheet
    TransformerFactory factory = getTransformerFactoryInstance();
    // The resolver records the absolute URI it resolves, so the stylesheet's real location can be
    // read back from it after lookup.
    BaseResolver resolver = new BaseResolver (pSourceBaseURI);
    factory.setURIResolver (resolver);

    // Null title, media and charset ask the factory for the default associated stylesheet and do
    // not filter by those attributes.
    String title = null;
    String media = null;
    String charset = null;
    Source pStylesheet =
      factory.getAssociatedStylesheet (xml, media, title, charset);

    // A null result covers a missing processing instruction, a badly formed one and a stylesheet
    // that could not be opened; all three become this single exception.
    if (pStylesheet == null) {
      throw new TransformerException(
        "No <?xml-stylesheet?> processing instruction found in source XML "
        + "document; or processing instruction has incorrect format, such "
        + "as wrong media 'type'; or cannot open XSL stylesheet "
        + "at the given 'href' location."
      );
    }
    
    // The system id is replaced with the resolved stylesheet location so that relative includes
    // and imports inside the stylesheet resolve against the stylesheet itself, not the source
    // document. This must run after getAssociatedStylesheet, because only then has the resolver
    // recorded the URI.
    pStylesheet.setSystemId (resolver.getSystemId());

    // Compile the stylesheet
    return compileStylesheet (pStylesheet);
  }


  /**
   * Given a compiled stylesheet object, gets the expected MIME type, which
   * can be passed on to resulting document.
   */
  public String getContentType (Object pStylesheet)
       throws Exception
  {
    // Only a Transformer is accepted; any other object throws ClassCastException.
    Transformer transformer =
      (Transformer) pStylesheet;

    // If the stylesheet sets no media type or encoding, whatever the transformer reports for each
    // is concatenated as-is, so a null becomes the text "null". Example: "text/html" and "UTF-8"
    // give "text/html; charset=UTF-8".
    return (transformer.getOutputProperty (OutputKeys.MEDIA_TYPE)
            + "; charset=" 
            + transformer.getOutputProperty (OutputKeys.ENCODING));
  }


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
  public boolean setDefaultContentType (Object pStylesheet, String pMediaType,
                                        String pEncoding)
       throws Exception
  {
    Transformer transformer =
      (Transformer) pStylesheet;
    
    boolean override = false;

    // getOutputProperties lists only properties set explicitly, not defaults, so a null here means
    // the XSL did not set the media type.
    Object xslMediaType =
      transformer.getOutputProperties().get (OutputKeys.MEDIA_TYPE);

    // As with the media type, null means the stylesheet did not set an encoding itself.
    Object xslEncoding =
      transformer.getOutputProperties().get (OutputKeys.ENCODING);

    // Set MEDIA-TYPE to overriding value, if needed

    if (pMediaType != null && xslMediaType == null)
    {
      // Strip out '; charset' portion, if needed (this routine overrides
      // encoding properly, we have to make sure we are only setting the
      // 'type/subtype' portion)

      int pos = pMediaType.indexOf (';');
      // Only type/subtype is kept, because the encoding is set separately. For example,
      // "text/html; charset=UTF-8" becomes "text/html".
      if (pos != -1) pMediaType = pMediaType.substring (0, pos);
      
      transformer.setOutputProperty (OutputKeys.MEDIA_TYPE, pMediaType);

      // The flag is set whenever either property is overridden, so the method returns true if one
      // or both values changed.
      override = true;
    }


    // Set ENCODING to overriding value, if needed

    if (pEncoding != null && xslEncoding == null)
    {
      transformer.setOutputProperty (OutputKeys.ENCODING, pEncoding);

      override = true;
    }

    return override;
  }



  /**
   * Resets all XSL output properties associated with a given stylesheet,
   * and re-sets the 'method' property to 'html'. This allows reuse of
   * a compiled stylesheet.
   */
  public void resetOutputProperties (Object pStylesheet)
       throws Exception
  {
    Transformer transformer =
      (Transformer) pStylesheet;

    // Passing null clears every output property that was set through the API, including any
    // earlier defaults; method is then set back to html, matching what compileStylesheet applies.
    transformer.setOutputProperties (null);

    setDefaultMethod (transformer, "html");
  }





  // ----------------------------------------------------------------------
  // Methods that are not intended to be part of the interface
  // ----------------------------------------------------------------------


  /**
   * Transforms an XML document.
   *
   * @param pSource             source to use as input
   * @param pTransformer        transformer for output
   * @param pParams             input parameters
   * @param pResult             the result of this transformation.
   * @param pErrorListener      Any error listener
   */
  protected void process(Source pSource, Transformer pTransformer,
                         Map pParams, Result pResult,
                         ErrorListener pErrorListener)
       throws Exception
  {
    // An empty map is treated like null, so it does not force parameter setup.
    boolean hasParams =
      (pParams != null && ! pParams.isEmpty());

    // Always lock: even with no parameters and no listener, a shared Transformer does not
    // tolerate concurrent use.

      synchronized (pTransformer) {

        // Set error listener, if needed

        if (pErrorListener != null)
          pTransformer.setErrorListener (pErrorListener);


        // Set parameters, if needed
    
        if (hasParams)
        {
          // Parameter names must be Strings, or this cast throws ClassCastException before the
          // transformation begins.
          Iterator itr = pParams.entrySet().iterator();
          while (itr.hasNext()) 
          {
            // Setting parameters, transforming and clearing all run under one lock, so another
            // caller's parameters cannot be mixed into this run.
            Map.Entry entry = (Map.Entry) itr.next();
              
            pTransformer.setParameter
              ((String) entry.getKey(), entry.getValue());

          }
        }

        // Perform transformation

        pTransformer.transform (pSource, pResult);

        // Clear out parameters now that our transformation has ended,
        // so they don't linger around

        if (hasParams) pTransformer.clearParameters();

      } // end of synchronized block
  }



  /**
   * Sets a default output method for a Transformer, if the
   * XSL has not explicitly set it. If it is set by
   * the XSL, the caller parameter will be ignored.
   *
   * @param pMethod         method to check - if not null,
   *                        will use if there is none in the XSL.
   *
   * @return                true if default method was changed
   */
  protected boolean setDefaultMethod (Object pStylesheet, String pMethod)
       throws Exception
  {
    // Only a Transformer can be passed here; other objects throw ClassCastException.
    Transformer transformer =
      (Transformer) pStylesheet;

    Object explicit =
      transformer.getOutputProperties().get (OutputKeys.METHOD);

    boolean override = false;

    // A null method leaves the stylesheet unchanged and the method returns false.
    if (pMethod != null && explicit == null) {
      transformer.setOutputProperty (OutputKeys.METHOD, pMethod);
      override = true;
    }

    return override;
  }


  /**
   * Compiles an XSL stylesheet.
   * @param pStylesheet     XSL stylesheet, either a SAXSource or DOMSource.
   */
  protected Object compileStylesheet (Source pStylesheet)
       throws Exception
  {
    // Compile the stylesheet

    Transformer result;
    
    // The current context loader is saved so it can be restored in the finally block, even when
    // compilation throws.
    ClassLoader saved =
      Thread.currentThread().getContextClassLoader();
    
    try {
      // The context loader is switched to this class's loader so the factory, and any classes it
      // loads while compiling, come from the same loader as this class and not from the caller's.
      Thread.currentThread().setContextClassLoader (getClass().getClassLoader());
      
      TransformerFactory factory = getTransformerFactoryInstance();

      // The resolver uses the stylesheet's system id as its base, so relative includes and imports
      // resolve against the stylesheet's location. A null id gives the resolver a null base.
      BaseResolver resolver = new BaseResolver
        ((pStylesheet != null) ? pStylesheet.getSystemId() : null);

      factory.setURIResolver (resolver);
      
      result = factory.newTransformer (pStylesheet);
    }
    finally {
      Thread.currentThread().setContextClassLoader (saved);
    }
    
    // The html method is applied only when the stylesheet declares none; this runs after the
    // context loader has been restored.
    setDefaultMethod (result, "html");

    // The returned object is always a Transformer, which every other method in this class casts
    // the stylesheet to.
    return result;
  }


  /**
   * Instantiates a javax.xml.transform.TransformerFactory object, with
   * this class's ClassLoader temporarily set as the Thread Context
   * ClassLoader. The previous context ClassLoader is restored on exit.
   * 
   * @return javax.xml.transform.TransformerFactory instance for our XSLT
   *         implementation
   */
  public TransformerFactory getTransformerFactoryInstance() {
    
    ClassLoader saved =
      Thread.currentThread().getContextClassLoader();

    try {
    
      // The loader is taken from the class literal rather than getClass(), so a subclass from
      // another loader still gets this class's loader.
      ClassLoader loader = XSLProcessorImpl.class.getClassLoader();
      
      Thread.currentThread().setContextClassLoader (loader);
    
      // newTransformerFactory is an overridable hook; the swapped context loader only matters if
      // the override uses it.
      return newTransformerFactory();

    } // end of try clause for resetting the context classloader
    finally {
      // The caller's context loader is restored even if factory creation throws.
      Thread.currentThread().setContextClassLoader (saved);
    }
    
  }


  /**
   * Instantiates a javax.xml.transform.TransformerFactory object, for internal
   * use only, with this class's ClassLoader temporarily set as the Thread
   * Context ClassLoader. The previous context ClassLoader is restored on
   * exit.
   * 
   * @return javax.xml.transform.TransformerFactory instance for our XSLT
   *         implementation
   */
  /* package */static TransformerFactory getTransformerFactory() {
    
    ClassLoader saved =
      Thread.currentThread().getContextClassLoader();

    try {

      ClassLoader loader =
          XSLProcessorImpl.class.getClassLoader();
      Thread.currentThread().setContextClassLoader(loader);
      
      // This static variant skips the overridable hook and always uses the default JAXP lookup.
      return TransformerFactory.newInstance();
      
    } // end of try clause for resetting the context classloader
    finally {
      Thread.currentThread().setContextClassLoader (saved);
    }
    
  }
  
  
  /**
   * Returns a new javax.xml.transform.TransformerFactory instance.  Subclasses
   * can override this method to return their own transformer factory.
   * 
   * @return new TransformerFactory object.
   */
  public TransformerFactory newTransformerFactory() {
    return TransformerFactory.newInstance();
  }

  // ----------------------------------------------------------------------
  // Backwards compatibility methods for callers of the older
  // PrintWriter-based API.
  // ----------------------------------------------------------------------


  /**
   * Backwards compatibility method; uses PrintWriter API. The result is
   * returned as a DOM document.
   */
  public Document process(Document pSourceDocument, PrintWriter pDiagnosticsWriter)
       throws Exception
  {
    // With no diagnostics writer the listener stays null, so errors surface only as thrown
    // exceptions.
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener (pDiagnosticsWriter);
    }

    // A null base URI means the stylesheet href in the processing instruction must resolve without
    // a base.
    return process (pSourceDocument, (String)null, (Map)null,
                    pErrorListener);
  }


  /**
   * Backwards compatibility method; uses PrintWriter API, but note the
   * reversal of pResultWriter and pDiagnosticsWriter.
   */
  public void process(Document pSourceDocument, Document pStyleDocument,
                      String pStyleBaseURI, PrintWriter pResultWriter,
                      PrintWriter pDiagnosticsWriter)
       throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener (pDiagnosticsWriter);
    }

    Object transformer = compileStylesheet (pStyleDocument, pStyleBaseURI);

    // No flush is made here, so the caller has to flush pResultWriter.
    process (new DOMSource (pSourceDocument),
             (Transformer) transformer, (Map) null,
             new StreamResult (pResultWriter),
             pErrorListener);
  }


  /**
   * Backwards compatibility method; uses PrintWriter API, but note the
   * reversal of pResultWriter and pDiagnosticsWriter.
   */
  public Document process(Document pSourceDocument, Document pStyleDocument,
                          String pStyleBaseURI, PrintWriter pDiagnosticsWriter)
       throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener (pDiagnosticsWriter);
    }

    // The DOM result overload is used, so nothing is written to a result writer.
    return process (pSourceDocument, pStyleDocument, pStyleBaseURI,
                    (Map) null, pErrorListener);
  }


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
  public void process(InputSource pSourceDocument,
                      InputSource pStyleDocument,
                      PrintWriter pResultWriter, PrintWriter pDiagnosticsWriter)
       throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener (pDiagnosticsWriter);
    }

    // A null base URI keeps any system id already set on the InputSource.
    Object transformer = compileStylesheet (pStyleDocument, null);

    // No flush is made; the caller is responsible for pResultWriter.
    process (new SAXSource (pSourceDocument),
             (Transformer) transformer, (Map) null,
             new StreamResult (pResultWriter),
             pErrorListener);
  }



  // ----------------------------------------------------------------------
  // Helper classes
  // ----------------------------------------------------------------------

  // A 'base resolver', capable of resolving relative URLs against a base.
  // The last resolved URI is kept so it can be used as the system id of
  // a stylesheet found through an xml-stylesheet PI.


  private class BaseResolver implements URIResolver {

    /**
     * Each resolver has its own entity resolver, which supplies the actual content for a resolved
     * URI.
     */
    private EntityResolver mEr = 
      new XMLFileEntityResolver();

    private String mBase;

    private String mUri;

    BaseResolver (String base) {
      mBase = base;
      mUri  = null;
    }

    /**
     * Each href resolves against the base passed by the engine, the location of the stylesheet
     * that refers to it; the base given at construction is used when none is passed.
     */
    public Source resolve(String href, String base)
         throws TransformerException {

      // Set 'systemId' to our URI (this can get to Transformer)
      mUri = SystemIDResolver.getAbsoluteURI(href, (base != null) ? base : mBase);

      if (mUri.indexOf(":/") == -1) {
        mUri = "file:///" + mUri.replace('\\', '/');
      }

      try {
        // Get source (+ resolved location + content); the source keeps the resolved URI as its
        // system id, which the engine then passes as the base of the imports inside it.
        SAXSource source = new SAXSource(mEr.resolveEntity((String) null, mUri));
        source.setSystemId(mUri);
        return (Source) source;
      } catch (Exception e) {
        // Returning null on failure lets the processor fall back to its own resolution, while mUri
        // still records the attempted location.
        return null;
      }
    }

    public String getSystemId() {
      // The last URI resolved, or null if resolve was never called.
      return mUri;
    }

  }


}
