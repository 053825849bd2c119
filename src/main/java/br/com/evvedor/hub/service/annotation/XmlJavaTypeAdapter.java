/*
 * A runtime-visible annotation whose value can only be DateAdapter.class, because its type is
 * Class<DateAdapter>.
 */
package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlJavaTypeAdapter {
    Class<DateAdapter> value();
}
