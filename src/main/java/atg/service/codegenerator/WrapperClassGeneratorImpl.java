package atg.service.codegenerator;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.JavaCompiler;
import atg.core.util.SourceCodeIntrospector;
import atg.core.util.StringUtils;
import atg.nucleus.ConfigPathFile;
import atg.nucleus.ConfigPathFileException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceAdminServlet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <p>
 * 
 * This is a <code> GenericService </code> which generates a wrapper class for
 * a given nucleus component and method.
 * 
 * <p>
 * 
 * The source is produced from a template chosen by the
 * <code>TemplateSelector</code>. Every <code>${variableName}</code> in the
 * template is replaced with the matching property of the
 * <code>WrapperClassGeneratorContext</code>, missing imports for the wrapped
 * method's types are added, and the first letter of the class name is
 * capitalized.
 */
public class WrapperClassGeneratorImpl extends GenericService implements WrapperClassGenerator {

    // Class Static members
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/codegenerator/WrapperClassGeneratorImpl.java#1 $$Change: 875535 $";
    static final String START_VARIABLE_DELIM = "${";
    static final char END_VARIABLE_DELIM = '}';
    static final String IMPORT = "import ";
    static final String SEMI_COLON = ";";
    static final String EMPTY_STRING = "";
    static final String JAVA_LANG = "java.lang";
    static final String ASTERISK = "*";
    static final String PERIOD = ".";
    static final String PACKAGE = "package";
    static final String NEW_LINE = "\n";
    static final String SPACE = " ";
    static final String NUCLEUS_PATH = "nucleusPath";
    static final String METHOD = "method";
    static final String SINGLE_LINE_COMMENT = "//";
    static final String CLASS = "class";
    static final String INTERFACE = "interface";
    static final String METHOD_EXCEPTIONS = "methodExceptionTypes";
    static final char COMMA = ',';
    static final String THROWS = "throws";
    static final String VOID = "void";

    //--------------------------------------------------------------------------
    // Member variables

    //Nucleus components
    /**
     * TemplateSelector
     **/
    TemplateSelector mTemplateSelector;

    /**
     * Gets TemplateSelector
     **/
    public TemplateSelector getTemplateSelector() {
        return mTemplateSelector;
    }

    /**
     * Sets TemplateSelector
     **/
    public void setTemplateSelector(TemplateSelector pTemplateSelector) {
        mTemplateSelector = pTemplateSelector;
    }

    /**
     * WrapperClassGeneratorUtils
     **/
    WrapperClassGeneratorUtils mWrapperClassGeneratorUtils;

    /**
     * Gets WrapperClassGeneratorUtils
     **/
    public WrapperClassGeneratorUtils getWrapperClassGeneratorUtils() {
        return mWrapperClassGeneratorUtils;
    }

    /**
     * Sets WrapperClassGeneratorUtils
     **/
    public void setWrapperClassGeneratorUtils(
            WrapperClassGeneratorUtils pWrapperClassGeneratorUtils) {
        mWrapperClassGeneratorUtils = pWrapperClassGeneratorUtils;
    }

    // The following are options to be used for the generator and are exposed as parameters
    // The return type of the wrapped method is added to the class
    // definition as an import statement provided it does not already exist
    boolean mAddMethodReturnTypeToImport = true;

    /**
     * Gets addMethodReturnTypeToImport
     **/
    public boolean getAddMethodReturnTypeToImport() {
        return mAddMethodReturnTypeToImport;
    }

    /**
     * Sets addMethodReturnTypeToImport
     * @beaninfo description: Each return type of the wrapper method has
     * import statement added if it does not exist.
     **/
    public void setAddMethodReturnTypeToImport(boolean pAddMethodReturnTypeToImport) {
        mAddMethodReturnTypeToImport = pAddMethodReturnTypeToImport;
    }

    /**
     * Whether the parameter types of the wrapped method are added as imports
     **/
    boolean mAddMethodParamTypesToImport = true;

    /**
     * Gets addMethodParamTypesToImport
     **/
    public boolean getAddMethodParamTypesToImport() {
        return mAddMethodParamTypesToImport;
    }

    /**
     * Sets addMethodParamTypesToImport
     * @beaninfo description: Each parameter type of the wrapper method has
     * import statement added if it does not exist.
     **/
    public void setAddMethodParamTypesToImport(boolean pAddMethodParamTypesToImport) {
        mAddMethodParamTypesToImport = pAddMethodParamTypesToImport;
    }

    /**
     * Whether the exception types of the wrapped method are added as imports
     **/
    boolean mAddMethodExceptionTypesToImport = true;

    /**
     * Gets addMethodExceptionTypesToImport
     **/
    public boolean getAddMethodExceptionTypesToImport() {
        return mAddMethodExceptionTypesToImport;
    }

