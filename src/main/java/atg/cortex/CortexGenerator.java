/*
 * Reads a properties-file schema and writes Java source: one bean class per table entry and, if
 * the schema names one, a schema-manipulator class that lists them all. main loads the file into
 * nested dictionaries, then calls generateCortex, which walks the tables and passes each to
 * generateTable, and then generateSchemaManipulator. generateTable writes each file section by
 * section. generateProperty fills per-table vectors and a createCortex buffer, which the later
 * constructor, clone and toString writers read back, so properties must be generated first. Class
 * names collect across tables for the manipulator, so the manipulator must be written after all
 * tables. A missing or malformed schema entry raises a RuntimeException.
 */
package atg.cortex;

import atg.core.util.DictionaryFactory;
import atg.core.util.DictionarySplitter;
import atg.core.util.OrderedHashtable;
import atg.core.util.OrderedProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * <p>This class generates Java source for a set of cortex backed
 * beans based on a file listing their properties.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/cortex/CortexGenerator.java#2 $$Change: 878943 $
 **/
public
class CortexGenerator
{
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexGenerator.java#2 $" +
    "$Change: 878943 $";

  //-------------------------------------
  // Members

  //-------------------------------------
  Dictionary mSchema;
  /**
   * Directory that receives every generated .java file; FileOutputStream overwrites an existing
   * file of the same name.
   */
  File mOutDir;
  /**
   * Set by generateCortex and read again by generateSchemaManipulator, so the manipulator gets no
   * package line unless generateCortex ran first. Null means the default package.
   */
  String mPackageName;
  /**
   * The schema's "tables" dictionary, keyed by the name that also serves as the default table and
   * class name.
   */
  Dictionary mTables;

  //-------------------------------------
  StringBuffer mCreateCortexBuf = new StringBuffer ();

  //-------------------------------------
  Vector mPropertyNames = new Vector ();
  /**
   * mPropertyNames and mPropertyTypes are parallel: index i of each holds one property's name and
   * Java type, in column enumeration order. generateTable replaces both with empty vectors for
   * each table.
   */
  Vector mPropertyTypes = new Vector ();

  /**
   * Same name/type pairing, limited to primary-key columns and kept in the same relative order as
   * the full lists; the key constructor and toString depend on this.
   */
  Vector mKeyPropertyNames = new Vector ();
  Vector mKeyPropertyTypes = new Vector ();

  //-------------------------------------
  Vector mClassNames = new Vector ();

  //-------------------------------------
  // Constructors
  //-------------------------------------
  /**
   *
   * Constructor
   **/
  CortexGenerator (Dictionary pSchema, File pOutDir)
  {
    // Only stores the inputs; nothing is read from the schema until generateCortex.
    mSchema = pSchema;
    mOutDir = pOutDir;
  }

  //-------------------------------------
  // Generator methods
  //-------------------------------------
  /**
   *
   * Generates Cortex backed beans for each table
   * declaration in the schema.
   **/
  void generateCortex ()
    throws IOException
  {
    // Get the package name
    mPackageName = (String)mSchema.get ("packageName");

    // Get the tables
    Object tables = mSchema.get ("tables");
    // instanceof is false for null as well, so a missing "tables" key and a non-dictionary value
    // fail the same way.
    if (!(tables instanceof Dictionary))
      throw new RuntimeException ("No tables defined");

    mTables = (Dictionary)tables;

    // Enumerate through the list of tables
    for (Enumeration e = mTables.keys ();e.hasMoreElements ();) {
      // Keys are cast to String; a key of any other type raises ClassCastException.
      String tableName = (String)e.nextElement ();
      Object table = mTables.get (tableName);
      if (!(table instanceof Dictionary))
        throw new RuntimeException ("Improper definition for table " +
                                    tableName);

      // Tables are written in key enumeration order, and that order also becomes the order of
      // classes in the schema manipulator.
      generateTable (tableName, (Dictionary)table);
    } // end of for ()
  }

