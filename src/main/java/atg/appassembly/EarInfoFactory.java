package atg.appassembly;

import atg.appassembly.util.EarMetaInfGenerator;
import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModule;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.AppModuleManager;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.core.util.JarUtils;
import atg.xml.descriptors.application.ConnectorType;
import atg.xml.descriptors.application.EjbType;
import atg.xml.descriptors.application.ModuleType;
import atg.xml.descriptors.application.WebType;
import atg.xml.j2ee14.application.Application;
import atg.xml.j2ee14.application.PathType;
import atg.xml.javaee6.application.ApplicationType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

public class EarInfoFactory 
{
	
	
	public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/EarInfoFactory.java#3 $$Change: 890070 $";


//-----------------------------------
///////   CLASS VARIABLES
//-----------------------------------
public static final boolean kDebug = true;

   
//-----------------------------------
///////   CLASS METHODS.
//-----------------------------------
	/**
	 * Returns an EarInfo object for the specified environment.
	 * @param pDynModNames list of the top level dynamo modules which our ear should contain
	 * @param pDynModSearchPath search path for the dynamo modules
	 * @return EarInfo
	 */
	public static EarInfo createEarInfo (String pDynModNames, String pDynModSearchPath)
		throws ApplicationAssemblerException
	{
		MultiInstallLocalAppModuleManager modmgr = null;
		AppLauncher launcher = null;
		try {
			modmgr = new MultiInstallLocalAppModuleManager(	pDynModSearchPath, null, pDynModNames);
			launcher = AppLauncher.getLauncher(modmgr, pDynModNames);
			
		} catch (AppLauncherException appex) {
			throw new ApplicationAssemblerException(appex.getMessage(), appex);
		}

		// loop through all AppModules of the launcher
		List allAppModules = launcher.getModules(); // should also have transitive required modules
		
		// Both collections hold one DynModuleInfoImpl per AppModule; the table lets top-level
		// names be resolved after linking.
		Vector dynModInfosV = new Vector(allAppModules.size());
		Hashtable dynModInfosByName = new Hashtable(allAppModules.size());
		AppModule appmod;
		
		for (int i = 0; i < allAppModules.size(); i++) {
			appmod = (AppModule) allAppModules.get(i);
			Vector J2EEModuleInfosV = new Vector();
			
			// for this app module, grab the standard ATG-*-Module lists.
			
			// process Web Modules
			processWebModules(launcher.getAppModuleManager(), appmod, J2EEModuleInfosV);
			// Process EJB Modules
			processEJBModules(launcher.getAppModuleManager(), appmod, J2EEModuleInfosV);
			
			//process Ear Modules
			processEARModules(launcher.getAppModuleManager(), appmod, J2EEModuleInfosV);
			
			
			// ok, now build arrays of the collected J2ee info 
			J2EEModuleInfo[] theJ2eeModuleInfos = new J2EEModuleInfo[J2EEModuleInfosV.size()];
			J2EEModuleInfosV.copyInto(theJ2eeModuleInfos);
			DynModuleInfoImpl theDynModInfo = new DynModuleInfoImpl(appmod, theJ2eeModuleInfos);
			dynModInfosV.add(theDynModInfo);
			dynModInfosByName.put(theDynModInfo.getName(), theDynModInfo);
		}
		
		// now that we have all the modules, should link them as dependent or required modules.
		DynModuleInfoImpl[] allDynModules = new DynModuleInfoImpl[allAppModules.size()];
		dynModInfosV.copyInto(allDynModules);
		
		// Linking needs every module built first, since required and dependent arrays point at the
		// other infos.
		linkDynModuleInfos(allDynModules);

		// Now that they're linked, let's flesh out the top level modules
		List mainModuleNames = launcher.getMainModuleNames();
		DynModuleInfoImpl[] topLevelDynModules = new DynModuleInfoImpl[mainModuleNames.size()];
		for (int i = 0; i < mainModuleNames.size(); i++ ) {
			// A main module name not present among the launcher's modules leaves a null slot in
			// this array.
			topLevelDynModules[i] = (DynModuleInfoImpl) dynModInfosByName.get((String) mainModuleNames.get(i));
		}
		
		return new EarInfoImpl(topLevelDynModules, allDynModules, launcher, null);
	}
	
