package atg.repository.loader;

import java.util.Map;

/**
 * Turns a map of property names to values (e.g. the meta data of an HTML
 * file) into the XML a content handler loads.
 */
public interface MapToXmlGenerator
{
  /**
   * @param pValues property name to value
   * @return a Reader over the generated XML
   */
  public Object generate(Map pValues);
}