    /**
     * Sets addMethodExceptionTypesToImport
     * @beaninfo description: Each exception of the wrapped method has import
     * statement added if it does not exist.
     **/
    public void setAddMethodExceptionTypesToImport(boolean pAddMethodExceptionTypesToImport) {
        mAddMethodExceptionTypesToImport = pAddMethodExceptionTypesToImport;
    }

    //--------------------------------------------------------------------------
    // Member methods

    
    /**
     * Creates the context object through createContextObject in
     * WrapperClassGeneratorUtils and generates the wrapper class from it.
     * @throws WrapperClassGeneratorException
     */
    @Override
    public StringBuffer generateWrapperClass(String pNucleusComponent, String pMethod,
                                             String[] pParameterNames, Map pExtraParameters) throws WrapperClassGeneratorException {

        if(isLoggingDebug()) {
            logDebug("generateWrapperClass called with nucleus Component: " +
                     pNucleusComponent + " and method: " + pMethod);
        }

        WrapperClassGeneratorContext context =
            getWrapperClassGeneratorUtils().createContextObject(pNucleusComponent,
                                                                pMethod,
                                                                pParameterNames,
                                                                pExtraParameters);
        return generateWrapperClass(context);
    } // end of method generateWrapperClass(String,String,String[],Map)

    public StringBuffer generateWrapperClass(WrapperClassGeneratorContext pContext) throws
        WrapperClassGeneratorException {
               
        // Search for the Template in the template selector
        ConfigPathFile template = getTemplateSelector().selectTemplate(pContext);
        if(template ==  null) {
            // Could not find the template to use
            String  exceptionMsg = WrapperClassGeneratorConstants.INVALID_TEMPLATE;
            throw new WrapperClassGeneratorException(exceptionMsg);
        } // end of if()


        try {
            // Read the selected template
            StringBuffer readTemplate = readJavaTemplate(template);
            StringBuffer substitutedTemplate = performVariableSubstitution(readTemplate, pContext);
    
            // Now add all the import statements if specified
            appendImportStatements(substitutedTemplate, pContext);
    
            // Sanitize the class name by capitalizing the first letter
            sanitizeClassName(substitutedTemplate);
            return substitutedTemplate;
        }
        catch (ConfigPathFileException cpfe) {
            throw new WrapperClassGeneratorException(cpfe);
        }
        
        
    } // end of method generateWrapperClass(WrapperClassGeneratorContext)


    /**
     * Reads the contents of the template file into a StringBuffer.
     */
    protected StringBuffer readJavaTemplate(ConfigPathFile pTemplate) 
        throws ConfigPathFileException {

        StringBuffer readTemplate = new StringBuffer();
        readTemplate = new StringBuffer(new String(pTemplate.getAsBytes()));
        return readTemplate;                                      
    } // end of method readJavaTemplate(ConfigPathFile)
 
