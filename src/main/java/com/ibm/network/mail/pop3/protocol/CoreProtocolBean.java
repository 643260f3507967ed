package com.ibm.network.mail.pop3.protocol;

import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.ServerOptions;
import com.ibm.network.mail.pop3.POP3Exception;
import com.ibm.network.mail.pop3.PersistantUserOptions;
import com.ibm.network.mail.pop3.TransientUserOptions;
import com.ibm.network.mail.pop3.UserOptions;
import com.ibm.network.mail.pop3.event.ConfigEvent;
import com.ibm.network.mail.pop3.event.MessageEvent;
import com.ibm.network.mail.pop3.event.MessageListener;
import com.ibm.network.mail.pop3.event.StatusEvent;
import com.ibm.network.mail.pop3.event.StatusListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.util.Vector;

/**
 * Encapsulates the POP3 connection capability.
 **/
public class CoreProtocolBean implements Serializable {
  //Local...
  transient private Vector statusListeners;
  transient private Vector messageListeners;
  /**
   * The default delete option 2 means messages are left on the server, as isLeaveMessagesOnServer
   * reads it.
   */
  private UserOptions userOptions             = new TransientUserOptions(" ", 2, " ");
  private boolean socksified                  = false;
  private boolean saveIncomingMessages        = false;
  private ServerOptions socksServer           = new ServerOptions(" ", 1080);
  private ServerOptions pop3Server            = new ServerOptions(" ", 110);
  /**
   * Defaults to RecdMessages in the user's home directory; if that property is unset, valueOf
   * makes the text "null".
   */
  private String saveMessagesFile             = new StringBuffer(String.valueOf(System.getProperty("user.home"))).append(File.separator).append("RecdMessages").toString();
  transient private POP3Connection connection;
  transient private String status              = "Connection idle.";
  transient private MimeMessage message;
  transient private CoreProtocolBean coreProtocolBean;
  /**
   * The change support is serialized with the bean, but its listeners are not restored by
   * readObject, which only rebuilds the transient fields.
   */
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);
  transient private StatusReceiverAdapter statusReceiver;

  /**
   * CoreProtocolBean Constructor.
   **/
  public CoreProtocolBean() {
    initialize();
  }

  /**
   * The abort method is used to cancel a receive operation underway.
   **/
  public void abort() {
    if (connection == null) {
      String old = status;
      status = "No operation currently in progress.";
      changes.firePropertyChange("status", old, status);
      fireStatusEvent(false);
      return;
    }
    String old = status;
    status = "Aborting operation, please wait...";
    changes.firePropertyChange("status", old, status);
    fireStatusEvent(false);
    try {
      // An IOException from cancelling is ignored, so the bean always returns to the ready state.
      connection.cancelOperation();
    } catch (IOException e) {
    } finally {
      // Clearing the connection first makes isReady true and causes later callbacks from the
      // cancelled connection to be ignored.
      connection = null;
      old = status;
      status = "Operation aborted.";
      changes.firePropertyChange("status", old, status);
      fireStatusEvent(false);
      declareReadyStatus(); }
  }

  /**
   * Adds the listener.
   **/
  public void addMessageListener(MessageListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    // A listener already registered is not added a second time.
    if (messageListeners.indexOf(listener) == -1)
      messageListeners.addElement(listener);
  }

  /**
   * Adds the listener.
   **/
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    changes.addPropertyChangeListener(listener);
  }

  /**
   * Adds the listener.
   **/
  public void addStatusListener(StatusListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    if (statusListeners.indexOf(listener) == -1)
      statusListeners.addElement(listener);
  }

  /**
   * The complete method is used to acknowledge ending of the current transfer process.
   **/
  void complete(String status, Object source) {
    // A call arriving after the connection was cleared, for example after abort, is silently
    // ignored.
    if (connection == null)
      return;

    // Only the active connection may end the transfer; any other source is rejected.
    if (source.equals(connection)) {
      connection = null;
      String old = this.status;
      this.status = status;
      changes.firePropertyChange("status", old, this.status);
      fireStatusEvent(false);
      declareReadyStatus();
    }
    else
      throw new IllegalArgumentException("This method is illegally invoked."); //$NON-NLS-1$
  }

  /**
   * Fires a ready statement.
   **/
  private void declareReadyStatus() {
    boolean oldReady = isReady();
    // The old value is the inverse of the current one, so the property change always fires, since
    // equal old and new values would be dropped.
    changes.firePropertyChange("ready", new Boolean(!oldReady), new Boolean(oldReady));
  }

  /**
   * Fires a message event.
   **/
  private void fireMessageEvent() {
    Vector copylist = null;
    // The listener vector is copied under its own lock, so listeners may register or unregister
    // during delivery.
    synchronized(this.messageListeners) {
      copylist = (Vector)this.messageListeners.clone(); }

    MessageEvent event = new MessageEvent(this.message, this);
    for (int i = 0; i < copylist.size(); i++){
      MessageListener ml = (MessageListener)copylist.elementAt(i);
      ml.messageReceived(event);
    }
  }

  /**
   * Fires a status event.
   **/
  private void fireStatusEvent(boolean error) {
    Vector copylist = null;
    // The listener vector is copied under its own lock, so listeners may register or unregister
    // during delivery.
    synchronized(this.statusListeners) {
      copylist = (Vector)this.statusListeners.clone(); }

    // The event carries the status current at the moment of firing, so the status must be updated
    // before this call.
    StatusEvent event = new StatusEvent(status, error, this);
    for (int i = 0; i < copylist.size(); i++){
      StatusListener ml = (StatusListener)copylist.elementAt(i);
      ml.processStatus(event);
    }
  }

  /**
   * Returns this instance.
   **/
  public CoreProtocolBean getCoreProtocolBean() {
    return coreProtocolBean;
  }

  /**
   * Gets the id of the POP3 user account.
   **/
  public String getLoginId() {
    return userOptions.getPopLoginId();
  }

  /**
   * Gets the last received message.
   **/
  public MimeMessage getMessage() {
    return message;
  }

  /**
   * Gets POP3 server host used during transfers.
   **/
  public String getPOP3ServerHost() {
    return pop3Server.getHost();
  }

  /**
   * Gets POP3 server port used during transfers.
   **/
  public int getPOP3ServerPort() {
    return pop3Server.getPort();
  }

  /**
   * Gets the path and name used to save messages if configured to do so.
   **/
  public String getSaveMessagesToFile() {
    return saveMessagesFile;
  }

  /**
   * Gets Socks server host.
   **/
  public String getSocksServerHost() {
    return socksServer.getHost();
  }

  /**
   * Gets Socks server port.
   **/
  public int getSocksServerPort() {
    return socksServer.getPort();
  }

  /**
   * Gets the current status.
   **/
  public String getStatus() {
    return status;
  }

  /**
   * Initializes the instance.
   **/
  private void initialize() {
    statusListeners = new Vector();
    messageListeners = new Vector();
    status = "Connection idle.";
    // Self-reference for bean-builder wiring; it is transient and set again on deserialization.
    coreProtocolBean = this;
    changes.firePropertyChange("coreProtocolBean", null, coreProtocolBean);
  }

  /**
   * Determines if messages are to be left on the server.
   **/
  public boolean isLeaveMessagesOnServer() {
    // Only option 2 counts as leaving messages; every other value means they are deleted.
    if (userOptions.getDeleteOption() == 2)
      return true;
    else
      return false;
  }

  /**
   * Determines if the application is not busy.
   **/
  public boolean isReady() {
    // The bean is busy exactly while a connection is held.
    if (connection != null)
      return false;
    return true;
  }

  /**
   * Gets the option to save the user name and password in the properties file.
   **/
  public boolean isRememberPassword() {
    // The password is remembered only when the options are the persistent kind.
    return userOptions instanceof PersistantUserOptions;
  }

  /**
   * Gets the option that determines if the incoming messages are saved to the specified file.
   **/
  public boolean isSaveIncomingMessages() {
    return saveIncomingMessages;
  }

  /**
   * Gets whether or not the socks server should be used.
   **/
  public boolean isSocksified() {
    return socksified;
  }

  /**
   * The messageReady method is called by the connection
   * whenever it has received a message.
   * Security exceptions are thrown when the caller is not
   * the current connection.
   * @param message The received message.
   * @param source The Object delivering the message
   **/
  void messageReady(MimeMessage message, Object source) {
    if (connection == null)
      return;

    // Only the active connection may deliver messages; any other source raises a
    // SecurityException.
    if (source.equals(connection)) {
      MimeMessage oldMessage = this.message;
      this.message = message;
      changes.firePropertyChange("message", oldMessage, this.message);
      fireMessageEvent();
    }
    else
      throw new SecurityException("Illegal call on method."); //$NON-NLS-1$
  }

  /**
   * The readObject method is responsible for reading the object.
   **/
  private void readObject(ObjectInputStream s) throws java.io.IOException, java.lang.ClassNotFoundException {
    s.defaultReadObject();
    // Listener vectors, status and the self-reference are transient and must be rebuilt, or the
    // add methods would fail on null vectors.
    initialize();
  }

  /**
   * Retrieves messages from the POP3 server.
   **/
  public void receiveMessage() {
    // A second receive while one is active is ignored rather than queued.
    if (!isReady())
      return;
    try {
      // The adapter is created before the connection, which takes it as the callback channel.
      statusReceiver = new StatusReceiverAdapter(this);
      connection = new POP3Connection(pop3Server, socksified, socksServer, userOptions, saveIncomingMessages, saveMessagesFile, statusReceiver);
      // The connection is assigned before this call, so the event reports the bean as busy.
      declareReadyStatus();
      // If the connection calls complete or setError during receive, the connection field is
      // cleared before control returns here.
      connection.receive();
    } catch (java.net.SocketException e) {
      // Setup failures clear the connection so the bean becomes ready again.
      connection = null;
      String old = status;
      status = "Invalid server options.";
      changes.firePropertyChange("status", old, status);
      fireStatusEvent(true);
    } catch (POP3Exception e) {
      connection = null;
      String old = status;
      status = "Invalid user Options";
      changes.firePropertyChange("status", old, status);
      fireStatusEvent(true);
    } finally {
      // Runs on every path, so a ready change fires even after a successful start.
      declareReadyStatus(); }
  }

  /**
   * Removes the listener.
   **/
  public void removeMessageListener(MessageListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    if (messageListeners.indexOf(listener) != -1)
      messageListeners.removeElement(listener);
  }

  /**
   * Removes the listener.
   **/
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    changes.removePropertyChangeListener(listener);
  }

  /**
   * Removes the listener.
   **/
  public void removeStatusListener(StatusListener listener) {
    if (listener == null)
      throw new IllegalArgumentException("Listener argument is null");
    if (statusListeners.indexOf(listener) != -1)
      statusListeners.removeElement(listener);
  }

  /**
   * Sets the configuration options.
   **/
  public void setConfigOptions(ConfigEvent event) {
    // The new values are not validated and do not change the remember-password or save options.
    pop3Server = event.getPOP3Server();
    socksServer = event.getSocksServer();
    userOptions = event.getUserOptions();
    socksified = event.isSocksified();
  }

  /**
   * The setError method is called by the connection
   * whenever there is an error; it ends the current connection.
   * Illegal argument exceptions are thrown when the caller is not
   * the current connection.
   * @param status The error status.
   * @param source The Object reporting the error
   **/
  void setError(String status, Object source) {
    if (connection == null)
      return;

    // Only the active connection may report an error; any other source is rejected.
    if (source.equals(connection)) {
      connection = null;
      String old = this.status;
      this.status = status;
      changes.firePropertyChange("status", old, this.status);
      fireStatusEvent(true);
      declareReadyStatus();
    }
    else
      throw new IllegalArgumentException("This method is illegally invoked."); //$NON-NLS-1$
  }

  /**
   * Sets the option to leave messages on the server after processing.
   **/
  public void setLeaveMessagesOnServer(boolean leaveMessagesOnServer) {
    String loginId = userOptions.getPopLoginId();
    // The delete option read here is discarded and replaced by the new value.
    userOptions.getDeleteOption();
    String password = userOptions.getUserPassword();
    int operation;
    // 2 leaves messages on the server and 0 deletes them, matching isLeaveMessagesOnServer.
    if (leaveMessagesOnServer)
      operation = 2;
    else
      operation = 0;
    // The options are rebuilt with the same persistent or transient kind, so remember-password is
    // kept; any other kind is left unchanged.
    if (userOptions instanceof PersistantUserOptions)
      userOptions = new PersistantUserOptions(loginId, operation, password);
    else if (userOptions instanceof TransientUserOptions)
      userOptions = new TransientUserOptions(loginId, operation, password);
  }

  /**
   * Sets the id of the POP3 user account.
   **/
  public void setLoginId(String loginId) {
    if (loginId == null)
      throw new IllegalArgumentException("POP3 login id is null.");
    if (loginId.equals(""))
      throw new IllegalArgumentException("POP3 login id is blank.");
    userOptions.getPopLoginId();
    int delete = userOptions.getDeleteOption();
    String password = userOptions.getUserPassword();

    // The options are rebuilt with the same persistent or transient kind; any other kind is left
    // unchanged.
    if (userOptions instanceof PersistantUserOptions)
      userOptions = new PersistantUserOptions(loginId, delete, password);
    else if (userOptions instanceof TransientUserOptions)
      userOptions = new TransientUserOptions(loginId, delete, password);
  }

  /**
   * Sets POP3 server.
   **/
  public void setPOP3Server(String host, int port) {
    setPOP3ServerHost(host);
    // The host is set and validated first, so a bad port still leaves the new host in place.
    setPOP3ServerPort(port);
  }

  /**
   * Sets POP3 server host.
   **/
  public void setPOP3ServerHost(String host) {
    if (host == null)
      throw new IllegalArgumentException("POP3 server name is null");
    if (host.equals(""))
      throw new IllegalArgumentException("POP3 server name is blank");
    this.pop3Server = new ServerOptions(host, this.pop3Server.getPort());
  }

  /**
   * Sets POP3 server port.
   **/
  public void setPOP3ServerPort(int port) {
    // Only ports below 1 are rejected; there is no upper bound.
    if (port < 1)
      throw new IllegalArgumentException("POP3 port below 1 is invalid.");
    this.pop3Server = new ServerOptions(this.pop3Server.getHost(), port);
  }

  /**
   * Sets the option to save the user name and password in the properties file.
   **/
  public void setRememberPassword(boolean rememberPassword) {
    String loginId = userOptions.getPopLoginId();
    int delete = userOptions.getDeleteOption();
    String password = userOptions.getUserPassword();
    // Switching the kind of options keeps the login id, delete option and password.
    if (rememberPassword)
      userOptions = new PersistantUserOptions(loginId, delete, password);
    else
      userOptions = new TransientUserOptions(loginId, delete, password);
  }

  /**
   * Sets the option that determines if the incoming messages are saved to the specified file.
   **/
  public void setSaveIncomingMessages(boolean saveIncomingMessages) {
    this.saveIncomingMessages = saveIncomingMessages;
  }

  /**
   * Sets the path and name used to save messages if configured to do so.
   **/
  public void setSaveMessagesToFile(String saveMessagesToFileName) {
    if (saveMessagesToFileName == null)
      throw new IllegalArgumentException("File name is null.");
    if (saveMessagesToFileName.equals(""))
      throw new IllegalArgumentException("File name is blank.");
    this.saveMessagesFile = saveMessagesToFileName;
  }

  /**
   * Determines whether or not the socks server should be used.
   * @param socksUsed true if the socks server should be used, false if not.
   **/
  public void setSocksified(boolean socksUsed) {
    this.socksified = socksUsed;
  }

  /**
   * Sets Socks server.
   **/
  public void setSocksServer(String host, int port) {
    setSocksServerHost(host);
    // The host is set and validated first, so a bad port still leaves the new host in place.
    setSocksServerPort(port);
  }

  /**
   * Sets Socks server host.
   **/
  public void setSocksServerHost(String host) {
    if (host == null)
      throw new IllegalArgumentException("Socks server name is null.");
    if (host.equals(""))
      throw new IllegalArgumentException("Socks server name is blank.");
    this.socksServer = new ServerOptions(host, this.socksServer.getPort());
  }

  /**
   * Sets Socks server port.
   **/
  public void setSocksServerPort(int port) {
    // Only ports below 1 are rejected; there is no upper bound.
    if (port < 1)
      throw new IllegalArgumentException("Socks port below 1 is invalid.");
    this.socksServer = new ServerOptions(this.socksServer.getHost(), port);
  }

  /**
   * The setStatus method is called by the connection
   * to report its current status.
   * Illegal argument exceptions are thrown when the caller is not
   * the current connection.
   * @param status The new status.
   * @param source The Object reporting the status
   **/
  void setStatus(String status, Object source) {
    //No connection in progress.
    if (connection == null)
      return;

    // Only the active connection may update the status; status changes do not end the transfer.
    if (source.equals(connection)) {
      String old = this.status;
      this.status = status;
      changes.firePropertyChange("status", old, this.status);
      fireStatusEvent(false);
    }
    else
      throw new IllegalArgumentException("This method is illegally invoked."); //$NON-NLS-1$
  }

  /**
   * Sets the user options.
   * @param loginId id of the POP3 user account.
   * @param password password for the POP3 user account.
   * @param leaveMessagesOnServer Option to leave messages on the server.
   * @param rememberPassword Option to save the user name and password in the properties file.
   **/
  public void setUserOptions(String loginId, String password, boolean leaveMessagesOnServer, boolean rememberPassword) {
    if (loginId == null)
      throw new IllegalArgumentException("POP3 login name is null.");
    if (loginId.equals(""))
      throw new IllegalArgumentException("POP3 login name is blank.");
    // An empty password is accepted; only null is rejected.
    if (password == null)
      throw new IllegalArgumentException("User password is null.");
    int operation;
    // 2 leaves messages on the server and 0 deletes them, matching isLeaveMessagesOnServer.
    if (leaveMessagesOnServer)
      operation = 2;
    else
      operation = 0;

    if (rememberPassword)
      userOptions = new PersistantUserOptions(loginId, operation, password);
    else
      userOptions = new TransientUserOptions(loginId, operation, password);
  }

  /**
   * Sets the password for the POP3 user account.
   **/
  public void setUserPassword(String password) {
    if (password == null)
      throw new IllegalArgumentException("User password is null.");
    String loginId = userOptions.getPopLoginId();
    int delete = userOptions.getDeleteOption();
    userOptions.getUserPassword();

    // The options are rebuilt with the same persistent or transient kind; any other kind keeps the
    // old password.
    if (userOptions instanceof PersistantUserOptions)
      userOptions = new PersistantUserOptions(loginId, delete, password);
    else if (userOptions instanceof TransientUserOptions)
      userOptions = new TransientUserOptions(loginId, delete, password);
  }
}
