/*
 * Holds the CityActive entries Gson reads from the JSON array under "list".
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.CityActive;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListCity implements Serializable {

    /**
     * A missing key leaves this null rather than an empty list.
     */
    @SerializedName("list")
    private ArrayList<CityActive> list;

    public ArrayList<CityActive> getList() {
        return list;
    }

    public void setList(ArrayList<CityActive> list) {
        this.list = list;
    }

}