    /**
     * Does the actual substitution on <b>pBuffer </b> of the variables with
     * their values specified in <b>pContext </b> .
     * 
     * <p> Each <code> ${variableName} </code> in the template is replaced
     * with the value of the matching property of the context object.
     */
    protected StringBuffer performVariableSubstitution(StringBuffer pBuffer,
                                                       WrapperClassGeneratorContext pContext) {
        if(isLoggingDebug()) {
            logDebug("Looking for variables to substitute for in template file.");
        } // end of if (isLoggable())


        if (pBuffer == null) {
            return null;
        } // end of if ()
        
        // The loop stops one short of the end because each step reads two characters; after a
        // replace the buffer length changes and the scan continues from the same index, so a
        // substituted value that itself contains "${" is scanned again.
        for(int i=0; i < pBuffer.length()-1; i++) {
            if (pBuffer.substring(i,i+2).equals(START_VARIABLE_DELIM)) {
                int indexOfEndDelim =i;
                
                // Place pointer at the end of the delim character for var substitution
                while(pBuffer.charAt(indexOfEndDelim) != END_VARIABLE_DELIM) {
                    indexOfEndDelim++;
                } // end of while ()


                if(isLoggingDebug()) {
                    logDebug("found a substitution variable in template file: " +
                             pBuffer.substring(i+2, indexOfEndDelim));
                } // end of if (isLoggable())

                
                // get the substitution key without the start and end variable
                // delimiters.
                String substitutionVariable = pBuffer.substring(i+2, indexOfEndDelim);
                
                try {
                    // Dotted names are resolved as sub-properties, so "${a.b}" reads property b of
                    // property a of the context.
                    Object subsValue = DynamicBeans.getSubPropertyValue(pContext, substitutionVariable);
                    // Special case for removing method exceptions
                    if((substitutionVariable.equals(METHOD_EXCEPTIONS)) && (StringUtils.isEmpty((String)subsValue))) {
                        int lengthBefore = pBuffer.length();
                        processNoWrappedMethodExceptions(pBuffer, subsValue, i, indexOfEndDelim);
                        if(pBuffer.length() == lengthBefore) {
                            // nothing was removed around the placeholder, so substitute the empty value in place
                            pBuffer.replace(i, indexOfEndDelim+1, EMPTY_STRING);
                            i--;
                        }
                        else {
                            // text before the placeholder may have gone too, so step back by the removed length
                            i = Math.max(i - (lengthBefore - pBuffer.length()), 0) - 1;
                        }
                    } // end of if((substitutionVariable.equal(METHOD_EXC))...
                    else {
                        if(subsValue == null) {
                            // A null property is written as the literal text "null" so the
                            // generated source still has a token in that place.
                            pBuffer.replace(i, indexOfEndDelim+1, "null");
                        } // end of if(subsValue==null)...
                        else {
                            pBuffer.replace(i, indexOfEndDelim+1, subsValue.toString());
                        } // end of else
                    } // end of else...
                } // end of try
                catch(PropertyNotFoundException pnfe) {

                    // This is the scenario wherein the WrapperClassGeneratorContext object
                    // does not have the variable being looked for in the template.
                    // The variable is left in place and a warning is logged.

                    if(isLoggingWarning()) {
                        // On a missing property nothing is replaced, so the "${name}" text stays
                        // in the generated source and the scan moves on past it.
                        String warningMsg = WrapperClassGeneratorConstants.NO_VARIABLE_IN_CONTEXT;
                        Object[] args = {substitutionVariable};
                        logWarning(MessageFormat.format(warningMsg, args));
                    } // end of if (isLoggable())
                } // end of catch(PropertyNotFoundException...
            } // end of if(pBuffer....
        } // end of for(int i=0; i < pBuffer.length()-1; i++)...

        return pBuffer;
    } // end of method performVariableSubstitution(StringBuffer, WrapperClassGeneratorContext)

    
    /**
     * If the user is generating a wrapper class for a method that does not have
     * any exceptions, then this method removes the exception placeholder, and
     * the commas around it, from the template.
     *<P>
     * The placeholder may appear as
     *<BR>
     * <BR><code>throws Exception1, [EXCEPTION_PLACEHOLDER]</code>
     *<BR><code>throws [EXCEPTION_PLACEHOLDER], Exception1</code>
     *<BR><code>throws [EXCEPTION_PLACEHOLDER]</code>
     *<BR>
     *<BR>The cases handled are
     *<UL>
     *<LI>no comma on either side: the whole <code>throws</code> clause is
     * removed, provided the placeholder is directly preceded by
     * <code>throws</code>
     *<LI>commas on both sides: the text from the leading comma up to the
     * trailing comma is removed
     *<LI>comma only in front: the text from the leading comma through the
     * placeholder is removed
     *<LI>comma only at the end: the text from the placeholder through the
     * trailing comma is removed
     *</UL>
     * 
     * @param pSource           The StringBuffer containing the template
     *                          source.
     * @param pWrappedExceptions The exceptions thrown by the wrapped method.
     * @param pStartOfExcSubstitution The current index of the top of the exception
     *                                substitution token.
     * @param pEndOfExcSubstitution The index of the end token for the exc. 
     *                              substitution.
     */
    protected void processNoWrappedMethodExceptions(StringBuffer pSource, Object pWrappedExceptions,
                                                    int pStartOfExcSubstitution, 
                                                    int pEndOfExcSubstitution) {

        // Both indexes start just outside the placeholder: one before "$" and one after "}". The
        // whitespace scans below assume a non-blank character exists on each side; otherwise
        // charAt throws.
        int startIndex = pStartOfExcSubstitution - 1;
        int endIndex = pEndOfExcSubstitution + 1;
        boolean commaInFront = false;
        boolean commaAtEnd = false;
        
        // go through the white space till you find a comma
        while(Character.isWhitespace(pSource.charAt(startIndex)))
            startIndex--;
             
        if(pSource.charAt(startIndex) == COMMA)
            commaInFront = true;
        
        while(Character.isWhitespace(pSource.charAt(endIndex)))
            endIndex++;
        
        if(pSource.charAt(endIndex) == COMMA)
            commaAtEnd = true;
        
        if(!commaInFront && !commaAtEnd)
        {
            // no commas: step past the last non-white character and
            // remove the 'throws' clause if it precedes the placeholder
            startIndex++;
            // startIndex now points just after the last non-blank character before the
            // placeholder. For "throws ${methodExceptionTypes}" the six characters before it are
            // "throws", so everything from "throws" through "}" is removed; any other preceding
            // word leaves the text untouched.
            if(pSource.substring(startIndex - THROWS.length(), startIndex).equals(THROWS))
             pSource.replace(startIndex - THROWS.length(), pEndOfExcSubstitution + 1, "");
            
        } // end of if ()
        else if(commaInFront && commaAtEnd)
        {
            // commas on both sides: remove the leading comma and the placeholder
            pSource.replace(startIndex, endIndex, "");
        } // end of else if ()
        else if(commaInFront)
        {
            // comma only in front
            pSource.replace(startIndex, pEndOfExcSubstitution + 1, "");
            
        } // end of else if ()
        else
        {
            // comma only at the end
            pSource.replace(pStartOfExcSubstitution, endIndex + 1, "");
        } // end of else...

    } // end of method processNoWrappedMethodExceptions(StringBuffer, Object, int, int)
    
    

