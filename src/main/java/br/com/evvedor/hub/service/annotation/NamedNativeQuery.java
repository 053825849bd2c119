package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Esta anotação define uma consulta SQL nativo predefinida.<br>
 * A classe entidade de resultado serão as entidades, usando o nome fornecido...
 * Não terá nenhum recurso para ser retornar da classe que deve ser usado.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedNativeQuery {

    /**
     * All three members are required, so a native query cannot be declared without a result
     * mapping name.
     */
    String name();

    String query();

    String resultSetMapping();
}
