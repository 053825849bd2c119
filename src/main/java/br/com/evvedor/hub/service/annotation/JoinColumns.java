package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Usado pelos mapeamentos PrimaryTable <code>JoinColumn</code>, para especificar m&uacute;ltiplas colunas
 * para JOIN de patrimõnio ou outras associaçãoes.<br>
 * <code>JoinColumn</code>.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface JoinColumns {
    /**
     *
     * Atualiza&ccedil;&atilde;o dos valores da coluna de um insert SQL, perpetuando
     * O padr&atilde;o &eacute; <code>false</code>.
     * Chaves estrangeiras apontam para o principal campo &eacute; o campo mapeado...
     *
     */
    boolean insertable() default false;

    /**
     * (Opcional) A chave estrangeira da coluna eita na primary key da tabela
     * e o codigo relacionado para a tabela de associa&ccedil;&atilde;o
     *
     */
    String referencedColumnName() default "[unimplemented]";

    /**
     * (Opcional) de atualiza&ccedil;&atilde;o dos valores da coluna de um update SQL.
     * O padr&atilde;o &eacute; <code>false</code>.
     *
     */
    boolean updatable() default false;

    /**
     * As colunas <code>JoinColumn</code>.
     *
     */
    JoinColumn[]value();
}
