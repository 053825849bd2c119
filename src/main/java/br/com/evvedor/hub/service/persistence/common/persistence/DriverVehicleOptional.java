/*
 * Links one DriverVehicle to one OptionalVehicleType, so a vehicle's extras can be kept as a list
 * of these links. Both fields are plain references with no checks, and setting driverVehicle does
 * not add this object to that vehicle's optionals list.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.common.type.OptionalVehicleType;

public class DriverVehicleOptional extends BaseModel{

	private static final long serialVersionUID = -1698244502254465938L;
	
	private DriverVehicle driverVehicle;
	
	private OptionalVehicleType optionalVehicleType;
	

	public DriverVehicle getDriverVehicle() {
		return driverVehicle;
	}

	public void setDriverVehicle(DriverVehicle driverVehicle) {
		this.driverVehicle = driverVehicle;
	}

	public OptionalVehicleType getOptionalVehicleType() {
		return optionalVehicleType;
	}

	public void setOptionalVehicleType(OptionalVehicleType optionalVehicleType) {
		this.optionalVehicleType = optionalVehicleType;
	}
	
	
	
}
