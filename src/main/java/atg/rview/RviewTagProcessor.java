/*
 * Turns the parsed tags of a relational view definition file into definition objects, with
 * processTag sending each tag by name to its own handler. The handlers work bottom up: each one
 * reads the results already built for its child tags through the content elements of its
 * ParsedTag. Leaf tags return small holder objects, strings or Class values, and container tags
 * gather these into typed arrays or definition objects, ending in a DefinitionFile for the root
 * tag. Containers that test children with instanceof accept them in any order and keep the last
 * one of a repeated kind, while a few handlers read children by position. Two static lookup
 * tables, filled once when the class loads, map JDBC type names and parameter type names, and a
 * resource bundle supplies the message raised when a named class cannot be loaded.
 */
package atg.rview;

import atg.core.util.ResourceUtils;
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
import atg.service.dynamo.LangLicense;
import atg.xml.ParsedTag;
import atg.xml.TagProcessor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Implementation of {@link atg.xml.TagProcessor} that is used to
 * process the definition file.
 **/

public class RviewTagProcessor implements TagProcessor  {
  //-------------------------------------
  // Class constants
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/RviewTagProcessor.java#2 $$Change: 878943 $";

  /**
   * Bundle base name. It is passed to ResourceBundle.getBundle to load sResources, and again to
   * ResourceUtils.getUserMsgResource each time a CantFindClass message is built for a class that
   * fails to load.
   */
  static final String MY_RESOURCE_NAME = "atg.rview.RelationalViewResources"; 

