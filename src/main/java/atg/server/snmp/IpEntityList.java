package atg.server.snmp;

import atg.core.util.IntVector;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 *  A class for maintaining a list of IP addresses with ports.
 *
 *************************************************************/
public class IpEntityList
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/IpEntityList.java#2 $$Change: 878943 $";

  
  //--------------------------------------------------
  // member variables
  //--------------------------------------------------

  String      mEntityListFileName = null;
  /**
   * Addresses and ports are parallel lists: entry i of mAddresses goes with entry i of mPorts, so
   * every add or remove must touch both.
   */
  Vector      mAddresses = null;
  IntVector   mPorts = null;

  //--------------------------------------------------
  /**
   *  Sets the list of addresses
   */
  //--------------------------------------------------
      
  public void setAddressList( InetAddress[] pAddresses )
  {  
    // A null array throws NullPointerException here; an empty array gives an empty list.
    mAddresses = new Vector(pAddresses.length);
    for (int i=0; i<pAddresses.length; i++)
      mAddresses.addElement(pAddresses[i]);
  }

  //--------------------------------------------------
  /**
   *  Sets the set of addresses using host names.
   *  Note that if a hostname is not found the list
   *  will have a null at the index of the hostname.
   *  Always check the lengths of the two lists and call
   *  initialize() explicitly.
   *
   */
  //--------------------------------------------------

  public void setAddressListByHostnames( String[] pAddresses )
  {
    // Replaces only the address list; mPorts is left as it was, so the counts can differ until
    // initialize() checks them.
    mAddresses = new Vector(pAddresses.length);
    for (int i=0; i<pAddresses.length; i++) {
      try {
        //
        // Check to see if the name is localhost.  If so, return the
        // default InetAddress which should be some variation of
        // "localhost/127.0.0.1"
        //

        if (pAddresses[i].equalsIgnoreCase("localhost"))
          mAddresses.addElement(InetAddress.getLocalHost());
        else
          mAddresses.addElement(InetAddress.getByName(pAddresses[i]));
      }
      catch (UnknownHostException uhe) {
        // A null keeps the index aligned with the input array, so a failed lookup does not shift
        // later hostnames onto the wrong port.
        mAddresses.addElement(null);
      }
    }
  }


  //--------------------------------------------------
  /** Sets the given list of ports. */
  //--------------------------------------------------

  public void setPortList( int[] pPorts )
  {
    mPorts = new IntVector(pPorts.length);
    for (int i=0; i<pPorts.length; i++)
      mPorts.addElement(pPorts[i]);
  }

  //--------------------------------------------------
  /**
   *  Adds one entity to the list.  Returns true on
   *  success, or false if the hostname cannot be resolved.
   */
  //--------------------------------------------------

  public boolean addEntry( String pHostname, int pPort )
  {
    try {
      if (pHostname.equalsIgnoreCase("localhost"))
        addEntry( InetAddress.getLocalHost(), pPort );
      else
        addEntry( InetAddress.getByName(pHostname), pPort );
    }
    catch (UnknownHostException uhe) {
      return false;
    }
    return true;
  }


  //--------------------------------------------------
  /** Adds one entity to the list */
  //--------------------------------------------------

  public void addEntry( InetAddress pAddress, int pPort )
  {
    // If either list is missing both are recreated, which drops any entries already in the other
    // one so the two stay the same length.
    if ((mAddresses == null) || ( mPorts == null)) {
      mAddresses = new Vector();
      mPorts = new IntVector();
    }
    
    mAddresses.addElement(pAddress);
    mPorts.addElement(pPort);
  }


  //--------------------------------------------------
  /** Removes one entity from the list. */
  //--------------------------------------------------

  public void removeEntry( int pIndex )
  {
    // Throws if the index is out of range or if either list was never set.
    mAddresses.removeElementAt(pIndex);
    mPorts.removeElementAt(pIndex);
  }
  

  //--------------------------------------------------
  /**
   *  Sets the given input filename.  The file must consist of line
   *  that have an IP address or HostName followed by a space followed
   *  by a port number.  Example:
   *
   *  <font face="monospace">
   *       127.0.0.1 10001 <br>
   *       localhost 10001 <br>
   *       very.long.domain.name.example 10021;
   *  </font>
   *
   *  After the call to this method, the calling object needs to call
   *  initialize().
   */
  //--------------------------------------------------

  public void setEntityListFile( String pFileName )
  {
    mEntityListFileName = pFileName;
  }


  //--------------------------------------------------
  /** Returns a copy of the address list */
  //--------------------------------------------------

  public InetAddress[] getAddressList()
  {
    // Throws NullPointerException if no address list has been set; getListCount() is the null-safe
    // way to ask for the size.
    InetAddress[] addresses = new InetAddress[mAddresses.size()];
    mAddresses.copyInto(addresses);
    return addresses;
  }

  //--------------------------------------------------
  /**
   * Returns a copy of the address list, as host names.  An entry of
   * "unknown host" in the list indicates an address that could not
   * be resolved.
   */
  //--------------------------------------------------

  public String[] getAddressListAsHostnames()
  {
    java.lang.String[] hostnames = new java.lang.String[getListCount()];

    for (int i = 0; i < hostnames.length; i++) {
      // Unresolved entries are stored as null, so they are reported as the text "unknown host"
      // rather than failing on getHostName().
      if (mAddresses.elementAt(i) == null)
        hostnames[i] = "unknown host";
      else
        hostnames[i] = ((InetAddress)mAddresses.elementAt(i)).getHostName();
    }
    return hostnames;
  }

  //--------------------------------------------------
  /** Returns a copy of the port list. */
  //--------------------------------------------------

  public int[] getPortList()
  {
    int ports[] = new int[mPorts.size()];
    mPorts.copyInto(ports);
    return ports;        
  }

  //--------------------------------------------------
  /** Returns the name of the entity list file */
  //--------------------------------------------------

  public String getEntityListFile()
  {
    return mEntityListFileName;
  }


  //--------------------------------------------------
  /**
   *  Performs any calculations to initialize the member variables.
   *  Returns true on success, false if there was an error.  If a file
   *  name has been specified, the entity list will be read from that
   *  file.  Note that the number of addresses must match the number
   *  of ports for the initialize call to succeed.  If there was no
   *  file name specified, the address and port lists must have their
   *  setAddressList() and setPortList() methods called explicitly.
   */
  //--------------------------------------------------

  public boolean initialize()
  {
    try {
      // When a file is named it always wins, and any lists set earlier are replaced by the file
      // contents.
      if (mEntityListFileName != null) {
        initializeFromFile();
        return true;
      }

      // Returns true only when both lists exist and their lengths match, which is what
      // getAddress/getPort by index rely on.
      if ((mAddresses == null) ||
          (mPorts == null) ||
          (mAddresses.size() != mPorts.size()))
        return false;
      
      return true;
    }
    catch (FileNotFoundException fnfe) {
      return false;
    }
    catch (UnknownHostException uhe) {
      return false;
    }
    catch (IOException ioe) {
      return false;
    }
  }

  //--------------------------------------------------
  /** Returns the number of entities in the list */
  //--------------------------------------------------

  public int getListCount()
  {
    // Counts addresses only; the port list may have a different length until initialize() has
    // passed.
    if (mAddresses == null)
      return 0;

    return mAddresses.size();
  }

  //--------------------------------------------------
  /** Returns one address specified by an index */
  //--------------------------------------------------

  public InetAddress getAddress( int pIndex )
  {
    return (InetAddress)mAddresses.elementAt(pIndex);
  }

  //--------------------------------------------------
  /** Returns one port specified by an index */
  //--------------------------------------------------

  public int getPort( int pIndex )
  {
    return mPorts.elementAt(pIndex);
  }

  //--------------------------------------------------
  /**
   *  Returns the list index from the given address and port, or -1 if
   *  the combination wasn't found.
   */
  //--------------------------------------------------

  public int getIndex( InetAddress pAddress, int pPort )
  {
    // Skips null (unresolved) entries; equality is by address and port, and the first match wins
    // when duplicates exist.
    for (int i=0; i<mAddresses.size(); i++) {
      if ((mAddresses.elementAt(i) != null) &&
          ((InetAddress)mAddresses.elementAt(i)).equals(pAddress) &&
          (mPorts.elementAt(i) == pPort))
        return i;
    }

    return -1;
  }
  

  
  //--------------------------------------------
  // Internal Methods
  //--------------------------------------------
  
  void initializeFromFile()
    throws FileNotFoundException,
    UnknownHostException,
    IOException
  {
    BufferedReader br = null;

    try {
      if (mEntityListFileName == null)
        throw new IOException("file name null");

      // Lines are read as "host port" split on the first space; "localhost" here is resolved by
      // getByName, not getLocalHost.
      br = new BufferedReader(new FileReader(mEntityListFileName));
      
      // Read in the entity list.  This long line is calling the
      // InetAddress static method getByName().

      String line                = null;
      Vector addrs               = new Vector();
      IntVector ports               = new IntVector();

      line = br.readLine();
      
      while (line != null) {

        // Skip comment or zero length lines  

        if ((line.length() > 0) && (line.charAt(0) != '#')) {
          // A line without a space, or with a port that is not a number, is reported as an
          // IOException so that initialize() returns false.
          int space = line.indexOf(' ');
          if (space < 0)
            throw new IOException("missing port");
          addrs.addElement(InetAddress.getByName(line.substring(0, space)));
          space++;    // point to string after space
          try {
            ports.addElement(Integer.parseInt(line.substring(space, line.length())));
          }
          catch (NumberFormatException nfe) {
            throw new IOException("bad port number");
          }
        }

        line = br.readLine();
      }

      if (addrs.size() != ports.size())
        throw new IOException("mismatched number of addresses vs. ports");

      // The new lists are swapped in only after the whole file has parsed, so a failure partway
      // leaves the old lists unchanged.
      mAddresses = addrs;
      mPorts = ports;
    }
    catch (FileNotFoundException fnfe) {
      fnfe.fillInStackTrace();
      throw fnfe;
    }
    catch (UnknownHostException uhe) {
      uhe.fillInStackTrace();
      throw uhe;
    }
    catch (IOException ioe) {
      ioe.fillInStackTrace();
      throw ioe;
    }
    
    finally {
      // The reader is closed on every path; an error while closing is ignored so it cannot hide
      // the original exception.
      try {
        if (br != null)
          br.close();
      }
      catch (IOException subioe) {
      }
    }
  }


}

/* END */
