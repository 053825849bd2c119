package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <p>Definição do gerador.
 * A estratégia é o nome do gerador ou do nome do fabricante
 * para uma estratégia hibernate.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GenericGenerator {
    /**
     * Nome do gerador.
     */
    String name();

    /**
     * Um array de parâmetros.
     */
    Parameter[] parameters();

    /**
     * Generator strategy name. All three members are required, but parameters may be an empty
     * array.
     */
    String strategy();
}
