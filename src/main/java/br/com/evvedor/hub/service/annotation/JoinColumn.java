package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define uma coluna de JOIN para associa&ccedil;&otilde;es de <code>OneToOne</code> e <code>ManyToOne</code>.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface JoinColumn {

    /**
     * (Optional) If the value for the column is an INSERT statement, persistence,
     * The default value is <code>false</code>.
     *
     */
    boolean insertable() default false;

    /**
     * Name of the column.
     * Using the same foregin key joinColumns must match inverseJoinColumns within an association.
     *
     */
    String name();

    /**
     * (Optional) The target entity's column referenced by the foregin key.
     *
     */
    String referencedColumnName() default "[unimplemented]";

    /**
     * (Optional) The column does not include the SQL UPDATE statement, persisted
     * The default value is <code>false</code>.
     *
     */
    boolean updatable() default false;
}
