/*
 * Parses a textual notation of numbers, characters, strings, booleans, null, names, arrays,
 * dictionaries and function calls into Java objects: boxed numbers, Character, String, Boolean,
 * null, Object[], Dictionary, or whatever the function-call handler returns. A
 * JtypeParserTokenManager supplies tokens into a linked chain that starts at a placeholder Token.
 * Rule methods such as inputElement consume tokens with consume_token, while the _Jack2_ and
 * _Jack3_ methods peek one token ahead through scanpos and lastpos, without consuming, to choose a
 * branch. Both lookahead scans and consumes append to a shared scan history, and when a rule
 * fails, token_error_setup turns that history into the expected-token report before ParseError is
 * thrown. ReInit resets the position state so the parser can read a new stream.
 */
package atg.core.parse.jtype;

import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements JtypeParserConstants, whose tokenImage table supplies the token text shown in error
 * messages.
 */
public class JtypeParser implements JtypeParserConstants {


  /**
   * Revision identifier of this source file.
   **/
public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/jtype/JtypeParser.java#2 $$Change: 878943 $";


  //----------------------------------------------------------------------------
  // Fields
  //----------------------------------------------------------------------------


  /**
   * A factory responsible for creating Dictionaries.
   * 
   * @see setDictionaryFactory
   **/
  protected atg.core.util.DictionaryFactory mDictionaryFactory = null;
  

  /**
   * A callback object called when function calls are created.
   * 
   * @see setFunctionCallHandler
   **/
  protected FunctionCallHandler mFunctionCallHandler = null;
  

  //----------------------------------------------------------------------------
  // Methods
  //----------------------------------------------------------------------------


  /**
   * This is the standard main.
   * This parses the standard input stream.
   */
  public static void main(String args[]) throws ParseError {
    // input() checks the whole stream and discards the parsed values, so main only shows whether
    // standard input parses; on failure token_error prints details and ParseError propagates out.
    JtypeParser parser = new JtypeParser(System.in);
    parser.input();
  } // main
  

  /**
   * Set the factory used to create Dictionaries.
   * @see atg.core.util.DictionaryFactory
   **/
  public void setDictionaryFactory(atg.core.util.DictionaryFactory pDictionaryFactory) {
    // Only dictionaries created after this call use the new factory; a dictionary already being
    // filled keeps the object it was given.
    mDictionaryFactory = pDictionaryFactory;
  } // setDictionaryFactory
  
  
  /**
   * @return a new Dictionary if there is no factory, otherwise the result of calling
   * newDictionary on the dictionary factory used by this parser.
   * @see atg.core.util.DictionaryFactory
   **/
  protected Dictionary createDictionary()
    throws ParseError 
  {
    // Without a factory, Hashtable is used, which does not accept null keys or values, so "null"
    // inside such a dictionary is reported as a ParseError by dictionary().
    if (mDictionaryFactory == null) {
      return new Hashtable();
    } else {
      // The factory's result is filled by put in dictionary(); the null check there applies only
      // to Hashtable instances, so null keys and values reach any other Dictionary unchecked.
      return mDictionaryFactory.newDictionary();
    } // else
  } // createDictionary
  

  /**
   * Set the callback object used when function calls are created.
   **/
  public void setFunctionCallHandler(FunctionCallHandler pHandler) {
    mFunctionCallHandler = pHandler;
  } // setFunctionCallHandler
  
  
  /**
   * @return the result of handling the function call
   **/
  protected Object handleFunctionCall(FunctionCall pFunctionCall) {
    // Without a handler, the FunctionCall itself becomes the element's value, so callers of
    // inputElement may receive FunctionCall objects.
    if (mFunctionCallHandler == null) {
      return pFunctionCall;
    } else {
      // Arguments are parsed, and so handled, before the outer FunctionCall exists, so nested
      // calls are handled innermost first and the handler's return value replaces each call
      // wherever it appears.
      return mFunctionCallHandler.handleFunctionCall(pFunctionCall);
    } // else
  } // handleFunctionCall
  

  //----------------------------------------------------------------------------
  // Input definition
  //----------------------------------------------------------------------------


  /**
   * Generated Rule
   */
  final public void input() throws ParseError {
    // Keeps parsing elements while the next token can begin one; each result is discarded, so this
    // rule validates the input rather than returning it.
    label_1:
    while (true) {
      if (_Jack2_1(1)) {
      } else {
        break label_1;
      }
      inputElement();
    }
    // After the last element only token kind 0 is accepted; any other token fails here, with the
    // expected list built from the lookahead history.
    consume_token(0);
  } // input
  

