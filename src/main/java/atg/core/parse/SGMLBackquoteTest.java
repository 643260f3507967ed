/*
 * Reads standard input byte by byte, feeds it to an SGMLBackquoteLexer, and prints each token that
 * lexer reports together with a type label and, where given, the extracted construct. The lexer
 * calls the accept methods on this processor, and each one forwards to printToken with a fixed
 * label. reset, processToken and acceptConstruct have empty bodies, so nothing is kept between
 * tokens. main writes -1 after the last input byte.
 */
package atg.core.parse;

import java.io.IOException;

/**
 * This is a testing SGMLBackquote processor that just prints out the tokens
 * separated by type.
 */
public class SGMLBackquoteTest
  extends SGMLBackquoteProcessor
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLBackquoteTest.java#2 $$Change: 878943 $";


  public SGMLBackquoteTest()
  {
    // reset has an empty body here, so this call sets up no state.
    reset();
  }

  
  protected void reset()
  {
  }


  protected void processToken(String pToken)
  {
  }

  
  protected void acceptNumCharRef(String pToken, String pConstruct)
  {
    printToken(pToken, "NumCharRef", pConstruct);
  }


  protected void acceptGenRef(String pToken, String pConstruct)
  {
    printToken(pToken, "GenRef", pConstruct);
  }


  protected void acceptStart(String pToken, String pConstruct)
  {
    printToken(pToken, "Start", pConstruct);
  }
  

  protected void acceptEnd(String pToken, String pConstruct)
  {
    printToken(pToken, "End", pConstruct);
  }


  /**
   * Data, processing instructions and tag closes use the two-argument printToken, so their lines
   * have no construct part.
   */
  protected void acceptData(String pToken)
  {
    printToken(pToken, "Data");
  }


  protected void acceptMarkup(String pToken, String pConstruct)
  {
    printToken(pToken, "Markup", pConstruct);
  }


  protected void acceptComment(String pToken, String pConstruct)
  {
    printToken(pToken, "Comment", pConstruct);
  }


  protected void acceptProcessingInst(String pToken)
  {
    printToken(pToken, "Inst");
  }


  protected void acceptAttribute(String pToken, String pConstruct)
  {
    printToken(pToken, "Attribute", pConstruct);
  }
  

  protected void acceptAttributeBackquote(String pToken, String pConstruct)
  {
    printToken(pToken, "AttributeBackquote", pConstruct);
  }
  

  protected void acceptAttributeLiteral(String pToken, String pConstruct)
  {
    printToken(pToken, "AttributeLiteral", pConstruct);
  }
  

  protected void acceptAttributeName(String pToken, String pConstruct)
  {
    printToken(pToken, "AttributeName", pConstruct);
  }
  

  protected void acceptAttributeBackquoteLiteral(String pToken, String pConstruct)
  {
    printToken(pToken, "AttributeBackquoteLiteral", pConstruct);
  }
  

  protected void acceptTagClose(String pToken)
  {
    printToken(pToken, "TagClose");
  }


  protected void acceptName(String pToken, String pConstruct)
  {
    printToken(pToken, "Name", pConstruct);
  }


  protected void acceptLiteral(String pToken, String pConstruct)
  {
    printToken(pToken, "Literal", pConstruct);
  }


  protected void acceptNumber(String pToken, String pConstruct)
  {
    printToken(pToken, "Number", pConstruct);
  }


  protected void acceptError(String pToken, String pMessage)
  {
    // The error message takes the construct slot, so it prints as "construct: '...'".
    printToken(pToken, "Error", pMessage);
  }


  protected void acceptLimitation(String pToken, String pMessage)
  {
    printToken(pToken, "Limitation", pMessage);
  }
  

  protected void acceptConstruct()
  {
  }
  
  
  /**
   * Prints one line per token; for example printToken("<a ", "Start", "A") prints: type: Start
   * token: '<a '  construct: 'A'.
   */
  public void printToken(String pToken, String pType,
                         String pConstruct)
  {
    System.out.print("type: " + pType);
    System.out.print("  token: '" + pToken + "'");
    // A null construct, which the two-argument overload always passes, drops the construct part
    // entirely.
    if (pConstruct != null)
      System.out.print("  construct: '" + pConstruct + "'");
    System.out.println();
  }


  public void printToken(String pToken, String pType)
  {
    printToken(pToken, pType, null);
  }


  public static void main(String[] pArgs)
    throws IOException
  {
    SGMLBackquoteTest test = new SGMLBackquoteTest();
    SGMLBackquoteLexer lexer = new SGMLBackquoteLexer(test);

    int in;

    // System.in.read returns -1 at end of stream, which ends the loop, so only bytes 0 to 255
    // reach the lexer here.
    while ((in = System.in.read()) >= 0)
      lexer.write(in);
    // After every input byte, the end-of-input value -1 is written to the lexer once.
    lexer.write(-1);
  }
  
}
