/*
 * Records one reported position of a driver, tied to the driver by idDriver and carrying its own
 * id from BaseModel.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.util.Date;

public class PositionDriverTaxi extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long idDriver;

    /**
     * Boxed Double, so latitude and longitude stay null until set rather than defaulting to zero.
     */
    private Double latitude;

    private Double longitude;

    /**
     * Only a setter exists for dateSend, so it is written here but never read back through this
     * class.
     */
    private Date dateSend;

    public Long getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Long idDriver) {
        this.idDriver = idDriver;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDateSend(Date dateSend) {
        this.dateSend = dateSend;
    }

}
