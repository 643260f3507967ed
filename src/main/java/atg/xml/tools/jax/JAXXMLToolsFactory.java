package atg.xml.tools.jax;

import atg.nucleus.GenericService;
import atg.xml.tools.DocumentFormatter;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;
import atg.xml.tools.XSLProcessor;
import atg.xml.tools.XSLQueryEngine;

import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * JAXP XMLToolsFactory Implementation
 */
public class JAXXMLToolsFactory
  extends GenericService
  implements XMLToolsFactory
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/jax/JAXXMLToolsFactory.java#2 $$Change: 878943 $";
  
  Properties mParserFeatures;

  /**
   * @param pParserFeatures the properties associated with parser features
   * to use
   */
  @Override
    public void setParserFeatures(Properties pParserFeatures)
  {
    mParserFeatures = pParserFeatures;
  }

  /**
   * @return the properties associated with parser features to use
   */
  @Override
    public Properties getParserFeatures ()
  {
    return mParserFeatures;
  }

  //------------------------------------------------------------
  /**
   * Creates an XMLToDOM instance
   */
  @Override
    public XMLToDOMParser createXMLToDOMParser ()
  {
    return new JAXXMLToDOMParser();
  }

  //------------------------------------------------------------
  /**
   * Creates an document builder
   */
  @Override
    public DocumentBuilder createDocumentBuilder ()
  {
    DocumentBuilder result = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      
      // Returns null rather than throwing; createDocument relies on this and also returns null.
      if (factory == null) return null;
      
      // Entity features are disabled here too, matching the SAX reader and the parser path.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      result = factory.newDocumentBuilder();
    } 
    catch (FactoryConfigurationError fce) {
      if (isLoggingError())
        logError(fce);
    }
    catch (ParserConfigurationException pce) {
      if (isLoggingError())
        logError(pce);
    }
    return result;
  }

  //----------------------------------------------
  /**
   * Creates new XMLReader instance
   */
  @Override
    public XMLReader createXMLReader ()
  {
    XMLReader result = null;
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      
      if (factory == null) return null;
      
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      if (parser == null) return null;

      // Each configured feature is applied as a reader feature with a boolean value; a name the parser
      // rejects raises SAXException and the whole call yields null.
      Properties features = getParserFeatures();
      if (features != null) {
        Enumeration propertyNames = features.propertyNames();
        while (propertyNames.hasMoreElements()) {
          String name = (String) propertyNames.nextElement();
          // Uses getProperty, so defaults inherited by the Properties object are honoured.
          String value = features.getProperty(name);
          parser.getXMLReader().setFeature(name, Boolean.valueOf(value).booleanValue());
        }
      }
      result = parser.getXMLReader();
    } catch (FactoryConfigurationError fce) {
      if (isLoggingError())
        logError(fce);
    }
    catch (ParserConfigurationException pce) {
      if (isLoggingError())
        logError(pce);
    }
    catch (SAXException se) {
      if (isLoggingError())
        logError(se);
    }
    return result;
  }


  //------------------------------------------------------------
  /**
   * Creates an XSL processor instance
   */
  @Override
    public XSLProcessor createXSLProcessor () {
    return new JAXXSLProcessor(this);
  }


  //------------------------------------------------------------
  /**
   * Creates an XSL query engine instance
   */
  @Override
    public XSLQueryEngine createXSLQueryEngine () {
    return new JAXXSLQueryEngine();
  }


  //------------------------------------------------------------
  /**
   * Creates a new Document.
   */
  @Override
    public Document createDocument () {
    Document result = null;

    DocumentBuilder builder = createDocumentBuilder();
    // Null when no builder could be created, so callers must handle a missing document.
    if (builder != null)
      result = builder.newDocument();

    return result;
  }


  //------------------------------------------------------------
  /**
   * Creates a document formatter for serializing Document objects
   */
  @Override
    public DocumentFormatter createDocumentFormatter()
  {
    return new JAXDocumentFormatter();
  }


}
