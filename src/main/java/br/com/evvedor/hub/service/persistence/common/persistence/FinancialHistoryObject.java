/*
 * Groups a list of Ride objects under one Date, with ready-made text for the ride count and total
 * price. Unlike FinancialRideHistory, it neither extends BaseModel nor implements Serializable,
 * keeps its date as a Date and holds no numeric totals, so the text totals are the only totals it
 * carries.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Ride;

import java.util.ArrayList;
import java.util.Date;

public class FinancialHistoryObject {
	
	
	private Date date;
	
	private String textTotalRides;
	
	private String textTotalPrice;
	
	private ArrayList<Ride> rides;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTextTotalRides() {
		return textTotalRides;
	}

	public void setTextTotalRides(String textTotalRides) {
		this.textTotalRides = textTotalRides;
	}

	public String getTextTotalPrice() {
		return textTotalPrice;
	}

	public void setTextTotalPrice(String textTotalPrice) {
		this.textTotalPrice = textTotalPrice;
	}

	public ArrayList<Ride> getRides() {
		return rides;
	}

	public void setRides(ArrayList<Ride> rides) {
		this.rides = rides;
	}
}
