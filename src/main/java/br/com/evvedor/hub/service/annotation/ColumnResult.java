package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Usado em uma SQL result set mapping para especificar uma coluna SQL como um retorno.<br>
 *
 * Consulta Exemplo usando o SQL result set mapping:<pre>
 * &nbsp;&nbsp;&nbsp;<code>@SqlResultSetMapping(name = "empRSM", entityResultSetMapping = {@EntityResultSetMapping(entityClass = Employee.class, columnResultSetMapping = {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;@ColumnResultSetMapping(name = "name") }) })</code><br></pre>
 *
 *
 * <pre>
 * &nbsp;&nbsp;&nbsp;<code>List&lt;String&gt; list = entityManager
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.createNativeQuery("select name from employee", "empRSM").getResultList();</code><br></pre>
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnResult {
    /**
     * A coluna de result set mapping com o nome especificado.
     *
     */
    String name() default "";

    /**
     * O tipo Java para o result set mapping da coluna.
     *
     */
    Class<?> type() default ColumnResult.class;
}
