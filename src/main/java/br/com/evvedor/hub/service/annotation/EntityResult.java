package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Usado em um <code>SqlResultSetMapping</code>
 * para especificar uma <i>entity</i>.
 * Consulta por exemplo usando <code>SqlResultSetMapping</code>:<pre>
 *
 * public List&lt;EmpEx&gt; testSql() {
 * <br>&nbsp;&nbsp;&nbsp;TypedQuery&lt;EmpEx&gt; query = em.createNativeQuery(SQL, "empRMW", EmpEx.class)&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;List&lt;EmpEx&gt; list = query.getResultList()&lt;br&gt;
 *
 * <br>&nbsp;&nbsp;&nbsp;for(EmpEx emp : list) {&lt;br&gt;

 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * System.out.println(emp.getId() + " " + emp.getName() + " " + emp.getAge() + " " + emp.getSalary());&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;}&lt;br&gt;
 *
 * <br>&nbsp;&nbsp;&nbsp;return list;&lt;br&gt;&lt;br&gt;
 * <br>}&lt;br&gt;
 * @Entity&lt;br&gt;
 * @Table(name = "Employee")&lt;br&gt;
 * @SqlResultSetMapping(name = "empRMW",
 * <br>&nbsp;&nbsp;&nbsp;entities = @EntityResult(entityClass = EmpEx.class,
 * <br>&nbsp;&nbsp;&nbsp;fields = {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;@FieldResult(name = "id", column = "id"),
 * <br>&nbsp;&nbsp;&nbsp;@FieldResult(name = "name", column = "name"),
 * <br>&nbsp;&nbsp;&nbsp;@FieldResult(name = "age", column = "age"),
 * <br>&nbsp;&nbsp;&nbsp;@FieldResult(name = "salary", column = "salary") }) )&lt;br&gt;&lt;br&gt;
 * public class EmpEx {&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;@Id&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;@Column&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;private long id;&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;@Column&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;private String name;&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;@Column&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;private int age;&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;@Column&lt;br&gt;
 * <br>&nbsp;&nbsp;&nbsp;private int salary;&lt;br&gt;&lt;br&gt;
 * <br><code>...</code>&lt;br&gt;&lt;br&gt;
 * }&lt;br&gt;&lt;/pre&gt;
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface EntityResult {
    /**
     * A classe da <i>entity</i> do resultado.
     * Para o retorno implícito do conjunto padrão
     * o valor padrão &eacute; a classe para a qual o metadado &eacute; anotado.
     * Classe da <i>entity</i> n&atilde;o padr&atilde;o deve ser especificado para que a SqlResultSetMapping <i>entity</i> não retorne...
     *
     */
    Class<?> entityClass() default EntityResult.class;

    /**
     * Mapeamento de colunas retorno de campos da <i>entity</i>.
     *
     */
    FieldResult[] fields() default {};
}
