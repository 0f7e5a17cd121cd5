/*
 * Supplies a fragment factory that creates every fragment through the default reflective
 * FragmentFactory lookup.
 */
package com.garberia.app.clean.ui.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class GlobalFragmentFactoryImpl : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return super.instantiate(classLoader, className)
    }
}
