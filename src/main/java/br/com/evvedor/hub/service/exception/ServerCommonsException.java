/*
 * Checked exception for failures reported by the server, carrying a title and a message in public
 * fields. Unlike CommonsException it does not override getMessage, so getMessage returns null.
 * HttpException and ServiceException map it to a fixed data-conversion error and ignore its own
 * texts.
 */
package br.com.evvedor.hub.service.exception;

/*Classe para retornar exceções geradas pelo servidor*/

public class ServerCommonsException extends Exception {

    public ServerCommonsException() {
        super();
    }

    public String titleException;
    public String messageException;

    public ServerCommonsException(String titleException, String messageException) {
        this.titleException = titleException;
        this.messageException = messageException;
    }

    public String getTitleException() {
        return titleException;
    }

    public void setTitleException(String titleException) {
        this.titleException = titleException;
    }

    public String getMessageException() {
        return messageException;
    }

    public void setMessageException(String messageException) {
        this.messageException = messageException;
    }
}