  /**
   * Generated Rule
   */
  final public Object inputElement() throws ParseError {
  // Each branch peeks one token, and the first alternative whose lookahead matches is taken; the
  // alternatives start with distinct token kinds, so at most one of them can match.
  if (_Jack2_2(1)) {
      Object val = integerLiteral();
        {if (true) return val;}
    } else if (_Jack2_3(1)) {
      Object val = longLiteral();
        {if (true) return val;}
    } else if (_Jack2_4(1)) {
      Object val = floatLiteral();
        {if (true) return val;}
    } else if (_Jack2_5(1)) {
      Object val = doubleLiteral();
        {if (true) return val;}
    } else if (_Jack2_6(1)) {
      Object val = characterLiteral();
        {if (true) return val;}
    } else if (_Jack2_7(1)) {
      Object val = stringLiteral();
        {if (true) return val;}
    } else if (_Jack2_8(1)) {
      Object val = booleanLiteral();
        {if (true) return val;}
    } else if (_Jack2_9(1)) {
      Object val = nullLiteral();
        {if (true) return val;}
    } else if (_Jack2_10(1)) {
      Object val = name();
        {if (true) return val;}
    } else if (_Jack2_11(1)) {
      Object val = array();
        {if (true) return val;}
    } else if (_Jack2_12(1)) {
      Object val = dictionary();
        {if (true) return val;}
    } else if (_Jack2_13(1)) {
      // The call is built first and then passed to handleFunctionCall, so the returned value may
      // be any object or null.
      FunctionCall fcall = functionCall();
      {if (true) return handleFunctionCall(fcall);}
    } else {
      // Argument 1 tells the error builder that the offending token is still unconsumed, one past
      // the current token.
      token_error_setup(1);
      throw new ParseError();
    }
    // The if (true) wrappers above keep this statement reachable under Java's rules; it never
    // runs, because every branch returns or throws.
    throw new Error("Missing return statement in function");
  } // inputElement
  

  /**
   * Generated Rule
   */
   final public Integer integerLiteral() throws ParseError {
  // Decimal, hex and octal forms are separate token kinds, and each yields an Integer.
  if (_Jack2_14(1)) {
      Integer ret = decimalLiteral();
        {if (true) return ret;}
    } else if (_Jack2_15(1)) {
      Integer ret = hexLiteral();
        {if (true) return ret;}
    } else if (_Jack2_16(1)) {
      Integer ret = octalLiteral();
        {if (true) return ret;}
    } else {
      token_error_setup(1);
      throw new ParseError();
    }
    throw new Error("Missing return statement in function");
  } // integerLiteral
  

  /**
   * Generated Rule
   */
  final public Long longLiteral() throws ParseError {
  if (_Jack2_17(1)) {
      Long ret = decimalLiteralLong();
        {if (true) return ret;}
    } else if (_Jack2_18(1)) {
      Long ret = hexLiteralLong();
        {if (true) return ret;}
    } else if (_Jack2_19(1)) {
      Long ret = octalLiteralLong();
        {if (true) return ret;}
    } else {
      token_error_setup(1);
      throw new ParseError();
    }
    throw new Error("Missing return statement in function");
  } // longLiteral
  
  
  /**
   * Generated Rule
   */
  final public Integer decimalLiteral() throws ParseError {
    Token t;
    String s;
    t = consume_token(7);
    s = t.image;
    // A leading plus sign is stripped before conversion; values outside the int range make
    // Integer.valueOf throw NumberFormatException rather than ParseError.
    if  (s.charAt(0) == '+') {
      s = s.substring(1);
    } // if
    {if (true) return Integer.valueOf(s);}
    throw new Error("Missing return statement in function");
  } // decimalLiteral
  

  /**
   * Generated Rule
   */
  final public Integer hexLiteral() throws ParseError {
    Token t;
    // Drops the first two characters of the image and parses the rest in base 16; the signed parse
    // accepts only values up to 0x7FFFFFFF, so digits such as FFFFFFFF throw
    // NumberFormatException.
    t = consume_token(8);
    {if (true) return Integer.valueOf(t.image.substring(2), 0x10);}
    throw new Error("Missing return statement in function");
  } // hexLiteral
  

  /**
   * Generated Rule
   */
  final public Integer octalLiteral() throws ParseError {
    Token t;
    // Drops only the first character and parses the rest in base 8, so remaining digits 17 give
    // 1*8 + 7 = 15.
    t = consume_token(9);
    {if (true) return Integer.valueOf(t.image.substring(1), 8);}
    throw new Error("Missing return statement in function");
  } // octalLiteral
  

  /**
   * Generated Rule
   */
  final public Long decimalLiteralLong() throws ParseError {
    Token t;
    String s;
    t = consume_token(11);
    s = t.image;
    // Long images carry a one-character suffix that is removed in both branches; with a leading
    // plus sign, substring(1, length - 1) removes the sign and the suffix together.
    if (s.charAt(0) == '+') {
      s = s.substring(1, s.length() - 1);
    } else {
      s = s.substring(0, s.length() - 1);
    } // else
    {if (true) return Long.valueOf(s);}
    throw new Error("Missing return statement in function");
  } // decimalLiteralLong
  

  /**
   * Generated Rule
   */
   final public Long hexLiteralLong() throws ParseError {
    Token t;
    String s;
    t = consume_token(12);
    // Removes a two-character prefix and a one-character suffix before parsing in base 16; as with
    // ints, magnitudes above Long.MAX_VALUE throw NumberFormatException.
    s = t.image.substring(2, t.image.length() - 1);    
      {if (true) return Long.valueOf(s, 0x10);}
    throw new Error("Missing return statement in function");
  } // hexLiteralLong
  

