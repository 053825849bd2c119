/*
 * Defines only the driver constant, whose name is stored in ChatMessages.userType.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum ChatUserType {

    CHAT_USER_TYPE_DRIVER

}
