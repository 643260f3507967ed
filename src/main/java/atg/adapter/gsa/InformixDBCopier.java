package atg.adapter.gsa;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A DBCopier for Informix: the tables are unloaded to and loaded from
 * delimited files by SQL scripts (UNLOAD TO / LOAD FROM) that the
 * <code>dbaccess</code> tool runs on the database named by the server of
 * the source and destination (<code>database</code> or
 * <code>database@server</code>).
 */
public class InformixDBCopier
  extends DBCopier
{
  boolean mVerbose = false;
  /** Sets whether the tool echoes the statements it runs */
  public void setVerbose(boolean pVerbose) { mVerbose = pVerbose; }
  public boolean getVerbose() { return mVerbose; }
  public boolean isVerbose() { return mVerbose; }

  String mUnloadDataFileName = "unload_data.sql";
  /** Sets the name of the script that unloads the source tables */
  public void setUnloadDataFileName(String pName) { mUnloadDataFileName = pName; }
  public String getUnloadDataFileName() { return mUnloadDataFileName; }

  String mLoadDataFileName = "load_data.sql";
  /** Sets the name of the script that loads the destination tables */
  public void setLoadDataFileName(String pName) { mLoadDataFileName = pName; }
  public String getLoadDataFileName() { return mLoadDataFileName; }

  synchronized int exportSource() throws IOException
  {
    return runScript(getExportCommand(), getSource(), getUnloadDataFileName(), "UNLOAD TO ", " SELECT * FROM ", false);
  }

  synchronized int importDestination() throws IOException
  {
    return runScript(getImportCommand(), getDestination(), getLoadDataFileName(), "LOAD FROM ", " INSERT INTO ", false);
  }

  synchronized int clearDestination() throws IOException
  {
    return runScript(getSqlCommand(), getDestination(), getDeleteDataFileName(), "DELETE FROM ", null, true);
  }

  /**
   * Writes a script of one statement per table (in reverse order if
   * pReverse): pVerb, then the table's data file and pClause if pClause
   * is given, then the table; runs it with pCommand on pDB.
   */
  int runScript(String pCommand, DBConnectionInfo pDB, String pScript, String pVerb, String pClause, boolean pReverse)
    throws IOException
  {
    String[] tables = getTables();
    // With no tables, no script is written, no command runs and 0 is returned.
    if (tables == null || tables.length == 0) return 0;
    PrintWriter out = getPrintWriter(pScript);
    try {
      for (int n = 0; n < tables.length; n++) {
        // With pReverse the tables are taken last to first, so DELETE empties them in the reverse
        // of the order LOAD fills them.
        String table = tables[pReverse ? tables.length - 1 - n : n];
        out.print(pVerb);
        if (pClause != null)
          out.print("'" + getPath(table + getDataFileSuffix()) + "'" + pClause);
        out.print(table);
        out.println(';');
      }
    }
    finally {
      out.close();
    }
    StringBuffer cmd = new StringBuffer(pCommand).append(' ');
    if (getVerbose()) cmd.append("-e ");
    // The command line is the command, -e when verbose, the database of pDB, then the script path;
    // for example: dbaccess -e mydb <path>/unload_data.sql
    cmd.append(pDB.getServer()).append(' ').append(getPath(pScript));
    return executeCommand(cmd.toString());
  }

  public void doStartService()
  {
    // Only unset commands get dbaccess, so configured commands are kept.
    if (getExportCommand() == null) setExportCommand("dbaccess");
    if (getImportCommand() == null) setImportCommand("dbaccess");
    if (getSqlCommand() == null) setSqlCommand("dbaccess");
  }
}
