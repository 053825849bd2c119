package br.com.evvedor.hub.service.annotation;

/**
 * Anotação para métodos que devem ser invocados antes da <code>entity</code>
 * ser atualizada no banco de dados. No momento do
 * <code>EntityManager.merge </code> passando a <i>entity</i> como argumento
 */

public @interface PreUpdate {
    
}
