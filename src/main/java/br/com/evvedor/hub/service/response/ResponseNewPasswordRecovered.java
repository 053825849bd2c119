/*
 * Carries one NewPasswordRecovered object that Gson maps from the "object" key of a JSON body.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.NewPasswordRecovered;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseNewPasswordRecovered implements Serializable {

	/**
	 * Null when that key is missing.
	 */
	@SerializedName("object")
	private NewPasswordRecovered object;

	public NewPasswordRecovered getObject() {
		return object;
	}

	public void setObject(NewPasswordRecovered object) {
		this.object = object;
	}

	
}
