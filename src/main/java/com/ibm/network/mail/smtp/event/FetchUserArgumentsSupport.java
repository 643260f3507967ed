/*
 * Registers FetchUserArgumentsListeners in a Vector created on first add and calls each listener
 * in a copied snapshot, in add order, once per fire. Adding or removing null throws with a message
 * from a resource bundle. On serialization, the Serializable listeners follow the default fields
 * and a null ends the list; readObject adds them back until it meets that null.
 */
package com.ibm.network.mail.smtp.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* Keeps FetchUserArgumentsListeners and notifies them synchronously.
*/
public class FetchUserArgumentsSupport implements Serializable {

	private static final boolean DEBUG = false;

	private transient ResourceBundle res;

	private transient Vector listeners;

	public FetchUserArgumentsSupport() {
		initialize();
	}

	public synchronized void addFetchUserArgumentsListener(FetchUserArgumentsListener fual) {
		if(fual == null) {
			// The bundle is consulted only when rejecting a null listener, here and in remove.
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null)
			listeners = new Vector();

		// Equality is by equals, so the same listener added twice is kept once.
		if(!listeners.contains(fual)) { // new entry in the vector
			listeners.addElement(fual);
			if(DEBUG)
				System.out.println("ADDED FetchUserArgumentsListener");
		}
	}

	public void fireFetchUserArgumentsEvent(Object source) {

		Vector tmpList;

		// The clone is made inside the lock and listeners run after it is released; changes they
		// make to the list take effect from the next fire.
		synchronized(this) {
			// With no list yet, nothing is fired and no event is created.
			if(listeners == null) return;
			tmpList = (Vector)listeners.clone();
		}

		FetchUserArgumentsEvent fuae = new FetchUserArgumentsEvent(source);

		for(int i=0; i<tmpList.size(); i++)
			((FetchUserArgumentsListener)tmpList.elementAt(i)).
				fetchUserArgumentsCalled(fuae);
	}

	private void initialize() {
		res = ResourceBundle.getBundle(
				"com.ibm.network.mail.smtp.event.FetchUserArgumentsSupportResources");
	}

	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {

		ois.defaultReadObject();

		Object obj;
		// The null terminator stops the loop, so add never needs the bundle, which is null until
		// initialize below.
		while((obj = ois.readObject())!=null)
			addFetchUserArgumentsListener((FetchUserArgumentsListener)obj);

		initialize();
	}

	public synchronized void removeFetchUserArgumentsListener(FetchUserArgumentsListener fual) {
		if(fual == null) {
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null) return;

		if(listeners.contains(fual)) {
			listeners.removeElement(fual);
			if(DEBUG)
				System.out.println("REMOVED FetchUserArgumentsListener");
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Defaults first, since readObject reads them before the listener records.
		oos.defaultWriteObject();

		Vector tmpList = null;

		synchronized(this) { // instance sync

			if(listeners!= null)
				tmpList = (Vector)listeners.clone();
		}

		if(tmpList!=null) { // write the serializable listeners
			for(int i=0; i<tmpList.size(); i++) {
				FetchUserArgumentsListener listener =
					(FetchUserArgumentsListener)tmpList.elementAt(i);
				// Non-serializable listeners are not written and are absent after deserialization.
				if(listener instanceof Serializable)
					oos.writeObject(listener);
			}
		}
		// terminate with null object
		oos.writeObject(null);
	}
}
