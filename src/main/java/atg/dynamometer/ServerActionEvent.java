package atg.dynamometer;

import java.awt.event.ActionEvent;

/**
 * ServerActionEvent is posted to all registered listeners
 * when one of several actions occurs on the ServerList.
 */
public class ServerActionEvent extends ActionEvent
{
  /**
   * Constructor
   */
  public ServerActionEvent(Object source, int id, String command,
                           Server server)
  {
    super(source, id, command);
    // The server may be null; selection events for SELECTED_NONE carry no server.
    mServer = server;
  }

  /**
   * Gets the associated server for this event, if any.
   * @return the server
   */
  public Server getServer()
  {
    // Null when the event reports that the selection was cleared rather than moved to a server.
    return mServer;
  }

  ////////////////////////////////////////////////////////////////

  // Stores associated Server
  private Server mServer;

  ////////////////////////////////////////////////////////////////

  // Serial version ID
  static final long serialVersionUID = 4250928043420305178L;

  // Class version identifier
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ServerActionEvent.java#2 $$Change: 878943 $";

}
