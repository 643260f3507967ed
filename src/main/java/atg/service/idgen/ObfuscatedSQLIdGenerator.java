package atg.service.idgen;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Random;

/**
 * <p>
 * An ObfuscatedSQLIdGenerator generates and persists ids just like the
 * SQLIdGenerator except that these ids are obfuscated so as to make
 * them hard to guess.  It does this by randomizing the ids within a
 * range, and using a random sample of the ids in the range only.  By
 * making sure that the density of the sampled ids is low, we minimize
 * the chances that these ids can be guessed accurately.
 **/

public class ObfuscatedSQLIdGenerator extends SQLIdGenerator {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/idgen/ObfuscatedSQLIdGenerator.java#2 $$Change: 878943 $";

  /** maximum density of ids for a given space **/
  public static float MAX_DENSITY = .1f;

  //-------------------------------------
  protected static String ERR_TOO_DENSE = "ERR_TOO_DENSE";

  /**
   * Zero arg constructor for bean instantiation.
   **/
  public ObfuscatedSQLIdGenerator () {
    super ();
    setTableName ("das_secure_id_gen");
  }

  /**
   * SecureRandom makes the positions picked within each batch hard to predict, which is what keeps
   * these ids hard to guess.
   */
  Random mRandom = new SecureRandom ();

  //-------------------------------------
  // idsPerBatchColumn property

  String mIdsPerBatchColumn = "ids_per_batch";

  /**
   * Set the ids_per_batch column name
   *
   * @beaninfo
   *      description: The name of the idsPerBatchColumn
   *      experimental: false
   **/

  public void setIdsPerBatchColumn (String pIdsPerBatchColumn)
    { mIdsPerBatchColumn = pIdsPerBatchColumn; }

  /**
   * Get the ids_per_batch column name
   **/

  public String getIdsPerBatchColumn ()
    { return mIdsPerBatchColumn; }

  // hexEncode property

  boolean mHexEncode = true;

  /**
   * Sets whether or not to hex encode the string representations of
   * the ids.
   *
   * @beaninfo
   *      description: whether or not the ids should be hex encoded
   *      experimental: false
   **/

  public void setHexEncode (boolean pHexEncode)
    { mHexEncode = pHexEncode; }

  /**
   * @beaninfo
   *      description: whether or not the ids should be hex encoded
   **/

  public boolean getHexEncode ()
    { return mHexEncode; }

  /**
   * Just a bean getter convenience
   **/

  public boolean isHexEncode ()
    { return mHexEncode; }

  //-------------------------------------

  /**
   * Returns the select statement with all of the columns
   **/

  public String getSelectSQL () {
    // The SQL is built once and cached, so later changes to table or column names do not affect
    // statements already built.
    if (mSelectSQL == null) {
      StringBuffer buf = new StringBuffer (300);

      buf.append ("SELECT ");
      buf.append (getSeedColumn ()).append (',');
      buf.append (getBatchSizeColumn ()).append (',');
      // The column order here must match the order in which reserveSeeds reads the result set.
      buf.append (getIdsPerBatchColumn ()).append (',');
      buf.append (getPrefixColumn ()).append (',');
      buf.append (getSuffixColumn ());

      buf.append ("  FROM ");
      buf.append (getTableName ());

      buf.append (" WHERE ");
      buf.append (getNameColumn ()).append (" = ?");

      mSelectSQL = buf.toString ();
    }
    return mSelectSQL;
  }

  //-------------------------------------

  /** Returns insert sql.  All parameters should be set, in the order
      of the listed columns. */
  public String getInsertSQL () {
    if (mInsertSQL == null) {
      StringBuffer buf = new StringBuffer (300);

      buf.append ("INSERT INTO ");
      buf.append (getTableName ());

      buf.append ('(');
      buf.append (getNameColumn ()).append (',');
      buf.append (getSeedColumn ()).append (',');
      buf.append (getBatchSizeColumn ()).append (',');
      buf.append (getIdsPerBatchColumn ()).append (',');
      buf.append (getPrefixColumn ()).append (',');
      buf.append (getSuffixColumn ());
      buf.append (')').append ('\n');

      // The six placeholders are bound in column order: name, seed, batch size, ids per batch,
      // prefix, suffix.
      buf.append ("VALUES (?, ?, ?, ?, ?, ?)\n");
      mInsertSQL = buf.toString ();
    }
    return mInsertSQL;
  }

