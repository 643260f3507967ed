package atg.adapter.gsa;

import atg.adapter.gsa.xml.SchemaInfo;
import atg.adapter.gsa.xml.TemplateParser;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.transaction.TransactionManager;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;

/**
 *  This class handles the handoff between the TemplateParser and
 *  the XMLRepositoryLoader component.
 **/
public class XMLRepositoryLoaderTest
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/XMLRepositoryLoaderTest.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------------------
  // MEMBERS
  //----------------------------------------------------------------------------------

  /**
   *  Loader shared with the TemplateParser callback.
   **/
  private static XMLRepositoryLoader sLoader;

  /**
   *  XML content URL.
   **/
  static String sPayloadURL;

  public static String getPayloadURL ()
  { return sPayloadURL;
  }

  public static void setPayloadURL (String pPayloadURL)
  { sPayloadURL = pPayloadURL;
  }

  /**
   *  XML content URL (schema)
   **/
  static String sSchemaURL;

  public static String getSchemaURL ()
  { return sSchemaURL;
  }

  public static void setSchemaURL (String pSchemaURL)
  { sSchemaURL = pSchemaURL;
  }

  /**
   *  Command line arguments of the test.
   **/
  String[] mArguments;

  public void setArguments (String[] pArguments)
  { mArguments = pArguments;
  }

  public String[] getArguments ()
  { return mArguments;
  }

  /**
   *  Lotus data parser class name.
   *
   *  @beaninfo
   *          description: The name of the class to load
   *                       for XML/DOM operations.
   *                bound: false
   **/
  public String getLotusFactoryName ()
  { return "atg.xml.tools.lotus.LotusXMLToolsFactory";
  }

  public String getApacheFactoryName ()
  { return "atg.xml.tools.apache.ApacheXMLToolsFactory";
  }

  public boolean isValidating ()
  { return false;
  }

  /**
   *  This is the parser's error handler which is
   *  called when parsing problems arise.
   *
   *  @beaninfo
   *        expert: true
   *   description: The error handler instance
   *                which will be invoked when
   *                errors occur while parsing.
   **/
  public ErrorHandler getErrorHandler ()
  { return null;
  }

  //----------------------------------------------------------------------------------
  // IMPLEMENTATION
  //----------------------------------------------------------------------------------

  public boolean isLoggingInfo ()
  { return true;
  }

  public XMLRepositoryLoaderTest () { setUp (); }

  /**
   *  Sets up the Dynamo system properties.
   **/

  public void setUp ()
  { // derive the Dynamo home from the Dynamo root
    String dynamoRoot = DynamoEnv.getProperty ("atg.dynamo.root");
    // The home directory is derived as <root>/home, so the dynamo root property must be set.
    if (dynamoRoot == null)
    { System.out.println ("The system property atg.dynamo.root is not set.");
      System.exit (-1);
    }
    String dynamoHome = dynamoRoot + "/home";

    System.setProperty ("atg.dynamo.server.home", dynamoHome);
    System.setProperty ("java.security.policy", dynamoHome + "/lib/java.policy");
    System.setProperty ("atg.dynamo.home", dynamoHome);
    // An empty display value is set explicitly.
    System.setProperty ("atg.dynamo.display", "");

    // These register the platform's URL protocol and JNDI URL context packages before Nucleus is
    // started.
    System.setProperty ("java.protocol.handler.pkgs", "atg.net.www.protocol");
    System.setProperty ("java.naming.factory.url.pkgs", "atg.jndi.url");

    System.setProperty ("atg.j2ee.container.nonValidatingParserClass", "com.sun.xml.parser.Parser");
    System.setProperty ("atg.j2ee.container.xmlToolsFactoryClass", "atg.xml.tools.sun.SunXMLToolsFactory");
  }

  /**
   * Initialize the tests, launching the parser.
   **/
  public static void main (String[] args)
    throws Exception
  { XMLRepositoryLoaderTest test = new XMLRepositoryLoaderTest ();
    test.setArguments (args);
    test.testLoader ();
  }

  /**
   * This is the test procedure
   **/
  
  public void testLoader ()
  { String[] argv = getArguments ();
    XMLRepositoryLoader loader = new XMLRepositoryLoader ();

    PrintWriter out = new PrintWriter (System.out, true);
    // TemplateParser.getLogListener prefixes each loader log line with "-- ldr: ", keeping it
    // apart from the parser's own output.
    loader.addLogListener (TemplateParser.getLogListener ("-- ldr: ", out));
    
    // The parser invokes run() on a separate instance, so the loader is handed over through this
    // static field.
    sLoader = loader;

    // get arguments: template, xml content and schema

    if (argv.length != 3)
    { out.println ("Usage: <gsa-template> <xml content url> <schema url>.");
      // Exactly three arguments are required: a template, a content URL and a schema URL.
      System.exit (-1);
    }

    String[] args = new String[3];
    args[0] = "-invoke";
    // The parser calls back into run on this class after it builds the repository from the
    // template in argv[0].
    args[1] = getClass ().getName () + ".run";
    args[2] = argv[0];

    // The URLs are kept in static fields because the callback instance does not share this
    // object's fields.
    setPayloadURL (argv[1]);
    setSchemaURL (argv[2]);

    int ret = TemplateParser.runParser (args, out);
    if (ret != 0)
    { fail ("TemplateParser failed with status " + ret);
    }
  }

  /**
   *  Call back from TemplateParser when it has
   *  completed setting up the template context
   *  and needs the XML loader to get to work
   *  on the import.
   **/

  public void run (Repository pRepository)
    throws Exception
  {
    XMLRepositoryLoader loader = sLoader;

    Nucleus nuke = Nucleus.getGlobalNucleus ();
    // The transaction manager is resolved from Nucleus by the name /tm, so doStartService does not
    // need the repository fallback.
    TransactionManager mgr = (TransactionManager)nuke.resolveName ("/tm");
    sLoader.setTransactionManager (mgr);

    // initialize the loader
    GSARepository repo = (GSARepository)pRepository;
    loader.setRepository (repo);

    // prepare document content
    XMLToolsFactory factory = getXMLFactory ();
    XMLToDOMParser parser = factory.createXMLToDOMParser ();
    boolean validate = isValidating ();
    ErrorHandler errorHandler = getErrorHandler ();

    try
    { System.out.println ("Setting up payload");
      String payloadURL = getPayloadURL ();
      URL payload = new URL (payloadURL);

      // Only a malformed URL is caught; I/O and parse errors propagate out of run to the
      // TemplateParser.
      Document payloadDoc = parser.parse (payload.openStream(), validate, errorHandler);
      loader.setDocument (payloadDoc);
    }

    catch (MalformedURLException mue)
    { fail (mue);
    }

    // prepare schema info
    SchemaInfo info = null;
    
    try
    { System.out.println ("Setting up schema");
      String schemaURL = getSchemaURL ();
      URL schema = new URL (schemaURL);

      Document schemaDoc = parser.parse (schema.openStream(), validate, errorHandler);
      info = new SchemaInfo ();
      info.parse (schemaDoc);
      loader.setSchemaInfo (info);
    }

    catch (MalformedURLException mue)
    { fail (mue);
    }

    loader.setXMLToolsFactory (factory);
    loader.setLoggingDebug (true);
    loader.setLoggingWarning (true);
    loader.setLoggingError (true);

    String datePattern = "M/d/yy";
    // A 12-hour "h" field with the "aa" marker, e.g. "1/2/03 2:05:00 PM".
    String timestampPattern = "M/d/yy h:mm:ss aa";

    loader.setDatePattern (datePattern);
    loader.setTimestampPattern (timestampPattern);
    loader.setLenient (true);

    // invoke the runtime
    try
    { loader.doStartService ();
      // doStartService must run first because it validates the loader's collaborators before
      // load() begins the transaction.
      loader.load ();
    }

    catch (Exception se)
    { if (loader.isLoggingError ())
      { loader.logError (se);
      }
    }
  }

  /**
   *  Returns an XMLToolsFactory appropriate for this instance.
   **/

  public XMLToolsFactory getXMLFactory ()
  { XMLToolsFactory factory = null;
    Exception e1 = null;
    Exception e2 = null;

    // try Lotus first
    String factoryName = getLotusFactoryName ();

    // Each factory is loaded by reflection, so a missing implementation class is caught and the
    // next one is tried.
    try
    { factory = (XMLToolsFactory)Class.forName (factoryName).newInstance ();
    }

    catch (Exception exc)
    { e1 = exc;
    }

    // if no Lotus, try an Apache
    if (factory == null)
    { factoryName = getApacheFactoryName ();

      try
      { factory = (XMLToolsFactory)Class.forName (factoryName).newInstance ();
      }

      catch (Exception exc)
      { e2 = exc;
      }
    }

    if (factory == null)
    { System.out.println ("can't get an XMLToolsFactory");

      if (e1 != null)
      { e1.printStackTrace ();
      }

      if (e2 != null)
      { e2.printStackTrace ();
      }

      // Exit status 2 means no XML tools factory could be loaded, as distinct from -1 for usage or
      // URL errors.
      System.exit (2);
    }

    return factory;
  }

  public void fail (Exception pException)
  { pException.printStackTrace ();
    System.exit (-1);
  }

  /**
   * Prints the message and exits with status -1, like the exception overload.
   */
  public void fail (String pMessage)
  { System.out.println (pMessage);
    System.exit (-1);
  }
}
