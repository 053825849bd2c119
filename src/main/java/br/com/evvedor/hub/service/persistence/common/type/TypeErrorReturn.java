package br.com.evvedor.hub.service.persistence.common.type;

/**
 * typeErrorReturn of every reply: SUCCESS, a business rule refused the call, or it failed.
 */
public enum TypeErrorReturn {

    SUCCESS, BUSINESS, EXECUTION

}
