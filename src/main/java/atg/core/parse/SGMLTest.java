/*
 * Prints one line to standard output for every lexer event, showing the event type, the raw token
 * and, when present, the construct or message. processToken is left empty here, so nothing else is
 * printed. main streams standard input into an SGMLLexer one byte at a time, so the lexer's token
 * stream can be inspected directly.
 */
package atg.core.parse;

import java.io.IOException;

public class SGMLTest extends SGMLProcessor {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLTest.java#2 $$Change: 878943 $";

  public SGMLTest() { reset(); }

  //-------------------------------------
  // protected methods
  //-------------------------------------

  protected void reset() {}

  //-------------------------------------
  // protected SGMLLexer events
  //-------------------------------------

  protected void processToken(String pToken) {}

  protected void acceptNumCharRef(String pToken, String pConstruct) {
    printToken(pToken, "NumCharRef", pConstruct);
  }

  protected void acceptGenRef(String pToken, String pConstruct) {
    printToken(pToken, "GenRef", pConstruct);
  }

  protected void acceptStart(String pToken, String pConstruct) {
    printToken(pToken, "Start", pConstruct);
  }

  protected void acceptEnd(String pToken, String pConstruct) {
    printToken(pToken, "End", pConstruct);
  }

  protected void acceptData(String pToken) {
    printToken(pToken, "Data");
  }

  protected void acceptMarkup(String pToken, String pConstruct) {
    printToken(pToken, "Markup", pConstruct);
  }

  protected void acceptComment(String pToken, String pConstruct) {
    printToken(pToken, "Comment", pConstruct);
  }

  protected void acceptProcessingInst(String pToken) {
    printToken(pToken, "Inst");
  }

  protected void acceptAttribute(String pToken, String pConstruct) {
    printToken(pToken, "Attribute", pConstruct);
  }

  protected void acceptAttributeLiteral(String pToken, String pConstruct) {
    printToken(pToken, "AttributeLiteral", pConstruct);
  }

  protected void acceptAttributeName(String pToken, String pConstruct) {
    printToken(pToken, "AttributeName", pConstruct);
  }

  protected void acceptTagClose(String pToken) {
    printToken(pToken, "TagClose");
  }

  
  protected void acceptName(String pToken,String pConstruct){
    printToken(pToken,"Name",pConstruct);
  }
  
  protected void acceptLiteral(String pToken,String pConstruct){
    printToken(pToken,"Literal",pConstruct);
  }

  protected void acceptNumber(String pToken,String pConstruct){
    printToken(pToken,"Number",pConstruct);
  }

  /**
   * The error message fills the construct slot, so it prints as "construct: '...'".
   */
  protected void acceptError(String pToken,String pMessage){
    printToken(pToken,"Error",pMessage);
  }

  protected void acceptLimitation(String pToken,String pMessage){
    printToken(pToken,"Limitation",pMessage);
  }
  
  /**
   * Left empty, so this event produces no output.
   */
  protected void acceptConstruct(){}

  //-------------------------------------
  // public methods
  //-------------------------------------

  public void printToken(String pToken, String pType, String pConstruct) {
    System.out.print("type: " + pType);
    System.out.print("  token: '" + pToken + "'");
    // Two-argument events pass null here, so the construct field is omitted, e.g. "type: Data
    // token: 'abc'".
    if (pConstruct != null) {
      System.out.print("  construct: '" + pConstruct + "'");
    }
    System.out.println();
  }

  public void printToken(String pToken, String pType) {
    printToken(pToken, pType, null);
  }

  public static void main(String[] pArgs) throws IOException {
    SGMLTest test = new SGMLTest();
    SGMLLexer lexer = new SGMLLexer(test);

    int in;

    // InputStream.read returns -1 at end of stream, which ends the loop; the same -1 is then
    // written to the lexer, as SGMLParser.parse does after its last buffer.
    while ((in = System.in.read()) >= 0) {
      lexer.write(in);
    }
    lexer.write(-1);
  }
}
