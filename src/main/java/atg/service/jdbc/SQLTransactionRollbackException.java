package atg.service.jdbc;

import atg.core.exception.ContainableException;

import java.sql.SQLException;

import javax.transaction.RollbackException;

/**
 * This class represents a RollbackException thrown by the javax.transaction
 * package methods. It implements the ContainableException interface so that
 * the original RollbackException can be retrieved as the source exception.
 **/

public class SQLTransactionRollbackException
extends SQLException
implements ContainableException
{
  //---------------------------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------------------------

  /** Class version string **/
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/SQLTransactionRollbackException.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------

  RollbackException mException;


  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  public SQLTransactionRollbackException() {
    // Leaves the source exception null.
    super();
  }


  /**
   * The message is taken from toString; a null argument throws NullPointerException here.
   */
  public SQLTransactionRollbackException(RollbackException pException) {
    super(pException.toString());
    // Kept so that getSourceException can return the original RollbackException.
    mException = pException;
  }


  //-------------------------------------

  public Throwable getSourceException() {
    // Null when the no-argument constructor was used.
    return(mException);
  }

}
