/*
 * Checks that the brackets in a page's scripting code are balanced and correctly paired.
 * tokenizeCodeString reduces a code string to its bracket characters in mBuf, skipping string and
 * character literals and comments. validate routes each node: a declaration or expression must
 * balance within its own text. The scriptlet children of an enclosing node are checked in order
 * against one shared stack, so a bracket opened in one scriptlet may be closed in a later one, and
 * finishParentNode then rejects any still open. Every error path calls reset before throwing, so
 * the shared stack and buffer start empty on the next use.
 */
package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.ParsedElement;
import atg.jspparser.ParsedScriptlet;
import atg.servlet.pagecompile.jsp12.Jsp12Constants;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.ActionNode;
import atg.servlet.pagecompile.jsp12.pagetree.DeclarationNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.ExpressionNode;
import atg.servlet.pagecompile.jsp12.pagetree.RootNode;
import atg.servlet.pagecompile.jsp12.pagetree.ScriptletNode;

import java.text.MessageFormat;
import java.util.Stack;

class ScriptletValidator {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/ScriptletValidator.java#2 $$Change: 878943 $";
  
  /**
   * Open brackets still waiting for a closer, each with the element it came from so errors can
   * point at it; for an enclosing node it spans all of that node's scriptlets.
   */
  Stack mStack = new Stack();
  /**
   * Bracket characters of the one code string being checked; emptied after each string is
   * consumed.
   */
  StringBuffer mBuf = new StringBuffer(1024);

  //-----------------------------------------------------------------------
  /**
   * An opening bracket together with the element it was found in.
   */

  class TokenAndLexeme {
    public char mToken;
    public ParsedElement mLexeme;
    TokenAndLexeme(char pToken, ParsedElement pLexeme) {
      this.mToken = pToken;
      this.mLexeme = pLexeme;
    }
  }

  //-----------------------------------------------------------------------
  /**
   * Checks that brackets in the scripting code of the given node are balanced.
   * For an enclosing node, the scriptlets among its children are checked
   * together.
   */

