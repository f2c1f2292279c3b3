package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * VLS's acknowledgement that a security event was logged.
 */
class IpomVlsjiSecLogEventRsp extends Signal {
}
