package atg.vfs.owner;

import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.VirtualFileSystemException;

/**
 * This is a simple container object that represents the owner context used
 * when updating files in the virtual file system.
 * <br><br>
 * All methods in this class are static, so there is no need to instantiate 
 * this class.
 * <br><br>
 * This context information is kept in inheritable thread-local static
 * variables, so it applies to the current thread and threads it creates.
 * It holds the calling owner id and the strategy used to resolve conflicts
 * with a file's current owner.
 */

public class OwnerContext {

  /**
   * Constant. CVS version identification. */ 
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/vfs/owner/OwnerContext.java#2 $$Change: 878943 $";

  /**
   * Default: an exception is raised upon conflict
   */
  public static final String RESOLVE_ERROR = "RESOLVE_ERROR";  

  /**
   * Specified owner clobbers any owner file
   */
  public static final String RESOLVE_CLOBBER = "RESOLVE_CLOBBER";  

  /**
   * Specified owner does not update any file owned by another owner
   */
  public static final String RESOLVE_NO_CLOBBER = "RESOLVE_NO_CLOBBER";  
  
  /**
   * The owner given as the specific winner wins the conflict; if the
   * current owner is the winner, the file is not updated.
   */
  public static final String RESOLVE_SPECIFIC = "RESOLVE_SPECIFIC";  


  /**
   * The thread-local current OwnerId
   */
  private static InheritableThreadLocal sOwner = new InheritableThreadLocal();

  /**
   * The thread-local current Strategy
   */
  private static InheritableThreadLocal sStrategy = new InheritableThreadLocal();

  /**
   * The thread-local current Warning
   */
  private static InheritableThreadLocal sWarning = new InheritableThreadLocal();

  /**
   * The thread-local current SpecificWinner
   */
  private static InheritableThreadLocal sSpecificWinner = new InheritableThreadLocal();


  /** 
   * Disable constructor
   */
  private OwnerContext () {}

  //-------------------------------------
  // Utility methods

  /**
   * Sets new owner id for the current thread
   */
  public static void setOwnerId (String pOwnerId) {
    // The value is inherited by threads created afterwards; later changes here do not reach
    // threads already started.
    sOwner.set (pOwnerId);
  }

  /**
   * Gets owner id for the current thread
   */
  public static String getOwnerId () 
  { 
    return (String) sOwner.get(); 
  }

  /**
   * Sets new owner strategy for the current thread
   */
  public static void setOwnerStrategy (String pOwnerStrategy) {
    sStrategy.set (pOwnerStrategy);
  }

  /**
   * Gets owner strategy for the current thread
   */
  public static String getOwnerStrategy () 
  { 
    return (String) sStrategy.get(); 
  }

  /**
   * Sets new owner warning for the current thread
   */
  public static void setOwnerWarning (Boolean pWarning) {
    sWarning.set (pWarning);
  }

  /**
   * Gets owner warning for the current thread
   */
  public static Boolean getOwnerWarning () 
  { 
    return (Boolean) sWarning.get(); 
  }


  /**
   * Sets new owner specific winner for the current thread
   */
  public static void setOwnerSpecificWinner (String pSpecificWinner) 
  {
    sSpecificWinner.set (pSpecificWinner);
  }


  /**
   * Gets owner specific winner for the current thread
   */
  public static String getOwnerSpecificWinner () 
  { 
    return (String) sSpecificWinner.get(); 
  }


