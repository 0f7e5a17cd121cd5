// Stand-in for FancyShowCaseView's FocusShape.
package me.toptas.fancyshowcase;

/**
 * The library's enum also has ROUNDED_RECTANGLE; this stub lists CIRCLE alone.
 */
public enum FocusShape { CIRCLE }
