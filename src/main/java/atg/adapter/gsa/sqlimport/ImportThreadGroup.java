/*
 * A thread group that turns any uncaught exception from its threads into a recorded import error,
 * marking the shared ImportStatus as FAILED.
 */
package atg.adapter.gsa.sqlimport;

import atg.nucleus.logging.ApplicationLogging;

public class ImportThreadGroup extends ThreadGroup {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ImportThreadGroup.java#2 $$Change: 878943 $";

	private final ImportStatus mStatus;
	private final ApplicationLogging mLogger;

	public ImportThreadGroup(String pName, ImportStatus pStatus, ApplicationLogging pLogger) {
		super(pName);
		mStatus = pStatus;
		mLogger = pLogger;
	}

	public ImportThreadGroup(ThreadGroup pParent, String pName,
			ImportStatus pStatus, ApplicationLogging pLogger) {
		super(pParent, pName);
		mStatus = pStatus;
		mLogger = pLogger;
	}

	@Override
	public void uncaughtException(Thread pT, Throwable pException) {
		// The parse loops run only while the state is RUNNING, so a failure recorded here also
		// stops any parsing that checks the same status.
		getStatus().addError(pException);
		getStatus().setState(ImportState.FAILED);
	}

	public ImportStatus getStatus() {
		return mStatus;
	}

}
