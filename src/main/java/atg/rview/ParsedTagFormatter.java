/*
 * Turns an in-memory definition model into a tree of ParsedTag elements: relational views (each
 * with a rowmap, subviews and functions) and result set processors. format(DefinitionFile) starts
 * the walk and hands each part to an overloaded format method. Each method builds one element,
 * attaches SAX AttributesImpl attributes typed CDATA or NMTOKEN, and appends child elements in a
 * fixed order. Three helpers turn numeric join codes, java.sql.Types codes and Java classes into
 * the text tokens written as attribute values. The class lookup reads a static Hashtable that is
 * filled once, when the class is initialized.
 */
package atg.rview;

import atg.rview.definitionfile.ColumnName;
import atg.rview.definitionfile.DefinitionFile;
import atg.rview.definitionfile.FunctionDefinition;
import atg.rview.definitionfile.FunctionParameter;
import atg.rview.definitionfile.FunctionReturn;
import atg.rview.definitionfile.FunctionReturnRange;
import atg.rview.definitionfile.FunctionReturnRangeElement;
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
import atg.xml.ParsedTag;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Dictionary;
import java.util.Hashtable;

import org.xml.sax.helpers.AttributesImpl;

/**
 * This class creates a ParsedTag tree from a DefinitionFile.
 */
