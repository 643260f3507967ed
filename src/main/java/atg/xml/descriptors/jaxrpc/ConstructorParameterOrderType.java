package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the ConstructorParameterOrderType of the binding.
 */
public interface ConstructorParameterOrderType {

    String getId();

    void setId(String value);

    /**
     * No setter exists, so element names change only through this list.
     */
    List getElementName();

}
