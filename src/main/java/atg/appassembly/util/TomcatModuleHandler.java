package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.J2EEModuleInfo;
import atg.appassembly.J2EEModuleInfoImpl;
import atg.appassembly.Main;
import atg.applauncher.core.util.JarUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to handle insertion of a J2EE module (e.g., WAR) into an ear
 * for use under Tomcat.
 *
 * <p>For every war that we copy in, a file called
 *    WEB-INF/warCopiedByAtgAppAssembler.txt
 * is written, so that we have a method for marking
 * that directories are created by us. Also, the wars and context
 * files written while building the ear are recorded per EarInfo,
 * so that stale ones can be removed when the build of the ear
 * is complete.
 *
 * <p>We also support special cases when the EAR directory
 * points to TOMCAT_BASE/webapps. In this case, existing war directories
 * other than the enterprise Nucleus war are NOT added to the EAR, but instead,
 * a context file is set up under TOMCAT_BASE/conf/&lt;engine&gt;/&lt;host&gt;
 * that points directly to the directory, no war file created.
 */

public class TomcatModuleHandler implements ModuleHandler
{
  //----------------------------------------
  // constants
  //----------------------------------------
  /**
   * The version of this class.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/TomcatModuleHandler.java#2 $$Change: 890070 $";

  /**
   * Single jar whose manifest carries the module classpath; always rebuilt from scratch by
   * insertJ2EEModule.
   */
  public static String BOOTSTRAP_JAR_FILE_NAME =
    "bootstrap.jar";
  public static String BOOTSTRAP_JAR_FILE_SUB_PATH =
    "atglib" + File.separator + BOOTSTRAP_JAR_FILE_NAME;

  //----------------------------------------
  // We only need a single instance, so create
  // that instance here for all to use
  //----------------------------------------
  public static TomcatModuleHandler INSTANCE = new TomcatModuleHandler();

  //----------------------------------------
  // Internal constants
  //----------------------------------------
  /** Text of the xml comment that marks Context elements written by runAssembler. */
  public static String CONTEXT_ELEMENT_CREATED_BY_RUN_ASSEMBLER_COMMENT_TEXT =
    "Context element created by runAssembler";
  /**
   * Must stay the start of a line within the first three lines of a context file, or
   * isContextXmlCreatedByRunAssembler will not recognise it and the file is never cleaned up.
   */
  public static String CONTEXT_FILE_CREATED_BY_RUN_ASSEMBLER_COMMENT =
    "<!-- Context file created by runAssembler -->";
  /**
   * Presence of this file is the only thing that lets removeWarsNotUpdatedThisRun delete a
   * directory under the ear; directories without it are always kept.
   */
  public static String WAR_CREATED_BY_APP_ASSEMBLER_FILE_SUB_PATH =
    "WEB-INF" + File.separator + "warCopiedByAtgAppAssembler.txt";
  public static String WAR_CONTEXT_XML_SUB_PATH =
    "META-INF" + File.separator + "context.xml";
  // path to server.xml. Relative to Tomcat base
  public static final String TOMCAT_SERVER_XML_SUB_PATH =
    "conf" + File.separator + "server.xml";

  /**
   * Built by iterating a HashMap, so attribute order is not fixed; nothing here relies on it.
   */
  public static String TOMCAT_STANDARD_CONTEXT_ATTRIBUTES =
    createStandardContextAttributesString();
  public static Map<String, String> TOMCAT_STANDARD_CONTEXT_MAP =
    createStandardContextAttributesMap();
  public static String TOMCAT_CONTEXT_BEGIN_ELEM = "<Context";
  /**
   * The docBase value is escaped separately and written between prefix and suffix, e.g. <Context
   * docBase="/a&amp;b" privileged="true" .../>.
   */
  public static String TOMCAT_CONTEXT_FRAGMENT_PREFIX =
    TOMCAT_CONTEXT_BEGIN_ELEM + " docBase=\"";
  public static String TOMCAT_CONTEXT_FRAGMENT_SUFFIX =
    "\" " + TOMCAT_STANDARD_CONTEXT_ATTRIBUTES + "/>";
 
  //----------------------------------------
  static String XML_CHARSET_NAME = "utf-8";

  //----------------------------------------
  // Bookkeeping for cleanup and tracking of files is collected
  // in a single "nugget" per EarInfo, so it can be segregated
  // by EarInfo. Keyed on the EarInfo by identity.
  static IdentityHashMap<EarInfo, EarBookKeepingInfo> sEarInfoToBookKeeping =
    new IdentityHashMap<EarInfo, EarBookKeepingInfo>();

