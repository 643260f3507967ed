package atg.service.preview.fluoroscope.sensor;

import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorImpl;

import java.io.File;

/**
 * A sensor that pages of a preview call to tag the markup that follows with
 * an explicit identifier (e.g. of the content item it shows), and to end
 * that tagging again with a null identifier. Inserters that mark HTML
 * attributes use the identifier in place of the ones they derive.
 */
public class PreviewTaggingSensor extends SensorImpl
{
  /** Tags the markup that follows with pIdentifier; null ends the tagging. */
  public void tag(String pIdentifier)
  {
    // While the sensor is off the call fires nothing. Tagging begun while on and ended while off
    // has no end event.
    if (isCurrentlyEnabled())
      fireSensorEvent(new ExplicitIdentifierPreviewTaggingSensorEvent(pIdentifier));
  }

  /** The event of {@link #tag}: begins (identifier) or ends (null) explicit tagging. */
  public class ExplicitIdentifierPreviewTaggingSensorEvent extends SensorEvent
  {
    private static final long serialVersionUID = 1L;
    /**
     * Null marks the end of explicit tagging.
     */
    String mIdentifier;

    public ExplicitIdentifierPreviewTaggingSensorEvent(String pIdentifier)
    {
      // The enclosing sensor is the source of the event.
      super(PreviewTaggingSensor.this);
      mIdentifier = pIdentifier;
    }

    /** The identifier the markup is tagged with, null at the end of tagging. */
    public String getIdentifier() { return mIdentifier; }

    public String getEventTypeTitle() { return "Preview Tag"; }
    public String getSymbol() { return "p"; }
    public String getCssColor() { return "#E0E0FF"; }
    public String getShortDescription() { return "tag(" + mIdentifier + ")"; }
    /**
     * Shows "null" for an end event.
     */
    public String getLongDescription() { return (mIdentifier == null) ? "End of explicit tagging" : "Tag with " + mIdentifier; }
    public String getConfigurationPath() { return null; }
    public Object getManagerComponent() { return null; }
    public File getFileReference() { return null; }
    /**
     * Only a null identifier ends tagging; any other value begins it.
     */
    public boolean isEndEvent() { return mIdentifier == null; }
  }
}
