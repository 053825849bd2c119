package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * One option of a backend list (vehicle types, taxi categories, optionals): its key, the text
 * shown, and other, an extra text (HTML for the vehicle types).
 */
public class EnumTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String text;

    private String other;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOther() {
        return other;
    }

}
