package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.ParsedDirective;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TaglibManager;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * Holds the Taglib specification (prefix, URI) that was declared by a taglib directive
 * in the Jsp file being parsed.  If a TagInfo element has already been initialized
 * (via the getTagInfo() method), then it's stored in the mTagInfoMap for quick access
 * again (since we might use it a lot).
 */

public class Jsp12TaglibSpec {

  //-------------------------------------
  // class variable
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/Jsp12TaglibSpec.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------
 
  /**
   * The <taglib> manager used for this taglib spec.
   */
  TaglibManager mTaglibManager;

  /**
   * The HashMap of TagExtraInfo structures indexed by tag name.
   */
  HashMap mTagExtraInfoMap;

  /**
   * The HashMap of TagInfo structures indexed by tag name.
   */
  HashMap mTagInfoMap;

  /**
   * The identifier of the Taglib prefix used in the page.
   */
  String mPrefix;

  /**
   * The URI of the Taglib as declared by the JSP page.
   */
  String mURI;

  /**
   * The Directive object that was the source of this specification. 
   */
  ParsedDirective mParsedDirective;

  //-------------------------------------
  // constructors
  //-------------------------------------
  public Jsp12TaglibSpec(String pPrefix,
                         String pURI,
                         ParsedDirective pParsedDirective)
  {
    // The prefix and URI are trimmed so whitespace around directive attributes does not break
    // prefix lookup or matching; null is kept.
    if( pPrefix != null )
      pPrefix = pPrefix.trim();

    mPrefix = pPrefix;

    if( pURI != null )
      pURI = pURI.trim();

    mURI = pURI;
    mParsedDirective = pParsedDirective;
  }

  //-------------------------------------
  // property accessor methods
  //-------------------------------------
  public String getPrefix() { return mPrefix; }
  public String getURI() { return mURI; }

  public void setTaglibManager(TaglibManager pTaglibManager) {
    mTaglibManager = pTaglibManager;
  }

  public TaglibManager getTaglibManager() {
    return mTaglibManager;
  }

  public ParsedDirective getParsedDirective() { return mParsedDirective; }

  /**
   * Returns 0 when the spec did not come from a directive.
   */
  public int getLineNumber() {
    if( mParsedDirective != null )
      return mParsedDirective.getRange().getStart().getLine();
    else
      return 0;
  }

  public String toString() {
    return( "Jsp12TaglibSpec prefix=" + mPrefix +
            ", URI = " + mURI +
            ", man = " + mTaglibManager );
  }

  /**
   * Return the TagExtraInfo for the specified tag.  The TagExtraInfo is
   * a tag library specific class which can be specified in each tag
   * library's TLD.  This class provides rule checking (semantic
   * validation) for the arguments to the taglib.  If the value returned
   * from tagman.getTagExtraInfo() is non-null, then it is added to the
   * HashMap for later reference in the Jsp page being parsed.
   */
  public TagExtraInfo getTagExtraInfo( String pTagName ) 
    throws IllegalAccessException, InstantiationException, JspException
  {
    // The cache map is created lazily, only when a non-null value is first stored. Null results
    // are not cached, so a missing tag is looked up again on each call.
    TagExtraInfo xinfo = null;
    if ( mTagExtraInfoMap != null ) {
      xinfo = (TagExtraInfo)mTagExtraInfoMap.get( pTagName );
    }
    if ( xinfo == null ) {

      // Requires setTaglibManager to have been called; otherwise this throws NullPointerException.
      TagManager tagman = getTaglibManager().getTagManager( pTagName );

      if ( tagman != null ) {
        xinfo = tagman.getTagExtraInfo( mPrefix, mURI );
        if ( xinfo != null ) {
          if ( mTagExtraInfoMap == null ) mTagExtraInfoMap = new HashMap();
          mTagExtraInfoMap.put( pTagName, xinfo );
        }
      }
    }
    return xinfo;
  }

  /**
   * Return the TagInfo for the specified tag in the taglib corresponding to mPrefix/mURI.
   * The TagInfo has the tag properties (are variables
   * allowed in the tag args, etc).  If the value returned from tagman.getTagInfo()
   * is non-null, then it is added to the HashMap for later reference in the Jsp page
   * being parsed.
   */
  public TagInfo getTagInfo( String pTagName )throws IllegalAccessException,
  InstantiationException, JspException
  {
    // The same lazy, non-null-only caching as getTagExtraInfo; a cached hit skips both manager
    // lookups.
    TagInfo info = null;
    if ( mTagInfoMap != null ) {
      info = (TagInfo)mTagInfoMap.get( pTagName );
    }
    if ( info == null ) {

      TagManager tagman = getTaglibManager().getTagManager( pTagName );
      // The library info is fetched even when the tag manager turns out to be null.
      TagLibraryInfo taglibinfo = getTaglibManager().getTagLibraryInfo(mPrefix, mURI);
      if ( tagman != null ) {
        info = tagman.getTagInfo(taglibinfo);
        if ( info != null ) {
          if ( mTagInfoMap == null ) mTagInfoMap = new HashMap();
          mTagInfoMap.put( pTagName, info );
        }
      }
    }
    return info;
  }
}
