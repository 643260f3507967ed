package atg.appassembly.util;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a DOM node as XML text, comments and whitespace as they are in the tree.
 */
public class DOMWriter {

  /**
   * Writes pNode to pWriter, declaring the encoding pEncoding, which must be the writer's.
   */
  public static void serializeAsXML(Node pNode, Writer pWriter, String pEncoding)
    throws IOException {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // The transformer only declares the encoding; the writer does the encoding, so a mismatch
      // gives a wrong declaration.
      transformer.setOutputProperty(OutputKeys.ENCODING, pEncoding);
      transformer.transform(new DOMSource(pNode), new StreamResult(pWriter));
    }
    catch (TransformerException exc) {
      // Transformer failures surface as IOException with the original as cause.
      throw new IOException("Could not write the XML document", exc);
    }
  }
}
