package atg.service.idgen;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.xml.XMLFile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * An IdGenerator that keeps its id spaces in a database table (by default
 * das_id_generator: id_space_name, seed, batch_size, prefix, suffix). Ids
 * are handed out from a block of batchSize numbers reserved in memory; a
 * reservation moves the seed of the space's row forward by batchSize, in a
 * transaction of its own, so servers sharing the table never hand out the
 * same id. Spaces named in the initialIdSpaces XML file are added to the
 * table at start if they are not there.
 */
public class SQLIdGenerator
  extends GenericService
  implements IdGenerator
{
  //-------------------------------------
  // States
  //-------------------------------------
  public static final int STATE_UNINITIALIZED = 0;
  public static final int STATE_RUNNING = 1;
  public static final int STATE_ERROR = 2;
  /**
   * Indexed by the state constants, so the order must stay uninitialized, running, error.
   */
  static final String[] STATE_NAMES = { "uninitialized", "running", "error" };

  //-------------------------------------
  // Message keys of atg.service.idgen.IdGeneratorResources
  //-------------------------------------
  static final String RESOURCE_BUNDLE_NAME = "atg.service.idgen.IdGeneratorResources";
  protected static String ERR_RESERVE_BAD_STATE = "ERR_RESERVE_BAD_STATE";
  protected static String ERR_BAD_SPACE = "ERR_BAD_SPACE";
  protected static String ERR_NO_SPACE = "ERR_NO_SPACE";
  protected static String ERR_INIT = "ERR_INIT";

  /** The id spaces by name */
  protected Map mSpaces = new HashMap();

  String mSelectSQL;
  String mInsertSQL;
  String mUpdateSQL;

  int mState = STATE_UNINITIALIZED;

  //-------------------------------------
  // Properties
  //-------------------------------------

  DataSource mDataSource;
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource() { return mDataSource; }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  String mTableName = "das_id_generator";
  /**
   * Each table or column setter drops the cached SQL, so the next getter builds it with the new
   * names.
   */
  public void setTableName(String pTableName) { mTableName = pTableName; clearSQL(); }
  public String getTableName() { return mTableName; }

  String mNameColumn = "id_space_name";
  public void setNameColumn(String pColumn) { mNameColumn = pColumn; clearSQL(); }
  public String getNameColumn() { return mNameColumn; }

  String mSeedColumn = "seed";
  public void setSeedColumn(String pColumn) { mSeedColumn = pColumn; clearSQL(); }
  public String getSeedColumn() { return mSeedColumn; }

  String mBatchSizeColumn = "batch_size";
  public void setBatchSizeColumn(String pColumn) { mBatchSizeColumn = pColumn; clearSQL(); }
  public String getBatchSizeColumn() { return mBatchSizeColumn; }

  String mPrefixColumn = "prefix";
  public void setPrefixColumn(String pColumn) { mPrefixColumn = pColumn; clearSQL(); }
  public String getPrefixColumn() { return mPrefixColumn; }

  String mSuffixColumn = "suffix";
  public void setSuffixColumn(String pColumn) { mSuffixColumn = pColumn; clearSQL(); }
  public String getSuffixColumn() { return mSuffixColumn; }

  String mDefaultIdSpaceName = "__default__";
  /** Sets the name of the space the no-argument generate methods use */
  public void setDefaultIdSpaceName(String pName) { mDefaultIdSpaceName = pName; }
  public String getDefaultIdSpaceName() { return mDefaultIdSpaceName; }

  IdSpace mDefaultIdSpace;
  public void setDefaultIdSpace(IdSpace pSpace) { mDefaultIdSpace = pSpace; }
  public IdSpace getDefaultIdSpace() { return mDefaultIdSpace; }

  XMLFile mInitialIdSpaces;
  /** Sets the XML file of id spaces added to the table at start */
  public void setInitialIdSpaces(XMLFile pFile) { mInitialIdSpaces = pFile; }
  public XMLFile getInitialIdSpaces() { return mInitialIdSpaces; }

  public int getState() { return mState; }
  protected void setState(int pState) { mState = pState; }
  public String getStateString() { return STATE_NAMES[mState]; }

  void clearSQL()
  {
    mSelectSQL = null;
    mInsertSQL = null;
    mUpdateSQL = null;
  }

  //-------------------------------------
  // SQL
  //-------------------------------------

  /** SELECT seed, batch_size, prefix, suffix of one space */
  public String getSelectSQL()
  {
    if (mSelectSQL == null)
      mSelectSQL = "SELECT " + getSeedColumn() + "," + getBatchSizeColumn() + "," + getPrefixColumn() +
        "," + getSuffixColumn() + " FROM " + getTableName() + " WHERE " + getNameColumn() + " = ?";
    return mSelectSQL;
  }

  /** INSERT of one space: name, seed, batch_size, prefix, suffix */
  public String getInsertSQL()
  {
    if (mInsertSQL == null)
      mInsertSQL = "INSERT INTO " + getTableName() + "(" + getNameColumn() + "," + getSeedColumn() + "," +
        getBatchSizeColumn() + "," + getPrefixColumn() + "," + getSuffixColumn() + ") VALUES (?, ?, ?, ?, ?)";
    return mInsertSQL;
  }

  /** UPDATE moving the seed of one space forward by its batch size */
  public String getUpdateSQL()
  {
    if (mUpdateSQL == null)
      mUpdateSQL = "UPDATE " + getTableName() + " SET " + getSeedColumn() + "=" + getSeedColumn() + "+" +
        getBatchSizeColumn() + " WHERE " + getNameColumn() + " = ?";
    return mUpdateSQL;
  }

  //-------------------------------------
  // Start
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (getDataSource() == null)
      throw new ServiceException("No dataSource set for " + getAbsoluteName());
    if (getTransactionManager() == null)
      throw new ServiceException("No transactionManager set for " + getAbsoluteName());
    // initialize() logs and sets STATE_ERROR instead of throwing, so the state is checked here to
    // fail the start.
    initialize();
    if (getState() != STATE_RUNNING)
      throw new ServiceException(format(ERR_INIT, getAbsoluteName()));
  }

  /**
   * Loads the spaces from the table, adds the initial ones that are missing
   * and makes the default space, once. On failure the state becomes
   * STATE_ERROR.
   */
  protected synchronized void initialize()
  {
    // Once running, later calls (from getIdSpace and reserveSeeds) do nothing. After a failure
    // they try the whole start again.
    if (mState == STATE_RUNNING) return;
    try {
      reloadIdSpaces();
      if (mInitialIdSpaces != null) {
        IdSpaceParser parser = new IdSpaceParser();
        IdSpace[] spaces = parser.getSpaces(mInitialIdSpaces, atg.xml.tools.DefaultXMLToolsFactory.getInstance());
        List errors = parser.getParseErrors();
        for (int i = 0; i < errors.size(); i++)
          if (isLoggingError()) logError("Error parsing initialIdSpaces", (Throwable) errors.get(i));
        boolean added = false;
        // Set before the spaces are added, so any nested initialize() call returns at the first
        // line instead of loading again.
        mState = STATE_RUNNING;
        for (int i = 0; i < spaces.length; i++) {
          boolean known;
          synchronized (mSpaces) {
            // Only spaces missing from the table are added; existing rows keep their seed.
            known = mSpaces.containsKey(spaces[i].getName());
          }
          if (!known) added |= addIdSpace(spaces[i]);
        }
        // One reload after all the inserts turns the new rows into IdSpace objects.
        if (added) reloadIdSpaces();
      }
      if (getDefaultIdSpace() == null && getDefaultIdSpaceName() != null) {
        mState = STATE_RUNNING;
        createNewDefaultIdSpace();
      }
      mState = STATE_RUNNING;
    }
    catch (Exception exc) {
      mState = STATE_ERROR;
      if (isLoggingError()) logError(format(ERR_INIT, getAbsoluteName()), exc);
    }
  }

  /** Reloads all spaces from the table, in a transaction of its own */
  void reloadIdSpaces() throws IdGeneratorException
  {
    TransactionDemarcation td = new TransactionDemarcation();
    IdGeneratorException error = null;
    try {
      // REQUIRES_NEW makes the read commit on its own, apart from any transaction of the caller.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      try {
        c = getConnection();
        loadIdSpaces(c);
      }
      catch (SQLException exc) {
        error = new IdGeneratorException(exc);
      }
      finally {
        close(c);
      }
    }
    catch (TransactionDemarcationException exc) {
      error = new IdGeneratorException(exc);
    }
    finally {
      try {
        // Rolls back when any step failed. An error from ending is kept only if there was none
        // before, so the first cause is the one thrown.
        td.end(error != null);
      }
      catch (TransactionDemarcationException exc) {
        if (error == null) error = new IdGeneratorException(exc);
      }
    }
    if (error != null) throw error;
  }

  /**
   * Replaces the in-memory spaces with the rows of the table. Nothing is
   * reserved for the loaded spaces yet.
   *
   * @return true if there was at least one row
   */
  boolean loadIdSpaces(Connection pConnection) throws SQLException
  {
    String sql = "SELECT " + getNameColumn() + "," + getSeedColumn() + "," + getBatchSizeColumn() + "," +
      getPrefixColumn() + "," + getSuffixColumn() + " FROM " + getTableName();
    if (isLoggingDebug()) logDebug("loadIdSpaces():" + sql);
    Statement s = null;
    ResultSet rs = null;
    try {
      s = pConnection.createStatement();
      rs = s.executeQuery(sql);
      boolean success = false;
      synchronized (mSpaces) {
        // Cleared and refilled under the lock, so readers never see half the table. Every space
        // becomes a new object with nothing reserved. Threads holding an old object keep using its
        // block, and the rest of that block is skipped. Ids stay unique because each block comes
        // from its own update.
        mSpaces.clear();
        while (rs.next()) {
          String name = rs.getString(1);
          // The five-argument constructor sets lastSeed to seed - 1, so the first use reserves a
          // block from the row.
          IdSpace space = new IdSpace(name, rs.getLong(2), rs.getInt(3), rs.getString(4), rs.getString(5));
          mSpaces.put(name, space);
          // The default space is set only when its row exists; otherwise it keeps its earlier
          // value.
          if (name != null && name.equals(getDefaultIdSpaceName())) setDefaultIdSpace(space);
          success = true;
        }
      }
      return success;
    }
    finally {
      close(rs);
      close(s);
    }
  }

  /**
   * Adds the default space (named defaultIdSpaceName) to the table and
   * loads it.
   */
  protected void createNewDefaultIdSpace()
  {
    try {
      // Seed 1 and batch 10000, so the first reservation takes 1 to 10000.
      if (addIdSpace(new IdSpace(getDefaultIdSpaceName(), 1, 10000, null, null)))
        reloadIdSpaces();
    }
    catch (IdGeneratorException exc) {
      if (isLoggingError()) logError(exc);
    }
  }

  //-------------------------------------
  // Spaces
  //-------------------------------------

  /**
   * Adds a space to the table. The space is loaded into memory on first use.
   *
   * @return false if a space of that name is already known
   */
  public boolean addIdSpace(IdSpace pSpace) throws IdGeneratorException
  {
    synchronized (mSpaces) {
      // Checks only the in-memory map. A row another server added that is not yet loaded here
      // still goes to the insert.
      if (mSpaces.containsKey(pSpace.getName())) return false;
    }
    return addPersistentIdSpace(pSpace);
  }

  /** Inserts the row of a space, in a transaction of its own */
  protected boolean addPersistentIdSpace(IdSpace pSpace) throws IdGeneratorException
  {
    boolean status = false;
    TransactionDemarcation td = new TransactionDemarcation();
    IdGeneratorException error = null;
    try {
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      try {
        c = getConnection();
        ps = c.prepareStatement(getInsertSQL());
        ps.setString(1, pSpace.getName());
        ps.setLong(2, pSpace.getSeed());
        ps.setInt(3, pSpace.getBatchSize());
        ps.setString(4, pSpace.getPrefix());
        ps.setString(5, pSpace.getSuffix());
        // True only when exactly one row was inserted.
        status = (ps.executeUpdate() == 1);
      }
      catch (SQLException exc) {
        error = new IdGeneratorException(exc);
      }
      finally {
        close(ps);
        close(c);
      }
    }
    catch (TransactionDemarcationException exc) {
      error = new IdGeneratorException(exc);
    }
    finally {
      try {
        td.end(error != null);
      }
      catch (TransactionDemarcationException exc) {
        if (error == null) error = new IdGeneratorException(exc);
      }
    }
    if (error != null) {
      // A failed insert leaves STATE_ERROR, so the next initialize() call loads everything again
      // before any block is reserved.
      setState(STATE_ERROR);
      throw error;
    }
    return status;
  }

  /**
   * Returns the named space, loading the table again if it is not known yet.
   *
   * @exception IdGeneratorException if there is no such space
   */
  protected IdSpace getIdSpace(String pName) throws IdGeneratorException
  {
    initialize();
    IdSpace space;
    synchronized (mSpaces) {
      space = (IdSpace) mSpaces.get(pName);
    }
    // An unknown name triggers a full reload, which picks up spaces added by other servers or by
    // addIdSpace.
    if (space == null) {
      reloadIdSpaces();
      synchronized (mSpaces) {
        space = (IdSpace) mSpaces.get(pName);
      }
    }
    if (space == null) throw new IdGeneratorException(format(ERR_NO_SPACE, pName));
    return space;
  }

  //-------------------------------------
  // Generating
  //-------------------------------------

  public long generateLongId(String pIdSpaceName) throws IdGeneratorException
  {
    return getLongId(getIdSpace(pIdSpaceName));
  }

  public long generateLongId() throws IdGeneratorException
  {
    return generateLongId(getDefaultIdSpaceName());
  }

  public String generateStringId(String pIdSpaceName) throws IdGeneratorException
  {
    IdSpace space = getIdSpace(pIdSpaceName);
    long id = getLongId(space);
    StringBuilder sb = new StringBuilder();
    // A null prefix or suffix is left out. For example, prefix "p", number 42 and no suffix give
    // "p42".
    if (space.getPrefix() != null) sb.append(space.getPrefix());
    sb.append(longToString(id));
    if (space.getSuffix() != null) sb.append(space.getSuffix());
    return sb.toString();
  }

  public String generateStringId() throws IdGeneratorException
  {
    return generateStringId(getDefaultIdSpaceName());
  }

  /** Hands out the next number of the space, reserving a block when needed */
  long getLongId(IdSpace pSpace) throws IdGeneratorException
  {
    // The lock serializes handing out and reserving, so two threads never take the same number or
    // both reserve for one used-up block.
    synchronized (pSpace) {
      // seed > lastSeed means the block is used up; a space with nothing reserved starts that way.
      if (pSpace.getSeed() > pSpace.getLastSeed()) reserveSeeds(pSpace);
      long id = pSpace.getSeed();
      pSpace.setSeed(id + 1);
      return id;
    }
  }

  /** Returns the text of a number in string ids */
  String longToString(long pLong)
  {
    // Subclasses may override this to change how the number is written in string ids.
    return String.valueOf(pLong);
  }

  /**
   * Reserves the next block of the space: moves the row's seed forward by the
   * batch size and takes the numbers from the old seed to just below the new
   * one, in a transaction of its own.
   */
  protected void reserveSeeds(IdSpace pSpace) throws IdGeneratorException
  {
    initialize();
    if (getState() != STATE_RUNNING)
      throw new IdGeneratorException(format(ERR_RESERVE_BAD_STATE, getStateString()));
    TransactionDemarcation td = new TransactionDemarcation();
    IdGeneratorException error = null;
    try {
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement us = null;
      PreparedStatement ss = null;
      ResultSet rs = null;
      try {
        c = getConnection();
        us = c.prepareStatement(getUpdateSQL());
        us.setString(1, pSpace.getName());
        // The update runs before the select in the same transaction, so the seed read back already
        // includes this server's step. Another server reserving at the same time gets a different
        // block.
        us.executeUpdate();
        ss = c.prepareStatement(getSelectSQL());
        ss.setString(1, pSpace.getName());
        rs = ss.executeQuery();
        if (rs.next()) {
          long newSeed = rs.getLong(1);
          int batchSize = rs.getInt(2);
          pSpace.setBatchSize(batchSize);
          pSpace.setPrefix(rs.getString(3));
          pSpace.setSuffix(rs.getString(4));
          // The block is the batch just below the new seed. For example, new seed 10001 and batch
          // 10000 give 1 to 10000. Prefix, suffix and batch size are refreshed from the row as
          // well.
          pSpace.setSeed(newSeed - batchSize);
          pSpace.setLastSeed(newSeed - 1);
          if (isLoggingDebug()) logDebug("reserved " + pSpace);
        }
        else {
          // No row for the space: nothing can be reserved, and the transaction is rolled back.
          error = new IdGeneratorException(format(ERR_BAD_SPACE, pSpace.getName()));
        }
      }
      catch (SQLException exc) {
        error = new IdGeneratorException(exc);
      }
      finally {
        close(rs);
        close(us);
        close(ss);
        close(c);
      }
    }
    catch (TransactionDemarcationException exc) {
      error = new IdGeneratorException(exc);
    }
    finally {
      try {
        td.end(error != null);
      }
      catch (TransactionDemarcationException exc) {
        if (error == null) error = new IdGeneratorException(exc);
      }
    }
    if (error != null) {
      // Leaves STATE_ERROR, so the next reservation runs initialize() again first.
      setState(STATE_ERROR);
      throw error;
    }
  }

  //-------------------------------------
  // Utilities
  //-------------------------------------

  /** Returns a connection of the dataSource */
  protected Connection getConnection() throws SQLException
  {
    return getDataSource().getConnection();
  }

  protected void close(Connection pConnection)
  {
    try {
      if (pConnection != null) pConnection.close();
    }
    catch (SQLException exc) {
      if (isLoggingError()) logError(exc);
    }
  }

  protected void close(Statement pStatement)
  {
    try {
      if (pStatement != null) pStatement.close();
    }
    catch (SQLException exc) {
      if (isLoggingError()) logError(exc);
    }
  }

  protected void close(ResultSet pResultSet)
  {
    try {
      if (pResultSet != null) pResultSet.close();
    }
    catch (SQLException exc) {
      if (isLoggingError()) logError(exc);
    }
  }

  /** Formats the message of a key of IdGeneratorResources with one argument */
  protected String format(String pKey, Object pArg)
  {
    // The key is looked up in IdGeneratorResources and the one argument fills {0}. A missing key
    // throws MissingResourceException.
    return MessageFormat.format(ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME).getString(pKey), pArg);
  }
}
