/*
 * Carries one AvailableDriverTaxi that Gson fills from the "object" key of a JSON body.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAvailableDriverTaxi implements Serializable {

	/**
	 * Renaming this field leaves the JSON name unchanged, thanks to the annotation.
	 */
	@SerializedName("object")
	private AvailableDriverTaxi object;

	public AvailableDriverTaxi getObject() {
		return object;
	}

	public void setObject(AvailableDriverTaxi object) {
		this.object = object;
	}
}