  //----------------------------------------
  // methods
  //----------------------------------------
  /**
   * Do whatever is required to put the module (e.g., war)
   * into the ear.
   * <p>Wars are normally exploded into the ear through
   * J2EEModuleHandler under a Tomcat style directory name and marked
   * with our marker file.
   * <i>Except</i> if deploying to TOMCAT_BASE with install directory webapps,
   * in which case an existing war directory is used in place and only
   * a context file pointing at it is written.
   * <p>If you are doing special casing yourself, you will have
   * to record the file returned via
   * getEarBookKeepingInfo(EarInfo).addWrittenContextWarFile(File).
   *
   * @return the directory/file where the module was put, or null if nothing
   * was inserted. Any files/dirs that are returned here also get recorded
   * so they are not removed when updating an existing ear contents.
   **/
  @Override
  public File insertJ2EEModule(EarPreferences  pPrefs,
                                EarInfo         pEarInfo,
                                J2EEModuleInfo  pJInfo,
                                File            pEarFile)
    throws ApplicationAssemblerException
  {
    // Stays null when nothing is inserted; only non-null results are recorded as written this run.
    File                fileDestination=null;
    String              strTomcatWarBaseName = getTomcatWarName(pEarInfo, pJInfo);

    // module type 1 is a war
    if (pJInfo.getModuleType() == 1)
    {
      // In-place case: all five conditions must hold. The enterprise Nucleus war and temporary
      // source files are always copied into the ear instead.
      if (!pJInfo.isEnterpriseNucleusWar()
       && !pJInfo.isTempSourceFile()
       && pPrefs.isDeployingToTomcatBase()
       && pPrefs.getUseInstallDirsWebApps()
       && pJInfo.getSourceFile().isDirectory())
      {
        // The war directory is used in place; the only
        // additional action we need to take is to make sure that
        // conf/<engine>/<host>/<contextroot>.xml exists properly.
        File   fileContextXml;

        // Recorded in bookkeeping at the end of the method, so the cleanup pass does not delete
        // this context file.
        fileDestination = createContextXmlFragmentForWebApp(pPrefs, pEarFile, pJInfo.getContextRoot(),  pJInfo.getSourceFile(), true);
        fileContextXml = new File(pJInfo.getSourceFile(), WAR_CONTEXT_XML_SUB_PATH);
        // Only one level is created; if the war directory itself is missing, the write below
        // fails.
        if (!fileContextXml.getParentFile().exists())
          fileContextXml.getParentFile().mkdir();
        // The in-war context.xml has no docBase, since Tomcat resolves it from the war location,
        // and it gets the XML header.
        writeContextXmlFragmentForWebApp(fileContextXml, null, true, true);
      }
      else
      {
        // Use the Tomcat style name for the output directory.
        ((J2EEModuleInfoImpl)pJInfo).setOutputDirectoryName(strTomcatWarBaseName);
        // Now use J2EEModuleHandler to explode into the directory.
        fileDestination = J2EEModuleHandler.INSTANCE.insertJ2EEModule(pPrefs, pEarInfo, pJInfo, pEarFile);

        // Make sure the marker file exists, even when an existing war is reused.
        File fileTextMarker = new File(fileDestination, WAR_CREATED_BY_APP_ASSEMBLER_FILE_SUB_PATH);
        // createNewFile returns false without error if the marker exists already, which is
        // expected on a rebuild.
        try
        {
          fileTextMarker.createNewFile();
        }
        catch(IOException e)
        {
          throw new ApplicationAssemblerException("Unable to create "
            + fileTextMarker.getAbsolutePath(), e);
        }

        // Nucleus war goes into server.xml; other wars get a conf/<engine>/<host> fragment with no
        // docBase, since the war already sits under webapps.
        if (pPrefs.isDeployingToTomcatBase())
        {
          if (pJInfo.isEnterpriseNucleusWar())
          {
            // there is no harm in adding the configuration every single run; it is cheap
            // and will short circuit itself
            addContextToServerXml(pPrefs, pPrefs.getTomcatBase(), pJInfo.getContextRoot(), getTomcatWarName(pJInfo.getContextRoot()));
          }
          else
          {
            // This fragment is recorded on its own because fileDestination is the war directory
            // and not the fragment.
            getEarBookKeepingInfo(pEarInfo).addWrittenContextWarFile(
              createContextXmlFragmentForWebApp(pPrefs, pEarFile, pJInfo.getContextRoot(), null, true));
          }
        }
      }
    }
    // module type 2 is a jar
    else if (pJInfo.getModuleType() == 2 &&
             pJInfo.isUseDynamoClassPath())
    {
      // Without install-dir classes, no atglib or bootstrap jar is produced and nothing is
      // recorded.
      if (!pPrefs.getUseInstallDirsClasses())
      {
        // no jar being created, and no war snippet
        fileDestination = null;
      }
      else
      {
        // ignore destination passed in by caller, we are inserting a jar, shove it inside atglib....
        File destDir = new File(pEarFile, BOOTSTRAP_JAR_FILE_SUB_PATH).getParentFile();
        Manifest  modManifest = null;

        if (!destDir.exists())
          destDir.mkdir();

        // Changes the module's own manifest object; the version attribute carries the module name.
        modManifest = pJInfo.getManifest();
        // Add the module version to the manifest of the bootstrap jar.
        modManifest.getMainAttributes().putValue("ATG-Module-Version", pJInfo.getName());

        J2EEModuleHandler.INSTANCE.handleEjbModule(pPrefs, pEarInfo, pJInfo, destDir, modManifest);
        // now, write out the updated manifest
        J2EEModuleHandler.writeOrUpdateManifest(pJInfo, destDir, modManifest);
        // Now, turn the manifest into the single bootstrap jar under destDir.
        File fileManifest = new File(destDir, "META-INF" + File.separator + "MANIFEST.MF");
        File fileBootstrapJar = new File(destDir, BOOTSTRAP_JAR_FILE_NAME);
        try
        {
          // The jar holds only the manifest; its entries are relative to destDir.
          JarUtils.createJarFile(fileBootstrapJar, new File[]{ fileManifest }, destDir, Main.mVerbose);
        }
        catch(IOException e)
        {
          throw new ApplicationAssemblerException("Failed to create bootstrap jar of " + fileBootstrapJar, e);
        }

        // The manifest files are removed so only bootstrap.jar stays in atglib. The delete of
        // META-INF fails silently if it still holds other files.
        fileManifest.delete();
        fileManifest.getParentFile().delete();

        // atglib is recorded so the cleanup pass keeps it for this run.
        fileDestination = destDir;
      }
    }
    else
    {
      // This jar is quietly skipped; any other module type is logged and not inserted.
      if (!pJInfo.getSourceFile().getName().equals("atg-bootstrap-ejb.jar"))
        // may have happened for bootstrap jar, don't care.
        Main.log("Currently only handle wars... sorry, type = " + pJInfo.getModuleType()
          + ", source = " + pJInfo.getSourceFile());
      fileDestination = null;
    }

    // If we are here, we did something. Save it so we don't delete it at the end!
    if (fileDestination != null)
      getEarBookKeepingInfo(pEarInfo).addWrittenContextWarFile(fileDestination);
    // The caller gets the same path that was recorded, so anything returned here survives
    // removeWarsNotUpdatedThisRun.
    return fileDestination;
  }


