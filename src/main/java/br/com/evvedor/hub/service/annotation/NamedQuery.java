package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Esta anotação define uma consulta JPQL pré-definida.<br>
 * Esta anotação terá que ser definido em uma das classes entidade.<br>
 * Uma instância <code>Query</code> tem a execução escondida por ela...
 * objeto.<p>Veja que o parâmetro da query não é suportado pela implementação...
 * sobre o <i>hql</i>
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedQuery {

    /**
     * Usada pelo método <code>createNamedQuery</code>, este é usado no strings.
     *
     */
    String name();

    /**
     * A seleção da consulta.
     *
     */
    String query();
}
