package atg.xml.descriptors.webservice;

/**
 * Java content interface for the ServiceImplBeanType of the binding.
 */
public interface ServiceImplBeanType {

    /**
     * The servlet link is a plain String, while the EJB link is an EjbLinkType object.
     */
    String getServletLink();

    void setServletLink(String value);

    EjbLinkType getEjbLink();

    void setEjbLink(EjbLinkType value);

}
