package atg.appassembly.util;

import atg.appassembly.EarPreferences;
import atg.appassembly.Main;
import atg.applauncher.TomcatBaseInfo;
import atg.applauncher.core.util.JarUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class for operations that are specific to the Tomcat application server.
 */
public class TomcatUtils
{
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/TomcatUtils.java#3 $$Change: 890070 $";

  public static String CONTEXT_CREATED_BY_RUN_ASSEMBLER_COMMENT = "<!-- Context element created by runAssembler -->";

  public static final String CATALINA_HOME_ENV_NAME = "CATALINA_HOME";

  public static final String CATALINA_BASE_ENV_NAME = "CATALINA_BASE";

  public static final String ATG_BASE_DIRECTORIES_NAME = "atgbases";

  public static final String ATG_DEFAULT_BASE_SUBDIRECTORY_NAME = "atgdefault";

  public static final String TOMCAT_CONTEXT_XML_SUB_PATH = "conf" +
    File.separator + "context.xml";

  public static final String TOMCAT_SERVER_XML_SUB_PATH = "conf" +
    File.separator + "server.xml";

  public static final String TOMCAT_SETENV_SUB_PATH = "bin" +
    File.separator + "setenv." + (isWindows() ? "bat" : "sh");

  public static final String TOMCAT_CATALINA_CONFIG_SUB_PATH = "conf" +
    File.separator + "catalina.properties";
  
  public static final String ATOMIKOS_DIR_SUBPATH =
    "DafEar" + File.separator + "Tomcat" + File.separator + "atomikos";
    
  public static final String JOTM_DIR_SUBPATH =
    "DafEar" + File.separator + "Tomcat" + File.separator + "jotm";

  public static final String BTM_DIR_SUBPATH =
    "DafEar" + File.separator + "Tomcat" + File.separator + "btm";
    
  public static final String LAUNCHER_JAR_SUB_PATH =
    "lib" + File.separator + "launcher.jar";

  static final String[] VALIDATE_CATALINA_FILES =
  {
    "bin/catalina-tasks.xml",
    "lib/catalina.jar"
  };

  static final String MANAGER_USER_NAME = "admin";

  static final String MANAGER_USER_PS = MANAGER_USER_NAME;

  static final String MANAGER_ROLE_NAME = "manager";
  
  static String sCatalinaHome;

  /**
   * Static Instance.
   */
  public static TomcatUtils INSTANCE = new TomcatUtils();

  public static TomcatUtils get()
  {
    return INSTANCE;
  }

  /**
   * Runs during class initialization to build INSTANCE, before lineSeparator and
   * sDefaultElementLeadingSpace further down are assigned, so it must not read either of them.
   */
  public TomcatUtils()
  {
    mDefaultCatalinaConfig.setProperty("org.apache.catalina.startup.ContextConfig.jarsToSkip","*");
    mDefaultCatalinaConfig.setProperty("org.apache.el.parser.SKIP_IDENTIFIER_CHECK", "true");
  }

  static String lineSeparator = System.getProperty("line.separator");
  /**
   * Child indentation is a platform line break plus two spaces. Callers add two more spaces for
   * elements one level deeper.
   */
  static String sDefaultElementLeadingSpace = lineSeparator + "  ";

  /**
   * The name of a system property used to specify the Tomcat virtual server.
   */
  static final String TOMCAT_VIRTUAL_SERVER_SYSTEM_PROP_NAME =
          "atg.appassembler.tomcat.virtual.server";
  
  /**
   * List of directories/files (relative to CATALINA_BASE) that will
   * be created (empty) for a new Catalina base.
   */
  private String [] mCatalinaBaseContentDirectories =
    new String [] {
      "bin",
      "logs",
      "work",
      "temp" };

  /**
   * This list contains directories and files (relative to and
   * including CATALINA_HOME) that are to be copied from the
   * Catalina Home to Catalina Base when creating a new
   * Catalina Base.
   */
  private String [] mCatalinaBaseCopyContentDirectories =
    new String [] {
      "conf",
      "webapps" + File.separator + "ROOT"
    };

  private Properties mDefaultCatalinaConfig = new Properties();
  

  public void setCatalinaBaseContentDirectories(String [] pCatalinaBaseContentDirectories)
  {
    mCatalinaBaseContentDirectories = pCatalinaBaseContentDirectories;
  }

  public String [] getCatalinaBaseContentDirectories()
  {
    return mCatalinaBaseContentDirectories;
  }

  public void setCatalinaBaseCopyContentDirectories(String [] pCatalinaBaseCopyContentDirectories)
  {
    mCatalinaBaseCopyContentDirectories = pCatalinaBaseCopyContentDirectories;
  }

  public String [] getCatalinaBaseCopyContentDirectories()
  {
    return mCatalinaBaseCopyContentDirectories;
  }
  
  public Properties getDefaultCatalinaConfig()
  {
    return mDefaultCatalinaConfig;
  }

  public String getCatalinaHome() {
    // The override is static, so setting it on any instance affects every TomcatUtils. When it is
    // unset, the CATALINA_HOME environment variable is read each time.
    if ( sCatalinaHome != null ) {
      return sCatalinaHome;
    }
    return System.getenv( CATALINA_HOME_ENV_NAME );
  }

  public void setCatalinaHome( final String pCatalinaHome ) {
    sCatalinaHome = pCatalinaHome;
  }
  
  public File checkCatalinaHome()
    throws IOException
  {
    final String strCatalinaHome = getCatalinaHome();
    if( strCatalinaHome == null ) {
      throw new IOException( CATALINA_HOME_ENV_NAME +
                             " not set." );
    }
    
    final File fileCatalinaHome = new File( strCatalinaHome );
    
    if( ! fileCatalinaHome.exists() ||
        ! fileCatalinaHome.isDirectory() ) {
      throw new IOException( CATALINA_HOME_ENV_NAME + " " +
                             fileCatalinaHome +
                             " either does not exist or does not " +
                             "appear to be a directory." );
    }

    // Check for a few files that we expect to be around here.

    for( String strSubPath :
           VALIDATE_CATALINA_FILES ) 
    {
      // The check paths use "/" and are converted to the platform separator.
      strSubPath =
        strSubPath.replace( "/",
                            File.separator );
      File fileCur =
        new File( fileCatalinaHome,
                  strSubPath );
      if( ! fileCur.exists() ||
          ! fileCur.canRead() ) 
      {
        throw new IOException( CATALINA_HOME_ENV_NAME + " " +
                               fileCur +
                               " does not look like a " +
                               "valid " +
                               CATALINA_HOME_ENV_NAME +
                               " directory. " +
                               "Cannot read " +
                               strSubPath );
      }
    }
    
    return( fileCatalinaHome );
  }
  
