package atg.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * How files of one DTD or schema are combined.  They are read from the
 * class path resource named like the DTD with the extension replaced by
 * <code>.combine.properties</code> (for <code>atg/dtds/x/x_1.0.dtd</code>:
 * <code>atg/dtds/x/x_1.0.combine.properties</code>).  Keys:
 * <ul>
 * <li><code>transformsBefore</code>, <code>transformsAfter</code>: comma
 *   separated XSL locations applied to each file before combining, or to
 *   the result
 * <li><code>idAttributes.</code><i>tag</i>: comma separated attributes that
 *   identify a tag of that name when tags are matched (default
 *   <code>id</code> and <code>name</code>)
 * <li><code>defaultCombine.</code><i>tag</i>: the xml-combine value used when
 *   a tag of that name has none (default <code>replace</code>)
 * </ul>
 */
public class CombinerCustomizers
{
  /** The entity resource these customizers are for */
  String mEntityResourceName;

  /** The properties read */
  Properties mProperties;

  /** The transforms */
  ApplyTransform[] mApplyTransforms;

  /**
   * Creates customizers from properties.
   * @param pEntityResourceName the DTD or schema resource name
   * @param pProperties the customizer properties
   */
  public CombinerCustomizers(String pEntityResourceName, Properties pProperties)
  {
    mEntityResourceName = pEntityResourceName;
    mProperties = pProperties;
    List transforms = new ArrayList();
    // All "before" transforms are added ahead of all "after" transforms, each group in the order
    // listed, and the array keeps that order.
    addTransforms(transforms, pProperties.getProperty("transformsBefore"), true);
    addTransforms(transforms, pProperties.getProperty("transformsAfter"), false);
    mApplyTransforms = (ApplyTransform[])transforms.toArray(new ApplyTransform[transforms.size()]);
  }

  /**
   * A null value adds nothing. Locations are split on commas only and trimmed, and empty ones are
   * skipped: "a.xsl, ,b.xsl" gives two transforms.
   */
  static void addTransforms(List pList, String pValue, boolean pBefore)
  {
    if (pValue == null) return;
    StringTokenizer st = new StringTokenizer(pValue, ",");
    while (st.hasMoreTokens()) {
      String location = st.nextToken().trim();
      if (location.length() > 0) pList.add(new ApplyTransform(location, pBefore));
    }
  }

  /** Returns the transforms to apply */
  public ApplyTransform[] getApplyTransforms() { return mApplyTransforms; }

  /**
   * Returns the attributes that identify tags of the given name.
   */
  public String[] getIdAttributes(String pTagName)
  {
    String value = mProperties.getProperty("idAttributes." + pTagName);
    if (value == null) return null;
    // Commas and spaces both separate, so "id, name" and "id name" both give {"id", "name"}. A
    // value of only separators gives an empty array, while null means the key is absent and the
    // caller uses its default.
    StringTokenizer st = new StringTokenizer(value, ", ");
    String[] ret = new String[st.countTokens()];
    for (int i = 0; i < ret.length; i++) ret[i] = st.nextToken();
    return ret;
  }

  /**
   * Returns the xml-combine value for tags of the given name that have
   * none, or null for the Combiner's default.
   */
  public String getDefaultCombine(String pTagName)
  {
    return mProperties.getProperty("defaultCombine." + pTagName);
  }

  public String toString()
  {
    return "CombinerCustomizers(" + mEntityResourceName + ")";
  }
}
