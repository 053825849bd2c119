package br.com.evvedor.hub.service.persistence.common.type;

/**
 * operation of a push notification.
 */
public enum OperationType {

    INITIAL_RACE_STATE, RIDE_CHAT, RIDE_CANCELED

}