  //-------------------------------------

  /** Returns update sql */
  public String getUpdateSQL () {
    if (mUpdateSQL == null) {
      StringBuffer buf = new StringBuffer (300);

      buf.append ("UPDATE ");
      buf.append (getTableName ());

      buf.append (" SET ");
      // The update moves the seed forward by the stored batch size and sets ids per batch.
      // Parameter 1 is ids per batch and parameter 2 is the space name.
      buf.append (getSeedColumn ()).append ('=');
      buf.append (getSeedColumn ()).append ('+');
      buf.append (getBatchSizeColumn ()).append (',');
      buf.append (getIdsPerBatchColumn ()).append (" = ?");

      buf.append (" WHERE ");
      buf.append (getNameColumn ()).append (" = ?");

      mUpdateSQL = buf.toString ();
    }
    return mUpdateSQL;
  }

  /**
   * Gets the long id for a given space, periodically reserving a batch.
   */

  long getLongId (IdSpace pSpace)
    throws IdGeneratorException
  {
    // The value -1 is always overwritten before it is returned.
    long answer = -1; // so compiler doesn't complain

    synchronized (pSpace) {
      // if we need more seeds, get them
      if (pSpace.getSeed () > pSpace.getLastSeed () ||
	  pSpace.getUsedLongIds ().size ()/3 >= pSpace.getIdsPerBatch ()) {
	reserveSeeds (pSpace);
      }

      long start = pSpace.getSeed () + 1;
      // The candidates run from seed+1 to seed+batchSize-1. For example, seed 1000 and batch size
      // 100 give ids 1001 through 1099. The seed itself is never returned.
      long size  = pSpace.getBatchSize () - 1;

      boolean found = false;
      int maxAttempts = 5;
      for (int i = 0; i < maxAttempts; i++) {
	// Math.abs(Long.MIN_VALUE) stays negative, but taking the remainder by size keeps the offset
	// above -size.
	answer = (Math.abs(mRandom.nextLong()) % size) + start;
	// Set.add returns false when the value is already present, meaning the id or one of its
	// neighbours was used. That counts as a collision.
	if (pSpace.getUsedLongIds ().add (new Long(answer))) {
	  found = true;
	  break;
	}
      }

      // no unused id found: get a fresh batch and try again
      if (!found) {
	reserveSeeds (pSpace);
	// This recursion draws from the new batch. It always returns, because a freshly reset used set
	// makes the first attempt succeed.
	answer = getLongId (pSpace);
      }

      // Both neighbours are marked as used, so no two issued ids in a batch are ever adjacent.
      pSpace.getUsedLongIds ().add (new Long(answer - 1));
      pSpace.getUsedLongIds ().add (new Long(answer + 1));

      return answer;
    }
  }


  /**
   * Gets the string representation for the given long.
   */

  String longToString (long pLong) {
    if (isHexEncode())
      return Long.toHexString (pLong);
    return String.valueOf (pLong);
  }


  /**
   * Initializes usedLongIds
   */

  void initializeUsed (IdSpace pSpace) {
    synchronized (pSpace) {
      pSpace.setUsedLongIds (new HashSet (7));
    }
  }


  /**
   * Adds an id space.
   */

  public boolean addIdSpace (IdSpace pSpace)
    throws IdGeneratorException
  {
    // Rejects spaces where more than MAX_DENSITY of each batch would be issued. For example, 997
    // ids in a batch of 100000 is a density of about 0.01, which passes.
    if ((pSpace.getIdsPerBatch() / (float) pSpace.getBatchSize()) > MAX_DENSITY)
      throw new IdGeneratorException (format (ERR_TOO_DENSE, new Float(MAX_DENSITY)));

    boolean status;
    synchronized (mSpaces) {
      // The call to the superclass and the containsKey check happen inside the same lock on
      // mSpaces.
      status = super.addIdSpace (pSpace);
      if (mSpaces.containsKey (pSpace.getName ()))
	return false;
    }
    synchronized (pSpace) {
      sanitize (pSpace);
      initializeUsed (pSpace);
    }
    return status;
  }


