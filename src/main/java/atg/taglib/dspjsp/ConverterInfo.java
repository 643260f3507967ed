package atg.taglib.dspjsp;

import atg.droplet.TagConverter;

import java.util.Properties;

/**
 * The converter a tag's attributes chose and the attributes (date pattern,
 * locale, nullable and so on) it is given when it converts.
 */
public class ConverterInfo
{
  TagConverter mConverter;
  Properties mConverterArgs;

  public ConverterInfo(TagConverter pConverter, Properties pConverterArgs)
  {
    mConverter = pConverter;
    // The Properties object is kept as given; getConverterArgs returns that same object.
    mConverterArgs = pConverterArgs;
  }

  public TagConverter getConverter() { return mConverter; }
  public Properties getConverterArgs() { return mConverterArgs; }
}
