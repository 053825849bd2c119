/*
 * Carries HistoryRidePassengerDriver entries that Gson builds from the JSON array under the key
 * "list".
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListRideHistory implements Serializable {

    /**
     * Gson creates the ArrayList itself; if "list" is absent the field stays null, not empty.
     */
    @SerializedName("list")
    private ArrayList<HistoryRidePassengerDriver> list;

    public ArrayList<HistoryRidePassengerDriver> getList() {
        return list;
    }

    public void setList(ArrayList<HistoryRidePassengerDriver> list) {
        this.list = list;
    }

}
