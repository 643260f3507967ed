package atg.xml.tools.jax;

import atg.xml.tools.XMLToDOMParser;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * A XMLToDOMParser implementation using the JAXP DocumentBuilderFactory
 */
public class JAXXMLToDOMParser
  implements XMLToDOMParser
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/jax/JAXXMLToDOMParser.java#2 $$Change: 878943 $";
  
  EntityResolver mEntityResolver;

  public JAXXMLToDOMParser () {
  }


  //-------------------------------------
  DocumentBuilderFactory getFactory (boolean pValidate)
  {
    // Uses the standard JAXP lookup, so the implementation depends on system properties and the
    // context class loader.
    DocumentBuilderFactory result =  DocumentBuilderFactory.newInstance();

    if (result != null) {
      // Every builder is namespace aware; only validation varies per call.
      result.setNamespaceAware(true);
      result.setValidating(pValidate);
    }

    return result;
  }


  //-------------------------------------
  DocumentBuilder getDocumentBuilder (boolean pValidate)
    throws SAXNotSupportedException, SAXNotRecognizedException,
           ParserConfigurationException
  {
    DocumentBuilder docBuilder = null;
    ClassLoader saved = Thread.currentThread().getContextClassLoader();

    try {
      DocumentBuilderFactory dbf = getFactory(pValidate);
      // External entities are disabled before the builder is made, so they apply even when the
      // resolver below is set.
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Only the builder creation runs under this class's loader; the saved loader is always
      // restored.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

      docBuilder = dbf.newDocumentBuilder();
    } finally {
      Thread.currentThread().setContextClassLoader(saved);
    }

    return docBuilder;
  }


  //-------------------------------------
  /**
   * @param pInput XML input source of document to parse
   * @param pValidate if true, document will be parsed using a validating
   * parser; if false, a non-validating parser will be used
   * @param pErrorHandler SAX error handler to use
   * @return Document object representing the parsed XML
   */
  @Override
    public Document parse (InputSource pInput, boolean pValidate,
                           ErrorHandler pErrorHandler)
    throws Exception
  {
    DocumentBuilder docBuilder = getDocumentBuilder(pValidate);

    // Set on every parse since each call builds a fresh DocumentBuilder.
    docBuilder.setErrorHandler(pErrorHandler);

    // With no resolver set, the builder keeps its default entity resolution.
    if (mEntityResolver != null) {
      docBuilder.setEntityResolver(mEntityResolver);
    }

    return docBuilder.parse(pInput);
  }


  //-------------------------------------
  /**
   * @param pInput XML input stream with document to parse
   * @param pValidate if true, document will be parsed using a validating
   * parser; if false, a non-validating parser will be used
   * @param pErrorHandler SAX error handler to use
   * @return Document object representing the parsed XML
   */
  @Override
    public Document parse (InputStream pInput, boolean pValidate,
                           ErrorHandler pErrorHandler)
    throws Exception
  {
    // Wraps the stream without a system id, so relative references in the document cannot be
    // resolved against a base location.
    return parse(new InputSource(pInput), pValidate, pErrorHandler);
  }


  //-------------------------------------
  /**
   * @param pFeature name of feature to set
   * @param pValue value of feature being set
   */
  @Override
    public void setFeature (String pFeature, boolean pValue)
    throws Exception
  {
    // Features are ignored by this implementation
  }


  //-------------------------------------
  /**
   * Set an EntityResolver to perform custom entity resolution
   * @param pEntityResolver custom entity resolver
   */
  @Override
    public void setEntityResolver (EntityResolver pEntityResolver)
  {
    // Takes effect on the next parse; a null value reverts to default resolution.
    mEntityResolver = pEntityResolver;
  }


}