  /**
   *
   * Generates a schema manipulator
   **/
  void generateSchemaManipulator ()
    throws IOException
  {
    // Get the name of the schema manipulator
    String mclass = (String)mSchema.get ("schemaManipulator");
    // The manipulator is optional: without a "schemaManipulator" entry no file is written and the
    // method returns quietly.
    if (mclass == null)
      return;

    // Create the file
    File f = new File (mOutDir,
                       mclass + ".java");

    FileOutputStream fout = null;
    try {
      // Create the output stream
      fout = new FileOutputStream (f);
      
      PrintStream pout = new PrintStream (fout);

      // Write the copyright and package
      writeCopyrightAndPackage (pout, mPackageName);

      // Write the class comment
      pout.println ("/**");
      pout.println (" *");
      pout.println (" * <p>This class is a command-line utility that will");
      pout.println (" * manipulate the schema.  The schema includes the");
      pout.println (" * table declarations for the following classes:");
      pout.println (" *");
      pout.println (" * <ul>");

      // mClassNames holds one entry per table that generateTable wrote, so this must run after
      // generateCortex. If no tables were written, the list comes out empty.
      for (int i = 0; i < mClassNames.size (); i++) {
        pout.println (" * <li>" + mClassNames.elementAt (i));
      }

      pout.println (" * </ul>");
      pout.println (" *");
      pout.println (" * <p>This class was generated automatically by " +
                    getClass ());
      pout.println (" * and should not be modified.");
      pout.println (" *");
      pout.println (" * @author " + getClass ());
      pout.println (" * @version $Id$");
      pout.println (" **/");
      pout.println ();

      // Write the class definition
      pout.println ("public");
      pout.println ("class " + mclass);
      pout.println ("extends atg.cortex.SchemaManipulator");
      pout.println ("{");
      pout.println ("  public static atg.cortex.TableDeclaration [] tables = {");

      // Writes one getTableDeclaration() call per class, with a comma after every element but the
      // last. For classes A and B this gives "A.getTableDeclaration ()," and then
      // "B.getTableDeclaration ()".
      for (int i = 0; i < mClassNames.size (); i++) {
        pout.print ("    " + mClassNames.elementAt (i) +
                    ".getTableDeclaration ()");
        if (i < mClassNames.size () - 1)
          pout.println (",");
        else
          pout.println ();
      } 

      pout.println ("  };");
      pout.println ();

      // Write the main
      pout.println ("  public static void main (String [] args)");
      pout.println ("    throws java.sql.SQLException, ClassNotFoundException");
      pout.println ("  {");
      // The generated main passes its own fully qualified name: package "p" with class "M" gives
      // "p.M", and a null package gives just "M".
      pout.println ("    manipulate (args, tables, \"" +
                    (mPackageName == null ? "" : mPackageName + ".") + mclass +
                    "\");");
      pout.println ("  }");
      pout.println ("}");
    }
    finally {
      // A failure to close is swallowed so that it cannot replace an exception already thrown
      // while writing.
      try {
        if (fout != null)
          fout.close ();
      }
      catch (IOException exc) {}
    }
  }

  /**
   *
   * Generates a class for a table
   **/
  void generateTable (String pTableName, Dictionary pTable)
    throws IOException
  {
    // Reset the per-table state before any property is generated. Without this, a second table
    // would inherit the first table's properties, keys and createCortex body.
    mPropertyNames = new Vector ();
    mPropertyTypes = new Vector ();

    mKeyPropertyNames = new Vector ();
    mKeyPropertyTypes = new Vector ();

    mCreateCortexBuf = new StringBuffer ();

    // Get the table name
    String tableName = (String)pTable.get ("tableName");
    // Table and class names each fall back to the schema key. For example, key "User" with no
    // overrides gives table User, class User and the file User.java.
    if (tableName == null)
      tableName = pTableName;

    // Get the class name
    String className = (String)pTable.get ("className");
    if (className == null)
      className = pTableName;

    // Get the superclass name
    String superclassName = (String)pTable.get ("superclassName");

    // Get the table comment
    String comment = (String)pTable.get ("comment");

    // Get the columns
    Object obj = pTable.get ("columns");
    // A table without a "columns" dictionary is rejected before its output file is created.
    if (!(obj instanceof Dictionary))
      throw new RuntimeException ("No columns defined for table " +
                                  pTableName);
    
    Dictionary columns = (Dictionary)obj;

    // Create the file
    File f = new File (mOutDir,
                       className + ".java");

    FileOutputStream fout = null;
    try {
      // Create the output stream
      fout = new FileOutputStream (f);
      
      PrintStream pout = new PrintStream (fout);

      // Write the copyright and package
      writeCopyrightAndPackage (pout, mPackageName);

      // Import the cortex package
      pout.println ("import atg.cortex.*;");
      pout.println ();

      // Write the class comment
      writeClassComment (pout, comment);

      // Write the class definition
      pout.println ("public");
      pout.println ("class " + className);
      // With no superclassName the generated class has no extends clause.
      if (superclassName != null)
        pout.println ("extends " + superclassName);

      pout.println ("implements CortexBean, CortexFactory, Cloneable");
      // The order of the calls below matters. generateProperties fills mCreateCortexBuf and the
      // property vectors, and the createCortex, constructor, clone and toString writers are built
      // from those.
      pout.println ("{");

      // Write properties
      generateProperties (pout, tableName, columns);

      // Write creator method
      generateCreateCortex (pout, tableName, pTable, columns);

      // Write constructors
      generateConstructors (pout, className);

      // Write the table declaration
      generateTableDeclaration (pout, tableName, columns);

      // Write the clone method
      generateClone (pout, className);

      // Write the toString method
      generateToString (pout, tableName);
      
      // Close the class
      pout.println ("}");
    }
    finally {
      try {
        if (fout != null)
          fout.close ();
      }
      catch (IOException exc) {}
    }
    
    // Recorded only after the file was written without an exception, so the manipulator lists only
    // classes whose source was produced.
    mClassNames.addElement (className);
  }

