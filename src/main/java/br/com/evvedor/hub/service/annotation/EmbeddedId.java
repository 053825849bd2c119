package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <i>Embedded Id</i>.
 * 
 * <p/><pre>
 * &#64;Entity
 * public class Customer {
 * <br>&nbsp;&nbsp;&nbsp;&#64;EmbeddedId
 * <br>&nbsp;&nbsp;&nbsp;private CustomerId id;
 *
 * <br>&nbsp;&nbsp;&nbsp;&#64;Embeddable
 * <br>&nbsp;&nbsp;&nbsp;public class CustomerId {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;private String empId;
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;private String custId;
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;...
 * <br>&nbsp;&nbsp;&nbsp;}
 * }
 * </pre>
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface EmbeddedId {}
