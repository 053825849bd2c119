package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Define um gerador de cerimonia para um <code>Id</code> or <code>EmbeddedId</code>. O nome é utilizado uma segunda vez para uma
 * propriedade <code>GeneratedValue</code></p>
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface TableGenerator {

    /**
     * Every member is required; allocationSize has no default, so each use must state it.
     */
    int allocationSize();

    String name();

    String pkColumnName();

    String table();

    String valueColumnName();
}
