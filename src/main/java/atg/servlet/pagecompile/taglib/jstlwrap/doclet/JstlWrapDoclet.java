/*
 * Generates JSP tag wrapper classes and a converted TLD from settings kept for each Java package.
 * When javadoc runs it, start reads the -d root directory and parses each specified package's
 * jstlwrap doc tags into a JstlWrapTag. When run through main, it loads each listed package's
 * jstlwrap.properties resource instead. Both paths end in generateFromTag, which validates the
 * settings, passes them to TldToWrapped and then to TagWrapperGenerator, using a class loader
 * rooted at the root directory. The static sVerbose flag is set by the quiet and verbose options
 * on either path.
 */
package atg.servlet.pagecompile.taglib.jstlwrap.doclet;

import atg.core.util.StringUtils;
import atg.servlet.pagecompile.taglib.jstlwrap.TagWrapperGenerator;
import atg.servlet.pagecompile.taglib.jstlwrap.TldToWrapped;

import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class JstlWrapDoclet
  implements JstlWrapKeywords
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/doclet/JstlWrapDoclet.java#2 $$Change: 878943 $";


  /**
   * Resource looked up inside each package's directory; for package my.tags the path is
   * my/tags/jstlwrap.properties.
   */
  public static final String JSTLWRAP_PROPERTIES_FILE =
    "jstlwrap.properties";

  // This gets set to "true" for verbose messages to the user about what the
  // program is doing.
  static boolean sVerbose = true;

  String mPackageName;
  String mLastPackageName;

  JstlWrapTag mClassTag;

  public JstlWrapTag getClassTag ()
  {
    return mClassTag;
  }

  // Builds a JstlWrapTag from the "jstlwrap" tags of the PackageDoc object
  // and generates the wrappers from it, if any such tags exist.
  private static void generateFromPackageDoc (String pRootDirectory,
				    PackageDoc pPackage)
    throws ParserConfigurationException, SAXException, 
  IOException, ClassNotFoundException,
    IntrospectionException, Exception
  {
    JstlWrapTag wraptag = null;
    // Only tags named jstlwrap count; a package without them leaves wraptag null and generates
    // nothing.
    Tag[] tags = pPackage.tags ("jstlwrap");
    if (tags != null && tags.length > 0)
    {
      if (wraptag == null)
        wraptag = new JstlWrapTag (pRootDirectory);

      for (int i = 0; i < tags.length; i++)
      {
        // All tags feed the same JstlWrapTag, so a keyword repeated in a later tag overwrites the
        // earlier value; the root directory doubles as the context shown in parse error messages.
        wraptag.addPropertiesFromTag (tags[i], pRootDirectory);
      }
    }

    if (wraptag != null)
    {
      generateFromTag(pRootDirectory, wraptag);
    }
  }

  /**
   * Validation runs first, so a missing or unreadable input TLD or an incomplete output TLD
   * setting throws IllegalArgumentException before anything is written.
   */
  private static void generateFromTag (String pRootDirectory, JstlWrapTag pWrapTag)
    throws ParserConfigurationException, SAXException, 
    IOException, ClassNotFoundException, IntrospectionException, Exception
  {
    pWrapTag.validateProperties ();
    if (pWrapTag.getOutputTldPath() != null)
    {
      // Convert the given TLD to an output TLD
      TldToWrapped.convertTld (pWrapTag.getOutputTldURI(),
                               pWrapTag.getOutputTldShortName(),
                               pWrapTag.getOutputPackage(),
                               pWrapTag.getInputTld(),
                               pWrapTag.getOutputTldPath());
    }

    // The generator gets a class loader whose one URL is the root directory, with this class's
    // loader as parent, so it can load classes found under the root; output goes under the tag's
    // base directory, which is that same root.
    TagWrapperGenerator wrapper = new TagWrapperGenerator ();
    wrapper.createTagWrappers (pWrapTag.getInputTld(),
                               new URLClassLoader (new URL[] { new File (pRootDirectory).toURL() },
                                                   JstlWrapDoclet.class.getClassLoader()),
                               pWrapTag.getOutputPackage(),
                               pWrapTag.getBaseDir());
  }

  /**
   * Upper-cases only the first character, e.g. "tagName" becomes "TagName" while "Name" comes back
   * unchanged; an empty string makes charAt(0) throw StringIndexOutOfBoundsException.
   */
  static String capitalize (String pSource)
  {
    String strResult = pSource;

    if (!Character.isUpperCase (pSource.charAt (0)))
    {
      StringBuffer strbuf = new StringBuffer (pSource);
      strbuf.setCharAt (0, Character.toUpperCase (pSource.charAt (0)));
      strResult = strbuf.toString ();
    }

    return (strResult);
  }

  //-------------------------------------
  //
  // User-level stuff (needed during Javadoc generation)
  //
  //-------------------------------------

  public static int optionLength (String option)
  {
    // The javadoc tool asks how many words an option takes, counting the option itself: -d carries
    // a directory so it is 2, the quiet and verbose flags are 1, and 0 marks any other option as
    // unknown to this doclet.
    if (option.equals ("-d"))
        return 2;
    else if (option.equals ("-q") || option.equals ("-quiet"))
        return 1;
    else if (option.equals ("-v") || option.equals ("-verbose"))
        return 1;

    return 0;
  }


  /**
   * Javadoc entry point: all options are read before any package is processed, so the root
   * directory is known whatever the option order.
   */
  public static boolean start (RootDoc root)
    throws ParserConfigurationException, SAXException, IOException, ClassNotFoundException, IntrospectionException, Exception
  {
    String[][] myOptions = root.options();
    String root_dir = null;
    for (int i = 0; i < myOptions.length; i++) {
        String[] opt = myOptions[i];
        if (opt[0].equals ("-d"))
        {
            // Guards a -d with no value even though optionLength requests one; the process then
            // exits with status 1.
            if (opt.length < 2)
            {
                System.out.println ("reading -d argument");
                System.err.println ("-d argument requires a directory name.");
                System.exit (1);
            }

            root_dir = opt[1];
        }
        else if (opt[0].equals ("-q") || opt[0].equals ("-quiet"))
            sVerbose = false;
        else if (opt[0].equals ("-v") || opt[0].equals ("-verbose"))
            sVerbose = true;
    }

    // Only packages named explicitly on the javadoc command line are examined, one after another,
    // each with its own JstlWrapTag.
    PackageDoc[] packages = root.specifiedPackages();
    for (int i = 0; i < packages.length; i++)
    {
      // Generate the tag wrappers from this package if it has some.
      generateFromPackageDoc (root_dir, packages[i]);

    }
    // Returning true tells the javadoc tool the doclet succeeded; failures surface as thrown
    // exceptions instead.
    return true;
  }

  /**
   * Standalone entry point that needs no javadoc run: both -directory and -packages must be given,
   * and arguments without a leading dash are skipped.
   */
  public static void main (String[] pArgs)
    throws Exception
  {
    String root_dir = null;
    String strPackages = null;

    JstlWrapDoclet doclet = new JstlWrapDoclet ();

    // First, parse the args.
    for (int i = 0; i < pArgs.length; i++)
    {
      String strArg = pArgs[i];
      if (strArg.startsWith ("-"))
      {
        if (strArg.equals ("-directory"))
          root_dir = pArgs[++i];
        else if (strArg.equals ("-packages"))
          strPackages = pArgs[++i];
        else if (strArg.equals ("-q") || strArg.equals ("-quiet"))
            sVerbose = false;
        else if (strArg.equals ("-v") || strArg.equals ("-verbose"))
            sVerbose = true;
      }
    }

    if (root_dir == null)
    {
      throw new IllegalArgumentException ("-directory not specified");
    }

    if (strPackages == null)
    {
      throw new IllegalArgumentException ("-packages not specified");
    }

    String[] packages;

    // The separator is ';' whenever the list holds one, else ':', so "a.b;c.d" is split at ';' and
    // "a.b:c.d" at ':'.
    if (-1 != strPackages.indexOf(";"))
        packages = StringUtils.splitStringAtCharacter(strPackages, ';');
    else
        packages = StringUtils.splitStringAtCharacter(strPackages, ':');

    for (int i = 0; i < packages.length; i++)
    {
      // A fresh JstlWrapTag per package keeps one package's settings from leaking into the next.
      JstlWrapTag tag = new JstlWrapTag(root_dir);
      // A null result means no properties resource was found; that package is skipped after a
      // message and the loop continues.
      if (null != doclet.setFromPropertiesFile (root_dir, tag, packages[i]))
      {
        generateFromTag (root_dir, tag);
      }
    }
  }

  /**
   * Copies the known keys of the package's jstlwrap.properties into pWrapTag and returns the
   * loaded Properties, or null when the resource is absent.
   */
  protected Properties setFromPropertiesFile (String pRootDirectory,
                                              JstlWrapTag pWrapTag, 
                                              String pPackageName)
    throws IOException
  {
    // Dots become slashes before trimming, so " my.tags " gives my/tags/jstlwrap.properties.
    String strPropsFileResource =
      pPackageName.replace ('.', '/').trim () + 
      "/" + JSTLWRAP_PROPERTIES_FILE;
    // Use URLClassLoader to find the properties resource
    URLClassLoader cl = new URLClassLoader (new URL[] { new File (pRootDirectory).toURL() }, getClass().getClassLoader());

    // URLClassLoader asks its parent first, so a matching resource on this class's own classpath
    // is found before one under the root directory.
    InputStream is = cl.getResourceAsStream (strPropsFileResource);

    if (is == null)
    {
      System.err.println ("Did not find resource " + strPropsFileResource + " in classpath.");
      return (null);
    }

    try
    {
      Properties properties = new Properties ();
      properties.load (is);

      String strValue;
      JstlWrapTag tag = pWrapTag;
      // Only keys present in the file are applied; absent keys leave the tag's current values, and
      // each of these setters clears the tag's validated flag.
      if (null != (strValue = properties.getProperty ("inputtld")))
      {
        tag.setInputTld (strValue);
      }
      if (null != (strValue = properties.getProperty ("outputtlduri")))
      {
        tag.setOutputTldURI (strValue);
      }
      if (null != (strValue = properties.getProperty ("outputtldpath")))
      {
        tag.setOutputTldSubPath (strValue);
      }
      if (null != (strValue = properties.getProperty ("outputtldshortname")))
      {
        tag.setOutputTldShortName (strValue);
      }
      if (null != (strValue = properties.getProperty ("outputpackage")))
      {
        tag.setOutputPackage (strValue);
      }
      if (null != (strValue = properties.getProperty ("debug")))
      {
        // Any value other than true, in any letter case, turns debug off.
        tag.setDebug ("true".equalsIgnoreCase (strValue));
      }
      return (properties);
    }
    finally
    {
      // The stream is closed whether loading and copying succeed or throw.
      is.close ();
    }
  }
}
