package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Usado em associa&ccedil;&otilde;es para definir o comportamento das opera&ccedil;&otilde;es CASCADE <code>org.hibernate.annotations.Cascade</code>
 * do Hibernate no <code>CascadeType</code>.
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Cascade {
    /** 
     * Um array que especifica como as opera&ccedil;&otilde;es CASCADE ser&atilde;o aplicadas
     * a este atributo de associa&ccedil;&atilde;o; op&ccedil;&otilde;es suportadas s&atilde;o as
     * mesmas do <code>CascadeType</code>.
     * 
     */
    String[] value();
}
