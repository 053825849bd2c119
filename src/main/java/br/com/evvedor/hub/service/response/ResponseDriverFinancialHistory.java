/*
 * Holds FinancialRideHistory entries that Gson reads from the JSON array under "list".
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.FinancialRideHistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDriverFinancialHistory implements Serializable {

	/**
	 * Declared as ArrayList, so Gson builds an ArrayList; a missing key leaves it null, not empty.
	 */
	@SerializedName("list")
	private ArrayList<FinancialRideHistory> list;

	public ArrayList<FinancialRideHistory> getList() {
		return list;
	}

	public void setList(ArrayList<FinancialRideHistory> list) {
		this.list = list;
	}

	
}
