package atg.repository.loader;

import java.util.Collection;

/**
 * A TypeMapper describes how to create an item in a repository
 * and how to access its content, given that content's string-based
 * representation on disk.
 */
public interface TypeMapper
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/TypeMapper.java#2 $$Change: 878943 $";
  
  /**
   * Return the TypeMapping for the given content instance.
   *
   * @param pContent An instance or appropriate subclass of Content.
   * @return The appropriate TypeMapping to handle this content. 
   * @exception IllegalArgumentException If <code>pContent</code> if
   * null or recognized by this type mapper.
   * @exception UnknownTypeMappingException If a mapping was not found.
   */
  public TypeMapping getMapping(Object pContent)
    throws IllegalArgumentException, UnknownTypeMappingException;


  /** 
   * Return the TypeMapping with the given name.
   *
   * @param pName The name of the type mapping to return.
   * @exception UnknownTypeMappingException If a mapping was not found.
   */
  public TypeMapping getMapping(String pName)
    throws UnknownTypeMappingException;


  /**
   * Return the TypeMappings which generate items with the given
   * repository descriptor type name.
   *
   * @param pItemDescriptorName The name of the item descriptor type
   * for which the mappings should be returned.
   * @return The collection of all appropriate TypeMapping to 
   * generate items with the given item descriptor name.
   * @exception UnknownTypeMappingException If a mapping was not found.
   */
  public Collection getMappingsByDescriptorName(String pItemDescriptorName)
    throws UnknownTypeMappingException;


  /**
   * Return the TypeMappings which generate items into the repository
   * with the given name.
   *
   * @param pRepositoryName The repository for which the mappings should be returned.
   * @return The collection of all appropriate TypeMapping to 
   * generate items into the given repository.
   * @exception UnknownTypeMappingException If a mapping was not found.
   */
  public Collection getMappingsByRepository(String pRepositoryName)
    throws UnknownTypeMappingException;


  /**
   * Return the TypeMapping which will handle folder types.
   *
   * @return The TypeMapping responsble for folder types.
   * @exception UnknownTypeMappingException If a suitable TypeMapping
   * could not be found.
   */
  public TypeMapping getFolderTypeMapping()
    throws UnknownTypeMappingException;
}