  /**
   * Writes out a context fragment named after the context root under
   * TOMCAT_BASE/conf/&lt;engine&gt;/&lt;host&gt;.
   * @param pEarPreferences The ear preferences
   * @param pWebAppsDirectory The directory which contains
   * all the web applications.
   * @param pContextRoot The web context, aka -- URL path fragment for the
   * web app.
   * @param pSourceWarLocation Location of the web application, written
   * as the docBase. If this is null, no docBase is written.
   * @param pMarkAsCreatedByAtg If true, the runAssembler marker comment is written.
   * @return the context file written
   */
  protected File createContextXmlFragmentForWebApp(EarPreferences   pEarPreferences,
                                                   File             pWebAppsDirectory,
                                                   String           pContextRoot,
                                                   File             pSourceWarLocation,
                                                   boolean          pMarkAsCreatedByAtg)
    throws ApplicationAssemblerException
  {
    File    fileDestination;
    File    fileServerConfDirectory;
    String  strTomcatWarBaseName;
    PrintWriter writer;

    // Resolving the engine and host names reads the Tomcat configuration; an IOException there
    // becomes an ApplicationAssemblerException.
    fileServerConfDirectory = getTomcatServerConfDirectory(pEarPreferences);

    if (!fileServerConfDirectory.exists())
    {
      fileServerConfDirectory.mkdirs();
    }
    strTomcatWarBaseName = getTomcatWarName(pContextRoot);
    writer = null;
    // File name comes from the context root, e.g. "/Dyn/Admin" becomes "Dyn#Admin.xml".
    fileDestination = new File(fileServerConfDirectory, strTomcatWarBaseName + ".xml");
    // No XML header is written in conf fragments, unlike the in-war context.xml.
    writeContextXmlFragmentForWebApp(fileDestination, pSourceWarLocation, pMarkAsCreatedByAtg, false);
    return fileDestination;
  }