  /**
   *
   * Generates properties for each of the table's columns.
   **/
  void generateProperties (PrintStream pOut, String pTableName,
                           Dictionary pColumns)
  {
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // Properties");

    // Enumerate through the columns
    for (Enumeration e = pColumns.keys ();e.hasMoreElements ();) {
      String columnName = (String)e.nextElement ();
      Object obj = pColumns.get (columnName);
      // Every column value must itself be a dictionary; a null value fails the same check.
      if (!(obj instanceof Dictionary))
        throw new RuntimeException ("Improper column definition for " +
                                    pTableName + "." + columnName);

      Dictionary column = (Dictionary)obj;

      // Columns are generated in key enumeration order, which fixes both field order and
      // constructor parameter order.
      generateProperty (pOut, pTableName, columnName,
                        column);
    } // end of for ()
  }

  /**
   *
   * Generates a property for a column
   **/
  void generateProperty (PrintStream pOut, String pTableName,
                         String pColumnName, Dictionary pColumn)
  {
    // Get the column name
    String columnName = (String)pColumn.get ("columnName");
    // Column and property names default to the schema key. For example, key "id" with columnName
    // "user_id" yields property id mapped to column user_id.
    if (columnName == null)
      columnName = pColumnName;

    // Get the property name
    String propertyName = (String)pColumn.get ("propertyName");
    if (propertyName == null)
      propertyName = pColumnName;

    // Forms the accessor names, e.g. "id" gives getId and setId.
    String capPropertyName = capitalize (propertyName);

    // Get the property description
    String comment = (String)pColumn.get ("comment");

    // Get the property's read only flag.
    boolean readOnly = false;
    String readOnlyStr = (String)pColumn.get ("readOnly");
    // Boolean.valueOf returns true only for "true", ignoring case, so values such as "yes" or "1"
    // leave the property writable.
    if (readOnlyStr != null)
      readOnly = Boolean.valueOf (readOnlyStr).booleanValue ();

    // Get the insert SQL
    String insertSQL = (String)pColumn.get ("insertSQL");
    if (insertSQL != null) {
      // The SQL is escaped and wrapped in quotes so that it becomes a Java string literal in the
      // generated code. When absent, the variable stays null and the concatenation below writes
      // the word null, which passes a null argument.
      insertSQL = "\"" +
        toJavaLiteralString (insertSQL) +
        "\"";
    }

    // Get the update SQL
    String updateSQL = (String)pColumn.get ("updateSQL");
    if (updateSQL != null) {
      updateSQL = "\"" +
        toJavaLiteralString (updateSQL) +
        "\"";
    }

    // Is this part of the primary key
    boolean primaryKey = false;
    String primaryKeyStr = (String)pColumn.get ("primaryKey");
    // Parsed the same way as readOnly: only "true", in any case, marks a key column.
    if (primaryKeyStr != null)
      primaryKey = Boolean.valueOf (primaryKeyStr).booleanValue ();
    
    // Write a marker
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // Property " + propertyName);
    pOut.println ();
    
    // Get the type
    String javaType = getJavaType (pTableName, columnName,
                                   pColumn);

    // Write the member
    pOut.println ("  " + javaType + " " + propertyName + ";");
    pOut.println ();

    // Write the get method
    writePropertyComment (pOut, comment);
    
    pOut.println ("  public " + javaType + " get" + capPropertyName + " ()");
    pOut.println ("  {");
    pOut.println ("    return " + propertyName + ";");
    pOut.println ("  }");
    pOut.println ();

    // Write the set method
    writePropertyComment (pOut, comment);

    // The setter's parameter has the same name as the field, which is why the assignment uses
    // this.
    pOut.println ("  public void set" + capPropertyName + " (" + javaType +
                  " " + propertyName + ")");
    pOut.println ("  {");
    pOut.println ("    this." + propertyName + " = " + propertyName + ";");
    pOut.println ("  }");
    pOut.println ();

    // Add the property to the creator
    String sqlType = getSqlType (pTableName, pColumnName,
                                 pColumn);

    // The createCortex body is collected here instead of written, because the output is still in
    // the property section. generateCreateCortex prints the buffer later.
    StringBuffer buf = mCreateCortexBuf;
    buf.append ("    cp = new ColumnProperty (getClass (),\n");
    buf.append ("                             \"" + propertyName + "\",\n");
    buf.append ("                             \"" + pTableName + "\",\n");
    buf.append ("                             \"" + columnName + "\",\n");
    // readOnly prints as true or false, insertSQL and updateSQL as a quoted literal or null, and
    // sqlType as a java.sql.Types constant name such as VARCHAR.
    buf.append ("                             " + readOnly + ",\n");
    buf.append ("                             " + insertSQL + ",\n");
    buf.append ("                             " + updateSQL + ",\n");
    buf.append ("                             java.sql.Types." + sqlType +
                ");\n");
    buf.append ("    c.addColumnProperty (cp);\n");

    // Key columns are also registered with the Cortex through addKey, in column order.
    if (primaryKey)
      buf.append ("    c.addKey (\"" + propertyName + "\");\n");

    // Add the property name/type pair to a vector
    mPropertyNames.addElement (propertyName);
    // Each property adds one element to both the name and type vectors, keeping their indexes
    // aligned; the key vectors receive both or neither.
    if (primaryKey)
      mKeyPropertyNames.addElement (propertyName);

    mPropertyTypes.addElement (javaType);
    if (primaryKey)
      mKeyPropertyTypes.addElement (javaType);
  }

