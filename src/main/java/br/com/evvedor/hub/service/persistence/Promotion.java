/*
 * Describes a promotion: texts shown to drivers and to passengers, an optional external link with
 * its label, flags for offline payment and active state, a display order, percentage and fixed
 * discounts, start and expiry dates, and an Image. All members are plain getters and setters with
 * no validation, so any value may be null.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

public class Promotion extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    /**
     * linkExternalText is the label stored alongside linkExternal; both are free strings with no
     * format check.
     */
    private String linkExternal;
    private String linkExternalText;
    private String textToDriver;
    private String textToPassenger;

    private Boolean acceptOfflinePayment;
    private Boolean active;

    /**
     * order is a boxed Integer, so code that sorts by it must allow for null, since unboxing a
     * null value throws.
     */
    private Integer order;
    /**
     * discountPercentual and discountFixed are held separately, and nothing in this class decides
     * which one applies or combines them.
     */
    private BigDecimal discountPercentual;

    private BigDecimal discountFixed;

    /**
     * The two expiry dates, expirationDate and dateExpiration, are independent fields; setting one
     * leaves the other unchanged.
     */
    private Date expirationDate;
    private Date dateExpiration;

    /**
     * Likewise, dateInitial and dateInitialReal are stored and returned separately, with no code
     * relating them.
     */
    private Date dateInitial;
    private Date dateInitialReal;

    /**
     * The Image is held by reference; the setter stores the given object itself.
     */
    private Image image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTextToDriver() {
        return textToDriver;
    }

    public void setTextToDriver(String textToDriver) {
        this.textToDriver = textToDriver;
    }

    public String getTextToPassenger() {
        return textToPassenger;
    }

    public void setTextToPassenger(String textToPassenger) {
        this.textToPassenger = textToPassenger;
    }

    public Boolean getAcceptOfflinePayment() {
        return acceptOfflinePayment;
    }

    public void setAcceptOfflinePayment(Boolean acceptOfflinePayment) {
        this.acceptOfflinePayment = acceptOfflinePayment;
    }

    public BigDecimal getDiscountPercentual() {
        return discountPercentual;
    }

    public void setDiscountPercentual(BigDecimal discountPercentual) {
        this.discountPercentual = discountPercentual;
    }

    public BigDecimal getDiscountFixed() {
        return discountFixed;
    }

    public void setDiscountFixed(BigDecimal discountFixed) {
        this.discountFixed = discountFixed;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getDateExpiration() {
        return dateExpiration;
    }

    public void setDateExpiration(Date dateExpiration) {
        this.dateExpiration = dateExpiration;
    }

    public Date getDateInitial() {
        return dateInitial;
    }

    public void setDateInitial(Date dateInitial) {
        this.dateInitial = dateInitial;
    }

    public Date getDateInitialReal() {
        return dateInitialReal;
    }

    public void setDateInitialReal(Date dateInitialReal) {
        this.dateInitialReal = dateInitialReal;
    }

    public String getLinkExternal() {
        return linkExternal;
    }

    public void setLinkExternal(String linkExternal) {
        this.linkExternal = linkExternal;
    }

    public String getLinkExternalText() {
        return linkExternalText;
    }

    public void setLinkExternalText(String linkExternalText) {
        this.linkExternalText = linkExternalText;
    }
}
