package atg.adapter.gsa;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Uses the Sybase BCP database utility to copy data from one database to another
 */
public class BcpDBCopier extends DBCopier {

	//-------------------------------------
	// Class version string
	//-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/BcpDBCopier.java#2 $$Change: 878943 $";

	//-------------------------------------
	// Properties
	//-------------------------------------

    // --- useNativeMode ---

	/**
	 * Stores the bcp native mode property
	 */
    boolean mUseNativeMode = true;

	/**
	 * Specifies the native mode option "-n" (otherwise "-c") when copying data
	 * @beaninfo description: Specifies the native mode option "-n" when loading data
	 */
    public void setUseNativeMode(boolean pUseNativeMode) { mUseNativeMode = pUseNativeMode; }
    public boolean getUseNativeMode() { return mUseNativeMode; }
    public boolean isUseNativeMode() { return mUseNativeMode; }

     // --- maxTextOrImageSize ---

	/**
	 * Stores the maximum text or image size to load.
	 */
    int mMaxTextOrImageSize = 1048576;

	/**
	 * Sets the maximum text or image size
	 * @beaninfo description: override the default maximum text or image value of 1MB.
	 * Specifying -1 will cause no max size to be used.
     *
	 */
    public void setMaxTextOrImageSize(int pMaxTextOrImageSize) { mMaxTextOrImageSize = pMaxTextOrImageSize; }
    public int getMaxTextOrImageSize() { return mMaxTextOrImageSize; }

     // --- useTruncateTable ---

	/**
	 * Stores a flag indicating whether to truncate tables instead of deleting their rows
	 */
    boolean mUseTruncateTable = true;

	/**
	 * Specifies whether the destination tables are cleared with TRUNCATE TABLE instead of DELETE FROM
	 * @beaninfo description: Clear out the table
	 */
    public void setUseTruncateTable(boolean pUseTruncateTable) { mUseTruncateTable = pUseTruncateTable; }
    public boolean getUseTruncateTable() { return mUseTruncateTable; }
    public boolean isUseTruncateTable() { return mUseTruncateTable; }


	/**
	 * Performs the work to copy tables out of the source database
	 * @return zero when successful
	 * @exception IOException if an error occurs
	 */
	synchronized int exportSource()
		throws IOException
	{
		// Exports every configured table from the source; the first failing bcp status stops the
		// run.
		return copyTables(getTables(), getSource(), true);
	}

	/**
	 * Performs the work to copy tables to the destination database
	 * @return zero when successful
	 * @exception IOException if an error occurs
	 */
	synchronized int importDestination()
		throws IOException
	{
        return copyTables(getTables(), getDestination(), false);
	}

	/**
	 * Clears out the destination database if required
	 * @return zero when successful
	 * @exception IOException if an error occurs
	 */
	synchronized int clearDestination()
		throws IOException
	{
		String[] tables = getTables();
		// With no tables configured, no script is written and no command runs.
		if (tables == null || tables.length == 0) return 0;

        boolean truncate = getUseTruncateTable();

		PrintWriter out = null;
		try {
			out = getPrintWriter(getDeleteDataFileName());

			// Tables are cleared in reverse of the copy order, so when the list puts referenced
			// tables first, referencing rows are removed before the rows they point to.
			for (int i=tables.length-1; i>=0; i--) {
				if (truncate) {
					out.print("TRUNCATE TABLE ");
				} else {
					out.print("DELETE FROM ");
				}
				out.println(tables[i]);
                // isql runs each batch only when it reads "go", and "exit" ends the session once
                // the script is done.
                out.println("go");
			}
			out.println("exit");
		}
		finally {
			if (out != null) {
				out.close();
			}
		}


		StringBuffer cmd = new StringBuffer();
		cmd.append(getSqlCommand()).append(' ');
		cmd.append(buildConnectionString(getDestination()));
		// The script is written and closed first, so isql reads the complete file through -i.
		cmd.append(" -i ").append(getPath(getDeleteDataFileName()));

		return executeCommand(cmd.toString());
	}

	//-------------------------------------
	// Service methods
	//-------------------------------------

    /**
     * StartService method.  Sets the default bcp and isql commands when none are configured.
     */
    public void doStartService()
    {
		// Defaults are applied only when nothing is configured, so explicit commands are kept.
		if (getExportCommand() == null) {
			setExportCommand("bcp");
		}
		if (getImportCommand() == null) {
			setImportCommand("bcp");
		}
		if (getSqlCommand() == null) {
			setSqlCommand("isql");
		}
    }

	//-------------------------------------
	// Helper methods
	//-------------------------------------


	/**
	 * This method builds the connection string portion of the command
	 * to pass to isql or bcp
	 * @param pConnectionInfo the connection information source or destination
	 * @return the connection string
	 */
	String buildConnectionString(DBConnectionInfo pConnectionInfo)
	{
		StringBuffer b = new StringBuffer();
		// The password is placed on the command line as -P, so it appears in the command string
		// handed to executeCommand.
		b.append("-U").append(pConnectionInfo.getUser())
			.append(' ');
		b.append("-P").append(pConnectionInfo.getPassword())
			.append(' ');
		b.append("-S").append(pConnectionInfo.getServer());

		return b.toString();
	}



	/**
	 * Sybase specific implementation to copy tables
	 * @param pTables the tables to copy
	 * @param pDB the database to copy out of or into
	 * @param pOutFlag true if doing backup or export
	 * @return the first nonzero command status, zero otherwise
	 * @exception IOException if an error occurs running the command
	 */
	int copyTables(String[] pTables, DBConnectionInfo pDB, boolean pOutFlag)
		throws IOException
	{
		if (pTables == null || pTables.length == 0) return 0;

		StringBuffer opts = new StringBuffer();
		opts.append(buildConnectionString(pDB)).append(' ');

		//
		// Handle bcp options
		//

        opts.append('-');
        
        // Produces "-n " in native mode or "-c " in character mode.
        opts.append(getUseNativeMode() ? 'n':'c').append(' ');

		//
		// Now handle max text or image size
		//

		int tsize = getMaxTextOrImageSize();
		// Any negative value, such as -1, leaves out -T so no size limit is passed; the default
		// 1048576 gives "-T 1048576".
		if (tsize > -1) {
			opts.append("-T ").append(tsize);
		}

		int status = 0;
		// Tables are copied one at a time in array order, and the first nonzero status is returned
		// immediately, leaving later tables uncopied.
		for (int i=0; i<pTables.length; i++) {
			StringBuffer b = new StringBuffer();
			String table = pTables[i];
			b.append(pOutFlag ? getExportCommand() : getImportCommand());
			b.append(' ');
			b.append(table);

			if (pOutFlag) {
				b.append(" out ");
			} else {
				b.append(" in ");
			}
			// Export and import build the same file name, table name plus suffix, so an import
			// reads the file an earlier export wrote.
			String name = table+getDataFileSuffix();

			b.append(getPath(name));
			b.append(' ');
			b.append(opts);

			status = executeCommand(b.toString());
			if (status != 0) return status;

		}

		return status;
	}




}
