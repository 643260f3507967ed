package atg.adapter.gsa.sqlimport;

/**
 * Receives progress and debug output of an import run.
 */
public interface ImportLogger {
    /** Called by executor threads after each committed batch. */
    public void reportPercentComplete();

    /**
     * Debug output.
     * @param pMessage the text
     * @param pLevel detail level; higher numbers are chattier
     */
    public void dbg(String pMessage, int pLevel);
}