  /**
   * Writes out a fragment for the Tomcat configuration. This is either the
   * META-INF/context.xml within the war, or the xml fragment under
   * TOMCAT_BASE/conf/&lt;engine&gt;/&lt;host&gt;. See createContextXmlFragmentForWebApp.
   **/
  protected void writeContextXmlFragmentForWebApp( File     pOutputFile,
                                                   File     pSourceWarLocation,
                                                   boolean  pMarkAsCreatedByAtg,
                                                   boolean  pIncludeXmlHeader)
    throws ApplicationAssemblerException
  {
    PrintWriter writer = null;

    try
    {
      // Per its name, the stream leaves the file alone when the content is the same, so reruns
      // need not touch unchanged fragments.
      OnlyIfModifiedFileOutputStream  ofmfos = new OnlyIfModifiedFileOutputStream(pOutputFile);

      try
      {
        writer = new PrintWriter(new OutputStreamWriter(ofmfos, XML_CHARSET_NAME));
      }
      catch(IOException e)
      {
        // must not prevent exception from propagating if close fails
        try { ofmfos.close(); } catch(IOException ioe) {}
        // The stream is closed here because writer is still null, so the finally block would not
        // close it.
        throw e;
      }

      if (pIncludeXmlHeader)
        writer.println("<?xml version=\"1.0\" encoding=\"" + XML_CHARSET_NAME + "\"?>");

      if (pMarkAsCreatedByAtg)
        writer.println(CONTEXT_FILE_CREATED_BY_RUN_ASSEMBLER_COMMENT);
      if (pSourceWarLocation != null)
      {
        writer.write(TOMCAT_CONTEXT_FRAGMENT_PREFIX);
        // xml escaping
        writeEscapedXML(writer, pSourceWarLocation.getAbsolutePath());
        writer.println(TOMCAT_CONTEXT_FRAGMENT_SUFFIX);
      }
      else
        writer.write(TOMCAT_CONTEXT_BEGIN_ELEM + " "
                     + TOMCAT_STANDARD_CONTEXT_ATTRIBUTES + "/>");
      writer.println();
      writer.close();
      // PrintWriter swallows IO errors, so checkError after close is the only way a failed write
      // or flush is seen.
      if (writer.checkError())
        throw new IOException("Error detected while writing " + pOutputFile.getAbsolutePath());
      // Cleared so the finally block does not close a second time on the success path.
      writer = null;
    }
    catch(IOException e)
    {
      throw new ApplicationAssemblerException("Failed to write " + pOutputFile.getAbsolutePath(), e);
    }
    finally
    {
      // close the writer if writing failed before it was closed
      if (writer != null)
        writer.close();
    }

  }

  /**
   * Right now just a simple conversion from contextRoot to a name by
   * removing begin/ending and converting and middle slashes to
   * something else, like pounds, #. This is because the
   * directory name under TOMCAT_BASE/webapps must be a single
   * name (slashes illegal)
   */
  protected String getTomcatWarName(EarInfo       pEarInfo,
                                    J2EEModuleInfo  pJInfo)
  {
    return getTomcatWarName(pJInfo.getContextRoot());
  }

  protected String getTomcatWarName(String pContextRoot)
  {
    String strWarBaseName;

    strWarBaseName = pContextRoot;
    // The length check keeps a lone "/" as "/" instead of making it empty; the replace below then
    // gives "#".
    if (strWarBaseName.startsWith("/") && strWarBaseName.length() > 1)
      strWarBaseName = strWarBaseName.substring(1);
    if (strWarBaseName.endsWith("/") && strWarBaseName.length() > 1)
      strWarBaseName = strWarBaseName.substring(0, strWarBaseName.length() - 1);
    // Inner slashes become '#' so the name is one path segment, e.g. "/a/b/" gives "a#b".
    strWarBaseName = strWarBaseName.replace("/", "#");
    return strWarBaseName;
  }

