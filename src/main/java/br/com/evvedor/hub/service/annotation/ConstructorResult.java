package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mapeia colunas do resultado para o construtor da classe alvo.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface ConstructorResult {

    /**
     * O mapeamento retorna somente outras colunas, n&atilde;o mapeadas para campos.
     *
     */
    ColumnResult[] columns() default {};

    /**
     * Defaults to ConstructorResult itself because annotation members cannot default to null.
     */
    Class<?> targetClass() default ConstructorResult.class;
}
