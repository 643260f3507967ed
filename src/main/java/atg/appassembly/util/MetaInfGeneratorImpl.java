package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.Main;
import atg.dtds.j2ee.J2EEEntityResolver;
import atg.xml.descriptors.application.ConnectorType;
import atg.xml.descriptors.application.EjbType;
import atg.xml.descriptors.application.ModuleType;
import atg.xml.descriptors.application.WebType;
import atg.xml.j2ee14.application.Application;
import atg.xml.j2ee14.application.PathType;
import atg.xml.javaee6.application.ApplicationType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This implementation is used to create meta-information for J2EE structures,
 * such as EAR and WAR files.
 * 
 * <P>
 * 
 * This class also contains simple parsing methods for parsing things like
 * application.xml and web.xml in a safe way.
 * 
 * 
 *
 *
 * $Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/MetaInfGeneratorImpl.java#3 $$Change: 890070 $ 
 *       
 */
public abstract class MetaInfGeneratorImpl implements MetaInfGenerator {
	
	  /*
	   * public methods
	   */

	  /**
	   * This methods gets multiple ejb/war/rars from an application.xml.
	   * 
	   * @param pApplicationXML application.xml file.
	   * @return A list of ejb, war or rar paths relative to the assembled ear.
	   * @exception ApplicationAssemblerException if there is a problem reading
	   *              the uris.
	   */
	  @Override
	  public List moduleURIList(File pApplicationXML) throws ApplicationAssemblerException {
	    List uris = new ArrayList();

	    try {

	      Object appXml = loadApplicationXml(pApplicationXML);

	      // The JAXB type that came back picks the walker. Anything that is neither the Java EE 6,
	      // the Java EE 5 nor the J2EE 1.4 type is cast to the J2EE 1.3 type.
	      if (appXml instanceof ApplicationType) {
	        getJ2EE6ModuleURIList(uris, (ApplicationType) appXml);
	      } else if (appXml instanceof atg.xml.javaee5.application.ApplicationType) {
	        getJ2EE5ModuleURIList(uris, (atg.xml.javaee5.application.ApplicationType) appXml);
	      } else if (appXml instanceof atg.xml.j2ee14.application.Application) {
	        getJ2EE14ModuleURIList(uris, (atg.xml.j2ee14.application.Application) appXml);
	      } else {
	        getJ2EE13ModuleURIList(uris, (atg.xml.descriptors.application.Application) appXml);
	      }

	      return uris;
	    } catch (IOException e) {
	      // I/O and JAXB failures are both wrapped with the file path so the caller sees which
	      // descriptor failed.
	      throw new ApplicationAssemblerException("Cannot get more uris for " + pApplicationXML, e);
	    } catch (JAXBException e) {
	      throw new ApplicationAssemblerException("Cannot get more uris for " + pApplicationXML, e);
	    }
	  }

	  /**
	   * Parses out the application.xml and create a list of uris relative to the
	   * ear file, called from {@link #moduleURIList(File) moduleURIList}. It uses
	   * the J2EE 1.3 version of this structure.
	   * 
	   * @param pUris URI list to fill with module uris from the application.
	   * @param pApplicationXML application.xml relative to the ear file.
	   */
	  private static void getJ2EE13ModuleURIList(List pUris, atg.xml.descriptors.application.Application pApplicationXML) {
	    // Each module adds at most one URI, checked in the order web, then ejb, then connector.
	    // For a web module it is the web-uri, not the context root. A module with none of the
	    // three adds nothing.
	    Iterator iter = pApplicationXML.getModule().iterator();
	    ModuleType mt;
	    WebType wt;
	    EjbType ejb;
	    ConnectorType ct;

	    while (iter.hasNext()) {
	      mt = (ModuleType) iter.next();
	      wt = mt.getWeb();
	      ejb = mt.getEjb();
	      ct = mt.getConnector();

	      if (wt != null) {
	        pUris.add(wt.getWebUri().getValue());
	      } else if (ejb != null) {
	        pUris.add(ejb.getValue());
	      } else if (ct != null) {
	        pUris.add(ct.getValue());
	      }
	    }
	  }

