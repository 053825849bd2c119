package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ignora a propriedade na serialização XML.
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlTransient {

}
