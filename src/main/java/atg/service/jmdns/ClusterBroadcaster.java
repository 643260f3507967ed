package atg.service.jmdns;

import atg.nucleus.GenericService;
import atg.nucleus.ResolvingMap;
import atg.nucleus.ServiceException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * This service takes the JmDNS instance (set directly or resolved via
 * jmdnsServicePath) and broadcasts a service according to its mServiceType,
 * mServiceName, mServicePort, and mServiceProperties properties.
 *
 * When the enabled property is false, the service is not broadcast.
 */
public class ClusterBroadcaster 
  extends GenericService
  implements ClusterConstants
{
  //-------------------------------------
  /** CLASS_VERSION **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ClusterBroadcaster.java#2 $$Change: 878943 $";


  
  //-------------------------------------
  // Statics

  /** Required service properties */
  public static String[] SERVICE_PROPS_REQUIRED = {
    "atgVersion",
    "isGroupClient",
    "isGroupServer",
    "adminPort",
    "serverDirectory"
  };
  
  

  /////////////////////////////////////////
  // Properties and instance variables
  //

  //-------------------------------------
  // enabled property

  /**
   * Whether we broadcast this service.
   */
  boolean mEnabled = true;

  /** 
   * Sets the property enabled.
   * @param pEnabled the value to set enabled.
   **/
  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  /** 
   * Returns the property enabled.
   * @return the value of the property enabled.
   **/
  public boolean isEnabled() { 
    return mEnabled;
  }
  

  //-------------------------------------
  // serviceType property

  /**
   * the type of service we indicate to the world.  The same exact set of characters
   * should be used by service clients if they want to find us.  e.g:<br>
   * _http._tcp.atg.
   */
  String mServiceType = "_http._tcp.atg.";

  /** 
   * Sets the property serviceType.
   * @param pServiceType the new value for serviceType.
   **/
  public void setServiceType(String pServiceType) {
    mServiceType = pServiceType;
  }

  /** 
   * Returns the property serviceType.
   * @return the current value of serviceType.
   **/
  public String getServiceType() { 
    return mServiceType;
  }
  

  //-------------------------------------
  // serviceName property

  /**
   * The service name, which will be used by the client to locate us.
   */
  String mServiceName;

  /** 
   * Sets the property serviceName.
   * @param pServiceName the new value for serviceName
   **/
  public void setServiceName(String pServiceName) {
    mServiceName = pServiceName;
  }

  /** 
   * Returns the property serviceName.
   * @return the current value of serviceName
   **/
  public String getServiceName() { 
    return mServiceName;
  }
  

  //-------------------------------------
  // servicePort property

  /**
   * The port to indicate we're available on.
   */
  int mServicePort;

  /** 
   * Sets the property servicePort.
   * @param pServicePort the new value for servicePort
   **/
  public void setServicePort(int pServicePort) {
    mServicePort = pServicePort;
  }

  /** 
   * Returns the property servicePort.
   * @return the current value of servicePort
   **/
  public int getServicePort() { 
    return mServicePort;
  }
  

  //-------------------------------------
  // mServiceProperties property

  /**
   * The ServiceProperties to broadcast.
   */
  ResolvingMap mServiceProperties = new ResolvingMap();

  /** 
   * Sets the property mServiceProperties.
   * @param pServiceProperties the new value for mServiceProperties.
   **/
  public void setServiceProperties(ResolvingMap pServiceProperties) {
    mServiceProperties = pServiceProperties;
  }

  /** 
   * Returns the property mServiceProperties.
   * @return the current value of mServiceProperties.
   **/
  public ResolvingMap getServiceProperties() { 
    return mServiceProperties;
  }
  

  //-------------------------------------
  /**
   * Gets mServiceProperties as a java.util.Properties object.  This means that the
   * values will get Stringified, and values too long when UTF-8 encoded are
   * truncated.
   * @return A Properties object initialized with the current serviceProperties. 
   */
  Properties getServicePropertiesAsProperties()
  {
    Properties propResult = new Properties();
    Charset charsetUtf8 = Charset.forName("UTF8");
    // A null or empty map yields an empty Properties object.
    if ( (mServiceProperties != null) && (mServiceProperties.size() > 0)) {

      // Iterate over my ResolvingMap service properties - only put in
      // a non-null value, otherwise remove from the result's Properties object
      Iterator<Map.Entry> iterEntries = mServiceProperties.entrySet().iterator();
      while (iterEntries.hasNext()) {
        Map.Entry entryCur = iterEntries.next();
        String key = (String)entryCur.getKey();
        Object value = entryCur.getValue();
        String strValue = null;
        if (value != null) {
          strValue = value.toString();
        }
        // A null value removes the key; since the result starts empty, it is in effect just left
        // out.
        if (strValue == null) {
          propResult.remove(key);
        } else {
          // Each key=value entry is kept within 255 bytes in UTF-8: the value may use at most 252
          // minus the length of "key=" in bytes, leaving 3 bytes for "...". For example, with key
          // "atgVersion" ("atgVersion=" is 11 bytes) the value is cut to 241 bytes, then 3 are
          // added, giving 11 + 244 = 255.
          try {
            // Check for size of result String and warn/truncate if necessary;
            // 252 bytes leaves room for the "..." appended on truncation
            String strNew = 
              truncateToEncodedMaxLength(strValue, 
                                         charsetUtf8, 
                                         (252 - 
                                          lenBytes(key + "=", charsetUtf8)));
            // Identity comparison is correct here, because truncateToEncodedMaxLength returns the
            // same String object when no cut was needed.
            if (strNew != strValue) {
              if (isLoggingWarning()) {
                logWarning("Truncating value for serviceProperties key '" +
                           key + "'.");
              }
              strValue = strNew + "...";
            }
            propResult.put(key, strValue);
          } catch (CharacterCodingException e) {
            // A value that cannot be encoded is logged and left out, while the remaining keys are
            // still processed.
            logError("Failed to encode value for " + key, e);
          }
        }
      }
    }
    return propResult;
  }
  
  //-------------------------------------
  /**
   * Return the length in bytes of the given String, when encoded
   * with the given Charset.
   * @param pString the String to return the encoded length of
   * @param pCharset the charset to encode in
   * @throws CharacterCodingException if the String can't be 
   *   encoded with the given Charset.
   */
  protected int lenBytes(String pString, Charset pCharset) 
    throws CharacterCodingException
  {
    CharsetEncoder encoder = pCharset.newEncoder();
    ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(pString));
    // The limit of the freshly encoded buffer equals the number of bytes produced.
    return bbuf.limit();
  }
  
  
  //-------------------------------------
  /**
   * Return the String truncated to the max-byte length after
   * encoding with the given Charset.
   * @param pString the String to truncate
   * @param pCharset the Charset to encode with
   * @param pMaxLen the max length (in bytes)
   * @return the String truncated so that its encoded length is 
   *   maxLen or less
   * @throws CharacterCodingException if the String can't be 
   *   encoded with the given Charset.
   */
  protected String truncateToEncodedMaxLength(String pString, 
                                              Charset pCharset, 
                                              int pMaxLen) 
    throws CharacterCodingException
  {
    if (pString == null) {
      return null;
    }
    CharsetEncoder encoder = pCharset.newEncoder();
    String strCur = pString;
    ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(strCur));
    if (bbuf.limit() > pMaxLen) {
      // Each character takes at least one byte, so no more than pMaxLen characters can fit; the
      // search starts there.
      int charLen = Math.min(pMaxLen, pString.length());
      // Shortens one character per pass until the encoded form fits. The cost is linear in the
      // number of characters removed.
      while (bbuf.limit() > pMaxLen) {
        // Returns an empty string if nothing fits, for example when pMaxLen is zero or negative.
        if (charLen <= 0) {
          return "";
        }

        // Have to reset the charset encoder for reuse
        encoder.reset();
        
        strCur = pString.substring(0, charLen);
        bbuf = encoder.encode(CharBuffer.wrap(strCur));

        --charLen;
      }
    }
    return strCur;
  }
  

  //-------------------------------------
  // mJmDNS property

  /**
   * The JmDNS instance used to publish the service.
   */
  JmDNS mJmDNS;

  /** 
   * Sets the property mJmDNS, an abstraction over the mDNS implementation for
   * publishing services and listening for them on the network.
   * @param pJmDNS the new value for mJmDNS
   **/
  public void setJmDNS(JmDNS pJmDNS) {
    mJmDNS = pJmDNS;
  }

  /** 
   * Returns the property mJmDNS.
   * @return the current value of mJmDNS
   **/
  public JmDNS getJmDNS() { 
    return mJmDNS;
  }
  

  //-------------------------------------
  // jmdnsServicePath property

  /**
   * A Nucleus path to the JmdnsService component, from which the JmDNS
   * instance is taken when none has been set.
   */
  String mJmdnsServicePath;

  /** 
   * Sets the property jmdnsServicePath, a path to our JmDNS service.
   * @param pJmdnsServicePath the new value for jmdnsServicePath
   **/
  public void setJmdnsServicePath(String pJmdnsServicePath) {
    mJmdnsServicePath = pJmdnsServicePath;
  }

  /** 
   * Returns the property jmdnsServicePath.
   * @return the current value of a our JmDNS service.
   **/
  public String getJmdnsServicePath() { 
    return mJmdnsServicePath;
  }
  

  

  
  /////////////////////////////////////////
  // Life-cycle methods
  //
  
  //-------------------------------------
  /**
   * If enabled==false, do nothing.  If enabled==true, announce our 
   * service over JmDNS!
   *
   * @see atg.nucleus.GenericService#doStartService
   */
  @Override
  public void doStartService ()
    throws ServiceException
  {
    // When disabled, nothing is resolved or registered.
    if (!isEnabled()) {
      return;
    }
    try {
      // Resolve the JmDNS instance from the service path if none is set
      if ( (getJmDNS() == null) && (getJmdnsServicePath() != null) ) {
        JmdnsService js = (JmdnsService)resolveName(getJmdnsServicePath());
        if (js == null) {
          if (isLoggingWarning()) {
            logWarning("Failed to resolve path " + getJmdnsServicePath());
          }
        } else {
          setJmDNS(js.getJmDNS());
        }
      }
      // If no JmDNS instance is available, the service starts without announcing anything and
      // without raising an error.
      if (getJmDNS() != null) {
        // The two zero arguments are the weight and priority passed to ServiceInfo.create.
        ServiceInfo serviceInfo = 
          ServiceInfo.create(getServiceType(),
                             getServiceName(),
                             getServicePort(),
                             0,
                             0,
                             (java.util.Map) getServicePropertiesAsProperties());
        getJmDNS().registerService(serviceInfo);
      }
    } 
    catch (IOException e) {
      throw new ServiceException(e);
    }
  } // doStartService

} // ClusterBroadcaster
