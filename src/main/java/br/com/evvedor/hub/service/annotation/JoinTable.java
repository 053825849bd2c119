package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Um patrimônio é dado no lado do dono do relacionamento mapeado; a tabela de associações para mapear essa relação
 * é chamada a tabela de junção (join table) e é especificada pelo JoinTable.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface JoinTable {

    /**
     * Both column arrays are required, though either may be given as an empty array.
     */
    JoinColumn[] inverseJoinColumns();

    JoinColumn[] joinColumns();

    /**
     * Required table name; no default is declared.
     */
    String name();
}
