package atg.service.configuration.group;

import atg.service.configuration.LocalHostConfiguration;
import atg.service.jmdns.ServiceInfoable;

import java.io.Serializable;

//-------------------------------------
/**
 * This object holds contact information for a ServerAgent running on an ATG Instance.
 * 
 */
public class NodeInfoImpl
  implements NodeInfo, Serializable
{

  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/NodeInfoImpl.java#2 $$Change: 878943 $";



  //---------------------------------------------------------------------------
  // Members
  //---------------------------------------------------------------------------

  private String mHostName;


  /**
   * This is part of equality and the hash, but it is left out of toString.
   */
  private String mHostAddress;


  private String mServerDirectory;



  //---------------------------------------------------------------------------
  // Inherited methods
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * This returns the host name for this host.
   *
   * @return The host name of this host.
   */
  public String getHostName()
  {
    return(mHostName);
  }
  

  
  //-------------------------------------
  /**
   * This returns the IP address for the specified host name, if available.
   *
   * @return The IP address for the specified host name.
   */
  public String getHostAddress()
  {
    return(mHostAddress);
  }

  
  
  //-------------------------------------
  /**
   * This returns the home directory for Dynamo Server.
   *
   * @return The local configuration directory.
   */
  public String getServerDirectory()
  {
    return(mServerDirectory);
  }



  //-------------------------------------
  /**
   * This prints this object as a string.
   *
   * @return A string representing this object.
   */
  public String toString()
  {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append(getClass().getName()).append("[");
    toStringProperties(strbuf);
    strbuf.append("]");
    return(strbuf.toString());
  }


  
  //-------------------------------------
  /**
   * This prints this object as a string.
   *
   * @param pBuffer The buffer in which to place all the string data.
   */
  protected void toStringProperties(StringBuilder pBuffer)
  {
    pBuffer.append("hostName=").append(getHostName());
    pBuffer.append(", serverDirectory=").append(getServerDirectory());
  }


  
  //-------------------------------------
  /**
   * This makes any necessary changes to convert the path to the last item of
   * the path (the last part of the server directory).  For example, if the 
   * path ends with /home, then it will return "home".  If the path is something like
   * /final/jboss/server/default, then it will filter out everything but the
   * default server instance.
   * 
   * @param pPath The path to get the last name part for.
   * @return The last name part of the path according to our rules.
   */
  public static String getLastNameFromPath(String pPath)
  {
    // A null path gives a null result, which getShortName then renders as the text "null".
    if (pPath == null)
      return null;
    String strDirectorySuffix = pPath;
    // Backslashes are normalised first, so Windows paths split the same way: "C:\\a\\b\\" becomes
    // "C:/a/b/" and then "b".
    strDirectorySuffix = strDirectorySuffix.replace('\\', '/');
    // The root path "/" is returned unchanged, because trimming its slash would leave an empty
    // string.
    if(strDirectorySuffix.equals("/")) {
      return pPath;
    }
    // Only one trailing slash is removed, so "/a/b//" yields an empty name.
    if(strDirectorySuffix.endsWith("/"))
      strDirectorySuffix = strDirectorySuffix.substring(0, strDirectorySuffix.length() - 1);
    // Any path ending in /home maps to exactly "home". This matches the result the general rule
    // below would give, so the branch changes nothing in the output.
    if(strDirectorySuffix.endsWith("/home"))
      strDirectorySuffix = "home";
    else
    {
      // A path with no slash, such as "server1", is returned whole.
      int idxLastSlash = strDirectorySuffix.lastIndexOf("/");
      if(idxLastSlash != -1)
        strDirectorySuffix = strDirectorySuffix.substring(idxLastSlash + 1);
    }
    return strDirectorySuffix;
  }

  /**
   * This goes parses the server directory, pulls out the last name part, then
   * adds that to the host name to construct a short name for this server node
   * instance.
   *
   * @return The short name as described above.
   */
  public String getShortName()
  {
    String strServerDirectorySuffix = getLastNameFromPath(getServerDirectory());
    String strHostName = getHostName();
    // The host is cut at its first dot, so "app1.example.com" with directory "/x/default" gives
    // "app1+default". A null host name throws a NullPointerException here.
    int idxPeriod = strHostName.indexOf(".");
    if(idxPeriod != -1)
      strHostName = strHostName.substring(0, idxPeriod);
    return strHostName + "+" + strServerDirectorySuffix;
  }
  


  //---------------------------------------------------------------------------
  // Inherited methods
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * This returns a hashcode that imitates the hashcode from a String by
   * combining the hashcode of all the fields together.
   */
  public int hashCode()
  {
    // Null fields are skipped rather than hashed as zero, and the host name is added without a
    // multiplier. Fields that are equal under equals still always hash alike.
    int code = 0;
    if (getHostName() != null)
      code += getHostName().hashCode();
    if (getHostAddress() != null)
      code = 31 * code + getHostAddress().hashCode();
    if(getServerDirectory() != null)
      code = 31 * code + getServerDirectory().hashCode();
    return code;
  }


  //-------------------------------------
  /**
   * A node is considered equal to this node if the host name and server directory
   * and host address are the same.
   */
  public boolean equals(Object pObject)
  {
    // Equality accepts any NodeInfo, but the hash is defined only here. Another NodeInfo class
    // that is equal to this one may hash differently.
    if (pObject instanceof NodeInfo) {
      NodeInfo other = (NodeInfo) pObject;
      if (nullSafeEquals(getHostName(), other.getHostName()) == false)
        return false;
      if (nullSafeEquals(getHostAddress(), other.getHostAddress()) == false)
        return false;
      if (nullSafeEquals(getServerDirectory(), other.getServerDirectory()) == false)
        return false;
      return true;
    }
    return false;
  }
  

  //-------------------------------------
  /**
   * This returns true if the objects pass the equals test but check for nulls
   * first.  If they are equal or both null, then this will return true.
   * Otherwise it returns false.
   */
  private boolean nullSafeEquals(Object pOne, Object pTwo) {
    if(pOne == pTwo)
      return true;
    // A null and a non-null value are always unequal. pTwo being null is left to pOne.equals.
    if(pOne == null)
      return false;
    return pOne.equals(pTwo);
  }



  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  //-------------------------------------
  protected NodeInfoImpl(NodeInfo pNodeInfo)
  {
    mHostName = pNodeInfo.getHostName();
    mHostAddress = pNodeInfo.getHostAddress();
    mServerDirectory = pNodeInfo.getServerDirectory();
  }
  

  //-------------------------------------
  protected NodeInfoImpl(LocalHostConfiguration pLocalHostConfig)
  {
    mHostName = pLocalHostConfig.getHostName();
    mHostAddress = pLocalHostConfig.getHostAddress();
    // The directory comes from Configuration as an absolute path, so the value can differ from the
    // given host configuration's own notion of its directory.
    mServerDirectory = Configuration.getServerDirectoryStatically().getAbsolutePath();
  }
  

  //-------------------------------------
  public NodeInfoImpl(String pHostName, String pHostAddress, String pServerDirectory)
  {
    mHostName = pHostName;
    mHostAddress = pHostAddress;
    mServerDirectory = pServerDirectory;
  }
  


  //-------------------------------------
  public NodeInfoImpl(ServiceInfoable pServerInfo)
  {
    // Host name and directory are read from the advertised properties, but the address comes from
    // the service record itself.
    mHostName = pServerInfo.getPropertyString("hostName");
    mHostAddress = pServerInfo.getHostAddress();
    mServerDirectory = pServerInfo.getPropertyString("serverDirectory");
  }
  
}
