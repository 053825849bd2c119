/*
 * Unwraps the list key into Promotion items; the available and denied replies share this exact
 * shape, differing only by class.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.Promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponsePromotionListAccepted implements Serializable {

    @SerializedName("list")
    private ArrayList<Promotion> list;

    public ArrayList<Promotion> getList() {
        return list;
    }

    public void setList(ArrayList<Promotion> list) {
        this.list = list;
    }
}
