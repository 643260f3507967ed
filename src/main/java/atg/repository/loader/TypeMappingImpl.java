package atg.repository.loader;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.content.ContentRootPathProvider;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.io.IOException;

/**
 * A type mapping configured as a component: which repository and item type
 * the files of one type become, which content handler moves their data, and
 * how ids and paths are chosen (see UpdatePropertyConfiguration).
 * Paths are taken relative to the directory the contentRootPathProvider
 * names, or, without a provider, to <code>contentRootPath</code>.
 */
public class TypeMappingImpl extends GenericService implements InternalTypeMapping
{
  String mItemDescriptorName;
  String mPathPropertyName;
  ContentHandler mContentHandler;
  MutableRepository mRepository;
  /**
   * With this default no path property is written, and idValueForFile returns null unless the
   * content supplies the id.
   */
  UpdatePropertyConfiguration mUpdatePropertyConfiguration =
    UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NO_PATH_PROP;
  ContentRootPathProvider mContentRootPathProvider;
  String mContentRootPath;
  IdGenerator mIdGenerator;
  String mJobIdSpace;
  PageEncodingTyper mEncodingTyper;
  boolean mParseContent = true;
  boolean mContentIsXML;

  public void setItemDescriptorName(String pItemDescriptorName) { mItemDescriptorName = pItemDescriptorName; }
  public String getItemDescriptorName() { return mItemDescriptorName; }

  public void setPathPropertyName(String pPropName) { mPathPropertyName = pPropName; }
  public String getPathPropertyName() { return mPathPropertyName; }

  public void setContentHandler(ContentHandler pContentHandler) { mContentHandler = pContentHandler; }
  public ContentHandler getContentHandler() { return mContentHandler; }

  public void setRepository(MutableRepository pRepository) { mRepository = pRepository; }
  public MutableRepository getRepository() { return mRepository; }

  public void setUpdatePropertyConfiguration(UpdatePropertyConfiguration pCfg) { mUpdatePropertyConfiguration = pCfg; }
  public UpdatePropertyConfiguration getUpdatePropertyConfiguration() { return mUpdatePropertyConfiguration; }

  public ContentRootPathProvider getContentRootPathProvider() { return mContentRootPathProvider; }
  public void setContentRootPathProvider(ContentRootPathProvider pProvider) { mContentRootPathProvider = pProvider; }

