package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define um relacionamento um-para-um singular cardinalidade.
 * O relacionamento reverso quando mapeado com a propriedade
 * deve ser um relacionamento one-to-one bidirectional com Muitos para muitos mapeados pelo join table por padr&atilde;o.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface OneToOne {
    /**
     * (Opcional) Opera&ccedil;&atilde;o que deve ser atribuida a <i>cascade</i>
     * a <i>entity</i> de destino.
     *
     */
    CascadeType cascade() default CascadeType.ALL;

    /**
     * (Opcional) Par&acirc;metro que define como realizar o fetch dos dados.
     * O padr&atilde;o &eacute; <i>LAZY</i>.
     *
     */
    FetchType fetch() default FetchType.LAZY;

    /**
     * The field this is mapped by.
     *
     */
    String name() default "";
}
