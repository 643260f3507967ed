package atg.service.fluoroscope.listener;

import atg.core.util.UnicodeFormatter;
import atg.nucleus.GenericService;
import atg.nucleus.PostStartupAction;
import atg.nucleus.ServiceException;
import atg.repository.Repository;
import atg.repository.SelectedItemProperties;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.sensor.RepositoryPropertySensor;
import atg.service.preview.fluoroscope.sensor.PreviewTaggingSensor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pagefilter.ParsedAttribute;
import atg.servlet.pagefilter.ParsedTag;

import java.io.IOException;
import java.util.Map;

/**
 * A SensorEventHtmlInserterFactory that adds names to the <code>class</code> attributes in output
 * HTML identifying the repository items whose selected properties were rendered.
 * <p>
 * The configuration of this is provided as described at {@link SelectedItemProperties}
 * 
 */
public class RepoClassSensorEventHtmlInserterFactory extends GenericService 
          implements SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserterFactory {
  public static String CLASS_VERSION =
 "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/RepoClassSensorEventHtmlInserterFactory.java#2 $$Change: 878943 $";
  /**
   * Attribute name indicating that content insertion should be enabled for an attribute even if
   * the normal tag-type detection wouldn't enable it.
   */
  public static final String ATTR_ENABLE_ADDITIONAL_CONTENT_INSERTING = "enableAdditionalContentInserting";

  /**
   * Specifies the properties to be examined 
   */
  SelectedItemProperties mClassingProperties = new SelectedItemProperties(this, Boolean.TRUE);

  private String [] mHeaderBoilerplatePath;
  /**
   * Built while mHeaderBoilerplatePath is still null, so the boilerplate starts with no path; the
   * setter below is what gives it one.
   */
  ResourceBoilerplate mHeaderBoilerplate = new ResourceBoilerplate(this, mHeaderBoilerplatePath);
  /**
   * Sets the boilerplate HTML inserted before the end header element.
   * @beaninfo description: File to load at (classpath) to insert before initial head end
   *             tag
   */
  public void setHeaderBoilerplatePath(String [] pHeaderBoilerplatePath) {
    mHeaderBoilerplatePath = pHeaderBoilerplatePath;
    // The path is handed on to the boilerplate as well, because the boilerplate keeps its own
    // reference and does not read this field.
    mHeaderBoilerplate.setContentPath(mHeaderBoilerplatePath);
  }

  /**
   * Gets the boilerplate HTML file to be inserted before the end header element.
   */
  public String [] getHeaderBoilerplatePath() {
    return mHeaderBoilerplatePath;
  }

  private String [] mBeginBodyBoilerplatePath;
  /**
   * Same as the header boilerplate: created with a null path, which only the setter below fills
   * in.
   */
  ResourceBoilerplate mBeginBodyBoilerplate = new ResourceBoilerplate(this, mBeginBodyBoilerplatePath);
  /**
   * Sets the boilerplate HTML inserted after the begin body element.
   * @beaninfo description: File to load at (classpath) to insert after initial body begin
   *             tag
   */
  public void setBeginBodyBoilerplatePath(String [] pBeginBodyBoilerplatePath) {
    mBeginBodyBoilerplatePath = pBeginBodyBoilerplatePath;
    mBeginBodyBoilerplate.setContentPath(mBeginBodyBoilerplatePath);
  }

  /**
   * Gets the boilerplate HTML inserted after the begin body element.
   */
  public String [] getBeginBodyBoilerplatePath() {
    return mBeginBodyBoilerplatePath;
  }

  private String [] mEndBodyBoilerplatePath;
  /**
   * Created with a null path; setEndBodyBoilerplatePath is the only place that gives it one.
   */
  ResourceBoilerplate mEndBodyBoilerplate = new ResourceBoilerplate(this, mEndBodyBoilerplatePath);

  /**
   * Sets the boilerplate HTML inserted before the end body element.
   * @beaninfo description: File to load at (classpath) to insert before the end of the body
   *             element.
   */
  public void setEndBodyBoilerplatePath(String [] pEndBodyBoilerplatePath) {
    mEndBodyBoilerplatePath = pEndBodyBoilerplatePath;
    mEndBodyBoilerplate.setContentPath(mEndBodyBoilerplatePath);
  }

  /**
   * Gets the  boilerplate HTML to insert before the end of the body element.
   */
  public String [] getEndBodyBoilerplatePath() {
    return mEndBodyBoilerplatePath;
  }

  /**
   * Sets a map of repository paths to the item types whose properties should be classed on that
   * repository.
   */
  public void setRepositoryPathToClassingItemTypes(Map<String, String> pRepositoryPathToClassingItemTypes) {
    mClassingProperties.setRepositoryPathToSelectedItemTypes(pRepositoryPathToClassingItemTypes);
  }

  public Map<String, String> getRepositoryPathToClassingItemTypes() {
    return mClassingProperties.getRepositoryPathToSelectedItemTypes();
  }

  /**
   * Returns the expanded per-repository item type map from mClassingProperties, which is filled
   * only after startup verification has run.
   */
  public Map<String, Map<String, SelectedItemProperties.SelectedItemType>> getRealRepositoryPathToIgnoredItemTypes() {
    return mClassingProperties.getRealRepositoryPathToSelectedItemTypes();
  }

  /**
   * If set to <code>true</code>, the boilerplate contents will be reloaded for each request; otherwise
   * they will be loaded and subsequently reused.  Useful to work with inserted content durining development.
   */
  boolean mAlwaysReloadBoilerplate = true;

  /**
   * The flag is pushed to all three boilerplates. Turning reload on also drops any cached content
   * each of them holds.
   */
  public void setAlwaysReloadBoilerplate(boolean pAlwaysReloadBoilerplate) {
    mAlwaysReloadBoilerplate = pAlwaysReloadBoilerplate;
    mHeaderBoilerplate.setAlwaysReload(pAlwaysReloadBoilerplate);
    mBeginBodyBoilerplate.setAlwaysReload(pAlwaysReloadBoilerplate);
    mEndBodyBoilerplate.setAlwaysReload(pAlwaysReloadBoilerplate);
  }

  public boolean isAlwaysReloadBoilerplate() {
    return mAlwaysReloadBoilerplate;
  }

  public ResourceBoilerplate getHeaderBoilerplate() {
    return mHeaderBoilerplate;
  }

  public ResourceBoilerplate getBeginBodyBoilerplate() {
    return mBeginBodyBoilerplate;
  }

  public ResourceBoilerplate getEndBodyBoilerplate() {
    return mEndBodyBoilerplate;
  }

  /**
   * Class names take the form prefix + uri + "/". With the default prefix, uri "x" gives
   * "atgRepo-x/".
   */
  private String mItemTypeClassPrefix = "atgRepo-";
  public void setItemTypeClassPrefix(String pItemTypeClassPrefix) {
    mItemTypeClassPrefix = pItemTypeClassPrefix;
  }
  public String getItemTypeClassPrefix() {
    return mItemTypeClassPrefix;
  }

  private String mFactoryName = "Repository Class Marking";
  public void setFactoryName(String pFactoryName) {
    mFactoryName = pFactoryName;
  }
  @Override
  public String getFactoryName() {
    return mFactoryName;
  }

  @Override
  public SensorEventHtmlInserter getSensorHtmlInserterForRequest(DynamoHttpServletRequest pRequest) {
    return createSensorHtmlInserter(pRequest);
  }

  /**
   * Create the {@link SensorEventHtmlInserter} to use to handle events for the specified
   * request.
   * @param pRequest to create the Inserter for
   * @return the created inserter
   */
  protected SensorEventHtmlInserter createSensorHtmlInserter(DynamoHttpServletRequest pRequest) {
    return new RepoClassMarkingEventHtmlInserter(pRequest);
  }

  /**
   * Gets the actual header boilerplate for the document, returning the contents of the resource
   * provided by {@link #getHeaderBoilerplatePath()}.
   * <p>
   * If {@link #isAlwaysReloadBoilerplate()} is <code>true</code> this will always read the data from the
   * file.  Otherwise, the first data will be returned and used on subsequent calls.
   */
  public String getHeaderBoilerplateContent() throws IOException {
    return mHeaderBoilerplate.getContent();
  }

  /**
   * Gets the actual begin body boilerplate for the document, returning the contents of the resource
   * provided by {@link #getBeginBodyBoilerplatePath()}.
   * <p>
   * If {@link #isAlwaysReloadBoilerplate()} is <code>true</code> this will always read the data from the
   * file.  Otherwise, the first data will be returned and used on subsequent calls.
   */
  public String getBeginBodyBoilerplateContent() throws IOException {
    return mBeginBodyBoilerplate.getContent();
  }

  /**
   * Gets the actual end body boilerplate for the document, returning the contents of the resource
   * provided by {@link #getEndBodyBoilerplatePath()}.
   * <p>
   * If {@link #isAlwaysReloadBoilerplate()} is <code>true</code> this will always read the data from the
   * file.  Otherwise, the first data will be returned and used on subsequent calls.
   */
  public String getEndBodyBoilerplateContent() throws IOException {
    return mEndBodyBoilerplate.getContent();
  }

  @Override
  public void doStartService() throws ServiceException {
    // Re-applies the reload flag so the boilerplates match the field even if the setter never ran.
    // The field defaults to true, while ResourceBoilerplate defaults to false.
    setAlwaysReloadBoilerplate(isAlwaysReloadBoilerplate());
    // Item types are verified and expanded only after Nucleus startup, when the configured
    // repositories can be resolved. Until then, selection checks see the unexpanded configuration.
    getNucleus().addPostStartupAction(new PostStartupAction(){
      @Override
      public void performAction() {
        mClassingProperties.verifyAndExpandSelectedItemTypes(getNucleus());
      }
    });
  }

  /**
   * Gets the class representing a repository URI 
   */
  public String getRepositoryItemClassString(String pUri) {
    return getItemTypeClassPrefix() + pUri + "/";
  }

  public String getUnicodeRepositoryItemClassString(String pUri) {
    return convertToUnicodeString(getRepositoryItemClassString(pUri));
  }

  // Escapes every character other than letters, digits, '-' and '_' as a \\u hex sequence.
  private String convertToUnicodeString(String pString) {
    char [] chars = pString.toCharArray();
    StringBuffer buf = new StringBuffer();
    for (int i=0; i<chars.length; i++) {
      if (!Character.isLetterOrDigit(chars[i]) && (chars[i] != '-') && (chars[i] !='_')) {
        buf.append("\\u");
        buf.append(UnicodeFormatter.charToHex(chars[i]));
      } else {
        buf.append(chars[i]);
      }
    }
    return buf.toString();
  }

  /**
   * A {@link SensorEventHtmlInserterFactory.SensorEventHtmlInserter} that adds repository class markings
   * to the <code>class</code> attributes of inline tags.
   * 
   */
  public class RepoClassMarkingEventHtmlInserter implements 
                    AttributeAddingSensorEventHtmlInserter, HtmlInsertingFilterParser.FilterParserAwareHtmlInserter {
    /**
     * One inserter is created per request, and its class-string state lives only for that request.
     */
    private DynamoHttpServletRequest mRequest;

    private String mAdditionalClassString;
    private HtmlInsertingFilterParser mFilterParser;
    /**
     * The "enabled" on/off feature allows {@link SensorEvent}s to control the activity of
     * this inserter.  The implicit enabling removal is controlled by a specialized {@link SensorEvent},
     * {@link atg.service.preview.fluoroscope.sensor.PreviewTaggingSensor.ExplicitIdentifierPreviewTaggingSensorEvent},
     * designed to cause the inserter to start generating specific identifiers
     * and to be ignored while those identifiers are generated.
     * <p>
     * The sequence is as follows:
     * <ol>
     * <li>Explicit {@link SensorEvent} is passed with identifier non-null
     * <li>The Inserter enters explicit identifier mode, saving the state, and ignoring implicit
     * events
     * <li>...Some number of normal sensor events occur
     * <li>Another explicit {@link SensorEvent} is passed with identifier null
     * <li>The Inserter exits explicit identifier mode, restoring the state and the inserter is again
     * updated by implicit {@link SensorEvent}s
     * </ol>
     * <p>
     * These explicit identifiers are not nestable.
     */
    private boolean mUpdateEnabled = true;
    /**
     * Holds the implicit class string that was in force when explicit mode began, so it can be
     * restored when explicit mode ends.
     */
    private String mSavedAdditionalClassString;
    /**
     * Set to true when the setting of explicit identifiers has been initiated.
     */
    private boolean mSetExplicitIdentifiers = false;

    @Override
    public void setFilterParser(HtmlInsertingFilterParser pFilterParser) {
      mFilterParser = pFilterParser;
    }

    public HtmlInsertingFilterParser getFilterParser() {
      return mFilterParser;
    }

    protected void setAdditionalClassString(String pAdditionalClassString) {
      mAdditionalClassString = pAdditionalClassString;
    }

    protected String getAdditionalClassString() {
      return mAdditionalClassString;
    }

    public DynamoHttpServletRequest getRequest() {
      return mRequest;
    }

    public RepoClassMarkingEventHtmlInserter(DynamoHttpServletRequest pRequest) {
      mRequest = pRequest;
    }

    @Override
    public String getHtmlForSensorEvent(SensorEvent pEvent) throws IOException {
      // We don't insert any HTML for any events.
      return null;
    }    

    @Override
    public String getHtmlBeforeEndHead() throws IOException {
      return getHeaderBoilerplateContent();
    }

    @Override
    public String getHtmlAfterBeginBody() throws IOException {
      return getBeginBodyBoilerplateContent();
    }

    @Override
    public String getHtmlBeforeEndBody() throws IOException {
      return getEndBodyBoilerplateContent();
    }

    @Override
    public void updateForEvent(SensorEvent pEvent) {
      if (pEvent instanceof RepositoryPropertySensor.GetRepositoryPropertySensorEvent) {
        RepositoryPropertySensor.GetRepositoryPropertySensorEvent repoSensorEvent = (RepositoryPropertySensor.GetRepositoryPropertySensorEvent)pEvent;
        Repository repo = repoSensorEvent.getRepository();
        if (repo != null) {
          String strItemType = repoSensorEvent.getItemType();
          // Repositories that are Nucleus services report their own name; any other repository is
          // looked up through Nucleus, so both forms match configured paths.
          String strPath = repo instanceof GenericService ?
            ((GenericService)repo).getAbsoluteName() : getNucleus().getAbsoluteNameOf(repo);

          // If nothing is configured, nothing is marked. While explicit mode is active, implicit
          // events are ignored so they cannot overwrite the explicit identifier.
          if (
                (mClassingProperties.getRepositoryPathToSelectedItemTypes().size() != 0)
              && mClassingProperties.isPropertySelected(strPath, strItemType, repoSensorEvent.getPropertyName())
              && mUpdateEnabled
          ) {
            // Each matching event replaces the previous string, so only the most recently read
            // selected item marks the tags that follow.
            setAdditionalClassString(getUnicodeRepositoryItemClassString(repoSensorEvent.getUri()));
          }
        }
      } else if (pEvent instanceof PreviewTaggingSensor.ExplicitIdentifierPreviewTaggingSensorEvent) {
        // We implement a gate, allowing the explicit identifiers to dominate previous identifiers.
        PreviewTaggingSensor.ExplicitIdentifierPreviewTaggingSensorEvent eiEvent = 
                  (PreviewTaggingSensor.ExplicitIdentifierPreviewTaggingSensorEvent)pEvent;
        // A null identifier ends explicit mode. This also runs when explicit mode was never
        // entered, and then the string becomes the saved value, which may be null.
        if (eiEvent.getIdentifier() == null) {
          // We're exiting explicit identifier mode
          setAdditionalClassString(mSavedAdditionalClassString);
          mSetExplicitIdentifiers = false;
          mUpdateEnabled = true;
        } else {
          // Save the current value if we're going to clobber it.
          if (!mSetExplicitIdentifiers) {
            mSavedAdditionalClassString = getAdditionalClassString();
            mSetExplicitIdentifiers = true;
            mUpdateEnabled = false;
          }
          setAdditionalClassString(eiEvent.getIdentifier());
        }
      }
    }

    @Override
    public String getAdditionalContentForAttribute(ParsedTag pTag, ParsedAttribute pAttr) {
      // Appends to an existing class attribute, with a leading space so the result stays a
      // separate class token.
      if (   (getAdditionalClassString() != null) && "class".equals(pAttr.getAttributeName())
          && isClassMarkableTagName(pTag.getTagName())
        ) {
        return " " + getAdditionalClassString();
      }
      return null;
    }

    @Override
    public String getAdditionalContentForTag(ParsedTag pTag) {
      // Adds a class attribute only to opening tags that have none; tags that already have one are
      // handled through getAdditionalContentForAttribute instead.
      if (   (getAdditionalClassString() != null) && 
              !pTag.isClose() && (null==pTag.getAttributeValue("class"))
           && isClassMarkableTagName(pTag.getTagName())
        ) {
        return " class=\"" + getAdditionalClassString() + "\"";
      }
      return null;
    }

    /**
     * Only inline tags are marked. body is excluded even if the parser treats it as inline.
     */
    protected boolean isClassMarkableTagName(String pTagName) {
      return getFilterParser().isInlineTag(pTagName) && !"body".equalsIgnoreCase(pTagName);
    }
  }
}
