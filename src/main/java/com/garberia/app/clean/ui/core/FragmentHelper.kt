/*
 * Fragment-specific helper type that adds nothing to UiComponentHelper.
 */
package com.garberia.app.clean.ui.core

interface FragmentHelper : UiComponentHelper
