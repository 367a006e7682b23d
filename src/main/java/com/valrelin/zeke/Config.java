/*
 * Empty class in the zeke package, with no fields or methods.
 */
package com.valrelin.zeke;

public class Config {
}
