/*
 * Serializable wrapper around one Notification, which stays null until setNotification is called.
 */
package br.com.evvedor.hub.service.persistence;

import java.io.Serializable;

public class Data implements Serializable {

    private static final long serialVersionUID = 1L;

    private Notification notification;

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

}
