/*
 * Has only ANDROID, whose name fills User.deviceType as a String.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum DeviceType {

    ANDROID

}