	  /**
	   * Parses out the application.xml and create a list of uris relative to the
	   * ear file, called from {@link #moduleURIList(File) moduleURIList}. It uses
	   * the J2EE 1.4 version of this structure.
	   * 
	   * @param pUris URI list to fill with module uris from the application.
	   * @param pApplicationXML application.xml relative to the ear file.
	   */
	  private static void getJ2EE14ModuleURIList(List pUris, Application pApplicationXML) {
	    // Same precedence as the 1.3 walker (web, then ejb, then connector), over the J2EE 1.4
	    // generated types.
	    Iterator iter = pApplicationXML.getModule().iterator();
	    atg.xml.j2ee14.application.ModuleType mt;
	    atg.xml.j2ee14.application.WebType wt;
	    atg.xml.j2ee14.application.PathType ejb;
	    atg.xml.j2ee14.application.PathType ct;

	    while (iter.hasNext()) {
	      mt = (atg.xml.j2ee14.application.ModuleType) iter.next();
	      wt = mt.getWeb();
	      ejb = mt.getEjb();
	      ct = mt.getConnector();

	      if (wt != null) {
	        pUris.add(wt.getWebUri().getValue());
	      } else if (ejb != null) {
	        pUris.add(ejb.getValue());
	      } else if (ct != null) {
	        pUris.add(ct.getValue());
	      }
	    }
	  }

	  /**
	   * Parses out the application.xml and create a list of uris relative to the
	   * ear file, called from {@link #moduleURIList(File) moduleURIList}. It uses
	   * the Java EE 5 version of this structure.
	   * 
	   * @param pUris URI list to fill with module uris from the application.
	   * @param pApplicationXML application.xml relative to the ear file.
	   */
	  private static void getJ2EE5ModuleURIList(List pUris, atg.xml.javaee5.application.ApplicationType pApplicationXML) {
	    Iterator iter = pApplicationXML.getModule().iterator();

	    while (iter.hasNext()) {
	      atg.xml.javaee5.application.ModuleType mt = (atg.xml.javaee5.application.ModuleType) iter.next();

	      if (mt.getWeb() != null) {
	        pUris.add(mt.getWeb().getWebUri().getValue());
	      } else if (mt.getEjb() != null) {
	        pUris.add(mt.getEjb().getValue());
	      } else if (mt.getConnector() != null) {
	        pUris.add(mt.getConnector().getValue());
	      }
	    }
	  }

	  /**
	   * Parses out the application.xml and create a list of uris relative to the
	   * ear file, called from {@link #moduleURIList(File) moduleURIList}. It uses
	   * the Java EE 6 version of this structure.
	   * 
	   * @param pUris URI list to fill with module uris from the application.
	   * @param pApplicationXML application.xml relative to the ear file.
	   */
	  private static void getJ2EE6ModuleURIList(List pUris, ApplicationType pApplicationXML) {
	    // Same precedence as the 1.3 walker (web, then ejb, then connector), over the Java EE 6
	    // generated types.
	    Iterator iter = pApplicationXML.getModule().iterator();
	    atg.xml.javaee6.application.ModuleType mt;
	    atg.xml.javaee6.application.WebType wt;
	    atg.xml.javaee6.application.PathType ejb;
	    atg.xml.javaee6.application.PathType ct;

	    while (iter.hasNext()) {
	      mt = (atg.xml.javaee6.application.ModuleType) iter.next();
	      wt = mt.getWeb();
	      ejb = mt.getEjb();
	      ct = mt.getConnector();

	      if (wt != null) {
	        pUris.add(wt.getWebUri().getValue());
	      } else if (ejb != null) {
	        pUris.add(ejb.getValue());
	      } else if (ct != null) {
	        pUris.add(ct.getValue());
	      }
	    }
	  }

