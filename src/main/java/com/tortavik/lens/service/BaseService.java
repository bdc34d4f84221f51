/*
 * Empty abstract base class that cannot be instantiated on its own.
 */
package com.tortavik.lens.service;

public abstract class BaseService {
}
