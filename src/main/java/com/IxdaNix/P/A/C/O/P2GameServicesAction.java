/*
 * A one-shot callback that P2GameServices runs once its client connects.
 */
package com.IxdaNix.P.A.C.O;

interface P2GameServicesAction {

    void execute();

}
