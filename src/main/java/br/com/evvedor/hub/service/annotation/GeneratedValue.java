package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define a forma em que objetos de dominios são persistidos e recuperados.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedValue {

    /**
     * Identifica o nome do gerador que já está definido no proximo nivel de gerador ou
     * gerador de um dominio de objeto ou global.
     */
    String generator();

    /**
     * A estratégia de geração de chave a ser utilizada.
     */
    String strategy();
}
