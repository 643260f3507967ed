package atg.servlet.pagecompile.taglib.attrwrap;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Doclet that generates, for every class carrying a @tagattrs tag, a tag
 * subclass implementing additional pass-through attributes.
 *
 * A generated subclass is normally always rewritten. Setting the system
 * property
 * <tt>atg.servlet.pagecompile.taglib.attrwrap.EnableUpToDateChecks=true</tt>
 * skips regeneration when the generated file is not older than the java
 * source file of the class.
 */
public class AddAttrsTagWrapperGenerator {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/attrwrap/AddAttrsTagWrapperGenerator.java#2 $$Change: 890014 $"; //$NON-NLS-1$

    static boolean sVerbose = true;

    boolean mHasTagAttrs;

    String mQualifiedName;
    String mClassName;
    String mPackageName;
    String mLastPackageName;

    TagAttrsTag mClassTag;

    boolean mEnableUpToDateChecks =
       Boolean.getBoolean("atg.servlet.pagecompile.taglib.attrwrap.EnableUpToDateChecks"); //$NON-NLS-1$

    /**
     * The ClassDoc's fully qualified class name.
     **/
    public String getQualifiedName()
    {
        return mQualifiedName;
    } // getQualifiedName

    /**
     * The class name is the ClassDoc's unqualified class name.
     **/
    public String getClassName()
    {
        return mClassName;
    } // getClassName

    /**
     * The package name.
     **/
    public String getPackageName()
    {
        return mPackageName;
    } // getPackageName

    /**
     * @return the TagAttrsTag associated with this class.
     **/
    public TagAttrsTag getClassTag()
    {
        return mClassTag;
    } // getClassTag

    /**
     * initialized from the source java file.
     **/
    public AddAttrsTagWrapperGenerator(ClassDoc cdoc)
    {
        mQualifiedName = cdoc.qualifiedName();
        mClassName = cdoc.name();
        // A name with no dot, or a leading dot, leaves the package name null, which marks the
        // default package throughout.
        int index = mQualifiedName.lastIndexOf('.');
        if (index > 0)
            mPackageName = mQualifiedName.substring(0, index);

        // classes in the default package have no package name
        if (mPackageName != null)
        {
            // Builds the last package segment with its first letter upper-cased, e.g. "a.b.taglib"
            // gives "Taglib"; it is stored but not read here.
            StringBuffer name = new StringBuffer();
            index = mPackageName.lastIndexOf(".");
            if (index > 0)
                name.append(mPackageName.substring(index + 1));
            else
                name.append(mPackageName);
            // Assumes a non-empty last segment; a package name ending in '.' would make this
            // substring throw.
            String firstCharacter = name.substring(0, 1);
            name.replace(0, 1, firstCharacter.toUpperCase());
            mLastPackageName = name.toString();
        }

        // Several @tagattrs tags on one class accumulate into one TagAttrsTag.
        Tag [] tags = cdoc.tags("tagattrs");   // get all of the tag comments @tagattrs.

        if (tags.length > 0)
        {
            mHasTagAttrs = true;
            mClassTag = new TagAttrsTag();
            mClassTag.addPropertiesFromTags(tags, mClassName);
        }

        if (!sVerbose) return;
    }

