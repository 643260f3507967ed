package atg.jspparser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** 
 * An interface to get an InputStream for a URI. This allows the user of the
 * parser to resolve URIs with whatever resolution schemes it wants.
 **/
public interface ParserHandler
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParserHandler.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParserHandler.java#2 $$Change: 878943 $";

  /**
   * This is how the parser reads the input stream for a URI.
   **/
  public InputStream getInputStreamForURI(String pURI) throws FileNotFoundException, IOException;
}
