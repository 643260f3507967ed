package atg.service.idgen;

import atg.nucleus.Nucleus;
import atg.xml.XMLFile;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Descriptions of id spaces can be read in from XML files using this class.
 * The XML file consists of the following tags:
 * <p>
 * &lt;----&gt; &lt;id-space  <br>
 * name       = string       // An optional name for this id  <br>
 *                           // space.  NULL is the default,  <br>
 *                           // id space.  <br>
 * seed       = long         // The initial seed.  This value  <br>
 *                           // is not usually important.  <br>
 * batch-size = int          // How many ids are reserved each  <br>
 *                           // time we need to save one off.  <br>
 * ids-per-batch = int       // How many ids are provided per  <br>
 *                           // batch.  Do not make this too  <br>
 *                           // high, but keep it round.  <br>
 * prefix = string           // The prefix of the ids, if  <br>
 *                           // any.  <br>
 * suffix = string           // The suffix of the ids, if  <br>
 *                           // any.  <br>
 * &gt;  <br>
 * <p>
 * The file may have any number of spaces.
 * <p>
 * Here is an example of a file with four id spaces:
 * <pre>
 * &lt;id-spaces&gt;
 * &lt;id-space name="" seed="1000" batch-size="100000"&gt;
 * &lt;id-space name="foo" seed="1000" batch-size="5000" prefix="_FOO_"&gt;
 * &lt;id-space name="user" seed="1" batch-size="5000" prefix="USER"&gt;
 * &lt;id-space name="order" seed="1" batch-size="5000" prefix="ORD"&gt;
 * &lt;/id-spaces&gt;
 * </pre>
 **/

public class IdSpaceParser {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/idgen/IdSpaceParser.java#2 $$Change: 878943 $";

    public static final String TAG_ID_SPACE = "id-space";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_SEED = "seed";
    public static final String ATTR_BATCH_SIZE = "batch-size";
    public static final String ATTR_IDS_PER_BATCH = "ids-per-batch";
    public static final String ATTR_PREFIX = "prefix";
    public static final String ATTR_SUFFIX = "suffix";

    List mParseErrors = new LinkedList();

    /**
     * once getting an IdSpace through parsing with an XMLFile, this
     * method should be called in order to check for parsing errors.
     * @return a List of Exceptions, empty if no errors were encountered.
     **/

    public List getParseErrors () {
	return mParseErrors;
    }

    /**
     * Retrieves an array of IdSpaces from an XMLFile.
     *
     * @param pFile The XMLFile to read.
     * @param pFactory The XMLToolsFactory to use (null allowed).
     *
     */

    public IdSpace[] getSpaces (XMLFile pFile, XMLToolsFactory pFactory)
    {
	// Each call starts a fresh error list, so getParseErrors reflects only the most recent parse.
	// An exception from opening the file is recorded there and an empty array is returned instead
	// of throwing.
	this.mParseErrors = new LinkedList ();
	try {
	    return getSpaces (pFile.getAsStream(), pFactory);
	} catch (Exception exc) {
	    mParseErrors.add (exc);
	    return new IdSpace[0];
	}
    }

    /**
     * Retrieves an array of IdSpaces from an InputStream.
     *
     * @param pStream The InputStream to read.
     * @param pFactory The XMLToolsFactory to use (null allowed).
     *
     */

