/*
 * Event bundling configuration set at construction: server options for smtp and for socks, the
 * user options, and a socksified flag. There are no setters, so the references cannot change
 * afterwards; none of the object arguments is checked for null.
 */
package com.ibm.network.mail.smtp.event;

import com.ibm.network.mail.base.ServerOptions;
import com.ibm.network.mail.smtp.UserOptions;

import java.util.EventObject;

public class ConfigEvent extends EventObject {

	private ServerOptions smtp;
	private ServerOptions socks;
	private UserOptions user;
	private boolean socksified = false;

	public ConfigEvent(ServerOptions smtp, ServerOptions socks,
				UserOptions user, boolean socksified, Object source) {
	
		super(source);
		this.smtp = smtp;
		this.socks = socks;
		this.user = user;
		this.socksified = socksified;
	}

	public ServerOptions getSmtpOptions() {
		return smtp;
	}

	public ServerOptions getSocksOptions() {
		return socks;
	}

	public UserOptions getUserOptions() {
		return user;
	}

	public boolean isSocksified() {
		return socksified;
	}
}