  /**
   * Generated Rule
   */
   final public Long octalLiteralLong() throws ParseError {
    Token t;
    // Removes the first and last characters and parses what remains in base 8.
    t = consume_token(13);
    {if (true) return Long.valueOf(t.image.substring(1, t.image.length() - 1), 8);}
    throw new Error("Missing return statement in function");
  } // octalLiteralLong
  

  /**
   * Generated Rule
   */
  final public Float floatLiteral() throws ParseError {
    Token t;
    String s;
    char lastChar;
    t = consume_token(14);
    s = t.image;
    // The f or F suffix is optional and is removed before Float.valueOf; an image without it
    // passes through unchanged.
    lastChar = s.charAt(s.length() - 1);
    if (lastChar == 'f' || lastChar == 'F') {
      s = s.substring(0, s.length() - 1);
    } // if
    {if (true) return Float.valueOf(s);}
    throw new Error("Missing return statement in function");
  } // floatLiteral
  

  /**
   * Generated Rule
   */
  final public Double doubleLiteral() throws ParseError {
    Token t;
    String s;
    char lastChar;
    t = consume_token(15);
    s = t.image;
    lastChar = s.charAt(s.length() - 1);
    // Same handling as floatLiteral, with the d or D suffix and conversion by Double.valueOf.
    if (lastChar == 'd' || lastChar == 'D') {
      s = s.substring(0, s.length() - 1);
    } // if
    {if (true) return Double.valueOf(s);}
    throw new Error("Missing return statement in function");
  } // doubleLiteral
  

  /**
   * Generated Rule
   */
  final public Character characterLiteral() throws ParseError {
    Token t;
    String s;
    char ret;
    t = consume_token(17);
    s = t.image;
    // Index 1 skips the opening quote; a literal without a backslash ends here with that
    // character.
    ret = s.charAt(1);
    if (ret == '\\') {
      ret = s.charAt(2);
      // A digit from 0 to 7 after the backslash starts an octal escape, and the whole span between
      // the backslash and the closing quote is parsed in base 8: a span of 101 yields 65, the
      // character A, and a later digit above 7 makes Integer.valueOf throw.
      if (ret >= '0' && ret <= '7') {
        ret = (char) Integer.valueOf(s.substring(2, s.length() - 1), 8).intValue();
      } else {
        // Named escapes map to their ASCII control codes: backspace 8, tab 9, newline 10, form
        // feed 12 and carriage return 13.
        switch (ret) {
        case 'b':
          ret = 8;
          break;
        case 't':
          ret = 9;
          break;
        case 'n':
          ret = 10;
          break;
        case 'f':
          ret = 12;
          break;
        case 'r':
          ret = 13;
          break;
        // Any other escaped character, such as a quote or a backslash, stands for itself and is
        // already held in ret.
        default:
          break;
        } // switch
      } // else
    } // if
    {if (true) return new Character(ret);}
    throw new Error("Missing return statement in function");
  } // characterLiteral
  

  /**
   * Generated Rule
   */
  final public String stringLiteral() throws ParseError {
    Token t;
    String s;
    t = consume_token(18);
    s = t.image;
  
    // Fast path: with no backslash, the value is the image without its enclosing first and last
    // characters.
    if (s.indexOf('\\') < 0) {
      {if (true) return s.substring(1, s.length() - 1);}
    } // if
  
    // Escapes only shrink text, so dest never needs more room than the unquoted source.
    char[] src = new char[s.length() - 2];
    char[] dest = new char[src.length];
    int srcptr = 0;
    int destptr = 0;
  
    // Copies the image, minus its first and last characters, into src.
    s.getChars(1, s.length() - 1, src, 0);
  
    // State 0 copies ordinary characters, 1 follows a backslash, 2 has read one octal digit and 3
    // has read two; charval accumulates the escape's value.
    int state = 0;
    int charval = 0;
    while (srcptr < src.length) {
      char ch = src[srcptr++];
      switch (state) {
      case 0:
        if (ch == '\\') {
          state = 1;
        } else {
          dest[destptr++] = ch;
        } // else
        break;
      case 1:
        switch (ch) {
        case 'b':
          dest[destptr++] = 8;
          state = 0;
          break;
        case 'f':
          dest[destptr++] = 12;
          state = 0;
          break;
        case 'n':
          dest[destptr++] = 10;
          state = 0;
          break;
        case 't':
          dest[destptr++] = 9;
          state = 0;
          break;
        case 'r':
          dest[destptr++] = 13;
          state = 0;
          break;
        case '"':
          dest[destptr++] = 34;
          state = 0;  
          break;
        case '\'':
          dest[destptr++] = 39;
          state = 0;  
          break;
        case '\\':
          dest[destptr++] = 92;
          state = 0;
          break;
        // Any other character after a backslash is taken as the first octal digit, with its value
        // computed as ch minus '0'.
        default:
          charval = ch - '0';
          state = 2;
          break;
        } // switch
        break;
      case 2:
        if (ch >= '0' && ch <= '7') {
          // Shifting by 3 multiplies by 8, so for the escape digits 1 2 the value becomes 1*8 + 2
          // = 10.
          charval = (charval << 3) | (ch - '0');
          state = 3;
        } else {
          dest[destptr++] = (char) charval;
          // A non-octal character ends a one-digit escape; stepping srcptr back lets state 0 copy
          // that character on the next pass.
          srcptr--;
          state = 0;
        } // else
        break;
      case 3:
        // A third octal digit completes the escape, so for 1 0 1 the value goes 1, 8, then 65; any
        // other character is pushed back, as in state 2.
        if (ch >= '0' && ch <= '7') {
          charval = (charval << 3) | (ch - '0');
        } else {
          srcptr--;
        } // else
        dest[destptr++] = (char) charval;
        state = 0;
      default:
        break;
      } // switch
    } // while
    // An escape that runs to the end of the text is still pending in charval and is written out
    // here.
    if (state == 2 || state == 3) {
      dest[destptr++] = (char) charval;
    } // if
  
    {if (true) return new String(dest, 0, destptr);}
    throw new Error("Missing return statement in function");
  } // stringLiteral
  

