/*
 * Unwraps the list key into News items; Gson builds an ArrayList for the field, or leaves it null
 * if the key is missing.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.News;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListNews implements Serializable {

    @SerializedName("list")
    private ArrayList<News> list;

    public ArrayList<News> getList() {
        return list;
    }

    public void setList(ArrayList<News> list) {
        this.list = list;
    }
}
