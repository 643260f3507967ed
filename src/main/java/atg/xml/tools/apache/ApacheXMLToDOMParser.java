package atg.xml.tools.apache;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.xml.tools.XMLToDOMParserImpl;

import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A XMLToDOMParser implementation using the Xerces JAXP implementation
 * @beaninfo
 *        description: XMLToDOMParser implementation using Xerces
 */
public class ApacheXMLToDOMParser
  extends XMLToDOMParserImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/apache/ApacheXMLToDOMParser.java#2 $$Change: 878943 $";
  
  /**
   * Property name that is no longer supported; an error is logged if it is set.
   */
  public static final String ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY =
    "atg.xml.parsers.DocumentBuilderFactory";
  
  
  /**
   * Constructor accepting Properties containing parser-specific features
   */
  public ApacheXMLToDOMParser(Properties pFeatures) {
    super(pFeatures);
  }


  /**
   * Create new instance of the Xerces JAXP DocumentBuilderFactory
   */
  @Override
    public DocumentBuilderFactory newDocumentBuilderFactoryInstance() {
    // The old property is only reported, never honoured; the Xerces factory below is used
    // regardless.
    if (DynamoEnv.getProperty(ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY) != null) {
      Nucleus.getGlobalNucleus().
        logError("Property "+ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY+" is no longer supported.");
    }      
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    try {
      // Disabling external general and parameter entities stops parsed documents from pulling in
      // outside resources.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException e) {
      Nucleus.getGlobalNucleus().logError("Unable to configure DocumentBuilderFactory: " + e);
    }
    return factory;
  }
}
