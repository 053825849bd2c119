package br.com.evvedor.hub.service.annotation;

/**
 * Anotação para métodos que devem ser invocados antes da <code>entity</code>
 * ser inserida no banco de dados. No momento do
 * <code>EntityManager.persist</code> passando a <i>entity</i> como argumento
 */

public @interface PrePersist {
    
}