  /**
   * Create a Catalina base in the given directory that is
   * essentially a clone of what is in CATALINA_HOME.
   *
   * @param pNewBaseDirectory is the directory to create the
   * new Catalina base in.
   * @param pEarPreferences the EarPreferences.
   */
  public void createNewBase( File           pNewBaseDirectory,
                             EarPreferences pEarPreferences )
    throws IOException
  {
    Main.log("Create new server base directory " +
             pNewBaseDirectory);
    
    // Fails early if CATALINA_HOME is unusable, before anything is created on disk.
    File fileCatalinaHome = checkCatalinaHome();
    
    if( pNewBaseDirectory.exists() ) {

      if( ! pNewBaseDirectory.canRead() ) {
        throw new IOException( "File " +
                               pNewBaseDirectory +
                               " exists but is not readable." );
      }
      if( ! pNewBaseDirectory.canWrite() ) {
        throw new IOException( "File " +
                               pNewBaseDirectory +
                               " exists but is not Writeable." );
      }
      if( ! pNewBaseDirectory.isDirectory() ) {
        throw new IOException( "File " +
                               pNewBaseDirectory +
                               " exists and is a file." );
      }
      String [] names = pNewBaseDirectory.list();
      // An existing target is accepted only if it is a readable, writable, empty directory.
      if( names != null &&
          names.length != 0 ) {
        throw new IOException( "File " +
                               pNewBaseDirectory +
                               " is not an accessible empty directory." );
      }
    } else {
      // mkdir creates a single level, so the parent of the new base must already exist.
      if( ! pNewBaseDirectory.mkdir() ) {
        throw new IOException( "Failed to create directory " +
                               pNewBaseDirectory );
      }
    }

    for( String strCopyName :
           getCatalinaBaseCopyContentDirectories() ) 
    {
      File fileSrc = new File( fileCatalinaHome,
                               strCopyName );
      File fileDst = new File( pNewBaseDirectory,
                               strCopyName );
      File fileContainingDir =
        fileDst.getParentFile();
      // Creates intermediate directories such as webapps for "webapps/ROOT" before the contents
      // are copied.
      fileContainingDir.mkdirs();
      JarUtils.copyDirContentsMaybeUnjar( fileSrc,
                                          fileDst,
                                          false );
    }

    // Read only after conf has been copied from home, since the webapp path is taken from the new
    // base.
    TomcatBaseInfo baseInfo =
      TomcatBaseInfo.getTomcatBaseInfo( pNewBaseDirectory );
    
    for( String strCurName :
           getCatalinaBaseContentDirectories() ) 
    {
      File fileNew = new File( pNewBaseDirectory,
                               strCurName );
      
      // mkdir fails on an existing directory, so an entry must never also appear in the copy list.
      // For example, adding "conf" here would make every new base fail.
      if( ! fileNew.mkdir() )
      {
        throw new IOException( "Failed to create directory " +
                               fileNew );
      }
    }

    File fileNew = new File( pNewBaseDirectory,
                             baseInfo.getWebAppSubPath( pEarPreferences ) );
    // The webapp directory may already exist from the webapps/ROOT copy, so it is created only
    // when missing.
    if(!fileNew.isDirectory()) {
      if(!fileNew.mkdir()) {
        throw new IOException( "Failed to create directory " +
                             fileNew );
      }
    }
    
    // Each update runs in write mode, so the copied configuration is rewritten for the assembler.
    updateGlobalContextXml( pNewBaseDirectory,
                            true, // write
                            pEarPreferences );
    updateGlobalServerXml( pNewBaseDirectory,
                           true, // write
                           pEarPreferences );
    updateSetEnv( pNewBaseDirectory,
                  true, // write
                  pEarPreferences );
    updateCatalinaConfig( pNewBaseDirectory,
                          true, // write
                          pEarPreferences );
    installByReferenceHomeTomcatWebApps( pEarPreferences,
                                         fileCatalinaHome,
                                         pNewBaseDirectory,
                                         new String [] {
                                           "manager.xml",
                                           "host-manager.xml" },
                                         false );
    addAdminAdminToTomcatUsers( pNewBaseDirectory );
    // Clear the cached version of the base info since this base is
    // new.
    TomcatBaseInfo.uncacheTomcatBaseInfo( pNewBaseDirectory );
  }

  protected void mkdir( File pFile )
    throws IOException
  {
    // Accepts an existing directory and creates only one missing level. An existing plain file is
    // an error.
    if( pFile.exists() ) {
      if( ! pFile.isDirectory() ) {
        throw new IOException( "Cannot create directory " + pFile +
                               " because it already exists and is not a directory" );
      }
    } else {
      if( ! pFile.mkdir() ) {
        throw new IOException( "Failed to create directory " +
                               pFile + "." );
      }
    }
  }

  /**
   * Find the webapps directory to install .war files to.
   *
   * @param pTomcatBaseDirectory is the Tomcat base directory to
   * use if it is non-null.
   * <p>
   * If that path is null will either find the appropriate directory
   * in CATALINA_HOME or create one.
   *
   * @param pEarPreferences EarPreferences to use to find the
   * webapps directory.
   * @param pServerName the name of the server (to go under
   * CATALINA_HOME/atgbases) if we're creating a base directory.
   * @return the webapps directory.
   */
  public File findOrCreateTomcatWebAppsDirectory( File pTomcatBaseDirectory,
                                                  EarPreferences pEarPreferences,
                                                  String pServerName )
    throws IOException
  {
    File fileBase;
    
    // With no base given, the base is CATALINA_HOME/atgbases/<server name>, or atgdefault when
    // there is no server name. An existing directory is validated, and a missing one is created as
    // a new base.
    if( pTomcatBaseDirectory != null ) {
      verifyIsTomcatBaseDirectory( pTomcatBaseDirectory,
                                   pEarPreferences );
      fileBase = pTomcatBaseDirectory;
    } else {
      File fileCatalinaHome = checkCatalinaHome();
      
      File fileAtgBases = new File( fileCatalinaHome,
                                    ATG_BASE_DIRECTORIES_NAME );
      mkdir( fileAtgBases );
      
      String strDirectoryName =
        pServerName;
      
      if( strDirectoryName == null ) {
        strDirectoryName =
          ATG_DEFAULT_BASE_SUBDIRECTORY_NAME;
      }
      
      fileBase =
        new File( fileAtgBases,
                  strDirectoryName );
      
      if( fileBase.exists() ) {
        verifyIsTomcatBaseDirectory( fileBase,
                                     pEarPreferences );
      } else {
        createNewBase( fileBase,
                       pEarPreferences );
      }
    }

    // The chosen base is recorded in the preferences before the webapp path is resolved from it.
    pEarPreferences.setTomcatBase( fileBase );
    
    TomcatBaseInfo baseInfo =
      TomcatBaseInfo.getTomcatBaseInfo( fileBase );
    
    // The sub path may use "/" and is converted to the platform separator. Only the last level is
    // created.
    File fileWebApps = new File( fileBase,
                                 baseInfo.getWebAppSubPath( pEarPreferences ).replace( "/",
                                                                                        File.separator ) );
    mkdir( fileWebApps );

    // Merge any additional context resources into the base's context.xml.

    if( pEarPreferences.getTomcatContextResourcesFile() != null ) {
      mergeAdditionalContextResources( pEarPreferences.getTomcatContextResourcesFile(),
                                       fileBase,
                                       pEarPreferences.isTomcatContextResourcesInitialOnly() );
    }

    return( fileWebApps );
  }

  /**
   * Makes sure that the given directory looks like a Tomcat base directory.
   *
   * @param pTomcatBaseDirectory is the directory to look into.
   */
  public void verifyIsTomcatBaseDirectory( File pTomcatBaseDirectory,
                                            EarPreferences pEarPreferences )
    throws IOException
  {
    File fileCatalinaHome = checkCatalinaHome();

    // We cannot use the catalina home as the base.
    if( pTomcatBaseDirectory.equals( fileCatalinaHome ) ) {
      throw new IOException( "Cannot use Tomcat home directory as" +
                             " an ATG assembler Tomcat base directory." );
    }
    boolean bSameAsHome = false;
    try {
      bSameAsHome = pTomcatBaseDirectory.getCanonicalFile().equals( fileCatalinaHome.getCanonicalFile() );
    } catch( IOException exc ) {
      // ignore
    }
    if( bSameAsHome ) {
      throw new IOException( "Cannot use Tomcat home directory as" +
                             " an ATG assembler Tomcat base target directory." );
    }

    File fileContextXml =
      new File( pTomcatBaseDirectory,
                TOMCAT_CONTEXT_XML_SUB_PATH );
    File fileServerXml =
      new File( pTomcatBaseDirectory,
                TOMCAT_SERVER_XML_SUB_PATH );

    // Both files must exist. The two update calls then run in verify mode, printing warnings for
    // settings that differ and throwing if the XML cannot be parsed.
    if( fileServerXml.exists() &&
        fileContextXml.exists() )
    {
      updateGlobalContextXml( pTomcatBaseDirectory,
                              false /* don't write */,
                              pEarPreferences );
      updateGlobalServerXml( pTomcatBaseDirectory,
                             false /* don't write */,
                             pEarPreferences );

    } else {
      throw new IOException( "The directory " +
                             pTomcatBaseDirectory.getAbsolutePath() +
                             " does not appear to be a valid base directory." );
    }
  }

