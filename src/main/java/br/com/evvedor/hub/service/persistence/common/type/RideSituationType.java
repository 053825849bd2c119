/*
 * Lists the states a ride can be in, each with an int key and a label, and turns a stored key back
 * into its state.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum RideSituationType {

	/**
	 * get compares the key field, not the ordinal; today both run 0 to 19 in declaration order.
	 */
	REQUEST(0,"Active"), NOTIFYING(1,"Notifying"), STARTED(2,"Started"),ACCEPTED(3,"Accepted"),INPROGRESS(4,"In progress"),
	DRIVERARRIVED(5,"Driver arrived"),FINISHED(6,"Finished success"),PASSENGERARRIVED(7,"Passenger arrived"),
	/**
	 * Both cancel states share the label "Canceled", so only the key tells them apart.
	 */
	REJECTED(8,"Rejected"),CANCELEDDRIVER(9,"Canceled"),CANCELEDPASSENGER(10,"Canceled"),PAID(11,"Paid"),
	FINISHEDPROBLEM(12,"Finished with problem"),
	NORESPONSE(13,"No response"),NOTAXIAVAILABLE(14,"No taxi available"),
	FINISHEDDRIVER(15,"FINISHEDDRIVER"),FINISHEDPASSENGER(16,"FINISHEDPASSENGER"),PRICE_INFORMED(17, "PRICE_INFORMED"),
	PRICE_VALIDATED(18, "PRICE_VALIDATED"), PRICE_NOT_VALID(19, "PRICE_NOT_VALID");
	
	private int key;
	private String value;
	
	RideSituationType(int key, String value){
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Returns null for any key outside 0 to 19.
	 */
	public static RideSituationType get(int key) {
		for (RideSituationType rt : RideSituationType.values()) {
			if (rt.getKey()==key) {
				return rt;
			}
		}
		return null;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	
	

}
