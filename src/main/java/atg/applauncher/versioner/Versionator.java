/*
 * Picks one consistent set of installed, versioned install units that can supply a list of
 * requested AppModules, and turns that set into a module search path. The constructor first scans
 * the search path for install-unit directories and legacy installations (expandSearchPath). It
 * then links each unit to candidate sets built from its manifest requirement lists
 * (crosslinkAllInstallUnits) and maps every requested module to the units that could supply it
 * (createInitialRequirements). A depth-first backtracking search (testHypothesis) picks one unit
 * per name so that each picked unit's requirements are met by the other picks, and stores the
 * result in mAnswer. The public getters read mAnswer and the legacy directories, so they depend on
 * the constructor having finished.
 */
package atg.applauncher.versioner;

import atg.applauncher.AppLauncherException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class Versionator
{
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/versioner/Versionator.java#3 $$Change: 890070 $";

  /**
   * Read once when the class is initialised; debug tracing is on only when the system property is
   * exactly the string "true", and any other value or an absent property leaves it off.
   */
  public final static boolean kDebug =
    "true".equals(System.getProperty("atg.applauncher.versioner.Versionator.debug"));

  /**
   * Every install unit found by expandSearchPath, in search-path order, each already linked to its
   * requirement candidates; createInitialRequirements and createAllUnitRequirements draw their
   * candidates from this array.
   */
  VersionedInstallUnit[] mAllInstallUnits;
  /**
   * Search-path entries with no install-unit manifest; their modules are looked up by directory
   * path only and are appended after the chosen units in every returned path.
   */
  File[]                 mLegacyInstallDirs;
  /**
   * Units chosen for the requested modules; set by the constructor, which throws instead of
   * leaving it null.
   */
  Hypothesis             mAnswer;
  /**
   * Lazily computed answer that covers every installed unit; it stays null until
   * getAllAppModulesSearchPath first runs.
   */
  Hypothesis             mAnswerAllModules;

  public Versionator (File[] pSearchPath, String[] pVersionedModules)
    throws AppLauncherException
  {
    // The install-unit scan and requirement linking must finish first, because
    // createInitialRequirements reads mAllInstallUnits and mLegacyInstallDirs.
    expandSearchPath(pSearchPath);
    Requirements initialRequirements = createInitialRequirements(pVersionedModules);
    if (kDebug)
      System.out.println ("DEBUG: initialRequirements =  " + initialRequirements.toString());
    // Throws when no consistent choice exists, so a constructed instance always holds a complete
    // answer.
    mAnswer = satisfyRequirements(initialRequirements);
  }
  
  public File[] getAppModuleSearchPath()
  {
    // Chosen unit roots come first, in the order the search added them, followed by the legacy
    // directories in search-path order; for example, two chosen units and one legacy dir give a
    // three-element array.
    File[] result = new File[mAnswer.size() + mLegacyInstallDirs.length];
    for (int i = 0; i < mAnswer.size(); i++)
      result[i] = mAnswer.elementAt(i).getRootDir();
    for (int j = 0; j < mLegacyInstallDirs.length; j++)
      result[j + mAnswer.size()] = mLegacyInstallDirs[j];    
    return result;
  }
  
  /** Returns all modules of all install units satisfying the initial module requirements */
  public synchronized File[] getAllAppModulesSearchPath()
        throws AppLauncherException
  {
    // Synchronized so that concurrent callers compute and assign the cached answer only once.
    if (mAnswerAllModules == null)
    {
      // Reuses the initial answer, so units whose name was already chosen stay pinned to that
      // exact version, while every other installed unit name becomes an extra requirement.
      Requirements allUnitRequirements = createAllUnitRequirements(mAnswer);
      mAnswerAllModules = satisfyRequirements(allUnitRequirements);
    }
    
    File[] result = new File[mAnswerAllModules.size() + mLegacyInstallDirs.length];
    for (int i = 0; i < mAnswerAllModules.size(); i++)
      result[i] = mAnswerAllModules.elementAt(i).getRootDir();
    for (int j = 0; j < mLegacyInstallDirs.length; j++)
      result[j + mAnswerAllModules.size()] = mLegacyInstallDirs[j];    
    return result;   
  }

  Requirements createInitialRequirements (String[] pVersionedModules)
    throws AppLauncherException
  {
    Requirements initialRequirements = new Requirements();
    for (int i = 0; i < pVersionedModules.length; i++) {
      String strModule = pVersionedModules[i];
      if (kDebug)
        System.out.println ("DEBUG: Searching for install units satisfying " + strModule);
      String strName;
      VersionNumber parsedVersion;
      String strVersion;

        int idxAt = strModule.indexOf('@');
        if (idxAt == -1)
        {
          strName = strModule;
          strVersion = null;
          parsedVersion = null;
        }
      else if (idxAt == strModule.length() - 1)
      {
        // A trailing '@' is treated as malformed here, whereas createCandidatesFromString accepts
        // it as unversioned.
        throw new AppLauncherException
          ("Cannot parse versioned AppModule String representation \"" +
           strModule + "\".");
      }
      else
      {
        strName = strModule.substring(0, idxAt);
        strVersion = strModule.substring (idxAt + 1);
        try
        {
          // Failures while parsing the version are rethrown with the whole request string
          // attached, so the user can see which argument was bad.
          parsedVersion = new VersionNumber(strVersion);
        }
        catch (AppLauncherException appex)
        {
          throw new AppLauncherException
            ("Cannot parse versioned AppModule String representation" +
             " \"" + strModule + "\", because: " + appex.getMessage());
        }
      }
      
      // Find the install unit required to satisfy this requirement.  First, gather up the
      // set of install units which could match the requested AppModule.  Then check for
      // consistency with the other requirements up to here.
      Candidates newCandidates = null;
      // Every unit that contains the module is tested, and all of them must carry the same
      // install-unit name; the first match fixes that name for the candidate set.
      for (int j = 0; j < mAllInstallUnits.length; j++)
      {
        // first check if the candidate install unit contains the requested AppModule.
        if (mAllInstallUnits[j].containsAppModule(strName))
        {
          // is this from a new application?  if so, check that it doesn't already exist as part of a
          // different application.
          if (newCandidates == null)
            newCandidates = new Candidates(mAllInstallUnits[j].getName());
          else if (!newCandidates.getName().equals(mAllInstallUnits[j].getName()))
          {
            // Module names must map to a single install-unit name, otherwise the requirement would
            // span two independent names and the search could not resolve it.
            throw new AppLauncherException
              ("The ATG platform or application component " + mAllInstallUnits[j].getName() +
               " contains an AppModule called " + strName + " but we have also seen an" +
               " AppModule by the same name in the installed ATG platform or application component " +
               newCandidates.getName() + ".  It is not allowed for two or more installation dirs with different" +
               " application names both to have the same AppModule.");
          }
                    
          // what kind of request is this?  Is it an exact match, a compatible match, or a
          // match for any version?
          if (parsedVersion == null)
          {
            // With no requested version, every unit of that name that contains the module is
            // acceptable.
            newCandidates.add(mAllInstallUnits[j]);
            if (kDebug)
              System.out.println ("DEBUG: Install-unit " + mAllInstallUnits[j] + " is acceptable for unversioned AppModule request " +
                                  strModule);
          }
          else if (mAllInstallUnits[j].getVersionNumber().equals(parsedVersion))
          {
            // Exact version equality is checked before the broader compatibility test; both add
            // the unit, and this check exists so that an exact match is accepted even if
            // isCompatibleWith would reject it.
            newCandidates.add(mAllInstallUnits[j]);
            if (kDebug)
              System.out.println ("DEBUG: Install-unit " + mAllInstallUnits[j] + " is an exact match for " +
                                  strModule);
          }
          else if (mAllInstallUnits[j].isCompatibleWith(parsedVersion))
          {
            newCandidates.add(mAllInstallUnits[j]);
            if (kDebug)
              System.out.println ("DEBUG: Install-unit " + mAllInstallUnits[j] + " is compatible for " +
                                  strModule);
          }
        }
      }

      // The flag starts true, so a request satisfied by install units skips the legacy lookup
      // entirely.
      boolean bFound = true;

      // if no modules matched the required AppModule, check if we can find such a module in a legacy
      // installation.
      if (newCandidates == null || newCandidates.isEmpty())
      {
        bFound = false;

        // we only check for exact AppModules names -- if we couldn't find it in the installation dirs
        // having install units, we either find it as is or report an failure.
        String modulePath = strName.replace('.', File.separatorChar);
        for (int k = 0; k < mLegacyInstallDirs.length; k++) {
          File moduleDirectory = new File(mLegacyInstallDirs[k], modulePath);
          if (moduleDirectory.exists() && moduleDirectory.isDirectory()) {
            File manifestFile = new File (moduleDirectory, InstallUnitConstants.MANIFEST_PATH);
            if (manifestFile.exists()) {
              bFound = true;
            }
          }
        }
      }

      // Reached only when neither an install unit nor a legacy directory supplies the module.
      if (bFound == false) {
        throw new AppLauncherException
          ("Error:  There is no installed ATG platform or application package containing an AppModule which matches " + strModule);
      }

      // we have a set of candidates to satisfy this requirement.
      if (newCandidates != null)
      {
        // does this requirement conflict with an existing requirement?
        if (initialRequirements.contains(newCandidates.getName()))
        {
          Candidates theOldRequirement = initialRequirements.get(newCandidates.getName());
          Candidates intersectedRequirement = theOldRequirement.compatibleSubset(newCandidates);
          if (intersectedRequirement.isEmpty())
            throw new AppLauncherException
              ("Could not satisfy the requested AppModule, " + strModule + 
               ", because the installed application and platform packages which contain such a module (" +
               newCandidates + ") do not overlap with the version constraints already imposed by previous modules," +
               " i.e. " + theOldRequirement + ".");
          else
            initialRequirements.put(intersectedRequirement);
        }
        else
          initialRequirements.put(newCandidates);
      }
    }

    return initialRequirements;
  }

  Requirements createAllUnitRequirements (Hypothesis pRunningHypothesis)
                throws AppLauncherException
  {
    Requirements allUnitRequirements = new Requirements();

    // Builds one candidate set per install-unit name across all installed units, leaving out only
    // the other versions of names the running answer already fixed.
    for (int i = 0; i < mAllInstallUnits.length; i++)
    {
      VersionedInstallUnit installUnit = mAllInstallUnits[i];

      if (pRunningHypothesis.contains(installUnit.getName()))
      {
        // matching (by name) install units are created only if the versions are the same.
         VersionedInstallUnit runningUnit = pRunningHypothesis.get(installUnit.getName());
         // A unit whose name is in the running answer is added only when compareTo reports it
         // equal to the chosen unit, so that name's candidate set holds only the chosen version.
         if (runningUnit.compareTo(installUnit) == 0)
         {
             addToRequirements(allUnitRequirements, installUnit);
         }
      }
      else
    {
      // For non matching names, simply add the install unit.
      addToRequirements(allUnitRequirements, installUnit);
    }
    }
    
    return allUnitRequirements;
  }

  void addToRequirements(Requirements pRequirements, VersionedInstallUnit pInstallUnit)
        throws AppLauncherException
  {
      // Units with the same name accumulate in one shared Candidates object, so each name ends up
      // with a single requirement listing every acceptable unit.
      if (pRequirements.contains(pInstallUnit.getName()))
      {
        Candidates candidates = pRequirements.get (pInstallUnit.getName());
        candidates.add (pInstallUnit);
        pRequirements.put (candidates);
      }
      else
      {
          Candidates newCandidates = new Candidates (pInstallUnit.getName());
          newCandidates.add(pInstallUnit);
          pRequirements.put(newCandidates);
      }        
  }
  
  Hypothesis satisfyRequirements (Requirements pRequirements)
    throws AppLauncherException
  {
    // The search starts from an empty hypothesis; the Requirements passed in loses its first entry
    // to the search, so callers should not reuse it afterwards.
    Hypothesis emptyHypothesis = new Hypothesis();
    StringBuffer traceBuffer = new StringBuffer();
    Hypothesis answer = testHypothesis (emptyHypothesis, pRequirements, traceBuffer, 0);
    if (answer == null)
      throw new AppLauncherException
        ("Could not construct a complete, version-consistent set of installed ATG applications, for the following reason: " +
         traceBuffer.toString());
    else
      return answer;
  }

  /**
   * Depth-first backtracking: take the first remaining requirement, try each of its candidate
   * units in turn, fold that unit's own requirements into a copy of the remaining ones, and
   * recurse; it returns the filled hypothesis on success or null when every candidate fails.
   */
  Hypothesis testHypothesis (Hypothesis pHypothesis, Requirements pRequirements,
                             StringBuffer pTraceBuffer, int pIndentLevel)
  {
    if (kDebug)
    {
      indentPrintln(pIndentLevel, pHypothesis.toString());
      indentPrintln(pIndentLevel, pRequirements.toString());
    }
    
    // are there any remaining requirements?
    if (pRequirements.isEmpty())
    {
      if (kDebug)
        indentPrintln(pIndentLevel, "FOUND ANSWER!");
      return pHypothesis;
    }
    else
    {
      Requirements requirementsForRecursion;

      // hypothesize each element of the next requirement in turn.
      Candidates nextCandidates = pRequirements.getNextCandidates();
      if (kDebug)
        indentPrintln(pIndentLevel, "Working on " + nextCandidates.toString());
      Iterator iter = nextCandidates.iterator();
      while (iter.hasNext())
      {
        VersionedInstallUnit unit = (VersionedInstallUnit) iter.next();

        // add it to the hypothesis and check to see if it provides any information which
        // is inconsistent with our existing hypothesis.  If not, we have a (partial) answer! :-)
        pHypothesis.add(unit);

        if (kDebug)
          indentPrintln(pIndentLevel, "Adding " + unit.toString() + " to hypothesis...");

        // The copy is taken after the head was removed, so the candidate set now being tried is
        // not required again deeper down.
        requirementsForRecursion = new Requirements(pRequirements);
        boolean bRecurse = true;
        Candidates[] newRequirementsForUnitWeJustAdded = unit.getCandidatesForRequirements();
        for (int j = 0; j < newRequirementsForUnitWeJustAdded.length; j++)
        {
          Candidates oneNewRequirement = newRequirementsForUnitWeJustAdded[j];
          if (kDebug)
            indentPrintln(pIndentLevel, "new requirement " + j + ":  " + oneNewRequirement.toString());
                    
          // is this requirement already satisfied by our hypothesis?
          if (pHypothesis.contains(oneNewRequirement.getName()))
          {
            if (!pHypothesis.isCompatibleWith(oneNewRequirement))
            {
              // this candidate contradicts our hypothesis.  Do not recurse!
              if (kDebug)
                indentPrintln(pIndentLevel, "is NOT compatible with hypothesis");
              bRecurse = false;
              break;
            }
            else if (kDebug)
              indentPrintln(pIndentLevel, "is compatible with hypothesis");
          }
          else
          {
            // is this requirement already required?  if so, the intersection of this
            // candidate and the existing requirement is what we should require in the
            // recursive request.
            if (pRequirements.contains(oneNewRequirement.getName()))
            {
              Candidates theOldRequirement = pRequirements.get(oneNewRequirement.getName());
              Candidates intersectedRequirement = theOldRequirement.compatibleSubset(oneNewRequirement);
              // An empty intersection means no single unit of that name can satisfy both
              // constraints, so trying deeper is pointless.
              if (intersectedRequirement.isEmpty())
              {
                bRecurse = false;
                if (kDebug)
                  indentPrintln(pIndentLevel, "is NOT compatible with requirements");  
                break;
              }
              else
              {
                requirementsForRecursion.put(intersectedRequirement);
                if (kDebug)
                  indentPrintln(pIndentLevel, "is compatible with requirements");
              }
            }
            else
            {
              // A name not yet seen becomes a new pending requirement, appended after the existing
              // ones.
              requirementsForRecursion.put(oneNewRequirement);
            }
          }
        }

        if (bRecurse)
        {
          // The first successful deeper result is returned at once, so the candidates' iteration
          // order decides which consistent solution wins.
          Hypothesis recursionResult = testHypothesis (pHypothesis, requirementsForRecursion, pTraceBuffer,
                                                       pIndentLevel + 1);
          if (recursionResult != null)
            return recursionResult;
        }

        // Backtrack: take the unit out before trying the next candidate so the hypothesis matches
        // what it was on entry.
        pHypothesis.remove(unit);
      }

      // Null tells the caller that no candidate for this requirement fits; at the top level
      // satisfyRequirements turns this into an exception.
      return null;
    }
  }
  
  /**
   * Sorts each search-path directory into install units and legacy installations: each child
   * directory whose manifest names a unit or a version becomes a unit rooted at that child, and
   * the directory's own home manifest decides whether the directory itself is a unit or a legacy
   * dir.
   */
  private void expandSearchPath (File[] pSearchPath)
    throws AppLauncherException
  {
    Vector allInstallUnitsV = new Vector();
    Vector legacyInstallDirsV = new Vector();
    // Maps each install-unit name to a Vector of all units with that name;
    // crosslinkAllInstallUnits uses it to resolve requirement strings.
    Hashtable installUnitVectorsByName = new Hashtable();

    // First: determine which of the directories of the search path are actual install units and
    // which are actually legacy installations.
    for (int i = 0; i < pSearchPath.length; i++) {
      // Entries that are not directories, including paths that do not exist, are skipped silently.
      if (pSearchPath[i].isDirectory() == false) {
        if (kDebug)
          System.out.println("DEBUG_MULTI: pSearchPath[" + i + "] == " + pSearchPath[i].getPath() + " IS NOT DIRECTORY.");
        continue;
      }
      try
      {
        // does the directory contain multiple install units?
        if (kDebug)
          System.out.println("DEBUG_MULTI: pSearchPath[" + i + "] == " + pSearchPath[i].getPath());
        File[] pathEntryChildren = pSearchPath[i].listFiles();
        int childrenLength = 0;
        // listFiles can return null, for example on an I/O error, so that case is treated as
        // having no children.
        if (pathEntryChildren != null)
          childrenLength = pathEntryChildren.length;
        for (int j = 0; j < childrenLength; j++) {
          File childDir = pathEntryChildren[j];
          if (kDebug) {
            System.out.println("          pathEntryChildren[" + j + "] == " + childDir);
            if (childDir.getName().equals("home"))
              System.out.println("          -> is home!");
          }

          if (childDir.isDirectory() == false) {
            if (kDebug)
              System.out.println("  DEBUG_MULTI: pathEntryChildren[" + j + "] == " + childDir.getPath() + " NOT DIRECTORY");
            continue;
          }
          // The home child is skipped in this loop because it is examined separately below as the
          // marker for the search directory itself.
          if (childDir.getName().equals("home"))
            continue;
          File childManifestFile = new File (childDir, InstallUnitConstants.MANIFEST_PATH);
          if (childManifestFile.exists() == false) {
            if (kDebug)
              System.out.println("  DEBUG_MULTI: pathEntryChildren[" + j + "] == " + childDir.getPath() + " NO MANIFEST");
            continue;
          }

          Manifest theManifest = null;
          InputStream fis = new FileInputStream(childManifestFile);
          InputStream in = fis;
          try 
          {
            theManifest = new Manifest(in);
          }
          catch (IOException ioex)
          {
            throw new AppLauncherException(childManifestFile + ": " + ioex.toString());
          }
          finally
          {
            in.close();
          }
          Attributes attributes = theManifest.getMainAttributes();
          if (attributes != null)
          {
            String strInstUnitAttrVal =
              attributes.getValue("ATG-Install-Unit");
            String strInstVersionAttrVal =
              attributes.getValue("ATG-Install-Version");
            
            if (kDebug)
            {
              if (strInstVersionAttrVal == null && strInstUnitAttrVal == null)
                System.out.println("  DEBUG_MULTI: pathEntryChildren[" + j + "] == " + childDir.getPath() + " IS APPMODULE");
              else
                System.out.println("  DEBUG_MULTI: pathEntryChildren[" + j + "] == " + childDir.getPath() + " IS INSTALL-UNIT");
            }

            // A child manifest carrying either unit attribute makes the child an install unit; a
            // manifest with neither is a plain AppModule and is ignored here.
            if (!(strInstVersionAttrVal == null && strInstUnitAttrVal == null))
            {
              VersionedInstallUnit newInstallUnit = new VersionedInstallUnit (childDir, theManifest);
              allInstallUnitsV.add(newInstallUnit);
              if (installUnitVectorsByName.get(newInstallUnit.getName()) == null) {
                installUnitVectorsByName.put(newInstallUnit.getName(), new Vector());
              }
              Vector vec = (Vector) installUnitVectorsByName.get(newInstallUnit.getName());
              vec.add(newInstallUnit);
            }
          }
        }

        // does the directory contain a home directory, and does its manifest
        // mark it as an install-unit directory?
        File searchDirHomeFile = new File (pSearchPath[i], "home");
        File searchDirManifestFile = new File (searchDirHomeFile, InstallUnitConstants.MANIFEST_PATH);
        // With a home manifest, the directory is a unit if either unit attribute is present and a
        // legacy installation otherwise; with a home directory but no manifest, it is legacy; with
        // no home at all it is neither.
        if (searchDirManifestFile.exists())
        {
          Manifest theManifest = null;
          InputStream fis = new FileInputStream(searchDirManifestFile);
          InputStream in = fis;
          try 
          {
            theManifest = new Manifest(in);
          }
          catch (IOException ioex)
          {
            throw new AppLauncherException(searchDirManifestFile + ": " + ioex.toString());
          }
          finally
          {
            in.close();
          }
          Attributes attributes = theManifest.getMainAttributes();
          if (attributes != null)
          {
            String strInstUnitAttrVal =
              attributes.getValue("ATG-Install-Unit");
            String strInstVersionAttrVal =
              attributes.getValue("ATG-Install-Version");
            
            if (strInstVersionAttrVal == null && strInstUnitAttrVal == null)
              legacyInstallDirsV.add(pSearchPath[i]);
            else
            {
              // Here the unit is rooted at the search-path entry itself, not at its home
              // subdirectory.
              VersionedInstallUnit newInstallUnit = new VersionedInstallUnit (pSearchPath[i], theManifest);
              allInstallUnitsV.add(newInstallUnit);
              if (installUnitVectorsByName.get(newInstallUnit.getName()) == null) {
                installUnitVectorsByName.put(newInstallUnit.getName(), new Vector());
              }
              Vector vec = (Vector) installUnitVectorsByName.get(newInstallUnit.getName());
              vec.add(newInstallUnit);
            }
          }
        }
        else if (searchDirHomeFile.exists())
          legacyInstallDirsV.add (pSearchPath[i]);
      }
      catch (IOException exc)
      {
        if (kDebug)
          exc.printStackTrace(System.out);
        // Any IOException during the scan, such as a manifest that cannot be opened, aborts
        // construction with an AppLauncherException.
        throw new AppLauncherException("Caught IOException: " + exc.toString());
      }
    }

    mAllInstallUnits = new VersionedInstallUnit[allInstallUnitsV.size()];
    allInstallUnitsV.copyInto(mAllInstallUnits);
    mLegacyInstallDirs = new File[legacyInstallDirsV.size()];
    legacyInstallDirsV.copyInto(mLegacyInstallDirs);
    // Linking needs the full name table, so it can only run after every directory has been
    // scanned.
    crosslinkAllInstallUnits (mAllInstallUnits, installUnitVectorsByName);

    if (kDebug)
    {
      System.out.println ("mAllInstallUnits:");
      for (int q = 0; q < mAllInstallUnits.length; q++)
      {
        System.out.println ("  mAllInstallUnits[" + q + "] == "  + mAllInstallUnits[q]);
        Candidates[] reqs = mAllInstallUnits[q].getCandidatesForRequirements();
        for (int r = 0; r < reqs.length; r++)
          System.out.println ("     reqs[" + r + "] == " + reqs[r]);
      }
    }
  }

  /**
   * For each unit, turns its manifest's whitespace-separated Requires and Allows entries into
   * candidate sets and stores them on the unit for testHypothesis to use.
   */
  void crosslinkAllInstallUnits (VersionedInstallUnit[] pAllUnits, Hashtable pInstallUnitVectorsByName)
    throws AppLauncherException
  {
    for (int i = 0; i < pAllUnits.length; i++)
    {
      VersionedInstallUnit theInstallUnit = pAllUnits[i];
      if (kDebug) {
        System.out.println ("  Crosslinking requirments for " + theInstallUnit.getName());
      }
      Attributes attributes = theInstallUnit.getManifest().getMainAttributes();
      Vector    allRequirementsAsCandidatesV = new Vector();
      if (attributes != null)
      {
        String strRequiresVal =
          attributes.getValue ("ATG-Install-Requires");
        String strAllowsVal =
          attributes.getValue ("ATG-Install-Allows");
        if (strRequiresVal != null)
        {
          StringTokenizer tok = new StringTokenizer
            (strRequiresVal);
          while (tok.hasMoreTokens()) {
            String strRequirement = tok.nextToken();
            if (kDebug) {
              System.out.println ("    strRequirement " + strRequirement);
            }
            Candidates theRequirement = createCandidatesFromString
              (strRequirement, pInstallUnitVectorsByName);
            // Requires entries are kept even when they match nothing; such an empty set leaves no
            // unit to try later, so this unit can never be part of an answer.
            allRequirementsAsCandidatesV.add(theRequirement);
          }
        }
        if (strAllowsVal != null)
        {
          StringTokenizer tok = new StringTokenizer (strAllowsVal);
          while (tok.hasMoreTokens()) {
            String strRequirement = tok.nextToken();
            Candidates theRequirement = createCandidatesFromString (strRequirement, pInstallUnitVectorsByName);
            // Allows entries are kept only when some installed unit matches; once kept, they
            // constrain the search exactly like Requires entries.
            if (!theRequirement.isEmpty())      
              allRequirementsAsCandidatesV.add(theRequirement);
          }
        }
	  }
      Candidates[] candidatesForRequirements =
        new Candidates[allRequirementsAsCandidatesV.size()];
      allRequirementsAsCandidatesV.copyInto(candidatesForRequirements);
      theInstallUnit.setCandidatesForRequirements(candidatesForRequirements);
    }
  }

  // pStringRep will be of one of the following forms:
  // "XXX"
  // "XXX@"
  // "XXX@YYY,ZZZ,..."
  // as XXX is an install unit name and YYY/ZZZ are version numbers.
  Candidates createCandidatesFromString (String pStringRep, Hashtable pInstallUnitVectorsByName)
    throws AppLauncherException
  {
    String strName = null;
    String strVersionNumbers = null;
    int idxAt = pStringRep.indexOf('@');
    if (idxAt == -1) {
      strName = pStringRep;
      strVersionNumbers = null;
    }
    else if (idxAt == pStringRep.length() - 1) {
      strName = pStringRep.substring(0, idxAt);
      strVersionNumbers = null;
    }
    else {
      strName = pStringRep.substring(0, idxAt);
      strVersionNumbers = pStringRep.substring(idxAt + 1);
    }

    Candidates result = new Candidates(strName);
        Vector installUnitsWithThisNameV = (Vector) (pInstallUnitVectorsByName.get(strName));
        // An unknown name yields an empty Candidates that still carries the name, so callers can
        // tell which requirement was unmet.
        if (installUnitsWithThisNameV != null) {

      if (strVersionNumbers == null) {
                for (int j = 0; j < installUnitsWithThisNameV.size(); j++) {
            VersionedInstallUnit unit = (VersionedInstallUnit) installUnitsWithThisNameV.elementAt(j);
            result.add(unit);
            if (kDebug) {
                  System.out.println ("    Unit " + unit.toString() + " matches unversioned ATG-Install-Requires requirement. ");
            }
        }
      }
      else {
        StringTokenizer tok = new StringTokenizer(strVersionNumbers, ",");
                    int ntok = tok.countTokens();
                    for (int i = 0; i < ntok; i++) {
                        // Each comma-separated version is parsed on its own, and an unparsable
                        // version throws out of this method.
                        VersionNumber vernum = new VersionNumber((String) tok.nextElement());

                        for (int j = 0; j < installUnitsWithThisNameV.size(); j++) {
                VersionedInstallUnit unit = (VersionedInstallUnit) installUnitsWithThisNameV.elementAt(j);
                if (unit.isCompatibleWith(vernum)) {
                  result.add(unit);
                  if (kDebug) {
                      System.out.println ("    Unit " + unit.toString() + " is compatible with version " + vernum);
                  }
                }
                else {
                  if (kDebug) {
                      System.out.println ("    Unit " + unit.toString() + " is NOT compatible with version " + vernum);
                  }
                }
                        }
                    }
                }
      }
      
    return result;
  }
  
  /**
   * Debug output is indented two spaces per recursion level, so nested search steps line up under
   * their parent.
   */
  void indentPrintln (int pIndentLevel, String pMessage)
  {
    for (int i = 0; i < pIndentLevel; i++)
      System.out.print ("  ");
    System.out.println (pMessage);
  }

  public void printInstallConfig()
  {
    System.out.println ("The following installed Oracle Commerce components are being used to launch:");
    // An all-zero version is left out of the printout, so unversioned units print only their name
    // and root.
    VersionNumber zero = new VersionNumber(0,0,0,0);
    for (int i = 0; i < mAnswer.size(); i++)
    {
      VersionedInstallUnit elt = mAnswer.elementAt(i);
      System.out.print ("  " + elt.getName());
      if (!elt.getVersionNumber().equals(zero))
        System.out.print(" version " + elt.getVersionNumber().toString());
      System.out.println(" installed at " + elt.getRootDir());
    }
    for (int j = 0; j < mLegacyInstallDirs.length; j++)
    {
      System.out.println ("  ATG server component installed at " + mLegacyInstallDirs[j]);
    }
    System.out.println ("");
  }
  
  public String getPlatformVersion ()
  {
    // The platform's version is read from the chosen answer under a fixed unit name.
    return getInstallUnitVersion ("ATGPlatform");
  }

  public String getInstallUnitVersion (String pName)
  {
    // Returns null when the name is not in the chosen answer; otherwise the chosen unit's version
    // string.
    VersionedInstallUnit elt = mAnswer.get(pName); 
    if (elt == null)
      return null;
    else
      return elt.getVersionNumber(). toString();
  }
  
  /** Returns installed version information as a comma-separated list of <nm>/<version> entries*/
  public String getVersionInfo()
  {
    // For example, chosen units A with version 1.0 and B with an all-zero version give "A/1.0,B",
    // listed in the order the search chose them.
    StringBuffer sb = new StringBuffer();
    VersionNumber zero = new VersionNumber(0,0,0,0);
    for (int i = 0; i < mAnswer.size(); i++)
    {
      VersionedInstallUnit elt = mAnswer.elementAt(i);
      if (i > 0)
        sb.append(",");
      sb.append(elt.getName());
      if (!elt.getVersionNumber().equals(zero))
        sb.append("/" + elt.getVersionNumber().toString());
    }
    return sb.toString();
  }
  
  /**
   * The partial solution built by testHypothesis: units kept in the order they were added, plus an
   * index by name that allows at most one unit per name.
   */
  class Hypothesis
  {
    public final static String CLASS_VERSION =
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/versioner/Versionator.java#3 $$Change: 890070 $";

    Vector     mUnits = new Vector();
    Hashtable  mTable = new Hashtable();

    public VersionedInstallUnit elementAt (int pIdx)
    {
      return (VersionedInstallUnit) mUnits.elementAt(pIdx);
    }

    public int size()
    {
      return mUnits.size();
    }

    public boolean isEmpty()
    {
      return mUnits.isEmpty();
    }

    public void add (VersionedInstallUnit pUnit)
    {
      mUnits.add (pUnit);
      mTable.put (pUnit.getName(), pUnit);
    }

    public void remove (VersionedInstallUnit pUnit)
    {
      mUnits.remove (pUnit);
      // The name index is cleared along with the list; this relies on each name being hypothesized
      // at most once.
      mTable.remove (pUnit.getName());
    }

    public boolean contains (String pName)
    {
      return mTable.containsKey (pName);
    }

    public VersionedInstallUnit get (String pName)
    {
      return (VersionedInstallUnit) mTable.get (pName);
    }

    /**
     * A name with no chosen unit places no constraint; otherwise the chosen unit must be one of
     * the candidates.
     */
    public boolean isCompatibleWith (Candidates pCandidates)
    {
      if (!mTable.containsKey (pCandidates.getName()))
        return true;
		else
        return pCandidates.contains (get (pCandidates.getName()));
    }
    
    public String toString()
    {
      StringBuffer result = new StringBuffer();
      result.append("Hypothesis: {");
      for (int i = 0; i < mUnits.size(); i++)
      {
        result.append(elementAt(i).toString());
        if (i + 1 < mUnits.size())
          result.append (", ");
      }
      result.append("}");
      return result.toString();
    }
  }

  /**
   * Pending requirements: candidate sets in order, plus an index by name; each name appears at
   * most once, and put replaces an existing entry in place.
   */
  class Requirements
  {
    public final static String CLASS_VERSION =
      "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/versioner/Versionator.java#3 $$Change: 890070 $";
    
    Vector    mCandidates;
    Hashtable mTable;

    public Requirements()
    {
      mCandidates = new Vector();
      mTable      = new Hashtable();
    }

    /**
     * Copies both containers, so later put and getNextCandidates calls on the copy leave the
     * original untouched, while the Candidates objects themselves are shared.
     */
    public Requirements (Requirements pThat)
    {
      mCandidates = new Vector(pThat.mCandidates);
      mTable      = new Hashtable(pThat.mTable);
    }

    public Candidates getNextCandidates()
    {
      // Takes requirements in order, oldest first; callers must check isEmpty first, since
      // removing from an empty Vector throws.
      Candidates result = (Candidates) mCandidates.remove(0);
      mTable.remove (result.getName());
      return result;
    }

    public void put (Candidates pCandidates)
    {
      if (mTable.containsKey (pCandidates.getName()))
      {
        // The list index is found through the old object held in the table, so the replacement
        // keeps its original position.
        int idx = mCandidates.indexOf(mTable.get(pCandidates.getName()));
        mCandidates.set (idx, pCandidates);
      }
      else
      {
        mCandidates.add(pCandidates);
      }
      mTable.put (pCandidates.getName(), pCandidates);
    }

    public Candidates get (String pName)
    {
      return (Candidates) mTable.get(pName);
    }

    public boolean contains (String pName)
    {
      return mTable.containsKey(pName);
    }

    public boolean isEmpty()
    {
      return mCandidates.size() == 0;
    }

    public String toString()
    {
      StringBuffer result = new StringBuffer();
      result.append ("Requirements: {");
      for (int i = 0; i < mCandidates.size(); i++)
      {
        result.append(((Candidates) mCandidates.elementAt(i)).toString());
        if (i < mCandidates.size() - 1)
          result.append(" && ");
      }
      result.append("}");
      return result.toString();
    }
  }

  public static void main (String[] pArgv)
  {
    // Expects two arguments: a search path split on the platform path separator, and a
    // comma-separated list of module requests.
    String strPath = pArgv[0];
    String strModules = pArgv[1];
    System.out.println ("strPath = " + strPath);
    System.out.println ("strModules = " + strModules);

    StringTokenizer tok = new StringTokenizer
      (strPath, File.pathSeparator);
    int ntok = tok.countTokens();
    File[] path = new File[ntok];
    for (int i = 0; i < ntok; i++)
      path[i] = new File((String) tok.nextElement());
    
    tok = new StringTokenizer (strModules, ",");
    ntok = tok.countTokens();
    String[] modules = new String[ntok];
    for (int i = 0; i < ntok; i++)
      modules[i] = (String) tok.nextElement();

    System.out.println ("Running Versionator");
    Versionator theVersionator = null;
    try
    {
      theVersionator =
        new Versionator (path, modules);
    }
    catch (AppLauncherException appex)
    {
      // A failed construction is only reported; theVersionator stays null and the result printout
      // below is skipped.
      System.out.println ("Caught AppLauncherException: " + appex.getMessage());
      appex.printStackTrace(System.out);
    }

    if (theVersionator != null)
    {
      System.out.println ("Result path:");
      File[] resultPath = theVersionator.getAppModuleSearchPath();
      for (int i = 0; i < resultPath.length; i++) {
        System.out.println ("  " + i + ": " + resultPath[i]);
      }

      if (theVersionator.mAllInstallUnits != null)
      {
        System.out.println ("Install Units:");
        for (int i = 0; i < theVersionator.mAllInstallUnits.length; i++)
        {
          System.out.println ("  " + i + ": " + theVersionator.mAllInstallUnits[i]);
        }
      }
    }
  }
}
