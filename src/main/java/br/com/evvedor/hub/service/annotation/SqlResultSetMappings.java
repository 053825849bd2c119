package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Este metodo define um ou mais definicoes de resultados de um On-line de Statement.<br>
 * Resultados mapeados sao necessarios caso a query retorne mais campos do que eh mapeado<br>
 * Objetos de dominio tem a necessidade de ser esse tipo de objeto.
 * Resultado da query. A primeira sera o <i>url</i><br>
 *
 * <p><code>JDBC.Resultset</code><code>createNativeQuery</code>
 * (EntityManager) ou <code>createNativeQuery</code> (Entity).<br>
 *
 * <p>Consulta Exemplo:
 * <pre>
 * <code>entityManager.createNativeQuery("select o status from employee", "immidateStatus").getResultList();</code></pre>
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface SqlResultSetMappings {

    /**
     * Required with no default. This lets one type carry several SqlResultSetMapping entries,
     * since SqlResultSetMapping is not marked repeatable.
     */
    SqlResultSetMapping[] value();
}