    /**
     * Adds imports which may be required by the wrapped method to the generated
     * source. These import will be added only if the object is not in the
     * generated source and if the class does not fall in the <code>java.lang
     * </code> package, or if it is a primitive type. This method is controlled
     * by parameters:
     * <li> addMethodReturnTypeToImport
     * <li> addMethodParamTypesToImport
     * <li> addMethodExceptionTypesToImport
     */
    protected void appendImportStatements(StringBuffer pSource,
                                          WrapperClassGeneratorContext pContext) throws
        WrapperClassGeneratorException{
        
        // First of all find out if we have to do anything at all.
        // Only if atleast one of the flags is true do we go through the
        // trouble of looking for and adding imports.
        if ((!getAddMethodReturnTypeToImport()) && (!getAddMethodParamTypesToImport()) &&
            (!getAddMethodExceptionTypesToImport())) {
            return;
        } // end of if ()


        // Now get all the imports thar are already present in
        // pSource
        Collection existingImports = getImportsFromSource(pSource);
        Collection importsToAdd = new ArrayList();


        // now check if each corresponding param type, exception,
        // or return type have been imported. If not add to
        // the <code> importsToAdd </code> collection
        if(getAddMethodReturnTypeToImport()) {
            addMethodReturnTypeToImport(pSource,existingImports,pContext, importsToAdd);
        } // end of if()


        if(getAddMethodParamTypesToImport()) { 
            addMethodParamTypesToImport(pSource,existingImports,pContext, importsToAdd);
        } // end of if()


        if(getAddMethodExceptionTypesToImport()) {
            addMethodExceptionTypesToImport(pSource,existingImports,pContext, importsToAdd);
        } // end of if()


        // The three steps above share one list, so a type that is both a parameter and a return
        // type is imported once.
        addImportStatementsToSource(pSource, importsToAdd);
    } // end of method appendImportStatements(StringBuffer, WrapperClassGeneratorContext)
    

    /**
     * Adds the return type of the wrapped method to the imports.
     * @param pSource The StringBuffer containing the generated Source.
     * @param pExistingImports A Collection of the types which have already been
     * imported.
     * @param pContext The context object for the generator
     * @param pImportsToAdd A Collection of the imports to actually be added to the
     * source.
     */
    protected void addMethodReturnTypeToImport(StringBuffer pSource,
                                               Collection pExistingImports,
                                               WrapperClassGeneratorContext pContext,
                                               Collection pImportsToAdd) {
        // get the return type of the wrapped method alone to add to the imports
        Class returnTypeClass = pContext.getWrappedMethod().getReturnType();
        addTypeToImport(returnTypeClass, pSource, pExistingImports,
                        pContext, pImportsToAdd);
    } // end of method addMethodReturnTypeToImport(StringBuffer,Collection,
                      //WrapperClassGeneratorContext,Collection)


    
    /**
     * Adds the types of the parameters of the wrapped method to the imports 
     * @param pSource The StringBuffer containing the Java source code
     * @param pExistingImports The imports already contained in the source file
     * @param pContext The context object for the generator
     * @param pImportsToAdd The imports arrived at by this algorithm that has to be 
     * added to the source.
     */
    protected void addMethodParamTypesToImport(StringBuffer pSource,
                                               Collection pExistingImports,
                                               WrapperClassGeneratorContext pContext,
                                               Collection pImportsToAdd) {

        // Need to find the parameter types of the method
        Class[] paramTypes = pContext.getWrappedMethod().getParameterTypes();


        // if the method has no parameters return..
        if((paramTypes == null) || (paramTypes.length == 0)) {
            return;
        } // end of if ()


        for(int i=0; i < paramTypes.length; i++) {
            addTypeToImport(paramTypes[i],
                            pSource,
                            pExistingImports,
                            pContext,
                            pImportsToAdd);
                             
        } // end of for(int i=0; i < paramTypes.length; i++)...


    } // end of method addMethodParamTypesToImport(StringBuffer,Collection,WrapperClassGeneratorContext, Collection)
    

