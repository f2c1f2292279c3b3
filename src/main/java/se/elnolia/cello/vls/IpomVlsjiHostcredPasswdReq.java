package se.elnolia.cello.vls;

import enea.ose.system.Signal;

/**
 * Asks VLS for the host credential password.
 */
class IpomVlsjiHostcredPasswdReq extends Signal {
}
