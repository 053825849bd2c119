package br.com.evvedor.hub.service.annotation;

/**
 *  tipo temporal é chamado para o qual o campo persistente ou propriedade é mapeado.
 *  Só pode ser especificado em campos ou propriedades da classe<code>java.util.Data</code> ou <code>java.util.Calendar</code> para converter
 *  dados para coluna de dados
 *
 */
public enum TemporalType {

    /** Gera uma data
     */
    DATE,

    /** Dados do horário para ser usado
     */
    TIME,

    /** Data e hora para ser usado
     */
    TIMESTAMP
}
