package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Determina anotação desse campo/propriedade como não persistidos no banco de dados.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {

}
