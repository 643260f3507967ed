package atg.applauncher.classloader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamoModulesClassLoader extends URLClassLoader {
	
	public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/classloader/DynamoModulesClassLoader.java#2 $$Change: 890070 $";
	
	public ClassLoader mParentClassloader = null;
	
	
	
	public DynamoModulesClassLoader (URL [] urls) {
		super(urls);
	}
	
	public DynamoModulesClassLoader (URL [] urls, ClassLoader pParent) {
		super(urls, pParent);
	}

	public DynamoModulesClassLoader (URL [] urls, ClassLoader parent, URLStreamHandlerFactory factory) {
		super(urls, parent, factory);
	}

	/**
	 * Same as the five-argument form with no subclass, so a plain DynamoModulesClassLoader is
	 * built.
	 */
	public static DynamoModulesClassLoader getClassLoader(String pModules, String pDomainName, ClassLoader pParent, URL [] pAdditionalURLs) {
		return getClassLoader(pModules, pDomainName, pParent, pAdditionalURLs, null);
	}

	public static DynamoModulesClassLoader getClassLoader(String pModules, String pDomainName, ClassLoader pParent, URL [] pAdditionalURLs, 
															Class pDynamoModulesClassLoaderSubclass) {

		DynamoModulesClassLoader 	loader = null;		
		DynamoModuleClasspathGenerator gen = new DynamoModuleClasspathGenerator();
		List<URL> listURLs = new ArrayList<URL>();

		// Standard behavior
		if (pAdditionalURLs != null)
			listURLs.addAll(Arrays.asList(pAdditionalURLs));
		listURLs.addAll(Arrays.asList(gen.getClasspath(pModules)));
		
		
		if (pDynamoModulesClassLoaderSubclass == null) {
			loader = new DynamoModulesClassLoader(listURLs.toArray(new URL[0]), pParent);
		} 
		else {
			try {
				// if an explicit sub-class of {@link DynamoModulesClassLoader} is provided then try to instantiate it
				Constructor constructor = 
						pDynamoModulesClassLoaderSubclass.getConstructor(new URL[0].getClass(), ClassLoader.class);
				// A class that is not a DynamoModulesClassLoader subtype fails this cast with
				// ClassCastException, outside the catches below.
				loader = (DynamoModulesClassLoader) constructor.newInstance(listURLs.toArray(new URL[0]), pParent);


			} catch (NoSuchMethodException e) {
				// TODO rethrow this as some known/common exception type instead of runtime exception
				throw new RuntimeException(e);
			} catch (InstantiationException e) {
				// TODO rethrow this as some known/common exception type instead of runtime exception
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				// TODO rethrow this as some known/common exception type instead of runtime exception
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				// TODO rethrow this as some known/common exception type instead of runtime exception
				throw new RuntimeException(e);
			}
		}
		
		return loader;
	}
	
}
