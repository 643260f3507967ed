package atg.xml.descriptors.web;

/**
 * Java content interface for the TaglibType of the binding.
 */
public interface TaglibType {

    /**
     * URI and location are separate single leaf members, each with its own setter.
     */
    atg.xml.descriptors.web.TaglibUriType getTaglibUri();

    void setTaglibUri(final atg.xml.descriptors.web.TaglibUriType value);

    java.lang.String getId();

    void setId(final java.lang.String value);

    atg.xml.descriptors.web.TaglibLocationType getTaglibLocation();

    void setTaglibLocation(final atg.xml.descriptors.web.TaglibLocationType value);

}
