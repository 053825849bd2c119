/*
 * Unwraps a reply whose list key holds banks; Gson fills the field through
 * @SerializedName("list"), and a reply without that key leaves it null.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Bank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseBankList implements Serializable {

    @SerializedName("list")
    private ArrayList<Bank> list;

    public ArrayList<Bank> getList() {
        return list;
    }

    public void setList(ArrayList<Bank> list) {
        this.list = list;
    }
}
