/*
 * Serializable type whose only member is its version id.
 */
package br.com.evvedor.hub.service.persistence;

import java.io.Serializable;

public class MessageChat implements Serializable {

    private static final long serialVersionUID = 1L;

}
