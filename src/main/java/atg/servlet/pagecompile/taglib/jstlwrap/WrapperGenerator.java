package atg.servlet.pagecompile.taglib.jstlwrap;

import atg.core.reflect.MethodSignature;
import atg.core.reflect.MethodUtils;
import atg.core.util.StringUtils;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Generates wrappers for classes. This is useful, say, for creating JSTL EL-friendly wrappers because
 * JSTL EL only reflects methods and properties directly defined in a given class.
 *
 **/
public class WrapperGenerator {
    //-------------------------------------
    // class version information
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/WrapperGenerator.java#2 $$Change: 878943 $";

    /**
     * Shared zero-length array, so callers that need an empty AttrDesc[] do not allocate a new one
     * each time.
     */
    static final AttrDesc[]       EMPTY_ATTR_ARRAY    = new AttrDesc[0];

    /**
     * True if the generator should make up-to-date checks when generating wrappers. This depends on the system
     * property called "atg.servlet.pagecompile.taglib.jstlwrap.EnableUpToDateChecks".
     */
    boolean                 mEnableUpToDateChecks   = Boolean.getBoolean("atg.servlet.pagecompile.taglib.jstlwrap.EnableUpToDateChecks");


    /**
     * A map of classes to Long values that are the last modified times of those classes. This allows us to store these values between
     * calls to this generator.
     */
    HashMap                 mClassModificationDates = new HashMap();

    /**
     * If this is non-null, then this is the base date for determining whether or not a wrapper is up-to-date. The theory is that since
     * the generated wrapper code is changed over time, we want to regenerate any wrapper that is before a given base time.
     */
    protected Long          mUpToDateBaseDate;


    //-------------------------------------
    /**
     * If the class you Wanna wrap extends something (not 'Object'), override this method so we can subclass it.
     **/
    public Class getSuperClassForClass(Class pClass) {
        // Returning null means the generated wrapper gets no extends clause and so extends Object.
        return null;
    }

    //-------------------------------------
    /**
     * Calculate a suitable name for the class that serves as the wrapper of the given class.
     **/
    protected String getWrapperClassName(Class pClass) {
        // Only the simple name is kept, so "a.b.Foo" becomes "FooWrapper". Nested classes keep
        // their binary name, so "a.Outer$Inner" becomes "Outer$InnerWrapper". Two wrapped classes
        // with the same simple name produce the same file name when generated into one package.
        String strSourceName = pClass.getName();
        String strBaseName = strSourceName;

        int idxPeriod = strBaseName.lastIndexOf(".");
        if (-1 != idxPeriod) {
            strBaseName = strBaseName.substring(idxPeriod + 1);
        }

        return strBaseName + "Wrapper";
    }


    /**
     * Write out a source file for the given class. The file will be written to
     * 
     * <pre>
     * pBaseOutputDirectory/pPackage/<classname>
     * </pre>
     * 
     * @param pClass
     *        The name of the class to wrap
     * @param pPackage
     *        The package to place the new class in (should be the same as
     *        pBaseOutputDirectory). If null, the new class is put in the same
     *        package as the wrapped class.
     * @param pBaseOutputDirectory
     *        The directory to write output to. It must exist; missing
     *        package directories below it are created.
     * @param pAdditionalData
     *        a map of other data about the class that gets wrapped
     * 
     * @throws IOException
     *         if an I/O exception occurs.
     **/
    public void generateWrapperClass(Class pClass, String pPackage, File pBaseOutputDirectory, Map pAdditionalData) throws IOException {
        // With no package given, the wrapper goes in the wrapped class's own package, which also
        // decides the output directory below.
        if (pPackage == null) {
            pPackage = pClass.getPackage().getName();
        }
        String strNewClassName = getWrapperClassName(pClass);
        // Figure out the output directory
        if (!pBaseOutputDirectory.exists()) {
            throw new IOException("Base output directory does not exist: " + pBaseOutputDirectory);
        }

        // Get the actual output directory and file
        File fileOutputDir = new File(pBaseOutputDirectory, pPackage.replace('.', File.separatorChar));
        File fileOutput = new File(fileOutputDir, strNewClassName + ".java");

        // Check to see if we are up-to-date
        if (isUpToDate(pClass, fileOutput)) {
            return;
        }
        // Only package directories below the base are created; the base itself must already exist
        // (checked above).
        if (!fileOutputDir.exists()) {
            fileOutputDir.mkdirs();
        }

        PrintStream pstrmOut = null;
        boolean bGenerated = false;
        try {
            // Opening the stream truncates any earlier wrapper file. The finally block closes it
            // even when generation throws, and then removes the partial file so that later runs
            // do not treat it as current.
            pstrmOut = new PrintStream(new FileOutputStream(fileOutput));
            generateWrapperClass(pClass, pPackage, pstrmOut, pAdditionalData);
            bGenerated = true;
        }
        finally {
            if (pstrmOut != null) {
                pstrmOut.close();
                if (!bGenerated) {
                    fileOutput.delete();
                }
            }
        }
    }

