/*
 * HTTP failure carrying a numeric code, a title and a user message. The two-argument constructor
 * stores a raw code and message and leaves the title null. The Throwable constructor keeps the
 * cause and maps it to a user-facing error. An IOException becomes code 1000 with a connection
 * message. A ServerCommonsException becomes 1001 with a data-conversion message. A nested
 * HttpException is translated by its code. Any other cause leaves the code at 0 and the texts
 * null. ServiceException later copies the code and message out.
 */
package br.com.evvedor.hub.service.exception;

import java.io.IOException;

public class HttpException extends Exception{

    private int codErroResponse;
    private String tituloException;
    private String mensagemException;

    public static final String TITULO_ERRO = "Erro";

    /**
     * Client-side codes, chosen outside the normal HTTP range so they are not confused with server
     * status codes.
     */
    private final int CODIGO_ERRO_IO = 1000;
    private final int CODIGO_ERRO_COMMONS = 1001;

    private final String MESANGEM_ERRO_IO = "Ocorreu um problema na conexão com a sua internet, tente novamente.";
    private final String MESANGEM_ERRO_COMMONS = "Erro na conversão dos dados.";

    public HttpException(int codErroResponse, String mensagemException) {
        this.codErroResponse = codErroResponse;
        this.mensagemException = mensagemException;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
        if (throwable instanceof IOException) {
            codErroResponse = CODIGO_ERRO_IO;
            tituloException = TITULO_ERRO;
            mensagemException = MESANGEM_ERRO_IO;
        } else if (throwable instanceof ServerCommonsException) {
            codErroResponse = CODIGO_ERRO_COMMONS;
            tituloException = TITULO_ERRO;
            mensagemException = MESANGEM_ERRO_COMMONS;
        } else if (throwable instanceof HttpException) {
            // Example: a wrapped HttpException(404, msg) yields code 1000, title "Erro serviço"
            // and a generic communication message, and msg is discarded.
            HttpException exception = (HttpException) throwable;
            switch (exception.getCodErroResponse()){
                case 404:
                    codErroResponse = CODIGO_ERRO_IO;
                    tituloException = "Erro serviço";
                    mensagemException = "Erro de comunicação, tente novamente.";
                    break;
                case 405:
                    // 405 is also reported with the connection code 1000, not 405.
                    codErroResponse = CODIGO_ERRO_IO;
                    tituloException = "Erro serviço";
                    mensagemException = "Erro metodo não encontrado.";
                    break;
                case 400:
                    // For 400 the original code is kept, but its message is replaced with a fixed
                    // one.
                    codErroResponse = exception.getCodErroResponse();
                    tituloException = "Erro serviço";
                    mensagemException = "Erro no envio de dados.";
                    break;
                default:
                    // Other codes pass through unchanged, including the wrapped title, which is
                    // null if that exception came from the two-argument constructor.
                    codErroResponse = exception.getCodErroResponse();
                    tituloException = exception.getTituloException();
                    mensagemException = exception.getMensagemException();
                    break;
            }
        }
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
}
