/*
 * Map service contract: start it, read its network map, observe its errors as an Rx stream.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;

import com.sellaren.ips.SellarenIPSError;

public interface MapService {

    public abstract NetworkMap getState();

    public abstract Observable<SellarenIPSError> getErrors();

    public abstract void start();
}
