package com.tortavik.lens.cpp.detectors

/**
 * Base class that loads the native library before its subclasses use it.
 */
abstract class NativeLibLoader {

    companion object {
        /**
         * Runs when this class is first initialised, which happens before any subclass instance is
         * built.
         */
        init {
            initLib()
        }

        fun initLib() {
            System.loadLibrary("veryficpp")
        }
    }

}
