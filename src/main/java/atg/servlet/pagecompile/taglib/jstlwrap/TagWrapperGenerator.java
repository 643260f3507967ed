/*
 * Reads a tag library descriptor XML file, gathers each tag's class and attributes, merges entries
 * that share a tag class, and writes Java source for one wrapper class per tag class through the
 * inherited generateWrapperClass. The emitted wrapper delegates to a wrapped tag instance. Its
 * setters for runtime-expression (rtexpr) attributes either coerce a non-String value at once or
 * store the raw String. The generated doStartTag then evaluates the stored Strings against the
 * saved page context before delegating, and release clears that state. The mUseIdToValueMap flag
 * picks the storage used by the imports, members and class body, so it has to hold the same value
 * while all three are generated for one wrapper.
 */
package atg.servlet.pagecompile.taglib.jstlwrap;

import atg.core.reflect.MethodSignature;
import atg.core.util.ClassUtils;
import atg.core.util.DOMUtils;
import atg.core.util.StringUtils;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Generates a wrapper for a DPS tag to allow it to be used w/css1.0 taglibs
 *
 *@beaninfo
 * description: A TagWrapperGenerator adapts DPS Taglib based tags to
 *    JSTL/CSS compatible implementations. This allows Dynamo Tags to be
 *    referenced by JSTL compatible JSPs.
 *
 */
