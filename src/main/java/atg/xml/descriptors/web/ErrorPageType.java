package atg.xml.descriptors.web;

/**
 * Java content interface for the ErrorPageType of the binding.
 */
public interface ErrorPageType {

    String getId();

    void setId(String value);

    LocationType getLocation();

    void setLocation(LocationType value);

    /**
     * Error code and exception type are separate members, and this interface does not make them
     * exclusive.
     */
    ErrorCodeType getErrorCode();

    void setErrorCode(ErrorCodeType value);

    ExceptionTypeType getExceptionType();

    void setExceptionType(ExceptionTypeType value);

}
