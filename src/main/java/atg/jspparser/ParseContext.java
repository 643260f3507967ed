package atg.jspparser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;

/**
 * The current context when parsing, passed to each element parser.  I.e., Which JSP file is being parsed,
 * is it the top level file or an include file, what name space prefixes are defined, etc.
 */
public class ParseContext
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParseContext.java#2 $$Change: 878943 $";


  /**
   * A list of the name space prefixes which are defined at this point of the parsing.
   */
  ArrayList mPrefixes;


  /**
   * A list of the tag lib URIs which are defined at this point of the parsing.
   */
  ArrayList mPrefixUris;


  /**
   * A set of the prefixes not to use for tag libs imported in a particular JSP file.  These are prefixes that
   * are already used by plain text template code which is interspersed with the JSP file.
   */
  HashSet mTemplatePrefixes;


  /**
   * The character set encoding to use when parsing a file.  This is null when a JSP file does not 
   * specify the page encoding, and in that case Latin-1 should be assumed.
   */
  String mCharset;


  /**
   * True if the current value of mCharset was gotten from a content type being set, meaning it can be overwritten
   * by a subsequent pageEncoding.
   */
  boolean mCharsetIsFromContentType;


  /**
   * The stack of URIs which are currently being read.  The stack is pushed and popped every time a file is 
   * included or closed.
   */
  Stack mURIs = new Stack();


  /**
   * Return true if the given prefix is already defined.
   */
  public boolean containsPrefix (String pPrefix)
  {
    // Linear search over a list; duplicates are prevented by addPrefix.
    return mPrefixes == null ? false : mPrefixes.contains(pPrefix);
  }


  /**
   * Add the given prefix to the parse context.
   */
  public void addPrefix (String pPrefix)
  {
    if (! containsPrefix(pPrefix)) {
      if (mPrefixes == null)
        mPrefixes = new ArrayList();
      
      mPrefixes.add(pPrefix);
    }
  }


  /**
   * Return true if the given template prefix is already defined.
   */
  public boolean containsTemplatePrefix (String pPrefix)
  {
    return mTemplatePrefixes == null ? false : mTemplatePrefixes.contains(pPrefix);
  }


  /**
   * Add the given template prefix to the list of template lib prefixes.
   */
  public void addTemplatePrefix (String pPrefix)
  {
    if (mTemplatePrefixes == null) {
      mTemplatePrefixes = new HashSet();
    }
    
    // A set, so adding an existing prefix has no effect.
    mTemplatePrefixes.add(pPrefix);
  }


  /**
   * Return true if the given prefix URI is already defined.  This should really be for taglibs.
   */
  public boolean containsPrefixUri (String pPrefixUri)
  {
    return mPrefixUris == null ? false : mPrefixUris.contains(pPrefixUri);
  }


  /**
   * Add a prefix URI to the parse context.  This should be a JSP tag lib URI.
   */
  public void addPrefixUri (String pPrefixUri)
  {
    if (! containsPrefixUri(pPrefixUri)) {
      if (mPrefixUris == null)
        mPrefixUris = new ArrayList();
      
      mPrefixUris.add(pPrefixUri);
    }
  }


  /**
   * Set the character set encoding from a contentType attribute, if there isn't already a set char set
   * from page encoding.
   */
  public void setCharsetFromContentType (String pCharset)
  {
    // A contentType charset never replaces one from pageEncoding, but a later contentType replaces
    // an earlier contentType charset.
    if (mCharset == null || mCharsetIsFromContentType) {
      mCharset = pCharset;
      mCharsetIsFromContentType = true;
    }
  }


  /**
   * Set the character set encoding based on the page encoding.  The latest page encoding always clobbers
   * the previous page encoding.
   */
  public void setCharsetFromPageEncoding(String pCharset)
  {
    // Always wins and marks the charset so later contentType values cannot override it.
    mCharset = pCharset;
    mCharsetIsFromContentType = false;
  }


  /**
   * The character set encoding name.
   */
  public String getCharset ()
  {
    return mCharset;
  }


  /**
   * Keep track of the current file being read, by pushing its URI onto a stack.
   */
  public void pushURI (String pURI)
  {
    mURIs.push(pURI);
  }


  /**
   * Keep track of the current file being read, by popping the top URI from a stack.
   */
  public void popURI ()
  {
    // Throws EmptyStackException if called more times than pushURI.
    mURIs.pop();
  }


  /**
   * Return true if the given URI is on the stack, meaning it is the currently open
   * file or one of the current open files from which the current file is included.
   */
  public boolean isURIInStack (String pURI)
  {
    // search returns -1 when absent, otherwise a 1-based distance from the top, so any match gives
    // a value of at least 1.
    return mURIs.search(pURI) >= 0;
  }
}