public class TagWrapperGenerator extends WrapperGenerator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/TagWrapperGenerator.java#2 $$Change: 878943 $";

  //-------------------------------------
  static final boolean kDebug = false;

  //-------------------------------------

  public boolean mUseIdToValueMap = true;
  //-----------------------------------
  protected void generateImports(WrapperDesc pDesc, String pPackage,
                                 PrintStream pOut)
  {
    // Emitted in both modes, because both the generated coercion in setters and the generated
    // evaluation code call ExpressionEvaluatorManager.
    pOut.println("import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;");
    // These imports are needed only by the map-mode code: the mIdToValue field, its boxed Integer
    // keys and the Map.Entry loop.
    if (mUseIdToValueMap) {
      pOut.println("import atg.core.util.NumberTable;");
      pOut.println("import java.util.HashMap;");
      pOut.println("import java.util.Map;");
    }
    pOut.println();
  }

  //-----------------------------------
  /**
   * Generate a method that delegates the to the specified method
   * on the wrapped object.
   */

  protected void generateDelegatedMethodBody(WrapperDesc pDesc, 
                                             MethodSignature pMethod,
                                             PrintStream pOut)
  {
    // The extra statement is printed before the superclass prints the delegating call. A no-arg
    // doStartTag therefore sets every stored expression on the wrapped tag before that tag starts,
    // and release resets the wrapper's state.
    if (pMethod.getMethodName().equals("doStartTag") &&
        (pMethod.getParameterTypes() == null ||
         pMethod.getParameterTypes().length == 0)){
      // doStartTag evaluates expressions
      pOut.println( "    evaluateExpressions();" );
    } else if (pMethod.getMethodName().equals("release") &&
               (pMethod.getParameterTypes() == null ||
                pMethod.getParameterTypes().length == 0)) {
      // generate nulling of values
      pOut.println( "    initWrapper();" );
    } else if (pMethod.getMethodName().equals("setPageContext") &&
               pMethod.getParameterTypes() != null &&
               pMethod.getParameterTypes().length == 1 &&
               pMethod.getParameterTypes()[0] == PageContext.class) {
      // hang onto the pagecontext
      pOut.println( "    mPageContext_ = pArg0;" );
    }
    // Appends the actual delegation after any prefix statement chosen above.
    super.generateDelegatedMethodBody(pDesc, pMethod, pOut);
  } // end generateDelegatedMethodBody
    
  //-----------------------------------

  public void generateClassBody( WrapperDesc pDesc, PrintStream pOut )
    throws java.io.IOException
  {
    super.generateClassBody( pDesc, pOut );
    // Printed after the superclass body so that the attribute setters and helper methods follow
    // it.
    pOut.println("  private static final long serialVersionUID = 1L;");
    TagWrapperDesc twdCur = (TagWrapperDesc) pDesc;
    AttrDesc [] attrs = twdCur.getAttributes();
    // A null attribute array counts as zero attributes. The output then has no setters, and
    // initWrapper and evaluateExpressions get empty or near-empty bodies.
    int cAttrs = (attrs == null) ? 0 : attrs.length;
    pOut.println();
    pOut.println("  // Setters for attributes");
    pOut.println();
    for (int i = 0 ; i < cAttrs ; i++) {
      AttrDesc attrCur = attrs[i];
      pOut.print("  public ");
      String strType;
      // Chooses the setter's parameter type. An rtexpr String attribute takes a String. Any other
      // rtexpr attribute takes Object, so it accepts either an expression String or an already
      // computed value. A non-rtexpr attribute keeps its own class name, e.g. an rtexpr int
      // attribute "size" gets setSize(Object pValue).
      if (attrCur.isRtexprValue()) {
        if (attrCur.getAttrType() == String.class) {
          strType = "String";
        } else {
          strType = "Object";
        }
      } else {
        strType = attrCur.getClassName();
      }
      pOut.print("void ");
      // The wrapper's setter reuses the wrapped tag's write-method name, so the attribute names in
      // the descriptor still map to the same setters.
      Method methodWrite = attrCur.getWriteMethod(); 
      pOut.print(methodWrite.getName());
      pOut.print("(");
      pOut.print(strType);
      pOut.println(" pValue)");

      // The write method's checked exceptions are copied, because the generated body calls that
      // method directly.
      Class [] exceptionTypes = methodWrite.getExceptionTypes();
      if (exceptionTypes != null && exceptionTypes.length != 0) {
        pOut.print("  throws ");
        for (int j = 0; j < exceptionTypes.length ; j++) {
          if (j > 0) {
            pOut.print(", ");
          }
          pOut.print(exceptionTypes[j].getName());
        }
        pOut.println();
      }
      // Adds JspException to the throws clause because these setters call
      // ExpressionEvaluatorManager.coerce. Object-typed attributes are left out since their values
      // pass straight through without coercion.
      if (attrCur.isRtexprValue() && attrCur.getAttrType() != String.class &&
          attrCur.getAttrType() != Object.class) {
        if (exceptionTypes == null || exceptionTypes.length == 0) {
          pOut.print("  throws ");
        } else {
          // The write method already had a throws list, so this continues it on a new line. The
          // emitted text puts a comma before JspException.
          pOut.print("    , ");
        }
        pOut.println("javax.servlet.jsp.JspException ");
      }
      pOut.println("  {");
      // A non-rtexpr value already has the attribute's exact type, so it is handed to the wrapped
      // tag unchanged.
      if (!attrCur.isRtexprValue()) {
        pOut.println("      mWrapped." + methodWrite.getName() +
                     "(pValue);");
      } else {
        // JST compat rtexpr value
        if (attrCur.getAttrType() != String.class) {
          // not self evaluating
          pOut.println("    if (!(pValue instanceof String)) {");
          // coerce the value and set it directly
          if (attrCur.getAttrType().isPrimitive()) {
            // primitive type
            Class classWrapper = ClassUtils.getWrapperType(attrCur.getAttrType());
            // Handles a primitive attribute that received a non-String value. The value is coerced
            // to the wrapper class and then unboxed. For an int attribute "size" this emits
            // Integer temp = (Integer) ExpressionEvaluatorManager.coerce(pValue, Integer.class);
            // mWrapped.setSize(temp.intValue());
            pOut.println("      " + classWrapper.getName() + " temp = ");
            pOut.print("        (" + classWrapper.getName() + ") ");
            pOut.println( "ExpressionEvaluatorManager.coerce(pValue, " +
                          classWrapper.getName() + ".class);");
            pOut.println("      mWrapped." + methodWrite.getName() +
                         "(temp" + getPrimitiveValueGetterForWrapper(classWrapper) + ");");
          } else {
            // object type
            if (attrCur.getAttrType() == Object.class) {
              // no evaluation or casting needed
              pOut.println("      mWrapped." + methodWrite.getName() +
                           "(pValue);");
            } else {
              // cast and coercion is required
              pOut.println("      mWrapped." +
                           methodWrite.getName() + "((" +
                           attrCur.getClassName() + ")");
              // For a reference type other than Object, the coerce result is cast to the
              // attribute's class before the setter call.
              pOut.println("        ExpressionEvaluatorManager.coerce(pValue, " +
                           attrCur.getClassName() + ".class));");
            }                                
          } // end if-else the attr type is primitive
                    
          // Ends the setter after a non-String value has been applied, so that value is never also
          // stored for deferred evaluation. Only String values reach the storing code below.
          pOut.println("      return;");
          pOut.println("    }");
        } // endif the attr type is not String
      } // endif the value is an rtexpr value
      // Raw String values are kept until doStartTag, since evaluation needs the page context and
      // the wrapper instance.
      if (attrCur.isRtexprValue() ) {
        // store the value for later eval
        if (mUseIdToValueMap) {
          pOut.println( "    if (mIdToValue == null) {" );
          pOut.println( "      mIdToValue = new HashMap();" );
          pOut.println( "    }" );
          // The key is the loop index i, which is also the case label in the generated
          // evaluateExpressions switch. The attribute order must therefore be the same in both
          // loops. For example, the third attribute is stored under 2. Setting the same attribute
          // again overwrites its earlier entry.
          pOut.println( "    mIdToValue.put(NumberTable.getInteger(" + i + "), pValue );" );
        } else {
          if (attrCur.getAttrType() == String.class) {
            pOut.println("    m" + attrCur.getCapitalizedName() +
                         " = pValue;");
          } else {
            // The cast is safe in the generated code, because non-String values returned earlier
            // and this field is always declared as String.
            pOut.println("    m" + attrCur.getCapitalizedName() +
                         " = (String)pValue;");
          }
        }
      }
      pOut.println("  }");
      
    }
    pOut.println("");
    // init method to clear out values
    pOut.println("  // Method to initWrapper");
    // Called from the generated release, so a pooled or reused wrapper starts without the previous
    // page context or stored expressions.
    pOut.println("  private void initWrapper()");
    pOut.println("  {");
    pOut.println( "    mPageContext_ = null;" );
    if (mUseIdToValueMap) {
      pOut.println( "    mIdToValue = null;" );
    } else {
      for (int i = 0; i < cAttrs ; i++) {
        AttrDesc attrCur = attrs[i];
        if (attrCur.isRtexprValue() ) {
          pOut.println("    m" + attrCur.getCapitalizedName() +
                       " = null;");
        }
      }
    }
    pOut.println("  } // end initWrapper ");
    pOut.println();
    pOut.println("");
    // evaluate method to calculate expressions
    pOut.println("  // Method to evaluate expressions");
    // Called from the generated doStartTag. It reads the page context saved by setPageContext, so
    // setPageContext must have run before doStartTag for pc to be non-null.
    pOut.println("  private void evaluateExpressions() " +
                 "throws javax.servlet.jsp.JspException");
    pOut.println("  {");
    pOut.println("    javax.servlet.jsp.PageContext pc = mPageContext_;");
    if (mUseIdToValueMap) {
      // If no rtexpr setter ran since the last initWrapper, the map is still null and nothing is
      // evaluated.
      pOut.println("    if (mIdToValue == null) {");
      pOut.println("      return;" );
      pOut.println("    }" );
      pOut.println(
         "    java.util.Iterator iterEntries = mIdToValue.entrySet().iterator();");
      pOut.println("    while (iterEntries.hasNext()) {");
      pOut.println("      Map.Entry entryCur = (Map.Entry)iterEntries.next();");
      pOut.println("      int idCur = ((Integer)entryCur.getKey()).intValue();");
      pOut.println("      switch (idCur) {");
      // With no attributes the generated switch would be empty, so a comment line is printed
      // inside it.
      if (cAttrs == 0) {
          pOut.println("  // suppress undocumented empty block warning");
      }
      for (int i = 0; i < cAttrs ; i++) {
        AttrDesc attrCur = attrs[i];
        if (attrCur.isRtexprValue() ) {
          // Case labels exist only for rtexpr attributes, because only their setters put entries
          // into the map.
          pOut.println("        case " + i + ":");
          pOut.print("          ");
          outputExpressionEvalution
            (pOut, "(String)entryCur.getValue()", attrCur);
          pOut.println("          break;");
        }
      }
      pOut.println("      } // end switch");
      pOut.println("    } // end while");
      pOut.println("  } // end evaluateExpressions");
      // The map branch prints its own closing lines. Returning here keeps the shared closing brace
      // below from being emitted twice.
      return;
    } else {
      for (int i = 0; i < cAttrs ; i++) {
        AttrDesc attrCur = attrs[i];
        if (attrCur.isRtexprValue() ) {
          // In field mode, a field that is still null means no String was set since the last
          // initWrapper, so that attribute is skipped.
          pOut.println("    if (m" + attrCur.getCapitalizedName() +
                       " != null) {");
          pOut.print("        ");
          outputExpressionEvalution
            (pOut, "m" + attrCur.getCapitalizedName(), attrCur);
          pOut.println("    }");
        }
      }
    }
    pOut.println("  } // end evaluateExpressions ");
    pOut.println();
  } // end generateClassBody

  /**
   * Emits one statement that evaluates the raw String from pRawValueGetter as the attribute's type
   * and passes the result to the write method. The text uses a local named pc, so it only compiles
   * inside the generated evaluateExpressions. For a boolean attribute "flag" it produces
   * mWrapped.setFlag(((Boolean)ExpressionEvaluatorManager.evaluate("flag", raw, Boolean.class,
   * this, pc)).booleanValue());
   */
  void outputExpressionEvalution(
         PrintStream pOut,
         String pRawValueGetter,
         AttrDesc pAttrCur
         )
    throws java.io.IOException
  {
    Method methodWrite = pAttrCur.getWriteMethod();
    pOut.println("mWrapped." + methodWrite.getName() +
                 "(");
    Class classCast = pAttrCur.getAttrType();
    String classCastName = pAttrCur.getClassName();
    String strOuterBegin = "";
    String strOuterEnd = "";
    // Primitive types are evaluated as their wrapper class. The result is then wrapped in an extra
    // parenthesis and an unboxing call, so that the whole expression matches the primitive
    // parameter.
    if (classCast.isPrimitive()) {
      classCast = ClassUtils.getWrapperType(classCast);
      classCastName = classCast.getName();
      strOuterBegin = "(";
      strOuterEnd = getPrimitiveValueGetterForWrapper(classCast) + ")";
    }
    pOut.println("            " + strOuterBegin + "(" +
                 classCastName + ")" +
                 "ExpressionEvaluatorManager.evaluate(");
    pOut.println("            \"" + pAttrCur.getName() +
                 "\", " + pRawValueGetter +  ", ");
    pOut.println( "            " + classCastName + ".class" +
                  ", this, pc))" + strOuterEnd + ";");
  } // end outputExpressionEvaluation

  /**
   * Maps a wrapper class to the source suffix that unboxes it, e.g. Integer.class gives
   * ".intValue()". Callers pass the result of ClassUtils.getWrapperType for a primitive. Any class
   * outside the eight listed throws IllegalArgumentException.
   */
  static String getPrimitiveValueGetterForWrapper(Class pClass)
  {
    if (pClass == Character.class) {
      return ".charValue()";
    } else if (pClass == Boolean.class) {
      return ".booleanValue()";
    } else if (pClass == Integer.class) {
      return ".intValue()";
    } else if (pClass == Byte.class) {
      return ".byteValue()";
    } else if (pClass == Short.class) {
      return ".shortValue()";
    } else if (pClass == Long.class) {
      return ".longValue()";
    } else if (pClass == Float.class) {
      return ".floatValue()";
    } else if (pClass == Double.class) {
      return ".doubleValue()";
    }else {
      throw new IllegalArgumentException("Not a primitive: " + pClass);
    }
  } // end getPrimitiveValueGetterForWrapper

  //-----------------------------------
  /**
   * Generate the member variable declarations for
   * the wrapper class.
   */    
  public void generateMemberVariables(WrapperDesc pDesc,
                                      PrintStream pOut)
  {
    // First call the superclass
    super.generateMemberVariables(pDesc,pOut);

    // Then our own variables
    TagWrapperDesc twdCur = (TagWrapperDesc)pDesc;
    AttrDesc [] attrs = twdCur.getAttributes();
    pOut.println("  // Our page context");
    // Declared transient because the page context is per request and is set again through
    // setPageContext.
    pOut.println("  transient javax.servlet.jsp.PageContext mPageContext_;");
    pOut.println();
    // Map mode declares a single map for all attributes and returns before the trailing blank
    // line.
    if (mUseIdToValueMap) {
      pOut.println("  // our ID to value map for dynamo attributes");
      pOut.println("  HashMap mIdToValue;");
      return;
    } else {
      pOut.println("  // Member variables for attributes");
      if (attrs != null) {
        for (int i = 0; i < attrs.length ; i++){
          AttrDesc attrCur = attrs[i];
          // Only rtexpr attributes get a field. The field is String whatever the attribute's type,
          // because it holds the raw expression text until evaluation.
          if (attrCur.isRtexprValue() ) {
            pOut.print("  ");
            pOut.print("String ");
            pOut.print("m");
            pOut.print(attrCur.getCapitalizedName());
            pOut.println(";");
          }
        }
      }
    }
    pOut.println();
  }

  //-----------------------------------
  /**
   * Creates a TagWrapperDesc from a Class that we need to create
   * a wrapper for.
   */

  protected WrapperDesc createWrapperDesc(Class pWrappedClass,
                                          Class pSuperClass,
                                          Map pAdditionalData)
  {
    // generateClassBody and generateMemberVariables cast their descriptor to TagWrapperDesc, so
    // this factory has to return that type.
    return new TagWrapperDesc(pWrappedClass,pSuperClass,
                              pAdditionalData);
  }

  public void createTagWrappers(File pTldFile,
                                ClassLoader pClassLoader,
                                String     pPackage,
                                File       pBaseOutputDirectory
                                )
    throws ParserConfigurationException,
    org.xml.sax.SAXException,
    IOException,
    ClassNotFoundException,
    IntrospectionException
  {
    // Records the descriptor file's modification time in the inherited up-to-date base date, but
    // only when the file exists.
    if (pTldFile.exists()) {
      mUpToDateBaseDate = new Long(pTldFile.lastModified());
    }
      
    // create a list of tagdescs 
    Map mapTags = generateTagAttributeListFromTld(pTldFile,pClassLoader);
  
    // de-dupe classes and attributes
    Map mapClassesToTags = new HashMap();
    // Several tag names can share one tag class. Their attributes are merged into the first
    // TagDesc seen, so only one wrapper is generated per class. For example, tags "a" and "b" both
    // using class X yield a single entry for X.
    Iterator iterTags = mapTags.values().iterator();
    while (iterTags.hasNext()) {
      TagDesc tdCur = (TagDesc)iterTags.next();
      Class classCur = tdCur.getTagClass();
      TagDesc tdExisting = (TagDesc)mapClassesToTags.get(classCur);
      if (tdExisting == null) {
        // new tag, just add it
        mapClassesToTags.put(classCur, tdCur);
      } else {
          
        // crunch them together
        tdExisting.mergeAttributes(tdCur);
      }
    }
    // okay now, step through to generate tagwrappers for the tags
    Map mapAdditionalData = new HashMap();
    Iterator iterClasses = mapClassesToTags.keySet().iterator();
    while (iterClasses.hasNext()) {
      Class classCur = (Class)iterClasses.next();
      TagDesc tagDescCur = (TagDesc)mapClassesToTags.get(classCur);
      // The same map is reused for every class, and this key is overwritten on each pass so it
      // carries the current class's TagDesc.
      mapAdditionalData.put("atg.servlet.pagecompile.taglib.jstlwrap.TagDesc", tagDescCur);
      generateWrapperClass(classCur, pPackage, pBaseOutputDirectory,
                           mapAdditionalData);
    }        
  } // end createTagWrappers

  
  /**
   * Builds a map from tag name to a TagDesc whose classes are resolved with the given loader. It
   * returns null when the document contains no tag elements.
   */
  private Map generateTagAttributeListFromTld(
    File pTldFile, ClassLoader pClassLoader
  )
    throws ParserConfigurationException,
      org.xml.sax.SAXException,
      IOException,
      ClassNotFoundException,
      IntrospectionException
  {
    DocumentBuilder builder = DOMUtils.getDocumentBuilder();
    Document doc = builder.parse(pTldFile);  
    // collect all tag elements of the document
    NodeList tagList = doc.getElementsByTagName("tag");
    Map mapResult = null;
    for (int i = 0; i < tagList.getLength() ; i++) {
      Node tagNode = tagList.item(i);
      NodeList tagChildren = tagNode.getChildNodes();
      String strName = null;
      String strTagClass = null;
      ArrayList attrsList = new ArrayList();
      for (int j = 0 ; j < tagChildren.getLength() ; j++) {
        Node tagChild = tagChildren.item(j);
        // Text and comment nodes between child elements are skipped. Only the name, tag-class and
        // attribute elements are read.
        if (tagChild instanceof Element) {
          Element elemChild = (Element)tagChild;
          String strTagName = elemChild.getTagName();
          if ("name".equals(strTagName)){
            strName = DOMUtils.getSubNodeValue(elemChild);
            if (strName != null) {
              strName = strName.trim();
            }
          } else if ("tag-class".equals(strTagName)) {
            strTagClass = DOMUtils.getSubNodeValue(elemChild);
            if (strTagClass != null){
              strTagClass = strTagClass.trim(); 
            }
          } else if ("attribute".equals(strTagName)) {
            String strAttrName =
              DOMUtils.getNameFromAttributeNode(elemChild);

            boolean bAllowRtexprValue = false;
            Element elemRtexprvalue = DOMUtils.getChildElementByTagName(
              elemChild,"rtexprvalue");
            if (null != elemRtexprvalue) {
              String strBoolean = DOMUtils.getSubNodeValue(elemRtexprvalue);
              if (strBoolean != null){
                strBoolean = strBoolean.trim(); 
              }            
              // After trimming, only exactly "true" or "yes" enables rtexpr, and the match is
              // case-sensitive, so "TRUE" counts as false. A missing rtexprvalue element also
              // means false.
              if ("true".equals(strBoolean) || 
                  "yes".equals(strBoolean)){
                bAllowRtexprValue = true;
              }
            }
            // Attribute elements with no name are dropped.
            if (strAttrName != null) {
              attrsList.add(new AttrDesc(strAttrName,bAllowRtexprValue));
            }
          }
        }
      }
      AttrDesc [] attrs;
      if (attrsList.size() == 0) {
        // Tags without attributes share one empty array instead of allocating a new one.
        attrs = EMPTY_ATTR_ARRAY;
      } else {
        attrs = new AttrDesc[attrsList.size()];
        attrsList.toArray(attrs);
      }          
      if (mapResult == null) {
        mapResult = new HashMap();
      }
      TagDesc tagDesc = new TagDesc(strName, strTagClass, attrs);
      // Resolves the tag class and attribute types through the supplied loader. This is where a
      // ClassNotFoundException or IntrospectionException can surface.
      tagDesc.resolveClasses(pClassLoader);
      // Entries are keyed by tag name, so a later tag with the same name replaces an earlier one.
      mapResult.put(strName, tagDesc);
    }
    return mapResult;
  }

  //-------------------------------------
  /**
   * Generate a wrapper for a tag
   */
  private void generateWrapperClass(TagDesc pTagDesc,
                                    String pPackage,
                                    File pBaseOutputDirectory,
                                    Map pAdditionalData)
    throws IOException
  {
    // Resolves the wrapped class from the descriptor and delegates to the inherited class-based
    // generator.
    Class classTag = pTagDesc.getTagClass();
    generateWrapperClass( classTag, pPackage, pBaseOutputDirectory,
                          pAdditionalData);
  }

  //-------------------------------------
  /**
   * Main method to generate tag wrappers.
   */

  public static void main(String [] pArgs)
    throws IOException, org.xml.sax.SAXException,
      ParserConfigurationException,
      ClassNotFoundException, IntrospectionException
  {
    // These defaults apply until an option changes them. Options take effect in argument order and
    // only affect the descriptor files listed after them.
    ClassLoader cl = ClassLoader.getSystemClassLoader();
    String strPackage = "atg.tags.nukeme";
    String strOutputDir = "/tmp" ;
    File fileOutputDir = new File(strOutputDir);

    for (int i = 0 ; i < pArgs.length ; i++) {
      if (pArgs[i].startsWith("-")) {
        if (pArgs[i].equals("-classpath")) {
          i++;
          // The option's value is split on the platform path separator, and each entry becomes a
          // file URL.
          String [] paths = StringUtils.splitStringAtCharacter
            (pArgs[i], File.pathSeparatorChar);
          ArrayList listURLs = new ArrayList();
          for (int j = 0; j < paths.length; j++) {
            try {
              URL urlCur = new File(paths[j]).toURL();
              listURLs.add(urlCur);
            } catch (MalformedURLException e){
              System.err.println
                ("Couldn't convert '" + paths[j] + "' to a URL:" + e);
            }
          }
          // The system class loader is replaced only if at least one path was converted.
          if(listURLs.size() > 0) {
            URL[]  urls = new URL[listURLs.size()];
            listURLs.toArray(urls);
            cl = new URLClassLoader(urls);
          }
        } else if (pArgs[i].equals("-outdir")) {
          i++;
          strOutputDir = pArgs[i];
          fileOutputDir = new File(strOutputDir);
        } else if (pArgs[i].equals("-package")) {
          i++;
          strPackage = pArgs[i];
        } else {
          // An unrecognized option prints the usage text, and processing continues with the next
          // argument.
          System.out.println("Usage: atg.servlet.pagecompile." +
                             "taglib.jstlwrap.TagWrapperGenerator -outdir dirPath -package packageName tld-file");
        }
      } else { // We're looking at a non "-" arg
        // Each descriptor file argument gets a fresh generator with the current class loader,
        // package and output directory.
        TagWrapperGenerator wrapgen = new TagWrapperGenerator();
        wrapgen.createTagWrappers(new File(pArgs[i]),cl, strPackage,
                                  fileOutputDir);
      }
    }
  }

} // end class TagWrapperGenerator
