package org.garrotec.tool.itf;

/**
 * Holds no members; only its name is shown.
 */
public class ArrayIterators {
}
