package atg.beanmaker;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Generates a BeanInfo reference in HTML format for the specified classes.
 *
 */

public class BeanInfo2Html {

  //---------------------------------------------------------------------------
  // static members
  //---------------------------------------------------------------------------

  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/beanmaker/BeanInfo2Html.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------------

  String[] mClassNames;
  /**
   * Used only by the no-argument printBeanInfo. The other print methods write to the stream they
   * are given.
   */
  PrintStream mOut;

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  BeanInfo2Html(String[] pClassNames, PrintStream pOut)
  {
    mClassNames = pClassNames;
    mOut = pOut;
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  /**
   * Prints BeanInfo elements
   *
   * @throws ClassNotFoundException
   * @throws IntrospectionException
   */

  void printBeanInfo()
    throws ClassNotFoundException, IntrospectionException
  {
    // The whole output is a single HTML document. Each class gets its own section followed by a
    // horizontal rule.
    mOut.println("<html>");
    mOut.println("<body>");
    for (int i = 0; i < mClassNames.length; i++) {
      String className = mClassNames[i];
      {
        // This is loaded through Class.forName, so a name not found on the classpath aborts the
        // whole run after partial HTML has already been printed.
        Class cl = Class.forName(className);
        BeanInfo bi = Introspector.getBeanInfo(cl);
        printBeanInfo(bi, mOut);
        mOut.println("<hr>");
      }
    }
    mOut.println("</body>");
    mOut.println("</html>");
  }	// printBeanInfo()

  //---------------------------------------------------------------------------
  /**
   * Prints BeanInfo elements
   *
   * @param pBean BeanInfo
   * @param pOut output stream
   */

  void printBeanInfo(BeanInfo pBean, PrintStream pOut)
  {
    // The sections are printed in a fixed order: bean, plain properties, indexed properties,
    // methods. Each section emits its own table.
    pOut.println("<h1>Bean " + pBean.getBeanDescriptor().getName() + "</h1>");

    printBeanDescriptor(pBean, pOut);
    printPropertyDescriptors(pBean, pOut);
    printIndexedPropertyDescriptors(pBean, pOut);
    printMethodDescriptors(pBean, pOut);
  }	// printBeanInfo()

  //---------------------------------------------------------------------------
  /**
   * Prints BeanDescriptor element
   *
   * @param pBean BeanInfo
   * @param pOut output stream
   */

  void printBeanDescriptor(BeanInfo pBean, PrintStream pOut)
  {
    BeanDescriptor bd = pBean.getBeanDescriptor();

    pOut.println("<h2>BeanDescriptor</h2>");
    pOut.println("<table border>");
    pOut.println("<tr><th>beanClass</th><th>customizerClass</th><th>name</th><th>displayName</th><th>shortDescription</th><th>flags</th><th>attributes</th></tr>");
    pOut.print("<tr>");
    // Class objects print through toString, so a cell reads as "class x.Y". A missing customizer
    // prints "null".
    printTableElement(bd.getBeanClass(), pOut);
    printTableElement(bd.getCustomizerClass(), pOut);
    // An empty flags string means the only flags shown are those the feature descriptor itself
    // adds.
    printFeatureDescriptor(bd, "", pOut);
    pOut.println("</tr>");
    pOut.println("</table>");
  }	// printBeanDescriptor()

  //---------------------------------------------------------------------------
  /**
   * Prints PropertyDescriptor elements
   *
   * @param pBean BeanInfo
   * @param pOut output stream
   */

  void printPropertyDescriptors(BeanInfo pBean, PrintStream pOut)
  {
    pOut.println("<h2>PropertyDescriptors</h2>");
    pOut.println("<table border>");
    pOut.println("<tr><th>propertyName</th><th>propertyType</th><th>propertyEditorClass</th><th>name</th><th>displayName</th><th>shortDescription</th><th>flags</th><th>attributes</th><th>readMethod</th><th>writeMethod</th></tr>");
    PropertyDescriptor[] properties = pBean.getPropertyDescriptors();
    for (int i = 0; i < properties.length; i++) {
      // The same descriptor array is walked twice, once here for plain properties and once for
      // indexed ones, so each property appears in exactly one table.
      if (! (properties[i] instanceof IndexedPropertyDescriptor)) {
        // only handle non-indexed properties
        printPropertyDescriptor(properties[i], pOut, i == pBean.getDefaultPropertyIndex());
      }
    }
    pOut.println("</table>");
  }	// printPropertyDescriptors()

  //---------------------------------------------------------------------------
  /**
   * Prints a property descriptor a table row
   *
   * @param pProperty PropertyDescriptor
   * @param pOut output stream
   * @param pIsDefault true if this property is the default property
   */

  void printPropertyDescriptor(PropertyDescriptor pProperty, PrintStream pOut, boolean pIsDefault)
  {
    pOut.print("<tr>");
    printTableElement(pProperty.getName(), pOut);
    printTableElement(pProperty.getPropertyType(), pOut);
    printTableElement(pProperty.getPropertyEditorClass(), pOut);
    // Flags are joined with ", " and a separator is added only after the first one. For example, a
    // bound default property gives "bound, default".
    StringBuffer flags = new StringBuffer();
    if (pProperty.isBound()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("bound");
    }
    if (pProperty.isConstrained()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("constrained");
    }
    if (pIsDefault) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("default");
    }
    printFeatureDescriptor(pProperty, flags.toString(), pOut);
    printTableElement(pProperty.getReadMethod(), pOut);
    printTableElement(pProperty.getWriteMethod(), pOut);
    pOut.println("</tr>");
  }	// printPropertyDescriptor()

