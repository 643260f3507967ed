/*
 * Holds FetchServerArgumentsListeners in a Vector created on first add and fires one event per
 * call to a snapshot of them, in add order. Null arguments are rejected with a message from a
 * resource bundle. Custom serialization stores only the Serializable listeners, ended by a null
 * object, and readObject re-adds them.
 */
package com.ibm.network.mail.smtp.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* Keeps FetchServerArgumentsListeners and notifies them synchronously.
*/
public class FetchServerArgumentsSupport implements Serializable {

	private static final boolean DEBUG = false;

	private transient ResourceBundle res;

	private transient Vector listeners;

	public FetchServerArgumentsSupport() {
		initialize();
	}

	public synchronized void addFetchServerArgumentsListener(FetchServerArgumentsListener fsal) {
		if(fsal == null) {
			// Only this null path needs the bundle; the remove method uses it the same way.
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null)
			listeners = new Vector();

		// contains compares with equals, so adding an equal listener again changes nothing.
		if(!listeners.contains(fsal)) { // new entry in the vector
			listeners.addElement(fsal);
			if(DEBUG)
				System.out.println("ADDED FetchServerArgumentsListener");
		}
	}

	public void fireFetchServerArgumentsEvent(Object source) {

		Vector tmpList;

		// Snapshot under the instance lock; callbacks run outside it, so one that adds or removes
		// listeners neither blocks nor changes the current round.
		synchronized(this) {
			// If no listener was ever added, the method returns before creating an event.
			if(listeners == null) return;
			tmpList = (Vector)listeners.clone();
		}

		FetchServerArgumentsEvent fsae = new FetchServerArgumentsEvent(source);

		for(int i=0; i<tmpList.size(); i++)
			((FetchServerArgumentsListener)tmpList.elementAt(i)).
				fetchServerArgumentsCalled(fsae);
	}

	private void initialize() {
		res = ResourceBundle.getBundle(
				"com.ibm.network.mail.smtp.event.FetchServerArgumentsSupportResources");
	}

	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {

		ois.defaultReadObject();

		Object obj;
		// The loop stops at the null terminator, so the add method never sees null while the
		// bundle is still unset; initialize restores it afterwards.
		while((obj = ois.readObject())!=null)
			addFetchServerArgumentsListener((FetchServerArgumentsListener)obj);

		initialize();
	}

	public synchronized void removeFetchServerArgumentsListener(FetchServerArgumentsListener fsal) {
		if(fsal == null) {
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null) return;

		if(listeners.contains(fsal)) {
			listeners.removeElement(fsal);
			if(DEBUG)
				System.out.println("REMOVED FetchServerArgumentsListener");
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		// The listener records follow the default fields, in the order readObject expects.
		oos.defaultWriteObject();

		Vector tmpList = null;

		synchronized(this) { // instance sync

			if(listeners!= null)
				tmpList = (Vector)listeners.clone();
		}

		if(tmpList!=null) { // write the serializable listeners
			for(int i=0; i<tmpList.size(); i++) {
				FetchServerArgumentsListener listener =
					(FetchServerArgumentsListener)tmpList.elementAt(i);
				// A listener that is not Serializable is skipped, so it is lost after a round
				// trip.
				if(listener instanceof Serializable)
					oos.writeObject(listener);
			}
		}
		// terminate with null object
		oos.writeObject(null);
	}
}
