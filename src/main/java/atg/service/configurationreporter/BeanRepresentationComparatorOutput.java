package atg.service.configurationreporter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes the result of a RepresentationComparator as XML.
 */
public class BeanRepresentationComparatorOutput {

  RepresentationComparator mComparator;

  /** @param pComparator a comparator on which compare() has run */
  public BeanRepresentationComparatorOutput(RepresentationComparator pComparator) {
    mComparator = pComparator;
  }

  /** @return the root element name of the output */
  protected String getRootElement() {
    return "bean-representation-comparison";
  }

  /**
   * Writes the comparison to a file.
   * @param pFileName the output file
   */
  public void output(String pFileName) {
    // The try-with-resources closes the writer, which flushes it. Only a failure to open the file
    // is reported, and only to stderr. PrintWriter does not throw on later write errors.
    try (PrintWriter out = new PrintWriter(new FileWriter(pFileName))) {
      output(out);
    }
    catch (IOException e) {
      System.err.println("Cannot write comparison to " + pFileName + ": " + e);
    }
  }

  /**
   * Writes the comparison.
   * @param pOut where to write
   */
  public void output(PrintWriter pOut) {
    pOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    // Without a comparable pair, the output is an empty root element marked comparable="false".
    if (!mComparator.isComparable()) {
      pOut.println("<" + getRootElement() + " comparable=\"false\"/>");
      return;
    }
    pOut.println("<" + getRootElement() + ">");
    if (mComparator.isConfigurationPathDifferent()) {
      pOut.println("  <configuration-path>");
      pOut.println("    <source>" + RepresentationOutput.escape(mComparator.getSource().getConfigurationPath()) + "</source>");
      pOut.println("    <target>" + RepresentationOutput.escape(mComparator.getTarget().getConfigurationPath()) + "</target>");
      pOut.println("  </configuration-path>");
    }
    writeNames(pOut, "only-in-source", mComparator.getOnlyInSource());
    writeNames(pOut, "only-in-target", mComparator.getOnlyInTarget());
    for (Iterator i = mComparator.getComponentDifferences().entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry)i.next();
      pOut.println("  <component name=\"" + RepresentationOutput.escape(String.valueOf(entry.getKey())) + "\">");
      // Properties are sorted by name so the output is stable. Components follow the order of the
      // map the comparator returns.
      writeDifferences(pOut, "property", new TreeMap((Map)entry.getValue()), "    ");
      pOut.println("  </component>");
    }
    if (!mComparator.getJVMPropertyDifferences().isEmpty()) {
      pOut.println("  <jvm-properties>");
      // JVM property differences are written in their map's own order, unsorted.
      writeDifferences(pOut, "property", mComparator.getJVMPropertyDifferences(), "    ");
      pOut.println("  </jvm-properties>");
    }
    pOut.println("</" + getRootElement() + ">");
  }

  private static void writeNames(PrintWriter pOut, String pElement, List pNames) {
    if (pNames.isEmpty()) {
      return;
    }
    pOut.println("  <" + pElement + ">");
    for (Object name : pNames) {
      pOut.println("    <component name=\"" + RepresentationOutput.escape(String.valueOf(name)) + "\"/>");
    }
    pOut.println("  </" + pElement + ">");
  }

  private static void writeDifferences(PrintWriter pOut, String pElement, Map pDifferences, String pIndent) {
    for (Iterator i = pDifferences.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry)i.next();
      // Each value is a String[2]: the source value, then the target value.
      String[] values = (String[])entry.getValue();
      pOut.println(pIndent + "<" + pElement + " name=\"" + RepresentationOutput.escape(String.valueOf(entry.getKey())) + "\">");
      // A null side writes no element, so a property that exists only in the source has no
      // <target>.
      if (values[0] != null) {
        pOut.println(pIndent + "  <source>" + RepresentationOutput.escape(values[0]) + "</source>");
      }
      if (values[1] != null) {
        pOut.println(pIndent + "  <target>" + RepresentationOutput.escape(values[1]) + "</target>");
      }
      pOut.println(pIndent + "</" + pElement + ">");
    }
  }
}
