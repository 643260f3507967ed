package atg.jspparser;

/*
 * Top states used by the parser.
 */
public interface XmlJspParserConstants {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/XmlJspParserConstants.java#2 $$Change: 878943 $";
 
  /**
   * These are the values of mTopParseState; only one top state is active at a time.
   */
  static final int TOPSTATE_NONE      =  0; // Not inside <jsp:root> at all yet.
  static final int TOPSTATE_JSPROOT_OR_ACTION =  1; // Inside <jsp:root>, but not
                                      // inside any subelement
  static final int TOPSTATE_JSPDIRECTIVE =  2; // Inside <jsp:directive.*/>
  static final int TOPSTATE_JSPDECLARATION=  3; // Inside <jsp:declaration>
  static final int TOPSTATE_JSPSCRIPTLET =  4; // Inside <jsp:scriptlet>
  static final int TOPSTATE_JSPEXPRESSION=  5; // Inside <jsp:expression>
  static final int TOPSTATE_JSPTEXT      =  6; // Inside jsp:text

  /*
   * Inner states used by the parser
   */
  static final int INNERSTATE_NONE      =  0; // No inner state
  static final int INNERSTATE_CDATASEC  =  1; // Inside a CDATA section

}
