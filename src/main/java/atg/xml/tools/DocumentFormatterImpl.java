package atg.xml.tools;

import org.apache.xml.serializer.OutputPropertiesFactory;

import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

/**
 * Every call builds a new Transformer through JAXP, so no state carries over between calls and a
 * configured instance is never reused.
 */
public class DocumentFormatterImpl
  implements DocumentFormatter
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/DocumentFormatterImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Format a document to the XML stream attached to pOutput.
   *
   * @param pDocument the DOM document to format.
   * @param pOutput   the output stream to write to.
   * @param pEncoding the encoding to use in the XML declaration.
   * If null, the transformer's default is used.
   * @param omitXMLDeclaration if true, the XML prolog will be omitted.
   * @param indent    if true, the XML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   */
  public void formatToXML(Document pDocument,
                          OutputStream pOutput,
                          String   pEncoding,
                          boolean omitXMLDeclaration,
                          boolean indent,
                          int      indentSize)
    throws Exception
  {
    formatToXML(pDocument,
                pOutput,
                pEncoding,
                omitXMLDeclaration,
                indent,
                indentSize,
                null, null);
  }

  //-------------------------------------
  /**
   * Format a document to the XML stream attached to pOutput.
   *
   * @param pDocument the DOM document to format.
   * @param pOutput   the output stream to write to.
   * @param pEncoding the encoding to use in the XML declaration.
   * If null, the transformer's default is used.
   * @param omitXMLDeclaration if true, the XML prolog will be omitted.
   * @param indent    if true, the XML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   * @param pDocTypePublic the public ID of the prolog
   * @param pDocTypeSystem the system ID of the prolog
   *
   * @exception Exception if the document couldn't be formatted.
   */
  public void formatToXML(Document pDocument,
                          OutputStream pOutput,
                          String   pEncoding,
                          boolean omitXMLDeclaration,
                          boolean indent,
                          int      indentSize,
                          String   pDocTypePublic,
                          String   pDocTypeSystem)
    throws Exception
  {
    if (pDocument == null)
      throw new IllegalArgumentException ("Document argument is null");

    if (pOutput == null)
      throw new IllegalArgumentException ("Stream argument is null");

    // The DOCTYPE values go into the last two parameters, so they reach the explicit DOCTYPE step
    // that runs before the document-derived fallback.
    serialize (new DOMSource(pDocument),
               new StreamResult (pOutput),
               pEncoding,
               "xml",
               omitXMLDeclaration,
               null,
               null,
               indent,
               indentSize,
               pDocTypePublic, pDocTypeSystem);
  }

  //-------------------------------------
  /**
   * Format a document to the writer pWriter.
   *
   * @param pDocument the DOM document to format.
   * @param pWriter   the output writer to write to.
   * @param pEncoding the encoding to use in the XML declaration.
   * If null, the transformer's default is used.
   * @param omitXMLDeclaration if true, the XML declaration will be omitted.
   * @param indent    if true, the XML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   *
   */
  public void formatToXML(Document pDocument,
                          Writer pWriter,
                          String   pEncoding,
                          boolean omitXMLDeclaration,
                          boolean indent,
                          int      indentSize)
    throws Exception
  {
    if (pDocument == null)
      throw new IllegalArgumentException ("Document argument is null");

    if (pWriter == null)
      throw new IllegalArgumentException ("Writer argument is null");

    serialize (new DOMSource(pDocument),
               new StreamResult (pWriter),
               pEncoding,
               "xml",
               omitXMLDeclaration,
               null,
               null,
               indent,
               indentSize,
               null,
               null);
  }

  //-------------------------------------
  /**
   * Format a document to the writer pWriter.
   *
   * @param pDocument the DOM document to format.
   * @param pWriter   the output writer to write to.
   * @param pEncoding the encoding to use in the XML declaration.
   * If null, the transformer's default is used.
   * @param pDocytpe the public ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   * @param indent    if true, the XML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   *
   */
  public void formatToXML(Document pDocument,
                          Writer pWriter,
                          String   pEncoding,
                          String   pDocytpe,
                          boolean indent,
                          int      indentSize)
    throws Exception
  {
    if (pDocument == null)
      throw new IllegalArgumentException ("Document argument is null");

    if (pWriter == null)
      throw new IllegalArgumentException ("Writer argument is null");

    // Here the pDocytpe value goes in as the public id only, leaving the system id null; this
    // skips lookup from the document's own doctype.
    serialize (new DOMSource(pDocument),
               new StreamResult (pWriter),
               pEncoding,
               "xml",
               false,
               pDocytpe,
               null,
               indent,
               indentSize,
               null, null);
  }

  //-------------------------------------
  /**
   * Format a document to the writer pWriter.
   *
   * @param pDocument the DOM document to format.
   * @param pWriter   the output writer to write to.
   * @param pEncoding the encoding to use in the DOC declaration.
   * If null, will default to <code>iso-8859-1</code>
   * @param pDocytpe the system ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   * @param indent    if true, the HTML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   *
   */
  public void formatToHTML(Document pDocument,
                           Writer pWriter,
                           String   pEncoding,
                           String   pDocytpe,
                           boolean indent,
                           int      indentSize)
    throws Exception
  {
    if (pDocument == null)
      throw new IllegalArgumentException ("Document argument is null");

    if (pWriter == null)
      throw new IllegalArgumentException ("Writer argument is null");

    // HTML output always gets an explicit encoding, unlike XML, where a null leaves the
    // transformer's default.
    if (pEncoding == null)
      pEncoding = "iso-8859-1";

    // For HTML the pDocytpe value is used as the system id; it only feeds the DOCTYPE when the XML
    // declaration is not omitted, which is always the case on this path.
    serialize (new DOMSource(pDocument),
               new StreamResult (pWriter),
               pEncoding,
               "html",
               false,
               null,
               pDocytpe,
               indent,
               indentSize,
               null, null);
  }

  //-------------------------------------
  public void serialize (DOMSource pSource,
                         StreamResult pResult,

                         String pEncoding,
                         String pMethod,
                         boolean omitXMLDeclaration,
                         String pPublicId,
                         String pSystemId,

                         boolean indent,
                         int indentSize,
                         String pDocTypePublic, String pDocTypeSystem)
    throws Exception
  {
    // The factory lookup is run under this class's loader so JAXP finds the implementation visible
    // to this code, and the caller's loader is restored even if creation fails.
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    Transformer transformer = null;
    try {
      Thread.currentThread().setContextClassLoader
        (getClass().getClassLoader());
      transformer = newTransformerInstance();
    }
    finally {
      Thread.currentThread().setContextClassLoader(saved);
    }

    // Each call sets indent and declaration explicitly, so factory defaults never decide them.
    transformer.setOutputProperty (OutputKeys.INDENT,
                                   indent ? "yes" : "no");
    transformer.setOutputProperty (OutputKeys.OMIT_XML_DECLARATION,
                                   omitXMLDeclaration ? "yes" : "no");
    if (pMethod != null)
      transformer.setOutputProperty (OutputKeys.METHOD,
                                     pMethod);
    if (pEncoding != null)
      transformer.setOutputProperty (OutputKeys.ENCODING,
                                     pEncoding);
    if (pDocTypePublic != null)
      transformer.setOutputProperty (OutputKeys.DOCTYPE_PUBLIC,
                                     pDocTypePublic);
    if (pDocTypeSystem != null)
      transformer.setOutputProperty (OutputKeys.DOCTYPE_SYSTEM,
                                     pDocTypeSystem);

    if (indent)
    {
      // The indent-amount key may be rejected by the implementation in use; failures are swallowed
      // so output continues with default indentation.
      try{
        transformer.setOutputProperty (OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                                       Integer.toString (indentSize));
      } catch (Exception e) {};
    }

    // Try and fill in the public Id and system id for the document type
    // that is in the DOM document
    if (!omitXMLDeclaration)
    {
      // Runs only while the XML declaration is kept; omitting the declaration also drops this
      // DOCTYPE fill-in.
      String systemId = null;
      String publicId = null;

      // Either explicit id turns off the document lookup, even if the other is null; for example a
      // public id alone leaves the system id unset.
      if (pSystemId == null && pPublicId == null)
      {
        Node root = pSource.getNode ();
        // A DOMSource holding a Document node has getOwnerDocument return null, so a whole
        // document is used directly and other roots use their owner document.
        Document doc = (root instanceof Document) ? (Document) root
                       : ( root != null ) ? root.getOwnerDocument () : null;
        DocumentType doctype = (doc != null) ? doc.getDoctype () : null;
        
        if (doctype != null)
        {
          systemId = doctype.getSystemId ();
          publicId = doctype.getPublicId ();
        }
      }
      else
      {
        systemId = pSystemId;
        publicId = pPublicId;
      }

      // This runs after the pDocTypePublic and pDocTypeSystem settings and overwrites them
      // whenever an id is found.
      if (publicId != null) {
        transformer.setOutputProperty (OutputKeys.DOCTYPE_PUBLIC,
                                       publicId);
      }
      
      if (systemId != null) {
        transformer.setOutputProperty (OutputKeys.DOCTYPE_SYSTEM,
                                       systemId);
      }
    }
    transformer.transform(pSource, pResult);
  }

  public Transformer newTransformerInstance() throws TransformerConfigurationException
  {
    // Instantiate a new TransformerFactory
    TransformerFactory tFactory = TransformerFactory.newInstance();
    return tFactory.newTransformer();
  }

}
