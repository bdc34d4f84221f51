/*
 * Gives a coroutine Job a local type name and adds no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
public interface JobHandle extends Job
{
}
