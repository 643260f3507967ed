/*
 * Supplies the Apache Xerces and Xalan implementations of the XML tool set. Loading the class
 * registers a DOM Node property mapper with DynamicBeans. When the atg.dynamo.jaxp.info property
 * is set, it also logs the JAXP system properties next to the classes actually in use. DOM
 * builders are made through ApacheXMLToDOMParser, either with the configured parser features or
 * with none, and SAX factories are Xerces ones with external entities turned off. The formatter,
 * XSL processor and query engine come from the sibling Apache classes.
 */
package atg.xml.tools.apache;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import atg.beans.DynamicBeans;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.xml.tools.DocumentFormatter;
import atg.xml.tools.NodeDynamicPropertyMapper;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactoryImpl;
import atg.xml.tools.XSLProcessor;
import atg.xml.tools.XSLQueryEngine;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Node;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * XMLToolsFactory implementation for Apache/Xalan
 */
public class ApacheXMLToolsFactory
  extends XMLToolsFactoryImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/apache/ApacheXMLToolsFactory.java#2 $$Change: 878943 $";
  
  static {
    // Registered in the static block, so it is in place once, before any instance of this factory
    // is created.
    DynamicBeans.registerPropertyMapper(Node.class, new NodeDynamicPropertyMapper());
    if (DynamoEnv.getProperty("atg.dynamo.jaxp.info") != null) {
      Nucleus nuke = Nucleus.getGlobalNucleus();
      String dbf_sys = DynamoEnv.getProperty("javax.xml.parsers.DocumentBuilderFactory");
      String tf_sys = DynamoEnv.getProperty("javax.xml.transform.TransformerFactory");
      try {
        // The Xerces factory is built directly rather than looked up, so the reported class is the
        // one this factory uses, whatever the system property names.
        DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
        String dbf_impl = dbf.getClass().getName();
        // Goes through the helper that creates the Xalan factory under the class loader of
        // XSLProcessorImpl.
        TransformerFactory tf = ApacheXSLProcessor.getTransformerFactory();
        String tf_impl = tf.getClass().getName();
        logInfo(nuke, "javax.xml.parsers.DocumentBuilderFactory system property:      " +
                dbf_sys);
        logInfo(nuke, "javax.xml.parsers.DocumentBuilderFactory implementation class: " +
                dbf_impl);
        logInfo(nuke, "javax.xml.transform.TransformerFactory system property:      " +
                tf_sys);
        logInfo(nuke, "javax.xml.transform.TransformerFactory implementation class: " +
                tf_impl);
      } catch (Exception e) {
        // Any failure is only logged; class loading carries on, and the registration above has
        // already happened.
        logError(nuke, "Error trying to get JAXP implementation info", e);
      }
    }
  }

  /**
   * Property name that is no longer supported; an error is logged if it is set.
   */
  public static final String ATG_SAX_PARSER_FACTORY_PROPERTY =
    "atg.xml.parsers.SAXParserFactory";
  
  /**
   * Property name that is no longer supported; an error is logged if it is set.
   */
  public static final String ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY =
    "atg.xml.parsers.DocumentBuilderFactory";
  
  public ApacheXMLToolsFactory() {
  }
  
  @Override
  public XMLToDOMParser createXMLToDOMParser() {
    return new ApacheXMLToDOMParser(getParserFeatures());
  }
  
  @Override
  public DocumentBuilder createDocumentBuilder() {
    // Stays null when the parser cannot be configured, because the three exceptions below are
    // caught without logging, so callers must check for null.
    DocumentBuilder result = null;
    try {
      result = new ApacheXMLToDOMParser(getParserFeatures()).
        getDocumentBuilder(false);
    } 
    catch (SAXNotSupportedException e) {
    } 
    catch (SAXNotRecognizedException e) {
    } 
    catch (ParserConfigurationException e) {
    }
    return result;
  }
  

  @Override
  public DocumentFormatter createDocumentFormatter() {
    return new ApacheDocumentFormatter();
  }

  @Override
  public DocumentBuilder newDocumentBuilderInstance()
    throws ParserConfigurationException, SAXNotSupportedException,
           SAXNotRecognizedException
  {
    if (DynamoEnv.getProperty(ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY) != null) {
      Nucleus.getGlobalNucleus().
        logError("Property "+ATG_DOCUMENT_BUILDER_FACTORY_PROPERTY+" is no longer supported.");
    }      
    // Unlike createDocumentBuilder, this passes null instead of getParserFeatures, and the
    // deprecated-property check above only logs and never stops creation.
    return new ApacheXMLToDOMParser(null).getDocumentBuilder(false);
  }

  @Override
  public SAXParserFactory newSAXParserFactoryInstance () {
    if (DynamoEnv.getProperty(ATG_SAX_PARSER_FACTORY_PROPERTY) != null) {
      Nucleus.getGlobalNucleus().logError("Property "+ATG_SAX_PARSER_FACTORY_PROPERTY+" is no longer supported.");
    }
    SAXParserFactory factory = new SAXParserFactoryImpl();
    // Turning off external general and parameter entities keeps parsers from these factories from
    // loading entity content from outside the document.
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception e) {
      // A failure still returns the factory, with whichever features were set before the
      // exception.
      Nucleus.getGlobalNucleus().logError("Unable to configure SAXParserFactory: " + e);
    }
    return factory;
  }
  

  @Override
    public XSLProcessor createXSLProcessor() {
    return new ApacheXSLProcessor(this);
  }


  @Override
    public XSLQueryEngine createXSLQueryEngine() {
    return new ApacheXSLQueryEngine();
  }
}