    /**
     * Adds the imports for the exceptions thrown by the wrapped method to the
     * imports, if it does not already exist in the source or has been arrived
     * at by this algorithm.
     * 
     * @param pSource The StringBuffer containing the Java source code
     * @param pExistingImports The imports already contained in the source file
     * @param pContext The context object for the generator
     * @param pImportsToAdd The imports arrived at by this algorithm that has to be 
     * added to the source.
     */
    protected void addMethodExceptionTypesToImport(StringBuffer pSource,
                                                   Collection pExistingImports,
                                                   WrapperClassGeneratorContext pContext,
                                                   Collection pImportsToAdd) {
        // Need to find the exception types of the method
        Class[] exceptionTypes = pContext.getWrappedMethod().getExceptionTypes();


        // if the method has no exceptions return..
        if((exceptionTypes == null) || (exceptionTypes.length == 0)) {
            return;
        } // end of if ()


        for(int i=0; i < exceptionTypes.length; i++) {
            addTypeToImport(exceptionTypes[i],
                            pSource,
                            pExistingImports,
                            pContext,
                            pImportsToAdd);
                             
        } // end of for()
    } // end of method addMethodExceptionTypesToImport(StringBuffer,Collection,WrapperClassGeneratorContext,Collection)
    

    /**
     * Adds the class corresponding to Class to the set of imports to add to the
     * generated source in the <code> pImportsToAdd </code>
     *
     * @param pClass The class which needs to be imported
     * @param pSource The StringBuffer containing the Java source code
     * @param pExistingImports The imports already contained in the source file
     * @param pContext The context object for the generator
     * @param pImportsToAdd The imports arrived at by this algorithm that has to be 
     * added to the source.
     */
    protected void addTypeToImport(Class pClass,
                                   StringBuffer pSource,
                                   Collection pExistingImports,
                                   WrapperClassGeneratorContext pContext,
                                   Collection pImportsToAdd) {
        
        // First check if the class requires an import
        //            The return type qualifies for an import
        //            only if the class is not a primitive or
        //            if it is not in the "java.lang" package.
        //            Also it should not already be in the
        //            pExistingImports collection
        if(!isClassNeedImport(pClass))
            return;

        String className = null;
        // Only one array level is stripped: for a two-dimensional array getComponentType is still
        // an array and its name is in "[L...;" form.
        if(pClass.isArray()) {
            // arrays are imported through their component type
            className = pClass.getComponentType().getName();
        } // end of if ()
        else {
            className = pClass.getName();
        } // end of else

        
        // Check if the class is already in collection
        if(isClassInCollection(className, pExistingImports))
            return;

        // check if the class to be added is already being added
        if(isClassInCollection(className, pImportsToAdd))
            return;

        //add the pClass's name to pImportsToAdd
        pImportsToAdd.add(className);
    } // end of method addTypeToImport(Class,StringBuffer,Collection,WrapperClassGeneratorContext,Collection)
                                   

    /**
     * This method gives a way to see if a class has been imported in the
     * pExistingImports Collection. This test is NOT very exact since it does
     * not check for all sorts of possibilities, care has been taken to cover
     * all paths that would potentially arise in the course of this class.
     * <P>
     *
     * By default, all the classes in java.lang ( classes with package java.lang
     * ) will be included, whether the user has defined them or not, so
     * automatically return true for that case.
     */
    protected boolean isClassInCollection(String pClassName, Collection pExistingImports) {
        
        // First check if the class qualifies for an import
        
        if(pClassName.startsWith(JAVA_LANG))
            return true;

        if((pExistingImports == null)||(pExistingImports.size() == 0))
            return false;

            
        // now check if imports exist.
        Iterator i = pExistingImports.iterator();

        // get the index of the last period in
        // the classname
        int lastPeriodIndex = pClassName.lastIndexOf(PERIOD);
        // get the package
        String classPackage = (lastPeriodIndex == -1) ? pClassName :
            pClassName.substring(0, lastPeriodIndex);

            
        while(i.hasNext()) {
            String classImport = (String) i.next();
            // For a wildcard import only the package before ".*" is compared; subpackages do not
            // match.
            if(classImport.endsWith(ASTERISK)) {
                // get the package for the particular
                // import statement
                lastPeriodIndex = classImport.lastIndexOf(PERIOD);
                
                String importStmt = classImport.substring(0, lastPeriodIndex);
                if(importStmt.equals(classPackage)) {
                    return true;
                } // end of if (importStmt.equals(...
                continue;
            } // end of if(classImport.endsWith(

            
            if(classImport.equals(pClassName)) {
                return true;
            } // end of if ()
        } // end of while()


        return false;
    } // end of method isClassInCollection(String, Collection)


    
    /**
     * Adds all the import statements in <code>pClasses </code> to the source
     * generated in <code> pSource </code>
     */
    public void addImportStatementsToSource(StringBuffer pSource,
                                            Collection pClasses) {

        // Adding the statements to the source will now follow these rules
        // 1. all import statements will be added right after the <code>package</code>
        //    statement, or else right before the first <code>import</code> or
        //    <code>class</code> / <code>interface</code> declaration.
        boolean inMultiLineContext = false;        
        String sourceString = pSource.toString();                


        // Create a tokenizer out of the NEW_LINE
        StringTokenizer tokenizer = new StringTokenizer(sourceString, NEW_LINE);
        
        while(tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken();
            if(SourceCodeIntrospector.isStartMultiLineComment(line)) {
                inMultiLineContext = true;
                continue;
            } // end of if(line.startsWith(...

            if(SourceCodeIntrospector.isEndMultiLineComment(line)) {
                inMultiLineContext = false;
                continue;
            } // end of if(line.startsWith(...



            // skip single line comments
            if(SourceCodeIntrospector.isSingleLineComment(line)) {
                continue;
            } // end of if()

            if(SourceCodeIntrospector.isPackageStatement(line)) {
                // add all import statements after this.
                // Found the package line..
                if(inMultiLineContext) {
                    // ignore statements inside a multi line comment
                    continue;
                } // end of if(inMultiline....
                     
                // add all my imports
                int index = sourceString.indexOf(line);
                addImportsAtIndex(pSource,
                                  pClasses,
                                  index+line.length()+1);
                break;
            }
            else if((SourceCodeIntrospector.isImportStatement(line)) ||
                    (SourceCodeIntrospector.isClassStmt(line))) {

                //add all my imports
                if(inMultiLineContext) 
                {
                    // ignore statements inside a multi line comment
                    continue;
                } // end of if(inMultiline....
                 

                // Inserting before the first import or class line keeps the new imports above the
                // type declaration.
                int index = sourceString.indexOf(line);
                addImportsAtIndex(pSource,
                                  pClasses,
                                  index);
                                  
                break;
            }
        }
    } // end of method addImportStatementsToSource(StringBuffer, Collection)


