package atg.appassembly.util;

import atg.appassembly.EarPreferences;

import atg.applauncher.core.util.JarUtils;

import java.io.File;
import java.io.IOException;

public class AppAssemblerUtils {
	/** Version for this class */
	public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/" + "assembler/src/assemblerJar/atg/appassembly/util/AppAssemblerUtils.java#2 $" + "$Change: 890070 $";


	/**
	 *
	 * Extracts a module name from pPath
	 */
	public static String getModuleNameFromPath( String pPath )
	{
		if( pPath == null )
		{
			return null;
		}

		int i=pPath.lastIndexOf( '/' );
		// With no '/', lastIndexOf gives -1, so the whole path is returned. A path ending in '/'
		// gives an empty name.
		return pPath.substring( i+1, pPath.length() );
	}


	//-------------------------------------
	/**
	 * Returns a suitably quoted/escaped path name of the given uri,
	 * these paths represent "flattened" resources inside a ear file
	 */
	public static String getFlattenedResourceName( String pDynModName, String pResourcePath )
	{
		return getFlattenedResourceName( pDynModName, pResourcePath, null );
	}

	//-------------------------------------
	/**
	 * Returns a suitably quoted/escaped path name of the given uri,
	 * these paths represent "flattened" resources inside a module jar file
	 * or if EAR directories are enabled, inside an EAR file.
	 * If pPrefs is not null and isJarDirectories() is true, a ".jar"
	 * extension is appended unless the name already ends in ".jar" or ".zip".
	 *
	 */
	public static String getFlattenedResourceName( String pDynModName, String pResourcePath,
			EarPreferences pPrefs )
	{
		String unquotedUri=pDynModName + "/" + pResourcePath ;
		// The leading underscore starts every flattened name, and each escape below is two
		// characters beginning with an underscore. A literal underscore is doubled so it can't be
		// confused with an escape. For example, module "M" with path "a/b_c" becomes
		// "_M_sa_sb__c".
		StringBuffer buf=new StringBuffer( "_" );
		for( int i=0; i < unquotedUri.length(); i++ )
		{
			int c=unquotedUri.charAt( i );
			if( c == '_' )
			{
				buf.append( "__" );
			}
			else if( c == ':' )
			{
				buf.append( "_c" );
			}
			else if( c == '/' )
			{
				buf.append( "_s" );
			}
			else if( c == '\\' )
			{
				buf.append( "_b" );
			}
			else {
				buf.append( (char) c );
			}
		}
		String flat = buf.toString();
		// The extension test runs on the escaped name. A resource that already ends in ".jar" or
		// ".zip" keeps that ending after escaping, so it gets no second extension.
		if (pPrefs != null && pPrefs.isJarDirectories() &&
				flat != null &&
				!flat.toLowerCase().endsWith(".jar") &&
				!flat.toLowerCase().endsWith(".zip") ) {
			buf.append(".jar");
		}
		return buf.toString();
	}

	//---------------------------------------------------------------
	/**
	 * deletes a file, given the absolute file path.
	 *
	 * @param iDeleteMe String representation of the file name
	 */
	public static final void deleteFile(String iDeleteMe) {
		File f = new File( iDeleteMe );
		// The result of delete is ignored, so a file that can't be removed is left in place
		// silently.
		f.delete();
	}

	/////////////
	///
	/// Recursively deletes directories
	///
	//////////////
	public static void deleteDir(String iDeleteMe) throws IOException
	{
		// The same walk as JarUtils.deleteDir, which also removes a link to a directory itself
		// instead of following it.
		JarUtils.deleteDir( iDeleteMe );
	}

	/**
	 * Returns the relative path of pToFile, relative to pFromDir
	 * assuming that pFromDir is a directory, (does not end in a slash)
	 * this algorithm uses multiple passes over the string.
	 */
	public static String getPathRelativeToDir(File pFromDir, File pToFile )
	{
		/**
		 * the file separator we use to append to the given from dir
		 * becomes irrelevant if we normalize the path.
		 */
		String fromPath=pFromDir.getAbsolutePath() + File.separatorChar + "someFile";
		// The dummy "someFile" makes pFromDir look like a file inside itself. The separators left
		// after the common prefix then equal the number of levels to climb. For example, from /a/b
		// to /a/c/x compares /a/b/someFile and /a/c/x. The common part is /a/, and "b/someFile"
		// has one separator, giving "../c/x".
		String relativePath = getRelativePath(fromPath, pToFile.getAbsolutePath() );
		char sep=File.separatorChar;
		char requiredSep='/';
		// The result always uses '/', whatever the platform separator is.
		if( sep != requiredSep ) {
			return relativePath.replace(sep,requiredSep);
		}
		return relativePath;
	}

