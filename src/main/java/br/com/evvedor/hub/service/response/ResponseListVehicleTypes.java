/*
 * Wraps the EnumTransfer entries Gson parses from the JSON array under "list".
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListVehicleTypes implements Serializable {

	/**
	 * Stays null, not empty, if the array is absent.
	 */
	@SerializedName("list")
	private ArrayList<EnumTransfer> list;

	public ArrayList<EnumTransfer> getList() {
		return list;
	}

	public void setList(ArrayList<EnumTransfer> list) {
		this.list = list;
	}

	
}
