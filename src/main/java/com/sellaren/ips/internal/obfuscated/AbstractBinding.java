/*
 * Adds no members to BindingBase; its constructor passes all five arguments unchanged to the base
 * constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractBinding extends BindingBase {
    public AbstractBinding(Object source, Class targetType, String targetPath, String sourcePath, int updateMask) {
        super(source, targetType, targetPath, sourcePath, updateMask);
    }
}
