/*
 * Plain holder linking a taxi category and a vehicle type to a city and a state with a discount
 * percentage; it has no constructor, so every field starts null until its setter runs.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.common.State;
import br.com.evvedor.hub.service.persistence.common.type.TaxiCategoryType;

import java.math.BigDecimal;

public class TaxiCategoryVehicleLocation {

	private static final long serialVersionUID = -7991997377677692812L;
	private TaxiCategoryType taxiCategoryType;
	/**
	 * Free text here, unlike the enum-typed category above, so no key lookup checks it.
	 */
	private String vehicleType;
	private City city;
	private State countryState;
	/**
	 * BigDecimal keeps the percentage exact, avoiding the rounding a double would add.
	 */
	private BigDecimal discountPercentual;


	public TaxiCategoryType getTaxiCategoryType() {
		return taxiCategoryType;
	}
	public void setTaxiCategoryType(TaxiCategoryType taxiCategoryType) {
		this.taxiCategoryType = taxiCategoryType;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public City getCity() {
		return city;
	}
	public void setCity(City city) {
		this.city = city;
	}
	public State getCountryState() {
		return countryState;
	}
	public void setCountryState(State countryState) {
		this.countryState = countryState;
	}
	public BigDecimal getDiscountPercentual() {
		return discountPercentual;
	}
	public void setDiscountPercentual(BigDecimal discountPercentual) {
		this.discountPercentual = discountPercentual;
	}
	
	
}