  /**
   * Subroutine that determines which wars/modules were not handled as part
   * of the last directory update, and then deletes them so they don't
   * get into the running ear. We have to PRESERVE wars that were
   * not created by us, since those may have been installed by hand.
   *
   * <p>There are two steps here: If the war is an actual war/exploded directory in the ear,
   * then there is a simple marker file "warCopiedByAtgAppAssembler.txt"
   * that is in the war/ directory when we are done exploding it. If the war
   * is actually a directory in TOMCAT_BASE/webapps, then there is an xml fragment in
   * TOMCAT_BASE/conf/&lt;engine&gt;/&lt;host&gt;. In that case, there is a comment in the xml
   * that indicates if it was created by us.
   * This is "CONTEXT_FILE_CREATED_BY_RUN_ASSEMBLER_COMMENT"
   *
   * <p>This call can be safely called at any time, but is expensive because it
   * has to enumerate the possible locations.
   *
   * @param pAll If true, delete ALL wars that were created by us (i.e., have
   * our marker), not only those not written in this run. It does NOT
   * delete war/jars that were not created by us.
   *
   * @param pEarFile - the directory that ear contents was made in; the bookkeeping
   * info is used to avoid erasing wars from the ear that were just generated.
    */
  public void removeWarsNotUpdatedThisRun(EarPreferences  pPrefs,
                                          EarInfo         pEarInfo,
                                          File            pEarFile,
                                          boolean         pAll)
    throws ApplicationAssemblerException
  {
    EarBookKeepingInfo  bkInfo;

    bkInfo = getEarBookKeepingInfo(pEarInfo);

    // first, whip the context files in TOMCAT_BASE/conf/<engine>/<host>....
    if (pPrefs.isDeployingToTomcatBase())
    {
      // listFiles returns null if the directory is missing, in which case no fragment was
      // ever written and there is nothing to remove.
      File[]  files = getTomcatServerConfDirectory(pPrefs).listFiles();

      if (files != null)
      for(File fileCur : files)
      {
        if (fileCur.isDirectory()
         || !fileCur.getName().endsWith(".xml"))
          continue;

        // A fragment is deleted only when it has the marker comment; hand-written fragments are
        // always kept, even with pAll.
        if ((pAll || !bkInfo.isWrittenContextWarFile(fileCur))
         && isContextXmlCreatedByRunAssembler(fileCur))
        {
          // A failed delete stops the whole cleanup, and the later ear directory pass does not
          // run.
          if (!fileCur.delete())
            throw new ApplicationAssemblerException("Failed to delete " + fileCur.getAbsolutePath());
        }
      }
    }

    // Now remove any wars in the ear that we created earlier, but that are not part of the
    // list of wars that are currently being created.

    File[]  files = pEarFile.listFiles();

    // As above, listFiles gives null if pEarFile does not exist.
    for(File fileCur : files)
    {
      if (!fileCur.isDirectory())
        continue;

      // Only direct subdirectories holding the marker are candidates, so hand-installed wars stay.
      File fileMarker = new File(fileCur, WAR_CREATED_BY_APP_ASSEMBLER_FILE_SUB_PATH);
      if (fileMarker.exists())
      {
        // Created by us
        if (pAll || !bkInfo.isWrittenContextWarFile(fileCur))
        {
          try
          {
            // The war directory may be recorded in raw or canonical form; isWrittenContextWarFile
            // checks both.
            JarUtils.deleteDir(fileCur.getAbsolutePath());
          }
          catch(IOException e)
          {
            throw new ApplicationAssemblerException("Failed to delete "
              + fileCur.getAbsolutePath());
          }
        }
      }
    }

    // clean up atglib now too, unless it was written in this run.

    File fileAtglib = new File(pEarFile, "atglib");
    // atglib has no marker and is deleted when not written in this run or when pAll is set,
    // whether or not this class created it.
    if (fileAtglib.exists()
     && (pAll || !bkInfo.isWrittenContextWarFile(fileAtglib)))
    {
      try
      {
        JarUtils.deleteDir(fileAtglib.getAbsolutePath());
      }
      catch(IOException e)
      {
        throw new ApplicationAssemblerException("Failed to delete " + fileAtglib.getAbsolutePath());
      }
    }
  }

  /**
   * Do the cleanup necessary to remove temp directories and other
   * work files... keep this command cheap if possible.
   *
   * We have to override this so that we call removeWarsNotUpdatedThisRun
   * method, after which the book keeping for the ear info is discarded.
   */
  @Override
  public void cleanUpUnpackedEarDirectory(EarPreferences pPrefs, EarInfo pEarInfo, File pEarFile)
    throws ApplicationAssemblerException
  {
    // Bookkeeping must be read before it is discarded; reversing these two calls would delete
    // every marked war.
    removeWarsNotUpdatedThisRun(pPrefs, pEarInfo, pEarFile, false);
    // done with book keeping state on this ear info ==> toss it
    removeEarBookKeepingInfoForEarInfo(pEarInfo);

  }


  /**
   * Function for xml escaping. Escape the 5 characters
   * required (&amp; &lt; &gt; " '), and also escape characters outside
   * printable ascii as numeric references.
   **/
  public void writeEscapedXML(Writer  pWriter,
                              String  pString)
    throws IOException
  {
    // A null string writes nothing, so no docBase text appears.
    if (pString == null)
      return;

    Writer    writer = pWriter;
    int       strlen = pString.length();
    int       idxWrittenUpTo = 0;
    char []   chars = pString.toCharArray();

    for(int ii = 0; ii < strlen; ii++)
    {
      char    ch = chars[ii];
      String  strReplace;

      switch(ch)
      {
        case('&'):
          strReplace = "&amp;";
          break;
        case('<'):
          strReplace= "&lt;";
          break;
        case('>'):
          strReplace = "&gt;";
          break;
        case('"'):
          strReplace = "&quot;";
          break;
        case('\''):
          // use the numeric reference rather than &apos;
          strReplace = "&#39;";
          break;
        default:
          // escape the non-printing ones, including newline and return
          if (ch == '\n' || ch == '\r')
            strReplace = null;
          // Every character below space or above '~' becomes a decimal reference, e.g. 'é' gives
          // "&#233;" and a newline gives "&#10;". This covers the newline check just above.
          if (ch > '~' || ch < ' ')
            // numeric reference for the character
            strReplace = new StringBuilder("&#").append((int)ch).append(";").toString();
          else
            strReplace = null;
      }
      if (strReplace != null)
      {
        // need to dump before
        if (idxWrittenUpTo != ii)
        {
          // len is always positive here because the enclosing check excludes ii equal to
          // idxWrittenUpTo.
          int   len = ii - idxWrittenUpTo;

          if (len == 0)
           // Need this because write(char[], x, 0) does nothing
           writer.write(chars[idxWrittenUpTo]);
          else
            // happy
            writer.write(chars, idxWrittenUpTo, len);
          idxWrittenUpTo = ii;
        }
        writer.write(strReplace);
        // Skips past the one replaced character; the unescaped run restarts after it.
        idxWrittenUpTo++;
      }
    }


    if (idxWrittenUpTo != strlen)
    {
      // Fast path: no character needed escaping, so the string is written whole.
      if (idxWrittenUpTo == 0)
        // nothing changed
        writer.write(pString);
      else
      {
        // remainder
        int   len = strlen - idxWrittenUpTo;
        
        writer.write(pString, idxWrittenUpTo, len);
      }
    }
  }

