package atg.service.configurationreporter;

import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 * This service stores information about the Dynamo environment it is
 * attached to and provides support for other components which
 * will compare environments for differences. 
 * <p>
 * Configuration paths, components and their property values 
 * can be stored in this service ( and examined ).
 * <p>
 * Representations of beans and property values can be flattened to XML.
 * <p>
 * The following property definitions are used by methods in this service.
 *<p>
 *<font size="-1">  <b><br>
 *  componentFileName&nbsp;&nbsp;<br>
 *  adminHTMLOutputDirectory&nbsp;&nbsp;<br>
 *  componentStartDirectory<br>
 *  javaOSPropertiesOutputFileName&nbsp;&nbsp;<br>
 *  componentPropertiesFlatFileName<br>
 *  restrictedComponents<br>
 *  fileSeparatorKey<br>
 *  beanRepresentationXMLFileName<br>
 *  propertyRepresentationXMLFileName<br>
 *  serializedFileName<br>
 *  saveConfigurationPathInBeanSerialization<br>
 *  saveJVMPropertiesInBeanSerialization<br>
 *  outputComponentPropertiesInXML<br>
 *  serializedPropertiesFileName<br>
 *  dynamoConfigurationPathFileName<br>
 *  saveJVMPropertiesInPropertiesSerialization
 *
 *</b></font>
 *<p>
 * <code>outputDynamoComponentHierarchy()</code> outputs the component names of the 
 * current structure of a running Dynamo instance to <code>componentFileName</code>.
 *<p>
 * <code>outputDynamoAdministrationPages()</code> can create a set of html administration pages for
 * the components specified in the componentFileName.
 * <p>
 * <code>outputJavaOSPropertiesHTML()</code> can record the System properties for the JVM running inside
 * of the Dynamo instance.
 *
 */
