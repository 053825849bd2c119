package br.com.evvedor.hub.service.annotation;

/**
 * Define o tipo de opera&ccedil;&otilde;es de persist&ecirc;ncia que s&atilde;o efetuadas em <i>cascade</i>
 * para entidades relacionadas.
 * 
 */

public enum CascadeType {

    /**
     * Utilizado quando se deseja aplicar o <i>cascade</i> para todas as opera&ccedil;&otilde;es
     * de persist&ecirc;ncia nas entidades relacionadas
     */
    ALL("ALL");

    /**
     * Holds the same text as the constant's name, so getValue() returns "ALL" for ALL.
     */
    private String value;

    /**
     * The value is stored once here and has no setter.
     */
    CascadeType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
