/*
 * Enumerates payment methods with integer keys 0 to 4 and Portuguese labels, and looks a constant
 * up by key.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum PaymentType {
		
	MONEY(0,"DINHEIRO"), DEBITCARDMACHINE(1,"DÉBITO"), CREDITCARDMACHINE(2,"CRÉDITO"),
	DEBITCARDAPP(3,"APLICATIVO DÉBITO"),CREDITCARDAPP(4,"APLICATIVO CRÉDITO");
	
	private Integer key;
	private String value;
	
	PaymentType(Integer key, String value){
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Compares with Integer.equals, so boxed keys match by value: get(2) returns
	 * CREDITCARDMACHINE, while null or 5 returns null.
	 */
	public static PaymentType get(Integer key) {
		for (PaymentType rt : PaymentType.values()) {
			if (rt.getKey().equals(key)) {
				return rt;
			}
		}
		return null;
	}
	
	public Integer getKey() {
		return key;
	}
	public void setKey(Integer key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	


}
