/*
 * Holds one set of wrapper settings, filled either from doc tag text through JstlWrapTokenizer or
 * through the setters, and checks them in validateProperties. Every setter except setDebug clears
 * mPropertiesValidated, and the File getters re-run validation while it is clear, so a changed
 * combination is rechecked before paths are built. The input and output TLD paths are resolved
 * against the base directory, which the one-argument constructor sets and verifies.
 * addPropertiesFromTag writes fields directly and leaves the flag as it is.
 */
package atg.servlet.pagecompile.taglib.jstlwrap.doclet;

import com.sun.javadoc.Tag;

import java.io.File;
import java.util.NoSuchElementException;

  public class JstlWrapTag
    implements JstlWrapKeywords
  {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/doclet/JstlWrapTag.java#2 $$Change: 878943 $";


    // whether properties have been validated
    boolean mPropertiesValidated;

    // These are all properties that can be set
    String mInputTld;
    String mOutputTldUri;
    String mOutputTldShortName;
    String mOutputTldPath;
    String mOutputPackage;
    /**
     * Root against which inputtld and outputtldpath are resolved; setBaseDir requires it to be an
     * existing directory.
     */
    String mBaseDir;
    boolean mDebug;

    JstlWrapTag (String pBaseDir)
    {
      setBaseDir (pBaseDir);
    }

    /**
     * Leaves the base directory unset until setBaseDir is called.
     */
    JstlWrapTag ()
    {
    }

    public File getBaseDir()
    {
      if (!mPropertiesValidated)
        validateProperties ();

      return new File (mBaseDir);
    }

    public void setBaseDir (String pBaseDir)
    {
      // The new value is stored before the checks, so even when an IllegalArgumentException is
      // thrown it remains set and unvalidated.
      mPropertiesValidated = false;
      mBaseDir = pBaseDir;

      File f = new File (pBaseDir);
      if (!f.exists ())
        throw new IllegalArgumentException ("Base directory does not exist: " + f.getAbsolutePath ());

      if (!f.isDirectory ())
        throw new IllegalArgumentException ("Base directory is not a directory: " + f.getAbsolutePath ());
    }

    /**
     * Resolves the sub path against the base directory, e.g. base /work with WEB-INF/out.tld gives
     * /work/WEB-INF/out.tld.
     */
    public File getOutputTldPath()
    {
      if (!mPropertiesValidated)
        validateProperties ();

      return new File (getBaseDir (), mOutputTldPath);
    }

    public void getOutputTldSubPath(String pOutputTldSubPath)
    {
      mPropertiesValidated = false;
      mOutputTldPath = pOutputTldSubPath;
    }

    public void setOutputTldSubPath(String pOutputTldSubPath)
    {
      mPropertiesValidated = false;
      mOutputTldPath = pOutputTldSubPath;
    }

    /**
     * Debug is not covered by validation, so the validated flag is left alone.
     */
    public void setDebug(boolean pDebug)
    {
      mDebug = pDebug;
    }

    public boolean isDebug()
    {
      return mDebug;
    }

    /**
     * Returns the input TLD as a child of the base directory, the same file validateProperties
     * checked for readability.
     */
    public File getInputTld()
    {
      if (!mPropertiesValidated)
        validateProperties ();

      return new File (getBaseDir (), mInputTld);
    }

    public void setInputTld(String pInputTld)
    {
      mPropertiesValidated = false;
      mInputTld = pInputTld;
    }

    public String getOutputTldURI()
    {
      return mOutputTldUri;
    }

    public void setOutputTldURI(String pOutputTldUri)
    {
      mPropertiesValidated = false;
      mOutputTldUri = pOutputTldUri;
    }

    public String getOutputTldShortName()
    {
      return mOutputTldShortName;
    }

    public void setOutputTldShortName(String pOutputTldShortName)
    {
      mPropertiesValidated = false;
      mOutputTldShortName = pOutputTldShortName;
    }

    public String getOutputPackage ()
    {
      return mOutputPackage;
    }

    public void setOutputPackage (String pOutputPackage)
    {
      mPropertiesValidated = false;
      mOutputPackage = pOutputPackage;
    }

    /**
     * Scans the tag text for keywords and takes the single whitespace-free token after each as its
     * value, so values cannot contain spaces and a keyword needs its colon attached: "inputtld:
     * a.tld" sets mInputTld to a.tld, while "inputtld:a.tld" is one unknown token and is skipped.
     * Any error prints a message prefixed by pContextName and abandons the rest of this tag,
     * keeping values already set.
     */
    void addPropertiesFromTag (Tag pTag, String pContextName)
    {
      JstlWrapTokenizer t = new JstlWrapTokenizer(pTag.text());
      while (t.hasMoreTokens())
      {
        try
        {
          switch (t.nextKeyword())
          {
            // Returned once the text has no keyword left; hasMoreTokens is then false and the loop
            // ends.
            case NO_KEYWORD:
              break;
            case INPUT_TLD:
              mInputTld = t.nextNonKeyword().trim ();
              break;
            case OUTPUT_TLD_URI:
              mOutputTldUri = t.nextNonKeyword().trim ();
              break;
            case OUTPUT_TLD_PATH:
              mOutputTldPath = t.nextNonKeyword().trim ();
              break;
            case OUTPUT_TLD_SHORT_NAME:
              mOutputTldShortName = t.nextNonKeyword().trim ();
              break;
            case OUTPUT_PACKAGE:
              mOutputPackage = t.nextNonKeyword().trim ();
              break;
            case DEBUG:
              mDebug = "true".equalsIgnoreCase (t.nextNonKeyword().trim());
              break;
          }
        }
        catch (NoSuchElementException ex)
        {
          // Reached when a keyword is the last token and has no value.
          System.err.println (pContextName + ": Unexpected end of @beaninfo tag.");
          break;
        }
        catch (JstlWrapTokenizerException ex)
        {
          // The value position held another keyword; the tokenizer pushed it back, but processing
          // of this tag stops here anyway.
          System.err.println (pContextName + ": " + ex.getMessage ());
          break;
        }
        catch (Throwable tx)
        {
          System.err.println (pContextName + ": Internal error: " + tx);
          tx.printStackTrace ();
          break;
        }
      }
    }

    /**
     * A null array is ignored; tags are applied in order, so later values overwrite earlier ones.
     */
    void addPropertiesFromTags (Tag[] pTags, String pContextName)
    {
      if (pTags != null)
      {
        for (int i = 0; i < pTags.length; i++)
        {
          addPropertiesFromTag (pTags[i], pContextName);
        }
      }
    }

    /**
     * Requires inputtld naming a readable file under the base directory, and when outputtlduri is
     * set, also outputtldshortname and outputtldpath; the output package is not checked.
     */
    void validateProperties ()
    {
      if (mInputTld == null)
        throw new IllegalArgumentException ("inputtld is required");

      System.out.println ("mInputTld = " + mInputTld);
      System.out.println ("mBaseDir = " + mBaseDir);

      System.out.println ("mOutputTldPath = " + mOutputTldPath);
      File f = new File (mBaseDir, mInputTld);

      // canRead is false for a missing file as well as an unreadable one, and both are reported
      // the same way.
      if (!f.canRead ())
        throw new IllegalArgumentException ("Cannot read input TLD: " + f.getAbsolutePath ());

      if (mOutputTldUri != null)
      {
        if (mOutputTldShortName == null)
          throw new IllegalArgumentException ("outputtldshortname is required with outputtld");

        if (mOutputTldPath == null)
          throw new IllegalArgumentException ("outputtldpath is required with outputtld");
      }

      // Set only after every check passes; a throw leaves the flag false, so the next File getter
      // validates again.
      mPropertiesValidated = true;
    }
  }
