package atg.service.clustername;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;
import atg.service.scheduler.PeriodicSchedule;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Random;
import java.util.ResourceBundle;

import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * <p>
 * This class is a service used to store and retrieve the name of the cluster
 * associated with a given dynamo process:
 * <dl>
 * <dd>
 * If the clusterName property is null and useClusterTable is true, this
 * service will invoke a query against a database table to retrieve the most
 * recent cluster name; if no cluster name is found, it will select a value at
 * random by which it will identify itself and save in the database table so
 * that other processes may reference that cluster name at startup. A job is
 * scheduled to periodically check the table for a more recent name.
 * <dd>
 * If the clusterName property is null and useClusterTable is false, a warning
 * is logged and the defaultClusterName is used.
 * <dd>
 * If the clusterName property is not null, the cluster name will be set to the
 * value of clusterName. If useClusterTable is true, the name is saved in the
 * table when it is not already there.
 * </dl>
 */
public class ClusterName extends GenericService implements Schedulable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/clustername/ClusterName.java#2 $$Change: 878943 $";

    static ResourceBundle sResourceBundle =
            ResourceBundle.getBundle("atg.service.clustername.ClusterNameResources", LangLicense.getLicensedDefault());

    static String getResource(String pResourceName) {
        return sResourceBundle.getString(pResourceName);
    }

    /**
     * Stays null unless a table-check job was added, which happens only when the name is not
     * configured and the table is used.
     */
    Integer mJobId = null;

    // Property: clusterName
    // If this is not null, it is used.
    String mClusterName = null;
    public void setClusterName(String pClusterName) {
        mClusterName = pClusterName;
    }
    public String getClusterName() {
        return mClusterName;
    }

    // Property: dataSource
    DataSource mDataSource;
    public void setDataSource(DataSource pDataSource) {
        mDataSource = pDataSource;
    }
    public DataSource getDataSource() {
        return mDataSource;
    }

    // Property: scheduler
    Scheduler mScheduler;
    public void setScheduler(Scheduler pScheduler) {
        mScheduler = pScheduler;
    }
    public Scheduler getScheduler() {
        return mScheduler;
    }

    // Property: tableCheckSchedule
    // This schedule is used to determine how frequently the cluster table is checked
    Schedule mTableCheckSchedule = new PeriodicSchedule(1800000, 1800000, false);
    public void setTableCheckSchedule(Schedule pTableCheckSchedule) {
        mTableCheckSchedule = pTableCheckSchedule;
    }
    public Schedule getTableCheckSchedule() {
        return mTableCheckSchedule;
    }

    // Property: useClusterTable
    // Whether or not the cluster table should be used to save or obtain cluster names
    boolean mUseClusterTable = false;
    public void setUseClusterTable(boolean pUseClusterTable) {
        mUseClusterTable = pUseClusterTable;
    }
    public boolean getUseClusterTable() {
        return mUseClusterTable;
    }

    // Property: defaultClusterName
    // This cluster name is the value used when useClusterTable is false and there is no configured name
    String mDefaultClusterName = "default_cluster_name";
    public void setDefaultClusterName(String pDefaultClusterName) {
        mDefaultClusterName = pDefaultClusterName;
    }
    public String getDefaultClusterName() {
        return mDefaultClusterName;
    }

    // Property: clusterTableName
    String mClusterTableName = "das_cluster_name";
    public void setClusterTableName(String pClusterTableName) {
        mClusterTableName = pClusterTableName;
    }
    public String getClusterTableName() {
        return mClusterTableName;
    }

    // Property: clusterTableIdColumnName
    String mClusterTableIdColumnName = "cluster_name";
    public void setClusterTableIdColumnName(String pClusterTableIdColumnName) {
        mClusterTableIdColumnName = pClusterTableIdColumnName;
    }
    public String getClusterTableIdColumnName() {
        return mClusterTableIdColumnName;
    }

    // Property: clusterTableDateColumnName
    String mClusterTableDateColumnName = "saved_date";
    public void setClusterTableDateColumnName(String pClusterTableDateColumnName) {
        mClusterTableDateColumnName = pClusterTableDateColumnName;
    }
    public String getClusterTableDateColumnName() {
        return mClusterTableDateColumnName;
    }

    // Property: clusterNameDisallowedCharacters
    String mClusterNameDisallowedCharacters = ":";
    public void setClusterNameDisallowedCharacters(String pClusterNameDisallowedCharacters) {
        mClusterNameDisallowedCharacters = pClusterNameDisallowedCharacters;
    }
    public String getClusterNameDisallowedCharacters() {
        return mClusterNameDisallowedCharacters;
    }

    // Property: clusterNameConfigured
    // Signifies whether the cluster name was configured (i.e. cluster name property was not null).
    boolean mClusterNameConfigured = false;
    public boolean getClusterNameConfigured() {
        return mClusterNameConfigured;
    }

    // Property: transactionManager
    TransactionManager mTransactionManager;
    public void setTransactionManager(TransactionManager pTransactionManager) {
        mTransactionManager = pTransactionManager;
    }
    public TransactionManager getTransactionManager() {
        return mTransactionManager;
    }


    //-------------------------------------
    /**
     * Within a DTM, this service will attempt to determine the cluster name
     * associated with it.
     * Name resolution is based on the useClusterTable, clusterName, and
     * tableCheckSchedule properties. See the class header for information
     * concerning general resolution behavior and the descriptions for these
     * properties.
     *
     * @throws ServiceException if the cluster name contains a disallowed
     *         character or the transaction cannot be demarcated
     */
    public void doStartService()
        throws ServiceException
    {
        TransactionDemarcation td = new TransactionDemarcation();
        try {
            // Both the table reads and the insert below run inside this demarcation, so a
            // looked-up name and a newly saved one are handled together.
            td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);

            if (mClusterName == null) {
                mClusterNameConfigured = false;
                if (! getUseClusterTable()) {
                    if (isLoggingWarning()) {
                        logWarning(getResource("clusterNameFailureToConfigure"));
                    }
                    // The default name is not checked for disallowed characters.
                    mClusterName = getDefaultClusterName();
                } else {
                    // if clusterName is null and we are using the cluster table...
                    //   1) if queried name is not null, then set our name to that
                    //   2) if queried name is null, then generate a random name and save it
                    //   3) setup a job to periodically check for a different cluster name and change ours if needed
                    String recentName = mostRecentSavedClusterName();
                    // Null means the table is empty, every saved date was zero or negative, or the
                    // query failed; a query failure therefore also produces a new random name.
                    if (recentName == null) {
                        mClusterName = generateRandomClusterName();
                        // Save failures are only logged, so startup goes on with a name other
                        // processes cannot find in the table.
                        saveClusterName(mClusterName);
                    } else {
                        mClusterName = recentName;
                    }

                    // if the cluster name has any disallowed characters, throw an error
                    String disallowed = getClusterNameDisallowedCharacters();
                    // A name read back from the table is checked too, so a bad entry there stops
                    // startup rather than being used.
                    for (int i = 0; i < disallowed.length(); i++) {
                        if (mClusterName.indexOf(disallowed.charAt(i)) != -1) {
                            Object[] args = {new Character(disallowed.charAt(i)), getClusterTableName()};
                            throw new ServiceException(MessageFormat.format(getResource("clusterNameDisallowedCharacter"), args));
                        }
                    }

                    // we always add a job if the clusterName was not configured
                    String name = "clusterTableCheck-" + getAbsoluteName();
                    // Job name and description come from this component's absolute name and table
                    // name, which keeps them distinct per component.
                    ScheduledJob job = new ScheduledJob(name,
                                  "check " + getClusterTableName() + " for updated cluster name",
                                  getAbsoluteName(), getTableCheckSchedule(), this,
                                  3);
                    int jobId = getScheduler().addScheduledJob(job);
                    mJobId = new Integer(jobId);
                }
            } else {
                mClusterNameConfigured = true;

                // if the cluster name has any disallowed characters, throw an error
                String disallowed = getClusterNameDisallowedCharacters();
                for (int i = 0; i < disallowed.length(); i++) {
                    if (mClusterName.indexOf(disallowed.charAt(i)) != -1) {
                        Object[] args = {new Character(disallowed.charAt(i)), getClusterTableName()};
                        throw new ServiceException(MessageFormat.format(getResource("clusterNameDisallowedCharacter"), args));
                    }
                }

                if (getUseClusterTable()) {
                    // Both lookups run even when the name will simply be used; they only decide
                    // whether to warn and whether to insert.
                    boolean saved = isClusterNameSaved(mClusterName);
                    String recentName = mostRecentSavedClusterName();
                    // recentName may be null, in which case equals gives false and no exception is
                    // thrown.
                    boolean mostRecent = mClusterName.equals(recentName);

                    // The configured cluster name is used even if it is saved in the table
                    // but is not the most recent name there; a warning is logged so an
                    // administrator can rectify it.
                    if (saved && (! mostRecent) && isLoggingWarning()) {
                        Object[] args = {mClusterName, getClusterTableName()};
                        logWarning(MessageFormat.format(getResource("clusterNameConfiguredInconsistentWithTable"), args));
                    }

                    // if not in the cluster table, let's add it
                    if (! saved) {
                        saveClusterName(mClusterName);
                    }
                }
            }
        }
        catch (TransactionDemarcationException tde) {
            if (isLoggingError()) {
                logError(tde);
            }
            // Thrown before the finally block; if end() then fails too, its exception replaces
            // this one.
            throw new ServiceException(tde);
        }
        finally {
            try {
                td.end();
            }
            catch (TransactionDemarcationException tde) {
                if (isLoggingError()) {
                    logError(tde);
                }
                throw new ServiceException(tde);
            }
        }
    }

    //-------------------------------------
    public String clusterName() {
        return mClusterName;
    }

    //-------------------------------------
    /**
     * Checks the cluster table for a more recently saved cluster name and
     * switches to it, unless the cluster name was configured.
     *
     * @param pScheduler the scheduler object
     * @param pJob the current ScheduledJob for this schedulable
     */
    public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
    {
        TransactionDemarcation td = new TransactionDemarcation();
        try {
            td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
            // if clusterNameConfigured is true, the cluster name is never expected
            // to change, so we return immediately
            if (getClusterNameConfigured()) {
                // Returns inside the try, so the finally block still ends the transaction.
                return;
            }
            String recentName = mostRecentSavedClusterName();
            // A null result leaves the current name in place, so an empty table or a failed query
            // never clears it.
            if (recentName != null && (! mClusterName.equals(recentName))) {
                // A name switched to here is not checked against the disallowed characters as at
                // startup.
                mClusterName = recentName;
            }
        }
        catch (TransactionDemarcationException tde) {
            if (isLoggingError()) {
                logError(tde);
            }
        }
        finally {
            try {
                td.end();
            }
            catch (TransactionDemarcationException tde) {
                if (isLoggingError()) {
                    logError(tde);
                }
            }
        }
    }

    //-------------------------------------
    // This method generates a rather obscure random string which is unlikely to be repeated
    private String generateRandomClusterName()
    {
        Random random = new SecureRandom();
        long id = random.nextLong();
        // nextLong can be negative, giving names such as "generatedCluster--42"; neither '-' nor
        // digits contain the default disallowed ':'.
        return "generatedCluster-" + String.valueOf(id);
    }

    //-------------------------------------
    private void saveClusterName(String pName)
    {
        // build the insert string
        StringBuffer insertBuf = new StringBuffer();
        insertBuf.append("INSERT INTO ");
        // Table and column names are joined into the SQL text as configured; only the values are
        // bound as parameters.
        insertBuf.append(getClusterTableName()).append(" (");
        insertBuf.append(getClusterTableIdColumnName()).append(", ");
        insertBuf.append(getClusterTableDateColumnName());
        insertBuf.append(") VALUES (?, ?)");
        String insert = insertBuf.toString();

        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = getDataSource().getConnection();

            statement = connection.prepareStatement(insert);
            statement.setString(1, pName);
            // The saved date is a millisecond timestamp, which mostRecentSavedClusterName compares
            // to pick the newest row.
            statement.setLong(2, System.currentTimeMillis());

            // execute the update and log an error if no rows were inserted
            int rowsUpdated = statement.executeUpdate();
            if (rowsUpdated < 1 && isLoggingError()) {
                logError(getResource("clusterNameSaveFailed"));
            }
        }
        catch (SQLException exc) {
            if (isLoggingError()) {
                logError(getResource("clusterNameSaveSQLException"), exc);
            }
        }
        finally {
            try {
                // The nested finally closes the connection even when closing the statement throws.
                try {
                    if (statement != null) statement.close();
                }
                finally {
                    if (connection != null) connection.close();
                }
            }
            catch (SQLException exc) {
                if (isLoggingError()) {
                    logError(getResource("clusterNameSaveSQLExceptionOnClose"), exc);
                }
            }
        }
    }

    //-------------------------------------
    private boolean isClusterNameSaved(String pName)
    {
        // build the query string
        StringBuffer selectBuf = new StringBuffer();
        selectBuf.append("SELECT ").append(getClusterTableIdColumnName()).append(", ");
        selectBuf.append(getClusterTableDateColumnName()).append(" FROM ");
        selectBuf.append(getClusterTableName());
        selectBuf.append(" WHERE ").append(getClusterTableIdColumnName()).append(" = ?");
        String select = selectBuf.toString();

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet nameResults = null;
        boolean found = false;
        try {
            connection = getDataSource().getConnection();

            statement = connection.prepareStatement(select);
            statement.setString(1, pName);

            // execute the query and check whether the cluster name was returned
            nameResults = statement.executeQuery();
            while (nameResults.next()) {
                String name = nameResults.getString(1);
                // The query already filters on the name; this compare also excludes rows the
                // database matched without exact, case-sensitive equality. A null name in a row
                // would throw here.
                if (name.equals(pName)) {
                    found = true;
                }
            }
        }
        catch (SQLException exc) {
            if (isLoggingError()) {
                logError(getResource("clusterNameCheckSQLException"), exc);
            }
        }
        finally {
            try {
                try {
                    if (nameResults != null) nameResults.close();
                    if (statement != null) statement.close();
                }
                finally {
                    if (connection != null) connection.close();
                }
            }
            catch (SQLException exc) {
                if (isLoggingError()) {
                    logError(getResource("clusterNameCheckSQLExceptionOnClose"), exc);
                }
            }
        }
        return found;
    }

    //-------------------------------------
    private String mostRecentSavedClusterName()
    {
        // build the query string
        StringBuffer selectBuf = new StringBuffer();
        selectBuf.append("SELECT ").append(getClusterTableIdColumnName()).append(", ");
        selectBuf.append(getClusterTableDateColumnName()).append(" FROM ");
        selectBuf.append(getClusterTableName());
        String select = selectBuf.toString();

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet nameResults = null;
        String mostRecentName = null;
        long mostRecentTime = 0;
        try {
            connection = getDataSource().getConnection();

            statement = connection.prepareStatement(select);

            // execute the query and keep the cluster name with the latest saved date
            nameResults = statement.executeQuery();
            while (nameResults.next()) {
                String name = nameResults.getString(1);
                long time = nameResults.getLong(2);
                // Strict greater-than with a start of 0 means rows with equal dates keep the first
                // one read, and rows dated zero or earlier are never chosen.
                if (time > mostRecentTime) {
                    mostRecentTime = time;
                    mostRecentName = name;
                }
            }
        }
        catch (SQLException exc) {
            if (isLoggingError()) {
                logError(getResource("clusterNamePullSQLException"), exc);
            }
        }
        finally {
            try {
                try {
                    if (nameResults != null) nameResults.close();
                    if (statement != null) statement.close();
                }
                finally {
                    if (connection != null) connection.close();
                }
            }
            catch (SQLException exc) {
                if (isLoggingError()) {
                    logError(getResource("clusterNamePullSQLExceptionOnClose"), exc);
                }
            }
        }
        return mostRecentName;
    }
}
