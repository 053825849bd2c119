/*
 * Unwraps a reply whose list key holds cities; if the key is absent, Gson leaves getList null
 * rather than an empty list.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.City;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCities implements Serializable {

    @SerializedName("list")
    private ArrayList<City> list;

    public ArrayList<City> getList() {
        return list;
    }

    public void setList(ArrayList<City> list) {
        this.list = list;
    }
}