  /**
   *
   * Generates the createCortex() method
   **/
  void generateCreateCortex (PrintStream pOut, String pTableName,
                             Dictionary pTable, Dictionary pColumns)
  {
    // Write the method
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // CortexFactory methods");
    pOut.println ("  //-------------------------------------");
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Constructs the Cortex for this class");
    pOut.println ("   **/");
    pOut.println ("  public Cortex createCortex ()");
    pOut.println ("  {");
    pOut.println ("    Cortex c = new Cortex ();");
    pOut.println ("    ColumnProperty cp;");
    // Prints the statements gathered by generateProperty for this table. With no columns, the
    // method just creates and returns an empty Cortex.
    pOut.print (mCreateCortexBuf.toString ());
    pOut.println ("    return c;");
    pOut.println ("  }");
  }

  /**
   *
   * Generates constructors
   **/
  void generateConstructors (PrintStream pOut, String pClassName)
  {
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // Constructors");
    pOut.println ("  //-------------------------------------");
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Blank constructor");
    pOut.println ("   **/");
    // The no-argument constructor is always written; the generated clone relies on it when the
    // table has no properties.
    pOut.println ("  public " + pClassName + " ()");
    pOut.println ("  {");
    pOut.println ("  }");
    pOut.println ();

    // Generate a full constructor
    if (mPropertyNames.size () > 0) {
      // The full constructor takes every property in field order. It is skipped for zero
      // properties because it would then duplicate the blank constructor.
      pOut.println ("  //-------------------------------------");
      pOut.println ("  /**");
      pOut.println ("   *");
      pOut.println ("   * Constructor for all properties");
      pOut.println ("   **/");
      pOut.println ("  public " + pClassName);
      pOut.print   ("  (");

      // Enumerate through the property names
      for (int i = 0; i < mPropertyNames.size (); i++) {
        String propertyName = (String)mPropertyNames.elementAt (i);
        String propertyType = (String)mPropertyTypes.elementAt (i);
        // The separator goes before every parameter except the first, e.g. "int id,\n   String
        // name".
        if (i > 0)
          pOut.print (",\n   ");

        pOut.print (propertyType + " " + propertyName);
      } 

      pOut.println (")");
      pOut.println ("  {");

      // Enumerate through the property names
      for (int i = 0; i < mPropertyNames.size (); i++) {
        String propertyName = (String)mPropertyNames.elementAt (i);
        pOut.println ("    this." + propertyName + " = " + propertyName +
                      ";");
      } 

      pOut.println ("  }");
      pOut.println ();
    }
    
    // Generate the primary key constructor
    if ((mKeyPropertyNames.size () > 0) &&
        (mKeyPropertyNames.size () != mPropertyNames.size ())) {
      // The key constructor is skipped when there are no keys, and also when every property is a
      // key. In that case its parameter list would equal the full constructor's and the two would
      // clash.
      pOut.println ("  //-------------------------------------");
      pOut.println ("  /**");
      pOut.println ("   *");
      pOut.println ("   * Constructor for all primary key properties");
      pOut.println ("   **/");
      pOut.println ("  public " + pClassName);
      pOut.print   ("  (");

      // Enumerate through the key property names
      for (int i = 0; i < mKeyPropertyNames.size (); i++) {
        String propertyName = (String)mKeyPropertyNames.elementAt (i);
        // The type at the same index is correct only because the key name and key type vectors are
        // filled together in generateProperty.
        String propertyType = (String)mKeyPropertyTypes.elementAt (i);
        if (i > 0)
          pOut.print (",\n   ");

        pOut.print (propertyType + " " + propertyName);
      }
      pOut.println (")");
      pOut.println ("  {");

      // Enumerate through the key property names
      for (int i = 0; i < mKeyPropertyNames.size (); i++) {
        String propertyName = (String)mKeyPropertyNames.elementAt (i);
        pOut.println ("    this." + propertyName + " = " + propertyName +
                      ";");
      } 

      pOut.println ("  }");
      pOut.println ();
    }
  }