	  /**
	   * This method loads the contents of an application.xml file, expressed as a
	   * JAXB generated data structure.
	   * 
	   * @param pApplicationFile The application.xml file to be loaded.
	   * @return An instance of the JAXB for an application.xml
	   * @exception JAXBException if the unmarshaller encounters an error reading
	   *              the file.
	   * @exception ApplicationAssemblerException if the pApplicationFile doesn't
	   *              exist.
	   * @exception IOException if there is a problem getting a header from a
	   *              stream.
	   */
	  public static Object loadApplicationXml(File pApplicationFile) throws JAXBException, ApplicationAssemblerException, IOException {
	    // Checked before any stream is opened, so a missing file reports its absolute path rather
	    // than surfacing as FileNotFoundException.
	    assertSourceExists(pApplicationFile);

	    FileInputStream is = null;
	    BufferedInputStream bis = null;
	    Object application = null;

	    try {

	      Main.log("  Parsing " + pApplicationFile.getAbsolutePath());
	      is = new FileInputStream(pApplicationFile);
	      bis = new BufferedInputStream(is);

	      // Versions are tried in the order 1.3, 1.4, Java EE 6, Java EE 5. A failed parse has
	      // consumed the stream, so each retry reopens the file.
	      try {
	        application = loadApplicationXml13FromStream(bis);
	      } catch (ApplicationAssemblerException aae) {
	        // The old pair is closed before the variables are reassigned, so handles from failed
	        // attempts are not left open.
	        closeStreams(is, bis);
	        is = new FileInputStream(pApplicationFile);
	        bis = new BufferedInputStream(is);

	        try {
	          application = loadApplicationXml14FromStream(bis);
	          // Only the version that parses sets its flag on Main.mPreferences. The log below
	          // ties this flag to the format of the generated ear. A 1.3 parse sets no flag.
	          Main.mPreferences.mParsedJ2EE14 = true;

	          if (Main.mVerbose) {
	            Main.log("Detected a J2EE 1.4 application.xml " + pApplicationFile.getAbsolutePath() + " generated ear will be in J2EE 1.4 format.");
	          }
	        } catch (ApplicationAssemblerException ae) {
	          closeStreams(is, bis);
	          is = new FileInputStream(pApplicationFile);
	          bis = new BufferedInputStream(is);

	          try {
	            application = loadApplicationXm6FromStream(bis);
	            Main.mPreferences.mParsedJAVAEE6 = true;

	            if (Main.mVerbose) {
	              Main.log("Detected a JAVAEE 6 application.xml " + pApplicationFile.getAbsolutePath() + " generated ear will be in JAVAEE 6 format.");
	            }
	          } catch (ApplicationAssemblerException aaae) {
	            closeStreams(is, bis);
	            is = new FileInputStream(pApplicationFile);
	            bis = new BufferedInputStream(is);
	            // This is the last attempt and has no catch. An ApplicationAssemblerException
	            // thrown here leaves this method.
	            application = loadApplicationXm5FromStream(bis);
	            Main.mPreferences.mParsedJAVAEE5 = true;

	            if (Main.mVerbose) {
	              Main.log("Detected a JAVAEE 5 application.xml " + pApplicationFile.getAbsolutePath() + " generated ear will be in JAVAEE 5 format.");
	            }
	          }
	        }
	      }
	    } finally {
	      // Closes whichever pair is current; pairs from earlier attempts were already closed in
	      // the catch blocks.
	      closeStreams(is, bis);
	    }

	    if (Main.mVerbose) {
	      Main.log(" Loaded " + pApplicationFile + " as JAXB instance " + pApplicationFile);
	    }

	    return application;
	  }

