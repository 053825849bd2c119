/*
 * Summarises one day's rides for a financial history: the date as a String, the ride count and
 * price both as numbers and as display text, and the rides themselves. Each form is set on its
 * own, so nothing keeps totalRides equal to the list size or the text fields in step with the
 * numbers.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FinancialRideHistory implements Serializable {

	private static final long serialVersionUID = 3815981008537925317L;	

	private String date;
	
	private Integer totalRides;
	
	private String textTotalRides;
	
	private String textTotalPrice;
	
	private BigDecimal totalPrice;
	
	/**
	 * Package-private rather than private, so classes in this package can reach the list directly
	 * as well as through getRides.
	 */
	List<RidesFinancialHistory> rides;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Integer getTotalRides() {
		return totalRides;
	}

	public void setTotalRides(Integer totalRides) {
		this.totalRides = totalRides;
	}

	public String getTextTotalPrice() {
		return textTotalPrice;
	}

	public void setTextTotalPrice(String textTotalPrice) {
		this.textTotalPrice = textTotalPrice;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public List<RidesFinancialHistory> getRides() {
		return rides;
	}

	public void setRides(List<RidesFinancialHistory> rides) {
		this.rides = rides;
	}

	
	public String getTextTotalRides() {
		return textTotalRides;
	}

	public void setTextTotalRides(String textTotalRides) {
		this.textTotalRides = textTotalRides;
	}


	
}
