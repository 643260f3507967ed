package atg.repository.loader;

import atg.nucleus.GenericService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds a file's type mapping by its extension: <code>extensions[i]</code>
 * selects <code>typeMappings[i]</code> (without the dot, case ignored;
 * "*" matches any file). Directories get <code>folderTypeMapping</code>.
 */
public class TypeMapperImpl extends GenericService implements TypeMapper
{
  /**
   * Parallel arrays: mExtensions[i] selects mTypeMappings[i], so both must keep the same order and
   * length.
   */
  TypeMapping[] mTypeMappings = new TypeMapping[0];
  String[] mExtensions = new String[0];
  TypeMapping mFolderTypeMapping;

  public void setTypeMappings(TypeMapping[] pTypeMappings) { mTypeMappings = pTypeMappings; }
  public TypeMapping[] getTypeMappings() { return mTypeMappings; }

  public void setExtensions(String[] pExtensions) { mExtensions = pExtensions; }
  public String[] getExtensions() { return mExtensions; }

  public void setFolderTypeMapping(TypeMapping pFolderTypeMapping) { mFolderTypeMapping = pFolderTypeMapping; }
  public TypeMapping getFolderTypeMapping() throws UnknownTypeMappingException {
    if (mFolderTypeMapping == null)
      throw new UnknownTypeMappingException("type mapper " + getAbsoluteName() + " has no folderTypeMapping");
    return mFolderTypeMapping;
  }

  /** The extensions and mappings must pair up. */
  public void doStartService() throws atg.nucleus.ServiceException {
    // getMapping indexes mTypeMappings by position in mExtensions, so unequal lengths stop the
    // service from starting.
    if (mExtensions.length != mTypeMappings.length)
      throw new atg.nucleus.ServiceException("type mapper " + getAbsoluteName() + ": " + mExtensions.length +
                                             " extensions but " + mTypeMappings.length + " typeMappings");
  }

  public TypeMapping getMapping(Object pContent) throws IllegalArgumentException, UnknownTypeMappingException {
    File file;
    if (pContent instanceof File)
      file = (File) pContent;
    else
      throw new IllegalArgumentException("type mapper " + getAbsoluteName() + " maps files, not " + pContent);
    // Directories are checked first, so a folder named "x.html" still gets the folder mapping.
    if (file.isDirectory())
      return getFolderTypeMapping();
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    // Text after the last dot: "a.tar.gz" gives "gz", "file." gives "", and no dot gives "", which
    // only an "" entry or "*" matches.
    String ext = (dot < 0) ? "" : name.substring(dot + 1);
    int any = -1;
    for (int i = 0; i < mExtensions.length; i++) {
      // An exact match anywhere in the list wins over "*"; of several "*" entries the first is
      // kept.
      if ("*".equals(mExtensions[i]))
        any = (any < 0) ? i : any;
      else if (mExtensions[i].equalsIgnoreCase(ext))
        return mTypeMappings[i];
    }
    if (any >= 0)
      return mTypeMappings[any];
    throw new UnknownTypeMappingException("no type mapping for " + file.getPath());
  }

  public TypeMapping getMapping(String pName) throws UnknownTypeMappingException {
    for (int i = 0; i < mTypeMappings.length; i++) {
      TypeMapping m = mTypeMappings[i];
      if (m instanceof GenericService) {
        GenericService s = (GenericService) m;
        // Only mappings that are GenericService components can be found, by full or short name;
        // the first match wins.
        if (pName.equals(s.getAbsoluteName()) || pName.equals(s.getName()))
          return m;
      }
    }
    throw new UnknownTypeMappingException("no type mapping named " + pName);
  }

  public Collection getMappingsByDescriptorName(String pItemDescriptorName) throws UnknownTypeMappingException {
    List l = new ArrayList();
    for (int i = 0; i < mTypeMappings.length; i++)
      if (pItemDescriptorName.equals(mTypeMappings[i].getItemDescriptorName()) && !l.contains(mTypeMappings[i]))
        l.add(mTypeMappings[i]);
    // No match throws instead of returning an empty collection.
    if (l.isEmpty())
      throw new UnknownTypeMappingException("no type mapping for item descriptor " + pItemDescriptorName);
    return l;
  }

  public Collection getMappingsByRepository(String pRepositoryName) throws UnknownTypeMappingException {
    List l = new ArrayList();
    for (int i = 0; i < mTypeMappings.length; i++) {
      TypeMapping m = mTypeMappings[i];
      // Mappings without a repository are skipped.
      if (m.getRepository() != null && pRepositoryName.equals(m.getRepository().getRepositoryName())
          && !l.contains(m))
        l.add(m);
    }
    if (l.isEmpty())
      throw new UnknownTypeMappingException("no type mapping for repository " + pRepositoryName);
    return l;
  }
}
