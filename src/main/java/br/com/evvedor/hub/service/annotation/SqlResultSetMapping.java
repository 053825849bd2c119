package br.com.evvedor.hub.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Esta anotação define um <i>mapping result set</i> em uma
 * consulta SQL nativa.<br>
 * Uma das tarefas principais do Java Persistence API é ajudar os desenvolvedores.
 * mapeando dados relacionais para objetos de domínio e vice-versa.
 * Este trabalho é feito utilizando metadados você já conhece do mapeamento objeto-relacional.
 * Por exemplo, para uma determinada classe de objeto de domínio, você
 * normalmente começam a mapeá-lo para uma tabela de banco de dados específico, usando o
 * @Tabela anotação, então você mapear campos em colunas, usando o
 * @Coluna anotação.<br>
 * Usando uma consulta nativa SQL customizada através do JPA, você pode estender ainda mais
 * seu modelo de programação para envolver usar consultas SQL nativas com mais de um
 * tabela.
 *
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface SqlResultSetMapping {

    /**
     * (Opcional) A classe de resultado.
     * O resultado setClasses mapeado para a construcao do propriedade nativa da query
     * sobre a query, quando apenas alguns campos sao retornados.<br>
     * Mapeando o result set para os argumentos do construtor, para este consulta fazer sentido.
     * Valores para o tipo do argumento construtor e a quantidade so demostrados na query nativa.
     *
     */
    ConstructorResult[] classes() default {};

    /**
     * (Opcional) As colunas do resultado (mapeadas para um construtor).<br>
     * Colunas mapeadas ao resultado quando a query nativa traz um escalar.<br>
     * Colunas de relacionamento sao somente tipos (layout mais collapsed) e o nome (label)<br>
     * Nome do campo coluna ou alias jah comprovados
     * A nomeacao vai depender do datasouce utilizado.
     *
     */
    ColumnResult[] columns() default {};

    /**
     * (Optional) As entidades retornadas na query.
     * Caso o columnResultSetMapping do result seja utiliza este atributo deve ser preenchido
     * e deve ser vazio (Collection inicia vazia no java),
     * Nao eh necessario selecionar o mapeamento.
     *
     */
    EntityResult entities() default @EntityResult;

    /**
     * O nome do retorno do result set.
     * Este atributo identifica o result set do query, nao eh usado para a definicao do mapeamento.<br>
     * Esta anotacao sera usada somente para a produtividade.
     * Este nome eh passado para o segundo argumento do metodo <code>Entity.createNativeQuery(String, String)</code><br>
     * Quando as 2 opcoes de resultados (construtor / escalar) sao somente usadas este atributo pode ficar vazio.
     */
    String name() default "";
}
