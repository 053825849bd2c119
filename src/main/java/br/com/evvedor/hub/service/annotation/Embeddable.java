package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *<p>Define um tipo de classe incorporada ("embedded") ou um tipo de mapeamento.
 * Uma classe incorporada deve conter todos os atributos que sejam associados entre um
 * outro objeto corporativo.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Embeddable {

}
