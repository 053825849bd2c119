package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Esta anotação define um ou mais SQL consulta nativas nomeadas.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedNativeQueries {

    /**
     * Uma consulta nomeada ou mais <code>NamedNativeQuery</code>.
     *
     */
    NamedNativeQuery[] value();
}
