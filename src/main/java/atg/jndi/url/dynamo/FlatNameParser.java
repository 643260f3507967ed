package atg.jndi.url.dynamo;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Implements a JNDI NameParser for flat names.
 **/
public class
FlatNameParser
  implements NameParser
{
  //-----------------------------------------------------------------------
  // member variables
  //-----------------------------------------------------------------------


  /**
   * defines the version of the class
   **/

   public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/dynamo/FlatNameParser.java#2 $$Change: 878943 $";

  /**
   * sSyntax declares the our default syntax.
   **/
  static Properties sSyntax = createSyntax();

  /**
   * sNameParser - Singleton NameParser for this class.
   **/
  static NameParser sNameParser = new FlatNameParser();

  /**
   * @return One time Syntax, used for every parse.
   **/
  static Properties createSyntax()
  {
    Properties ret = new Properties();
    // With a flat direction the whole string stays one component and is never split on separators.
    ret.put("jndi.syntax.direction", "flat");
    // Case is significant, so names that differ only in case are different names.
    ret.put("jndi.syntax.ignorecase", "false");

    return ret;
  }

  /**
   *  Construct a nameParser with the default syntax.
   **/
  public FlatNameParser()
  {
  }

  //-------------------------------------
  /**
   * @return Name - The parsed name.  Currently a CompoundName.
   **/
  public Name parse(String pName)
    throws NamingException
  {
    // A new CompoundName is built on each call, but the shared syntax Properties object is never
    // changed after it is created.
    return new CompoundName(pName, sSyntax);
  }

  //-------------------------------------
  /**
   * Since this class is a singleton, return it.
   **/
  public static NameParser getNameParser()
  {
    return sNameParser;
  }
}

// EOF