public class ConfigurationReader
  extends GenericService
{
  //-------------------------------------
  /**
   *This Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/ConfigurationReader.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-----------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------

  public static final String DIRECTORY_TAG = "<directory>"; 
  public static final String DIRECTORY_END_TAG = "</directory>";
  public static final String COMPONENT_TAG = "<component>";
  public static final String COMPONENT_END_TAG = "</component>"; 
  public static final String COMPONENT_NAME_SEPARATOR = ".";   

  /**
   * Action codes chosen by main's command-line parsing; NO_OP means no recognised action was
   * given.
   */
  public static final int NO_OP = 0;
  public static final int COMPARE_BEAN_REPRESENTATIONS = 1;
  public static final int COMPARE_PROPERTY_REPRESENTATIONS = 2;
  public static final int SAVE_COMPONENT_PROPERTIES = 3;
  public static final int OUTPUT_PROPERTY_REPRESENTATION_TO_XML = 4;
  public static final int OUTPUT_REPRESENTATION_TO_XML = 5;

  /**
   * Shared empty array; it is never modified.
   */
  Object[] NULL_ARGS = new Object[0];

  //-------------------------------------
  // Properties
  public String mComponentFileName;

  public String mSerializedPropertiesFileName;

  public String mSerializedFileName;

  public String mPropertyRepresentationXMLFileName;

  public String mBeanRepresentationXMLFileName;

  public String mComponentStartDirectory;

  public String mAdminHTMLOutputDirectory;

  public String mJavaOSPropertiesOutputFileName;

  public String mDynamoConfigurationPathFileName;
  String[] mConfigurationSearchPath;

  String mComponentPropertiesFlatFileFileName;

  String[] mRestrictedComponents;

  public String mFileSeparatorKey;

  public void setComponentFileName(String pComponentFileName)
  { mComponentFileName = pComponentFileName; }
  public String getComponentFileName()
  { return mComponentFileName; }

  public void setSerializedPropertiesFileName(String pSerializedPropertiesFileName)
  { mSerializedPropertiesFileName = pSerializedPropertiesFileName; }
  public String getSerializedPropertiesFileName()
  { return mSerializedPropertiesFileName; }

  public void setSerializedFileName(String pSerializedFileName)
  { mSerializedFileName = pSerializedFileName; }
  public String getSerializedFileName()
  { return mSerializedFileName; }

  public String getPropertyRepresentationXMLFileName()
  { return mPropertyRepresentationXMLFileName; }

  public void setPropertyRepresentationXMLFileName(String pPropertyRepresentationXMLFileName)
  { mPropertyRepresentationXMLFileName = pPropertyRepresentationXMLFileName; }

  public String getBeanRepresentationXMLFileName()
  { return mBeanRepresentationXMLFileName; }

  public void setBeanRepresentationXMLFileName(String pBeanRepresentationXMLFileName)
  { mBeanRepresentationXMLFileName = pBeanRepresentationXMLFileName; }

  public void setComponentStartDirectory(String pComponentStartDirectory)
  { mComponentStartDirectory = pComponentStartDirectory; }
  public String getComponentStartDirectory()
  { return mComponentStartDirectory; }

  public void setAdminHTMLOutputDirectory(String pAdminHTMLOutputDirectory)
  { mAdminHTMLOutputDirectory = pAdminHTMLOutputDirectory; }

  public String getAdminHTMLOutputDirectory()
  { return mAdminHTMLOutputDirectory; }

  public String getJavaOSPropertiesOutputFileName()
  { return mJavaOSPropertiesOutputFileName; }

  /**
   * The DynamoConfigurationPathFileName is really just a snapshot of the CONFIGPATH property
   * created using outputDynamoConfigurationPath(). An alternative would be to get the live config path
   * ( from <class>atg.nucleus.Nucleus</class> but we do it from a saved copy of the XML file
   * so we know what it was when the component list was written.
   */
  public void setDynamoConfigurationPathFileName(String pDynamoConfigurationPathFileName)
  { mDynamoConfigurationPathFileName = pDynamoConfigurationPathFileName; }
    
  public String getDynamoConfigurationPathFileName()
  { return mDynamoConfigurationPathFileName; }

  public void setJavaOSPropertiesOutputFileName(String pJavaOSPropertiesOutputFileName)
  { mJavaOSPropertiesOutputFileName = pJavaOSPropertiesOutputFileName; }

  public void setConfigurationSearchPath(String[] pConfigurationSearchPath)
  { mConfigurationSearchPath = pConfigurationSearchPath; }
  public String[] getConfigurationSearchPath()
  { return mConfigurationSearchPath; }

  /**
   * Stores into mComponentPropertiesFlatFileFileName; the field name differs from the property
   * name.
   */
  public void setComponentPropertiesFlatFileName(String pComponentPropertiesFlatFileName)
  { mComponentPropertiesFlatFileFileName = pComponentPropertiesFlatFileName; }

  public String getComponentPropertiesFlatFileName()
  { return mComponentPropertiesFlatFileFileName; }

  /**
   * this is a comma separated list of components that we don't want included in a dump
   */
  public void setRestrictedComponents(String[] pRestrictedComponents)
  { mRestrictedComponents = pRestrictedComponents; }
  public String[] getRestrictedComponents()
  { return mRestrictedComponents; }

  public String getFileSeparatorKey()
  { return mFileSeparatorKey; }
  public void setFileSeparatorKey(String pFileSeparatorKey)
  { mFileSeparatorKey = pFileSeparatorKey; }

  boolean mSaveJVMPropertiesInBeanSerialization = true;

  public boolean isSaveJVMPropertiesInBeanSerialization()
  {
    return mSaveJVMPropertiesInBeanSerialization;
  }
  public void setSaveJVMPropertiesInBeanSerialization(boolean pSave)
  {
    mSaveJVMPropertiesInBeanSerialization = pSave;
  }

  boolean mSaveJVMPropertiesInPropertiesSerialization = true;

  public boolean isSaveJVMPropertiesInPropertiesSerialization()
  {
    return mSaveJVMPropertiesInPropertiesSerialization;
  }

  public void setSaveJVMPropertiesInPropertiesSerialization(boolean pSave)
  {
    mSaveJVMPropertiesInPropertiesSerialization = pSave;
  }

  boolean mSaveConfigurationPathInBeanSerialization = true;

  public boolean isSaveConfigurationPathInBeanSerialization() 
  { 
    return mSaveConfigurationPathInBeanSerialization; 
  }
  public void setSaveConfigurationPathInBeanSerialization(boolean pSave)
  { 
    mSaveConfigurationPathInBeanSerialization= pSave ; 
  }

  boolean mOutputComponentPropertiesInXML = false;

  public boolean isOutputComponentPropertiesInXML()
  { 
    return mOutputComponentPropertiesInXML; 
  }
  public void setOutputComponentPropertiesInXML(boolean pOutputComponentPropertiesInXML)
  { 
    mOutputComponentPropertiesInXML= pOutputComponentPropertiesInXML ; 
  }
  //-------------------------------------
  /** 
   * @beaninfo
   *   description: Create HTML pages for administering components
   *   expert: false
   */
  public synchronized void outputDynamoAdministrationPages()
  {
    try
    {
      if(isLoggingInfo())
      {
        logInfo("Starting to output Dynamo Administration pages.");
      }

      // Logged even when info logging is off, because it sits outside the isLoggingInfo guard.
      logInfo("Components read from: " + getComponentFileName() + 
        " OutputDirectory: " + getAdminHTMLOutputDirectory());
      
      // Construct the factory required for building the representations
      // from the local nucleus
      ContainerFactory containerFactory = new AdminBeanContainerFactory(
          getNucleus(),
          this);

      Builder builder = new AdministrationBuilder();

      // Reads the component names from the component file.
      FileComponentReader fileReader = new FileComponentReader(
          getComponentFileName(),
          containerFactory,
          builder,
          this);

      // Start the build
      fileReader.construct();

      // Retrieve the component bean produced.
      Representation componentRepresentation = builder.getRepresentation();

      // Now output the bean
      AdministrationRepresentationOutput representationOutput = new AdministrationRepresentationOutput(
              getAdminHTMLOutputDirectory(),
              componentRepresentation,
              this,
              null);

      representationOutput.output();

      if(isLoggingInfo())
      {
        logInfo("Finished outputting Dynamo Administration Pages");
      }
    }
    catch (BadEnvironmentException bee)
    {
      if(isLoggingError())
      {
        logError(bee);
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
  }

  //-------------------------------------
  /** 
   * @beaninfo
   *   description: Create HTML pages for administering components
   *   expert: false
   */
  public synchronized void outputRunningDynamoAdministrationPages()
  {
    try
    {
      if(isLoggingInfo())
      {
        logInfo("Starting to output Dynamo Administration pages.");
      }

      logInfo("output Directory " + getAdminHTMLOutputDirectory());  
      
      ContainerFactory containerFactory = new AdminBeanContainerFactory(
          getNucleus(),
          this);

      Builder builder = new AdministrationBuilder();
      // walk the running component hierarchy to get component names
      // into a vector
      Vector componentNamesVector = outputDynamoComponentHierarchyToVector();
      VectorComponentReader reader = new VectorComponentReader(componentNamesVector, containerFactory, 
         builder,   this);

      reader.construct();

      // Retrieve the component bean produced.
      Representation componentRepresentation = builder.getRepresentation();

      // Now output the bean
      AdministrationRepresentationOutput representationOutput = new AdministrationRepresentationOutput(
              getAdminHTMLOutputDirectory(),
              componentRepresentation,
              this,
              null);


      representationOutput.output();

      if(isLoggingInfo())
      {
        logInfo("Finished outputting Dynamo Administration Pages");
      }
    }
    catch (BadEnvironmentException bee)
    {
      if(isLoggingError())
      {
        logError(bee);
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
  }


//-------------------------------------
  /**
   * Create new instances of a subset of Nucleus components based on component definition
   * files created using this reporting service.
   *
   * This method is useful for representing "dryed" components rather than the currently
   * executing components.
   *
   * Before calling this method one must ensure that 
   * The property <code>componentFileName</code> has been set.
   *
   * 
   * @beaninfo
   *   description: save properties of current Dynamo instance
   *   expert: true
   */

  public synchronized void saveDynamoComponentProperties()
  {
      saveDynamoComponentProperties(
    		  getSerializedPropertiesFileName());
  }

  /**
   * Create new instances of a subset of Nucleus components based on component definition
   * files created using this reporting service.
   *
   * This method is useful for representing "dryed" components rather than the currently
   * executing components.
   *
   * Before calling this method one must ensure that 
   * The property <code>componentFileName</code> has been set.
   *
   * @param pTargetFile String, name of a file we will serialize to
   * 
   * @beaninfo
   *   description: save properties of current Dynamo instance
   *   expert: true
   */

  public void saveDynamoComponentProperties(String pTargetFile)
  {
    try
    {

      String  serializedPropertiesFileName  = null;

      // Candidate components obtained by reading a file stored in a flat
      // File.
      String  componentFileName  = null;

      // The components are built with a ConfigurationPropertyFactory
      // from the saved configuration path.
      String                   configurationSearchPath    = null;

      // Retrieve the configurationSearchPath that we want to use to construct
      // the Dynamo Components, eg the one used to generate the Components
      // that we want to examine.
      configurationSearchPath =
        getConfigurationPathFromXMLFile(getDynamoConfigurationPathFileName());

      // Retrieve the list of components. This is usually written using
      // <code>outputDynamoComponentHierarchy</code>.
      componentFileName = getComponentFileName();

      serializedPropertiesFileName = pTargetFile;

      if(isLoggingDebug())
      {
        logDebug("Attempting to serialize properties.");
        logDebug("from property: dynamoConfigurationPathFileName");
        logDebug("configuration search path ( CONFIGPATH we will search ) to build components: ");
        logDebug("-->" + configurationSearchPath);
        logDebug("");
        logDebug("from property: componentFileName");
        logDebug(
          "file we will read for the list of components we want the properties of: ");
        logDebug("--->" + componentFileName);
        logDebug("");
        logDebug("serialized file we will output to: ");
        logDebug("--->" + serializedPropertiesFileName);
      }

      // configurationSearchPath is never null here because getConfigurationPathFromXMLFile returns
      // "" on failure; an unreadable path file therefore gives an empty search path instead of
      // this error.
      if( (configurationSearchPath == null) ||
          (componentFileName == null)  ||
          (serializedPropertiesFileName == null) )
      {
        if(isLoggingError())
        {
          logError("Misconfiguration calling saveDynamoComponentProperties()");
        }

        return;
      }

      // Construct the factory required for building the representations
      ContainerFactory containerFactory = new ConfigurationPropertyFactory(
          configurationSearchPath,
          this);


      // When the flag is off, null is passed to the builder in place of the JVM properties.
      Properties jvmProperties = null;
      if (isSaveJVMPropertiesInPropertiesSerialization())
      {
        jvmProperties = System.getProperties();
      }

      // Use a builder that collects the properties of the components
      Builder builder = new ConfigurationPropertiesBuilder(jvmProperties,
              configurationSearchPath);

      // Reads the component names from the component file.
      FileComponentReader fileReader = new FileComponentReader(
          componentFileName,
          containerFactory,
          builder,
          this);

      // Start the build
      fileReader.construct();

      // Retrieve the component bean produced.
      Representation componentRepresentation = builder.
        getRepresentation();

      serializeObject(serializedPropertiesFileName,componentRepresentation);
    }
    catch (BadEnvironmentException bee)
    {
      if(isLoggingError())
      {
        logError(bee);
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
    finally
    {
    }
  }


  //-------------------------------------
  /**
   * Create a set of Dynamo components and serialize some of their property values from
   * a running Dynamo.
   *
   * 
   * @beaninfo
   *   description: save properties of current Dynamo instance
   *   expert: true
   */
  public synchronized void saveCurrentDynamoComponentProperties()
  {
      saveCurrentDynamoComponentProperties(
    		  getSerializedPropertiesFileName());
  }

  /**
   * Create a set of Dynamo components and serialize some of their property values from
   * a running Dynamo.
   *
   * Before calling this method one must ensure
   * <ul>
   *<li> The property <code>serializedPropertiesFileName</code> has been set
   *</ul>
   * 
   * @param pTargetFile String, name of a file we will serialize to
   * @beaninfo
   *   description: save properties of current Dynamo instance
   *   expert: true
   */
  public void saveCurrentDynamoComponentProperties(String pTargetFile)
  {
    try
    {
      String                   serializedPropertiesFileName= null;
      String                   configurationSearchPath     = null;

      if(isLoggingInfo())
      {
        logInfo("Saving property representation of current component hierarchy");
      }

      serializedPropertiesFileName = pTargetFile;

      if(isLoggingDebug())
      {
        logDebug("property representation serialized file output : " + serializedPropertiesFileName);
      }

      // Unlike saveDynamoComponentProperties, this uses the live path of the running Nucleus, not
      // the snapshot file.
      configurationSearchPath = getLiveConfigurationPathAsString();

      if(isLoggingDebug())
      {
        logDebug("configuration path of currently running Dynamo instance: " + configurationSearchPath);
      }

      // Only the target file is checked; the component list comes from walking the running
      // hierarchy, so no component file is needed.
      if( (serializedPropertiesFileName == null) ) 
      {
        if(isLoggingError())
        {
          logError("Misconfiguration calling saveDynamoComponentProperties()");
        }

        return;
      }

      ContainerFactory containerFactory = new ConfigurationPropertyFactory(
          configurationSearchPath,
          this);

      Properties jvmProperties = null;
      if (isSaveJVMPropertiesInPropertiesSerialization())
      {
        jvmProperties = System.getProperties();
      }

      // Use the Builder that collects the properties of the components
      Builder builder = new ConfigurationPropertiesBuilder(jvmProperties,
              configurationSearchPath);

      // most important step, walk the running component hierarchy
      Vector componentNamesVector = outputDynamoComponentHierarchyToVector();
      
      VectorComponentReader reader = new VectorComponentReader(
          componentNamesVector,
          containerFactory,
          builder,
          this);

      // Start the build
      reader.construct();
      // Retrieve the component bean produced.
      Representation componentRepresentation = builder.
        getRepresentation();

      serializeObject(serializedPropertiesFileName,componentRepresentation);

    }
    catch (BadEnvironmentException bee)
    {
      if(isLoggingError())
      {
        logError(bee);
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
    finally
    {
    }
  }


//-------------------------------------
  /**
   * Reconstitute PropertyRepresentation from a file
   */
  public synchronized PropertyRepresentation reconstitutePropertyRepresentation(String pFileName)
  {
  	PropertyRepresentation propertyRepresentation = null;
  	FileInputStream istream = null;
  	
    try
    {
      istream = new FileInputStream(pFileName);
      ObjectInputStream input = new ObjectInputStream(istream);
      // The cast throws ClassCastException if the file holds another type; only IOException and
      // ClassNotFoundException are caught here.
      propertyRepresentation = (PropertyRepresentation)input.readObject();
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute " + pFileName + " " + ioe);
      }
      return null;
    }
    catch (ClassNotFoundException cnfe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute " + pFileName + " " + cnfe);
      }

      return null;
    }
    finally
    {
    	// The stream is closed in finally so it is released on both the success and the
    	// early-return paths.
    	try {
    		if( istream != null) {
    			istream.close();
    		}
    	}
    	catch (IOException ioe) {
            if(isLoggingError())
            {
              logError(ioe);
            }
    	}
    }

    return propertyRepresentation;
  }

//-------------------------------------
  /**
   * Output the PropertyRepresentation serialized in serializedPropertiesFileName
   * to propertyRepresentationXMLFileName.
   * @beaninfo
   *   description: output a PropertyRepresentation to XML
   *   expert: false
   */
  public synchronized void outputPropertyRepresentationToXML()
  {
  	if( isLoggingInfo() ) {
  		logInfo("Attempting to output Serialized File " + getSerializedPropertiesFileName() + 
  		 " to XML output file " + getPropertyRepresentationXMLFileName() +
     	 " outputting all property values " + isOutputComponentPropertiesInXML());
  	}
  	outputPropertyRepresentationToXML(   getSerializedPropertiesFileName(),
                                         getPropertyRepresentationXMLFileName(),
                                         isOutputComponentPropertiesInXML());
  }


//-------------------------------------
  /**
   * Output the Bean Representation serialized in serializedFileName
   * to beanRepresentationXMLFileName.
   * @beaninfo
   *   description: Outputs property-extended Bean Representation to XML
   *   expert: false
   */
  public synchronized void outputRepresentationToXML()
  {
  	if( isLoggingInfo() ) {
  		logInfo("Attempting to output Serialized File " + getSerializedFileName() + 
  		 " to XML output file " + getBeanRepresentationXMLFileName() +
     	 " outputting all property values " + isOutputComponentPropertiesInXML());
  	}
  	outputRepresentationToXML(   getSerializedFileName(),
                                         getBeanRepresentationXMLFileName(),
                                         isOutputComponentPropertiesInXML());
  }


//-------------------------------------
  /**
   * From the given source file, <code>outputPropertyRepresentationToXML</code>
   * will attempt to reconstitute a serialized PropertyRepresentation. It will then
   * write out the attributes of a PropertyRepresentation to a file in XML format.
   * <p>
   * This method uses <class>atg.service.configurationreporter.RepresentationOutput</class>.
   * 
   * @param pSerialFileSource serialized File containing PropertyRepresentation
   * @param pOutputFileTarget File to write XML Output to
   * @param pOutputComponentProperties boolean if set to true, all property values attached to class members will be output
   * in the XML.
   */
  public synchronized void outputPropertyRepresentationToXML(String pSerialFileSource,
                                                     String pOutputFileTarget,
                                                     boolean pOutputComponentProperties)
  {
  	PropertyRepresentation propertyRepresentation =
                 reconstitutePropertyRepresentation(pSerialFileSource);

    // A read failure was already logged by reconstitutePropertyRepresentation; this only returns
    // without writing an output file.
    if(propertyRepresentation == null)
    {
      if(isLoggingDebug())
      {
        logDebug("Unable to reconstitute Property Representation");
      }

      return;
    }

    
    RepresentationOutput ro = new RepresentationOutput(propertyRepresentation,
            new RepresentationOutput.OutputPolicy(pOutputComponentProperties));

    ro.output(pOutputFileTarget);

  }
  //-------------------------------------
  /**
   * From the given source file, <code>outputRepresentationToXML</code>
   * will attempt to reconstitute a serialized Representation. It will then
   * write out the attributes of a Representation to a file in XML format.
   * <p>
   * This method uses <class>atg.service.configurationreporter.RepresentationOutput</class>.
   * 
   * @param pSerialFileSource serialized File containing Representation
   * @param pOutputFileTarget File to write XML Output to
   * @param pOutputComponentProperties boolean if set to true, all property values attached to class members will be output
   * in the XML.
   */
  public synchronized void outputRepresentationToXML(String pSerialFileSource,
                                                     String pOutputFileTarget,
                                                     boolean pOutputComponentProperties)
  {
     // Unlike the property variant, the result is not checked for null before being passed to
     // RepresentationOutput.
     Representation representation  = reconstituteBeanRepresentation(pSerialFileSource);
     
     RepresentationOutput ro = new RepresentationOutput(representation,
            new RepresentationOutput.OutputPolicy(pOutputComponentProperties));

     ro.output(pOutputFileTarget);
  }

//-------------------------------------
  /**
   * Write a description of the Configuration of a set of Dynamo Components based
   * on a supplied list of Components, usually the output of <code>outputDynamoComponentHierarchy</code>,
   * to the file componentPropertiesFlatFileName.
   *
   */
  public synchronized void outputDynamoComponentProperties()
  {
    // out is never assigned in this method, so the finally block has nothing to close; output goes
    // through RepresentationFlatFileOutput.
    PrintWriter       out               = null;

    try
    {
      String                   configurationSearchPath     = null;
      String                   componentPropertiesFlatFileName = getComponentPropertiesFlatFileName();

      // Retrieve the configurationSearchPath that we want to use to construct
      // the Dynamo Components, eg the one used to generate the Components
      // that we want to examine.
      configurationSearchPath =
        getConfigurationPathFromXMLFile(getDynamoConfigurationPathFileName());

      // Construct the factory required for building the representations
      ContainerFactory containerFactory = new ConfigurationPropertyFactory(
          configurationSearchPath,
          this);


      // Use a builder that collects the properties of the components
      Builder builder = new ConfigurationPropertiesBuilder();

      // Reads the component names from the component file.
      FileComponentReader fileReader = new FileComponentReader(
          getComponentFileName(),
          containerFactory,
          builder,
          this);

      // Start the build
      fileReader.construct();

      // Retrieve the component bean produced.
      Representation componentRepresentation = builder.
        getRepresentation();

      // Now write out the flat file.
      RepresentationFlatFileOutput representationOutput = new RepresentationFlatFileOutput(
          componentRepresentation,
          componentPropertiesFlatFileName,
          this);

      representationOutput.output();
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
    finally
    {
      try
      {
        if(out != null)
        {
          out.close();
        }
      }
      catch (Exception eio)
      {
        // just eat this one
      }
    }
  }

/**
 * Compare two serialized Property Representations and write a description
 * of the differences between them to pOutputFile.
 * @param pFileName1 serialized file containing representation bean 1 to compare
 * @param pFileName2 serialized file containing representation bean 2 to compare
 * @param pOutputFile name of file to output property representation comparison to
 * @beaninfo
 *   description: compare two properties-extended Representation beans
 *   expert: false
 */
public synchronized void comparePropertyRepresentations(String pFileName1,
                                              String pFileName2,
                                              String pOutputFile)
  {
  	// Either result can be null if its file fails to load; both are passed to the comparator
  	// unchecked.
  	PropertyRepresentation rep1 = reconstitutePropertyRepresentation(pFileName1);
  	PropertyRepresentation rep2 = reconstitutePropertyRepresentation(pFileName2);

    // produce a comparator that compares the two representations
    PropertyRepresentationComparator rc = new PropertyRepresentationComparator(rep1,rep2);
    rc.compare();

    // Now pass the Comparator to an output class to write out the 
    // difference between two Property Representations
    PropertyRepresentationComparatorOutput output = new PropertyRepresentationComparatorOutput(rc);
    output.output(pOutputFile);
  }


/**
 * <code  class="method">saveCurrentBeanRepresentation</code>
 * will save a serialized version of the properties of all currently 
 * running Dynamo Components to the file serializedFileName.
 * @beaninfo
 *   description: Save a serialized collection of Dynamo component properties based on a specified list 
 *   of Dynamo components
 *   expert: true
 */
public void saveCurrentBeanRepresentation()
{
	saveCurrentBeanRepresentation(getSerializedFileName());
}


/**
 * <code  class="method">saveBeanRepresentation</code>
 * creates a Representation based on a list of components contained
 * in a component file previously written to disk and serializes it to
 * the file serializedFileName. To run this method,
 * <code  class="property">setComponentFileName</code> must be set
 * with a file containing a list of Components to instantiate.
 * @beaninfo
 *   description: Save a serialized collection of Dynamo component properties based on a specified list 
 *   of Dynamo components
 *   expert: true
 */
public void saveBeanRepresentation()
{
	saveBeanRepresentation(getSerializedFileName());
}

/**
 * <code  class="method">saveCurrentBeanRepresentation</code>
 * will save a serialized version of the properties of all currently 
 * running Dynamo Components to pTargetFile.
 * @beaninfo
 *   description: Save a serialized collection of Dynamo component properties based on a specified list 
 *   of Dynamo components
 *   expert: true
 */
public synchronized void saveCurrentBeanRepresentation(String pTargetFile)
{
  try
  {
    if(isLoggingDebug())
    {
    	logDebug("Attempting to save Current Bean representation");
    }

    // The filename we use to output the components.
    String serializedFileName= pTargetFile;

    if(isLoggingDebug())
    {
      logDebug("Serializing output to file: " + serializedFileName);
    }

    if( serializedFileName == null )
    {
      if( isLoggingError() )
      {
        logError("Cannot saveDynamoComponentHierarchy with environment " +
          "serializedFileName: " + serializedFileName );
      }
      return;
    }

    // Construct the factory required for building the representations
    ContainerFactory containerFactory = new BeanContainerFactory(
        getNucleus(),
        this);

    Properties jvmProperties = null;
    if (isSaveJVMPropertiesInBeanSerialization())
    {
      jvmProperties = System.getProperties();
    }

    String configurationPath = null;
    if(isSaveConfigurationPathInBeanSerialization())
    {
      configurationPath = getLiveConfigurationPathAsString();
    }

    // configurationPath may be null when saving it is turned off; the plain Builder receives null
    // in that case.
    Builder builder = new Builder(jvmProperties,configurationPath);

    // walk the running component hierarchy and
    // feed the component names into a vector
    Vector componentNamesVector = outputDynamoComponentHierarchyToVector();
    
    VectorComponentReader reader = new VectorComponentReader(
          componentNamesVector,
          containerFactory,
          builder,
          this);


    // Start the build
    reader.construct();

    // Retrieve the component bean produced.
    Representation representation = builder.
      getRepresentation();

    // Serialization is written inline here, not through serializeObject, so failures log the
    // target name and return early.
    FileOutputStream ostream = null;

    try
    {  
      // FileOutputStream truncates an existing file, so a failed write can leave a partial or
      // empty file in place of the old one.
      ostream = new FileOutputStream( serializedFileName );
      ObjectOutputStream serialOut  = new ObjectOutputStream( ostream);
      serialOut.writeObject(representation);
    }
    catch (FileNotFoundException fnfe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to save Bean Representation " 
                + pTargetFile + " " + fnfe);
      }

      return;
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to save Bean Representation " 
                + pTargetFile + " " + ioe);
      }

      return;
    }
    finally
    {
      // This message is logged even when the write failed, because it sits in finally.
      if(isLoggingDebug())
      {
        logDebug("Finished serializing Bean Properties");
      }

      try 
      {
        if(ostream != null ) {
          ostream.close();
        }
      }
      catch ( IOException ioe ) 
      {
        // just eat this one
      }
    }



  }
  catch (Exception e)
  {
    if(isLoggingError())
    {
      logError(e);
    }
  }
  finally
  {
  }
}


/**
 * <code  class="method">saveBeanRepresentation</code>
 * creates a Representation based on a list of components contained
 * in a component file previously written to disk and serializes it to
 * pTargetFile. To run this method,
 * <code  class="property">setComponentFileName</code> must be set
 * with a file containing a list of Components to instantiate.
 * @beaninfo
 *   description: Save a serialized collection of Dynamo component properties based on a specified list 
 *   of Dynamo components
 *   expert: true
 */
public synchronized void saveBeanRepresentation(String pTargetFile)
{
  try
  {
    if(isLoggingDebug())
    {
    	logDebug("Attempting to save Bean representation");
    }

    // The filename we use to output the components.
    String serializedFileName= pTargetFile;
    String componentFileName                    = getComponentFileName();

    if(isLoggingDebug())
    {
      logDebug("Reading components from file: " + componentFileName);
      logDebug("Serializing output to file: " + serializedFileName);
    }

    // Both the component list and the target file are needed before any component is built.
    if( (componentFileName == null) || (serializedFileName == null) )
    {
      if( isLoggingError() )
      {
        logError("Cannot saveDynamoComponentHierarchy with environment " +
          "componentFileName: " + componentFileName +
          "serializedFileName: " + serializedFileName );
      }
      return;
    }

    // Construct the factory required for building the representations
    ContainerFactory containerFactory = new BeanContainerFactory(
        getNucleus(),
        this);


    Properties jvmProperties = null;
    if (isSaveJVMPropertiesInBeanSerialization())
    {
      jvmProperties = System.getProperties();
    }

    String configurationPath = null;
    // The live path is saved, not the snapshot from dynamoConfigurationPathFileName, even though
    // components come from a saved list.
    if(isSaveConfigurationPathInBeanSerialization())
    {
      configurationPath = getLiveConfigurationPathAsString();
    }

    Builder builder = new Builder(jvmProperties,configurationPath);

    // Reads the component names from the component file.
    FileComponentReader fileReader = new FileComponentReader(
        componentFileName,
        containerFactory,
        builder,
        this);

    // Start the build
    fileReader.construct();

    // Retrieve the component bean produced.
    Representation representation = builder.
      getRepresentation();

    FileOutputStream ostream = null;

    try
    {
	ostream = new FileOutputStream( serializedFileName );
        ObjectOutputStream serialOut  = new ObjectOutputStream( ostream);
        serialOut.writeObject(representation);
      }
      catch (FileNotFoundException fnfe)
      {
        if(isLoggingError())
        {
          logError("Exception attempting to save Bean Representation " + pTargetFile + " "  + fnfe);
        }
        return;
      }
      catch (IOException ioe)
      {
        if(isLoggingError())
        {
          logError("Exception attempting to save Bean Representation " + pTargetFile + " " + ioe);
        }
        
        return;
      }
      finally
      {
        if(isLoggingDebug())
        {
          logDebug("Finished serializing Bean Properties");
        }

        try 
        {
          if(ostream != null ) {
            ostream.close();
          }
        }
        catch ( IOException ioe ) 
        {
        	// just eat this one
        }
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
    finally
    {
    }
  }


  /**
   * Returns whatever object the file holds without a cast, so main can test its type; returns null
   * on any read error.
   */
  protected synchronized Object reconstituteObject(String pFileName)
  {
    if(isLoggingDebug())
    {
    	logDebug("Attempting to reconstitute object from file: " + pFileName);
    }

    Object beanRepresentation = null;
    FileInputStream istream = null;
    try
    {
      istream = new FileInputStream(pFileName);
      ObjectInputStream input = new ObjectInputStream(istream);
      beanRepresentation = input.readObject();
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute object " + pFileName + " " + ioe);
      }
      return null;
    }
    catch (ClassNotFoundException cnfe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute object " + pFileName + " " + cnfe);
      }

      return null;
    }
    finally
    {
    	try {
    		if( istream != null) {
    			istream.close();
    		}
    	}
    	catch (IOException ioe) {
            if(isLoggingError())
            {
              logError(ioe);
            }
    	}
    }

    return beanRepresentation;
  }

  public synchronized Representation reconstituteBeanRepresentation(String pFileName)
  {
    if(isLoggingDebug())
    {
    	logDebug("Attempting to reconstitute BeanRepresentation from file: " + pFileName);
    }

    Representation representation = null;
    FileInputStream istream = null;

    try
    {
      istream = new FileInputStream(pFileName);
      ObjectInputStream input = new ObjectInputStream(istream);
      representation  = (Representation)input.readObject();
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute Bean Representation " + pFileName + " " + ioe);
      }
      return null;
    }
    catch (ClassNotFoundException cnfe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to reconstitute Bean Representation " + pFileName + " " + cnfe);
      }

      return null;
    }
    finally
    {
    	try {
    		if( istream != null) {
    			istream.close();
    		}
    	}
    	catch (IOException ioe) {
            if(isLoggingError())
            {
              logError(ioe);
            }
    	}
    }

    return representation;
  }

//-------------------------------------
  /**
   * Compare two serialized Bean Representations and write a description
   * of the differences between them to pOutputFile.
	 * @param pFileName1 serialized file containing representation bean 1 to compare
	 * @param pFileName2 serialized file containing representation bean 2 to compare
	 * @param pOutputFile name of file to output bean representation comparison to
	 * @beaninfo
	 *   description: compare two component property-extended Representations
	 *   expert: true
	 */
	public synchronized void compareBeanRepresentations(String pFileName1,
	                                              String pFileName2,
	                                              String pOutputFile)
  {
  	// Either result can be null if its file fails to load; both are passed to the comparator
  	// unchecked.
  	Representation rep1 = reconstituteBeanRepresentation(pFileName1);
  	Representation rep2 = reconstituteBeanRepresentation(pFileName2);

    // produce a comparator that compares the two representations
    RepresentationComparator rc = new RepresentationComparator(rep1,rep2);
    rc.compare();

    // Now pass the Comparator to an output class to
    // write out the difference between two representations.
    BeanRepresentationComparatorOutput output = new BeanRepresentationComparatorOutput(rc);
    output.output(pOutputFile);

  }
  
  //-------------------------------------
  /**
   * Get component names from a HierarchyWalker and insert them into a vector
   */
  protected synchronized Vector outputDynamoComponentHierarchyToVector()
  {
      // collection to which we append component names for later
      // processing
      Vector componentNamesVector = new Vector();

      VectorHierarchyWalker walker = new VectorHierarchyWalker(componentNamesVector,getNucleus(),
                                          getRestrictedComponents(),
                                          this);

      // The walk begins at componentStartDirectory and skips the names in restrictedComponents.
      walker.reportConfiguration(getComponentStartDirectory());
      return componentNamesVector;
  }
  
  //-------------------------------------
  /**
   * Report the configuration of all the Dynamo components that hang
   * off this service. The component hierarchy is written to the file
   * componentFileName which can be used later on by other methods on this 
   * service.
   *
   * The following configuration properties are used by this method:
   *<p>
   *<font size="-1">  <b><br>
   *  componentFileName&nbsp;&nbsp;<br>
   *  componentStartDirectory<br>
   *  restrictedComponents
   *
   *
   *@beaninfo
   *   description: Output the Dynamo Component Hiearchy of the running Dynamo instance
   *   expert: FALSE
   */
  public synchronized void outputDynamoComponentHierarchy()
  {
    PrintWriter out = null;
      try
      {
        // The autoflush flag only flushes on println; the finally close still flushes and releases
        // the file.
        out = new PrintWriter( 
                new BufferedWriter( 
                  new FileWriter( getComponentFileName() ) ), 
                  true);


        HierarchyWalker walker = new HierarchyWalker(out,
                                                     getNucleus(),
                                                     getRestrictedComponents(),
                                                     this);
        // Writes the names straight to componentFileName; an existing file is truncated when it is
        // opened.
        walker.reportConfiguration(getComponentStartDirectory());
      }
      catch( IOException ioe ) 
      {
        if( isLoggingError() ) 
        {
          logError( ioe );
        }
      }
      catch( Exception e ) 
      {
        if( isLoggingError() ) 
        {
          logError( e );
        }
      }
      finally 
      {
        try 
        {
          if( out != null ) 
          {
            out.close();
          }
        }
        catch( Exception e ) 
        {
          // just eat this one
        }
      }
  }

  //-------------------------------------
  /**
   * Return a Configuration Path as one long String separated by File.pathSeparator
   */
  protected String getLiveConfigurationPathAsString()
  {
  	String configurationPath = "";

   	String[] items = getLiveConfigurationPathItems();

    for (int i= 0 ; i < items.length ; i++)
    {
   	  // For items "/x" and "/y" this builds "/x:/y:" on a Unix-like system; the character is
   	  // File.pathSeparatorChar, so it is ';' on Windows.
   	  configurationPath = configurationPath + items[i] + File.pathSeparatorChar;
    }

    // eat the last File.pathSeparatorChar
    if( configurationPath.length() > 0)
     {
       // Removes the separator added after the last item; with no items the string stays empty and
       // nothing is cut.
       configurationPath = configurationPath.substring(0, configurationPath.
                                                       length() - 1);
     }

    return configurationPath;
  }

  //-------------------------------------
  /**
   * Return the elements of the current Configuration Path as used by the
   * hosting Nucleus.
   */
  protected String[] getLiveConfigurationPathItems()
  {
  	Nucleus nucleus = getNucleus();
    String[] configurationFileNames = nucleus.getConfigPathNames();
    String[] fileNames = new String[configurationFileNames.length];

    try
    {
      for(int i = 0; i < configurationFileNames.length; i++)
      {
        String fileName = configurationFileNames[i];
        // Configuration entries that are file-system component paths are kept as they stand; only
        // plain file paths are made canonical.
        if(!ConfigurationFileSystems.isFileSystemComponentPath(fileName)){
            File file = new File(fileName);
            fileName = file.getCanonicalPath();
        }

        // If getCanonicalPath throws, the loop stops and the remaining slots of fileNames stay
        // null, so callers can get an array with null entries.
        fileNames[i] = fileName;
      }
    }
    catch( IOException ioe )
    {
      if( isLoggingError() ) 
      {
        logError("Exception attempting to getLiveConfigurationPathItems() " + ioe );
      }
    }

    return fileNames;
  }

/**
 * Get a list of the entries in the running Dynamo environment's CONFIGPATH
 * and output them to an XML fragment. This is simple list of the Configuration elements.
 * This output can be used to construct component
 * instances from.
 * @beaninfo
 *   description: save a list of Configuration Path elements in the Configuration Path of the running instance to an XML file
 *   expert: FALSE
 */
public synchronized void outputDynamoConfigurationPath()
{
    PrintWriter out = null;

    try
    {
        String  outputFileName= getDynamoConfigurationPathFileName();

        if(isLoggingDebug())
        {
            logDebug("attempting to open file: " + outputFileName + " to record Dynamo Configuration Path (CONFIGPATH) ");
        }

        // FileWriter truncates any existing file, so each call replaces the saved snapshot of the
        // configuration path.
        out = new PrintWriter( 
                new BufferedWriter( 
                  new FileWriter( outputFileName ) ), 
                  true);
 
        Nucleus nucleus = getNucleus();
        String[] configurationFileNames = nucleus.getConfigPathNames();

        for(int i = 0; i < configurationFileNames.length; i++)
        {
          String fileName = configurationFileNames[i];
          // Uses the same canonical-path rule as getLiveConfigurationPathItems, so a path saved
          // here matches one read live from the Nucleus.
          if(!ConfigurationFileSystems.isFileSystemComponentPath(fileName)){
              File file = new File(fileName);
              fileName = file.getCanonicalPath();
          }

          // Writes one item per line; getConfigurationPathFromXMLFile reads the file line by line
          // and needs the open and close tags on the same line.
          out.println("<configuration_path_item>" + fileName + "</configuration_path_item>");
        }
    }
    catch( IOException ioe ) 
    {
      if( isLoggingError() ) 
      {
        logError( ioe );
      }
    }
    catch( Exception e ) 
    {
      if( isLoggingError() ) 
      {
        logError( e );
      }
    }
    finally 
    {
        if( out != null ) { out.close(); }
    }
  }

  //-------------------------------------

  /**
   * Write out the running JVMs Java System Properties to an HTML file
   *
   */
  public synchronized void outputJavaOSProperties()
  {
      PrintWriter out = null;
      String  outputFileName = getJavaOSPropertiesOutputFileName();

      try
      {
        if(isLoggingDebug())
        {
          logDebug("attempting to open " + outputFileName + " to record Java System Properties ");
        }
  
        out = new PrintWriter( 
                new BufferedWriter( 
                  new FileWriter( outputFileName ) ), 
                  true);
 
          outputJavaOSPropertiesHTML(out);
      }
      catch ( IOException ioe )
      {
        if( isLoggingError() ) 
        {
          logError("exception thrown attempting to open file " + outputFileName);
        }
      }
      finally
      {
        if( out != null ) { out.close(); }
      }
  }

   public void outputJavaOSPropertiesHTML(PrintWriter pPrintWriter)
   {
      Properties properties = System.getProperties();

      pPrintWriter.println("<html><title>JavaOSProperties</title>");
      pPrintWriter.println("<table border><tr><th>Name</th><th>Value</th></tr>");

      // propertyNames includes defaults as well as directly set entries, so every visible property
      // is listed.
      Enumeration e = properties.propertyNames();
      while (e.hasMoreElements())
      {
         Object propertyKey   = e.nextElement();
         String propertyValue = properties.getProperty(propertyKey.toString());

         // Keys and values are written as they are, without HTML escaping.
         pPrintWriter.println("<tr><td>" + propertyKey + "</td><td>" + propertyValue+ "</td>");
         pPrintWriter.println("</tr>");
      }

      pPrintWriter.println("</table></html>");
   }

   //-------------------------------------
  /**
   * Reads the configuration path items written by outputDynamoConfigurationPath
   * from pFileName and returns them joined by File.pathSeparatorChar.
   */
  protected synchronized String getConfigurationPathFromXMLFile(String pFileName)
  {
    BufferedReader bufferedReader = null;
    String configurationPath = "";

    try
    {
      bufferedReader = new BufferedReader(new FileReader(pFileName));

      String token               = null;
      while ( (token = bufferedReader.readLine()) != null)
      {
        // Lines without the item tag are ignored, so any extra lines around the items in the file
        // are skipped.
        if( token.indexOf("<configuration_path_item>" ) != -1 ) 
        {
          // take the content between the item tags
          String itemName = SimpleTagContentReader.getStringContent("<configuration_path_item>",
                         "</configuration_path_item>",
                         token);
        
          // Each item gets a separator after it, so two items "a" and "b" on a Unix-like system
          // become "a:b:" before the last character is cut.
          configurationPath = configurationPath + itemName + File.pathSeparatorChar;
        }
      }
    }
    catch (FileNotFoundException fnfe)
    {
      if(isLoggingError())
      {
        logError(fnfe);
      }
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError(ioe);
      }
    }
    catch (Exception e)
    {
      if(isLoggingError())
      {
        logError(e);
      }
    }
    finally
    {
      try
      {
          if(bufferedReader != null)
          {
            bufferedReader.close();
          }
      }
      catch (IOException ioe)
      {
        if(isLoggingError())
        {
          logError(ioe);
        }
      }

    }

    // eat the last File.pathSeparatorChar
    if( configurationPath.length() > 0)
     {
       // Drops the trailing separator appended after every item; an unreadable or missing file
       // leaves the path empty, and callers that check for null still go on with an empty path.
       configurationPath = configurationPath.substring(0, configurationPath.
                                                       length() - 1);
     }

    return configurationPath;
  }
  
//-------------------------------------
  /**
   * Write a serialized object to a file.
   */
  protected void serializeObject(String pFileName,Object pObject)
  {

    FileOutputStream ostream = null;

    try
    {  
      // An existing file is truncated when opened; errors are logged and not rethrown, so callers
      // cannot tell whether the write succeeded.
      ostream        = new FileOutputStream( pFileName );
      ObjectOutputStream serialOut  = new ObjectOutputStream( ostream);
      
      serialOut.writeObject( pObject );
    }
    catch (FileNotFoundException fnfe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to open " + pFileName + " " + fnfe);
      }
    }
    catch (IOException ioe)
    {
      if(isLoggingError())
      {
        logError("Exception attempting to open " + pFileName + " " + ioe);
      }
    }
    finally
    {
      try 
      {
        if(ostream != null ) {
          ostream.close();
        }
      }
      catch ( IOException ioe ) 
      {
      	// just eat this one
      }
    }
  }

  //-------------------------------------
  /**
   * Handler for <code>outputDynamoAdministrationPages</code>
   */
  public boolean handleOutputDynamoAdministrationPages(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    outputDynamoAdministrationPages();
    return true;
  }
  //-------------------------------------
  /**
   * Handler for <code>outputRunningDynamoAdministrationPages</code>
   */
  public boolean handleOutputRunningDynamoAdministrationPages(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    outputRunningDynamoAdministrationPages();
    return true;
  }
  //-------------------------------------
  /**
   * Handler for <code>outputDynamoComponentHierarchy</code>
   */
  public boolean handleOutputDynamoComponentHierarchy(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    outputDynamoComponentHierarchy();
    return true;
  }
  //-------------------------------------
  /**
   * Handler for <code>saveCurrentBeanRepresentation</code>
   */
  public boolean handleSaveCurrentBeanRepresentation(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    saveCurrentBeanRepresentation();
    return true;
  }
  //-------------------------------------
  /**
   * Handler for <code>saveBeanRepresentation</code>
   */
  public boolean handleSaveBeanRepresentation(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    saveBeanRepresentation();
    return true;
  }

  /**
   * handle Save Dynamo component properties
   */
  public boolean handleSaveDynamoComponentProperties(DynamoHttpServletRequest pReq, 
                                                     DynamoHttpServletResponse pRes)
  {
    saveDynamoComponentProperties();
    return true;
  }

  public boolean handleSaveCurrentDynamoComponentProperties(DynamoHttpServletRequest pReq, 
                                                     DynamoHttpServletResponse pRes)
  {
    saveCurrentDynamoComponentProperties();
    return true;
  }

  //-------------------------------------
  /**
   * Handler for <code>outputPropertyRepresentationToXML</code>
   */
  public boolean handleOutputPropertyRepresentationToXML(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
  	outputPropertyRepresentationToXML();
    return true;
  }

  //-------------------------------------
  /**
   * Handler for <code>outputRepresentationToXML</code>
   */
  public boolean handleOutputRepresentationToXML(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
  	outputRepresentationToXML();
    return true;
  }

  //-------------------------------------
  /**
   * Handler for <code>outputDynamoConfigurationPath</code>
   */
  public boolean handleOutputDynamoConfigurationPath(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) 
  {
    outputDynamoConfigurationPath();
    return true;
  }
