/*
 * Declares a class whose only constructor is private and which has no members.
 */
package com.brabevel

class NonInstantiable private constructor()
