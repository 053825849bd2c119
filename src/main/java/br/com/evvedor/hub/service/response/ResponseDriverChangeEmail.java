/*
 * Carries the Driver object returned under the JSON key "object", bound by Gson.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverChangeEmail implements Serializable {

	/**
	 * Gson leaves it null when absent.
	 */
	@SerializedName("object")
	private Driver object;

	public Driver getObject() {
		return object;
	}

	public void setObject(Driver object) {
		this.object = object;
	}

}
