package br.com.evvedor.hub.service.annotation;

/**
 * Especifica a t&eacute;cnica de recupera&ccedil;&atilde;o da cole&ccedil;&atilde;o utilizada pela anota&ccedil;&atilde;o {@link Fetch}.
 * 
 */

public enum FetchMode {

    /**
     * Each value string matches its constant name exactly, so getValue() equals name().
     */
    SUBSELECT("SUBSELECT"),
    JOIN("JOIN");

    private String value;

    FetchMode(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
