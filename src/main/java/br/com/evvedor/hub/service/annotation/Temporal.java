package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**<p>
 * Esta anotação deve ser especificada para o <code>persistent</code>
 * proprieades ou campos <code>java.util.Data</code> e <code>java.util.Calendar</code>.
 * Nota: esta propriedade não trabalha quando a entity usa <code>@Id</code>.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Temporal {

    /**
     * Takes TemporalType, not TemporalTypeTemp, although both enums declare the same three
     * constants.
     */
    TemporalType value();
}
