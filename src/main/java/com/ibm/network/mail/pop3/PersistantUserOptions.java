package com.ibm.network.mail.pop3;

/**
 * User options whose password is kept when the options are saved
 * (serialized): the user chose to have it remembered.
 */
public class PersistantUserOptions extends UserOptions {
    /**
     * Not transient, so the password is written out with the options whenever they are serialized.
     */
    private final String userPassword;

    public PersistantUserOptions(String popLoginId, int deleteOption, String userPassword) {
        super(popLoginId, deleteOption);
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
