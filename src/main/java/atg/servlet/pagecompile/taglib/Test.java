/*
 * Command-line dump of a tag library descriptor: main opens the file named by its first argument,
 * builds a TaglibManager from it through TaglibManagerFactory using this class's loader, and
 * passes it to dumpTaglibManager. That method prints the library's header values, then each tag's
 * body content, tag class, TEI class and attributes to standard output. The input stream is closed
 * in a finally block whether building or printing succeeds.
 */
package atg.servlet.pagecompile.taglib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagExtraInfo;

public class Test
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/Test.java#2 $$Change: 878943 $";

  public Test()
  {
  }

  public static void dumpTaglibManager(TaglibManager pTaglibManager)
    throws IllegalAccessException
         , InstantiationException
         , JspException
  {
    TaglibManager tlm = pTaglibManager;
    System.out.println("TaglibManager [");
    System.out.println("  info: " + tlm.getInfo());
    System.out.println("  jspversion: " + tlm.getJspversion());
    System.out.println("  shortname: " + tlm.getShortname());
    System.out.println("  tlibversion: " + tlm.getTlibversion());
    System.out.println("  uri: " + tlm.getUri());

    String[] tmNames = tlm.getTagNames();
    for (int i=0; i<tmNames.length; i++) {
      String tmName = tmNames[i];
      TagManager tm = tlm.getTagManager(tmName);

      System.out.println();
      System.out.println("  Tag " + tm.getName() + " [");
      System.out.println("    bodyContent: " + tm.getBodyContent());
      System.out.println("    bodyTag: " + tm.isBodyTag());

      // A tag instance is checked out only to print its class and is checked back in straight
      // after, so each checkout is paired with a checkIn.
      TagWrapper tw = tm.checkOutTag("");
      Tag t = tw.getTag();
      System.out.println("    tagClass: " + t.getClass().getName());
      tw.checkIn();

      TagExtraInfo tei = tm.getTagExtraInfo("test", "test");
      System.out.println("    teiClass: " + tei.getClass().getName());

      System.out.println("    attributes: [");
      AttributeManager[] attributes = tm.getAttributeManagers();
      for (int j=0; j<attributes.length; j++) {
        AttributeManager attribute = attributes[j];
        System.out.println("      " + attribute.getName() + ": " +
          "(required: " + attribute.isRequired() +
          "  rtexprvalue: " + attribute.isRtexprvalue() +
          "  propertySetter: " + attribute.getPropertySetterMethodName() +
          "  propertyClass: " + attribute.getPropertyClass() +
          ")");
      }
      System.out.println("    ]");

      System.out.println("  ]");
    }

    System.out.println("]");
  }


  public static void main(String[] pArgs)
    throws IOException
         , JspException
         , IllegalAccessException
         , InstantiationException
  {
    // With no argument this throws ArrayIndexOutOfBoundsException; if the file cannot be opened,
    // fin stays null and the finally block skips close.
    File f = new File(pArgs[0]);
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(f);
      ClassLoader cl = Test.class.getClassLoader();
      // Only the file's own name, not its path, is passed on as the descriptor name.
      String descriptorFileName = f.getName();
      TaglibManager tlm = TaglibManagerFactory.createTaglibManager
        (fin, cl, descriptorFileName, null, -1, null);
      dumpTaglibManager(tlm);
    } finally {
      if (fin != null) {
        fin.close();
      }
    }
  }
}
