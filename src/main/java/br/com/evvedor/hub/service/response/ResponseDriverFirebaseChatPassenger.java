/*
 * Wraps one User object that Gson maps from the "object" key of a JSON reply.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverFirebaseChatPassenger implements Serializable {

	/**
	 * Stays null when the key is missing.
	 */
	@SerializedName("object")
	private User object;

	public User getObject() {
		return object;
	}

	public void setObject(User object) {
		this.object = object;
	}

    
}
