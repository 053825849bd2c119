/*
 * Same cause-to-message mapping as ServiceException, used where the caller wants a separate
 * exception type. The Throwable constructor sets the code, title and message for a malformed URL,
 * a server error, an HTTP error or a CommonsException. The ServiceResponseGenerico constructor
 * logs the response message and keeps the response.
 */
package br.com.evvedor.hub.service.exception;

import android.util.Log;

import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import java.net.MalformedURLException;

import static br.com.evvedor.hub.service.exception.ServiceContants.CODIGO_ERRO_COMMONS;
import static br.com.evvedor.hub.service.exception.ServiceContants.CODIGO_ERRO_URL;
import static br.com.evvedor.hub.service.exception.ServiceContants.MESANGEM_ERRO_COMMONS;
import static br.com.evvedor.hub.service.exception.ServiceContants.MESANGEM_ERRO_URL;
import static br.com.evvedor.hub.service.exception.ServiceContants.TAG_SERVICE_EXCEPTION;
import static br.com.evvedor.hub.service.exception.ServiceContants.TITULO_ERRO;

public class ServiceExceptionFirebase extends Exception{

    private int codErroResponse;
    private String tituloException;
    private String mensagemException;
    private ServiceResponseGenerico retornoMensagem;

    public ServiceExceptionFirebase(Throwable throwable) {
        super(throwable);
        // Checked before the other types. There is no IOException branch here, so other I/O
        // failures keep code 0 with a null title and message.
        if (throwable instanceof MalformedURLException) {
            codErroResponse = CODIGO_ERRO_URL;
            tituloException = TITULO_ERRO;
            mensagemException = MESANGEM_ERRO_URL;
        } else if (throwable instanceof ServerCommonsException) {
            codErroResponse = CODIGO_ERRO_COMMONS;
            tituloException = TITULO_ERRO;
            mensagemException = MESANGEM_ERRO_COMMONS;
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // Takes the code and message from the HttpException and replaces its title with
            // "Erro".
            codErroResponse = exception.getCodErroResponse();
            tituloException = TITULO_ERRO;
            mensagemException = exception.getMensagemException();
        } else if(throwable instanceof CommonsException){
            // Code 1, with the title and message taken from the CommonsException fields.
            codErroResponse = CODIGO_ERRO_COMMONS;
            CommonsException exception = ((CommonsException)throwable);
            tituloException = exception.getTitleException();
            mensagemException = exception.getMessageException();
        }
    }

    public ServiceExceptionFirebase(ServiceResponseGenerico retornoMensagem) {
        // Only retornoMensagem is set. The code stays 0 and the title and message stay null, so
        // callers read the response instead.
        Log.e(TAG_SERVICE_EXCEPTION, retornoMensagem.getMessage());
        this.retornoMensagem = retornoMensagem;
    }

    public int getCodErroResponse() {
        return codErroResponse;
    }

    public void setCodErroResponse(int codErroResponse) {
        this.codErroResponse = codErroResponse;
    }

    public String getTituloException() {
        return tituloException;
    }

    public void setTituloException(String tituloException) {
        this.tituloException = tituloException;
    }

    public String getMensagemException() {
        return mensagemException;
    }

    public void setMensagemException(String mensagemException) {
        this.mensagemException = mensagemException;
    }

    public ServiceResponseGenerico getRetornoMensagem() {
        return retornoMensagem;
    }

    public void setRetornoMensagem(ServiceResponseGenerico retornoMensagem) {
        this.retornoMensagem = retornoMensagem;
    }

}
