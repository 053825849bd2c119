/*
 * Wraps one EnumTransfer value with a selection flag that starts false; the value can only be
 * given through the constructor, while the flag can be changed at any time.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

public class ModelCategorylVehicleType {

	private EnumTransfer enumTransfer;
	private boolean isSelected = false;
	
	public ModelCategorylVehicleType() {
	}
	
	public ModelCategorylVehicleType(EnumTransfer type) {
		this.enumTransfer = type;
	}

	public EnumTransfer getEnumTransfer() {
		return enumTransfer;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}
	
}
