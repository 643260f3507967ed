package atg.service.jmdns;

import java.util.List;

/**
 * This interface specifies the public property-accessor methods implicitly
 * presented by the ClusterListener service.
 */
public interface ClusterListener 
{
  //-------------------------------------
  /** CLASS_VERSION **/
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ClusterListener.java#2 $$Change: 878943 $";

  //-------------------------------------
  public static final CompletedServiceInfoListener[] EMPTY_LISTENER_ARRAY = {};  

  //-------------------------------------
  /**
   * Returns whether this listener is enabled.
   */
  boolean isEnabled();
  
  //-------------------------------------
  /**
   * Gets the known ServiceInfo instances as an array.  The name of this method
   * must be such as to be bound as the property "knownServiceInfoArray".
   */
  ServiceInfoable[] getKnownServiceInfoArray();

  //-------------------------------------
  // type property

  /**
   * The type of service that we're listening for, e.g. "_http._tcp.atg.".
   */
  String getType();

  //-------------------------------------
  /**
   * Gets the known ServiceInfo names instances as an array.  The name of this
   * method must be such as to be bound as the property "knownServiceNamesArray".
   */
  String[] getKnownServiceNamesArray();

  //-------------------------------------
  /**
   * Gets the known ServiceInfo names as a collection.
   */
  List<String> getKnownServiceNames();
  
  /**
   * Gets the known ServiceInfoable instances as a list.
   */
  List<ServiceInfoable> getKnownServiceInfos();

  //-------------------------------------
  /**
   * Gets the number of known services.
   */
  int getNumKnownServices();
  

  //-------------------------------------
  // completedServiceInfoListener property

  /**
   * Adds a listener which wants notification on when we think we found a
   * complete ServiceInfo instance; e.g., has host|port info.
   */
  void addCompletedServiceInfoListener(CompletedServiceInfoListener pListener);
  
  //-------------------------------------
  /**
   * Removes a previously-registered Listener.
   */
  void removeCompletedServiceInfoListener(CompletedServiceInfoListener pListener);
  
  //-------------------------------------
  /**
   * Gets the known set of CompletedServiceInfoListener instances as an array.
   */
  CompletedServiceInfoListener[] getCompletedServiceInfoListeners();


} // ClusterListener
