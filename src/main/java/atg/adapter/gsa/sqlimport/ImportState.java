package atg.adapter.gsa.sqlimport;

/**
 * State of an import run. Parser and executor threads keep working while it
 * is RUNNING; FAILED and CANCELED make them stop and roll back.
 */
public enum ImportState {
    /** set up, not yet parsing */
    NOT_STARTED,
    /** parsing and executing */
    RUNNING,
    /** all units executed */
    COMPLETE,
    /** an error was recorded */
    FAILED,
    /** stopped on request */
    CANCELED
}
