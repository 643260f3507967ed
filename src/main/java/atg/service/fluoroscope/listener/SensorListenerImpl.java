package atg.service.fluoroscope.listener;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.fluoroscope.SensorListener;
import atg.service.fluoroscope.SensorManager;
import atg.servlet.DynamoHttpServletRequest;

/**
 * An abstract implementation of {@link SensorListener}.
 * This abstract class implements the enable/disable logic for a sensor listener and provides 
 * empty default implementations of {@link #enable()} and {@link #disable()} for subclasses.
 */
public abstract class SensorListenerImpl extends GenericService implements SensorListener {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/SensorListenerImpl.java#2 $$Change: 878943 $";
		
	//-------------------------------
	//
	// SensorListener
	//
	//-------------------------------

	//-------------------------------
	// property: sensorManager
	SensorManager mSensorManager;

	/** Returns the sensor manager which is managing this listener.*/
	public SensorManager getSensorManager() {
		return mSensorManager;
	}

	/**
	 * Initializes the listener.  This will
	 * initialize the sensorManager property.
	 *
	 * @param pSensorManager the sensor manager that manages this listener instance.
	 */	
	public void initialize(SensorManager pSensorManager) {
		mSensorManager = pSensorManager;
	}
	
	//-------------------------------
	// property: requiredSensorListeners
	//
	// Subclasses can override this method to return SensorListeners that must be enabled in order to fire wrapper sensor 
	// events. This is called from the reconcile() method if isEnabled() returns true. By default this returns null.

	public SensorListener[] getRequiredSensorListeners() { return null;}
	
	//-------------------------------
	// property: enabled
	boolean mEnabled = true;
	/**
	 * When running, the enable or disable hook runs before mEnabled changes, so a hook that reads
	 * isEnabled() still sees the old value; when not running only the flag changes and
	 * doStartService() acts on it later.
	 */
	public void setEnabled(boolean pEnabled) {
		
		if (isRunning()) {
			if (pEnabled) {
				enable();
				mEnabled = pEnabled;
				// Reconcile runs only when enabling, and it calls setEnabled(true) on required
				// listeners, which in turn reconcile their own requirements.
				reconcile();
			}
			else
				disable();
		}
		// Setting the same value twice repeats enable() or disable(), so listener registration
		// must tolerate a duplicate add or remove.
		mEnabled = pEnabled;
	}
	
	/**
	 * Sub-classes with events should override this method to register their listeners.
	 */
	protected void enable() {
	}
	
	/**
	 * Sub-classes with events should override this method to unregister their listeners.
	 */
	protected void disable() {

	}

	/**	A {@link SensorListener} is enabled if its {@link #setEnabled(boolean)} method is called with true. */
	public boolean isEnabled() { return mEnabled; }

	/**
	 * Returns true if this sensor is enabled and the {@link SensorManager}, if any, reports this listener as enabled.
	 * Equivalent to {@link #isCurrentlyEnabled(DynamoHttpServletRequest) isCurrentlyEnabled(null)}.
	 */
	public boolean isCurrentlyEnabled() {
		return isCurrentlyEnabled(null);
	}
	/**
	 * Returns whether this listener is currently enabled for the given request. Essentially this just returns the value of
	 * <code>{@link #isEnabled() isEnabled()} && {@link SensorManager#isListenerEnabled(String, DynamoHttpServletRequest) SensorManager.isListenerEnabled(getName(), pRequest)}</code>,
	 * or just <code>isEnabled()</code> if there is no sensor manager.
	 */
	public boolean isCurrentlyEnabled(DynamoHttpServletRequest pRequest) {
		if (!isEnabled()) {
			return false;
		}
		// With no sensor manager, the local flag alone decides.
		if (mSensorManager != null) {
			return mSensorManager.isListenerEnabled(getName(), pRequest);
		}
		return true;
	}
	
	/**
	 * Enables any listeners returned by {@link #getRequiredSensorListeners()} that are not yet enabled, if this listener is enabled.
	 * This will be called by the {@link #doStartService()} method and when this listener is enabled.
	 */
	public void reconcile() {
		// Listeners already enabled are skipped, so two listeners requiring each other do not
		// recurse forever; null array entries are ignored.
		if (isEnabled()) {
			SensorListener[] listenersRequired = getRequiredSensorListeners();
			if (listenersRequired != null) {
				for (SensorListener listener : listenersRequired) {
					if (listener != null && !listener.isEnabled()) {
						listener.setEnabled(true);
					}
				}
			}
		}
	}
		
	/**
	 * If this listener is enabled, {@link #enable() enables} the sensor and {@link #reconcile() reconciles} relationships to other sensors.
	 * @see #doStopService()
	 */
	@Override
	public void doStartService() throws ServiceException {
		if (isEnabled()) {
			enable();
			reconcile();
		}
	}

	/**
	 * Only a listener that was enabled registered anything in doStartService(), so only that one
	 * unregisters.
	 */
	@Override
	public void doStopService() throws ServiceException {
		if (isEnabled())
			disable();
	}
	
}
