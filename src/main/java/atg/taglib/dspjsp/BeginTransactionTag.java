package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.transaction.UserTransaction;

/**
 *
 * <p>This tag begins a conditional transaction using the JTA UserTransaction
 * object.  The function returns an object of class TransactionResult
 * containing the UserTransaction object for the transaction.  
 *
 * <p>
 * * Attributes:<br>
 * <ul><code>none</code></ul>
 *
 * <p>Parameters:<br>
 * <ul><code>none</code></ul>
 *
 * <p>Open Parameters:<br>
 * <ul><code>none</code></ul>
 *
 * <p>IROParameters:<br>
 * <ul><code>none</code></ul>
 *
 * <p><code>$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/BeginTransactionTag.java#2 $$Change: 878943 $</code>
 **/
public class BeginTransactionTag extends TransactionTag
{
  public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/BeginTransactionTag.java#2 $$Change: 878943 $";

  /**
   * Create a new TransactionResult object.  Initialize this object by starting
   * a new transaction associated with the current thread.
   */
  protected TransactionResult createAndInitResult ()
  {
    TransactionResult result = new TransactionResult ();
    UserTransaction ut = result.getUserTransaction ();
    if (ut != null) {
      try {
        ut.begin ();
        result.setSuccess (true);
      } catch (Exception e) {
        result.setSuccess (false);
        result.setException (e);
      }
    }
    return result;
  }

  /*
   * Tag Extra Info Class
   */
  public static class TEI extends VarIdTEI
  {
    protected String getIdType(TagData pData)
    {
      return "atg.taglib.dspjsp.TransactionResult";
    }

    protected boolean isRequired(){
      return true;
    }

    protected String getTagName(){
      return "beginTransaction";
    }

    protected int getVarScope(){
      return VariableInfo.AT_END;
    }
  }
}
