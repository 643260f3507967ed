package atg.core.parse;

/**
 * This is a basic SGML tokenizer.  It recognizes all of
 *  the SGML tokens, but it doesn't specify the use for those tokens.
 *  {@link SGMLProcessor}s are used to transfer the tokens to
 *  real code or other classes.<p>
 *
 * SGMLLexer isn't perfect; it doesn't parse marked sections or
 * declaration subsets, and named character references are reported
 * as a limitation rather than parsed.<p>
 */

public class SGMLLexer 
  extends Lexer
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLLexer.java#2 $$Change: 878943 $";


  /**
   * Must match the number of accept rules the scan table was built for. The cases below run from 1
   * to 37.
   */
  protected static final int sNumAcceptRules = 37;


  /**
   * States.
   */
  
  protected static final int INITIAL  = 0;
  protected static final int CDATA   = 1;
  protected static final int TAG     = 2;
  protected static final int ATTR    = 3;
  protected static final int ATTRVAL = 4;
  protected static final int MD      = 5;
  protected static final int COM     = 6;
  protected static final int DS      = 7; 


  /**
   * The table is static and shared by every lexer instance, so building it is paid once per class
   * load.
   */
  protected static ScanTable sTable =
    new SGMLScanTable(sNumAcceptRules);


  /**
   * What to do with the tokens we get
   */
  protected SGMLProcessor mProcessor;

  
  /**
   * Tokenize HTML, sending data to pProcessor
   */
  public SGMLLexer(SGMLProcessor pProcessor)
  {
    super(sTable);
    setProcessor(pProcessor);
  }


  /**
   * Set the processor, and reset it.
   */
  
  public void setProcessor(SGMLProcessor pProcessor)
  {
    mProcessor = pProcessor;
    // The processor is reset on every assignment, so swapping processors mid-stream drops any
    // state it had built up.
    mProcessor.reset();
  }


  /**
   * Callback from Lexer: see {@link atg.core.parse.SGMLProcessor}
   * for more notes. 
   */

  public void processToken()
  {
    mProcessor.processToken(getToken());
  }

  
  /**
   * See {@link atg.core.parse.SGMLProcessor}.
   */

  protected void acceptToken(int pAcceptRule)
  {
    String token = getToken();

    switch (pAcceptRule)
    {
      case 35:
        setStartState(INITIAL);
        break;

      case 36:
        setStartState(COM);
        break;

      case 18: // empty attributes
        // Case 18 reports an attribute with no value, whose name is upper-cased and trimmed.
        mProcessor.acceptAttribute(token, token.toUpperCase().trim());
        break;

      case 25:
        mProcessor.acceptLimitation(token, "Unclosed tags not supported");
        mProcessor.acceptConstruct();
        setStartState(INITIAL);
        break;

      case 32:
        mProcessor.acceptTagClose(token);
        mProcessor.acceptConstruct();
        setStartState(INITIAL);
        break;

      case 22:
        mProcessor.acceptError(token, "Tag close found where attribute value expected");
        mProcessor.acceptConstruct();
        setStartState(INITIAL);
        break;

      case 23:
        mProcessor.acceptTagClose(token);
        mProcessor.acceptConstruct();
        setStartState(INITIAL);
        break;

      case 24:
        mProcessor.acceptLimitation(token, "NET tags not supported");
        mProcessor.acceptConstruct();
        setStartState(INITIAL);
        break;

      case 26:
        mProcessor.acceptError(token, "bad character in tag");
        break;

      case 17:  // '=' attribute
      {
        int size;
        // Strips trailing whitespace and '=' signs to get the bare name. For example, "width ="
        // becomes "WIDTH".
        for (size = mTokenSize;
             size > 0 && (Character.isWhitespace(token.charAt(size - 1)) ||
                          token.charAt(size - 1) == '=');
             size --);
        mProcessor.acceptAttribute(token,
                                   token.substring(0, size).toUpperCase().trim());
        // Switches to ATTRVAL so the next token is read as the attribute's value.
        setStartState(ATTRVAL);
        break;
      }

      case 19:
        mProcessor.acceptAttributeName(token, token.toUpperCase().trim());
        setStartState(ATTR);
        break;

      case 21:
        // Unlike case 19, this name keeps its case.
        mProcessor.acceptAttributeName(token, token.trim());
        setStartState(ATTR);
        break;

      case 31:
        mProcessor.acceptLiteral(token, token.trim());
        break;

      case 20:
      {
        String trimmedToken = token.trim();
        // Drops the first and last characters of the trimmed token, which are the quote marks. For
        // example, "'abc'" gives abc. The token must therefore be at least two characters after
        // trimming.
        mProcessor.acceptAttributeLiteral(token,
                                          trimmedToken.substring
                                            (1, trimmedToken.length() - 1));
        setStartState(ATTR);
        break;
      }

      case 27:
        // Cuts two characters from each end to take off the "--" delimiters, leaving the comment
        // body.
        mProcessor.acceptComment(token, token.substring
                (2, mTokenSize - 2));
        break;

      case 30:
        mProcessor.acceptName(token, token.trim().toUpperCase());
        break;

      case 29:
        mProcessor.acceptNumber(token, token.trim());
        break;

      case 16:
        mProcessor.acceptData(token);
        break;

      case 15:  // data
        mProcessor.acceptData(token);
        break;

      case 14:
        mProcessor.acceptLimitation(token, "empty start tag not supported");
        break;

      case 13:
        mProcessor.acceptStart(token, token.substring(1).trim().toUpperCase());
        setStartState(ATTR);
        break;

      case 12: // <? ?>
        mProcessor.acceptProcessingInst(token);
        break;

      case 11:
        mProcessor.acceptError(token, "unmatched marked sections end");
        break;

      case 10:
        mProcessor.acceptLimitation(token, "marked sections not supported");
        setStartState(DS);
        break;
        
      case 9:
        
        /*
         * HTML ugliness
         */
        
        mProcessor.acceptMarkup(token, token.substring(2));
        // Enters COM state and pushes "--" back into the input so the comment rules rescan it as a
        // comment opener.
        setStartState(COM);
        byte[] commentArray = {'-', '-'};
        pushBack(commentArray, 0, commentArray.length);
        break;

      case 8: // '<!>'

        mProcessor.acceptComment(token, "");
        break;

      case 7:
        mProcessor.acceptMarkup(token, token.substring(2).toUpperCase());
        setStartState(MD);
        break;

      case 6:
        mProcessor.acceptLimitation(token, "empty end tag not supported");
        break;
            
      case 5:
        mProcessor.acceptEnd(token, token.substring(2).toUpperCase()); 
        setStartState(TAG);
        break;

      case 4: // generic entity reference
        // A trailing ';' or newline ends the reference and is left out of the name. Otherwise the
        // whole token after the '&' is used.
        if (mToken[mTokenSize - 1] == '\n' ||
            mToken[mTokenSize - 1] == ';')
          mProcessor.acceptGenRef(token, token.substring(1, mTokenSize - 1));
        else
          mProcessor.acceptGenRef(token, token.substring(1));
        break;

      case 3: // named character entities
        mProcessor.acceptLimitation(token, "named character references are not supported");
        break;

      case 2: // bad character in character ref
        mProcessor.acceptError(token, "bad character in character reference");
        break;

      case 1: // numeric character entity
        // As in case 4, but the first two characters ("&#") are skipped. For example, "&#65;"
        // gives 65.
        if (mToken[mTokenSize - 1] == '\n' ||
            mToken[mTokenSize - 1] == ';')
          mProcessor.acceptNumCharRef(token, token.substring(2, mTokenSize - 1));
        else
          mProcessor.acceptNumCharRef(token, token.substring(2));
        break;
        
      case 37:
        mProcessor.acceptLimitation(token, "declaration subset: skipping");
        break;

      case 33:
        mProcessor.acceptLimitation(token, "declaration subset not supported");
        
        /*
         * We don't have a marked sections parser; so we aren't
         * equal to the SGML grammar, but we at least won't die
         * a horrible death.
         */
        
        mProcessor.acceptConstruct();
        // Enters DS state so the rest of the declaration subset is skipped, and reported under
        // case 37.
        setStartState(DS);
        break;

      case 34:
        mProcessor.acceptError(token, "illegal character in markup declaration");
        break;

      default:
        // Unhandled rules fall through to the base lexer.
        super.acceptToken(pAcceptRule);
        break;
    }
  }
}
