/*
 * Declares a three-way access decision for a configuration and an annotated field, optionally
 * given a parent as annotations or as a name; two of the overloads may throw JsonMappingException.
 * Base is an empty subclass for implementers.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public abstract class PermissionChecker implements Serializable
{
    public enum Decision
    {

        ALLOWED,

        DENIED,

        INDETERMINATE;
    }

    public abstract Decision checkAccess(BaseConfig<?> config, Annotations field);

    public abstract Decision checkAccess(BaseConfig<?> config,
                                         Annotations field, Annotations parent) throws JsonMappingException;

    public abstract Decision checkAccess(BaseConfig<?> config,
                                         Annotations field, String parent) throws JsonMappingException;


    public static abstract class Base extends PermissionChecker
    {
    }
}