	  /**
	   * This method loads the contents of an application.xml file, expressed as a
	   * JAXB generated data structure.
	   * 
	   * @param pApplicationFile The application.xml file to be loaded.
	   * @return An instance of the JAXB for an application.xml
	   * @exception JAXBException if the unmarshaller encounters an error reading
	   *              the file.
	   * @exception ApplicationAssemblerException if the pApplicationFile doesn't
	   *              exist.
	   * @exception IOException if there is a problem getting a header from a
	   *              stream.
	   */
	  public static atg.xml.descriptors.application.Application loadApplicationXml13(File pApplicationFile) throws JAXBException,
	      ApplicationAssemblerException, IOException {
	    assertSourceExists(pApplicationFile);

	    FileInputStream is = null;
	    BufferedInputStream bis = null;
	    atg.xml.descriptors.application.Application application = null;

	    try {
	      is = new FileInputStream(pApplicationFile);
	      bis = new BufferedInputStream(is);
	      // Reads the file as J2EE 1.3 only, with no fallback to other versions.
	      application = loadApplicationXmlFromStream(bis);
	    } finally {
	      closeStreams(is, bis);
	    }

	    return application;
	  }

	  /**
	   * This method loads the contents of an application.xml file, expressed as a
	   * JAXB generated data structure.
	   * 
	   * @param pApplicationFile The application.xml file to be loaded.
	   * @return An instance of the JAXB for an application.xml
	   * @exception JAXBException if the unmarshaller encounters an error reading
	   *              the file.
	   * @exception ApplicationAssemblerException if the pApplicationFile doesn't
	   *              exist.
	   * @exception IOException if there is a problem getting a header from a
	   *              stream.
	   */
	  public static Application loadApplicationXml14(File pApplicationFile) throws JAXBException, ApplicationAssemblerException, IOException {
	    assertSourceExists(pApplicationFile);

	    FileInputStream is = null;
	    BufferedInputStream bis = null;
	    Application application = null;

	    try {
	      is = new FileInputStream(pApplicationFile);
	      bis = new BufferedInputStream(is);
	      // Assumes a J2EE 1.4 file. Other formats fail in parsing with
	      // ApplicationAssemblerException.
	      application = (Application) loadApplicationXml14FromStream(bis);
	    } finally {
	      closeStreams(is, bis);
	    }

	    return application;
	  }

	  /**
	   * This method loads the contents of an application.xml file, expressed as a
	   * JAXB generated data structure.
	   * 
	   * @param pApplicationFile The application.xml file to be loaded.
	   * @return An instance of the JAXB for an application.xml
	   * @exception JAXBException if the unmarshaller encounters an error reading
	   *              the file.
	   * @exception ApplicationAssemblerException if the pApplicationFile doesn't
	   *              exist.
	   * @exception IOException if there is a problem getting a header from a
	   *              stream.
	   */
	  public static atg.xml.javaee5.application.ApplicationType loadApplicationXml5(File pApplicationFile) throws JAXBException,
	      ApplicationAssemblerException, IOException {
	    assertSourceExists(pApplicationFile);

	    FileInputStream is = null;
	    BufferedInputStream bis = null;
	    atg.xml.javaee5.application.ApplicationType application = null;

	    try {
	      is = new FileInputStream(pApplicationFile);
	      bis = new BufferedInputStream(is);
	      application = (atg.xml.javaee5.application.ApplicationType) loadApplicationXm5FromStream(bis);
	    } finally {
	      closeStreams(is, bis);
	    }

	    return application;
	  }

	  /**
	   * Load a j2ee 1.3 application.xml file as a stream.
	   */
	  public static atg.xml.descriptors.application.Application loadApplicationXmlFromStream(InputStream pInputStream) throws JAXBException,
	      ApplicationAssemblerException, IOException {
	    return (atg.xml.descriptors.application.Application) loadApplicationXml13FromStream(pInputStream);
	  }

