package br.com.evvedor.hub.service.common;

/**
 * A message returned to the user; held by Retorno.
 */
public class RetornoMensagem {
}
