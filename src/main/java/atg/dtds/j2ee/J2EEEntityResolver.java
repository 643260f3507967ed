package atg.dtds.j2ee;

import atg.xml.XMLFileEntityResolver;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * This class resolves the ATG and Sun J2EE DTDs to their DYNAMO equivalents.
 *
 * This EntityResolver maps the external references to the local system resource:/ references
 */

public class J2EEEntityResolver
  implements EntityResolver
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtds/j2ee/J2EEEntityResolver.java#2 $$Change: 878943 $";

  //-------------------------------------
  
  //-------------------------------------
  // Constructors
  //-------------------------------------
  
  /**
   *  Default constructor
   */
  public J2EEEntityResolver() {
     // The default constructor installs no fallback resolver, so unresolved entities return null.
     this(false);
   }

   /**
    * Constructs this J2EEEntityResolver.  If pResolveATGDTDs is true,
    * then entities that cannot be resolved here are passed on to an
    * XMLFileEntityResolver.
    * @param pResolveATGDTDs true if ATG DTDs should be resolved.
    */
   public J2EEEntityResolver(boolean pResolveATGDTDs) {
     // Any mapping that fails is then passed to the fallback resolver with the original IDs.
     if (pResolveATGDTDs)
       mATGEntityResolver = new XMLFileEntityResolver();
   }

  //-------------------------------------
  // member variables
  //-------------------------------------

  XMLFileEntityResolver mATGEntityResolver;

  //-------------------------------------
  // constants
  //-------------------------------------

  /**
   * Prefixes for URL's for the DTD's
   */

  public static final String[] SOURCE_PREFIXES =
    { "http://java.sun.com/dtd/",
      "http://java.sun.com/j2ee/dtds/",
      "http://www.atg.com/j2ee/dtds/",
      "http://www.ibm.com/webservices/dtd/"};

  /**
   * Each length entry must match the prefix at the same index. The lengths are used to cut the
   * prefix off a matching system ID.
   */
  public static final int[] SOURCE_PREFIX_LENGTHS =
    { SOURCE_PREFIXES[0].length(),
      SOURCE_PREFIXES[1].length(),
      SOURCE_PREFIXES[2].length(),
      SOURCE_PREFIXES[3].length()};

  /**
   * Prefix for local DTD references
   */
  public static final String DEST_PREFIX = "dynamosystemresource:/";

  /**
   * prefix for dtds to be found on the class path
   */
  public static final String DTD_RESOURCE_PREFIX = "atg/dtds/j2ee/";

  //-------------------------------------
    public static final String DYN_J2EE_1_0_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application 1.0//EN";
    /**
     * The 1.0 and descriptor 1.0 constants hold equal public and system IDs, so table lookups
     * treat them as one entry.
     */
    public static final String DYN_J2EE_1_0_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EE_1_0.dtd";
    public static final String DYN_J2EE_1_2_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application 1.2//EN";
    public static final String DYN_J2EE_1_2_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EE_1_2.dtd";
    public static final String DYN_J2EE_DESCRIPTOR_1_0_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application 1.0//EN";
    public static final String DYN_J2EE_DESCRIPTOR_1_0_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EE_1_0.dtd";
    public static final String DYN_J2EE_SPECIFIER_1_0_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application Specifier 1.0//EN";
    public static final String DYN_J2EE_SPECIFIER_1_0_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EESpecifier_1_0.dtd";
    public static final String DYN_J2EE_SPECIFIER_1_2_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application Specifier 1.2//EN";
    public static final String DYN_J2EE_SPECIFIER_1_2_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EESpecifier_1_2.dtd";
  public static final String SUN_EJB_JAR_1_1_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN";
  public static final String SUN_EJB_JAR_1_1_DTD_IDENTIFIER = "http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd";
  public static final String SUN_WEB_APP_2_2_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN";
  public static final String SUN_WEB_APP_2_2_DTD_IDENTIFIER = "http://java.sun.com/j2ee/dtds/web-app_2_2.dtd";
  public static final String SUN_APP_CLIENT_1_2_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD J2EE Application Client 1.2//EN";
  public static final String SUN_APP_CLIENT_1_2_DTD_IDENTIFIER = "http://java.sun.com/j2ee/dtds/application-client_1_2.dtd";
  public static final String SUN_APPLICATION_1_2_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD J2EE Application 1.2//EN";
  public static final String SUN_APPLICATION_1_2_DTD_IDENTIFIER = "http://java.sun.com/j2ee/dtds/application_1_2.dtd";
  //------------------------------
  
  public static final String DYN_J2EE_1_3_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application 1.3//EN";
  /**
   * The 1.3 and descriptor 1.3 constants are duplicates in the same way.
   */
  public static final String DYN_J2EE_1_3_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EE_1_3.dtd";
  public static final String DYN_J2EE_DESCRIPTOR_1_3_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application 1.3//EN";
  public static final String DYN_J2EE_DESCRIPTOR_1_3_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EE_1_3.dtd";
  public static final String DYN_J2EE_SPECIFIER_1_3_PUBLIC_IDENTIFIER = "-//Art Technology Group, Inc.//DTD Dynamo J2EE Application Specifier 1.3//EN";
  public static final String DYN_J2EE_SPECIFIER_1_3_DTD_IDENTIFIER = "http://www.atg.com/j2ee/dtds/dynamoJ2EESpecifier_1_3.dtd";
  
  public static final String SUN_EJB_JAR_2_0_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";
  public static final String SUN_EJB_JAR_2_0_DTD_IDENTIFIER = "http://java.sun.com/dtd/ejb-jar_2_0.dtd";
  public static final String SUN_WEB_APP_2_3_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";
  public static final String SUN_WEB_APP_2_3_DTD_IDENTIFIER = "http://java.sun.com/dtd/web-app_2_3.dtd";
  public static final String SUN_APP_CLIENT_1_3_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD J2EE Application Client 1.3//EN";
  public static final String SUN_APP_CLIENT_1_3_DTD_IDENTIFIER = "http://java.sun.com/dtd/application-client_1_3.dtd";
  public static final String SUN_APPLICATION_1_3_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN";
  public static final String SUN_APPLICATION_1_3_DTD_IDENTIFIER = "http://java.sun.com/dtd/application_1_3.dtd";
  public static final String SUN_CONNECTOR_1_0_PUBLIC_IDENTIFIER = "-//Sun Microsystems, Inc.//DTD Connector 1.0//EN";
  public static final String SUN_CONNECTOR_1_0_DTD_IDENTIFIER = "http://java.sun.com/dtd/connector_1_0.dtd";
  public static final String WEB_SERVICES_1_0_PUBLIC_IDENTIFIER = "-//IBM Corporation, Inc.//DTD J2EE Web services 1.0//EN";
  public static final String WEB_SERVICES_1_0_DTD_IDENTIFIER= "http://www.ibm.com/webservices/dtd/j2ee_web_services_1_0.dtd";
  public static final String JAXRPC_MAPPING_1_0_PUBLIC_IDENTIFIER = "-//IBM Corporation, Inc.//DTD J2EE JAX-RPC mapping 1.0//EN";
  public static final String JAXRPC_1_0_DTD_IDENTIFIER = "http://www.ibm.com/webservices/dtd/j2ee_jaxrpc_mapping_1_0.dtd";

  /**
   *  The mapping between the J2EE system ID and the J2EE version of the file
   */
  static Map sJ2EESystemIDToVersionMap;

  /**
   *  The mapping between old system ids and the new system ID found in the same version.
   */
  static Map sJ2EEOldSystemIDToNewSystemID;

  /**
   * System ID Mapping
   */
  public static String[][] sSystemIdMap = { 
    { "http://www.atg.com/j2ee/dtds/dynamoJ2EESpecifier/dynamoJ2EESpecifier_1.0.dtd", DEST_PREFIX + "atg/dtds/j2ee/dynamoJ2EESpecifier_1_0.dtd" }, 
    { "http://www.atg.com/j2ee/dtds/dynamoJ2EE/dynamoJ2EE_1.0.dtd", DEST_PREFIX + "atg/dtds/j2ee/dynamoJ2EE_1_0.dtd" }, 
    { "http://java.sun.com/j2ee/dtds/application/application_1.2.dtd", DEST_PREFIX + "atg/dtds/j2ee/application_1_2.dtd" }, 
    { "http://java.sun.com/j2ee/dtds/ejb/ejb_1.1.dtd", DEST_PREFIX + "atg/dtds/j2ee/ejb-jar_1_1.dtd" }, 
    { "http://java.sun.com/j2ee/dtds/web-app_2.2.dtd", DEST_PREFIX + "atg/dtds/j2ee/web-app_2_2.dtd" } 
  };

  /**
    * dtd system ids appearing in all J2EE version 1.2 files
    */
   public static String[] J2EE_1_2_DTD_SYSTEM_IDS =
       {
         DYN_J2EE_1_0_DTD_IDENTIFIER,
         DYN_J2EE_SPECIFIER_1_0_DTD_IDENTIFIER,
         SUN_EJB_JAR_1_1_DTD_IDENTIFIER,
         SUN_WEB_APP_2_2_DTD_IDENTIFIER,
         SUN_APP_CLIENT_1_2_DTD_IDENTIFIER,
         SUN_APPLICATION_1_2_DTD_IDENTIFIER};

         /**
             * dtd system ids appearing in all J2EE 1.3 files
             */
          static String[] J2EE_1_3_DTD_SYSTEM_IDS =
              {
                DYN_J2EE_1_3_DTD_IDENTIFIER,
                DYN_J2EE_SPECIFIER_1_3_DTD_IDENTIFIER,
                SUN_EJB_JAR_2_0_DTD_IDENTIFIER,
                SUN_WEB_APP_2_3_DTD_IDENTIFIER,
                SUN_APP_CLIENT_1_3_DTD_IDENTIFIER,
                SUN_APPLICATION_1_3_DTD_IDENTIFIER,
                SUN_CONNECTOR_1_0_DTD_IDENTIFIER
              };
        /**
         * dtd system ids appearing in all J2EE 1.4 files
         */
        static String[] J2EE_1_4_DTD_SYSTEM_IDS =
            {
                WEB_SERVICES_1_0_DTD_IDENTIFIER,
                JAXRPC_1_0_DTD_IDENTIFIER
            };

  /**
   * Map of public identifier to system identifier for a DTD.
   */

  public static String[][] sPublicIdToSystemIdMap = { 
    {   DYN_J2EE_1_0_PUBLIC_IDENTIFIER, DYN_J2EE_1_0_DTD_IDENTIFIER },
    {   DYN_J2EE_SPECIFIER_1_0_PUBLIC_IDENTIFIER, DYN_J2EE_SPECIFIER_1_0_DTD_IDENTIFIER },
    {   SUN_EJB_JAR_1_1_PUBLIC_IDENTIFIER, 
        SUN_EJB_JAR_1_1_DTD_IDENTIFIER },
    {   SUN_WEB_APP_2_2_PUBLIC_IDENTIFIER, 
        SUN_WEB_APP_2_2_DTD_IDENTIFIER },
    {   SUN_APPLICATION_1_2_PUBLIC_IDENTIFIER, 
        SUN_APPLICATION_1_2_DTD_IDENTIFIER },
    {   DYN_J2EE_1_3_PUBLIC_IDENTIFIER, DYN_J2EE_1_3_DTD_IDENTIFIER },
    {   DYN_J2EE_SPECIFIER_1_3_PUBLIC_IDENTIFIER, 
        DYN_J2EE_SPECIFIER_1_3_DTD_IDENTIFIER },
    {   SUN_EJB_JAR_2_0_PUBLIC_IDENTIFIER, 
        SUN_EJB_JAR_2_0_DTD_IDENTIFIER },
    {   SUN_WEB_APP_2_3_PUBLIC_IDENTIFIER, 
        SUN_WEB_APP_2_3_DTD_IDENTIFIER },
    {   SUN_APPLICATION_1_3_PUBLIC_IDENTIFIER, 
        SUN_APPLICATION_1_3_DTD_IDENTIFIER },
    {   SUN_CONNECTOR_1_0_PUBLIC_IDENTIFIER, 
        SUN_CONNECTOR_1_0_DTD_IDENTIFIER },
    {   WEB_SERVICES_1_0_PUBLIC_IDENTIFIER,
    		WEB_SERVICES_1_0_DTD_IDENTIFIER },
    {   JAXRPC_MAPPING_1_0_PUBLIC_IDENTIFIER,
    		JAXRPC_1_0_DTD_IDENTIFIER }
    };

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Resolve an external entity.
   * <p>
   * This method tries to resolve the specified systemID, then
   * falls back to the ATG entity resolver if one was configured.
   *
   *
   * @param publicID The public identifer of the external entity
   *    being referenced (if available), or null if none was supplied.
   * @param systemID The system identifier of the external entity
   *   being referenced (not null).
   *
   * @exception SAXException   If the XML parser has trouble with the URL resolution
   * @exception IOException    If the URL cannot be obtained
   */
  @Override
  public InputSource resolveEntity (String publicID, String systemID)
         throws SAXException, IOException
  {
    // Handle empty string (not null) for systemID
    if (systemID != null) {
      // Whitespace-only and empty system IDs are treated as absent. This makes the public ID
      // lookup below apply to them too.
      systemID = systemID.trim();
      if (systemID.equals(""))
        systemID = null;
    }

    // if the systemID is null, map the public ID to a system ID
    if ((systemID == null) && (publicID != null)) {
        // Public IDs must match a table entry exactly after trimming, and the match is case
        // sensitive. Clearing publicID on a match stops the retry at the end from looping.
        publicID = publicID.trim();
        for(int i = 0; i < sPublicIdToSystemIdMap.length; i++) {
          if (sPublicIdToSystemIdMap[i][0].equals(publicID)) {
              systemID = sPublicIdToSystemIdMap[i][1];
              publicID = null;
              break;
          }
        }
    }

    // if we have a system ID
    if (systemID != null) {
      String strUrlMapped = mapSystemIDToLocalURLString(systemID);
      // A system ID that already carries DEST_PREFIX is used as it stands. This lets callers pass
      // local resource references straight through, as sSystemIdMap values do.
      if (systemID.startsWith(DEST_PREFIX))
        strUrlMapped = systemID;

      if((strUrlMapped != null) && (strUrlMapped.startsWith(DEST_PREFIX))) {
	  // this is a dynamo resource. look it up here.
          ClassLoader cl = Thread.currentThread().getContextClassLoader();
          InputStream istrm = null;
          // Strips DEST_PREFIX so the remainder is a class path name. For example,
          // "dynamosystemresource:/atg/dtds/j2ee/web-app_2_2.dtd" becomes
          // "atg/dtds/j2ee/web-app_2_2.dtd".
          String strResource = strUrlMapped.substring(DEST_PREFIX.length());
          // Class loaders are tried in order: the thread context loader, then this class's loader,
          // then the system loader. The first one that finds the resource wins, so a copy visible
          // to the context loader shadows the others.
          if (cl != null)
            istrm = cl.getResourceAsStream(strResource);
          if (istrm == null)
            istrm = J2EEEntityResolver.class.getClassLoader().getResourceAsStream(strResource);
          if (istrm == null)
            istrm = ClassLoader.getSystemClassLoader().getResourceAsStream(strResource);

	  // If no loader finds the resource, control falls through to the URL step. Opening a
	  // DEST_PREFIX string as a URL needs a handler for that scheme, otherwise new URL throws
	  // MalformedURLException to the caller.
	  if(istrm != null)
	    return new InputSource(istrm);
      }

      URL urlMapped = null;
      if (strUrlMapped != null) {
        // Any other mapped string is normally a jar: or file: URL from getResource, so the stream
        // is read locally rather than fetched from the original remote address.
        urlMapped = new URL(strUrlMapped);
      }
      if (urlMapped != null) {
        // An IOException while opening is printed and then swallowed, so resolution can continue
        // with the public ID or the fallback resolver instead of failing the parse.
        try {
          URLConnection connection = urlMapped.openConnection();
          connection.connect();
          return new InputSource( connection.getInputStream() );
        } catch (IOException ioexc) {
          // print a stack trace and fall through to the fallbacks below
          ioexc.printStackTrace();
        }
      } // if urlMapped != null
    } // if systemID != null

    // if we're here, remap public->system and try again.
    InputSource is = null;
    // Reached only when the system ID gave no stream. Retrying with a null system ID makes the
    // recursive call look up the public ID in sPublicIdToSystemIdMap. That call clears publicID
    // before mapping, so it cannot reach this line again. There is at most one level of recursion.
    if (publicID != null && systemID != null) is = resolveEntity(publicID, null);
    // The fallback resolver exists only when constructed with true. Any exception it throws is
    // printed and discarded, leaving the result null.
    if (is == null && mATGEntityResolver != null) {
      try {
        is = mATGEntityResolver.resolveEntity(publicID, systemID);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    // A null return tells the SAX parser to open the system ID itself.
    return is;
  } // end EntityResolver interface

  //-------------------------------------
  // Static utility methods
  //-------------------------------------

  /**
   * Maps a system ID to a URL
   * @param pSystemID   The system ID to be mapped to a URL
   * @exception MalformedURLException if there is a problem with the system ID
   */
  static URL mapSystemIDToLocalURL(String pSystemID) throws MalformedURLException
  {
    String strURL = mapSystemIDToLocalURLString(pSystemID);
    if (strURL == null) return null;
    return new URL(strURL);
  }

  /**
   * Maps a system ID to the string form of a local URL.
   * @param pSystemID the system ID to be mapped
   * @return the local URL string, or null if none was found
   */
  static String mapSystemIDToLocalURLString(String pSystemID) {
    String strResult = null;

      // first check to see if the pSystemID appears in the list
      for (int i = 0; i < sSystemIdMap.length; i++) {
          // Entries in sSystemIdMap are checked first and matched ignoring case, so they take
          // precedence over the prefix rule below.
          if (sSystemIdMap[i][0].equalsIgnoreCase(pSystemID)) {
              strResult = sSystemIdMap[i][1];
              return strResult;
          }
      }

    // if we're here, the system id wasn't explicitly included.
    // but if it looks like a dtd, then try to use it directly.
      for (int i = 0; i < SOURCE_PREFIXES.length; i++) {
          if (pSystemID.startsWith(SOURCE_PREFIXES[i])) {

          // SOURCE_PREFIX_LENGTHS must stay index-aligned with SOURCE_PREFIXES. Adding a prefix
          // without its length causes ArrayIndexOutOfBoundsException.
          String dtdResourceName = "" + DTD_RESOURCE_PREFIX + pSystemID.substring(SOURCE_PREFIX_LENGTHS[i]);

          URL urlResult = findResource(dtdResourceName);

          // If a prefix matches but no resource is found, the loop goes on to the remaining
          // prefixes and finally returns null.
          if (urlResult != null) {
              strResult = urlResult.toExternalForm();
              return strResult;
            }
          }
        }
    return strResult;
  }

  /**
   * Resolves a DEST_PREFIX string through the class path, in the same form as
   * mapSystemIDToLocalURLString returns for prefix matches. Other strings are returned as is.
   */
  private static String resolveDestPrefixURLString(String pUrl) {
    if (pUrl == null || !pUrl.startsWith(DEST_PREFIX)) return pUrl;
    URL urlResult = findResource(pUrl.substring(DEST_PREFIX.length()));
    return (urlResult == null) ? pUrl : urlResult.toExternalForm();
  }

  /** The resource of that name, from the context class loader or else the system class path. */
  private static URL findResource(String pName) {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl == null)
      cl = J2EEEntityResolver.class.getClassLoader();
    URL urlResult = cl.getResource(pName);
    if (urlResult == null)
      urlResult = ClassLoader.getSystemResource(pName);
    return urlResult;
  }

  /**
   * Returns the J2EE version number for the specified DTD system ID.
   *
   * @param pSystemID  the EJB file system ID
   * @return the J2EE version number (e.g. 1.2 or 1.3).
   */
  public static String getJ2EEVersionForSystemID (String pSystemID) {
    // The map is built lazily on first use. The build method rechecks under the class lock, so two
    // concurrent first calls build it only once.
    if (sJ2EESystemIDToVersionMap == null)
      buildJ2EESystemIDToVersionMap();
    // Returns null for a system ID that has no known version.
    String strVersion = (String)sJ2EESystemIDToVersionMap.get(pSystemID);
    return strVersion;
  }

  /**
   * Creates a Map that maps from system IDs to J2EE versions
   * @return a Map that maps from system IDs to J2EE versions
   */
  public static synchronized Map buildJ2EESystemIDToVersionMap() {
    // Every 1.2 and 1.3 system ID must resolve to a local resource, or a RuntimeException is
    // thrown. A missing DTD on the class path therefore fails the first version lookup.
    if (sJ2EESystemIDToVersionMap == null) {
      Map map = new HashMap();
      // map of local URLs to J2EE Version
      Map mapLocalToVersion = new HashMap();
      // Add all version 1.2 files
      for (int i=0; i < J2EE_1_2_DTD_SYSTEM_IDS.length; i++)
      {
        map.put(J2EE_1_2_DTD_SYSTEM_IDS[i], "1.2");
        String strUrlFound = mapSystemIDToLocalURLString(J2EE_1_2_DTD_SYSTEM_IDS[i]);
        if (strUrlFound == null)
          throw new RuntimeException("No local URL found for "+J2EE_1_2_DTD_SYSTEM_IDS[i]);
        // Versions are also keyed by resolved local URL. Legacy system IDs that resolve to the
        // same resource then inherit the version of the current ID.
        mapLocalToVersion.put(strUrlFound, "1.2");
      }

      // Add all version 1.3 files
      for (int i=0; i < J2EE_1_3_DTD_SYSTEM_IDS.length; i++)
      {
        map.put(J2EE_1_3_DTD_SYSTEM_IDS[i], "1.3");
        String strUrlFound = mapSystemIDToLocalURLString(J2EE_1_3_DTD_SYSTEM_IDS[i]);
        if (strUrlFound == null)
          throw new RuntimeException("No local URL found for " + J2EE_1_3_DTD_SYSTEM_IDS[i]);
        mapLocalToVersion.put(strUrlFound, "1.3");
      }

      // Now add all system ID mappings that have a pointer to a local url already defined
      for (int i=0; i < sSystemIdMap.length; i++)
      {
        String strUrlFound = resolveDestPrefixURLString(mapSystemIDToLocalURLString(sSystemIdMap[i][0]));
        if (strUrlFound == null)
          throw new RuntimeException("No local URL found for " + sSystemIdMap[i][0]);
        // The sSystemIdMap values carry DEST_PREFIX and are resolved through getResource here, like
        // the 1.2 and 1.3 entries. An entry gets a version only when both resolve to the same string, so the
        // map is published only after every loop has finished.
        String strVersion = (String)mapLocalToVersion.get(strUrlFound);
        if (null != strVersion) {
          map.put(sSystemIdMap[i][0],strVersion);
        }
      }
      sJ2EESystemIDToVersionMap = map;
    }
    return sJ2EESystemIDToVersionMap;
  }

  /**
   *  Given an original J2EE system ID, return the most recent ATG system ID of the same version.
   *
   *
   * @param pSystemID the system ID to be updated
   * @return the most recent ATG system ID of the same version.
   */
  public static String getUpdatedJ2EESystemID(String pSystemID) {
    // System IDs with no entry are returned unchanged, including 1.3 IDs and unknown ones.
    if (sJ2EEOldSystemIDToNewSystemID == null) buildOldSystemIDToNewSystemIDMap();
    String strFound = (String)sJ2EEOldSystemIDToNewSystemID.get(pSystemID);
    if (strFound != null)
      pSystemID = strFound;
    return pSystemID;
  }

  /**
   * Builds a lazily created map from each legacy system ID to the current 1.2 system ID that
   * resolves to the same local resource. Only entries from sSystemIdMap whose resolved string
   * equals one from the 1.2 list are added.
   */
  public static synchronized Map buildOldSystemIDToNewSystemIDMap() {
    if (sJ2EEOldSystemIDToNewSystemID == null)
    {
      Map mapOldToNew = new HashMap();
      Map mapLocalToSystem = new HashMap();
      // first all all the old 1.2-compatible files.
      // This is map of local url to raw syste ID.
      for (int i=0; i < J2EE_1_2_DTD_SYSTEM_IDS.length; i++)
      {
        String strUrlFound = mapSystemIDToLocalURLString(J2EE_1_2_DTD_SYSTEM_IDS[i]);
        if (strUrlFound == null)
          throw new RuntimeException("No local URL found for "+J2EE_1_2_DTD_SYSTEM_IDS[i]);
        // If two 1.2 IDs resolve to one resource, the later one in the array replaces the earlier.
        mapLocalToSystem.put(strUrlFound, J2EE_1_2_DTD_SYSTEM_IDS[i]);
      }

      // Now add all old system ID mappings to their new replacements
    for (int i=0; i < sSystemIdMap.length; i++)
      {
        String strUrlFound = resolveDestPrefixURLString(mapSystemIDToLocalURLString(sSystemIdMap[i][0]));
        if (strUrlFound == null)
          throw new RuntimeException("No local URL found for "+sSystemIdMap[i][0]);
        String strNew = (String)mapLocalToSystem.get(strUrlFound);
        if (null != strNew) {
          mapOldToNew.put(sSystemIdMap[i][0], strNew);
        }
      }
      sJ2EEOldSystemIDToNewSystemID = mapOldToNew;
    }
    return sJ2EEOldSystemIDToNewSystemID;
  }

  /**
   * Test method
   * @param pArgs Ignored
   */
  public static void main(String[] pArgs)
  {
    // The legacy system IDs are printed first, so their version lookup builds the version map
    // before the later loops use it.
    for (int i=0; i < sSystemIdMap.length; i++)
    {
      String strSystemID = sSystemIdMap[i][0];
      System.out.println("Version for "+strSystemID+" = "+getJ2EEVersionForSystemID(strSystemID));
      System.out.println("Local URL for "+strSystemID+" = "+mapSystemIDToLocalURLString(strSystemID));
      System.out.println("Updated URL for "+strSystemID+" = "+getUpdatedJ2EESystemID(strSystemID));
    }
    for (int i=0; i < J2EE_1_2_DTD_SYSTEM_IDS.length; i++)
    {
      String strSystemID = J2EE_1_2_DTD_SYSTEM_IDS[i];
      System.out.println("Version for "+strSystemID+" = "+getJ2EEVersionForSystemID(strSystemID));
      System.out.println("Local URL for "+strSystemID+" = "+mapSystemIDToLocalURLString(strSystemID));
    }
    for (int i=0; i < J2EE_1_3_DTD_SYSTEM_IDS.length; i++)
    {
      String strSystemID = J2EE_1_3_DTD_SYSTEM_IDS[i];
      System.out.println("Version for "+strSystemID+" = "+getJ2EEVersionForSystemID(strSystemID));
      System.out.println("Local URL for "+strSystemID+" = "+mapSystemIDToLocalURLString(strSystemID));
    }
  }
}
