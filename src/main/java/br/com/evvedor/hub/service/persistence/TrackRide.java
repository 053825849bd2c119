/*
 * Records one tracking point of a ride: the ride id, latitude and longitude, the send time, the
 * ride situation as a string and a text address. It is a plain data holder on top of BaseModel.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.util.Date;

public class TrackRide extends BaseModel {

    private static final long serialVersionUID = -2312720784840400328L;

    private Long idRide;

    /**
     * Latitude and longitude are boxed Doubles, so a point can lack coordinates; no range check on
     * the degrees is made here.
     */
    private Double latitude;

    private Double longitude;

    private Date dateSend;

    /**
     * The situation is a free string, not an enum, so any value is accepted.
     */
    private String rideSituation;

    private String trackAddress;

    public Long getIdRide() {
        return idRide;
    }

    public void setIdRide(Long idRide) {
        this.idRide = idRide;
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

    public Date getDateSend() {
        return dateSend;
    }

    public void setDateSend(Date dateSend) {
        this.dateSend = dateSend;
    }

    public String getRideSituation() {
        return rideSituation;
    }

    public void setRideSituation(String rideSituation) {
        this.rideSituation = rideSituation;
    }

    public String getTrackAddress() {
        return trackAddress;
    }

    public void setTrackAddress(String trackAddress) {
        this.trackAddress = trackAddress;
    }
}
