package br.com.evvedor.hub.service.persistence.common.persistence;

/**
 * One line of the financial overview: a key of the totals map and its value.
 */
public class FinancialOverviewObjectMap {

    private String key;

    private String textValue;

    public FinancialOverviewObjectMap(String key, String textValue) {
        this.key = key;
        this.textValue = textValue;
    }

    public String getKey() {
        return key;
    }

    public String getTextValue() {
        return textValue;
    }

}
