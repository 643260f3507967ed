/*
 * Writes an HTML report of the introspection metadata that the standard JavaBeans Introspector
 * finds for a class. main loads the class by name, gets its BeanInfo, opens the output file and
 * writes the html and body wrapper around printBeanInfo. printBeanInfo prints the bean descriptor
 * table, then separate name-sorted sections for properties, event sets and methods. Each
 * per-descriptor printer adds its own rows and type-specific flags, then calls
 * printFeatureDescriptor for the shared rows before closing its table. Sorting is done in place
 * and ignores case.
 */
package atg.repository.tojava;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Prints out a javabean's BeanInfo.
 */
public class PrintBeanInfo {
    
    /** Class version string. */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/PrintBeanInfo.java#2 $$Change: 878943 $";

    /**
     * Print a BeanInfo as an HTML page.
     */
    static void printBeanInfo(BeanInfo pBeanInfo, PrintWriter pOut) {
        // Only body content is written here; the caller supplies the surrounding html, head and
        // body tags, as main does.
        pOut.println("<h1>BeanInfo</h1>");
        pOut.println("<table border>");
        BeanDescriptor bd = pBeanInfo.getBeanDescriptor();
        // A null bean descriptor still yields an empty table, since the table's open and close
        // tags are printed outside this check.
        if (bd != null) {
            if (bd.getBeanClass() != null) {
                pOut.println("<tr><td>beanClass</td><td>" +
                             bd.getBeanClass().getName() + "</td></tr>");
            }
            if (bd.getCustomizerClass() != null) {
                pOut.println("<tr><td>customizerClass</td><td>" +
                             bd.getCustomizerClass().getName() + "</td></tr>");
            }
            // Empty flags are passed because a bean descriptor has no type-specific flags; only
            // expert, hidden and preferred can appear.
            printFeatureDescriptor(bd, "", pOut);
        }
        pOut.println("</table>");
        PropertyDescriptor[] pds = pBeanInfo.getPropertyDescriptors();
        if (pds != null && pds.length > 0) {
            // Sorting reorders the array in place, so the default property is looked up before
            // sorting.
            int defaultPropertyIndex = pBeanInfo.getDefaultPropertyIndex();
            // The bounds check makes an out-of-range index, including -1, leave defaultPd null.
            // For example, index 2 of five descriptors picks pds[2] before sorting, and that same
            // object is still marked after the sort moves it.
            PropertyDescriptor defaultPd = (defaultPropertyIndex >= 0 && defaultPropertyIndex < pds.length) ?
                pds[defaultPropertyIndex] : null;
            sortFeatureDescriptors(pds);
            pOut.println("<h2>Properties</h2>");
            pOut.println("<ul>");
            for (int i = 0; i < pds.length; i++) {
                PropertyDescriptor pd = pds[i];
                // getDefaultPropertyIndex refers to the order the BeanInfo returned, not the
                // sorted order, so the default property is matched by identity. A result of -1,
                // meaning no default, never matches.
                printPropertyDescriptor(pd, pd == defaultPd, pOut);
            }
            pOut.println("</ul>");
        }
        EventSetDescriptor[] esds = pBeanInfo.getEventSetDescriptors();
        if (esds != null && esds.length > 0) {
            int defaultEventIndex = pBeanInfo.getDefaultEventIndex();
            // Uses the same capture-before-sort approach as the properties section, because
            // sortFeatureDescriptors reorders esds in place.
            EventSetDescriptor defaultEsd = (defaultEventIndex >= 0 && defaultEventIndex < esds.length) ?
                esds[defaultEventIndex] : null;
            sortFeatureDescriptors(esds);
            pOut.println("<h2>EventSets</h2>");
            pOut.println("<ul>");
            for (int i = 0; i < esds.length; i++) {
                EventSetDescriptor esd = esds[i];
                // As for properties, the default event set is matched by identity.
                printEventSetDescriptor(esd, esd == defaultEsd, pOut);
            }
            pOut.println("</ul>");
        }
        MethodDescriptor[] mds = pBeanInfo.getMethodDescriptors();
        if (mds != null && mds.length > 0) {
            // BeanInfo reports no default index for methods, so the array can be sorted straight
            // away.
            sortFeatureDescriptors(mds);
            pOut.println("<h2>Methods</h2>");
            pOut.println("<ul>");
            for (int i = 0; i < mds.length; i++) {
                MethodDescriptor md = mds[i];
                printMethodDescriptor(md, pOut);
            }
            pOut.println("</ul>");
        }
        BeanInfo[] bis = pBeanInfo.getAdditionalBeanInfo();
        if (bis != null && bis.length > 0) {
            pOut.println("<h2>Additional BeanInfos</h2>");
            pOut.println("<ul>");
            for (int i = 0; i < bis.length; i++) {
            }
            pOut.println("</ul>");
        }
    }

    
    /**
     * Print a PropertyDescriptor.
     */
    static void printPropertyDescriptor(PropertyDescriptor pDescriptor,
                                        boolean pIsDefault,
                                        PrintWriter pOut) {
        pOut.println("<h3>Property " + pDescriptor.getName() +
                     (pIsDefault ? " (default)" : "") + "</h3>");
        pOut.println("<table border>");
        // Each row is printed only when its value is non-null, so missing values leave no empty
        // rows. Class.getName gives the JVM form for arrays, so an int[] property shows as "[I".
        if (pDescriptor.getPropertyType() != null) {
            pOut.println("<tr><td>propertyType</td><td>" +
                         toHtmlString("" + pDescriptor.getPropertyType().
                                      getName())
                         + "</td></tr>");
        }
        if (pDescriptor.getPropertyEditorClass() != null) {
            pOut.println("<tr><td>propertyEditorClass</td><td>" +
                         toHtmlString("" + pDescriptor.getPropertyEditorClass().
                                      getName())
                         + "</td></tr>");
        }
        if (pDescriptor.getReadMethod() != null) {
            // Concatenating with "" turns the Method into its toString signature, which includes
            // modifiers, return type, declaring class and parameter types.
            pOut.println("<tr><td>readMethod</td><td>" +
                         toHtmlString("" + pDescriptor.getReadMethod())
                         + "</td></tr>");
        }
        if (pDescriptor.getWriteMethod() != null) {
            pOut.println("<tr><td>writeMethod</td><td>" +
                         toHtmlString("" + pDescriptor.getWriteMethod())
                         + "</td></tr>");
        }
        // The length check before each append keeps the separator out of the first slot, so bound
        // and constrained together give "bound, constrained".
        StringBuffer flags = new StringBuffer();
        if (pDescriptor.isBound()) {
            if (flags.length() > 0) {
                flags.append(", ");
            }
            flags.append("bound");
        }
        if (pDescriptor.isConstrained()) {
            if (flags.length() > 0) {
                flags.append(", ");
            }
            flags.append("constrained");
        }
        // This must run before the closing table tag because it prints further rows into the same
        // table.
        printFeatureDescriptor(pDescriptor, flags.toString(), pOut);
        pOut.println("</table>");
    }

    
    /**
     * Print an EventSetDescriptor.
     */
    static void printEventSetDescriptor(EventSetDescriptor pDescriptor,
                                        boolean pIsDefault,
                                        PrintWriter pOut) {
        pOut.println("<h3>EventSet " + pDescriptor.getName() +
                     (pIsDefault ? " (default)" : "") + "</h3>");
        pOut.println("<table border>");
        if (pDescriptor.getAddListenerMethod() != null) {
            pOut.println("<tr><td>addListenerMethod</td><td>" +
                         toHtmlString("" + pDescriptor.getAddListenerMethod())
                         + "</td></tr>");
        }
        if (pDescriptor.getRemoveListenerMethod() != null) {
            pOut.println("<tr><td>removeListenerMethod</td><td>" +
                         toHtmlString("" + pDescriptor.getRemoveListenerMethod())
                         + "</td></tr>");
        }
        if (pDescriptor.getListenerType() != null) {
            pOut.println("<tr><td>listenerType</td><td>" +
                         toHtmlString("" + pDescriptor.getListenerType().
                                      getName())
                         + "</td></tr>");
        }
        // Each listener Method is printed through its toString as a list item inside a single
        // table cell.
        Method[] listenerMethods = pDescriptor.getListenerMethods();
        if (listenerMethods != null && listenerMethods.length > 0) {
            pOut.println("<tr><td>listenerMethods</td><td>");
            for (int i = 0; i < listenerMethods.length; i++) {
                pOut.println("<li>" + listenerMethods[i]);
            }
            pOut.println("</td></tr>");
        }
        StringBuffer flags = new StringBuffer();
        // Unicast is the only event-set-specific flag, so the buffer is empty here, but the check
        // keeps the same pattern as the other flag builders.
        if (pDescriptor.isUnicast()) {
            if (flags.length() > 0) {
                flags.append(", ");
            }
            flags.append("unicast");
        }
        printFeatureDescriptor(pDescriptor, flags.toString(), pOut);
        pOut.println("</table>");
        // Listener method descriptors are printed after this event set's table is closed, so their
        // tables follow it rather than nest inside it.
        MethodDescriptor[] mds = pDescriptor.getListenerMethodDescriptors();
        if (mds != null && mds.length > 0) {
            sortFeatureDescriptors(mds);
            pOut.println("<h3>ListenerMethodDescriptors</h3>");
            pOut.println("<ul>");
            for (int i = 0; i < mds.length; i++) {
                MethodDescriptor md = mds[i];
                printMethodDescriptor(md, pOut);
            }
            pOut.println("</ul>");
        }
    }

    
    /**
     * Print a MethodDescriptor.
     */
    static void printMethodDescriptor(MethodDescriptor pDescriptor,
                                      PrintWriter pOut) {
        pOut.println("<h3>Method " + pDescriptor.getName() + "</h3>");
        pOut.println("<table border>");
        // The row appears only when the descriptor holds a Method; its toString supplies the full
        // signature.
        if (pDescriptor.getMethod() != null) {
            pOut.println("<tr><td>method</td><td>" +
                         toHtmlString("" + pDescriptor.getMethod())
                         + "</td></tr>");
        }
        printFeatureDescriptor(pDescriptor, "", pOut);
        pOut.println("</table>");
        ParameterDescriptor[] pds = pDescriptor.getParameterDescriptors();
        if (pds != null && pds.length > 0) {
            // Sorting by name means parameters print in name order, not in their position in the
            // method signature.
            sortFeatureDescriptors(pds);
            pOut.println("<h3>ParameterDescriptors</h3>");
            pOut.println("<ul>");
            for (int i = 0; i < pds.length; i++) {
                ParameterDescriptor pd = pds[i];
                printParameterDescriptor(pd, pOut);
            }
            pOut.println("</ul>");
        }
    }

    
    /**
     * Print a ParameterDescriptor.
     */
    static void printParameterDescriptor(ParameterDescriptor pDescriptor,
                                         PrintWriter pOut) {
        pOut.println("<h3>Parameter " + pDescriptor.getName() + "</h3>");
        pOut.println("<table border>");
        // Parameters have no type-specific details, so only the shared rows fill their table.
        printFeatureDescriptor(pDescriptor, "", pOut);
        pOut.println("</table>");
    }

    
    /**
     * Print the common parts of a FeatureDescriptor
     */
    static void printFeatureDescriptor(FeatureDescriptor pFeature,
                                       String pFlags, PrintWriter pOut) {
        // The name and short description rows are skipped when null, so a descriptor without them
        // prints only flags and attributes.
        if (pFeature.getName() != null) {
            pOut.println("<tr><td>name</td><td>" +
                         toHtmlString(pFeature.getName())
                         + "</td></tr>");
        }
        if (pFeature.getShortDescription() != null) {
            pOut.println("<tr><td>shortDescription</td><td>" +
                         toHtmlString(pFeature.getShortDescription())
                         + "</td></tr>");
        }
        // Seeding the buffer with the caller's flags puts both levels in one row; for example,
        // "unicast" plus hidden gives "unicast, hidden". If no flag is set at either level, no
        // flags row is printed.
        StringBuffer buf = new StringBuffer(pFlags);
        if (pFeature.isExpert()) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            buf.append("expert");
        }
        if (pFeature.isHidden()) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            buf.append("hidden");
        }
        if (pFeature.isPreferred()) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            buf.append("preferred");
        }
        if (buf.length() > 0) {
            pOut.println("<tr><td>flags</td><td>" +
                         toHtmlString(buf.toString())
                         + "</td></tr>");
        }
        Enumeration attrNames = pFeature.attributeNames();
        // The nested attributes table is printed only when at least one named value was set on the
        // feature. Each value goes through "" + attrVal, so a null value prints as "null".
        if (attrNames.hasMoreElements()) {
            pOut.println("<tr><td>attributes</td><td>");
            pOut.println("<table border>");
            for (; attrNames.hasMoreElements();) {
                // Attribute names are the String keys under which values were stored, which is why
                // the cast is needed for the raw Enumeration.
                String attrName = (String) attrNames.nextElement();
                Object attrVal = pFeature.getValue(attrName);
                pOut.println("<tr><td>" + toHtmlString(attrName) +
                             "</td><td>" +
                             toHtmlString("" + attrVal)
                             + "</td></tr>");
            }
            pOut.println("</table>");
            pOut.println("</td></tr>");
        }
    }

    
    /**
     * Make a string suitable for inserting into HTML.
     */
    static String toHtmlString(String pString) {
        StringBuffer buf = new StringBuffer();
        // The string is scanned once, character by character, and only &, < and > are replaced, so
        // "List<String> & Map" becomes "List&lt;String&gt; &amp; Map". Because each character is
        // handled once, an inserted entity is never escaped a second time.
        for (int i = 0; i < pString.length(); i++) {
            char ch = pString.charAt(i);
            switch (ch) {
            case '&':
                buf.append("&amp;");
                break;
            case '<':
                buf.append("&lt;");
                break;
            case '>':
                buf.append("&gt;");
                break;
            default:
                buf.append(ch);
                break;
            }
        }
        return buf.toString();
    }

    
    /**
     * Sort FeatureDescriptors alphabetically by name.
     */
    static void sortFeatureDescriptors(FeatureDescriptor[] pDescriptors) {
        // Both names are upper-cased before comparing, so the order ignores case: "age", "Name"
        // and "zip" sort as AGE, NAME, ZIP. Arrays.sort on objects is stable, so names that differ
        // only in case keep their relative order. The arrays returned by the BeanInfo are
        // reordered directly.
        Arrays.sort(pDescriptors, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return ((FeatureDescriptor) o1).getName().toUpperCase().
                        compareTo(((FeatureDescriptor) o2).getName().
                                  toUpperCase());
                }
            });
    }

    
    /**
     * Usage: PrintBeanInfo {className} {outputfile}
     */
    public static void main(String[] pArgs)
        throws ClassNotFoundException, IntrospectionException, IOException
    {
        // When there are not exactly two arguments, the usage text is printed and the process
        // exits with status 1.
        if (pArgs.length != 2) {
            usage();
            System.exit(1);
        }
        String className = pArgs[0];
        String outFileName = pArgs[1];
        // A failure in Class.forName or getBeanInfo propagates out of main before any output file
        // is created.
        Class cl = Class.forName(className);
        BeanInfo bi = Introspector.getBeanInfo(cl);
        FileWriter fout = null;
        try {
            // The finally block closes the FileWriter even if writing fails. The flush below moves
            // the PrintWriter's buffered text into fout before that close. PrintWriter does not
            // throw on write errors; it records them internally instead.
            fout = new FileWriter(outFileName);
            PrintWriter pout = new PrintWriter(fout);
            pout.println("<html>");
            pout.println("<head><title>BeanInfo of " +
                         className + "</title></head>");
            pout.println("<body>");
            printBeanInfo(bi, pout);
            pout.println("</body>");
            pout.println("</html>");
            pout.flush();
        } finally {
            if (fout != null) {
                fout.close();
            }
        }
    }

    
    /**
     * Print a usage message to System.out.
     */
    static void usage() {
        // The usage text goes to standard output, not standard error.
        System.out.println("usage: java atg.repository.tojava.PrintBeanInfo" +
                           " {className} {outputFile}");
    }
}
