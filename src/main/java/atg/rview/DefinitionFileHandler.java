/*
 * Converts relational-view definition files between their text grammar, XML form and in-memory
 * DefinitionFile trees, and supplies helpers for building view beans. Text input goes through
 * RelationalViewParser, and XML input goes through a SAX reader feeding XMLTreeParser with an
 * RviewTagProcessor. Both paths turn parser failures into RelationalViewException, using a message
 * key looked up in the resource bundle shared by the class. printDefinitionFile walks a tree and
 * writes it back in the text grammar, handing nested pieces to printSubview and printFunction and
 * escaping names and strings through the *ToText helpers; printXMLDefinitionFile formats the same
 * tree as XML instead. combineDefinitionFiles merges several trees, and the two generate*Class
 * methods build bean classes whose property types come from convertJDBCTypeToClass.
 */
package atg.rview;

import atg.beanmaker.BeanToClassFile;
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
import atg.rview.rviewparser.ParseException;
import atg.rview.rviewparser.RelationalViewParser;
import atg.service.dynamo.LangLicense;
import atg.xml.ParsedTag;
import atg.xml.TagProcessor;
import atg.xml.XMLFileEntityResolver;
import atg.xml.XMLTreeParser;
import atg.xml.XMLTreePrinter;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.XMLToolsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 *  This class provides utility methods for handling Definition Files.
 *
 *  @beaninfo
 *     description: This class provides utility methods for handling Definition
 *                  Files.
 **/

public class DefinitionFileHandler {

  //-------------------------------------
  // class version string
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/DefinitionFileHandler.java#2 $$Change: 878943 $";


    /**
     * Class object for byte[], obtained from an empty array instance; convertJDBCTypeToClass
     * returns it for BINARY, BLOB, LONGVARBINARY and VARBINARY.
     */
    static Class sByteArrayClass = (new byte[0]).getClass();

