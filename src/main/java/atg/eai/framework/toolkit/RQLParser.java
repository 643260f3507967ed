package atg.eai.framework.toolkit;

import atg.eai.framework.EAIParser;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.repository.RepositoryException;
import atg.repository.rql.RqlStatement;

import java.io.InputStream;

/**
 * <p>A basic implementation of the EAIParser interface.  This implementation
 * returns a "blank" <code>RqlStatement</code> object if the incoming stream
 * is not parseable into an <code>RqlStatement</code>.  In addition, the 
 * EAI context is provided with an error message describing the incoming
 * exception.</p>
 *
**/
public class RQLParser implements EAIParser
{
  //-------------------------------------
  /** Class version string
  **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/RQLParser.java#2 $$Change: 878943 $";

  //-------------------------------------
  
  public RQLParser()
  {
  }
  
  //----------------------------------------------------------------------
  /**
   * Parses an RQL statement from the incoming stream. If parsing fails,
   * the error is reported and a statement matching no items is returned.
   */
  
  public Object parse(InputStream stream, EAIRoutingContext context)
  {
    try
    {
      return RqlStatement.parseRqlStatement(stream);
    }
    catch (RepositoryException re)
    {
      // The parse error is reported first, and then an empty-result statement is returned so later
      // steps still receive a statement.
      context.reportError(re, this);
      try
      {
        // "ID IN {}" lists no ids, so it matches no items.
        return RqlStatement.parseRqlStatement("ID IN {}");
      }
      catch (RepositoryException re1)
      {}
    }
    // Reached only if the fallback statement itself fails to parse.
    return null;
  }
}
