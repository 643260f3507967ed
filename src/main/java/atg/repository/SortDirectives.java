package atg.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The sort order of query results: the directives in order of precedence.
 */
public class SortDirectives implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  List mDirectives = new ArrayList();

  /** Creates sort directives holding the given directives, in order of precedence */
  public SortDirectives(SortDirective... pDirectives) {
    // With no arguments the directives are empty. A null array throws NullPointerException here.
    for (SortDirective directive : pDirectives)
      addDirective(directive);
  }

  /** Adds a directive, of lower precedence than those already added */
  public void addDirective(SortDirective pDirective) {
    // Neither null nor duplicate directives are rejected.
    mDirectives.add(pDirective);
  }

  /** Returns the directives in order of precedence */
  public SortDirective[] getDirectives() {
    // A new array on each call, so changing it leaves this object as it is.
    return (SortDirective[]) mDirectives.toArray(new SortDirective[mDirectives.size()]);
  }

  /** Returns the number of directives */
  public int getDirectiveCount() {
    return mDirectives.size();
  }

  /** Returns true if no directive was added */
  public boolean isEmpty() {
    return mDirectives.isEmpty();
  }

  public String toString() {
    return mDirectives.toString();
  }
}
