package atg.xml.tools;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;

/**
 * Format a document in XML or HTML.
 *
 */
public interface DocumentFormatter
{
  /**
   * Implementations reject a null document or destination with IllegalArgumentException.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/DocumentFormatter.java#2 $$Change: 878943 $";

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
  void formatToXML(Document pDocument,
                   OutputStream pOutput,
                   String   pEncoding,
                   boolean omitXMLDeclaration,
                   boolean indent,
                   int      indentSize)
    throws Exception;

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
   * @param pDocTypePublic the public ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   * @param pDocTypeSystem the system ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   *
   * @exception Exception if the document couldn't be formatted.
   */
  void formatToXML(Document pDocument,
                   OutputStream pOutput,
                   String   pEncoding,
                   boolean omitXMLDeclaration,
                   boolean indent,
                   int      indentSize,
                   String   pDocTypePublic,
                   String   pDocTypeSystem)
    throws Exception;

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
  void formatToXML(Document pDocument,
                   Writer pWriter,
                   String   pEncoding,
                   boolean omitXMLDeclaration,
                   boolean indent,
                   int      indentSize)
    throws Exception;

  //-------------------------------------
  /**
   * Format a document to the writer pWriter.
   *
   * @param pDocument the DOM document to format.
   * @param pWriter   the output writer to write to.
   * @param pEncoding the encoding to use in the XML declaration.
   * If null, the transformer's default is used.
   * @param pDocTypePublic the public ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   * @param indent    if true, the XML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   *
   */
  void formatToXML(Document pDocument,
                   Writer pWriter,
                   String   pEncoding,
                   String   pDocTypePublic,
                   boolean  indent,
                   int      indentSize)
    throws Exception;

  //-------------------------------------
  /**
   * Format a document to the writer pWriter.
   *
   * @param pDocument the DOM document to format.
   * @param pWriter   the output writer to write to.
   * @param pEncoding the encoding to use in the DOC declaration.
   * If null, will default to <code>iso-8859-1</code>
   * @param pDocTypeSystem the system ID to put in the DOCTYPE declaration.
   * if null don't put one in the DOCTYPE declaration.
   * @param indent    if true, the HTML output will be indented.
   * @param indentSize the number of spaces per level of indentation
   *
   * @exception Exception if the document couldn't be formatted.
   *
   */
   void formatToHTML(Document pDocument,
                     Writer pWriter,
                     String   pEncoding,
                     String   pDocTypeSystem,
                     boolean  indent,
                     int      indentSize)
     throws Exception;
}
