/*
 * Gson payload holding one DriverVehicle under the JSON key "object"; it has the same shape as
 * ResponseVehicleCategory and differs only in class.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseSaveVehicleOptions implements Serializable {

    @SerializedName("object")
    private DriverVehicle object;

    public DriverVehicle getObject() {
        return object;
    }

    public void setObject(DriverVehicle object) {
        this.object = object;
    }
}