    /**
     * Generates import statements as necessary for the given wrapper
     * description.
     * @param pDesc the wrapper descriptor
     * @param pPackage the package in which the wrapper class is being generated
     * @param pOut the output stream.
     */
    protected void generateImports(WrapperDesc pDesc, String pPackage, PrintStream pOut) {
    }

    //-------------------------------------
    /**
     * Generate a wrapper class to the given PrintStream.
     * 
     * @param pClass
     *        The name of the class to wrap
     * @param pPackage
     *        The package to place the new class in.
     * @param pOut
     *        the PrintStream to write the class out to.
     * @param pAdditionalData
     *        a map of other data that can be used to generate the source file. Keys are Strings, values can be anything.
     **/
    public void generateWrapperClass(Class pClass, String pPackage, PrintStream pOut, Map pAdditionalData) throws IOException
    {
        String strNewClassName = getWrapperClassName(pClass);

        pOut.println("// File generated by " + getClass().getName() + ".");
        pOut.println("// Please do not hand edit.");
        pOut.println();
        pOut.println("package " + pPackage + ";");
        pOut.println("");

        // Get the superclass for this class (if necessary)
        Class classSuper = getSuperClassForClass(pClass);

        // The descriptor is built before the class header is printed so generateImports can write
        // import lines between the package statement and the class declaration.
        WrapperDesc wrapperDesc = createWrapperDesc(pClass, classSuper, pAdditionalData);
        generateImports(wrapperDesc, pPackage, pOut);

        // Create a new class to warp around the structure
        pOut.print("public class " + strNewClassName);
        if (classSuper != null) {
            pOut.print(" extends ");
            pOut.print(classSuper.getName());
        }

        // This must agree with the same test in generateClassBody. Otherwise the class would
        // declare interfaces whose methods are never delegated, or delegate methods without
        // declaring the interfaces.
        if (shouldGenerateInterfaceMethods(wrapperDesc)) {
            int cInterfaces = 0;
            // Collect the public interfaces of the class and its superclasses
            ArrayList listInterfaces = new ArrayList();
            // Walks the wrapped class and every superclass. Only interfaces each class declares
            // directly are listed; inherited superinterfaces come in through those. Non-public
            // interfaces are skipped because the wrapper in another package might not be able to
            // name them.
            for (Class classCur = pClass; classCur != null; classCur = classCur.getSuperclass()) {
                Class[] interfaces = classCur.getInterfaces();
                if (interfaces != null && interfaces.length > 0) {
                    // Generate the implements clause
                    for (int i = 0; i < interfaces.length; i++) {
                        if (Modifier.isPublic(interfaces[i].getModifiers())) {
                            // The "implements" keyword is printed only for the first public
                            // interface. At that point the seen-list is still empty, so the first
                            // one is never a duplicate.
                            if (cInterfaces == 0) {
                                pOut.println("");
                                pOut.print("  implements ");
                            }
                            // An interface declared by both a class and its superclass is listed
                            // once; a repeat in the implements clause would not compile.
                            if (!listInterfaces.contains(interfaces[i])) {
                                if (cInterfaces != 0) {
                                    pOut.print(", ");
                                }
                                pOut.print(interfaces[i].getName());
                                ++cInterfaces;
                                listInterfaces.add(interfaces[i]);
                            }
                        }
                    }
                }
            }
        }
        pOut.println("");
        pOut.println("{");

        generateClassBody(wrapperDesc, pOut);
        pOut.println("} // end class");
    }