  /** The content root used when no contentRootPathProvider is set. */
  public void setContentRootPath(String pContentRootPath) { mContentRootPath = pContentRootPath; }
  /**
   * A set provider always wins, even when it returns null; contentRootPath is then not consulted.
   */
  public String getContentRootPath() {
    if (mContentRootPathProvider != null)
      return mContentRootPathProvider.getContentRootPath();
    return mContentRootPath;
  }

  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }
  public IdGenerator getIdGenerator() { return mIdGenerator; }

  public void setJobIdSpace(String pJobIdSpace) { mJobIdSpace = pJobIdSpace; }
  public String getJobIdSpace() { return mJobIdSpace; }

  public void setEncodingTyper(PageEncodingTyper pEncodingTyper) { mEncodingTyper = pEncodingTyper; }
  public PageEncodingTyper getEncodingTyper() { return mEncodingTyper; }

  public void setParseContent(boolean pParseContent) { mParseContent = pParseContent; }
  public boolean isParseContent() { return mParseContent; }

  public void setContentIsXML(boolean pContentIsXML) { mContentIsXML = pContentIsXML; }
  public boolean isContentIsXML() { return mContentIsXML; }

  //-------------------------------------

  boolean usesPathProperty() {
    // These three configurations write a path property. CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP
    // is among them but is exempt from the pathPropertyName check in isValidConfig.
    return mUpdatePropertyConfiguration == UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NAMED_PATH_PROP
      || mUpdatePropertyConfiguration == UpdatePropertyConfiguration.GENERATED_ID_AND_NAMED_PATH_PROP
      || mUpdatePropertyConfiguration == UpdatePropertyConfiguration.CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP;
  }

  /**
   * Returns null when the configuration is usable, or else a message naming the first problem. The
   * order matters: the repository and name are checked before getItemDescriptor relies on them.
   */
  public String isValidConfig() {
    if (mRepository == null)
      return "type mapping " + this + " has no repository";
    if (mItemDescriptorName == null)
      return "type mapping " + this + " has no itemDescriptorName";
    if (mContentHandler == null)
      return "type mapping " + this + " has no contentHandler";
    if (mUpdatePropertyConfiguration == null)
      return "type mapping " + this + " has no updatePropertyConfiguration";
    RepositoryItemDescriptor desc;
    try {
      desc = mRepository.getItemDescriptor(mItemDescriptorName);
    }
    catch (RepositoryException re) {
      return "type mapping " + this + ": " + re.getMessage();
    }
    if (desc == null)
      return "type mapping " + this + ": no item descriptor " + mItemDescriptorName;
    // Without a pathPropertyName, CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP still passes, and
    // assignMetaData then writes no path.
    if (usesPathProperty() && mUpdatePropertyConfiguration != UpdatePropertyConfiguration.CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP) {
      if (mPathPropertyName == null)
        return "type mapping " + this + " needs a pathPropertyName for " + mUpdatePropertyConfiguration;
      if (!desc.hasProperty(mPathPropertyName))
        return "type mapping " + this + ": item descriptor " + mItemDescriptorName + " has no property " + mPathPropertyName;
    }
    // ID_EQUALS_FILE_PATH needs a root as well, because its ids are paths relative to the root.
    if (usesPathProperty() || mUpdatePropertyConfiguration == UpdatePropertyConfiguration.ID_EQUALS_FILE_PATH) {
      if (getContentRootPath() == null)
        return "type mapping " + this + " needs a content root path for " + mUpdatePropertyConfiguration;
    }
    return null;
  }

  /** Refuses to start with an invalid configuration. */
  public void doStartService() throws atg.nucleus.ServiceException {
    String msg = isValidConfig();
    if (msg != null)
      throw new atg.nucleus.ServiceException(msg);
  }

  //-------------------------------------
  // InternalTypeMapping

  File rootFile() throws NotUnderContentRootPathException {
    String root = getContentRootPath();
    if (root == null)
      throw new NotUnderContentRootPathException("type mapping " + this + " has no content root path");
    return normal(new File(root));
  }

  /** The absolute path of pFile, without "." and ".." */
  static File normal(File pFile) {
    // Both sides of every root comparison go through this, so "/a/b/../c" and "/a/c" match. The
    // normalization is textual, so symbolic links are not resolved.
    return pFile.getAbsoluteFile().toPath().normalize().toFile();
  }

  /**
   * Walks up from the file, prepending each name until the root is reached. With root /data,
   * /data/x/y.txt gives "/x/y.txt" and /data itself gives "/". The result always uses '/' on every
   * platform. If the root is never reached, this throws.
   */
  public String contentRootRelativePath(File pFile) throws NotUnderContentRootPathException {
    File root = rootFile();
    File file = normal(pFile);
    StringBuilder path = new StringBuilder();
    for (File f = file; f != null; f = f.getParentFile()) {
      if (f.equals(root))
        return (path.length() == 0) ? "/" : path.toString();
      path.insert(0, f.getName()).insert(0, '/');
    }
    throw new NotUnderContentRootPathException(pFile.getPath() + " is not under the content root " + root);
  }

  public boolean checkIsFileContentRoot(File pFile) {
    String root = getContentRootPath();
    // Gives false instead of throwing when there is no root.
    return root != null && normal(new File(root)).equals(normal(pFile));
  }

  public String computeAlignedPath(String pPath) {
    // pPath must not be null. For example, "\\a\b" becomes "/a/b" and "x/y" becomes "/x/y". Only
    // leading repeated slashes are collapsed; inner ones are kept.
    String p = pPath.replace('\\', '/');
    while (p.startsWith("//"))
      p = p.substring(1);
    return p.startsWith("/") ? p : "/" + p;
  }

  /**
   * Returns null for a null path or a path without the foreign separator; otherwise it returns a
   * message.
   */
  public String detectPathSeparatorMismatch(String pPath) {
    char other = (File.separatorChar == '/') ? '\\' : '/';
    if (pPath != null && pPath.indexOf(other) >= 0)
      return "path " + pPath + " contains '" + other + "', the separator of another platform";
    return null;
  }

  /**
   * ID_EQUALS_FILE_PATH gives the root-relative path. The generated configurations draw from the
   * job id space if one is set, and otherwise from the space named after the item descriptor. Null
   * means no id is chosen here, and that includes a generated configuration that has no
   * IdGenerator.
   */
  public String idValueForFile(File pFile) throws NotUnderContentRootPathException, IdGeneratorException {
    UpdatePropertyConfiguration cfg = mUpdatePropertyConfiguration;
    if (cfg == UpdatePropertyConfiguration.ID_EQUALS_FILE_PATH)
      return contentRootRelativePath(pFile);
    if ((cfg == UpdatePropertyConfiguration.GENERATED_ID_AND_NO_PATH_PROP
         || cfg == UpdatePropertyConfiguration.GENERATED_ID_AND_NAMED_PATH_PROP) && mIdGenerator != null) {
      return (mJobIdSpace != null) ? mIdGenerator.generateStringId(mJobIdSpace)
                                   : mIdGenerator.generateStringId(mItemDescriptorName);
    }
    // content defined ids come from the content; otherwise the repository chooses
    return null;
  }

  public void assignMetaData(MutableRepositoryItem pItem, File pFile)
    throws RepositoryException, NotUnderContentRootPathException, IOException
  {
    // A path is written only when both a property name and a path-using configuration are present.
    if (mPathPropertyName != null && usesPathProperty())
      pItem.setPropertyValue(mPathPropertyName, contentRootRelativePath(pFile));
  }

  public String toString() {
    String name = getAbsoluteName();
    // Falls back to a class-based name while the component has no Nucleus name.
    return (name != null) ? name : getClass().getName() + "[" + mItemDescriptorName + "]";
  }
}
