/*
 * Checked exception that carries a title and a message in public fields instead of Throwable's
 * detail message. Neither constructor passes a message to super, so getMessage returns
 * messageException and getLocalizedMessage falls back to the same text. ServiceException reads the
 * title and message through the getters.
 */
package br.com.evvedor.hub.service.exception;

/*Classe para retornar as exceções geradas para o serviço*/

public class CommonsException extends Exception {

    public CommonsException() {
        super();
    }

    public String titleException;
    public String messageException;

    @Override
    public String getLocalizedMessage() {
        // Throwable's getLocalizedMessage calls the overridden getMessage. So this returns
        // messageException, and returns titleException only when messageException is also null.
        String localizedMessage = super.getLocalizedMessage();
        if (localizedMessage == null) {
            return titleException;
        }
        return localizedMessage;

    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null) {
            // The detail message is always null here, since no constructor sets one, so this
            // branch is the one taken.
            return messageException;
        }
        return message;
    }

    public CommonsException(String titleException, String messageException) {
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
