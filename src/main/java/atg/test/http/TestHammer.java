/*
 * Runs an HTTP load and regression test. main turns command-line flags into a TestHammerConfig and
 * can overlay properties found along a path list. It then builds a TestHammer, calls the inherited
 * run and reports the results. This subclass supplies TestHammerThread workers and TestHammerStats
 * through createThread and createStats. After the run it sums each thread's counts of differences,
 * missing reference files and updated files. Config loading goes from loadConfigPathProps to the
 * zip or directory addConfigProperties and then to the stream variant, and each later source
 * overrides the values set before it.
 */
package atg.test.http;

import atg.core.net.URLHammer;
import atg.core.net.URLHammerStats;
import atg.core.net.URLHammerThread;
import atg.core.net.URLInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TestHammer extends URLHammer {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/"
        + "test/http/TestHammer.java#2 $$Change: 878943 $";

    public TestHammer() {
    }

    public TestHammer(TestHammerConfig pConfig) {
        super (pConfig);
    }

    // URLHammer overrides

	@Override
	public URLHammerThread createThread(int i) {
		// Every worker gets the same config, stats object and URL list, plus its own index i;
		// reportStats later casts each mThreads entry back to TestHammerThread, so this must keep
		// returning that type.
		return new TestHammerThread (mConfig, mStats, i, mURLs);
	}

	@Override
	public URLHammerStats createStats() {
		// The subclass type matters because reportStats casts mStats to TestHammerStats to write
		// the HTML report.
		return new TestHammerStats ();
	}

	@Override
	public void reportStats() {
		super.reportStats ();

		// The counters live on each thread rather than in mStats, so the totals are summed here
		// across mThreads.
		int numdiff = 0, numnotfound = 0, numupdated = 0;

		for (int i = 0; i < mThreads.length; i++) {
			numdiff += ((TestHammerThread) mThreads[i]).mNumDifferent;
			numnotfound += ((TestHammerThread) mThreads[i]).mNumNotFound;
			numupdated += ((TestHammerThread) mThreads[i]).mNumUpdated;
		}

		// Differences are printed only when verify is on, with the plural chosen by count: 1
		// prints "1 difference", while 0 or 2 print "0 differences" or "2 differences".
		if (((TestHammerConfig) mConfig).verify)
			System.out.println ("" + numdiff + " difference" +
				((numdiff == 1) ? "" : "s") + "");

		if (numnotfound > 0)
			System.out.println ("" + numnotfound + " reference file" +
				((numnotfound == 1) ? "" : "s") + " missing");

		// Updated files are reported only in update mode, even if threads counted some.
		if ((numupdated > 0) && ((TestHammerConfig) mConfig).update)
			System.out.println ("" + numupdated + " reference file" +
				((numupdated == 1) ? "" : "s") + " UPDATED");

		// Both the test and the write read the same inherited htmlStats field; a null path skips
		// the HTML report.
		if (mConfig.htmlStats != null) {
			((TestHammerStats) mStats).writeHtmlFile (((TestHammerConfig) mConfig).htmlStats);
		}
	} //end-reportStats()

    public void storeResults() throws FileNotFoundException {
		Hashtable h = new Hashtable ();

		TestHammerConfig config = (TestHammerConfig) mConfig;

		String resPath = config.resultsPath;

		File f = new File (resPath);
		String result = "";

		URLInfo[] uinfo = mURLs;

		for (int j = 0; j < uinfo.length; j++) {
			h.put (uinfo[j], result);
		}
    }

    /**
     * For this and the two numeric overloads below, a missing key (null) keeps the caller's
     * current value. A boolean is true only for the text "true" in any case, so "yes" gives false.
     */
    static boolean cleanProp (String pValue,
			      boolean pDefault) {
	if (pValue != null)
	    return (Boolean.valueOf (pValue)).booleanValue ();
	else
	    return pDefault;
    }

    /**
     * A malformed number throws NumberFormatException out of the stream loader. The zip and file
     * variants catch it and return false after earlier keys are already applied; for example,
     * numThreads=abc leaves serverName changed.
     */
    static int cleanProp (String pValue,
			  int pDefault) {
	if (pValue != null)
	    return Integer.parseInt (pValue);
	else
	    return pDefault;
    }

    static long cleanProp (String pValue,
			  long pDefault) {
	if (pValue != null)
	    return Long.parseLong (pValue);
	else
	    return pDefault;
    }

    /**
     * Reads pFile as an entry inside the archive at pPath. It returns false when pPath cannot be
     * opened as a zip or lacks the entry. loadConfigPathProps relies on that false to fall back to
     * reading pPath as a directory.
     */
    static boolean addConfigProperties (TestHammerConfig pConfig,
				     String pPath, String pFile) {
	InputStream in = null;
	ZipFile zip = null;
	boolean result;

	try {
	    zip = new ZipFile (pPath);
	    ZipEntry entry = zip.getEntry (pFile);
	    // Returning here still runs the finally block, so the archive is closed.
	    if (entry == null) {
		return false;
	    }
	    in = zip.getInputStream (entry);
	    result = addConfigProperties (pConfig, in);
	} catch (Exception eek) {
	    result = false;
	} finally {
	    if (in != null) {
		try {
		    in.close ();
		} catch (IOException ignore) { }
	    }
	    if (zip != null) {
		try {
		    zip.close ();
		} catch (IOException ignore) { }
	    }
	}
	return result;
    }

    /**
     * Plain-file variant: a missing file returns false without a message, and other failures are
     * printed and return false. Once the stream is opened, it is closed on every path.
     */
    static boolean addConfigProperties (TestHammerConfig pConfig, String pPath) {
	FileInputStream in = null;
	boolean result;
	try {
	    in = new FileInputStream (pPath);
	    result = addConfigProperties (pConfig, in);
	} catch (FileNotFoundException ignore) {
	    result = false;
	} catch (Exception huh) {
	    System.err.println ("addConfigProperties: " + huh);
	    result = false;
	} finally {
	    try {
		if (in != null)
		    in.close ();
	    } catch (Exception eek) { }
	}
	return result;
    }

    /**
     * Loads the stream and copies each recognised key into pConfig, keeping the current value when
     * a key is absent, so a file overrides only the settings it names. It returns false when
     * loading fails; a bad value throws from cleanProp instead.
     */
    static boolean addConfigProperties (TestHammerConfig pConfig, InputStream in) {
	Properties fileProps = new Properties ();

	try {
	    fileProps.load (in);
	} catch (IOException eek) {
	    System.err.println ("Error loading properties from file: " + in + ": " + eek);
	    return false;
	} catch (Exception huh) {
	    System.err.println ("addConfigProperties: " + huh);
	    return false;
	}

	// Now override config props with sub-props file
	System.out.println ("Props:  " + fileProps);
	System.out.println ("GOT URL/SCRIPT:  " + fileProps.getProperty ("url"));

	// String keys use getProperty's default argument rather than cleanProp, with the same
	// keep-current effect.
	pConfig.setServerName (fileProps.getProperty ("serverName", pConfig.getServerName ()));
	pConfig.setNumThreads (cleanProp (fileProps.getProperty ("numThreads"), pConfig.getNumThreads ()));
	pConfig.setNumRequests (cleanProp (fileProps.getProperty ("numRequests"), pConfig.getNumRequests ()));
	pConfig.setVerbose (cleanProp (fileProps.getProperty ("verbose"), pConfig.getVerbose ()));
	pConfig.setCookies (cleanProp (fileProps.getProperty ("cookies"), pConfig.getCookies ()));
	pConfig.setRunningStats (cleanProp (fileProps.getProperty ("runningStats"), pConfig.getRunningStats ()));
	pConfig.setRandomStop (cleanProp (fileProps.getProperty ("randomStop"), pConfig.getRandomStop ()));
	pConfig.setHtmlStats (fileProps.getProperty ("htmlStats", pConfig.getHtmlStats ()));
	pConfig.setPauseMillis (cleanProp (fileProps.getProperty ("pauseMillis"), pConfig.getPauseMillis ()));

	pConfig.setScript (cleanProp (fileProps.getProperty ("script"), pConfig.getScript ()));
	pConfig.setUrl (fileProps.getProperty ("url", pConfig.getUrl ()));
	pConfig.setScriptPath (fileProps.getProperty ("scriptPath", pConfig.getScriptPath ()));

	// The path setters run before setVerify, because setReferencePath forces verify on. Placed the
	// other way round, an explicit verify=false in the file would be lost. Only a referencePath
	// the file gives turns verify on, so -noverify holds otherwise.
	pConfig.setResultsPath (fileProps.getProperty ("resultsPath", pConfig.resultsPath));
	pConfig.setOutputPath (fileProps.getProperty ("outputPath", pConfig.outputPath));
	if (fileProps.getProperty ("referencePath") != null)
	    pConfig.setReferencePath (fileProps.getProperty ("referencePath"));

	pConfig.setCollectOutput (cleanProp (fileProps.getProperty ("collectOutput"), pConfig.collectOutput));
	pConfig.setSaveAllOutput (cleanProp (fileProps.getProperty ("saveAllOutput"), pConfig.saveAllOutput));
	pConfig.setVerify (cleanProp (fileProps.getProperty ("verify"), pConfig.verify));
	pConfig.setUpdate (cleanProp (fileProps.getProperty ("update"), pConfig.update));
	pConfig.setExactMatching (cleanProp (fileProps.getProperty ("exactMatching"), pConfig.exactMatching));
	pConfig.setShowDiffs (cleanProp (fileProps.getProperty ("showDiffs"), pConfig.showDiffs));
	pConfig.setVerbosity (cleanProp (fileProps.getProperty ("verbosity"), pConfig.verbosity));
	pConfig.setForceExit (cleanProp (fileProps.getProperty ("forceExit"), pConfig.forceExit));
	pConfig.setDebug (cleanProp (fileProps.getProperty ("debug"), pConfig.debug));
	pConfig.setEnabled (cleanProp (fileProps.getProperty ("enabled"), pConfig.enabled));
	return true;
    }

    /**
     * Splits pConfigPath on the platform path separator. Each non-empty item is tried first as an
     * archive holding pFile, then as a directory holding it, and later items override earlier
     * ones. With ':' and "a.jar::conf", a.jar is tried, the empty middle item is skipped, then
     * conf is tried as a jar and, failing that, conf/pFile is read.
     */
    static void loadConfigPathProps (String pConfigPath, String pFile, TestHammerConfig pConfig) {
	String pathItem = null;
	String sep = File.pathSeparator;
	String path = pConfigPath;
	int sepIndex = path.indexOf (sep);
	System.out.println ("INITIAL pFILE = " + pFile);

	// Keeps looping while a separator remains or text is left; a trailing separator leaves path
	// empty and ends the loop.
	while (sepIndex > -1 || path.length () > 0) {
	    if (sepIndex > -1)
		pathItem = path.substring (0, sepIndex);
	    else
		pathItem = path;
	    
	    System.out.println ("CONFIG ITEM = '" + pathItem + "'");
	    if (pathItem.length () > 0) {
		// is this item a JAR file or directory?
		if (!addConfigProperties (pConfig, pathItem, pFile)) {
		    // guess it's a directory
		    System.out.println ("  FILE = " + pathItem);
		    System.out.println ("  pFILE = " + pFile);
		    String propsFile = pathItem + File.separator + pFile;
		    System.out.println ("  trying PROPS file = " + propsFile);
		    if (addConfigProperties (pConfig, propsFile)) {
			System.out.println ("Got props from PROPS file: " + propsFile);
		    }
		} else
		    System.out.println ("JAR file: " + pathItem);
	    }

	    if (sepIndex > -1)
		path = path.substring (sepIndex + 1);
	    else
		path = "";
	    sepIndex = path.indexOf (sep);
	} //end-while ()
    } //end-loadConfigPathProps()

    /**
     * Clamps the thread and request counts to at least 1 (0 threads becomes 1), prints the
     * settings when debug is on, then runs and reports as main does.
     */
    void doTest (TestHammerConfig pConfig) {
	System.out.println ("************ Testing **************");

	if (pConfig.getNumThreads () < 1) pConfig.setNumThreads (1);
	if (pConfig.getNumRequests () < 1) pConfig.setNumRequests (1);

	System.out.println ("Script: " + pConfig.getUrl ());
	if (pConfig.getDebug ()) {
	    System.out.println ("  collectOutput = " + pConfig.getCollectOutput ());
	    if (pConfig.getCollectOutput ()) {
		System.out.println ("    verify     = " + pConfig.getVerify ());
		System.out.println ("    verbosity  = " + pConfig.getVerbosity ());
		System.out.println ("    showDiffs  = " + pConfig.getShowDiffs ());
		System.out.println ("    update     = " + pConfig.getUpdate ());
		System.out.println ("    saveAll    = " + pConfig.getSaveAllOutput ());
	    }
	    System.out.println ("  forceExit = " + pConfig.getForceExit ());
	}
	TestHammer th = new TestHammer (pConfig);
	th.run ();
	th.reportStats ();
    }

    /**
     * Options are read left to right, so a later flag overrides an earlier one. Config-file values
     * applied after the loop override both for every key the file names. Arguments without a
     * leading '-' are ignored. Options that take a value consume the next argument through ++i.
     */
    public static void main (String[] pArgs) {
	TestHammerConfig config = new TestHammerConfig ();
	String configFile = null, configPath = null;

	// default setting
	config.numThreads = 1;
	config.numRequests = 1;

	if (pArgs.length == 0) {
	    // usage exits the process, so running with no arguments stops here.
	    usage ("Too few arguments");
	}

	for (int i = 0; i < pArgs.length; i++) {
	    String arg = pArgs[i];
	    if (arg.startsWith ("-")) {
		if (arg.equalsIgnoreCase ("-verbose")) {
		    config.verbose = true;
		} else if (arg.equalsIgnoreCase ("-cookies")) {
		    config.cookies = true;
		} else if (arg.equalsIgnoreCase ("-runningStats")) {
		    config.runningStats = true;
		} else if (arg.equalsIgnoreCase ("-randomStop")) {
		    config.randomStop = true;
		} else if (arg.equalsIgnoreCase ("-htmlStats")) {
		    config.htmlStats = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-ref")) {	// reference output dir
		    config.referencePath = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-output")) {	// new output dir
		    config.outputPath = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-pause")) {
		    config.pauseMillis = Long.parseLong (pArgs[++i]);
		} else if (arg.equalsIgnoreCase ("-nopause")) {
		    config.pauseMillis = -123456L;
		} else if (arg.equalsIgnoreCase ("-url")) {
		    // -url turns script mode off and sets both scriptPath and url, while -script sets only
		    // scriptPath.
		    config.script = false;
		    config.scriptPath = pArgs[++i];
		    config.url = config.scriptPath;
		} else if (arg.equalsIgnoreCase ("-script")) {
		    config.script = true;
		    config.scriptPath = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-update")) {
		    config.update = true;
		} else if (arg.equalsIgnoreCase ("-exact")) {
		    config.exactMatching = true;
		} else if (arg.equalsIgnoreCase ("-quiet")) {
		    config.showDiffs = false;
		    config.verbosity = 0;
		} else if (arg.equalsIgnoreCase ("-noverify")) {
		    config.verify = false;
		} else if (arg.equalsIgnoreCase ("-saveoutput")) {
		    config.saveAllOutput = true;
		} else if (arg.equalsIgnoreCase ("-server")) {
		    config.serverName = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-threads")) {
		    config.numThreads = Integer.valueOf (pArgs[++i]);
		} else if (arg.equalsIgnoreCase ("-requests")) {
		    config.numRequests = Integer.valueOf (pArgs[++i]);
		} else if (arg.equalsIgnoreCase ("-ref")) {
		    config.referencePath = pArgs[++i];
		    config.verify = true;
		} else if (arg.equalsIgnoreCase ("-requests")) {
		    config.numRequests = Integer.valueOf (pArgs[++i]);
		} else if (arg.equalsIgnoreCase ("-verbosity")) {
		    config.verbosity = Integer.valueOf (pArgs[++i]);
		} else if (arg.equalsIgnoreCase ("-config")) {
		    configFile = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-configpath")) {
		    configPath = pArgs[++i];
		} else if (arg.equalsIgnoreCase ("-prefix")) {
			// -prefix consumes and discards its value, and -shellrestart is accepted with no
			// effect.
			i++;
		} else if (arg.equalsIgnoreCase ("-shellrestart")) {
			;

		} else {
		    usage ("Unrecognized option: " + arg);
		}
	    } //end-if (arg...)
	}

	// Config properties are read only when both -config and -configpath were given.
	if (configFile != null && configPath != null) {
	    TestHammer.loadConfigPathProps (configPath, configFile, config);
	}

	if (config.numRequests == -1) {
	    usage ("Too few arguments");
	}

	System.out.println ("script enabled = " + config.script);
	System.out.println ("script/URL = " + config.url);

	TestHammer th = new TestHammer (config);
	th.run ();
	th.reportStats ();
    } //end-main()

    /**
     * Prints the reason, if any, and the option list to stderr, then exits with status 1, so no
     * caller continues past it.
     */
    public static void usage (String pWhy) {
	if (pWhy != null)
	    System.err.println (pWhy);

	System.err.println ("Usage: TestHammer [OPTIONS ...]");
	System.err.println ("");
	System.err.println ("General options:");
	System.err.println ("         -url URL               URL to hammer");
	System.err.println ("         -threads NUMBER        Specify number of threads");
	System.err.println ("         -requests NUMBER       Specify requests per thread");
	System.err.println ("         -verbose               Dump output of requests");
	System.err.println ("         -cookies               Handle cookies");
	System.err.println ("         -pause TIME            Specify pause between requests in milliseconds");
	System.err.println ("         -runningStats          Print info periodically for each thread");
        System.err.println ("         -htmlStats PATHNAME    Output statistics to HTML file");
	System.err.println ("");
	System.err.println ("Script options:");
        System.err.println ("         -script PATHNAME       Specify a script file.  See atg.servlet.pipeline.RecordingServlet");
	System.err.println ("         -server HOST:PORT      With -script to set server:port");
	System.err.println ("         -nopause               Ignore pause info in script file");
	System.err.println ("         -randomStop            Simulate the browser's stop button");
	
        System.err.println ("");
        System.err.println ("Autotest options:");
        System.err.println ("         -config PATH           Specify properties file to use for configuration");
        System.err.println ("         -configpath PATHLIST   Specify CONFIGPATH to search for configuration file");
        System.err.println ("         -ref PATH              Specify reference (a.k.a. baseline) directory");
        System.err.println ("         -output DIRPATH        Specify output directory");
        System.err.println ("         -noverify              Do not compare output to reference");
        System.err.println ("         -quiet                 Show no differences");
        System.err.println ("         -update                Update differing reference files");
        System.err.println ("         -saveoutput            Preserve all output files");
        System.err.println ("         -verbosity NUMBER      Specify detail to show in differences, 0-4");

	System.exit (1);
    }

} //end-class
