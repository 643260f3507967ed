package atg.xml.tools.jax;

import org.apache.xml.utils.SystemIDResolver;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.PrintingErrorListener;
import atg.xml.tools.XSLProcessor;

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

public class JAXXSLProcessor implements XSLProcessor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/jax/JAXXSLProcessor.java#2 $$Change: 878943 $";
  
  //---------------------------------------------------------------------------
  // XSLProcessor interfaces
  //---------------------------------------------------------------------------

  JAXXMLToolsFactory mXMLToolsFactory;
  
  JAXXSLProcessor(JAXXMLToolsFactory pFactory) {
    mXMLToolsFactory = pFactory;
  }
  
  /**
   *  Apply an XSLT stylesheet, referenced through an XML processing
   *  instruction inside the source XML document whose content and
   *  stream are in <code>pSourceDocument</code> and
   *  <code>pSourceBaseURI</code>, to transform the source XML document
   *  into a DOM document.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.  It
   *    must contain an XSL stylesheet specification via a
   *    <code>&lt;?xml-stylesheet?&gt;</code> processing instruction.
   *  @param  pSourceBaseURI   Fully qualified URI string representing
   *    the location of <code>pSourceDocument</code>.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *         
   *  @throws Exception
   *  
   *  @see javax.xml.transform.TransformerFactory#getAssociatedStylesheet
   */
  public Document process(Document pSourceDocument, 
                          String pSourceBaseURI, Map pParams,
                          ErrorListener pErrorListener)
     throws Exception
  {
    // Compiled on every call; nothing is cached here.
    Object transformer = compileAssociatedStylesheet(pSourceDocument, 
                                                     pSourceBaseURI);

    Document outputDocument = mXMLToolsFactory.createDocument();

    process(new DOMSource(pSourceDocument), (Transformer) transformer, 
            pParams, new DOMResult(outputDocument), pErrorListener);

    return outputDocument;
  }

  
  /**
   *  Apply an XSLT stylesheet, referenced through an XML processing
   *  instruction inside the source XML document whose content and
   *  stream are in <code>pSourceDocument</code> and
   *  <code>pSourceBaseURI</code>, to transform the source XML document
   *  and write the result to an output stream.
   *  <p>
   *  The XSLT stylesheet specification has the format
   *  <pre>
   *   &lt;?xml-stylesheet type="text/xsl" href="stylsheet URI"?&gt;
   *  </pre>
   *
   *  @param  pSourceDocument  DOM document to be transformed.  It must
   *    contain an XSL stylesheet specification via a
   *    <code>&lt;?xml-stylesheet?&gt;</code> processing instruction.
   *  @param  pSourceBaseURI   Fully qualified URI string representing
   *    the location of <code>pSourceDocument</code>. It is used as a base 
   *    location to resolve relative references in the XLS stylesheet.
   *  @param  pParams   param key/value pairs passed to stylsheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pOutputStream  Output stream to write the result of the
   *    transformation.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *         
   *  @throws Exception
   *  @see javax.xml.transform.TransformerFactory#getAssociatedStylesheet
   */
  public void process(Document pSourceDocument, String pSourceBaseURI,
                      Map pParams, OutputStream pOutputStream,
                      ErrorListener pErrorListener)
     throws Exception
  {
    Object transformer = compileAssociatedStylesheet(pSourceDocument, 
                                                     pSourceBaseURI);

    process(new DOMSource(pSourceDocument), (Transformer) transformer,
            pParams, new StreamResult(pOutputStream), pErrorListener);
    // The stream is flushed, not closed; the caller still owns it.
    pOutputStream.flush();
  }
  
      
  /**
   * Apply an XSLT stylesheet, referenced through an XML processing
   * instruction inside the source XML document whose content and
   * stream are in <code>pSourceDocument</code> and
   * <code>pSourceBaseURI</code>, to transform the source XML document
   * and write the result to a character stream.
   *  <p>
   *  The XSLT stylesheet specification has the format
   *  <pre>
   *   &lt;?xml-stylesheet type="text/xsl" href="stylsheet URI"?&gt;
   *  </pre>
   *
   *  @param pSourceDocument   DOM document to be transformed.  It must
   *    contain an XSL stylesheet specification via a
   *    <code>&lt;?xml-stylesheet?&gt;</code> processing instruction.
   *  @param pSourceBaseURI   Fully qualified URI string representing
   *    the location of <code>pSourceDocument</code>. It is used as a 
   *    base location to resolve relative references in the XLS 
   *    stylesheet.
   *  @param pParams   param key/value pairs passed to stylsheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param pWriter   Character stream  to write the result of the
   *    transformation.
   *  @param pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   *  @see javax.xml.transform.TransformerFactory#getAssociatedStylesheet
   */
  public void process (Document pSourceDocument, String pSourceBaseURI,
                       Map pParams, Writer pWriter,
                       ErrorListener pErrorListener)
     throws Exception
  {
    Object transformer = compileAssociatedStylesheet(pSourceDocument, 
                                                     pSourceBaseURI);

    process(new DOMSource(pSourceDocument), (Transformer) transformer, 
            pParams, new StreamResult(pWriter), pErrorListener);
    // Flushed, not closed; the caller still owns the writer.
    pWriter.flush();
  }


  /**
   * Transform the source XML document whose content and stream are in
   * <code>pSourceDocument</code> into an output stream, using an XSLT
   * stylesheet whose content is in <code>pStyleDocument</code> and
   * stream is <code>pStyleBaseURI</code>.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param  pStyleDocument   DOM representation of XSL stylesheet
   *    to use for transformation.
   *  @param  pStyleBaseURI   Fully qualified URI string representing
   *    the XSL stylesheet resource location.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString
   *          behavior.
   *  @param  pOutputStream   OutputStream containing the result of
   *          the transformation.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   */
  public void process(Document pSourceDocument, 
                      Document pStyleDocument, String pStyleBaseURI,
                      Map pParams, OutputStream pOutputStream,
                      ErrorListener pErrorListener)
    throws Exception
  {
    Object transformer = compileStylesheet(pStyleDocument, pStyleBaseURI);

    process(new DOMSource(pSourceDocument), (Transformer) transformer,
            pParams, new StreamResult(pOutputStream), pErrorListener);
    pOutputStream.flush();
  }


  /**
   * Transform the source XML document whose content and stream are in
   * <code>pSourceDocument</code> into character stream, using an XSLT
   * stylesheet whose content is in <code>pStyleDocument</code> and
   * stream is <code>pStyleBaseURI</code>.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param  pStyleDocument   DOM representation of XSL stylesheet
   *    to use for transformation.
   *  @param  pStyleBaseURI   Fully qualified URI string representing
   *    the XSL stylesheet resource location.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString
   *          behavior.
   *  @param  pWriter   Character stream containing the result of 
   *          the transformation.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   */
  public void process (Document pSourceDocument, 
                       Document pStyleDocument, String pStyleBaseURI,
                       Map pParams, Writer pWriter,
                       ErrorListener pErrorListener)
    throws Exception
  {
    Object transformer = compileStylesheet(pStyleDocument, pStyleBaseURI);
    process(new DOMSource(pSourceDocument), (Transformer) transformer, 
            pParams, new StreamResult(pWriter), pErrorListener);
    pWriter.flush();
  }

    
  /**
   *  Transform the source XML document whose content and stream are in
   *  <code>pSourceDocument</code> into a DOM document, using an XSLT
   *  stylesheet whose content is in <code>pStyleDocument</code> and
   *  stream is <code>pStyleBaseURI</code>.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param  pStyleDocument   DOM representation of XSL stylesheet
   *    to use for transformation.
   *  @param  pStyleBaseURI   Fully qualified URI string representing the
   *    XSL stylesheet resource location.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *         
   *  @throws Exception
   *  
   *  @see javax.xml.transform.TransformerFactory#newTransformer(javax.xml.transform.Source)
   */
  public Document process(Document pSourceDocument, 
                          Document pStyleDocument, String pStyleBaseURI,
                          Map pParams, ErrorListener pErrorListener)
    throws Exception
  {
    Object transformer = compileStylesheet(pStyleDocument, pStyleBaseURI);
    Document outputDocument = mXMLToolsFactory.createDocument();

    process(new DOMSource(pSourceDocument), (Transformer) transformer,
            pParams, new DOMResult(outputDocument), pErrorListener);

            
    return outputDocument;
  }

  // Methods using a pre-compiled stylesheet


  /**
   *  Apply an XSLT stylesheet (supplied as a pre-compiled opaque
   *  object <code>pCompiledStylesheet</code>) to transform the source
   *  XML document whose content and stream are in
   *  <code>pSourceDocument</code> into an output stream.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param pCompiledStylesheet  An opaque pointer to a pre-compiled
   *    stylesheet object, in the XSL engine's internal format.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pOutputStream  Output stream to write the result of the
   *    transformation.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   */
  public void process(Document pSourceDocument, Object pCompiledStylesheet,
                      Map pParams, OutputStream pOutputStream,
                      ErrorListener pErrorListener)
     throws Exception
  {
    // A Document passed as the "compiled" stylesheet is compiled here on each call, with no base
    // URI, so relative imports in it have nothing to resolve against.
    if (pCompiledStylesheet instanceof Document) {
      process(pSourceDocument, (Document) pCompiledStylesheet, 
              (String) null, pParams, pOutputStream, pErrorListener);
      return;
    }

    Transformer transformer;

    // Rethrown only to name the actual type in the message.
    try {
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type " +
                                   pCompiledStylesheet.getClass().getName()+
                                   ", JAXP engine expects javax.xml.transform.Transformer.");
    }

    process(new DOMSource(pSourceDocument), transformer,
            pParams, new StreamResult(pOutputStream), pErrorListener);
    pOutputStream.flush();

  }

  
  /**
   * Apply an XSLT stylesheet (supplied as a pre-compiled opaque
   * object <code>pCompiledStylesheet</code>) to transform the source
   * XML document whose content and stream are in
   * <code>pSourceDocument</code> into a character stream.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param pCompiledStylesheet  An opaque pointer to a pre-compiled
   *    stylesheet object, in the XSL engine's internal format.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pWriter  Character stream to write the result of the
   *    transformation.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   */
  public void process(Document pSourceDocument, Object pCompiledStylesheet,
                      Map pParams, Writer pWriter, 
		      ErrorListener pErrorListener)
     throws Exception
  {
    // Same Document fallback as the OutputStream variant: compiled per call with a null base URI.
    if (pCompiledStylesheet instanceof Document) {
      process(pSourceDocument, (Document) pCompiledStylesheet, 
              (String) null, pParams, pWriter, pErrorListener);
      return;
    }

    Transformer transformer;

    try {
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type " +
                                   pCompiledStylesheet.getClass().getName()+
                                   ", JAXP engine expects javax.xml.transform.Transformer.");
    }

    process(new DOMSource(pSourceDocument), transformer, 
            pParams, new StreamResult(pWriter), pErrorListener);
    pWriter.flush();
  }

  
  /**
   * Apply an XSLT stylesheet (supplied as a pre-compiled opaque
   * object <code>pCompiledStylesheet</code>) to transform the source
   * XML document whose content and stream are in
   * <code>pSourceDocument</code> into a DOM document.
   *
   *  @param  pSourceDocument   DOM source document to be transformed.
   *  @param pCompiledStylesheet  An opaque pointer to a pre-compiled
   *    stylesheet object, in the XSL engine's internal format.
   *  @param  pParams   param key/value pairs passed to stylesheet.
   *          accepts any java type that has reasonable toString behavior.
   *  @param  pErrorListener  Error listener for processing instructions, 
   *    such as <code>&lt;xsl:message&gt;</code>. Can be <code>null</code>.
   *
   *  @throws Exception
   */
  public Document process(Document pSourceDocument, Object pCompiledStylesheet,
                          Map pParams, ErrorListener pErrorListener)
     throws Exception
  {
    // Same Document fallback: compiled per call with a null base URI.
    if (pCompiledStylesheet instanceof Document) {
      return process(pSourceDocument, (Document) pCompiledStylesheet,
                     (String) null, pParams, pErrorListener);
    }

    Transformer transformer;

    try {
      transformer = (Transformer) pCompiledStylesheet;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Compiled stylesheet object is of type " +
                pCompiledStylesheet.getClass().getName()+
                ", Xalan expects javax.xml.transform.Transformer");
    }

    Document outputDocument = mXMLToolsFactory.createDocument();

    process(new DOMSource(pSourceDocument), transformer,
            pParams, new DOMResult(outputDocument), pErrorListener);
    return outputDocument;
  }
  

  /**
   *  Compile an XSLT stylesheet whose content is in <code>pStylesheet</code>
   *  and stream is <code>pStyleBaseURI</code> and return its contents in an
   *  opaque object.
   *
   *  @param  pStylesheet   Entity representation of XSL stylesheet
   *    to compile.
   *  @param  pStyleBaseURI   Fully qualified URI string representing the
   *    location of the stylesheet resource.
   *  @return
   *    An opaque pointer to the compiled stylesheet object, in the XSL
   *    engine's internal format.
   *
   *  @throws Exception
   */
  public Object compileStylesheet(InputSource pStylesheet, String pStyleBaseURI)
     throws Exception
  {
    SAXSource xsl = new SAXSource(pStylesheet);

    // Without a base URI, relative imports in the stylesheet resolve with a null base.
    if (pStyleBaseURI != null) {
      xsl.setSystemId(pStyleBaseURI);
    }
    
    return compileStylesheet(xsl);
  }
  
  
  /**
   * Compile an XSLT stylesheet whose content is in <code>pStylesheet</code>
   * and stream is <code>pStyleBaseURI</code> and return its contents in an
   * opaque object.
   *
   * @param  pStylesheet   DOM representation of XSL stylesheet to compile.
   * @param  pStyleBaseURI   Fully qualified URI string representing the
   *   location of the stylesheet resource.
   * @return
   *   An opaque pointer to the compiled stylesheet object, in the XSL
   *   engine's internal format.
   *
   * @throws Exception
   */
  public Object compileStylesheet(Document pStylesheet, String pStyleBaseURI)
     throws Exception
  {
    DOMSource xsl = new DOMSource(pStylesheet);

    if (pStyleBaseURI != null) {
      xsl.setSystemId(pStyleBaseURI);
    }
    
    return compileStylesheet(xsl);
  }

  
  /**
   * Compile an XSLT stylesheet, referenced through an XML processing
   * instruction inside the source XML document whose content and
   * stream are in <code>pSourceDocument</code> and
   * <code>pSourceBaseURI</code>, and return its contents in an opaque
   * object. The XSLt stylesheet URI is given in the
   * <code>href</code> attribute of the following format
   * <pre>
   * &lt;?xml-stylesheet type="text/xsl" href="stylsheet URI"?&gt;
   * </pre>
   *
   * @param  pSourceDocument  DOM document to be transformed.  It must
   *   contain an XSL stylesheet specification via a
   *   <code>&lt;?xml-stylesheet&gt;</code> processing instruction.
   * @param  pSourceBaseURI   Fully qualified URI string representing
   *   the location of <code>pSourceDocument</code>. It is used as a base 
   *   location to resolve relative references in the XLS stylesheet.
   * @return
   *   An opaque pointer to the compiled stylesheet object, in the XSL
   *   engine's internal format.
   *
   * @throws Exception
   *
   * @see javax.xml.transform.TransformerFactory#getAssociatedStylesheet(javax.xml.transform.Source, java.lang.String, java.lang.String, java.lang.String)
   */
  public Object compileAssociatedStylesheet(Document pSourceDocument,
                                            String pSourceBaseURI)
     throws Exception
  {
    DOMSource xml = new DOMSource(pSourceDocument);

    if (pSourceBaseURI != null) {
      xml.setSystemId(pSourceBaseURI);
    }
    
    TransformerFactory factory = getTransformerFactory();
    // The factory keeps this resolver, and getAssociatedStylesheet calls it for the href; the
    // resolver records the absolute URI it produced so it can be read back afterwards.
    BaseResolver resolver = new BaseResolver(pSourceBaseURI);
    factory.setURIResolver(resolver);

    // All null so the first xml-stylesheet instruction is taken regardless of media, title or
    // charset.
    String media = null, title = null, charset = null;
    Source pStylesheet = factory.getAssociatedStylesheet(xml, media,
                                                         title, charset);

    // getAssociatedStylesheet returns null both when no instruction matches and when the resolver
    // below swallowed a load failure, hence the combined message.
    if (pStylesheet == null) {
      throw new TransformerException("No <?xml-stylesheet?> processing " +
                                     "instruction found in source XML " +
                                     "document; or processing instruction " +
                                     "has incorrect format, such as wrong " +
                                     "media 'type'; or cannot open XSL " +
                                     "stylesheet at the given 'href' location.");
    }

    // Points the stylesheet at the URI the resolver computed while fetching it, so relative
    // imports inside the stylesheet resolve against the stylesheet's own location, not the source
    // document's. Needs resolve() to have run; if it never did, this sets null.
    pStylesheet.setSystemId(resolver.getSystemId());
    
    return compileStylesheet(pStylesheet);
  }

  /**
   * Get the mimetype and charset of the output result document as a
   * string with Java-defined encoding string for the default structure
   * defined by the given stylesheet. XSL stylesheet developers can
   * embed this information in the stylesheet.
   *
   *  @param  pStylesheet   Opaque representation of XSL stylesheet.
   *  @return
   *    The content type string.
   *
   *  @throws Exception
   */
  public String getContentType(Object pStylesheet)
     throws Exception
  {
    Transformer transformer = (Transformer) pStylesheet;
    // Either property may be null, which then appears as the text "null" in the result, e.g.
    // "null; charset=UTF-8".
    return transformer.getOutputProperty(OutputKeys.MEDIA_TYPE) + 
           "; charset=" + 
           transformer.getOutputProperty(OutputKeys.ENCODING);
  }


  /**
   * Set XML output encoding and media type properties of the stylesheet.
   * This allows automatic determination of the output encoding if the
   * user has not specified it explicitly in the stylesheet.
   *
   * @param  pStylesheet   Opaque representation of XSL stylesheet.
   * @param  pMediaType    Mimetype type to apply to output document.
   * @param  pEncoding     Java encoding name to apply to output document.
   *
   * @return
   *   true if the 'encoding' or 'media-type' output property was set
   *   because the stylesheet did not specify it.
   *
   * @throws Exception
   */
  public boolean setDefaultContentType(Object pStylesheet, 
                                       String pMediaType, 
                                       String pEncoding) 
     throws Exception
  {
    Transformer transformer = (Transformer) pStylesheet;
    boolean override = false;

    // Read before anything is set, so only properties missing from the stylesheet are filled in;
    // explicit values in the stylesheet are never overridden.
    Object xslMediaType = transformer.getOutputProperties().get("media-type");
    Object xslEncoding = transformer.getOutputProperties().get("encoding");

    if (pMediaType != null && xslMediaType == null) {
      // Any parameters after ';' are dropped, e.g. "text/html; charset=UTF-8" is stored as
      // "text/html"; the charset goes only through pEncoding.
      int pos = pMediaType.indexOf(';');
      if (pos != -1) {
        pMediaType = pMediaType.substring(0, pos); 
      }
      transformer.setOutputProperty("media-type", pMediaType);
      override = true;
    }

    if (pEncoding != null && xslEncoding == null) {
      transformer.setOutputProperty("encoding", pEncoding);
      override = true;
    }

    return override;
  }


  /**
   * Reset XSL output properties to null, then set the output method
   * to "html" if the stylesheet does not specify one.
   *
   * @param  pStylesheet   Opaque representation of XSL stylesheet.
   *
   * @throws Exception
   */
  public void resetOutputProperties(Object pStylesheet) 
     throws Exception
  {
    Transformer transformer = (Transformer) pStylesheet;
    // Clears any properties set through the API, which brings back the stylesheet's own xsl:output
    // values; the html default is then applied again if no method is declared.
    transformer.setOutputProperties(null);
    setDefaultMethod(transformer, "html");
  }

  //---------------------------------------------------------------------------
  // XSLProcessor support methods
  //---------------------------------------------------------------------------

  /**
   *  @param  pMethod  
   *    the output.method to set on the stylesheet - for example, "html"
   */
  protected boolean setDefaultMethod(Object pStylesheet, String pMethod)
    throws Exception
  {
    Transformer transformer = (Transformer) pStylesheet;
    // Only a method declared by the stylesheet counts as explicit here; a missing one becomes
    // pMethod.
    Object explicit = transformer.getOutputProperties().get("method");
    boolean override = false;

    if (pMethod != null && explicit == null) {
      transformer.setOutputProperty(OutputKeys.METHOD, pMethod);
      override = true;
    }
    return override;
  }

  /** 
   * A private class needed for URI Resolution. Resolves the href
   * against the base passed by the engine, else the base given at
   * construction. (see JavaDocs for
   * URIResolver for details)
   * A EntityResolver is used to convert the absolute URI to the Source.
   */
  private class BaseResolver implements URIResolver {
    /**
     * Each resolver has its own entity resolver and remembers only the last resolved URI, so one
     * instance serves one compilation.
     */
    private EntityResolver mEr = new XMLFileEntityResolver();
    private String mBase;
    private String mUri;
    BaseResolver(String base){	    
      mBase = base;
      mUri = null;
    }
    public Source resolve(String href, String base) throws TransformerException {
      // Resolves against the base passed by the engine, falling back to the base fixed at
      // construction when none is given.
      mUri = SystemIDResolver.getAbsoluteURI(href, base != null ? base : mBase);   
      if (mUri.indexOf(":/") == -1)
        mUri = "file:///" + mUri.replace('\\','/');
      // Any failure to open the entity yields null, which the engine then treats as "cannot
      // resolve" instead of an exception.
      try {
        // The source keeps the resolved URI as its system id, which the engine then passes as
        // the base of the imports inside it.
        SAXSource source = new SAXSource(mEr.resolveEntity(null,mUri));
        source.setSystemId(mUri);
        return source;
      } catch (Exception e) {
        return null;
      }
    }
    public String getSystemId(){
      return mUri;
    }
  } 
    
  /**
   * Transform the source document using compiled stylesheet.
   *
   * @param  pSource          Source document to be transformed.
   * @param  pTransformer     Opaque representation of XSL sheet.
   * @param  pParams          Param key/value pairs passed to stylesheet.
   *                          Accepts any java type that has reasonable
   *                          toString behavior.
   * @param  pResult          Result of transformation.
   * @param  pErrorListener   Error listener for processing instructions, 
   *                          such as <code>&lt;xsl:message&gt;</code>. Can 
   *                          be <code>null</code>.
   *
   * @throws Exception
   */
  protected void process(Source pSource, Transformer pTransformer,
                         Map pParams, Result pResult,
                         ErrorListener pErrorListener)
    throws Exception
  {
    // A null map and an empty map are treated alike: no parameters are set and none are cleared.
    boolean hasParams = pParams != null && !pParams.isEmpty();

    // Every transform takes the lock, since a Transformer is not thread safe and is probably
    // shared by another calling thread, even when no listener or parameters are set. Parameters
    // are cleared after the transform, but an error listener stays set on the Transformer for
    // later callers.
      synchronized (pTransformer) {
        Iterator itr;

        // Setup the error listener
        if (pErrorListener != null) {
          pTransformer.setErrorListener(pErrorListener);
        }

        // Setup the parameters
        if (hasParams) {
          itr = pParams.entrySet().iterator();
          while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            // Keys are cast to String, so a non-String key fails with ClassCastException before
            // the transform; values go through unchanged.
            pTransformer.setParameter ((String) entry.getKey(), 
                                       entry.getValue());
          }
        }
        
        pTransformer.transform(pSource, pResult);

        // Cleanup the parameters (in case this Transformer is cached)
        if (hasParams) {
          // Skipped if transform throws, so a failed transform leaves these parameters on a cached
          // Transformer until the next call with parameters overwrites or clears them.
          pTransformer.clearParameters ();
        }

      }
  }

  /**
   * Compiles an XSLT stylesheet held in a Source; returns an
   * opaque pointer, a javax.xml.transform.Transformer.
   *
   * @param  pStylesheet  The stylesheet source.
   *
   * @return
   *   An opaque pointer to the compiled stylesheet object, in the XSL
   *   engine's internal format.
   *
   * @throws Exception
   */
  protected Object compileStylesheet(Source pStylesheet)
    throws Exception
  {
    // The context class loader is switched while the factory and Transformer are created, and
    // always restored in finally, even if compilation throws.
    ClassLoader saved = Thread.currentThread().getContextClassLoader ();
    Transformer result;

    try {
      // Use this class's class loader as the context class loader
      // while the transformer is created.
      Thread.currentThread ().setContextClassLoader (getClass ().getClassLoader ());
    
      TransformerFactory factory = getTransformerFactory();
      // Relative xsl:import and xsl:include hrefs resolve against the stylesheet's system id; if
      // that is null, they resolve with a null base.
      BaseResolver resolver = new BaseResolver(pStylesheet.getSystemId());
      factory.setURIResolver(resolver);
      result = factory.newTransformer(pStylesheet);
    } finally {
      Thread.currentThread ().setContextClassLoader (saved);
    }
    
    // Set output mime method to HTML if no explicit method is 
    // specified in the stylesheet.
    setDefaultMethod (result, "html");
    return result;
  }

  /***
   * Get the transformer factory through JAXP, with this class's
   * class loader set as the context class loader during lookup.
   */
  static TransformerFactory getTransformerFactory () {
    // Restored in finally so the caller's thread never keeps this class's loader after the lookup.
    ClassLoader saved = Thread.currentThread ().getContextClassLoader ();

    try {
      ClassLoader loader = JAXXSLProcessor.class.getClassLoader ();
      Thread.currentThread ().setContextClassLoader (loader);
      return TransformerFactory.newInstance ();
    } finally {
      Thread.currentThread ().setContextClassLoader (saved);
    }
  }

  //---------------------------------------------------------------------------
  // Diagnostics writer methods
  //---------------------------------------------------------------------------

  /**
   * Apply an XSLT stylesheet, referenced through an XML processing
   * instruction inside the source XML document
   * <code>pSourceDocument</code>, to transform the source XML document
   * into a DOM document.  See
   * {@link #process(Document, String, java.util.Map, javax.xml.transform.ErrorListener)}
   *      
   * @param pSourceDocument  DOM document to be transformed.  It must
   *   contain an XSL stylesheet specification via a
   *   <code>&lt;?xml-stylesheet?&gt;</code> processing instruction.
   * @param pDiagnosticsWriter
   *   Writer for diagnostics; may be specified as null if no
   *   diagnostics are wanted. Error messages of the transformation
   *   from Xalan engine are also sent to this writer.
   *         
   * @throws Exception
   */
  public Document process(Document pSourceDocument,
                          PrintWriter pDiagnosticsWriter)
    throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener(pDiagnosticsWriter);
    }
    // A null base URI means relative hrefs in the stylesheet instruction resolve with a null base.
    return process(pSourceDocument, null, null, pErrorListener);
  }


  /**
    * Transform the source XML document whose
    * content and stream are in pSourceDocument into
    * an output stream, using an XSLT stylesheet whose
    * content is in pStyleDocument and stream is pStyleBaseURI.
    *
    * @param pSourceDocument
    *   DOM source document to be transformed.
    * @param pStyleDocument
    *   DOM representation of XSL stylesheet to use for transformation.
    * @param pStyleBaseURI
    *   Fully qualified URI string representing the XSL stylesheet resource
    *   location.
    * @param pResultWriter
    *   result of transformation is written to this Writer.
    * @param pDiagnosticsWriter
    *   Writer for diagnostics; may be specified as null if no diagnostics are
    *   wanted. Error messages of the transformation from Xalan engine are
    *   also sent to this writer.
    *         
    *   @throws Exception
    */         
  public void process (Document pSourceDocument, 
                       Document pStyleDocument, String pStyleBaseURI,
                       PrintWriter pResultWriter, 
                       PrintWriter pDiagnosticsWriter)
    throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener(pDiagnosticsWriter);
    }

    Object transformer = compileStylesheet(pStyleDocument, pStyleBaseURI);
    // Unlike the stream variants, the result writer is not flushed here.
    process(new DOMSource(pSourceDocument), (Transformer) transformer,
            null, new StreamResult(pResultWriter), pErrorListener);
  }


  /** 
  * Transform the source XML document whose
  * content and stream are in pSourceDocument into
  * a DOM document, using an XSLT stylesheet whose
  * content is in pStyleDocument and stream is pStyleBaseURI.
  *
  * @param pSourceDocument
  *   DOM source document to be transformed.
  * @param pStyleDocument
  *   DOM representation of XSL stylesheet to use for transformation.
  * @param pStyleBaseURI
  *   Fully qualified URI string representing the XSL stylesheet resource
  *   location.
  * @param pDiagnosticsWriter
  *   Writer for diagnostics; may be specified as null if no diagnostics are
  *   wanted. Error messages of the transformation from Xalan engine are also
  *   sent to this writer.
  *         
  * @throws Exception
  */   
  public Document process(Document pSourceDocument, 
                          Document pStyleDocument,String pStyleBaseURI,
                          PrintWriter pDiagnosticsWriter)
    throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener(pDiagnosticsWriter);
    }
    return process(pSourceDocument, pStyleDocument, pStyleBaseURI,
                   null, pErrorListener);
  }

  /**
   * Transform the source XML document whose
   * content is in pSourceDocument into
   * an output stream, using an XSLT stylesheet whose
   * content is in pStyleDocument.
   *
   * @param pSourceDocument
   *   DOM source document to be transformed.
   * @param pStyleDocument
   *   DOM representation of XSL stylesheet to use for transformation.
   * @param pResultWriter
   *   result of transformation is written to this Writer.
   * @param pDiagnosticsWriter
   *   Writer for diagnostics; may be specified as null if no diagnostics are
   *   wanted. Error messages of the transformation from Xalan engine are
   *   also sent to this writer.
   *         
   *   @throws Exception
   */         
  public void process(InputSource pSourceDocument,
                      InputSource pStyleDocument,
                      PrintWriter pResultWriter, 
                      PrintWriter pDiagnosticsWriter)
    throws Exception
  {
    ErrorListener pErrorListener = null;

    if (pDiagnosticsWriter != null) {
      pErrorListener = new PrintingErrorListener(pDiagnosticsWriter);
    }

    Object transformer = compileStylesheet(pStyleDocument, null);
    // No system id is set on either source, so relative references in both documents resolve with
    // a null base.
    process(new SAXSource(pSourceDocument), (Transformer) transformer,
            null, new StreamResult(pResultWriter), pErrorListener);
  }
}