    public IdSpace[] getSpaces (InputStream pStream, XMLToolsFactory pFactory)
    {
	this.mParseErrors = new LinkedList ();
	Document doc = null;
	try {
	    if (pFactory == null) {
		// With no factory given, a warning goes to standard output and the default factory from
		// DefaultXMLToolsFactory is used instead.
		System.out.println ("IdGenerator warning: used fallback parser");
		pFactory = DefaultXMLToolsFactory.getInstance ();
	    }
	    XMLToDOMParser parser = pFactory.createXMLToDOMParser ();
	    parser.setEntityResolver (new XMLFileEntityResolver ());
	    ErrorHandler handler = new IdSpaceErrorHandler ();
	    // The handler records warnings as well as errors, so even a parser warning makes this
	    // method return no spaces.
	    doc = parser.parse (pStream, true, handler);

	} catch (Exception e) {
	    mParseErrors.add (e);
	}

	// Any recorded error, including a mere warning, discards the whole document; callers never get
	// a partial set of spaces.
	if (doc == null || mParseErrors.size () > 0) {
	    return new IdSpace [0];
	}

	// Matches id-space elements at any depth, in document order, so the array keeps the file's
	// order.
	NodeList spaceElements = doc.getElementsByTagName (TAG_ID_SPACE);
	int numSpaces = spaceElements.getLength ();
	IdSpace [] spaces = new IdSpace [numSpaces];

	for (int i = 0; i < numSpaces; i++) {
	    Element el = (Element) spaceElements.item (i);
	    // A missing name attribute yields an empty string, not null, so the null-named default
	    // space cannot be produced from XML.
	    String name = el.getAttribute (ATTR_NAME);

	    String seedString = el.getAttribute (ATTR_SEED);
	    long seed;
	    // Defaults when an attribute is absent: seed 1, batch size 1000, 7 ids per batch. A
	    // non-numeric value throws NumberFormatException out of this method, because it is not
	    // caught here.
	    if (isEmpty(seedString)) {
		seed = 1L;
	    } else {
		seed = Long.parseLong (seedString);
	    }

	    String batchSizeString = el.getAttribute (ATTR_BATCH_SIZE);
	    int batchSize;
	    if (isEmpty(batchSizeString)) {
		batchSize = 1000;
	    } else {
		batchSize = Integer.parseInt (batchSizeString);
	    }

	    String idsPerBatchString = el.getAttribute (ATTR_IDS_PER_BATCH);
	    int idsPerBatch;
	    if (isEmpty(idsPerBatchString)) {
		idsPerBatch = 7;
	    } else {
		idsPerBatch = Integer.parseInt (idsPerBatchString);
	    }

	    String prefix = el.getAttribute (ATTR_PREFIX);
	    // Empty prefix and suffix become null, so the IdSpace is never given an empty string for
	    // them.
	    if (isEmpty(prefix)) {
		prefix = null;
	    }

	    String suffix = el.getAttribute (ATTR_SUFFIX);
	    if (isEmpty(suffix)) {
		suffix = null;
	    }

	    spaces[i] = new IdSpace (name, seed, batchSize, prefix, suffix);
	    // Ids per batch is set after construction because the constructor takes no such argument.
	    spaces[i].setIdsPerBatch (idsPerBatch);
	}
	return spaces;
    }

    public static boolean isEmpty (String pString) {
	    return (pString == null || pString.length () == 0);
    }

    /**
     * ErrorHandler for IdSpace Parsing to catch parsing related
     * exceptions.
     * The errors are appended to the mParseErrors list.
     **/
    class IdSpaceErrorHandler implements ErrorHandler {
	/**
	 * Warnings and errors are all treated as fatal, so any of them cancels the parse result.
	 */
	public void warning (SAXParseException exception) {
	    fatalError (exception);
	}

	public void error (SAXParseException exception) {
	    fatalError (exception);
	}

	public void fatalError (SAXParseException exception) {
	    mParseErrors.add (exception);
	}
    }

    //---------------------------------------------------------------------
    // Very ugly test hooks

    public static void main(String[] argv) throws Exception {
        System.out.println(CLASS_VERSION);
	// usage: atg.service.idgen.IdSpaceParser idSpaceFileName
	if (argv.length > 0) {
	    IdSpaceParser p = new IdSpaceParser ();
	    // The Nucleus is started before the file is read, because getSpaces is called only after
	    // this returns.
	    startStandAloneNucleus();
	    XMLFile file = new XMLFile (argv[0]);
	    IdSpace [] spaces = p.getSpaces (file, null);
	    for (int i = 0; i < spaces.length; i++)
		System.out.println (spaces[i]);
	    List errors = p.getParseErrors ();
	    Iterator i = errors.iterator ();
	    while (i.hasNext()) {
		System.out.println ("--- Error Parsing ---");
		Exception e = (Exception) i.next ();
		e.printStackTrace ();
	    }
	}
    }

    // starts a Nucleus on the current directory; it asks for the licence on stdin until it is accepted
    static void startStandAloneNucleus () throws Exception {
	new Nucleus(".");
    }
}
