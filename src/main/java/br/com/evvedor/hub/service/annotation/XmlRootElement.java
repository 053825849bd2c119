package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define a classe como o elemento principal do XML
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlRootElement {

}
