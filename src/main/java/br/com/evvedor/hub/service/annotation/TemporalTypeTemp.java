package br.com.evvedor.hub.service.annotation;

/** Definição da hora para qual a uma coluna é mapeada <code>java.util.Date</code> and * <code>java.util.Calendar</code>.<br>
 * Cada campo que for tipo Data ou Calendar em uma <i>entity</i> deve ter um <i>Temporal</i> como uma entrada na <i>entity</i>
 *
 *
 */
public enum TemporalTypeTemp {

    /** Mapeamento para como <code>DATE</code> campo JDBC no banco de dados */
    DATE,

    /** Mapeamento para como <code>TIME</code> campo JDBC no banco de dados */
    TIME,

    /** Mapeamento para como <code>TIMESTAMP</code> campo JDBC no banco de dados */
    TIMESTAMP
}
