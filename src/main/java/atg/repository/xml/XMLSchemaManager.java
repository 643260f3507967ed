package atg.repository.xml;

import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;
import atg.repository.databinding.MappingManager;

import java.io.File;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The mapping files and schemas of the repository XML services. A mapping
 * file named without a path is looked up in the mappingFileDirectories of
 * the configuration path, its extension optional. As an entity resolver it
 * serves the schema files (.xsd) found in schemaDirectory.
 */
public class XMLSchemaManager extends MappingManager implements EntityResolver {
  public static String CLASS_VERSION = "$Id$";

  String mMappingFileExtension = ".xml";
  public String getMappingFileExtension() { return mMappingFileExtension; }
  public void setMappingFileExtension(String pExtension) { mMappingFileExtension = pExtension; }

  String[] mMappingFileDirectories = { "/atg/repository/xml/mappings" };
  public String[] getMappingFileDirectories() { return mMappingFileDirectories; }
  public void setMappingFileDirectories(String[] pDirectories) { mMappingFileDirectories = pDirectories; }

  File mSchemaDirectory;
  public File getSchemaDirectory() { return mSchemaDirectory; }
  public void setSchemaDirectory(File pSchemaDirectory) { mSchemaDirectory = pSchemaDirectory; }

  @Override
  public ItemMappingElement getMapping(String pFileName) throws MappingException {
    // The extension is added only when missing, so "x" and "x.xml" name the same file; the test is
    // case-sensitive.
    String name = pFileName;
    if (!name.endsWith(getMappingFileExtension()))
      name += getMappingFileExtension();
    // A name starting with "/" is taken as a full path and no directories are searched.
    if (name.startsWith("/"))
      return super.getMapping(name);
    // Directories are tried in order and the first that yields a mapping wins; if all fail, the
    // last directory's exception is thrown, and with no directories a new one naming the file.
    MappingException missing = null;
    for (int i = 0; mMappingFileDirectories != null && i < mMappingFileDirectories.length; i++) {
      try {
        return super.getMapping(mMappingFileDirectories[i] + "/" + name);
      }
      catch (MappingException exc) {
        missing = exc;
      }
    }
    throw (missing != null) ? missing : new MappingException("no mapping file " + pFileName);
  }

  /** Serves a schema file of schemaDirectory; null lets the parser resolve the rest */
  public InputSource resolveEntity(String pPublicId, String pSystemId) {
    // Only system ids ending in the schema file extension are served; anything else returns null,
    // so the parser's own resolution is used.
    if (mSchemaDirectory == null || pSystemId == null || !pSystemId.endsWith(RepositoryXMLTools.SCHEMA_FILE_EXTENSION))
      return null;
    // Only the last path segment of the system id is used, so any location of a schema with that
    // file name is served from schemaDirectory.
    File schema = new File(mSchemaDirectory, pSystemId.substring(pSystemId.lastIndexOf('/') + 1));
    return schema.isFile() ? new InputSource(schema.toURI().toString()) : null;
  }
}