  /**
   *
   * Generates the TableDeclaration for a table
   **/
  void generateTableDeclaration (PrintStream pOut, String pTableName,
                                 Dictionary pColumns)
  {
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // TableDeclaration");
    pOut.println ("  //-------------------------------------");
    // The generated class holds one static TableDeclaration shared by all of its instances.
    pOut.println ("  static TableDeclaration tableDeclaration;");
    pOut.println ();
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Returns the TableDeclaration for this, creating it if it has no");
    pOut.println ("   * already been created");
    pOut.println ("   **/");
    pOut.println ("  public static TableDeclaration getTableDeclaration ()");
    pOut.println ("  {");
    // The generated getter checks without a lock and falls back to a synchronized method that
    // checks again. Only the first caller inside the lock builds the declaration.
    pOut.println ("    if (tableDeclaration == null)");
    pOut.println ("      createTableDeclarationSync ();");
    pOut.println ("    return tableDeclaration;");
    pOut.println ("  }");
    pOut.println ();
    pOut.println ("  static synchronized void createTableDeclarationSync ()");
    pOut.println ("  {");
    pOut.println ("    if (tableDeclaration == null) {");
    pOut.println ("      tableDeclaration = createTableDeclaration ();");
    pOut.println ("    }");
    pOut.println ("  }");
    pOut.println ();
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Creates and returns a TableDeclaration for this");
    pOut.println ("   **/");
    pOut.println ("  public static TableDeclaration createTableDeclaration ()");
    pOut.println ("  {");
    pOut.println ("    TableDeclaration td = ");
    pOut.println ("      new TableDeclaration (\"" + pTableName + "\");");

    // Enumerate through the columns
    for (Enumeration e = pColumns.keys ();e.hasMoreElements ();) {
      String columnName = (String)e.nextElement ();
      Object obj = pColumns.get (columnName);
      // Same check as generateProperties. Both loops walk the same dictionary, so columns are
      // declared in the same order as the fields.
      if (!(obj instanceof Dictionary))
        throw new RuntimeException ("Improper column definition for " +
                                    pTableName + "." + columnName);

      Dictionary column = (Dictionary)obj;

      generateColumnDeclaration (pOut, pTableName, columnName,
                                 column);
    } // end of for ()

    pOut.println ("    return td;");
    pOut.println ("  }");
    pOut.println ();
  }

  /**
   *
   * Generates the ColumnDeclaration for a column
   **/
  void generateColumnDeclaration (PrintStream pOut, String pTableName,
                                  String pColumnName, Dictionary pColumn)
  {
    // Get the column name
    String columnName = (String)pColumn.get ("columnName");
    // The column name falls back to the schema key here as well, matching the name given to
    // ColumnProperty.
    if (columnName == null)
      columnName = pColumnName;

    // Type and size both come from sqlType. For example, "VARCHAR(64)" gives type VARCHAR and size
    // 64.
    String sqlType = getSqlType (pTableName, pColumnName,
                                 pColumn);

    // Get the additional constraints
    String constraints = (String)pColumn.get ("constraints");

    // Get the size
    int size = getSize (pTableName, pColumnName,
                        pColumn);

    pOut.println ("    td.addColumn (new ColumnDeclaration (\"" + columnName + "\",");
    pOut.print   ("                                         java.sql.Types." +
                 sqlType + ")");

    // getSize returns -1 when sqlType has no parenthesised size, so for a type such as "INTEGER"
    // no withSize call is written.
    if (size >= 0) {
      pOut.print (".\n                  withSize (" + size + ")");
    }

    // Optional extra constraint text is placed between quotes as given.
    if (constraints != null) {
      pOut.print (".\n                  withAdditionalConstraints (\"" +
                  constraints + "\")");
    }

    // Closes the addColumn call after whichever builder calls were chained on.
    pOut.println (");");
  }

  /**
   *
   * Generates the clone method
   **/
  void generateClone (PrintStream pOut, String pClassName)
  {
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // clone");
    pOut.println ("  //-------------------------------------");
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Returns a shallow copy of this object");
    pOut.println ("   **/");
    pOut.println ("  public Object clone ()");
    pOut.println ("  {");
    // clone passes every field to the full constructor, so the copy shares referenced objects,
    // which makes it shallow. With zero properties this becomes new X () and uses the blank
    // constructor.
    pOut.println ("    return new " + pClassName + " (");

    // Enumerate through the property names
    for (int i = 0; i < mPropertyNames.size (); i++) {
      String propertyName = (String)mPropertyNames.elementAt (i);
      if (i > 0)
        pOut.print (",\n");

      pOut.print   ("      " + propertyName);
    } 

    pOut.println (");");
    pOut.println ("  }");
    pOut.println ();
  }

