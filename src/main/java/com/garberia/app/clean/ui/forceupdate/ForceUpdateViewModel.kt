/*
 * Contract for the force-update screen: user events go in, screen bundles come out.
 */
package com.garberia.app.clean.ui.forceupdate

import android.os.Bundle

interface ForceUpdateViewModel {  
    
    fun onUpdateButtonClicked()
    fun onFragmentCreated()
    fun bind(viewOwner: Any, onScreenUpdate: (bundle: Bundle) -> Unit)
    
}
