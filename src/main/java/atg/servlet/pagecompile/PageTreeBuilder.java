package atg.servlet.pagecompile;

import atg.core.io.IndentPrintStream;
import atg.core.util.CaseInsensitiveHashtable;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTreeBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * This class is a factory which is used by the SGMLTagParser to create
 * the correct tags based on the input file.  This is extends the generic
 * SGMLTreeBuilder by providing information on what tags appear in pages.
 *
 */
public class PageTreeBuilder extends SGMLTreeBuilder
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/PageTreeBuilder.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Constructors
  //
  //-------------------------------------

  /**
   * Creates a new PageTreeBuilder.
   */
  public PageTreeBuilder(int pInitialOffset)
  {
    super(pInitialOffset);
  }

  /**
   * Creates a new PageTreeBuilder.
   */
  public PageTreeBuilder()
    { super(); }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Parser methods
  //
  ////////////////////////////////////////////////////////////////////////////

  String mError = null;
  boolean mSupportJSP;

  /**
   * Parses a file.
   */
  public void parse(Reader pIn) throws ParseError {
    SGMLTagsParser.parse(pIn, this);
  }

  public String getError()
    { return mError; }

  ////////////////////////////////////////////////////////////////////////////
  //
  // TreeBuilder methods.  These are used to identify the proper tag
  // for various types of tags.  For example Droplets, HTML tags, etc.
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * HTML Tag Handling.
   * This method maps tags to different classes.  It attempts to both use
   * tags specific to these types of files and to intelligently translate
   * HTML tags at runtime.
   */
  public Class getTagClass(String pTagName, Attributes pAttributes) {
    // The upper-cased name is used only for the rewrite-attribute lookup below; the dictionary
    // lookup takes the raw name because that table ignores case.
    String tagName = pTagName.toUpperCase();

    // Explicit tag mappings win over every attribute-based rule, so a mapped tag such as FORM
    // never falls through to RewritePropertySGMLTree even with backquoted attributes.
    Class classValue = (Class) getTagsToClassesDict().get(pTagName);

    if (classValue != null) {
      return classValue;
    }

    if (RewriteURLSGMLTree.getRewriteAttribute(tagName) != null) {
      return RewriteURLSGMLTree.class;
    }

    // Run through attributes to see if JSP Tags are used (if necessary)
    // or if dynamic payload is there
    //
    if (pAttributes != null) {
      // The first attribute that needs runtime handling decides the class; the order of the checks
      // below does not change the result, since every match returns the same class.
      for (int i = 0; i < pAttributes.numAttributes(); i++) {
        Attribute att = pAttributes.getAttribute(i);

        AttributeName name = att.getName();
        AttributeValue value = att.getValue();

        if (name.hasBackquote())
          return RewritePropertySGMLTree.class;

        if (value.hasBackquote())
          return RewritePropertySGMLTree.class;

        if (DropletContext.isDropletAttribute(value))
          return RewritePropertySGMLTree.class;

        // JSP expressions only count when JSP support is switched on; otherwise such a value is
        // left as plain text unless another rule matches.
        if (mSupportJSP && value.hasJspExpression())
          return RewritePropertySGMLTree.class;

        if (value.hasEscapedCharacters())
          return RewritePropertySGMLTree.class;
      }
    }
    // A null result lets the parser fall back to its generic handling of plain tags.
    return null;
  }

  /**
   * Comment Tag Handling.
   */
  public Class getCommentClass(String pCommentName) {
    return (Class) mCommentsToClasses.get(pCommentName);
  }

  /**
   * Enumerate the comments class
   */
  public Enumeration getCommentsEnumeration() {
    return mCommentsToClasses.keys();
  }

  /**
   * SSI Tag Handling.
   */
  public Class getSSIClass(String pTagName, Attributes pAttributes) {
    // SSI names are upper-cased here because that table is a plain Hashtable keyed in upper case,
    // unlike the case-insensitive tag table.
    return (Class) getSSIToClassesDict().get(pTagName.toUpperCase());
  }

  /**
   * Error Handling.
   */
  public boolean handleErrors() {
    // Returning true asks the parser to report problems through handleError rather than abort
    // without a message.
    return true;
  }

  /**
   * Error Handling.
   */
  public void handleError(int pStartLine, int pEndLine, String pString, String[] pExpected) {
    // A null expected list marks a scanner-level failure on a single character; otherwise it is a
    // parse failure on a whole token. A start line of -1 means the start is unknown and is left
    // out of the message.
    if (pExpected == null) {
      mError = "Encountered scanning error " + 
        (pStartLine != -1 ? "starting at line: " + pStartLine + " ending" : "") +
        " at line: " + pEndLine +
        ".\nThe character: '" + pString + "' was not expected";
    }
    else
      mError = "Encountered parsing error at line: " + pEndLine + ".\nThe string: \"" + pString + "\" was not expected.\n";
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // TreeBuilder methods.  These are used to retrieve variables from
  // the objects created by this class.
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieve an EnclosingTagSGMLTree type object to be used as a root node.
   */
  public EnclosingTagSGMLTree getRootNode()
    { return new RootSGMLTree(); }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Helper methods
  //
  ////////////////////////////////////////////////////////////////////////////

  //-------------------------------------
  /**
   * Used to test the Parser
   */
  public static void main(String pArgs[]) throws ParseError {
    PageTreeBuilder b = new PageTreeBuilder();
    SGMLTagsParser.parse(new InputStreamReader(System.in), b);

    IndentPrintStream iout = new IndentPrintStream(System.out);

    iout.println(b.getTop());
  }

  /** setSupportJSP
   */
  public void setSupportJSP(boolean pSupportJSP) {
    mSupportJSP = pSupportJSP;
  }

  /** getSupportJSP
   */
  public boolean getSupportJSP() {
    return mSupportJSP;
  }

  //-------------------------------------
  /**
   * A static dictionary used to quickly getTagClass object sources: the one of the builder
   * class last asked, kept with the others in mTagsToClassesByClass
   */
  private static Dictionary mTagsToClasses;

  /** The tag dictionary of each builder class, whose createTagsToClasses may add tags */
  private static Hashtable mTagsToClassesByClass = new Hashtable();

  /**
   * This method creates and returns a dictionary used to quickly
   * get the class object associated with a tag name.
   */
  protected Dictionary getTagsToClassesDict() {
    // The check and the creation share one lock, so no caller sees the table before it is
    // filled, including the entries a subclass's createTagsToClasses adds. Each builder class
    // has a table of its own, so a subclass's tags never reach a plain builder or the reverse.
    synchronized (PageTreeBuilder.class) {
      mTagsToClasses = (Dictionary) mTagsToClassesByClass.get(getClass());
      if (mTagsToClasses == null)
        mTagsToClassesByClass.put(getClass(), createTagsToClasses());

      return mTagsToClasses; 
    }
  }

  protected Dictionary createTagsToClasses() {
    // The lock is the runtime class, so subclasses lock a different monitor than PageTreeBuilder
    // itself while filling the same static field.
    synchronized (getClass()) {
      if (mTagsToClasses == null) {
	// The table is assigned before it is filled; getTagsToClassesDict holds its lock until the
	// filling is done.
	mTagsToClasses = new CaseInsensitiveHashtable();

	// Servlet tags
	(mTagsToClasses).put("SERVLET", ServletSGMLTree.class);
	(mTagsToClasses).put("JAVA", JavaSGMLTree.class);
	(mTagsToClasses).put("PARAM", ParamSGMLTree.class);
	
	// Droplet tags
	(mTagsToClasses).put("DROPLET", DropletSGMLTree.class);

	// Form tags
	(mTagsToClasses).put("FORM", FormSGMLTree.class);
	(mTagsToClasses).put("INPUT", InputSGMLTree.class);
	(mTagsToClasses).put("SELECT", SelectSGMLTree.class);
	(mTagsToClasses).put("TEXTAREA", TextAreaSGMLTree.class);
	(mTagsToClasses).put("OPTION", OptionSGMLTree.class);
	(mTagsToClasses).put("VALUEOF", ValueOfSGMLTree.class);
	(mTagsToClasses).put("SETVALUE", SetValueSGMLTree.class);
	(mTagsToClasses).put("A", AnchorSGMLTree.class);
	

	// Image tags
	(mTagsToClasses).put("AREA", AreaSGMLTree.class);

	// Componentization tags
	(mTagsToClasses).put("NUCLEUS", NucleusSGMLTree.class);
	(mTagsToClasses).put("OPARAM", OParamSGMLTree.class);
	
	// Applet Tags
	(mTagsToClasses).put("APPLET", AppletSGMLTree.class);
	(mTagsToClasses).put("OBJECT", AppletSGMLTree.class);

	// Java Beans tags
	(mTagsToClasses).put("DECLAREPARAM", IgnoreSGMLTree.class);
	(mTagsToClasses).put("IMPORTBEAN", ImportBeanSGMLTree.class);

	// Wireless tags
	(mTagsToClasses).put("POSTFIELD", PostFieldSGMLTree.class);
	(mTagsToClasses).put("GO", GoSGMLTree.class);
      }
    }
    return mTagsToClasses; 
  }

  /**
   * A static dictionary used to quickly getSSIClass source objects
   */
  protected static Dictionary mSSIToClasses;

  /**
   * This method creates and returns a dictionary used to quickly
   * get the class object associated with a SSI command name.
   */
  protected Dictionary getSSIToClassesDict() { 
    synchronized (PageTreeBuilder.class) {
      if (mSSIToClasses == null)
        createSSIToClasses();

      return mSSIToClasses;
    }
  }

  protected Dictionary createSSIToClasses() {
    synchronized (getClass()) {
      if (mSSIToClasses == null) {
	// Assigned before filling; as for the tag table, the getter holds its lock until it is filled.
	mSSIToClasses = new Hashtable<String,Class>(); 

	// SSI tags
	mSSIToClasses.put("INCLUDE", IncludeSGMLTree.class);
	mSSIToClasses.put("EXEC", ExecSGMLTree.class);
	mSSIToClasses.put("ECHO", EchoSGMLTree.class);
	mSSIToClasses.put("CONFIG", ConfigSGMLTree.class);
	mSSIToClasses.put("FSIZE", FsizeSGMLTree.class);
	mSSIToClasses.put("FLASTMOD", FlastmodSGMLTree.class);
      }
    }
    return mSSIToClasses;
  }

  /**
   * A static dictionary used to quickly getCommentClass source objects
   */
  protected static Dictionary mCommentsToClasses = new Hashtable();

  static {
    // Comment names are matched exactly, with no case folding.
    mCommentsToClasses.put("DYN", DynSGMLTree.class);
  }

}
