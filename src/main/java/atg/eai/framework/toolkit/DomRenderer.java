package atg.eai.framework.toolkit;

import atg.eai.framework.EAIException;
import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParameters;
import atg.eai.framework.EAIRenderer;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;
import atg.xml.tools.pools.TransformerPool;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 *  <p>This class takes in input XML in the form of <code>org.w3c.dom.Document</code>
 *  objects and produces a byte stream.  It uses the pool structure present
 *  in the <code>atg.xml.tools.pools</code> module.</p>
 *
 *  <p>To set up the renderer, point its <code>transformerPool</code> property
 *  at a <code>TransformerPool</code>.  Note that the resource objects which
 *  are contained within this pool should be XSLT transformers.</p>
 *
 *  <p>The renderer takes a <code>String</code> process parameter to specify
 *  the desired encoding.  If none is given, UTF-8 is used.</p>
 *
 *  @see atg.xml.tools.pools.TransformerPool
 *  @see org.w3c.dom.Document
 *  @baseline
**/
public class DomRenderer extends GenericService
  implements
    EAIRenderer,
    EAIParameters
{
  //-------------------------------------
  /** An identification string initialized from Perforce.  It is a handy
   *  way to check that you are using the correct version of a class while
   *  debugging.
  **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/DomRenderer.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Input types supported. **/
  public static final Class[] INPUT_TYPES = { Document.class };

  /** An EAI parameter. **/
  public final String OMIT_XML_DECLARATION_PARAM = "omitXMLDeclaration";

  /** An EAI parameter. **/
  public final String ENCODING_PARAM = "encoding";

  //-------------------------------------
  // Property: transfomerPool
  /** A transformer pool full of XSLT transformers. **/
  TransformerPool mPool;

  /** Sets the pool of transformers.  The property should point to a
   *  <code>TransformerPool</code> component.
  **/
  public void setTransformerPool (TransformerPool pool) { mPool = pool; }

  /** Returns the pool of transformers.
  **/
  public TransformerPool getTransformerPool () { return mPool; }

  //-------------------------------------
  // Property: inputTypes
  // (See EAIRenderer)
  
  /** Returns the input types supported. **/
  public Class[] declareInputType () { return INPUT_TYPES; }

  //-------------------------------------

  /**
   *  <p>Renders the specified XML <code>Document</code> object into an
   *  output stream using a converter from the pool.  Uses the encoding
   *  specified by the encoding attribute.</p>
   *
   *  <p><strong>Note: </strong>This method logs error messages if failures
   *  and exceptions occur in the course of rendering the output.</p>
   *
   *  @param object The <code>Document</code> to be rendered
   *  @param out The output stream
   *  @param context An EAI routing context upon which error messages may be
   *  reported, if necessary.
  **/
  public void render (Object object, OutputStream out,
    EAIRoutingContext context) throws IOException, EAIException
  {
    // Make sure this is a Document object
    if (!(object instanceof Document))
    {
      // Input that is not a Document is reported on the context and nothing is written. The method
      // then returns normally rather than throwing.
      context.reportError ("This class accepts instances of org.w3c.dom.Document, "
        + "but received "+object, this);
      return;
    }

    // Determine what the output encoding should be
    String encoding = "UTF-8";

    // These defaults apply only when the process parameters lack the key. A value that is present
    // is cast as it stands, outside the try below, so it must be a String for the encoding and a
    // Boolean for the declaration flag.
    boolean omitXMLDecl = false;

    // The same encoding name goes to the transformer and to the writer, so the written bytes match
    // the encoding the XML declaration names.
    if (context.getProcessParameters().containsKey(ENCODING_PARAM))
      encoding = (String)
        context.getProcessParameters().get(ENCODING_PARAM);

    if (context.getProcessParameters().containsKey(OMIT_XML_DECLARATION_PARAM))
      omitXMLDecl = ((Boolean)
        context.getProcessParameters().get(OMIT_XML_DECLARATION_PARAM)).booleanValue();

    // This cast cannot fail, because of the instanceof check above.
    Document document = (Document) object;

    // Declared outside the try so the finally block can check in whatever was checked out. It
    // stays null if checkOut fails, and then nothing is checked in.
    ResourceObject ro = null;
    try
    {
      // Check out a transformer and use it to render the
      // Document object into the output stream
      ro = getTransformerPool().checkOut( getName() );
      Transformer renderer = (Transformer) ro.getResource();
      // Output properties are set on every checkout because pooled transformers are reused and
      // keep properties set by earlier renders.
      renderer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, omitXMLDecl ? "yes" : "no" );
      renderer.setOutputProperty( OutputKeys.ENCODING, encoding );
      // An unknown encoding name makes this constructor throw UnsupportedEncodingException. The
      // generic catch below reports it on the context.
      OutputStreamWriter writer = new OutputStreamWriter( out, encoding );
      Source source = new DOMSource(document);
      Result result = new StreamResult( writer );
      renderer.transform( source, result );
      // The caller's stream is flushed but left open. The caller owns it.
      out.flush();
    }
    catch (ResourcePoolException e)
    {
      // Only a fixed message is reported here. The exception's own text is not included.
      context.reportError ("Failure to obtain doc formatter from pool: ", this);
    }
    catch (Exception e)
    {
      // Any other failure, including transform errors, is reported on the context instead of being
      // thrown.
      context.reportError (e, this);
    }
    finally
    {
      // Clean up: check in the transformer
      try
      {
        // A failed check-in is only logged, so it never replaces the outcome already reported for
        // the render.
        if ( ro != null )
          getTransformerPool().checkIn(ro);
      }
      catch ( ResourcePoolException e )
      {
        logError(e);
      }
    }
  }

  //-------------------------------------
  // Realization: EAIParameters
  /** Returns a list of the parameters to be used.
  **/
  public List declareParameters()
  {
    // The parameter names and types declared here must match the keys and casts used in render: a
    // Boolean for omitXMLDeclaration and a String for encoding.
    EAIParameter param1 = new EAIParameter(
      OMIT_XML_DECLARATION_PARAM, Boolean.class, false,
      "Whether or not the <?xml...> declaration should be "+
      "ommitted from the generated file.");
    EAIParameter param2 = new EAIParameter(
      ENCODING_PARAM, String.class, false,
      "The encoding for the generated file.");
    List list = new Vector();
    list.add(param1);
    list.add(param2);
    return list;
  }
}
