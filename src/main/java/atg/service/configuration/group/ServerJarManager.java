package atg.service.configuration.group;

import atg.core.io.FileUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Keeps the configuration jars of a configuration server in a directory:
 * the current jar is the one pushed last (at start, the newest version
 * there); at most maxJars jars are kept, the oldest are deleted. The
 * version of a jar is the creation time its manifest records.
 */
public class ServerJarManager extends GenericService
{
  File mDirectory;
  /** The directory of the jars. */
  public void setDirectory(File pDirectory) { mDirectory = pDirectory; }
  public File getDirectory() { return mDirectory; }

  int mMaxJars = 5;
  /** How many jars are kept. */
  public void setMaxJars(int pMaxJars) { mMaxJars = pMaxJars; }
  public int getMaxJars() { return mMaxJars; }

  File mCurrentConfigJar;

  /** The version a jar's manifest records, or null. */
  public static String getVersionFromManifest(Manifest pManifest)
  {
    if (pManifest == null || pManifest.getMainAttributes() == null)
      return null;
    return pManifest.getMainAttributes().getValue(ConfigurationServer.MAN_ATTR_CONFIG_JAR_VERSION);
  }

  static Manifest readManifest(File pJar)
  {
    try (JarFile jar = new JarFile(pJar)) {
      return jar.getManifest();
    }
    catch (IOException exc) {
      return null;
    }
  }

  /**
   * A jar that cannot be read, has no version, or has one that is not a number gets -1, so it
   * sorts before every real version and is deleted first.
   */
  static long versionOf(File pJar)
  {
    String version = getVersionFromManifest(readManifest(pJar));
    try {
      return (version == null) ? -1 : Long.parseLong(version);
    }
    catch (NumberFormatException exc) {
      return -1;
    }
  }

  public void doStartService() throws ServiceException
  {
    if (mDirectory == null)
      throw new ServiceException("directory is not set");
    if (!mDirectory.isDirectory() && !mDirectory.mkdirs())
      throw new ServiceException("Cannot make directory " + mDirectory);
    File[] jars = listJars();
    // After the sort, the last jar has the highest version.
    if (jars.length > 0)
      mCurrentConfigJar = jars[jars.length - 1];
  }

  /** The jars of the directory, oldest version first. */
  File[] listJars()
  {
    File[] jars = mDirectory.listFiles((dir, name) -> name.endsWith(".jar"));
    if (jars == null) return new File[0];
    // Every comparison opens both jars to read their manifests. The object sort is stable, so jars
    // of equal version keep their listed order.
    Arrays.sort(jars, (a, b) -> Long.compare(versionOf(a), versionOf(b)));
    return jars;
  }

  /**
   * Reads share the lock with pushCurrentJar, so a caller never sees the current jar while a push
   * is replacing it.
   */
  public synchronized File getCurrentConfigJar() { return mCurrentConfigJar; }

  public synchronized Manifest getCurrentConfigJarManifest()
  {
    return (mCurrentConfigJar == null) ? null : readManifest(mCurrentConfigJar);
  }

  public synchronized String getCurrentConfigJarVersion()
  {
    return getVersionFromManifest(getCurrentConfigJarManifest());
  }

  public synchronized Long getCurrentConfigJarLastModified()
  {
    return (mCurrentConfigJar == null) ? null : Long.valueOf(mCurrentConfigJar.lastModified());
  }

  /**
   * Copies pJar into the directory as the current jar and deletes the
   * oldest jars beyond maxJars.
   * @return the new current jar, or null if pJar has the version of the current one
   */
  public synchronized File pushCurrentJar(File pJar) throws IOException
  {
    String version = getVersionFromManifest(readManifest(pJar));
    if (version == null)
      throw new IOException(pJar + " has no " + ConfigurationServer.MAN_ATTR_CONFIG_JAR_VERSION + " in its manifest");
    if (version.equals(getCurrentConfigJarVersion()))
      return null;
    // The file name carries the version, e.g. version 12345 gives groupconfig12345.jar.
    File target = new File(mDirectory, "groupconfig" + version + ".jar");
    FileUtils.copyFile(pJar.getAbsolutePath(), target.getAbsolutePath());
    // Keeps the pushed jar's time, which the servlet sends as Last-Modified.
    target.setLastModified(pJar.lastModified());
    // The pushed jar becomes current even if older versions remain in the directory.
    mCurrentConfigJar = target;
    List<File> jars = new ArrayList<File>(Arrays.asList(listJars()));
    // The new jar is taken out of the list, so it is never deleted.
    jars.remove(target);
    // Leaves at most maxJars - 1 other jars, so maxJars in total with the new one. A value of zero
    // or less counts as 1. E.g. maxJars 5 and 6 others: the 2 oldest are deleted.
    while (jars.size() >= Math.max(mMaxJars, 1)) {
      File eldest = jars.remove(0);
      if (isLoggingDebug()) logDebug("Deleting old configuration jar " + eldest);
      // The result of delete is not checked, so a jar that cannot be deleted stays.
      eldest.delete();
    }
    return target;
  }
}
