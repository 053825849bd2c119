package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <i>Identity key field</i>
 *
 * <p>Tipos que podem ser usados para campos persistentes:
 * <ul><li>Tipos primitivos <i>java</i>
 * <li><i>java.util.Date</i>
 * <li><i>String</i>
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Id {

}
