package atg.adapter.gsa;

import atg.nucleus.GenericService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;

/**
 * Copies the data of a set of tables from one database to another with
 * the vendor's command-line tools: <code>copy</code> exports the tables
 * of <code>source</code> into files in <code>directory</code>, clears the
 * tables of <code>destination</code> (with a SQL script run by
 * <code>sqlCommand</code>) and imports the files there. Subclasses build
 * the command lines of their vendor's tools; the commands run in the
 * directory, their output is kept in <code>commandOutput</code>, and a
 * command that exits with a status other than 0 ends the copy.
 */
public abstract class DBCopier
  extends GenericService
{
  //-------------------------------------
  // Properties

  DBConnectionInfo mSource;
  /** Sets the database the tables are copied from */
  public void setSource(DBConnectionInfo pSource) { mSource = pSource; }
  public DBConnectionInfo getSource() { return mSource; }

  DBConnectionInfo mDestination;
  /** Sets the database the tables are copied into */
  public void setDestination(DBConnectionInfo pDestination) { mDestination = pDestination; }
  public DBConnectionInfo getDestination() { return mDestination; }

  File mDirectory;
  /** Sets the directory of the data files and scripts (null: a new temporary one per copy) */
  public void setDirectory(File pDirectory) { mDirectory = pDirectory; }
  public File getDirectory() { return mDirectory; }

  boolean mCleanupDirectory = true;
  /** Sets whether the files of a copy are deleted when it ends */
  public void setCleanupDirectory(boolean pCleanupDirectory) { mCleanupDirectory = pCleanupDirectory; }
  public boolean getCleanupDirectory() { return mCleanupDirectory; }
  public boolean isCleanupDirectory() { return mCleanupDirectory; }

  String mDeleteDataFileName = "delete_data.sql";
  /** Sets the name of the script that clears the destination tables */
  public void setDeleteDataFileName(String pName) { mDeleteDataFileName = pName; }
  public String getDeleteDataFileName() { return mDeleteDataFileName; }

  String mDataFileSuffix = ".dat";
  /** Sets the suffix of the data file of each table */
  public void setDataFileSuffix(String pSuffix) { mDataFileSuffix = pSuffix; }
  public String getDataFileSuffix() { return mDataFileSuffix; }

  String mSqlCommand;
  /** Sets the command that runs SQL scripts */
  public void setSqlCommand(String pCommand) { mSqlCommand = pCommand; }
  public String getSqlCommand() { return mSqlCommand; }

  String mExportCommand;
  /** Sets the command that exports table data */
  public void setExportCommand(String pCommand) { mExportCommand = pCommand; }
  public String getExportCommand() { return mExportCommand; }

  String mImportCommand;
  /** Sets the command that imports table data */
  public void setImportCommand(String pCommand) { mImportCommand = pCommand; }
  public String getImportCommand() { return mImportCommand; }

  String[] mTables;
  /** Sets the tables to copy, referenced ones first (they are cleared last) */
  public void setTables(String[] pTables) { mTables = pTables; }
  public String[] getTables() { return mTables; }

  StringBuffer mCommandOutput = new StringBuffer();
  /** Returns the output of the commands of the last copy */
  public String getCommandOutput() { return mCommandOutput.toString(); }

  /** The directory of the copy running, when it is a temporary one */
  File mTempDirectory;

  //-------------------------------------
  // Steps done by the subclasses

  /** Exports the tables of the source into the directory; returns the exit status */
  abstract int exportSource() throws IOException;

  /** Clears the tables of the destination; returns the exit status */
  abstract int clearDestination() throws IOException;

  /** Imports the exported data into the destination; returns the exit status */
  abstract int importDestination() throws IOException;

  //-------------------------------------
  /**
   * Copies the tables: export, clear, import.
   * @exception IOException if a command cannot be run or ends with a
   *   status other than 0 (the later steps are then not run)
   */
  public synchronized void copy()
    throws IOException
  {
    // Checked before any directory is made, so a copy that is missing a database leaves nothing on
    // disk.
    if (mSource == null || mDestination == null)
      throw new IOException(getAbsoluteName() + ": source and destination must be set");
    // Output of an earlier copy is dropped, so getCommandOutput holds only the commands of this
    // copy.
    mCommandOutput.setLength(0);
    // With no directory set, each copy gets a new temporary one, which cleanup removes together
    // with all its files.
    if (mDirectory == null)
      mTempDirectory = Files.createTempDirectory("dbcopy").toFile();
    else if (!mDirectory.isDirectory() && !mDirectory.mkdirs())
      throw new IOException("cannot make directory " + mDirectory);
    // The steps run in order and check throws on the first status other than 0, so a failed export
    // never clears the destination.
    try {
      check("export from " + mSource, exportSource());
      check("clearing " + mDestination, clearDestination());
      check("import into " + mDestination, importDestination());
      if (isLoggingInfo())
        logInfo("copied tables " + java.util.Arrays.toString(mTables) + " from " + mSource + " to " + mDestination);
    }
    finally {
      // Runs after a failed step too. Cleanup finds the files through mTempDirectory, so that
      // field is cleared only afterwards.
      if (mCleanupDirectory)
        cleanupDirectory();
      // If cleanup is off, a temporary directory stays on disk and this copier no longer refers to
      // it.
      mTempDirectory = null;
    }
  }

  /**
   * The message carries all the command output of this copy up to the failed step.
   */
  void check(String pStep, int pStatus) throws IOException
  {
    if (pStatus != 0)
      throw new IOException(pStep + " failed with status " + pStatus + ": " + getCommandOutput());
  }

  /**
   * Deletes the data files and the script of a copy (and the directory of
   * the copy if it is a temporary one).
   */
  public void cleanupDirectory()
  {
    // Outside a copy, with no directory set, there is nothing to delete.
    File dir = workDirectory();
    if (dir == null) return;
    String[] tables = getTables();
    // In a directory that was set, only the table data files and the delete script are removed;
    // other files there stay.
    for (int i = 0; tables != null && i < tables.length; i++)
      new File(dir, tables[i] + getDataFileSuffix()).delete();
    new File(dir, getDeleteDataFileName()).delete();
    if (mTempDirectory != null) {
      // A temporary directory is emptied first so that deleting it can succeed; subdirectories are
      // not entered.
      File[] rest = mTempDirectory.listFiles();
      for (int i = 0; rest != null && i < rest.length; i++)
        rest[i].delete();
      mTempDirectory.delete();
    }
  }

  /**
   * The temporary directory of the running copy takes precedence over the one set; null when there
   * is neither.
   */
  File workDirectory()
  {
    return (mTempDirectory != null) ? mTempDirectory : mDirectory;
  }

  /** Returns the path of file pName of the directory */
  String getPath(String pName)
  {
    return new File(workDirectory(), pName).getPath();
  }

  /** Returns a writer on file pName of the directory */
  PrintWriter getPrintWriter(String pName)
    throws IOException
  {
    return new PrintWriter(new FileWriter(new File(workDirectory(), pName)));
  }

  /**
   * Runs pCommand (split at white space) in the directory, adds its
   * output (standard output and error) to commandOutput and returns its
   * exit status.
   */
  int executeCommand(String pCommand)
    throws IOException
  {
    if (isLoggingDebug()) logDebug("running: " + pCommand);
    // No shell is used: the first word is the program, and an argument cannot contain white space
    // or be quoted.
    String[] args = pCommand.trim().split("\\s+");
    ProcessBuilder pb = new ProcessBuilder(args);
    pb.directory(workDirectory());
    // With both streams merged and read by one loop, neither pipe can fill up and block the tool.
    pb.redirectErrorStream(true);
    Process p = pb.start();
    // Closing its input lets a tool that reads from it see end of input instead of waiting.
    p.getOutputStream().close();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream in = p.getInputStream();
    byte[] buf = new byte[4096];
    // Reads until the process closes its output, then waits for it to exit.
    for (int n; (n = in.read(buf)) > 0; )
      out.write(buf, 0, n);
    in.close();
    try {
      int status = p.waitFor();
      // Output is decoded in the platform default charset and kept only once the process has
      // exited.
      mCommandOutput.append(out.toString());
      return status;
    }
    catch (InterruptedException e) {
      // On interrupt the process is killed and its output is not added to commandOutput.
      p.destroy();
      throw new java.io.InterruptedIOException("interrupted running " + args[0]);
    }
  }
}
