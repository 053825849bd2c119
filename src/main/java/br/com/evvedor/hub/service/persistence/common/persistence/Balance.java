/*
 * Carries two BigDecimal amounts, blocked and receivable, next to a Driver reference, as a
 * BaseModel subclass with its own serialVersionUID.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import java.math.BigDecimal;

public class Balance extends BaseModel{

	private static final long serialVersionUID = 7982833826755002563L;
	
	
	private Driver driverTaxi;
	
	private BigDecimal blocked;
	
	private BigDecimal receivable;

	public BigDecimal getReceivable() {
		return receivable;
	}

	public void setReceivable(BigDecimal receivable) {
		this.receivable = receivable;
	}

	public BigDecimal getBlocked() {
		return blocked;
	}

	public void setBlocked(BigDecimal blocked) {
		this.blocked = blocked;
	}
	

	
	

}
