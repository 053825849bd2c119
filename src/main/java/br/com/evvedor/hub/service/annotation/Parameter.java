package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Utilizado em nos campos GenericGenerator (n&atilde;o representa parametros)
 * <p>Par&acirc;metro (<code>NamedQuery</code> ou <code>NamedNativeQuery</code> ).
 * Estes metodos s&atilde;o somente para a corre&ccedil;&atilde;o da classe entidade e/ou propriedade
 * na query e nos campos e propriedades de igual nome.
 *
 * <p>Nome do parâmetro (campo na definição) combinado com a propriedade na <i>entity</i>
 *
 *
 * <p>Exemplo de <code>NamedQuery</code>:<pre>
 * public List&lt;Employee&gt; testNamedQuery(int dept_id) {<br>
 * <br>&nbsp;&nbsp;&nbsp;TypedQuery&lt;Employee&gt; query = em.createNamedQuery(NAMED_QUERY, Employee.class);
 * <br>&nbsp;&nbsp;&nbsp;query.setParameter("depId", dept_id);
 * <br>&nbsp;&nbsp;&nbsp;List&lt;Employee&gt; list = query.getResultList();
 *
 * <br>&nbsp;&nbsp;&nbsp;for(Employee emp : list) {
 * <br>&nbsp;&nbsp;&nbsp;<code>//</code> System.out.println(emp.getId() + " " + emp.getName() + " " + (emp.getAge() == null ? "" : emp.getAge()) + " " + (emp.getSalary() == null ? "" : emp.getSalary()));
 * <br>&nbsp;&nbsp;&nbsp;}
 *
 * <br>&nbsp;&nbsp;&nbsp;return list;
 * <br>}<br><br>
 * @NamedQuery(name = NAMED_QUERY, query = "SELECT e FROM Employee e where e.deptid = :depId")<br><br>
 * @Entity<br>
 * @Table(name="Employee")<br>
 * public class Employee {<br>
 *
 * <br>&nbsp;&nbsp;&nbsp;@Id@Column<br>
 * <br>&nbsp;&nbsp;&nbsp;private long id;
 *
 * <br>&nbsp;&nbsp;&nbsp;@Column<br>
 * <br>&nbsp;&nbsp;&nbsp;private String name;
 *
 * <br>&nbsp;&nbsp;&nbsp;@Column<br>
 * <br>&nbsp;&nbsp;&nbsp;private int age;
 *
 * <br>&nbsp;&nbsp;&nbsp;@Column(name = "deptid")<br>
 * <br>&nbsp;&nbsp;&nbsp;private int deptId;<br>
 * <br><code>...</code>
 * }<br></pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {

    /**
     * Nome do parâmetro.
     * 
     */
    String name();

    /**
     * Required value paired with name. Both members are plain strings, so numeric or boolean
     * settings have to be written as text. GenericGenerator.parameters holds these pairs as an
     * array, which may be empty. The setParameter call in the example above binds a query
     * parameter at run time and does not read this annotation.
     */
    String value();
}
