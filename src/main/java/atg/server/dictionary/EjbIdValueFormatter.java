package atg.server.dictionary;

import atg.core.util.StringUtils;
import atg.nucleus.ValueFormatter;

/**
 * Formats an EJB instance id of the form host:port:startupTime:counter,
 * optionally followed by :dictionaryServerHost:dictionaryServerPort.
 **/
public class EjbIdValueFormatter
implements ValueFormatter
{
  //---------------------------------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/dictionary/EjbIdValueFormatter.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Static methods
  //-------------------------------------

  /**
    *
    * Determines whether pId is an instance id or not.
    *
    * @param pId - id string
    * 
    * @return true if pId is an instance id, false otherwise.
    *
    **/   
  public static boolean isInstanceId(String pId) {
    // Only the number of fields is checked. An id such as a:b:c:d returns true here, but the
    // constructor would throw on its non-numeric parts.
    if (pId != null && !pId.equals("")) {
      String[] instanceIdParts = StringUtils.splitStringAtCharacter(pId, ':');
      if (instanceIdParts.length < 4)
        return false;
      else
        return true;
    } else {
      return false;
    }
  }

  //-------------------------------------
  // properties
  //-------------------------------------

  /**
    * instance id (as string)
    */
  String mInstanceId;
  public String getInstanceId() {return mInstanceId;}

  /**
    * host name or ip address of server
    */
  String mHost;
  public String getServerHost() {return mHost;}

  /**
    * port on server
    */
  int mServerPort;
  public int getServerPort() {return mServerPort;}

  /**
    * startup time of server when instance was first created
    */
  long mServerStartupTime; 
  public long getServerStartupTime() {return mServerStartupTime;}

  /**
    * counter incremented with each instance created by server
    */
  int mCounter;
  public int getCounter() {return mCounter;}

  /**
    * Host name or IP address of the dictionary server
    * containing state information
    */
  String mDictionaryServerHost;
  public String getDictionaryServerHost() {return mDictionaryServerHost;}

  /**
    * Port on a dictionary server that contains state information
    */
  int mDictionaryServerPort;
  public int getDictionaryServerPort() {return mDictionaryServerPort;}

  //-------------------------------------
  // Constructors
  //-------------------------------------
  /**
    * Min constructor for formatter
    *
    * @param pInstanceId the id of the instance
    **/ 
  public EjbIdValueFormatter(String pInstanceId) throws IllegalArgumentException{
    mInstanceId = pInstanceId;

    if (pInstanceId == null || pInstanceId.equals("")) {
      throw new IllegalArgumentException("Invalid instance id:" + pInstanceId);
    } else {
       String[] instanceIdParts = StringUtils.splitStringAtCharacter(pInstanceId, ':');
       if (instanceIdParts.length < 4) {
         throw new IllegalArgumentException("Invalid instance id:" + pInstanceId);
       } else {
         mHost = instanceIdParts[0]; 
         String portString = instanceIdParts[1];
         String serverStartupTime = instanceIdParts[2];   
         String countString = instanceIdParts[3];
        
         // Non-numeric parts throw NumberFormatException, which is a subclass of
         // IllegalArgumentException and so stays within the declared contract.
         mServerPort = Integer.parseInt(portString);
         mServerStartupTime = Long.parseLong(serverStartupTime);
         mCounter = Integer.parseInt(countString);

         // Both extra fields are needed. With exactly five parts the fifth is ignored, the
         // dictionary server host stays null and the port stays 0. For h:80:1000:7:d:9000, the
         // host is d and the port is 9000.
         if (instanceIdParts.length >= 6) {
           mDictionaryServerHost = instanceIdParts[4];
           mDictionaryServerPort = Integer.parseInt(instanceIdParts[5]);
         }           
       }
    } 
    
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
    *
    * Returns the a short description of the
    * instance identified by the instance id.
    *
    * @return String - a short description of the instance
    *
    **/ 
  public String formatValue() {
    return mInstanceId;
  }

  /**
    *
    * Returns the a long description of the
    * instance identified by the instance id.
    *
    * @return String - a long description of the instance
    *
    **/ 
  public String formatLongValue() {
    StringBuffer buf = new StringBuffer();
    buf.append("<h2>Stateful Session Bean:" + getInstanceId() + "</h2>");
    buf.append("<table border>");
    buf.append("<tr><td>Host Address</td><td>" + getServerHost() + "</td></tr>");
    buf.append("<tr><td>Host Port</td><td>" + getServerPort() + "</td></tr>");
    // For ids with only four parts, these rows show null and 0.
    buf.append("<tr><td>Backup Host Address</td><td>" + getDictionaryServerHost() + "</td></tr>");
    buf.append("<tr><td>Backup Host Port</td><td>" + getDictionaryServerPort() + "</td></tr>");
    buf.append("<tr><td>Server Startup Time</td><td>" + getServerStartupTime() + "</td></tr>");
    buf.append("<tr><td>Counter</td><td>" + getCounter() + "</td></tr>");
    buf.append("</table>");
    return buf.toString();
  }  
}