    /**
     * Add import statements at index
     */
    void addImportsAtIndex(StringBuffer pSource,
                           Collection pClasses,
                           int pIndex) {
        if((pClasses == null) || (pClasses.isEmpty())) {
            // no imports to add
            return;
        } // end of if ()

        // create a buffer to hold imports
        StringBuffer importStatements = new StringBuffer();


        // put a newline and a comment line ahead of the imports
        importStatements.append(NEW_LINE).append(SINGLE_LINE_COMMENT);
        importStatements.append(SPACE);
        importStatements.append(WrapperClassGeneratorConstants.ADDED_IMPORTS);
        importStatements.append(NEW_LINE);


            
        // for each imported class..
        Iterator importIterator = pClasses.iterator();
        while(importIterator.hasNext()) {
            // add an import
            importStatements.append(IMPORT);
            importStatements.append(importIterator.next()).append(SEMI_COLON);
            importStatements.append(NEW_LINE);
        } // end of while()

        // place a new line after all the imports
        importStatements.append(NEW_LINE).append(NEW_LINE);

        // Inserted in one piece: a newline, a marker comment, one "import X;" line per class, then
        // two newlines.
        pSource.insert(pIndex, importStatements);
    } // end of method addImportsAtIndex(StringBuffer, Collection, int)
    
    

