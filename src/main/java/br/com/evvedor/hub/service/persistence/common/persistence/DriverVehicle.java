/*
 * Describes one vehicle of a driver: model, photo, type, taxi number and category, the plate as
 * letters and numbers, a validity flag and a list of optionals. It points back to its Driver while
 * Driver holds a list of these, so the two sides form a two-way link that callers must keep
 * consistent themselves.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;

import java.util.List;

public class DriverVehicle extends BaseModel{
	
	private String model;

	private Image photo;

	private String vehicleType;
	
	private String taxiNumber;

	private String taxiCategory;

	/**
	 * Nullable Boolean exposed through getValid and setValid.
	 */
	private Boolean isValid;

	/**
	 * The plate is split over two strings; nothing here joins, formats or checks them.
	 */
	private String platesLetters;

	private String platesNumber;

	private Driver driver;
	
	/**
	 * Each entry points back to a vehicle through DriverVehicleOptional.driverVehicle, and setting
	 * this list does not set those back-references.
	 */
	private List<DriverVehicleOptional> optionals;

	// getters and setters

	public Driver getDriver() {
		return driver;
	}

	public void setDriver(Driver driver) {
		this.driver = driver;
	}

	public String getTaxiNumber() {
		return taxiNumber;
	}

	public void setTaxiNumber(String taxiNumber) {
		this.taxiNumber = taxiNumber;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPlatesLetters() {
		return platesLetters;
	}

	public void setPlatesLetters(String platesLetters) {
		this.platesLetters = platesLetters;
	}

	public String getPlatesNumber() {
		return platesNumber;
	}

	public void setPlatesNumber(String platesNumber) {
		this.platesNumber = platesNumber;
	}

	public String getTaxiCategory() {
		return taxiCategory;
	}

	public void setTaxiCategory(String taxiCategory) {
		this.taxiCategory = taxiCategory;
	}

	public Boolean getValid() {
		return isValid;
	}

	public void setValid(Boolean isValid) {
		this.isValid = isValid;
	}

	public Image getPhoto() {
		return photo;
	}

	public void setPhoto(Image photo) {
		this.photo = photo;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public List<DriverVehicleOptional> getOptionals() {
		return optionals;
	}

	public void setOptionals(List<DriverVehicleOptional> optionals) {
		this.optionals = optionals;
	}
	

}
