/*
 * Models a named pet tied to a passenger, either by a stored Integer id or through a linked
 * PassengerDelivery, and gives it a PetWeightRange.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

public class Pet extends BaseModel{
	

	private static final long serialVersionUID = 1L;
	
	private Integer idDependenteKako;
	
	/**
	 * Integer-typed, so ids set here are limited to the int range even though getIdPassenger
	 * returns Long.
	 */
	private Integer idPassenger;

	private String name;

	private PassengerDelivery passenger;
	
	private PetWeightRange petWeightRange;
	
	public Integer getIdDependenteKako() {
		return idDependenteKako;
	}

	public void setIdDependenteKako(Integer idDependenteKako) {
		this.idDependenteKako = idDependenteKako;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PassengerDelivery getPassenger() {
		return passenger;
	}

	public void setPassenger(PassengerDelivery passenger) {
		this.passenger = passenger;
	}

	/**
	 * The id set with setIdPassenger; without one, the linked passenger's id, so a null passenger
	 * then makes this throw NullPointerException.
	 */
	public Long getIdPassenger() {
		if (idPassenger != null) {
			// Widening keeps the Long return type, so a stored 42 comes back as 42L.
			return idPassenger.longValue();
		}
		return getPassenger().getId();
	}

	public void setIdPassenger(Integer idPassenger) {
		this.idPassenger = idPassenger;
	}

	public PetWeightRange getPetWeightRange() {
		return petWeightRange;
	}

	public void setPetWeightRange(PetWeightRange petWeightRange) {
		this.petWeightRange = petWeightRange;
	}


}
