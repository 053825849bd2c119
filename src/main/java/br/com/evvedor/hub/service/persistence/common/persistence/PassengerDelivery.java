/*
 * Subclass of Passenger that adds only its own serialVersionUID, so it behaves exactly as a
 * Passenger.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

public class PassengerDelivery extends Passenger{

	private static final long serialVersionUID = 2045976406945321422L;
	
}
