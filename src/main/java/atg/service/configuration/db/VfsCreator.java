package atg.service.configuration.db;

import atg.core.util.callback.Callback2;
import atg.repository.Query;
import atg.repository.RepositoryException;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.mem.MemFileSystem;
import atg.vfs.zip.MoreVirtualFileUtils.FileChangedType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Builds the configuration layer served from the database: an in-memory
 * file system holding a <code>.properties</code> file for each component
 * path that the configurations of the local server types name. A file holds
 * the content of the configurations of its path, then one
 * <code>propertyName operator value</code> line for each property
 * configuration written to that path. Configurations of the server type
 * "all" come first, then those of each local server type in the order of
 * localServerTypes, so a later one overrides an earlier one.
 */
public class VfsCreator {

  ComponentConfigurationManager mManager;

  /** @param pManager the manager whose configurations are served */
  public VfsCreator(ComponentConfigurationManager pManager) {
    mManager = pManager;
  }

  /**
   * Reads the configurations of the local server types and builds the file system.
   * @return the new file system
   * @throws RepositoryException if the configurations cannot be read
   * @throws IOException if a file cannot be made
   */
  public VirtualFileSystem createVirtualFileSystem() throws RepositoryException, IOException {
    ComponentConfiguration[] configs = mManager.getComponentConfigurations((Query)null, 0, -1, null);
    if (configs == null) {
      throw new RepositoryException("Cannot read the component configurations");
    }
    List<ComponentConfiguration> local = new ArrayList<ComponentConfiguration>();
    for (ComponentConfiguration config : configs) {
      if (config.getServerType() != null && config.getPath() != null && mManager.isLocalServerType(config.getServerType())) {
        local.add(config);
      }
    }
    final List<String> order = new ArrayList<String>();
    order.add(mManager.getServerTypeAll());
    if (mManager.getLocalServerTypes() != null) {
      order.addAll(Arrays.asList(mManager.getLocalServerTypes()));
    }
    local.sort(Comparator.comparingInt((ComponentConfiguration c) -> order.indexOf(c.getServerType()))
               .thenComparing(ComponentConfiguration::getPath));

    // file path -> text, in the order the configurations are applied
    Map<String, StringBuilder> files = new LinkedHashMap<String, StringBuilder>();
    for (ComponentConfiguration config : local) {
      if (config.getContent() != null) {
        StringBuilder sb = file(files, config.getPath());
        sb.append(config.getContent());
        if (!config.getContent().endsWith("\n")) {
          sb.append('\n');
        }
      }
      // one with no template name comes first, so a template named one for the same property follows it
      TreeSet<PropertyConfiguration> props = new TreeSet<PropertyConfiguration>(
        Comparator.comparing(PropertyConfiguration::getName, Comparator.nullsFirst(Comparator.<String>naturalOrder())).thenComparing(p -> p.getRepositoryItem().getRepositoryId()));
      props.addAll(config.getPropertyConfigurations());
      for (PropertyConfiguration prop : props) {
        String path = prop.getPath() != null ? prop.getPath() : config.getPath();
        String name = prop.getPropertyName() != null ? prop.getPropertyName() : prop.getName();
        if (name == null) {
          continue;
        }
        file(files, path).append(name).append(prop.getOperator() == null ? OperatorAndValue.SET : prop.getOperator())
          .append(escape(prop.getPropertyValue())).append('\n');
      }
    }
    MemFileSystem vfs = new MemFileSystem("ComponentConfigurationDatabase");
    for (Map.Entry<String, StringBuilder> entry : files.entrySet()) {
      vfs.addFile(new VirtualPath(entry.getKey(), "/"), true, entry.getValue().toString().getBytes(StandardCharsets.ISO_8859_1));
    }
    return vfs;
  }

  private static StringBuilder file(Map<String, StringBuilder> pFiles, String pComponentPath) {
    String path = (pComponentPath.startsWith("/") ? pComponentPath.substring(1) : pComponentPath)
      + ComponentConfigurationManager.PROPERTIES_EXTENSION;
    return pFiles.computeIfAbsent(path, k -> new StringBuilder("# Configured in the database\n"));
  }

  /** Escapes a value for a .properties line. */
  static String escape(String pValue) {
    if (pValue == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(pValue.length());
    for (char c : pValue.toCharArray()) {
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default:
          if (c > 0xff) {
            sb.append(String.format("\\u%04x", (int)c));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  /**
   * Reports every file that differs between two file systems: ADDED if only
   * the new one has it, DELETED if only the old one, MODIFIED if the
   * contents differ. The file passed is the new one, or the old one when it
   * was deleted.
   * @param pOld the old file system
   * @param pNew the new file system
   * @param pCallback receives each changed file
   * @throws IOException if a file cannot be read
   */
  public void compareVirtualFileSystems(VirtualFileSystem pOld, VirtualFileSystem pNew,
                                        Callback2<VirtualFile, FileChangedType> pCallback) throws IOException {
    compare(pOld.getFile(VirtualPath.ROOT_PATH), pNew.getFile(VirtualPath.ROOT_PATH), pCallback);
  }

  private void compare(VirtualFile pOld, VirtualFile pNew, Callback2<VirtualFile, FileChangedType> pCallback)
    throws IOException {
    TreeSet<String> names = new TreeSet<String>();
    if (pOld != null && pOld.isDirectory() && pOld.list() != null) names.addAll(Arrays.asList(pOld.list()));
    if (pNew != null && pNew.isDirectory() && pNew.list() != null) names.addAll(Arrays.asList(pNew.list()));
    for (String name : names) {
      VirtualFile o = (pOld == null) ? null : pOld.getChild(name);
      VirtualFile n = (pNew == null) ? null : pNew.getChild(name);
      boolean inOld = o != null && o.exists();
      boolean inNew = n != null && n.exists();
      if ((inOld && o.isDirectory()) || (inNew && n.isDirectory())) {
        compare(inOld && o.isDirectory() ? o : null, inNew && n.isDirectory() ? n : null, pCallback);
      }
      else if (!inOld && inNew) {
        pCallback.handleCallback(n, FileChangedType.ADDED);
      }
      else if (inOld && !inNew) {
        pCallback.handleCallback(o, FileChangedType.DELETED);
      }
      else if (inOld && !Arrays.equals(VirtualFileUtils.readBytes(o), VirtualFileUtils.readBytes(n))) {
        pCallback.handleCallback(n, FileChangedType.MODIFIED);
      }
    }
  }
}
