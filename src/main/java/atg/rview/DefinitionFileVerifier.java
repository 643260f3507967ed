/*
 * Checks a parsed relational-view definition file for internal consistency and returns the
 * problems as localized message strings instead of throwing. Verification makes two passes over
 * the same DefinitionFile. First, formDefs builds a tree of lookup tables (Defs holding RviewDef
 * and RSProcessorDef, which hold SubviewDef and FunctionDef), reporting duplicate names and
 * introspecting bean classes as it goes. Then checkUndefined walks the definitions again and
 * resolves every reference against that tree. The second pass must come after the first, since SQL
 * and relationships may name views defined later in the file. All messages go into one shared
 * Vector that becomes the returned array, and main runs the same check from the command line over
 * one or more files merged into one.
 */
package atg.rview;

import atg.core.util.BeanUtils;
import atg.rview.definitionfile.ColumnName;
import atg.rview.definitionfile.DefinitionFile;
import atg.rview.definitionfile.FunctionDefinition;
import atg.rview.definitionfile.FunctionParameter;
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
import atg.rview.xsqlparser.ColumnSubstitution;
import atg.rview.xsqlparser.ColumnsSubstitution;
import atg.rview.xsqlparser.ExtendedSqlParser;
import atg.rview.xsqlparser.NamedParameterSubstitution;
import atg.rview.xsqlparser.NumericParameterSubstitution;
import atg.rview.xsqlparser.ParseException;
import atg.rview.xsqlparser.ParsedStatement;
import atg.rview.xsqlparser.SqlSubstitution;
import atg.rview.xsqlparser.TablesSubstitution;
import atg.service.dynamo.LangLicense;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class DefinitionFileVerifier {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/DefinitionFileVerifier.java#2 $$Change: 878943 $";

  /**
   * Message templates are fetched by key and filled with MessageFormat; a key absent from the
   * bundle makes getString throw MissingResourceException, which would end verification.
   */
  static ResourceBundle sResources =
      ResourceBundle.getBundle
          ("atg.rview.RelationalViewResources", LangLicense.getLicensedDefault());

  //-------------------------------------

  class Defs {
    /**
     * The file being verified; checkUndefined walks it a second time, so it must be the same
     * object whose definitions filled the tables below.
     */
    DefinitionFile file;

    /**
     * Top-level views keyed by name. A repeated name overwrites the earlier entry, so lookups see
     * the last definition; Hashtable rejects null keys, so each view needs a name.
     */
    Hashtable rviews = new Hashtable ();
    RviewDef getRview (String pName) {
      return (RviewDef) rviews.get (pName);
    }
    void putRview (String pName, RviewDef pDef) {
      rviews.put (pName, pDef);
    }

    /**
     * Result-set processors keyed by name, with the same last-one-wins rule as views.
     */
    Hashtable rsprocessors = new Hashtable ();
    RSProcessorDef getRSProcessor (String pName) {
      return (RSProcessorDef) rsprocessors.get (pName);
    }
    void putRSProcessor (String pName, RSProcessorDef pDef) {
      rsprocessors.put (pName, pDef);
    }

    Defs (DefinitionFile pFile) {
      file = pFile;
    }
  }

  /**
   * Lookup tables for one relational view, filled by formDefs and formRelationalViewDefs and read
   * by the checks: table variables, direct subviews, functions and the bean properties of the
   * rowmap class.
   */
  class RviewDef {
    RelationalViewDefinition def;

    /**
     * Table variables declared in the rowmap; the value stored equals the key and only marks that
     * the variable exists.
     */
    Hashtable tables = new Hashtable ();
    String getTable (String pName) {
      return (String) tables.get (pName);
    }
    void putTable (String pName, String pDef) {
      tables.put (pName, pDef);
    }

    Hashtable subviews = new Hashtable ();
    SubviewDef getSubview (String pName) {
      return (SubviewDef) subviews.get (pName);
    }
    void putSubview (String pName, SubviewDef pDef) {
      subviews.put (pName, pDef);
    }

    Hashtable functions = new Hashtable ();
    FunctionDef getFunction (String pName) {
      return (FunctionDef) functions.get (pName);
    }
    void putFunction (String pName, FunctionDef pDef) {
      functions.put (pName, pDef);
    }

    /**
     * The rowmap class, generated or declared; it stays null when the view has no rowmap, and
     * checkUndefined then skips every bean-property test for the view.
     */
    Class beanClass;

    /**
     * Property descriptors of beanClass by property name; empty when there is no rowmap or
     * introspection failed, so any reference to a property of this view is then reported as
     * undefined.
     */
    Hashtable properties = new Hashtable ();
    PropertyDescriptor getProperty (String pName) {
      return (PropertyDescriptor) properties.get (pName);
    }
    void putProperty (String pName, PropertyDescriptor pDef) {
      properties.put (pName, pDef);
    }

    RviewDef (RelationalViewDefinition pDef) {
      def = pDef;
    }
  }

  /**
   * Lookup tables for one subview, which may itself be nested inside another subview.
   */
  class SubviewDef {
    SubviewDefinition def;

    Hashtable subviews = new Hashtable ();
    SubviewDef getSubview (String pName) {
      return (SubviewDef) subviews.get (pName);
    }
    void putSubview (String pName, SubviewDef pDef) {
      subviews.put (pName, pDef);
    }

    /**
     * Parameters declared on this subview only, used to detect repeated names.
     */
    Hashtable params = new Hashtable ();
    Class getParam (String pName) {
      return (Class) params.get (pName);
    }
    void putParam (String pName, Class pDef) {
      params.put (pName, pDef);
    }

    /**
     * Parameters visible to this subview: its own plus all those inherited from enclosing
     * subviews. Constraints and WHERE/ORDER BY SQL are resolved against this table. For example, a
     * parent declaring a and a child declaring b gives the child the entries a and b.
     */
    Hashtable fullParams = new Hashtable ();
    Class getFullParam (String pName) {
      return (Class) fullParams.get (pName);
    }
    void putFullParam (String pName, Class pDef) {
      fullParams.put (pName, pDef);
    }

    /**
     * Copies entries into pDef without clearing it. formSubviewDefs calls this before the child's
     * own parameters are added, so a child parameter with the same name replaces the inherited
     * type.
     */
    void copyFullParamsTo (SubviewDef pDef) {
      Enumeration e = fullParams.keys ();
      while (e.hasMoreElements ()) {
        String name = (String) e.nextElement ();
        Class val = getFullParam (name);
        pDef.putFullParam (name, val);
      }
    }

    /**
     * Returns the live table, not a copy; checkSql only reads it.
     */
    Hashtable getFullParams () {
      return fullParams;
    }

    SubviewDef (SubviewDefinition pDef) {
      def = pDef;
    }
  }

  /**
   * Parameters of one view function, keyed by name to their declared types.
   */
  class FunctionDef {
    FunctionDefinition def;

    Hashtable params = new Hashtable ();
    Class getParam (String pName) {
      return (Class) params.get (pName);
    }
    void putParam (String pName, Class pDef) {
      params.put (pName, pDef);
    }

    /**
     * The live table handed to checkSql, where its size also bounds numeric parameter indexes.
     */
    Hashtable getParams () {
      return params;
    }

    FunctionDef (FunctionDefinition pDef) {
      def = pDef;
    }
  }

  /**
   * Lookup tables for one result-set processor: its bean class, generated or declared, and that
   * class's property descriptors by name.
   */
  class RSProcessorDef {
    ResultSetProcessorDefinition def;

    Class beanClass;

    Hashtable properties = new Hashtable ();
    PropertyDescriptor getProperty (String pName) {
      return (PropertyDescriptor) properties.get (pName);
    }
    void putProperty (String pName, PropertyDescriptor pDef) {
      properties.put (pName, pDef);
    }

    RSProcessorDef (ResultSetProcessorDefinition pDef) {
      def = pDef;
    }
  }

  //-------------------------------------

  /**
   * Check the provided DefinitionFile for correctness.  Various
   * properties are checked, including:
   * <ul>
   * <li>there is only one RelationalView with each name</li>
   * <li>all table variables referenced in the rowmap are defined
   * in the RelationalView</li>
   * <li>all relational views, properties and parameters referenced in the
   * subview and function SQL are defined</li>
   * <li>all rowmap properties are mapped to JavaBean properties that
   * exist in the rowmap class
   * <li>all classes specified in rowmap switch statements are subclasses
   * of the rowmap class
   * <li>all classes specified in rsprocessor switch statements are subclasses
   * of the rsprocessor class
   * <li>all constraint properties and parameters in subviews are defined
   * </ul>
   * 
   * @param pFile the DefinitionFile to check
   * @return an array of Strings containing descriptions of inconsistencies found
   *         in the DefinitionFile.  If no inconsistencies are found, returns an
   *         empty array.
   */
  public static String[] verifyDefinitionFile (DefinitionFile pFile) {
    // A fresh verifier is created for each call; the instance holds no fields of its own, so
    // nothing carries over between files.
    return new DefinitionFileVerifier ().verify (pFile);
  }

  // --------------------------------------------------

  String[] verify (DefinitionFile pFile) {
    // The shared message list: both passes append to it in the order problems are found, and that
    // order is the order of the returned array.
    Vector retV = new Vector ();
    Defs defs = formDefs (pFile, retV);
    // Runs only after every view and processor is registered, so references to definitions later
    // in the file resolve.
    checkUndefined (defs, retV);
    // An empty Vector yields a zero-length array rather than null.
    String[] ret = new String[retV.size ()];
    retV.copyInto (ret);
    return ret;
  }

  /**
   * Builds the lookup tree in file order, reporting duplicates but still accepting them.
   * Processors are registered and introspected first, then each view with its subviews
   * (recursively), its functions and finally its rowmap.
   */
  Defs formDefs (DefinitionFile pFile, Vector pMessages) {
    Defs ret = new Defs (pFile);

    ResultSetProcessorDefinition[] rsps = pFile.getResultSetProcessorDefinitions ();
    for (int i = 0; rsps != null && i < rsps.length; i++) {
      ResultSetProcessorDefinition rsp = rsps[i];
      // A duplicate name is reported, and the new definition still replaces the earlier one in the
      // table.
      if (ret.getRSProcessor (rsp.getName ()) != null) {
        String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorMultiplyDefined"),
                                           rsp.getName ());
        pMessages.addElement (msg);
      }
      RSProcessorDef def = new RSProcessorDef (rsp);
      ret.putRSProcessor (rsp.getName (), def);
      formResultSetProcessorDefs (def, pMessages);
    }

    RelationalViewDefinition[] rviews = pFile.getRelationalViewDefinitions ();
    for (int i = 0; rviews != null && i < rviews.length; i++) {
      RelationalViewDefinition rview = rviews[i];
      if (ret.getRview (rview.getName ()) != null) {
        String msg = MessageFormat.format (sResources.getString ("RelationalViewMultiplyDefined"),
                                           rview.getName ());
        pMessages.addElement (msg);
      }
      RviewDef def = new RviewDef (rview);
      ret.putRview (rview.getName (), def);
      SubviewDefinition[] subviews = rview.getSubviewDefinitions ();
      for (int j = 0; subviews != null && j < subviews.length; j++) {
        SubviewDefinition subview = subviews[j];
        // Subview names must be unique within one view; the same name under different views is
        // allowed.
        if (def.getSubview (subview.getName ()) != null) {
          String msg = MessageFormat.format (sResources.getString ("SubviewMultiplyDefined"),
                                             subview.getName (), rview.getName ());
          pMessages.addElement (msg);
        }
        SubviewDef sdef = new SubviewDef (subview);
        def.putSubview (subview.getName (), sdef);
        // The qualified name, such as orders.byCustomer, is used only to label messages about this
        // subview's parameters and children.
        formSubviewDefs (sdef, rview.getName () + "." + subview.getName (), pMessages);
      }
      FunctionDefinition[] functions = rview.getFunctionDefinitions ();
      for (int j = 0; functions != null && j < functions.length; j++) {
        FunctionDefinition function = functions[j];
        if (def.getFunction (function.getName ()) != null) {
          String msg = MessageFormat.format (sResources.getString ("FunctionMultiplyDefined"),
                                             function.getName (), rview.getName ());
          pMessages.addElement (msg);
        }
        FunctionDef fdef = new FunctionDef (function);
        def.putFunction (function.getName (), fdef);
        // Passing the view lets function messages name the view and the function together.
        formFunctionDefs (fdef, def, pMessages);
      }
      // The rowmap is processed last for each view; it fills the tables and properties, which no
      // earlier step for this view reads.
      formRelationalViewDefs (def, pMessages);
    }

    return ret;
  }

  /**
   * Registers a subview's parameters, then each child subview recursively. Parameters must be
   * added before the children are created, because each child copies the full parameter table when
   * it is created; reversing the two loops would hide the parent's own parameters from its
   * children.
   */
  void formSubviewDefs (SubviewDef pDef, String pRviewName, Vector pMessages) {
    SubviewParameter[] parameters = pDef.def.getParameters ();
    for (int k = 0; parameters != null && k < parameters.length; k++) {
      SubviewParameter parameter = parameters[k];
      String name = parameter.getParameter ();
      // Only this subview's own parameters are checked for repeats; a name that shadows an
      // inherited parameter is not reported.
      if (pDef.getParam (name) != null) {
        String msg = MessageFormat.format (sResources.getString ("SubviewParameterMultiplyDefined"),
                                           name, pRviewName);
        pMessages.addElement (msg);
      }
      pDef.putParam (name, parameter.getType ());
      // Also entered in the full table, where it overrides an inherited entry of the same name.
      pDef.putFullParam (name, parameter.getType ());
    }

    SubviewDefinition[] subviews = pDef.def.getSubviews ();
    for (int j = 0; subviews != null && j < subviews.length; j++) {
      SubviewDefinition subview = subviews[j];
      if (pDef.getSubview (subview.getName ()) != null) {
        String msg = MessageFormat.format (sResources.getString ("SubviewMultiplyDefined"),
                                           subview.getName (), pRviewName);
        pMessages.addElement (msg);
      }
      SubviewDef sdef = new SubviewDef (subview);
      pDef.putSubview (subview.getName (), sdef);
      // Inheritance happens here, before the recursion, so grandchildren receive the parameters of
      // every ancestor.
      pDef.copyFullParamsTo (sdef);
      formSubviewDefs (sdef, pRviewName + "." + subview.getName (), pMessages);
    }
  }

  /**
   * Records each function parameter by name and type, reporting a repeated name with a
   * view.function label; the later type wins.
   */
  void formFunctionDefs (FunctionDef pDef, RviewDef pRdef, Vector pMessages) {
    FunctionParameter[] parameters = pDef.def.getParameters ();
    for (int k = 0; parameters != null && k < parameters.length; k++) {
      FunctionParameter parameter = parameters[k];
      String name = parameter.getParameter ();
      if (pDef.getParam (name) != null) {
        String msg = MessageFormat.format (sResources.getString ("FunctionParameterMultiplyDefined"),
                                           name, pRdef.def.getName () + "." + pDef.def.getName ());
        pMessages.addElement (msg);
      }
      pDef.putParam (name, parameter.getType ());
    }
  }

  /**
   * Without a rowmap a message is added and beanClass stays null, which disables the property
   * checks for this view later on.
   */
  void formRelationalViewDefs (RviewDef pDef, Vector pMessages) {
    RelationalViewDefinition rview = pDef.def;
    RowmapDefinition rowmap = rview.getRowmapDefinition ();
    if (rowmap == null) {
      String msg = MessageFormat.format (sResources.getString ("MustDefineRowmap"),
                                         rview.getName ());
      pMessages.addElement (msg);
    }
    else {
      RowmapTable[] tables = rowmap.getTables ();
      for (int i = 0; tables != null && i < tables.length; i++) {
        RowmapTable table = tables[i];
        String variable = table.getVariable ();
        if (pDef.getTable (variable) != null) {
          String msg = MessageFormat.format (sResources.getString ("TableVariableMultiplyDefined"),
                                             variable, rview.getName ());
          pMessages.addElement (msg);
        }
        // A repeated variable is reported each time it recurs; storing it again changes nothing.
        pDef.putTable (variable, variable);
      }

      // The bean class is either generated from the rowmap by DefinitionFileHandler or taken from
      // the rowmap as declared.
      pDef.beanClass =
          rowmap.getGenerateClass ()?
            DefinitionFileHandler.generateRowmapClass (rowmap):
            rowmap.getBeanClass ();

      try {
        // Each descriptor the BeanInfo returns is stored by property name for the checks in the
        // second pass.
        BeanInfo bi = BeanUtils.getBeanInfo (pDef.beanClass);
        PropertyDescriptor[] pds = bi.getPropertyDescriptors ();
        for (int j = 0; pds != null && j < pds.length; j++) {
          PropertyDescriptor pd = pds[j];
          pDef.putProperty (pd.getName (), pd);
        }
      }
      catch (IntrospectionException exc) {
        // On failure the property table stays empty, so each later reference to a property of this
        // view is also reported.
        String msg = MessageFormat.format (sResources.getString ("RowmapClassCantIntrospect"),
                                           pDef.beanClass.getName (),
                                           rview.getName ()) + ": " + exc;
        pMessages.addElement (msg);
      }
    }
  }

  // ==========================================================================

  void checkUndefined (Defs pDefs, Vector pMessages) {
    RelationalViewDefinition[] rviews = pDefs.file.getRelationalViewDefinitions ();
    for (int i = 0; rviews != null && i < rviews.length; i++) {
      RelationalViewDefinition rview = rviews[i];
      RviewDef rdef = pDefs.getRview (rview.getName ());
      // A view defined twice was reported when the definitions were formed; only the last
      // definition has its tables and subviews recorded, so only that one is checked here.
      if (rdef.def != rview)
        continue;

      RowmapDefinition rowmap = rview.getRowmapDefinition ();
      if (rowmap != null) {
        // Joins are checked first, against the table variables of this view only.
        checkJoins (pDefs, rview, rdef, rowmap, pMessages);

        RowmapProperty[] properties = rowmap.getProperties ();
        for (int j = 0; properties != null && j < properties.length; j++) {
          RowmapProperty property = properties[j];
          ColumnName column = property.getColumn ();
          String table = column.getTableVariable ();
          // Each mapped column must use a table variable declared in this view's rowmap; for a
          // column c.price with no table c, the message names c, c.price and the view.
          if (rdef.getTable (table) == null) {
            String msg = MessageFormat.format (sResources.getString ("TableVariableNotDefined"),
                                               table, table + "." + column.getColumn (),
                                               rview.getName ());
            pMessages.addElement (msg);
          }

          // The property checks need the bean class; without one they are skipped rather than
          // reported for every property.
          if (rdef.beanClass != null) {
            String propertyName = property.getProperty ();
            PropertyDescriptor pd = rdef.getProperty (propertyName);
            if (pd == null) {
              String msg = MessageFormat.format (sResources.getString ("RowmapPropertyNotFound"),
                                                 rdef.beanClass.getName () + "." + propertyName, 
                                                 rview.getName ());
              pMessages.addElement (msg);
            }
            else {
              // Insert and update flags require a getter and the select flag requires a setter, so
              // a property flagged for both directions needs both accessors.
              if ((property.getInsertAllowed () || property.getUpdateAllowed ())
                  && pd.getReadMethod () == null) {
                String msg = MessageFormat.format (sResources.getString ("RowmapPropertyNotReadable"),
                                                   rdef.beanClass.getName () + "." + propertyName, 
                                                   rview.getName ());
                pMessages.addElement (msg);
              }
              if (property.getSelectAllowed ()
                  && pd.getWriteMethod () == null) {
                String msg = MessageFormat.format (sResources.getString ("RowmapPropertyNotWritable"),
                                                   rdef.beanClass.getName () + "." + propertyName, 
                                                   rview.getName ());
                pMessages.addElement (msg);
              }
            }
          }
        }

        // Each relationship names a bean property, a target view, a subview of that view, and the
        // arguments passed to it.
        RowmapRelationship[] relationships = rowmap.getRelationships ();
        for (int j = 0; relationships != null && j < relationships.length; j++) {
          RowmapRelationship relationship = relationships[j];
          String propertyName = relationship.getProperty ();
          String rviewName = relationship.getRelationalView ();
          // The target view is looked up across the whole file, so a relationship may point to any
          // view, including this one.
          RviewDef rrdef = pDefs.getRview (rviewName);
          if (rrdef == null) {
            String msg = MessageFormat.format (sResources.getString ("NoSuchRelationshipRview"),
                                               rviewName, propertyName, rview.getName ());
            pMessages.addElement (msg);
          }
          else {
            String subviewName = relationship.getSubview ();
            // Only direct subviews of the target view are searched; nested subviews are not in
            // this table.
            SubviewDef svdef = rrdef.getSubview (subviewName);
            if (svdef == null) {
              String msg = MessageFormat.format (sResources.getString ("NoSuchRelationshipSubview"),
                                                 rviewName + "." + subviewName, propertyName, rview.getName ());
              pMessages.addElement (msg);
            }
            else {
              // the relationship must pass as many arguments as the subview has parameters
              String[] rargs = relationship.getSubviewParameters ();
              // A null argument array or parameter array counts as zero.
              int numArgs = (rargs == null)? 0: rargs.length;
              SubviewParameter[] params = svdef.def.getParameters ();
              int numParams = (params == null)? 0: params.length;
              // For example, a subview declaring two parameters reached with one argument reports
              // the property, then 2 as the expected count and 1 as the given count.
              if (numArgs != numParams) {
                String msg = MessageFormat.format (sResources.getString ("SubviewArgumentNumberMismatch"),
                                                   rview.getName () + "." + propertyName, "" + numParams, "" + numArgs);
                pMessages.addElement (msg);
              }
            }
          }
        }
          
        RowmapSwitch rsw = rowmap.getSwitch ();
        if (rsw != null) {
          ColumnName swcol = rsw.getColumn ();
          String table = swcol.getTableVariable ();
          // The switch column, like the property columns, must use a declared table variable.
          if (rdef.getTable (table) == null) {
            String msg = MessageFormat.format (sResources.getString ("SwitchUndefinedTable"),
                                               table, rview.getName ());
            pMessages.addElement (msg);
          }

          SwitchCase[] swcases = rsw.getCases ();
          for (int j = 0; swcases != null && j < swcases.length; j++) {
            SwitchCase swcase = swcases[j];
            Class caseClass = swcase.getCaseClass ();
            // Each case class must be the bean class itself or a subtype of it. With bean class
            // Item, a case class SpecialItem extending Item passes and an unrelated class is
            // reported.
            if (rdef.beanClass != null && !rdef.beanClass.isAssignableFrom (caseClass)) {
              String msg = MessageFormat.format (sResources.getString ("SwitchCaseNotSubclass"),
                                                 caseClass.getName (), rview.getName (),
                                                 rdef.beanClass.getName ());
              pMessages.addElement (msg);
            }
          }
        }
      }

      // Subviews are visited through the definitions, and each is paired with the SubviewDef
      // recorded under its name.
      SubviewDefinition[] subviews = rview.getSubviewDefinitions ();
      for (int j = 0; subviews != null && j < subviews.length; j++) {
        SubviewDefinition subview = subviews[j];
        SubviewDef sdef = rdef.getSubview (subview.getName ());
        checkSubviewUndefined (pDefs, rview, rdef, rview.getName (),
                               subview, sdef, pMessages);
      }

      FunctionDefinition[] functions = rview.getFunctionDefinitions ();
      for (int j = 0; functions != null && j < functions.length; j++) {
        FunctionDefinition function = functions[j];
        FunctionDef fdef = rdef.getFunction (function.getName ());
        // Functions are checked the same way, each against its own parameter table only.
        checkFunctionUndefined (pDefs, rview, rdef, rview.getName (),
                                function, fdef, pMessages);
      }
    }

    // Each processor definition is checked against the RSProcessorDef registered under its name.
    ResultSetProcessorDefinition[] rsps = pDefs.file.getResultSetProcessorDefinitions ();
    for (int i = 0; rsps != null && i < rsps.length; i++) {
      ResultSetProcessorDefinition rsp = rsps[i];
      RSProcessorDef rdef = pDefs.getRSProcessor (rsp.getName ());
      // Without a bean class the property and switch checks for this processor are skipped.
      if (rdef.beanClass != null) {
        ResultSetProperty[] properties = rsp.getProperties ();
        for (int j = 0; properties != null && j < properties.length; j++) {
          ResultSetProperty property = properties[j];
          // Null entries in the property array are passed over.
          if (property != null) {
            String propertyName = property.getProperty ();
            PropertyDescriptor pd = rdef.getProperty (propertyName);
            if (pd == null) {
              String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorPropertyNotFound"),
                                                 rdef.beanClass.getName () + "." + propertyName, 
                                                 rsp.getName ());
              pMessages.addElement (msg);
            }
            else if (pd.getWriteMethod () == null) {
              String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorPropertyNotWritable"),
                                                 rdef.beanClass.getName () + "." + propertyName, 
                                                 rsp.getName ());
              pMessages.addElement (msg);
            }
          }
        }

        ResultSetSwitch rsw = rsp.getSwitch ();
        if (rsw != null) {
          String swprop = rsw.getProperty ();
          // The switch property must exist on the bean class; its accessors are not checked.
          if (rdef.getProperty (swprop) == null) {
            String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorSwitchUndefinedProperty"),
                                               swprop, rsp.getName ());
            pMessages.addElement (msg);
          }

          SwitchCase[] swcases = rsw.getCases ();
          for (int j = 0; swcases != null && j < swcases.length; j++) {
            SwitchCase swcase = swcases[j];
            Class caseClass = swcase.getCaseClass ();
            // The same subtype rule applies as for rowmap switch cases.
            if (!rdef.beanClass.isAssignableFrom (caseClass)) {
              String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorSwitchCaseNotSubclass"),
                                                 caseClass.getName (), rsp.getName (),
                                                 rdef.beanClass.getName ());
              pMessages.addElement (msg);
            }
          }
        }
      }
    }
  }

  /**
   * Checks each rowmap join: both sides must list the same number of columns, every column on one
   * side must use one table variable, and that variable must be declared in the view.
   */
  void checkJoins (Defs pDefs, RelationalViewDefinition pRview, RviewDef pRdef, RowmapDefinition pRowmap,
                   Vector pMessages) {
    RowmapJoin[] joins = pRowmap.getJoins ();
    for (int i = 0; joins != null && i < joins.length; i++) {
      RowmapJoin join = joins[i];
      ColumnName[] left = join.getLeftColumns ();
      ColumnName[] right = join.getRightColumns ();

      // On a count mismatch only that message is added and the side checks are skipped. The join
      // is identified by its zero-based position, so the third join is reported as 2.
      if (left.length != right.length) {
        String msg = MessageFormat.format (sResources.getString ("JoinColumnCountMismatch"),
                                           "" + i, pRview.getName ());
        pMessages.addElement (msg);
      }
      else {
        if (left.length > 0) {
          // The first column sets the table that every other column on this side must use; for
          // columns a.x, a.y, b.z the loop stops at b.z and one inconsistency message is added.
          String table = left[0].getTableVariable ();
          boolean notSame = false;
          for (int j = 0; j < left.length; j++) {
            if (!left[j].getTableVariable ().equals (table)) {
              notSame = true;
              break;
            }
          }
          if (notSame) {
            String msg = MessageFormat.format (sResources.getString ("JoinInconsistentTableLeft"),
                                               "" + i, pRview.getName ());
            pMessages.addElement (msg);
          }
          // Only the first column's variable is checked for being declared; when the columns are
          // inconsistent, the others are covered by the message above.
          if (pRdef.getTable (table) == null) {
            String msg = MessageFormat.format (sResources.getString ("JoinUndefinedTableLeft"),
                                               "" + i, pRview.getName (), table);
            pMessages.addElement (msg);
          }
        }

        // The right side gets the same checks on its own, with its own message keys.
        if (right.length > 0) {
          String table = right[0].getTableVariable ();
          boolean notSame = false;
          for (int j = 0; j < right.length; j++) {
            if (!right[j].getTableVariable ().equals (table)) {
              notSame = true;
              break;
            }
          }
          if (notSame) {
            String msg = MessageFormat.format (sResources.getString ("JoinInconsistentTableRight"),
                                               "" + i, pRview.getName ());
            pMessages.addElement (msg);
          }
          if (pRdef.getTable (table) == null) {
            String msg = MessageFormat.format (sResources.getString ("JoinUndefinedTableRight"),
                                               "" + i, pRview.getName (), table);
            pMessages.addElement (msg);
          }
        }
      }
    }
  }

  /**
   * Checks one subview and then, recursively, its children. Constraint properties are checked
   * against the view's bean properties, constraint parameters against the subview's full parameter
   * table, and the WHERE and ORDER BY text through checkSql.
   */
  void checkSubviewUndefined (Defs pDefs, RelationalViewDefinition pRview, RviewDef pRdef,
                              String pRviewName, SubviewDefinition pSubview, SubviewDef pSdef,
                              Vector pMessages) {
    SubviewConstraint[] constraints = pSubview.getConstraints ();
    for (int i = 0; constraints != null && i < constraints.length; i++) {
      SubviewConstraint constraint = constraints[i];
      String property = constraint.getProperty ();
      // Constraint properties always resolve against the enclosing view's bean class, whatever the
      // nesting depth.
      PropertyDescriptor pd = pRdef.getProperty (property);
      if (pd == null) {
        String msg = MessageFormat.format (sResources.getString ("ConstraintPropertyUndefined"),
                                           pRviewName + "." + pSubview.getName (),
                                           property);
        pMessages.addElement (msg);
      }
      String param = constraint.getParameter ();
      // The full table lets a constraint use a parameter declared on any enclosing subview.
      Class paramClass = pSdef.getFullParam (param);
      if (paramClass == null) {
        String msg = MessageFormat.format (sResources.getString ("ConstraintParameterUndefined"),
                                           pRviewName + "." + pSubview.getName (),
                                           param);
        pMessages.addElement (msg);
      }
    }

    // WHERE and ORDER BY are parsed separately, each with its own message keys, so each error says
    // which clause it came from.
    checkSql (pDefs, pRdef, pSdef.getFullParams (),
              pSubview.getWhere (), "subview " + pRviewName + "." + pSubview.getName (),
              "CantParseWhere", "NoSuchRviewInWhere", "NoSuchPropertyInWhere",
              "NoSuchParameterInWhere", pMessages);
    checkSql (pDefs, pRdef, pSdef.getFullParams (),
              pSubview.getOrderBy (), "subview " + pRviewName + "." + pSubview.getName (),
              "CantParseOrderBy", "NoSuchRviewInOrderBy", "NoSuchPropertyInOrderBy",
              "NoSuchParameterInOrderBy", pMessages);

    SubviewDefinition[] subviews = pSubview.getSubviews ();
    for (int i = 0; subviews != null && i < subviews.length; i++) {
      SubviewDefinition subview = subviews[i];
      // Child definitions are taken from this subview's own table, in the same way formSubviewDefs
      // registered them.
      SubviewDef sdef = pSdef.getSubview (subview.getName ());
      checkSubviewUndefined (pDefs, pRview, pRdef, pRviewName + "." + subview.getName (),
                             subview, sdef, pMessages);
    }
  }

  /**
   * A function's SQL is checked against only its own parameters; there is no inheritance as with
   * subviews.
   */
  void checkFunctionUndefined (Defs pDefs, RelationalViewDefinition pRview, RviewDef pRdef,
                               String pRviewName, FunctionDefinition pFunction, FunctionDef pSdef,
                               Vector pMessages) {
    checkSql (pDefs, pRdef, pSdef.getParams (),
              pFunction.getSql (), "function " + pRviewName + "." + pFunction.getName (),
              "CantParseFunctionSql", "NoSuchRviewInFunctionSql", "NoSuchPropertyInFunctionSql",
              "NoSuchParameterInFunctionSql", pMessages);
  }

  /**
   * Parses extended SQL and checks each substitution it contains. Column references must name a
   * known view and a property of it, columns() and tables() references only need the view, named
   * parameters must be in pParams, and numeric parameters must be below its size. The message keys
   * are passed in so subview clauses and function SQL share this code.
   */
  void checkSql (Defs pDefs, RviewDef pRdef, Dictionary pParams,
                 String pSql, String pElementName, String pCantParseMessage,
                 String pNoSuchRviewMessage, String pNoSuchPropertyMessage,
                 String pNoSuchParameterMessage, Vector pMessages) {
    // A missing clause is not an error.
    if (pSql == null)
      return;

    // The parser reads a byte stream; this fills one byte per character, taking the low eight bits
    // of each char.
    byte[] buf = new byte[pSql.length ()];
    pSql.getBytes (0, buf.length, buf, 0);
    ByteArrayInputStream bin = new ByteArrayInputStream (buf);
    ExtendedSqlParser parser = new ExtendedSqlParser (bin);
    try {
      // A parse error throws before any substitution is examined, so an unparsable clause yields
      // one message and no reference checks.
      ParsedStatement stmt = parser.ParsedStatement ();
      for (int i = 0; i < stmt.getSubstitutionCount (); i++) {
        SqlSubstitution sqlSub = stmt.getSubstitution (i);
        if (sqlSub instanceof ColumnSubstitution) {
          ColumnSubstitution sub = (ColumnSubstitution) sqlSub;
          String rviewName = sub.getRelationalViewName ();
          String propertyName = sub.getPropertyName ();
          RviewDef rdef = pRdef;
          // A null view name or this means the view that owns the SQL; any other name is looked up
          // among all views of the file.
          if (rviewName != null && !rviewName.equals ("this"))
            rdef = pDefs.getRview (rviewName);
          if (rdef == null) {
            // The last argument rebuilds the reference as written for the message, for example
            // :orders.total.
            String msg = MessageFormat.format (sResources.getString (pNoSuchRviewMessage),
                                               pElementName, rviewName,
                                               ":" + rviewName + "." + propertyName);
            pMessages.addElement (msg);
          }
          else if (rdef.getProperty (propertyName) == null) {
            String msg = MessageFormat.format (sResources.getString (pNoSuchPropertyMessage),
                                               pElementName, propertyName,
                                               ":" + rviewName + "." + propertyName);
            pMessages.addElement (msg);
          }
        }
        else if (sqlSub instanceof ColumnsSubstitution) {
          ColumnsSubstitution sub = (ColumnsSubstitution) sqlSub;
          String rviewName = sub.getRelationalViewName ();
          RviewDef rdef = pRdef;
          if (rviewName != null && !rviewName.equals ("this"))
            rdef = pDefs.getRview (rviewName);
          if (rdef == null) {
            String msg = MessageFormat.format (sResources.getString (pNoSuchRviewMessage),
                                               pElementName, rviewName,
                                               ":" + rviewName + ".columns()");
            pMessages.addElement (msg);
          }
        }
        else if (sqlSub instanceof TablesSubstitution) {
          TablesSubstitution sub = (TablesSubstitution) sqlSub;
          String rviewName = sub.getRelationalViewName ();
          RviewDef rdef = pRdef;
          if (rviewName != null && !rviewName.equals ("this"))
            rdef = pDefs.getRview (rviewName);
          if (rdef == null) {
            String msg = MessageFormat.format (sResources.getString (pNoSuchRviewMessage),
                                               pElementName, rviewName,
                                               ":" + rviewName + ".tables()");
            pMessages.addElement (msg);
          }
        }
        else if (sqlSub instanceof NamedParameterSubstitution) {
          NamedParameterSubstitution sub = (NamedParameterSubstitution) sqlSub;
          String paramName = sub.getParameterName ();
          if (pParams.get (paramName) == null) {
            String msg = MessageFormat.format (sResources.getString (pNoSuchParameterMessage),
                                               pElementName, paramName, ":" + paramName);
            pMessages.addElement (msg);
          }
        }
        else if (sqlSub instanceof NumericParameterSubstitution) {
          NumericParameterSubstitution sub = (NumericParameterSubstitution) sqlSub;
          int paramIndex = sub.getParameterIndex ();
          // Indexes are zero-based against the number of parameters: with two parameters, :0 and
          // :1 pass and :2 is reported. Only the count is compared, not the names.
          if (paramIndex >= pParams.size ()) {
            String msg = MessageFormat.format (sResources.getString (pNoSuchParameterMessage),
                                               pElementName, "" + paramIndex, ":" + paramIndex);
            pMessages.addElement (msg);
          }
        }
      }
    }
    catch (ParseException exc) {
      // The exception text is appended after the formatted message.
      String msg = MessageFormat.format (sResources.getString (pCantParseMessage), pElementName)
          + ":" + exc.toString ();
      pMessages.addElement (msg);
    }
  }

  /**
   * Determines the processor's bean class and records its property descriptors by name, as
   * formRelationalViewDefs does for rowmaps. If introspection fails, a message is added and the
   * table is left empty.
   */
  void formResultSetProcessorDefs (RSProcessorDef pDef, Vector pMessages) {
    ResultSetProcessorDefinition rsp = pDef.def;

    pDef.beanClass =
        rsp.getGenerateClass ()?
          DefinitionFileHandler.generateResultSetProcessorClass (rsp):
          rsp.getBeanClass ();

    try {
      BeanInfo bi = BeanUtils.getBeanInfo (pDef.beanClass);
      PropertyDescriptor[] pds = bi.getPropertyDescriptors ();
      for (int j = 0; pds != null && j < pds.length; j++) {
        PropertyDescriptor pd = pds[j];
        pDef.putProperty (pd.getName (), pd);
      }
    }
    catch (IntrospectionException exc) {
      String msg = MessageFormat.format (sResources.getString ("ResultSetProcessorClassCantIntrospect"),
                                         pDef.beanClass.getName (),
                                         rsp.getName ()) + ": " + exc;
      pMessages.addElement (msg);
    }
  }

  // ==========================================================================

  public static void main (String[] pArgs)
      throws RelationalViewException, IOException {
    // At least one file argument is required; otherwise usage goes to standard error and the
    // process exits with status 1.
    if (pArgs.length < 1) {
      printUsage ();
      System.exit (1);
    }

    DefinitionFile[] defs = new DefinitionFile[pArgs.length];

    for (int i = 0; i < pArgs.length; i++) {
      String fileName = pArgs[i];
      File file = new File (fileName);
      // Each file is checked before parsing, and the first unusable one ends the run with status
      // 1.
      if (!file.isFile () || !file.canRead ()) {
        String msg = MessageFormat.format (sResources.getString ("CantOpenDescriptionFile"),
                                           fileName);
        System.out.println (msg);
        System.exit (1);
      }

      try {
        // A case-insensitive .xml suffix selects the XML parser; any other name is read in the
        // plain definition format.
        if (fileName.toUpperCase ().endsWith (".XML"))
          defs[i] = DefinitionFileHandler.parseXMLDefinitionFile (file);
        else
          defs[i] = DefinitionFileHandler.parseDefinitionFile (file);
      }
      catch (RelationalViewException exc) {
        // The failing file is named on standard output and the exception is rethrown, ending main
        // without verifying the rest.
        String msg = MessageFormat.format (sResources.getString ("CantParseDescriptionFile"),
                                           fileName);
        System.out.println (msg);
        throw exc;
      }
      catch (IOException exc) {
        String msg = MessageFormat.format (sResources.getString ("CantParseDescriptionFile"),
                                           fileName);
        System.out.println (msg);
        throw exc;
      }
    }

    // All files are merged first, so references between files resolve in one verification.
    DefinitionFile def = DefinitionFileHandler.combineDefinitionFiles (defs);
    String[] msgs = verifyDefinitionFile (def);

    if (msgs != null && msgs.length > 0) {
      // Errors are numbered from 1 and the exit status is 1 when any exist; otherwise the status
      // is 0 and there is no output.
      for (int i = 0; i < msgs.length; i++)
        System.out.println ("error " + (i+1) + ": " + msgs[i]);
      System.exit (1);
    }
    else
      System.exit (0);
  }

  /**
   * Prints usage to standard error.
   */
  static void printUsage () {
    System.err.println ("usage: java atg.rview.DefinitionFileVerifier <rview file1> <rview file2> ...");
    System.err.println ("  A list of errors will be printed.  If there are");
    System.err.println ("  no errors, there will be no output.");
  }
}
