package atg.core.parse;

import atg.core.io.IndentPrintStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A simple parser (extended from SGMLBackquoteProcessor) that constructs an
 * SGMLParseTree from SGML input.
 *
 */
public class SGMLParser extends SGMLBackquoteProcessor {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLParser.java#2 $$Change: 878943 $";

  protected static final int kLookingForStart           = 0;
  protected static final int kLookingForAttributeName   = 1;
  protected static final int kLookingForAttributeValue  = 2;
  protected static final int kLookingForEndTagClose     = 3;
  protected static final int kLookingForCommentClose    = 4;

  protected Vector mNodes;

  protected int mState; // initial state set to kLookingForStart in reset()
  protected String mAttributeName;
  
  protected boolean mAttributeNameIsBackquoted;

  /** Accumulated comment text. */
  protected String mComment;

  /**
   * Parse an InputStream into an SGMLParseTree.
   * @throws IOException an error occured reading the InputStream
   * @throws SGMLParseException an attempt to parse an invalid construction
   */
  public SGMLParseTree parse(InputStream pIn)
      throws IOException, SGMLParseException {
    // Clears the state and node stack, so one parser can be reused for several inputs; any partly
    // built tree from a previous parse is dropped.
    initialize();
    SGMLBackquoteLexer lexer = new SGMLBackquoteLexer(this);
    byte[] buf = new byte[256];
    int len;

    // A read of 0 bytes also stops the loop, not only end of stream (-1).
    while ((len = pIn.read(buf)) > 0) 
      lexer.write(buf, 0, len);
    // Writing -1 signals end of input to the lexer so it can flush any pending token before the
    // tree is taken.
    lexer.write(-1);
    
    // Returns the root pushed by initialize(). If a recognized tag was never closed, its node is
    // attached to its enclosing node first, so the root is what is returned.
    while (mNodes.size() > 1)
      tagEnded(currentNode());
    return popNode();
  }

  public void initialize() {
    reset();
    mNodes = new Vector();
    // The root has a null tag name and offset 0; the stack is never empty while parsing, so
    // currentNode() always has a node to add content to.
    pushNode(new SGMLParseTree(null, 0));
  }

  protected void pushNode(SGMLParseTree pNode) {
    mNodes.addElement(pNode);
  }

  /**
   * Throws if the stack is empty; each pop must match an earlier push.
   */
  protected SGMLParseTree popNode() {
    SGMLParseTree ret = currentNode();
    mNodes.removeElementAt(mNodes.size() - 1);
    return ret;
  }

  protected SGMLParseTree currentNode() {
    return (SGMLParseTree)mNodes.elementAt(mNodes.size() - 1);
  }

  protected static Dictionary sHTMLTags = null;

  /**
   * Built lazily under the class lock so concurrent parsers share one table. A value of TRUE marks
   * a tag with no closing tag; FALSE marks a tag that is closed by a matching end tag.
   */
  protected static synchronized Dictionary getHTMLTags() {
    if (sHTMLTags == null) {
      sHTMLTags = new Hashtable();
      sHTMLTags.put("HTML",     Boolean.FALSE);
      sHTMLTags.put("HEAD",     Boolean.FALSE);
      sHTMLTags.put("BODY",     Boolean.FALSE);
      sHTMLTags.put("TITLE",    Boolean.FALSE);
      sHTMLTags.put("H1",       Boolean.FALSE);
      sHTMLTags.put("H2",       Boolean.FALSE);
      sHTMLTags.put("H3",       Boolean.FALSE);
      sHTMLTags.put("H4",       Boolean.FALSE);
      sHTMLTags.put("H5",       Boolean.FALSE);
      sHTMLTags.put("H6",       Boolean.FALSE);
      sHTMLTags.put("UL",       Boolean.FALSE);
      sHTMLTags.put("LI",       Boolean.FALSE);
      sHTMLTags.put("OL",       Boolean.FALSE);
      sHTMLTags.put("DL",       Boolean.FALSE);
      sHTMLTags.put("DT",       Boolean.FALSE);
      sHTMLTags.put("DD",       Boolean.FALSE);
      sHTMLTags.put("TABLE",    Boolean.FALSE);
      sHTMLTags.put("TD",       Boolean.FALSE);
      sHTMLTags.put("TR",       Boolean.FALSE);
      sHTMLTags.put("TH",       Boolean.FALSE);
      sHTMLTags.put("A",        Boolean.FALSE);
      sHTMLTags.put("FORM",     Boolean.FALSE);
      sHTMLTags.put("SELECT",   Boolean.FALSE);
      sHTMLTags.put("TEXTAREA", Boolean.FALSE);
      // The empty tag name is recognized as well, so a start token with an empty construct still
      // opens a node.
      sHTMLTags.put("",         Boolean.FALSE);
      sHTMLTags.put("OPTION",   Boolean.TRUE);
      sHTMLTags.put("INPUT",    Boolean.TRUE);
    }
    
    return sHTMLTags;
  }

