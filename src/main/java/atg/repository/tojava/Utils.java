/*
 * Supports generating Java source text from repository definitions. It converts between type names
 * and Class objects, maps dotted class names to packages, simple names and .java files, and
 * escapes text into HTML or Java string literals. It also turns runtime values into Java
 * expressions that rebuild them, using hex-encoded serialization for other Serializable objects.
 * Description text is resolved through resource bundles. The static tables are built once at class
 * load, and bundles are cached in a static map shared by all callers.
 */
package atg.repository.tojava;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * Utilities used by the generated API classes.
 *
 *
 ***************************************************************/
public class Utils
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/Utils.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------

  static String[] sDimsStrings =
    {
      "", "[]", "[][]", "[][][]", "[][][][]", "[][][][][]",
      "[][][][][][]", "[][][][][][][]", "[][][][][][][][]"
    };

  /**
   * Must stay above the next field because static initializers run in textual order, and
   * createCharToEscapedString reads this table; if the order were swapped, class loading would
   * fail with a NullPointerException.
   */
  static char [] sDecimalToHexNybble = createDecimalToHexNybble ();
  static String[] sCharToEscapedString = createCharToEscapedString ();

  /**
   * Maps bundle name to a loaded ResourceBundle. Only resolveDescriptionResource fills it, and the
   * shown code never removes entries.
   */
  static Map sResourceBundleByName = new HashMap ();

  //================================================================
  /**
   *
   *Capitalize the given string.
   *
   ************************************************************/
  
  public static String capitalize(String pValue){
    // Null and empty input are returned as is, because charAt(0) would otherwise fail; for example
    // "name" becomes "Name" and the rest is left untouched.
    if ((pValue == null) || ("".equals(pValue)))
      return pValue;
 
    StringBuffer buf = new StringBuffer();
    buf.append(Character.toUpperCase(pValue.charAt(0)));
    buf.append(pValue.substring(1));
    return buf.toString();
  }


  
  /**
   * Trims first, then cuts just after the first period wherever it falls. For example "  Holds the
   * id. Read only " gives "Holds the id.", while text with no period comes back whole but trimmed.
   */
  static String firstSentence (String pValue){
    if (pValue == null)
      return null;
  
    
    pValue = pValue.trim ();
    int ix = pValue.indexOf ('.');
    if (ix >= 0)
      return pValue.substring (0, ix+1);
    else
      return pValue;

  }

  
  /** 
   * Returns string which will be displayed as html. 
   * Inserts &amp;, &lt;, and &gt; instead of &, <, and >. 
   *
   * @return This string as displayed in html.
   */
  public static String toHtmlString (String pString)
  {
    StringBuffer buf = new StringBuffer ();
    // The input must be non-null, since length() is called on it directly. Quotes and all other
    // characters are copied through unchanged.
    int n = pString.length ();
    for (int i = 0; i < n; ++i) {
      char ch = pString.charAt (i);
      switch (ch) {
          case '&':
            buf.append ("&amp;");
            break;

          case '<':
            buf.append ("&lt;");
            break;

          case '>':
            buf.append ("&gt;");
            break;

          default:
            buf.append (ch);
            break;
        }
    }
    return buf.toString ();
  }

  
  
  /**
   * Accepts a primitive name, a wrapper simple name or a class name, optionally followed by "[]"
   * pairs, and returns the matching Class, building array types as needed.
   */
  static Class nameToClass (String pClassName, ClassLoader pClassLoader)
       throws ClassNotFoundException{

    // split into component and dimensionality...
    String componentClassName = pClassName;
    int numdims = 0;
    int ix = pClassName.indexOf ('[');
    if (ix >= 0) {
      componentClassName = pClassName.substring (0, ix);
      // Each dimension adds two characters, so "int[][]" has the bracket at index 3 and length 7,
      // giving (7-3)/2 = 2 dimensions.
      numdims = (pClassName.length () - ix) / 2;
    }
    
    Class ret;
      if ("boolean".equals (componentClassName))
        ret = boolean.class;
      else if ("byte".equals (componentClassName))
        ret = byte.class;
      else if ("char".equals (componentClassName))
        ret = char.class;
      else if ("short".equals (componentClassName))
        ret = short.class;
      else if ("int".equals (componentClassName))
        ret = int.class;
      else if ("long".equals (componentClassName))
        ret = long.class;
      else if ("float".equals (componentClassName))
        ret = float.class;
      else if ("double".equals (componentClassName))
        ret = double.class;
      else if ("Boolean".equals (componentClassName))
        ret = Boolean.class;
      else if ("Byte".equals (componentClassName))
        ret = Byte.class;
      else if ("Character".equals (componentClassName))
        ret = Character.class;
      else if ("Integer".equals (componentClassName))
        ret = Integer.class;
      else if ("Short".equals (componentClassName))
        ret = Short.class;
      else if ("Long".equals (componentClassName))
        ret = Long.class;
      else if ("Float".equals (componentClassName))
        ret = Float.class;
      else if ("Double".equals (componentClassName))
        ret = Double.class;
      else {
        // A name that fails as given is retried with a java.lang. prefix, so "String" resolves to
        // java.lang.String; if both lookups fail, the first exception is rethrown.
        try {
          ret = pClassLoader.loadClass(componentClassName);
        }
        catch (ClassNotFoundException exc) {
          // maybe we're dealing with java.lang class?
          try {
            ret = pClassLoader.loadClass("java.lang." + componentClassName);
          }
          catch (ClassNotFoundException exc2) {
            // failed to try again.  We call this a failure and throw the original exception
            throw exc;
          }
        }
      }
      
    if (numdims > 0) {
      int[] dims = new int [numdims];
      // A zero-length array with the requested number of dimensions is created only to obtain its
      // class; for int with two dimensions this yields int[][].
      ret = Array.newInstance(ret, dims).getClass ();
    }

    return ret;
  }

  
  /**
   * Inverse of nameToClass: strips array levels to reach the component type, then appends one "[]"
   * per level; for example String[][] gives "java.lang.String[][]".
   */
  static String classToName (Class pClass){

    int numdims = 0;
    while (pClass.isArray ()) {
      pClass = pClass.getComponentType ();
      numdims += 1;
    }

    String ret = pClass.getName ();

    if (numdims > 0) {

      // The precomputed table covers zero through eight dimensions; deeper arrays build the suffix
      // in a loop instead.
      if (numdims < sDimsStrings.length)
        ret += sDimsStrings[numdims];

      else {
        StringBuffer buf = new StringBuffer ();
        for (int i = 0; i < numdims; ++i)
          buf.append ("[]");

        ret += buf;
      }
    }

    return ret;
  }

  
  /**
   * Cuts after the last dot, so "java.util.Map" gives "Map"; a name with no dot is returned
   * unchanged.
   */
  public static String fullClassNameToSimpleName (String pClassName){
  
    int ix = pClassName.lastIndexOf ('.');
    if (ix >= 0)
      return pClassName.substring (ix+1);
    else
      return pClassName;
  }
  

  /**
   * Keeps everything before the last dot, so "java.util.Map" gives "java.util"; an undotted name
   * yields an empty string.
   */
  static String fullClassNameToPackage (String pClassName){
    
    int ix = pClassName.lastIndexOf ('.');
    if (ix >= 0)
      return pClassName.substring (0, ix);
    else
      return "";
  }
  
  /**
   * Each dotted segment except the last becomes a subdirectory of the root, so root R and "a.b.C"
   * give R/a/b/C.java. The directories are created as a side effect, but the file itself is not.
   */
  public static File classNameToFile (File pRoot, String pClassName){
  
    int ix;
    while ((ix = pClassName.indexOf ('.')) >= 0) {
      String prefix = pClassName.substring (0, ix);
      pClassName = pClassName.substring (ix+1);
      pRoot = new File (pRoot, prefix);
    }
    
    // create all the directories
    pRoot.mkdirs ();
    return new File (pRoot, pClassName + ".java");
  }
  
  public static boolean isPrimitiveObjectClass (Class pClass){
 
    return (pClass == Boolean.class || pClass == Byte.class || pClass == Character.class || 
            pClass == Short.class || pClass == Integer.class || pClass == Long.class || 
            pClass == Float.class || pClass == Double.class);
  }
  

  

  
  /**
   * Maps each of the eight wrapper classes to its primitive; any other class, such as String, is
   * returned as given.
   */
  static Class primitiveObjectClassToPrimitiveClass (Class pClass){
    
    if (pClass == Boolean.class)
      return boolean.class;
    else if (pClass == Byte.class)
      return byte.class;
    else if (pClass == Character.class)
      return char.class;
    else if (pClass == Short.class)
      return short.class;
    else if (pClass == Integer.class)
      return int.class;
    else if (pClass == Long.class)
      return long.class;
    else if (pClass == Float.class)
      return float.class;
    else if (pClass == Double.class)
      return double.class;
    else 
      return pClass;
  }
  
  //----------------
  // java encoding.

  static char[] createDecimalToHexNybble (){
    
    // Sixteen lowercase hex digits indexed by value. Its first eight entries also serve as octal
    // digits.
    char[] ret = new char [16];

    ret[0] = '0';
    ret[1] = '1';
    ret[2] = '2';
    ret[3] = '3';
    ret[4] = '4';
    ret[5] = '5';
    ret[6] = '6';
    ret[7] = '7';
    ret[8] = '8';
    ret[9] = '9';
    ret[10] = 'a';
    ret[11] = 'b';
    ret[12] = 'c';
    ret[13] = 'd';
    ret[14] = 'e';
    ret[15] = 'f';

    return ret;
  }

  /**
   * Builds the escape text for every char below 256, which encodeToJavaString then looks up by
   * char value.
   */
  static String[] createCharToEscapedString (){
    
    String[] ret = new String [256];
    
    for (int i = 0; i < 256; ++i) {
      char ch = (char) i;

      // Named escapes are tested before the control-character range, so a newline (10) gets its
      // short form rather than an octal one.
      if (ch == '\n')
        ret[i] = "\\n";

      else if (ch == '\t')
        ret[i] = "\\t";

      else if (ch == '\b')
        ret[i] = "\\b";

      else if (ch == '\r')
        ret[i] = "\\r";

      else if (ch == '\f')
        ret[i] = "\\f";

      else if (ch == '\\')
        ret[i] = "\\\\";

      else if (ch == '\'')
        ret[i] = "\\'";

      else if (ch == '\"')
        ret[i] = "\\\"";

      else if ((ch >= 0 && ch <= 31) || ch == 127) {
        // convert to octal format
        
        StringBuffer buf = new StringBuffer ();
        // Three octal digits taken from bits 8-6, 5-3 and 2-0; for 127 these are 1, 7, 7, giving a
        // backslash followed by 177, and char 1 gives 001.
        buf.append ('\\');
        buf.append (sDecimalToHexNybble [(ch>>6) & 7]);
        buf.append (sDecimalToHexNybble [(ch>>3) & 7]);
        buf.append (sDecimalToHexNybble [ch & 7]);
        ret[i] = buf.toString ();
      }

      else {
        // no escape needed
        StringBuffer buf = new StringBuffer ();
        // Other characters, including 128 to 255, are emitted unchanged.
        buf.append (ch);
        ret[i] = buf.toString ();
      }
    }

    return ret;
  }

  /**
   * Produces a complete double-quoted Java literal, escaping each char either through the
   * 256-entry table or as a four-digit unicode escape.
   */
  public static String encodeToJavaString (String pString)
  {
    StringBuffer buf = new StringBuffer ();
    buf.append ('\"');
    int len = pString.length ();
    for (int i = 0; i < len; ++i) {
      char ch = pString.charAt (i);
      // Chars at or above 256 fall outside the table, so they become a backslash, a u and four
      // lowercase hex digits, high nybble first; U+20AC gives 20ac.
      if (ch >= 256) {
        buf.append ('\\');
        buf.append ('u');
        int chval = ch;
        buf.append (sDecimalToHexNybble [(ch>>12) & 0x0f]);
        buf.append (sDecimalToHexNybble [(ch>>8) & 0x0f]);
        buf.append (sDecimalToHexNybble [(ch>>4) & 0x0f]);
        buf.append (sDecimalToHexNybble [ch & 0x0f]);
      }
      else
        buf.append (sCharToEscapedString [ch]);
    }
    buf.append ('\"');
    return buf.toString ();
  }

  
  //----------------
  // object creation.

  
  public static String toJavaExpression (Object pObject)
       throws IOException{

    // Order matters: String, the wrappers and Class are all Serializable, so they must be tested
    // before the generic Serializable case, or they would become serialized blobs.
    if (pObject == null)
      return "null";

    else if (pObject instanceof String)
      return encodeToJavaString ((String) pObject);
    
    else if (pObject instanceof Boolean) {
      boolean val = ((Boolean) pObject).booleanValue ();
      return "Boolean." + (val ? "TRUE" : "FALSE");
    }

    else if (pObject instanceof Byte) {
      byte val = ((Byte) pObject).byteValue ();
      return "new Byte ((byte) " + val + ")";
    }

    else if (pObject instanceof Short) {
      short val = ((Short) pObject).shortValue ();
      return "new Short ((short) " + val + ")";
    }

    else if (pObject instanceof Integer) {
      int val = ((Integer) pObject).intValue ();
      return "new Integer ((int) " + val + ")";
    }

    else if (pObject instanceof Long) {
      long val = ((Long) pObject).longValue ();
      // The L suffix lets values beyond int range compile; 5000000000 gives "new Long ((long)
      // 5000000000L)".
      return "new Long ((long) " + val + "L)";
    }

    else if (pObject instanceof Float) {
      float val = ((Float) pObject).floatValue ();
      // The value prints as a double-style literal, such as 1.5, and the cast narrows it back to
      // float in the generated code.
      return "new Float ((float) " + val + ")";
    }

    else if (pObject instanceof Double) {
      double val = ((Double) pObject).doubleValue ();
      return "new Double ((double) " + val + ")";
    }

    else if (pObject instanceof Class)
      return classToName ((Class) pObject) + ".class";

    else if (pObject instanceof Serializable)
      return "deserialize (\"" + serializeToString (pObject) + "\")";

    else {
      // Values that are neither handled above nor Serializable produce only a console message and
      // the literal null, so generation continues.
      System.out.println ("can't convert type " + pObject.getClass ().getName ());
      return "null";
    }
  }
  
  /**
   * Boxes an expression of a named primitive type; ("x", "int") gives "new Integer (x)", while
   * non-primitive type names return the expression unchanged.
   */
  public static String toJavaObjectExpression (String pExpression, String pType)
  {
    if ("boolean".equals (pType))
      return "new Boolean (" + pExpression + ")";
    else if ("byte".equals (pType))
      return "new Byte (" + pExpression + ")";
    else if ("char".equals (pType))
      return "new Character (" + pExpression + ")";
    else if ("short".equals (pType))
      return "new Short (" + pExpression + ")";
    else if ("int".equals (pType))
      return "new Integer (" + pExpression + ")";
    else if ("long".equals (pType))
      return "new Long (" + pExpression + ")";
    else if ("float".equals (pType))
      return "new Float (" + pExpression + ")";
    else if ("double".equals (pType))
      return "new Double (" + pExpression + ")";
    else
      return pExpression;
  }

  
  /**
   * Tests the same types that toJavaExpression handles explicitly, so true here means no "can't
   * convert" message will be printed there.
   */
  public static boolean hasJavaExpression (Object pObject){
    
    return (pObject == null || pObject instanceof String || pObject instanceof Boolean ||
            pObject instanceof Byte || pObject instanceof Short || pObject instanceof Integer ||
            pObject instanceof Long || pObject instanceof Float || pObject instanceof Double || 
            pObject instanceof Class || pObject instanceof Serializable);
  }

  
  /**
   * Writes the object with standard Java serialization and returns the bytes as lowercase hex, two
   * characters per byte. Output is therefore twice the byte count.
   */
  public static String serializeToString (Object pObject)
       throws IOException{
   
    ByteArrayOutputStream bout = new ByteArrayOutputStream ();
    ObjectOutputStream oout = new ObjectOutputStream (bout);

    oout.writeObject (pObject);
    oout.flush ();

    byte[] bytes = bout.toByteArray ();

    StringBuffer buf = new StringBuffer (bytes.length * 2);
    for (int i = 0; i < bytes.length; ++i) {
      // Masking with 255 undoes sign extension, so byte -1 becomes 255 and encodes as "ff" rather
      // than a negative value.
      int val = bytes[i] & 255;
      
      int n = (val >> 4) & 15;
      if (n >= 10)
        buf.append ((char) (n + 'a' - 10));
      else
        buf.append ((char) (n + '0'));

      n = val & 15;
      if (n >= 10)
        buf.append ((char) (n + 'a' - 10));
      else
        buf.append ((char) (n + '0'));
    }
    
    return buf.toString ();
  }


  //----------------

  static void logError (RepositoryToJavaException pException)
       throws RepositoryToJavaException{

    // Prints the error and then rethrows it, so the caller's generation step still aborts.
    System.out.println ("*** ERROR: " + pException);
    throw pException;
  }

  
  /**
   * Unlike logError, this only prints; execution continues.
   */
  static void logWarning (RepositoryToJavaException pException){
    
    System.out.println ("*** WARNING: " + pException);
  }

  //----------------
  // resource bundles.
  
  static String resolveDescriptionResource (String pDescription, String pDescriptionResource,
                                            String pResourceBundle, RJRepository pRepository)
       throws RepositoryToJavaException{
  
    // Without a resource key, the literal description is used, and the repository is never
    // consulted.
    if (pDescriptionResource == null)
      return pDescription;
   
    String resourceBundleName;
    // An explicit bundle name takes precedence over the repository's default bundle; the
    // repository is read only when no explicit name is given.
    if (pResourceBundle != null)
      resourceBundleName = pResourceBundle;
    else if (pRepository.getResourceBundle () != null)
      resourceBundleName = pRepository.getResourceBundle ();
    else
      throw new RepositoryToJavaException (Constants.NO_RESOURCE_BUNDLE, pDescriptionResource);

    // Bundles are cached by name, so each distinct name is loaded by ResourceBundle.getBundle at
    // most once per successful lookup.
    ResourceBundle bundle = (ResourceBundle) sResourceBundleByName.get (resourceBundleName);
    if (bundle == null) {
      try {
        bundle = ResourceBundle.getBundle (resourceBundleName);
        if (bundle == null)
          throw new RepositoryToJavaException (Constants.MISSING_RESOURCE_BUNDLE, resourceBundleName, pDescriptionResource);

        sResourceBundleByName.put (resourceBundleName, bundle);
      }
      catch (MissingResourceException exc) {
        throw new RepositoryToJavaException (Constants.MISSING_RESOURCE_BUNDLE, exc, resourceBundleName, pDescriptionResource);
      }
    }

    // A missing key is reported as a RepositoryToJavaException that wraps the
    // MissingResourceException and names both the key and the bundle.
    try {
      String ret = bundle.getString (pDescriptionResource);
      if (ret == null)
        throw new RepositoryToJavaException (Constants.MISSING_DESCRIPTION_RESOURCE, pDescriptionResource, resourceBundleName);
      else
        return ret;
    }
    catch (MissingResourceException exc) {
      throw new RepositoryToJavaException (Constants.MISSING_DESCRIPTION_RESOURCE, exc, pDescriptionResource, resourceBundleName);
    }
  }
}