  /**
   * @param pFilePath Path to the file we wish to update
   * @param pCurrentOwner The current owner of the file we wish to update
   *           (possibly null, if the file is new)
   * @param pLogger Used for logging
   * @return true if the calling owner should update the file, per the 
   *             OwnerContext object, false if the file should not be updated
   */
  public static boolean shouldUpdateFile (String pFilePath,
					  String pCurrentOwner,
					  ApplicationLogging pLogger)
    throws VirtualFileSystemException
  {
    if (pLogger.isLoggingDebug())
      pLogger.logDebug
	("OwnerContext: shouldUpdateFile(), current owner is " +
	 pCurrentOwner +
	 ", calling owner is " + OwnerContext.getOwnerId() +
	 ", strategy is " + OwnerContext.getOwnerStrategy() +
	 ", specific winner is " + OwnerContext.getOwnerSpecificWinner());

    String owner = OwnerContext.getOwnerId();
    // No conflict when the file has no owner or the caller already owns it; a null calling owner
    // id with a non-null current owner is treated as a conflict.
    if ((pCurrentOwner != null) &&
	(!pCurrentOwner.equals (owner)))
    {
      // Get the runtime-set strategy
      String strategy = OwnerContext.getOwnerStrategy();
      // With no strategy set, any conflict raises an error.
      if (strategy == null) strategy = RESOLVE_ERROR;

      if (strategy.equals (RESOLVE_ERROR))
      {
	VirtualFileSystemException exc =
	  new VirtualFileSystemException
	    (MessageUtils.getResourceString 
	     ("ownerContextConflict", pFilePath, pCurrentOwner, owner));
	if (pLogger.isLoggingError()) {
	  pLogger.logError (exc);
	}
	throw exc;
      }

      // Warnings are on unless turned off
      boolean warning;
      // Warnings are on unless explicitly set to false.
      if (OwnerContext.getOwnerWarning() == null) {
	warning = true;
      }
      else {
	warning = OwnerContext.getOwnerWarning().booleanValue();
      }

      if (strategy.equals (OwnerContext.RESOLVE_CLOBBER))
      {
	if (warning && pLogger.isLoggingWarning()) {
	  pLogger.logWarning (MessageUtils.getResourceString 
			      ("ownerContextClobber", pFilePath,
			       pCurrentOwner, owner));
	}

	// Break out, flag process to continue
	return true;
      }
      else if (strategy.equals (OwnerContext.RESOLVE_NO_CLOBBER))
      {
	if (warning && pLogger.isLoggingWarning()) {
	  pLogger.logWarning (MessageUtils.getResourceString 
			      ("ownerContextNoClobber", pFilePath,
			       pCurrentOwner, owner));
	}

	// Do not update the file
	return false;
      }
      else if (strategy.equals (OwnerContext.RESOLVE_SPECIFIC))
      {
	// ----------------- Case 1: Specific winner not set
	// Emit a warning and do not update, which is safest.
	String winner = OwnerContext.getOwnerSpecificWinner();
	// This warning ignores the warning flag, so it is logged even when warnings are turned off.
	if (winner == null) {
	  if (pLogger.isLoggingWarning()) {
	    pLogger.logWarning (MessageUtils.getResourceString 
				("ownerContextSpecificWinnerNull", pFilePath,
				 pCurrentOwner, owner));
	  }
	  // Do not update the file
	  return false;
	}

	// ------------------ Case 2: Current owner is winner, block this one
	else if (winner.equals (pCurrentOwner))
	{
	  // The current owner keeps the file even though the caller differs.
	  if (warning && pLogger.isLoggingWarning()) {
	    pLogger.logWarning (MessageUtils.getResourceString 
				("ownerContextSpecificWinnerPast", pFilePath,
				 pCurrentOwner, owner));
	  }

	  // Do not update the file
	  return false;
	}

	// --------------- Case 3: The calling owner is the winner
	else if (winner.equals (owner))
	{
	  // Only the named winner may replace another owner's file.
	  if (warning && pLogger.isLoggingWarning()) {
	    pLogger.logWarning (MessageUtils.getResourceString 
				("ownerContextSpecificWinnerNew", pFilePath,
				 pCurrentOwner, owner));
	  }

	  // Break out, flag process to continue
	  return true;
	}

	// ----------------- Case 4: Neither owner is the winner
	// Warn and don't write.
	else
	{
	  // For example, with current owner "A", caller "B" and winner "C", the file is left
	  // unchanged.
	  if (warning && pLogger.isLoggingWarning()) {
	    pLogger.logWarning (MessageUtils.getResourceString 
				("ownerContextSpecificWinnerNoMatch", pFilePath,
				 pCurrentOwner, owner));
	  } 

	  // Do not update the file
	  return false;
	}

      } // end check for owner strategy specific

      // Unknown strategy: warn and do not update the file
      if (pLogger.isLoggingWarning()) {
	// Reached only for a strategy string matching none of the constants; this warning also ignores
	// the warning flag.
	pLogger.logWarning (MessageUtils.getResourceString 
			    ("ownerContextNoStrategy", pFilePath,
			     pCurrentOwner, owner));
      }
      
      return false;

    } // end conflict check / resolution

    // If you hit here, then there is no conflict
    return true;
    
  }


} // end of class