  /**
   * Can be overridden to change which tags can be meaningfully parsed.  This
   * implementation returns true if the tag is in the table of known HTML
   * tags.
   */
  public boolean isRecognizedTag(String pConstruct) {
    // The lookup is case sensitive: only upper-case names such as "TABLE" match, and "table" is
    // treated as plain content.
    return getHTMLTags().get(pConstruct) != null;
  }

  /**
   * Checks if the tag is a simple HTML tag, e.g. no corresponding closing
   * tag.  If the tag is simple, its node is marked as simple and added to
   * the enclosing node right away.
   */
  public void tagProcessed(SGMLParseTree pNode) {
    // A simple tag has no end tag, so its node is popped and attached at once; other tags stay on
    // the stack until tagEnded().
    if (isSimple(pNode)) {
      popNode();
      pNode.setSimple(true);
      currentNode().addNode(pNode);
    }
  }

  /**
   * Returns true if the tag is a simple HTML tag, e.g. no corresponding
   * closing tag.
   */
  public boolean isSimple(SGMLParseTree pNode) {
    // Only valid for recognized tags; for any other name the lookup gives null and the cast fails.
    return ((Boolean)getHTMLTags().get(pNode.getTagName())).booleanValue();
  }

  /**
   * Attaches the finished node to its parent, which is the node now on top of the stack.
   */
  public void tagEnded(SGMLParseTree pNode) {
    popNode();
    currentNode().addNode(pNode);
  }

  /** 
   * Can be overridden to change which comments can be parsed.  By default, 
   * this implementation returns false;
   */
  public boolean isRecognizedComment(String pConstruct) {
    return false;
  }

  //-------------------------------------
  // protected methods
  //-------------------------------------

  protected void reset() {
    mState = kLookingForStart;
  }

  protected void processToken(String pToken) {
    currentNode().addContent(pToken);
  }

  //-------------------------------------
  // protected SGMLLexer events
  //-------------------------------------
  
  protected void acceptMarkup(String pToken,String pConstruct) {
    // Just look for close.
    mState = kLookingForCommentClose;
  }

  // Only a recognized tag name starts a new node; anything else is kept
  // as plain content.
  protected void acceptStart(String pToken,String pConstruct) {
    if ((mState == kLookingForStart) && isRecognizedTag(pConstruct)) {
      // The node records the parent's content length at this point, marking where the tag sits
      // within the parent's content.
      SGMLParseTree node = new SGMLParseTree(pConstruct,
                                             currentNode().getContentLength());
      pushNode(node);
      mState = kLookingForAttributeName;
    } 
    else {
      processToken(pToken);
    }

  }

  // Records an attribute name, remembering whether it was backquoted.  A
  // pending attribute without a value is added first.
  protected void acceptAttribute(String pToken,String pConstruct,
                                 boolean pBackquoted) {
    // Attribute tokens count only while an open tag is being read; anywhere else they are kept as
    // content.
    if (mState == kLookingForAttributeName ||
        mState == kLookingForAttributeValue) {
      if (mState == kLookingForAttributeValue) {
        // The previous attribute had no value, so it is stored by name only before the new name
        // replaces it.
        currentNode().addAttribute(mAttributeName);
        
        if (mAttributeNameIsBackquoted) 
          currentNode().attributeNameIsBackquoted(mAttributeName);
      }
      mAttributeName = pConstruct;
      mAttributeNameIsBackquoted = pBackquoted;
      mState = kLookingForAttributeValue;
    }
    else {
      processToken(pToken);
    }
  }

