package atg.deployment.messaging;

import atg.deployment.DeploymentManager;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Nucleus;

import java.io.Serializable;
import java.util.Map;

import javax.jms.JMSException;

/**
 * A message about a deployment, sent to the deployment managers of all the
 * servers that take part in it: the deployment's id, a status (a phase to
 * start, a server alive request or response, completion, failure or
 * cancellation, see the constants of Deployment) and data of the status.
 * A distributed deployment sends it through the Patch Bay message source
 * of /atg/deployment/DeploymentManager; a local deployment hands it to
 * the manager directly.
 */
public class DeploymentMessage
  implements Serializable
{
  static final long serialVersionUID = 1L;

  /** The JMS type of deployment messages */
  public static final String MESSAGE_TYPE = "atg.deployment.DeploymentMessage";

  /** The Nucleus name of the deployment manager that sends the messages */
  public static final String DEPLOYMENT_MANAGER = "/atg/deployment/DeploymentManager";

  String mDeploymentId;
  String mStatus;
  Map mData;

  public DeploymentMessage(String pDeploymentId, String pStatus, Map pData)
  {
    mDeploymentId = pDeploymentId;
    mStatus = pStatus;
    // The map is kept as given. It is serialized with the message, so its contents must be
    // serializable.
    mData = pData;
  }

  public String getDeploymentId() { return mDeploymentId; }

  public String getStatus() { return mStatus; }

  /** The data of the status (server names of alive requests and responses), or null */
  public Map getData() { return mData; }

  /**
   * Sends a message of pStatus about deployment pDeploymentId to the
   * deployment managers of all servers, in a transaction of its own.
   * @exception JMSException if there is no deployment manager or the
   *   message cannot be sent
   */
  public static void sendMessage(String pDeploymentId, String pStatus, Map pData)
    throws TransactionDemarcationException, JMSException
  {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // Without a global Nucleus there is no manager either, and both cases fail below.
    DeploymentManager dm = (nucleus == null) ? null : (DeploymentManager) nucleus.resolveName(DEPLOYMENT_MANAGER);
    if (dm == null)
      throw new JMSException("no deployment manager " + DEPLOYMENT_MANAGER + " to send deployment messages");
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    // REQUIRES_NEW keeps the send in its own transaction, so it commits whatever becomes of the
    // caller's transaction.
    td.begin(dm.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
    try {
      dm.sendMessage(new DeploymentMessage(pDeploymentId, pStatus, pData));
      // Cleared only after the send returns. An exception leaves it true, and the transaction is
      // rolled back.
      rollback = false;
    }
    finally {
      // Ends the new transaction on every path, rolling back if the send threw.
      td.end(rollback);
    }
  }

  public String toString()
  {
    return "DeploymentMessage[" + mDeploymentId + " " + mStatus + (mData == null ? "" : " " + mData) + "]";
  }
}
