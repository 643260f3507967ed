package atg.service.fluoroscope.listener;

import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pagefilter.ParsedAttribute;
import atg.servlet.pagefilter.ParsedTag;

import java.io.IOException;

/**
 * A factory of inserters that define the markup to be inserted for each {@link SensorEvent}.
 * 
 */
public interface SensorEventHtmlInserterFactory {
  public static String CLASS_VERSION =
 "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/SensorEventHtmlInserterFactory.java#2 $$Change: 878943 $";

  public String getFactoryName();

  /**
   * Called once per request; each request gets its own inserter, which may hold per-request state.
   */
  public SensorEventHtmlInserter getSensorHtmlInserterForRequest(DynamoHttpServletRequest pRequest);

  public interface AttributeAddingSensorEventHtmlInserterFactory extends SensorEventHtmlInserterFactory{}

  /**
   * The methods may return null when there is nothing to insert at that point.
   */
  public interface SensorEventHtmlInserter {
    public String getHtmlForSensorEvent(SensorEvent pEvent) throws IOException;
    public String getHtmlBeforeEndHead() throws IOException;
    public String getHtmlAfterBeginBody() throws IOException;
    public String getHtmlBeforeEndBody() throws IOException;
  }

  /**
   * An interface useful for SensorEventHtmlInserter's that need to add content to or change attributes on the
   * HTML output.
   * Implementors should normally expect to be used with an instance of {@link AttributeAddingSensorEventHtmlInserterFactory} that
   * provided the inserter.
   */
  public interface AttributeAddingSensorEventHtmlInserter extends SensorEventHtmlInserter {
    /**
     * Called for a sensor event that occurred.
     *
     * @param pEvent sensor event that occurred
     */
    public void updateForEvent(SensorEvent pEvent);

    /**
     * Gets any content that should be added to the value of the given attribute within the given tag.
     *
     * @param pTag the parsed tag
     * @param pAttr the parsed attribute of that tag
     * @return the new content to be inserted - null if this implementor has nothing to add.
     */
    public String getAdditionalContentForAttribute(ParsedTag pTag, ParsedAttribute pAttr);

    /**
     * Gets any content that should be added to the given tag.
     *
     * @param pTag the tag that is being parsed
     * @return the new content to be inserted - null if this implementor has nothing to add.
     */
    public String getAdditionalContentForTag(ParsedTag pTag);

  }
}
