package atg.rview.rviewparser;

import atg.rview.definitionfile.ColumnName;
import atg.rview.definitionfile.DefinitionFile;
import atg.rview.definitionfile.FunctionDefinition;
import atg.rview.definitionfile.FunctionParameter;
import atg.rview.definitionfile.FunctionReturn;
import atg.rview.definitionfile.FunctionReturnRange;
import atg.rview.definitionfile.FunctionReturnRangeElement;
import atg.rview.definitionfile.JoinTypes;
import atg.rview.definitionfile.RelationalViewDefinition;
import atg.rview.definitionfile.ResultSetProcessorDefinition;
import atg.rview.definitionfile.ResultSetProperty;
import atg.rview.definitionfile.ResultSetSwitch;
import atg.rview.definitionfile.RowmapDefinition;
import atg.rview.definitionfile.RowmapJoin;
import atg.rview.definitionfile.RowmapProperty;
import atg.rview.definitionfile.RowmapRelationship;
import atg.rview.definitionfile.RowmapSwitch;
import atg.rview.definitionfile.RowmapTable;
import atg.rview.definitionfile.SubviewConstraint;
import atg.rview.definitionfile.SubviewDefinition;
import atg.rview.definitionfile.SubviewParameter;
import atg.rview.definitionfile.SwitchCase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser for the text form of relational view definition files, the
 * form that <code>DefinitionFileHandler.printDefinitionFile</code> writes:
 *
 * <pre>
 * relationalview NAME {
 *   rowmap = {
 *     table VAR = TABLE;
 *     join VAR.COL[,VAR.COL] = VAR.COL[,VAR.COL] [jointype = leftouter|rightouter|fullouter|inner];
 *     class CLASSNAME {            (or: generate class {)
 *       [unique] PROP = JDBCTYPE VAR.COL [allow(insert [sql="..."],update [sql="..."],select)];
 *       PROP = relationalview RVIEW.SUBVIEW (PARAM, ...) [cascade (delete, select)];
 *       switch [readonly] (VAR.COL) { case "VALUE" CLASSNAME: ... }
 *     }
 *   }
 *   subview NAME (TYPE PARAM, ...) {
 *     where = "..."; orderby = "..."; distinct = true|false;
 *     constraints = { PROP = PARAM; ... }
 *     subview ... (nested)
 *   }
 *   query|update function NAME (TYPE PARAM, ...) {
 *     useCallableStatement;
 *     sql = "...";
 *     return [[LOW[, [HIGH]]]] rowmap | TYPE, ...;
 *   }
 * }
 * resultsetprocessor NAME {
 *   class CLASSNAME {              (or: generate class {)
 *     PROP = JDBCTYPE;  skipcolumn;
 *   }
 *   switch (PROP) { case "VALUE" CLASSNAME: ... }
 * }
 * </pre>
 *
 * Identifiers may hold <code>\\uXXXX</code> escapes, strings the Java
 * escapes (including octal ones); <code>//</code> and
 * <code>/* ... *&#47;</code> comments are skipped.  Keywords are only
 * keywords where the syntax expects them, so a property may be named
 * like a keyword.
 */
public class RelationalViewParser {

  //-------------------------------------
  // Token kinds
  static final int EOF = 0;
  static final int IDENT = 1;
  static final int STRING = 2;
  static final int NUMBER = 3;
  static final int PUNCT = 4;

  /** The characters of the input */
  String mText;

  /** The read position in mText */
  int mPos;

  /** The current token */
  int mKind;
  String mImage;
  int mLine = 1;
  int mColumn = 1;
  int mTokenLine;
  int mTokenColumn;

  /** The read error, reported when parsing starts */
  IOException mReadError;

  //-------------------------------------
  /**
   * Creates a parser reading the definition file text from the given
   * stream, which is read as ISO-8859-1 (non-ASCII characters are
   * written as escapes by the printer).
   */
  public RelationalViewParser(InputStream pIn) {
    this(new InputStreamReader(pIn, java.nio.charset.StandardCharsets.ISO_8859_1));
  }

  /**
   * Creates a parser reading the definition file text from the given
   * reader.
   */
  public RelationalViewParser(Reader pIn) {
    // The whole input is held in memory so that peek can save and restore the read position as a
    // plain index.
    StringBuilder buf = new StringBuilder();
    char[] chars = new char[4096];
    try {
      int len;
      while ((len = pIn.read(chars)) > 0)
        buf.append(chars, 0, len);
    }
    catch (IOException exc) {
      // The constructor declares no exception, so the error is kept and thrown by
      // DefinitionFile(); text read before the failure is never parsed.
      mReadError = exc;
    }
    mText = buf.toString();
  }

  //-------------------------------------
  /**
   * Parses the whole input as a definition file.
   *
   * @exception ParseException if the input does not follow the syntax,
   *   or names a class that cannot be loaded
   */
  public DefinitionFile DefinitionFile() throws ParseException {
    if (mReadError != null)
      throw new ParseException("Can't read the definition file: " + mReadError);
    // Loads the first token; every grammar method expects its first token to be current already.
    next();
    List<RelationalViewDefinition> rviews = new ArrayList<RelationalViewDefinition>();
    List<ResultSetProcessorDefinition> rsps = new ArrayList<ResultSetProcessorDefinition>();
    // Empty input, or input of only whitespace and comments, gives a definition file with two
    // empty arrays.
    while (mKind != EOF) {
      if (isWord("relationalview"))
        rviews.add(relationalView());
      else if (isWord("resultsetprocessor"))
        rsps.add(resultSetProcessor());
      else
        throw error("\"relationalview\" or \"resultsetprocessor\"");
    }
    return new DefinitionFile(rviews.toArray(new RelationalViewDefinition[rviews.size()]),
                              rsps.toArray(new ResultSetProcessorDefinition[rsps.size()]));
  }

  //-------------------------------------
  // Grammar

  RelationalViewDefinition relationalView() throws ParseException {
    expectWord("relationalview");
    RelationalViewDefinition ret = new RelationalViewDefinition();
    ret.setName(identifier());
    expect("{");
    List<SubviewDefinition> subviews = new ArrayList<SubviewDefinition>();
    List<FunctionDefinition> functions = new ArrayList<FunctionDefinition>();
    while (!isPunct("}")) {
      if (isWord("rowmap")) {
        // Without this check a second rowmap would silently replace the first. A view with no
        // rowmap leaves it null.
        if (ret.getRowmapDefinition() != null)
          throw error("one rowmap only");
        ret.setRowmapDefinition(rowmap());
      }
      else if (isWord("subview"))
        subviews.add(subview());
      else if (isWord("query") || isWord("update"))
        functions.add(function());
      else
        throw error("\"rowmap\", \"subview\", \"query\", \"update\" or \"}\"");
    }
    expect("}");
    ret.setSubviewDefinitions(subviews.toArray(new SubviewDefinition[subviews.size()]));
    ret.setFunctionDefinitions(functions.toArray(new FunctionDefinition[functions.size()]));
    return ret;
  }

  RowmapDefinition rowmap() throws ParseException {
    expectWord("rowmap");
    expect("=");
    expect("{");
    RowmapDefinition ret = new RowmapDefinition();
    List<RowmapTable> tables = new ArrayList<RowmapTable>();
    List<RowmapJoin> joins = new ArrayList<RowmapJoin>();
    // The order is fixed: all tables, then all joins, then the class. A table written after a join
    // fails in classSpec.
    while (isWord("table")) {
      next();
      String variable = identifier();
      expect("=");
      String table = identifier();
      expect(";");
      tables.add(new RowmapTable(variable, table));
    }
    while (isWord("join"))
      joins.add(join());
    ret.setTables(tables.toArray(new RowmapTable[tables.size()]));
    ret.setJoins(joins.toArray(new RowmapJoin[joins.size()]));

    // A null rowmap argument selects the resultset processor, so this call fills the rowmap.
    classSpec(ret, null);
    expect("{");
    List<RowmapProperty> properties = new ArrayList<RowmapProperty>();
    List<RowmapRelationship> relationships = new ArrayList<RowmapRelationship>();
    while (!isPunct("}")) {
      // "switch" begins a switch only before "(" or "readonly"; "switch = VARCHAR t.c;" is a
      // property named switch.
      if (isWord("switch") && (peekPunct("(") || peekWord("readonly"))) {
        if (ret.getSwitch() != null)
          throw error("one switch only");
        ret.setSwitch(rowmapSwitch());
        continue;
      }
      boolean unique = false;
      // "unique =" is a property named unique; "unique" before anything else is the modifier.
      if (isWord("unique") && !peekPunct("=")) {
        next();
        unique = true;
      }
      String name = identifier();
      expect("=");
      // "relationalview" followed by "." is a column whose table variable has that name, not a
      // relationship. A unique property never becomes a relationship, so "unique p =
      // relationalview ..." fails as an unknown JDBC type.
      if (!unique && isWord("relationalview") && !peekPunct(".")) {
        relationships.add(relationship(name));
      }
      else {
        properties.add(property(name, unique));
      }
    }
    // The first brace closes the class body, the second the rowmap.
    expect("}");
    expect("}");
    ret.setProperties(properties.toArray(new RowmapProperty[properties.size()]));
    ret.setRelationships(relationships.toArray(new RowmapRelationship[relationships.size()]));
    return ret;
  }

  RowmapJoin join() throws ParseException {
    expectWord("join");
    ColumnName[] left = columnList();
    expect("=");
    ColumnName[] right = columnList();
    // A join without a jointype clause is an inner join.
    int joinType = JoinTypes.INNER_JOIN;
    if (isWord("jointype")) {
      next();
      expect("=");
      String type = identifier();
      if (type.equals("inner"))
        joinType = JoinTypes.INNER_JOIN;
      else if (type.equals("leftouter"))
        joinType = JoinTypes.LEFT_OUTER_JOIN;
      else if (type.equals("rightouter"))
        joinType = JoinTypes.RIGHT_OUTER_JOIN;
      else if (type.equals("fullouter"))
        joinType = JoinTypes.FULL_OUTER_JOIN;
      else
        throw error("\"inner\", \"leftouter\", \"rightouter\" or \"fullouter\"", type);
    }
    expect(";");
    RowmapJoin ret = new RowmapJoin();
    ret.setLeftColumns(left);
    ret.setRightColumns(right);
    ret.setJoinType(joinType);
    return ret;
  }

  ColumnName[] columnList() throws ParseException {
    List<ColumnName> cols = new ArrayList<ColumnName>();
    cols.add(column());
    while (isPunct(",")) {
      next();
      cols.add(column());
    }
    return cols.toArray(new ColumnName[cols.size()]);
  }

  ColumnName column() throws ParseException {
    String variable = identifier();
    expect(".");
    return new ColumnName(variable, identifier());
  }

  /**
   * Reads "class NAME" or "generate class" into the rowmap or resultset
   * processor definition given.
   */
  void classSpec(RowmapDefinition pRowmap, ResultSetProcessorDefinition pRsp)
    throws ParseException
  {
    boolean generate = false;
    Class cl = null;
    if (isWord("generate")) {
      next();
      expectWord("class");
      generate = true;
    }
    else if (isWord("class")) {
      next();
      cl = loadClass(qualifiedName());
    }
    else
      throw error("\"class\" or \"generate class\"");
    if (pRowmap != null) {
      pRowmap.setGenerateClass(generate);
      pRowmap.setBeanClass(cl);
    }
    else {
      pRsp.setGenerateClass(generate);
      pRsp.setBeanClass(cl);
    }
  }

  RowmapProperty property(String pName, boolean pUnique) throws ParseException {
    int jdbcType = jdbcType();
    ColumnName col = column();
    boolean insert = true, update = true, select = true;
    String insertSql = null, updateSql = null;
    if (isWord("allow")) {
      next();
      // Once an allow list is given, only the operations it names are enabled; without one all
      // three are. An empty list fails in identifier(). A repeated operation keeps the later sql.
      insert = update = select = false;
      expect("(");
      do {
        if (isPunct(","))
          next();
        String op = identifier();
        if (op.equals("insert")) {
          insert = true;
          // Only insert and update take an sql clause; select never does.
          insertSql = optionalSql();
        }
        else if (op.equals("update")) {
          update = true;
          updateSql = optionalSql();
        }
        else if (op.equals("select"))
          select = true;
        else
          throw error("\"insert\", \"update\" or \"select\"", op);
      } while (isPunct(","));
      expect(")");
    }
    expect(";");
    return new RowmapProperty(pName, col, jdbcType, pUnique, insert, insertSql,
                              update, updateSql, select);
  }

  String optionalSql() throws ParseException {
    // Null means no sql clause was written.
    if (!isWord("sql"))
      return null;
    next();
    expect("=");
    return string();
  }

  RowmapRelationship relationship(String pProperty) throws ParseException {
    expectWord("relationalview");
    RowmapRelationship ret = new RowmapRelationship();
    ret.setProperty(pProperty);
    ret.setRelationalView(identifier());
    expect(".");
    ret.setSubview(identifier());
    expect("(");
    List<String> params = new ArrayList<String>();
    // An empty list "()" is allowed. Names may be dotted.
    while (!isPunct(")")) {
      if (!params.isEmpty())
        expect(",");
      params.add(qualifiedName());
    }
    expect(")");
    ret.setSubviewParameters(params.toArray(new String[params.size()]));
    // The cascade flags are only ever set to true here, once for each operation listed.
    if (isWord("cascade")) {
      next();
      expect("(");
      do {
        if (isPunct(","))
          next();
        String op = identifier();
        if (op.equals("delete"))
          ret.setCascadesDelete(true);
        else if (op.equals("select"))
          ret.setCascadesSelect(true);
        else
          throw error("\"delete\" or \"select\"", op);
      } while (isPunct(","));
      expect(")");
    }
    expect(";");
    return ret;
  }

  RowmapSwitch rowmapSwitch() throws ParseException {
    expectWord("switch");
    RowmapSwitch ret = new RowmapSwitch();
    if (isWord("readonly")) {
      next();
      ret.setReadOnly(true);
    }
    expect("(");
    ret.setColumn(column());
    expect(")");
    ret.setCases(switchCases());
    return ret;
  }

  SwitchCase[] switchCases() throws ParseException {
    expect("{");
    List<SwitchCase> cases = new ArrayList<SwitchCase>();
    // Case classes are loaded at once, so a missing class is a parse error. A body with no cases
    // is accepted.
    while (isWord("case")) {
      next();
      String value = string();
      Class cl = loadClass(qualifiedName());
      expect(":");
      cases.add(new SwitchCase(value, cl));
    }
    expect("}");
    return cases.toArray(new SwitchCase[cases.size()]);
  }

  SubviewDefinition subview() throws ParseException {
    expectWord("subview");
    SubviewDefinition ret = new SubviewDefinition();
    ret.setName(identifier());
    List<SubviewParameter> params = new ArrayList<SubviewParameter>();
    expect("(");
    while (!isPunct(")")) {
      if (!params.isEmpty())
        expect(",");
      Class type = type();
      params.add(new SubviewParameter(type, identifier()));
    }
    expect(")");
    ret.setParameters(params.toArray(new SubviewParameter[params.size()]));
    expect("{");
    List<SubviewDefinition> subviews = new ArrayList<SubviewDefinition>();
    while (!isPunct("}")) {
      // A repeated where, orderby, distinct or constraints clause replaces the earlier one.
      if (isWord("where")) {
        next();
        expect("=");
        ret.setWhere(string());
        expect(";");
      }
      else if (isWord("orderby")) {
        next();
        expect("=");
        ret.setOrderBy(string());
        expect(";");
      }
      else if (isWord("distinct")) {
        next();
        expect("=");
        // Marks that distinct was written, so an explicit "distinct = false" can be told apart
        // from no clause.
        ret.setDistinctSpecified(true);
        ret.setDistinct(bool());
        expect(";");
      }
      else if (isWord("constraints")) {
        next();
        expect("=");
        expect("{");
        List<SubviewConstraint> constraints = new ArrayList<SubviewConstraint>();
        while (!isPunct("}")) {
          String property = identifier();
          expect("=");
          constraints.add(new SubviewConstraint(property, identifier()));
          expect(";");
        }
        expect("}");
        ret.setConstraints(constraints.toArray(new SubviewConstraint[constraints.size()]));
      }
      else if (isWord("subview"))
        subviews.add(subview());
      else
        throw error("\"where\", \"orderby\", \"distinct\", \"constraints\", \"subview\" or \"}\"");
    }
    expect("}");
    ret.setSubviews(subviews.toArray(new SubviewDefinition[subviews.size()]));
    return ret;
  }

  FunctionDefinition function() throws ParseException {
    FunctionDefinition ret = new FunctionDefinition();
    // The caller only enters on "query" or "update", so anything that is not "query" is an update.
    ret.setQuery(isWord("query"));
    next();
    expectWord("function");
    ret.setName(identifier());
    expect("(");
    List<FunctionParameter> params = new ArrayList<FunctionParameter>();
    while (!isPunct(")")) {
      if (!params.isEmpty())
        expect(",");
      Class type = type();
      params.add(new FunctionParameter(type, identifier()));
    }
    expect(")");
    ret.setParameters(params.toArray(new FunctionParameter[params.size()]));
    expect("{");
    while (!isPunct("}")) {
      if (isWord("useCallableStatement")) {
        next();
        expect(";");
        ret.setUseCallableStatement(true);
      }
      else if (isWord("sql")) {
        next();
        expect("=");
        ret.setSql(string());
        expect(";");
      }
      else if (isWord("return") && ret.getQuery()) {
        next();
        ret.setReturn(functionReturn());
      }
      else
        throw error(ret.getQuery() ? "\"useCallableStatement\", \"sql\", \"return\" or \"}\""
                                   : "\"useCallableStatement\", \"sql\" or \"}\"");
    }
    expect("}");
    // Reported at the token after the closing brace, since that brace has already been read.
    if (ret.getSql() == null)
      throw error("\"sql\" in function " + ret.getName());
    return ret;
  }

  FunctionReturn functionReturn() throws ParseException {
    FunctionReturn ret = new FunctionReturn();
    // The range is "[LOW]", "[LOW,]" or "[LOW,HIGH]". "[LOW]" leaves the high end unset; "[LOW,]"
    // gives a high element built with true, no name and 0, while parsed bounds are always built
    // with false.
    if (isPunct("[")) {
      next();
      FunctionReturnRange range = new FunctionReturnRange();
      range.setLow(rangeElement());
      if (isPunct(",")) {
        next();
        if (isPunct("]"))
          range.setHigh(new FunctionReturnRangeElement(true, null, 0));
        else
          range.setHigh(rangeElement());
      }
      expect("]");
      ret.setReturnRange(range);
    }
    // "rowmap" counts as the rowmap only when ";" follows; otherwise it is read as a type name.
    if (isWord("rowmap") && peekPunct(";")) {
      next();
      ret.setReturnsRowmap(true);
    }
    else {
      List<Class> types = new ArrayList<Class>();
      types.add(type());
      while (isPunct(",")) {
        next();
        types.add(type());
      }
      ret.setReturnTypes(types.toArray(new Class[types.size()]));
    }
    expect(";");
    return ret;
  }

  FunctionReturnRangeElement rangeElement() throws ParseException {
    if (mKind == NUMBER) {
      // NUMBER tokens hold digits only, so a bound is never negative. A value above 2147483647
      // throws NumberFormatException, not ParseException.
      int value = Integer.parseInt(mImage);
      next();
      return new FunctionReturnRangeElement(false, null, value);
    }
    // Any other bound is a name, stored with the value 0.
    return new FunctionReturnRangeElement(false, identifier(), 0);
  }

  ResultSetProcessorDefinition resultSetProcessor() throws ParseException {
    expectWord("resultsetprocessor");
    ResultSetProcessorDefinition ret = new ResultSetProcessorDefinition();
    ret.setName(identifier());
    expect("{");
    classSpec(null, ret);
    expect("{");
    List<ResultSetProperty> properties = new ArrayList<ResultSetProperty>();
    while (!isPunct("}")) {
      // "skipcolumn = INTEGER;" is a property named skipcolumn. The null entry takes a slot, so
      // the properties after it keep their positions in the list.
      if (isWord("skipcolumn") && peekPunct(";")) {
        next();
        // Reads past both "skipcolumn" and ";".
        next();
        properties.add(null);
        continue;
      }
      String name = identifier();
      expect("=");
      int jdbcType = jdbcType();
      expect(";");
      properties.add(new ResultSetProperty(name, jdbcType));
    }
    expect("}");
    ret.setProperties(properties.toArray(new ResultSetProperty[properties.size()]));
    // The switch is optional and comes after the property block, inside the processor's braces.
    if (isWord("switch")) {
      next();
      ResultSetSwitch rss = new ResultSetSwitch();
      expect("(");
      rss.setProperty(identifier());
      expect(")");
      rss.setCases(switchCases());
      ret.setSwitch(rss);
    }
    expect("}");
    return ret;
  }

  //-------------------------------------
  // Types

  static final Map<String, Integer> sJdbcTypes = new HashMap<String, Integer>();
  static final Map<String, Class> sTypes = new HashMap<String, Class>();
  static {
    // Name and java.sql.Types code, in pairs. Names are looked up in upper case, so "varchar" also
    // matches.
    Object[] jdbc = {
      "BIGINT", Types.BIGINT, "BINARY", Types.BINARY, "BIT", Types.BIT, "BLOB", Types.BLOB,
      "CHAR", Types.CHAR, "CLOB", Types.CLOB, "DATE", Types.DATE, "DECIMAL", Types.DECIMAL,
      "DOUBLE", Types.DOUBLE, "FLOAT", Types.FLOAT, "INTEGER", Types.INTEGER,
      "LONGVARBINARY", Types.LONGVARBINARY, "LONGVARCHAR", Types.LONGVARCHAR,
      "NUMERIC", Types.NUMERIC, "OTHER", Types.OTHER, "REAL", Types.REAL,
      "SMALLINT", Types.SMALLINT, "TIME", Types.TIME, "TIMESTAMP", Types.TIMESTAMP,
      "TINYINT", Types.TINYINT, "VARBINARY", Types.VARBINARY, "VARCHAR", Types.VARCHAR };
    for (int i = 0; i < jdbc.length; i += 2)
      sJdbcTypes.put((String) jdbc[i], (Integer) jdbc[i + 1]);

    // Scalar primitive names stand for their wrappers, as parameters are
    // passed as objects; in arrays the primitive stays primitive.
    Object[] types = {
      "boolean", Boolean.class, "byte", Byte.class, "short", Short.class, "int", Integer.class,
      "long", Long.class, "float", Float.class, "double", Double.class, "char", Character.class,
      "boolean[]", boolean[].class, "byte[]", byte[].class, "short[]", short[].class,
      "int[]", int[].class, "long[]", long[].class, "float[]", float[].class,
      "double[]", double[].class, "char[]", char[].class,
      "BigDecimal", BigDecimal.class, "Date", java.sql.Date.class,
      "Time", java.sql.Time.class, "Timestamp", java.sql.Timestamp.class };
    for (int i = 0; i < types.length; i += 2)
      sTypes.put((String) types[i], (Class) types[i + 1]);
  }

  int jdbcType() throws ParseException {
    // The position is taken before identifier() moves on, so the error points at the type name
    // itself.
    int line = mTokenLine, col = mTokenColumn;
    String name = identifier();
    Integer type = sJdbcTypes.get(name.toUpperCase());
    if (type == null)
      throw new ParseException("Unknown JDBC type \"" + name + "\"", line, col);
    return type.intValue();
  }

  /**
   * Examples: "int" gives Integer; "int[]" gives int[]; "int[][]" takes int from the "int[]" entry
   * and wraps it twice; "String[]" loads java.lang.String and wraps it once.
   */
  Class type() throws ParseException {
    int line = mTokenLine, col = mTokenColumn;
    String name = qualifiedName();
    int dims = 0;
    // A "[" is only taken when "]" follows, so a "[" that starts something else is left for the
    // caller.
    while (isPunct("[") && peekPunct("]")) {
      next();
      next();
      dims++;
    }
    String key = name + (dims > 0 ? "[]" : "");
    // The map holds only one-dimensional arrays, so its array entries apply only when dims is 1.
    Class cl = (dims == 1) ? sTypes.get(key) : null;
    if (cl == null && dims == 0)
      cl = sTypes.get(name);
    if (cl == null) {
      if (dims > 0 && sTypes.containsKey(name + "[]"))
        cl = sTypes.get(name + "[]").getComponentType();
      else
        cl = loadType(name, line, col);
      for (int i = 0; i < dims; i++)
        cl = java.lang.reflect.Array.newInstance(cl, 0).getClass();
    }
    return cl;
  }

  Class loadType(String pName, int pLine, int pColumn) throws ParseException {
    // Unqualified names are tried in this package order and the first class found wins, so
    // "Date[]" becomes java.sql.Date[] before java.util.Date[]. Dotted names are tried only as
    // written.
    String[] prefixes = (pName.indexOf('.') >= 0) ? new String[] { "" }
      : new String[] { "java.lang.", "java.sql.", "java.math.", "java.util." };
    for (int i = 0; i < prefixes.length; i++) {
      try {
        return Class.forName(prefixes[i] + pName);
      }
      catch (ClassNotFoundException exc) {
        // try the next package
      }
    }
    throw new ParseException("Unknown type \"" + pName + "\"", pLine, pColumn);
  }

  Class loadClass(String pName) throws ParseException {
    try {
      return Class.forName(pName);
    }
    catch (ClassNotFoundException | LinkageError exc) {
      // The position is that of the current token, which by now is the one after the class name.
      throw new ParseException("Can't load class \"" + pName + "\": " + exc, mTokenLine, mTokenColumn);
    }
  }

  /**
   * Booleans are read as identifiers and are case-sensitive, so "TRUE" is rejected.
   */
  boolean bool() throws ParseException {
    String word = identifier();
    if (word.equals("true"))
      return true;
    if (word.equals("false"))
      return false;
    throw error("\"true\" or \"false\"", word);
  }

  //-------------------------------------
  // Token helpers

  String identifier() throws ParseException {
    if (mKind != IDENT)
      throw error("an identifier");
    String ret = mImage;
    next();
    return ret;
  }

  /** An identifier, or several joined by dots (class and parameter names) */
  String qualifiedName() throws ParseException {
    StringBuilder buf = new StringBuilder(identifier());
    while (isPunct(".")) {
      next();
      buf.append('.').append(identifier());
    }
    return buf.toString();
  }

  String string() throws ParseException {
    if (mKind != STRING)
      throw error("a string");
    String ret = mImage;
    next();
    return ret;
  }

  boolean isWord(String pWord) {
    return mKind == IDENT && mImage.equals(pWord);
  }

  boolean isPunct(String pPunct) {
    return mKind == PUNCT && mImage.equals(pPunct);
  }

  void expectWord(String pWord) throws ParseException {
    if (!isWord(pWord))
      throw error("\"" + pWord + "\"");
    next();
  }

  void expect(String pPunct) throws ParseException {
    if (!isPunct(pPunct))
      throw error("\"" + pPunct + "\"");
    next();
  }

  ParseException error(String pExpected) {
    // At end of file mImage is null, so a fixed text stands in for it.
    return error(pExpected, mKind == EOF ? "end of file" : mImage);
  }

  ParseException error(String pExpected, String pFound) {
    return new ParseException("Expected " + pExpected + " but found \"" + pFound + "\"",
                              mTokenLine, mTokenColumn);
  }

  /** Returns true if the token after the current one is the given punctuation */
  boolean peekPunct(String pPunct) throws ParseException {
    return peek(PUNCT, pPunct);
  }

  /** Returns true if the token after the current one is the given word */
  boolean peekWord(String pWord) throws ParseException {
    return peek(IDENT, pWord);
  }

  boolean peek(int pKind, String pImage) throws ParseException {
    // All tokenizer state is saved and restored in finally, so even when reading the next token
    // throws, the parser state is unchanged; the exception still reaches the caller.
    int pos = mPos, line = mLine, column = mColumn;
    int kind = mKind, tline = mTokenLine, tcol = mTokenColumn;
    String image = mImage;
    try {
      next();
      return mKind == pKind && mImage.equals(pImage);
    }
    finally {
      mPos = pos; mLine = line; mColumn = column;
      mKind = kind; mImage = image; mTokenLine = tline; mTokenColumn = tcol;
    }
  }

  //-------------------------------------
  // Tokenizer

  int peekChar(int pOffset) {
    int ix = mPos + pOffset;
    // -1 marks the end of the text; callers test for it before casting to char.
    return ix < mText.length() ? mText.charAt(ix) : -1;
  }

  char readChar() {
    char ch = mText.charAt(mPos++);
    // Every character counts as one column, tabs included; "\r\n" ends with the column reset to 1.
    if (ch == '\n') {
      mLine++;
      mColumn = 1;
    }
    else
      mColumn++;
    return ch;
  }

  void next() throws ParseException {
    skipSpaceAndComments();
    // The position is taken after skipping blanks and comments, so it points at the token's first
    // character.
    mTokenLine = mLine;
    mTokenColumn = mColumn;
    int ch = peekChar(0);
    if (ch < 0) {
      mKind = EOF;
      mImage = null;
    }
    else if (ch == '"') {
      readChar();
      mKind = STRING;
      mImage = readString();
    }
    else if (Character.isDigit(ch)) {
      StringBuilder buf = new StringBuilder();
      while (peekChar(0) >= 0 && Character.isDigit(peekChar(0)))
        buf.append(readChar());
      mKind = NUMBER;
      mImage = buf.toString();
    }
    else if (isIdentifierStart(ch)) {
      StringBuilder buf = new StringBuilder();
      while (peekChar(0) >= 0 && (isIdentifierPart(peekChar(0)) || peekChar(0) == '\\'))
        buf.append(readIdentifierChar());
      mKind = IDENT;
      mImage = buf.toString();
    }
    else if ("{}()[]=;,.:".indexOf(ch) >= 0) {
      mKind = PUNCT;
      mImage = String.valueOf(readChar());
    }
    else
      throw new ParseException("Unexpected character '" + (char) ch + "'", mLine, mColumn);
  }

  static boolean isIdentifierStart(int pChar) {
    return Character.isJavaIdentifierStart((char) pChar) || pChar == '\\';
  }

  static boolean isIdentifierPart(int pChar) {
    // NUL is an ignorable Java identifier part. Excluding it ends the identifier there, and the
    // next token then fails as an unexpected character.
    return Character.isJavaIdentifierPart((char) pChar) && pChar != 0;
  }

  char readIdentifierChar() throws ParseException {
    if (peekChar(0) == '\\') {
      if (peekChar(1) != 'u')
        throw new ParseException("Bad escape in identifier", mLine, mColumn);
      readChar();
      readChar();
      return (char) readHex(4);
    }
    return readChar();
  }

  int readHex(int pDigits) throws ParseException {
    int value = 0;
    for (int i = 0; i < pDigits; i++) {
      int digit = peekChar(0) < 0 ? -1 : Character.digit((char) peekChar(0), 16);
      if (digit < 0)
        throw new ParseException("Bad \\u escape", mLine, mColumn);
      readChar();
      value = value * 16 + digit;
    }
    return value;
  }

  /**
   * The opening quote has already been read. Raw newlines are kept as they are.
   */
  String readString() throws ParseException {
    StringBuilder buf = new StringBuilder();
    while (true) {
      int ch = peekChar(0);
      if (ch < 0)
        throw new ParseException("Unterminated string", mTokenLine, mTokenColumn);
      readChar();
      if (ch == '"')
        return buf.toString();
      if (ch != '\\') {
        buf.append((char) ch);
        continue;
      }
      int esc = peekChar(0);
      if (esc < 0)
        throw new ParseException("Unterminated string", mTokenLine, mTokenColumn);
      readChar();
      switch (esc) {
        case 'n': buf.append('\n'); break;
        case 't': buf.append('\t'); break;
        case 'b': buf.append('\b'); break;
        case 'r': buf.append('\r'); break;
        case 'f': buf.append('\f'); break;
        case '"': buf.append('"'); break;
        case '\'': buf.append('\''); break;
        case '\\': buf.append('\\'); break;
        case 'u': buf.append((char) readHex(4)); break;
        default:
          // Up to three octal digits are taken whenever present: "\101" gives 1 * 64 + 0 * 8 + 1 =
          // 65, and "\777" gives 511.
          if (esc >= '0' && esc <= '7') {
            int value = esc - '0';
            for (int i = 0; i < 2 && peekChar(0) >= '0' && peekChar(0) <= '7'; i++)
              value = value * 8 + (readChar() - '0');
            buf.append((char) value);
          }
          else
            throw new ParseException("Bad escape \\" + (char) esc, mLine, mColumn);
      }
    }
  }

  void skipSpaceAndComments() throws ParseException {
    while (true) {
      int ch = peekChar(0);
      if (ch >= 0 && Character.isWhitespace(ch))
        readChar();
      else if (ch == '/' && peekChar(1) == '/') {
        // Stops before the newline, which the whitespace branch reads on the next pass.
        while (peekChar(0) >= 0 && peekChar(0) != '\n')
          readChar();
      }
      else if (ch == '/' && peekChar(1) == '*') {
        // An unterminated block comment reports where it started, not the end of file.
        int line = mLine, col = mColumn;
        readChar();
        readChar();
        while (!(peekChar(0) == '*' && peekChar(1) == '/')) {
          if (peekChar(0) < 0)
            throw new ParseException("Unterminated comment", line, col);
          readChar();
        }
        readChar();
        readChar();
      }
      else
        return;
    }
  }
}
