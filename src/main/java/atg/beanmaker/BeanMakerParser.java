package atg.beanmaker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Parser of bean definition files, used by BeanMaker. Like a static
 * parser, it is constructed on the input stream and then asked for the
 * whole file with the static {@link #BeanMakerFile} method.
 * <p>
 * The definition format is Java-like. Comments are // and /* *&#47;.
 * Wherever a <i>value</i> is expected (display names, descriptions,
 * attribute values, default values, icons, the customizer) the text up to
 * the next ";" outside brackets and string literals is taken as a Java
 * expression and copied verbatim into the generated source, so text values
 * are written as string literals.
 * <pre>
 * file        := [ "package" name ";" ] { "import" name [".*"] ";" } { bean }
 * bean        := { "public" | "abstract" } "bean" Ident [ "extends" name ]
 *                [ "implements" name { "," name } ] "{" { beanMember } "}"
 * beanMember  := option | property | eventSet | method | constructor
 * property    := { "abstract" | "static" | "final" | "transient" | "indexed"
 *                  | "bound" | "constrained" } "property" type Ident body
 * eventSet    := [ "unicast" ] "eventSet" type Ident body
 * method      := "method" type Ident "(" [ param { "," param } ] ")"
 *                [ "throws" name { "," name } ] body
 * param       := type Ident [ "{" { option } "}" ]
 * constructor := { "public" | "private" | "protected" } "constructor"
 *                "(" [ "*" | Ident { "," Ident } ] ")" [ "throws" name { "," name } ] ";"
 * body        := ";" | "{" { option } "}"       (an eventSet body also holds its
 *                                                listener methods)
 * option      := flag ";" | key "=" value ";" | "attribute" value "=" value ";"
 * type        := ( primitive | name ) { "[" "]" }
 * </pre>
 * Options of every feature: flags <code>expert</code>, <code>hidden</code>;
 * keys <code>displayName</code>, <code>name</code>,
 * <code>shortDescription</code>; and <code>attribute</code>. A bean also
 * takes the flags <code>noEquals</code>, <code>noHashCode</code>,
 * <code>noToString</code> and the keys <code>customizer</code>,
 * <code>defaultProperty</code>, <code>defaultEventSet</code> (a property
 * or event set name), <code>iconColor16x16</code>,
 * <code>iconColor32x32</code>, <code>iconMono16x16</code>,
 * <code>iconMono32x32</code>. A property takes the flags
 * <code>noGetter</code>, <code>noSetter</code>,
 * <code>noIndexedGetter</code>, <code>noIndexedSetter</code> and the keys
 * <code>defaultValue</code>, <code>propertyEditor</code>,
 * <code>getterThrows</code>, <code>setterThrows</code>,
 * <code>indexedGetterThrows</code>, <code>indexedSetterThrows</code>. An
 * event set takes the flags <code>noPropertyGetter</code> and
 * <code>noEventFirers</code>; its listener type is named fully qualified.
 * Example:
 * <pre>
 * package demo;
 * public bean Counter {
 *   shortDescription = "A counter";
 *   defaultProperty = count;
 *   bound property int count { defaultValue = 0; displayName = "Count"; }
 *   property String[] labels;
 *   public constructor ();
 *   public constructor (*);
 * }
 * </pre>
 */
public class BeanMakerParser
{
  /** Token kinds */
  static final int EOF = 0, IDENT = 1, STRING = 2, NUMBER = 3, PUNCT = 4;

  /** The input of the parser */
  static InputStream sInput;

  /** The text being parsed */
  String mText;
  /** The position of the next character to scan */
  int mPos;
  /** The current token */
  int mKind;
  /**
   * mTokenStart and mTokenEnd are offsets of the current token in mText. parseValue cuts value
   * text from mText with them.
   */
  String mToken;
  int mTokenStart;
  int mTokenEnd;
  /**
   * This is the line of the current token, used only in error messages.
   */
  int mLine = 1;

  //-------------------------------------
  /**
   * Constructs the parser on the given stream; {@link #BeanMakerFile}
   * then parses it.
   */
  public BeanMakerParser(InputStream pInput)
  {
    // The stream is kept in a static field. Constructing another parser before BeanMakerFile runs
    // replaces it, and all instances share it.
    sInput = pInput;
  }

  //-------------------------------------
  /**
   * Parses the whole input given to the constructor.
   */
  public static BeanMakerFile BeanMakerFile()
    throws ParseException
  {
    // sInput is null if no parser was constructed or if a previous call already consumed the
    // stream.
    if (sInput == null)
      throw new ParseException("No input: construct a BeanMakerParser first");
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    try {
      byte[] buf = new byte[4096];
      int n;
      // The whole stream is read into memory before scanning starts. It is not closed here.
      while ((n = sInput.read(buf)) >= 0)
        bout.write(buf, 0, n);
    }
    catch (IOException exc) {
      throw new ParseException("Cannot read the bean definition: " + exc.getMessage());
    }
    finally {
      // sInput is cleared even when reading fails, so each stream is parsed at most once.
      sInput = null;
    }
    BeanMakerParser parser = new BeanMakerParser(null);
    // The bytes are decoded with the platform default charset.
    parser.mText = bout.toString();
    // Every parse method assumes the current token is already scanned, so the first token is
    // loaded here.
    parser.next();
    return parser.parseFile();
  }

  //-------------------------------------
  // grammar
  //-------------------------------------

  BeanMakerFile parseFile()
    throws ParseException
  {
    String packageName = null;
    if (isToken("package")) {
      next();
      packageName = parseName();
      expect(";");
    }
    Vector imports = new Vector();
    while (isToken("import")) {
      next();
      StringBuffer name = new StringBuffer(parseName());
      // parseName stops before a "." that is not followed by a name. That leaves ".*" for this
      // branch.
      if (isToken(".")) {
        next();
        expect("*");
        name.append(".*");
      }
      expect(";");
      imports.addElement(name.toString());
    }
    Vector beans = new Vector();
    // Empty input is a file without a package, imports or beans.
    while (mKind != EOF)
      beans.addElement(parseBean());
    return new BeanMakerFile(packageName, imports, beans);
  }

  //-------------------------------------
  BeanDeclaration parseBean()
    throws ParseException
  {
    boolean isPublic = false, isAbstract = false;
    while (true) {
      if (isToken("public")) { isPublic = true; next(); }
      else if (isToken("abstract")) { isAbstract = true; next(); }
      else break;
    }
    expect("bean");
    String beanName = parseIdent();
    String extendsName = null, implementsNames = null;
    if (isToken("extends")) {
      next();
      extendsName = parseName();
    }
    if (isToken("implements")) {
      next();
      implementsNames = parseNameList();
    }
    Features f = new Features();
    Vector properties = new Vector(), methods = new Vector(), eventSets = new Vector(),
      constructors = new Vector();
    String customizer = null, defaultEventSet = null, defaultProperty = null,
      iconColor16 = null, iconColor32 = null, iconMono16 = null, iconMono32 = null;
    boolean noEquals = false, noHashCode = false, noToString = false;
    expect("{");
    // At end of file no branch matches, so an unclosed bean ends with the "Unexpected" error
    // below.
    while (!isToken("}")) {
      // Member keywords are tested before options. So a leading "abstract" starts a property here,
      // and "public" starts a constructor.
      if (isToken("property") || isToken("indexed") || isToken("bound") ||
          isToken("constrained") || isToken("static") || isToken("final") ||
          isToken("transient") || isToken("abstract"))
        properties.addElement(parseProperty());
      else if (isToken("eventSet") || isToken("unicast"))
        eventSets.addElement(parseEventSet());
      else if (isToken("method"))
        methods.addElement(parseMethod());
      else if (isToken("constructor") || isToken("public") || isToken("private") ||
               isToken("protected"))
        constructors.addElement(parseConstructor());
      else if (f.parseOption(this)) {
        // a feature option
      }
      else if (isToken("noEquals")) { noEquals = parseFlag(); }
      else if (isToken("noHashCode")) { noHashCode = parseFlag(); }
      else if (isToken("noToString")) { noToString = parseFlag(); }
      else if (isToken("customizer")) { customizer = parseKeyValue(); }
      else if (isToken("defaultEventSet")) { defaultEventSet = parseKeyValue(); }
      else if (isToken("defaultProperty")) { defaultProperty = parseKeyValue(); }
      else if (isToken("iconColor16x16")) { iconColor16 = parseKeyValue(); }
      else if (isToken("iconColor32x32")) { iconColor32 = parseKeyValue(); }
      else if (isToken("iconMono16x16")) { iconMono16 = parseKeyValue(); }
      else if (isToken("iconMono32x32")) { iconMono32 = parseKeyValue(); }
      else
        throw error("Unexpected \"" + mToken + "\" in bean " + beanName);
    }
    expect("}");
    return new BeanDeclaration(isAbstract, isPublic, beanName, extendsName, implementsNames,
                               f.mDisplayName, f.mName, f.mShortDescription,
                               f.mExpert, f.mHidden, f.mAttributes,
                               customizer, defaultEventSet, defaultProperty,
                               iconColor16, iconColor32, iconMono16, iconMono32,
                               properties, methods, eventSets, constructors,
                               noEquals, noHashCode, noToString);
  }

  //-------------------------------------
  PropertyDeclaration parseProperty()
    throws ParseException
  {
    boolean isAbstract = false, isStatic = false, isFinal = false, isTransient = false,
      isIndexed = false, isBound = false, isConstrained = false;
    // Modifiers may repeat and come in any order. Anything other than a modifier, including end of
    // file, ends the loop with an error.
    while (!isToken("property")) {
      if (isToken("abstract")) isAbstract = true;
      else if (isToken("static")) isStatic = true;
      else if (isToken("final")) isFinal = true;
      else if (isToken("transient")) isTransient = true;
      else if (isToken("indexed")) isIndexed = true;
      else if (isToken("bound")) isBound = true;
      else if (isToken("constrained")) isConstrained = true;
      else
        throw error("Expected a property modifier or \"property\", found \"" + mToken + "\"");
      next();
    }
    next();
    Type type = parseType();
    String propertyName = parseIdent();
    Features f = new Features();
    boolean noGetter = false, noSetter = false, noIndexedGetter = false, noIndexedSetter = false;
    String editor = null, defaultValue = null, getterThrows = null, setterThrows = null,
      indexedGetterThrows = null, indexedSetterThrows = null;
    // A body is optional. Without one the property must end with ";".
    if (isToken("{")) {
      next();
      while (!isToken("}")) {
        if (f.parseOption(this)) {
          // a feature option
        }
        else if (isToken("noGetter")) noGetter = parseFlag();
        else if (isToken("noSetter")) noSetter = parseFlag();
        else if (isToken("noIndexedGetter")) noIndexedGetter = parseFlag();
        else if (isToken("noIndexedSetter")) noIndexedSetter = parseFlag();
        else if (isToken("defaultValue")) defaultValue = parseKeyValue();
        else if (isToken("propertyEditor")) editor = parseKeyValue();
        else if (isToken("getterThrows")) getterThrows = parseKeyValue();
        else if (isToken("setterThrows")) setterThrows = parseKeyValue();
        else if (isToken("indexedGetterThrows")) indexedGetterThrows = parseKeyValue();
        else if (isToken("indexedSetterThrows")) indexedSetterThrows = parseKeyValue();
        else
          throw error("Unknown option \"" + mToken + "\" of property " + propertyName);
      }
      next();
    }
    else
      expect(";");
    return new PropertyDeclaration(isAbstract, isStatic, isFinal, isIndexed, isTransient,
                                   type, propertyName, f.mDisplayName, f.mName,
                                   f.mShortDescription, f.mExpert, f.mHidden, f.mAttributes,
                                   noGetter, noSetter, noIndexedGetter, noIndexedSetter,
                                   editor, isBound, isConstrained, defaultValue,
                                   getterThrows, setterThrows,
                                   indexedGetterThrows, indexedSetterThrows);
  }

  //-------------------------------------
  EventSetDeclaration parseEventSet()
    throws ParseException
  {
    boolean unicast = false;
    if (isToken("unicast")) {
      unicast = true;
      next();
    }
    expect("eventSet");
    Type listenerType = parseType();
    String eventSetName = parseIdent();
    Features f = new Features();
    boolean noPropertyGetter = false, noEventFirers = false;
    Vector methods = new Vector();
    // The body may mix options with listener methods. The methods are kept in source order.
    if (isToken("{")) {
      next();
      while (!isToken("}")) {
        if (f.parseOption(this)) {
          // a feature option
        }
        else if (isToken("noPropertyGetter")) noPropertyGetter = parseFlag();
        else if (isToken("noEventFirers")) noEventFirers = parseFlag();
        else if (isToken("method")) methods.addElement(parseMethod());
        else
          throw error("Unknown option \"" + mToken + "\" of event set " + eventSetName);
      }
      next();
    }
    else
      expect(";");
    return new EventSetDeclaration(listenerType, eventSetName, f.mDisplayName, f.mName,
                                   f.mShortDescription, f.mExpert, f.mHidden, f.mAttributes,
                                   unicast, noPropertyGetter, noEventFirers, methods);
  }

  //-------------------------------------
  MethodDeclaration parseMethod()
    throws ParseException
  {
    expect("method");
    Type resultType = parseType();
    String methodName = parseIdent();
    expect("(");
    Vector params = new Vector();
    // "()" gives no parameters. A trailing comma fails, because parseType then finds ")".
    if (!isToken(")")) {
      while (true) {
        Type type = parseType();
        String paramName = parseIdent();
        Features f = new Features();
        if (isToken("{")) {
          next();
          while (!isToken("}")) {
            // Parameters take only the common feature options.
            if (!f.parseOption(this))
              throw error("Unknown option \"" + mToken + "\" of parameter " + paramName);
          }
          next();
        }
        params.addElement(new ParameterDeclaration(type, paramName, f.mDisplayName, f.mName,
                                                   f.mShortDescription, f.mExpert, f.mHidden,
                                                   f.mAttributes));
        if (!isToken(","))
          break;
        next();
      }
    }
    expect(")");
    String throwsList = null;
    if (isToken("throws")) {
      next();
      throwsList = parseNameList();
    }
    Features f = new Features();
    if (isToken("{")) {
      next();
      while (!isToken("}")) {
        if (!f.parseOption(this))
          throw error("Unknown option \"" + mToken + "\" of method " + methodName);
      }
      next();
    }
    else
      expect(";");
    return new MethodDeclaration(resultType, methodName, throwsList, f.mDisplayName, f.mName,
                                 f.mShortDescription, f.mExpert, f.mHidden, f.mAttributes,
                                 params);
  }

  //-------------------------------------
  ConstructorDeclaration parseConstructor()
    throws ParseException
  {
    boolean isPublic = false, isPrivate = false, isProtected = false;
    // Every token up to "constructor" must be an access modifier. Several may be given.
    while (!isToken("constructor")) {
      if (isToken("public")) isPublic = true;
      else if (isToken("private")) isPrivate = true;
      else if (isToken("protected")) isProtected = true;
      else
        throw error("Expected \"constructor\", found \"" + mToken + "\"");
      next();
    }
    next();
    expect("(");
    boolean all = false;
    Vector properties = new Vector();
    // "*" sets the all flag with an empty property list. "()" leaves both empty.
    if (isToken("*")) {
      all = true;
      next();
    }
    else if (!isToken(")")) {
      properties.addElement(parseIdent());
      while (isToken(",")) {
        next();
        properties.addElement(parseIdent());
      }
    }
    expect(")");
    Vector exceptions = new Vector();
    // Unlike a method's throws clause, this keeps each exception name separately.
    if (isToken("throws")) {
      next();
      exceptions.addElement(parseName());
      while (isToken(",")) {
        next();
        exceptions.addElement(parseName());
      }
    }
    expect(";");
    return new ConstructorDeclaration(isPublic, isPrivate, isProtected, all, properties, exceptions);
  }

  //-------------------------------------
  /**
   * The options every feature takes.
   */
  static class Features
  {
    String mDisplayName, mName, mShortDescription;
    boolean mExpert, mHidden;
    Vector mAttributes = new Vector();

    /** Parses one feature option if the current token starts one. */
    boolean parseOption(BeanMakerParser pParser)
      throws ParseException
    {
      // A later option replaces an earlier one of the same key. Attributes accumulate in source
      // order.
      if (pParser.isToken("displayName")) mDisplayName = pParser.parseKeyValue();
      else if (pParser.isToken("name")) mName = pParser.parseKeyValue();
      else if (pParser.isToken("shortDescription")) mShortDescription = pParser.parseKeyValue();
      else if (pParser.isToken("expert")) mExpert = pParser.parseFlag();
      else if (pParser.isToken("hidden")) mHidden = pParser.parseFlag();
      else if (pParser.isToken("attribute")) {
        pParser.next();
        // The attribute name runs to the first "=" outside brackets. Each punctuation character is
        // its own token, so "a == b" ends at the first "=".
        String name = pParser.parseValue("=");
        pParser.expect("=");
        String value = pParser.parseValue(";");
        pParser.expect(";");
        mAttributes.addElement(new AttributeDeclaration(name, value));
      }
      else
        return false;
      return true;
    }
  }

  //-------------------------------------
  /** Parses "flag ;" and returns true. */
  boolean parseFlag()
    throws ParseException
  {
    next();
    expect(";");
    return true;
  }

  /** Parses "key = value ;" and returns the value text. */
  String parseKeyValue()
    throws ParseException
  {
    next();
    expect("=");
    String value = parseValue(";");
    expect(";");
    return value;
  }

  /**
   * Returns the source text from the current token up to (not including)
   * the given punctuation outside brackets.
   */
  String parseValue(String pEnd)
    throws ParseException
  {
    // Brackets of all three kinds are counted together. The end punctuation is recognised only at
    // depth 0 and never inside a string literal.
    int depth = 0;
    // The text runs from the first token's start to the last token's end. Whitespace and comments
    // between tokens stay; those around the value do not. Example: "x = new int[] {1, 2} ;" gives
    // "new int[] {1, 2}".
    int start = mTokenStart, end = -1;
    while (!(depth == 0 && isToken(pEnd))) {
      if (mKind == EOF)
        throw error("Expected \"" + pEnd + "\" after a value");
      if (isToken("(") || isToken("[") || isToken("{"))
        depth++;
      else if (isToken(")") || isToken("]") || isToken("}")) {
        // A closing bracket with no opening one, as in "a)", fails here.
        if (--depth < 0)
          throw error("Unbalanced \"" + mToken + "\" in a value");
      }
      end = mTokenEnd;
      next();
    }
    // Nothing consumed before the end punctuation, as in "x = ;", means the value is empty.
    if (end == -1)
      throw error("Missing value before \"" + pEnd + "\"");
    return mText.substring(start, end);
  }

  /** Parses a type: a primitive or a name, with "[]" for each dimension. */
  Type parseType()
    throws ParseException
  {
    String name = parseName();
    int dimensions = 0;
    // Each "[]" adds one dimension. Example: "int[][]" has 2.
    while (isToken("[")) {
      next();
      expect("]");
      dimensions++;
    }
    Class primitive = primitiveClass(name);
    if (primitive != null)
      return new Type(new PrimitiveType(primitive), null, dimensions);
    return new Type(null, name, dimensions);
  }

  static Class primitiveClass(String pName)
  {
    if (pName.equals("boolean")) return boolean.class;
    if (pName.equals("byte")) return byte.class;
    if (pName.equals("char")) return char.class;
    if (pName.equals("short")) return short.class;
    if (pName.equals("int")) return int.class;
    if (pName.equals("long")) return long.class;
    if (pName.equals("float")) return float.class;
    if (pName.equals("double")) return double.class;
    // void is treated as primitive so that it can be a method's result type.
    if (pName.equals("void")) return void.class;
    return null;
  }

  /** Parses a name list "A, B" and returns its text. */
  String parseNameList()
    throws ParseException
  {
    StringBuffer buf = new StringBuffer(parseName());
    while (isToken(",")) {
      next();
      // Names are joined with ", " whatever the source spacing was.
      buf.append(", ").append(parseName());
    }
    return buf.toString();
  }

  /** Parses a dotted name; a ".*" after it is left to the caller. */
  String parseName()
    throws ParseException
  {
    StringBuffer buf = new StringBuffer(parseIdent());
    // The dot is taken only when a name follows. So "java.util.*" gives "java.util".
    while (isToken(".") && peekIdent()) {
      next();
      buf.append('.').append(parseIdent());
    }
    return buf.toString();
  }

  String parseIdent()
    throws ParseException
  {
    // Words of the definition language are IDENT tokens too, so they are accepted as names.
    if (mKind != IDENT)
      throw error("Expected a name, found \"" + mToken + "\"");
    String ret = mToken;
    next();
    return ret;
  }

  void expect(String pToken)
    throws ParseException
  {
    if (!isToken(pToken))
      throw error("Expected \"" + pToken + "\", found \"" + mToken + "\"");
    next();
  }

  boolean isToken(String pToken)
  {
    // Keywords and punctuation never match a string literal or end of file. This holds even if the
    // literal's text would be equal.
    return mKind != EOF && mKind != STRING && pToken.equals(mToken);
  }

  ParseException error(String pMessage)
  {
    return new ParseException("Line " + mLine + ": " + pMessage);
  }

  //-------------------------------------
  // scanner
  //-------------------------------------

  /** Returns true if the next token after the current one is a name. */
  boolean peekIdent()
  {
    // Lines are not counted here. The same space is counted when next() scans it.
    int pos = skipSpace(mPos, false);
    return pos < mText.length() && Character.isJavaIdentifierStart(mText.charAt(pos));
  }

  /** Skips white space and comments from pPos; counts lines if asked. */
  int skipSpace(int pPos, boolean pCountLines)
  {
    int len = mText.length();
    while (pPos < len) {
      char c = mText.charAt(pPos);
      // '\n' is tested before other white space so that line numbers stay right. With "\r\n", only
      // the '\n' counts.
      if (c == '\n') {
        if (pCountLines) mLine++;
        pPos++;
      }
      else if (Character.isWhitespace(c))
        pPos++;
      else if (mText.startsWith("//", pPos)) {
        // The loop stops before the newline, which is then counted on the next pass.
        while (pPos < len && mText.charAt(pPos) != '\n')
          pPos++;
      }
      else if (mText.startsWith("/*", pPos)) {
        int end = mText.indexOf("*/", pPos + 2);
        // An unterminated block comment runs to the end of the text and yields end of file, not an
        // error.
        end = (end < 0) ? len : end + 2;
        // Newlines inside a block comment are counted too.
        if (pCountLines)
          for (int i = pPos; i < end; i++)
            if (mText.charAt(i) == '\n') mLine++;
        pPos = end;
      }
      else
        break;
    }
    return pPos;
  }

  /** Scans the next token. */
  void next()
    throws ParseException
  {
    int len = mText.length();
    int pos = skipSpace(mPos, true);
    mTokenStart = pos;
    if (pos >= len) {
      mKind = EOF;
      mToken = "end of file";
      mTokenEnd = mPos = pos;
      return;
    }
    char c = mText.charAt(pos);
    if (Character.isJavaIdentifierStart(c)) {
      while (pos < len && Character.isJavaIdentifierPart(mText.charAt(pos)))
        pos++;
      mKind = IDENT;
    }
    else if (Character.isDigit(c)) {
      // Letters and dots are kept with the digits, so "1.5f", "0x1F" and "10L" are each one token.
      // In "-1", the "-" is a separate token.
      while (pos < len && (Character.isLetterOrDigit(mText.charAt(pos)) || mText.charAt(pos) == '.'))
        pos++;
      mKind = NUMBER;
    }
    else if (c == '"' || c == '\'') {
      pos++;
      while (pos < len && mText.charAt(pos) != c) {
        // A backslash skips the next character, so an escaped quote does not end the literal.
        if (mText.charAt(pos) == '\\')
          pos++;
        else if (mText.charAt(pos) == '\n')
          throw error("Unterminated literal");
        pos++;
      }
      // The text ended before the closing quote.
      if (pos >= len)
        throw error("Unterminated literal");
      pos++;
      mKind = STRING;
    }
    else {
      // Any other character is a one-character token, so "==" is scanned as two tokens.
      pos++;
      mKind = PUNCT;
    }
    // The token text of a literal includes its quotes.
    mToken = mText.substring(mTokenStart, pos);
    mTokenEnd = mPos = pos;
  }
}
