package com.ibm.network.mail.pop3;

/**
 * User options whose password is not saved with them (serialized): after
 * the options are read back, the password is null and must be asked again.
 */
public class TransientUserOptions extends UserOptions {
    /**
     * Transient: default serialization skips it, so a read-back object holds null.
     */
    private transient String userPassword;

    public TransientUserOptions(String popLoginId, int deleteOption, String userPassword) {
        super(popLoginId, deleteOption);
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
