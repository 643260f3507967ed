/*
 * Holds TestHammer's test settings on top of the inherited URLHammer settings: comparison against
 * reference output, updating reference files, output collection and how differences are shown. The
 * fields are protected, so TestHammer's main writes them directly, while the property loader goes
 * through the setters. The path setters pass values through the inherited localizePath, and
 * setReferencePath also turns verify on.
 */
package atg.test.http;

import atg.core.net.URLHammerConfig;

/**
 * Variables and constants relating to testing via TestHammer
 *
 * i.e. Properties that can be set when invoking the tool
 */

public class TestHammerConfig extends URLHammerConfig {
    static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/"
        + "test/http/TestHammerConfig.java#2 $$Change: 878943 $";

    protected boolean enabled = true;
    protected boolean verify = true;
    protected boolean update = false;
    protected boolean exactMatching = false;
    protected String referencePath = null;      // reference directory name
    protected String resultsPath = null;
    protected String outputPath = null;         // output directory name
    /**
     * Detail level of shown differences, 0 to 4 per the usage text; -quiet sets it to 0.
     */
    protected int verbosity = 3;
    protected boolean showDiffs = true;
    protected boolean saveAllOutput = false;
    protected boolean forceExit = false;
    protected boolean collectOutput = true;

    public TestHammerConfig() {
    }

    /**
     * Leaves showDiffs, verbosity, saveAllOutput, forceExit, collectOutput and enabled at their
     * field defaults. Paths are stored as given, without localizePath and without
     * setReferencePath's verify side effect.
     */
    public TestHammerConfig(String pURL, int pNumThreads, int pNumRequests, int pPauseMillis,
    	    boolean pVerbose, boolean pUseCookies, boolean pIsScript,
    	    boolean pVerify, boolean pUpdate, boolean pExactMatching,
    	    String pOutputPath, String pReferencePath, String pResultsPath) {
        	super (pURL, pNumThreads, pNumRequests, pPauseMillis, pVerbose, pUseCookies,
        	    pIsScript);

        	verify = pVerify;
        	update = pUpdate;
        	exactMatching = pExactMatching;
        	outputPath = pOutputPath;
        	referencePath = pReferencePath;
        	resultsPath = pResultsPath;
    }

	public String getResultsPath () {
		return resultsPath;
	}

	public String getOutputPath () {
		return outputPath;
	}

	public String getReferencePath () {
		return referencePath;
	}

	public boolean getCollectOutput () {
		return collectOutput;
	}

	public boolean getSaveAllOutput () {
		return saveAllOutput;
	}

	public boolean getVerify () {
		return verify;
	}

	public boolean getUpdate () {
		return update;
	}

	public boolean getExactMatching () {
		return exactMatching;
	}

	public boolean getShowDiffs () {
		return showDiffs;
	}

	public int getVerbosity () {
		return verbosity;
	}

	public boolean getForceExit () {
		return forceExit;
	}

	public boolean getEnabled () {
		return enabled;
	}

    public void setResultsPath (String pPath) {
		resultsPath = localizePath (pPath);
	}

    public void setOutputPath (String pPath) {
		outputPath = localizePath (pPath);
	}

    /**
     * Setting a reference path this way switches verification back on, even after an earlier
     * setVerify(false).
     */
    public void setReferencePath (String pPath) {
		referencePath = localizePath (pPath);
		setVerify (true);
	}
	
	public void setCollectOutput (boolean pEnabled) {
		collectOutput = pEnabled;
	}
	
	public void setSaveAllOutput (boolean pEnabled) {
		saveAllOutput = pEnabled;
	}
	
	public void setVerify (boolean pEnabled) {
		verify = pEnabled;
	}
	
	public void setUpdate (boolean pEnabled) {
		update = pEnabled;
	}

	public void setExactMatching (boolean pEnabled) {
		exactMatching = pEnabled;
	}

	public void setShowDiffs (boolean pEnabled) {
		showDiffs = pEnabled;
	}
	
	public void setVerbosity (int pNum) {
		verbosity = pNum;
	}
	
	public void setForceExit (boolean pEnabled) {
		forceExit = pEnabled;
	}

	public void setEnabled (boolean pEnabled) {
		enabled = pEnabled;
	}

} //end-class