  //---------------------------------------------------------------------------
  /**
   * Prints IndexedPropertyDescriptor elements
   *
   * @param pBean BeanInfo
   * @param pOut output stream
   */

  void printIndexedPropertyDescriptors(BeanInfo pBean, PrintStream pOut)
  {
    pOut.println("<h2>IndexedPropertyDescriptors</h2>");
    pOut.println("<table border>");
    pOut.println("<tr><th>propertyName</th><th>propertyType</th><th>indexedPropertyType</th><th>propertyEditorClass</th><th>name</th><th>displayName</th><th>shortDescription</th><th>flags</th><th>attributes</th><th>readMethod</th><th>writeMethod</th><th>indexedReadMethod</th><th>indexedWriteMethod</th></tr>");
    PropertyDescriptor[] properties = pBean.getPropertyDescriptors();
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] instanceof IndexedPropertyDescriptor) {
        // only handle indexed properties
        printIndexedPropertyDescriptor((IndexedPropertyDescriptor)properties[i], pOut, i == pBean.getDefaultPropertyIndex());
      }
    }
    pOut.println("</table>");
  }	// printIndexedPropertyDescriptors()

  //---------------------------------------------------------------------------
  /**
   * Prints an IndexedProperyDescriptor in a table row
   *
   * @param pProperty IndexedPropertyDescriptor
   * @param pOut output stream
   * @param pIsDefault true if this property is the default property
   */

  void printIndexedPropertyDescriptor(IndexedPropertyDescriptor pProperty, PrintStream pOut, boolean pIsDefault)
  {
    pOut.print("<tr>");
    printTableElement(pProperty.getName(), pOut);
    printTableElement(pProperty.getPropertyType(), pOut);
    printTableElement(pProperty.getIndexedPropertyType(), pOut);
    printTableElement(pProperty.getPropertyEditorClass(), pOut);
    StringBuffer flags = new StringBuffer();
    if (pProperty.isBound()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("bound");
    }
    if (pProperty.isConstrained()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("constrained");
    }
    if (pIsDefault) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("default");
    }
    printFeatureDescriptor(pProperty, flags.toString(), pOut);
    printTableElement(pProperty.getReadMethod(), pOut);
    printTableElement(pProperty.getWriteMethod(), pOut);
    printTableElement(pProperty.getIndexedReadMethod(), pOut);
    printTableElement(pProperty.getIndexedWriteMethod(), pOut);
    pOut.println("</tr>");
  }	// printIndexedPropertyDescriptor()

  //---------------------------------------------------------------------------
  /**
   * Prints MethodDescriptor elements
   *
   * @param pBean BeanInfo
   * @param pOut output stream
   */

  void printMethodDescriptors(BeanInfo pBean, PrintStream pOut)
  {
    pOut.println("<h2>MethodDescriptors</h2>");
    pOut.println("<table border>");
    pOut.println("<tr><th>method</th><th>name</th><th>displayName</th><th>shortDescription</th><th>flags</th><th>attributes</th><th>parameters</th></tr>");
    MethodDescriptor[] methods = pBean.getMethodDescriptors();
    for (int i = 0; i < methods.length; i++) {
      printMethodDescriptor(methods[i], pOut);
    }
    pOut.println("</table>");
  }	// printMethodDescriptors()

  //---------------------------------------------------------------------------
  /**
   * Prints MethodDescriptor in a table row
   *
   * @param pMethod MethodDescriptor
   * @param pOut output stream
   */

  void printMethodDescriptor(MethodDescriptor pMethod, PrintStream pOut)
  {
    pOut.print("<tr>");
    printTableElement(pMethod.getMethod(), pOut);
    printFeatureDescriptor(pMethod, "", pOut);
    ParameterDescriptor[] parameters = pMethod.getParameterDescriptors();
    // A method with no parameters still gets one cell, rendered as &nbsp;, so the column count
    // matches the header.
    if ((parameters != null) && (parameters.length > 0)) {
      pOut.print("<td><table border>");
      pOut.println("<tr><th>name</th><th>displayName</th><th>shortDescription</th><th>flags</th><th>attributes</th></tr>");
      for (int i = 0; i < parameters.length; i++) {
        pOut.print("<tr>");
        // Parameter rows reuse the feature columns. Their header has five cells to match what
        // printFeatureDescriptor emits.
        printFeatureDescriptor(parameters[i], "", pOut);
        pOut.print("</tr>");
      }
      pOut.print("</table></td>");
    }
    else {
      printTableElement("", pOut);
    }
    pOut.println("</tr>");
  }	// printMethodDescriptor()

  //---------------------------------------------------------------------------
  /**
   * Prints table element
   *
   * @param pVal Value to be printed
   * @param pOut output stream
   */

  void printTableElement(Object pVal, PrintStream pOut)
  {
    // This always emits exactly one cell. Null prints the literal text "null", an empty string
    // prints &nbsp; so the cell is not blank, and values are not HTML-escaped.
    pOut.print("<td>");
    if (pVal == null) {
      pOut.print("null");
    }
    else if ((pVal instanceof String) && (((String)pVal).length() == 0)) {
      pOut.print("&nbsp;");
    }
    else {
      pOut.print(pVal);
    }
    pOut.print("</td>");
  }	// printTableElement()

  //---------------------------------------------------------------------------
  /**
   * Prints FeatureDescriptor elements
   *
   * @param pFeature FeatureDescriptor
   * @param pFlags extra flags associated with the feature
   * @param pOut output stream
   */

  void printFeatureDescriptor(FeatureDescriptor pFeature, String pFlags, PrintStream pOut)
  {
    // This emits five cells: name, displayName, shortDescription, flags and attributes. The column
    // headers in the callers depend on that count.
    printTableElement(pFeature.getName(), pOut);
    printTableElement(pFeature.getDisplayName(), pOut);
    printTableElement(pFeature.getShortDescription(), pOut);
    // Caller-supplied flags come first, followed by expert and hidden. For example, "bound" plus
    // expert gives "bound, expert".
    StringBuffer flags = new StringBuffer(pFlags);
    if (pFeature.isExpert()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("expert");
    }
    if (pFeature.isHidden()) {
      if (flags.length() > 0) {
        flags.append(", ");
      }
      flags.append("hidden");
    }
    printTableElement(flags.toString(), pOut);
    // The enumeration is copied first so its size is known before deciding between a nested table
    // and an empty cell.
    Vector attributeNames = new Vector();
    Enumeration e = pFeature.attributeNames();
    while (e.hasMoreElements()) {
      attributeNames.addElement(e.nextElement());
    }
    if (attributeNames.size() > 0) {
      pOut.print("<td><table border>");
      for (int i = 0; i < attributeNames.size(); i++) {
        // This assumes the attribute names are Strings. Any other element type throws
        // ClassCastException.
        String attributeName = (String)attributeNames.elementAt(i);
        pOut.print("<tr>");
        printTableElement(attributeName, pOut);
        printTableElement(pFeature.getValue(attributeName), pOut);
        pOut.print("</tr>");
      }
      pOut.print("</table></td>");
    }
    else {
      pOut.print("<td>&nbsp;</td>");
    }
  }	// printFeatureDescriptor()

  //---------------------------------------------------------------------------
  /**
   * Main method.
   *
   * @param args Command line arguments
   */

  public static void main(String[] args)
    throws ClassNotFoundException, IntrospectionException
  {
    // Each argument is treated as one class name, and at least one is required.
    if (args.length < 1) {
      printUsage();
      // Exits with -1 when no class name is given. Normal completion exits with 0, and load or
      // introspection failures propagate out of main.
      System.exit(-1);
    }

    BeanInfo2Html bi = new BeanInfo2Html(args, System.out);
    bi.printBeanInfo();

    System.exit(0);
  }	// main()

  //---------------------------------------------------------------------------

  public static void printUsage()
  {
    System.err.println("Usage: java atg.beanmaker.BeanInfo2Html {class name} ...");
  }	// printUsage()

}	// BeanInfo2Html

//--------------------------------------------------------------------------------
// EOF
//--------------------------------------------------------------------------------
