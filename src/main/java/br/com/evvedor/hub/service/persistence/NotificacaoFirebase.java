/*
 * Holds one push message as a serializable bean: to carries the destination token, priority can be
 * set but not read back here, and data holds the payload object.
 */
package br.com.evvedor.hub.service.persistence;

import java.io.Serializable;

/**
 * A push message: to is the Firebase token it goes to.
 */
public class NotificacaoFirebase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String to;

    private String priority;

    private Data data;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
