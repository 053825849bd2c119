package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Identifica o nome do campo que deve mapear para o parâmetro do formulário.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormParam {
    /**
     * Required form field name; no default is declared.
     */
    public String value();
}