  /**
   * Generated Rule
   */
  final public Boolean booleanLiteral() throws ParseError {
  if (_Jack2_20(1)) {
      Boolean ret = trueLiteral();
        {if (true) return ret;}
    } else if (_Jack2_21(1)) {
      Boolean ret = falseLiteral();
        {if (true) return ret;}
    } else {
      token_error_setup(1);
      throw new ParseError();
    }
    throw new Error("Missing return statement in function");
  } // booleanLiteral
  

  /**
   * Generated Rule
   */
   final public Boolean trueLiteral() throws ParseError {
    consume_token(19);
    {if (true) return Boolean.TRUE;}
    throw new Error("Missing return statement in function");
  } // trueLiteral
  

  /**
   * Generated Rule
   */
   final public Boolean falseLiteral() throws ParseError {
    consume_token(20);
    {if (true) return Boolean.FALSE;}
    throw new Error("Missing return statement in function");
  } // falseLiteral
  

  /**
   * Generated Rule
   */
   final public Object nullLiteral() throws ParseError {
    // Returns Java null, which arrays and function argument lists keep as a null slot.
    consume_token(21);
    {if (true) return null;}
    throw new Error("Missing return statement in function");
  } // nullLiteral
  

  /**
   * Generated Rule
   */
  final public String name() throws ParseError {
    Token t;
    // The image is returned unchanged as a String, so by type alone a name cannot be told apart
    // from a string literal.
    t = consume_token(22);
    {if (true) return t.image;}
    throw new Error("Missing return statement in function");
  } // name
  

  /**
   * Generated Rule
   */
  final public Object[] array() throws ParseError {
    // Elements are collected in a Vector and copied into an exactly sized array at the end; an
    // empty array yields a zero-length Object[].
    Vector v = new Vector();
    Object obj;
    Object[] ret;
    consume_token(29);
    label_2:
    while (true) {
      // The loop continues while the next token can start an element, so the closing kind 30 ends
      // it.
      if (_Jack2_22(1)) {
      } else {
        break label_2;
      }
      obj = inputElement();
      v.addElement(obj);
      // The kind 31 separator is optional, so consecutive elements without it are accepted, and so
      // is one after the last element.
      if (_Jack2_23(1)) {
        consume_token(31);
      } else {
        ;
      }
    }
    // Any token that neither starts an element nor is kind 30 fails here.
    consume_token(30);
    ret = new Object[v.size()];
    v.copyInto(ret);
    {if (true) return ret;}
    throw new Error("Missing return statement in function");
  } // array
  

  /**
   * Generated Rule
   */
  final public Dictionary dictionary() throws ParseError {
    Dictionary ret;
    Object key;
    Object val;
    // The dictionary is created before the opening kind 27 is consumed, so the factory runs even
    // when that token then fails to match.
    ret = createDictionary();
    consume_token(27);
    label_3:
    while (true) {
      if (_Jack2_24(1)) {
      } else {
        break label_3;
      }
      key = inputElement();
      // Kind 32 must sit between each key and its value; keys are parsed like any element, so
      // arrays, calls and null can be keys.
      consume_token(32);
      val = inputElement();
      // Dictionary keys can be any element, and a repeated key overwrites the earlier value. A
      // Hashtable holds no null key or value, so such an entry is a parse error there.
      if ((key == null || val == null) && ret instanceof Hashtable) {
        throw new ParseError("A null key or value at line " + token.beginLine
                             + " cannot be put in a Hashtable");
      }
      ret.put(key, val);
      // As in array(), the kind 31 separator after an entry is optional.
      if (_Jack2_25(1)) {
        consume_token(31);
      } else {
        ;
      }
    }
    consume_token(28);
    {if (true) return ret;}
    throw new Error("Missing return statement in function");
  } // dictionary
  

  /**
   * Generated Rule
   */
  final public String functionStart() throws ParseError {
    Token t;
    // The token's last character is dropped, and the rest becomes the function name.
    t = consume_token(23);
    {if (true) return t.image.substring(0, t.image.length() - 1);}
    throw new Error("Missing return statement in function");
  } // functionStart
  

