package atg.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

//----------------------------------------------------------------------
/**
 * A StreamComparator for files and directories. Two directories are
 * equivalent when every file in the reference directory (and its
 * subdirectories) has an equivalent file of the same name in the
 * experimental one; two files are compared as by
 * {@link StreamComparator#equivalentFiles}. Its configuration methods
 * return FileComparator, so that they chain into {@link #equivalent}.
 */
public class FileComparator extends StreamComparator {
  //----------------------------------------------------------------------
  public FileComparator() {
    super();
  }

  //----------------------------------------------------------------------
  public FileComparator(int verbosity, boolean exact) {
    super(verbosity, exact);
  }

  //----------------------------------------------------------------------
  /**
   * Compares two files or directories named by paths.
   */
  public boolean equivalent(String reference, String experimental) throws IOException, FileNotFoundException {
    return equivalent(new File(reference), new File(experimental));
  }

  //----------------------------------------------------------------------
  /**
   * Compares two files, or two directories file by file. A reference
   * file without an experimental counterpart, or a directory compared
   * with a file, makes them differ. Every pair is compared, so that each
   * difference is reported.
   */
  public boolean equivalent(File reference, File experimental) throws IOException, FileNotFoundException {
    // A reference that is not a directory matches only a file; compared with a directory it is
    // false with no report.
    if (!reference.isDirectory())
      return !experimental.isDirectory() && equivalentFiles(reference, experimental);
    if (!experimental.isDirectory()) {
      report(1, "  '" + experimental + "' is not a directory like '" + reference + "'");
      return false;
    }
    boolean same = true;
    String[] names = reference.list();
    // Sorted so that the differences are reported in name order.
    java.util.Arrays.sort(names);
    // The loop goes on after a difference so that each one is reported; files only in the
    // experimental directory are never looked at.
    for (int i = 0; i < names.length; i++) {
      File ref = new File(reference, names[i]);
      File exp = new File(experimental, names[i]);
      if (!exp.exists()) {
        report(1, "  Missing '" + exp + "' for '" + ref + "'");
        same = false;
      }
      else if (!equivalent(ref, exp))
        same = false;
    }
    return same;
  }

  //----------------------------------------------------------------------
  @Override
  public FileComparator exact(boolean flag) {
    // The overrides only narrow the return type, so configuration chains into equivalent.
    super.exact(flag);
    return this;
  }

  @Override
  public FileComparator reportIdenticalFiles(boolean flag) {
    super.reportIdenticalFiles(flag);
    return this;
  }

  @Override
  public FileComparator verbosity(int level) {
    super.verbosity(level);
    return this;
  }
}
