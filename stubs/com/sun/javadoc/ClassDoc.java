// Stand-in for the class documentation of the old javadoc doclet API
// (com.sun.javadoc): only the members the project's doclets call.
package com.sun.javadoc;

/** A documented class */
public interface ClassDoc
{
  /** Returns the class's name with its package */
  String qualifiedName();

  /** Returns the class's name, with its enclosing classes and no package */
  String name();

  /** Returns the block tags of that name in the class's comment */
  Tag[] tags(String pTagName);
}
