/*
 * Holds four strings fixed at construction: name, from id, reply-to id and organization. Only
 * getters follow, so the values never change after creation; getUserId returns the from id.
 */
package com.ibm.network.mail.smtp;

import java.io.Serializable;

public class UserOptions implements Serializable {

    private String name;
	private String fromId;
	private String replyToId;
	private String organization;

    public UserOptions(String name,String fromId,
						String replyToId, String org) {

		this.name = name;
		this.fromId = fromId;
		this.replyToId = replyToId;
		this.organization = org;
    }

	public String getOrganization() {
		return organization;
	}

	public String getReplyTo () {
		return replyToId;
	}

    public String getUserId() {
		return fromId;
    }

    public String getUserName() {
		return name;
    }
}