  protected Document parseDocument( File pInputFile )
    throws IOException
  {
    try {
      DocumentBuilderFactory docBuilderFactory =
        DocumentBuilderFactory.newInstance();
      // Do not resolve external entities or DTDs.
      docBuilderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      docBuilderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      docBuilderFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      DocumentBuilder docBuilder =
        docBuilderFactory.newDocumentBuilder();
      return( docBuilder.parse( pInputFile ) );
    } catch( SAXException exc ) {
      throw new IOException( "Error while parsing " +
                             pInputFile.getAbsolutePath(),
                             exc );
    } catch( ParserConfigurationException exc ) {
      throw new IOException( "Error while parsing " +
                             pInputFile.getAbsolutePath(),
                             exc );
    }
  }

  protected void writeDocument( Document pDocument,
                                File pFile )
    throws IOException
  {
    Writer writerOut = null;
    OnlyIfModifiedFileOutputStream os =
      new OnlyIfModifiedFileOutputStream( pFile );
    try {
      writerOut = new OutputStreamWriter( os,
                                          "utf-8" );
      DOMWriter.serializeAsXML( pDocument,
                                writerOut,
                                "utf-8" );
      // The writer is cleared after a successful close so that the finally block does not close it
      // a second time.
      writerOut.close();
      writerOut = null;
    } catch( UnsupportedEncodingException exc ) {
      // When the encoding is rejected no writer exists yet, so the underlying stream is closed
      // directly.
      if( os != null ) {
        try {
          os.close();
        } catch( IOException ioe ) {}
      }
      throw exc;
    } finally {
      if( writerOut != null ) {
        try {
          writerOut.close();
        } catch( IOException exc ) {}
      }
    }
  }
  
  public boolean updateGlobalContextXml( File pTomcatBase,
                                         boolean pWrite,
                                         EarPreferences pEarPreferences )
    throws IOException
  {
    boolean bModified =
      false;
    File fileContextXml =
      new File( pTomcatBase,
                TOMCAT_CONTEXT_XML_SUB_PATH );

    if( ! fileContextXml.exists() ) {
      throw new IOException( "Could not find tomcat context.xml at " +
                             fileContextXml.getAbsolutePath() );
    }

    Document doc = parseDocument( fileContextXml );
    Element elemDefaultContext = doc.getDocumentElement();
    
    // With pWrite false this method only checks. Differences are printed as warnings and reported
    // through the return value, and the file is not rewritten.
    if( setAttrIfDiffers( elemDefaultContext,
                          "sessionCookiePath",
                          "/",
                          ! pWrite,
                          fileContextXml ) ) {
      bModified = true;
    }

    Element elemLoader =
      findOrCreateChildElementByName( elemDefaultContext,
                                      "Loader",
                                      sDefaultElementLeadingSpace + "  ",
                                      false );
    if( setAttrIfDiffers( elemLoader,
                          "loaderClass",
                          "atg.applauncher.classloader.TomcatClassLoader",
                          ! pWrite,
                          fileContextXml ) ) {
      bModified = true;
    }

    Element elemTransaction =
      findOrCreateChildElementByName( elemDefaultContext,
                                      "Transaction",
                                      sDefaultElementLeadingSpace + "  ",
                                      false );
    // A null next sibling means Transaction is the last node of the root, typically because it was
    // just appended. The line break added here is not counted in the returned modification flag.
    if( elemTransaction.getNextSibling() == null ) {
      // Add a line break after the element for readability.
      elemDefaultContext.appendChild( doc.createTextNode( lineSeparator ) );
      
    }
    String strFactoryClass;
    
    switch( pEarPreferences.getTomcatTransactionManager() ) {
    case JOTM:
      strFactoryClass = "org.objectweb.jotm.UserTransactionFactory";
      break;
    case ATOMIKOS:
      strFactoryClass = "com.atomikos.icatch.jta.UserTransactionFactory";
      break;
    case BTM:
      strFactoryClass = "bitronix.tm.BitronixUserTransactionObjectFactory";
      break;
    // A transaction manager value not handled here fails with an unchecked exception rather than
    // an IOException.
    default:
      throw new RuntimeException( "Unknown transaction manager " +
                                  pEarPreferences.getTomcatTransactionManager() );
    }

    if( setAttrIfDiffers( elemTransaction,
                          "factory",
                          strFactoryClass,
                          ! pWrite,
                          fileContextXml ) )
    {
      bModified = true;
    }

    // jotm.timeout is only set for JOTM. For other managers an existing value is neither checked
    // nor removed.
    if( pEarPreferences.isTomcatUseJOTM() )
    {
      if( setAttrIfDiffers( elemTransaction,
                            "jotm.timeout",
                            "216000",
                            ! pWrite,
                            fileContextXml ) )
      {
        bModified = true;
      }
    }

    if( pWrite ) {
      writeDocument( doc,
                     fileContextXml );
    }
    
    return( bModified );
  }

  public boolean mergeAdditionalContextResources( File pFileAdditionalContextResources,
                                                  File pTomcatBase,
                                                  boolean pInitialOnly )
    throws IOException
  {
    File fileContextXml =
      new File( pTomcatBase,
                TOMCAT_CONTEXT_XML_SUB_PATH );

    if( ! fileContextXml.exists() ) {
      throw new IOException( "Could not find tomcat context.xml at " +
                             fileContextXml.getAbsolutePath() );
    }

    Document docAdditionalResources =
      parseDocument( pFileAdditionalContextResources );
    Document doc =
      parseDocument( fileContextXml );

    Element elemContextDest = doc.getDocumentElement();
    boolean bModified = false;

    Map<String, Element> mapSourceResources =
      createElementDictionary( docAdditionalResources.getElementsByTagName( "Resource" ),
                               "name" );

    Map<String, Element> mapDestResources =
      createElementDictionary( doc.getElementsByTagName( "Resource" ),
                               "name" );

    // A destination Resource whose name starts with "ATG" is taken as proof that an earlier merge
    // already ran. In initial-only mode nothing more is merged and the file is left untouched.
    if( pInitialOnly ) {
      for( String strName : mapDestResources.keySet() )
      {
        if( strName.startsWith( "ATG" ) )
        {
          return( false );
        }
      }
    }
    
    // Resources are matched by their name attribute only. A name already present in context.xml is
    // never replaced, even if its definition differs.
    for( String strName : mapSourceResources.keySet() )
    {
      if( mapDestResources.containsKey( strName ) )
      {
        // Already defined; won't add it.
      } else {
        Element elemSource = mapSourceResources.get( strName );
        System.out.println( "Adding resource " +
                            strName +
                            " to context file " +
                            fileContextXml );
        // The element must be imported into the target document before it can be appended. Deep
        // import copies its child elements too.
        elemSource = (Element)doc.importNode( elemSource,
                                              true );

        // Indentation and a trailing line break are added around each imported element so the
        // rewritten file stays readable.
        elemContextDest.appendChild(doc.createTextNode(sDefaultElementLeadingSpace + "  "));
        elemContextDest.appendChild(elemSource);
        elemContextDest.appendChild(doc.createTextNode(lineSeparator));
        bModified = true;
      }
    }

    if( bModified ) {
      writeDocument( doc, fileContextXml );
    }

    return( bModified );
  }

