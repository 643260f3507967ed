package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * This is the interface that must be implemented by any object that is capable of parsing a stream. Generally
 * integration points will have a parser. For example, an XML parsing element might implement a document parsing
 * capable of understanding a specific XML schema.
 */
public interface EAIParser
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIParser.java#2 $$Change: 878943 $";
  /**
   * Turns a raw stream into an object for this route; may fail with either an I/O or framework
   * error.
   */
  public Object parse(InputStream pInput, EAIRoutingContext pContext) throws IOException, EAIException;
}
