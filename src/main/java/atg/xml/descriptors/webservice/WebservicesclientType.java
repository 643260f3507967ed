package atg.xml.descriptors.webservice;

import java.util.List;

/**
 * Java content interface for the WebservicesclientType of the binding.
 */
public interface WebservicesclientType {

    String getId();

    void setId(String value);

    /**
     * There is no setter, so service references are changed through the returned untyped List.
     */
    List getServiceRef();

}
