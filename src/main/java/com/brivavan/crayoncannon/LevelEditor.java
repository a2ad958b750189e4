/*
 * A class with no members or behavior.
 */
package com.brivavan.crayoncannon;

public class LevelEditor {
}