    /**
     * Generates the tag wrapper class for the class associated with the given ClassDoc.
     **/
    private static void generateFromClassDoc(String rootDir, ClassDoc    classDoc)
    {
        AddAttrsTagWrapperGenerator gen = new AddAttrsTagWrapperGenerator(classDoc);
        // Classes without a @tagattrs tag produce no output and no directory.
        if (gen.mHasTagAttrs == false) return;

        // make sure the output directory has been created.
        String fileDir = ".";   //$NON-NLS-1$
        // Without -d, fileDir stays the current directory and output goes to the working directory
        // with no package subdirectories.
        if (rootDir != null)
        {
            if (gen.getPackageName() == null)
                fileDir = rootDir;
            else
                fileDir = rootDir + File.separatorChar + gen.getPackageName().replace('.', File.separatorChar);
        }

        File fd = new File(fileDir);
        // Checking exists first keeps an existing directory from being reported as a failure,
        // since mkdirs returns false when nothing is created.
        if (!fd.exists() && !fd.mkdirs())
        {
            System.err.println("Unable to create "+ fileDir + " for "+ gen.getClassName());  //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }

        TagAttrsTag classTag = gen.getClassTag();
        // see if we actually need to write out the file.
        String fileName;
        // The file name must match getTagWrapperClassName, or the generated public class would not
        // compile from this file.
        if (classTag != null && classTag.getSubClassName() != null)
            fileName = fileDir + File.separatorChar + classTag.getSubClassName() + ".java";   //$NON-NLS-1$
        else
            fileName = fileDir + File.separatorChar + classDoc.name() + "WithAttrs.java";   //$NON-NLS-1$

        File fileOutput = new File(fileName);
        if (gen.isUpToDate(classTag,fileOutput) == false)
            gen.writeAttrTagWrapperClass(fileName);
    }

    /**
     * Returns true if up to date checks are enabled and the generated file
     * is not older than the java source file of the class.
     **/
    protected boolean isUpToDate(TagAttrsTag pClassTag, File pDstFile)
    {
        // With checks off, which is the default, every run rewrites the file.
        if (mEnableUpToDateChecks == false) return false;

        if (pDstFile.exists() == false) return false;

        // The position comes from the last @tagattrs tag parsed, so the timestamp compared is that
        // tag's source file.
        if (pClassTag.getSourcePosition() == null)
        {
            return false;
        }

        File fileSource = pClassTag.getSourcePosition().file();
        if ( fileSource == null)
        {
            return false;
        }

        // Equal timestamps count as up to date; only a strictly newer source forces regeneration.
        if (pDstFile.lastModified() < fileSource.lastModified())
        {
            return false;
        }

        return true;
    }

    /**
     * Generates the tag wrapper class for every class in the given PackageDoc.
     **/
    private static void generateFromPackageDoc(String rootDir, PackageDoc packageDoc)
    {
        // Both packages and classes named on the command line are processed, so a class given both
        // ways is generated twice.
        ClassDoc [] classes = packageDoc.allClasses();
        if (classes == null) return;

        for (int i = 0; i < classes.length; i ++)
        {
            generateFromClassDoc(rootDir, classes[i]);
        }
    }

    /**
     * Defaults to classname+"WithAttrs"
     **/
    public String getTagWrapperClassName()
    {
        // Must stay in step with the file name chosen in generateFromClassDoc.
        if (mClassTag != null && mClassTag.getSubClassName() != null)
            return mClassTag.getSubClassName();
        else
            return getClassName()+"WithAttrs";
    }


    /**
     * Writes the tag class to the file named pFileName.
     **/
    public void writeAttrTagWrapperClass(String pFileName)
    {
        File file = new File(pFileName);
        if (file.exists())
        {
            // A read-only existing file aborts the whole doclet run instead of being skipped.
            if (!file.canWrite()) throw new RuntimeException("Unable to write " + file.getAbsolutePath());   //$NON-NLS-1$
            file.delete();
        }

        PrintStream out = null;
        try
        {
            out = new PrintStream(new FileOutputStream(pFileName));
        }
        catch (IOException e)
        {
            // The stream is only null on this path, so returning here keeps the finally block from
            // dereferencing it.
            System.out.println("Unable to create "+  pFileName);   //$NON-NLS-1$
            return;
        }
        System.out.println("Creating "+ pFileName);   //$NON-NLS-1$

        try
        {

            out.println("// "+ getTagWrapperClassName() + ".java");  //$NON-NLS-1$ //$NON-NLS-2$
            out.println("//");   //$NON-NLS-1$
            out.println("// Automatically generated by AddAttrsTagWrapperGenerator ");   //$NON-NLS-1$
            out.println("//");   //$NON-NLS-1$
            out.println("// Do NOT manually edit this file, your modifications will be overwritten.");   //$NON-NLS-1$
            out.println();

            if (getPackageName() != null)
            {
                out.println("package "+getPackageName()+";");   //$NON-NLS-1$ //$NON-NLS-2$
                out.println();
            }

            out.println("import java.util.HashMap;");   //$NON-NLS-1$
            out.println("import java.util.Iterator;");   //$NON-NLS-1$
            out.println("import java.util.Map;");   //$NON-NLS-1$
            out.println("import java.util.Set;");   //$NON-NLS-1$
            out.println("import java.io.IOException;");   //$NON-NLS-1$
            out.println();

            out.println("/**");   //$NON-NLS-1$
            out.println(" * A tag subclass implementing additional pass-through ");   //$NON-NLS-1$
            out.println(" * attributes  for the "+ getClassName() + " object.");   //$NON-NLS-1$ //$NON-NLS-2$
            out.println(" *");   //$NON-NLS-1$
            out.println(" * @author AddAttrsTagWrapperGenerator");   //$NON-NLS-1$
            out.println(" */");   //$NON-NLS-1$

            // The generated class extends the simple name with no import, so it must sit in the
            // same package as the tagged class.
            out.println("public class "+getTagWrapperClassName()+ " extends "+ mClassName + " {");   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            out.println("  Map mAdditionalAttributes;");   //$NON-NLS-1$
            // A sentinel lets a null value be stored and still count as specified, since
            // HashMap.get returns null for absent keys.
            out.println("  private final static Object NULL_OBJECT = new Object();");   //$NON-NLS-1$
            out.println();

            out.println("  void setAdditionalAttribute(String pKey, String pValue) {");   //$NON-NLS-1$
            out.println("    if (mAdditionalAttributes == null) {");   //$NON-NLS-1$
            out.println("      mAdditionalAttributes = new HashMap();");   //$NON-NLS-1$
            out.println("    }");   //$NON-NLS-1$
            out.println("    if (pValue == null)");   //$NON-NLS-1$
            out.println("      mAdditionalAttributes.put(pKey, NULL_OBJECT);");   //$NON-NLS-1$
            out.println("    else");   //$NON-NLS-1$
            out.println("      mAdditionalAttributes.put(pKey, pValue);");  //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$
            out.println();
            out.println();

            out.println("  String getAdditionalAttribute(String pKey) {");   //$NON-NLS-1$
            // The map is created only on the first set or in getMapForAttributeRendering; a getter
            // called before either finds no map and returns null.
            out.println("    if (mAdditionalAttributes == null)");   //$NON-NLS-1$
            out.println("      return null;");   //$NON-NLS-1$
            out.println("    Object objResult = mAdditionalAttributes.get(pKey);");   //$NON-NLS-1$
            out.println("    if (objResult == NULL_OBJECT)");   //$NON-NLS-1$
            out.println("      return null;");   //$NON-NLS-1$
            out.println("    return (String)objResult;");   //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$
            out.println();

            out.println("  boolean hasAdditionalAttribute(String pKey) {");   //$NON-NLS-1$
            out.println("    return (null != mAdditionalAttributes && null != mAdditionalAttributes.get(pKey));");   //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$

            out.println("");   //$NON-NLS-1$
            out.println("  public Map getMapForAttributeRendering() {"); //$NON-NLS-1$
            // Subclasses of the generated class also take this branch, so they render from the
            // additional-attribute map.
            out.println("    if (" + getTagWrapperClassName() + ".class.isAssignableFrom(getClass())) {"); //$NON-NLS-1$
            out.println("      if (mAdditionalAttributes == null) {"); //$NON-NLS-1$
            out.println("        mAdditionalAttributes = new HashMap();"); //$NON-NLS-1$
            out.println("      }"); //$NON-NLS-1$
            out.println("      return mAdditionalAttributes;"); //$NON-NLS-1$
            out.println("    }"); //$NON-NLS-1$
            out.println("    return super.getMapForAttributeRendering();"); //$NON-NLS-1$
            out.println("  }"); //$NON-NLS-1$

            out.println();
            out.println("  //-------------------------------------"); //$NON-NLS-1$
            out.println("  public void doAdditionalAttributes (Map pAttrs)");   //$NON-NLS-1$
            out.println("    throws IOException"); //$NON-NLS-1$
            out.println("  {");   //$NON-NLS-1$
            out.println("    super.doAdditionalAttributes(pAttrs);"); //$NON-NLS-1$

            out.println("    if (mAdditionalAttributes == null)");   //$NON-NLS-1$
            out.println("      return;");   //$NON-NLS-1$
            out.println("");   //$NON-NLS-1$
            // When pAttrs is this map, copying it into itself is skipped.
            out.println("    if (mAdditionalAttributes == pAttrs) {");   //$NON-NLS-1$
            out.println("      pAttrs.values().removeAll(java.util.Arrays.asList(new Object[] {null, NULL_OBJECT}));");   //$NON-NLS-1$
            out.println("      return;");   //$NON-NLS-1$
            out.println("    }");   //$NON-NLS-1$
            out.println("    ");   //$NON-NLS-1$
            out.println("    Set attributeSet = mAdditionalAttributes.entrySet(); ");   //$NON-NLS-1$
            out.println("    Iterator it = attributeSet.iterator();");   //$NON-NLS-1$
            out.println("    while(it.hasNext()) {");   //$NON-NLS-1$
            out.println("      Map.Entry attribute = (Map.Entry)it.next();");   //$NON-NLS-1$
            out.println("      Object value = attribute.getValue();");   //$NON-NLS-1$
            // Sentinel entries are not copied, so attributes set to null are not rendered.
            out.println("      if ((value != null) && (value != NULL_OBJECT))");   //$NON-NLS-1$
            out.println("        pAttrs.put(attribute.getKey(), value);");   //$NON-NLS-1$
            out.println("    }");   //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$
            out.println();

            out.println("  public void resetAttributes() {");   //$NON-NLS-1$
            out.println("    super.resetAttributes();");   //$NON-NLS-1$
            out.println("    resetAdditionalAttributes();");   //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$
            out.println();
            out.println("  public void resetAdditionalAttributes() {");   //$NON-NLS-1$
            out.println("    if (mAdditionalAttributes != null) {");   //$NON-NLS-1$
            out.println("      mAdditionalAttributes.clear();");   //$NON-NLS-1$
            out.println("    }");   //$NON-NLS-1$
            out.println("  }");   //$NON-NLS-1$
            out.println();

            // mClassTag is non-null here because writing only happens when a @tagattrs tag was
            // found.
            ArrayList listAttributes = mClassTag.getAttributeList();
            int len = listAttributes == null ? 0 : listAttributes.size();
            for (int i = 0; i < len; i++)
            {
                String strAttr = (String)listAttributes.get(i);
                // Bean accessors need the capitalized name, e.g. "onclick" gives getOnclick and
                // setOnclick, while the map key keeps the raw name.
                String strCapAttr = capitalize(strAttr);
                out.println("  public String get"+strCapAttr+"()");   //$NON-NLS-1$ //$NON-NLS-2$
                out.println("  {");   //$NON-NLS-1$
                out.println("    return getAdditionalAttribute(\""+strAttr+"\");");   //$NON-NLS-1$
                out.println("  }");   //$NON-NLS-1$
                out.println();
                out.println("  public void set"+strCapAttr+"(String pValue)");   //$NON-NLS-1$ //$NON-NLS-2$
                out.println("  {");   //$NON-NLS-1$
                out.println("    setAdditionalAttribute(\""+strAttr+"\", pValue);");   //$NON-NLS-1$ //$NON-NLS-2$
                out.println("  }");   //$NON-NLS-1$
                out.println();

                if (mClassTag.getEmitIsSpecified())
                {
                    out.println("  public boolean get"+strCapAttr+"Specified()");   //$NON-NLS-1$
                    out.println("  {");   //$NON-NLS-1$
                    out.println("    return hasAdditionalAttribute(\""+strAttr+"\");");   //$NON-NLS-1$ //$NON-NLS-2$
                    out.println("  }");   //$NON-NLS-1$
                    out.println();
                }
            }

            out.println("}");   //$NON-NLS-1$
        }
        finally
        {
            out.close();
            out = null;
        }
    }


    /**
     * Changes the first character of a String to upper case.
     **/
    static String capitalize(String pSource)
    {
        String strResult = pSource;
        // Throws on an empty name; an attribute keyword directly followed by a delimiter-free
        // keyword fails earlier in the tokenizer.
        if (!Character.isUpperCase(pSource.charAt(0)))
        {
            StringBuffer strbuf = new StringBuffer(pSource);
            strbuf.setCharAt(0, Character.toUpperCase(pSource.charAt(0)));
            strResult = strbuf.toString();
        }
        return strResult;
    }

    /**
     * Returns the number of words, including the option itself, taken by a
     * javadoc option, or 0 for an unknown option.
     **/
    public static int optionLength(String optionName)
    {
        // javadoc uses this to know how many words to hand over, so -d takes its directory
        // argument with it; 0 makes javadoc reject the option.
        if (optionName.equals("-d"))   //$NON-NLS-1$
            return 2;
        else if (optionName.equals("-q") || optionName.equals("-quiet"))   //$NON-NLS-1$ //$NON-NLS-2$
            return 1;
        else if (optionName.equals("-v") || optionName.equals("-verbose"))   //$NON-NLS-1$ //$NON-NLS-2$
            return 1;
        else
            return 0;
    }

    /**
     * After processing all of the options start working with the generated RootDoc.
     **/
    public static boolean start(RootDoc root)
    {
        // 1st pass to process options.
        String[][] options = root.options();
        String rootDir = null;

        for (int i = 0; i < options.length; i++)
        {
            String optionName = options[i][0];
            if (optionName.equals("-d"))   //$NON-NLS-1$
            {
                // optionLength reports 2 for -d, so this guards only against inconsistent option
                // arrays.
                if (options[i].length < 2)
                {
                    System.out.println("reading -d argument");   //$NON-NLS-1$
                    System.err.println("-d argument requires a directory name.");   //$NON-NLS-1$
                    System.exit(1);
                }

                rootDir = options[i][1];
            }
            else if (optionName.equals("-q") || optionName.equals("-quiet"))   //$NON-NLS-1$ //$NON-NLS-2$
                sVerbose = false;
            else if (optionName.equals("-v") ||  optionName.equals("-verbose"))    //$NON-NLS-1$ //$NON-NLS-2$
                sVerbose = true;
        }

        PackageDoc[] packages = root.specifiedPackages();
        for (int i = 0; i < packages.length; i++)
        {
            generateFromPackageDoc(rootDir, packages[i]);
        }

        ClassDoc[] classes  = root.specifiedClasses();
        for (int i = 0; i < classes.length; i++)
        {
            generateFromClassDoc(rootDir,classes[i]);
        }

        return true;
    } // end of start()

};  // end of class AddAttrsTagWrapperGenerator
