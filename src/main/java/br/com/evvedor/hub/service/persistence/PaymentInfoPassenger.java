package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

/**
 * A payment method the passenger keeps (a card).
 */
public class PaymentInfoPassenger extends BaseModel {

    private static final long serialVersionUID = 1L;

}
