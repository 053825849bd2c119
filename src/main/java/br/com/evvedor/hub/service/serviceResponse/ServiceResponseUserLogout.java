/*
 * Adds nothing to the base envelope, so only typeErrorReturn, code and message are available.
 */
package br.com.evvedor.hub.service.serviceResponse;

public class ServiceResponseUserLogout extends ServiceResponseGenerico {
}
