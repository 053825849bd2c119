package br.com.evvedor.hub.service.serviceResponse;

import java.io.Serializable;

/**
 * What every reply of the backend carries: typeErrorReturn holds a name of TypeErrorReturn
 * (SUCCESS, BUSINESS or EXECUTION), code and message tell what went wrong. Each reply class
 * extends it and adds its object.
 */
public class ServiceResponseGenerico implements Serializable {

    private String typeErrorReturn;

    private String code;

    private String message;

    public String getTypeErrorReturn() {
        return typeErrorReturn;
    }

    public void setTypeErrorReturn(String typeErrorReturn) {
        this.typeErrorReturn = typeErrorReturn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