  // Attribute name that is not backquoted.
  protected void acceptAttribute(String pToken,String pConstruct) {
    acceptAttribute(pToken,pConstruct,false);
  }


  // Backquoted attribute name, e.g. <tag `attrname`=attrvalue>
  protected void acceptAttributeBackquote(String pToken,String pConstruct) {
    acceptAttribute(pToken,pConstruct,true);
  }

  
  protected void acceptAttributeLiteral(String pToken, String pConstruct,
                                        boolean pBackquoted) {
    if (mState == kLookingForAttributeValue) {
      // The value belongs to the name held in mAttributeName; after storing it the state returns
      // to expecting another name.
      currentNode().addAttribute(mAttributeName, pConstruct);
      
      if (mAttributeNameIsBackquoted) 
        currentNode().attributeNameIsBackquoted(mAttributeName);

      if (pBackquoted) 
        currentNode().attributeValueIsBackquoted(mAttributeName);
      
      mAttributeName = null;
      mState = kLookingForAttributeName;
    }
    else {
      processToken(pToken);
    }
  }

  protected void acceptAttributeLiteral(String pToken,String pConstruct) {
    acceptAttributeLiteral(pToken,pConstruct,false);
  }

  // Yet another handling method for attributes
  protected void acceptAttributeName(String pToken, String pConstruct) {
    // A bare name in value position, e.g. <TAG X=foo>, is stored as the value.
    acceptAttributeLiteral(pToken, pConstruct);
  }

  protected void acceptAttributeBackquoteLiteral(String pToken,
                                                 String pConstruct) {
    acceptAttributeLiteral(pToken,pConstruct,true);
  }

  // Finishes an end tag, a comment or an open tag, depending on the state.
  protected void acceptTagClose(String pToken) {
    if (mState == kLookingForEndTagClose) {
      // acceptEnd set this state only when the end name matched the top node, so the top node is
      // the one being closed.
      tagEnded(currentNode());
      mState = kLookingForStart;
    }
    else if (mState == kLookingForCommentClose) {
      // Build up parse tree containing comment content.
      if (isRecognizedComment(mComment)) { 
        // The comment becomes an untagged child node. Otherwise its text is put back into the
        // content, wrapped in comment delimiters.
        SGMLParseTree node = new SGMLParseTree(currentNode().getContentLength());
        node.addContent(mComment);
        currentNode().addNode(node);
      }
      else {
          // mComment may be null if no comment text arrived, in which case null is passed on as
          // content.
          processToken("<!--");
          processToken(mComment);
          processToken("-->");
      }
      mComment = null;
      mState = kLookingForStart;
    }
    else if ((mState == kLookingForAttributeName) ||
             (mState == kLookingForAttributeValue)) {
      if (mState == kLookingForAttributeValue) {
        // The last attribute had no value. Unlike in acceptAttribute, its backquoted flag is not
        // recorded here.
        currentNode().addAttribute(mAttributeName);
        mAttributeName = null;
      }
      tagProcessed(currentNode());
      mState = kLookingForStart;
    }
    else {
      processToken(pToken);
    }
  }


  protected void acceptEnd(String pToken, String pConstruct) {
    // Only an end tag matching the innermost open node closes it; a mismatched or stray end tag is
    // kept as text, so nodes never close out of order.
    if(pConstruct.equals(currentNode().getTagName()))
      mState = kLookingForEndTagClose;
    else
      processToken(pToken);
  }

  // Override version to track comment text.
  protected void acceptComment(String pToken, String pConstruct){
    // Comment text is kept only between acceptMarkup and the closing '>'; comment text arriving in
    // any other state is dropped.
    if(mState == kLookingForCommentClose){
      if(mComment == null)  mComment = pConstruct;
      else                  mComment = mComment + pConstruct;
    }
  }

  public static void main(String[] pArgs) 
      throws IOException, SGMLParseException {
    SGMLParser parser = new SGMLParser();
    SGMLParseTree tree = parser.parse(System.in);
    IndentPrintStream pout = new IndentPrintStream(System.out);
    pout.println(tree);
  }
}
