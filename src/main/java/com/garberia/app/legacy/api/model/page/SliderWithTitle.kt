/*
 * Groups untyped slider items, possibly null, with an optional title.
 */
package com.garberia.app.legacy.api.model.page

data class SliderWithTitle(var items: List<Any>?, var title: String? = null)
