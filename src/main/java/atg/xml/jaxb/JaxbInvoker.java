package atg.xml.jaxb;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import atg.dtds.j2ee.J2EEEntityResolver;

/**
 * Reads, writes and creates the content objects of JAXB bindings (such as
 * the deployment descriptor bindings of atg.xml.descriptors), keeping one
 * JAXBContext per context path and one ObjectFactory per factory class.
 * Web applications find it through JNDI.
 */
public class JaxbInvoker
{
  /** The contexts by context path */
  Map mContexts = new HashMap();

  /** The object factories by class name */
  Map mFactories = new HashMap();

  //-------------------------------------
  /**
   * Returns the JAXBContext of a context path (a package of a binding).
   */
  public synchronized JAXBContext getContext(String pContextPath) throws JAXBException
  {
    JAXBContext ctx = (JAXBContext)mContexts.get(pContextPath);
    if (ctx == null) {
      // Kept for the life of this object. The binding classes must be visible to the loader of
      // JaxbInvoker; the thread's context loader is not consulted.
      ctx = JAXBContext.newInstance(pContextPath, JaxbInvoker.class.getClassLoader());
      mContexts.put(pContextPath, ctx);
    }
    return ctx;
  }

  /**
   * Reads a document into content objects.  The J2EE DTDs that the
   * document names are read from the class path (J2EEEntityResolver), not
   * fetched from the network.
   * @param pContextPath the package of the binding
   * @param pIn the document
   * @return the content object of the root element
   */
  public Object unmarshalObject(String pContextPath, InputStream pIn) throws JAXBException
  {
    XMLReader reader;
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Needed because the bindings are namespace-qualified; without it their elements would not
      // match.
      factory.setNamespaceAware(true);
      reader = factory.newSAXParser().getXMLReader();
    }
    catch (Exception exc) {
      throw new JAXBException(exc.toString(), exc);
    }
    reader.setEntityResolver(new J2EEEntityResolver());
    // An Unmarshaller is not thread-safe, so a new one is made per call; the cached context is
    // shared. The stream is not closed here.
    return getContext(pContextPath).createUnmarshaller()
      .unmarshal(new SAXSource(reader, new InputSource(pIn)));
  }

  /**
   * Writes a content object into a new DOM document.
   * @param pContextPath the package of the binding
   * @param pObject the content object of the root element
   */
  public Document marshalObject(String pContextPath, Object pObject) throws JAXBException
  {
    Document doc;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      doc = factory.newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException exc) {
      throw new JAXBException(exc.toString(), exc);
    }
    // The object must marshal as an element, such as the JAXBElement from createWebApp.
    getContext(pContextPath).createMarshaller().marshal(pObject, doc);
    return doc;
  }

  /**
   * Creates a content object with the create method of an ObjectFactory.
   * @param pFactoryClassName the ObjectFactory class of the binding
   * @param pTypeName the name after "create" of the factory method, such as
   *   "WebApp" for createWebApp
   */
  public Object invokeObjectFactory(String pFactoryClassName, String pTypeName)
    throws JAXBException
  {
    Object factory;
    // Locks the factory map, not this object, so it never waits on getContext. A failed creation
    // is not cached; the next call retries.
    synchronized (mFactories) {
      factory = mFactories.get(pFactoryClassName);
      if (factory == null) {
        try {
          factory = Class.forName(pFactoryClassName, true, JaxbInvoker.class.getClassLoader())
            .getDeclaredConstructor().newInstance();
        }
        catch (Exception exc) {
          throw new JAXBException("Cannot create " + pFactoryClassName + ": " + exc, exc);
        }
        mFactories.put(pFactoryClassName, factory);
      }
    }
    try {
      // Only public create methods without parameters match: pTypeName "WebAppType" calls
      // createWebAppType. The call runs outside the lock, on one shared factory.
      Method m = factory.getClass().getMethod("create" + pTypeName, new Class[0]);
      return m.invoke(factory, new Object[0]);
    }
    catch (InvocationTargetException exc) {
      // A JAXBException from the factory passes through as is; anything else, an Error too, is
      // wrapped.
      Throwable t = exc.getTargetException();
      if (t instanceof JAXBException) throw (JAXBException)t;
      throw new JAXBException(t.toString(), t);
    }
    catch (Exception exc) {
      throw new JAXBException("Cannot call create" + pTypeName + " of " + pFactoryClassName +
                              ": " + exc, exc);
    }
  }
}
