package atg.install;

/**
 * Prompt: Interface that must be implemented by all prompt methods
 * Prompt methods retreive input from a user.
 */

public interface Prompt
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/install/Prompt.java#2 $$Change: 878943 $";

    // allowable values for return
    static final int CANCEL = 1;
    static final int BACK = 2;
    static final int NEXT = 3;

    /**
     * Returns an array of input values.
     */
    String[] getInfo();

    /**
     * Sets the values displayed in the prompt (if appropriate)
     */
    void setInfo(String[] pInfo);
}
