/*
 * Holds a driver's bank details: the Driver and Bank objects, the account type name, the holder's
 * name, and agency and account numbers, each split into a number and a check digit.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

/**
 * accountType holds a name of TypeAccountBank.
 */
public class DriverBank extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Driver driver;

    private Bank bank;

    private String accountType;

    private String nameOnCard;

    /**
     * Agency, account and their digits are Strings, so a leading zero, as in 0012, is kept where a
     * number type would drop it.
     */
    private String agency;

    private String agencyDigit;

    private String account;

    private String accountDigit;

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    /**
     * accountType and nameOnCard can be set but have no getters, so nothing reads them back
     * through this class.
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getAgencyDigit() {
        return agencyDigit;
    }

    public void setAgencyDigit(String agencyDigit) {
        this.agencyDigit = agencyDigit;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountDigit() {
        return accountDigit;
    }

    public void setAccountDigit(String accountDigit) {
        this.accountDigit = accountDigit;
    }

}
