package atg.schema.sql;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A schema consists of a collection schema elements (currently 
 * only tables are supported).
 *
 *
 **/
public class Schema extends Element
{

  //-------------------------------------
  /**
   * Creates a new Schema object.
   **/
  public Schema() { } // Schema()
  

  //-------------------------------------
  /**
   * Creates a new Schema object.
   **/
  public Schema(String pName)
  {
    super(pName);
  } // Schema()


  //-------------------------------------
  /**
   * The dialect of the database in which this schema is to be
   * generated.
   **/
  private Dialect mDialect;

  //-------------------------------------
  /**
   * Sets the dialect of the underlying database.
   *
   * @param pDialect the dialect of the database in which this
   *     schema is to be generated
   *
   * @posts getDialect == pDialect
   **/
  public void setDialect(Dialect pDialect) { mDialect = pDialect; }


  //---------------------------------------------------------
  /**
   * Returns the dialect of the underlying database.
   *
   * @return the dialect of the database in which this schema is to
   *     be generated
   **/
  public Dialect getDialect() { return mDialect; }


  //-------------------------------------
  /**
   * The tables in this schema.
   **/
  private LinkedHashSet mTables = new LinkedHashSet();

  //-------------------------------------
  /**
   * Sets the tables contained in this schema.
   *
   * @param pTables a LinkedHashSet of references to this schema's 
   *     {@link Table}s.
   *
   * @posts getTables() == pTables
   **/
  public void
  setTables(LinkedHashSet pTables)
  {
    mTables = pTables;
  } // setTables()
  
  //-------------------------------------
  /**
   * Returns the tables contained in this schema.
   *
   * @return a Set containing this schema's {@link Table}s
   **/
  public LinkedHashSet
  getTables()
  {
    return mTables;
  } // getTables()


  //-------------------------------------
  /**
   * Adds a table to this schema.  This creates the logical
   * relation between the given parameter, a {@link Table}, and this 
   * object, by invoking {@link Table#setSchema(Schema)} on the 
   * given argument, with a value of this object.
   *
   * @param pTable the table to add to thsi schema
   *
   * @see #getTables()
   *
   * @see Table#setSchema(Schema)
   **/
  public void 
  add(Table pTable)
  {
    // A table that is already present is not added again, but its schema is still reset to this
    // schema.
    mTables.add(pTable);
    pTable.setSchema(this);
  } // add()


  //-------------------------------------
  /**
   * Generates the (source) text for this schema using the given
   * dialect.  This method {@link #generate(Dialect,boolean,StringBuffer) calls 
   * <CODE>generate(Dialect,boolean,StringBuffer)</CODE>}, appends the result to 
   * a new StringBuffer, and finally converts the StringBuffer to a
   * String and returns it.
   *
   * @param pDialect the dialect in which to generate this schema's
   *     source
   *
   * @param pScriptForm if <code>true</code>, then emit statement 
   *     forms suitable for input to an interactive client like 
   *     SQL*plus, rather than forms suitable to send directly 
   *     with a {@link java.sql.Statement} object
   *
   * @return this schema's source
   *
   * @see #generate(Dialect,boolean,StringBuffer)
   * @see Table#generate(Dialect,boolean,StringBuffer)
   **/
  public String
  generate(Dialect pDialect, boolean pScriptForm) throws SchemaException
  {
    // 20 KB is only an initial capacity; StringBuffer grows as needed.
    StringBuffer b = new StringBuffer(20 * 1024);
    generate(pDialect, pScriptForm, b);
    return b.toString();
  } // generate()


  //-------------------------------------
  /**
   * Appends the source for this schema generated using the given
   * dialect to the given buffer.  This implementation iterates 
   * through the tables in this schema and direct each one to
   * {@link Table#generate(Dialect,boolean,StringBuffer) generate its 
   * source}.
   *
   * @param pDialect the dialect to use in generating this schema.
   *
   * @param pScriptForm if <code>true</code>, then emit statement 
   *     forms suitable for input to an interactive client like 
   *     SQL*plus, rather than forms suitable to send directly 
   *     with a {@link java.sql.Statement} object
   *
   * @param pBuffer the buffer to which to append the source
   *
   * @see #generate(Dialect,boolean)
   * @see Table#generate(Dialect,boolean,StringBuffer)
   **/
  public void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
        throws SchemaException
  {
    if (pDialect == null)
      throw new IllegalArgumentException();
    if (pBuffer == null)
      throw new IllegalArgumentException();
    pBuffer.append("-- Schema: ");
    pBuffer.append(getName());
    pBuffer.append('\n');
    // Tables are generated in insertion order. A failure in any table stops generation, leaving
    // the caller's buffer partly filled.
    Iterator i = mTables.iterator();
    while (i.hasNext()) {
      Table t = (Table) i.next();
      // The pDialect passed in is used; the schema's own dialect field is not consulted.
      t.generate(pDialect, pScriptForm, pBuffer);
      pBuffer.append('\n');
    } // while
    pBuffer.append("-- end of schema --");
  } // generate()


  //-------------------------------------
  /**
   * "Overrides" {@link Element#getFullyQualifiedName()}.  Since 
   * this Schema is the most major of SQL containers (other than a 
   * {@link javax.sql.DataSource}), the result returned from this 
   * method is suitable for display anywhere.
   **/
  public String
  getFullyQualifiedName()
  {
    return getName();
  } // getFullyQualifiedName()


  //-------------------------------------
  /**
   * Test function.
   **/
  public static void
  main(String[] pArgs)
      throws Throwable
  {
    int id = 1;
    Schema s = new Schema("vineyard");
    Table t = new Table("barrel");
    for (int i = 0; i < 5; i++) {
      Column c = new Column("col-" + i);
      // Columns 0 and 3 are nullable.
      if ((i % 3) == 0)
        c.setAllowsNull(true);
      c.setType(Types.VARCHAR);
      c.setSize(20);
      t.add(c);
    }
    s.add(t);
    
    t = new Table("bottle");
    for (int i = 0; i < 3; i++) {
      Column c = new Column("col-" + i);
      // BLOB columns need no size; only VARCHAR is checked for a size.
      c.setType(Types.BLOB);
      t.add(c);
    }
    s.add(t);


    Map map = null;
    if (pArgs.length > 0) {
      InputStream in = new FileInputStream(pArgs[0]);
      Properties props = new Properties();
      props.load(in);
      map = props;
    }
    else {
      map = new HashMap();
      map.put("name", "foo");
      map.put("varcharTypeName", "i-be-varchar-mon");
    } 
    
    Dialect d = Dialect.createDialect(map);
    Dialect.putDialect(d);
    String name = d.getName();
    System.out.println(s.generate(Dialect.getDialect(name), false));
  } // main()

  /**
   * Forces the resource constants in {@link RC} to load.
   **/
  static{
    // Runs once when the class is loaded, so missing resources fail as soon as Schema is first
    // used.
    new RC();
  }
    
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Schema.java#2 $$Change: 878943 $";

} // Schema