  public void validate(AbstractNode pNode, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException {
    // Only direct ScriptletNode children are checked here; other children are skipped and not
    // descended into.
    if (pNode instanceof EnclosingNode) {
      EnclosingNode encNode = (EnclosingNode)pNode;
      for (int i=0; i<encNode.getNumChildNodes(); i++) {
        if (encNode.getChildNode(i) instanceof ScriptletNode)
          validateOneScriptletNode((ScriptletNode)encNode.getChildNode(i), encNode);
      }
      // Must follow all of the parent's scriptlets, since brackets left open by one scriptlet are
      // legal until the last has been seen.
      finishParentNode(encNode);
    }
    else if (pNode instanceof DeclarationNode) {
      DeclarationNode decNode = (DeclarationNode)pNode;
      validateOneDeclarationOrExpression(decNode.getParsedDeclaration(), decNode.getParsedDeclaration().getValue());
    }
    else if (pNode instanceof ExpressionNode) {
      ExpressionNode decNode = (ExpressionNode)pNode;
      validateOneDeclarationOrExpression(decNode.getParsedExpression(), decNode.getParsedExpression().getValue());
    }
  }


  private void reset() {
    mStack.clear();
    mBuf.setLength(0);
  }

  //-----------------------------------------------------------------------
  /**
   * Appends the brackets of the code string to mBuf, skipping string and
   * character literals and comments.
   */

  private void tokenizeCodeString(ParsedElement pParsedElt, String pCodeString) throws Jsp12PageCompileException {    
     // Starts as '\0' so the first character is never taken as escaped or as the second half of a
     // comment opener.
     char prev = '\0';
     boolean escaped = false;

     for (int i = 0; i < pCodeString.length(); i++) {   
       char cur = pCodeString.charAt(i);

       // A backslash escapes only the next character, and an escaped backslash escapes nothing. In
       // "\\\"" the second backslash sees an unescaped one before it and becomes escaped. The
       // quote that follows sees that escaped backslash as prev, so it is not escaped and ends the
       // literal.
       if ((prev == '\\') && (!escaped)) escaped = true;
       else if (escaped) escaped = false;   

       switch (cur) {   
         case '\'':  
            // Skips to the matching unescaped quote, so brackets inside a character literal are
            // ignored.
            if (!escaped) {   
               while (true) {   
                  i++;   
                  // Hitting the end inside a literal is an error, unlike a line comment that runs
                  // to the end.
                  if (i >= pCodeString.length()) {
                    reset();
                    throw new Jsp12PageCompileException(pParsedElt, Jsp12Constants.SCRIPTLET_UNTERMINATED_STRING);
                  }
                  prev = cur;   
                  cur = pCodeString.charAt(i);   
                  if ((prev == '\\') && (!escaped)) escaped = true;   
                  else if (escaped) escaped = false;    
                  if ((!escaped) && (cur == '\'')) break;
               }   
            }   
            break;   

         case '"':  
            if (!escaped) {   
               while (true) {   
                  i++;   
                  if (i >= pCodeString.length()) {
                    reset();
                    throw new Jsp12PageCompileException(pParsedElt, Jsp12Constants.SCRIPTLET_UNTERMINATED_STRING);
                  }
                  prev = cur;   
                  cur = pCodeString.charAt(i);   
                  if ((prev == '\\') && (!escaped)) escaped = true;   
                  else if (escaped) escaped = false;    
                  if ((!escaped) && (cur == '"')) break;
               }   
            }   
            break;   

        case '/':  
           // A second '/' straight after one starts a line comment. It runs to the next '\n' or
           // '\r', or quietly to the end of the string.
           if (prev == '/') {   
              while (true) {
                i++;   
                if (i >= pCodeString.length()) { break; }
                prev = cur;
                cur = pCodeString.charAt(i);   
                if ((cur == '\n') || (cur == '\r')) break;   
              }   
           }   
           break;   

        case '*':  
           // '*' right after '/' opens a block comment, which must be closed before the string
           // ends.
           if (prev == '/') {   
              while (true) {   
                i++;   
                if (i >= pCodeString.length()) {
                  reset();
                  throw new Jsp12PageCompileException(pParsedElt, Jsp12Constants.SCRIPTLET_UNTERMINATED_COMMENT);
                }
                prev = cur;   
                cur = pCodeString.charAt(i);   
                if ((prev == '*') && (cur == '/')) { cur = '\0'; break; }
              }
           }   
           break;   

        case '{':
        case '}':
        case '(':
        case ')':
        case '[':
        case ']':
           mBuf.append(cur);
           break;

      }   
      // Every branch leaves cur at the last character it consumed, so the escape and comment
      // checks on the next character see the right predecessor.
      prev = cur;   
    } 
  }


  //-----------------------------------------------------------------------
  /**
   * A declaration or expression must be balanced on its own.
   */

  private void validateOneDeclarationOrExpression(ParsedElement pLexeme, String pCodeString) throws Jsp12PageCompileException {
    tokenizeCodeString(pLexeme, pCodeString);
    // Replays the brackets in order: openers are pushed and each closer must pair with the most
    // recent opener.
    for (int i=0; i<mBuf.length(); i++) {
      char cur = mBuf.charAt(i);
      switch (cur) {
        case '{' :
        case '[' :
        case '(' :
          mStack.push(new TokenAndLexeme(cur, pLexeme));
          break;

        case '}':
        case ']':
        case ')':
          if (mStack.isEmpty()) {
            // A closer with nothing open, e.g. the ')' in "a)".
            reset(); throw new Jsp12PageCompileException(pLexeme, MessageFormat.format(Jsp12Constants.SCRIPTLET_UNBAL_CHAR,""+cur));
          }
          TokenAndLexeme matcher = (TokenAndLexeme)mStack.pop();
          // Each clause fails only when the opener is of its kind and the closer is not. So '('
          // followed by ']' fails the second clause.
          boolean matches = ((matcher != null)
                        &&  ((matcher.mToken != '(') || (cur == ')')) 
                        &&  ((matcher.mToken != '[') || (cur == ']'))
                        &&  ((matcher.mToken != '{') || (cur == '}')));
          if (!matches) { 
            reset(); throw new Jsp12PageCompileException(pLexeme, MessageFormat.format(Jsp12Constants.SCRIPTLET_MISMATCHED_TOKEN,
                                                                                         "" + cur,
                                                                                         "" + matcher.mToken));
          }
          break;
      }
    }
    // Cleared before the leftover check so the buffer is empty even when an exception follows.
    mBuf.setLength(0);
    if (!mStack.isEmpty()) {
      // The innermost leftover opener is reported. In "f((x)" one '(' remains, and it is the one
      // named.
      TokenAndLexeme unmatched = (TokenAndLexeme)mStack.pop();
      reset(); throw new Jsp12PageCompileException(unmatched.mLexeme, MessageFormat.format(Jsp12Constants.SCRIPTLET_UNBAL_CHAR, ""+unmatched.mToken));
    }
  }


  //-----------------------------------------------------------------------
  /**
   * Brackets of a scriptlet may stay open; they are carried over to the
   * following scriptlets of the same parent.
   */

  private void validateOneScriptletNode(ScriptletNode pScriptletNode, EnclosingNode pParent) throws Jsp12PageCompileException {
    ParsedScriptlet scriptlet = pScriptletNode.getParsedScriptlet();
    String codeString = scriptlet.getValue();
    // Appends to the same mStack used by earlier scriptlets of this parent, so closers here can
    // match their openers.
    tokenizeCodeString(scriptlet, codeString);
    for (int i=0; i<mBuf.length(); i++) {
      char cur = mBuf.charAt(i);
      switch (cur) {
        case '{' :
        case '[' :
        case '(' :
          mStack.push(new TokenAndLexeme(cur, scriptlet));
          break;

        case '}':
        case ']':
        case ')':
          if (mStack.isEmpty()) {
          reset();
          String locationName;
          // The message names where the stray closer sits: the page root, the enclosing action tag
          // by its qualified name and location, or a generic enclosing tag.
          if (pParent instanceof RootNode)
            locationName = Jsp12Constants.NESTINGLOCATION_JSPROOT;
          else if (pParent instanceof ActionNode)
            locationName = MessageFormat.format(Jsp12Constants.NESTINGLOCATION_ENCLOSINGTAG, 
                                                ((ActionNode)pParent).getQName(), pParent.getLocationString());
          else
            locationName = "enclosing tag at " + pParent.getLocationString();
            throw new Jsp12PageCompileException(scriptlet, MessageFormat.format(Jsp12Constants.SCRIPTLET_UNBAL_WITH_LOCATION,
                                                                                 ""+cur, locationName));
          }
          TokenAndLexeme matcher = (TokenAndLexeme)mStack.pop();
          boolean matches = ((matcher != null)
                        &&  ((matcher.mToken != '(') || (cur == ')')) 
                        &&  ((matcher.mToken != '[') || (cur == ']'))
                        &&  ((matcher.mToken != '{') || (cur == '}')));
          if (!matches) { 
            // Names the location of the opener's element, which may be an earlier scriptlet of the
            // same parent.
            reset(); throw new Jsp12PageCompileException(scriptlet, MessageFormat.format(Jsp12Constants.SCRIPTLET_MISMATCHED_TOKEN_WITH_LOCATION, 
                                                                                         ""+cur, 
                                                                                         "" + matcher.mToken,
                                                                                         matcher.mLexeme.getLocationString()));
          }
          break;
      }
    }
    // Openers left on the stack are kept on purpose; whether they are ever closed is decided by
    // finishParentNode.
    mBuf.setLength(0);
  }



  //-----------------------------------------------------------------------
  /**
   * Fails if any bracket opened in the parent's scriptlets is still open.
   */

  private void finishParentNode(EnclosingNode pParent) throws Jsp12PageCompileException {
    if (!mStack.isEmpty()) {
      // Only the most recently opened unmatched bracket is reported, with the element where it was
      // opened.
      TokenAndLexeme unmatched = (TokenAndLexeme)mStack.pop();
      reset(); 

      String locationName;
      if (pParent instanceof RootNode)
        locationName = Jsp12Constants.NESTINGLOCATION_JSPROOT;
      else if (pParent instanceof ActionNode)
        locationName = MessageFormat.format(Jsp12Constants.NESTINGLOCATION_ENCLOSINGTAG, 
                                            ((ActionNode)pParent).getQName(), pParent.getLocationString());
      else
        locationName = "enclosing tag at " + pParent.getLocationString();

      throw new Jsp12PageCompileException(unmatched.mLexeme, MessageFormat.format(Jsp12Constants.SCRIPTLET_UNBAL_WITH_LOCATION, 
                                                                                                 "" + unmatched.mToken, 
                                                                                                 locationName));
    }
  }

}
