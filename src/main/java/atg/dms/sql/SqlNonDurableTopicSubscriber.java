/*
 * Topic subscriber whose subscription lasts only as long as the object: closing it also deletes
 * its subscriber record through the topic manager. The parent close runs first, then the deletion
 * runs in a transaction of its own, keyed by the destination id and this consumer's id.
 */
package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import javax.jms.JMSException;

/**
 * SqlNonDurableTopicSubscriber
 */
class SqlNonDurableTopicSubscriber extends SqlTopicSubscriber {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlNonDurableTopicSubscriber.java#2 $$Change: 878943 $";
    //-------------------------------------

    /**
     * NonDurable observer
     */
    SqlNonDurableTopicSubscriber(SqlSession pSession, SqlDestination pDestination, SqlMessageSelector pMessageSelector, boolean pNoLocal, String pSubscriberName, long pSubscriberID) {
	super(pSession, pDestination, pMessageSelector, pNoLocal, 
	      pSubscriberName, pSubscriberID);
    }

    /**
     * Close
     */
    public void close() throws JMSException {
	super.close();
	SqlJmsManager manager = session().connection().mManager;
	TransactionDemarcation td = new TransactionDemarcation();
	try {
	    try {
		// REQUIRES_NEW commits the deletion apart from any transaction the caller has open.
		td.begin(manager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
		manager.mTopicManager.deleteSubscriber(mDestination.
						       destinationID(),
						       mConsumerID);
	    } finally {
		td.end();
            }
	} catch(TransactionDemarcationException tde) {
	    // Demarcation failures are only logged, so close still returns normally.
	    if ( manager.isLoggingError() ) {
		manager.logError(tde);
            }
	}
    }
}
