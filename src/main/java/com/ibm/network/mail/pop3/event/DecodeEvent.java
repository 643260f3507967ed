package com.ibm.network.mail.pop3.event;

import com.ibm.network.mail.base.Decodable;

import java.util.EventObject;

/**
 * Tells that a body part (or a whole message) was decoded.
 */
public class DecodeEvent extends EventObject {
    private final Decodable decoded;

    /**
     * The source goes last; a null source makes EventObject throw IllegalArgumentException.
     */
    public DecodeEvent(Decodable decoded, Object source) {
        super(source);
        this.decoded = decoded;
    }

    /** Returns what was decoded */
    public Decodable getDecoded() {
        return decoded;
    }
}
