/*
 * Converts any failure from a service call into a code, title and message for display. The
 * Throwable constructor keeps the cause and picks the texts by the cause's type, trying each type
 * in a fixed order. The ServiceResponseGenerico constructor logs the response's message and keeps
 * the response itself, leaving the code at 0 and the texts null. Callers can read retornoMensagem
 * for a server reply or the title and message for other errors.
 */
package br.com.evvedor.hub.service.exception;

import android.util.Log;

import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import java.io.IOException;
import java.net.MalformedURLException;

import static br.com.evvedor.hub.service.exception.ServiceContants.CODIGO_ERRO_COMMONS;
import static br.com.evvedor.hub.service.exception.ServiceContants.CODIGO_ERRO_URL;
import static br.com.evvedor.hub.service.exception.ServiceContants.MESANGEM_ERRO_COMMONS;
import static br.com.evvedor.hub.service.exception.ServiceContants.MESANGEM_ERRO_IO;
import static br.com.evvedor.hub.service.exception.ServiceContants.MESANGEM_ERRO_URL;
import static br.com.evvedor.hub.service.exception.ServiceContants.TAG_SERVICE_EXCEPTION;
import static br.com.evvedor.hub.service.exception.ServiceContants.TITULO_ERRO;
import static br.com.evvedor.hub.service.exception.ServiceContants.TITULO_ERRO_IO;

public class ServiceException extends Exception{

    private int codErroResponse;
    private String tituloException;
    private String mensagemException;
    private ServiceResponseGenerico retornoMensagem;

    public ServiceException(Throwable throwable) {
        super(throwable);
        // MalformedURLException is a subclass of IOException, so this check must come before the
        // IOException branch. If moved after it, a bad URL would get the generic I/O text.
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
            // Copies the HttpException's already-translated code and message, but always uses the
            // plain "Erro" title. For example, a wrapped 404 gives code 1000.
            codErroResponse = exception.getCodErroResponse();
            tituloException = TITULO_ERRO;
            mensagemException = exception.getMensagemException();
        } else if(throwable instanceof CommonsException){
            codErroResponse = CODIGO_ERRO_COMMONS;
            CommonsException exception = ((CommonsException)throwable);
            // Uses the CommonsException's own texts, with the fixed code 1.
            tituloException = exception.getTitleException();
            mensagemException = exception.getMessageException();
        } else if(throwable instanceof IOException){
            // The code is not set and stays 0, equal to CODIGO_ERRO_URL. Causes matching no branch
            // also keep code 0 with null title and message.
            tituloException = TITULO_ERRO_IO;
            mensagemException = MESANGEM_ERRO_IO;
        }
    }

    public ServiceException(ServiceResponseGenerico retornoMensagem) {
        // Logs under SERVICE_EXCEPTION before storing the response.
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
