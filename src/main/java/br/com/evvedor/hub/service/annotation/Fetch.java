package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Controla a forma como é dada a estratégia de busca (fetching) para as
 * associações.
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Fetch {

    FetchMode value();
}
