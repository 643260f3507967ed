package atg.adapter.gsa.sqlimport;

/**
 * What an import element does with its repository item.
 */
public enum OperationType {
    /**
     * ImportManifestImpl handles any value other than ADD and UPDATE as a remove.
     */
    ADD,
    UPDATE,
    REMOVE
}
