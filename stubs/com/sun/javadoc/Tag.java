// Stand-in for the tag of the old javadoc doclet API (com.sun.javadoc), which
// JDK 17 no longer has: only the members the project's doclets call.
package com.sun.javadoc;

/** A block tag of a documentation comment, such as "@jstlwrap ..." */
public interface Tag
{
  /** Returns the text of the tag after its name */
  String text();

  /** Returns where the tag is in the sources */
  SourcePosition position();
}
