/*
 * Bean holding one RetornoMensagem, read and replaced through its getter and setter.
 */
package br.com.evvedor.hub.service.common;

public class Retorno {

    private RetornoMensagem retornoMensagem;

    public RetornoMensagem getRetornoMensagem() {
        return retornoMensagem;
    }

    public void setRetornoMensagem(RetornoMensagem retornoMensagem) {
        this.retornoMensagem = retornoMensagem;
    }
}
