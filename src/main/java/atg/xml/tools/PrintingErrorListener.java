package atg.xml.tools;

import java.io.PrintWriter;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

/**
 * Prints transformation errors to a print writer.
 */
public class PrintingErrorListener
  implements ErrorListener 
{

  /**
   * Class version identification
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/PrintingErrorListener.java#2 $$Change: 878943 $";

  //--------------------------------------
  /**
   * Where to write messages.
   */
  private PrintWriter mDiagnosticsWriter = null;

  //--------------------------------------
  /**
   * Constructs a new error listener.
   * @param pDiagnosticsWriter print writer for error output.
   */
  public PrintingErrorListener(PrintWriter pDiagnosticsWriter) 
  {
    // Not checked for null; a null writer makes every callback throw NullPointerException.
    mDiagnosticsWriter = pDiagnosticsWriter;
  }

  //--------------------------------------
  /**
   * Receives notification of recoverable errors.
   *
   * @param exception the error information encapsulated in a transformer 
   *                  exception.
   */
  public void error (TransformerException exception) throws TransformerException 
  {
    // Only prints; it never rethrows, so the transformer keeps going after a recoverable error.
    mDiagnosticsWriter.println("Error transforming XML document: "+
                               exception.getMessageAndLocation());
  }
  
  /**
   * Receives notification of a non-recoverable error.
   *
   * @param exception the error information encapsulated in a transformer 
   *                  exception.
   */
  public void fatalError(TransformerException exception) throws TransformerException 
  {
    // Even a fatal error is only printed here, not rethrown; what happens next is up to the
    // transformer.
    mDiagnosticsWriter.println("Fatal error transforming XML document: "+
                               exception.getMessageAndLocation());
  }

  /**
   * Receives notification of a warning.
   *
   * @param exception the error information encapsulated in a transformer 
   *                  exception.
   */
  public void warning(TransformerException exception) throws TransformerException 
  {
    // Warnings go to the same writer, marked only by their message prefix.
    mDiagnosticsWriter.println("Warning while transforming XML document: "+
                               exception.getMessageAndLocation());
  }

  //--------------------------------------
}
