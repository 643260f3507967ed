package atg.install;

import java.io.File;

/**
 * OSDirUtils is a utility class which determines the directory name
 * that corresponds to the current OS/architecture combination.
 * OS specific libraries are located in directories such as:
 *
 *   os_specific_files/i486-unknown-win32/
 *   os_specific_files/sparc-sun-solaris2/
 *   os_specific_files/i486-unknown-solaris2/
 *   os_specific_files/hppa1.0-hp-hpux11.00/
 *   os_specific_files/powerpc-unknown-linux2/
 * 
 * Calling <B>getOSSpecificSubPathForLibrary("foo")</B> will return
 * the path of the library relative to the directory where all the
 * common files are, for the architecture that is running.
 *
 */
public class OSDirUtils
{
  public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/install/OSDirUtils.java#2 $$Change: 878943 $";

  public static final String IRIX = "mips-sgi-irix5";
  public static final String SPARC_SOLARIS = "sparc-sun-solaris2";
  public static final String X86_SOLARIS = "i486-unknown-solaris2";
  public static final String WINDOWS = "i486-unknown-win32";
  public static final String HPUX = "hppa1.0-hp-hpux11.00";
  public static final String AIX = "powerpc-ibm-aix4.2";
  public static final String X86_LINUX = "i486-unknown-linux2";
  public static final String PPC_LINUX = "powerpc-unknown-linux2";

  public static final String OS_SPECIFIC_FILES = "os_specific_files";

  // Find out the OS + architecture combination we are running
  // on and return the name of the directory that corresponds to it.
  public static String getOsDirName()
  {
    // Assumes both properties are set; a null os.name would throw here.
    String os = System.getProperty("os.name");
    String arch = System.getProperty("os.arch");

    // Order matters only within a branch: a SunOS or Linux box whose arch matches neither test
    // falls through every other check and returns null.
    if(os.startsWith("SunOS"))
    {
      // endsWith("86") covers values such as "x86" and "i386", but not "amd64" or "x86_64".
      if(arch.endsWith("86")) return X86_SOLARIS;
      else if(arch.startsWith("sparc")) return SPARC_SOLARIS;
    }
    if(os.startsWith("Windows"))
    {
      return WINDOWS;
    }
    if(os.startsWith("HPUX") || os.startsWith("HP-UX"))
    {
      return HPUX;
    }
    if(os.startsWith("Irix"))
    {
      return IRIX;
    }
    if(os.startsWith("AIX"))
    {
      return AIX;
    }
    if(os.startsWith("Linux"))
    {
      // Linux on any architecture other than the 86-suffixed and ppc-prefixed ones returns null.
      if(arch.endsWith("86")) return X86_LINUX;
      else if(arch.startsWith("ppc")) return PPC_LINUX;
    }
    return null;
  }

  /**
   * Thie method will return the string that, requested with the specific
   * library file name, would point to the OS specific path for a library.
   * For example,
   * OSDirUtils.getOSSpecificSubPathForLibrary("foo") would return
   * "os_specific_files/i486-unknown-win32/foo.dll" if running on Windows
   * and "os_specific_files/sparc-sun-solaris2/libfoo.so" if running on Solaris.
   * Returns null for an unknown OS/architecture.
   */
  public static String getOSSpecificSubPathForLibrary(String pLibName)
  {
    String strOsDirName = getOsDirName();
    // Callers must handle null for an unrecognised platform.
    if(null == strOsDirName) return null;
    
    StringBuffer strbuf = new StringBuffer(OS_SPECIFIC_FILES);
    strbuf.append(File.separator);
    strbuf.append(strOsDirName);
    strbuf.append(File.separator);
    // mapLibraryName adds the platform prefix and suffix, for example "foo" becomes "foo.dll" on
    // Windows and "libfoo.so" on Solaris or Linux.
    strbuf.append(System.mapLibraryName(pLibName));

    return strbuf.toString();
  }
  
  /*
   * Test driver
   */
  public static void main(String[] pArgs)
  {
    if(pArgs.length == 0)
    {
      pArgs = new String[1];
      pArgs[0] = "foo";
    }
    for(int i=0; i < pArgs.length; ++i)
    {
      System.out.println(OSDirUtils.getOSSpecificSubPathForLibrary(pArgs[i]));
    }
  }


}