  /**
   * Makes sure that pSpace's ids per batch is valid, picking a
   * default from the batch size if it is not positive.
   */

  void sanitize (IdSpace pSpace) {
    // Only a value of zero or less is replaced. The default grows with the batch size, which keeps
    // the density well under MAX_DENSITY.
    if (pSpace.getIdsPerBatch() <= 0) {
      if (pSpace.getBatchSize () >= 100000)
	pSpace.setIdsPerBatch (997);
      else if (pSpace.getBatchSize () >= 10000)
	pSpace.setIdsPerBatch (89);
      else
	pSpace.setIdsPerBatch (7);
    }
  }

  //-------------------------------------

  /**
   * Creates a new space and inserts it into the database.
   **/

  protected boolean addPersistentIdSpace (IdSpace pSpace)
    throws IdGeneratorException
  {
    boolean status = false;

    TransactionDemarcation td = new TransactionDemarcation ();
    IdGeneratorException error = null;
    try {
      // The insert runs inside its own transaction demarcation. A TransactionDemarcationException
      // is kept only when no earlier error was recorded; otherwise it is just logged.
      td.begin (getTransactionManager (), TransactionDemarcation.REQUIRES_NEW);

      Connection c = null;
      PreparedStatement ps = null;

      try {
	c = getConnection ();
	ps = c.prepareStatement (getInsertSQL ());

	int col = 1;
	ps.setString (col++, pSpace.getName ());
	ps.setLong (col++, pSpace.getSeed ());
	ps.setInt (col++, pSpace.getBatchSize ());
	ps.setInt (col++, pSpace.getIdsPerBatch ());
	ps.setString (col++, pSpace.getPrefix ());
	ps.setString (col++, pSpace.getSuffix ());

	int updated = ps.executeUpdate ();
	// The space counts as added only when exactly one row was inserted.
	status = (updated == 1);
      } catch (SQLException sqle) {
	error = new IdGeneratorException (sqle);
      } finally {
	close (ps);
	close (c);
      }
    } catch (TransactionDemarcationException e1) {
      if (error == null)
	error = new IdGeneratorException (e1);
      else if (isLoggingError())
	logError (e1);
    } finally {
      try {
	td.end ();
      } catch (TransactionDemarcationException e2) {
	if (error == null)
	  error = new IdGeneratorException (e2);
	else if (isLoggingError())
	  logError (e2);
      }
    }

    // Any error puts the generator into the error state before it is rethrown.
    if (error != null) {
      setState (STATE_ERROR);
      throw error;
    }

    return status;
  }

  //-------------------------------------

  /**
   * loads all of the spaces from the database.
   **/

  boolean loadIdSpaces (Connection pConnection)
    throws SQLException
  {
    StringBuffer buf = new StringBuffer ();

    buf.append ("SELECT ");
    buf.append (getNameColumn ()).append (',');
    buf.append (getSeedColumn ()).append (',');
    buf.append (getBatchSizeColumn ()).append (',');
    buf.append (getIdsPerBatchColumn ()).append (',');
    buf.append (getPrefixColumn ()).append (',');
    buf.append (getSuffixColumn ());

    buf.append ("  FROM ");
    buf.append (getTableName ());

    if (isLoggingDebug ())
      logDebug ("loadIdSpaces():" + buf.toString ());

    Statement s = null;
    ResultSet rs = null;
    try {
      s = pConnection.createStatement ();
      rs = s.executeQuery (buf.toString ());

      boolean success = false;
      synchronized (mSpaces) {
	// The map is replaced wholesale from the table while the lock is held, so readers never see a
	// mix of old and new spaces.
	mSpaces.clear ();
	while (rs.next ()) {
	  int col = 1;
	  String name        = rs.getString (col++);
	  long seed          = rs.getLong (col++);
	  int batchSize      = rs.getInt (col++);
	  int idsPerBatch    = rs.getInt (col++);
	  String prefix      = rs.getString (col++);
	  String suffix      = rs.getString (col++);

	  // Setting lastSeed below seed makes getLongId reserve a fresh batch before it issues its
	  // first id from a loaded space.
	  long lastSeed = seed - 1;
	  IdSpace space = new IdSpace (name, seed, lastSeed, batchSize, prefix, suffix);
	  space.setIdsPerBatch (idsPerBatch);
	  sanitize (space);
	  initializeUsed (space);

	  mSpaces.put (name, space);

	  // keep track of the default one
	  if (name == null) {
	    if (getDefaultIdSpaceName() == null) {
	      // with no default space name set, the null-named space is the default
	      setDefaultIdSpace (space);
	    }
	  } else {
	    if (name.equals(getDefaultIdSpaceName())) {
	      setDefaultIdSpace (space);
	    }
	  }

	  if (isLoggingDebug())
	    logDebug ("loaded space: " + space);
	  success = true;
	}
      }

      return success;
    } finally {
      close (rs);
      close (s);
    }
  }

