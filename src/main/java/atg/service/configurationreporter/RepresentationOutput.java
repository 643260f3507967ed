package atg.service.configurationreporter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * Writes a Representation as XML: its configuration path and components,
 * and, when the policy asks for it, each component's property values and
 * the recorded system properties.
 */
public class RepresentationOutput {

  /**
   * What is written besides the component names.
   */
  public static class OutputPolicy {
    boolean mOutputComponentProperties;

    /** @param pOutputComponentProperties whether property values are written */
    public OutputPolicy(boolean pOutputComponentProperties) {
      mOutputComponentProperties = pOutputComponentProperties;
    }

    /** @return whether property values are written */
    public boolean isOutputComponentProperties() {
      return mOutputComponentProperties;
    }
  }

  Representation mRepresentation;
  OutputPolicy mPolicy;

  /**
   * @param pRepresentation what to write; null writes an empty document
   * @param pPolicy what to write besides the component names
   */
  public RepresentationOutput(Representation pRepresentation, OutputPolicy pPolicy) {
    mRepresentation = pRepresentation;
    // A null policy means only component names, classes and states are written.
    mPolicy = (pPolicy == null) ? new OutputPolicy(false) : pPolicy;
  }

  /**
   * Writes the XML to a file.
   * @param pFileName the output file
   */
  public void output(String pFileName) {
    try (PrintWriter out = new PrintWriter(new FileWriter(pFileName))) {
      output(out);
    }
    catch (IOException e) {
      System.err.println("Cannot write representation to " + pFileName + ": " + e);
    }
  }

  /**
   * Writes the XML.
   * @param pOut where to write
   */
  public void output(PrintWriter pOut) {
    // Chosen before the null check, so a null representation gives an empty "bean-representation"
    // element.
    String root = (mRepresentation instanceof PropertyRepresentation) ? "property-representation" : "bean-representation";
    pOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    if (mRepresentation == null) {
      pOut.println("<" + root + "/>");
      return;
    }
    pOut.print("<" + root);
    if (mRepresentation.getConfigurationPath() != null) {
      pOut.print(" configuration-path=\"" + escape(mRepresentation.getConfigurationPath()) + "\"");
    }
    // Written as milliseconds since the epoch so it reads back without a date format.
    pOut.println(" created=\"" + mRepresentation.getCreationDate().getTime() + "\">");
    Hashtable table = mRepresentation.getComponentPropertyTable();
    // A null table writes no components rather than failing.
    List names = new ArrayList(table == null ? Collections.emptySet() : table.keySet());
    Collections.sort(names);
    for (Object name : names) {
      PropertyContainer c = (PropertyContainer)table.get(name);
      pOut.print("  <component name=\"" + escape(String.valueOf(name)) + "\"");
      // Marks components that were listed but not found, so they stay distinguishable from ones
      // with no properties.
      if (c.getState() == PropertyContainer.STATE_NOT_FOUND) {
        pOut.print(" found=\"false\"");
      }
      if (!(c instanceof BeanPropertiesContainer)) {
        pOut.println("/>");
        continue;
      }
      BeanPropertiesContainer b = (BeanPropertiesContainer)c;
      if (b.getClassName() != null) {
        pOut.print(" class=\"" + escape(b.getClassName()) + "\"");
      }
      // A component with no property values is written as an empty element even when the policy
      // asks for values.
      if (!mPolicy.isOutputComponentProperties() || b.getPropertyValues().isEmpty()) {
        pOut.println("/>");
        continue;
      }
      pOut.println(">");
      for (Object property : b.getSortedPropertyNames()) {
        pOut.println("    <property name=\"" + escape(String.valueOf(property)) + "\">"
                     + escape(String.valueOf(b.getPropertyValues().get(property))) + "</property>");
      }
      pOut.println("  </component>");
    }
    Properties jvm = mRepresentation.getJVMProperties();
    // System properties follow the same policy flag as component property values.
    if (mPolicy.isOutputComponentProperties() && jvm != null) {
      pOut.println("  <jvm-properties>");
      List keys = new ArrayList(jvm.stringPropertyNames());
      Collections.sort(keys);
      for (Object key : keys) {
        pOut.println("    <property name=\"" + escape((String)key) + "\">" + escape(jvm.getProperty((String)key)) + "</property>");
      }
      pOut.println("  </jvm-properties>");
    }
    pOut.println("</" + root + ">");
  }

  /** Escapes text for XML content and attribute values. */
  static String escape(String pText) {
    // A null value becomes empty text, so a missing attribute value reads as "".
    if (pText == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      // Apostrophes are left as they are, so attribute values must stay in double quotes; for
      // example, a<"b" becomes a&lt;&quot;b&quot;.
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default:
          // characters XML 1.0 cannot hold are written as a space
          sb.append((c < 0x20 && c != '\t' && c != '\n' && c != '\r') ? ' ' : c);
      }
    }
    return sb.toString();
  }
}
