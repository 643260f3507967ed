/*
 * Turns a command-line flag into one of five operations and runs it over an array of
 * TableDeclaration objects. For every operation except listing, it loads a JDBC driver, opens a
 * connection with auto-commit off, and commits once the operation returns. Listing only prints
 * names and column counts. Testing and dropping ask each table whether it exists. Creating and
 * printing build one TypeInfoMap from the connection and pass it to every table's statement
 * builder. Dropping walks the array backwards, so later tables go first.
 */
package atg.cortex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Used for manipulating a named database schema.  Currently, this utility is
 * capable of listing the tables of a schema, testing their existence,
 * dropping them, creating them, and printing the database commands to create
 * the tables in that schema.
 */
public class SchemaManipulator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/cortex/SchemaManipulator.java#2 $$Change: 878943 $";

  /**
   * Operation codes are all positive, so getOperation can return -1 for an unknown flag.
   */
  public static final int LIST   = 1;
  public static final int TEST   = 2;
  public static final int DROP   = 3;
  public static final int CREATE = 4;
  public static final int PRINTSQL = 5;

  /**
   * Only exact matches count, and calling equals on the literal makes a null argument yield -1
   * instead of throwing.
   */
  static int getOperation(String pOperation)
  {
    if( "-l".equals(pOperation) ) return LIST;
    if( "-t".equals(pOperation) ) return TEST;
    if( "-d".equals(pOperation) ) return DROP;
    if( "-c".equals(pOperation) ) return CREATE;
    if( "-p".equals(pOperation) ) return PRINTSQL;
    return -1;
  }

  /**
   * Runs the utility.  pProgramName is shown in the usage message.
   * @param pArgs       The 1 to 5 command line arguments.
   * @param pTables     The table declarations.
   * @param pProgramName    The full name of the calling program.
   * @throws SQLException   if an error occurs while performing SQL operations.
   * @throws ClassNotFoundException If the given JDBCdriver class cannot be found.
   */
  public static void manipulate
    (String[] pArgs, TableDeclaration[] pTables, String pProgramName)
      throws SQLException, ClassNotFoundException
  {
    int op = -1;

    // The length test runs first, so pArgs[0] is never read from an empty array. The assignment to
    // op happens inside the condition. Listing accepts any count from one up, while every other
    // flag needs 4 or 5 arguments. For example, "-t drv url user" passes, but "-t drv url" prints
    // usage.
    if( pArgs.length < 1 || (op = getOperation(pArgs[0])) < 0 ||
        ((op != LIST) && pArgs.length != 4 && pArgs.length != 5))
    {
      System.err.println("Usage: java " + pProgramName +
                         " -[l|t|d|c|p] <driverClass> <databaseURL>" +
                         " <userName> <password>");
      System.err.println("  -l = list tables handled by this");
      System.err.println("  -t = test existence of tables");
      System.err.println("  -d = drop tables");
      System.err.println("  -c = create tables");
      System.err.println("  -p = print SQL statements that will create tables");
      // Exiting here keeps the code below from indexing missing arguments.
      System.exit(-1);
    }

    Connection c = null;
    if (op != LIST)
    {
      String driverClass = pArgs[1];
      String databaseURL = pArgs[2];
      String userName    = pArgs[3];
      // With only four arguments, the password is the empty string.
      String password    = "";
      if( pArgs.length >= 5 )
        password    = pArgs[4];

      // Loading the driver class lets an older-style JDBC driver register itself with
      // DriverManager before getConnection is called.
      Class.forName(driverClass);

      c = DriverManager.getConnection(databaseURL, userName, password);
      // With auto-commit off, the work of the whole operation is committed by the single commit at
      // the end. An exception thrown by the operation propagates past that commit.
      c.setAutoCommit(false);
    }

    switch( op )
    {
    case LIST:   list  (pTables    ); break;
    case TEST:   test  (pTables, c ); break;
    case DROP:   drop  (pTables, c ); break;
    case CREATE: create(pTables, c ); break;
    case PRINTSQL: printSql(pTables, c ); break;
    default: break;
    }

    // The connection is null only for listing.
    if (c != null) c.commit();
  }

  static void list(TableDeclaration[] pTables)
  {
    // One table prints "table"; zero or several print "tables".
    System.out.println("Listing " + pTables.length + " table" +
                       (pTables.length == 1 ? "" : "s"));

    for( int i = 0; i < pTables.length; i++ )
    {
      TableDeclaration td = pTables[i];
      System.out.println
      ("tableName: " + td.getName() +
       "  columnCount: " + td.getColumnCount());
    }
  }

  static void test(TableDeclaration[] pTables, Connection pConnection)
    throws SQLException
  {
    System.out.println
    ("Testing the existence of " + pTables.length + " table" +
     (pTables.length == 1 ? "" : "s"));

    for( int i = 0; i < pTables.length; i++ )
    {
      TableDeclaration td = pTables[i];
      System.out.print("Table " + td.getName());
      if( td.isCreated(pConnection) )
      {
	System.out.println(" exists");
      }
      else
      {
	System.out.println(" does not exist");
      }
    }
  }

  static void drop(TableDeclaration[] pTables, Connection pConnection)
    throws SQLException
  {
    System.out.println
      ("Dropping " + pTables.length + " table" +
       (pTables.length == 1 ? "" : "s"));

    // Going in reverse means tables declared later are dropped before earlier ones.
    for( int i = pTables.length - 1; i >= 0; i-- )
    {
      TableDeclaration td = pTables[i];
      // Skipping tables that are absent means running the drop twice prints messages rather than
      // failing.
      if( !td.isCreated(pConnection) )
      {
	System.out.println("Table " + td.getName() + " does not exist");
	continue;
      }

      td.dropTable(pConnection);
      System.out.println("Table " + td.getName() + " dropped");
    }
  }

  static void create(TableDeclaration[] pTables, Connection pConnection)
    throws SQLException
  {
    System.out.println
    ("Creating " + pTables.length + " table" +
     (pTables.length == 1 ? "" : "s"));
    // One map built from the connection is shared by every table.
    TypeInfoMap map = new TypeInfoMap(pConnection);
    // Unlike drop, this loop does no existence check. A SQLException from createTable stops the
    // loop and propagates out of manipulate.
    for( int i = 0; i < pTables.length; i++ )
    {
      TableDeclaration td = pTables[i];
      td.createTable(pConnection, map);
      System.out.println("Table " + td.getName() + " created");
    }
  }
  
  static void printSql(TableDeclaration[] pTables, Connection pConnection)
    throws SQLException
  {
    TypeInfoMap map = new TypeInfoMap(pConnection);
    for( int i = 0; i < pTables.length; i++ )
    {
      TableDeclaration td = pTables[i];
      System.out.print(td.getCreateTableStatement(pConnection, map));
      // Statements are separated by ";". With two tables, the first ends with ";" and a newline,
      // and the last with a newline only.
      if( i < pTables.length - 1 )
      {
	System.out.println(";");
      }
      else
      {
	System.out.println();
      }
    }
  }

}
