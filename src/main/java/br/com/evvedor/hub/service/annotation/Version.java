package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <i>Optimistic Lock Column</i>
 *
 * <p>Tipos que podem ser usados para um campo de versão persistente:
 * <ul><li>de tipos primitivos <i>java</i></li>
 * <li><i>java.util.Data</i></li>
 * <li><i>java.sql.Timestamp</i></li></ul>
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Version {

}
