package atg.xml.descriptors.web;

/**
 * Java content interface for the ListenerType of the binding.
 */
public interface ListenerType {

    String getId();

    void setId(String value);

    /**
     * The class member is the only content besides the id.
     */
    ListenerClassType getListenerClass();

    void setListenerClass(ListenerClassType value);

}
