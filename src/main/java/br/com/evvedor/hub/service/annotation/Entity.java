package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <p>Especifica uma classe como uma <i>entity</i>. Esta anotação é aplicada à
 * classe <i>entity</i>.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {

}
