package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Anotação utilizada para indicar que um campo da classe não poderá ser enviado como nulo.
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}
