package com.ibm.network.mail.pop3;

import java.io.Serializable;

/**
 * The POP3 account of a user: login id, password, and what becomes of the
 * messages read (delete option 0: delete them all once all were read; 1:
 * delete each right after it was read; 2: leave them on the server).
 */
public abstract class UserOptions implements Serializable {
    /** Delete all messages once every one was read */
    public static final int DELETE_AFTER_ALL = 0;
    /** Delete each message right after it was read */
    public static final int DELETE_EACH = 1;
    /** Leave the messages on the server */
    public static final int LEAVE_ON_SERVER = 2;

    /**
     * The login id is not checked and may be null.
     */
    private final String popLoginId;
    private final int deleteOption;

    protected UserOptions(String popLoginId, int deleteOption) {
        // The options must be the contiguous range 0 to 2; an option added after LEAVE_ON_SERVER
        // needs this check widened.
        if (deleteOption < DELETE_AFTER_ALL || deleteOption > LEAVE_ON_SERVER)
            throw new IllegalArgumentException("Delete option " + deleteOption + " is not 0, 1 or 2.");
        this.popLoginId = popLoginId;
        this.deleteOption = deleteOption;
    }

    public String getPopLoginId() {
        return popLoginId;
    }

    public int getDeleteOption() {
        return deleteOption;
    }

    /** Returns the password of the account */
    public abstract String getUserPassword();
}
