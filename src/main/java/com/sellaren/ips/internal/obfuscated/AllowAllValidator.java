/*
 * Stateless permission checker reached through one shared instance. The checks taking two
 * annotation sets or a capability string return ALLOWED. The check taking a single annotation set
 * returns INDETERMINATE instead.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Simple "allow everything" checker.
 */
public final class AllowAllValidator extends PermissionChecker.Base
{
    /**
     * The class has no fields, so this one instance can be reused everywhere.
     */
    public final static AllowAllValidator INSTANCE = new AllowAllValidator();
    
    @Override
    public PermissionChecker.Decision checkAccess(BaseConfig<?> config,
            Annotations indicatedBy) {
        return PermissionChecker.Decision.INDETERMINATE;
    }

    @Override
    public PermissionChecker.Decision checkAccess(BaseConfig<?> config,
            Annotations indicatedBy, Annotations indicatedBy2) {
        return PermissionChecker.Decision.ALLOWED;
    }

    @Override
    public PermissionChecker.Decision checkAccess(BaseConfig<?> config,
            Annotations indicatedBy, String capability) {
        return PermissionChecker.Decision.ALLOWED;
    }
}
