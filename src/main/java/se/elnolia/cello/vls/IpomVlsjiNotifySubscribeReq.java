package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Asks VLS to send its notifications to the sender of this signal.
 */
class IpomVlsjiNotifySubscribeReq extends Signal {
}