  /**
   * Helper function which takes a context xml file
   * and determines if it was created by runAssembler or by some other means.
   * @param pXmlFile - the xml file to check. We don't actually know if
   * the contents of the xml are actually a context.xml or not!
   * @return true if the context xml was created as part of runAssembler.
   * These are files we usually remove as part of deployment refresh.
   */

  public boolean isContextXmlCreatedByRunAssembler(File pXmlFile)
    throws ApplicationAssemblerException
  {
    if (!pXmlFile.getName().endsWith(".xml"))
      return false;
    if (pXmlFile.isDirectory())
      return false;

    FileInputStream istrm = null;

    try
    {
      istrm = new FileInputStream(pXmlFile);
      BufferedReader  reader = new BufferedReader(new InputStreamReader(istrm, XML_CHARSET_NAME));
      // Only lines 1 to 3 are checked, with surrounding whitespace ignored; a marker further down
      // is not seen.
      String          strLine = reader.readLine();

      // should be on one of the first lines
      for(int cLine = 0; cLine < 3; cLine++)
      {
        if (strLine == null)
          break;
        if (strLine.trim().startsWith(CONTEXT_FILE_CREATED_BY_RUN_ASSEMBLER_COMMENT))
          return true;
        strLine = reader.readLine();
      }

      // didn't see anything
      reader.close();
      // Already closed through the reader; clearing it keeps the finally block from closing it
      // again.
      istrm = null;
      return false;
    }
    catch(IOException e)
    {
      throw new ApplicationAssemblerException("Error while reading " + pXmlFile.getAbsolutePath(), e);
    }
    finally
    {
      if (istrm != null)
      {
        // close on the early return and error paths
        try
        {
          if (istrm != null)
            istrm.close();
        }
        catch(IOException e){}
      }
    }
  }

  // ----------------------------------------
  /**
   * Finds the book keeping info for the passed ear info, automatically and
   * transparently creating a new collection if none currently exists for it.
   */
   public EarBookKeepingInfo getEarBookKeepingInfo(EarInfo pEarInfo)
   {
    EarBookKeepingInfo  bkInfo;

      // The lock is on pEarInfo, while remove locks the map, so access by different ear infos at
      // once is not guarded against each other.
      synchronized(pEarInfo)
      {
        bkInfo = sEarInfoToBookKeeping.get(pEarInfo);
        if (bkInfo == null)
        {
          bkInfo = new EarBookKeepingInfo();
          // Lookup is by identity, so two equal but separate EarInfo objects get separate
          // bookkeeping.
          sEarInfoToBookKeeping.put(pEarInfo, bkInfo);
        }
      }
      return bkInfo;
    }

   /**
    * Remove all book keeping info for the ear/build
    * @param pEarInfo the ear info used in the build.
    */
    public void removeEarBookKeepingInfoForEarInfo(EarInfo pEarInfo)
    {
      synchronized(sEarInfoToBookKeeping)
      {
        sEarInfoToBookKeeping.remove(pEarInfo);
      }
    }
  /**
   * Holder for all book keeping info needed for a single EAR file/build/whatever.
   */
   static class EarBookKeepingInfo
   {
     /**
      * Set of wars and context files that were written by the tomcat module handler for the current run.
      */
     Set<File>    mWrittenContextWarFiles = new HashSet<File>();
     
    /**
     * @see #mWrittenContextWarFiles
     * */
    public void addWrittenContextWarFile(File pFile)
    {
      mWrittenContextWarFiles.add(pFile);
      try
      {
        // The canonical form is stored too, so lookups match whether callers pass relative,
        // absolute or symlinked paths. If canonicalising fails, only the raw path is kept.
        mWrittenContextWarFiles.add(pFile.getCanonicalFile());
      }
      catch(IOException e)
      {
        // ignore
      }
    }

