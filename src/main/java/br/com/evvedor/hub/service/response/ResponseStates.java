/*
 * Gson payload holding a list of State under the JSON key "list"; the field is null, not an empty
 * list, when the key is missing.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.State;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseStates implements Serializable {

    @SerializedName("list")
    private ArrayList<State> list;

    public ArrayList<State> getList() {
        return list;
    }

    public void setList(ArrayList<State> list) {
        this.list = list;
    }
}