	/*
	 * Gets the relative path from one file to another
	 *
	 * @param  pFrom the first file (or directory)
	 * @param  pTo the second file (or directory)
	 * @return a string containing a relative path that can be used to navigate
	 *         from <i>pFrom</i> to <i>pTo</i>
	 */
	private static String getRelativePath( String pFrom, String pTo )
	{
		// Normalize the paths
		// Remove any relative dot sequences and strip trailing slashes
		String strFrom = normalizePath(pFrom, false, true);
		String strTo = normalizePath(pTo, false, true);

		// Find the greatest common directory between the two paths
		String strCommon = getGreatestCommonDirectory(strFrom, strTo);

		// Strip the common directory from both paths
		if (strCommon != null)
		{
			int lenCommon = strCommon.length();
			strFrom = strFrom.substring(lenCommon);
			strTo = strTo.substring(lenCommon);
		}

		// Determine the number of relative dot sequences we must use to represent
		// having to travel up the directory structure an additional level
		char chSep = File.separatorChar;
		// Each separator left in the from path is one directory level above the common directory,
		// so each needs one parent step.
		int cCount = numOccurrences(strFrom, chSep);

		String strResult = "";

		// Write our result string, starting with the necessary relative
		// commands to travel to the path to
		// If there aren't any, we simply assign the <to> string as the value
		if (cCount == 0)
			strResult = strTo;
		else
		{
			String strParentPrefix = ".." + chSep;

			// Each parent step ".." plus the separator is three characters, which sets the buffer
			// capacity.
			StringBuffer strbuf = new StringBuffer (strTo.length() + (3 * cCount));

			for (int i = 0; i < cCount; i++)
				strbuf.append (strParentPrefix);

			strbuf.append (strTo);

			strResult = strbuf.toString();
		}

		return strResult;
	}

	/**
	 * Performs the following operations on the input string:
	 * <li>Replaces all reference to any "this directory", like [dir]\.\ with just [dir]\.
	 * <li> handles any parent separators, replacing [dir]\..\[dir2]\ with []\[dir2]. This method also handles suffixes that represent a parent of
	 * the current directory: B suffux is [dir]\.. and is the equivalent of [dir]\..\ but with no
	 * trailing slash. Out stragtegy here is to:
	 * <ol>
	 *	 <li> catch any parent directory prefixes: ..\ and basically ignore them;
	 *	 <li> find the first occurance of the pair: "\..\" within the path. This defines a current directory, a parent directory and a child directory.
	 *   <li> determine the current directory index by spliting the path.
	 *   <li> take the child directory, and prepent it to the current directory.
	 *   <li> continue, verifying no other parent pairs exist, if they do, return to step 2</li>
	 *
	 * @param pPath the string to adjust/normalize
	 * @param bChildPath set to true for child paths: any path a string path specifies relative to another path (it assumes a leading '/' as well.
	 * @param bTrimTrailingSlashes set to true to remove any trailing '/'.
	 * @return a normalized string for the input path
	 */
	private static String normalizePath(String pPath, boolean bChildPath, boolean bTrimTrailingSlashes)
	{
		String strSeparator = File.separator;

		// If the length of the path is less than 2 characters,
		// return the path immediately
		if (pPath.length() < 2)
			return pPath;

		// Every "/./" is collapsed to one separator before parent references are resolved.
		// Otherwise a "." segment would be taken as the directory that a following ".." removes.
		pPath = replace(pPath, File.separator + "." + File.separator, strSeparator);

		// Parent references are resolved before the "./" prefixes and "/." suffixes are trimmed.
		pPath = handleParentSeparators(pPath);

		// -----------------------------
		// Remove any redundant
		// "this dir" prefixes
		// -----------------------------
		String strThisDirPrefix = "." + File.separator;
		// The length guard stops a path that is exactly "./" from being reduced to an empty
		// string.
		while (pPath.startsWith(strThisDirPrefix) &&
			pPath.length() > strThisDirPrefix.length())
		{
            pPath = pPath.substring(strThisDirPrefix.length());
		}

		// -----------------------------
		// Remove any redundant
		// "this dir" suffixes
		// -----------------------------
		String strThisDirSuffix = File.separator + ".";
		while (pPath.endsWith(strThisDirSuffix) &&
			pPath.length() > strThisDirSuffix.length())
		{
			pPath = pPath.substring(0, pPath.length() - strThisDirSuffix.length());
		}

		// Strip initial '/' out of the string on request
		if (bChildPath && pPath.startsWith(strSeparator))
			pPath = pPath.substring(1);

		// Strip trailing separators out of the string on request
		while (bTrimTrailingSlashes && pPath.endsWith(strSeparator) &&
                      pPath.length() > 1)
			pPath = pPath.substring(0, pPath.length() - 1);

		return pPath;
	}


