package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Told about each body part of a message being shown, by its kind.
 */
public interface BodyPartFoundListener extends EventListener {
    /**
     * Each method is called for exactly one kind constant of BodyPartFoundEvent, chosen in the
     * firing switch.
     */
    public void textPlainBodyPart(BodyPartFoundEvent event);

    public void textHtmlBodyPart(BodyPartFoundEvent event);

    public void imageGifBodyPart(BodyPartFoundEvent event);

    public void imageJpegBodyPart(BodyPartFoundEvent event);

    public void audioBasicBodyPart(BodyPartFoundEvent event);

    public void videoMpegBodyPart(BodyPartFoundEvent event);

    /** A body part of another kind */
    public void unknownBodyPart(BodyPartFoundEvent event);

    /** A body part with an attachment disposition, whatever its kind */
    public void attachmentBodyPart(BodyPartFoundEvent event);
}
