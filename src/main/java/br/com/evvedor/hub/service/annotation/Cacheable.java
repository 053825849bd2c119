package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Controla se a <i>entity</i> pode ser armazenado em um cache de segundo nível.
 *
 * <p>Especifica que a <i>entity</i> pode ser armazenada no cache de segundo nível.
 * Todos os atributos de <i>entity</i> são armazenados em cache.
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {}
