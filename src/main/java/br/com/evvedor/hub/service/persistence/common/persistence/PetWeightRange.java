/*
 * Maps five pet weight bands to short keys and display labels. get checks the constants in
 * declaration order and returns the first whose key equals the argument, or null when none does.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

public enum PetWeightRange{
	
	TOY("T", "Until 5Kg"),
	LITTLE("P","5Kg - 10Kg"),
	MEDIUM("M","11Kg - 20Kg"),
	BIG("G","21Kg - 40Kg"),
	GIANT("GG","+ 40Kg");
	
	private String key;
	private String value;
	
	PetWeightRange(String key, String value){
		this.key = key;
		this.value = value;
	}
	
	public static PetWeightRange get(String key) {
		for(PetWeightRange petWeightRange : PetWeightRange.values()) {
			if(petWeightRange.getKey().equals(key)) {
				return petWeightRange;
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Enum constants are shared, so changing a key here changes what get matches for every caller.
	 */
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
