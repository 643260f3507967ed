package atg.service.configurationreporter;

import atg.naming.NameContext;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Walks the components of a running Nucleus below a start directory and
 * writes one token a line: <code>&lt;directory&gt;name&lt;/directory&gt;</code>
 * for a naming context, <code>&lt;component&gt;name&lt;/component&gt;</code>
 * for any other component. Names equal to or below a restricted name are
 * left out.
 */
public class HierarchyWalker {

  PrintWriter mOut;
  Nucleus mNucleus;
  String[] mRestrictedComponents;
  ApplicationLogging mLogging;

  /**
   * @param pOut where to write the tokens
   * @param pNucleus the running Nucleus
   * @param pRestrictedComponents names to leave out, or null
   * @param pLogging where to log, or null
   */
  public HierarchyWalker(PrintWriter pOut, Nucleus pNucleus, String[] pRestrictedComponents,
                         ApplicationLogging pLogging) {
    mOut = pOut;
    mNucleus = pNucleus;
    mRestrictedComponents = pRestrictedComponents;
    mLogging = pLogging;
  }

  /**
   * Writes the tokens of the start directory and everything below it.
   * @param pStartDirectory the Nucleus name to start at; null or empty for the root
   */
  public void reportConfiguration(String pStartDirectory) {
    // A null or blank start means the root, and a trailing slash is dropped: "/atg/x/" becomes
    // "/atg/x".
    String start = (pStartDirectory == null || pStartDirectory.trim().length() == 0) ? "/" : pStartDirectory.trim();
    if (start.length() > 1 && start.endsWith("/")) {
      start = start.substring(0, start.length() - 1);
    }
    // The root is the Nucleus itself; it is not resolved by name.
    Object element = start.equals("/") ? mNucleus : mNucleus.resolveName(start, null, false);
    if (element == null) {
      if (mLogging != null && mLogging.isLoggingError()) {
        mLogging.logError("No component " + start + " to report the configuration of");
      }
      return;
    }
    walk(start, element);
  }

  /** Reports one element and, for a naming context, its children in name order. */
  void walk(String pName, Object pElement) {
    // The check comes before the token is written, so a restricted directory and its whole subtree
    // are left out.
    if (isRestricted(pName)) {
      return;
    }
    if (!(pElement instanceof NameContext)) {
      emit(ConfigurationReader.COMPONENT_TAG + pName + ConfigurationReader.COMPONENT_END_TAG);
      return;
    }
    emit(ConfigurationReader.DIRECTORY_TAG + pName + ConfigurationReader.DIRECTORY_END_TAG);
    NameContext context = (NameContext)pElement;
    List names = new ArrayList();
    for (Enumeration e = context.listElementNames(); e.hasMoreElements();) {
      names.add(String.valueOf(e.nextElement()));
    }
    // Children are sorted by name so two runs list the components in the same order.
    Collections.sort(names);
    for (Object child : names) {
      Object element = context.getElement((String)child);
      // A context that lists itself is skipped to avoid endless recursion. Only this direct
      // self-reference is guarded.
      if (element != null && element != pElement) {
        // Children of the root get "/atg", not "//atg".
        walk((pName.equals("/") ? "" : pName) + "/" + child, element);
      }
    }
  }

  /** Tells whether a name is a restricted one or lies below one. */
  boolean isRestricted(String pName) {
    if (mRestrictedComponents == null) {
      return false;
    }
    for (String restricted : mRestrictedComponents) {
      if (restricted == null || restricted.trim().length() == 0) {
        continue;
      }
      String r = restricted.trim();
      // The slash stops prefix matches: "/atg/x" leaves out "/atg/x/Foo" but not "/atg/xy". A
      // restricted name ending in "/" leaves out only what lies below it, not the directory
      // itself. The walked name is not trimmed.
      if (pName.equals(r) || pName.startsWith(r.endsWith("/") ? r : r + "/")) {
        return true;
      }
    }
    return false;
  }

  /** Writes one token. */
  protected void emit(String pToken) {
    mOut.println(pToken);
  }
}
