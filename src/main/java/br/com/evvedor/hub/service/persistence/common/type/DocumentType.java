/*
 * Lists the driver document kinds, each with a short key, a display label and a mandatory flag,
 * and maps a stored key back to its constant.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum DocumentType {
	
	DRIVERLICENSE("D","Driver License","Y"), 
	CARDOCUMENT("C","Car Document","Y"),
	TAXIDRIVERCADIMAGE("T","Taxi Driver Cadastral Image","Y"),
	RESIDENCEPROOF("R","Residence Proof","Y"),
	WINDSHIELDSTAMP("W","WindShield Stamp","Y"),
	/**
	 * Keys are compared exactly, so "C" finds CARDOCUMENT and never CRIMINAL_RECORD.
	 */
	CRIMINAL_RECORD("CR","Criminal Record","Y");
	
	private String key,value,mandatory;
	
	DocumentType(String key, String value,String mandatory){
		this.key = key;
		this.value = value;
		this.mandatory = mandatory;
	}
	
	public static DocumentType get(String key) {
		for (DocumentType rt : DocumentType.values()) {
			if (rt.getKey().equals(key)) {
				return rt;
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Enum constants are shared, so this changes the key for every user and for later get lookups.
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

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}
	
	
}
