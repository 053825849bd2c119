/*
 * Carries EnumTransfer entries bound by Gson from the "list" array of a JSON reply.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListVehicleOptionals implements Serializable {

	/**
	 * A reply without "list" leaves this null.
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
