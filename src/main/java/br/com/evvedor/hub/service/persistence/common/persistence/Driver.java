/*
 * Models a driver as a mutable bean: identity and contact fields, login credentials with
 * confirmation copies, documents, addresses, vehicles, bank data, a promotion and card-machine
 * flags. Every accessor except getFirstName reads or writes exactly one field with no checks, so
 * nulls, empty lists and mismatched confirmation pairs pass through unchanged. Lists are stored
 * and returned as the same object, so a caller that changes a returned list changes this driver's
 * state.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.Promotion;

import java.util.ArrayList;
import java.util.Date;

public class Driver extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	private Integer idAfiliadoKako;

	private String name;

	private String email;

	/**
	 * Kept beside email; nothing in this class compares the two, so any match check belongs to the
	 * caller.
	 */
	private String emailConfirmation;

	private String password;

	/**
	 * Like emailConfirmation, this and currentPassword are only stored here and never compared
	 * with password inside this class.
	 */
	private String passwordConfirmation;

	private String currentPassword;

	private String gender;

	private String countryCode;

	private String ddd;

	private String phoneNumber;

	private String cpf;

	/**
	 * Boxed Boolean, so it can be null as well as true or false; its accessors are getValid and
	 * setValid.
	 */
	private Boolean isValid;

	private Image photo;

	private City cityWork;

	/**
	 * Holds Document objects, while documentsMissing below holds plain strings; the class keeps no
	 * link between the two lists.
	 */
	private ArrayList<Document> documents;

	private ArrayList<String> documentsMissing;

	/**
	 * Nullable Boolean, so an unknown online state reads as null rather than false.
	 */
	private Boolean online;

	private ArrayList<DriverAdress> driverAdress;

	/**
	 * All of the driver's vehicles; vehicleInUser and vehicleTypeInUse are set separately, so
	 * nothing here makes them agree with an entry of this list.
	 */
	private ArrayList<DriverVehicle> driverVehicle;

	private DriverBank driverBank;

	private Promotion promotion;

	private Boolean creditCardMachine;

	private Boolean debitCardMachine;
	
	/**
	 * Held as a String, unlike dateOfBirth, so no date parsing happens in this class.
	 */
	private String periodIni;
	
	private Date dateOfBirth;
	
	private String vehicleTypeInUse;
	
	private DriverVehicle vehicleInUser;

	// getters and setters

	public Integer getIdAfiliadoKako() {
		return idAfiliadoKako;
	}

	public void setIdAfiliadoKako(Integer idAfiliadoKako) {
		this.idAfiliadoKako = idAfiliadoKako;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the text before the first space, so "Ana Maria Souza" splits into three parts and
	 * gives "Ana", and a name with no space comes back whole. String.split drops trailing empty
	 * strings, so a name made only of spaces splits into an empty array; the length check then
	 * returns the name unchanged. A null name returns null without splitting.
	 */
	public String getFirstName(){
		if(name != null){
			String[] first = name.split(" ");
			if (first.length > 0)
				return first[0];
			return name;
		} else {
			return name;
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailConfirmation() {
		return emailConfirmation;
	}

	public void setEmailConfirmation(String emailConfirmation) {
		this.emailConfirmation = emailConfirmation;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordConfirmation() {
		return passwordConfirmation;
	}

	public void setPasswordConfirmation(String passwordConfirmation) {
		this.passwordConfirmation = passwordConfirmation;
	}

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public Image getPhoto() {
		return photo;
	}

	public void setPhoto(Image photo) {
		this.photo = photo;
	}

	public City getCityWork() {
		return cityWork;
	}

	public void setCityWork(City cityWork) {
		this.cityWork = cityWork;
	}

	public ArrayList<Document> getDocuments() {
		return documents;
	}

	public void setDocuments(ArrayList<Document> documents) {
		this.documents = documents;
	}

	public ArrayList<String> getDocumentsMissing() {
		return documentsMissing;
	}

	public void setDocumentsMissing(ArrayList<String> documentsMissing) {
		this.documentsMissing = documentsMissing;
	}

	public ArrayList<DriverAdress> getDriverAdress() {
		return driverAdress;
	}

	public void setDriverAdress(ArrayList<DriverAdress> driverAdress) {
		this.driverAdress = driverAdress;
	}

	public DriverBank getDriverBank() {
		return driverBank;
	}

	public void setDriverBank(DriverBank driverBank) {
		this.driverBank = driverBank;
	}

	public Boolean getValid() {
		return isValid;
	}

	public void setValid(Boolean isValid) {
		this.isValid = isValid;
	}

	public ArrayList<DriverVehicle> getDriverVehicle() {
		return driverVehicle;
	}

	public void setDriverVehicle(ArrayList<DriverVehicle> driverVehicle) {
		this.driverVehicle = driverVehicle;
	}

	public Boolean getCreditCardMachine() {
		return creditCardMachine;
	}

	public void setCreditCardMachine(Boolean creditCardMachine) {
		this.creditCardMachine = creditCardMachine;
	}

	public Boolean getDebitCardMachine() {
		return debitCardMachine;
	}

	public void setDebitCardMachine(Boolean debitCardMachine) {
		this.debitCardMachine = debitCardMachine;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}
	
	public String getPeriodIni() {
		return periodIni;
	}

	public void setPeriodIni(String periodIni) {
		this.periodIni = periodIni;
	}
	
	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getVehicleTypeInUse() {
		return vehicleTypeInUse;
	}

	public void setVehicleTypeInUse(String vehicleTypeInUse) {
		this.vehicleTypeInUse = vehicleTypeInUse;
	}

	public DriverVehicle getVehicleInUser() {
		return vehicleInUser;
	}

	public void setVehicleInUser(DriverVehicle vehicleInUser) {
		this.vehicleInUser = vehicleInUser;
	}
	

}
