package atg.service.configurationreporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Compares two Representations: the components only one of them has, the
 * property differences of the components both have, and the differences of
 * their system properties and configuration paths.
 */
public class RepresentationComparator {

  Representation mSource;
  Representation mTarget;
  /**
   * The results are kept between calls and replaced by each compare().
   */
  List mOnlyInSource = new ArrayList();
  List mOnlyInTarget = new ArrayList();
  TreeMap mComponentDifferences = new TreeMap();
  TreeMap mJVMPropertyDifferences = new TreeMap();
  boolean mCompared;

  /**
   * @param pSource the first representation, or null if it could not be read
   * @param pTarget the second representation, or null if it could not be read
   */
  public RepresentationComparator(Representation pSource, Representation pTarget) {
    mSource = pSource;
    mTarget = pTarget;
  }

  /** @return the first representation */
  public Representation getSource() {
    return mSource;
  }

  /** @return the second representation */
  public Representation getTarget() {
    return mTarget;
  }

  /** @return whether both representations were there to compare */
  public boolean isComparable() {
    return mSource != null && mTarget != null;
  }

  /** Runs the comparison; does nothing unless both representations are there. */
  public void compare() {
    // Clearing first keeps a second run from adding to the first, and leaves the results empty
    // when the comparison cannot run.
    mOnlyInSource.clear();
    mOnlyInTarget.clear();
    mComponentDifferences.clear();
    mJVMPropertyDifferences.clear();
    if (!isComparable()) {
      return;
    }
    Hashtable source = table(mSource);
    Hashtable target = table(mTarget);
    // The union of both name sets, so each component is classed once as only in source, only in
    // target, or in both.
    Set names = new HashSet(source.keySet());
    names.addAll(target.keySet());
    for (Object name : names) {
      PropertyContainer s = (PropertyContainer)source.get(name);
      PropertyContainer t = (PropertyContainer)target.get(name);
      // A Hashtable holds no null values, so a null here means the name is only in the source
      // table.
      if (t == null) {
        mOnlyInSource.add(name);
      }
      else if (s == null) {
        mOnlyInTarget.add(name);
      }
      else {
        // A component present on both sides is recorded only if its containers report at least one
        // difference.
        Hashtable differences = s.compareTo(t);
        if (differences != null && !differences.isEmpty()) {
          mComponentDifferences.put(name, differences);
        }
      }
    }
    // Names must be mutually comparable, such as Strings, or sorting throws ClassCastException.
    Collections.sort(mOnlyInSource);
    Collections.sort(mOnlyInTarget);
    Properties sp = mSource.getJVMProperties();
    Properties tp = mTarget.getJVMProperties();
    // System properties are compared only when both sides recorded them; one missing side yields
    // no differences.
    if (sp != null && tp != null) {
      Set keys = new HashSet(sp.stringPropertyNames());
      keys.addAll(tp.stringPropertyNames());
      for (Object key : keys) {
        String a = sp.getProperty((String)key);
        String b = tp.getProperty((String)key);
        if (a == null ? b != null : !a.equals(b)) {
          // A null element means that side lacks the property; for example, a key only in the
          // source with value "x" gives {"x", null}.
          mJVMPropertyDifferences.put(key, new String[] { a, b });
        }
      }
    }
    // Set last, so it stays false when either representation is missing.
    mCompared = true;
  }

  /**
   * A missing table counts as empty, so every component of the other side lands in its only-in
   * list.
   */
  private static Hashtable table(Representation pRepresentation) {
    Hashtable t = pRepresentation.getComponentPropertyTable();
    return (t == null) ? new Hashtable() : t;
  }

  /** @return whether compare() has run on two representations */
  public boolean isCompared() {
    return mCompared;
  }

  /** @return names of the components only the first representation has, sorted */
  public List getOnlyInSource() {
    return mOnlyInSource;
  }

  /** @return names of the components only the second representation has, sorted */
  public List getOnlyInTarget() {
    return mOnlyInTarget;
  }

  /** @return component name to its property differences (property name to String[2]), sorted */
  public TreeMap getComponentDifferences() {
    return mComponentDifferences;
  }

  /** @return system property name to String[2] of differing values, sorted */
  public TreeMap getJVMPropertyDifferences() {
    return mJVMPropertyDifferences;
  }

  /** @return whether the configuration paths differ (when both were recorded) */
  public boolean isConfigurationPathDifferent() {
    // A path recorded on only one side does not count as a difference.
    if (!isComparable() || mSource.getConfigurationPath() == null || mTarget.getConfigurationPath() == null) {
      return false;
    }
    return !mSource.getConfigurationPath().equals(mTarget.getConfigurationPath());
  }
}
