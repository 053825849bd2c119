package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define uma única valor como relacionamento muitos-para-um com a multiplicidade de um para um.
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne {

    /**
     * (Opcional) As opera&ccedil;&otilde;es CASCADE que ser&atilde;o aplicadas.
     *
     */
    Cascade[] cascade() default {};

    /**
     * (Opcional) O tipo de busca a ser utilizado para um relacionamento TO-ONE.
     * O padr&atilde;o &eacute; FetchType.LAZY.
     */
    FetchType fetch() default FetchType.LAZY;
}