  // Resources loaded for the licensed default locale
  static ResourceBundle sResources = 
    ResourceBundle.getBundle (MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  // Inner classes
  //-------------------------------------
  /**
   * used internally to hold the info from a <rowmapjoincolumn/> tag.
   * Both columns are relative to the join's table variables
   */
  static class RowmapJoinColumn {
    /**
     * Column name exactly as written in the leftcolumn attribute, still unqualified;
     * processrowmapjoinTag pairs it with the join's lefttablevariable to build a ColumnName.
     */
    String mLeftColumn;
    /**
     * Unqualified right-hand column; processrowmapjoinTag pairs it with the join's
     * righttablevariable.
     */
    String mRightColumn;

    /** returns the value of {@link mLeftColumn} */
    public String getLeftColumn()
    {
      return mLeftColumn;
    }

    /** returns the value of {@link mRightColumn} */
    public String getRightColumn()
    {
      return mRightColumn;
    }

    public RowmapJoinColumn(String pLeftColumn, String pRightColumn)
    {
      mLeftColumn = pLeftColumn;
      mRightColumn = pRightColumn;
    }
  }

  /**
   *  Filler for processing tags
   */
  static class AllowedOperation {

    /**
     * Codes tested by the switch in processrowmappropertyTag, where each code found turns its
     * operation back on for the property.
     */
    public static final int INSERT = 1;
    public static final int UPDATE = 2;
    public static final int SELECT = 3;

    int mOperation;
    /**
     * SQL text taken from the tag body, or null when the tag is empty; SELECT entries are only
     * ever built with null here.
     */
    String mSql;

    public int getOperation() {
       return mOperation;
    }
    public String getSql() {
       return mSql;
    }

    public AllowedOperation(int pOperation, String pSql) {
       mOperation = pOperation;
       mSql = pSql;
    }
  }

  /**
   *  Filler for processing tags
   */
  static class WhereClause {
    /**
     * Body text of a subviewwhere tag, or null when the tag had no content; processsubviewTag
     * passes it on unchanged.
     */
    String mSql;
    public String getSql() {
       return mSql;
    }

    public WhereClause(String pSql) {
       mSql = pSql;
    }
  }

  /**
   *  Filler for processing tags
   */
  static class OrderByClause {
    /**
     * Body text of a subvieworderby tag, or null when the tag is empty; processsubviewTag copies
     * it into the SubviewDefinition as is.
     */
    String mSql;
    public String getSql() {
       return mSql;
    }
    public OrderByClause(String pSql) {
       mSql = pSql;
    }

  }

  /**
   * used in FunctionReturn
   */
  static class ReturnsRowmap {
    /**
     * Carries no data; processfunctionreturnTag checks only the type of this object to choose a
     * rowmap return.
     */
    public ReturnsRowmap() {
    }
  }
  /**
   * used in RowmapDefinition
   */
  static class GenerateClass {
    /**
     * Carries no data; when processrowmapTag finds an instance among its children it sets
     * generateClass to true.
     */
    public GenerateClass() {
    }
  }

  /**
   * used in SubviewDefinition
   */
  static class SubviewDistinct {
    /**
     * Set only from the distinct attribute through Boolean.valueOf, so a missing attribute, or any
     * text other than "true" in any letter case, gives false.
     */
    boolean mDistinct;

    /** returns the value of {@link mDistinct} */
    public boolean getDistinct()
    {
      return mDistinct;
    }
    public SubviewDistinct(boolean pDistinct)
    {
      mDistinct = pDistinct;
    }
  }

  /**
   * indicates that a callable statement should be used
   */
  static class UseCallableStatement {
    /**
     * Carries no data; the update and query function handlers set useCallableStatement when one
     * appears among their children.
     */
    public UseCallableStatement() {
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  
  @Override
  public Object processTag(ParsedTag pParsedTag)
    throws SAXException
    {
      String name = pParsedTag.getName ();
      Object ret = null;
      
      // Tag names are matched exactly, including letter case. A name with no branch below returns
      // null instead of raising an error.
      if("definitionfile".equals(name)){
        ret = processdefinitionfileTag(pParsedTag);
      }
      else if("relationalview".equals(name)){
        ret = processrelationalviewTag(pParsedTag);
      }
      else if("rowmap".equals(name)){
        ret = processrowmapTag(pParsedTag);
      }
      else if("rowmaptables".equals(name)){
        ret = processrowmaptablesTag(pParsedTag);
      }
      else if("rowmaptable".equals(name)){
        ret = processrowmaptableTag(pParsedTag);
      }
      else if("rowmapjoins".equals(name)){
        ret = processrowmapjoinsTag(pParsedTag);
      }
      else if("rowmapjoin".equals(name)){
        ret = processrowmapjoinTag(pParsedTag);
      }
      else if("rowmapjoincolumn".equals(name)){
        ret = processrowmapjoincolumnTag(pParsedTag);
      }
      else if("rowmapclass".equals(name)){
        ret = processrowmapclassTag(pParsedTag);
      }
      else if("generateclass".equals(name)){
        ret = processgenerateclassTag(pParsedTag);
      }
      else if("rowmapproperties".equals(name)){
        ret = processrowmappropertiesTag(pParsedTag);
      }
      else if("rowmapproperty".equals(name)){
        ret = processrowmappropertyTag(pParsedTag);
      }
      else if("allowedoperations".equals(name)){
        ret = processallowedoperationsTag(pParsedTag);
      }
      else if("insertallowed".equals(name)){
        ret = processinsertallowedTag(pParsedTag);
      }
      else if("updateallowed".equals(name)){
        ret = processupdateallowedTag(pParsedTag);
      }
      else if("selectallowed".equals(name)){
        ret = processselectallowedTag(pParsedTag);
      }
      else if("rowmaprelationships".equals(name)){
        ret = processrowmaprelationshipsTag(pParsedTag);
      }
      else if("rowmaprelationship".equals(name)){
        ret = processrowmaprelationshipTag(pParsedTag);
      }
      else if("relationshipparameters".equals(name)){
        ret = processrelationshipparametersTag(pParsedTag);
      }
      else if("relationshipparameter".equals(name)){
        ret = processrelationshipparameterTag(pParsedTag);
      }
      else if("rowmapswitch".equals(name)){
        ret = processrowmapswitchTag(pParsedTag);
      }
      else if("switchcase".equals(name)){
        ret = processswitchcaseTag(pParsedTag);
      }
      else if("subviews".equals(name)){
        ret = processsubviewsTag(pParsedTag);
      }
      else if("subview".equals(name)){
        ret = processsubviewTag(pParsedTag);
      }
      else if("subviewparameters".equals(name)){
        ret = processsubviewparametersTag(pParsedTag);
      }
      else if("subviewparameter".equals(name)){
        ret = processsubviewparameterTag(pParsedTag);
      }
      else if("subviewconstraints".equals(name)){
        ret = processsubviewconstraintsTag(pParsedTag);
      }
      else if("subviewconstraint".equals(name)){
        ret = processsubviewconstraintTag(pParsedTag);
      }
      else if("subviewwhere".equals(name)){
        ret = processsubviewwhereTag(pParsedTag);
      }
      else if("subvieworderby".equals(name)){
        ret = processsubvieworderbyTag(pParsedTag);
      }
      else if("subviewdistinct".equals(name)){
        ret = processsubviewdistinctTag(pParsedTag);
      }
      else if("functions".equals(name)){
        ret = processfunctionsTag(pParsedTag);
      }
      else if("updatefunction".equals(name)){
        ret = processupdatefunctionTag(pParsedTag);
      }
      else if("functionparameters".equals(name)){
        ret = processfunctionparametersTag(pParsedTag);
      }
      else if("functionparameter".equals(name)){
        ret = processfunctionparameterTag(pParsedTag);
      }
      else if("functionusecallablestatement".equals(name)){
        ret = processfunctionusecallablestatementTag(pParsedTag);
      }
      else if("functionsql".equals(name)){
        ret = processfunctionsqlTag(pParsedTag);
      }
      else if("queryfunction".equals(name)){
        ret = processqueryfunctionTag(pParsedTag);
      }
      else if("functionreturn".equals(name)){
        ret = processfunctionreturnTag(pParsedTag);
      }
      else if("returnrowmap".equals(name)){
        ret = processreturnrowmapTag(pParsedTag);
      }
      else if("returntypes".equals(name)){
        ret = processreturntypesTag(pParsedTag);
      }
      else if("returntype".equals(name)){
        ret = processreturntypeTag(pParsedTag);
      }
      else if("returnrange".equals(name)){
        ret = processreturnrangeTag(pParsedTag);
      }
      else if("returnrangelow".equals(name)){
        ret = processreturnrangelowTag(pParsedTag);
      }
      else if("returnrangehigh".equals(name)){
        ret = processreturnrangehighTag(pParsedTag);
      }
      else if("returnelement".equals(name)){
        ret = processreturnelementTag(pParsedTag);
      }
      else if("resultsetprocessor".equals(name)){
        ret = processresultsetprocessorTag(pParsedTag);
      }
      else if("resultsetproperties".equals(name)){
        ret = processresultsetpropertiesTag(pParsedTag);
      }
      else if("resultsetproperty".equals(name)){
        ret = processresultsetpropertyTag(pParsedTag);
      }
      else if("skipcolumn".equals(name)){
        ret = processskipcolumnTag(pParsedTag);
      }
      else if("resultsetswitch".equals(name)){
        ret = processresultsetswitchTag(pParsedTag);
      }
      return(ret);
    }


  Object processdefinitionfileTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Both lists keep document order. Children of any other type are ignored. Example: a view,
    // then a processor, then a view gives rviews of length 2 and rsps of length 1.
    Vector rviewsV = new Vector();
    Vector rspsV = new Vector();
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object elem = pParsedTag.getContentElement(i);
      if(elem instanceof RelationalViewDefinition){
        rviewsV.addElement(elem);
      }
      else if(elem instanceof ResultSetProcessorDefinition){
        rspsV.addElement(elem);
      }
    }
    // Each array is sized to the vector's size, so copyInto fills it exactly with no trailing
    // nulls.
    RelationalViewDefinition[] rviews = new RelationalViewDefinition[rviewsV.size()];
    rviewsV.copyInto(rviews);
    ResultSetProcessorDefinition[] rsps = new ResultSetProcessorDefinition[rspsV.size()];
    rspsV.copyInto(rsps);
    return(new DefinitionFile(rviews, rsps));
  }

  Object processrelationalviewTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String name = pParsedTag.getAttributeValue("name");

    // Defaults for absent children: a relationalview with no rowmap child passes null, and one
    // with no subviews or functions child passes an empty array, never null.
    RowmapDefinition rowmap = null;
    SubviewDefinition[] subviews = new SubviewDefinition[0];
    FunctionDefinition[] functions = new FunctionDefinition[0];

    // Children are told apart by runtime type, so a second rowmap or subviews child replaces the
    // first.
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);

