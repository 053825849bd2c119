package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Usado em uma EntityResult para especificar um campo utilizado para esta <i>entity</i>.
 *
 * Consulta exemplo usando SqlResultSetMapping:<pre>
 * &nbsp;&#64;SqlResultSetMapping(name = "empRSM",
 * <br>&nbsp;&nbsp;&nbsp;entityResultSetMapping = {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&#64;EntityResultSetMapping(entityClass = Employee.class,
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;fieldResultSetMapping = {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&#64;FieldResultSetMapping(name = "id", column = "ID"),
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&#64;FieldResultSetMapping(name = "name", column = "NAME") }) })</pre>
 *
 * <pre>
 * &nbsp;&nbsp;&nbsp;<code>int id = (Integer)entityManager
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.createNativeQuery("select id, name from employee", "empRSM").getSingleResult();</code></pre>
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldResult {

    /** Column name (as refered in the select clause). */
    String column() default "";

    /** column insertable (false to avoid insert instanciate the field). */
    boolean insertable() default false;

    /** Column field's name. */
    String name() default "";

    /** Column updatable (false to avoid update instanciate the field). */
    boolean updatable() default false;
}
