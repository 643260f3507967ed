/*
 * Holds the result of planning an ear: the top-level and all Dyn module infos, the launcher, an
 * optional existing ear, a destination file, extra J2EE modules, a display name and names of jars
 * to prepend. EarInfoFactory.createEarInfo builds it with a null existing ear and no extra
 * modules. EarInfoFactory.addEarFileToEarInfo later reads the extra modules, appends to them and
 * sets a new array back. Every array passed in is stored as given.
 */
package atg.appassembly;

import atg.applauncher.AppLauncher;

import java.io.File;

public class EarInfoImpl implements EarInfo
{
	public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/EarInfoImpl.java#2 $$Change: 890070 $";

	DynModuleInfo[] mTopLevelDynModules;
	DynModuleInfo[] mAllDynModules;
	/**
	 * Stays null until setExtraJ2eeModules is called, so readers such as addEarFileToEarInfo must
	 * check for null first.
	 */
	J2EEModuleInfo[] mExtraJ2eeModules;
	File mExistingEarFile;
	/**
	 * The constructor never sets this; it stays null until setDestinationEarFile is called.
	 */
	File mDestinationEarFile;
	// display name of the ear
	String mDisplayName = "ATGApp";
	AppLauncher mLauncher;

	public EarInfoImpl(DynModuleInfo[] pTopLevelModules, DynModuleInfo[] pAllDynModules, AppLauncher pLauncher, File pExistingEarFile)
	{
		mTopLevelDynModules = pTopLevelModules;
		mAllDynModules = pAllDynModules;
		mExistingEarFile = pExistingEarFile;
		mLauncher = pLauncher;
	}
	public DynModuleInfo[] getTopLevelDynModules()
	{
		return mTopLevelDynModules;
	}

	public DynModuleInfo[] getAllDynModules()
	{
		return mAllDynModules;
	}

	public J2EEModuleInfo[] getExtraJ2eeModules() {
		return mExtraJ2eeModules;
	}
	
	public void setExtraJ2eeModules(J2EEModuleInfo[] pExtraJ2eeModules) {
		mExtraJ2eeModules = pExtraJ2eeModules;
	}
	public File getExistingEarFile()
	{
		return mExistingEarFile;
	}
	public File getDestinationEarFile()
	{
		return mDestinationEarFile;
	}
	public void setDestinationEarFile(File pDestinationEarFile)
	{
		mDestinationEarFile = pDestinationEarFile;
	}

	public AppLauncher getAppLauncher()
	{
		return mLauncher;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer(1024);
		result.append("EARINFO\n");
		result.append("[\n");
		// Both module arrays must be non-null here. Only module counts and each module's own text
		// are printed; extra J2EE modules, files and prepended jars are left out.
		result.append("  mTopLevelDynModules " + mTopLevelDynModules.length + " [\n");
		for (int i = 0; i < mTopLevelDynModules.length; i++)
		{
			result.append( mTopLevelDynModules[i].toString() );
			result.append("\n");
		}
		result.append("  ]\n");
		result.append("  mAllDynModules " + mAllDynModules.length + " [\n");
		for (int i = 0; i < mAllDynModules.length; i++)
		{
			result.append( mAllDynModules[i].toString() );
			result.append("\n");
		}
		result.append("  ]\n");
		result.append("]\n");
		return result.toString();
	}

	public String getDisplayName() {
		return mDisplayName;
	}
	public void setDisplayName(String pDisplayName) {
		mDisplayName = pDisplayName;
	}

	/**
	 * Starts as an empty array, so the getter returns no names rather than null until a setter
	 * call.
	 */
	String[] mPrependedJars = new String[0];

	/**
	 * @return an array of file names that should be prepended to the assembled
	 * war/ejb/ear.
	 */
	public String[] getPrependedJarFiles()
	{
		return mPrependedJars;
	}

	/**
	 * @param pPrependedJars set this to be the list of fully qualified file
	 * names to prepend. 
	 */
	public void setPrependedJarFiles( String[] pPrependedJars )
	{
		mPrependedJars = pPrependedJars;
	}

}
