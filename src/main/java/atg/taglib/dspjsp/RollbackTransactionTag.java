package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.transaction.UserTransaction;

/**
 * Rolls back the current user transaction and exposes the outcome
 * as a TransactionResult.
 */

public class RollbackTransactionTag
      extends TransactionTag {

  //---------------------------------------------
  /**
   * CLASS_VERSION uniquely reports the version of this build, and thus
   * each instance of this class reports the same VERSION as the class.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/RollbackTransactionTag.java#2 $$Change: 878943 $"; 

  //-------------------------------------
  /**
   * Default constructor
   */
  public RollbackTransactionTag() {
  }


  //---------------------------------------------
  // method implementation of abstract
  //---------------------------------------------

  /**
   * Rolls back the user transaction, if there is one, and records
   * success or the exception in the result.
   */
  protected TransactionResult createAndInitResult() {
    // The transaction is looked up through the new result object, not through this tag.
    TransactionResult result = new TransactionResult();   
    UserTransaction ut = result.getUserTransaction();
    // With no user transaction, rollback is not attempted and neither success nor an exception is
    // set on the result.
    if (ut != null) {
      try {
        // Any exception from the rollback is caught and stored in the result; none reaches the
        // page.
        ut.rollback();
        result.setSuccess(true);
      } catch (Exception e) {
        result.setSuccess(false);
        result.setException(e);
      }      
    }
    return result;
  }

  //---------------------------------------------
  // Nested classes
  //---------------------------------------------

  /**
   * Tag extra info for the rollbackTransaction tag
   */
  public static class TEI
  extends VarIdTEI
  {
    protected String getIdType (TagData pData)
    {
      // The scripting variable has this fully qualified type name.
      return "atg.taglib.dspjsp.TransactionResult";
    }

    protected boolean isRequired ()
    {
      // The tag cannot be used without its id attribute.
      return true;
    }

    protected String getTagName ()
    {
      return "rollbackTransaction";
    }

    protected int getVarScope ()
    {
      // The variable is declared only after the end tag, once the rollback has been done.
      return VariableInfo.AT_END;
    }

  } // of class TEI


} // of class RollbackTransactionTag

// EOF
