package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Especifica o campo persistente ou propriedade que o banco
 * <i>driver</i> suporta. Os tipos de objetos compat&iacute;veis com a propriedade de iten ou propriedades de grande objeto s&atilde;o: objeto String<br>
 * Character[]<br>
 * char[] e byte[]<br>
 * E qualquer objeto
 * texto &uacute;nico, o &eacute; uma simplifica&ccedil;&atilde;o para `java.io.Serializable'.
 * O tipo pode ser usado para a defini&ccedil;&atilde;o do grande objeto
 * tipo suportado pela implementa&ccedil;&atilde;o. A anota&ccedil;&atilde;o <code>@Lob</code>
 * &eacute; pode ser usado em conjunto do <code>@Basic</code>. Ela pode ser usada juntamente com o <code>@Id</code> ou <code>@EmbeddedId</code><br>
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Lob {}