	/**
	 * Appends the ear's modules to any extra modules already on pEarInfo; the new array replaces
	 * the old one, which is kept in order before the new entries.
	 */
	public static void addEarFileToEarInfo(EarInfo pEarInfo, File pEarFile) throws ApplicationAssemblerException {
		Vector extraJ2eeModulesV = new Vector();
		if (pEarInfo.getExtraJ2eeModules() != null) {
			J2EEModuleInfo[] extraJ2eeModules = pEarInfo.getExtraJ2eeModules();
			for (int i = 0; i < extraJ2eeModules.length; i++) {
				extraJ2eeModulesV.add(extraJ2eeModules[i]);
			}
		} 
		try {
			// A null module name marks these as not belonging to any Dynamo module.
			getJ2EEModulesForEar(pEarFile, null, extraJ2eeModulesV);
		} catch (IOException e) {
			throw new ApplicationAssemblerException("Could not process ear module " + pEarFile.getPath(), e);
		} catch (JAXBException e) {
			throw new ApplicationAssemblerException("JAXB parse exception while processing ear module " + pEarFile.getPath(), e);
		}
		J2EEModuleInfo[] newExtraJ2eeModules = new J2EEModuleInfo[extraJ2eeModulesV.size()];
		extraJ2eeModulesV.copyInto(newExtraJ2eeModules);
		pEarInfo.setExtraJ2eeModules(newExtraJ2eeModules);
		
	}
	
	/**
	 * processes <code>ear</code> modules associated with the passed in AppModule and adds J2eeModuleInfo 
	 * objects to the passed in J2EEModuleInfosV for each of the <code>ear</code> module's <code>war</code>, 
	 * <code>ejb</code> and <code>connector</code> modules.
	 * @param modmgr
	 * @param theAppModule
	 * @param pJ2EEModuleInfosV
	 * @throws ApplicationAssemblerException
	 */
	protected static void processEARModules(AppModuleManager modmgr, AppModuleInterface theAppModule,
			Vector pJ2EEModuleInfosV)
		throws ApplicationAssemblerException
	{		
		// Each ATG-EAR-Module entry is resolved against this module's resources and its inner war,
		// ejb and connector modules are added to the same vector.
		List earModules = theAppModule.getListAttribute("ATG-EAR-Module");
		String name = null;
		try {
			if (earModules != null) {
				String earModURI;
				
				for(int j=0; j<earModules.size(); j++) {
					earModURI = (String)earModules.get(j);
					File earModFile = modmgr.getResourceFile(theAppModule.getName(), earModURI);
					// Remembered so the error message names the ear that failed; it is still null
					// if resolving the first file fails.
					name = earModFile.getName();
					getJ2EEModulesForEar(earModFile, theAppModule.getName(), pJ2EEModuleInfosV);
				}
			}
			
		} catch (IOException e) {
			throw new ApplicationAssemblerException("Could not process ear module." + name, e);
		} catch (JAXBException e) {
			throw new ApplicationAssemblerException("JAXB parse exception while processing ear module" + name, e);
		}
		
	}

	/**
	 * Not read or written anywhere in this class.
	 */
	private static int sCallCount = 0;
	
