/*
 * Holds one row of ride earnings as an address and a value, both plain Strings, so no arithmetic
 * or number format is applied here.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

public class RidesFinancialHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adress;

    private String value;

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
