package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define um relacionamento um-para-muitos cardinalidade, não coleções
 * devem ser persistido em cascata
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
    /**
     * (Opcional) A opera&ccedil;&atilde;o que deve ser colocado em cascade para a
     * <i>entity</i>-destino. Por padr&atilde;o todas as opera&ccedil;&otilde;es ser&atilde;o colocadas em cascade...
     *
     */
    CascadeType cascade() default CascadeType.ALL;

    /**
     * (Opcional) Use o FetchType.LAZY com FetchType.EAGER.
     * usa a forma Lazy apenas para cole&ccedil;&atilde;o de um objeto caso seja utilizade
     * O padr&atilde;o &eacute; FetchType.LAZY.
     */
    FetchType fetch() default FetchType.LAZY;

    /**
     * (Opcional) O campo que &eacute; do lado reverso da associa&ccedil;&atilde;o.
     *
     */
    String mappedBy() default "";
}
