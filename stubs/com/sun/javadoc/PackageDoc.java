// Stand-in for the package documentation of the old javadoc doclet API
// (com.sun.javadoc): only the members the project's doclets call.
package com.sun.javadoc;

/** A documented package */
public interface PackageDoc
{
  /** Returns the block tags of that name in the package's comment (package-info.java) */
  Tag[] tags(String pTagName);

  /** Returns the documented classes of the package */
  ClassDoc[] allClasses();
}
