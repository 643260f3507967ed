// Stand-in for the root of the old javadoc doclet API (com.sun.javadoc):
// only the members the project's doclets call. DocletRunner fills it from
// the JDK's own doclet API (jdk.javadoc.doclet).
package com.sun.javadoc;

/** What a javadoc run documents */
public interface RootDoc
{
  /** Returns the doclet's options, each with its arguments, such as {"-d", "out"} */
  String[][] options();

  /** Returns the packages named on the command line */
  PackageDoc[] specifiedPackages();

  /** Returns the classes named on the command line */
  ClassDoc[] specifiedClasses();
}
