/*
 * Base token manager that also keeps references to its character stream and to the tags processor
 * given at construction; the tokenizing itself is inherited.
 */
package atg.sgmlparser;

public class SGMLTagsParserTokenManager extends SGMLTagsParserBaseTokenManager {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/SGMLTagsParserTokenManager.java#2 $$Change: 878943 $";

  SGMLTagsProcessor mProcessor;
  CharStream mInputStream;

  public SGMLTagsParserTokenManager(CharStream pStream,
                                    SGMLTagsProcessor pProcessor) {
    super(pStream);
    mInputStream = pStream;
    mProcessor = pProcessor;
  }

}
