/*
 * Sorts pets into five weight bands, each with a short size key and a display text for its range,
 * and finds a band by key.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum PetWeightRange {
	TOY("T","Until 5Kg"), 
	LITTLE("P","5Kg - 10Kg"),
	MEDIUM("M","11Kg - 20Kg"),
	BIG("G","21Kg - 40Kg"),
	GIANT("GG","+ 40Kg");
		
	private String key,value;
	
	PetWeightRange(String key, String value){
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Exact, case-sensitive match: get("GG") gives GIANT, get("g") gives null.
	 */
	public static PetWeightRange get(String key) {
		for (PetWeightRange rt : PetWeightRange.values()) {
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
