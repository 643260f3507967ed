package atg.xml.tools;

import atg.beans.DynamicBeans;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;

import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**

 * An implementation of the XMLToolsFactory interface.

 *

 */

public class XMLToolsFactoryImpl

  implements atg.xml.tools.XMLToolsFactory

{

    /**

     * The version of this class.

     */

    public static String CLASS_VERSION =

        "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XMLToolsFactoryImpl.java#2 $$Change: 878943 $";



    static {

      // We need to register the DOM property mapper, so the properties of

      // the DOM can be accessed.

      DynamicBeans.registerPropertyMapper(Node.class,

                                                    new NodeDynamicPropertyMapper());

    }



    /**
     * When this system property is set, class loading logs which JAXP implementations are in
     * effect.
     */
    public static final String JAXP_INFO_PROPERTY = "atg.dynamo.jaxp.info";

    //-----------------------------------------------

    static {

    	if (DynamoEnv.getProperty(JAXP_INFO_PROPERTY) != null) {

    		// May be null before Nucleus starts; logInfo and logError fall back to System.err.
    		Nucleus nuke = Nucleus.getGlobalNucleus();

    		String dbf_sys = DynamoEnv.getProperty("javax.xml.parsers.DocumentBuilderFactory");

    		String tf_sys = DynamoEnv.getProperty("javax.xml.transform.TransformerFactory");

    		DocumentBuilderFactory dbf;

    		TransformerFactory tf;

    		try {

    			dbf = DocumentBuilderFactory.newInstance();

    			String dbf_impl = dbf.getClass().getName();

    			tf = XSLProcessorImpl.getTransformerFactory();

    			String tf_impl = tf.getClass().getName();

    			logInfo(nuke, "javax.xml.parsers.DocumentBuilderFactory system property:      " + dbf_sys);

    			logInfo(nuke, "javax.xml.parsers.DocumentBuilderFactory implementation class: " + dbf_impl);

    			logInfo(nuke, "javax.xml.transform.TransformerFactory system property:      " + tf_sys);

    			logInfo(nuke, "javax.xml.transform.TransformerFactory implementation class: " + tf_impl);

    		} catch (Exception e) {

    			logError(nuke, "Error trying to get JAXP implementation info", e);

    		}

    	}

    }



    //-----------------------------------------------
    protected static void logInfo(Nucleus nuke, String msg) {

    	// Logging tolerates a missing global Nucleus; only this class's static init relies on
    	// that.
    	if (nuke != null) {

    		nuke.logInfo(msg);

    	} else {

    		System.err.println(msg);

    	}

    }
    protected static void logError(Nucleus nuke, String msg, Exception err) {

    	if (nuke != null) {

    		nuke.logError(msg, err);

    	} else {

    		System.err.println(msg + "\n" + err.getMessage());

    	}

    }

    //-----------------------------------------------

    //-----------------------------------------------

    /**

     * Features to use when parsing.

     */

    Properties mFeatures;

    /**

     * Factory used to construct SAX parsers.

     */

    SAXParserFactory mSAXFactory;



    /**

     * Factory used to construct document builders.

     */

    DocumentBuilderFactory mDocFactory;



    //-----------------------------------------------

    //-----------------------------------------------

  /**

   * Sets the parser features to the given features.

   *

   * @param pFeatures A properties table of features to set the parser to.

   */

  public void setParserFeatures (Properties pFeatures) {

    mFeatures = pFeatures;

  }







  /**

   * Returns the XML parsing features used by this object.

   *

   * @return the table of features used by this object.

   */

  public Properties getParserFeatures () {

        return mFeatures;

  }



  /**

   * Creates a new XMLToDOMParser using the parser features of this factory.

   *

   * @return a new XMLToDOMParser which can be used to get a DOM Document

   *         from an input stream source.

  */

  public XMLToDOMParser createXMLToDOMParser() {

    // The parser gets this factory's table by reference; XMLToDOMParserImpl copies before changing
    // it, but changes made here later are visible to parsers already created.
    return new XMLToDOMParserImpl(mFeatures);

  }



    /**

     * @return A new document builder.

     */

    public DocumentBuilder createDocumentBuilder()

    {

        try

        {

            return newDocumentBuilderInstance();

        }

        catch(SAXNotSupportedException ex)

        {

            // Every configuration failure becomes a null return, so callers must check.
            return(null);

        }

        catch(SAXNotRecognizedException ex)

        {

            return(null);

        }

        catch(ParserConfigurationException ex)

        {

            return(null);

        }

    }



    /**

     * @return a new SAX parser instance.

     */

    public XMLReader createXMLReader()

    {

        XMLReader result = null;



        SAXParserFactory factory = newSAXParserFactoryInstance();

        if (factory == null)

        {

            // Assumes the global Nucleus exists, unlike the static logging helpers.
            Nucleus.getGlobalNucleus().logError("Error while trying to get a SAXParser factory");



            return(null);

        }



        factory.setNamespaceAware(true);



        //Save off the context class loader

        ClassLoader saveCL = Thread.currentThread().getContextClassLoader();



        try

        {

            //Use this class's loader as the context class loader while

            //creating the parser

            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());



            SAXParser parser = factory.newSAXParser();



            result = parser.getXMLReader();



            if (mFeatures != null)

            {

                for( Enumeration e = mFeatures.propertyNames(); e.hasMoreElements() ; )

                {

                    // Get the next property name

                    final String name = (String)e.nextElement();

                    // Get the property value

                    String value = (String)mFeatures.get(name);



                    // A feature the reader rejects throws SAXException and ends the loop; the
                    // partly configured reader is still returned.
                    result.setFeature(name, Boolean.parseBoolean(value));

                }

            }

        }

        catch(SAXException ex)

        {

            Nucleus.getGlobalNucleus().logWarning(ex.getMessage());

        }

        catch(ParserConfigurationException ex)

        {

            Nucleus.getGlobalNucleus().logWarning(ex.getMessage());

        }

        finally

        {

            //Reset the context class loader to what it was originally

            Thread.currentThread().setContextClassLoader(saveCL);

        }



        return(result);

    }



  /**

   * Provides a new document to subclients.  Internally this calls

   * newDocumentBuilderInstance().newDocument().

   *

   * @return Document - a new document to use.

   */

  public Document createDocument() {

    Document result;

    ClassLoader saveCL = Thread.currentThread().getContextClassLoader();



    try

    {

      DocumentBuilder db = newDocumentBuilderInstance();

            // The loader switch comes after the builder is made, so it covers only newDocument;
            // the builder is already made under the loader set inside getDocumentBuilder.
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

      result = db.newDocument();

    }

    catch(SAXNotSupportedException e)

    {

            result = null;

    }

    catch (SAXNotRecognizedException e)

    {

            result = null;

    }

    catch(ParserConfigurationException e)

    {

      result = null;

    }

    finally

    {

        //Reset the context class loader to what it was originally

        Thread.currentThread().setContextClassLoader(saveCL);

    }



    return(result);

  }



  /**

   * Creates a new DocumentFormatter.

   *

   * @return A new DocumentFormatter.

   */

  public DocumentFormatter createDocumentFormatter() {

    return new DocumentFormatterImpl();

  }



    /**

     * This method returns a new non-validating DocumentBuilder,

     * which is used by this class internally.

     *

     * @return a new DocumentBuilder.  This

     *         allows subclasses to specialize this behavior.

     * @exception SAXNotSupportedException if any feature is not supported.

     * @exception SAXNotRecognizedException if any feature is not recognized.

     * @exception ParserConfigurationException if any other problem.

     */

    public DocumentBuilder newDocumentBuilderInstance()

        throws ParserConfigurationException,

               SAXNotSupportedException,

               SAXNotRecognizedException {



        DocumentBuilder result;



        // Built with null features, so this factory's parser features are not applied to these
        // builders.
        XMLToDOMParserImpl d2p = new XMLToDOMParserImpl(null);

        // Non-validating builder without loading of external DTDs.
        result = d2p.getDocumentBuilder(false);



        return(result);

    }



    /**

     * This method returns an Instance of a new

     * SAXParserFactory, which is used by this class internally to

     * create new SAXParsers.

     *

     * @return an instance of a new SAXParserFactory.  This

     *         allows subclasses to specialize this behavior.

     */

    public SAXParserFactory newSAXParserFactoryInstance() {

        return(SAXParserFactory.newInstance());

    }





    //-----------------------------------------------



  // Normal constructor

  /**

   * Constructs a new XML tools factory.

   */

  public XMLToolsFactoryImpl () {

    super();



  }

    //-----------------------------------------------

  //------------------------------------------------

  /**

   * Returns a new instance of an XSLProcessor object.

   *

   * @return a new instance of an <code>XSLProcessor</code> object.

   * @see atg.xml.tools.XSLProcessor

   */

  public atg.xml.tools.XSLProcessor createXSLProcessor () {

    return new XSLProcessorImpl (this);

  }

  //------------------------------------------------

  //------------------------------------------------

  /**

   * Returns a new instance of an XSLQueryEngine object.

   *

   * @return a new instance of an <code>XSLQueryEngine</code> object.

   * @see atg.xml.tools.XSLQueryEngine

   */

  public atg.xml.tools.XSLQueryEngine createXSLQueryEngine ()

  {

    return new XSLQueryEngineImpl ();

  }

  //------------------------------------------------

  //------------------------------------------------

}
