/*
 * Lists the numeric token kinds and lexical state numbers shared by the parser and its token
 * manager, plus tokenImage, the printable form of each token kind. tokenImage is indexed by token
 * kind, so entry n describes kind n; kinds with no named constant, such as 15, 16, 28 and 29,
 * still have entries there. The two groups are separate number spaces: EOF and DEFAULT are both 0,
 * but one is a token kind and the other a lexical state.
 */
package atg.sgmlparser;

/**
 * Token literal values and constants.
 */
public interface SGMLTagsParserBaseConstants {

  int EOF = 0;
  int STARTJSP = 1;
  int SSI = 2;
  int COM = 3;
  int MDO = 4;
  int STAGO = 5;
  int ETAGO = 6;
  int ESCAPEDSTARTJSP = 7;
  int CONTENTLINE = 8;
  int CONTENT = 9;
  int XML_CDATA = 10;
  int MU = 11;
  int COMBODY = 12;
  int TAGNAME = 13;
  int TAGJUNK = 14;
  /**
   * Kinds 15 and 16 have no constant; tokenImage shows 15 as "--" and 16 only as a generic
   * placeholder.
   */
  int TAGC = 17;
  int XML_TAGC = 18;
  int A_EQ = 19;
  int ENDSSI = 20;
  int ATTRLISTBQ = 21;
  int ALPHA = 22;
  int NUM = 23;
  int ALPHANUM = 24;
  int A_NAMEBASE = 25;
  int A_NAME = 26;
  int ATTLISTJUNK = 27;
  /**
   * Kinds 28 and 29, shown in tokenImage as a double and a single quote, have no named constant.
   */
  int ATTRVALBQ = 30;
  int JSPEXPR = 31;
  int ATTRVALTEXT = 32;
  int CDATA = 33;
  int DQ_CDATA = 34;
  int SQ_CDATA = 42;
  int STARTJSPDECLARATION = 53;
  int STARTJSPDIRECTIVE = 54;
  int STARTJSPEXPRESSION = 55;
  int STARTJSPCOMMENT = 56;
  int STARTJSPSCRIPTLET = 57;
  int EJSPO = 58;
  int JSPCONTENTLINE = 59;
  int JSPCONTENT = 60;
  int ENDJSP = 61;
  int JSPESCAPEDEND = 62;
  int JSPENDJUNK = 63;
  int JSPDIRECTIVENAME = 65;
  int JSPDIRECTIVEJUNK = 66;
  int JSPCOMMENTBODY = 67;
  int JSPA_EQ = 71;
  int JSPALPHA = 72;
  int JSPNUM = 73;
  int JSPALPHANUM = 74;
  int JSPA_NAME = 75;
  int JSPATTLISTJUNK = 76;
  int JSPATTVALTEXT = 77;
  int JSPDATA = 78;
  int ENDJSPDIRECTIVE = 79;
  int CDATA_CONTENT = 80;
  int JSP_ETAGO = 81;
  int JSP_ETAGNAME = 82;
  int JSP_ETAGO_JUNK = 83;
  int JSP_ETAGC = 84;
  int JSP_ETAG_END_JUNK = 85;

  /**
   * Lexical state numbers start again at 0 and run to 19; they identify states and must not be
   * compared with token kinds.
   */
  int DEFAULT = 0;
  int ATTLIST = 1;
  int MARKUP = 2;
  int COMMENT = 3;
  int TAG = 4;
  int ATTRVAL = 5;
  int TEXT_ATTRVAL = 6;
  int DOUBLE_QUOTE_ATTRVAL = 7;
  int SINGLE_QUOTE_ATTRVAL = 8;
  int ATTCOMM = 9;
  int JSP = 10;
  int JSPSIMPLETAG = 11;
  int JSPEND = 12;
  int JSPDIRECTIVE = 13;
  int JSPCOMMENT = 14;
  int JSPATTLIST = 15;
  int JSPATTVAL = 16;
  int JSPCDATA = 17;
  int JSP_ETAG = 18;
  int JSP_ETAG_END = 19;

  /**
   * Literal tokens appear in quotes with Java escapes; for example, entry 17 is ">" for TAGC.
   * Named tokens appear in angle brackets, and unnamed ones as "token of kind n".
   */
  String[] tokenImage = {
    "<EOF>",
    "\"<%\"",
    "\"<!--#\"",
    "\"<!--\"",
    "\"<!\"",
    "\"<\"",
    "\"</\"",
    "\"<\\\\%\"",
    "<CONTENTLINE>",
    "<CONTENT>",
    "<XML_CDATA>",
    "<MU>",
    "<COMBODY>",
    "<TAGNAME>",
    "<TAGJUNK>",
    "\"--\"",
    "<token of kind 16>",
    "\">\"",
    "\"/>\"",
    "\"=\"",
    "\"-->\"",
    "<ATTRLISTBQ>",
    "<ALPHA>",
    "<NUM>",
    "<ALPHANUM>",
    "<A_NAMEBASE>",
    "<A_NAME>",
    "<ATTLISTJUNK>",
    "\"\\\"\"",
    "\"\\'\"",
    "<ATTRVALBQ>",
    "<JSPEXPR>",
    "<ATTRVALTEXT>",
    "<CDATA>",
    "\"\\\"\"",
    "\"\\\\\\\"\"",
    "\"\\\\\\'\"",
    "<token of kind 37>",
    "<token of kind 38>",
    "<token of kind 39>",
    "\"\\\\\"",
    "\"<\"",
    "\"\\'\"",
    "\"\\\\\\\"\"",
    "\"\\\\\\'\"",
    "<token of kind 45>",
    "<token of kind 46>",
    "<token of kind 47>",
    "\"\\\\\"",
    "\"<\"",
    "<token of kind 50>",
    "<token of kind 51>",
    "\"--\"",
    "\"!\"",
    "\"@\"",
    "\"=\"",
    "\"--\"",
    "\"\"",
    "\"%\"",
    "<JSPCONTENTLINE>",
    "<JSPCONTENT>",
    "\">\"",
    "\"\\\\>\"",
    "<JSPENDJUNK>",
    "<token of kind 64>",
    "<JSPDIRECTIVENAME>",
    "<JSPDIRECTIVEJUNK>",
    "\"--%>\"",
    "<token of kind 68>",
    "<token of kind 69>",
    "<token of kind 70>",
    "\"=\"",
    "<JSPALPHA>",
    "<JSPNUM>",
    "<JSPALPHANUM>",
    "<JSPA_NAME>",
    "<JSPATTLISTJUNK>",
    "<JSPATTVALTEXT>",
    "<JSPDATA>",
    "\"%>\"",
    "<CDATA_CONTENT>",
    "\"</\"",
    "<JSP_ETAGNAME>",
    "<JSP_ETAGO_JUNK>",
    "\">\"",
    "<JSP_ETAG_END_JUNK>",
  };

}
