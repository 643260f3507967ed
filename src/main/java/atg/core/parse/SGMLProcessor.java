package atg.core.parse;

/**
 * This is the prototype class which should be subclassed.  A subclass should
 * override any and all of the accept<Construction> methods of this class.
 * All methods accept a String representing the token that has been read by
 * the lexer and a String representing the construction of that token.
 *
 */

public abstract class SGMLProcessor {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLProcessor.java#2 $$Change: 878943 $";

  /**
   * Calls reset() from the constructor, so a subclass override runs before that subclass's own
   * field initializers have been applied.
   */
  public SGMLProcessor () { reset(); }

  /** Empty token stubs */
  protected void reset() {}
  /**
   * The default discards every token. Every accept method below forwards its raw token here, so a
   * subclass that overrides only processToken receives the input unchanged, token by token.
   */
  protected void processToken(String pToken) {}

  //-------------------------------------
  // protected SGMLLexer events
  //-------------------------------------

  protected void acceptNumCharRef(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptGenRef(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptStart(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptEnd(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptData(String pToken) {
    processToken(pToken);
  }

  protected void acceptMarkup(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptComment(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptProcessingInst(String pToken) {
    processToken(pToken);
  }

  protected void acceptAttribute(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptAttributeLiteral(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptAttributeName(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptTagClose(String pToken) {
    processToken(pToken);
  }

  protected void acceptName(String pToken, String pConstruct) {
    processToken(pToken);
  }

  protected void acceptLiteral(String pToken,String pConstruct){
    processToken(pToken);
  }

  protected void acceptNumber(String pToken, String pConstruct) {
    processToken(pToken);
  }

  //-------------------------------------
  // protected SGMLLexerError events
  //-------------------------------------

  protected void acceptError(String pToken,String pMessage){
    processToken(pToken);
  }

  protected void acceptLimitation(String pToken,String pMessage){
    processToken(pToken);
  }

  /**
   * Empty hook; none of the methods shown call it.
   */
  protected void acceptConstruct(){}

}
