/*
 * Prints an object graph as indented text to a PrintStream. The static printObject makes a fresh
 * printer and calls the recursive printObject, which picks a form by type: simple values are
 * printed directly, arrays, collections and maps become numbered entry lists, and any other object
 * is treated as a bean whose readable properties are found by introspection and ordered by
 * sortPropertyDescriptors. Each non-simple object is numbered on first print in an identity map,
 * so a repeat visit prints a back-reference instead of recursing, which also ends cycles.
 */
package atg.core.io;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BeanPrinter 
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/BeanPrinter.java#2 $$Change: 878943 $";

  //-----------------------------------
  // VARIABLES
  //-----------------------------------

  //-----------------------------------
  // noargs array constant
  //-----------------------------------
  static Object[] sNoArgs = new Object[0];

  //-----------------------------------
  // Objects already printed, mapped to their numbers
  //-----------------------------------
  IdentityHashMap mObjects = new IdentityHashMap();
  /**
   * Next number to hand out; it starts at 0, so the first container or bean printed is #0. It and
   * mObjects only grow, so one printer's numbering spans everything it prints.
   */
  int mCounter = 0;

  //-----------------------------------
  // CONSTRUCTORS
  //-----------------------------------
  /**
   * Constructor method
   *
   **/
  BeanPrinter ()
  {
  }

  //-----------------------------------
  // METHODS
  //-----------------------------------

  //-----------------------------------
  /**
   * Print an object
   *
   **/
  void printObject (Object pObject, int pIndentLevel, PrintStream pOut)
    throws IntrospectionException, IllegalAccessException, InvocationTargetException, IllegalArgumentException
  {
    // Null prints as null wherever it appears (top level, element, key, value or property) and
    // takes no number.
    if (pObject == null) {
      pOut.print ("null");
    }
    else if (mObjects.get(pObject) != null) {
      // The lookup is by identity, not equals: two equal but distinct lists each get a number,
      // while the same instance seen again prints like java.util.ArrayList <was #2> and is not
      // expanded, so a cyclic graph cannot recurse forever.
      Integer objNum = (Integer)mObjects.get(pObject);
      pOut.print (getObjectClass(pObject) + " <was #" + objNum + ">");
    }
    else if (isSimpleObject(pObject.getClass())) {
      if (pObject instanceof String) {
        pOut.print ("\"" + pObject + "\"");
      }
      else if (pObject instanceof File) {
        pOut.print ("File \"" + pObject + "\"");
      }
      else
        pOut.print (pObject);
    }
    else if (pObject.getClass().isArray()) {
      // The number is recorded before any element is printed, so an element that refers back to
      // this array is caught as a back-reference.
      Integer objNum = new Integer(mCounter++);
      mObjects.put (pObject, objNum);
      pOut.print (getObjectClass(pObject) + " <#" + objNum + ">");
      int size = Array.getLength (pObject);
      for (int i=0; i<size; i++) {
        pOut.println ();
        indent (pIndentLevel+2, pOut);
        pOut.print ("[" + i + "]: ");
        Object val = Array.get (pObject, i);
        // Each child is printed two spaces deeper than its parent, on a new line after its [i]:
        // label, so nesting adds two spaces per level.
        printObject (val, pIndentLevel+2, pOut);
      }
    }
    else if (pObject instanceof Collection) {
      Integer objNum = new Integer(mCounter++);
      mObjects.put (pObject, objNum);
      pOut.print (getObjectClass(pObject) + " <#" + objNum + ">");
      Collection c = (Collection)pObject;
      int i = 0;
      // Indexes follow the iterator's order, which for an unordered set is whatever order the set
      // yields.
      for (Iterator ii=c.iterator(); ii.hasNext();) {
        pOut.println ();
        indent (pIndentLevel+2, pOut);
        pOut.print ("[" + i + "]: ");
        Object val = ii.next();
        printObject (val, pIndentLevel+2, pOut);
        i++;
      }
    }
    else if (pObject instanceof Map) {
      Integer objNum = new Integer(mCounter++);
      mObjects.put (pObject, objNum);
      pOut.print (getObjectClass(pObject) + " <#" + objNum + ">");
      Map m = (Map)pObject;
      Set entries = m.entrySet ();
      int i = 0;
      for (Iterator ii=entries.iterator(); ii.hasNext();) {
        pOut.println ();
        indent (pIndentLevel+2, pOut);
        pOut.print ("[" + i + "]: ");
        Map.Entry entry = (Map.Entry)ii.next();
        // Key and value are printed at the same nested indent; a key or value that expands spreads
        // over the following lines around the = text.
        printObject (entry.getKey(), pIndentLevel+2, pOut);
        pOut.print (" = ");
        printObject (entry.getValue(), pIndentLevel+2, pOut);
        i++;
      }
    }
    else {
      Integer objNum = new Integer(mCounter++);
      mObjects.put (pObject, objNum);
      pOut.print ("bean " + getObjectClass(pObject) + " <#" + objNum + ">");
      BeanInfo bi = Introspector.getBeanInfo (pObject.getClass());
      PropertyDescriptor[] pds = bi.getPropertyDescriptors ();
      pds = sortPropertyDescriptors (pds);
      for (int i=0; i<pds.length; i++) {
        PropertyDescriptor pd = pds[i];
        pOut.println ();
        indent (pIndentLevel+2, pOut);
        pOut.print (pd.getName() + ": ");
        // Each getter is called with no arguments; an exception thrown inside a getter arrives as
        // InvocationTargetException and stops the whole print, leaving the output partial.
        Object val = pd.getReadMethod().invoke (pObject, sNoArgs);
        printObject (val, pIndentLevel+2, pOut);
      }
    }
  }

  //-----------------------------------
  /**
   * Returns the class name of an object.
   * Returns actual class name, except for arrays, where it returns the
   * component type, the length of the first dimension and the
   * remaining dimensions.
   *
   **/
  String getObjectClass (Object pObject)
    throws IllegalArgumentException
  {
    // For an int[3][4], cl is int[][]; the loop below unwraps one more level, giving dimCount 2
    // and component int, so the result is int[3][], since only the first dimension's length is
    // known from this object.
    Class cl = pObject.getClass();
    if (cl.isArray()) {
      Class componentType = cl.getComponentType();
      int dimCount = 1;
      while (componentType.isArray()) {
        dimCount++;
        componentType = componentType.getComponentType();
      }
      StringBuffer buf = new StringBuffer();
      buf.append(componentType.getName());
      buf.append("[" + Array.getLength(pObject) + "]");
      for (int i=1; i<dimCount; i++)
        buf.append("[]");
      return buf.toString();
    }
    return cl.getName();
  }

  //-----------------------------------
  /**
   * Return true if a property is a simple property (primitive,
   * String, etc.).
   *
   **/
  boolean isSimpleObject (Class pClass)
  {
    // Objects of these exact classes are printed through their string form instead of being
    // expanded, and the same test ranks bean properties. The match is by ==, so a subclass of a
    // listed non-final class falls through to the later cases.
    return pClass.isPrimitive() ||
           pClass == Boolean.class ||
	   pClass == Byte.class ||
	   pClass == Character.class ||
	   pClass == Short.class ||
	   pClass == Integer.class ||
	   pClass == Long.class ||
	   pClass == Float.class ||
	   pClass == Double.class ||
	   pClass == String.class ||
	   pClass == File.class ||
	   pClass == byte[].class ||
	   pClass == URL.class ||
	   pClass == Class.class ||
	   pClass == Thread.class ||
	   pClass == File.class;
  }

  //-----------------------------------
  /**
   * Print the given number of spaces.
   *
   **/
  void indent (int pIndentLevel, PrintStream pOut)
  {
    for (int i=0; i<pIndentLevel; i++)
      pOut.print (' ');
  }

  //-----------------------------------
  /**
   * Return the sort rank of a property: 0 for simple types, 2 for
   * arrays, collections and maps, 1 for everything else.
   *
   **/
  int getPropertyType (PropertyDescriptor pDescriptor)
  {
    // The rank uses the declared property type, not the runtime value, so a property declared as
    // Object ranks 1 even when it holds a list.
    Class cl = pDescriptor.getPropertyType();
    if (isSimpleObject(cl))
      return 0;
    else if (cl.isArray() || Collection.class.isAssignableFrom(cl) || Map.class.isAssignableFrom(cl))
      return 2;
    else
      return 1;
  }

  //-----------------------------------
  /**
   * Sort properties so simple properties are printed first, complex
   * types after them, then arrays and collections after complex types.
   * The "class" property and properties without a read method are dropped.
   *
   **/
  PropertyDescriptor[] sortPropertyDescriptors (PropertyDescriptor[] pDescriptors)
  {
    ArrayList retL = new ArrayList ();
    for (int i=0; i<pDescriptors.length; i++) {
      PropertyDescriptor pd = pDescriptors[i];
      // The class property is dropped so no bean prints its Class, and properties without a getter
      // are dropped because printObject invokes getReadMethod() on each one kept.
      if (!"class".equals(pd.getName()) && pd.getReadMethod() != null)
        retL.add (pd);
    }
    PropertyDescriptor[] pds = (PropertyDescriptor[])
      retL.toArray (new PropertyDescriptor[retL.size()]);
      
    java.util.Arrays.sort 
      (pds, new Comparator () { 
	       public static final String CLASS_VERSION =
	         "$Id: //product/DAS/version/11.1/Java/atg/core/io/BeanPrinter.java#2 $$Change: 878943 $";

	       @Override
               public int compare (Object pObj1, Object pObj2) {
	         PropertyDescriptor pd1 = (PropertyDescriptor)pObj1;
	         PropertyDescriptor pd2 = (PropertyDescriptor)pObj2;
	         // With properties name (String, rank 0), owner (a bean, rank 1) and items (a List,
	         // rank 2), the order is name, owner, items; properties of equal rank are ordered by
	         // name.
	         int t1 = getPropertyType(pd1);
	         int t2 = getPropertyType(pd2);
	         if (t1 == t2)
                   return pd1.getName().compareTo(pd2.getName());
	         else
	           return t1 - t2;
	       }
	       public boolean equals (Object pObj1, Object pObj2) {
                 String n1 = ((PropertyDescriptor)pObj1).getName();
		 String n2 = ((PropertyDescriptor)pObj2).getName();
                 return n1.equals(n2);
	       }
	     });
    return pds;
  }

  //-----------------------------------
  /**
   * Print an object
   *
   **/
  public static void printObject (Object pObject, PrintStream pOut)
  {
    // A new printer per call, so numbering restarts at #0 and back-references only reach objects
    // printed in this call.
    BeanPrinter bp = new BeanPrinter ();
    try {
      bp.printObject (pObject, 0, pOut);
    }
    catch (IntrospectionException exc) {
      // Each failure is reported by printing its stack trace to the same output after whatever was
      // already printed; nothing is thrown to the caller.
      exc.printStackTrace (pOut);
    }
    catch (IllegalAccessException exc) {
      exc.printStackTrace (pOut);
    }
    catch (InvocationTargetException exc) {
      exc.printStackTrace (pOut);
    }
    catch (IllegalArgumentException exc) {
      exc.printStackTrace (pOut);
    }
  }
}
