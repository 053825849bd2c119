/*
 * Names the optional vehicle features a driver can offer, each with a short key and a Portuguese
 * label, and resolves a key back to its constant.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum OptionalVehicleType {

	AIR_CONDITIONING("AC","Ar condicionado"), 
	LARGE_LUGAGGE_CARRIER("PMG","Porta malas grande"),
	PETS("PET","Animal de estimação"),
	WHEELCHAIR("ACR","Cadeira de rodas no porta malas"),
	RAIN_COAT("CC","Capa de chuva"),	
	CHEST("B","Baú");
	
	private String key,value;
	
	OptionalVehicleType(String key, String value){
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Scans all constants in order; get("PET") returns PETS, and an unknown or null key returns
	 * null.
	 */
	public static OptionalVehicleType get(String key) {
		for (OptionalVehicleType rt : OptionalVehicleType.values()) {
			if (rt.getKey().equals(key)) {
				return rt;
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