  /**
   * Generated Rule
   */
  final public FunctionCall functionCall() throws ParseError {
    String functionName;
    Object[] functionArgs;
    functionName = functionStart();
    // No opening token is consumed between the start token and the arguments; the closing kind 33
    // ends the call.
    functionArgs = functionCallArgs();
    consume_token(33);
    {if (true) return new FunctionCall(functionName, functionArgs);}
    throw new Error("Missing return statement in function");
  } // functionCall
  
  
  /**
   * Generated Rule
   */
  final public Object[] functionCallArgs() throws ParseError {
    // Unlike array(), this consumes no delimiters, and the caller consumes the closing token; zero
    // arguments give an empty array.
    Vector v = new Vector();
    Object obj;
    Object[] ret;
    label_4:
    while (true) {
      if (_Jack2_26(1)) {
      } else {
        break label_4;
      }
      obj = inputElement();
      v.addElement(obj);
      if (_Jack2_27(1)) {
        consume_token(31);
      } else {
        ;
      }
    }
    ret = new Object[v.size()];
    v.copyInto(ret);
    {if (true) return ret;}
    throw new Error("Missing return statement in function");
  } // functionCallArgs

  // Lookahead state
  private int    la;
  /**
   * Set to this by both constructors; token_error_setup reports by calling me.token_error().
   */
  protected JtypeParser me;


  /**
   * Generated Rule
   */
  private final boolean _Jack2_1(int xla) throws ParseError {
    // Each _Jack2_ method sets the lookahead budget, starts scanning at the current token without
    // consuming it, and inverts the _Jack3_ result, because _Jack3_ methods return true on a
    // mismatch.
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_1();
  } // _Jack2_1
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_2(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_2();
  } // _Jack2_2
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_3(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_3();
  } // _Jack2_3
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_4(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_4();
  } // _Jack2_4
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_5(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_5();
  } // _Jack2_5
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_6(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_6();
  } // _Jack2_6
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_7(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_7();
  } // _Jack2_7
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_8(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_8();
  } // _Jack2_8
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_9(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_9();
  } // _Jack2_9
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_10(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_10();
  } // _Jack2_10
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_11(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_11();
  } // _Jack2_11
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_12(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_12();
  } // _Jack2_12
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_13(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_13();
  } // _Jack2_13
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_14(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_14();
  } // _Jack2_14
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_15(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_15();
  } // _Jack2_15
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_16(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_16();
  } // _Jack2_16
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_17(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_17();
  } // _Jack2_17
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_18(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_18();
  } // _Jack2_18
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_19(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_19();
  } // _Jack2_19
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_20(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_20();
  } // _Jack2_20
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_21(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_21();
  } // _Jack2_21
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_22(int xla) throws ParseError {
    // Called with budget 1 from array(), so only the first token of a possible element is checked.
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_22();
  } // _Jack2_22
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_23(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_23();
  } // _Jack2_23
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_24(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_24();
  } // _Jack2_24
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_25(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_25();
  } // _Jack2_25
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_26(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_26();
  } // _Jack2_26
  

