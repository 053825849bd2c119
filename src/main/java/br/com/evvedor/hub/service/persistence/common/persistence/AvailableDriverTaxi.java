/*
 * Holds a driver's id paired with an availability flag, both nullable wrapper types, on top of
 * whatever BaseModel supplies.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

public class AvailableDriverTaxi  extends BaseModel{
	
	private Integer idDriver;
	
	private Boolean availability;

	public Integer getIdDriver() {
		return idDriver;
	}

	public void setIdDriver(Integer idDriver) {
		this.idDriver = idDriver;
	}

	public Boolean getAvailability() {
		return availability;
	}

	public void setAvailability(Boolean availability) {
		this.availability = availability;
	}

}
