package com.sellaren.ips;

/**
 * The attached SDK instance handed to {@link SellarenIPSManager.AttachCallback}; detach releases it.
 */
public interface SellarenIPSHandle extends SellarenIPS {
    void detach();
}
