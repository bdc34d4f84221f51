/*
 * Has no members and a private constructor, so nothing outside it can instantiate it.
 */
package com.brabevel

class UnusedHolderS private constructor()
