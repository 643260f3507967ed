/*
 * Writes and reads the deployment descriptors of an assembled enterprise archive. createAppXml
 * collects the J2EE modules of each Dynamo module, orders them by assembler priority and builds an
 * application descriptor in the newest format the preferences enable. It then hands that
 * descriptor to serializeApplicationDD, which picks the JAXB package and root element from the
 * descriptor object's runtime type. Web descriptors go both ways: loadWebXml tries each supported
 * web.xml format in turn, and createOrUpdateBootstrapContextParam edits the loaded object and
 * writes it back through serializeWebDD. The remaining methods build small server-specific XML
 * files with DOM and an identity Transformer, each first deleting any existing file of the same
 * name.
 */
package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.ApplicationWrapper;
import atg.appassembly.Constants;
import atg.appassembly.DynModuleInfo;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.J2EEModuleInfo;
import atg.appassembly.Main;
import atg.dtds.j2ee.J2EEEntityResolver;
import atg.xml.descriptors.web.ContextParamType;
import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.ParamNameType;
import atg.xml.descriptors.web.ParamValueType;
import atg.xml.j2ee14.application.Application;
import atg.xml.j2ee14.web.WebApp;
import atg.xml.javaee6.application.ApplicationType;
import atg.xml.javaee6.application.ObjectFactory;
import atg.xml.javaee6.web.WebAppType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Instance methods override hooks of MetaInfGeneratorImpl, while most helpers are static and share
 * only the static descriptor identifiers declared further down; the class itself declares no
 * instance fields.
 */
