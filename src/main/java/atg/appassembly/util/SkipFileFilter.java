package atg.appassembly.util;

import java.io.File;
import java.io.FileFilter;

/**
 * This is a simple file filter implementation to be added to a FileFilter when
 * a specific file needs to be skipped.
 * 
 */
public class SkipFileFilter implements FileFilter {
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/SkipFileFilter.java#2 $$Change: 890070 $";
  String mFile                       = null;

  public SkipFileFilter(String pFile) {
    // The name is trimmed, so surrounding spaces in the argument are ignored. A null argument
    // throws.
    mFile = pFile.trim();
  }

  @Override
  public boolean accept(File pFile) {
    if (pFile == null) {
      return false;
    }

    // Matches on the bare file name, case-sensitively, in any directory. Every other file is
    // accepted.
    if (mFile.equals(pFile.getName())) {
      return false;
    } else {
      return true;
    }
  }

}
