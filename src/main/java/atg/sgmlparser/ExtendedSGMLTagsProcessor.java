package atg.sgmlparser;

/**
 * Processor that can also say which token images are to be treated as effective tags.
 */
public interface ExtendedSGMLTagsProcessor extends SGMLTagsProcessor {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/ExtendedSGMLTagsProcessor.java#2 $$Change: 878943 $";

  /**
   * Indicates whether a given token is to be treated as an
   * effective tag
   *
   */
  public boolean isEffectiveTag(String pImage);

}
