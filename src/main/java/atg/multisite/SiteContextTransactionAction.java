package atg.multisite;

import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcationException;
import atg.dtm.TransactionUtil;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * The custom TransactionAction for the SiteContextManager class.
 */
public abstract class SiteContextTransactionAction 
  extends TransactionUtil.TransactionAction<SiteContextException> {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteContextTransactionAction.java#2 $$Change: 878943 $";

  //---------------------------------------
  // property: ResourceBundle
  //---------------------------------------
  /** Resource file. */
  static final String RESOURCE_NAME =
    "atg.multisite.Resources";
  
  /** Static exception resource file. */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(RESOURCE_NAME, LangLicense
      .getLicensedDefault());

  /**
   * Exception to produce when begin fails.
   * @param pTDE The transaction demarcation exception.
   * @exception SiteContextException Always.
   */
  @Override
  protected void handleBeginTransactionDemarcationException(
    TransactionDemarcationException pTDE)
      throws SiteContextException {

    // Throw a new SiteContextException indicating that the begin
    // failed.
    throw new SiteContextException(ResourceUtils.getUserMsgResource(
      "transactionBeginFailed", 
      RESOURCE_NAME, 
      sResourceBundle), pTDE);
  }

  /**
   * Exception to produce when end fails.
   * @param pTDE The transaction demarcation exception.
   * @exception SiteContextException Always.
   */
  @Override
  protected void handleEndTransactionDemarcationException(
    TransactionDemarcationException pTDE)
      throws SiteContextException {

    // Throw a new SiteContextException indicating that the end
    // failed.
    throw new SiteContextException(ResourceUtils.getUserMsgResource(
      "transactionEndFailed", 
      RESOURCE_NAME, 
      sResourceBundle), pTDE);
  }
}