  private Map<String, Element> createElementDictionary( NodeList pNodeList,
                                                        String pKeyAttribute )
  {
    // LinkedHashMap keeps the first position of each name, but a later element with the same name
    // replaces the earlier one. Elements without a name attribute all share the key "".
    Map<String, Element> map =
      new LinkedHashMap<String, Element>();

    int numChildren = pNodeList.getLength();

    for( int i = 0;
         i < numChildren;
         i++ )
    {
      Element elemSource =
        (Element)pNodeList.item(i);
      map.put( elemSource.getAttribute(pKeyAttribute), elemSource );
    }

    return( map );
  }

  public boolean updateGlobalServerXml( File pTomcatBase,
                                        boolean pWrite,
                                        EarPreferences pEarPreferences )
    throws IOException
  {
    boolean bModified =
      false;
    File fileServerXml =
      new File( pTomcatBase,
                TOMCAT_SERVER_XML_SUB_PATH );

    if( ! fileServerXml.exists() ) {
      throw new IOException( "Could not find tomcat server.xml at " +
                             fileServerXml.getAbsolutePath() );
    }

    Document doc = parseDocument( fileServerXml );

    Map<String, String> mapMatchAttrs =
      new HashMap<String, String>();

    // The JOTM branch only removes the Atomikos listener and adds nothing of its own. In verify
    // mode the removal is reported as a warning.
    if( pEarPreferences.isTomcatUseJOTM() )
    {
      // First preference is JOTM.  If they want JOTM then
      // take out the AtomikosLifecycleListener, if
      // it's there.
      mapMatchAttrs.put( "className", "com.atomikos.tomcat.AtomikosLifecycleListener" );
      Element tmListener =
        findMatchingElement( doc,
                             "Listener",
                             mapMatchAttrs );
      if( tmListener != null ) {
        tmListener.getParentNode().removeChild( tmListener );
        if( ! pWrite ) {
          System.err.println( "Warning: element Listener in file " +
                              fileServerXml.getAbsolutePath() +
                              " contains a reference to Atomikos, even though " +
                              "JOTM was specified on the command line." );
        }
        bModified = true;
      }
      
    } else if( pEarPreferences.isTomcatUseAtomikos() ) {
      mapMatchAttrs.put( "className", "com.atomikos.tomcat.AtomikosLifecycleListener" );

      // Matching on className means an existing Listener for another class is never reused. A new
      // listener is placed after the last top-level Listener, or appended when there is none.
      Element tmListener =
        findOrCreateChildElementByName( doc.getDocumentElement(),
                                        "Listener",
                                        sDefaultElementLeadingSpace,
                                        false,
                                        mapMatchAttrs,
                                        new String [] { "Listener" } );
      // On a freshly created listener this sets className and reports a modification. On an
      // existing match it is a no-op.
      if( setAttrIfDiffers( tmListener,
                            "className",
                            "com.atomikos.tomcat.AtomikosLifecycleListener",
                            ! pWrite,
                            fileServerXml ) )
      {
        bModified = true;
      }
    } else if( pEarPreferences.isTomcatUseBTM() ) {
      // The BTM branch only acts when no listener with this class name exists yet. At most one
      // earlier listener is removed, and the Atomikos one is preferred over the older BTM class
      // name.
      String strTarget = "atg.applauncher.NucleusBTMLifecycleListener";
      
      mapMatchAttrs.put( "className", strTarget );
      Element tmListener =
        findMatchingElement( doc,
                             "Listener",
                             mapMatchAttrs );
      if( tmListener == null ) {
        // There is no existing element with our class name, so we're going to
        // make a new one.  An Atomikos listener or an old BTM listener may
        // still be in place; remove it first.
        Map<String, String> mapMatchAtomikos =
          new HashMap<String, String>();
        mapMatchAtomikos.put( "className", "com.atomikos.tomcat.AtomikosLifecycleListener" );
        Element prevTmListenerToRemove = findMatchingElement( doc,
                                                              "Listener",
                                                              mapMatchAtomikos );

        if( prevTmListenerToRemove == null ) {

          // Check for the old BTM one.
          Map<String, String> mapMatchOldBtm =
            new HashMap<String, String>();
          mapMatchOldBtm.put( "className", "bitronix.tm.integration.tomcat55.BTMLifecycleListener" );
        
          prevTmListenerToRemove = findMatchingElement( doc,
                                                        "Listener",
                                                        mapMatchOldBtm );
        }
        if( prevTmListenerToRemove != null ) {
          prevTmListenerToRemove.getParentNode().removeChild( prevTmListenerToRemove );
          bModified = true;
        }
        
        tmListener =
          findOrCreateChildElementByName( doc.getDocumentElement(),
                                          "Listener",
                                          sDefaultElementLeadingSpace,
                                          false,
                                          mapMatchAttrs,
                                          new String [] { "Listener" } );
        if( setAttrIfDiffers( tmListener,
                              "className",
                              strTarget,
                              ! pWrite,
                              fileServerXml ) )
        {
          bModified = true;
        }
      }
    }

    // The AJP/1.3 connector is removed whatever transaction manager is chosen, and also in verify
    // mode, where it counts as a modification but prints no warning. Only the first such connector
    // is removed per call.
    Map<String, String> connectorToDisableAttrs = new HashMap<>();
    connectorToDisableAttrs.put("protocol", "AJP/1.3");
    Element connectorToDisableElem = findMatchingElement(doc, "Connector", connectorToDisableAttrs);
    if (connectorToDisableElem != null)
    {
      // A comment directly in front of the connector is deleted with it, but only if it mentions
      // AJP. Other preceding comments are kept.
      Node prevSibling = connectorToDisableElem.getPreviousSibling();
      if (prevSibling instanceof Comment && prevSibling.getTextContent().contains("AJP")) { // delete comment about AJP
        connectorToDisableElem.getParentNode().removeChild(prevSibling);
      }
      connectorToDisableElem.getParentNode().removeChild(connectorToDisableElem);
      bModified = true;
    }

    if( bModified &&
        pWrite )
    {
      writeDocument( doc,
                     fileServerXml );
    }
    
    return( bModified );
  }