    /**
     * Capitalize the first character in the class name
     */
    protected void sanitizeClassName(StringBuffer pSource) {
        String sourceString = pSource.toString();        
                
                
        // Created a tokenizer out of the NEW_LINE
        StringTokenizer tokenizer = new StringTokenizer(sourceString, NEW_LINE);
        while(tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken();
            if(SourceCodeIntrospector.isStartMultiLineComment(line)) {
                continue;
            } // end of if(line.startsWith(...

            if(SourceCodeIntrospector.isEndMultiLineComment(line)) {
                continue;
            } // end of if(line.startsWith(...



            // skip single line comments
            if(SourceCodeIntrospector.isSingleLineComment(line) ) {
                continue;
            } // end of if()



            if(!SourceCodeIntrospector.isClassStmt(line)) {
                // not the class or interface declaration
                continue;
            } // end of if()


            // This line is the first "class" or "interface" statement
            // found. So just grab off the first character of the name,
            // capitalize it and replace it in the StringBuffer

            int startIndex;

            // indexOf finds "class" anywhere in the line, so a modifier or name containing "class"
            // earlier in the line shifts the start point.
            if((startIndex = line.indexOf(CLASS)) != -1) {
                startIndex = startIndex + CLASS.length();
            }
            else {
                startIndex = line.indexOf(INTERFACE);
                startIndex = startIndex + INTERFACE.length();
            } // end of else

            
            // The name is assumed to follow on the same line; a declaration ending right after the
            // keyword throws on charAt.
            while(Character.isWhitespace(line.charAt(startIndex)))
                startIndex++;

                    
            char firstChar = line.charAt(startIndex);
            if(Character.isLowerCase(firstChar)){
                // capitalize
                int lineOffset = pSource.toString().indexOf(line);
                pSource.setCharAt(lineOffset + startIndex, Character.toUpperCase(firstChar));
            } // end of if()

            
            // Only the first class or interface declaration is examined, even if its name is
            // already capitalized.
            break;
        } //end of while

    } // end of method sanitizeClassName(StringBuffer)

    
    /**
     * Get the imports from the source file
     */
    protected Collection getImportsFromSource(StringBuffer pSource) throws
        WrapperClassGeneratorException{
            
        boolean inMultiLineContext = false;
        boolean classStmt = false; //For checking class or interface statement
        Collection imports = new ArrayList();        

        StringTokenizer tokenizer = new StringTokenizer(pSource.toString(), NEW_LINE);
        
        // Scanning stops at the class or interface line, so imports are read only from the header.
        while((!classStmt) && tokenizer.hasMoreTokens()) {      
            String line = tokenizer.nextToken();
            if(SourceCodeIntrospector.isStartMultiLineComment(line)) {
                inMultiLineContext = true;
                continue;
            } // end of if(line.startsWith(...

            if(SourceCodeIntrospector.isEndMultiLineComment(line)) {
                inMultiLineContext = false;
                continue;
            } // end of if(line.startsWith(...



            // skip single line comments
            if(SourceCodeIntrospector.isSingleLineComment(line) ) {
                continue;
            } // end of if()



            if(SourceCodeIntrospector.isClassStmt(line)) {
                classStmt = true;
                continue;
            } // end of if()           

             
            // if this is inside a multiline comment, do not proceed
            if(inMultiLineContext)
                continue;
            

            // Now we are no longer in a multi line context look for imports
            int indexOfImport = line.indexOf(IMPORT);

            if(indexOfImport == -1)
                continue;


            //At this point retrieve the import statement
            String importClass = line.substring(line.indexOf(IMPORT) + IMPORT.length());
            importClass = StringUtils.removeWhiteSpace(importClass);


            // Whitespace has been stripped, so a missing semicolon means the import continues on
            // another line, which this parser does not follow.
            if(importClass.indexOf(SEMI_COLON) == -1) {
                // Throw an exception.
                String exceptionMsg = WrapperClassGeneratorConstants.NO_IMPORT_SPAN_LINE;
                Object[] args = {line};
                exceptionMsg = MessageFormat.format(exceptionMsg, args);
                throw new WrapperClassGeneratorException(exceptionMsg);
            } // end of if (importClass.indexOf(
            
            importClass = importClass.substring(0, importClass.indexOf(SEMI_COLON));
            imports.add(importClass);
        } // end of while()

        return imports;
    } // end of method getImportsFromSource(StringBuffer)