//-------------------------------------
  // Method to test this service.
  public static void main(String[] pArgs)
  {
      String  repositorySource = null;
      String  repositoryTarget = null;
      String  outputFile = null;
      boolean outputComponentPropertiesPolicy = false;
      int     action               = NO_OP;      

      Vector nucleusArgs = new Vector();

      // parse args; unrecognised ones are passed on to Nucleus
      for(int i = 0;i < pArgs.length; i++)
      {
        if(pArgs[i].equals("-saveProperties"))
        {
          // -saveProperties is accepted only as the last argument; any argument after it is an
          // error.
          if (i == pArgs.length - 1)
          {
            action = SAVE_COMPONENT_PROPERTIES;
          }
          else
          {
            System.err.println("*** -saveProperties option takes no argument");
            usage();
            System.exit(1);
          }
        }
        else if (pArgs[i].equals("-compareBeanRepresentations" ))
        {
          // The option must be followed by exactly three arguments and be the last thing on the
          // line; the break stops the scan, so no further Nucleus arguments follow it.
          if (i == pArgs.length - 4)
          {
            repositorySource = pArgs[++i];
            repositoryTarget = pArgs[++i];
            outputFile = pArgs[++i];

            action              = COMPARE_BEAN_REPRESENTATIONS;
            break;
          }
          else
          {
            System.err.println("*** -compareBeanRepresentations takes 3 arguments");

            usage();
            System.exit(1);
          }
        }
        else if (pArgs[i].equals("-comparePropertyRepresentations" ))
        {
          if (i == pArgs.length - 4)
          {
            repositorySource = pArgs[++i];
            repositoryTarget = pArgs[++i];
            outputFile       = pArgs[++i];
            action           = COMPARE_PROPERTY_REPRESENTATIONS;
            break;
          }
          else
          {
            System.err.println("*** -comparePropertyRepresentations takes 3 arguments");

            usage();
            System.exit(1);
          }
        }
        else if (pArgs[i].equals("-outputRepresentationToXML" ))
        {
          // This branch has no break, but since i then points at the last argument the loop ends
          // anyway.
          if (i == pArgs.length - 4)
          {
            repositorySource = pArgs[++i];
            outputFile = pArgs[++i];

            String policy = pArgs[++i];
            // pArgs elements are never null, so this guard always passes; only the literals "true"
            // and "false" are accepted.
            if(policy != null)
            {
              if( policy.compareTo("true" ) == 0)
              {
                outputComponentPropertiesPolicy = true;
              } 
              else if (policy.compareTo("false") == 0)
              {
                outputComponentPropertiesPolicy = false;
              } 
              else
              {
	                System.err.println("*** true or false value expected ***");
		              usage();
                    System.exit(1);
              }
            }
                                                                                                                                                                  
            action = OUTPUT_REPRESENTATION_TO_XML;
          }
          else
          {
            System.err.println("*** -outputRepresentationToXML takes 3 arguments");
                                                                                                                                                                  
            usage();
            System.exit(1);
          }
                                                                                                                                                                  
                                                                                                                                                                  
        }
        else
        {
          // Arguments that match no option are passed to Nucleus.startNucleus in their original
          // order.
          nucleusArgs.addElement(pArgs[i]);
        }

      }

      String[] nArgs = new String[nucleusArgs.size()];
      nucleusArgs.copyInto(nArgs);
      Nucleus nucleus = Nucleus.startNucleus(nArgs);
      // The reporter is looked up by this fixed Nucleus name, so the properties it reads come from
      // that component's configuration.
      ConfigurationReader configurationReader = (ConfigurationReader) nucleus.resolveName("/atg/dynamo/service/ConfigurationReporter");


      switch(action)
      {
        case NO_OP:
            System.out.println("no operation has been defined");
            usage();
            break;
        case COMPARE_BEAN_REPRESENTATIONS: 
            System.out.println("comparing bean representations");
            System.out.println("repository SOURCE = " + repositorySource);
            System.out.println("repository TARGET = " + repositoryTarget);
            System.out.println("outputFile = " + outputFile);
            configurationReader.compareBeanRepresentations(repositorySource,repositoryTarget,outputFile);
            break;
        case COMPARE_PROPERTY_REPRESENTATIONS: 
            System.out.println("comparing property representations");
            System.out.println("repository SOURCE = " + repositorySource);
            System.out.println("repository TARGET = " + repositoryTarget);
            System.out.println("outputFile = " + outputFile);
            configurationReader.comparePropertyRepresentations(repositorySource,repositoryTarget,outputFile);
            break;
        case OUTPUT_REPRESENTATION_TO_XML:
            System.out.println("outputting bean representation");
            System.out.println("repository SOURCE = " + repositorySource);
            System.out.println("outputFile = " + outputFile);
            System.out.println("outputting component properties? " + outputComponentPropertiesPolicy);
            // The object is read once just to choose the output path, then the chosen method reads
            // the same file again.
            Object object = configurationReader.reconstituteObject(repositorySource);
            // PropertyRepresentation is tested first, so a PropertyRepresentation that is also a
            // Representation takes the property path.
            if( object instanceof PropertyRepresentation)
            {
                System.out.println("Outputting a Property Representation");
                configurationReader.outputPropertyRepresentationToXML(repositorySource,outputFile,outputComponentPropertiesPolicy);
            }
            else if(object instanceof Representation)
            {
                System.out.println("Outputting a Bean Representation");
                configurationReader.outputRepresentationToXML(repositorySource,outputFile,outputComponentPropertiesPolicy);
            }
            else
            {
                System.out.println("object could not be read from " + repositorySource);
            }
            break; 
        case SAVE_COMPONENT_PROPERTIES:
            System.out.println("saving component properties");
            System.out.println("Attempting to serialize properties.");
            System.out.println("from property: dynamoConfigurationPathFileName");
            System.out.println("file we will read to build the Configuration Path");
            System.out.println("--->" + configurationReader.getDynamoConfigurationPathFileName());
            System.out.println("");
            System.out.println("from property: componentFileName");
            System.out.println(
              "file we will read for the list of components we want the properties of: ");
            System.out.println("--->" + configurationReader.getComponentFileName());
            System.out.println("");
            System.out.println("from property: serializedPropertiesFileName");
            System.out.println("serialized file we will output to: ");
            System.out.println("--->" + configurationReader.getSerializedPropertiesFileName());

            // A missing property ends the action after the message.
            if( (configurationReader.getDynamoConfigurationPathFileName() == null) ||
                (configurationReader.getComponentFileName() == null) ||
                (configurationReader.getSerializedPropertiesFileName() == null) )
            {
              System.out.println("Unable to continue - one or more necessary properties have not been set in the properties file"); 
              break;
            }

            // Retrieve the configurationSearchPath that we want to use to construct
            // the Dynamo Components, eg the one used to generate the Components
            // that we want to examine.
            String configurationSearchPath =
              configurationReader.getConfigurationPathFromXMLFile(configurationReader.getDynamoConfigurationPathFileName());
            System.out.println("Configuration Path : " + configurationSearchPath);
            configurationReader.saveDynamoComponentProperties();
            break; 
        default: break;
      }
    }
  //-------------------------------------

  static void usage()
  {
    System.out.println("To serialize and reconstitute representations of Dynamo components");
    System.out.println();
    System.out.println("   java atg.service.configurationreporter.ConfigurationReader ");
    System.out.println("-saveProperties ( The following properties are read from ");
    System.out.println("    property file /atg/dynamo/service/ConfigurationReporter.properties. ");
    System.out.println("    property dynamoConfigurationPathFileName: ");
    System.out.println("    name of file which contains configuration search path to build components");
    System.out.println("    from property: componentFileName");
    System.out.println("    name of file we will read for the list of dynamo components");
    System.out.println("    from property: serializedPropertiesFileName");
    System.out.println("    serialized file we will output to ");
    System.out.println("-compareBeanRepresentations RepositorySourceFile RepositoryTargetFile OutputFileName");
    System.out.println("-comparePropertyRepresentations RepositorySourceFile RepositoryTargetFile OutputFileName");
    System.out.println("-outputRepresentationToXML RepositorySourceFile OutputFileName OutputPropertyValues=true|false");

  }

}