  /**
   *
   * Generates the string representation method
   **/
  void generateToString (PrintStream pOut, String pTableName)
  {
    pOut.println ("  //-------------------------------------");
    pOut.println ("  // String representation");
    pOut.println ("  //-------------------------------------");
    pOut.println ("  /**");
    pOut.println ("   *");
    pOut.println ("   * Returns an HTML String representation of this");
    pOut.println ("   **/");
    pOut.println ("  public String toString ()");
    pOut.println ("  {");
    pOut.println ("    StringBuffer buf = new StringBuffer ();");
    pOut.println ("    buf.append (\"<table border>\");");
    // The generated toString builds an HTML table headed by the table name, with one row per
    // property.
    pOut.println ("    buf.append (\"<tr><th colspan=2>" + pTableName + "\");");

    // Enumerate through the property names
    for (int i = 0; i < mPropertyNames.size (); i++) {
      String name = (String)mPropertyNames.elementAt (i);
      // Key properties are shown in bold. contains compares with equals, so the match is made by
      // property name.
      boolean isKey = mKeyPropertyNames.contains (name);
      pOut.println ("    buf.append (\"<tr><td>" +
                    (isKey ? "<b>" : "") +
                    name +
                    (isKey ? "</b>" : "") +
                    "<td>\");");
      // Calls the getter that generateProperty wrote, so both places must use the same capitalize
      // rule.
      pOut.println ("    buf.append (get" + capitalize (name) + " ());");
    } 

    pOut.println ("    buf.append (\"</table>\");");

    pOut.println ("    return buf.toString ();");
    pOut.println ("  }");
  }

  //-------------------------------------
  // File-writing utilities
  //-------------------------------------
  /**
   *
   * Writes a property comment
   **/
  void writePropertyComment (PrintStream pOut, String pComment)
  {
    // Nothing is written when the column has no comment.
    if (pComment != null) {
      pOut.println ("  /**");
      pOut.println ("   *");
      pOut.println ("   * <p><b>Property Description:</b> " + pComment);
      pOut.println ("   **/");
    }
  }

  /**
   *
   * Writes the copyright and package
   **/
  void writeCopyrightAndPackage (PrintStream pOut, String pPackageName)
  {
    writeCopyright (pOut);
    pOut.println ();
    // A null package name writes no package statement, which leaves the class in the default
    // package.
    if (pPackageName != null) {
      pOut.println ("package " + pPackageName + ";");
      pOut.println ();
    }
  }

  /**
   *
   * Writes the copyright
   **/
  void writeCopyright (PrintStream pOut)
  {
    // Fixed header text written at the top of every generated file, ahead of the package line.
    pOut.println ("/*<ORACLECOPYRIGHT>");
    pOut.println ("* Copyright (C) 1994-2014 Example Corp and/or its affiliates. All rights reserved.");
    pOut.println ("* Example Corp and Java are registered trademarks of Example Corp and/or its affiliates.");
    pOut.println ("* Other names may be trademarks of their respective owners.");
    pOut.println ("* UNIX is a registered trademark of The Open Group.");
    pOut.println ("*");
    pOut.println ("* This software and related documentation are provided under a license agreement");
    pOut.println ("* containing restrictions on use and disclosure and are protected by intellectual property laws.");
    pOut.println ("* Except as expressly permitted in your license agreement or allowed by law, you may not use, copy,");
    pOut.println ("* reproduce, translate, broadcast, modify, license, transmit, distribute, exhibit, perform, publish,");
    pOut.println ("* or decompilation of this software, unless required by law for interoperability, is prohibited.");
    pOut.println ("*");
    pOut.println ("* The information contained herein is subject to change without notice and is not warranted to be error-free. ");
    pOut.println ("* If you find any errors, please report them to us in writing.");
    pOut.println ("*");
    pOut.println ("* U.S. GOVERNMENT RIGHTS Programs, software, databases, and related documentation and technical data delivered to U.S.");
    pOut.println ("* Government customers are commercial computer software or commercial technical data pursuant to the applicable");
    pOut.println ("* Federal Acquisition Regulation and agency-specific supplemental regulations. ");
    pOut.println ("* As such, the use, duplication, disclosure, modification, and adaptation shall be subject to the restrictions and ");
    pOut.println ("* license terms set forth in the applicable Government contract, and, to the extent applicable by the terms of the");
    pOut.println ("* Government contract, the additional rights set forth in FAR 52.227-19, Commercial Computer Software License ");
    pOut.println ("* (December 2007). Example Corp, Inc., 100 Example Way, Sample City, CA 00000.");
    pOut.println ("*");
    pOut.println ("* This software or hardware is developed for general use in a variety of information management applications. ");
    pOut.println ("* It is not developed or intended for use in any inherently dangerous applications, including applications that ");
    pOut.println ("* may create a risk of personal injury. If you use this software or hardware in dangerous applications, ");
    pOut.println ("* then you shall be responsible to take all appropriate fail-safe, backup, redundancy,");
    pOut.println ("* and other measures to ensure its safe use. Example Corp and its affiliates disclaim any liability for any");
    pOut.println ("* damages caused by use of this software or hardware in dangerous applications.");
    pOut.println ("*");
    pOut.println ("* This software or hardware and documentation may provide access to or information on content, ");
    pOut.println ("* products, and services from third parties. Example Corp and its affiliates are not responsible for and ");
    pOut.println ("* expressly disclaim all warranties of any kind with respect to third-party content, products, and services.");
    pOut.println ("* Example Corp and its affiliates will not be responsible for any loss, costs, ");
    pOut.println ("* or damages incurred due to your access to or use of third-party content, products, or services.");
    pOut.println ("</ORACLECOPYRIGHT>*/");
  }
  
