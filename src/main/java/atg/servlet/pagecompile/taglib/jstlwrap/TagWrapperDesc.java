package atg.servlet.pagecompile.taglib.jstlwrap;

import java.util.Map;

/**
 * What the tag wrapper generator knows about the wrapper of a tag class:
 * besides the wrapper's, the tag's attributes, from the TagDesc that the
 * generator hands on under the key
 * "atg.servlet.pagecompile.taglib.jstlwrap.TagDesc".
 */
public class TagWrapperDesc
  extends WrapperDesc
{
  /** The key of the TagDesc in the additional data */
  public static final String TAG_DESC_KEY = "atg.servlet.pagecompile.taglib.jstlwrap.TagDesc";

  TagDesc mTagDesc;

  public TagWrapperDesc(Class pWrappedClass, Class pSuperClass, Map pAdditionalData)
  {
    super(pWrappedClass, pSuperClass);
    // With no additional data, or no TagDesc under the key, mTagDesc stays null and getAttributes
    // returns null.
    if (pAdditionalData != null)
      mTagDesc = (TagDesc) pAdditionalData.get(TAG_DESC_KEY);
  }

  /** Returns the tag's attributes, or null if no tag was described */
  public AttrDesc[] getAttributes()
  {
    return (mTagDesc == null) ? null : mTagDesc.getAttributes();
  }
}