  /**
   * Update the setenv file to export the right BTM variables, and
   * create the BTM configuration file if it does not exist.
   *
   * @param pWrite is not used; the files are always written when needed.
   *
   * @return always false.
   */
  public boolean updateSetEnv( File pTomcatBase,
                               boolean pWrite,
                               EarPreferences pEarPreferences )
    throws IOException
  {
    if( pEarPreferences.isTomcatUseBTM() )
    {
      File fileSetenv =
        new File( pTomcatBase,
                  TOMCAT_SETENV_SUB_PATH );

      System.out.println( "Checking " + fileSetenv );
      
      boolean bAppend;
      boolean bShouldWrite;
      
      if( ! fileSetenv.exists() )
      {
        bAppend = false;
        bShouldWrite = true;
      } else {
        String strSetenv =
          readFileString( fileSetenv,
                          null ); // OS default charset.

        // The marker decides whether the BTM options are already present. If it is missing, the
        // options are appended to an existing setenv file, or written as a new file when none
        // exists.
        if( -1 == strSetenv.indexOf( "bitronix.tm.configuration" ) )
        {
          bShouldWrite = true;
          bAppend = true;
        } else {
          bShouldWrite = false;
          bAppend = false;
        }
      }
  
      System.out.println( "About to write " + fileSetenv );
      
      if( bShouldWrite )
      {
        PrintWriter writer = null;
        
        try {
          writer =
            new PrintWriter( new OutputStreamWriter(  new FileOutputStream( fileSetenv,
                                                                            bAppend ) ) );
          
          // Windows setenv.bat uses set and %VAR% syntax, and setenv.sh uses shell syntax. The
          // choice is made on the machine running the assembler, not on the target server.
          if( isWindows() ) {
            writer.println( "set CATALINA_OPTS=%CATALINA_OPTS% -Dbtm.root=\"%CATALINA_BASE%\" -Dbitronix.tm.configuration=\"%CATALINA_BASE%\\conf\\btm-config.properties\"" );
          } else {
            writer.println( "CATALINA_OPTS=\"$CATALINA_OPTS -Dbtm.root=$CATALINA_BASE -Dbitronix.tm.configuration=$CATALINA_BASE/conf/btm-config.properties\"" );
          }
          
          writer.close();
          writer = null;
        } finally {
          if( writer != null ) {
            writer.close();
          }
        }
      }
      File fileBtmConfig =
        new File( pTomcatBase,
                  "conf" + File.separator + "btm-config.properties" );
      // The BTM configuration file is only written when absent, so an existing or hand-edited file
      // is kept.
      if( ! fileBtmConfig.exists() ) {
        PrintWriter writer = null;
        FileOutputStream fos = new FileOutputStream(fileBtmConfig);
        OutputStreamWriter os = null;
        try
        {
          // ISO-8859-1 is the encoding java.util.Properties uses for reading. If the writer cannot
          // be created, the raw stream is closed before the error is rethrown.
          os = new OutputStreamWriter(fos, "8859_1");
        }
        catch (IOException e)
        {
          try
          {
            fos.close();
          } catch (IOException e1)
          {
          }
          throw e;
        }
        try {
          writer = new PrintWriter(os);
          writer.println( "" );
          // ${btm.root} refers to the -Dbtm.root option that the setenv lines above pass to Tomcat
          // as CATALINA_BASE.
          writer.println( "bitronix.tm.journal.disk.logPart1Filename=${btm.root}/work/btm1.tlog" );
          writer.println( "bitronix.tm.journal.disk.logPart2Filename=${btm.root}/work/btm2.tlog" );
          writer.println( "bitronix.tm.resource.configuration=${btm.root}/conf/resources.properties" );
          writer.println( "bitronix.tm.journal=null" );
          writer.println( "bitronix.tm.journal.disk.skipCorruptedLogs=true" );
          writer.println( "bitronix.tm.2pc.warnAboutZeroResourceTransactions=false" );
          writer.println( "bitronix.tm.timer.defaultTransactionTimeout=600" );
          writer.println( "bitronix.tm.allowMultipleLrc=true" );

          writer.close();
          writer = null;
        } finally {
          if( writer != null ) {
            writer.close();
          }
        }
      }
    }

    return( false );
  }

  /**
   * Update the catalina properties file to add our configuration properties - in particular, turn off
   * JAR scanning for configuration.
   *
   *
   * @param pWrite if false nothing is done and false is returned.
   *
   * @return true if the file was written.
   */
  public boolean updateCatalinaConfig( File pTomcatBase,
                                       boolean pWrite,
                                       EarPreferences pEarPreferences )
    throws IOException
  {
    if (!pWrite) {
      return false;
    }

    InputStream in = null;
    OutputStream out = null;

    File catalinaConf = new File(pTomcatBase, TOMCAT_CATALINA_CONFIG_SUB_PATH);

    try {
      if( catalinaConf.exists() ) {
        in = new FileInputStream(catalinaConf);
      } else {
        in = getClass().getClassLoader().getResourceAsStream("org/apache/catalina/startup/catalina.properties");
      }

      // Reached only when the base has no catalina.properties and the fallback resource is also
      // missing from the class path. Nothing is written in that case.
      if( in == null) {
          System.err.println("catalina.properties not found");
          return false;
      }

      Properties conf = new Properties();
      conf.load(in);

      // Entries in mDefaultCatalinaConfig always override values read from the file. Callers can
      // change them through getDefaultCatalinaConfig before a base is created.
      for (String defaultConfiguredProperty : mDefaultCatalinaConfig.stringPropertyNames()) {
        conf.setProperty(defaultConfiguredProperty, mDefaultCatalinaConfig.getProperty(defaultConfiguredProperty));
      }
      // Opening the output stream truncates catalina.properties, so it must come after conf.load
      // has read the whole file. Properties.store then rewrites every entry, so comments and key
      // order in the old file are lost.
      out = new FileOutputStream(catalinaConf);
      conf.store(out, "created by runAssembler");
    } finally {
      if( in != null) {
        try {
          in.close();
        } 
        catch (IOException ioe ) {
          
        }
      }
      
      if( out != null ) {
        try {
          out.close();
        }
        catch (IOException ioe ) {
          // ignore
        }
      }
    }
    
    return true;
  }

  /**
   * @return whether the attribute was modified.
   */
  boolean setAttrIfDiffers( Element pElement,
                            String pName,
                            String pValue,
                            boolean pWarn,
                            File pSourceFile )
  {
    // Because a missing attribute reads as "", asking for "" on an element without the attribute
    // counts as no change. The attribute is set even when only warning, so in verify mode the
    // change stays in the in-memory document and is never written.
    if( ! pValue.equals( pElement.getAttribute( pName ) ) ) {
      pElement.setAttribute( pName,
                             pValue );
      if( pWarn ) {
        System.err.println( "Warning: attribute \"" +
                            pName +
                            "\" of element \"" +
                            pElement.getTagName() +
                            "\" not set to \"" +
                            pValue +
                            "\" in  file " +
                            pSourceFile );
      }

      return( true );
    }
    
    return( false );
  }

  /**
   * Find a child element and return it, if it exists; if it does
   * not exist, create it and return the newly-created element.
   * <p>
   * This method is primarily useful for finding Tomcat configuration
   * elements, such as "Valve", "Loader", "Transaction", etc.
   *
   * @param pParentElement is the parent of the element we want
   * to find.
   * @param pElementName is the tag name of the element to find.
   * @param pLeadingText is the leading text to insert into the
   * document before a newly-created element; if the element
   * is found the leading text is not inserted.
   * @param pCreateAtBeginning if true will put the new element
   * at the beginning of the parent; if false and the parent element
   * has children will put the element after the last child.
   * @return the found or created element.
   */
  public Element findOrCreateChildElementByName( Element pParentElement,
                                                 String pElementName,
                                                 String pLeadingText,
                                                 boolean pCreateAtBeginning )
  {
    return( findOrCreateChildElementByName( pParentElement,
                                            pElementName,
                                            pLeadingText,
                                            pCreateAtBeginning,
                                            null, null /* no extra attributes */ ) );
  }

  /**
   * Return true if pElement has the attributes in pAttributes;
   * returns false if any of the attributes in pAttributes
   * are not set on pElement to the values specified.
   *
   * @param pElement is the element to check.
   * @param pAttributes is a Map of expected key-value
   * pairs of attribute names and values to check for.
   * @return true if all the attributes match
   */
  boolean doesElementMatchAttributes( Element pElement,
                                      Map<String, String> pAttributes )
  {
    // A null or empty attribute map matches every element.
    if( pAttributes != null &&
        pAttributes.size() != 0 )
    {
      for( Map.Entry<String, String> entryCur : pAttributes.entrySet() )
      {
        // DOM getAttribute returns "" rather than null for a missing attribute. A map value of
        // null therefore never matches, while "" matches an absent attribute.
        if( ! nullSafeEquals( pElement.getAttribute( entryCur.getKey() ),
                              entryCur.getValue() ) )
        {
          return( false );
        }
      }

      return( true );
    }
    return( true );
  }