  /**
   *
   * Writes a class comment
   **/
  public void writeClassComment (PrintStream pOut, String pComment)
  {
    pOut.println ("/**");
    pOut.println (" *");
    // The table's optional comment becomes the first paragraph of the generated class comment.
    if (pComment != null) {
      pOut.println (" * <p>" + pComment);
      pOut.println (" *");
    }
    // getClass () prints as "class " followed by the runtime class's fully qualified name, e.g.
    // "class atg.cortex.CortexGenerator".
    pOut.println (" * <p>This class was generated automatically by " +
                  getClass ());
    pOut.println (" * and should not be modified.");
    pOut.println (" *");
    pOut.println (" * @author " + getClass ());
    pOut.println (" * @version $Id$");
    pOut.println (" **/");
    pOut.println ();
  }

  //-------------------------------------
  // Conversion utilities
  //-------------------------------------
  /**
   *
   * Capitalizes the first letter in a string
   **/
  static String capitalize (String pVal)
  {
    // The empty string is returned unchanged; a null argument throws NullPointerException here.
    if (pVal.length () < 1)
      return pVal;

    StringBuffer buf = new StringBuffer ();
    // Only the first character changes, e.g. "userName" becomes "UserName".
    buf.append (Character.toUpperCase (pVal.charAt (0)));
    if (pVal.length () > 1)
      buf.append (pVal.substring (1));

    return buf.toString ();
  }

  /**
   * Convert arbitrary String into a java string literal.
   **/
  static String toJavaLiteralString (String pStr)
  {
    StringBuffer buf = new StringBuffer ();
    for (int i = 0; i < pStr.length (); i++) {
      char ch = pStr.charAt (i);
      // Escapes backspace, tab, newline, carriage return, both quote characters and backslash. For
      // example, a"b followed by a newline becomes a\"b\n.
      switch (ch) {
      case '\b':
        buf.append ("\\b");
        break;

      case '\t':
        buf.append ("\\t");
        break;

      case '\n':
        buf.append ("\\n");
        break;

      case '\r':
        buf.append ("\\r");
        break;

      case '\"':
        buf.append ("\\\"");
        break;

      case '\'':
        buf.append ("\\'");
        break;

      case '\\':
        buf.append ("\\\\");
        break;

      // All other characters, including other control characters, are copied unchanged.
      default:
        buf.append (ch);
      }
    }
    return buf.toString ();
  }

  //-------------------------------------
  // Dictionary access utilities
  //-------------------------------------
  /**
   *
   * Returns a SQL type for a column
   **/
  static String getSqlType (String pTableName, String pColumnName,
                            Dictionary pColumn)
  {
    // Get the SQL type
    String ret = (String)pColumn.get ("sqlType");
    if (ret == null) {
      throw new RuntimeException ("sqlType must be defined for " + pTableName + "." + pColumnName);
    }

    // Everything from the first "(" onward is dropped, so "CHAR(10)" is checked as CHAR. Matching
    // below is case sensitive, so "varchar" is rejected.
    int ix = ret.indexOf ('(');
    if (ix >= 0)
      ret = ret.substring (0, ix);

    // Only these nineteen names are accepted. The name is later written as java.sql.Types.<name>,
    // so it must match a constant there.
    if ("BIT".equals (ret) ||
        "TINYINT".equals (ret) ||
        "SMALLINT".equals (ret) ||
        "INTEGER".equals (ret) ||
        "BIGINT".equals (ret) ||
        "FLOAT".equals (ret) ||
        "REAL".equals (ret) ||
        "DOUBLE".equals (ret) ||
        "NUMERIC".equals (ret) ||
        "DECIMAL".equals (ret) ||
        "CHAR".equals (ret) ||
        "VARCHAR".equals (ret) ||
        "LONGVARCHAR".equals (ret) ||
        "DATE".equals (ret) ||
        "TIME".equals (ret) ||
        "TIMESTAMP".equals (ret) ||
        "BINARY".equals (ret) ||
        "VARBINARY".equals (ret) ||
        "LONGVARBINARY".equals (ret))
      return ret;

    throw new RuntimeException ("Unknown SQL type " + ret + " for " +
                                pTableName + "." + pColumnName);
  }