  /**
   * Generated Rule
   */
  private final boolean _Jack2_27(int xla) throws ParseError {
    la = xla;
    lastpos = scanpos = token;
    return !_Jack3_27();
  } // _Jack2_27
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_1() throws ParseError {
    // In every _Jack3_ method, la == 0 with scanpos == lastpos means the budget is spent at the
    // furthest scanned token, so the prefix seen so far counts as a match and scanning stops.
    if (_Jack3inputElement()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_1
  

  /**
   * Generated Rule
   */
   private final boolean _Jack3_2() throws ParseError {
    if (_Jack3integerLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_2
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_3() throws ParseError {
    if (_Jack3longLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_3
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_4() throws ParseError {
    if (_Jack3floatLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_4
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_5() throws ParseError {
    if (_Jack3doubleLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_5
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_6() throws ParseError {
    if (_Jack3characterLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_6
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_7() throws ParseError {
    if (_Jack3stringLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_7
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_8() throws ParseError {
    if (_Jack3booleanLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_8
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_9() throws ParseError {
    if (_Jack3nullLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_9
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_10() throws ParseError {
    if (_Jack3name()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_10
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_11() throws ParseError {
    if (_Jack3array()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_11
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_12() throws ParseError {
    if (_Jack3dictionary()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_12
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_13() throws ParseError {
    if (_Jack3functionCall()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_13
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_14() throws ParseError {
    if (_Jack3decimalLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_14
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_15() throws ParseError {
    if (_Jack3hexLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_15
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_16() throws ParseError {
    if (_Jack3octalLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_16
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_17() throws ParseError {
    if (_Jack3decimalLiteralLong()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_17
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_18() throws ParseError {
    if (_Jack3hexLiteralLong()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_18
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_19() throws ParseError {
    if (_Jack3octalLiteralLong()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_19
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_20() throws ParseError {
    if (_Jack3trueLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_20
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_21() throws ParseError {
    if (_Jack3falseLiteral()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_21
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_22() throws ParseError {
    if (_Jack3inputElement()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    // After an element, an optional separator is tried; on a mismatch scanpos rewinds to before
    // it, so its absence is not a failure.
    Token xsp;
    xsp = scanpos;
    if (_Jack3_23()) scanpos = xsp;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_22
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_23() throws ParseError {
    if (scan_token(31)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_23
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_24() throws ParseError {
    // Checks key, then kind 32, then value; with a budget of 1, only the key's first token is
    // examined before a match is returned.
    if (_Jack3inputElement()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    if (scan_token(32)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    if (_Jack3inputElement()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    Token xsp;
    xsp = scanpos;
    if (_Jack3_25()) scanpos = xsp;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_24
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_25() throws ParseError {
    if (scan_token(31)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_25
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_26() throws ParseError {
    if (_Jack3inputElement()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    Token xsp;
    xsp = scanpos;
    if (_Jack3_27()) scanpos = xsp;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_26
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3_27() throws ParseError {
    if (scan_token(31)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3_27
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3inputElement() throws ParseError {
    // xsp saves the start position, and each failed alternative rewinds scanpos to it before the
    // next is tried, in inputElement's order; the method reports a mismatch only when all twelve
    // fail.
    Token xsp;
    xsp = scanpos;
    if (_Jack3_2()) {
    scanpos = xsp;
    if (_Jack3_3()) {
    scanpos = xsp;
    if (_Jack3_4()) {
    scanpos = xsp;
    if (_Jack3_5()) {
    scanpos = xsp;
    if (_Jack3_6()) {
    scanpos = xsp;
    if (_Jack3_7()) {
    scanpos = xsp;
    if (_Jack3_8()) {
    scanpos = xsp;
    if (_Jack3_9()) {
    scanpos = xsp;
    if (_Jack3_10()) {
    scanpos = xsp;
    if (_Jack3_11()) {
    scanpos = xsp;
    if (_Jack3_12()) {
    scanpos = xsp;
    if (_Jack3_13()) return true;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3inputElement
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3integerLiteral() throws ParseError {
    // Tries the decimal, hex and octal kinds in turn, rewinding between attempts.
    Token xsp;
    xsp = scanpos;
    if (_Jack3_14()) {
    scanpos = xsp;
    if (_Jack3_15()) {
    scanpos = xsp;
    if (_Jack3_16()) return true;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3integerLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3longLiteral() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (_Jack3_17()) {
    scanpos = xsp;
    if (_Jack3_18()) {
    scanpos = xsp;
    if (_Jack3_19()) return true;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3longLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3floatLiteral() throws ParseError {
    if (scan_token(14)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3floatLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3doubleLiteral() throws ParseError {
    if (scan_token(15)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3doubleLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3characterLiteral() throws ParseError {
    if (scan_token(17)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3characterLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3stringLiteral() throws ParseError {
    if (scan_token(18)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3stringLiteral
  

  /**
   * Generated Rule
   */
   private final boolean _Jack3booleanLiteral() throws ParseError {
    Token xsp;
    xsp = scanpos;
    if (_Jack3_20()) {
    scanpos = xsp;
    if (_Jack3_21()) return true;
      else if ((la == 0) && (scanpos == lastpos)) return false;
    } else if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3booleanLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3nullLiteral() throws ParseError {
    if (scan_token(21)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3nullLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3name() throws ParseError {
    if (scan_token(22)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3name
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3array() throws ParseError {
    // With the budget of 1 used by every caller here, a match is returned right after the opening
    // kind 29, before the loop.
    if (scan_token(29)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    Token xsp;
    while (true) {
      xsp = scanpos;
      // The loop ends at the first attempt that does not match, rewinding scanpos to where that
      // attempt started.
      if (_Jack3_22()) { scanpos = xsp; break; }
      if ((la == 0) && (scanpos == lastpos)) return false;
    }
    if (scan_token(30)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3array
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3dictionary() throws ParseError {
    if (scan_token(27)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    Token xsp;
    while (true) {
      xsp = scanpos;
      if (_Jack3_24()) { scanpos = xsp; break; }
      if ((la == 0) && (scanpos == lastpos)) return false;
    }
    if (scan_token(28)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3dictionary
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3functionCall() throws ParseError {
    // At a budget of 1, a call is recognized by its start token kind 23 alone.
    if (_Jack3functionStart()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    if (_Jack3functionCallArgs()) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    if (scan_token(33)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3functionCall
  

  /**
   * Generated Rule
   */
   private final boolean _Jack3decimalLiteral() throws ParseError {
    if (scan_token(7)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3decimalLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3hexLiteral() throws ParseError {
    if (scan_token(8)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3hexLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3octalLiteral() throws ParseError {
    if (scan_token(9)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3octalLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3decimalLiteralLong() throws ParseError {
    if (scan_token(11)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3decimalLiteralLong
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3hexLiteralLong() throws ParseError {
    if (scan_token(12)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3hexLiteralLong
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3octalLiteralLong() throws ParseError {
    if (scan_token(13)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3octalLiteralLong
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3trueLiteral() throws ParseError {
    if (scan_token(19)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3trueLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3falseLiteral() throws ParseError {
    if (scan_token(20)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3falseLiteral
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3functionStart() throws ParseError {
    if (scan_token(23)) return true;
    if ((la == 0) && (scanpos == lastpos)) return false;
    return false;
  } // _Jack3functionStart
  

  /**
   * Generated Rule
   */
  private final boolean _Jack3functionCallArgs() throws ParseError {
    // Rewinds and stops at the first token that cannot start an argument; this method never
    // reports a mismatch itself, since zero arguments are allowed.
    Token xsp;
    while (true) {
      xsp = scanpos;
      if (_Jack3_26()) { scanpos = xsp; break; }
      if ((la == 0) && (scanpos == lastpos)) return false;
    }
    return false;
  } // _Jack3functionCallArgs
  

  // Token kinds recorded while scanning, used for error reporting
  private int[]  scan_hist_kind  = new int[10000];


  // Tokens recorded while scanning, used for error reporting
  private Token[]  scan_hist_index  = new Token[10000];


  /**
   * Number of entries in the two history arrays, which hold 10000 each; successful consume_token
   * calls and ReInit reset it to 0, so the history covers only attempts since the last consumed
   * token.
   */
  int scan_hist_ptr = 0;

  // Advances the lookahead position; returns true if the token does not match
  private final boolean scan_token(int kind) throws ParseError {
    // At the furthest token scanned so far, one unit of budget is spent and the chain is extended,
    // fetching from token_source only if no token is cached; new tokens are linked through next
    // for consume_token to reuse, while behind that point scanpos just follows the chain.
    if (scanpos == lastpos) {
      la--;
      if (scanpos.next == null) {
        lastpos = scanpos = scanpos.next = token_source.getNextToken();
      } else {
        lastpos = scanpos = scanpos.next;
      } // else
    } else {
      scanpos = scanpos.next;
    } // else
    // Each scanned token and the kind expected at it are recorded for token_error_setup.
    scan_hist_kind[scan_hist_ptr]  = kind;
    scan_hist_index[scan_hist_ptr++] = scanpos;
    // True means mismatch, the reverse of what the _Jack2_ methods return.
    return (scanpos.kind != kind);
  } // scan_token
  

  /**
   * Advances to and returns the next token.
   */
  public final Token getNextToken() throws ParseError {
    // Reuses a token already fetched by lookahead when there is one; a newly fetched token is not
    // linked to its predecessor through next.
    if (token.next != null) token = token.next;
      else token = token_source.getNextToken();
    return token;
  } // getNextToken
  

  /**
   * Returns the token the given number of positions ahead of the current one.
   */
  public final Token getToken(int index) throws ParseError {
    // Walks index tokens forward from the current one without consuming, fetching and linking new
    // tokens as needed; getToken(0) returns the current token, and scanpos is moved as a side
    // effect.
    scanpos = token;
    for (int i = 0; i < index; i++) {
      if (scanpos.next != null) scanpos = scanpos.next;
        else scanpos = scanpos.next = token_source.getNextToken();
    } // for
    return scanpos;
  } // getToken
  

  // The current token
  protected Token  token;


  /**
   * Supplies tokens on demand to lookahead, consumption, getToken and getNextToken.
   */
  protected JtypeParserTokenManager token_source;


  /**
   * Consumes the next token, reporting an error if it is not of the given kind.
   */
  final private Token consume_token(int kind) throws ParseError {
    // Prefers the token cached by lookahead, so scanning and consuming see the same Token object.
    if (token.next != null) {
      token = token.next;
    } else {
      token = token_source.getNextToken();
    } // else
  
    // Record for error reporting
    scan_hist_kind[scan_hist_ptr]  = kind;
    scan_hist_index[scan_hist_ptr++] = token;
  
    // A match clears the history, so a later error lists only what was tried after this token.
    if (token.kind == kind) {
      scan_hist_ptr = 0;
      return token;
    } // if
  
    // Argument 0 means the offending token is the one just consumed.
    token_error_setup(0);
  
    throw new ParseError();
  } // consume_token
  

  public JtypeParser(InputStream stream) {
      me = this;
      // Line and column counting start at 1.
      ASCII_UCodeESC_CharStream input_stream = new ASCII_UCodeESC_CharStream(stream, 1, 1);
      token_source = new JtypeParserTokenManager(input_stream);
      // A fresh placeholder Token heads the chain, and the first real token becomes its next.
      token = new Token();
      }
  

   /**
    * scanpos is the lookahead cursor and lastpos the furthest token reached in the current check;
    * each _Jack2_ method resets both to token.
    */
   protected Token scanpos, lastpos;


  /**
   * Gives the existing token manager a new stream and resets the chain and history; lookahead
   * positions are rebuilt at the next check.
   */
  public void ReInit(InputStream stream) {
    ASCII_UCodeESC_CharStream input_stream = new ASCII_UCodeESC_CharStream(stream, 1, 1);
  token_source.ReInit(input_stream);
  token = new Token();
  scan_hist_ptr = 0;
  }
  

  public JtypeParser(JtypeParserTokenManager tm) {
      me = this;
      token_source = tm;
      token = new Token();
      }
  

  /**
   * Replaces the token manager outright, while me stays as the constructor set it.
   */
  public void ReInit(JtypeParserTokenManager tm) {
  token_source = tm;
  token = new Token();
  scan_hist_ptr = 0;
  }
  

  /**
   * Returns the string with control characters, quotes and backslashes escaped.
   */
  static final String add_escapes(String str) {
      // Builds the result by repeated concatenation: a tab becomes a backslash followed by t, and
      // a backslash becomes two backslashes; other characters, including other control characters,
      // are copied unchanged.
      String retval = "";
      int i;
      for (i = 0; i < str.length(); i++) {
        char ch;
        switch (str.charAt(i)) {
           case '\b': retval += "\\b"; continue;
           case '\t': retval += "\\t"; continue;
           case '\n': retval += "\\n"; continue;
           case '\f': retval += "\\f"; continue;
           case '\r': retval += "\\r"; continue;
           case '\"': retval += "\\\""; continue;
           case '\'': retval += "\\\'"; continue;
           case '\\': retval += "\\\\"; continue;
           default:
              ch = str.charAt(i);
              retval += ch;
              continue;
        } // switch
      } // for
      return retval;
      }
  

  // Generated error handler code
  protected int error_line, error_column;


  /**
   * Text of the tokens at the error position, filled by token_error_setup.
   */
  protected String error_string;


  /**
   * Prints the parse error to standard output.
   */
  protected void token_error() {
      // Writes to standard output without throwing, and the caller throws ParseError afterwards;
      // since it is reached through me, a subclass can override it to report differently.
      System.out.println("");
      System.out.println("Parse error at line " + error_line + ", column " + error_column + ".  Encountered:");
      System.out.println("    \"" + add_escapes(error_string) + "\"");
      System.out.println("");
      // Uses singular wording when only one expected sequence remains after duplicates are
      // removed.
      if (expected_tokens.length == 1) {
         System.out.println("Was expecting:");
      } else {
         System.out.println("Was expecting one of:");
      } // else
      for (int i = 0; i < expected_tokens.length; i++) {
        System.out.println("    " + expected_tokens[i]);
      } // for
      System.out.println("");
    }
  

   /**
    * One string per distinct expected token sequence, filled by token_error_setup.
    */
   protected String[] expected_tokens;


  /**
   * Builds the expected tokens and error position from the scan history,
   * then reports the error.
   */
  protected final void token_error_setup(int stream_ptr) {
      // tokenbuf holds one expected sequence of up to 100 kinds and exp up to 1000 distinct
      // sequences; maxsize tracks the longest sequence, which sets how many tokens appear in
      // error_string.
      int[] tokenbuf = new int[100];
      int tokenbufptr = 0;
      int maxsize = 0;
      String[] exp = new String[1000];
      int exp_count = 0;
  
      for (int i = 0; i < scan_hist_ptr; i++) {
         // History entries whose tokens follow one another through next extend the same sequence,
         // and any other entry ends it; in a one-token lookahead over inputElement, every
         // alternative rescans the same token, so each entry starts a new sequence of one expected
         // kind.
         if (i == 0 || scan_hist_index[i-1].next == scan_hist_index[i]) {
            tokenbuf[tokenbufptr++] = scan_hist_kind[i];
            if (tokenbufptr > maxsize) maxsize = tokenbufptr;
         } else {
            // Flushes the finished sequence as token images separated by spaces, adding ... unless
            // it ended at kind 0.
            exp[exp_count] = "";
            for (int j = 0; j < tokenbufptr; j++) {
               exp[exp_count] += tokenImage[tokenbuf[j]] + " ";
            } // for
            if (tokenbuf[tokenbufptr-1] != 0) exp[exp_count] += "...";
            exp_count++;
            // Drops the new entry if an identical one is already listed.
            for (int j = 0; j < exp_count-1; j++) {
               if (exp[j].equals(exp[exp_count-1])){
                  exp_count--;
                  break;
               } // if
            } // for
            // Counts how far the entry's token lies from the start token, one past token when
            // stream_ptr is 1, so the next sequence keeps earlier kinds up to that depth; an entry
            // at the start token itself gives tokenbufptr 1 and restarts the sequence.
            Token tok = token;
            if (stream_ptr == 1) tok = tok.next;
            for (tokenbufptr = 1; tok != scan_hist_index[i]; tok = tok.next, tokenbufptr++) {
               ;
            } // for
            tokenbuf[tokenbufptr-1] = scan_hist_kind[i];
         } // else
      } // for
      // The last sequence is flushed after the loop in the same way.
      exp[exp_count] = "";
      for (int j = 0; j < tokenbufptr; j++) {
        exp[exp_count] += tokenImage[tokenbuf[j]] + " ";
      } // for
  
      if (tokenbuf[tokenbufptr-1] != 0) exp[exp_count] += "...";
      exp_count++;
      for (int j = 0; j < exp_count-1; j++) {
         if (exp[j].equals(exp[exp_count-1])){
            exp_count--;
            break;
         } // if
      } // for
  
      expected_tokens = new String[exp_count];
      for (int i = 0; i < exp_count ; i++) {
        expected_tokens[i] = exp[i];
      } // for
      // The reported position is taken from token, the last consumed token.
      error_line = token.beginLine;
      error_column = token.beginColumn;
      error_string = "";
      // Lists up to maxsize tokens from the offending one, stopping at a kind 0 token, which is
      // shown by its tokenImage entry.
      Token tok = token;
      if (stream_ptr == 1) tok = tok.next;
      for (int i = 0; i < maxsize; tok = tok.next, i++) {
         if (tok.kind == 0) {
            error_string += " " + tokenImage[0];
            break;
         } // if
         error_string += " " + tok.image;
      } // for
      // Removes the leading space added before the first image.
      error_string = error_string.substring(1);
      // Reporting goes through me, so an override of token_error receives the fields prepared
      // above.
      me.token_error();
    }
  

  // end of generated error handler code


}