  /**
   * Sets the attributes/values in the map pAttributes on pElement.
   *
   * @param pElement is the Element to set attributes on.
   * @param pAttributes is the Map containing the attribute names
   * and values to set on pElement.
   */
  void setAttributes( Element pElement,
                      Map<String, String> pAttributes )
  {
    if( pAttributes != null ) {
      for( Map.Entry<String, String> entryCur : pAttributes.entrySet() ) {
        pElement.setAttribute( entryCur.getKey(),
                               entryCur.getValue() );
      }
    }
  }

  /**
   * Find the last child element under pParentElement that matches
   * one of the names in pNames, or null if there is no element
   * matching one of those names.
   *
   * @param pParentElement is the parent of the element to find.
   * @param pNames is an array of names to search for.
   * @return the found element, or null if no child of pParentElement
   * has a name appearing in pNames.
   */
  Element findLastChildElementMatchingNames( Element pParentElement,
                                             String [] pNames )
  {
    if( pNames == null ||
        pNames.length == 0 ) {
      // Couldn't possibly match.
      return( null );
    }

    NodeList childNodes = pParentElement.getChildNodes();
    Set<String> setNames = new HashSet<String>( Arrays.asList( pNames ) );

    // Walks backwards over direct children only, so the last match in document order wins. Nested
    // elements are never considered.
    for( int i = childNodes.getLength() - 1;
         i >= 0;
         i-- )
    {
      Node curChild = childNodes.item( i );
      if( curChild instanceof Element &&
          setNames.contains( curChild.getNodeName() ) )
      {
        return( (Element)curChild );
      }
    }

    return( null );
  }

  /**
   * Find an element in the document that matches the
   * tagname and attributes specified.  Returns null
   * if it is not found.
   *
   * @param pDocument is the document to search within.
   * @param pElementName is the tagname to find.
   * @param pAttributes is a map of expected attribute names
   * and attribute values.
   * @return the found element or null.
   */
  Element findMatchingElement( Document pDocument,
                               String pElementName,
                               Map<String, String> pAttributes )
  {
    // Searches the whole document in document order and returns the first match. Only one element
    // is handled per call even if several match.
    NodeList nlist = pDocument.getElementsByTagName( pElementName );
    for( int i = 0;
         i < nlist.getLength();
         i++ )
    {
      Element elemCur =
        (Element)nlist.item(i);
      if( doesElementMatchAttributes( elemCur,
                                      pAttributes ) )
      {
        return( elemCur );
      }
    }

    return( null );
  }

  /**
   * Find a child element and return it, if it exists; if it does
   * not exist, create it and return the newly-created element.
   * <p>
   * This method is primarily useful for finding Tomcat configuration
   * elements, such as "Valve", "Loader", "Transaction", etc.
   *
   * @param pParentElement is the parent of the element we want
   * to find.
   * @param pElementName is the tag name of the element to find.
   * @param pLeadingText is the leading text to insert into the
   * document before a newly-created element; if the element
   * is found the leading text is not inserted.
   * @param pCreateAtBeginning if true will put the new element
   * at the beginning of the parent; if false and the parent element
   * has children will put the element after the last child.
   * @param pMatchAttributes if non-null will only consider an
   * element to be a match if its attributes are set to the
   * values in the Map pMatchAttributes; if an attribute already
   * exists with the wrong value a new element will be created.
   * @param pElementsToInsertAfterLastOf if specified
   * and greater than zero in number, then if the parent
   * already has children, then the new element will be inserted
   * after the last child whose name is found in
   * pElementsToInsertAfterLastOf (if there are no children
   * whose name is in this list will fall back to
   * pCreateAtBeginning).
   *
   * @return the found or created element.
   *
   */
  public Element findOrCreateChildElementByName( Element pParentElement,
                                                 String pElementName,
                                                 String pLeadingText,
                                                 boolean pCreateAtBeginning,
                                                 Map<String, String> pMatchAttributes,
                                                 String [] pElementsToInsertAfterLastOf )
  {
    Node nodeFirstChild = null;
    NodeList nlistChildren = pParentElement.getChildNodes();
    int numChildren = nlistChildren.getLength();
     
    for( int i = 0;
         i < numChildren;
         i++ )
    {
      Node nodeCur = nlistChildren.item( i );
      // Records the first child of any node type, so that creating at the beginning puts the
      // element ahead of leading whitespace as well.
      if( nodeFirstChild == null ) {
        nodeFirstChild = nodeCur;
      }
      if( Node.ELEMENT_NODE == nodeCur.getNodeType() &&
          pElementName.equals( ((Element)nodeCur).getNodeName() ) )
      {
        Element elemCur = (Element)nodeCur;
        
        // An element with the right name whose attributes differ from pMatchAttributes is left
        // untouched, and a new sibling is created next to it.
        if( doesElementMatchAttributes( elemCur,
                                        pMatchAttributes ) ) 
        {
          return( elemCur );
        }
      }
    }

    // The created element carries none of pMatchAttributes. Callers set them afterwards, usually
    // through setAttrIfDiffers, which then reports a modification.
    Element elemNew =
      pParentElement.getOwnerDocument().createElement( pElementName );
    // The new element is placed right after the last direct child named in
    // pElementsToInsertAfterLastOf. If there is none, it goes before the very first child node
    // (text nodes included) when pCreateAtBeginning is set, and is appended otherwise.
    Element elementToInsertAfter =
      findLastChildElementMatchingNames( pParentElement,
                                         pElementsToInsertAfterLastOf );
    Node nodeToInsertBefore = null;
    if( elementToInsertAfter != null ) {
      nodeToInsertBefore = elementToInsertAfter.getNextSibling();
    } else if( pCreateAtBeginning ) {
      nodeToInsertBefore = nodeFirstChild;
    }
    if( nodeToInsertBefore != null ) {
      pParentElement.insertBefore( elemNew, nodeToInsertBefore );
    } else {
      pParentElement.appendChild( elemNew );
    }
    // The leading text always goes directly in front of the new element. When inserting after a
    // matching sibling, it therefore sits between that sibling and the new element.
    if( pLeadingText != null ) {
      pParentElement.insertBefore( pParentElement.getOwnerDocument().createTextNode(pLeadingText), elemNew );
    }
    
    return( elemNew );
  }

