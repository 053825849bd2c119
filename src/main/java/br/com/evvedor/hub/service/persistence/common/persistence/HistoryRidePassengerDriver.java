/*
 * Flattens one ride into a single record for history views: passenger and driver identity, phone
 * and photo, the amount charged, ride number and distance, pickup and destination with
 * coordinates, and a timestamp for each stage of the ride. Every member is a plain getter or
 * setter with no checks, so any field, including each stage time, may be null, and no order
 * between the times is enforced. The passenger's phone is split into ddd and number, while the
 * driver's adds a CountryCodeType.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.type.CountryCodeType;

import java.math.BigDecimal;
import java.util.Date;

public class HistoryRidePassengerDriver extends BaseModel{
	

	private static final long serialVersionUID = 7850735217162451286L;


	/**
	 * Passenger data is held as separate copied fields, not as a reference to a passenger object,
	 * and the id is a Long.
	 */
	private Long idPassenger;
	
	private String namePassenger;
	
	private Image photoPassenger;
	
	private String dddPassenger;	
	
	private String phoneNumberPassenger;
	
	/**
	 * Long here, while AvailableDriverTaxi keeps a driver id as Integer, so moving ids between
	 * them needs a conversion.
	 */
	private Long idDriver;
	
	private String nameDriver;
	
	/**
	 * Typed as CountryCodeType, whereas Driver keeps countryCode as a String, so copying between
	 * the two needs a mapping step.
	 */
	private CountryCodeType countryCodeDriver;
	
	private String dddDriver;
	
	private String phoneNumberDriver;
	
	private Image photoDriver;
	/**
	 * BigDecimal keeps the charged amount as an exact decimal, avoiding the binary rounding a
	 * double would bring.
	 */
	private BigDecimal valueCharged;
	
	/**
	 * A String, so any leading zeros or letters in the number are kept as given.
	 */
	private String raceNumber;
	
	/**
	 * BigDecimal as well; this class fixes no unit for the distance.
	 */
	private BigDecimal distance;
	
	//endereço de origem
	private String pickUpAddress;
	/**
	 * Boxed Doubles let a missing coordinate stay null instead of 0.0, which is a real position
	 * and would be hard to tell from a true value.
	 */
	private Double pickUpLatitude;
	private Double pickUpLongitude;
	
	//endereco de destino
	private String destinationAddress;
	/**
	 * Nullable for the same reason as the pickup coordinates.
	 */
	private Double destinationLatitude;
	private Double destinationLongitude;
	
	//Data  de chamado 
	private Date callHour;
	
	//Data  de aceito 
	private Date aceptedHour;
	
	//Data  de cancelada 
	private Date canceledHour;
	
	//Data  de finalizada 
	private Date finishedHour;
	
	//Data  de motorista chegou
	private Date driverArrived;
	
	//Data  de corrida iniciada 
	private Date rideInProgress;
	
	public Long getIdPassenger() {
		return idPassenger;
	}

	public void setIdPassenger(Long idPassenger) {
		this.idPassenger = idPassenger;
	}

	public String getNamePassenger() {
		return namePassenger;
	}

	public void setNamePassenger(String namePassenger) {
		this.namePassenger = namePassenger;
	}

	public Image getPhotoPassenger() {
		return photoPassenger;
	}

	public void setPhotoPassenger(Image photoPassenger) {
		this.photoPassenger = photoPassenger;
	}

	public String getDddPassenger() {
		return dddPassenger;
	}

	public void setDddPassenger(String dddPassenger) {
		this.dddPassenger = dddPassenger;
	}

	public String getPhoneNumberPassenger() {
		return phoneNumberPassenger;
	}

	public void setPhoneNumberPassenger(String phoneNumberPassenger) {
		this.phoneNumberPassenger = phoneNumberPassenger;
	}

	public Long getIdDriver() {
		return idDriver;
	}

	public void setIdDriver(Long idDriver) {
		this.idDriver = idDriver;
	}

	public String getNameDriver() {
		return nameDriver;
	}

	public void setNameDriver(String nameDriver) {
		this.nameDriver = nameDriver;
	}

	public CountryCodeType getCountryCodeDriver() {
		return countryCodeDriver;
	}

	public void setCountryCodeDriver(CountryCodeType countryCodeDriver) {
		this.countryCodeDriver = countryCodeDriver;
	}

	public String getDddDriver() {
		return dddDriver;
	}

	public void setDddDriver(String dddDriver) {
		this.dddDriver = dddDriver;
	}

	public String getPhoneNumberDriver() {
		return phoneNumberDriver;
	}

	public void setPhoneNumberDriver(String phoneNumberDriver) {
		this.phoneNumberDriver = phoneNumberDriver;
	}

	public Image getPhotoDriver() {
		return photoDriver;
	}

	public void setPhotoDriver(Image photoDriver) {
		this.photoDriver = photoDriver;
	}

	public BigDecimal getValueCharged() {
		return valueCharged;
	}

	public void setValueCharged(BigDecimal valueCharged) {
		this.valueCharged = valueCharged;
	}

	public String getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(String raceNumber) {
		this.raceNumber = raceNumber;
	}

	public BigDecimal getDistance() {
		return distance;
	}

	public void setDistance(BigDecimal distance) {
		this.distance = distance;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public Double getPickUpLatitude() {
		return pickUpLatitude;
	}

	public void setPickUpLatitude(Double pickUpLatitude) {
		this.pickUpLatitude = pickUpLatitude;
	}

	public Double getPickUpLongitude() {
		return pickUpLongitude;
	}

	public void setPickUpLongitude(Double pickUpLongitude) {
		this.pickUpLongitude = pickUpLongitude;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public Double getDestinationLatitude() {
		return destinationLatitude;
	}

	public void setDestinationLatitude(Double destinationLatitude) {
		this.destinationLatitude = destinationLatitude;
	}

	public Double getDestinationLongitude() {
		return destinationLongitude;
	}

	public void setDestinationLongitude(Double destinationLongitude) {
		this.destinationLongitude = destinationLongitude;
	}

	public Date getCallHour() {
		return callHour;
	}

	public void setCallHour(Date callHour) {
		this.callHour = callHour;
	}

	/**
	 * The accessor spelling matches the field, aceptedHour, so any property-name-based mapping
	 * must use that exact name.
	 */
	public Date getAceptedHour() {
		return aceptedHour;
	}

	public void setAceptedHour(Date aceptedHour) {
		this.aceptedHour = aceptedHour;
	}

	public Date getCanceledHour() {
		return canceledHour;
	}

	public void setCanceledHour(Date canceledHour) {
		this.canceledHour = canceledHour;
	}

	public Date getFinishedHour() {
		return finishedHour;
	}

	public void setFinishedHour(Date finishedHour) {
		this.finishedHour = finishedHour;
	}

	/**
	 * A Date like the other stage fields, despite a name without "Hour".
	 */
	public Date getDriverArrived() {
		return driverArrived;
	}

	public void setDriverArrived(Date driverArrived) {
		this.driverArrived = driverArrived;
	}

	/**
	 * Also a Date, marking when the ride began, not a flag.
	 */
	public Date getRideInProgress() {
		return rideInProgress;
	}

	public void setRideInProgress(Date rideInProgress) {
		this.rideInProgress = rideInProgress;
	}
	
}
