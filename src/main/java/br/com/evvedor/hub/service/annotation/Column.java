package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <p>Especifica uma coluna para um atributo de tipo persistente.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * (Opcional) Se o valor da coluna &eacute; aceito como um SQL INSERT.
     * O valor padr&atilde;o &eacute; <code>false</code>.
     *
     */
    boolean insertable() default false;

    /**
     * (Opcional) A largura da coluna usada para mapear um valor,
     * Particularmente importante para valores do tipo String. Ele &eacute;
     * usado para gera&ccedil;&atilde;o DDL do esquema.
     * O valor padr&atilde;o &eacute; 0.
     *
     */
    int length() default 0;

    /**
     * (Opcional) Nome da coluna. O valor padr&atilde;o &eacute; vazio.
     *
     */
    String name() default "";

    /**
     * (Opcional) Se o valor da coluna pode ser nulo.
     * O valor padr&atilde;o &eacute; <code>false</code>.
     *
     */
    boolean nullable() default false;

    /**
     * (Opcional) A precis&atilde;o do n&uacute;mero. &Eacute; usado para a gera&ccedil;&atilde;o
     * do DDL.
     * O valor padr&atilde;o &eacute; 0.
     *
     */
    int precision() default 0;

    /**
     * (Opcional) A escala do n&uacute;mero. &Eacute; usado para a gera&ccedil;&atilde;o
     * do DDL.
     * O valor padr&atilde;o &eacute; 0.
     *
     */
    int scale() default 0;

    /**
     * Se o valor da coluna &eacute; de chaves &uacute;nicas.
     * O valor padr&atilde;o &eacute; <code>false</code>.
     *
     */
    boolean unique() default false;

    /**
     * Se a coluna &eacute; incluida em um SQL UPDATE.
     * O valor padr&atilde;o &eacute; <code>false</code>.
     *
     */
    boolean updatable() default false;
}
