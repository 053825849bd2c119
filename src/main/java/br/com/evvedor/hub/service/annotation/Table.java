package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * <p>Especifica a tabela primária para o mapeamento de <i>entity</i>.<p>Se uma tabela não é especificado, então a
 * nome padrão da tabela utilizado é igual ao nome da classe da <code>entity</code>.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
