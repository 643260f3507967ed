// Stand-in for the source position of the old javadoc doclet API
// (com.sun.javadoc): only the members the project's doclets call.
package com.sun.javadoc;

import java.io.File;

/** A place in the sources */
public interface SourcePosition
{
  /** Returns the source file */
  File file();
}