	  /**
	   * Load a j2ee 1.3 application.xml file as a stream.
	   */
	  public static Object loadApplicationXml13FromStream(InputStream pInputStream) throws JAXBException, ApplicationAssemblerException, IllegalStateException {
	    // A new context is built on every call from the generated package, with sJAXBClassloader
	    // locating its classes.
	    JAXBContext jc = JAXBContext.newInstance(APPLICATION_PKG, sJAXBClassloader);
	    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);
	    // The handler has already received the whole document inside createUnmarshallerHandler, so
	    // the result is complete here.
	    return uh.getResult();
	  }

	  /**
	   * Load a j2ee 1.4 application.xml file as a stream.
	   */
	  public static Object loadApplicationXml14FromStream(InputStream pInputStream) throws JAXBException, ApplicationAssemblerException, IllegalStateException {
	    JAXBContext jc = JAXBContext.newInstance(APPLICATION_14_PKG, sJAXBClassloader);
	    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);

	    return uh.getResult();
	  }

	  /**
	   * Load a Java EE 5 application.xml file as a stream.
	   */
	  public static Object loadApplicationXm5FromStream(InputStream pInputStream) throws JAXBException, ApplicationAssemblerException, IllegalStateException {
	    JAXBContext jc = JAXBContext.newInstance(APPLICATION_5_PKG, sJAXBClassloader);
	    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);
	    // The Java EE 5 and 6 roots come back wrapped in a JAXBElement and must be unwrapped. The
	    // 1.3 and 1.4 loaders return the root object directly.
	    JAXBElement element = (JAXBElement) uh.getResult();
	    atg.xml.javaee5.application.ApplicationType applicationType = (atg.xml.javaee5.application.ApplicationType) element.getValue();

	    return applicationType;
	  }

	  /**
	   * Load a Java EE 6 application.xml file as a stream.
	   */
	  public static Object loadApplicationXm6FromStream(InputStream pInputStream) throws JAXBException, ApplicationAssemblerException, IllegalStateException {
	    JAXBContext jc = JAXBContext.newInstance(APPLICATION_6_PKG, sJAXBClassloader);
	    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);
	    JAXBElement element = (JAXBElement) uh.getResult();
	    ApplicationType applicationType = (ApplicationType) element.getValue();

	    return applicationType;
	  }

	  /**
	   * Assert that a source to be read from exists.
	   * 
	   * @param pApplicationFile The file being read from
	   * @exception ApplicationAssemblerException thrown when a source file does
	   *              not exist.
	   */
	  protected static void assertSourceExists(File pApplicationFile) throws ApplicationAssemblerException {
	    // Only existence is tested. An unreadable file fails later, when it is opened.
	    if (!pApplicationFile.exists()) {
	      Object[] args = { pApplicationFile.getAbsolutePath() };
	      throw new ApplicationAssemblerException(MessageFormat.format("Cannot locate file {0}", args));
	    }
	  }

	  /**
	   * A plain classloader delegating to the given parent, used when creating
	   * the JAXB contexts.
	   */
	  public static class JAXBClassLoader extends ClassLoader {
	    public static final String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/MetaInfGeneratorImpl.java#3 $$Change: 890070 $";

	    public JAXBClassLoader(ClassLoader pParent) {
	      super(pParent);
	    }
	  }
	
