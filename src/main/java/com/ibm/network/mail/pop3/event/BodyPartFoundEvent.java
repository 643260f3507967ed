package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * Tells that a body part of the current message is ready to be shown, and
 * its kind.
 */
public class BodyPartFoundEvent extends EventObject {
    /**
     * Values 1 to 8 each select one listener method when fired; any other value reaches no
     * listener.
     */
    public static final int TEXT_PLAIN = 1;
    public static final int TEXT_HTML = 2;
    public static final int IMAGE_GIF = 3;
    public static final int IMAGE_JPEG = 4;
    public static final int AUDIO_BASIC = 5;
    public static final int VIDEO_MPEG = 6;
    public static final int UNKNOWN = 7;
    public static final int ATTACHMENT = 8;

    private final int bodyPartType;

    /**
     * The type is stored unchecked, so values outside 1 to 8 are accepted here.
     */
    public BodyPartFoundEvent(Object source, int bodyPartType) {
        super(source);
        this.bodyPartType = bodyPartType;
    }

    /** Returns the kind of the body part, one of the constants of this class */
    public int getBodyPartType() {
        return bodyPartType;
    }
}