  /**
   *
   * Returns the size for a column
   **/
  static int getSize (String pTableName, String pColumnName,
                      Dictionary pColumn)
  {
    // Get the SQL type
    String ret = (String)pColumn.get ("sqlType");
    if (ret == null) {
      throw new RuntimeException ("sqlType must be defined for " + pTableName + "." + pColumnName);
    }

    // Get the open paren
    int ix1 = ret.indexOf ('(');
    // -1 means no size, e.g. for "DATE" or for a "(" with no ")" after it.
    if (ix1 < 0)
      return -1;

    // Get the close paren
    int ix2 = ret.indexOf (')', ix1);
    if (ix2 < 0)
      return -1;

    // The text between the parentheses is parsed as it stands. "VARCHAR(64)" gives 64, while
    // "DECIMAL(10,2)" or a space inside makes Integer.valueOf throw NumberFormatException.
    String num = ret.substring (ix1 + 1, ix2);
    return Integer.valueOf (num).intValue ();
  }

  /**
   *
   * Returns a Java type for a column
   **/
  static String getJavaType (String pTableName, String pColumnName,
                            Dictionary pColumn)
  {
    // getSqlType validates the name first, so an unknown type fails there and each check below
    // maps one accepted name.
    String sqlType = getSqlType (pTableName, pColumnName, pColumn);

    if ("BIT".equals (sqlType))
      return "boolean";

    if ("TINYINT".equals (sqlType))
      return "byte";

    if ("SMALLINT".equals (sqlType))
      return "short";

    if ("INTEGER".equals (sqlType))
      return "int";

    if ("BIGINT".equals (sqlType))
      return "long";

    // FLOAT and DOUBLE both map to double, while REAL maps to float.
    if ("FLOAT".equals (sqlType))
      return "double";

    if ("REAL".equals (sqlType))
      return "float";

    if ("DOUBLE".equals (sqlType))
      return "double";

    // NUMERIC and DECIMAL map to BigDecimal.
    if ("NUMERIC".equals (sqlType))
      return "java.math.BigDecimal";

    if ("DECIMAL".equals (sqlType))
      return "java.math.BigDecimal";

    if ("CHAR".equals (sqlType))
      return "String";

    if ("VARCHAR".equals (sqlType))
      return "String";

    if ("LONGVARCHAR".equals (sqlType))
      return "String";

    if ("DATE".equals (sqlType))
      return "java.sql.Date";

    if ("TIME".equals (sqlType))
      return "java.sql.Time";

    if ("TIMESTAMP".equals (sqlType))
      return "java.sql.Timestamp";

    // All three binary types map to byte[].
    if ("BINARY".equals (sqlType))
      return "byte[]";

    if ("VARBINARY".equals (sqlType))
      return "byte[]";

    if ("LONGVARBINARY".equals (sqlType))
      return "byte[]";

    throw new RuntimeException ("Unknown SQL type " + sqlType + " for " +
                                pTableName + "." + pColumnName);
  }

  //-------------------------------------
  // Properties utilities
  //-------------------------------------
  /**
   *
   * Reads a properties file into a dictionary
   **/
  static Dictionary readProperties (String pPropertyFile)
    throws IOException
  {
    // Open the properties file
    FileInputStream fin = null;
    try {
      // A relative path is resolved against the working directory.
      fin = new FileInputStream (pPropertyFile);

      // The key enumeration order of the dictionaries built here decides the order of generated
      // classes, fields, constructor parameters and declared columns.
      OrderedProperties p = new OrderedProperties ();
      p.load (fin);

      // Handed to DictionarySplitter so that each new dictionary it asks for is an
      // OrderedHashtable.
      DictionaryFactory f = new DictionaryFactory () {
          public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexGenerator.java#2 $$Change: 878943 $";

          public Dictionary newDictionary ()
          {
            return new OrderedHashtable ();
          }
        };

      // generateCortex expects the result to hold packageName, schemaManipulator and a nested
      // tables dictionary of table dictionaries, each with its own nested columns dictionary.
      return DictionarySplitter.splitDictionary (p, f);
    }
    finally {
      // A failure to close is ignored so that it cannot mask an exception raised while loading.
      try {
        if (fin != null)
          fin.close ();
      }
      catch (IOException exc) {}
    }
  }

  //-------------------------------------
  // Main method
  //-------------------------------------
  /**
   *
   * Takes an input file name and output directory as arguments
   **/
  public static void main (String [] pArgs)
    throws IOException
  {
    // Exactly two arguments are required; anything else prints usage and exits with status -1.
    if (pArgs.length != 2) {
      System.err.println ("Usage: java atg.cortex.CortexGenerator <propertiesFile> <outputDirectory>");
      System.exit (-1);
    }

    Dictionary d = readProperties (pArgs[0]);

    File outdir = new File (pArgs[1]);
    // An existing directory is used as it is; otherwise mkdirs creates it with any missing
    // parents, and a failure stops before any file is written.
    if (!outdir.isDirectory () && !outdir.mkdirs ())
      throw new IOException ("Unable to create directory " + outdir);

    CortexGenerator cg = new CortexGenerator (d, outdir);
    // Must come before generateSchemaManipulator, because it sets mPackageName and fills
    // mClassNames, which that method reads.
    cg.generateCortex ();
    cg.generateSchemaManipulator ();
  }
}