	/**
	 *  modifies the given path, using the following strategy
	 *	 a) finds first occurance of: "..\" (separatorormatted)
	 *   b) takes the index of the previous file separator, say n.
	 *   c) similariy, finds a previous "\" starting from "..\" (say i)
	 *   d) replaces the substring from n to i, with: ""
	 * until no more "\..\"s remain.
	 * This strategy allows us to keep slashes and remove paths including parents on each iteration
	 * of the main loop.  For example: d:\dir1\a\..\b\c  turns into d:\dir1\a and b\c then becomes
	 * d:\dir1\b\c
	 * leading '..' prefixes of the given path are not disturbed.
	 */
	private static String handleParentSeparators(String pPath)
	{
		String strSep=File.separator;
		String strParentDirSep = File.separator + ".." + File.separator;
		int lenParentDirSep = strParentDirSep.length();

		// Suffix that stands on its own (not with a trailing slash).
		// Note, this handles paths that end "quietly" with a parent
		// directory reference, such as "d:\dir\..".
		String strParentDirSuffix = File.separator + "..";
		int lenParentDirSuffix = strParentDirSuffix.length();

		String strParentDirPrefix = ".." + File.separator;
		int lenParentDirPrefix = strParentDirPrefix.length();


		// initialize our char index to 0
		int parentDirPrefixIndex = 0;
		// Leading "../" runs can't be resolved against anything. They are set aside and put back
		// unchanged on return.
		for ( ; ; )
		{

			// extract a substring of the given string of lenParentDirPrefix length.
			// the substring will start at the current parent directory prefix index.
			String substr = pPath.substring(parentDirPrefixIndex, parentDirPrefixIndex+lenParentDirPrefix);

			// test for equality to parent dir prefix: ..
			if (substr.equals(strParentDirPrefix) == false)
				break;


			// it was, so advance the prefix into o the string and
			// continue.
			parentDirPrefixIndex += lenParentDirPrefix;
		}

		// extract the parent directory prefix
		String prefix = pPath.substring(0, parentDirPrefixIndex);
		// strip away the prefix from the path
		pPath = pPath.substring(parentDirPrefixIndex);

		// find the first meaningful parent separator in this path
		int idxParentSep = pPath.indexOf(strParentDirSep);

		// assume the found substring is the leading '\..\'
		int lenFoundSep = lenParentDirSep;

		// Condition that "\.." suffix exists
		boolean bSuffix = false;

		// if no separator was found but the path ends with the suffix, use the suffix
		if (idxParentSep == -1 && pPath.endsWith(strParentDirSuffix))
		{
			// it was, so reset the index of the separator found, along with the length
			idxParentSep = pPath.lastIndexOf(strParentDirSuffix);
			lenFoundSep = lenParentDirSuffix;

			// indicate the use of the suffix
			bSuffix = true;
		}


		// while the parent separator is still in this path
		while (idxParentSep != -1)
		{

			// Look for previous seperator, starting as one less than parent sep we just found
			int idxPrevSep = pPath.lastIndexOf(strSep, idxParentSep - 1);

			// if we did not find a previous sep, then we have something for the first child dir
			if (idxPrevSep == -1)
			{
				// if it starts a \..\, then break the loop, can't do anything, since this is the case: ..\..\
				if (idxParentSep == 0)
					break;

				// replace from the beginning of the path
				idxPrevSep = 0;
			}

			// Keep everything before the previous separator
			String strBefore = "";
			if (idxPrevSep > 0)
				strBefore = pPath.substring(0,idxPrevSep);

			// re-assemble the string. If the suffix was used, don't add the trailing separator
			pPath = strBefore +  (bSuffix ? "" : strSep) + pPath.substring(idxParentSep + lenFoundSep);

			// re-scan for the parent separator
			idxParentSep = pPath.indexOf(strParentDirSep);

			// if no separator was found but the path ends with the suffix, use the suffix
			if (idxParentSep == -1 && pPath.endsWith(strParentDirSuffix))
			{
				// it was, so reset the index of the separator found, along with the length
				idxParentSep = pPath.lastIndexOf(strParentDirSuffix);
				lenFoundSep = lenParentDirSuffix;

				// indicate the use of the suffix
				bSuffix = true;
			}
			else
			{
				// use default separator length
				lenFoundSep = lenParentDirSep;

				// indicate the suffix is not in use
				bSuffix = false;
			}
		}

		return prefix + pPath;
	}