  /**
   * Install context files for web applications of CATALINA_HOME into
   * a Catalina base, referencing the web applications in CATALINA_HOME.
   *
   * @param pEarPreferences the EarPreferences.
   * @param pCatalinaHome is where Catalina home is.  This is the source
   * for the install - you're copying files from CATALINA_HOME.
   * @param pCatalinaBase is the destination for CATALINA_BASE.
   * @param pXmlFileNames are the names of the files to copy.
   * @param pUseAbsolutePaths is not used; missing docBase paths are
   * always set relative to ${catalina.home}/webapps.
   */
  public void installByReferenceHomeTomcatWebApps( EarPreferences pEarPreferences,
                                                   File pCatalinaHome,
                                                   File pCatalinaBase,
                                                   String [] pXmlFileNames,
                                                   boolean pUseAbsolutePaths )
    throws IOException
  {
    String strServerConfDirSubPath =
      "conf" + File.separator + "Catalina" + File.separator + "localhost";
    
    File fileHomeServerConfDir =
      new File( pCatalinaHome,
                strServerConfDirSubPath );
    // build conf/<engine_name>/<defaultHost>, like conf/Catalina/localhost
    File fileBaseServerConfDir =
            new File( pCatalinaBase, "conf" + File.separator +
                      getTomcatBaseEngineName(pEarPreferences, pCatalinaBase) + File.separator +
                      getTomcatBaseDefaultHostName(pCatalinaBase));
    if( ! fileBaseServerConfDir.exists() ) {
      fileBaseServerConfDir.mkdirs();
    }
    File fileWebAppsSource =
      new File( pCatalinaHome,
                "webapps" );

    TomcatBaseInfo info =
      TomcatBaseInfo.getTomcatBaseInfo(pCatalinaBase);
    new File( pCatalinaBase,
              info.getWebAppSubPath(pEarPreferences));
    
    for( String strContextFragmentName :
           pXmlFileNames )
    {
      File fileSourceCur = new File( fileHomeServerConfDir,
                                     strContextFragmentName );
      File fileDestCur = new File( fileBaseServerConfDir,
                                   strContextFragmentName );

      if( ! fileSourceCur.exists() &&
          strContextFragmentName.endsWith( ".xml" ) )
      {
        // Then there's a chance this is pretty new Tomcat with the manager webapp
        // xml in the webapp itself.
        String strDirName =
          strContextFragmentName.substring( 0,
                                            strContextFragmentName.length() -4 );
        fileSourceCur =
          new File( fileWebAppsSource +
                    File.separator +
                    strDirName +
                    File.separator +
                    "META-INF" +
                    File.separator +
                    "context.xml" );
      }

      if( ! fileSourceCur.exists() ) {
        System.out.println( "Warning: Failed to find source XML context file " +
                            fileSourceCur.getAbsolutePath() );
      } else {
        Document doc = parseDocument( fileSourceCur );
        Element elemContext = doc.getDocumentElement();

        if( elemContext != null &&
            "Context".equals( elemContext.getTagName() ) )
        {
          String strDocBase =
            elemContext.getAttribute( "docBase");

          // Without a docBase, the webapp is located in CATALINA_HOME/webapps as a directory or as
          // a .war. docBase is then set to ${catalina.home}/webapps/<name>, so the base refers to
          // the copy in home rather than duplicating it.
          if( strDocBase == null ||
              "".equals( strDocBase.trim() ) )
          {
            // The docBase isn't set, so we expect
            // that there's a war file that matches
            // the name of this XML file.
            String strWar = strContextFragmentName;

            if( strWar.endsWith(".xml") ) {
              strWar = strWar.substring(0, strWar.length() - 4);
            }

            File fileWar =
              new File( fileWebAppsSource,
                        strWar );

            if( ! fileWar.exists() ) {
              File fileWar2 =
                new File( fileWebAppsSource,
                          strWar + ".war" );

              if( fileWar2.exists() ) {
                fileWar = fileWar2;
              }
            }

            // When no webapp is found, nothing is written for this fragment.
            if( ! fileWar.exists() )
            {
              System.out.println( "Couldn't find war file for " +
                                  fileSourceCur );
              continue;
            }

            strDocBase = "${catalina.home}/webapps/" +
                          fileWar.getName();
          }

          // An existing docBase is written back unchanged.
          elemContext.setAttribute( "docBase",
                                    strDocBase );
          writeDocument( doc, fileDestCur );
        } else {
          System.out.println( "Failed to find expected context element in " +
                              fileSourceCur.getAbsolutePath() );
        }
      }
    }
  }

  boolean isAbsoluteWarDocBasePath(String pDocBase)
  {
    if( pDocBase.startsWith( "${" ) )
    {
      return( true );
    }

    if( new File( pDocBase ).isAbsolute() ) {
      return( true );
    }

    return( false );
  }
  
  public String getTomcatBaseEngineName(EarPreferences pPrefs, File pBaseDirectory)
          throws IOException
  {
    TomcatBaseInfo info = TomcatBaseInfo.getTomcatBaseInfo(pBaseDirectory);
    String strEngine = (info.getTomcatEngine()).getName();
    // Falls back to the engine name "Catalina" when the base defines none.
    if (strEngine == null){
      strEngine = "Catalina";
      System.out.println("Failed to find engine name for " + pBaseDirectory + ", using " + strEngine);
    }
    return strEngine;
  }

  public String getTomcatBaseDefaultHostName(File pBaseDirectory)
          throws IOException
  {
    TomcatBaseInfo info = TomcatBaseInfo.getTomcatBaseInfo(pBaseDirectory);
    String strHost = (info.getTomcatEngine()).getDefaultVirtualHostName();
    return strHost;
  }

  public void addAdminAdminToTomcatUsers( File pCatalinaBase )
    throws IOException
  {
    File fileTomcatUsers =
      new File( pCatalinaBase,
                "conf" + File.separator + "tomcat-users.xml" );

    try {
      Document doc =
        parseDocument( fileTomcatUsers );
    
      NodeList nlistRole = doc.getElementsByTagName("role");
      Element elemRoot = doc.getDocumentElement();
      boolean bFoundManagerRole = false;
      for( int i = 0;
           i < nlistRole.getLength();
           i++ ) {
        Element elemRoleCur = (Element)nlistRole.item(i);
        if( MANAGER_ROLE_NAME.equals(elemRoleCur.getAttribute("rolename")) ) {
          bFoundManagerRole = true;
          break;
        }
      }
      // The manager role is inserted as the first child of the root, with its indentation text
      // placed in front of it.
      if( ! bFoundManagerRole ) {
        Element elemManagerRole = doc.createElement( "role" );
        elemManagerRole.setAttribute( "rolename", MANAGER_ROLE_NAME );
        if( elemRoot.getFirstChild() != null ) {
          elemRoot.insertBefore( elemManagerRole, elemRoot.getFirstChild() );
          elemRoot.insertBefore( doc.createTextNode( sDefaultElementLeadingSpace ), elemManagerRole );
        } else {
          elemRoot.appendChild( doc.createTextNode( sDefaultElementLeadingSpace ) );
          elemRoot.appendChild( elemManagerRole );
        }
      }
    
      NodeList nlistUser = doc.getElementsByTagName("user");
      Element elemManager = null;
      for( int i = 0;
           i < nlistUser.getLength();
           i++ ) {
        Element elemUserCur = (Element)nlistUser.item(i);
        if( MANAGER_USER_NAME.equals(elemUserCur.getAttribute("username")) ) {
          elemManager = elemUserCur;
          break;
        }
      }
      if( elemManager == null ) {
        elemManager = doc.createElement( "user" );
        elemManager.setAttribute( "username", MANAGER_USER_NAME );
        elemManager.setAttribute( "password", MANAGER_USER_PS );
        elemRoot.appendChild( doc.createTextNode( sDefaultElementLeadingSpace ) );
        elemRoot.appendChild( elemManager );
      }

      // The role is only added when it is not already a whole comma-separated token. For example,
      // "tomcat,admin" becomes "tomcat,admin,manager". Tokens are compared exactly, so
      // "manager-gui" does not count.
      String strRoles = elemManager.getAttribute( "roles" );
      if( strRoles == null ||
          "".equals( strRoles.trim() ) )
      {
        strRoles = MANAGER_ROLE_NAME;
      } else {
        String [] roles = strRoles.split( ",", 0 );

        if( ! Arrays.asList( roles ).contains( MANAGER_ROLE_NAME ) )
        {
          strRoles = strRoles + "," + MANAGER_ROLE_NAME;
        }
      }
      elemManager.setAttribute( "roles", strRoles );
    
      // The file is always rewritten, even when role and user were already present.
      writeDocument( doc,
                     fileTomcatUsers );
    } catch( IOException exc ) {
      // Any failure while reading or writing tomcat-users.xml is reported as an IOException naming
      // that file.
      throw new IOException( "Failed to update file " +
                             fileTomcatUsers.getAbsolutePath() );
    }
  }

