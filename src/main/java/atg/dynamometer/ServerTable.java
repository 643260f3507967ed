package atg.dynamometer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * ServerTable is the data model containing the list of servers
 * for which the program collects data, and which the ServerList
 * displays graphically.
 */
class ServerTable
  extends Observable
{
  /**
   * Constructor.
   */
  ServerTable()
  {
    // The constructor shares clear() so the vector is always created before use.
    clear();
  }

  /**
   * Returns the number of discovered servers.
   * @return the number of servers
   */
  public int
  getRowCount()
  { return mServerData.size(); }

  /**
   * Clears the table.
   */
  public void
  clear()
  { mServerData = new Vector<Server>(5); }

  /**
   * Returns an enumeration of the servers in the table.
   * @return the servers
   */
  public Enumeration
  getElements()
  {
    return mServerData.elements();
  }

  /**
   * Returns the server by name, if
   * present in the table.  Returns null if the server is not in the
   * table.
   * @param name the full name of the server
   * @return the Server object
   */
  public Server
  getServer(String name)
  {
    Server s = null;
    // Scans from the end, so with duplicate names the most recently added server wins.
    for(int i = mServerData.size() - 1; i >= 0; i--)
    {
      s = mServerData.elementAt(i);
      if(s.getFullName().equals(name)) return s;
    }
    return null;
  }


  /**
   * Returns the server by host and port number, if
   * present in the table.  Returns null if the host and port are
   * not in the table.
   * @param hostName the host name of the server
   * @param port the server port number 
   * @return the Server object
   */
  public Server
  getServer(String hostName, int port)
  {
    Server s = null;    
    for(int i = mServerData.size() - 1; i >= 0; i--)
    {
      s = mServerData.elementAt(i);
      if(s.getName().equals(hostName) &&
         s.getPort() == port) return s;
    }
    return null;
  }


  /**
   * Returns the server by the IP name as specified by the Dynamo server,
   * if present in the table.
   * Returns null if the IP name and port are not in the table.
   * @param name the IP name of the server
   * @param port the server port number 
   * @return the Server object
   */
  public Server
  getServerByIpName(String name, int port)
  {
    Server s = null;    
    for(int i = mServerData.size() - 1; i >= 0; i--)
    {
      s = mServerData.elementAt(i);
      if(s.getIpName().equals(name) &&
         s.getPort() == port) return s;
    }
    return null;
  }


  /**
   * Adds a server to the table.  If a server with that
   * name and port is already present in the table, returns it
   * instead of adding a new one.
   * @param name the name for the server
   * @param ipName the IP name for the server specified by the server
   * @param port the port associated with the server name
   * @return the server referenced after the add has completed
   */
  public Server 
  addServer(String name,
            String ipName,
            int port)
  {
    // Duplicates are matched on host name and port only; the IP name given is ignored for an
    // existing server.
    Server s = getServer(name, port);
    if(null != s)
    { return s; }
    s = new Server(name,
                   ipName,
                   smColors[mServerData.size() % smColors.length],
                   port);
    mServerData.addElement(s);
    // Mark the table changed so Observable delivers the notification and observers are
    // updated.
    setChanged();
    notifyObservers(s); // Update list view
    return s;
  }


  /**
   * Returns the index of the specified server in the table.
   * Returns -1 if the server is not present.
   * @param s the server
   * @return the index of the server
   */
  public int
  indexOfServer(Server s)
  {
    return mServerData.indexOf(s);
  }


  /**
   * Returns the server specified by the index in the table.
   * @param index the index of the server in the table
   * @return the server reference
   */
  public Server
  getServerAt(int index)
  {
    // Throws ArrayIndexOutOfBoundsException for negative or too-large indices; callers rely on
    // that to catch bad positions.
    return mServerData.elementAt(index);
  }


  ////////////////////////////////////////////////////////////////
  // Private fields

  // The data in the table.
  private Vector<Server> mServerData;


  // AWT Color array of colors for use in coloring servers
  private static final Color [] smColors =
    {Dynamometer.getResourceColor("color.server01"),
     Dynamometer.getResourceColor("color.server02"),
     Dynamometer.getResourceColor("color.server03"),
     Dynamometer.getResourceColor("color.server04"),
     Dynamometer.getResourceColor("color.server05"),
     Dynamometer.getResourceColor("color.server06"),
     Dynamometer.getResourceColor("color.server07"),
     Dynamometer.getResourceColor("color.server08"),
     Dynamometer.getResourceColor("color.server09"),
     Dynamometer.getResourceColor("color.server10"),
     Dynamometer.getResourceColor("color.server11")
     };

  // Class version identifier
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ServerTable.java#2 $$Change: 878943 $";

} // End class ServerTable
