/*
 * Keeps FetchMessageArgumentsListeners and notifies them synchronously, in add order, on the
 * caller's thread. The list is created on first add. A resource bundle supplies the text for
 * null-argument errors. Custom serialization writes each Serializable listener after the default
 * fields and ends with null; reading adds them back until that null.
 */
package com.ibm.network.mail.smtp.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

public class FetchMessageArgumentsSupport implements Serializable {

	private static final boolean DEBUG = false;

	private transient ResourceBundle res;

	private transient Vector listeners;

	public FetchMessageArgumentsSupport() {
		initialize();
	}

	public synchronized void addFetchMessageArgumentsListener(FetchMessageArgumentsListener fmal) {
		if(fmal == null) {
			// The bundle is used only here and in the remove method, to build the message for a
			// null listener.
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null)
			listeners = new Vector();

		// Duplicates are found with equals, so an equal listener is registered only once.
		if(!listeners.contains(fmal)) { // new entry in the vector
			listeners.addElement(fmal);
			if(DEBUG)
				System.out.println("ADDED FetchMessageArgumentsListener");
		}
	}

	public void fireFetchMessageArgumentsEvent(Object source) {

		Vector tmpList;

		// The list is copied under the lock and listeners are called outside it. A listener may
		// therefore add or remove listeners without blocking, and the change applies to later
		// fires.
		synchronized(this) {
			if(listeners == null) return;
			tmpList = (Vector)listeners.clone();
		}

		FetchMessageArgumentsEvent fmae = new FetchMessageArgumentsEvent(source);

		for(int i=0; i<tmpList.size(); i++)
			((FetchMessageArgumentsListener)tmpList.elementAt(i)).fetchMessageArgumentsCalled(fmae);
	}

	private void initialize() {
		res = ResourceBundle.getBundle("com.ibm.network." +
			"mail.smtp.event.FetchMessageArgumentsSupportResources");
	}

	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {

		ois.defaultReadObject();

		Object obj;
		// Null ends the loop and never reaches the add method, so the bundle, still null here, is
		// not needed before initialize runs.
		while((obj = ois.readObject())!=null)
			addFetchMessageArgumentsListener((FetchMessageArgumentsListener)obj);

		initialize();
	}

	public synchronized void removeFetchMessageArgumentsListener(FetchMessageArgumentsListener fmal) {
		if(fmal == null) {
			String msg = res.getString("ERROR_NULL_LISTENER");
			throw new IllegalArgumentException(msg);
		}

		if(listeners == null) return;

		if(listeners.contains(fmal)) {
			listeners.removeElement(fmal);
			if(DEBUG)
				System.out.println("REMOVED FetchMessageArgumentsListener");
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Default fields come first, matching readObject, which calls defaultReadObject before
		// reading listeners.
		oos.defaultWriteObject();

		Vector tmpList = null;

		synchronized(this) { // instance sync

			if(listeners!= null)
				tmpList = (Vector)listeners.clone();
		}

		if(tmpList!=null) { // write the serializable listeners
			for(int i=0; i<tmpList.size(); i++) {
				FetchMessageArgumentsListener listener =
				(FetchMessageArgumentsListener)tmpList.elementAt(i);

				// Listeners that are not Serializable are left out of the stream without notice.
				if(listener instanceof Serializable)
					oos.writeObject(listener);
			}
		}
		// terminate with null object
		oos.writeObject(null);
	}
}
