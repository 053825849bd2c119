package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Esta anotação define um ou mais JPQL consultas nomeadas.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedQueries {

    /**
     * Uma consulta nomeada ou mais <code>NamedQuery</code>.
     *
     */
    NamedQuery[] value();
}