    /**
     * Creates a wrapper descriptor for the class we're wrapping.
     * @param pWrappedClass the class we're wrapping.
     * @param pSuperClass the super class for the wrapper class that we're generating. 
     * @param pAdditionalData
     *        a map of other data about the class that gets wrapped
     * @return a wrapper descriptor.
     */
    protected WrapperDesc createWrapperDesc(Class pWrappedClass, Class pSuperClass, Map pAdditionalData) {
        return new WrapperDesc(pWrappedClass, pSuperClass);
    }

    /**
     * Generate the member variables needed for the wrapper class. This generates a
     * protected field holding the wrapped object. */
    public void generateMemberVariables(WrapperDesc pDesc, PrintStream pOut)
    {
        Class classWrapped = pDesc.getWrappedClass();
        pOut.print("  ");
        pOut.println("/** Object we \"wrap\" and to which we delegate. */");
        pOut.print("  protected ");
        pOut.print(classWrapped.getName());
        pOut.print(" ");
        pOut.println("mWrapped;");
        // Records the field so later generation steps can see that mWrapped already exists.
        pDesc.addFieldImplemented("mWrapped", classWrapped);
    }

    //-------------------------------------
    // Go through all of the constructors and generate implementations for those that are public

    protected void generateConstuctors(WrapperDesc pDesc, PrintStream pOut) {
        Class classSrc = pDesc.getWrappedClass();
        Constructor[] constructors = classSrc.getConstructors();
        // A wrapper can only create its delegate through a public constructor, so a class without
        // one cannot be wrapped and generation stops here.
        if (constructors.length == 0) {
            throw new RuntimeException("Found no public constructors for class " + classSrc);
        }


        // One wrapper constructor, plus one matching _createWrapped overload, is generated for
        // each public constructor. The overloads differ only in parameter list, as the
        // constructors do.
        for (int i = 0; i < constructors.length; ++i) {
            Constructor conCur = constructors[i];
            generateConstructorMethod(pDesc, conCur, pOut);
        }
    }

    protected void generateConstructorMethod(WrapperDesc pDesc, Constructor pConstructor, PrintStream pOut) {
        String strWrappedClassName = getWrapperClassName(pDesc.getWrappedClass());

        pOut.println("");
        pOut.print("  public ");
        pOut.print(strWrappedClassName);
        pOut.print("(");
        Class[] paramTypes = pConstructor.getParameterTypes();
        pOut.print(MethodUtils.getParamDeclarationString(paramTypes));
        pOut.println(")");
        
        // The wrapper constructor and its _createWrapped declare the same exceptions as the
        // wrapped constructor, so the generated call compiles without catch blocks. With no
        // exceptions the clause is an empty string.
        Class[] exceptionTypes = pConstructor.getExceptionTypes();
        StringBuffer strbufThrows = new StringBuffer();
        if (exceptionTypes != null && exceptionTypes.length != 0) {
            strbufThrows.append("  throws ");
            for (int i = 0; i < exceptionTypes.length; i++) {
                if (i > 0) {
                    strbufThrows.append(",");
                }
                strbufThrows.append(exceptionTypes[i].getName());
            }
            pOut.println(strbufThrows.toString());
        }
        
        pOut.println("  {");
        // Arguments are passed as pArg0, pArg1, and so on. The parameter declaration printed above
        // must use the same names, or the generated code will not compile.
        pOut.print("    mWrapped = _createWrapped( ");
        for (int i = 0; i < paramTypes.length; ++i) {
            if (i != 0)
                pOut.print(", ");
            pOut.print("pArg");
            pOut.print(i);
        }
        pOut.println(");");

        // Subclasses may add statements here. They run after mWrapped has been assigned.
        generateAdditionalConstructorCode(pDesc, pConstructor, pOut);
        
        pOut.println("  }");
        pOut.println("");
        
        // The throws text built for the constructor is reused as is, so both declarations always
        // list the same exceptions.
        generateCreateWrapped(pOut, pConstructor, pDesc.getWrappedClass(), strbufThrows.toString());
        
    }
    