public class ParsedTagFormatter {
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/rview/ParsedTagFormatter.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(DefinitionFile pValue) {
    // Both arrays may be null; the loop conditions below test for null, so a missing array just
    // adds no children.
    RelationalViewDefinition[] rviews =
            pValue.getRelationalViewDefinitions();
    ResultSetProcessorDefinition[] rsps =
            pValue.getResultSetProcessorDefinitions();

    // The root element carries no attributes; all relational views come before all result set
    // processors, in array order.
    ParsedTag ret = new ParsedTag("definitionfile", null);
    for (int i = 0; rviews != null && i < rviews.length; i++)
      ret.addContentElement(format(rviews[i]));

    for (int i = 0; rsps != null && i < rsps.length; i++)
      ret.addContentElement(format(rsps[i]));

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RelationalViewDefinition pValue) {
    // Children follow a fixed order: the rowmap always comes first, then an optional subviews
    // wrapper, then an optional functions wrapper.
    String name = pValue.getName();
    RowmapDefinition rowmap = pValue.getRowmapDefinition();
    SubviewDefinition[] subviews = pValue.getSubviewDefinitions();
    FunctionDefinition[] functions = pValue.getFunctionDefinitions();

    AttributesImpl attrs = new AttributesImpl();
    // AttributesImpl.addAttribute takes namespace URI, local name, qualified name, type and value;
    // only the qualified name is given here and in every other attribute below.
    attrs.addAttribute(null, null, "name", "CDATA", name);
    ParsedTag ret = new ParsedTag("relationalview", attrs);
    ret.addContentElement(format(rowmap));

    // A wrapper element is written only when there is at least one subview, so null and empty
    // arrays give the same output: no subviews tag at all.
    if (subviews != null && subviews.length > 0) {
      ParsedTag subviewstag = new ParsedTag("subviews");
      for (int i = 0; i < subviews.length; i++)
	subviewstag.addContentElement(format(subviews[i]));

      ret.addContentElement(subviewstag);
    }

    if (functions != null && functions.length > 0) {
      ParsedTag functionstag = new ParsedTag("functions");
      for (int i = 0; i < functions.length; i++)
	functionstag.addContentElement(format(functions[i]));

      ret.addContentElement(functionstag);
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapDefinition pValue) {
    // All six parts are read up front; each later block decides on its own whether its element
    // appears.
    RowmapTable[] tables = pValue.getTables();
    RowmapJoin[] joins = pValue.getJoins();
    Class cl = pValue.getBeanClass();
    RowmapProperty[] properties = pValue.getProperties();
    RowmapRelationship[] relationships = pValue.getRelationships();
    RowmapSwitch rswitch = pValue.getSwitch();

    ParsedTag ret = new ParsedTag("rowmap");

    // Unlike the later sections, the rowmaptables wrapper is always added, even when tables is
    // null or empty, so the output then has an empty rowmaptables element.
    ParsedTag tablestag = new ParsedTag("rowmaptables");
    for (int i = 0; tables != null && i < tables.length; i++)
      tablestag.addContentElement(format(tables[i]));

    ret.addContentElement(tablestag);

    // The joins wrapper appears only for a non-empty array; the inner null test repeats the outer
    // guard.
    if (joins != null && joins.length > 0) {
      ParsedTag joinstag = new ParsedTag("rowmapjoins");
      for (int i = 0; joins != null && i < joins.length; i++)
	joinstag.addContentElement(format(joins[i]));

      ret.addContentElement(joinstag);
    }

    AttributesImpl attrs = new AttributesImpl();
    // Exactly one of generateclass or rowmapclass is written. With generateclass the attrs object
    // stays empty and no class name is read.
    if (pValue.getGenerateClass()) {
      ret.addContentElement(new ParsedTag("generateclass", attrs));
    }
    else {
      // Class.getName gives the binary name, so a nested class appears with a dollar sign, for
      // example pkg.Outer$Inner.
      attrs.addAttribute(null, null, "class", "CDATA", cl.getName());
      ret.addContentElement(new ParsedTag("rowmapclass", attrs));
    }

    if (properties != null && properties.length > 0) {
      ParsedTag propertiestag = new ParsedTag("rowmapproperties");
      for (int i = 0; properties != null && i < properties.length; i++)
	propertiestag.addContentElement(format(properties[i]));

      ret.addContentElement(propertiestag);
    }

    if (relationships != null && relationships.length > 0) {
      ParsedTag relationshipstag = new ParsedTag("rowmaprelationships");
      for (int i = 0; relationships != null && i < relationships.length; i++)
	relationshipstag.addContentElement(format(relationships[i]));

      ret.addContentElement(relationshipstag);
    }

    // The switch element is optional and, when present, is the last child of the rowmap.
    if (rswitch != null) {
      ret.addContentElement(format(rswitch));
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapTable pValue) {
    AttributesImpl attrs = new AttributesImpl();
    // Both values are copied straight into CDATA attributes with no conversion.
    attrs.addAttribute(null, null, "variable", "CDATA", pValue.getVariable());
    attrs.addAttribute(null, null, "table", "CDATA", pValue.getTable());

    return new ParsedTag("rowmaptable", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapJoin pValue) {
    // The two arrays are read as parallel lists, where left[i] joins to right[i].
    ColumnName[] left = pValue.getLeftColumns();
    ColumnName[] right = pValue.getRightColumns();
    // The table variable for each side comes only from that side's first column; later columns are
    // assumed to share it. If a side is null or empty, its attribute value is null.
    String leftTable = null;
    if (left != null && left.length > 0)
      leftTable = left[0].getTableVariable();

    String rightTable = null;
    if (right != null && right.length > 0)
      rightTable = right[0].getTableVariable();

    // The numeric join code becomes a token such as leftouter; see formatJoinType for the mapping.
    String jointype = formatJoinType( pValue.getJoinType() );

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "lefttablevariable", "CDATA", leftTable);
    attrs.addAttribute(null, null, "righttablevariable", "CDATA", rightTable);
    attrs.addAttribute(null, null, "jointype", "NMTOKEN", jointype);

    ParsedTag ret = new ParsedTag("rowmapjoin", attrs);
    // The loop stops at the end of the shorter array, so 3 left columns and 2 right columns give 2
    // rowmapjoincolumn children. If either array is null, the join has no column children.
    for (int i = 0;
	  left != null && i < left.length &&
	  right != null && i < right.length;
	  i++) {
      String leftcol = left[i].getColumn();
      String rightcol = right[i].getColumn();

      AttributesImpl rjcattrs = new AttributesImpl();
      rjcattrs.addAttribute(null, null, "leftcolumn", "CDATA", leftcol);
      rjcattrs.addAttribute(null, null, "rightcolumn", "CDATA", rightcol);

      ParsedTag rjctag = new ParsedTag("rowmapjoincolumn", rjcattrs);
      ret.addContentElement(rjctag);
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapProperty pValue) {
    String property = pValue.getProperty();
    // getColumn() is called twice and its result is dereferenced with no null test, so every
    // property is expected to carry a column.
    String tablevariable = pValue.getColumn().getTableVariable();
    String column = pValue.getColumn().getColumn();
    // formatJDBCType writes any code it does not list as OTHER.
    String jdbctype = formatJDBCType( pValue.getJdbcType() );

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "property", "CDATA", property);
    attrs.addAttribute(null, null, "tablevariable", "CDATA", tablevariable);
    attrs.addAttribute(null, null, "column", "CDATA", column);
    attrs.addAttribute(null, null, "jdbctype", "NMTOKEN", jdbctype);
    // unique is written only when true; a false value is shown by leaving the attribute out.
    if (pValue.getUnique())
      attrs.addAttribute(null, null, "unique", "NMTOKEN", "true");

    ParsedTag ret = new ParsedTag("rowmapproperty", attrs);

    // The allowedoperations element is written only when something differs from the default of all
    // three operations allowed with no custom SQL. A plain property therefore gets no child
    // element at all.
    if (pValue.getInsertAllowed() == false ||
	  pValue.getInsertSql() != null ||
	  pValue.getUpdateAllowed() == false ||
	  pValue.getUpdateSql() != null ||
	  pValue.getSelectAllowed() == false){

      ParsedTag allowed = new ParsedTag("allowedoperations");

      // Inside allowedoperations, an operation that is allowed gets a child tag and one that is
      // not is shown by leaving its tag out. Example: insert disallowed and the others allowed
      // gives updateallowed and selectallowed only.
      if (pValue.getInsertAllowed()){
	ParsedTag t = new ParsedTag("insertallowed");
	// Custom SQL becomes the text content of the allowed tag. SQL set on an operation that is not
	// allowed does not appear, because its tag is skipped.
	if (pValue.getInsertSql() != null)
	  t.addContentElement(pValue.getInsertSql());

	allowed.addContentElement(t);
      }

      if (pValue.getUpdateAllowed()){
	ParsedTag t = new ParsedTag("updateallowed");
	if (pValue.getUpdateSql() != null)
	  t.addContentElement(pValue.getUpdateSql());

	allowed.addContentElement(t);
      }

      // Select has no SQL override here, so its tag is always empty.
      if (pValue.getSelectAllowed()){
	ParsedTag t = new ParsedTag("selectallowed");
	allowed.addContentElement(t);
      }

      ret.addContentElement(allowed);
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapRelationship pValue) {
    String property = pValue.getProperty();
    String relationalview = pValue.getRelationalView();
    String subview = pValue.getSubview();
    String[] params = pValue.getSubviewParameters();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "property", "CDATA", property);
    attrs.addAttribute(null, null, "relationalview", "CDATA", relationalview);
    attrs.addAttribute(null, null, "subview", "CDATA", subview);
    // Both cascade flags follow the same pattern as unique: written as the token true only when
    // set, and otherwise left out.
    if (pValue.getCascadesDelete())
      attrs.addAttribute(null, null, "cascadesdelete", "NMTOKEN", "true");
    if (pValue.getCascadesSelect())
      attrs.addAttribute(null, null, "cascadesselect", "NMTOKEN", "true");

    ParsedTag ret = new ParsedTag("rowmaprelationship", attrs);

    // Each parameter string becomes a relationshipparameter child with a property attribute, kept
    // in array order, inside a wrapper that appears only when the array is non-empty.
    if (params != null && params.length > 0) {
      ParsedTag paramstag = new ParsedTag("relationshipparameters");

      for (int i = 0; i < params.length; i++) {
	AttributesImpl pattrs = new AttributesImpl();
	pattrs.addAttribute(null, null, "property", "CDATA", params[i]);
	paramstag.addContentElement(new ParsedTag("relationshipparameter",
		pattrs));
      }

      ret.addContentElement(paramstag);
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(RowmapSwitch pValue) {
    // The switch column is split into its table variable and column name, the same way a rowmap
    // property is.
    String tablevariable = pValue.getColumn().getTableVariable();
    String column = pValue.getColumn().getColumn();
    SwitchCase[] cases = pValue.getCases();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "tablevariable", "CDATA", tablevariable);
    attrs.addAttribute(null, null, "column", "CDATA", column);
    // readonly is written only when true, matching the optional flags above.
    if (pValue.getReadOnly())
        attrs.addAttribute(null, null, "readonly", "NMTOKEN", "true");

    ParsedTag ret = new ParsedTag("rowmapswitch", attrs);

    // Cases are written in array order; a null array leaves the switch with no children.
    for (int i = 0; cases != null && i < cases.length; i++)
      ret.addContentElement(format(cases[i]));

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(SwitchCase pValue) {
    String casevalue = pValue.getCaseValue();
    Class caseclass = pValue.getCaseClass();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "value", "CDATA", casevalue);
    // The case class is written by its binary name through Class.getName, with no lookup in the
    // parameter type table.
    attrs.addAttribute(null, null, "class", "CDATA", caseclass.getName());
    return new ParsedTag("switchcase", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(SubviewDefinition pValue) {
    String name = pValue.getName();
    SubviewParameter[] params = pValue.getParameters();
    String where = pValue.getWhere();
    String orderby = pValue.getOrderBy();
    boolean distinctSpecified = pValue.getDistinctSpecified();
    boolean distinct = pValue.getDistinct();
    SubviewConstraint[] constraints = pValue.getConstraints();
    // Nested subviews are read here and formatted at the end by calling this same method for each
    // one, so the output nests as deeply as the model does.
    SubviewDefinition[] subviews = pValue.getSubviews();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "name", "CDATA", name);

    ParsedTag ret = new ParsedTag("subview", attrs);

    // Child order is fixed: parameters, constraints, where, orderby, distinct, then nested
    // subviews. Each part is skipped when it is absent.
    if (params != null && params.length > 0) {
      ParsedTag t = new ParsedTag("subviewparameters");
      for (int i = 0; i < params.length; i++)
	t.addContentElement(format(params[i]));

      ret.addContentElement(t);
    }

    if (constraints != null && constraints.length > 0) {
      ParsedTag t = new ParsedTag("subviewconstraints");
      for (int i = 0; i < constraints.length; i++)
	t.addContentElement(format(constraints[i]));

      ret.addContentElement(t);
    }

    // The where and order-by clauses go in as text content of their own elements rather than as
    // attributes.
    if (where != null) {
      ParsedTag t = new ParsedTag("subviewwhere");
      t.addContentElement(where);
      ret.addContentElement(t);
    }

    if (orderby != null) {
      ParsedTag t = new ParsedTag("subvieworderby");
      t.addContentElement(orderby);
      ret.addContentElement(t);
    }

    // distinct is written only when it was explicitly specified; concatenating it with an empty
    // string makes the attribute value true or false.
    if (distinctSpecified) {
      AttributesImpl dattrs = new AttributesImpl();
      dattrs.addAttribute(null, null, "distinct", "NMTOKEN", "" + distinct);
      ParsedTag t = new ParsedTag("subviewdistinct", dattrs);
      ret.addContentElement(t);
    }

    if (subviews != null && subviews.length > 0) {
      ParsedTag t = new ParsedTag("subviews");
      for (int i = 0; i < subviews.length; i++)
	t.addContentElement(format(subviews[i]));

      ret.addContentElement(t);
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(SubviewParameter pValue) {
    String parameter = pValue.getParameter();
    Class type = pValue.getType();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "parameter", "CDATA", parameter);
    // The type is written as a short name from formatParameterType, for example int for
    // Integer.class. A class outside that table gives a null attribute value.
    attrs.addAttribute(null, null, "type", "CDATA", formatParameterType(type));

    return new ParsedTag("subviewparameter", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(SubviewConstraint pValue) {
    String parameter = pValue.getParameter();
    String property = pValue.getProperty();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "parameter", "CDATA", parameter);
    attrs.addAttribute(null, null, "property", "CDATA", property);

    return new ParsedTag("subviewconstraint", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(FunctionDefinition pValue) {
    String name = pValue.getName();
    FunctionParameter[] params = pValue.getParameters();
    String sql = pValue.getSql();
    FunctionReturn freturn = pValue.getReturn();
    boolean useCallableStatement = pValue.getUseCallableStatement();

    ParsedTag ret = null;
    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "name", "CDATA", name);

    // The query flag picks the element name. A query function becomes queryfunction and also gets
    // a functionreturn child below; any other function becomes updatefunction with no return.
    if (pValue.getQuery()) {
      ret = new ParsedTag("queryfunction", attrs);
    }
    else {
      ret = new ParsedTag("updatefunction", attrs);
    }

    if (params != null && params.length > 0) {
      ParsedTag paramstag = new ParsedTag("functionparameters");

      for (int i = 0; i < params.length; i++)
	paramstag.addContentElement(format(params[i]));

      ret.addContentElement(paramstag);
    }

    // Using a callable statement is shown by an empty marker element that has no attributes.
    if (useCallableStatement){
      ParsedTag t = new ParsedTag("functionusecallablestatement");
      ret.addContentElement(t);
    }

    // The SQL text becomes content of functionsql, placed after the parameters and the callable
    // marker.
    if (sql != null) {
      ParsedTag sqltag = new ParsedTag("functionsql");
      sqltag.addContentElement(sql);
      ret.addContentElement(sqltag);
    }

    // The query flag is checked again so that the return element comes last, after the SQL.
    if (pValue.getQuery()) {
      ret.addContentElement(format(freturn));
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(FunctionParameter pValue) {
    String parameter = pValue.getParameter();
    Class type = pValue.getType();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "parameter", "CDATA", parameter);
    // Same type mapping as for subview parameters, so a type missing from the table gives a null
    // attribute value.
    attrs.addAttribute(null, null, "type", "CDATA", formatParameterType(type));

    return new ParsedTag("functionparameter", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(FunctionReturn pValue) {
    Class[] returntypes = pValue.getReturnTypes();
    FunctionReturnRange range = pValue.getReturnRange();

    ParsedTag ret = new ParsedTag("functionreturn");
    // A rowmap return is an empty marker. Otherwise each return class is listed as a returntype
    // whose type attribute comes from the parameter type table; for example, a String and an
    // Integer give String and int.
    if (pValue.getReturnsRowmap()) {
      ret.addContentElement(new ParsedTag("returnrowmap"));
    }
    else{
      ParsedTag typestag = new ParsedTag("returntypes");
      // The returntypes wrapper is added even when returntypes is null, so it can be empty.
      for (int i = 0; returntypes != null && i < returntypes.length; i++){
	AttributesImpl typeattr = new AttributesImpl();
	typeattr.addAttribute(null, null, "type", "NMTOKEN",
		formatParameterType(returntypes[i]));
	typestag.addContentElement(new ParsedTag("returntype", typeattr));
      }
      ret.addContentElement(typestag);
    }

    // An optional range follows the type information; format(FunctionReturnRange) chooses how it
    // is shaped.
    if (range != null) {
      ret.addContentElement(format(range));
    }

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(FunctionReturnRange pValue) {
    FunctionReturnRangeElement low = pValue.getLow();
    FunctionReturnRangeElement high = pValue.getHigh();

    // With no high bound, the low element alone is returned as a returnelement tag instead of a
    // returnrange wrapper.
    if (high == null)
      return format(low, "returnelement");

    ParsedTag ret = new ParsedTag("returnrange");
    ret.addContentElement(format(low, "returnrangelow"));

    // An unlimited high bound is shown by leaving returnrangehigh out. For example, low 5 with an
    // unlimited high gives returnrange holding only returnrangelow value 5.
    if (!high.getUnlimited())
      ret.addContentElement(format(high, "returnrangehigh"));

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(FunctionReturnRangeElement pValue,
				  String pTagName) {

    AttributesImpl attrs = new AttributesImpl();
    // A parameter name takes priority over a literal value, so only one of the two attributes is
    // written. The value is turned into text by concatenating it with an empty string.
    if (pValue.getParameterName() != null)
      attrs.addAttribute(null, null, "parameter", "CDATA",
		pValue.getParameterName());
    else
      attrs.addAttribute(null, null, "value", "CDATA", "" + pValue.getValue());

    return new ParsedTag(pTagName, attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(ResultSetProcessorDefinition pValue) {
    String name = pValue.getName();
    Class beanclass = pValue.getBeanClass();
    ResultSetProperty[] properties = pValue.getProperties();
    ResultSetSwitch rsswitch = pValue.getSwitch();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "name", "CDATA", name);
    // The class attribute is left out when the class is generated, so the bean class is not read
    // in that case.
    if (!pValue.getGenerateClass())
      attrs.addAttribute(null, null, "class", "CDATA", beanclass.getName());

    ParsedTag ret = new ParsedTag("resultsetprocessor", attrs);

    if (properties != null && properties.length > 0) {
      ParsedTag ptag = new ParsedTag("resultsetproperties");
      for (int i = 0; i < properties.length; i++) {
	// A null entry becomes a skipcolumn placeholder, so each column keeps its position in the
	// result set order. Example: properties a, null, b give resultsetproperty, skipcolumn,
	// resultsetproperty.
	if (properties[i] == null)
	  ptag.addContentElement(new ParsedTag("skipcolumn"));
	else
	  ptag.addContentElement(format(properties[i]));
      }

      ret.addContentElement(ptag);
    }

    if (rsswitch != null)
      ret.addContentElement(format(rsswitch));

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(ResultSetProperty pValue) {
    // The same null-to-skipcolumn rule is applied here, so a direct call with null also gives a
    // placeholder.
    if (pValue == null)
      return new ParsedTag("skipcolumn");

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "property", "CDATA", pValue.getProperty());
    attrs.addAttribute(null, null, "jdbctype", "NMTOKEN",
	    formatJDBCType(pValue.getJdbcType()));

    return new ParsedTag("resultsetproperty", attrs);
  }

  //-------------------------------------
  /**
   * Formats the given tag.
   */
  public static ParsedTag format(ResultSetSwitch pValue) {
    // A result set switch chooses by bean property, not by table column as a rowmap switch does,
    // so it has a single property attribute.
    String property = pValue.getProperty();
    SwitchCase[] cases = pValue.getCases();

    AttributesImpl attrs = new AttributesImpl();
    attrs.addAttribute(null, null, "property", "CDATA", property);

    ParsedTag ret = new ParsedTag("resultsetswitch", attrs);
    for (int i = 0; cases != null && i < cases.length; i++)
      ret.addContentElement(format(cases[i]));

    return ret;
  }

  //-------------------------------------
  /**
   * Formats the given join type.
   */
  static String formatJoinType(int pJoinType) {
    // Codes 1 to 4 map to the four join kinds; for example, 3 gives rightouter.
    switch (pJoinType){
     case 1:
      return "inner";

     case 2:
      return "leftouter";

     case 3:
      return "rightouter";

     case 4:
      return "fullouter";

     // Any other code, such as 0 or 7, is written as inner, the same as code 1.
     default:
      return "inner";
    }
  }

  //-------------------------------------
  /**
   * Formats the given jdbc type.
   */
  static String formatJDBCType(int pJDBCType){
    // Cases use the java.sql.Types constants, and the constant names are written back as tokens.
    switch(pJDBCType){
     case Types.BIGINT: //-5 :
      return "BIGINT";
     case Types.BINARY: //-2 :
      return "BINARY";
     case Types.BIT: //-7 :
      return "BIT";
     case Types.BLOB: //2004 :
      return "BLOB";
     case Types.CHAR: //1 :
      return "CHAR";
     case Types.CLOB: //2005 :
      return "CLOB";
     case Types.DATE: //91 :
      return "DATE";
     case Types.DECIMAL: //3 :
      return "DECIMAL";
     case Types.DOUBLE: //8 :
      return "DOUBLE";
     case Types.FLOAT: //6 :
      return "FLOAT";
     case Types.INTEGER: //4 :
      return "INTEGER";
     case Types.LONGVARBINARY: //-4 :
      return "LONGVARBINARY";
     case Types.LONGVARCHAR: //-1 :
      return "LONGVARCHAR";
     case Types.NUMERIC: //2 :
      return "NUMERIC";
     case Types.OTHER: //1111 :
      return "OTHER";
     case Types.REAL: //7 :
      return "REAL";
     case Types.SMALLINT: //5 :
      return "SMALLINT";
     case Types.TIME: //92 :
      return "TIME";
     case Types.TIMESTAMP: //93 :
      return "TIMESTAMP";
     case Types.TINYINT: //-6 :
      return "TINYINT";
     case Types.VARBINARY: //-3 :
      return "VARBINARY";
     case Types.VARCHAR: //12 :
      return "VARCHAR";
     // Any type not listed here, including types such as Types.NCHAR, is written as OTHER, the
     // same token as Types.OTHER.
     default:
      return "OTHER";
    }
  }

  /**
   * This field is filled during class initialization by calling createParameterTypes, so the table
   * is ready before any format call reads it.
   */
  static Dictionary sParameterTypes = createParameterTypes();

  //-------------------------------------
  /**
   * Initializes the types dictionary.
   */
  static Dictionary createParameterTypes() {
    // A Hashtable keyed by Class object maps each supported type to its short name. A primitive
    // class such as int.class is not a key, so only the wrapper Integer.class maps to int.
    Dictionary ret = new Hashtable();

    ret.put(Boolean.class, "boolean");
    ret.put(Byte.class, "byte");
    ret.put(Short.class, "short");
    ret.put(Integer.class, "int");
    ret.put(Long.class, "long");
    ret.put(Float.class, "float");
    ret.put(Double.class, "double");

    ret.put(String.class, "String");
    ret.put(BigDecimal.class, "BigDecimal");
    ret.put(Date.class, "Date");
    ret.put(Time.class, "Time");
    ret.put(Timestamp.class, "Timestamp");
    ret.put(Object.class, "Object");

    // Primitive array classes come from zero-length instances because getClass returns the array
    // type, for example int[] giving intArray.
    ret.put((new boolean[0]).getClass(), "booleanArray");
    ret.put((new byte[0]).getClass(), "byteArray");
    ret.put((new short[0]).getClass(), "shortArray");
    ret.put((new int[0]).getClass(), "intArray");
    ret.put((new long[0]).getClass(), "longArray");
    ret.put((new float[0]).getClass(), "floatArray");
    ret.put((new double[0]).getClass(), "doubleArray");

    // Wrapper arrays get names that differ from primitive arrays, for example Integer[] giving
    // IntegerArray and not intArray.
    ret.put((new Boolean[0]).getClass(), "BooleanArray");
    ret.put((new Byte[0]).getClass(), "ByteArray");
    ret.put((new Short[0]).getClass(), "ShortArray");
    ret.put((new Integer[0]).getClass(), "IntegerArray");
    ret.put((new Long[0]).getClass(), "LongArray");
    ret.put((new Float[0]).getClass(), "FloatArray");
    ret.put((new Double[0]).getClass(), "DoubleArray");

    ret.put((new String[0]).getClass(), "StringArray");
    ret.put((new BigDecimal[0]).getClass(), "BigDecimalArray");
    ret.put((new Date[0]).getClass(), "DateArray");
    ret.put((new Time[0]).getClass(), "TimeArray");
    ret.put((new Timestamp[0]).getClass(), "TimestampArray");
    ret.put((new Object[0]).getClass(), "ObjectArray");

    return ret;
  }

  //-------------------------------------
  /**
   * Returns the type name for the given parameter class, or null if
   * the class is not a known parameter type.
   */
  static String formatParameterType(Class pParameterType) {
    // An unknown class gives null, which callers pass on as the attribute value. A null argument
    // makes Hashtable.get throw NullPointerException.
    return (String)sParameterTypes.get(pParameterType);
  }
}
