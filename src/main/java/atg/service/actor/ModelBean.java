package atg.service.actor;

import java.util.Map;

/**
 * A Model that wraps a bean (its source) as a map from property names to
 * values, with additional properties that are not properties of the bean.
 */
public interface ModelBean
  extends Map<String, Object>, Model
{
  /** Returns the wrapped bean */
  public Object getSource();

  /** Returns the properties added to those of the bean */
  public Map<String, Object> getAdditionalProperties();
}
