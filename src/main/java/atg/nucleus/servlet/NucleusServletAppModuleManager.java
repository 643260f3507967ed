package atg.nucleus.servlet;

import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModule;
import atg.applauncher.AppModuleManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * The AppModuleManager of modules packaged inside a web application: each
 * module is a directory &lt;root&gt;/&lt;Module&gt; with a
 * META-INF/MANIFEST.MF.
 */
public class NucleusServletAppModuleManager implements AppModuleManager {
  /** The manifest attribute the assembler writes into a packaged module (J2EEModuleHandler) */
  public static final String VERSION_ATTRIBUTE = "ATG-Module-Version";

  static final String MANIFEST_PATH = "META-INF/MANIFEST.MF";

  File mRoot;

  /** The names of the modules loaded, in load order */
  List<String> mModuleNames = new ArrayList<String>();

  /**
   * @param pRoot the directory holding the module directories
   */
  public NucleusServletAppModuleManager(File pRoot) {
    mRoot = pRoot;
  }

  public AppModule getModule(String pModuleName) throws AppLauncherException {
    File manifestFile = getResourceFile(pModuleName, MANIFEST_PATH);
    Manifest manifest = new Manifest();
    // A module directory without a manifest gets an empty Manifest. Only a missing directory is an
    // error.
    if (manifestFile.isFile()) {
      try (InputStream in = new FileInputStream(manifestFile)) {
        manifest.read(in);
      }
      catch (IOException exc) {
        throw new AppLauncherException("Cannot read " + manifestFile + ": " + exc);
      }
    }
    else if (!getResourceFile(pModuleName, "").isDirectory())
      throw new AppLauncherException("No module " + pModuleName + " in " + mRoot);
    // Each module is recorded once, in first-load order. The list is locked because modules may be
    // loaded from several threads.
    synchronized (mModuleNames) {
      if (!mModuleNames.contains(pModuleName))
        mModuleNames.add(pModuleName);
    }
    return new AppModule(pModuleName, manifest);
  }

  public File getResourceFile(String pModuleName, String pPath) {
    // Dots in the module name become subdirectories: "A.B" maps to <root>/A/B.
    return new File(new File(mRoot, pModuleName.replace('.', File.separatorChar)), pPath);
  }

  public URL getResource(String pModuleName, String pPath) {
    File f = getResourceFile(pModuleName, pPath);
    try {
      // Returns null for a missing file instead of a URL to nothing.
      return f.exists() ? f.toURI().toURL() : null;
    }
    catch (MalformedURLException exc) {
      return null;
    }
  }

  public boolean resourceExists(String pModuleName, String pPath) {
    return getResourceFile(pModuleName, pPath).exists();
  }

  public OutputStream getResourceOutputStream(String pModuleName, String pPath) throws IOException {
    File f = getResourceFile(pModuleName, pPath);
    // Creates missing parent directories. The stream then replaces any existing file.
    f.getParentFile().mkdirs();
    return new FileOutputStream(f);
  }

  public void updateModule(String pModuleName, Manifest pManifest) throws IOException {
    try (OutputStream out = getResourceOutputStream(pModuleName, MANIFEST_PATH)) {
      pManifest.write(out);
    }
  }

  /**
   * Returns the modules loaded so far with their versions:
   * "Module1/1.0,Module2".
   */
  public String getVersionInfo() {
    StringBuilder sb = new StringBuilder();
    List<String> names;
    synchronized (mModuleNames) {
      // Works on a copy, so the file reads below run without holding the lock while other threads
      // add modules.
      names = new ArrayList<String>(mModuleNames);
    }
    for (String name : names) {
      if (sb.length() > 0)
        sb.append(',');
      sb.append(name);
      try {
        // Re-reads the manifest from disk on every call.
        String version = getModule(name).getAttribute(VERSION_ATTRIBUTE);
        if (version != null)
          sb.append('/').append(version);
      }
      catch (AppLauncherException exc) {
        // listed without a version
      }
    }
    return sb.toString();
  }
}