    void generateCreateWrapped(PrintStream pOut, Constructor pConstructor, Class pClassWrapped, String pThrowsClause) {
        Class[] paramTypes = pConstructor.getParameterTypes();
        
        // The delegate is created in a protected method, so a subclass of the generated wrapper
        // can override it to supply a different instance.
        pOut.println("  // Create the underlying implementation class.");
        pOut.print("  protected " + pClassWrapped.getName() + " _createWrapped(");
        pOut.print(MethodUtils.getParamDeclarationString(paramTypes));
        pOut.print(") ");
        pOut.println(pThrowsClause);
        pOut.println("  {");
        pOut.print("    return new " + pClassWrapped.getName() + "(");
        for (int i = 0; i < paramTypes.length; ++i) {
            if (i != 0)
                pOut.print(", ");
            pOut.print("pArg");
            pOut.print(i);
        }
        pOut.println(");");
        pOut.println("  }");
        pOut.println("");
    }

    protected void generateAdditionalConstructorCode(WrapperDesc pDesc, Constructor pConstructor, PrintStream pOut) {
    }

    //-------------------------------------
    // Generate the code for a simple delegation

    protected void generateDelegatedMethod(WrapperDesc pDesc, MethodSignature pMethod, PrintStream pOut) {
        // Several interfaces, or a class and its superclass, can declare the same signature. Only
        // the first one is emitted, because a second identical method would not compile.
        if (pDesc.isMethodImplemented(pMethod)) {
            return;
        }
        
        String strDecl = MethodUtils.getMethodDeclarationString(pMethod);
        pOut.println("  ");
        pOut.print("  public ");
        pOut.print(strDecl);
        pOut.println();
        pOut.println("  {");
        generateDelegatedMethodBody(pDesc, pMethod, pOut);
        pOut.println("  }");

        // The method is recorded only after it has been written, so the check above sees it on any
        // later call for the same signature.
        pDesc.addMethodImplemented(pMethod);
    }

    protected void generateDelegatedMethodBody(WrapperDesc pDesc, MethodSignature pMethod, PrintStream pOut) {
        pOut.print("    ");
        // For void methods "return" is left out; "return mWrapped.x();" with a void call would not
        // compile.
        if (!Void.TYPE.equals(pMethod.getReturnType())) {
            pOut.print("return ");
        }

        pOut.print("mWrapped.");
        pOut.print(pMethod.getMethodName());
        pOut.print("(");
        Class[] classesParams = pMethod.getParameterTypes();
        for (int i = 0; i < classesParams.length; ++i) {
            if (i != 0)
                pOut.print(", ");
            pOut.print("pArg");
            pOut.print(i);
        }
        pOut.println(");");
    }

    //-------------------------------------

    void generateInterfaceMethods(WrapperDesc pDesc, PrintStream pOut) {
        MethodSignature[] methods = pDesc.getWrappedInterfaceMethods();
        for (int i = 0; i < methods.length; i++) {
            generateDelegatedMethod(pDesc, methods[i], pOut);
        }
    }

    //-------------------------------------
    // Generate the body of the class -- that is, the listing of methods.

    /**
     * Generates the body of the wrapper class.
     * @param pDesc the wrpper descriptor.
     * @param pOut the output stream.
     * @throws IOException
     */
    public void generateClassBody(WrapperDesc pDesc, PrintStream pOut) throws IOException {
        generateMemberVariables(pDesc, pOut);

        // Generate public constructors from the underlying class
        generateConstuctors(pDesc, pOut);

        // Constructors must come after the field because they assign mWrapped. Interface methods
        // come last so fields and constructors are already recorded in the descriptor.
        if (shouldGenerateInterfaceMethods(pDesc)) {
            // Now generate delegating methods for the wrapped class's interfaces
            generateInterfaceMethods(pDesc, pOut);
        }
    }

    /**
     * Returns true if the method should generate delegated methods for the interfaces of the class that it is wrapping. 
     * This allows more methods for the class (for things like Iterator etc).
     * @param pDesc that wrapper class descriptor.
     * @return true if the method should generate the methods, false otherwise.
     */
    protected boolean shouldGenerateInterfaceMethods(WrapperDesc pDesc) {
        return true;
    }
    
