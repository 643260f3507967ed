/*
 * Wraps the base parser with static entry points that parse a whole reader, feeding the
 * processor's callbacks, and turn ParseException or TokenMgrError into a checked ParseError. The
 * message is rewritten so that "column" reads "character offset". A main method reads standard
 * input, optionally decoded with an encoding named in the first argument, builds a tree with
 * SGMLTreeBuilder and prints it.
 */
package atg.sgmlparser;

import atg.core.util.StringUtils;

import java.io.InputStreamReader;
import java.io.Reader;

public class SGMLTagsParser extends SGMLTagsParserBase {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/SGMLTagsParser.java#2 $$Change: 878943 $";

  public SGMLTagsParser(Reader pIn, SGMLTagsProcessor pProcessor) {
    super(pIn, pProcessor);
  }
  public SGMLTagsParser(Reader pIn, SGMLTagsProcessor pProcessor, int pInitialOffset) {
    super(pIn, pProcessor, pInitialOffset);
  }

  //--------------------------------------------------------------------------
  /**
   * Parses the given input, passing the results to the processor.
   *
   * @param pIn The input source.
   * @param pProcessor The output processor.
   */
  public static void parse(Reader pIn, SGMLTagsProcessor pProcessor)
    throws ParseError
  {
    parse(pIn, pProcessor, 0);
  }

  public static void parse(Reader pIn, SGMLTagsProcessor pProcessor, int pInitialOffset)
    throws ParseError
  {
    try {
      SGMLTagsParser p = new SGMLTagsParser(pIn, pProcessor, pInitialOffset);

      p.parse ();
      return;

     } catch (ParseException exc) {
        // Every occurrence of "column" is replaced, not just the first.
        throw new ParseError(StringUtils.replace(exc.getMessage(), "column", "character offset"));
     } catch (TokenMgrError exc) {
      throw new ParseError(StringUtils.replace(exc.getMessage(), "column", "character offset"));
     }
  }

  public static void main(String args[])
  {
    System.out.println("Reading from standard input...");
    try {
      SGMLTreeBuilder tree = new SGMLTreeBuilder();
      InputStreamReader reader;
      if (args.length == 0) {
	  reader = new InputStreamReader(System.in);
      } else {
	  System.out.println("reading with encoding: " + args[0]);
	  // An unknown encoding name throws UnsupportedEncodingException, which the catch below
	  // prints.
	  reader = new InputStreamReader(System.in, args[0]);
      }
      SGMLTagsParser t = new SGMLTagsParser(reader, tree);
      // The grammar's entry rule is called directly instead of parse, so failures reach the
      // generic catch unconverted.
      t.sgmlTagsFile();
      System.out.println("Here is your tree:"+tree);
    } catch (Exception e) {
      System.out.println("Oops.");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }
}