	/**
	 *	Returns the relative prefix common to, and including, the two input paths as
	 * analyzed using the file separator character.
	 *
	 * @param pPath1 string path 1
	 * @param pPath2 string path 2
	 * @return String containing the prefix common to both pPath1 and pPath2, including the trailing seperator if it any. For
	 * example, pPath1=dir1/dir2/dir3/x.gif and pPath2=dir1/dir2/dir4/y.gif
	 * would yield dir1/dir2/. Subsequent algoritms could difference pPath1 and pPath2 to produce relative paths. For example,
	 * using these example paths, difference could yield: dir3 and dir4 (and '/' left off because we purposely appended a trailing
	 * slash so it could be discarded, ditto with the case where the path itself is equal to the prefix: y/dir2 and y/dir2 would
	 * be: '' and ''. Returns null if there is no common directory.
	 */
	private static String getGreatestCommonDirectory(String pPath1, String pPath2)
	{
		// The paths are normalized again here, but trailing separators are kept.
		String strPath1 = normalizePath(pPath1, false, false);
		String strPath2 = normalizePath(pPath2, false, false);

		// Determine index to iterate to based on smaller path
		int len = Math.min(strPath1.length(), strPath2.length());

		// store an index into the file separator
		int idxCur = 0;

		// determine the os we are on.
		boolean onWindows=false;
		String osname = System.getProperty("os.name");
		// On Windows the comparison ignores case. The result is cut from strPath1, so it keeps
		// strPath1's casing.
		if (osname.startsWith("Windows"))
		{
			onWindows = true;
		}

		// compute the common prefix
		while (idxCur < len)
		{
			// get the characters that should be equivalent
			char ch1 = strPath1.charAt(idxCur);
			char ch2 = strPath2.charAt(idxCur);


			// if we are on windows, use a case insensitive test
			if( onWindows ) {
				ch1 = Character.toLowerCase(ch1);
				ch2 = Character.toLowerCase(ch2);
			}

			// if not equivalent, break here.
			if ( ch1 != ch2 )
				break;

			// increment the path character
			idxCur += 1;
		}

		// get the file seperator
		char chSep = File.separatorChar;

		// scan for the previous seperator
		idxCur -= 1;

		// scan for last separator
		while (idxCur >= 0)
		{
			// did we find one?
			if (chSep == strPath1.charAt(idxCur))
				break;

			// if not, decrease the seperator index
			idxCur -= 1;
		}

		// if there were no seperators, then there is no common directory
		if (idxCur == -1)
			return null;

		// The prefix includes its trailing separator. The remainders the caller cuts off therefore
		// never start with a separator. For dir1/dir2/dir3/x.gif and dir1/dir2/dir4/y.gif this
		// gives dir1/dir2/.
		return strPath1.substring(0, idxCur + 1);
	}

	/** Counts the occurrences of pChar in pString */
	private static int numOccurrences(String pString, char pChar)
	{
		int ret = 0, pos = 0, len;

		len = pString.length();

		while (pos < len)
		{
			int ix = pString.indexOf(pChar, pos);

			if (ix < 0)
				break;

			// The search resumes one past each match, so every occurrence is counted exactly once.
			pos = ix + 1;
			ret++;
		}

		return ret;
	}

	//
	// Replaces every occurrence of pFrom in pSrc with pTo
	//
	private static String replace( String pSrc, String pFrom, String pTo )
	{
		StringBuffer result = null;
		int ind;
		int start = 0;

		// An empty search string would match at the same index forever, so the source is returned
		// as is.
		if ( pFrom.equals("") )
			return pSrc;

		while ( (ind = pSrc.indexOf(pFrom, start)) != -1 ) {
			String tmp = pSrc.substring(start, ind);
			start = ind + pFrom.length();
			// The buffer is created only on the first match. With no match, the original string is
			// returned.
			if ( result == null )
				result = new StringBuffer(pTo.length());
			result.append(tmp);
			result.append(pTo);
		}
		if ( result == null )
			return pSrc;
		result = result.append( pSrc.substring(start) );
		return result.toString();
	}

}