  /**
   * Find the dynamo root and make sure it exists.
   */
  public File checkDynamoRoot()
    throws IOException
  {
    String strRoot =
      System.getProperty( "atg.dynamo.root" );
    // Lookup order is the atg.dynamo.root property, then the atg.dynamo.home property, then
    // DYNAMO_HOME. A home yields its parent, for example "/opt/d/home" gives "/opt/d/home/..".
    // Blank values count as unset.
    if( strRoot == null ||
        "".equals( strRoot.trim() ) )
    {
      String strHome =
        System.getProperty( "atg.dynamo.home" );
      if( strHome == null ||
          "".equals( strHome.trim() ) )
      {
        strHome = System.getenv( "DYNAMO_HOME" );
      }

      if( strHome == null ||
          "".equals( strHome.trim() ) )
      {
        throw new IOException( "Can't find Dynamo home or root." );
      }
      strRoot = strHome + File.separator +  "..";
    }

    File fileRoot = new File( strRoot );

    if( ! fileRoot.exists() )
    {
      throw new IOException( "Failed to find Dynamo root at " +
                             fileRoot.getAbsolutePath() );
    }

    return( fileRoot );
  }

  public void copyTransactionManagerJarsToCatalinaHome(EarPreferences pEarPreferences)
    throws IOException
  {
    File fileCatalinaHome = checkCatalinaHome();
    File fileRoot = checkDynamoRoot();

    File fileSourceDir;

    switch( pEarPreferences.getTomcatTransactionManager() ) {
    case JOTM:
      fileSourceDir =
        new File( fileRoot,
                  JOTM_DIR_SUBPATH );
      break;
    case ATOMIKOS:
      fileSourceDir =
        new File( fileRoot,
                  ATOMIKOS_DIR_SUBPATH );
      break;
    case BTM:
      fileSourceDir =
        new File( fileRoot,
                  BTM_DIR_SUBPATH );
      break;
    default:
      throw new RuntimeException( "Unknown transaction manager " +
                                  pEarPreferences.getTomcatTransactionManager() );
    }

    if( ! fileSourceDir.exists() ) 
    {
      throw new IOException( "Cannot find source transaction library directory at " +
                             fileSourceDir.getAbsolutePath() );
    }

    File[] filesSource =
      fileSourceDir.listFiles();
    File fileDstDir =
      new File( fileCatalinaHome,
                "lib" );

    for( File fileSrcCur :
           filesSource )
    {
      // Only .jar and .properties files are copied. A file already in CATALINA_HOME/lib is only
      // replaced when its size differs, so a same-size file with different content is kept.
      if( fileSrcCur.getName().endsWith(".jar") ||
          fileSrcCur.getName().endsWith(".properties") )
      {
        File fileDstCur =
          new File( fileDstDir,
                    fileSrcCur.getName() );
        if( ! fileDstCur.exists() ||
            fileDstCur.length() != fileSrcCur.length() )
        {
          System.out.println( "Copying " + fileSrcCur + " to " + fileDstCur );
          JarUtils.copyFile( fileSrcCur,
                             fileDstCur );
        }
      }
    }
  }

  /**
   * Copy launcher.jar from <Dynamo>/home/lib/launcher.jar to $CATALINA_HOME/lib/launcher.jar.
   */
  public void copyLauncherJarToCatalinaHome()
    throws IOException
  {
    File fileCatalinaHome = checkCatalinaHome();

    String strHome =
      System.getProperty("atg.dynamo.home");
    // Lookup order is the atg.dynamo.home property, then DYNAMO_HOME, then the atg.dynamo.root
    // property, then DYNAMO_ROOT. A root gains a "home" child, for example "/opt/d/" or "/opt/d"
    // both give "/opt/d/home".
    if( strHome == null ||
        "".equals( strHome.trim() ) )
    {
      strHome = System.getenv( "DYNAMO_HOME" );
    }

    if( strHome == null ||
        "".equals( strHome.trim() ) )
    {
      String strRoot =
        System.getProperty( "atg.dynamo.root" );
      if( strRoot == null ||
          "".equals( strRoot.trim() ) )
      {
        strRoot = System.getenv( "DYNAMO_ROOT" );
      }

      if( strRoot == null ||
          "".equals( strRoot.trim() ) )
      {
        throw new IOException( "Can't find Dynamo home or root." );
      }

      if (strRoot.endsWith("/") || strRoot.endsWith(File.separator)) {
        strHome =  strRoot + "home";
      }
      else {
        strHome = strRoot + File.separator +  "home";
      }
    }

    File fileHome = new File( strHome );

    if( ! fileHome.exists() ) {
      throw new IOException( "Failed to find Dynamo home at " +
                             fileHome.getAbsolutePath() );
    }

    File fileLauncher =
      new File( fileHome,
                LAUNCHER_JAR_SUB_PATH );

    if( ! fileLauncher.exists() ) {
      throw new IOException( "Failed to find launcher.jar at " +
                             fileLauncher.getAbsolutePath() );
    }

    File fileLauncherDest =
      new File( fileCatalinaHome,
                LAUNCHER_JAR_SUB_PATH );
    
    if( ! fileLauncherDest.exists() ||
        fileLauncherDest.length() != fileLauncher.length() )
    {
      // The old jar is deleted first, so a file that cannot be removed fails with a clear message
      // instead of a copy error.
      if( fileLauncherDest.exists() &&
          ! fileLauncherDest.delete() )
      {
        throw new IOException( "launcher.jar at " +
                               fileLauncherDest.getAbsolutePath() +
                               " looks out of date, but cannot delete." );
      }

      System.out.println( "Updating " +
                          fileLauncher );
      JarUtils.copyFile( fileLauncher,
                         fileLauncherDest );
    }
  }

  private static final boolean nullSafeEquals(Object pObject1,
                                              Object pObject2) {
    // Two nulls are equal. A null first argument with a non-null second is not.
    if (pObject1 == pObject2) {
      return true;
    }

    if (pObject1 == null) {
      return false;
    }

    return pObject1.equals(pObject2);
  }

  /**
   * Read the file as a string, using pCharset as its charset, or the OS
   * default charset on null.
   *
   * @param pFile is the file to read.
   * @param pCharset is the standard name for the Charset of the consumed file,
   * for example "8859_1"
   */
  public static String readFileString( File pFile, String pCharset )
    throws IOException
  {
    BufferedReader fin = null;
    // The buffer is sized from the file length in bytes, which is never fewer than the decoded
    // characters. For example, a 100-byte file gets a 100-char buffer.
    char [] buf =
      new char[ (int)pFile.length() ];

    try {
      if (pCharset != null) {
          FileInputStream fis = new FileInputStream(pFile);
          InputStreamReader reader = null;
          try
          {
            reader = new InputStreamReader(fis,  pCharset);
          }
          catch (IOException e)
          {
            try {
              fis.close();
            } catch (IOException ioe) {
            }
            throw e;
          }
          fin = new BufferedReader(reader);
      } else {
          // A null charset reads with the platform default encoding.
          fin = new BufferedReader(new FileReader(pFile));
      }
      
      int numRead = 0;
      int num;
      
      // The loop stops at end of file (-1) or once the buffer is full, because a read of zero
      // characters returns 0.
      do {
        num = fin.read( buf,
                        numRead,
                        buf.length - numRead );
        if( num > 0 ) {
          numRead += num;
        }
      } while( num > 0 );
      
      return( new String( buf,
                          0,
                          numRead ) );
    } finally {
      try {
        if( fin != null ) { 
          fin.close(); 
        }
      } catch( IOException exc ) {
      }
    }
  }

  public static boolean isWindows()
  {
    return System.getProperty("os.name").startsWith("Windows");
  }
}
