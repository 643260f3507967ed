package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the PackageMappingType of the binding.
 */
public interface PackageMappingType {

    String getId();

    void setId(String value);

    /**
     * Pairs a namespace URI with a package type. Both are single children.
     */
    NamespaceURIType getNamespaceURI();

    void setNamespaceURI(NamespaceURIType value);

    PackageTypeType getPackageType();

    void setPackageType(PackageTypeType value);

}
