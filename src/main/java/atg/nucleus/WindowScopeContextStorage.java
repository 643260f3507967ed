package atg.nucleus;

import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

//------------------------------------------------------------------------------

/**
 * This is the name context that implements the Window scope. It holds
 * elements and stops those that are services when it is stopped itself.
 **/

public class WindowScopeContextStorage implements NameContext, ServiceListener {
	/** Class version string. */
	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/WindowScopeContextStorage.java#2 $$Change: 878943 $";

	//
	// A hashtable containing the elements in this context
	//
	private Dictionary m_elements = new Hashtable();

	/**
	 * Gets the elements contained in this context.
	 **/
	Dictionary getElements() {
		return m_elements;
	}

	//
	// The name context that this component is contained inside of.
	//
	private NameContext m_nameContext = null;

	//
	// Lock variables to make sure that only one thread attempts to start or
	// stop the context
	// at a time.
	//
	private Object m_runningLock = new Object();
	//
	// Set to true if the context has been started.
	//
	private boolean m_running = false;

	//
	// The name of the context we are bound to
	private String m_name = null;

	//
	// Default Constructor
	//
	public WindowScopeContextStorage() {
	}

	//
	// Context Storage Methods
	//

	//
	// Get the object with the requested name.
	//
	public Object getElement(String pName) {
		// Lookups are served only from this context's own table. putElement and removeElement do
		// nothing.
		return getElements().get(pName);
	}

	//
	// Returns true if pName is bound to an element
	//
	public boolean isElementBound(String pName) {
		Object elem = getElements().get(pName);
		// Hashtable never stores null values, so a non-null result means the name is bound.
		if (elem != null) {
			return true;
		} else {
			return false;
		}
	}

	//
	// Get an Enumeration of all of the object names in this context
	//
	public Enumeration listElementNames() {
		return getElements().keys();
	}

	//
	// Get an Enumeration of all of the objects in this context
	//
	public Enumeration listElements() {
		return getElements().elements();
	}

	//
	// Object re-binding is not supported by this context
	//
	public void putElement(String pName, Object pElement) {
	}

	//
	// Object unbinding is not supported by this context
	//
	public void removeElement(String pName) {
	}

	//
	// Returns the name we are bound to.
	public String getName() {
		return m_name;
	}

	//
	// Methods to store the name context object we are bound to.
	//
	public void nameContextElementBound(NameContextBindingEvent pEvent) {
		// Only events for this object update the binding. The name and the context are changed
		// together under the lock.
		if (pEvent.getElement() == this) {
			synchronized (m_runningLock) {
				m_nameContext = pEvent.getNameContext();
				m_name = pEvent.getName();
			}
		}
	}

	public void nameContextElementUnbound(NameContextBindingEvent pEvent) {
		if (pEvent.getElement() == this) {
			synchronized (m_runningLock) {
				m_nameContext = null;
				m_name = null;
			}
		}
	}

	public NameContext getNameContext() {
		return m_nameContext;
	}

	//
	// Service Methods
	//

	public void startService(ServiceEvent pEvent) throws ServiceException {
		synchronized (m_runningLock) {
			if (!m_running) {
				m_running = true;
				// Starting discards any elements left over from an earlier run by replacing the
				// table, so each start begins empty.
				if (!m_elements.isEmpty()) {
					m_elements = new Hashtable();
				}
			}
		}
	}

	/**
	 * Stopping runs only once per start. It then forwards stopService to each element that is a
	 * ServiceListener while the lock is held, so a child that blocks delays start and stop calls
	 * on this context.
	 */
	public void stopService() throws ServiceException {
		synchronized (m_runningLock) {
			if (m_running) {
				//
				// Set ourselves as stopped
				//
				m_running = false;

				//
				// Stop all of our contents
				//
				Enumeration entries = m_elements.elements();
				while (entries.hasMoreElements()) {
					Object child = entries.nextElement();
					if (child instanceof ServiceListener) {
						((ServiceListener) child).stopService();
					}
				}
			}
		}
	}

}
