/*
 * Declares ShowView as an interface that has no members at all.
 */
package com.garberia.app.clean.ui.show

interface ShowView