    /**
     * @see #mWrittenContextWarFiles
     * */
    public boolean isWrittenContextWarFile(File pFile)
    {
      if (mWrittenContextWarFiles.contains(pFile))
        return true;
      // try the canonical form too
      try
      {
        if (mWrittenContextWarFiles.contains(pFile.getCanonicalFile()))
          return true;
      }
      catch(IOException e)
      {
        // ignore
      }
      return false;
    }
  }

  public File getTomcatServerConfDirectory(EarPreferences pPrefs)
    throws ApplicationAssemblerException
  {
    try
    {
      // Gives TOMCAT_BASE/conf/<engine>/<host>, Tomcat's directory for per-context fragments.
      File    fileServerConfDirectory = new File(pPrefs.getTomcatBase(),
        "conf" + File.separator + getTomcatEngineName(pPrefs)
          + File.separator + getTomcatServerName(pPrefs));
      return fileServerConfDirectory;
    }
    catch(IOException e)
    {
      throw new ApplicationAssemblerException(e);
    }
  }

  /** Return the default host name as a string */
  public String  getTomcatServerName(EarPreferences  pPrefs)
    throws IOException
  {
    return TomcatUtils.get().getTomcatBaseDefaultHostName(pPrefs.getTomcatBase());
  }

  public String  getTomcatEngineName(EarPreferences  pPrefs)
    throws IOException
  {
    return TomcatUtils.get().getTomcatBaseEngineName(pPrefs, pPrefs.getTomcatBase());
  }

  /**
   * Checks for the marker comment we put into the Context nodes we add, so that we can
   * discern the ones we wrote ourself from ones that were configured by hand.
   */
  private boolean isServerXmlContextElementCreatedByUs(Element  pElement)
  {
    // Not used; the loop below starts from the first child on its own.
    Node  firstChild = pElement.getFirstChild();
    // grab consecutive leading comments
    StringBuilder strbuf = new StringBuilder();

    NodeList nlistChildren = pElement.getChildNodes();
    int            numChildren = nlistChildren.getLength();

    for(int i = 0; i < numChildren; i++)
    {
      Node nodeCur = nlistChildren.item(i);

      // Only comments before the first non-comment child count, so leading whitespace text before
      // the marker hides it.
      if (Node.COMMENT_NODE != nodeCur.getNodeType())
        break;
      strbuf.append(nodeCur.getNodeValue());
    }

    String strComments = strbuf.toString();
    return strComments.trim().startsWith(CONTEXT_ELEMENT_CREATED_BY_RUN_ASSEMBLER_COMMENT_TEXT);
  }


