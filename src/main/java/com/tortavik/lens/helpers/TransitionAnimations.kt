package com.tortavik.lens.helpers

import androidx.annotation.AnimRes

/**
 * The four fragment transition animations a fragment transaction takes, in the order of
 * FragmentTransaction.setCustomAnimations.
 */
class TransitionAnimations(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
)