	/*
	 * Collects the modules of the ear by parsing its application.xml as JavaEE-6, JavaEE-5, J2EE-1.4 and
	 * finally J2EE-1.3, and records in Main.mPreferences which of the first three versions parsed.
	 */
	protected static void getJ2EEModulesForEar(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV) throws ApplicationAssemblerException, IOException, JAXBException {
		
		// open the input stream from the jar file
		InputStream appXmlStream = getApplicationXmlStream(pEarFile);
		// Once set, later versions are skipped; the order JavaEE-6, JavaEE-5, J2EE-1.4, J2EE-1.3
		// decides which schema wins when more than one would parse.
		boolean success = false;
		// Set once a version has parsed; an error after that is a module that cannot be extracted.
		boolean parsed = false;
		
		// first try JavaEE-6
		try {
			if(Main.mVerbose) Main.log("Searching for JAVAEE 6 modules in " + pEarFile + " ATG Module=" + pModuleName);
			// The stream is consumed by this attempt, so each later attempt reopens
			// application.xml rather than reusing it.
			ApplicationType appXml6 = (ApplicationType) EarMetaInfGenerator.loadApplicationXm6FromStream(appXmlStream);
			parsed = true;
			getJAVAEE6Modules(pEarFile, pModuleName, pJ2EEModuleInfosV, appXml6);
			success = true;
			
			// set this static variable in the static class Main
			Main.mPreferences.mParsedJAVAEE6 = true;
			
		} 
		
		// a module that cannot be extracted from the ear is reported to the caller
		catch (ApplicationAssemblerException e) {
			if (parsed)
				throw e;
		}
		
		// a parse failure is ignored; the next version is tried instead
		catch (Exception e) {
		} 
		
		// regardless of whether we were successful or not, we need to close our current input stream
		finally {
			// Closing here on every path keeps one stream open at a time; a failed parse must not
			// leak the handle before the next version is tried.
			appXmlStream.close();
		}
		
		// now try JavaEE-5
		if (!success) {
			try {
				appXmlStream = getApplicationXmlStream(pEarFile);
				if(Main.mVerbose) Main.log("Searching for JAVAEE 5 modules in " + pEarFile + " ATG Module=" + pModuleName);
				atg.xml.javaee5.application.ApplicationType appXml5 = (atg.xml.javaee5.application.ApplicationType) EarMetaInfGenerator.loadApplicationXm5FromStream(appXmlStream);
				parsed = true;
				getJAVAEE5Modules(pEarFile, pModuleName, pJ2EEModuleInfosV, appXml5);
				success = true;
				
				// set this static variable in the static class Main
				Main.mPreferences.mParsedJAVAEE5 = true;
				
			} 
			
			// a module that cannot be extracted from the ear is reported to the caller
			catch (ApplicationAssemblerException e) {
				if (parsed)
					throw e;
			}
			
			// a parse failure is ignored; the next version is tried instead
			catch (Exception e) {
			} 
			
			// regardless of whether we were successful or not, we need to close our current input stream
			finally {
				appXmlStream.close();
			}
		}
			
		// now try J2ee-1.4
		if (!success) {	
			try {
				appXmlStream = getApplicationXmlStream(pEarFile);
				if(Main.mVerbose) Main.log("Searching for J2EE 1.4 modules in " + pEarFile + " ATG Module=" + pModuleName);
				Application appXml14 = (Application) EarMetaInfGenerator.loadApplicationXml14FromStream(appXmlStream);
				parsed = true;
				getJ2EE14Modules(pEarFile, pModuleName, pJ2EEModuleInfosV, appXml14);
				success = true;
				
				// set this static variable in the static class Main
				Main.mPreferences.mParsedJ2EE14 = true;
			} 
			
			// a module that cannot be extracted from the ear is reported to the caller
			catch (ApplicationAssemblerException e) {
				if (parsed)
					throw e;
			}
			
			// a parse failure is ignored; the next version is tried instead
			catch (Exception e) {
			} 
			
			// regardless of whether we were successful or not, we need to close our current input stream
			finally {
				appXmlStream.close();
			}
		}
		
		
		// finally try J2ee-1.3
		if (!success) {
			// This attempt has no catch, so a parse failure of the oldest format reaches the
			// caller as the real error once all newer formats were rejected.
			try {
				appXmlStream = getApplicationXmlStream(pEarFile);
				if(Main.mVerbose) Main.log("Searching for J2EE 1.3 modules in " + pEarFile + " ATG Module=" + pModuleName);
				getJ2EE13Modules(pEarFile, pModuleName, pJ2EEModuleInfosV, (atg.xml.descriptors.application.Application) EarMetaInfGenerator.loadApplicationXml13FromStream(appXmlStream));
			} 
			// exceptions of this last attempt are passed on to the caller
			
			finally {
				// This stream was reopened just above and getApplicationXmlStream throws rather
				// than returning null, so this check never skips the close.
				if(appXmlStream != null)
					appXmlStream.close();
			}
				
		}
	}
	
