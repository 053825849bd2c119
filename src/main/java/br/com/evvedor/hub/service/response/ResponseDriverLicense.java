/*
 * Wraps a Document that Gson fills from the "object" member of the JSON response.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverLicense implements Serializable {

	/**
	 * Left null if the member is absent.
	 */
	@SerializedName("object")
	private Document object;

	public Document getObject() {
		return object;
	}

	public void setObject(Document object) {
		this.object = object;
	}

    
}
