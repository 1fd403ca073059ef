/*
 * Reports a request's outcome: the network that filled it, or an error.
 */
package ir.tapsell.plus.imp;

import ir.tapsell.plus.model.AdNetworkEnum;

public interface AdRequestCallback2 {
    void onSuccess(AdNetworkEnum network);

    void onError(String message);
}
