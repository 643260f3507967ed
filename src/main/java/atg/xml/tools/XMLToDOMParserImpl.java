package atg.xml.tools;

import org.apache.xerces.jaxp.DocumentBuilderImpl;
import atg.xml.XMLFileEntityResolver;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**

 * The default XMLToDOMParser implementation, based on JAXP document builders.

 */

public class XMLToDOMParserImpl

  implements XMLToDOMParser

{

    /**

  * The version of this class.

  */

    public static String CLASS_VERSION =

        "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XMLToDOMParserImpl.java#2 $$Change: 878943 $";



  /** DocumentBuilderImpl.setFeature, looked up reflectively; null if unavailable */

  static private Method sSetFeatureMethod;

  static {

    try {

      Class[] parms = new Class[] { java.lang.String.class, boolean.class };

      // Stays null if the lookup fails; static setFeature then does nothing, and no error is
      // reported.
      sSetFeatureMethod = DocumentBuilderImpl.class.getDeclaredMethod( "setFeature", parms );

    }

    catch( java.lang.NoSuchMethodException nsme ) {}

    catch( java.lang.SecurityException se ) {}

  }



	/**

	 * Registered Entity resolver.

	 */

	EntityResolver mEntityResolver;

	/**

	 * Parser features to use.

	 */

	Properties mFeatures;

  /**

   * Whether mFeatures has already been replaced by a copy owned by this

   * parser, so that further setFeature calls may modify it directly.

   */

  boolean mFeaturesModified;

	/**
	 * Shared by all instances and decremented without synchronization, so the five-warning limit
	 * applies per JVM and is only approximate under concurrency.
	 */
	static int sNumWarnings = 5;

  public XMLToDOMParserImpl(Properties pFeatures) {

    // The table is kept by reference, not copied; setFeature copies it before its first change
    // (see mFeaturesModified).
    mFeatures = pFeatures;

  }



	/**

	 * @return a new document builder facorty instance.

	 */

  DocumentBuilderFactory getFactory() {

    DocumentBuilderFactory result = newDocumentBuilderFactoryInstance();

    if (result != null){

      // Every builder from this class is namespace aware, whatever the subclass factory's defaults
      // are.
      result.setNamespaceAware(true);

    }

    return(result);

  }



  /**

   * Creates a namespace aware document builder configured with the parser features.

   * @param pValidating true when DTD validation must be done.

   * @return the parser document builder.

   * @exception SAXNotSupportedException if any feature is not supported.

   * @exception SAXNotRecognizedException if any feature is not recognized.

   * @exception ParserConfigurationException if any other problem.

   */

  public DocumentBuilder getDocumentBuilder(boolean pValidating)

    throws SAXNotSupportedException,

           SAXNotRecognizedException,

           ParserConfigurationException {



    DocumentBuilder result = null;



    //Saving the context class loader

    ClassLoader saveCL = Thread.currentThread().getContextClassLoader();



    try{

      DocumentBuilderFactory dbf = getFactory();

      dbf.setValidating(pValidating);



      // Non-validating parsers should not load external DTDs.

      if (pValidating == false){

        //setting can throw exceptions other than above mentioned ones

        try {

          // Also disables fetching of external DTDs that non-validating parsing does not need.
          // Factories that do not know the attribute throw IllegalArgumentException, which is
          // ignored.
          dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);

        }

        catch (IllegalArgumentException e){

          //ignore setting the feature

          //the factory does not support this attribute

        }

      }



      //Use this class's loader as the context class loader while

      //creating the document builder

      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

      // Built under this class's loader so that implementation lookup uses it instead of the
      // caller's context loader. The finally block restores the caller's loader.
      DocumentBuilder docBuilder = dbf.newDocumentBuilder();

      if(

         (docBuilder instanceof DocumentBuilderImpl)

         && (mFeatures != null)) {

          DocumentBuilderImpl docBuilderImpl = (DocumentBuilderImpl)docBuilder;

          // Walks propertyNames, which includes defaults from a parent Properties chain, and
          // getProperty below reads those inherited entries as well.
          for( Enumeration e = mFeatures.propertyNames(); e.hasMoreElements() ; ){



            // Get the next property name

            final String name = (String)e.nextElement();

            // Get the property value

            String value = mFeatures.getProperty(name);

            // Set the features one by one

                dbf.setFeature(name, Boolean.parseBoolean(value));

            }    // for()

          docBuilder = dbf.newDocumentBuilder();

      }

      result = docBuilder;

    }

    finally{

      //Reset the context class loader to what it was originally

      Thread.currentThread().setContextClassLoader(saveCL);

    }



    return(result);

  }



  /**

   * Parses the XML document read from the given input source.

   *

   * @param pInput the SAX input source to parse.

   * @param pValidate Indicates whether the parser should be validating or not.

   * @param pErrorHandler The parser error handler to use when reporting errors.

   * @return The DOM Document that is built from the parsed input.

   */

  public Document parse (InputSource pInput, boolean pValidate, ErrorHandler pErrorHandler)

    throws Exception {



    DocumentBuilder documentBuilder = getDocumentBuilder(pValidate);

    documentBuilder.setErrorHandler(pErrorHandler);

    // This reflective setter swallows invocation errors; it only affects DocumentBuilderImpl
    // builders.
    setFeature(documentBuilder, "http://xml.org/sax/features/validation", pValidate);



    // Allow Java encoding names; warn a limited number of times if unsupported

    try {

      // The static setFeature catches invocation errors, so in the code shown this SAXException
      // handler is never reached.
      setFeature(documentBuilder, "http://apache.org/xml/features/allow-java-encodings", true );

    }

    catch( SAXException saxe ) {

      if( sNumWarnings > 0 ) {

        String pname = documentBuilder.getClass().getName();

        String message = "[" + pname + "] Parser does not support Java encoding names.";

        SAXParseException spe = new SAXParseException( message, (Locator)null, saxe );



        // pErrorHandler may be null, and would throw here.
        pErrorHandler.warning( spe );

        --sNumWarnings;

      }    // if()

    }



    if (mEntityResolver!= null)

      documentBuilder.setEntityResolver(mEntityResolver);

    else

      documentBuilder.setEntityResolver (new XMLFileEntityResolver());

    // With no registered resolver, each parse uses a fresh XMLFileEntityResolver.
    return documentBuilder.parse(pInput);

  }



	/**

	 * Parse the input stream as XML and return the document object.

	 * @param pInput input stream.

	 * @param pValidate true when DTD validation must be done.

	 * @param pErrorHandler error handler to use.

	 * @return the parsed document.

	 * @exception Exception parsing error.

	 */

	public Document parse(InputStream pInput, boolean pValidate, ErrorHandler pErrorHandler)

    throws Exception {

		return parse(new InputSource(pInput), pValidate, pErrorHandler);

	}

  /**

   * Registers an entity resolver.  By default, an XMLFileEntityResolver is used.

   *

   * @param pEntityResolver The entity resolver to use while parsing.

   */

  public void setEntityResolver (EntityResolver pEntityResolver) {

		mEntityResolver = pEntityResolver;

  }



  /**

   * Sets a parser feature on the underlying SAX2 parser.  The feature is

   * applied to a new document builder and recorded in the parser features.

   *

   * @param name The fully qualified name of the parser feature.

   * @param state The requested state of the feature (true = on or false = off).

   */

  public void setFeature (String name, boolean state) throws Exception {

    boolean wantsProcess = true;

    String strState = (state ? "true" : "false");

    if( mFeatures == null ) {

      mFeatures = new Properties();

      mFeaturesModified = true;

    }

    else if( mFeaturesModified == false ) {

      // Copy-on-write: while the table is still the shared one passed in, an unchanged value is a
      // no-op, and a change first wraps it as defaults in a private Properties so the caller's
      // table is never written.
      if( strState.equals( mFeatures.get(name) ) ) {

        wantsProcess = false;

      }

      else {

        mFeatures = new Properties(mFeatures);

        mFeaturesModified = true;

      }

    }



    // The feature is tried on a throwaway builder before being recorded, and only recorded values
    // reach later builders. Errors from the attempt are ignored.
    if( wantsProcess && (strState.equals( mFeatures.get(name) ) == false) ) {

      DocumentBuilder documentBuilder = getFactory().newDocumentBuilder();

      setFeature(documentBuilder, name, state);

      mFeatures.put(name, strState);

    }

  }



  //-----------------------------------------------

  //-----------------------------------------------



  /**

   * Set a parser feature for the specified document builder.

   * Only DocumentBuilderImpl builders are affected; errors raised while

   * invoking the feature setter are ignored.

   * @param pDocumentBuilder document builder of which

   * to set the feature.

   * @param pFeature feature URI to set.

   * @param pValue feature value.

   * @exception SAXNotRecognizedException when the feature is not recognized.

   * @exception SAXNotSupportedException when the feature is not supported.

   */

  static void setFeature(DocumentBuilder pDocumentBuilder, String pFeature, boolean pValue)

    throws SAXNotRecognizedException,

           SAXNotSupportedException {



    if( (pDocumentBuilder instanceof DocumentBuilderImpl) &&

        (sSetFeatureMethod != null) ) {

      try {

        // Autoboxing with the Boolean(boolean) constructor allocates each time; Boolean.valueOf
        // gives the same value.
        Object [] parms = new Object[] { pFeature, new Boolean(pValue) };

        sSetFeatureMethod.invoke( pDocumentBuilder, parms );

      }

      catch( java.lang.IllegalAccessException ia ) {}

      catch( InvocationTargetException ite ) {}

    }

  }



  /**

   * This method returns an Instance of a new

   * DocumentBuilderFactory, which is used by this class internally to

   * create new DocumentBuilders.

   *

   * @return an instance of a new DocumentBuilderFactory.  This

   *         allows subclasses to specialize this behavior.

   */

  public DocumentBuilderFactory newDocumentBuilderFactoryInstance()

  {



    return(DocumentBuilderFactory.newInstance());

  }



}
