/*
 * Two account kinds; DriverBank stores the chosen one by its name.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum TypeAccountBank {

    BANK_ACCOUNT, SAVINGS_ACCOUNT

}
