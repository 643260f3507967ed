package atg.deployment;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The errors and warnings of a deployment, kept as failureInfo items of
 * the deployment repository: severity, message, error code, time, the
 * marker they concern and the stack trace of their cause. Each is written
 * in a transaction of its own, so that it stays when the work it reports
 * on is rolled back.
 */
public class FailureInfo
{
  /** The longest message kept */
  static final int MAX_MESSAGE_LENGTH = 2000;

  Repository mDeploymentRepository;

  public Repository getDeploymentRepository() { return mDeploymentRepository; }

  public void setDeploymentRepository(Repository pDeploymentRepository) { mDeploymentRepository = pDeploymentRepository; }

  /** Records pFailure of pDeployment */
  public void addFailure(DeploymentFailure pFailure, Deployment pDeployment)
  {
    DeploymentManager dm = pDeployment.getDeploymentManager();
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {
      // REQUIRES_NEW suspends any transaction of the caller, so this record commits or rolls back
      // independently of it.
      td.begin(dm.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      MutableRepository rep = (MutableRepository) mDeploymentRepository;
      MutableRepositoryItem item = rep.createItem("failureInfo");
      item.setPropertyValue("deployment", pDeployment.getDeploymentId());
      // Stored as text; getFailures reads it back through DeploymentFailure.fromString, so both
      // must agree on the form.
      item.setPropertyValue("severity", String.valueOf(pFailure.mSeverity));
      String message = pFailure.getMessage();
      // A 2500-character message keeps only its first 2000 characters; a null message is stored as
      // null.
      if (message != null && message.length() > MAX_MESSAGE_LENGTH) message = message.substring(0, MAX_MESSAGE_LENGTH);
      item.setPropertyValue("message", message);
      item.setPropertyValue("errorCode", pFailure.mErrorCode);
      // A failure without a time of its own is stamped with the time it is recorded.
      item.setPropertyValue("failureTime",
        new Timestamp((pFailure.getFailureTime() == null) ? System.currentTimeMillis() : pFailure.getFailureTime().getTime()));
      // Only the marker id is stored; getFailures loads the marker item again from it.
      if (pFailure.getSubject() != null) item.setPropertyValue("marker", pFailure.getSubject().getRepositoryId());
      item.setPropertyValue("stackTrace", pFailure.getStackTrace());
      rep.addItem(item);
      // Reached only when every step succeeded; otherwise the partly built item is rolled back.
      rollback = false;
    }
    catch (RepositoryException e) {
      // A failure to record is logged, never thrown, so reporting one failure adds no other to the
      // caller.
      if (dm.isLoggingError()) dm.logError("cannot record failure " + pFailure.getMessage(), e);
    }
    catch (TransactionDemarcationException e) {
      if (dm.isLoggingError()) dm.logError("cannot record failure " + pFailure.getMessage(), e);
    }
    finally {
      try {
        // Runs on every path, ending the new transaction by commit or rollback.
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        if (dm.isLoggingError()) dm.logError(e);
      }
    }
  }

  /**
   * Returns the errors and warnings recorded for deployment pDeploymentId,
   * oldest first; their subject is the repository or file marker item they
   * concern, if any.
   */
  public List getFailures(String pDeploymentId)
    throws RepositoryException
  {
    // ORDER BY failureTime returns the oldest first; ?0 is bound to pDeploymentId.
    RepositoryItem[] items = RqlStatement.parseRqlStatement("deployment = ?0 ORDER BY failureTime", true)
      .executeQuery(mDeploymentRepository.getView("failureInfo"), new Object[] { pDeploymentId });
    List failures = new ArrayList();
    // A query with no match may yield null, which gives an empty list.
    for (int i = 0; items != null && i < items.length; i++) {
      String markerId = (String) items[i].getPropertyValue("marker");
      RepositoryItem marker = (markerId == null) ? null : mDeploymentRepository.getItem(markerId, "marker");
      // The marker is read first through the generic marker descriptor only to learn its type,
      // then read again as repositoryMarker or fileMarker for the properties of that type.
      if (marker != null) marker = mDeploymentRepository.getItem(markerId, (String) marker.getPropertyValue("type"));
      // No cause object is kept; the stack trace is restored as stored text.
      DeploymentFailure f =
        new DeploymentFailure(DeploymentFailure.fromString((String) items[i].getPropertyValue("severity")), marker,
                              (String) items[i].getPropertyValue("message"), null,
                              (Timestamp) items[i].getPropertyValue("failureTime"),
                              (String) items[i].getPropertyValue("errorCode"));
      f.setStackTrace((String) items[i].getPropertyValue("stackTrace"));
      failures.add(f);
    }
    return failures;
  }
}
