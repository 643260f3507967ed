/*
 * Keeps POP3 error listeners and, for each error, calls on every listener the one method that
 * matches the error code. Adding and removing listeners are synchronized on the instance. Firing
 * copies the list under that lock and then calls the listeners outside it. The listener list and
 * resource bundle are transient: writeObject streams each serializable listener followed by a null
 * marker, and readObject re-adds listeners up to that marker and then reloads the bundle.
 */
package com.ibm.network.mail.pop3.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The error support class used to notify
 * any objects that a problem has occured with the POP3 server.
 **/
public class POP3ErrorSupport implements Serializable {
  //Debug...
  private static final boolean DEBUG         = false;

  //Local...
  transient private Vector listeners;
  /**
   * Supplies the message text used when a null listener is passed to add or remove.
   */
  transient private ResourceBundle res;

  /**
   * Creates the instance.
   **/
  public POP3ErrorSupport() {
    // The bundle must be loaded before any add or remove call, because their null checks read
    // their message from it.
    initialize();
  }

  /**
   * The addPOP3ErrorListener method is used to register error listeners.
   **/
  synchronized public void addPOP3ErrorListener(POP3ErrorListener listener) {
    if (listener == null) {
      String message = res.getString("ERROR_NULL_LISTENER"); //$NON-NLS-1$
      throw new IllegalArgumentException(message);
    }
    // The list is created on the first registration; until then, firing and removal return at
    // once.
    if (listeners == null) {
      listeners = new Vector();
    }
    // Duplicates are ignored, so a listener added twice is still notified only once per error.
    if (listeners.contains(listener) == false) {
      listeners.addElement(listener);
    }
  }

  /**
   * The firePOP3ErrorEvent method is used to notify the registered
   * listeners of the given error.
   **/
  public void firePOP3ErrorEvent(Object source, String action, int error) {
    Vector targets;
    synchronized(this) {
      if (listeners == null) {
        return;
      }
      // Listeners are called on this copy outside the lock, so a listener that adds or removes
      // listeners does not change the current round.
      targets = (Vector)listeners.clone(); }
    // The action string becomes the event's error message, and this single event object is passed
    // to every listener.
    POP3ErrorEvent event = new POP3ErrorEvent(source, action);
    for (int i = 0; i < targets.size(); i++){
      // The code is checked again for each listener; a code with no branch below, such as 0 or 12,
      // walks the list without calling anyone.
      if (error == POP3ErrorEvent.NETWORK_ERROR) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.networkError(event);
      }
      else if (error == POP3ErrorEvent.MESSAGE_DOES_NOT_EXIST) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.messageDoesNotExist(event);
      }
      else if (error == POP3ErrorEvent.MESSAGE_RETR_IN_PROGRESS) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.messageRetrievalInProgress(event);
      }
      else if (error == POP3ErrorEvent.INVALID_POP3_HOST_NAME) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidPop3HostName(event);
      }
      else if (error == POP3ErrorEvent.INVALID_POP3_PORT) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidPop3Port(event);
      }
      else if (error == POP3ErrorEvent.INVALID_SOCKS_HOST_NAME) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidSocksHostName(event);
      }
      else if (error == POP3ErrorEvent.INVALID_SOCKS_PORT) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidSocksPort(event);
      }
      else if (error == POP3ErrorEvent.INVALID_POP_LOGIN_ID) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidPopLoginId(event);
      }
      else if (error == POP3ErrorEvent.INVALID_CONTENT_TYPES_SUPPORTED) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.invalidContentTypesSupported(event);
      }
      else if (error == POP3ErrorEvent.UNSUPPORTED_MESSAGE_TYPE) {
        POP3ErrorListener target = (POP3ErrorListener)targets.elementAt(i);
        target.unsupportedMessageType(event);
      }
    }
  }

  /**
   * Initializes the instance.
   **/
  private void initialize() {
    res = ResourceBundle.getBundle("com.ibm.network.mail.pop3.event.POP3ErrorSupportResources"); //Initializing resources
  }

  /**
   * The readObject method is responsibile for rebuilding this instance.
   **/
  private void readObject(ObjectInputStream input) throws ClassNotFoundException, IOException {
    // The listener fields are transient, so the default read restores none of them; they follow in
    // the stream as separate objects.
    input.defaultReadObject();
    Object listener = null;
    // Reads objects until the null marker written by writeObject, and adds each through the add
    // method, which drops duplicates.
    while( (listener = input.readObject()) != null) {
      addPOP3ErrorListener((POP3ErrorListener)listener); }

    // The transient bundle is null after deserialization, so it is loaded again here.
    initialize();
  }

  /**
   * The removePOP3ErrorListener method is used to unregister
   * error listeners previously registered.
   **/
  synchronized public void removePOP3ErrorListener(POP3ErrorListener listener) {
    if (listener == null) {
      String message = res.getString("ERROR_NULL_LISTENER"); //$NON-NLS-1$
      throw new IllegalArgumentException(message);
    }
    if (listeners == null) {
      return;
    }
    if (listeners.contains(listener) == true) {
      listeners.removeElement(listener);
    }
  }

  /**
   * The writeObject method is responsible for writing this instance.
   **/
  private void writeObject(ObjectOutputStream output) throws IOException {
    output.defaultWriteObject();
    Vector targets = null;
    synchronized (this) {
      if (listeners != null) {
        // The copy lets the stream be written without holding the instance lock.
        targets = (Vector)listeners.clone(); }}

    POP3ErrorListener listener = null;
    if (targets != null) {
      for (int i = 0; i < targets.size(); i++) {
        listener = (POP3ErrorListener)targets.elementAt(i);
        // Listeners that are not serializable are skipped, so after a round trip only the
        // serializable listeners remain registered.
        if (listener instanceof Serializable) {
          output.writeObject(listener); }}}
    // This null ends the listener sequence that readObject loops over.
    output.writeObject(null);
  }
}