    //-------------------------------------
    /**
     * Generates the wrapper class. This can be invoked from the command line like this:
     * <q><code><pre>
     * java atg.servlet.pagecompile.taglib.jstlwrap.WrapperGenerator -classpath /tmp atg.commerce.droplet.ShoppingCartFormHandler
     * </pre></code></q>
     * The <code>-classpath</code> value is used to load the classes to wrap. The generated source, in
     * package <code>atg.nukeme</code>, is written to standard output.
     * @param pArgs the arguments (list of classes for which wrappers should be generated).
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static void main(String[] pArgs) throws IOException, ClassNotFoundException, IntrospectionException, ParserConfigurationException, SAXException
    {
        // A -classpath argument affects only the class names that follow it. The loader is
        // replaced only when at least one path converted to a URL; otherwise the previous loader
        // stays.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        for (int i = 0; i < pArgs.length; ++i) {
            if (pArgs[i].equals("-classpath")) {
                ++i;
                String[] paths = StringUtils.splitStringAtCharacter(pArgs[i], File.pathSeparatorChar);
                ArrayList listURLs = new ArrayList();
                for (int j = 0; j < paths.length; ++j) {
                    try {
                        URL urlCur = new File(paths[j]).toURL();
                        listURLs.add(urlCur);
                    }
                    catch (MalformedURLException e) {
                        System.err.println("Couldn't convert '" + paths[j] + "' to a URL:" + e);
                    }
                }
                if (listURLs.size() > 0) {
                    URL[] urls = new URL[listURLs.size()];
                    listURLs.toArray(urls);
                    cl = new URLClassLoader(urls);
                }
            } else {
                WrapperGenerator wrapgen = new WrapperGenerator();
                Class myClass = cl.loadClass(pArgs[i]);
                // The output goes to standard output in a fixed package, with no additional data.
                wrapgen.generateWrapperClass(myClass, "atg.nukeme", System.out, null);
            }
        }
    }

    /**
     * Returns the last modified long time value for the class files that comprise the source for the given class.
     * Values will be looked up in our cache if possible.
     * @param pClass the Class
     * @return a Long instance that is the last modified time of the .class fiel for the given class.
     */
    protected Long getLastModifiedTimeForClass(Class pClass) {
        // Only successful lookups are cached. A class whose .class resource is not found, or whose
        // connection fails, is looked up again on every call.
        Long longResult = (Long) mClassModificationDates.get(pClass);
        if (longResult == null) {
            String strName = pClass.getName();
            // Convert to the resource name
            String strResource = strName.replace('.', '/') + ".class";
            // The resource is resolved through this generator's class loader, not through pClass's
            // loader, so classes visible only to another loader yield null.
            URL urlResource = getClass().getClassLoader().getResource(strResource);
            if (urlResource != null) {
                try {
                    URLConnection urlConn = urlResource.openConnection();
                    // URLConnection.getLastModified returns 0 when the time is unknown. 0 is never
                    // later than an existing file's time, so such a class never forces
                    // regeneration.
                    longResult = new Long(urlConn.getLastModified());
                    mClassModificationDates.put(pClass, longResult);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return longResult;
    }

    /**
     * Returns true if the given file is newer than the source file that the
     * class was generated from. This is used when determining if we need to
     * generate wrapper classes again. Thing about the case where some source
     * file changes or that we do an upgrade.
     */
    protected boolean isUpToDate(Class pClass, File pFile) {
        // When checks are disabled, wrappers are always regenerated.
        if (!mEnableUpToDateChecks)
            return false;

        // Doesn't exist -- doesn't matter what the class file says
        if (pFile.exists() == false) {
            return false;
        }

        long lFileLastMod = pFile.lastModified();
        if (mUpToDateBaseDate != null) {
            // if the file is older than the base date, then not up-to-date
            if (lFileLastMod < mUpToDateBaseDate.longValue()) {
                return false;
            }
        }

        for (Class classCur = pClass; classCur != null; classCur = classCur.getSuperclass()) {
            Long longLastModified = getLastModifiedTimeForClass(classCur);
            // If a class time cannot be found, the wrapper is treated as stale and regenerated.
            if (null == longLastModified) {
                return false;
            }

            if (lFileLastMod < longLastModified.longValue()) {
                return false;
            }

            // Check our public interfaces as well
            Class[] interfaces = classCur.getInterfaces();
            if (interfaces != null && interfaces.length > 0) {
                for (int i = 0; i < interfaces.length; i++) {
                    if (Modifier.isPublic(interfaces[i].getModifiers())) {
                        // Interfaces are checked by recursion. An interface has no superclass, so
                        // the recursive loop only covers it and its own public superinterfaces.
                        if (!isUpToDate(interfaces[i], pFile)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

}// end class
