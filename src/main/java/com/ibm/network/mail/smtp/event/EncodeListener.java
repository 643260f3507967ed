/*
 * Callback that MimeEncoderBean calls after each encodeMessage run.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface EncodeListener extends EventListener {
	
    public void encodePerformed(EncodeEvent event);
}
