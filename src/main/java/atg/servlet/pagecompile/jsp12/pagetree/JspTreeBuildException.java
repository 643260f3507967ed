package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedElement;

//------------------------------------------------------------------------------
// Usage Notes:
//
//     The ParsedElement indicates the location of the problem and the type of
//     lexical element.
//------------------------------------------------------------------------------
public class JspTreeBuildException extends java.lang.Exception {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/JspTreeBuildException.java#2 $$Change: 878943 $";


    //----------------------------------------
    /**
     * The primary lexical element causing the error e.g. a spurious close tag.
     *
     **/

  ParsedElement mParsedElement;

  public ParsedElement getParsedElement () {
    return mParsedElement; } 

    //----------------------------------------
    /**
     * An auxilary lexical element. For mismatching tags, for example, this is
     * the start tag.
     *
     **/

  ParsedElement mAuxParsedElement;

  public ParsedElement getAuxParsedElement () {
    return mAuxParsedElement; } 

    /**
     * The constructor is package-private, so only this package's tree-building code creates these.
     * The aux element may be null.
     */
    JspTreeBuildException (String pMessage, ParsedElement pParsedElement, ParsedElement pAuxParsedElement) 
    { 
      // The message is stored through Exception, and ErrorNode reads it back with getMessage.
      super (pMessage);
      mParsedElement = pParsedElement;
      mAuxParsedElement = pAuxParsedElement;
    } 
} // End JspTreeBuildException
