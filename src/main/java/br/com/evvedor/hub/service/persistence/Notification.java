/*
 * Holds the data of one notification: display text (body, title, icon), string identifiers of a
 * ride request and a race, an operation string, and optional embedded RequestTaxiRide, Ride and
 * Driver objects. It implements Serializable directly, so every non-transient field, embedded
 * objects included, must be serializable for an instance to be written.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import java.io.Serializable;

public class Notification implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String body;
    private String title;
    private String icon;

    /**
     * The ids are kept as strings, apart from the embedded requestRide and ride objects; no code
     * here keeps the two in step.
     */
    private String idRequestRide;
    private String idRace;
    private String operation;

    private RequestTaxiRide requestRide;
    private Ride ride;
    private Driver motorista;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIdRequestRide() {
        return idRequestRide;
    }

    public void setIdRequestRide(String idRequestRide) {
        this.idRequestRide = idRequestRide;
    }

    public String getIdRace() {
        return idRace;
    }

    public void setIdRace(String idRace) {
        this.idRace = idRace;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public RequestTaxiRide getRequestRide() {
        return requestRide;
    }

    public void setRequestRide(RequestTaxiRide requestRide) {
        this.requestRide = requestRide;
    }

    public Ride getRide() {
        return ride;
    }

    public void setRide(Ride ride) {
        this.ride = ride;
    }

    public Driver getMotorista() {
        return motorista;
    }

    public void setMotorista(Driver motorista) {
        this.motorista = motorista;
    }
}