public class EarMetaInfGenerator
  extends MetaInfGeneratorImpl
{
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/EarMetaInfGenerator.java#3 $$Change: 890070 $";

  static final boolean kDebug = true;

  /**
   * Shared instance; since this class declares no instance fields, one object can serve every
   * caller.
   */
  public static final EarMetaInfGenerator INSTANCE = new EarMetaInfGenerator();
  /**
   * Name of the file that createJbossDeploymentStructureXml writes into the directory it is given,
   * replacing any existing file of that name.
   */
  public static final String JBOSS_DEPLOYMENT_STRUCTURE_XML =
    "jboss-deployment-structure.xml";
  /**
   * Slash-separated package paths, each written in array order as one path element under the
   * exported system dependency in the deployment-structure file.
   */
  public static final String[] SUN_JDK_PACKAGE_NAMES =
  {
    "sun/net/util",
    "sun/net/www",
    "com/sun/crypto/provider",
    "sun/awt"
  };
  
  /**
   * Create the application manifest
   * 
   * @param pEarInfo the Ear info
   * @throws ApplicationAssemblerException
   */
  @Override
  public void createEarManifest(EarInfo pEarInfo,File pFileAppXml)
    throws ApplicationAssemblerException
  {
    // The manifest is built in memory, and its main attributes receive a single entry.
    Manifest output = new Manifest();
    Attributes mainAttrs = output.getMainAttributes();

    StringBuffer atgDynamoModulesVal = new StringBuffer();
    DynModuleInfo[] topDynModules = pEarInfo.getTopLevelDynModules();

    // Builds a space-separated list of top-level module names, e.g. modules A and B give "A B"; an
    // empty module array gives an empty attribute value.
    for (int i = 0; i < topDynModules.length; i++)
    {
      // A separator goes before every name except the first, so there is no leading or trailing
      // space.
      if (i != 0)
        atgDynamoModulesVal.append(" ");

      atgDynamoModulesVal.append(topDynModules[i].getName());
    }

    mainAttrs.putValue("ATG-Dynamo-Modules", atgDynamoModulesVal.toString());
  }

  /**
   * Create the application.xml file.
   * 
   * @param pPrefs the prefs
   * @param pEarInfo the Ear info
   * @throws ApplicationAssemblerException
   */
  @Override
  public void createAppXml(EarPreferences pPrefs,
                           EarInfo pEarInfo,
                           File pFileAppXml)
    throws ApplicationAssemblerException
  {
    // A null preferences object is replaced by a default one, so every flag read below takes its
    // default value.
    if (pPrefs == null)
    {
      pPrefs = new EarPreferences();
    }

    try
    {
      // Holds whichever descriptor model is picked below. The flags are checked newest first, so
      // if several are set the newest wins, and if none is set the J2EE 1.3 model is used.
      ApplicationWrapper app     = null;


      // If we are to use JavaEE6...
      if (pPrefs.mUseJAVAEE6)
      {
        ObjectFactory fact =
          new atg.xml.javaee6.application.ObjectFactory();
        ApplicationType app6 =  fact.createApplicationType();
        app                = new ApplicationWrapper(app6);
      }
      // else if we are to use JavaEE5...
      else if (pPrefs.mUseJAVAEE5)
      {
        atg.xml.javaee5.application.ObjectFactory fact =
          new atg.xml.javaee5.application.ObjectFactory();
        atg.xml.javaee5.application.ApplicationType app5 =  fact.createApplicationType();
        app                = new ApplicationWrapper(app5);
      }
      // If we are to use J2EE1.4...
      else if (pPrefs.mUseJ2EE14)
      {
        atg.xml.j2ee14.application.ObjectFactory fact =
          new atg.xml.j2ee14.application.ObjectFactory();
        atg.xml.j2ee14.application.Application app14 =  fact.createApplication();
        app = new ApplicationWrapper(app14);
      }
      // Else, we are to use J2EE1.3
      else
      {
        atg.xml.descriptors.application.ObjectFactory fact =
          new atg.xml.descriptors.application.ObjectFactory();
        atg.xml.descriptors.application.Application app13 = fact.createApplication();
        app = new ApplicationWrapper(app13);
      }

      // The display name is copied into the descriptor and also starts the description text built
      // next.
      app.setDisplayName(pEarInfo.getDisplayName());

      // The description is the display name, a fixed phrase, the top-level module names joined by
      // comma and space, a period, and the current time in Date's default string form, so it
      // differs on every run.
      StringBuffer descVal = new StringBuffer(pEarInfo.getDisplayName()
                                              + ": built from ATG assembly tool, built from dynamo modules: ");
      DynModuleInfo[] topLevelMods = pEarInfo.getTopLevelDynModules();

      for (int i = 0; i < topLevelMods.length; i++)
      {
        if (i != 0)
          descVal.append(", ");

        descVal.append(topLevelMods[i].getName());
      }

      descVal.append(".");
      descVal.append(" Created on: " + new Date());

      app.setDescription(descVal.toString());

      // Get the module objects.
      app.getModule();

      // Now set each module type and uri
      DynModuleInfo[] allDynModules = pEarInfo.getAllDynModules();

      // Store J2ee apps in a Vector, so we can add a new one and
      // perform a sorted insertion, based on the assembler priority.
      Vector jinfosV = new Vector();

      // Stable insertion sort by assembler priority. Each module walks back past entries with
      // strictly greater priority, so entries with equal priority keep the order in which they
      // were met. Example: priorities [1, 3, 5] plus a new 3 give k = 2 and the list [1, 3, 3
      // (new), 5].
      for (int i = 0; i < allDynModules.length; i++)
      {
        DynModuleInfo dinfo = allDynModules[i];

        J2EEModuleInfo[] j2eeInfos = dinfo.getJ2EEModules();

        for (int j = 0; j < j2eeInfos.length; j++)
        {
          J2EEModuleInfo curJinfo = j2eeInfos[j];

          // k starts just past the last entry; if no entry has a greater priority, it stays there
          // and the module is appended.
          int k = jinfosV.size();
          while (k > 0)
          {
            int priority = curJinfo.getAssemblerPriority();
            if (priority < ((J2EEModuleInfo)jinfosV.elementAt(k - 1)).getAssemblerPriority())
              k--;
            else
              break;
          }

          // Both branches put the module at index k; the add without an index is the k == size
          // case.
          if (k == jinfosV.size())
          {
            jinfosV.add(curJinfo);
          }
          else
          {
            jinfosV.add(k, curJinfo);
          }
        } // for each j2ee info
      } // for each dyn module

      // Extra modules join the same ordering after all modules from the Dynamo modules, so on a
      // priority tie they come after them. A null array is skipped.
      J2EEModuleInfo[] extraJ2eeInfos = pEarInfo.getExtraJ2eeModules();

      if (extraJ2eeInfos != null)
      {
        for (int j = 0; j < extraJ2eeInfos.length; j++)
        {
          J2EEModuleInfo curJinfo = extraJ2eeInfos[j];

          int k = jinfosV.size();
          while (k > 0)
          {
            int priority = curJinfo.getAssemblerPriority();
            if (priority < ((J2EEModuleInfo)jinfosV.elementAt(k - 1)).getAssemblerPriority())
              k--;
            else
              break;
          }

          if (k == jinfosV.size())
          {
            jinfosV.add(curJinfo);
          }
          else
          {
            jinfosV.add(k, curJinfo);
          }
        } // for each j2ee info
      }

      // An application with zero J2EE modules is rejected before any file is written.
      if (jinfosV.size() == 0)
      {
        throw new ApplicationAssemblerException("Error:  The modules you " +
                                                "have selected do not contain any J2ee " +
                                                "application modules.  It is impossible to " +
                                                "assemble an EAR file without any J2ee " +
                                                "application modules.");
      }

      // Now put all the new items into the application.xml, in ascending assembler priority order.
      for (int j = 0; j < jinfosV.size(); j++)
      {
        J2EEModuleInfo jinfo = (J2EEModuleInfo)jinfosV.elementAt(j);

        // Module type 1 becomes a web entry, 2 an EJB entry and 3 a connector entry. Any other
        // value throws an unchecked exception, which stops descriptor creation part way through
        // the loop.
        if (jinfo.getModuleType() == 1)
        {
          WebTypeJAXBWrapper webtype = app.addWebType();

          String contextRoot = jinfo.getContextRoot();

          // The web app map, keyed by module URI, overrides the module's own context root; a
          // missing key keeps the module's value, and a null map skips the lookup.
          if (pPrefs.getWebAppMap() != null)
          {
            contextRoot = pPrefs.getWebAppMap()
              .getProperty(jinfo.getModuleURI(), contextRoot);
          }


          webtype.setContextRoot(contextRoot);

          // When web apps are used from their install directories, the
          // war uri is made relative to the destination EAR file (except
          // for the bootstrap module and non-directory sources).
          String moduleURI;
          // Only non-bootstrap modules whose source is a directory get the path relative to the
          // destination EAR file; bootstrap modules and plain-file sources keep getModuleURI.
          if (pPrefs.getUseInstallDirsWebApps() && !jinfo.isBootstrapModule() &&
              jinfo.getSourceFile().isDirectory())
          {
             moduleURI = AppAssemblerUtils.getPathRelativeToDir(pEarInfo.getDestinationEarFile(),
                                                         jinfo.getSourceFile());
          }
          else
          {
            moduleURI = jinfo.getModuleURI();
          }

          webtype.setWebUri(moduleURI);
        }
        else if (jinfo.getModuleType() == 2)
        {
          app.addEjb(jinfo.getModuleURI());
        }
        else if (jinfo.getModuleType() == 3)
        {
          app.addConnector(jinfo.getModuleURI());
        }
        else
        {
          throw new RuntimeException("ASSERTION FAILED: unknown getModuleType() value.");
        }
      }

      // Writes the descriptor to pFileAppXml. The block below depends on this order, since it
      // parses that file back in.
      serializeApplicationDD(pEarInfo, app, pFileAppXml);

      // For Java EE 6 or server mode, the written file is parsed into DOM, an initialize-in-order
      // element with text true is appended as the last child of the root, and the same file is
      // overwritten with the indented result.
      if (pPrefs.mUseJAVAEE6 || pPrefs.isJbossMode())
      {
        Document document = null;

        try
        {
          DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
          // The resolver built with true handles any external entity lookup during this parse;
          // parse or parser-configuration failures are wrapped in ApplicationAssemblerException.
          docBuilder.setEntityResolver(new J2EEEntityResolver(true));
          document = docBuilder.parse(pFileAppXml);
        }
        catch (SAXException e)
        {
          throw new ApplicationAssemblerException(e);
        }
        catch (ParserConfigurationException e)
        {
          throw new ApplicationAssemblerException(e);
        }

        Element docElement = document.getDocumentElement();
        Element initializeInOrder = document.createElement("initialize-in-order");
        initializeInOrder.setTextContent("true");

        docElement.appendChild(initializeInOrder);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer serializer = tFactory.newTransformer();
        serializer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        serializer.transform(new DOMSource(document), new StreamResult(pFileAppXml));
      }
    }

    catch (JAXBException jaxexc)
    {
      // Checked failures from JAXB, file I/O and the Transformer are each rethrown wrapped in
      // ApplicationAssemblerException, so callers catch a single type.
      throw new ApplicationAssemblerException(jaxexc);
    }
    catch (IOException ioe)
    {
      throw new ApplicationAssemblerException(ioe);
    }
    catch (TransformerException te)
    {
      throw new ApplicationAssemblerException(te);
    }
  }

  /**
   * Create <code>jboss-deployment-structure.xml</code>.
   *
   * @param pMetaInf a File
   * @exception ApplicationAssemblerException if an error occurs
   */
  @Override
  public void createJbossDeploymentStructureXml(File pMetaInf)
    throws ApplicationAssemblerException
  {
    // Both streams are declared outside the inner try so that the finally block can flush and
    // close whichever of them were opened.
    FileOutputStream      outStream     = null;
    BufferedOutputStream  bufOutStream  = null;
    
    try
    {
      try
      {
        File                jbossDeploymentStructureXml
          = new File(pMetaInf, JBOSS_DEPLOYMENT_STRUCTURE_XML);
        
        // Any existing file is deleted and recreated empty, so the contents come only from this
        // call.
        if (jbossDeploymentStructureXml.exists())
          jbossDeploymentStructureXml.delete();
        
        jbossDeploymentStructureXml.createNewFile();
      
        outStream     = new FileOutputStream(jbossDeploymentStructureXml);
        bufOutStream  = new BufferedOutputStream(outStream);
        
        Document            doc;
        // Starts from an empty namespace-aware document from generateDocument.
        doc = generateDocument();

        Element             jbossDeploymentStructure
          = doc.createElement("jboss-deployment-structure");

        // xmlns is set as an ordinary attribute on an element created without a namespace, so the
        // serializer writes it out literally on the root.
        jbossDeploymentStructure.setAttribute("xmlns", "urn:jboss:deployment-structure:1.1");
      
        Element             deployment;
        deployment = doc.createElement("deployment");

        Element             dependencies;
        dependencies = doc.createElement("dependencies");

        Element             system;
        system = doc.createElement("system");
        system.setAttribute("export", "true");
        
        Element             paths;
        paths = doc.createElement("paths");
        
        // One path element per entry of SUN_JDK_PACKAGE_NAMES, named with the slash-separated path
        // exactly as it appears in the array.
        for (String packageName : SUN_JDK_PACKAGE_NAMES)
        {
          Element           path;

          path = doc.createElement("path");
          path.setAttribute("name", packageName);
          paths.appendChild(path);
        }
        
        // The tree is assembled inside out: paths into system, system into dependencies,
        // dependencies into deployment, deployment into the root, and the root into the document
        // last.
        system.appendChild(paths);
        
        dependencies.appendChild(system);
        
        deployment.appendChild(dependencies);
        
        jbossDeploymentStructure.appendChild(deployment);
        
        doc.appendChild(jbossDeploymentStructure);

        TransformerFactory  tFactory;
        tFactory = TransformerFactory.newInstance();
        
        Transformer         serializer;
        serializer = tFactory.newTransformer();
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Output is indented and written without an XML declaration.
        serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        
        DOMSource           source;
        source = new DOMSource(doc);

        StreamResult        result;
        result = new StreamResult(bufOutStream);

        serializer.transform(source, result);
      }
      catch (FactoryConfigurationError e)
      {
        // FactoryConfigurationError is an Error rather than an exception; it is caught explicitly
        // so that factory lookup failures also surface as ApplicationAssemblerException.
        throw new ApplicationAssemblerException(e);
      }
      catch (ParserConfigurationException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (TransformerException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (IOException e)
      {
        throw new ApplicationAssemblerException(e);
      }
    }
    finally
    {
      // The flush, the buffered close and the raw close are nested in finally blocks, so each is
      // attempted even if the previous one throws. An IOException here is wrapped and, because it
      // is thrown from finally, replaces any exception still pending from the try block.
      try
      {
        if (bufOutStream != null)
        {
          try
          {
            bufOutStream.flush();
          }
          finally
          {
            try
            {
              bufOutStream.close();
            }
            finally
            {
              if (outStream != null)
                outStream.close();
            }
          }
        }
        
        if (outStream != null)
          outStream.close();
      }
      catch (IOException exc)
      {
        throw new ApplicationAssemblerException(exc);
      }
    }
  }

  /**
   * DOCTYPE public identifier that serializeWebDD writes into J2EE 1.3 web.xml output.
   */
  private static String mWebAppPublicId = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";

  public static String getWebAppPublicId()
  {
    return mWebAppPublicId;
  }

  /**
   * DOCTYPE system identifier paired with the public identifier above in 1.3 web.xml output.
   */
  private static String mWebAppSystemId = "http://java.sun.com/dtd/web-app_2_3.dtd";

  public static String getWebAppSystemId()
  {
    return mWebAppSystemId;
  }

  /**
   * DOCTYPE public identifier for 1.3 application.xml output. It can be changed through
   * setApplicationPublicId, and because the field is static the change is global.
   */
  private static String mApplicationPublicId =
    "-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN";

  public static String getApplicationPublicId()
  {
    return mApplicationPublicId;
  }

  /**
   * Affects every later serializeApplicationDD call that writes a DOCTYPE, across all instances of
   * this class.
   */
  public static void setApplicationPublicId(String pApplicationPublicId)
  {
    mApplicationPublicId = pApplicationPublicId;
  }

  /**
   * DOCTYPE system identifier written alongside the application public identifier.
   */
  private static String mApplicationSystemId = "http://java.sun.com/dtd/application_1_3.dtd";

  public static String getApplicationSystemId()
  {
    return mApplicationSystemId;
  }

  /**
   * Writes the wrapped application descriptor object to pFileAppXml. The runtime type of the
   * wrapped object chooses the JAXB package and sets the version attribute (6, 5 or 1.4), and an
   * unrecognised type is treated as the 1.3 model. pEARInfo is not read in this method.
   */
  public static void serializeApplicationDD(
                                            EarInfo pEARInfo, ApplicationWrapper pApplicationWrapper,
                                            File pFileAppXml)
    throws ApplicationAssemblerException
  {
    BufferedOutputStream bos = null;

    try
    {
      String jaxbApplicationPackage = null;

      Object jaxbApplication = pApplicationWrapper.getWrapped();

      if (jaxbApplication instanceof ApplicationType)
      {
        ((ApplicationType)jaxbApplication).setVersion("6");

        jaxbApplicationPackage = "atg.xml.javaee6.application";
      }
      else if (jaxbApplication instanceof atg.xml.javaee5.application.ApplicationType)
      {
        ((atg.xml.javaee5.application.ApplicationType)jaxbApplication).setVersion("5");

        jaxbApplicationPackage = "atg.xml.javaee5.application";
      }
      else if (jaxbApplication instanceof Application)
      {
        ((Application)jaxbApplication).setVersion(new BigDecimal("1.4"));

        jaxbApplicationPackage = "atg.xml.j2ee14.application";
      }
      else
      {
        jaxbApplicationPackage = "atg.xml.descriptors.application";
      }

      // In verbose mode the target file and the chosen JAXB package are logged before any output
      // is opened.
      if (Main.mVerbose)
      {
        Main.log("Writing XML file " + pFileAppXml + " JAXB package = " +
                 jaxbApplicationPackage);
      }

      JAXBContext jbc = null;

      // Each branch builds the context the same way, from the package name chosen above and
      // sJAXBClassloader.
      if (jaxbApplication instanceof ApplicationType)
      {
        jbc = JAXBContext.newInstance(jaxbApplicationPackage,
                                      sJAXBClassloader);
      }
      else if (jaxbApplication instanceof atg.xml.javaee5.application.ApplicationType)
      {
        jbc = JAXBContext.newInstance(jaxbApplicationPackage,
              sJAXBClassloader);
      }
      else if (jaxbApplication instanceof Application)
      {
        jbc = JAXBContext.newInstance(jaxbApplicationPackage,
              sJAXBClassloader);
      }
      else
      {
        jbc = JAXBContext.newInstance(jaxbApplicationPackage, sJAXBClassloader);
      }

      Marshaller marshaller = jbc.createMarshaller();
      // Formatted output makes the marshaller indent the XML it writes.
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

      // The package strings are compared with == against the same literals assigned above. Since
      // string literals are interned, the comparison matches whenever that literal was chosen. The
      // global preference flags can also select a branch on their own.
      if (jaxbApplicationPackage == "atg.xml.javaee6.application" ||
          Main.mPreferences.mUseJAVAEE6)
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/javaee " +
                               "http://java.sun.com/xml/ns/javaee/application_6.xsd");
      }
      else if (jaxbApplicationPackage == "atg.xml.javaee5.application" ||
               Main.mPreferences.mUseJAVAEE5)
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/javaee " +
                               "http://java.sun.com/xml/ns/javaee/application_5.xsd");
      }
      else if (jaxbApplicationPackage == "atg.xml.j2ee14.application" ||
               Main.mPreferences.mUseJ2EE14)
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/j2ee " +
                               "http://java.sun.com/xml/ns/j2ee/application_1_4.xsd");
      }

      // Java EE 6 and 5 objects are wrapped in a JAXBElement named application in the javaee
      // namespace, which gives the marshaller the root element name and the declared type
      // explicitly.
      if (jaxbApplicationPackage == "atg.xml.javaee6.application" ||
          Main.mPreferences.mUseJAVAEE6)
      {
        FileOutputStream fos = new FileOutputStream(pFileAppXml);
        bos = new BufferedOutputStream(fos);

        JAXBElement element =
          new JAXBElement(new QName("http://java.sun.com/xml/ns/javaee", "application"),
                          ApplicationType.class, jaxbApplication);
        marshaller.marshal(element, bos);
      }
      else if (jaxbApplicationPackage == "atg.xml.javaee5.application" ||
               Main.mPreferences.mUseJAVAEE5)
      {
        FileOutputStream fos = new FileOutputStream(pFileAppXml);
        bos = new BufferedOutputStream(fos);

        JAXBElement element =
          new JAXBElement(new QName("http://java.sun.com/xml/ns/javaee", "application"),
                          atg.xml.javaee5.application.ApplicationType.class,
                          jaxbApplication);
        marshaller.marshal(element, bos);
      }
      else if (jaxbApplicationPackage == "atg.xml.j2ee14.application")
      {
        FileOutputStream fos = new FileOutputStream(pFileAppXml);
        bos = new BufferedOutputStream(fos);

        marshaller.marshal(jaxbApplication, bos);
      }
      else
      {
        // The 1.3 model is first marshalled into a DOM document, so that the Transformer can then
        // add a DOCTYPE with the public and system identifiers. When mUseJ2EE14 is set, no DOCTYPE
        // is written.
        Document doc = generateDocument();

        marshaller.marshal(jaxbApplication, doc);

        Transformer transformer
          = TransformerFactory.newInstance().newTransformer();

        transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$

        if (!Main.mPreferences.mUseJ2EE14)
        {
          transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                                        getApplicationSystemId());
          transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,
                                        getApplicationPublicId());
        }

        // In this branch the output file is opened only after marshalling has succeeded, so a
        // marshalling failure leaves any existing file untouched.
        FileOutputStream fos = new FileOutputStream(pFileAppXml);
        bos = new BufferedOutputStream(fos);

        transformer.transform(new DOMSource(doc),
                              new StreamResult(bos));
      }
    }
    catch (TransformerException te)
    {
      throw new ApplicationAssemblerException(te);
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ApplicationAssemblerException(fnfe);
    }
    catch (ParserConfigurationException pce)
    {
      throw new ApplicationAssemblerException(pce);
    }
    catch (JAXBException jaxbe)
    {
      throw new ApplicationAssemblerException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce)
    {
      throw new ApplicationAssemblerException(tfce);
    }
    finally
    {
      // Only the buffered stream is closed, which also closes the FileOutputStream it wraps; a
      // failure to close is wrapped and thrown.
      try
      {
        if (bos != null)
          bos.close();
      }
      catch (IOException ioe)
      {
        throw new ApplicationAssemblerException(ioe);
      }
    }
  }

  /**
   * Returns a new, empty, namespace-aware DOM document. Errors from factory lookup and parser
   * configuration propagate to the caller, which wraps them.
   */
  public static Document generateDocument()
    throws FactoryConfigurationError, ParserConfigurationException
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    DocumentBuilder db = dbf.newDocumentBuilder();
    db.setEntityResolver(new J2EEEntityResolver());
    return db.newDocument();
  }

  /**
   * Writes a web application descriptor to pFileWebXml in the same way as serializeApplicationDD.
   * The wrapped object's runtime type alone picks the JAXB package, the schema location and the
   * version (3.0, 2.5 or 2.4) set on the wrapper, with no role for the global preferences. Any
   * other type is treated as the 1.3 model and written with a DOCTYPE. pEARInfo is not read.
   */
  public static void serializeWebDD(
                                    EarInfo pEARInfo, WebAppJAXBWrapper pWebApp,
                                    File pFileWebXml)
    throws ApplicationAssemblerException
  {
    BufferedOutputStream bos = null;

    try
    {
      // The document is created up front but is filled only in the 1.3 branch.
      Document doc = generateDocument();

      String jaxbWebPackage = null;

      if (pWebApp.getWrapped() instanceof WebAppType)
      {
        jaxbWebPackage = "atg.xml.javaee6.web";
      }
      else if (pWebApp.getWrapped() instanceof atg.xml.javaee5.web.WebAppType)
      {
        jaxbWebPackage = "atg.xml.javaee5.web";
      }
      else if (pWebApp.getWrapped() instanceof WebApp)
      {
        jaxbWebPackage = "atg.xml.j2ee14.web";
      }
      else
      {
        jaxbWebPackage = "atg.xml.descriptors.web";
      }

      JAXBContext jbc =
        JAXBContext.newInstance(jaxbWebPackage, sJAXBClassloader);

      Marshaller marshaller = jbc.createMarshaller();
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

      if (jaxbWebPackage == "atg.xml.javaee6.web")
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/javaee " +
                               "http://java.sun.com/xml/ns/javaee/web-app_3_0.xsd");

        // The version is set on the wrapper here, before any of the marshal calls below.
        pWebApp.setVersion("3.0");
      }
      else if (jaxbWebPackage == "atg.xml.javaee5.web")
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/javaee " +
                               "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd");

        pWebApp.setVersion("2.5");
      }
      else if (jaxbWebPackage == "atg.xml.j2ee14.web")
      {
        marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://java.sun.com/xml/ns/j2ee " +
                               "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd");

        pWebApp.setVersion("2.4");
      }

      if (jaxbWebPackage == "atg.xml.javaee6.web")
      {
        FileOutputStream fos = new FileOutputStream(pFileWebXml);
        bos = new BufferedOutputStream(fos);

        // The Java EE 6 root is marshalled as a JAXBElement named web-app in the javaee namespace,
        // carrying the WebAppType class explicitly.
        JAXBElement element =
          new JAXBElement<WebAppType>(new QName("http://java.sun.com/xml/ns/javaee", "web-app"),
                                      WebAppType.class, (WebAppType)pWebApp.getWrapped());
        marshaller.marshal(element, bos);
      }
      else if (jaxbWebPackage == "atg.xml.javaee5.web")
      {
        FileOutputStream fos = new FileOutputStream(pFileWebXml);
        bos = new BufferedOutputStream(fos);

        JAXBElement element =
          new JAXBElement<atg.xml.javaee5.web.WebAppType>(new QName("http://java.sun.com/xml/ns/javaee",
                                                                    "web-app"),
                                                          atg.xml.javaee5.web.WebAppType.class,
                                                          (atg.xml.javaee5.web.WebAppType)pWebApp.getWrapped());
        marshaller.marshal(element, bos);
      }
      else if (jaxbWebPackage == "atg.xml.j2ee14.web")
      {
        FileOutputStream fos = new FileOutputStream(pFileWebXml);
        bos = new BufferedOutputStream(fos);

        // The 1.4 object is marshalled straight to the file without a JAXBElement wrapper.
        marshaller.marshal(pWebApp.getWrapped(), bos);
      }
      else
      {
        // The 1.3 model goes through DOM so that the Transformer can always add both DOCTYPE
        // identifiers, unlike the application writer, which can skip them.
        marshaller.marshal(pWebApp.getWrapped(), doc);

        Transformer transformer
          = TransformerFactory.newInstance().newTransformer();

        transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                                      getWebAppSystemId());
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,
                                      getWebAppPublicId());

        FileOutputStream fos = new FileOutputStream(pFileWebXml);
        bos = new BufferedOutputStream(fos);

        transformer.transform(new DOMSource(doc),
                              new StreamResult(bos));
      }
    }
    catch (TransformerException te)
    {
      throw new ApplicationAssemblerException(te);
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ApplicationAssemblerException(fnfe);
    }
    catch (ParserConfigurationException pce)
    {
      throw new ApplicationAssemblerException(pce);
    }
    catch (JAXBException jaxbe)
    {
      throw new ApplicationAssemblerException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce)
    {
      throw new ApplicationAssemblerException(tfce);
    }
    finally
    {
      try
      {
        if (bos != null)
          bos.close();
      }
      catch (IOException ioe)
      {
        throw new ApplicationAssemblerException(ioe);
      }
    }
  }

  /**
   * Parses a web.xml of unknown version by trying the 1.3, 1.4, Java EE 5 and Java EE 6 readers in
   * that order and returning the first result, so the type returned varies with the version found.
   * Only an ApplicationAssemblerException moves on to the next reader. A JAXBException or
   * IOException from any attempt propagates at once, and a failure of the last reader propagates
   * unchanged.
   */
  public static Object loadWebXml(File pWebAppFile)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    assertSourceExists(pWebAppFile);

    FileInputStream is = null;

    BufferedInputStream bis = null;

    Object web = null;

    try
    {
      // This log line is written on every call, not only in verbose mode.
      Main.log("  Parsing " + pWebAppFile.getAbsolutePath());
      is = new FileInputStream(pWebAppFile);
      bis = new BufferedInputStream(is);

      try
      {
        web = loadWebXml13FromStream(bis);
      }
      catch (ApplicationAssemblerException aae)
      {
        if (Main.mVerbose)
          Main.log("Error parsing file as J2EE1.3 trying again as 1.4: " +
                   pWebAppFile.getAbsolutePath());

        // Before each retry the streams are closed and the file is reopened, because the failed
        // attempt has consumed part of the buffered stream and it is not rewound.
        closeStreams(is, bis);

        is = new FileInputStream(pWebAppFile);
        bis = new BufferedInputStream(is);

        try
        {
          web = loadWebXml14FromStream(bis);
        }
        catch (ApplicationAssemblerException aae14)
        {
          if (Main.mVerbose)
            Main.log("Error parsing file as J2EE1.4 trying again as 1.5: " +
                     pWebAppFile.getAbsolutePath());

          closeStreams(is, bis);

          is = new FileInputStream(pWebAppFile);
          bis = new BufferedInputStream(is);

          try
          {
            web = loadWebXml5FromStream(bis);
          }
          catch (ApplicationAssemblerException aae5)
          {
            if (Main.mVerbose)
              Main.log("Error parsing file as J2EE5 trying again as 6: " +
                       pWebAppFile.getAbsolutePath());

            closeStreams(is, bis);

            is = new FileInputStream(pWebAppFile);
            bis = new BufferedInputStream(is);

            web = loadWebXml6FromStream(bis);
          }
        }
      }

    }
    finally
    {
      // Closes the pair of streams open at exit; each earlier pair was already closed before its
      // retry.
      closeStreams(is, bis);
    }

    return web;
  }

  /**
   *
   * @param pWebAppFile
   *          the web.xml file
   * @return the web app object
   * @exception JAXBException
   *              when could not parse the file
   * @exception ApplicationAssemblerException
   *              if error could not parse the file
   * @exception IOException
   *              if error could not parse the file
   */
  public static atg.xml.descriptors.web.WebApp loadWebXml13(File pWebAppFile)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    // Reads the file as 1.3 only, with no fallback to other versions; the streams are closed even
    // when parsing throws.
    assertSourceExists(pWebAppFile);

    FileInputStream is = null;
    BufferedInputStream bis = null;

    atg.xml.descriptors.web.WebApp webapp = null;

    try
    {
      is = new FileInputStream(pWebAppFile);
      bis = new BufferedInputStream(is);
      webapp = loadWebXml13FromStream(bis);
    }
    finally
    {
      closeStreams(is, bis);
    }

    return webapp;
  }

  /**
   * Loads a J2EE 1.4 web.xml file.
   * @param pWebAppFile the web.xml file
   * @return the web app object
   * @throws JAXBException
   * @throws ApplicationAssemblerException
   * @throws IOException
   */
  public static WebApp
    loadWebXml14(File pWebAppFile)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    // Reads the file as 1.4 only; any parse failure reaches the caller instead of triggering
    // another reader.
    assertSourceExists(pWebAppFile);

    FileInputStream is = null;
    BufferedInputStream bis = null;

    WebApp webapp = null;

    try
    {
      is = new FileInputStream(pWebAppFile);
      bis = new BufferedInputStream(is);
      webapp = loadWebXml14FromStream(bis);
    }
    finally
    {
      closeStreams(is, bis);
    }

    return webapp;
  }

  /**
   * Reads the file as Java EE 5 only, casting the value that loadWebXml5FromStream unwraps from
   * its JAXBElement.
   */
  public static atg.xml.javaee5.web.WebAppType
    loadWebXml5(File pWebAppFile)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    assertSourceExists(pWebAppFile);

    FileInputStream is = null;
    BufferedInputStream bis = null;

    atg.xml.javaee5.web.WebAppType webapp = null;

    try
    {
      is = new FileInputStream(pWebAppFile);
      bis = new BufferedInputStream(is);
      webapp = (atg.xml.javaee5.web.WebAppType)loadWebXml5FromStream(bis);
    }
    finally
    {
      closeStreams(is, bis);
    }

    return webapp;
  }

  /**
   * Reads the file as Java EE 6 only, with the same open, parse and close sequence as the other
   * single-version loaders.
   */
  public static WebAppType
    loadWebXml6(File pWebAppFile)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    assertSourceExists(pWebAppFile);

    FileInputStream is = null;
    BufferedInputStream bis = null;

    WebAppType webapp = null;

    try
    {
      is = new FileInputStream(pWebAppFile);
      bis = new BufferedInputStream(is);
      webapp = (WebAppType)loadWebXml6FromStream(bis);
    }
    finally
    {
      closeStreams(is, bis);
    }

    return webapp;
  }

  /**
   * Loads a J2EE 1.3 web app object from a stream
   *
   * @param pInputStream
   * @throws JAXBException
   *          if error when parsing file
   * @throws ApplicationAssemblerException
   *          if error when parsing file
   * @throws IOException
   *          if error when parsing file
   */
  public static atg.xml.descriptors.web.WebApp loadWebXml13FromStream(
                                                                      InputStream pInputStream)
    throws JAXBException, ApplicationAssemblerException, IOException
  {

    // A new JAXBContext is built on every call from the package name and sJAXBClassloader.
    // createUnmarshallerHandler receives the stream and context, and its handler's result is cast
    // to the 1.3 root class.
    JAXBContext jc = JAXBContext.newInstance("atg.xml.descriptors.web",
                                             sJAXBClassloader);

    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);

    return (atg.xml.descriptors.web.WebApp)uh.getResult();
  }

  /**
   * Loads a J2EE 1.4 web app object from a stream
   * @param pInputStream the input stream
   * @return the web app object
   * @throws JAXBException
   * @throws ApplicationAssemblerException
   * @throws IOException
   */
  public static WebApp
    loadWebXml14FromStream(InputStream pInputStream)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    // Same sequence as the 1.3 reader, with the 1.4 package and the 1.4 WebApp root class.
    JAXBContext jc = JAXBContext.newInstance("atg.xml.j2ee14.web",
                                             sJAXBClassloader);

    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);

    return (WebApp)uh.getResult();
  }

  /**
   * Returns the Java EE 5 web-app value. The handler's result is handled as a JAXBElement, so the
   * value is taken out of it before returning.
   */
  public static Object
    loadWebXml5FromStream(InputStream pInputStream)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    JAXBContext jc = JAXBContext.newInstance("atg.xml.javaee5.web",
                                             sJAXBClassloader);

    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);

    JAXBElement element = (JAXBElement)uh.getResult();

    atg.xml.javaee5.web.WebAppType webType =
      (atg.xml.javaee5.web.WebAppType)element.getValue();

    return webType;
  }

  /**
   * Returns the Java EE 6 web-app value, unwrapped from the JAXBElement in the same way as the EE
   * 5 reader.
   */
  public static Object
    loadWebXml6FromStream(InputStream pInputStream)
    throws JAXBException, ApplicationAssemblerException, IOException
  {
    JAXBContext jc = JAXBContext.newInstance("atg.xml.javaee6.web",
                                             sJAXBClassloader);

    UnmarshallerHandler uh = createUnmarshallerHandler(pInputStream, jc);

    JAXBElement element = (JAXBElement)uh.getResult();

    WebAppType webType = (WebAppType)element.getValue();

    return webType;
  }

  /**
   * Create or update the bootstrap context param in a web app.
   *
   * @param pPrefs
   *          the preferences
   * @param pEarInfo
   *          the Ear info
   * @param pJInfo
   *          the j2ee module info
   * @param pDest
   *          the destination directory
   */
  public static void createOrUpdateBootstrapContextParam(
                                                         EarPreferences pPrefs,
                                                         EarInfo pEarInfo,
                                                         J2EEModuleInfo pJInfo,
                                                         File pDest)
    throws IOException, JAXBException, ApplicationAssemblerException
  {
    // The descriptor is always pDest/WEB-INF/web.xml. It is loaded in whatever version loadWebXml
    // recognises and wrapped, so that the edits below work on any version.
    File webXml = new File(pDest, "WEB-INF" + File.separator + "web.xml");


    Object  web = loadWebXml(webXml);
    WebAppJAXBWrapper webapp = new WebAppJAXBWrapper(web);

    Properties webMap = pPrefs.getWebAppMap();

    // With mFixWebDescriptors set, url patterns are fixed before the context parameter is handled.
    if (pPrefs.mFixWebDescriptors)
    {
      ensureLeadingSlashInURLPattern(webapp, pJInfo);
    }

    // With mAddDistributable set, the wrapper is asked to add a distributable entry.
    if (pPrefs.mAddDistributable)
    {
      webapp.addDistributable();
    }

    String bootstrapContext = null;

    // The bootstrap context path comes from the web app map under the key atg_bootstrap.war, and
    // defaults to /dyn when the map or the key is missing.
    if (webMap != null)
    {
      bootstrapContext = webMap.getProperty("atg_bootstrap.war");
    }

    if (bootstrapContext == null)
    {
      bootstrapContext = "/dyn";
    }

    // (Re)set the Bootstrap Context Name, leaving all other context
    // parameters alone. Update the context path if the path has changed.
    ContextParamTypeWrapper bootstrapContextParam = null;

    List contextParams = webapp.getContextParam();

    Iterator iter = contextParams.iterator();

    String currentValue = null;

    // Scan through the context parameters for the bootstrap context
    // name parameter and record the current value if it exists.
    while (iter.hasNext())
    {
      ContextParamTypeWrapper contextParam =
        (ContextParamTypeWrapper)iter.next();

      // Only the first parameter with this name is considered; the break stops the scan there.
      if ("atg.dafear.bootstrapContextName".equals(contextParam.getParamName()))
      {
        currentValue = contextParam.getParamValue();

        // save the context param
        bootstrapContextParam = contextParam;

        break;
      }
    }

    // If the current context parameter value, if any, is incorrect,
    // [re]set it.
    if (!bootstrapContext.equals(currentValue))
    {
      // If the context paramter does not exist, add it.
      if (bootstrapContextParam == null)
      {
        // Reached when no parameter has this name: currentValue is then null, which never equals
        // the non-null bootstrapContext.
        webapp.addContextParam(bootstrapContext);
      }
      else
      {
        // Example: an existing value /old with no map entry becomes /dyn. A value that already
        // matches is left alone, but the file is still rewritten below.
        bootstrapContextParam.setValue(bootstrapContext);
      }
    }

    // write out the web.xml
    String originalName = webXml.getAbsolutePath();

    // The old file is deleted, and a new File for the same absolute path is passed to
    // serializeWebDD, which writes the descriptor in the version of the loaded object.
    webXml.delete();

    serializeWebDD(pEarInfo, webapp, new File(originalName));
  }

  /**
   * Goes through all servlet mappings in web app, and prepend all url patterns
   * with a "/" if they start with alphanumeric. The only character that will
   * be put at the start of a url pattern before a "/" is a "*".
   *
   * @param pWebApp the web app
   */
  public static void
    ensureLeadingSlashInURLPattern(WebAppJAXBWrapper pWebApp, J2EEModuleInfo pJInfo)
  {
    // A null wrapper leaves nothing to change, so the method returns without logging.
    if (pWebApp == null)
    {
      return;
    }

    List servletMappings = pWebApp.getServletMapping();

    Iterator  iter = servletMappings.iterator();

    while (iter.hasNext())
    {
      ServletMappingTypeWrapper mapping = (ServletMappingTypeWrapper)iter.next();

      UrlPatternTypeWrapper  urlPattern = mapping.getUrlPattern();

      // Each pattern is trimmed only for the checks. The stored value changes only when a slash is
      // prepended, so a pattern with surrounding spaces that already starts with / keeps its
      // spaces.
      String url = urlPattern.getValue();

      if (url != null) {
        url = url.trim();
      }

      if (url != null && !url.startsWith("/") && !url.startsWith("*")) {
        Main.log("Warning, <url-pattern> " + url +
                 " in web app " + pJInfo.getName() + " is being updated to include a leading '/'");
        url = "/" + url;

        urlPattern.setValue(url);
      }
    }
  }

  /**
   * Creates a JAXB context param.
   *
   * @param bootstrapContext
   *          the bootstrap context value.
   */
  static ContextParamType
    createContextParam(String bootstrapContext)
    throws JAXBException
  {
    // Builds a 1.3 context-param named atg.dafear.bootstrapContextName, holding the given value
    // and the fixed description from Constants.
    atg.xml.descriptors.web.ObjectFactory factory = new atg.xml.descriptors.web.ObjectFactory();

    ContextParamType newContextParam = factory.createContextParamType();

    // Set param description
    DescriptionType desc = factory.createDescriptionType();
    desc.setValue(Constants.BOOTSTRAP_CONTEXT_PARAM_DESCRIPTION);
    newContextParam.setDescription(desc);

    // Set param name
    ParamNameType paramName = factory.createParamNameType();

    // Set param value
    ParamValueType paramValue = factory.createParamValueType();

    paramName.setValue("atg.dafear.bootstrapContextName");
    paramValue.setValue(bootstrapContext);

    newContextParam.setParamName(paramName);
    newContextParam.setParamValue(paramValue);

    return newContextParam;
  }

  /**
   * Builds a 1.4 context-param with the same name and value as the 1.3 version, without a
   * description.
   */
  static atg.xml.j2ee14.web.WebAppType.ContextParam createContextParam14(String bootstrapContext)
    throws JAXBException
  {
    atg.xml.j2ee14.web.ObjectFactory factory = new atg.xml.j2ee14.web.ObjectFactory();

    atg.xml.j2ee14.web.WebAppType.ContextParam  newContextParam
      = factory.createWebAppTypeContextParam();

    // If the newly created param already carries name and value objects, they are filled in;
    // otherwise new string objects are created and attached.
    if (newContextParam.getParamName() != null)
    {
      newContextParam.getParamName().setValue("atg.dafear.bootstrapContextName");
      newContextParam.getParamValue().setValue(bootstrapContext);
    }
    else
    {
      atg.xml.j2ee14.web.String stringValue = factory.createString();
      stringValue.setValue("atg.dafear.bootstrapContextName");
      newContextParam.setParamName(stringValue);

      atg.xml.j2ee14.web.XsdStringType xsdStringValue
        = factory.createXsdStringType();
      xsdStringValue.setValue(bootstrapContext);

      newContextParam.setParamValue(xsdStringValue);
    }

    return newContextParam;
  }

  /**
   * Java EE 5 parameters are built as a ParamValueType and returned inside the factory's
   * context-param JAXBElement, not as a bare object.
   */
  static JAXBElement createContextParam5(String bootstrapContext)
    throws JAXBException
  {
    atg.xml.javaee5.web.ObjectFactory factory = new atg.xml.javaee5.web.ObjectFactory();

    atg.xml.javaee5.web.ParamValueType value =
      factory.createParamValueType();

    atg.xml.javaee5.web.String stringValue = factory.createString();
    stringValue.setValue("atg.dafear.bootstrapContextName");
    value.setParamName(stringValue);

    atg.xml.javaee5.web.XsdStringType xsdStringValue
      = factory.createXsdStringType();
    xsdStringValue.setValue(bootstrapContext);

    value.setParamValue(xsdStringValue);

    JAXBElement newContextParam = factory.createWebAppTypeContextParam(value);

    return newContextParam;
  }

  /**
   * Same construction as the Java EE 5 builder, using the Java EE 6 factory and types.
   */
  static JAXBElement createContextParam6(String bootstrapContext)
    throws JAXBException
  {
    atg.xml.javaee6.web.ObjectFactory factory = new atg.xml.javaee6.web.ObjectFactory();

    atg.xml.javaee6.web.ParamValueType value =
      factory.createParamValueType();

    atg.xml.javaee6.web.String stringValue = factory.createString();
    stringValue.setValue("atg.dafear.bootstrapContextName");
    value.setParamName(stringValue);

    atg.xml.javaee6.web.XsdStringType xsdStringValue
      = factory.createXsdStringType();
    xsdStringValue.setValue(bootstrapContext);
    value.setParamValue(xsdStringValue);

    JAXBElement newContextParam = factory.createWebAppTypeContextParam(value);

    return newContextParam;
  }

  /**
   * Create <code>jboss-app.xml</code>.
   *
   * @param pMetaInf a File
   * @exception ApplicationAssemblerException if an error occurs
   */
  @Override
  public void createJBossAppXml(File pMetaInf,
                                boolean pAddJbossClassPathService)
    throws ApplicationAssemblerException
  {
    FileOutputStream      outStream     = null;
    BufferedOutputStream  bufOutStream  = null;
    
    try
    {
      try
      {
        // Writes jboss-app.xml into pMetaInf, replacing any existing file, with a jboss-app root
        // whose module-order is strict.
        File                jbossAppXml = new File(pMetaInf, "jboss-app.xml");
        
        if (jbossAppXml.exists())
          jbossAppXml.delete();
        
        jbossAppXml.createNewFile();
      
        outStream     = new FileOutputStream(jbossAppXml);
        bufOutStream  = new BufferedOutputStream(outStream);
        
        Document            doc;
        doc = generateDocument();

        Element             jbossAppElem;
        jbossAppElem = doc.createElement("jboss-app");

        Element             moduleOrderElem;
      
        moduleOrderElem = doc.createElement("module-order");
        
        Text                moduleOrderText;
        moduleOrderText = doc.createTextNode("strict");
      
        moduleOrderElem.appendChild(moduleOrderText);
        
        jbossAppElem.appendChild(moduleOrderElem);
        
        // When the flag is set, a module entry names the service file jboss-classpath-service.xml,
        // the same file name that createJbossClasspathServiceXml writes.
        if (pAddJbossClassPathService)
        {
          Element             moduleElem;
          
          moduleElem = doc.createElement("module");

          Element             serviceElem;
          
          serviceElem = doc.createElement("service");
          
          Text                serviceText;
          serviceText = doc.createTextNode("jboss-classpath-service.xml");
          
          serviceElem.appendChild(serviceText);
          
          moduleElem.appendChild(serviceElem);
          
          jbossAppElem.appendChild(moduleElem);
        }

        doc.appendChild(jbossAppElem);

        TransformerFactory  tFactory;
        tFactory = TransformerFactory.newInstance();
        
        Transformer         serializer;
        serializer = tFactory.newTransformer();
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Indented, with no XML declaration, like the other server files.
        serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        
        DOMSource           source;
        source = new DOMSource(doc);

        StreamResult        result;
        result = new StreamResult(bufOutStream);

        serializer.transform(source, result);
      }
      catch (FactoryConfigurationError e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (ParserConfigurationException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (TransformerException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (IOException e)
      {
        throw new ApplicationAssemblerException(e);
      }
    }
    finally
    {
      // Same nested flush-and-close sequence as createJbossDeploymentStructureXml, with any close
      // failure wrapped and thrown.
      try
      {
        if (bufOutStream != null)
        {
          try
          {
            bufOutStream.flush();
          }
          finally
          {
            try
            {
              bufOutStream.close();
            }
            finally
            {
              if (outStream != null)
                outStream.close();
            }
          }
        }
        
        if (outStream != null)
          outStream.close();
      }
      catch (IOException exc)
      {
        throw new ApplicationAssemblerException(exc);
      }
    }
  }

  /**
   * Create JBoss Classpath Service XML from our classpath.
   *
   * @param  pDestinationFile
   *                   a <code>File</code> value
   * @param  pClasspaths
   *                   a <code>String[]</code> value
   * @exception  ApplicationAssemblerException
   *                   if an error occurs
   */
  @Override
  public void
    createJbossClasspathServiceXml(File pDestinationFile,
                                   String[] pClasspaths)
          throws ApplicationAssemblerException
  {
    FileOutputStream      outStream     = null;
    BufferedOutputStream  bufOutStream  = null;
    
    try
    {
      try
      {
        // The file is written directly into pDestinationFile, replacing any existing one.
        File                fileJbossClasspathServiceXml
          = new File(pDestinationFile, "jboss-classpath-service.xml");
        
        if (fileJbossClasspathServiceXml.exists())
          fileJbossClasspathServiceXml.delete();
        
        fileJbossClasspathServiceXml.createNewFile();
      
        outStream     = new FileOutputStream(fileJbossClasspathServiceXml);
        bufOutStream  = new BufferedOutputStream(outStream);

        Document            doc;
        doc = generateDocument();
            
        boolean             isWindows;
        isWindows = System.getProperty("os.name").startsWith("Windows");
        
        Element             serverElem;

        serverElem = doc.createElement("server");
        
        // Entries that do not exist on disk are skipped without a message, and the output keeps
        // the order of pClasspaths.
        for (int i = 0; i < pClasspaths.length; ++i)
        {
          String            classpathEntry  = pClasspaths[i];
          File              file;

          file = new File(classpathEntry);
          
          if (file.exists())
          {
            Element           classpathElem;
            classpathElem = doc.createElement("classpath");
            
            // A directory entry gets only a codebase attribute, pointing at the directory itself.
            if (file.isDirectory())
            {
              classpathEntry = ClasspathUtils.replaceSeparator(classpathEntry);
              
              if (isWindows)
                classpathElem.setAttribute("codebase", "file:/" + classpathEntry);
              else
                classpathElem.setAttribute("codebase", "file://" + classpathEntry);
              
              serverElem.appendChild(classpathElem);
            }
            else
            {
              String            parentPath;

              parentPath = file.getParentFile().getPath();
              parentPath = ClasspathUtils.replaceSeparator(parentPath);
                      
              classpathElem.setAttribute("archives", file.getName());

              if (isWindows)
                classpathElem.setAttribute("codebase", "file:/" + parentPath);
              else
                classpathElem.setAttribute("codebase", "file://" + parentPath);
                      
              serverElem.appendChild(classpathElem);
            }
            
            serverElem.appendChild(classpathElem);
          }
        }

        // The server root is attached after all entries, so the document holds the complete tree
        // before serialization.
        doc.appendChild(serverElem);
      
        TransformerFactory  tFactory;
        tFactory = TransformerFactory.newInstance();
        
        Transformer         serializer;
        serializer = tFactory.newTransformer();
        
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        
        DOMSource           source;
        source = new DOMSource(doc);

        StreamResult        result;
        result = new StreamResult(bufOutStream);

        serializer.transform(source, result);
      }
      catch (FactoryConfigurationError e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (ParserConfigurationException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (TransformerException e)
      {
        throw new ApplicationAssemblerException(e);
      }
      catch (IOException e)
      {
        throw new ApplicationAssemblerException(e);
      }
    }
    finally
    {
      // Same nested flush-and-close sequence as the other file writers, so each close is attempted
      // even after an earlier failure.
      try
      {
        if (bufOutStream != null)
        {
          try
          {
            bufOutStream.flush();
          }
          finally
          {
            try
            {
              bufOutStream.close();
            }
            finally
            {
              if (outStream != null)
                outStream.close();
            }
          }
        }
        
        if (outStream != null)
          outStream.close();
      }
      catch (IOException exc)
      {
        throw new ApplicationAssemblerException(exc);
      }
    }
  }
}
