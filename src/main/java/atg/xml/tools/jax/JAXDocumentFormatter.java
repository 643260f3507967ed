/*
 * Serializes DOM documents to XML or HTML through a JAXP identity Transformer. Each public
 * overload rejects a null document or target, wraps them in DOMSource and StreamResult, and hands
 * serialize the output method plus any doctype values it has. serialize builds a new
 * TransformerFactory on each call, with this class's loader as the context loader, and then sets
 * the output properties. Unless the XML declaration is omitted, it fills DOCTYPE from explicit ids
 * or from the document's own DocumentType. The indentSize argument is passed along but never read.
 */
package atg.xml.tools.jax;

import atg.xml.tools.DocumentFormatter;

import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

/**
 * DocumentFormatter that implements document serialization using
 * JAXP-compliant transformations.  The indent size is ignored.
 */

public class JAXDocumentFormatter implements DocumentFormatter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/jax/JAXDocumentFormatter.java#2 $$Change: 878943 $";
  

  //-------------------------------------------------------------------
  @Override
    public void formatToXML (Document pDocument, OutputStream pOutput,
                             String pEncoding, boolean omitXMLDeclaration,
                             boolean indent, int indentSize)
    throws Exception
  {
    // Passes null doctype ids, so only the document's own DocumentType can supply a DOCTYPE.
    formatToXML(pDocument, pOutput, pEncoding, omitXMLDeclaration,
                indent, indentSize, null, null);
  }

  //-------------------------------------------------------------------
  @Override
    public void formatToXML (Document pDocument, OutputStream pOutput,
                             String pEncoding, boolean omitXMLDeclaration,
                             boolean indent, int indentSize, String pDocTypePublic,
                             String pDocTypeSystem)
    throws Exception
  {
    if (pDocument == null) throw new IllegalArgumentException("Document argument is null");
    if (pOutput == null) throw new IllegalArgumentException("Stream argument is null");

    // The stream overload is the only one that forwards caller-given DOCTYPE_PUBLIC and
    // DOCTYPE_SYSTEM values.
    serialize(new DOMSource(pDocument), new StreamResult(pOutput),
              pEncoding, "xml", omitXMLDeclaration, 
              null, null, indent, indentSize, pDocTypePublic, pDocTypeSystem);
  }

    //-------------------------------------------------------------------
  @Override
    public void formatToXML (Document pDocument, Writer pWriter,
                             String pEncoding, boolean omitXMLDeclaration,
                             boolean indent, int indentSize)
    throws Exception
  {
    if (pDocument == null) throw new IllegalArgumentException("Document argument is null");
    if (pWriter == null) throw new IllegalArgumentException("Writer argument is null");

    serialize(new DOMSource(pDocument), new StreamResult(pWriter),
              pEncoding, "xml", omitXMLDeclaration, 
              null, null, indent, indentSize, null, null);
  }

  //-------------------------------------------------------------------
  @Override
    public void formatToXML (Document pDocument, Writer pWriter,
                             String pEncoding, String pDocytpe,
                             boolean indent, int indentSize)
    throws Exception
  {
    if (pDocument == null) throw new IllegalArgumentException("Document argument is null");
    if (pWriter == null) throw new IllegalArgumentException("Writer argument is null");

    // The single doctype string goes in as the public id with no system id, and the XML
    // declaration is always kept.
    serialize(new DOMSource(pDocument), new StreamResult(pWriter),
              pEncoding, "xml", false, 
              pDocytpe, null, indent, indentSize, null, null);
  }

  //-------------------------------------------------------------------
  @Override
    public void formatToHTML (Document pDocument, Writer pWriter,
                              String pEncoding, String pDocytpe,
                              boolean indent, int indentSize)
    throws Exception
  {
    if (pDocument == null) throw new IllegalArgumentException("Document argument is null");
    if (pWriter == null) throw new IllegalArgumentException("Writer argument is null");
    // HTML output defaults to iso-8859-1, while the XML overloads leave a null encoding to the
    // transformer's default.
    if (pEncoding == null) pEncoding = "iso-8859-1";

    // Here the doctype string is used as the system id instead, and omitXMLDeclaration is false,
    // so the doctype lookup below still runs.
    serialize(new DOMSource(pDocument), new StreamResult(pWriter),
              pEncoding, "html", false,
              null, pDocytpe, indent, indentSize, null, null);
  }

  //-------------------------------------------------------------------
  public void serialize (DOMSource pSource, StreamResult pResult,
                         String pEncoding,
                         String pMethod, boolean omitXMLDeclaration,
                         String pPublicId, String pSystemId,
                         boolean indent, int indentSize,
                         String pDocTypePublic, String pDocTypeSystem)
    throws Exception
  {
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    Transformer transformer = null;
    try {
      // The JAXP factory lookup consults the context class loader, so swapping in this class's
      // loader makes the lookup search it instead of the caller's.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      
      TransformerFactory factory = TransformerFactory.newInstance();
      if (factory != null)
        transformer = factory.newTransformer();
    } finally {
      // Restored in finally, so the calling thread keeps its loader even when factory creation
      // throws.
      Thread.currentThread().setContextClassLoader(saved);
    }

    transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitXMLDeclaration?"yes":"no");
    // A null method or encoding leaves the transformer's own default in place.
    if (pMethod != null) {
      transformer.setOutputProperty(OutputKeys.METHOD, pMethod);
    }
    if (pEncoding !=null) {
      transformer.setOutputProperty(OutputKeys.ENCODING, pEncoding);
    }
    if (pDocTypePublic != null) {
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, pDocTypePublic);
    }
    if (pDocTypeSystem != null) {
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, pDocTypeSystem);
    }

    // The DOCTYPE search runs only when the XML declaration is kept; with the declaration omitted,
    // only explicit DOCTYPE arguments apply.
    if (!omitXMLDeclaration) {
      String systemId = null;
      String publicId = null;

      // Explicit ids win as a pair: for example, a public id with a null system id yields only
      // DOCTYPE_PUBLIC, and the document's DocumentType is not consulted.
      if (pSystemId != null || pPublicId != null) {
        systemId = pSystemId;
        publicId = pPublicId;
      } else {
        Node root = pSource.getNode();
        // getOwnerDocument returns null when the source node is itself a Document, so the
        // node is used directly in that case.
        Document doc = root instanceof Document ? (Document) root
          : (root != null ? root.getOwnerDocument() : null);
        DocumentType doctype = doc != null ? doc.getDoctype() : null;
        if (doctype != null) {
          systemId = doctype.getSystemId();
          publicId = doctype.getPublicId();
        }
      }

      // These run after the explicit DOCTYPE settings above, so a document doctype can overwrite
      // DOCTYPE_PUBLIC or DOCTYPE_SYSTEM passed by the stream overload.
      if (publicId != null)
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);
      if (systemId != null)
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
    }

    // Writes the unchanged source tree to the result under the output properties set above.
    transformer.transform(pSource, pResult);
  }
}