      if(obj instanceof RowmapDefinition){
        rowmap = (RowmapDefinition)obj;
      }
      else if(obj instanceof SubviewDefinition[]){
        subviews = (SubviewDefinition[])obj;
      }
      else if(obj instanceof FunctionDefinition[]){
        functions = (FunctionDefinition[])obj;
      }
    }

    return(new RelationalViewDefinition(name, rowmap, subviews, functions));
  }

  Object processrowmapTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Every array starts empty and rswitch starts null, so the RowmapDefinition always receives
    // non-null arrays even when a section is left out.
    RowmapTable[] tables = new RowmapTable[0];
    RowmapJoin[] joins = new RowmapJoin[0];
    Class beanClass = null;
    boolean generateClass = false;
    RowmapProperty[] properties = new RowmapProperty[0];
    RowmapRelationship[] relationships = new RowmapRelationship[0];
    RowmapSwitch rswitch = null;

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);

      if(obj instanceof RowmapTable[]){
        tables = (RowmapTable[])obj;
      }
      else if(obj instanceof RowmapJoin[]){
        joins = (RowmapJoin[])obj;
      }
      else if(obj instanceof Class){
        // A Class child can only come from processrowmapclassTag. A generateclass child just sets
        // the flag, and when both appear, both values are passed on.
        beanClass = (Class)obj;
      }
      else if(obj instanceof GenerateClass){
        generateClass = true;
      }
      else if(obj instanceof RowmapProperty[]){
        properties = (RowmapProperty[])obj;
      }
      else if(obj instanceof RowmapRelationship[]){
        relationships = (RowmapRelationship[])obj;
      }
      else if(obj instanceof RowmapSwitch){
        rswitch = (RowmapSwitch)obj;
      }
    }

    return(new RowmapDefinition(tables, joins, beanClass, generateClass, properties, relationships, rswitch));
  }

  Object processrowmaptablesTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Every child must be a RowmapTable; any other child causes a ClassCastException, which is not
    // a SAXException.
    RowmapTable[] ret = new RowmapTable[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (RowmapTable)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processrowmaptableTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String variable = pParsedTag.getAttributeValue("variable");
    String table = pParsedTag.getAttributeValue("table");
    return(new RowmapTable(variable, table));
  }

  Object processrowmapjoinsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Array size equals the child count, and each child is cast to RowmapJoin, so the tag is
    // expected to hold only rowmapjoin children.
    RowmapJoin[] ret = new RowmapJoin[pParsedTag.getContentElementCount()];

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (RowmapJoin)pParsedTag.getContentElement(i);
    }

    return(ret);
  }

  Object processrowmapjoinTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String lefttablevariable = pParsedTag.getAttributeValue("lefttablevariable");
    String righttablevariable = pParsedTag.getAttributeValue("righttablevariable");
    String jointypestr = pParsedTag.getAttributeValue("jointype");

    // join types: 1 inner, 2 left outer, 3 right outer, 4 full outer
    int jointype = 1;

    // A missing jointype attribute, or text with different case such as "LeftOuter", fails every
    // test and keeps the default 1.
    if("inner".equals(jointypestr)){
      jointype = 1;
    }
    else if("leftouter".equals(jointypestr)){
      jointype = 2;
    }
    else if("rightouter".equals(jointypestr)){
      jointype = 3;
    }
    else if("fullouter".equals(jointypestr)){
      jointype = 4;
    }

    // Two parallel arrays of the same length: index i in both comes from the i-th rowmapjoincolumn
    // child, so left and right columns stay paired. Example: variables "a" and "b" with a child
    // (id, a_id) give leftcolumns[0] = (a, id) and rightcolumns[0] = (b, a_id).
    ColumnName[] leftcolumns = new ColumnName[pParsedTag.getContentElementCount()];
    ColumnName[] rightcolumns = new ColumnName[pParsedTag.getContentElementCount()];

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      RowmapJoinColumn column = (RowmapJoinColumn)pParsedTag.getContentElement(i);
      leftcolumns[i] = new ColumnName(lefttablevariable, column.getLeftColumn());
      rightcolumns[i] = new ColumnName(righttablevariable, column.getRightColumn());
    }

    return(new RowmapJoin(leftcolumns, rightcolumns, jointype));
  }

  Object processrowmapjoincolumnTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String leftcolumn = pParsedTag.getAttributeValue("leftcolumn");
    String rightcolumn = pParsedTag.getAttributeValue("rightcolumn");

    return(new RowmapJoinColumn(leftcolumn, rightcolumn));
  }

  Object processrowmapclassTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String classname = pParsedTag.getAttributeValue("class");

    try {
      // Class.forName loads the named bean class during parsing. If it cannot be found, the error
      // becomes a SAXException whose localized CantFindClass text includes the class name.
      return(Class.forName(classname));
      }
     catch (ClassNotFoundException exc) {
       throw(new SAXException(ResourceUtils.getUserMsgResource("CantFindClass", MY_RESOURCE_NAME, sResources, new String[]{classname})));
    }

  }

  Object processgenerateclassTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    return(new GenerateClass());
  }

  Object processrowmappropertiesTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    RowmapProperty[] ret = new RowmapProperty[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (RowmapProperty)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processrowmappropertyTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String property = pParsedTag.getAttributeValue("property");
    String tablevariable = pParsedTag.getAttributeValue("tablevariable");
    String column = pParsedTag.getAttributeValue("column");
    String jdbctypestr = pParsedTag.getAttributeValue("jdbctype");
    int jdbctype = parseJDBCType(jdbctypestr);
    // Boolean.valueOf is true only for "true", ignoring case, so a missing unique attribute means
    // not unique.
    boolean unique = Boolean.valueOf(pParsedTag.getAttributeValue("unique")).booleanValue();

    // These defaults apply when the property has no allowedoperations child: insert, update and
    // select are all allowed, with no custom SQL.
    boolean insertAllowed = true;
    String insertSql = null;
    boolean updateAllowed = true;
    String updateSql = null;
    boolean selectAllowed = true;

    // Only content element 0 is read, and it is cast to the AllowedOperation[] built by
    // processallowedoperationsTag; any later children are ignored.
    if(pParsedTag.getContentElementCount() > 0){
      AllowedOperation[] ops = (AllowedOperation[])pParsedTag.getContentElement(0);
      // Once a list is present, every operation starts out denied and only the listed ones are
      // turned back on. Example: a list holding just updateallowed gives insert false, update true
      // and select false.
      insertAllowed = false;
      updateAllowed = false;
      selectAllowed = false;

      for(int i = 0; i < ops.length; i++){
        AllowedOperation op = ops[i];
        switch(op.getOperation()){
          case AllowedOperation.INSERT :
            insertAllowed = true;
            // If the same operation is listed twice, the later entry's SQL replaces the earlier
            // one's.
            insertSql = op.getSql();
            break;
          case AllowedOperation.UPDATE :
            updateAllowed = true;
            updateSql = op.getSql();
            break;
          case AllowedOperation.SELECT :
            // Select carries no SQL here, so any SQL held by a SELECT entry is never read.
            selectAllowed = true;
            break;
        }
      }
    }
    return(new RowmapProperty(property, new ColumnName(tablevariable, column), jdbctype, unique, insertAllowed, insertSql, updateAllowed, updateSql, selectAllowed));
  }

  Object processallowedoperationsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child is cast to AllowedOperation, so this list should contain only insertallowed,
    // updateallowed and selectallowed tags.
    AllowedOperation[] ret = new AllowedOperation[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (AllowedOperation)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processinsertallowedTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String sql = null;
    if(pParsedTag.getContentElementCount() > 0){
      // The tag body arrives as content element 0 and is cast to String; an empty tag leaves the
      // SQL null.
      sql = (String)pParsedTag.getContentElement(0);
    }
    return(new AllowedOperation(AllowedOperation.INSERT, sql));
  }

  Object processupdateallowedTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String sql = null;
    if(pParsedTag.getContentElementCount() > 0){
      // Same as insertallowed: optional body text becomes the update SQL, or null when the tag is
      // empty.
      sql = (String)pParsedTag.getContentElement(0);
    }
    return(new AllowedOperation(AllowedOperation.UPDATE, sql));
  }

  Object processselectallowedTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Any content inside selectallowed is ignored, and the SQL is always null.
    return(new AllowedOperation(AllowedOperation.SELECT, null));
  }

  Object processrowmaprelationshipsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    RowmapRelationship[] ret = new RowmapRelationship[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (RowmapRelationship)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processrowmaprelationshipTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String property = pParsedTag.getAttributeValue("property");
    String relationalview = pParsedTag.getAttributeValue("relationalview");
    String subview = pParsedTag.getAttributeValue("subview");
    // An empty array by default, so a relationship with no relationshipparameters child still
    // passes a non-null array.
    String[] subviewparameters = new String[0];
    // Both cascade flags are false unless the attribute says "true", ignoring case.
    boolean cascadesdelete = Boolean.valueOf(pParsedTag.getAttributeValue("cascadesdelete")).booleanValue();
    boolean cascadesselect = Boolean.valueOf(pParsedTag.getAttributeValue("cascadesselect")).booleanValue();
    
    if(pParsedTag.getContentElementCount() > 0){
      // Only element 0 is read, cast to the String[] from processrelationshipparametersTag;
      // parameter order follows document order.
      subviewparameters = (String[])pParsedTag.getContentElement(0);
    }

    return(new RowmapRelationship(property, relationalview, subview, subviewparameters, cascadesdelete, cascadesselect));
  }

  Object processrelationshipparametersTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Collects the bare property strings returned by processrelationshipparameterTag, keeping
    // their order.
    String[] ret = new String[pParsedTag.getContentElementCount()];

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (String)pParsedTag.getContentElement(i);
    }

    return(ret);
  }

  Object processrelationshipparameterTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Returns the raw attribute string; the enclosing relationshipparameters handler identifies it
    // by its position and casts it to String.
    return(pParsedTag.getAttributeValue("property"));
  }

  Object processrowmapswitchTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String tablevariable = pParsedTag.getAttributeValue("tablevariable");
    String column = pParsedTag.getAttributeValue("column");
    // readonly is false unless the attribute reads "true", ignoring case.
    boolean readonly = Boolean.valueOf(pParsedTag.getAttributeValue("readonly")).booleanValue();

    // Every child must be a SwitchCase, and cases stay in document order.
    SwitchCase[] cases = new SwitchCase[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      cases[i] = (SwitchCase)pParsedTag.getContentElement(i);
    }

    return(new RowmapSwitch(new ColumnName(tablevariable, column), cases, readonly));
  }

  Object processswitchcaseTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String value = pParsedTag.getAttributeValue("value");
    String className = pParsedTag.getAttributeValue("class");

    try {
      // The case's class is loaded during parsing, so a wrong class name stops parsing with a
      // SAXException carrying the CantFindClass message.
      Class cl = Class.forName(className);
      return(new SwitchCase(value, cl));
      }
     catch (ClassNotFoundException exc) {
       throw(new SAXException(ResourceUtils.getUserMsgResource("CantFindClass", MY_RESOURCE_NAME, sResources, new String[]{className})));
    }
  }

  Object processsubviewsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child must be a SubviewDefinition; processsubviewTag also uses this array for nested
    // subviews.
    SubviewDefinition[] ret = new SubviewDefinition[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (SubviewDefinition)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processsubviewTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String name = pParsedTag.getAttributeValue("name");

    SubviewParameter[] parameters = new SubviewParameter[0];
    String where = null;
    String orderby = null;
    // Whether distinct was specified is tracked apart from its value, so a subview with no
    // subviewdistinct child can be told apart from one that says distinct="false".
    boolean distinctSpecified = false;
    boolean distinct = false;
    SubviewConstraint[] constraints = new SubviewConstraint[0];
    // A subview may hold its own subviews child, so subviews form a tree built bottom up by the
    // same handlers.
    SubviewDefinition[] subviews = new SubviewDefinition[0];

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);

      if(obj instanceof SubviewParameter[]){
        parameters = (SubviewParameter[])obj;
      }
      else if(obj instanceof WhereClause){
        where = ((WhereClause)obj).getSql();
      }
      else if(obj instanceof OrderByClause){
        orderby = ((OrderByClause)obj).getSql();
      }
      else if(obj instanceof SubviewDistinct){
        distinctSpecified  = true;
        distinct  = ((SubviewDistinct)obj).getDistinct();
      }
      else if(obj instanceof SubviewConstraint[]){
        constraints = (SubviewConstraint[])obj;
      }
      else if(obj instanceof SubviewDefinition[]){
        subviews = (SubviewDefinition[])obj;
      }
    }

    return(new SubviewDefinition(name, parameters, where, orderby, distinctSpecified, distinct, constraints, subviews));
  }

  Object processsubviewparametersTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    SubviewParameter[] ret = new SubviewParameter[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (SubviewParameter)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processsubviewparameterTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String parameter = pParsedTag.getAttributeValue("parameter");
    String typestr = pParsedTag.getAttributeValue("type");
    // parseParameterType returns null for a name it does not know, so an unrecognized type string
    // reaches SubviewParameter as a null Class.
    Class type = parseParameterType(typestr);
    return(new SubviewParameter(type, parameter));
  }

  Object processsubviewconstraintsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child is cast to SubviewConstraint, and document order is kept.
    SubviewConstraint[] ret = new SubviewConstraint[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (SubviewConstraint)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processsubviewconstraintTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String property = pParsedTag.getAttributeValue("property");
    String parameter = pParsedTag.getAttributeValue("parameter");
    return(new SubviewConstraint(property, parameter));
  }

  Object processsubviewwhereTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String sql = null;
    if(pParsedTag.getContentElementCount() > 0){
      // Body text is read only from element 0; an empty tag yields a WhereClause holding null.
      sql = (String)pParsedTag.getContentElement(0);
    }
    return(new WhereClause(sql));
  }

  Object processsubvieworderbyTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String sql = null;
    if(pParsedTag.getContentElementCount() > 0){
      // Same pattern as subviewwhere: optional body text becomes the ORDER BY SQL, or null.
      sql = (String)pParsedTag.getContentElement(0);
    }
    return(new OrderByClause(sql));
  }

  Object processsubviewdistinctTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // A missing or unrecognized distinct attribute gives false, but the SubviewDistinct object
    // still marks distinct as specified.
    boolean distinct = Boolean.valueOf(pParsedTag.getAttributeValue("distinct")).booleanValue();
    return(new SubviewDistinct(distinct));
  }

  Object processfunctionsTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child is cast to FunctionDefinition, so this array holds both update and query
    // functions in document order.
    FunctionDefinition[] ret = new FunctionDefinition[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (FunctionDefinition)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processupdatefunctionTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String name = pParsedTag.getAttributeValue("name");

    FunctionParameter[] parameters = new FunctionParameter[0];
    String sql = null;
    boolean useCallableStatement = false;

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);

      if(obj instanceof FunctionParameter[]){
        parameters = (FunctionParameter[])obj;
      }
      else if(obj instanceof String){
        sql = (String)obj;
      }
      else if(obj instanceof UseCallableStatement){
        useCallableStatement = true;
      }
    }

    // The fourth argument false and the null return value are what set this apart from
    // processqueryfunctionTag, which passes true and its parsed FunctionReturn.
    return(new FunctionDefinition(name, parameters, sql, false, null, useCallableStatement));
  }

  Object processfunctionparametersTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child must be a FunctionParameter; the array order is the document order of the
    // parameters.
    FunctionParameter[] ret = new FunctionParameter[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (FunctionParameter)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processfunctionparameterTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String parameter = pParsedTag.getAttributeValue("parameter");
    String typestr = pParsedTag.getAttributeValue("type");
    // Type names go through parseParameterType, so "int" gives Integer.class and an unknown name
    // gives null.
    Class type = parseParameterType(typestr);
    return(new FunctionParameter(type, parameter));
  }

  Object processfunctionusecallablestatementTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    return(new UseCallableStatement());
  }

  Object processfunctionsqlTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String sql = null;

    if(pParsedTag.getContentElementCount() > 0){
      // The SQL is returned as a plain String rather than a holder object, and its parent tells it
      // apart from other children by that type alone.
      sql = (String)pParsedTag.getContentElement(0);
    }
    return(sql);
  }

  Object processqueryfunctionTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String name = pParsedTag.getAttributeValue("name");

    FunctionParameter[] parameters = new FunctionParameter[0];
    String sql = null;
    // Stays null when the query function has no functionreturn child.
    FunctionReturn freturn = null;
    boolean useCallableStatement = false;

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);

      if(obj instanceof FunctionParameter[]){
        parameters = (FunctionParameter[])obj;
      }
      else if(obj instanceof String){
        sql = (String)obj;
      }
      else if(obj instanceof FunctionReturn){
        freturn = (FunctionReturn)obj;
      }
      else if(obj instanceof UseCallableStatement){
        useCallableStatement = true;
      }
    }

    return(new FunctionDefinition(name, parameters, sql, true, freturn, useCallableStatement));
  }

  Object processfunctionreturnTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // The first child decides the kind of return. Its type is checked below, while the second
    // child, if present, is read as the range.
    Object returntype = pParsedTag.getContentElement(0);

    FunctionReturnRange returnrange = null;
    if(pParsedTag.getContentElementCount() > 1){
      // Any second child is cast to FunctionReturnRange, the type built by returnrange and
      // returnelement.
      returnrange = (FunctionReturnRange)pParsedTag.getContentElement(1);
    }

    if(returntype instanceof ReturnsRowmap){
      return(new FunctionReturn(true, null, returnrange));
    }
    else if(returntype instanceof Class[]){
      // An explicit list of column types. Example: returntypes holding "int" and "String" gives
      // Class[]{Integer.class, String.class} with the rowmap flag false.
      return(new FunctionReturn(false, (Class[])returntype, returnrange));
    }
    else{
      // Any first child that is neither ReturnsRowmap nor Class[] is treated the same as a rowmap
      // return.
      return (new FunctionReturn(true, null, returnrange));
    }
  }

  Object processreturnrowmapTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    return(new ReturnsRowmap());
  }

  Object processreturntypesTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // Each child is the Class returned by processreturntypeTag; a null Class from an unknown type
    // name would be dropped by the parser, not stored.
    Class[] ret = new Class[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      ret[i] = (Class)pParsedTag.getContentElement(i);
    }
    return(ret);
  }

  Object processreturntypeTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String type = pParsedTag.getAttributeValue("type");
    // Returns the Class itself, using the same name table as parameters, so primitive names map to
    // wrapper classes.
    return(parseParameterType(type));
  }

  Object processreturnrangeTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    FunctionReturnRangeElement low = null;
    FunctionReturnRangeElement high = null;

    // Children are read by position: the first is the low bound and the second, if present, is the
    // high bound.
    if(pParsedTag.getContentElementCount() > 0){
      low = (FunctionReturnRangeElement)pParsedTag.getContentElement(0);
    }

    if(pParsedTag.getContentElementCount() > 1){
      high = (FunctionReturnRangeElement)pParsedTag.getContentElement(1);
    }

    if(high == null){
      // This is the only place that builds a FunctionReturnRangeElement with true as its first
      // argument; parseReturnRangeElement always passes false. It applies when returnrange has
      // fewer than two children.
      high = new FunctionReturnRangeElement(true, null, 0);
    }

    return(new FunctionReturnRange(low, high));
  }

  Object processreturnrangelowTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String parameter = pParsedTag.getAttributeValue("parameter");
    String value = pParsedTag.getAttributeValue("value");
    // The low and high tags parse the same way; only their position inside returnrange gives them
    // meaning.
    return(parseReturnRangeElement(parameter, value));
  }

  Object processreturnrangehighTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String parameter = pParsedTag.getAttributeValue("parameter");
    String value = pParsedTag.getAttributeValue("value");
    return(parseReturnRangeElement(parameter, value));
  }

  Object processreturnelementTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String parameter = pParsedTag.getAttributeValue("parameter");
    String value = pParsedTag.getAttributeValue("value");

    FunctionReturnRangeElement elem = parseReturnRangeElement(parameter, value);
    // A single returnelement becomes a range with this element as low and null as high; unlike
    // returnrange, no default high is filled in.
    return(new FunctionReturnRange(elem, null));
  }

  Object processresultsetprocessorTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String name = pParsedTag.getAttributeValue("name");
    String classname = pParsedTag.getAttributeValue("class");

    boolean generateClass = false;
    Class cl = null;
    ResultSetProperty[] properties = new ResultSetProperty[0];
    ResultSetSwitch rsswitch = null;

    // A missing class attribute means the processor class is to be generated, and cl stays null.
    if(classname == null){
      generateClass = true;
    }
    else{
      try {
        // A named class is loaded now, and a ClassNotFoundException becomes a SAXException with
        // the localized CantFindClass message.
        cl = Class.forName(classname);
      }
      catch (ClassNotFoundException exc) {
        throw(new SAXException(ResourceUtils.getUserMsgResource("CantFindClass", MY_RESOURCE_NAME, sResources, new String[]{classname})));
      }
    }

    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      Object obj = pParsedTag.getContentElement(i);
      // Properties and switch are found by type; other children are ignored and a repeated kind
      // keeps the last one.
      if(obj instanceof ResultSetProperty[]){
        properties = (ResultSetProperty[])obj;
      }
      else if(obj instanceof ResultSetSwitch){
        rsswitch = (ResultSetSwitch)obj;
      }
    }

    return(new ResultSetProcessorDefinition(name, cl, generateClass, properties, rsswitch));
  }

  Object processresultsetpropertiesTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    ResultSetProperty[] ret = new ResultSetProperty[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      // Each child is either a ResultSetProperty or the SKIP_COLUMN marker, which is compared by
      // identity, not equals.
      Object elem = pParsedTag.getContentElement(i);
      // A skipcolumn tag stays in place as a null property, keeping later columns in position.
      ret[i] = (elem == SKIP_COLUMN) ? null : (ResultSetProperty)elem;
    }
    return(ret);
  }

  Object processresultsetpropertyTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    String property = pParsedTag.getAttributeValue("property");
    String jdbctypestr = pParsedTag.getAttributeValue("jdbctype");
    // An unknown jdbctype name gives Types.OTHER rather than an error.
    int jdbctype = parseJDBCType(jdbctypestr);
    return(new ResultSetProperty(property, jdbctype));
  }

  /**
   * Stands for a skipcolumn tag, since the tree parser drops null results. In
   * resultsetproperties it becomes a null slot in the array, keeping later properties at their
   * column positions.
   */
  static final Object SKIP_COLUMN = new Object();

  /**
   * Returns the shared SKIP_COLUMN marker rather than null.
   */
  Object processskipcolumnTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    return(SKIP_COLUMN);
  }

  Object processresultsetswitchTag(ParsedTag pParsedTag)
    throws SAXException 
  {
    // This switch names a property, whereas a rowmapswitch names a table variable and column.
    String property = pParsedTag.getAttributeValue("property");

    // Each child must be a SwitchCase built by processswitchcaseTag, and document order is kept.
    SwitchCase[] cases = new SwitchCase[pParsedTag.getContentElementCount()];
    for(int i = 0; i < pParsedTag.getContentElementCount(); i++){
      cases[i] = (SwitchCase)pParsedTag.getContentElement(i);
    }

    return(new ResultSetSwitch(property, cases));
  }


  //-------------------------------------

  
  static Dictionary sJDBCTypes;
  /**
   * Maps parameter type names to Class objects; like sJDBCTypes, it is only read after the static
   * initializer below has run.
   */
  static Dictionary sParameterTypes;
  
  static {
    // Both tables are built once when the class initializes, before any handler can call
    // parseJDBCType or parseParameterType.
    sJDBCTypes = createJDBCTypes();
    sParameterTypes = createParameterTypes();
  }

  /**
   * Keys are the exact upper-case names of java.sql.Types constants, and each value is that
   * constant boxed as an Integer.
   */
  static Dictionary createJDBCTypes()
  {
    Dictionary ret = new Hashtable();
    ret.put("TINYINT", new Integer(Types.TINYINT));
    ret.put("SMALLINT", new Integer(Types.SMALLINT));
    ret.put("INTEGER", new Integer(Types.INTEGER));
    ret.put("BIGINT", new Integer(Types.BIGINT));
    ret.put("REAL", new Integer(Types.REAL));
    ret.put("FLOAT", new Integer(Types.FLOAT));
    ret.put("DOUBLE", new Integer(Types.DOUBLE));
    ret.put("DECIMAL", new Integer(Types.DECIMAL));
    ret.put("NUMERIC", new Integer(Types.NUMERIC));
    ret.put("BIT", new Integer(Types.BIT));
    ret.put("CHAR", new Integer(Types.CHAR));
    ret.put("VARCHAR", new Integer(Types.VARCHAR));
    ret.put("LONGVARCHAR", new Integer(Types.LONGVARCHAR));
    ret.put("BINARY", new Integer(Types.BINARY));
    ret.put("VARBINARY", new Integer(Types.VARBINARY));
    ret.put("LONGVARBINARY", new Integer(Types.LONGVARBINARY));
    ret.put("DATE", new Integer(Types.DATE));
    ret.put("TIME", new Integer(Types.TIME));
    ret.put("TIMESTAMP", new Integer(Types.TIMESTAMP));
    ret.put("BLOB", new Integer(Types.BLOB));
    ret.put("CLOB", new Integer(Types.CLOB));
    ret.put("OTHER", new Integer(Types.OTHER));

    return(ret);
  }

  /**
   * Lookup is case-sensitive. Example: "VARCHAR" gives Types.VARCHAR, while "varchar" or any name
   * not in the table gives Types.OTHER.
   */
  static int parseJDBCType(String pJDBCType)
  {
    Integer ival = (Integer)sJDBCTypes.get(pJDBCType);
    return(ival == null ? Types.OTHER : ival.intValue());
  }

  /**
   * Primitive names map to their wrapper classes, so "int" and "Integer" both give Integer.class.
   * Array names keep primitive component types, though: "intArray" gives int[].class and
   * "IntegerArray" gives Integer[].class.
   */
  static Dictionary createParameterTypes()
  {
    Dictionary ret = new Hashtable();

    // primitives
    ret.put("boolean", Boolean.class);
    ret.put("byte", Byte.class);
    ret.put("short", Short.class);
    ret.put("int", Integer.class);
    ret.put("long", Long.class);
    ret.put("float", Float.class);
    ret.put("double", Double.class);

    // wrappers
    ret.put("Boolean", Boolean.class);
    ret.put("Byte", Byte.class);
    ret.put("Short", Short.class);
    ret.put("Integer", Integer.class);
    ret.put("Long", Long.class);
    ret.put("Float", Float.class);
    ret.put("Double", Double.class);
    ret.put("String", String.class);
    ret.put("BigDecimal", BigDecimal.class);
    // Date, Time and Timestamp here are the java.sql types from the imports, not java.util.Date.
    ret.put("Date", Date.class);
    ret.put("Time", Time.class);
    ret.put("Timestamp", Timestamp.class);
    ret.put("Object", Object.class);

    // arrays
    // primitives
    ret.put("booleanArray", (new boolean[0]).getClass());
    ret.put("byteArray", (new byte[0]).getClass());
    ret.put("shortArray", (new short[0]).getClass());
    ret.put("intArray", (new int[0]).getClass());
    ret.put("longArray", (new long[0]).getClass());
    ret.put("floatArray", (new float[0]).getClass());
    ret.put("doubleArray", (new double[0]).getClass());

    // wrappers
    ret.put("BooleanArray", (new Boolean[0]).getClass());
    ret.put("ByteArray", (new Byte[0]).getClass());
    ret.put("ShortArray", (new Short[0]).getClass());
    ret.put("IntegerArray", (new Integer[0]).getClass());
    ret.put("LongArray", (new Long[0]).getClass());
    ret.put("FloatArray", (new Float[0]).getClass());
    ret.put("DoubleArray", (new Double[0]).getClass());
    ret.put("StringArray", (new String[0]).getClass());
    ret.put("BigDecimalArray", (new BigDecimal[0]).getClass());
    ret.put("DateArray", (new Date[0]).getClass());
    ret.put("TimeArray", (new Time[0]).getClass());
    ret.put("TimestampArray", (new Timestamp[0]).getClass());
    ret.put("ObjectArray", (new Object[0]).getClass());

    return(ret);
  }

  /**
   * Returns null for any name not in the table, including a name that differs only in letter case.
   */
  static Class parseParameterType(String pParameterType)
  {
    return((Class)sParameterTypes.get(pParameterType));
  }

  static FunctionReturnRangeElement parseReturnRangeElement(String pParameter, String pValue)
  {
    // A parameter name takes priority: when present, any value attribute is ignored and the number
    // is 0. Example: parameter "max" with value "10" gives (false, "max", 0).
    if(pParameter != null){
      return(new FunctionReturnRangeElement(false, pParameter, 0));
    }
    else{
      if(pValue != null){
        // Integer.valueOf parses decimal text, so value "10" gives (false, null, 10); non-numeric
        // text throws a NumberFormatException, which is not a SAXException.
        return(new FunctionReturnRangeElement(false, null, Integer.valueOf(pValue).intValue()));
      }
      else{
        // With neither attribute set, the element has no parameter name and the number 0.
        return(new FunctionReturnRangeElement(false, null, 0));
      }
    }
  }
  
}
