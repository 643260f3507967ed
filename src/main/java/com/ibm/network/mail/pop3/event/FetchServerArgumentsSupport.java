package com.ibm.network.mail.pop3.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Keeps the registered fetch server arguments listeners and fires
 * fetch server arguments events to them.
 **/
public class FetchServerArgumentsSupport implements Serializable {
  //Debug...
  private static final boolean DEBUG         = false;

  //Local...
  transient private Vector listeners;
  /**
   * Transient; reloaded by initialize at the end of readObject.
   */
  transient private ResourceBundle res;

  /**
   * Creates the instance.
   **/
  public FetchServerArgumentsSupport() {
    // The resource bundle must be loaded before any add or remove call, since a null listener is
    // reported with a message taken from it.
    initialize();
  }

  /**
   * The addFetchServerArgumentsListener method is used to register fetch listeners.
   **/
  synchronized public void addFetchServerArgumentsListener(FetchServerArgumentsListener listener) {
    // Null is rejected before the list exists, leaving the support unchanged.
    if (listener == null) {
      String message = res.getString("ERROR_NULL_LISTENER");
      throw new IllegalArgumentException(message);
    }
    // Created on first add; until then, firing and writing handle no listeners.
    if (listeners == null) {
      listeners = new Vector();
    }
    // Equal listeners are kept once, so each is called once per firing.
    if (listeners.contains(listener) == false) {
      listeners.addElement(listener);
    }
  }

  /**
   * The fireFetchServerArgumentsEvent method is used to
   * notify all registered fetch server arguments listeners.
   **/
  public void fireFetchServerArgumentsEvent(Object source) {
    Vector targets;
    synchronized(this) {
      // Nothing registered yet: no event is made.
      if (listeners == null) {
        return;
      }
      // Listeners are called on a copy taken under the lock, so a listener may add or remove
      // listeners while being notified without disturbing this loop.
      targets = (Vector)listeners.clone(); }
    // One event instance is shared by every listener of this firing.
    FetchServerArgumentsEvent event = new FetchServerArgumentsEvent(source);
    for (int i = 0; i < targets.size(); i++){
      FetchServerArgumentsListener target = (FetchServerArgumentsListener)targets.elementAt(i);
      // Listeners run in turn on the caller's thread; an exception from one stops the rest.
      target.fetchServerArgumentsCalled(event);
    }
  }

  /**
   * Initializes the instance.
   **/
  private void initialize() {
    res = ResourceBundle.getBundle("com.ibm.network.mail.pop3.event.FetchServerArgumentsSupportResources"); //Initializing resources
  }

  /**
   * The readObject method is responsibile for rebuilding this instance.
   **/
  private void readObject(ObjectInputStream input) throws ClassNotFoundException, IOException {
    // Reads the default fields before the listener sequence, matching writeObject.
    input.defaultReadObject();
    Object listener = null;
    // Listeners are read back until the null marker written by writeObject; duplicates are dropped
    // by the add method.
    while( (listener = input.readObject()) != null) {
      addFetchServerArgumentsListener((FetchServerArgumentsListener)listener); }

    // The bundle is transient, so it is reloaded after the listeners are restored; a null listener
    // in the stream would reach the add method before this and fail on the missing bundle.
    initialize();
  }

  /**
   * The removeFetchServerArgumentsListener method is used to
   * unregister fetch listeners previously registered.
   **/
  synchronized public void removeFetchServerArgumentsListener(FetchServerArgumentsListener listener) {
    // Only null throws; an unregistered listener is ignored.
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
    // All instance fields are transient, so no field values are written; the call keeps the layout
    // defaultReadObject expects.
    output.defaultWriteObject();
    Vector targets = null;
    synchronized (this) {
      if (listeners != null) {
        // Only the copy is taken under the lock, so the stream writing below does not hold the
        // monitor.
        targets = (Vector)listeners.clone(); }}

    FetchServerArgumentsListener listener = null;
    if (targets != null) {
      for (int i = 0; i < targets.size(); i++) {
        listener = (FetchServerArgumentsListener)targets.elementAt(i);
        // Listeners that are not serializable are skipped, so they are silently lost after
        // deserialization.
        if (listener instanceof Serializable) {
          output.writeObject(listener); }}}
    // A trailing null marks the end of the listener list for readObject.
    output.writeObject(null);
  }
}
