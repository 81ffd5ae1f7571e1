/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.valratra.jscd.view;

public class SecondMenuView {
}
