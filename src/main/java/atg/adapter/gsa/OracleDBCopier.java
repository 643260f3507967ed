/*
 * Copies the rows of a list of tables from a source database to a destination database by running
 * external command-line tools. exportSource writes the listed tables to a dump file.
 * clearDestination writes a SQL script that empties or drops those tables on the destination, then
 * runs it. importDestination loads the dump file into the destination. Each step reads the table
 * list from getTables and the file location from dumpFileName, and doStartService supplies default
 * tool names for any left unset.
 */
package atg.adapter.gsa;

import java.io.IOException;
import java.io.PrintWriter;

public class OracleDBCopier
  extends DBCopier
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/OracleDBCopier.java#2 $$Change: 878943 $";
  
  /**
   * Export and import both resolve this name through getPath, so the import reads exactly the file
   * the export wrote.
   */
  String mDumpFileName = "data.dmp";
  
  public void setDumpFileName(String pDumpFileName)
  {
    this.mDumpFileName = pDumpFileName;
  }
  
  public String getDumpFileName()
  {
    return this.mDumpFileName;
  }
  
  /**
   * Default false, so the export command carries DIRECT=N unless this is turned on.
   */
  boolean mUseDirectPathForExport = false;
  
  public void setUseDirectPathForExport(boolean pUseDirectPathForExport)
  {
    this.mUseDirectPathForExport = pUseDirectPathForExport;
  }
  
  public boolean getUseDirectPathForExport()
  {
    return this.mUseDirectPathForExport;
  }
  
  public boolean isUseDirectPathForExport()
  {
    return this.mUseDirectPathForExport;
  }
  
  boolean mUseTruncateTable = true;
  
  public void setUseTruncateTable(boolean pUseTruncateTable)
  {
    this.mUseTruncateTable = pUseTruncateTable;
  }
  
  public boolean getUseTruncateTable()
  {
    return this.mUseTruncateTable;
  }
  
  /**
   * Takes effect only when useTruncateTable is false, because CASCADE CONSTRAINTS is appended to
   * DROP statements alone.
   */
  boolean mUseCascadeConstraints = true;
  
  public void setUseCascadeConstraints(boolean pUseCascadeConstraints)
  {
    this.mUseCascadeConstraints = pUseCascadeConstraints;
  }
  
  public boolean getUseCascadeConstraints()
  {
    return this.mUseCascadeConstraints;
  }
  
  boolean mCreateIndexesLast = false;
  
  public void setCreateIndexesLast(boolean pCreateIndexesLast) { mCreateIndexesLast = pCreateIndexesLast; }
  
  public boolean getCreateIndexesLast()
  {
    return this.mCreateIndexesLast;
  }
  
  public boolean isCreateIndexesLast()
  {
    return this.mCreateIndexesLast;
  }
  
  @Override
  synchronized int exportSource()
    throws IOException
  {
    String[] tables = getTables();
    if ((tables != null) && (tables.length != 0))
    {
      StringBuffer cmd = new StringBuffer();
      cmd.append(getExportCommand()).append(' ');
      cmd.append(buildConnectionString(getSource())).append(' ');
      
      cmd.append("DIRECT=");
      cmd.append(getUseDirectPathForExport() ? 'Y' : 'N').append(' ');
      cmd.append("FILE=");
      cmd.append(getPath(getDumpFileName())).append(' ');
      cmd.append("TABLES=(");
      cmd.append(tables[0]);
      // Names are joined with commas and no spaces, e.g. {A, B, C} gives TABLES=(A,B,C). tables[0]
      // is written before the loop so no leading comma appears.
      for (int i = 1; i < tables.length; i++) {
        cmd.append(',').append(tables[i]);
      }
      cmd.append(')');
      return executeCommand(cmd.toString());
    }
    // With no tables, no command runs and 0 is returned.
    return 0;
  }
  
  @Override
  synchronized int importDestination()
    throws IOException
  {
    String[] tables = getTables();
    if ((tables != null) && (tables.length != 0))
    {
      StringBuffer cmd = new StringBuffer();
      cmd.append(getImportCommand()).append(' ');
      cmd.append(buildConnectionString(getDestination())).append(' ');
      
      cmd.append("FILE=");
      // This reads the file exportSource writes, so the export must have finished before this
      // runs.
      cmd.append(getPath(getDumpFileName())).append(' ');
      cmd.append("FULL=Y").append(' ');
      cmd.append("IGNORE=Y");
      return executeCommand(cmd.toString());
    }
    return 0;
  }
  
  @Override
  synchronized int clearDestination()
    throws IOException
  {
    String[] tables = getTables();
    if ((tables != null) && (tables.length != 0))
    {
      boolean truncate = getUseTruncateTable();
      boolean cascade = getUseCascadeConstraints();
      PrintWriter writer = null;
      try
      {
        writer = getPrintWriter(getDeleteDataFileName());
        // Walks the list backward. For {A, B, C} with truncation on, the script is TRUNCATE TABLE
        // C; then B; then A;, followed by COMMIT; and exit;.
        for (int i = tables.length - 1; i >= 0; i--)
        {
          if (truncate) {
            writer.print("TRUNCATE TABLE ");
          } else {
            writer.print("DROP TABLE ");
          }
          writer.print(tables[i]);
          if ((!truncate) && (cascade)) {
            writer.print(" CASCADE CONSTRAINTS");
          }
          writer.println(';');
        }
        writer.println("COMMIT;");
        // exit; makes the SQL tool end after the script instead of waiting for more input.
        writer.println("exit;");
      }
      finally
      {
        // Closing here flushes the script to disk before the SQL tool is started below. It also
        // releases the file if writing fails.
        if (writer != null) {
          writer.close();
        }
      }
      StringBuffer cmd = new StringBuffer();
      cmd.append(getSqlCommand()).append(' ');
      cmd.append(buildConnectionString(getDestination())).append(' ');
      // The @ prefix makes the SQL tool run the script file just written.
      cmd.append('@').append(getPath(getDeleteDataFileName()));
      return executeCommand(cmd.toString());
    }
    return 0;
  }
  
  @Override
  public void doStartService()
  {
    // Each default applies only when no value was configured.
    if (getSqlCommand() == null) {
      setSqlCommand("sqlplus");
    }
    if (getExportCommand() == null) {
      setExportCommand("exp");
    }
    if (getImportCommand() == null) {
      setImportCommand("imp");
    }
  }
  
  /**
   * Produces user/password@server, e.g. user u, password p and server db give u/p@db.
   */
  String buildConnectionString(DBConnectionInfo pConnectionInfo)
  {
    StringBuffer b = new StringBuffer();
    b.append(pConnectionInfo.getUser());
    b.append('/');
    b.append(pConnectionInfo.getPassword());
    b.append('@');
    b.append(pConnectionInfo.getServer());
    return b.toString();
  }
}