	/**
	 * returns an input stream of the application.xml by opening it out of the Jar file
	 * @param pEarFile: the ear file that contains the application.xml
	 * @return inputStream of the application.xml
	 * @throws IOException, ApplicationAssemblerExeption if the stream cannot be opened
	 */
	private static InputStream getApplicationXmlStream(File pEarFile) throws IOException, ApplicationAssemblerException {
		
		
		// The path inside the ear is fixed to META-INF/application.xml; a missing entry is
		// reported as an ApplicationAssemblerException.
		InputStream appXmlStream = JarUtils.getInputStreamForSubFileMaybeZip(pEarFile, "META-INF/application.xml");
		if (appXmlStream == null) {
			throw new ApplicationAssemblerException("Could not open an input stream from " + pEarFile + "/" + "META-INF/application.xml");
		}
		
		return appXmlStream;
	}
	
	private static void getJ2EE13Modules	
		(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, 
		atg.xml.descriptors.application.Application appXml) 
		throws ApplicationAssemblerException {
		
		
		Iterator iter = appXml.getModule().iterator();
		
		// loop through the application.xml
		while(iter.hasNext())
		{
			ModuleType mt = (ModuleType)iter.next();
			
			WebType wt = mt.getWeb();
			EjbType ejb = mt.getEjb();
			ConnectorType ct = mt.getConnector();
			
			// see if we have a war to extract
			if(wt != null)
			{
				// Only the first of web, ejb or connector is handled per module entry; a module
				// entry naming none adds nothing.
				handleWarInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, wt.getWebUri().getValue().trim(), wt.getContextRoot().getValue().trim());
			}
			// see if we have an ejb to extract
			else if(ejb != null)
			{
				// Module type 2 marks an ejb module, matching the type used in handleEJBInEar and
				// processEJBModules.
				handleEJBInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ejb.getValue());
			}
			// see if we have an connector to extract
			else if(ct != null)
			{
				handleConnectorInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ct.getValue());
			}
		}		
	}
	

	
	/**
	 * searches the specified application.xml for J2EE-1.4 modules.  If any are found, generates a J2EEModuleInfoImpl for each one 
	 * and pushes them onto the pJ2EEModuleInfosV vector  
	 */
	private static void getJ2EE14Modules	
		(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, 
		Application appXml) 
		throws ApplicationAssemblerException
	{
		Iterator iter = appXml.getModule().iterator();
		
		// loop through the application.xml
		while(iter.hasNext())
		{
			atg.xml.j2ee14.application.ModuleType mt = (atg.xml.j2ee14.application.ModuleType)iter.next();
			
			atg.xml.j2ee14.application.WebType wt = mt.getWeb();
			PathType ejb = mt.getEjb();
			PathType ct = mt.getConnector();
			
			// see if we have a war to extract
			if(wt != null)
			{
				handleWarInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, wt.getWebUri().getValue().trim(), wt.getContextRoot().getValue().trim());
			}
			// see if we have an ejb to extract
			else if(ejb != null)
			{
				handleEJBInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ejb.getValue());
			}
			// see if we have an connector to extract
			else if(ct != null)
			{
				handleConnectorInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ct.getValue());
			}
		}
	}
	
	



	/**
	 * searches the specified application.xml for JavaEE-6 modules.  If any are found, generates a J2EEModuleInfoImpl for each one 
	 * and pushes them onto the pJ2EEModuleInfosV vector  
	 */
	private static void getJAVAEE6Modules	
		(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, 
		ApplicationType appXml) 
		throws ApplicationAssemblerException
	{
		Iterator iter = appXml.getModule().iterator();
		
		// loop through the application.xml
		while(iter.hasNext())
		{
			atg.xml.javaee6.application.ModuleType mt = (atg.xml.javaee6.application.ModuleType)iter.next();
			
			atg.xml.javaee6.application.WebType wt = mt.getWeb();
			atg.xml.javaee6.application.PathType ejb = mt.getEjb();
			atg.xml.javaee6.application.PathType ct = mt.getConnector();
			
			// see if we have a war to extract
			if(wt != null)
			{
				handleWarInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, wt.getWebUri().getValue().trim(), wt.getContextRoot().getValue().trim());
			}
			// see if we have an ejb to extract
			else if(ejb != null)
			{
				handleEJBInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ejb.getValue());
			}
			// see if we have an connector to extract
			else if(ct != null)
			{
				handleConnectorInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ct.getValue());
			}
		}
	}
	
	/**
	 * searches the specified application.xml for JavaEE-5 modules.  If any are found, generates a J2EEModuleInfoImpl for each one 
	 * and pushes them onto the pJ2EEModuleInfosV vector  
	 */
	private static void getJAVAEE5Modules
		(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, 
		atg.xml.javaee5.application.ApplicationType appXml) 
		throws ApplicationAssemblerException
	{
		Iterator iter = appXml.getModule().iterator();
		
		// loop through the application.xml
		while(iter.hasNext())
		{
			atg.xml.javaee5.application.ModuleType mt = (atg.xml.javaee5.application.ModuleType)iter.next();
			
			atg.xml.javaee5.application.WebType wt = mt.getWeb();
			atg.xml.javaee5.application.PathType ejb = mt.getEjb();
			atg.xml.javaee5.application.PathType ct = mt.getConnector();
			
			// see if we have a war to extract
			if(wt != null)
			{
				handleWarInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, wt.getWebUri().getValue().trim(), wt.getContextRoot().getValue().trim());
			}
			// see if we have an ejb to extract
			else if(ejb != null)
			{
				handleEJBInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ejb.getValue());
			}
			// see if we have an connector to extract
			else if(ct != null)
			{
				handleConnectorInEar(pEarFile, pModuleName, pJ2EEModuleInfosV, ct.getValue());
			}
		}
	}
	
	/**
	 * Extracts a warfile from an ear (unless the ear is a directory) and adds a J2EEModuleInfoImpl for it to pJ2EEModuleInfosV
	 * @param pEarFile
	 * @param pModuleName
	 * @param pJ2EEModuleInfosV Vector with all WAR and JARS info
	 * @param pUri
	 * @param pContextRoot
	 * @throws ApplicationAssemblerException
	 */
	private static void handleWarInEar(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, String pUri, String pContextRoot)
	throws ApplicationAssemblerException
	{
		File tmpWar = null;
		try 
		{
			
			// extract the war only if our earfile is a file.
			// if we are a directory, then we assume that we are in development mode
			// and will have all the files.
			boolean bIsTemp = false;
			File fileWar;
			if(!pEarFile.isDirectory()) {
				// The temp name starts with the war's URI plus a timestamp so two wars extracted
				// in the same run get distinct files.
				tmpWar = File.createTempFile(pUri + "-" + System.currentTimeMillis(), ".war");
				JarUtils.extractEntry(pUri, pEarFile, tmpWar);
				fileWar = tmpWar;
				bIsTemp = true;
			} else {
				// A directory ear is used in place; the war is read from its exploded path and not
				// marked temporary.
				fileWar = new File(pEarFile, pUri);
			}
			
			
			// 1: web module
			J2EEModuleInfoImpl j2ee = new J2EEModuleInfoImpl(1, pUri, pModuleName, pUri, fileWar, pUri );
			
			// set the contextroot
			j2ee.setContextRoot(pContextRoot);
						
			// mark whether this warfile is a temporary extracted copy
			j2ee.setTempSourceFile(bIsTemp);
			// stuff this in the vector that will be passed back to the caller
			pJ2EEModuleInfosV.add(j2ee);
		} 
		catch (IOException e) 
		{
			throw new ApplicationAssemblerException("Cannot get war " + pUri + " from ear file " + pEarFile, e);
		}
		
		// call delete on exit on this temp file regardless of outcome.
		finally 
		{
			// Registered in finally so the extracted copy is removed at JVM exit even when
			// extraction or info creation throws.
			if (tmpWar != null) 
				tmpWar.deleteOnExit();
		}
	}
	/**
	 * Extracts an EJB module from an ear (unless the ear is a directory) and adds a J2EEModuleInfoImpl for it to pJ2EEModuleInfosV
	 * @param pEarFile
	 * @param pModuleName
	 * @param pJ2EEModuleInfosV
	 * @param pEjbPath
	 */
	private static void handleEJBInEar(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, String pEjbPath) throws ApplicationAssemblerException {
		File tmpEjb = null;
		
		// extract the ejb module from the Ear	
		try 
		{	
			// extract the ejb only if our earfile is a file.
			// if we are a directory, then we assume that we are in development mode
			// and will have all the files.
			boolean bIsTemp = false;
			if(!pEarFile.isDirectory()) {
				tmpEjb = File.createTempFile(pEjbPath + "-" + System.currentTimeMillis(), ".jar");
				// Registered before extraction so a partly written temp file is still removed at
				// exit if extractEntry fails.
				tmpEjb.deleteOnExit();						
				JarUtils.extractEntry(pEjbPath, pEarFile, tmpEjb);
				bIsTemp = true;
			} else {
				tmpEjb = new File(pEarFile, pEjbPath);
			}	
				// store the Ejb Module (type 2) in an info object
			J2EEModuleInfoImpl j2ee = new J2EEModuleInfoImpl(2, pEjbPath, pModuleName, pEjbPath, tmpEjb, pEjbPath);
			j2ee.setTempSourceFile(bIsTemp);
			pJ2EEModuleInfosV.add(j2ee);
			
		} catch (IOException e) 
		{
			throw new ApplicationAssemblerException("Cannot get ejb " + pEjbPath + " from ear file " + pEarFile, e);
		}
	}
	
	/**
	 * Extracts a connector module from an ear (unless the ear is a directory) and adds a J2EEModuleInfoImpl for it to pJ2EEModuleInfosV
	 * @param pEarFile
	 * @param pModuleName
	 * @param pJ2EEModuleInfosV
	 * @param pConnectorPath
	 */
	private static void handleConnectorInEar(File pEarFile, String pModuleName, Vector pJ2EEModuleInfosV, String pConnectorPath) throws ApplicationAssemblerException {
		File tmpConnector = null;
		boolean bIsTemp = false;
		// extract the connector module from the Ear
		try 
		{	
			// extract the connector only if our earfile is a file.
			// if we are a directory, then we assume that we are in development mode
			// and will have all the files.
			if(!pEarFile.isDirectory()) {
				tmpConnector = File.createTempFile(pConnectorPath + "-" + System.currentTimeMillis(), ".rar");
				// Registered before extraction so a partly written temp file is still removed at
				// exit if extractEntry fails.
				tmpConnector.deleteOnExit();						
				JarUtils.extractEntry(pConnectorPath, pEarFile, tmpConnector);
				bIsTemp = true;
			} else {
				tmpConnector = new File(pEarFile, pConnectorPath);
			}			
			
			// store the Connector Module (type 3) in an info object				
			J2EEModuleInfoImpl j2ee = new J2EEModuleInfoImpl(3, pConnectorPath, pModuleName, pConnectorPath, tmpConnector, pConnectorPath);
			j2ee.setTempSourceFile(bIsTemp);
			pJ2EEModuleInfosV.add(j2ee);
			
		} catch (IOException e) 
		{
			throw new ApplicationAssemblerException("Cannot get connector " + pConnectorPath + " from ear file " + pEarFile, e);
		}
	}
	/**
	 * processes <code>ejb</code> modules associated with the passed in AppModule and adds J2eeModuleInfo 
	 * objects to the passed in J2EEModuleInfosV vector for each of the ejb modules.
	 * @param modmgr
	 * @param theAppModule
	 * @param J2EEModuleInfosV
	 * @throws ApplicationAssemblerException
	 */
	protected static void processEJBModules(AppModuleManager modmgr, AppModuleInterface theAppModule, Vector J2EEModuleInfosV) throws ApplicationAssemblerException
	{		
		List ejbModules = theAppModule.getListAttribute("ATG-EJB-Module");
		if (ejbModules != null) {
			String ejbModURI;
			for(int j=0; j<ejbModules.size(); j++) 
			{
				ejbModURI = (String)ejbModules.get(j);
				File ejbModFile = modmgr.getResourceFile(theAppModule.getName(), ejbModURI);
				String name = ejbModFile.getName();
				// Type 2 marks an ejb module; the entry is taken as-is from the module's
				// resources, with no extraction.
				J2EEModuleInfosV.add(new J2EEModuleInfoImpl(2, name, theAppModule.getName(), ejbModURI, ejbModFile));
			}
		}
	}

	/**
	 * processes <code>web</code> modules associated with the passed in AppModule and adds J2eeModuleInfo 
	 * objects to the passed in J2EEModuleInfosV vector for each of the web modules.
	 * @param modmgr
	 * @param theAppModule
	 * @param J2EEModuleInfosV
	 * @throws ApplicationAssemblerException
	 */
	protected static void processWebModules(AppModuleManager modmgr, AppModuleInterface theAppModule, Vector J2EEModuleInfosV) throws ApplicationAssemblerException
	{		
		List webModules = theAppModule.getListAttribute("ATG-Web-Module");
		if (webModules != null) {
			String webModURI;
			for(int j=0; j<webModules.size(); j++) 
			{
				webModURI = (String)webModules.get(j);
				File webModFile = modmgr.getResourceFile(theAppModule.getName(), webModURI);
				String name = webModFile.getName();
				// Type 1 marks a web module; the file is used where the module manager resolves
				// it.
				J2EEModuleInfosV.add(new J2EEModuleInfoImpl(1, name, 
								theAppModule.getName(), webModURI, webModFile));
			}
		}
	}

	/**
	 * Builds both directions of the dependency graph: each module's required modules, and for each
	 * module the list of modules that require it.
	 */
	static void linkDynModuleInfos(DynModuleInfoImpl[] pInfos) throws ApplicationAssemblerException
	{
		// Establish a hashtable of DynModuleInfoImpl based on their module name.
		Hashtable modsByName = new Hashtable(pInfos.length);
		Hashtable depModsVecsByName = new Hashtable(pInfos.length);
		
		for (int i = 0; i < pInfos.length; i++)
		{
			modsByName.put(pInfos[i].getName(), pInfos[i]);
			// Every module starts with an empty dependent list, so modules nobody requires end
			// with a zero-length array.
			depModsVecsByName.put(pInfos[i].getName(), new Vector() );
		}
		// now setup required modules array, and set ourselves in the required modules' dependent modules arrays.
		DynModuleInfoImpl reqModule;
		String reqModName;
		Vector reqModuleDepList;
		for (int i = 0; i < pInfos.length; i++)
		{
			List reqModuleNames = pInfos[i].getAppModule().getRequiredModuleNames();
			DynModuleInfoImpl[] requiredModules = new DynModuleInfoImpl[reqModuleNames.size()];
			for (int j = 0; j < reqModuleNames.size(); j++)
			{
				reqModName = (String)reqModuleNames.get(j);
				reqModule = (DynModuleInfoImpl)modsByName.get(reqModName);
				if (reqModule == null) {
					// Every required module is expected among the launcher's modules; a missing
					// one aborts with an unchecked exception.
					throw new RuntimeException("ASSERTION FAILED! Required module " + reqModName + 
						" not found in modules produced by AppLauncher.");
				}
				requiredModules[j] = reqModule;
				reqModuleDepList = (Vector) depModsVecsByName.get(reqModName);
				// A module required by several others collects each of them here, in pInfos order.
				reqModuleDepList.add(pInfos[i]);
			}
			pInfos[i].setRequiredDynModules(requiredModules);
		}
		// now copy the dependent module arrays into the DynModuleInfoImpls
		for (int k = 0; k < pInfos.length; k++)
		{
			Vector depModsV = (Vector) depModsVecsByName.get( pInfos[k].getName() );
			DynModuleInfoImpl[] depMods = new DynModuleInfoImpl[depModsV.size()];
			depModsV.copyInto(depMods);
			pInfos[k].setDependentDynModules(depMods);
		}
	}

	public static void main(String[] pArgv)  throws IOException {
		// takes two arguments:  module path and module list
		if (pArgv.length != 2) {
			System.out.println("usage:  atg.appassembly.EarInfoFactory module-path module-list" );
			System.exit(1);
		}

		try {
			// Arguments are given as path first, then module list, which is the reverse of
			// createEarInfo's parameters.
			EarInfoImpl theEarInfo = (EarInfoImpl) createEarInfo(pArgv[1], pArgv[0]);
			System.out.println(theEarInfo.toString());
		} catch (ApplicationAssemblerException exc) {
			System.out.println(exc.getMessage());
			exc.printStackTrace(System.out);
		}
	}

}
