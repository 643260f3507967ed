package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Told when the decoder has decoded a body part; optionally also when it has
 * decoded the part asked for by index, the parts asked for by indices, or a
 * whole message (a listener not interested in those leaves them as they are).
 */
public interface DecodeListener extends EventListener {
    /** Each body part decoded */
    public void decodePerformed(DecodeEvent event);

    /** The body part asked for by its index was decoded */
    public default void decodeBodyPartPerformed(DecodeEvent event) {
    }

    /** The body parts asked for by their indices were decoded; the event carries the message */
    public default void decodeBodyPartsPerformed(DecodeEvent event) {
    }

    /** All body parts of a message were decoded; the event carries the message */
    public default void decodeMessagePerformed(DecodeEvent event) {
    }
}
