/*
 * Builds a module classpath by asking an AppLauncher, backed by a
 * MultiInstallLocalAppModuleManager rooted at the resolved install root, for its path string, then
 * turning each entry into a file URL. getDynamoRoot tries a system property, then an environment
 * variable, then the parent of the home directory, which getDynamoHome resolves the same way, and
 * it writes derived values back as system properties.
 */
package atg.applauncher.classloader;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.MultiInstallLocalAppModuleManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DynamoModuleClasspathGenerator {

	public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/classloader/DynamoModuleClasspathGenerator.java#2 $$Change: 890070 $"; 
	
	public URL[] getClasspath(String pModuleString) {
		return stringToURLArray(getClasspathFromApplauncher(pModuleString));
	}

	private URL[] stringToURLArray(String pPathString) {
		StringTokenizer tok = new StringTokenizer(pPathString);
		ArrayList<URL> 	urls = new ArrayList<URL>();
		String			pathEntry;

		while (tok.hasMoreTokens()) {
			try {
				// Passing the separator replaces the tokenizer's default whitespace delimiters for
				// this and later calls, so entries are split on the path separator only.
				pathEntry = tok.nextToken(File.pathSeparator);
				
				// This block adds a trailing slash to directories.
				if (!pathEntry.endsWith("/")) {
					File f = new File (pathEntry);
					if (f.isDirectory()) {
						// URLClassLoader treats a URL ending in "/" as a directory and anything
						// else as a JAR.
						pathEntry = pathEntry + "/";
					}
				}				
				urls.add(new File(pathEntry).toURI().toURL());
			} catch (MalformedURLException e) {
				// A malformed entry is dropped; the remaining entries are still returned.
				e.printStackTrace();
			}
		}

		return urls.toArray(new URL[0]);
	}

	public String getClasspathFromApplauncher(String pModules) {
		String dynamoRoot = getDynamoRoot();

		MultiInstallLocalAppModuleManager lamgr = null;
		AppLauncher 					  launcher;
		String							  classpath = null;

		try {
			lamgr = new MultiInstallLocalAppModuleManager(getDynamoRoot(), new File(getDynamoRoot()), pModules, true);
			launcher = AppLauncher.getLauncher(lamgr, pModules);
			classpath = launcher.getClassPath();
		} catch (AppLauncherException e) {
			e.printStackTrace();
		}

		return classpath;
	}

	static String getDynamoHome() {
		String dynamoHome;

		dynamoHome = System.getProperty("atg.dynamo.home");
		if (dynamoHome == null) {
			dynamoHome = System.getenv("DYNAMO_HOME");
			if (dynamoHome != null) {
				// Later lookups then find the value as a property.
				System.setProperty("atg.dynamo.home", dynamoHome);
			}
		}

		return dynamoHome;
	}

	static String getDynamoRoot() {
		String dynamoRoot;
		String dynamoHome;

		dynamoRoot = System.getProperty("atg.dynamo.root");
		dynamoHome = getDynamoHome();

		if (dynamoRoot == null) {
			dynamoRoot = System.getenv("DYNAMO_ROOT");
		}

		if ((dynamoRoot == null) && (dynamoHome != null)) {
			// Converting to the platform separator lets the trailing-separator check below work on
			// Windows.
			dynamoHome = dynamoHome.replace("/", File.separator);

			if (!dynamoHome.endsWith(File.separator)) {
				// For example, home "/opt/atg/home" and "/opt/atg/home/" both give
				// "/opt/atg/home/..".
				dynamoRoot = dynamoHome + File.separator + "..";
			} else {
				dynamoRoot = dynamoHome + "..";
			}

			if (dynamoRoot != null) {
				System.setProperty("atg.dynamo.root", dynamoRoot);
			}
		}

		return dynamoRoot;
	}
}
