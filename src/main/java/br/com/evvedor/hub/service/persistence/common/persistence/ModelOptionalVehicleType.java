/*
 * Wraps one OptionalVehicleType with a description and a selection flag that starts false. The
 * type is fixed at construction, and the no-argument constructor leaves it null. The description
 * and flag can change later, and the description is set independently of the type.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.common.type.OptionalVehicleType;

public class ModelOptionalVehicleType {
	
	private OptionalVehicleType optionalVehicleType;
	private String description;
	private boolean isSelected = false;
	
	public ModelOptionalVehicleType() {
	}
	
	public ModelOptionalVehicleType(OptionalVehicleType type) {
		this.optionalVehicleType = type;
	}

	public OptionalVehicleType getOptionalVehicleType() {
		return optionalVehicleType;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