/*
   * protected methods
   */

  /**
   * Closes the given streams, skipping any that are null.
   * 
   * @param pIs
   * @param pBis
   */
  protected static void closeStreams(FileInputStream pIs, BufferedInputStream pBis) throws IOException {
    // The buffered stream is closed before the file stream it wraps.
    if (pBis != null) {
      pBis.close();
    }

    if (pIs != null) {
      pIs.close();
    }
  }

  /**
   * Actually create the UnmarshallerHander reading from the given JAXBContext.
   * 
   * @param pInputStream The XML file to read from.
   * @param pJc The context that was created
   * @exception ApplicationAssemblerException if the file is malformed or unable
   *              to be read.
   */
  protected static UnmarshallerHandler createUnmarshallerHandler(InputStream pInputStream, JAXBContext pJc) throws ApplicationAssemblerException {
    try {
      // The handler builds the JAXB object from SAX events while the reader below drives the
      // parse.
      Unmarshaller u = pJc.createUnmarshaller();
      UnmarshallerHandler uh = u.getUnmarshallerHandler();

      SAXParserFactory spf = SAXParserFactory.newInstance();
      // Namespace awareness lets elements in the 1.4, 5 and 6 schema namespaces map to their
      // generated classes.
      spf.setNamespaceAware(true);
      // With external general and parameter entities disabled, entity declarations in the document
      // cannot pull in other files. DOCTYPE lookups go through the entity resolver set below.
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      XMLReader reader = spf.newSAXParser().getXMLReader();
      reader.setContentHandler(uh);
      reader.setEntityResolver(new J2EEEntityResolver(true));

      reader.parse(new InputSource(pInputStream));

      return uh;
    } catch (JAXBException e) {
      throw new ApplicationAssemblerException(e);
    } catch (FactoryConfigurationError e) {
      throw new ApplicationAssemblerException(e);
    } catch (SAXException e) {
      throw new ApplicationAssemblerException(e);
    } catch (ParserConfigurationException e) {
      throw new ApplicationAssemblerException(e);
    } catch (IOException e) {
      throw new ApplicationAssemblerException(e);
    }
  }

  /*
   * public properties
   */
  public static String  CLASS_VERSION            = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/MetaInfGeneratorImpl.java#3 $$Change: 890070 $";
   
  // schema locations and namespaces
  public static final String  APPLICATION_14_SCHEMA_LOCATION = "http://java.sun.com/xml/ns/j2ee " + "http://java.sun.com/xml/ns/j2ee/application_1_4.xsd";
 
  /**
   * Each schema location is a namespace and an xsd URL separated by a space, the pair form used in
   * xsi:schemaLocation.
   */
  public static final String  APPLICATION_5_SCHEMA_LOCATION = "http://java.sun.com/xml/ns/javaee " + "http://java.sun.com/xml/ns/javaee/application_5.xsd";
  public static final String  APPLICATION_6_SCHEMA_LOCATION = "http://java.sun.com/xml/ns/javaee " + "http://java.sun.com/xml/ns/javaee/application_6.xsd";  
  public static final String  WEB_2_4_SCHEMA_LOCATION       = "http://java.sun.com/xml/ns/j2ee " + "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd";
  public static final String  J2EE_1_4_NS_LOCATION          = "http://java.sun.com/xml/ns/j2ee";    
  public static final String  WEB_5_SCHEMA_LOCATION = "http://java.sun.com/xml/ns/javaee " + "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd";
  public static final String  WEB_6_SCHEMA_LOCATION = "http://java.sun.com/xml/ns/javaee " + "http://java.sun.com/xml/ns/javaee/web-app_3_0.xsd";  
  /**
   * Java EE 5 and 6 share one namespace, so the namespace alone cannot tell them apart.
   */
  public static final String  J2EE_5_NS_LOCATION    = "http://java.sun.com/xml/ns/javaee";
  public static final String  J2EE_6_NS_LOCATION    = "http://java.sun.com/xml/ns/javaee";
    
  // packages
  public static final String  APPLICATION_PKG              = "atg.xml.descriptors.application";
  /**
   * These package names must match the packages of the JAXB-generated classes, since the contexts
   * are built from them.
   */
  public static final String  WEB_PKG                      = "atg.xml.descriptors.web";  
  
  public static final String  APPLICATION_14_PKG              = "atg.xml.j2ee14.application";
  public static final String  WEB_14_PKG                      = "atg.xml.j2ee14.web";
  
  public static final String  APPLICATION_5_PKG = "atg.xml.javaee5.application";
  public static final String  WEB_5_PKG = "atg.xml.javaee5.web";
  public static final String  APPLICATION_6_PKG = "atg.xml.javaee6.application";
  public static final String  WEB_6_PKG = "atg.xml.javaee6.web";
  static final String  YES                          = "yes";
  static final String  XML                          = "xml";
  static final String  APPLICATION_XML_FILE_NAME    = "application.xml";
  
  /**
   * Set at class initialisation. An EarMetaInfGenerator is constructed only to obtain its class
   * loader, which becomes the parent.
   */
  public static ClassLoader sJAXBClassloader = new JAXBClassLoader(new EarMetaInfGenerator().getClass().getClassLoader());

  static {
    // the accessor classes the JAXB runtime generates need java.lang opened to it, which the VM
    // refuses; reflection works everywhere
    if (System.getProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize") == null)
      System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");
  }
}