  /**
   * Add an entry to the server.xml for another webapp to be deployed.
   *
   * <p>The Context element is added as the last child of the Host element named
   * after the default host, under the Engine named after the engine (or the first
   * Engine if none has that name). If a Context element marked as created by us
   * already exists under that Host, it is reused. Its standard attributes are
   * those of createStandardContextAttributesMap, e.g.:
   *
   *         <Context path="/Working"
   *                  docBase="Working"
   *                  privileged="true"
   *                  antiResourceLocking="false"
   *                  antiJARLocking="false"
   *                  crossContext="true"
   *        />
   *
   * <p>The server.xml is only rewritten if path or docBase changed.
   *
   * @param pEarPreferences - the ear preferences
   * @param pTomcatBaseDir - TOMCAT_BASE
   * @param pContextPath - the context path; something like "/DafEar/Panels"
   * @param pDocBase - the docBase for the context
   * @return the Context element that we built or updated
  */
  public Element addContextToServerXml(EarPreferences  pEarPreferences,
                                       File            pTomcatBaseDir,
                                       String          pContextPath,
                                       String          pDocBase)
    throws ApplicationAssemblerException
  {
    File        fileServerXml = new File(pTomcatBaseDir, TOMCAT_SERVER_XML_SUB_PATH);
    Element     elemOurs = null;

    try
    {
    Document    doc;
    String      strEngineName;
    String      strHostName;
    Element     engineFound;

    // The document is parsed again on every call; writing happens only if something changed, so
    // repeated runs are cheap.
    doc = TomcatUtils.INSTANCE.parseDocument(fileServerXml);
    strEngineName = TomcatUtils.INSTANCE.getTomcatBaseEngineName(pEarPreferences, pTomcatBaseDir);
    strHostName = TomcatUtils.INSTANCE.getTomcatBaseDefaultHostName(pTomcatBaseDir);
    if (elemOurs == null)
    {
      engineFound = null;

      // Look in entire file for any Engine elements; no matter what, insert as
      // the last child of the Host element having the name strHostName under
      // the Engine having strEngineName
      {
        NodeList nlistEngines = doc.getElementsByTagName("Engine");
        int            numEngines = nlistEngines.getLength();

        for(int i = 0; i < numEngines; i++)
        {
          Element elemEngineCur = (Element)nlistEngines.item(i);

          if (engineFound == null)
            // might take in this guy
            engineFound = elemEngineCur;
          // Falls back to the first Engine when none matches the name; an exact name match wins
          // over that.
          if (strEngineName.equals(elemEngineCur.getAttribute("name")))
          {
            // current is what we want
            engineFound = elemEngineCur;
            // stop search
            break;
          }
        }
        if (engineFound == null)
          throw new ApplicationAssemblerException("Could not find Engine element in " + fileServerXml.getAbsolutePath());
      }
      // found the Engine; if none had the name, then the first Engine element is selected
      Element                 elemHost = null;

      NodeList nlistChildren = engineFound.getChildNodes();
      int            numChildren = nlistChildren.getLength();

      for(int i = 0; i < numChildren; i++)
      {
        Node        nodeCur = nlistChildren.item(i);

        // Only direct Host children of the chosen Engine are considered; nested or other-engine
        // Hosts are ignored.
        if (Node.ELEMENT_NODE == nodeCur.getNodeType()
         && "Host".equals(((Element)nodeCur).getNodeName()))
        {
          Element   elemHostCur = (Element)nodeCur;

          if (strHostName.equals(elemHostCur.getAttribute("name")))
          {
            // found good one
            elemHost = elemHostCur;
            break;
          }
        }
      }
      if (elemHost == null)
        throw new ApplicationAssemblerException("Could not find Host element named '"
          + strHostName + "' in " + fileServerXml.getAbsolutePath());
      {
        // only consider our own Context elements directly under the Host, so
        // hand installed configuration is preserved.

        NodeList nlistChildren1 = doc.getElementsByTagName("Context");
        int            numChildren1 = nlistChildren1.getLength();

        for(int i = 0; i < numChildren1; i++)
        {
          Element   elemContext = (Element)nlistChildren1.item(i);
          // getElementsByTagName searches the whole document, so the parent check keeps a marked
          // Context under another Host from being reused.
          if (isServerXmlContextElementCreatedByUs(elemContext)
           && elemContext.getParentNode() == elemHost)
          {
            // Only the first marked Context is reused, so all callers share one element and each
            // call overwrites its path and docBase.
            elemOurs = elemContext;
            break;
          }
        }
        if (elemOurs == null)
        {
          // didn't find it, so always just add to the end of the Host's children...
          elemOurs = doc.createElement("Context");
          // add the indentation text before the element itself
          elemHost.appendChild(doc.createTextNode(TomcatUtils.sDefaultElementLeadingSpace + "    "));
          // A new element is not written out unless path or docBase differ, which always holds
          // because they start out empty.
          elemHost.appendChild(elemOurs);
          // mark it as ours
          elemOurs.appendChild(doc.createComment(CONTEXT_ELEMENT_CREATED_BY_RUN_ASSEMBLER_COMMENT_TEXT));
          // fill in standard values
          for(Map.Entry<String, String> entryCur : TOMCAT_STANDARD_CONTEXT_MAP.entrySet())
            elemOurs.setAttribute(entryCur.getKey(), entryCur.getValue());
        }
      }
    }

    if (!pContextPath.equals(elemOurs.getAttribute("path"))
     || !pDocBase.equals(elemOurs.getAttribute("docBase")))
    {
      // need to change
      elemOurs.setAttribute("path", pContextPath);
      elemOurs.setAttribute("docBase", pDocBase);
      TomcatUtils.INSTANCE.writeDocument(doc, fileServerXml);
    }

    return elemOurs;
  }
    catch(IOException e)
    {
      throw new ApplicationAssemblerException("Error while updating " + fileServerXml.getAbsolutePath(), e);
    }
    }

  /** Helper to create the standard attributes/values for a context element
    * as an XML attribute string.  */
  static String createStandardContextAttributesString()
  {
    StringBuilder strbuf = new StringBuilder();
    Map<String, String> map = createStandardContextAttributesMap();
    for(Map.Entry<String, String> entryCur : map.entrySet())
    {
      // Separator goes only between pairs, e.g. key1="v1" key2="v2" with no trailing space.
      if (strbuf.length() > 0)
        strbuf.append(" ");
      strbuf.append(entryCur.getKey())
        .append("=\"")
        .append(entryCur.getValue())
        .append("\"");
    }
    return strbuf.toString();
  }


    static Map<String, String> createStandardContextAttributesMap()
    {
      // Applied in addContextToServerXml and written into fragments; path and docBase are never
      // set here.
      Map<String, String> map = new HashMap<String, String>();
      // standard attributes for the context elements we write
      map.put("privileged", "true");
      map.put("antiResourceLocking", "false");
      map.put("antiJARLocking", "false");
      map.put("crossContext", "true");
      return map;
    }
}