  //-------------------------------------
  // resources
    final static String MY_RESOURCE_NAME =
        "atg.rview.RelationalViewResources";
    /**
     * Loaded once when the class initializes, using the licensed default locale; every error
     * message in this class is looked up from it by key through ResourceUtils.
     */
    static ResourceBundle sResources = 
        ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());


  //-------------------------------------
  // method: parseDefinitionFile

  /**
   * Parses a definition file, and returns a DefinitionFile object
   * representing the result.
   *
   * @exception atg.rview.RelationalViewException
   *    is thrown if there is an error in the definition
   *    file.
   */
  public static DefinitionFile parseDefinitionFile(InputStream pIn)
    throws RelationalViewException
  {
    // Uses the default message key; package callers can pass a different key to the two-argument
    // overload.
    return parseDefinitionFile(pIn, "CantParseDescriptionFile");
  }

  /**
   * Parses a definition file, and returns a DefinitionFile object
   * representing the result.
   *
   * @exception atg.rview.RelationalViewException
   *    is thrown if there is an error in the definition
   *    file.
   */
  static DefinitionFile parseDefinitionFile(InputStream pIn,
                                            String pErrorMessageResource)
    throws RelationalViewException
  {
    try {
      // The parser reads from pIn but this method never closes it, so the stream stays owned by
      // the caller.
      RelationalViewParser parser = new RelationalViewParser(pIn);
      // DefinitionFile() is the grammar's start rule and returns the whole parsed tree in one
      // call.
      return parser.DefinitionFile();
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      // An ArrayIndexOutOfBoundsException from the parser is reported
      // as a RelationalViewException instead of being passed on.
      throw new RelationalViewException(ResourceUtils.getUserMsgResource("CantRunWith117JIT", MY_RESOURCE_NAME,
                                                                     sResources, new String[0])+ ": " + exc);
    }
    catch (ParseException exc) {
      // The resource text gets one empty-string argument, and the ParseException's own text
      // follows after ": ", so the cause stays visible in the wrapped message.
      throw new RelationalViewException(ResourceUtils.getUserMsgResource(
          pErrorMessageResource, MY_RESOURCE_NAME, sResources, new String[] { "" }) + ": " + exc);
    }
  }

  /**
   * Parses a definition file, and returns a DefinitionFile object
   * representing the result.
   *
   * @exception atg.rview.RelationalViewException
   *    is thrown if there is an error in the definition
   *    file.
   * @exception java.io.IOException
   *    is thrown if there is an error opening the file.
   */
  public static DefinitionFile parseDefinitionFile(File pFile)
    throws RelationalViewException, IOException
  {
    // Starts as null so the finally block can tell whether the open succeeded; if the
    // FileInputStream constructor throws, its IOException propagates and there is nothing to
    // close.
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(pFile);
      return parseDefinitionFile(fin);
    }
    finally {
      // Failures on close are swallowed so they never replace the parsed result or an exception
      // already thrown by parsing.
      try {
        if (fin != null) {
          fin.close();
        }
      }
      catch (IOException exc) {
        // do nothing
      }
    }
  } // parseDefinitionFile

  /**
   * XML counterpart of the two-argument parseDefinitionFile, with the same message-key scheme; the
   * stream is left open for the caller.
   */
  static DefinitionFile parseXMLDefinitionFile(InputStream pIn,
                                            String pErrorMessageResource)
    throws RelationalViewException
  {
    // The tree parser drives SAX events from the reader into the tag processor, which builds the
    // definition objects element by element.
    XMLTreeParser treeparser = new XMLTreeParser();
    TagProcessor processor = new RviewTagProcessor();
    XMLToolsFactory factory = DefaultXMLToolsFactory.getInstance();
    XMLReader reader = factory.createXMLReader();
    // The printed XML names its DTD as a dynamosystemresource: id; this resolves it from the class path.
    reader.setEntityResolver(new XMLFileEntityResolver());
    
    try {
      // The cast needs the processor to produce a DefinitionFile for the root element; any other
      // result fails with ClassCastException, which is not wrapped.
      DefinitionFile ret 
        = (DefinitionFile) treeparser.parse(reader, pIn, processor);
      return ret;
    }
    catch (SAXException exc) {
      // SAX and I/O failures get the same localized message, with the underlying exception text
      // appended after ": ".
      throw new RelationalViewException(ResourceUtils.getUserMsgResource(
          pErrorMessageResource, MY_RESOURCE_NAME, sResources, new String[] { "" }) + ": " + exc);
    }
    catch (IOException exc) {
      throw new RelationalViewException(ResourceUtils.getUserMsgResource(
          pErrorMessageResource, MY_RESOURCE_NAME, sResources, new String[] { "" }) + ": " + exc);
    }
  }

  public static DefinitionFile parseXMLDefinitionFile(InputStream pIn)
    throws RelationalViewException, IOException
  {
    // Uses the same default message key as the text parser.
    return parseXMLDefinitionFile(pIn, "CantParseDescriptionFile");
  }

  public static DefinitionFile parseXMLDefinitionFile(File pFile)
    throws RelationalViewException, IOException
  {
    // Same open-and-close pattern as the File overload of parseDefinitionFile: close errors are
    // ignored, and open errors propagate as IOException.
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(pFile);
      return parseXMLDefinitionFile(fin);
    }
    finally {
      try {
        if (fin != null) {
          fin.close();
        }
      }
      catch (IOException exc) {
        // do nothing
      }
    }
  } // parseXMLDefinitionFile


  //-------------------------------------
  /**
   * Combines the relational views and resultset processors described
   * by several DefinitionFile objects into a single DefinitionFile
   * object.
   *
   * @param pFiles the DefinitionFile objects to be combined.
   * @return the combined DefinitionFile object.
   **/
  public static DefinitionFile combineDefinitionFiles(DefinitionFile[] pFiles)
  {
    // Each array kind uses two passes: the first sums lengths to size the merged array, the second
    // copies. A null array counts as zero; for example, files holding 2, null and 3 views give
    // totalLen 5, filled at positions 0-1 and 2-4. A null entry in pFiles fails with
    // NullPointerException.
    int totalLen = 0;
    
    for (int i = 0; i < pFiles.length; i++) {
      DefinitionFile df = pFiles[i];
      
      RelationalViewDefinition[] def = df.getRelationalViewDefinitions();
      int len = def == null ? 0 : def.length;
      
      totalLen += len;
    } // for loop

    RelationalViewDefinition[] rviewDefs = new RelationalViewDefinition[totalLen];
    int pos = 0;

    for (int i = 0; i < pFiles.length; i++) {
      DefinitionFile df = pFiles[i];
      RelationalViewDefinition[] def = df.getRelationalViewDefinitions();
      int len = def == null ? 0 : def.length;
      
      if (len > 0) {
        // System.arraycopy copies references, so the merged file shares its definition objects
        // with the input files.
        System.arraycopy(def, 0, rviewDefs, pos, len);
      }

      pos += len;
    } // for loop

    // Reset and repeat the same size-then-copy passes for the resultset processor definitions.
    totalLen = 0;
    
    for (int i = 0; i < pFiles.length; i++) {
      DefinitionFile df = pFiles[i];
      
      ResultSetProcessorDefinition[] def = df.getResultSetProcessorDefinitions();
      int len = def == null ? 0 : def.length;
      
      totalLen += len;
    } // for loop

    ResultSetProcessorDefinition[] rsDefs = new ResultSetProcessorDefinition[totalLen];
    pos = 0;

    for (int i = 0; i < pFiles.length; i++) {
      DefinitionFile df = pFiles[i];
      ResultSetProcessorDefinition[] def = df.getResultSetProcessorDefinitions();
      int len = def == null ? 0 : def.length;
      
      if (len > 0) {
        System.arraycopy(def, 0, rsDefs, pos, len);
      }

      pos += len;
    } // for loop

    // Input order is kept: every definition from pFiles[0] comes before those of pFiles[1], and so
    // on; no duplicate names are detected or removed.
    return new DefinitionFile(rviewDefs, rsDefs);
  } // combineDefinitionFiles

  
  //-------------------------------------
  public static void printXMLDefinitionFile(DefinitionFile pFile, PrintStream pOut)
  {
    // ParsedTagFormatter turns the object tree into a tag tree, which XMLTreePrinter writes with
    // the DTD id that parseXMLDefinitionFile resolves when reading.
    ParsedTag tag = ParsedTagFormatter.format(pFile);
    XMLTreePrinter.printFile(tag,
                             2, 
                             null, 
                             "dynamosystemresource:/atg/rview/DefinitionFile.dtd", 
                             pOut);
  }


  //-------------------------------------
  // method: printDefinitionFile

  public static void printDefinitionFile(DefinitionFile pFile, PrintStream pOut)
  {
    // Each view prints as a header, an optional rowmap block, its subviews and its functions, then
    // a closing brace and a blank line; null arrays are skipped by the loop conditions.
    RelationalViewDefinition[] rviews = pFile.getRelationalViewDefinitions();
    for (int i = 0; rviews != null && i < rviews.length; i++) {
      RelationalViewDefinition rview = rviews[i];

      pOut.println("relationalview " + identifierToText(rview.getName()) + " {");
      
      // print the rowmap
      RowmapDefinition rowmap = rview.getRowmapDefinition();
      // The rowmap is optional; without one, only the subviews and functions of the view are
      // printed.
      if (rowmap != null) {
        pOut.println("  rowmap = {");

        // print the table descriptions
        RowmapTable[] tables = rowmap.getTables();
        for (int j = 0; tables != null && j < tables.length; j++) {
          RowmapTable table = tables[j];

          // Each table prints as "table var = name;", binding the table variable that column
          // references use below.
          pOut.println("    table " + identifierToText(table.getVariable()) + " = "
                       + identifierToText(table.getTable()) + ";");
        } // for loop
        
        // print the join descriptions
        RowmapJoin[] joins = rowmap.getJoins();
        for (int j = 0; joins != null && j < joins.length; j++) {
          RowmapJoin join = joins[j];
          
          // A join prints its left and right column lists, comma-separated, for example "join
          // a.id,a.ver = b.id,b.ver;".
          pOut.print("    join ");

          // print left columns
          ColumnName[] cols = join.getLeftColumns();
          for (int k = 0; cols != null && k < cols.length; k++) {
            ColumnName col = cols[k];

            if (k > 0) {
              pOut.print(",");
            }
            pOut.print(identifierToText(col.getTableVariable()) + "." +
                       identifierToText(col.getColumn()));
          } // for loop
          pOut.print(" = ");
          
          // print right columns
          cols = join.getRightColumns();
          for (int k = 0; cols != null && k < cols.length; k++) {
            ColumnName col = cols[k];

            if (k > 0) {
              pOut.print(",");
            }
            pOut.print(identifierToText(col.getTableVariable()) + "." +
                       identifierToText(col.getColumn()));
          } // for loop

          // join type switch
          switch (join.getJoinType()) {
            // Outer joins add a jointype clause before the semicolon.
            case 2: // left outer join
              pOut.println(" jointype = leftouter;");
              break;
            case 3: // right outer join
              pOut.println(" jointype = rightouter;");
              break;
            case 4: // full outer join
              pOut.println(" jointype = fullouter;");
              break;
            // Inner join carries no jointype clause, only the terminating semicolon.
            case 1: // inner join
              pOut.println(";");
              break;
          } // endjoin type switch
        } // for loop

          // print the class description
        if (rowmap.getGenerateClass()) {
          pOut.println("    generate class {");
        } else {
          // The bean class appears by its fully qualified name, passed through identifierToText.
          pOut.println("    class " + identifierToText(rowmap.getBeanClass().getName()) + " {");
        }

        // print the property descriptions
        RowmapProperty[] properties = rowmap.getProperties();
        // Each property prints as "[unique ]name = TYPE var.column", optionally followed by an
        // allow clause and always ending with a semicolon.
        for (int j = 0; properties != null && j < properties.length; j++) {
          RowmapProperty property = properties[j];

          pOut.print("      ");
          if (property.getUnique()) {
            pOut.print("unique ");
          }
          pOut.print(identifierToText(property.getProperty()) + " = " +
                     jdbcTypeToText(property.getJdbcType()) + " " +
                     identifierToText(property.getColumn().getTableVariable()) + "." +
                     identifierToText(property.getColumn().getColumn()));

          // if some permissions are turned off, print the allow
          // clause
          if ((!property.getInsertAllowed() ||
               property.getInsertSql() != null) ||
              (!property.getUpdateAllowed() ||
               property.getUpdateSql() != null) ||
              !property.getSelectAllowed()) {

            // Reached only when some permission differs from the default (insert or update
            // disallowed or given custom SQL, or select disallowed); the clause then lists the
            // operations still in effect. Example: insert allowed without SQL, update disallowed,
            // select allowed prints " allow(insert,select)".
            pOut.print(" allow(");

            // Tracks whether a comma separator is needed before the next listed operation.
            boolean first = true;

            // print the insert clause
            if (property.getInsertAllowed() ||
                property.getInsertSql() != null) {

              if (! first) {
                pOut.print(",");
              }
              // Insert is listed when allowed or when it has custom SQL, so a custom statement is
              // always printed along with its keyword.
              pOut.print("insert");
              if (property.getInsertSql() != null) {
                pOut.print(" sql=\"" + stringToText(property.getInsertSql()) + "\"");
              }

              first = false;
            }

            // print the update clause
            if (property.getUpdateAllowed() ||
                property.getUpdateSql() != null) {

              if (! first) {
                pOut.print(",");
              }
              pOut.print("update");
              if (property.getUpdateSql() != null) {
                pOut.print(" sql=\"" + stringToText(property.getUpdateSql()) + "\"");
              }

              first = false;
            }

            // print the select clause
            if (property.getSelectAllowed()) {

              if (! first) {
                pOut.print(",");
              }
              pOut.print("select");
              first = false;
            }

            pOut.print(")");

          } // end allow(..) clause

          pOut.println(";");

        } // for loop

        // print the relationship descriptions
        RowmapRelationship[] relationships = rowmap.getRelationships();
        // Each relationship prints as "prop = relationalview View.subview (params)", with an
        // optional cascade clause after it.
        for (int j = 0; relationships != null && j < relationships.length; j++) {
          RowmapRelationship relationship = relationships[j];

          pOut.print("      " + identifierToText(relationship.getProperty()) + " = relationalview " +
                     identifierToText(relationship.getRelationalView()) + "." +
                     identifierToText(relationship.getSubview()) + " (");

          String[] params = relationship.getSubviewParameters();
          for (int k = 0; params != null && k < params.length; k++) {
            if (k > 0) {
              pOut.print(", ");
            }
            // Subview parameter names are printed as they are, without identifierToText.
            pOut.print(params[k]);
          } // for loop

          pOut.print(")");

          // if necessary, print the cascade clause
          if (relationship.getCascadesDelete() || relationship.getCascadesSelect()) {
            // Printed only when at least one flag is set; with both set it reads " cascade
            // (delete, select)".
            pOut.print(" cascade (");

            boolean first = true;
            if (relationship.getCascadesDelete()) {
              if (! first) {
                pOut.print(", ");
              }
              pOut.print("delete");
              first = false;
            }

            if (relationship.getCascadesSelect()) {
              if (! first) {
                pOut.print(", ");
              }
              pOut.print("select");
              first = false;
            }

            pOut.print(")");
          } // end cascade(..) clause

          pOut.println(";");
        } // for loop

        // print the rowmap switch description
        RowmapSwitch rswitch = rowmap.getSwitch();
        // A rowmap switch names the discriminating column, optionally marked readonly, and gives
        // one case line per value-to-class mapping.
        if (rswitch != null) {
          pOut.println();

          ColumnName rscol = rswitch.getColumn();
          pOut.println("      switch " +
                       (rswitch.getReadOnly() ? "readonly " : "") +
                       "(" + identifierToText(rscol.getTableVariable()) + "." +
                       identifierToText(rscol.getColumn()) + ") {");

          // print the cases
          SwitchCase[] scases = rswitch.getCases();
          for (int j = 0; scases != null && j < scases.length; j++) {
            SwitchCase scase = scases[j];

            // Case values are quoted and escaped with stringToText, and case classes are printed
            // by their full names.
            pOut.println("        case \"" + stringToText(scase.getCaseValue()) + "\" " +
                         identifierToText(scase.getCaseClass().getName()) + ":");
          } // for loop

          pOut.println("      }");
        } // if (rswitch != null)

        // done with rowmap
        pOut.println("    }");
        pOut.println("  }");

      } // if (rowmap != null)

      // print the subview descriptions
      SubviewDefinition[] subviews = rview.getSubviewDefinitions();
      // Subviews start at indent 0, each preceded by a blank line; printSubview handles nesting.
      for (int j = 0; subviews != null && j < subviews.length; j++) {
        SubviewDefinition subview = subviews[j];

        pOut.println();
        printSubview(subview, pOut, 0);
      } // for loop

      // print the function descriptions
      FunctionDefinition[] functions = rview.getFunctionDefinitions();
      for (int j = 0; functions != null && j < functions.length; j++) {
        FunctionDefinition function = functions[j];

        pOut.println();
        printFunction(function, pOut);
      } // for loop
      
      // done with relational view
      pOut.println("}");
      pOut.println();
    } // for loop

    // print the resultsetprocessor descriptions
    ResultSetProcessorDefinition[] rsps = pFile.getResultSetProcessorDefinitions();
    // Resultset processors are printed after all relational views, each with its class block and
    // an optional switch.
    for (int i = 0; rsps != null && i < rsps.length; i++) {
      ResultSetProcessorDefinition rsp = rsps[i];

      pOut.println("resultsetprocessor " + identifierToText(rsp.getName()) + " {");

      if (rsp.getGenerateClass()) {
        pOut.println("  generate class {");
      } else {
        pOut.println("  class " + identifierToText(rsp.getBeanClass().getName()) + " {");
      }

      // print the columns
      ResultSetProperty[] properties = rsp.getProperties();
      for (int j = 0; properties != null && j < properties.length; j++) {
        ResultSetProperty property = properties[j];

        // A null entry in the properties array is printed as "skipcolumn;".
        if (property == null) {
          // skip column
          pOut.println("    skipcolumn;");
        } else {
          pOut.println("    " + identifierToText(property.getProperty()) + " = " +
                       jdbcTypeToText(property.getJdbcType()) + ";");
        }
      } // for columns

      pOut.println("  }");
      
      // print the switch
      ResultSetSwitch rss = rsp.getSwitch();
      if (rss != null) {
        pOut.println();
        // The resultset switch is keyed by a property name, unlike the rowmap switch, which is
        // keyed by a table column.
        pOut.println("  switch (" + identifierToText(rss.getProperty()) + ") {");

        // print the cases
        SwitchCase[] scases = rss.getCases();
        for (int j = 0; scases != null && j < scases.length; j++) {
          SwitchCase scase = scases[j];

          pOut.println("    case \"" + stringToText(scase.getCaseValue()) + "\" " +
                       identifierToText(scase.getCaseClass().getName()) + ":");
        } // end for cases

        pOut.println("  }");
      } // endprint the switch

      // done with resultsetprocessor
      pOut.println("}");
      pOut.println();
    } // end for resultsetprocessors
  } // end method

  /**
   * Recursive; each nesting level adds 2 to pIndent. A top-level subview prints "  subview", its
   * child "    subview" and its grandchild "      subview".
   */
  static void printSubview(SubviewDefinition pSubview, PrintStream pOut, int pIndent)
  {
    // The subview name is printed without identifierToText, unlike the parameter names.
    pOut.print(spacesToText(pIndent) + "  subview " + pSubview.getName() + " (");

    // print the parameter specifications
    SubviewParameter[] params = pSubview.getParameters();
    for (int i = 0; params != null && i < params.length; i++) {
      SubviewParameter param = params[i];

      if (i > 0) {
        pOut.print(", ");
      }
      // Parameter types appear as short class names from classToText, for example "String" or
      // "Timestamp[]".
      pOut.print(classToText(param.getType()) + " " +
                 identifierToText(param.getParameter()));
    } // for loop

    pOut.println(") {");

    // print the where clause
    if (pSubview.getWhere() != null) {
      pOut.println(spacesToText(pIndent) + "    where = \"" +
                   stringToText(pSubview.getWhere()) + "\";");
    }

    // print the orderby clause
    if (pSubview.getOrderBy() != null) {
      pOut.println(spacesToText(pIndent) + "    orderby = \"" +
                   stringToText(pSubview.getOrderBy()) + "\";");
    }

    // print the distinct clause
    if (pSubview.getDistinctSpecified()) {
      // Printed only when distinct was explicitly specified, so an unspecified setting stays
      // absent from the text.
      pOut.println(spacesToText(pIndent) + "    distinct = " +
                   pSubview.getDistinct() + ";");
    }
    
    // print the constraints
    SubviewConstraint[] constraints = pSubview.getConstraints();
    if (constraints != null && constraints.length > 0) {
      // The constraints block is omitted when the array is null or empty.
      pOut.println(spacesToText(pIndent) + "    constraints = {");

      for (int i = 0; i < constraints.length; i++) {
        SubviewConstraint constraint = constraints[i];

        pOut.println(spacesToText(pIndent) + "      " +
                     identifierToText(constraint.getProperty()) + " = " +
                     identifierToText(constraint.getParameter()) + ";");
      } // end for loop

      pOut.println(spacesToText(pIndent) + "    }");
    } // end printing constraints

    // print the subview descriptions
    SubviewDefinition[] subviews = pSubview.getSubviews();
    for (int i = 0; subviews != null && i < subviews.length; i++) {
      SubviewDefinition subview = subviews[i];

      pOut.println();
      // Child subviews are printed recursively, two spaces deeper than their parent.
      printSubview(subview, pOut, pIndent + 2);
    }
    
    // end the subview
    pOut.println(spacesToText(pIndent) + "  }");
  } // end method printSubview


  static void printFunction(FunctionDefinition pFunction, PrintStream pOut)
  {
    // The function kind keyword comes from getQuery(): "query" when true, "update" otherwise.
    pOut.print("  " + (pFunction.getQuery() ? "query" : "update") +
               " function " + pFunction.getName() + " (");

    // print the parameter specifications
    FunctionParameter[] params = pFunction.getParameters();
    for (int i = 0; params != null && i < params.length; i++) {
      FunctionParameter param = params[i];
      
      if (i > 0) {
        pOut.print(", ");
      }
      pOut.print(classToText(param.getType()) + " " +
                 identifierToText(param.getParameter()));
    } // for loop

    pOut.println(") {");

    // print the useCallableStatement clause
    if (pFunction.getUseCallableStatement()) {
      pOut.println("    useCallableStatement;");
    }
    
    // print the sql
    // Escaped like the other strings, so quotes and backslashes in the SQL parse back.
    pOut.println("    sql = \"" + stringToText(pFunction.getSql()) + "\";");

    // print the return clause
    if (pFunction.getQuery() && pFunction.getReturn() != null) {
      // A return clause is printed only for query functions that have one; update functions never
      // print it.
      FunctionReturn fr = pFunction.getReturn();

      pOut.println();
      pOut.print("    return ");
      
      // print the return range
      FunctionReturnRange frr = fr.getReturnRange();
      // The range prints as "[low, high] ". low is a parameter name or a literal value and is
      // dereferenced without a null check; high may be absent, giving "[low] ", or unlimited,
      // giving "[low, ] ". Example: low 0 and high parameter max give "[0, max] ".
      if (frr != null) {
        pOut.print("[");

        FunctionReturnRangeElement low = frr.getLow();
        if (low.getParameterName() != null) {
          pOut.print(identifierToText(low.getParameterName()));
        } else {
          pOut.print(low.getValue());
        }

        FunctionReturnRangeElement high = frr.getHigh();
        if (high != null) {
          pOut.print(", ");
          if (! high.getUnlimited()) {
            if (high.getParameterName() != null) {
              pOut.print(identifierToText(high.getParameterName()));
            } else {
              pOut.print(high.getValue());
            }
          }
        }

        pOut.print("] ");
      } // endif frr != null

      // print the returned columns
      if (fr.getReturnsRowmap()) {
        // A rowmap return replaces the list of column types.
        pOut.print("rowmap");
      } else {
        Class[] types = fr.getReturnTypes();
        for (int i = 0; types != null && i < types.length; i++) {
          Class type = types[i];

          if (i > 0) {
            pOut.print(", ");
          }
          // Returned column types are comma-separated short names, for example "String, Integer".
          pOut.print(classToText(type));
        } // for loop
      } // endif returns rowmap?..else
      
      pOut.println(";");
    } // endif returns

    pOut.println("  }");
  } // end method printFunction

  static char[] hexDigits = new char[] { '0', '1', '2', '3',
                                         '4', '5', '6', '7',
                                         '8', '9', 'a', 'b',
                                         'c', 'd', 'e', 'f' };
  /**
   * Octal digits, indexed by 0-7 to build three-digit \ooo escapes in stringToText.
   */
  static char[] octalDigits = new char[] { '0', '1', '2', '3',
                                           '4', '5', '6', '7' };
  
  // identifierToText
  static String identifierToText(String pIdentifier)
  {
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < pIdentifier.length(); i++) {
      char ch = pIdentifier.charAt(i);
      int chint = (int) ch;

      if (chint < 32 || chint > 127) {
        int dig0 = chint / (16 * 16 * 16);
        chint %= (16 * 16 * 16);
        int dig1 = chint / (16 * 16);
        chint %= (16 * 16);
        int dig2 = chint / 16;
        chint %= 16;
        int dig3 = chint;

        buf.append('\\');
        buf.append('u');
        buf.append(hexDigits[dig0]);
        buf.append(hexDigits[dig1]);
        buf.append(hexDigits[dig2]);
        buf.append(hexDigits[dig3]);
      } else {
        buf.append(ch);
      }
    } // end for loop

    return buf.toString();
  } // end method identifierToText

  // stringToText
  static String stringToText(String pString)
  {
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < pString.length(); i++) {
      char ch = pString.charAt(i);
      int chint = (int) ch;

      if (chint < 256) {
        switch (ch) {
          case '\"':
            buf.append("\\\"");
            break;
          case '\b':
            buf.append("\\b");
            break;
          case '\t':
            buf.append("\\t");
            break;
          case '\n':
            buf.append("\\n");
            break;
          case '\r':
            buf.append("\\r");
            break;
          case '\\':
            buf.append("\\\\");
            break;
          default:
            if (chint < 32 || chint > 127) {
              // Input below 256 is at most 255, so dig0 is at most 3 and every digit indexes
              // octalDigits safely.
              int dig0 = chint / (8 * 8);
              chint %= (8 * 8);
              int dig1 = chint / 8;
              chint %= 8;
              int dig2 = chint;

              buf.append('\\');
              buf.append(octalDigits[dig0]);
              buf.append(octalDigits[dig1]);
              buf.append(octalDigits[dig2]);
            } else {
              buf.append(ch);
            }
            break;
        } // switch (ch)
      } else {
        int dig0 = chint / (16 * 16 * 16);
        chint %= (16 * 16 * 16);
        int dig1 = chint / (16 * 16);
        chint %= (16 * 16);
        int dig2 = chint / 16;
        chint %= 16;
        int dig3 = chint;

        buf.append('\\');
        buf.append('u');
        buf.append(hexDigits[dig0]);
        buf.append(hexDigits[dig1]);
        buf.append(hexDigits[dig2]);
        buf.append(hexDigits[dig3]);
      } // if (chint < 256)
    } // for loop

    return buf.toString();
  } // end method stringToText

  // jdbcTypeToText
  static String jdbcTypeToText(int pJdbcType)
  {
    // Types without a case, and Types.OTHER itself, both produce "OTHER", so the text cannot tell
    // them apart.
    switch (pJdbcType) {
      case Types.BIGINT:
        return "BIGINT";
      case Types.BINARY:
        return "BINARY";
      case Types.BIT:
        return "BIT";
      case Types.BLOB:
        return "BLOB";
      case Types.CHAR:
        return "CHAR";
      case Types.CLOB:
        return "CLOB";
      case Types.DATE:
        return "DATE";
      case Types.DECIMAL:
        return "DECIMAL";
      case Types.DOUBLE:
        return "DOUBLE";
      case Types.FLOAT:
        return "FLOAT";
      case Types.INTEGER:
        return "INTEGER";
      case Types.LONGVARBINARY:
        return "LONGVARBINARY";
      case Types.LONGVARCHAR:
        return "LONGVARCHAR";
      case Types.NUMERIC:
        return "NUMERIC";
      case Types.OTHER:
        return "OTHER";
      case Types.REAL:
        return "REAL";
      case Types.SMALLINT:
        return "SMALLINT";
      case Types.TIME:
        return "TIME";
      case Types.TIMESTAMP:
        return "TIMESTAMP";
      case Types.TINYINT:
        return "TINYINT";
      case Types.VARBINARY:
        return "VARBINARY";
      case Types.VARCHAR:
        return "VARCHAR";
      default:
        return "OTHER";
    }
  } // end method jdbcTypeToText

  // spacesToText
  static String spacesToText(int pNumSpaces)
  {
    // Zero or a negative count yields an empty string.
    StringBuffer buf = new StringBuffer();
    
    for (int i = 0; i < pNumSpaces; i++) {
      buf.append(' ');
    }

    return buf.toString();
  }

  // classToText
  static String classToText(Class pClass)
  {
    // Arrays recurse on their component type and add "[]", so int[][] becomes "int[][]". Other
    // classes drop their package, so java.sql.Date becomes "Date", while a nested class keeps its
    // "$" form such as "Outer$Inner".
    if (pClass.isArray()) {
      return classToText(pClass.getComponentType()) + "[]";
    } else {
      String ret = pClass.getName();
      int ix = ret.lastIndexOf('.');
      if (ix >= 0) {
        ret = ret.substring(ix + 1);
      }
      return ret;
    }
  } // end method classToText

  // convertJDBCTypeToClass
  static Class convertJDBCTypeToClass(int pJDBCType)
  {
    // Returns wrapper or reference classes: SMALLINT and TINYINT widen to Integer, FLOAT and
    // DOUBLE both map to Double, REAL maps to Float, and DATE, TIME and TIMESTAMP map to their
    // java.sql classes. Any other type code maps to Object.
    switch (pJDBCType) {
      case Types.BINARY:
        return sByteArrayClass;
      case Types.BIT:
        return Boolean.class;
      case Types.BLOB:
        return sByteArrayClass;
      case Types.BIGINT:
        return Long.class;
      case Types.CHAR:
        return String.class;
      case Types.CLOB:
        return String.class;
      case Types.DATE:
        return java.sql.Date.class;
      case Types.DECIMAL:
        return BigDecimal.class;
      case Types.DOUBLE:
        return Double.class;
      case Types.FLOAT:
        return Double.class;
      case Types.INTEGER:
        return Integer.class;
      case Types.LONGVARCHAR:
        return String.class;
      case Types.LONGVARBINARY:
        return sByteArrayClass;
      case Types.NUMERIC:
        return BigDecimal.class;
      case Types.REAL:
        return Float.class;
      case Types.SMALLINT:
        return Integer.class;
      case Types.TIME:
        return java.sql.Time.class;
      case Types.TIMESTAMP:
        return java.sql.Timestamp.class;
      case Types.TINYINT:
        return Integer.class;
      case Types.VARBINARY:
        return sByteArrayClass;
      case Types.VARCHAR:
        return String.class;
      default:
        return Object.class;
    }
  } // end method convertJDBCTypeToClass
  
  // generateRowmapClass
  static Class generateRowmapClass(RowmapDefinition pRowmap)
  {
    // Maps property names to their Java types, and relationships to RelationalView. Relationships
    // are added after properties, so a relationship sharing a property's name replaces that entry;
    // a null rowmap leaves the map empty.
    Dictionary d = new Hashtable();
    
    if (pRowmap != null) {
      // add the properties
      RowmapProperty[] properties = pRowmap.getProperties();
      for (int i = 0; properties != null && i < properties.length; i++) {
        RowmapProperty property = properties[i];

        if (property != null) {
          d.put(property.getProperty(),
                convertJDBCTypeToClass(property.getJdbcType()));
        }
      } // end for loop

      // add the relationships
      RowmapRelationship[] relationships = pRowmap.getRelationships();
      for (int i = 0; relationships != null && i < relationships.length; i++) {
        RowmapRelationship relationship = relationships[i];

        if (relationship != null) {
          d.put(relationship.getProperty(), RelationalView.class);
        }
      } // end for loop
    } // if (pRowmap != null)

    // A fresh generated class name and the property map are passed to BeanToClassFile, together
    // with Object.class and an empty Class array.
    return BeanToClassFile.beanToClass(BeanToClassFile.generateClassName(),
                                       Object.class, new Class[0], d);
  }

  // generateResultSetProcessorClass
  static Class generateResultSetProcessorClass(ResultSetProcessorDefinition pResultSet)
  {
    // Null properties entries, which stand for skipped columns, contribute nothing to the map.
    Dictionary d = new Hashtable();
    
    if (pResultSet != null) {
      // add the properties
      ResultSetProperty[] properties = pResultSet.getProperties();
      for (int i = 0; properties != null && i < properties.length; i++) {
        ResultSetProperty property = properties[i];

        if (property != null) {
          d.put(property.getProperty(),
                convertJDBCTypeToClass(property.getJdbcType()));
        }
      } // end for loop
    } // if (pResultSet != null)

    return BeanToClassFile.beanToClass(BeanToClassFile.generateClassName(),
                                       Object.class, new Class[0], d);
  }
  
  //-------------------------------------
  // method: verifyDefinitionFile

  public static String[] verifyDefinitionFile(DefinitionFile pFile) {
    // Returns the verifier's array unchanged.
    return DefinitionFileVerifier.verifyDefinitionFile(pFile);
  }


  //-------------------------------------------------------------------
  // THE MAIN METHOD


  public static void main(String[] pArgs) throws RelationalViewException {
    // Reads the text grammar from standard input and reprints it in this class's layout on
    // standard output; parse errors propagate as RelationalViewException.
    DefinitionFile df = parseDefinitionFile(System.in);
    printDefinitionFile(df, System.out);
  }

}
