package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Determina se serão os dados criptografados.
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    
}
