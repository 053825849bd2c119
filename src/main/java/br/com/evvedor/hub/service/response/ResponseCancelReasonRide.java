/*
 * Wraps one CancelReasonRide that Gson binds from the "object" member of the JSON response.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.CancelReasonRide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseCancelReasonRide implements Serializable {

	/**
	 * Gson leaves it null when the member is absent.
	 */
	@SerializedName("object")
	private CancelReasonRide object;

	public CancelReasonRide getObject() {
		return object;
	}

	public void setObject(CancelReasonRide object) {
		this.object = object;
	}
}
