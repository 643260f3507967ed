package atg.appassembly;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A J2EE module of an ear. Its manifest (META-INF/MANIFEST.MF of the war or jar, packed or
 * not) is read when it is created; the attributes ATG-Context-Root, ATG-Enterprise-Nucleus,
 * ATG-Assembler-Priority and ATG-Use-Dynamo-Class-Path describe the module to the assembler.
 */
public class J2EEModuleInfoImpl implements J2EEModuleInfo {

  int mModuleType;
  String mName;
  String mDynModuleName;
  String mModulePath;
  String mModuleURI;
  String mOutputDirectoryName;
  File mSourceFile;
  boolean mTempSourceFile;
  Manifest mManifest;
  String mContextRoot;

  /**
   * A module declared by a Dynamo module: pModulePath is its path in that module, and it goes
   * into the ear under its file name pName.
   */
  public J2EEModuleInfoImpl(int pModuleType, String pName, String pDynModuleName,
                            String pModulePath, File pSourceFile) {
    // The file name doubles as the URI inside the ear.
    this(pModuleType, pName, pDynModuleName, pModulePath, pSourceFile, pName);
  }

  /**
   * A module that goes into the ear under pModuleURI, such as a module of another ear.
   */
  public J2EEModuleInfoImpl(int pModuleType, String pName, String pDynModuleName,
                            String pModulePath, File pSourceFile, String pModuleURI) {
    mModuleType = pModuleType;
    mName = pName;
    mDynModuleName = pDynModuleName;
    mModulePath = pModulePath;
    mSourceFile = pSourceFile;
    mModuleURI = pModuleURI;
    // Read before any attribute lookup; readManifest never returns null, so getAttribute needs no
    // null check.
    mManifest = readManifest(pSourceFile);
    mContextRoot = getAttribute("ATG-Context-Root");
    // Type 1 is the web module (see toString). Without ATG-Context-Root the root is the file name
    // without ".war", matched in any case: "Shop.WAR" gives "/Shop", "admin" gives "/admin".
    if (mContextRoot == null && pModuleType == 1) {
      String base = pName.toLowerCase().endsWith(".war") ? pName.substring(0, pName.length() - 4) : pName;
      mContextRoot = "/" + base;
    }
  }

  /** The manifest of a module directory or archive, or an empty one */
  static Manifest readManifest(File pSourceFile) {
    try {
      if (pSourceFile.isDirectory()) {
        File file = new File(pSourceFile, JarFile.MANIFEST_NAME);
        if (file.isFile()) {
          InputStream in = new FileInputStream(file);
          try {
            return new Manifest(in);
          }
          finally {
            in.close();
          }
        }
      }
      else if (pSourceFile.isFile()) {
        JarFile jar = new JarFile(pSourceFile);
        try {
          // An archive without a manifest falls through to the empty one below.
          if (jar.getManifest() != null)
            return jar.getManifest();
        }
        finally {
          jar.close();
        }
      }
    }
    catch (IOException exc) {
      // an unreadable manifest counts as none
    }
    // Missing, unreadable or manifest-less sources all end here, so the version attribute is
    // always present.
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    return manifest;
  }

  String getAttribute(String pName) {
    String value = mManifest.getMainAttributes().getValue(pName);
    // Values are trimmed, so trailing blanks in the manifest do not reach callers.
    return value == null ? null : value.trim();
  }

  public int getModuleType() {
    return mModuleType;
  }

  public String getName() {
    return mName;
  }

  public String getDynModuleName() {
    return mDynModuleName;
  }

  public String getModuleURI() {
    return mModuleURI;
  }

  public String getOutputDirectoryName() {
    return mOutputDirectoryName;
  }

  public void setOutputDirectoryName(String pName) {
    mOutputDirectoryName = pName;
  }

  public File getSourceFile() {
    return mSourceFile;
  }

  public boolean isTempSourceFile() {
    return mTempSourceFile;
  }

  public void setTempSourceFile(boolean pTemp) {
    mTempSourceFile = pTemp;
  }

  public Manifest getManifest() {
    return mManifest;
  }

  public String getContextRoot() {
    return mContextRoot;
  }

  public void setContextRoot(String pContextRoot) {
    mContextRoot = pContextRoot;
  }

  public int getAssemblerPriority() {
    String value = getAttribute("ATG-Assembler-Priority");
    // Absent means 0; a non-numeric value throws NumberFormatException.
    return value == null ? 0 : Integer.parseInt(value);
  }

  public boolean isEnterpriseNucleusWar() {
    // Boolean.valueOf is true only for "true" in any case; absent or other text is false, and
    // non-web modules are always false.
    return mModuleType == 1 && Boolean.valueOf(getAttribute("ATG-Enterprise-Nucleus")).booleanValue();
  }

  public boolean isBootstrapModule() {
    return isEnterpriseNucleusWar();
  }

  public boolean isUseDynamoClassPath() {
    return Boolean.valueOf(getAttribute("ATG-Use-Dynamo-Class-Path")).booleanValue();
  }

  public String toString() {
    String[] types = { "?", "web", "ejb", "connector" };
    // The module type indexes the names; 0, negative or too large gives "?".
    String type = mModuleType > 0 && mModuleType < types.length ? types[mModuleType] : "?";
    return "J2EEModule " + type + " " + mModuleURI + " from " + mSourceFile
      + (mModuleType == 1 ? " context-root " + mContextRoot : "");
  }
}
