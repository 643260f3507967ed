package atg.taglib.dspjsp;

import java.util.Properties;

/**
 * A set of converter attributes (date, number, required, ...) given to a
 * form field as one value, so pages can share them between fields.
 */
public class ConverterProperties extends Properties
{
  public ConverterProperties()
  {
  }

  public ConverterProperties(Properties pDefaults)
  {
    // Only the entries are copied; any defaults of pDefaults are not. Null gives an empty set.
    if (pDefaults != null)
      putAll(pDefaults);
  }
}