  //-------------------------------------

  /**
   * Creates the default id space from scratch if there is none.
   * This space starts at 0, contains 100,000 ids, and is consumed
   * in groups of 997.
   **/

  protected void createNewDefaultIdSpace ()
  {
    // The space built here is created only in memory; this method writes nothing to the database.
    if (getDefaultIdSpace() == null) {
      // we have failed to find it!  Create it from scratch.
      long seed          = 0;
      int batchSize      = 100000;
      int idsPerBatch    = 997;
      // lastSeed is seed plus batchSize minus 1, which here is 0 + 100000 - 1 = 99999, so the
      // range is usable straight away without reserving.
      IdSpace s = new IdSpace (getDefaultIdSpaceName(), seed, seed+batchSize-1, batchSize, null, null);
      s.setIdsPerBatch (idsPerBatch);
      initializeUsed (s);
      setDefaultIdSpace (s);
    }
  }


  /**
   * Reserves a batch of seeds.  Used when we have used up another
   * batch on our local id space.
   **/

  protected void reserveSeeds (IdSpace pSpace)
    throws IdGeneratorException
  {
    // A reservation is refused unless the generator reaches the running state.
    initialize (); // make sure we have been initialized
    if (getState() != STATE_RUNNING)
      throw new IdGeneratorException (format (ERR_RESERVE_BAD_STATE, getStateString ()));

    TransactionDemarcation td = new TransactionDemarcation ();
    IdGeneratorException error = null;
    try {
      td.begin (getTransactionManager (), TransactionDemarcation.REQUIRES_NEW);

      Connection c = null;
      PreparedStatement us = null;
      PreparedStatement ss = null;
      ResultSet rs = null;

      try {
	c = getConnection ();
	us = c.prepareStatement (getUpdateSQL ());
	us.setInt (1, pSpace.getIdsPerBatch());
	us.setString (2, pSpace.getName ());

	// The update runs before the select, inside the same transaction, so the seed that is read
	// back is the one just advanced.
	us.executeUpdate ();

        ss = c.prepareStatement (getSelectSQL ());
	ss.setString (1, pSpace.getName ());

	rs = ss.executeQuery ();
	if (rs.next ()) {
	  int col = 1;
	  pSpace.setSeed (rs.getLong (col++));
	  pSpace.setBatchSize (rs.getInt (col++));
	  pSpace.setIdsPerBatch (rs.getInt (col++));
	  pSpace.setPrefix (rs.getString (col++));
	  pSpace.setSuffix (rs.getString (col++));
	  // The in-memory range becomes seed through seed+batchSize-1, and the used set is cleared for
	  // the new batch.
	  pSpace.setLastSeed (pSpace.getSeed () + pSpace.getBatchSize () - 1);
	  initializeUsed (pSpace);
	} else {
	  // When no row matches the name, the space is reported as bad and the generator enters the
	  // error state.
	  error = new IdGeneratorException (format (ERR_BAD_SPACE, pSpace.getName()));
	}

      } catch (SQLException sqle) {
	error = new IdGeneratorException (sqle);
      } finally {
	close (us);
	close (rs);
	close (ss);
	close (c);
      }
    } catch (TransactionDemarcationException e1) {
      if (error == null)
	error = new IdGeneratorException (e1);
      else if (isLoggingError())
	logError (e1);
    } finally {
      try {
	td.end ();
      } catch (TransactionDemarcationException e2) {
	if (error == null)
	  error = new IdGeneratorException (e2);
	else if (isLoggingError())
	  logError (e2);
      }
    }

    if (error != null) {
      setState (STATE_ERROR);
      throw error;
    }
  }
}