    /**
     * Returns whether an import needs to be generated for this class
     */
    protected boolean isClassNeedImport(Class pClass) {
        if(pClass.isPrimitive()) {
            return false;
        }
            
        // Only classes directly in java.lang are skipped; array classes have a null package and
        // fall through to the check below.
        if((pClass.getPackage() != null) && (pClass.getPackage().getName().equals(JAVA_LANG)))
            return false;

        // an array needs an import only if its component type does
        if(pClass.isArray()) {
            // Arrays are judged by their component type, so String[] needs no import.
            return isClassNeedImport(pClass.getComponentType());
        }
  
        return true;
    } // end of method isClassNeedImport(Class)

 
    /**
     * Create an admin servlet that can be used to test template generation.
     */
    @Override
    protected Servlet createAdminServlet() {
        // Admin page: shows a form and, when both nucleusPath and method are given, generates the
        // class, compiles it in the temp directory and prints the errors and the escaped source.
        class AdminServlet extends ServiceAdminServlet {      

            WrapperClassGeneratorUtils mUtils;
            
            public AdminServlet(WrapperClassGeneratorImpl pService) {
                super(pService, WrapperClassGeneratorImpl.this.getNucleus());
                mUtils = pService.getWrapperClassGeneratorUtils();
            } // end of AdminServlet(WrapperClassGeneratorImpl)


            @Override
            protected void printAdmin(HttpServletRequest pRequest,
                                      HttpServletResponse pResponse,
                                      ServletOutputStream pOutputStream)
                throws IOException, ServletException {
                try {
                    printForm(pRequest, pResponse, pOutputStream);
                    
        
                    String nucleusPath = pRequest.getParameter(NUCLEUS_PATH);
                    String method      = pRequest.getParameter(METHOD);
        
                    if((nucleusPath != null) && (method != null)) {
        
                        // Now create the context object
                        WrapperClassGeneratorContext context =
                            mUtils.createContextObject(nucleusPath, method, null, null);
        
                        StringBuffer generatedClass = WrapperClassGeneratorImpl.this.generateWrapperClass(context);
        
        
                        // write the created class to a temp file
                        // and then compile the file to see if it works
        
                        File classDir = new File(System.getProperty(
                                                               "java.io.tmpdir"));
                        String className = SourceCodeIntrospector.getClassName(generatedClass);
        
                        // The file is named after the generated class so the compiler accepts a
                        // public top-level class; an existing file of that name is overwritten.
                        File classFile = new File(classDir, className + ".java");
        
                        classFile.createNewFile();
        
                        FileOutputStream fos = new FileOutputStream(classFile);
        
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
        
                        bos.write(generatedClass.toString().getBytes());
        
                        bos.close();
        
                        String classPath = System.getProperty("java.class.path");
        
        
                        // Compiled against the server's own class path so references to the
                        // wrapped component's types resolve.
                        String errors = JavaCompiler.doCompile(classPath,
                                                               classDir.getCanonicalPath(),
                                                               classFile.getCanonicalPath());
                        
                        pOutputStream.println("Compiling the generated source file...");
                        pOutputStream.println("<p/>");
        
                        if(!StringUtils.isBlank(errors)) {
                            pOutputStream.println("The template appears <b>invalid</b>, the following errors were generated while tring to compile");
                            // Compiler output and generated source are escaped because they
                            // contain '<' and '>' from generics and comparisons.
                            pOutputStream.println(escapeHtml(errors));
                        }
                        else {
                            pOutputStream.println("Compiled the template with <b>no errors.</b>");
                        }
        
                        pOutputStream.println("<p/>");
        
                        pOutputStream.println("<pre>");
        
                        pOutputStream.println(WrapperClassGeneratorConstants.GENERATED_CLASS);
                        pOutputStream.println("---------------------------------------------");
                        pOutputStream.println("\n");
                        pOutputStream.println(escapeHtml(generatedClass.toString()));
        
                        pOutputStream.println("<pre>");
                    } // end of if(nucleusPath...

                    
                } // end of try
                catch(Exception exc) {
                    // Every failure, including generation and IO errors, is reported on the page
                    // instead of being thrown to the servlet container.
                    pOutputStream.println(WrapperClassGeneratorConstants.ERROR_GEN_CLASS);
                    pOutputStream.println("<br/>");
                    pOutputStream.println(escapeHtml(exc.toString()));          
                } // end of catch()         
                
            } // end of method printAdmin(HttpServletRequest, HttpServletResponse, ServletOutputStream)

            /**
             * Escapes HTML special characters so that text is shown as is
             * on the admin page.
             */
            String escapeHtml(String pText) {
                // Null is passed through unchanged; println then prints "null".
                if(pText == null) {
                    return null;
                }
                StringBuilder escaped = new StringBuilder(pText.length());
                for(int i = 0; i < pText.length(); i++) {
                    char c = pText.charAt(i);
                    switch(c) {
                        case '<':
                            escaped.append("&lt;");
                            break;
                        case '>':
                            escaped.append("&gt;");
                            break;
                        case '&':
                            escaped.append("&amp;");
                            break;
                        case '"':
                            escaped.append("&quot;");
                            break;
                        case '\'':
                            escaped.append("&#39;");
                            break;
                        default:
                            escaped.append(c);
                    }
                }
                return escaped.toString();
            }

            protected void printForm(HttpServletRequest pRequest,
                                     HttpServletResponse pResponse,
                                     ServletOutputStream pOutputStream)
                    throws IOException {
                pOutputStream.println("<p/><b>" +
                                      WrapperClassGeneratorConstants.NUCLEUS_PATH_REQUEST +
                                      "</b>");
        
                // print the form parameters...
                pOutputStream.println("<form method=\"submit\">");
                pOutputStream.println("<table border=\"0\">");
                pOutputStream.println("<tr>");
                pOutputStream.println("<td>");
                pOutputStream.println(WrapperClassGeneratorConstants.NUCLEUS_COMPONENT);
                pOutputStream.println("</td>");
                pOutputStream.println("<td>");
                pOutputStream.println("<input type=\"text\" name=\"nucleusPath\" size=\"40\"/>");
                pOutputStream.println("</td>");
                pOutputStream.println("</tr>");
                pOutputStream.println("<tr>");
                pOutputStream.println("<td>");
                pOutputStream.println(WrapperClassGeneratorConstants.METHOD);
                pOutputStream.println("</td>");
                pOutputStream.println("<td>");
                pOutputStream.println("<input type=\"text\" name=\"method\" size=\"40\"/>");
                pOutputStream.println("</td>");
                pOutputStream.println("</tr>");
                pOutputStream.println("<br/>");
                pOutputStream.println("</table>");
                pOutputStream.println("<input type=\"submit\" value=\"Generate\"/>");
                pOutputStream.println("</form>");        
        
            }
      } // end of inner class AdminServlet
        
      return new AdminServlet(this);        
    } // end of method createAdminServlet()

} // end of class WrapperClassGeneratorImpl
